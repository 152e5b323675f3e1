package com.taldaza.sdkData;

/**
 * One alarm zone of a device as the SDK buffers it: device, id, name, action, delay, type and its
 * place on the floor plan.
 */
public class SDKAlarmZones {
	String DevID = "";
	String ZoneID = "";
	String ZoneName = "";
	String ZoneAction = "";
	int ZoneDelay;
	int ZoneType;
	int SmX;
	int SmY;

	public SDKAlarmZones() {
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

	public int getSmX() {
		return SmX;
	}

	public void setSmX(int SmX) {
		this.SmX = SmX;
	}

	public int getSmY() {
		return SmY;
	}

	public void setSmY(int SmY) {
		this.SmY = SmY;
	}
}
