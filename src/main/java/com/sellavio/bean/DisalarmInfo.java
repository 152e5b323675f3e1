/*
 * A mutable holder for one operation-log row. All fields are strings that start empty except
 * Settime. No field is parsed or validated.
 */
package com.sellavio.bean;

/**
 * One operation-log row (arm, disarm and other settings) of a device: who, what, which kind and
 * when.
 */
public class DisalarmInfo {
	String Username = "";
	String Setaction = "";
	String Settype = "";
	/**
	 * The only numeric field. It defaults to 0 and is stored exactly as set.
	 */
	long Settime;
	String DEVID = "";
	String Serviceaddress = "";
	String Info1 = "";
	String Info2 = "";

	public DisalarmInfo() {
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String Username) {
		this.Username = Username;
	}

	public String getSetaction() {
		return Setaction;
	}

	public void setSetaction(String Setaction) {
		this.Setaction = Setaction;
	}

	public String getSettype() {
		return Settype;
	}

	public void setSettype(String Settype) {
		this.Settype = Settype;
	}

	public long getSettime() {
		return Settime;
	}

	public void setSettime(long Settime) {
		this.Settime = Settime;
	}

	public String getDEVID() {
		return DEVID;
	}

	public void setDEVID(String DEVID) {
		this.DEVID = DEVID;
	}

	public String getServiceaddress() {
		return Serviceaddress;
	}

	public void setServiceaddress(String Serviceaddress) {
		this.Serviceaddress = Serviceaddress;
	}

	public String getInfo1() {
		return Info1;
	}

	public void setInfo1(String Info1) {
		this.Info1 = Info1;
	}

	public String getInfo2() {
		return Info2;
	}

	public void setInfo2(String Info2) {
		this.Info2 = Info2;
	}
}
