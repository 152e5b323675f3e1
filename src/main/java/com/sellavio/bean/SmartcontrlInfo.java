/*
 * Carries one zone's name, ID, a ZoneREMOTE_RES string and an int open state. It is filled once
 * through the constructor and read or changed through plain accessors.
 */
package com.sellavio.bean;

public class SmartcontrlInfo {
	/**
	 * The String fields have no initializer, so they hold null until the constructor assigns them.
	 */
	private String zonename;
	private String ZoneID;
	private String ZoneREMOTE_RES;
	private int zoneopenstate;

	@Override
	public String toString() {
		return "SmartcontrlInfo{" +
				"zonename='" + zonename + '\'' +
				", ZoneID='" + ZoneID + '\'' +
				", ZoneREMOTE_RES='" + ZoneREMOTE_RES + '\'' +
				", zoneopenstate=" + zoneopenstate +
				'}';
	}

	/**
	 * The first two parameters are both Strings, ZoneID then zonename, which is the reverse of the
	 * field order. Passing them swapped compiles and silently stores each value in the wrong
	 * field.
	 */
	public SmartcontrlInfo(String ZoneID, String zonename, String ZoneREMOTE_RES ,int zoneopenstate){
		this.ZoneID=ZoneID;
		this.zonename=zonename;
		this.ZoneREMOTE_RES=ZoneREMOTE_RES;
		this.setZoneopenstate(zoneopenstate);

	}

	public String getZonename() {
		return zonename;
	}

	public void setZonename(String zonename) {
		this.zonename = zonename;
	}

	public String getZoneID() {
		return ZoneID;
	}

	public void setZoneID(String zoneID) {
		ZoneID = zoneID;
	}

	public String getZoneREMOTE_RES() {
		return ZoneREMOTE_RES;
	}

	public void setZoneREMOTE_RES(String zoneREMOTE_RES) {
		ZoneREMOTE_RES = zoneREMOTE_RES;
	}

	public int getZoneopenstate() {
		return zoneopenstate;
	}

	public void setZoneopenstate(int zoneopenstate) {
		this.zoneopenstate = zoneopenstate;
	}
}
