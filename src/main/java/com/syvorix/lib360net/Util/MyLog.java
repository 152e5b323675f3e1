package com.syvorix.lib360net.Util;

import android.util.Log;

/**
 * The SDK's plain log output, used by PLog: errors and warnings to android.util.Log.
 */
public class MyLog {

	public static void e(String tag, String msg) {
		Log.e(tag, msg == null ? "null" : msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg == null ? "null" : msg);
	}
}
