/*
 * Counts Splash timer ticks on the UI thread and, on the 20th, starts MainActivity and finishes
 * Splash unless a tap already launched it.
 */
package az.agshin.booklet;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final Splash splash;
	
	SplashHandler(Splash splash)
	{
		this.splash = splash;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			splash.tickCount++;
			
			// Tested with ==, so the launch is tried at one tick only; later ticks just count.
			if (splash.tickCount == 20) {				
				if (!splash.launched) {
					splash.launched = true;		        	        					
					splash.startActivity(new Intent(splash, MainActivity.class));		        	        					
					splash.finish();
				}								
			}										
				
			break;
		}
	}
		
}
