/*
 * Plain holder for one alarm zone, filled and read through getters and setters. The string fields
 * start as empty strings rather than null, while delay and type default to 0. The setters store
 * whatever they are given, null included, with no checks.
 */
package com.sellavio.SDKInterface;

/**
 * One alarm zone (smart detector) of a device: id, name, linked action, delay and zone type.
 */
public class AlarmZones {
	String ZoneID = "";
	String ZoneName = "";
	String ZoneAction = "";
	int ZoneDelay;
	int ZoneType;

	public AlarmZones() {
	}

	public String getZoneID() {
		return ZoneID;
	}

	public void setZoneID(String ZoneID) {
		this.ZoneID = ZoneID;
	}

	public String getZoneName() {
		return ZoneName;
	}

	public void setZoneName(String ZoneName) {
		this.ZoneName = ZoneName;
	}

	public String getZoneAction() {
		return ZoneAction;
	}

	public void setZoneAction(String ZoneAction) {
		this.ZoneAction = ZoneAction;
	}

	public int getZoneDelay() {
		return ZoneDelay;
	}

	public void setZoneDelay(int ZoneDelay) {
		this.ZoneDelay = ZoneDelay;
	}

	public int getZoneType() {
		return ZoneType;
	}

	public void setZoneType(int ZoneType) {
		this.ZoneType = ZoneType;
	}
}
