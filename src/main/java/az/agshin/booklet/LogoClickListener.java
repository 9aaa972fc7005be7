/*
 * Tapping the splash logo opens MainActivity at once and sets launched, so SplashHandler's tick-20
 * check does not open it again.
 */
package az.agshin.booklet;

import android.content.Intent;
import android.view.View;

class LogoClickListener implements View.OnClickListener
{
	final Splash splash;
	
	LogoClickListener(Splash splash)
	{
		this.splash = splash;
	}

	@Override
	public void onClick(View v)
	{		
		splash.startActivity(new Intent(splash, MainActivity.class));
		splash.launched = true;							
	}
	
}
