/*
 * Stand-in for the Umeng social SDK's log helper (com.umeng.socialize.utils.Log): writes to the
 * Android log.
 */
package com.umeng.socialize.utils;

public class Log {

	private Log() {
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
