/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics). Plain: it records
 * and sends nothing; it only lets the screens that report page and session times run.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void openActivityDurationTrack(boolean enable) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}
}
