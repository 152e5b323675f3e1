/*
 * Mutable record for one video channel, tied to its device by DevID and to a slot by Chn. The
 * string fields start empty, and the int flags for external, online and enabled default to 0 until
 * set. The setters copy values straight in with no checks.
 */
package com.sellavio.SDKInterface;

/**
 * One video channel of a device: number, name, whether it is external, online and enabled.
 */
public class ChannelInfo {
	String DevID = "";
	int Chn;
	String ChnnelName = "";
	int Nextern;
	int Online;
	int Enable;

	public ChannelInfo() {
	}

	public String getDevID() {
		return DevID;
	}

	public void setDevID(String DevID) {
		this.DevID = DevID;
	}

	public int getChn() {
		return Chn;
	}

	public void setChn(int Chn) {
		this.Chn = Chn;
	}

	public String getChnnelName() {
		return ChnnelName;
	}

	public void setChnnelName(String ChnnelName) {
		this.ChnnelName = ChnnelName;
	}

	public int getNextern() {
		return Nextern;
	}

	public void setNextern(int Nextern) {
		this.Nextern = Nextern;
	}

	public int getOnline() {
		return Online;
	}

	public void setOnline(int Online) {
		this.Online = Online;
	}

	public int getEnable() {
		return Enable;
	}

	public void setEnable(int Enable) {
		this.Enable = Enable;
	}
}
