// Stand-in for the Google Mobile Ads request: it carries nothing, as the game sets nothing on it.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
