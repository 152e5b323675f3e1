/*
 * Stand-in for the native sound-wave Wi-Fi set-up encoder (com.api.Voice.IVoiceSeting), which
 * plays the network name, password and a check code to a camera as sound; no native library can
 * be had here. No sound is made: what it would play is handed, in the background, to the stand-in
 * server (stubs/com/mbeye/standin/NewDevices.java) at the server address the user entered, whose
 * new devices "hear" it there. It keeps what it was asked to play while it is "playing".
 */
package com.api.Voice;

import android.util.Log;

import com.mbeye.standin.Wire;
import com.sellavio.common.GlobalArea;

import java.io.IOException;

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

	public synchronized void StartEncodeAPInfo(final String ssid, final String password, final String verifyCode) {
		this.ssid = ssid;
		this.verifyCode = verifyCode;
		encoding = true;
		final String svr = GlobalArea.LoginSvr;
		final int port = GlobalArea.LoginPort;
		new Thread("IVoiceSeting") {
			public void run() {
				try {
					Log.i(TAG, "StartEncodeAPInfo " + ssid + ": " + Wire.ask(svr, port, "voiceSetWifi\t" + ssid + "\t" + password + "\t" + verifyCode));
				} catch (IOException e) {
					Log.e(TAG, "StartEncodeAPInfo " + ssid + " to " + svr + ":" + port + ": " + e);
				}
			}
		}.start();
	}

	public synchronized void StopEncodeAPI() {
		encoding = false;
		ssid = null;
		verifyCode = null;
	}
}
