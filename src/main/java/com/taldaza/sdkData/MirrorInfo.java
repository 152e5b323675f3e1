package com.taldaza.sdkData;

/**
 * Image settings of a device as the SDK buffers them: mirror, contrast, hue, saturation and
 * sharpness.
 */
public class MirrorInfo {
	int Mirror;
	int Contrast;
	int Hue;
	int Saturation;
	int Sharpness;

	public MirrorInfo() {
	}

	public int getMirror() {
		return Mirror;
	}

	public void setMirror(int Mirror) {
		this.Mirror = Mirror;
	}

	public int getContrast() {
		return Contrast;
	}

	public void setContrast(int Contrast) {
		this.Contrast = Contrast;
	}

	public int getHue() {
		return Hue;
	}

	public void setHue(int Hue) {
		this.Hue = Hue;
	}

	public int getSaturation() {
		return Saturation;
	}

	public void setSaturation(int Saturation) {
		this.Saturation = Saturation;
	}

	public int getSharpness() {
		return Sharpness;
	}

	public void setSharpness(int Sharpness) {
		this.Sharpness = Sharpness;
	}
}
