/*
 * Stand-in for the bridge to the native single-channel device SDK (com.libSingleDev.LibSingleDev);
 * no native library can be had here. Plain: no device protocol is rebuilt. Every request to a
 * device answers as for a device that cannot be reached (-1) and sends nothing.
 */
package com.libSingleDev;

import android.util.Log;

public class LibSingleDev {
	private static final String TAG = "LibSingleDev";
	/** What the SDK returns when the device cannot be reached. */
	private static final int UNREACHABLE = -1;
	private static LibSingleDev mLibSingleDev = null;

	private LibSingleDev() {
	}

	public static synchronized LibSingleDev getInstance() {
		if (mLibSingleDev == null) {
			mLibSingleDev = new LibSingleDev();
		}
		return mLibSingleDev;
	}

	private int unreachable(String request, String devID) {
		Log.w(TAG, request + " " + devID + ": device not reachable, nothing sent");
		return UNREACHABLE;
	}

	/**
	 * Runs the A/V stream of a device until it ends and then returns. No stream can be opened
	 * here, so it returns at once.
	 */
	public int GetAnxinV2AVStream(String devID, String fwdHost, int fwdPort, String localIP,
			int localPort, int streamPlayMode, int chn, int streamType) {
		return unreachable("GetAnxinV2AVStream", devID);
	}

	/**
	 * Bits per second of the stream being received: 0, since none is.
	 */
	public long GetReportBitrate() {
		return 0;
	}

	public int SendSpeak(byte[] data, int len) {
		return unreachable("SendSpeak", "");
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

	public int setPTZ(String devID, String user, String transIP, int transport, String localIp,
			int msgPort, int mode, int control) {
		return unreachable("setPTZ", devID);
	}
}
