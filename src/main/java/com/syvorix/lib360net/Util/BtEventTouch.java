package com.syvorix.lib360net.Util;

import android.content.Context;

/**
 * Holds the application context that the SDK entry points (IAXCloud.InitCalneDor) hand in.
 */
public class BtEventTouch {

	private static final String TAG = "BtEventTouch";
	private static Context mContext = null;

	/**
	 * Keeps the application context of c; a null c is only logged.
	 */
	public static void InitContext(Context c) {
		if (c == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " context is null");
			return;
		}
		Context app = c.getApplicationContext();
		mContext = (app != null) ? app : c;
	}
}
