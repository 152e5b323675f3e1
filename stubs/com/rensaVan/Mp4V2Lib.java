/*
 * Stand-in for the bridge to the native mp4v2 MP4 writer (com.rensaVan.Mp4V2Lib); no native
 * library can be had here. Plain: no MP4 writer is rebuilt, so no file is opened or written.
 * Opening fails (false) and packing a sample answers -1; RecordMp4 then reports the recording as
 * failed.
 */
package com.rensaVan;

import android.util.Log;

public class Mp4V2Lib {
	private static final String TAG = "Mp4V2Lib";
	private static Mp4V2Lib mMp4V2Lib = null;

	private Mp4V2Lib() {
	}

	public static synchronized Mp4V2Lib getInstance() {
		if (mMp4V2Lib == null) {
			mMp4V2Lib = new Mp4V2Lib();
		}
		return mMp4V2Lib;
	}

	public boolean mp4init(String fileName, int type, int width, int height, int frameRate) {
		Log.w(TAG, "mp4init " + fileName + ": no MP4 writer in this stand-in");
		return false;
	}

	public boolean mp4initExSyn(String fileName, int type, int width, int height, int frameRate,
			int channel, int sampleRate) {
		Log.w(TAG, "mp4initExSyn " + fileName + ": no MP4 writer in this stand-in");
		return false;
	}

	public int mp4packVideoSyn(byte[] data, int size, int track, int duration) {
		return -1;
	}

	public int mp4packAudioSyn(byte[] data, int size, int duration, int sampleRate) {
		return -1;
	}

	public void mp4closeSyn() {
	}
}
