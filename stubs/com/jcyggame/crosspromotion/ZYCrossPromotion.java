// Stand-in for the cross-promotion SDK: no promotion server here. It keeps what the game hands it;
// requests take effect only after init(); a requested pop window opens at once and the next back
// press closes it; the exit promotion, once requested, is counted when shown.
package com.jcyggame.crosspromotion;

import android.content.Context;

public class ZYCrossPromotion {
	public static Context context;
	public static String defaultBannerAdId;
	public static boolean exitCPReady;
	public static boolean popWindowOpen;
	public static int exitCPShown;
	private static boolean ready;

	public static void setCurrentContext(Context currentContext) {
		context = currentContext;
	}

	public static void setDefaultBannerAdId(String adId) {
		defaultBannerAdId = adId;
	}

	public static void init() {
		ready = context != null;
	}

	public static void requestExitCP() {
		exitCPReady = ready;
	}

	public static void requestNewPopWindow() {
		popWindowOpen = ready;
	}

	public static boolean onBackPressed() {
		if (!popWindowOpen) {
			return false;
		}
		popWindowOpen = false;
		return true;
	}

	public static void showExitCP() {
		if (exitCPReady) {
			exitCPShown++;
		}
	}
}
