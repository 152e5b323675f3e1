/*
 * Stand-in for the native sound-wave Wi-Fi set-up encoder (com.api.Voice.IVoiceSeting), which
 * plays the network name, password and a check code to a camera as sound; no native library can
 * be had here. Plain: no sound is made. It keeps what it was asked to play while it is "playing".
 */
package com.api.Voice;

import android.util.Log;

public class IVoiceSeting {
	private static final String TAG = "IVoiceSeting";
	private static IVoiceSeting mVoiceSeting = null;

	private boolean encoding = false;
	private String ssid = null;
	private String verifyCode = null;

	private IVoiceSeting() {
	}

	public static synchronized IVoiceSeting getInstance() {
		if (mVoiceSeting == null) {
			mVoiceSeting = new IVoiceSeting();
		}
		return mVoiceSeting;
	}

	public synchronized void StartEncodeAPInfo(String ssid, String password, String verifyCode) {
		this.ssid = ssid;
		this.verifyCode = verifyCode;
		encoding = true;
		Log.i(TAG, "StartEncodeAPInfo " + ssid + ": no sound is played by this stand-in");
	}

	public synchronized void StopEncodeAPI() {
		encoding = false;
		ssid = null;
		verifyCode = null;
	}
}
