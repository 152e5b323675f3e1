/*
 * Mutable holder of one device's audio settings, set field by field or copied whole from another
 * instance through setAudioParame. Every numeric value is stored as given, with no range or unit
 * checks in any setter.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * Audio settings of one device: codec, sample rate and size, microphone and speaker volume.
 */
public class AudioParame {
	/**
	 * Log tag written when setAudioParame is given null.
	 */
	private static final String TAG = "AudioParame";
	/**
	 * devID starts as the empty string and every int field as 0 until it is set or copied.
	 */
	String devID = "";
	int audioType;
	int audioCode;
	int sampleRate;
	int sampleSize;
	int micVol;
	int spkVol;

	public AudioParame() {
	}

	/**
	 * Copies every field of src; a null src is logged and changes nothing.
	 */
	public void setAudioParame(AudioParame src) {
		if (src == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " AudioParame is null");
			return;
		}
		// The copy covers all seven fields. None of these assignments reads another field, so
		// their order does not matter, but a new field must be added here too or copies will keep
		// its old value.
		this.devID = src.devID;
		this.audioType = src.audioType;
		this.audioCode = src.audioCode;
		this.sampleRate = src.sampleRate;
		this.sampleSize = src.sampleSize;
		this.micVol = src.micVol;
		this.spkVol = src.spkVol;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public int getAudioType() {
		return audioType;
	}

	public void setAudioType(int audioType) {
		this.audioType = audioType;
	}

	public int getAudioCode() {
		return audioCode;
	}

	public void setAudioCode(int audioCode) {
		this.audioCode = audioCode;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	public int getSampleSize() {
		return sampleSize;
	}

	public void setSampleSize(int sampleSize) {
		this.sampleSize = sampleSize;
	}

	public int getMicVol() {
		return micVol;
	}

	public void setMicVol(int micVol) {
		this.micVol = micVol;
	}

	public int getSpkVol() {
		return spkVol;
	}

	public void setSpkVol(int spkVol) {
		this.spkVol = spkVol;
	}
}
