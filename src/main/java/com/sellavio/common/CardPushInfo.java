package com.sellavio.common;

/**
 * Push state of one lock card: device id (smartID+card), detector, card id, push record id and
 * whether pushes are on.
 */
public class CardPushInfo {
	String devID = "";
	String smartID = "";
	String IDcard = "";
	String tidString = "";
	boolean devPushState;

	public CardPushInfo() {
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getSmartID() {
		return smartID;
	}

	public void setSmartID(String smartID) {
		this.smartID = smartID;
	}

	public String getIDcard() {
		return IDcard;
	}

	public void setIDcard(String IDcard) {
		this.IDcard = IDcard;
	}

	public String getTidString() {
		return tidString;
	}

	public void setTidString(String tidString) {
		this.tidString = tidString;
	}

	public boolean getDevPushState() {
		return devPushState;
	}

	public void setDevPushState(boolean devPushState) {
		this.devPushState = devPushState;
	}
}
