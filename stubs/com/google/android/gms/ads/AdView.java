// Stand-in for the ad service's AdView, which no registry here serves: an empty banner-high space.
// It shows no ad and makes no network call.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	
	private AdSize adSize;
	
	public AdView(Context _context) {
		super(_context);
	}
	
	public void setAdSize(AdSize _adSize) {
		this.adSize = _adSize;
		requestLayout();
	}
	
	/**
	 * The unit id is dropped here, while the real AdView keeps it for loadAd.
	 */
	public void setAdUnitId(String _adUnitId) {
	}
	
	public void loadAd(AdRequest _request) {
	}
	
	// Only as tall as the banner: a plain View in a wrap_content parent takes all the height.
	@Override
	protected void onMeasure(int _widthSpec, int _heightSpec) {
		// With no size set, the view measures zero high; 50 dp at density 2 gives 100 px, and the
		// width follows the parent's spec.
		int height = adSize == null ? 0 : Math.round(adSize.height * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), _widthSpec), height);
	}
	
}
