package com.sellavio.bean;

/**
 * Marks that a smart accessory's settings were already read for one user and server ("true" once
 * checked).
 */
public class HardwareFlagInfo {
	String SmartID = "";
	String Userandserviceaddress = "";
	String Ischeck = "";

	public HardwareFlagInfo() {
	}

	public String getSmartID() {
		return SmartID;
	}

	public void setSmartID(String SmartID) {
		this.SmartID = SmartID;
	}

	public String getUserandserviceaddress() {
		return Userandserviceaddress;
	}

	public void setUserandserviceaddress(String Userandserviceaddress) {
		this.Userandserviceaddress = Userandserviceaddress;
	}

	public String getIscheck() {
		return Ischeck;
	}

	public void setIscheck(String Ischeck) {
		this.Ischeck = Ischeck;
	}
}
