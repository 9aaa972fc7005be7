/*
 * Click handler that asks the owning Splash to place a call to 103 through callNumber.
 */
package az.agshin.booklet;

import android.view.View;

class AmbulanceClickListener implements View.OnClickListener
{
	final Splash splash;
	
	AmbulanceClickListener(Splash splash)
	{
		this.splash = splash;
	}

	@Override
	public void onClick(View v)
	{
		splash.callNumber("103");			
	}
	
}
