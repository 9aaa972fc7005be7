/*
 * Run on the UI thread after loading: shows all sections by passing null, then closes the progress
 * dialog.
 */
package az.agshin.booklet;

class UiUpdateTask implements Runnable
{
	final LoadTask loadTask;
	
	UiUpdateTask(LoadTask loadTask)
	{
		this.loadTask = loadTask;
	}

	@Override
	public void run()
	{
		loadTask.activity.showSectionList(null);			

		loadTask.activity.progressDialog.dismiss();			
	}
	
}
