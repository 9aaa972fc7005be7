/*
 * Runs on the Timer's thread and only posts message 1 to Splash's handler, which does the counting
 * on the UI thread.
 */
package az.agshin.booklet;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
	final Splash splash;
	
	SplashTimerTask(Splash splash)
	{
		this.splash = splash;
	}

	@Override
	public void run()
	{
		splash.handler.sendEmptyMessage(1);
	}
	
}
