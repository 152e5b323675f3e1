package com.taldaza.sdkData;

import com.sellavio.SDKInterface.AlarmZones;

/**
 * One alarm zone of a device as the SDK buffers it: the zone (AlarmZones), its device and its
 * place on the floor plan.
 */
public class SDKAlarmZones extends AlarmZones {
	String DevID = "";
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
