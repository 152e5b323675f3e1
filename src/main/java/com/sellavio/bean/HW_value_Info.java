/*
 * A mutable holder for one stored accessory sample. The four sample values and the sample time are
 * kept as text exactly as set. It has the same four Sample fields as LockRecordInfo.
 */
package com.sellavio.bean;

/**
 * One stored sample of a smart accessory: device, zone, record id, the four sample values and the
 * sample time.
 */
public class HW_value_Info {
	String DevID = "";
	String ZoneID = "";
	String HwTid = "";
	/**
	 * The four samples start empty, and nothing converts them to numbers.
	 */
	String Sample0 = "";
	String Sample1 = "";
	String Sample2 = "";
	String Sample3 = "";
	String SampleTime = "";

	public HW_value_Info() {
	}

	public String getDevID() {
		return DevID;
	}

	public void setDevID(String DevID) {
		this.DevID = DevID;
	}

	public String getZoneID() {
		return ZoneID;
	}

	public void setZoneID(String ZoneID) {
		this.ZoneID = ZoneID;
	}

	public String getHwTid() {
		return HwTid;
	}

	public void setHwTid(String HwTid) {
		this.HwTid = HwTid;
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
