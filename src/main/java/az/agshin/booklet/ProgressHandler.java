/*
 * Runs on the UI thread and advances MainActivity's progress dialog by one for each message
 * loadContent sends, one per resource read.
 */
package az.agshin.booklet;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler
{
	final MainActivity activity;
	
	ProgressHandler(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		
		activity.progressDialog.incrementProgressBy(1);		
			
	}
	
}
