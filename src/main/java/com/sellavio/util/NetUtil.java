/*
 * Reports whether the device has a connected active network, answering false when the context, the
 * connectivity service or the active network is missing.
 */
package com.sellavio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具。
 */
public class NetUtil {

	private NetUtil() {
	}

	/** 判断网络是否已联接 */
	public static boolean checkNet(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
