/*
 * A plain holder that callers fill field by field through its setters. Every field starts as an
 * empty string rather than null, so a getter returns "" for any value that was never set.
 */
package com.dalneTia;

/**
 * The latest sample of one smart accessory: device, accessory (smart) id, last record id, the four
 * sample values and the sample time in seconds.
 */
public class SmartDeviceSample {
	/**
	 * The setters store whatever they are given, so passing null replaces the "" default with
	 * null.
	 */
	private String DevID = "";
	private String SmartID = "";
	private String LastID = "";
	private String Sample0 = "";
	private String Sample1 = "";
	private String Sample2 = "";
	private String Sample3 = "";
	/**
	 * Kept as text like the other fields; nothing here converts or checks it.
	 */
	private String SampleTime = "";

	public SmartDeviceSample() {
	}

	public String getDevID() {
		return DevID;
	}

	public void setDevID(String DevID) {
		this.DevID = DevID;
	}

	public String getSmartID() {
		return SmartID;
	}

	public void setSmartID(String SmartID) {
		this.SmartID = SmartID;
	}

	public String getLastID() {
		return LastID;
	}

	public void setLastID(String LastID) {
		this.LastID = LastID;
	}

	public String getSample0() {
		return Sample0;
	}

	public void setSample0(String Sample0) {
		this.Sample0 = Sample0;
	}

	public String getSample1() {
		return Sample1;
	}

	public void setSample1(String Sample1) {
		this.Sample1 = Sample1;
	}

	public String getSample2() {
		return Sample2;
	}

	public void setSample2(String Sample2) {
		this.Sample2 = Sample2;
	}

	public String getSample3() {
		return Sample3;
	}

	public void setSample3(String Sample3) {
		this.Sample3 = Sample3;
	}

	public String getSampleTime() {
		return SampleTime;
	}

	public void setSampleTime(String SampleTime) {
		this.SampleTime = SampleTime;
	}
}
