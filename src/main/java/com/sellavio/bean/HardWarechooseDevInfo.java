/*
 * A mutable holder for one pick-list row. The three strings start empty and the chosen flag starts
 * false.
 */
package com.sellavio.bean;

/**
 * A device or accessory row in a pick list, with whether it is chosen.
 */
public class HardWarechooseDevInfo {
	String DevID = "";
	String Devname = "";
	String ZoneName = "";
	/**
	 * Changes only through setChooseflag. Every row starts unchosen.
	 */
	boolean Chooseflag;

	public HardWarechooseDevInfo() {
	}

	public String getDevID() {
		return DevID;
	}

	public void setDevID(String DevID) {
		this.DevID = DevID;
	}

	public String getDevname() {
		return Devname;
	}

	public void setDevname(String Devname) {
		this.Devname = Devname;
	}

	public String getZoneName() {
		return ZoneName;
	}

	public void setZoneName(String ZoneName) {
		this.ZoneName = ZoneName;
	}

	public boolean isChooseflag() {
		return Chooseflag;
	}

	public void setChooseflag(boolean Chooseflag) {
		this.Chooseflag = Chooseflag;
	}
}
