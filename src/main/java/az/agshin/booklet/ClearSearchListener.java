/*
 * Click handler that empties MainActivity's search box; the edit then fires SearchWatcher, which
 * refreshes whichever list is shown.
 */
package az.agshin.booklet;

import android.view.View;

class ClearSearchListener implements View.OnClickListener
{
	final MainActivity activity;
	
	ClearSearchListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.searchBox.setText("");	
	}	
	
}
