/*
 * Holds one zone record of a smart-home device as plain strings and ints, on top of whatever
 * SmartDeviceSample keeps. No method checks or converts a value: each setter stores what it is
 * given and each getter returns it unchanged, so any parsing of states, delays or flags is left to
 * the code that reads them. Every String field starts as "" and every int field as 0. An object
 * that was never filled in therefore reads as empty text rather than null, until a setter is
 * passed null.
 */
package com.sellavio.bean;

import com.dalneTia.SmartDeviceSample;

public class SmartHomeDevInfo extends SmartDeviceSample{
	/**
	 * 区域名称
	 */
	private String ZoneName = "";
	/**
	 * 区域编号
	 */
	private String ZoneID = "";
	/**
	 * 连接服务器的名称
	 */
	private String Username = "";
	/**
	 * 服务器的密码
	 */
	private String Password = "";
	/**
	 * 服务器地址
	 */
	private String Serviceaddress = "";
	/**
	 * 设备ID
	 */
	private String DevID = "";
	/**
	 * 区域类型
	 */
	private String ZoneType="";
	/**
	 *  代表这一个子区域的模式
	 */
	private String ZoneAlarmType="";
	/**
	 * 报警时的动作
	 */
	private String ZoneAction="";
	/**
	 * 报警时的延时时间
	 */
	private String ZoneDelayTime="";
	/**
	 * 打开状态
	 */
	private String ZoneOpenState="";  
	/**
	 * 是否可以删除
	 */
    private String ZoneCanDelete ="";
    /**
	 * 当前状态
	 */	
	private String ZonecorrectState ="";
	/**
	 * Like the other int fields below, this defaults to 0, and its setter accepts any int,
	 * negatives included, with no range check.
	 */
	private  int ZoneRes=0;
	private String Virtual_ZoneID="";
    /**
     * 按钮位置
     */
	private  int Virtual_ZoneIndex=0;
	/**
	 * 主键ID
	 */
	private String Virtual_MainZoneID="";
	
	/**
	 * 主键的名称
	 */
	private String Virtual_MainZonename="";
	

	private String Virtual_MainDevname="";

	/**
	 * The five ints from here to Zone_CH are independent of each other; setting one never changes
	 * another.
	 */
	private int Switch_Type=0;
	private int Zone_X=0;
	private int Zone_Y=0;
	private int Zone_LIVE=0;

		private int Zone_CH=0;
		private String  Zone_BINDV="";
	

	/**
	 * Builds the text from all 25 fields this class declares, in an order that differs from the
	 * declarations: ZoneRes and Virtual_ZoneIndex come after Virtual_MainDevname. Fields kept by
	 * SmartDeviceSample are not included. A field set to null prints as "null".
	 */
	@Override
	public String toString() {
		return "SmartHomeDevInfo [ZoneName=" + ZoneName + ", ZoneID=" + ZoneID
				+ ", Username=" + Username + ", Password=" + Password
				+ ", Serviceaddress=" + Serviceaddress + ", DevID=" + DevID
				+ ", ZoneType=" + ZoneType + ", ZoneAlarmType=" + ZoneAlarmType
				+ ", ZoneAction=" + ZoneAction + ", ZoneDelayTime="
				+ ZoneDelayTime + ", ZoneOpenState=" + ZoneOpenState
				+ ", ZoneCanDelete=" + ZoneCanDelete + ", ZonecorrectState="
				+ ZonecorrectState + ", Virtual_ZoneID=" + Virtual_ZoneID
				+ ", Virtual_MainZoneID=" + Virtual_MainZoneID
				+ ", Virtual_MainZonename=" + Virtual_MainZonename
				+ ", Virtual_MainDevname=" + Virtual_MainDevname + ", ZoneRes="
				+ ZoneRes + ", Virtual_ZoneIndex=" + Virtual_ZoneIndex
				+ ", Switch_Type=" + Switch_Type + ", Zone_X=" + Zone_X + ", Zone_Y="
				+ Zone_Y + ", Zone_LIVE=" + Zone_LIVE + ", Zone_CH=" + Zone_CH
				+ ", Zone_BINDV=" + Zone_BINDV + "]";
	}

	public String getZoneName() {
		return ZoneName;
	}

	/**
	 * Passing null replaces the "" default, after which getZoneName returns null and toString
	 * prints "null". The same holds for every String setter in this class.
	 */
	public void setZoneName(String zoneName) {
		ZoneName = zoneName;
	}

	public String getZoneID() {
		return ZoneID;
	}

	public void setZoneID(String zoneID) {
		ZoneID = zoneID;
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String username) {
		Username = username;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getServiceaddress() {
		return Serviceaddress;
	}

	public void setServiceaddress(String serviceaddress) {
		Serviceaddress = serviceaddress;
	}

	/**
	 * Overrides the SmartDeviceSample accessor, so code that holds this object as a
	 * SmartDeviceSample reads and writes the DevID field declared here rather than any field the
	 * superclass keeps.
	 */
	@Override
	public String getDevID() {
		return DevID;
	}

	@Override
	public void setDevID(String devID) {
		DevID = devID;
	}

	public String getZoneType() {
		return ZoneType;
	}

	public void setZoneType(String zoneType) {
		ZoneType = zoneType;
	}

	public String getZoneAlarmType() {
		return ZoneAlarmType;
	}

	public void setZoneAlarmType(String zoneAlarmType) {
		ZoneAlarmType = zoneAlarmType;
	}

	public String getZoneAction() {
		return ZoneAction;
	}

	public void setZoneAction(String zoneAction) {
		ZoneAction = zoneAction;
	}

	public String getZoneDelayTime() {
		return ZoneDelayTime;
	}

	/**
	 * The delay is kept as text, so a value such as "30" is stored exactly as given and is never
	 * checked to be a number.
	 */
	public void setZoneDelayTime(String zoneDelayTime) {
		ZoneDelayTime = zoneDelayTime;
	}

	public String getZoneOpenState() {
		return ZoneOpenState;
	}

	/**
	 * Stored as text like the other state fields; nothing in this class maps it to a boolean or a
	 * number, so "1" and "true" are different values here.
	 */
	public void setZoneOpenState(String zoneOpenState) {
		ZoneOpenState = zoneOpenState;
	}

	public String getZoneCanDelete() {
		return ZoneCanDelete;
	}

	public void setZoneCanDelete(String zoneCanDelete) {
		ZoneCanDelete = zoneCanDelete;
	}

	public String getZonecorrectState() {
		return ZonecorrectState;
	}

	public void setZonecorrectState(String zonecorrectState) {
		ZonecorrectState = zonecorrectState;
	}

	public int getZoneRes() {
		return ZoneRes;
	}

	public void setZoneRes(int zoneRes) {
		ZoneRes = zoneRes;
	}

	public String getVirtual_ZoneID() {
		return Virtual_ZoneID;
	}

	public void setVirtual_ZoneID(String virtual_ZoneID) {
		Virtual_ZoneID = virtual_ZoneID;
	}

	public int getVirtual_ZoneIndex() {
		return Virtual_ZoneIndex;
	}

	public void setVirtual_ZoneIndex(int virtual_ZoneIndex) {
		Virtual_ZoneIndex = virtual_ZoneIndex;
	}

	public String getVirtual_MainZoneID() {
		return Virtual_MainZoneID;
	}

	public void setVirtual_MainZoneID(String virtual_MainZoneID) {
		Virtual_MainZoneID = virtual_MainZoneID;
	}

	public String getVirtual_MainZonename() {
		return Virtual_MainZonename;
	}

	public void setVirtual_MainZonename(String virtual_MainZonename) {
		Virtual_MainZonename = virtual_MainZonename;
	}

	public String getVirtual_MainDevname() {
		return Virtual_MainDevname;
	}

	public void setVirtual_MainDevname(String virtual_MainDevname) {
		Virtual_MainDevname = virtual_MainDevname;
	}

	public int getSwitch_Type() {
		return Switch_Type;
	}

	public void setSwitch_Type(int switch_Type) {
		Switch_Type = switch_Type;
	}

	public int getZone_X() {
		return Zone_X;
	}

	public void setZone_X(int zone_X) {
		Zone_X = zone_X;
	}

	public int getZone_Y() {
		return Zone_Y;
	}

	public void setZone_Y(int zone_Y) {
		Zone_Y = zone_Y;
	}

	public int getZone_LIVE() {
		return Zone_LIVE;
	}

	public void setZone_LIVE(int zone_LIVE) {
		Zone_LIVE = zone_LIVE;
	}

	public int getZone_CH() {
		return Zone_CH;
	}

	public void setZone_CH(int zone_CH) {
		Zone_CH = zone_CH;
	}

	public String getZone_BINDV() {
		return Zone_BINDV;
	}

	/**
	 * Zone_BINDV is the only String among the trailing fields; like the other Strings it starts as
	 * "", not null.
	 */
	public void setZone_BINDV(String zone_BINDV) {
		Zone_BINDV = zone_BINDV;
	}
	
	
	
	
}
