// Stand-in for the Google Mobile Ads banner: a View that keeps its settings and requests; no ad
// network is reached, so no ad arrives and the listener is called only by whoever plays the SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public String adUnitId;
	public AdSize adSize;
	public AdListener adListener;
	public AdRequest lastRequest;
	public int loads;
	public String state = "resumed";

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		lastRequest = request;
		loads++;
	}

	public void pause() {
		state = "paused";
	}

	public void resume() {
		state = "resumed";
	}

	public void destroy() {
		state = "destroyed";
	}
}
