// Stand-in for the Umeng analytics agent: no analytics server here; it counts the session events.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static int resumes;
	public static int pauses;

	public static void onResume(Context context) {
		resumes++;
	}

	public static void onPause(Context context) {
		pauses++;
	}
}
