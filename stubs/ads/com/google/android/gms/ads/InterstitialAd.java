// Stand-in for the ad SDK's full-screen ad, which no registry here serves: it never fills an ad,
// so isLoaded() is always false and callers go on at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		// Always false here, so callers never reach show(). The SDK returns true once an ad has
		// loaded.
		return false;
	}

	public void show() {
	}

	/**
	 * The listener is dropped, so onAdClosed never fires.
	 */
	public void setAdListener(AdListener adListener) {
	}
}
