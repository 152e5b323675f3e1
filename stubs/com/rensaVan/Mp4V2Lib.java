/*
 * Stand-in for the bridge to the native mp4v2 MP4 writer (com.rensaVan.Mp4V2Lib); no native
 * library can be had here. No MP4 muxing is rebuilt: the file that is opened holds the samples it
 * is given, one after another, each as a track byte (1 video, 0 audio), its length and its duration
 * in milliseconds (big-endian), then its bytes. One file is open at a time.
 */
package com.rensaVan;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mp4V2Lib {
	private static final String TAG = "Mp4V2Lib";
	private static Mp4V2Lib mMp4V2Lib = null;

	private DataOutputStream file = null;

	private Mp4V2Lib() {
	}

	public static synchronized Mp4V2Lib getInstance() {
		if (mMp4V2Lib == null) {
			mMp4V2Lib = new Mp4V2Lib();
		}
		return mMp4V2Lib;
	}

	/**
	 * Opens fileName for a video of this size and frame rate (a file still open is closed
	 * first). False when it cannot be created.
	 */
	public synchronized boolean mp4init(String fileName, int type, int width, int height, int frameRate) {
		mp4closeSyn();
		try {
			file = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fileName)));
			Log.i(TAG, "open " + fileName + " " + width + "x" + height + " " + frameRate + " fps");
			return true;
		} catch (IOException e) {
			Log.w(TAG, "open " + fileName + ": " + e);
			return false;
		}
	}

	/**
	 * mp4init, with an audio track of this many channels and sample rate.
	 */
	public boolean mp4initExSyn(String fileName, int type, int width, int height, int frameRate,
			int channel, int sampleRate) {
		return mp4init(fileName, type, width, height, frameRate);
	}

	/**
	 * Adds a video sample. Returns 0, or -1 when no file is open or it cannot be written.
	 */
	public int mp4packVideoSyn(byte[] data, int size, int track, int duration) {
		return sample(1, data, size, duration);
	}

	/**
	 * Adds an audio sample. Returns 0, or -1 when no file is open or it cannot be written.
	 */
	public int mp4packAudioSyn(byte[] data, int size, int duration, int sampleRate) {
		return sample(0, data, size, duration);
	}

	private synchronized int sample(int track, byte[] data, int size, int duration) {
		if (file == null || data == null || size < 0 || size > data.length) {
			return -1;
		}
		try {
			file.writeByte(track);
			file.writeInt(size);
			file.writeInt(duration);
			file.write(data, 0, size);
			return 0;
		} catch (IOException e) {
			Log.w(TAG, "write: " + e);
			return -1;
		}
	}

	/**
	 * Closes the open file, if any.
	 */
	public synchronized void mp4closeSyn() {
		if (file != null) {
			try {
				file.close();
			} catch (IOException e) {
				Log.w(TAG, "close: " + e);
			}
			file = null;
		}
	}
}
