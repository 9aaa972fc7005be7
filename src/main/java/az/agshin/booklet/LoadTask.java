/*
 * Background job started by MainActivity.onCreate that runs loadContent off the UI thread, then
 * posts UiUpdateTask to the UI thread to show the results.
 */
package az.agshin.booklet;

class LoadTask implements Runnable 
{
	final MainActivity activity;	
	
    LoadTask(MainActivity activity) 
    {
        this.activity = activity;        
    } 
    
    public void run() 
    {                        
    	activity.loadContent();                    	    	                	                    	                         	
    	
        activity.runOnUiThread(new UiUpdateTask(this));
    }		
}
