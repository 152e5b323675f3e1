/*
 * A mutable holder for one card row on a lock's record screen, together with the lock's latest
 * sample. The sample fields match those of HW_value_Info. Every field is a string that starts
 * empty and is returned exactly as set.
 */
package com.sellavio.bean;

/**
 * One card row of a lock's record screen: card id, the name given to it, last open time and the
 * lock's last sample.
 */
public class LockRecordInfo {
	/**
	 * The card data and the sample fields below are set separately. Nothing ties the sample to the
	 * card shown in the same row.
	 */
	String OpenLockCardID = "";
	String OpenLockUserName = "";
	String LastOpenLockTime = "";
	String LastID = "";
	/**
	 * Kept as text like the other fields, with no conversion.
	 */
	String Sample0 = "";
	String Sample1 = "";
	String Sample2 = "";
	String Sample3 = "";
	String SampleTime = "";
	/**
	 * Serviceaddress, SmartID and Username are stored alongside the card data, and no check here
	 * ties them together.
	 */
	String Serviceaddress = "";
	String SmartID = "";
	String Username = "";

	public LockRecordInfo() {
	}

	public String getOpenLockCardID() {
		return OpenLockCardID;
	}

	public void setOpenLockCardID(String OpenLockCardID) {
		this.OpenLockCardID = OpenLockCardID;
	}

	public String getOpenLockUserName() {
		return OpenLockUserName;
	}

	public void setOpenLockUserName(String OpenLockUserName) {
		this.OpenLockUserName = OpenLockUserName;
	}

	public String getLastOpenLockTime() {
		return LastOpenLockTime;
	}

	public void setLastOpenLockTime(String LastOpenLockTime) {
		this.LastOpenLockTime = LastOpenLockTime;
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

	public String getServiceaddress() {
		return Serviceaddress;
	}

	public void setServiceaddress(String Serviceaddress) {
		this.Serviceaddress = Serviceaddress;
	}

	public String getSmartID() {
		return SmartID;
	}

	public void setSmartID(String SmartID) {
		this.SmartID = SmartID;
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String Username) {
		this.Username = Username;
	}
}
