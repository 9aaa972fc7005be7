// Stand-in for the ad service's AdSize, which no registry here serves: a banner's height in dp.
package com.google.android.gms.ads;

public final class AdSize {
	
	/**
	 * The real BANNER is 320 by 50 dp; this one keeps only the height.
	 */
	public static final AdSize BANNER = new AdSize(50);
	
	final int height;
	
	AdSize(int _height) {
		this.height = _height;
	}
	
}
