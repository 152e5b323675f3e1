/*
 * Stand-in for the Baidu Mobstat analytics SDK's StatService (com.baidu.mobstat). Plain: no
 * session or page time is recorded or sent.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	private StatService() {
	}

	public static void start(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(Context context, String pageName) {
	}

	public static void onPageEnd(Context context, String pageName) {
	}
}
