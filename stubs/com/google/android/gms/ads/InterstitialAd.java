// Stand-in for the Google Mobile Ads interstitial: a load fills it at once and show() empties it;
// no ad network is reached and nothing is drawn.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public String adUnitId;
	public AdListener adListener;
	private boolean mLoaded;
	public int loads;
	public int shows;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		loads++;
		mLoaded = true;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	/**
	 * This counts even when no ad is loaded, whereas the SDK shows nothing then.
	 */
	public void show() {
		shows++;
		mLoaded = false;
	}
}
