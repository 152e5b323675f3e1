/*
 * Stand-in for the bridge to the native multi-channel (4/8 channel) device SDK
 * (com.lanvanex.LanvaNexDev); no native library can be had here. Plain: no device protocol is
 * rebuilt. Every request to a device answers as for a device that cannot be reached (-1) and
 * sends nothing.
 */
package com.lanvanex;

import android.util.Log;

public class LanvaNexDev {
	private static final String TAG = "LanvaNexDev";
	/** What the SDK returns when the device cannot be reached. */
	private static final int UNREACHABLE = -1;
	private static LanvaNexDev mLanvaNexDev = null;

	private LanvaNexDev() {
	}

	public static synchronized LanvaNexDev getInstance() {
		if (mLanvaNexDev == null) {
			mLanvaNexDev = new LanvaNexDev();
		}
		return mLanvaNexDev;
	}

	private int unreachable(String request, String devID) {
		Log.w(TAG, request + " " + devID + ": device not reachable, nothing sent");
		return UNREACHABLE;
	}

	public int GetAlarmState(String devID, String user, String transIP, int transport,
			String localIp, int msgPort, int mode, int nch) {
		return unreachable("GetAlarmState", devID);
	}

	public int stopGetAlarm() {
		return 0;
	}

	public int setAlarm(String devID, String user, String transIP, int transport, String localIp,
			int msgPort, int mode, int enable, int nch) {
		return unreachable("setAlarm", devID);
	}
}
