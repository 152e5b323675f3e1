package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * Settings of one video stream (main or sub): resolution, frame rate, bit rate and quality.
 */
public class StreamParame {
	private static final String TAG = "StreamParame";
	String devID = "";
	int resolution;
	int frameRate;
	int bitRate;
	int quality;

	public StreamParame() {
	}

	/**
	 * Copies every field of src; a null src is logged and changes nothing.
	 */
	public void setStreamParame(StreamParame src) {
		if (src == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " StreamParame is null");
			return;
		}
		this.devID = src.devID;
		this.resolution = src.resolution;
		this.frameRate = src.frameRate;
		this.bitRate = src.bitRate;
		this.quality = src.quality;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public int getResolution() {
		return resolution;
	}

	public void setResolution(int resolution) {
		this.resolution = resolution;
	}

	public int getFrameRate() {
		return frameRate;
	}

	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

	public int getBitRate() {
		return bitRate;
	}

	public void setBitRate(int bitRate) {
		this.bitRate = bitRate;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}
}
