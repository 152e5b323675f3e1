package com.sellavio.bean;

import java.io.Serializable;

/**
 * One driven zone of a linkage rule: zone id and name, the action it takes and its delay.
 */
public class DOZoneInfo implements Serializable {
	String DOZONEID = "";
	String DOZONENAME = "";
	String DOACTION = "";
	String DELAY = "";

	public DOZoneInfo() {
	}

	public String getDOZONEID() {
		return DOZONEID;
	}

	public void setDOZONEID(String DOZONEID) {
		this.DOZONEID = DOZONEID;
	}

	public String getDOZONENAME() {
		return DOZONENAME;
	}

	public void setDOZONENAME(String DOZONENAME) {
		this.DOZONENAME = DOZONENAME;
	}

	public String getDOACTION() {
		return DOACTION;
	}

	public void setDOACTION(String DOACTION) {
		this.DOACTION = DOACTION;
	}

	public String getDELAY() {
		return DELAY;
	}

	public void setDELAY(String DELAY) {
		this.DELAY = DELAY;
	}
}
