/*
 * Plain holder for the name a user gave one lock card, with one getter and one setter per field
 * and no checks on any value.
 */
package com.sellavio.bean;

/**
 * The name a user gave to one lock card, keyed by lock zone, card id, user and server.
 */
public class LockRemarkname {
	/**
	 * Every field starts as the empty string, so a getter returns null only after its setter was
	 * given null.
	 */
	String ZoneID = "";
	String CardID = "";
	String CardRemakename = "";
	String DevID = "";
	String Username = "";
	String Svr = "";

	/**
	 * The no-argument constructor leaves all six fields empty, so callers fill them through the
	 * setters.
	 */
	public LockRemarkname() {
	}

	public String getZoneID() {
		return ZoneID;
	}

	public void setZoneID(String ZoneID) {
		this.ZoneID = ZoneID;
	}

	public String getCardID() {
		return CardID;
	}

	public void setCardID(String CardID) {
		this.CardID = CardID;
	}

	public String getCardRemakename() {
		return CardRemakename;
	}

	public void setCardRemakename(String CardRemakename) {
		this.CardRemakename = CardRemakename;
	}

	public String getDevID() {
		return DevID;
	}

	public void setDevID(String DevID) {
		this.DevID = DevID;
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String Username) {
		this.Username = Username;
	}

	public String getSvr() {
		return Svr;
	}

	public void setSvr(String Svr) {
		this.Svr = Svr;
	}
}
