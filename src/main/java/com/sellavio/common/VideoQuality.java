/*
 * Holds one device's image settings as plain ints keyed by devID. setVideoQuality copies all seven
 * fields from another instance at once, while the getters and setters read or write them one at a
 * time with no range checks.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * Image settings of one device: mirror, brightness, contrast, saturation, sharpness and hue.
 */
public class VideoQuality {
	private static final String TAG = "VideoQuality";
	/**
	 * devID starts as an empty string rather than null, so a fresh instance never hands out a null
	 * id; the int settings all start at 0.
	 */
	String devID = "";
	int mirror;
	int brightness;
	int contrast;
	int saturation;
	int sharpness;
	int hue;

	public VideoQuality() {
	}

	/**
	 * Copies every field of src; a null src is logged and changes nothing.
	 */
	public void setVideoQuality(VideoQuality src) {
		if (src == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " VideoQuality is null");
			return;
		}
		// After the copy this object does not follow later changes to src, because each field is
		// assigned once and String values are immutable.
		this.devID = src.devID;
		this.mirror = src.mirror;
		this.brightness = src.brightness;
		this.contrast = src.contrast;
		this.saturation = src.saturation;
		this.sharpness = src.sharpness;
		this.hue = src.hue;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public int getMirror() {
		return mirror;
	}

	public void setMirror(int mirror) {
		this.mirror = mirror;
	}

	public int getBrightness() {
		return brightness;
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	public int getContrast() {
		return contrast;
	}

	public void setContrast(int contrast) {
		this.contrast = contrast;
	}

	public int getSaturation() {
		return saturation;
	}

	public void setSaturation(int saturation) {
		this.saturation = saturation;
	}

	public int getSharpness() {
		return sharpness;
	}

	public void setSharpness(int sharpness) {
		this.sharpness = sharpness;
	}

	public int getHue() {
		return hue;
	}

	public void setHue(int hue) {
		this.hue = hue;
	}
}
