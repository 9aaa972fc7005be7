/*
 * Click handler that asks the owning Splash to place a call to 102 through callNumber.
 */
package az.agshin.booklet;

import android.view.View;

class PoliceClickListener implements View.OnClickListener
{
	final Splash splash;
	
	PoliceClickListener(Splash splash)
	{
		this.splash = splash;
	}

	@Override
	public void onClick(View v)
	{
		splash.callNumber("102");			
	}
	
}
