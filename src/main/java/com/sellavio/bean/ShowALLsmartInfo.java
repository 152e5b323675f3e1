package com.sellavio.bean;

import java.util.ArrayList;

/**
 * One group of the smart-home screen: the zone it stands for, its icon, how many accessories and
 * the accessories.
 */
public class ShowALLsmartInfo {
	String zoneID = "";
	int ZoneNumebr;
	String ZoneRes = "";
	ArrayList<SmartHomeDevInfo> Listinfo = new ArrayList<SmartHomeDevInfo>();

	public ShowALLsmartInfo() {
	}

	public String getzoneID() {
		return zoneID;
	}

	public void setzoneID(String zoneID) {
		this.zoneID = zoneID;
	}

	public int getZoneNumebr() {
		return ZoneNumebr;
	}

	public void setZoneNumebr(int ZoneNumebr) {
		this.ZoneNumebr = ZoneNumebr;
	}

	public String getZoneRes() {
		return ZoneRes;
	}

	public void setZoneRes(String ZoneRes) {
		this.ZoneRes = ZoneRes;
	}

	public ArrayList<SmartHomeDevInfo> getListinfo() {
		return Listinfo;
	}

	public void setListinfo(ArrayList<SmartHomeDevInfo> Listinfo) {
		this.Listinfo = Listinfo;
	}
}
