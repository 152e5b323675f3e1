/*
 * Plain holder of one device's basic settings: every field is package-private with a getter that
 * returns it and a setter that stores the argument unchanged. There are no range checks, no
 * validation between related fields and no synchronization, so an instance shared across threads
 * needs outside locking.
 */
package com.taldaza.sdkData;

/**
 * All basic settings of a device as the SDK buffers them (one DeviceBasic row): server, user,
 * device, network, WIFI and alarm recording settings.
 */
public class SDKDeviceBasicInfo {
	/**
	 * String fields start as empty strings, so an instance that was never filled returns "" rather
	 * than null; the setters still store whatever they are given, null included.
	 */
	String SvrIP = "";
	String User = "";
	String DevID = "";
	String UpdateTicker = "";
	String DevName = "";
	int DevType;
	String DevCenterSvr = "";
	/**
	 * The initializers 700, 3, 15 and 60 hold only until a setter replaces them, and int fields
	 * without an initializer start at 0.
	 */
	int DevCentPort = 700;
	String OwnerName = "";
	int Mode360;
	String DevAppVersion = "";
	String DevROMVersion = "";
	int AlarmEnable;
	/**
	 * Nothing here links PreRecTime, RecTime and AlarmTerval; each is stored and returned on its
	 * own.
	 */
	int PreRecTime = 3;
	int RecTime = 15;
	int AlarmTerval = 60;
	int AlarmContinuedTime;
	int EthType;
	String EthIP = "";
	String EthMast = "";
	String EthGW = "";
	String EthMac = "";
	int WfEnable;
	String WfSSID = "";
	/**
	 * Kept exactly as given and returned as the same String reference by its getter.
	 */
	String WfPassword = "";
	int WfSecurity;
	int WfHex;
	int Nch;

	public SDKDeviceBasicInfo() {
	}

	public String getSvrIP() {
		return SvrIP;
	}

	public void setSvrIP(String SvrIP) {
		this.SvrIP = SvrIP;
	}

	public String getUser() {
		return User;
	}

	public void setUser(String User) {
		this.User = User;
	}

	public String getDevID() {
		return DevID;
	}

	public void setDevID(String DevID) {
		this.DevID = DevID;
	}

	public String getUpdateTicker() {
		return UpdateTicker;
	}

	public void setUpdateTicker(String UpdateTicker) {
		this.UpdateTicker = UpdateTicker;
	}

	public String getDevName() {
		return DevName;
	}

	public void setDevName(String DevName) {
		this.DevName = DevName;
	}

	public int getDevType() {
		return DevType;
	}

	public void setDevType(int DevType) {
		this.DevType = DevType;
	}

	public String getDevCenterSvr() {
		return DevCenterSvr;
	}

	public void setDevCenterSvr(String DevCenterSvr) {
		this.DevCenterSvr = DevCenterSvr;
	}

	public int getDevCentPort() {
		return DevCentPort;
	}

	/**
	 * Any int is accepted, including zero or negative values, and the default 700 is lost once
	 * this runs.
	 */
	public void setDevCentPort(int DevCentPort) {
		this.DevCentPort = DevCentPort;
	}

	public String getOwnerName() {
		return OwnerName;
	}

	public void setOwnerName(String OwnerName) {
		this.OwnerName = OwnerName;
	}

	public int getMode360() {
		return Mode360;
	}

	public void setMode360(int Mode360) {
		this.Mode360 = Mode360;
	}

	public String getDevAppVersion() {
		return DevAppVersion;
	}

	public void setDevAppVersion(String DevAppVersion) {
		this.DevAppVersion = DevAppVersion;
	}

	public String getDevROMVersion() {
		return DevROMVersion;
	}

	public void setDevROMVersion(String DevROMVersion) {
		this.DevROMVersion = DevROMVersion;
	}

	public int getAlarmEnable() {
		return AlarmEnable;
	}

	public void setAlarmEnable(int AlarmEnable) {
		this.AlarmEnable = AlarmEnable;
	}

	public int getPreRecTime() {
		return PreRecTime;
	}

	/**
	 * Any int is kept, and nothing compares it with RecTime.
	 */
	public void setPreRecTime(int PreRecTime) {
		this.PreRecTime = PreRecTime;
	}

	public int getRecTime() {
		return RecTime;
	}

	public void setRecTime(int RecTime) {
		this.RecTime = RecTime;
	}

	public int getAlarmTerval() {
		return AlarmTerval;
	}

	public void setAlarmTerval(int AlarmTerval) {
		this.AlarmTerval = AlarmTerval;
	}

	public int getAlarmContinuedTime() {
		return AlarmContinuedTime;
	}

	public void setAlarmContinuedTime(int AlarmContinuedTime) {
		this.AlarmContinuedTime = AlarmContinuedTime;
	}

	public int getEthType() {
		return EthType;
	}

	public void setEthType(int EthType) {
		this.EthType = EthType;
	}

	public String getEthIP() {
		return EthIP;
	}

	public void setEthIP(String EthIP) {
		this.EthIP = EthIP;
	}

	public String getEthMast() {
		return EthMast;
	}

	public void setEthMast(String EthMast) {
		this.EthMast = EthMast;
	}

	public String getEthGW() {
		return EthGW;
	}

	public void setEthGW(String EthGW) {
		this.EthGW = EthGW;
	}

	public String getEthMac() {
		return EthMac;
	}

	public void setEthMac(String EthMac) {
		this.EthMac = EthMac;
	}

	public int getWfEnable() {
		return WfEnable;
	}

	public void setWfEnable(int WfEnable) {
		this.WfEnable = WfEnable;
	}

	public String getWfSSID() {
		return WfSSID;
	}

	public void setWfSSID(String WfSSID) {
		this.WfSSID = WfSSID;
	}

	public String getWfPassword() {
		return WfPassword;
	}

	/**
	 * Stores the argument as is: no trimming, no length check, and null is kept as null.
	 */
	public void setWfPassword(String WfPassword) {
		this.WfPassword = WfPassword;
	}

	public int getWfSecurity() {
		return WfSecurity;
	}

	public void setWfSecurity(int WfSecurity) {
		this.WfSecurity = WfSecurity;
	}

	public int getWfHex() {
		return WfHex;
	}

	public void setWfHex(int WfHex) {
		this.WfHex = WfHex;
	}

	public int getNch() {
		return Nch;
	}

	public void setNch(int Nch) {
		this.Nch = Nch;
	}
}
