/*
 * Click handler that asks the owning Splash to place a call to 101 through callNumber.
 */
package az.agshin.booklet;

import android.view.View;

class FireClickListener implements View.OnClickListener
{
	final Splash splash;
	
	FireClickListener(Splash splash)
	{
		this.splash = splash;
	}

	@Override
	public void onClick(View v)
	{
		splash.callNumber("101");				
	}
	
}
