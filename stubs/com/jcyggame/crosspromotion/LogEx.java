// Stand-in for the cross-promotion SDK's logging switch.
package com.jcyggame.crosspromotion;

public class LogEx {
	public static boolean debug;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}
}
