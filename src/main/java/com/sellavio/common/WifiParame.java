package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * WIFI settings of one device: enable, SSID, password, security type and whether the password is
 * hex.
 */
public class WifiParame {
	private static final String TAG = "WifiParame";
	String devID = "";
	int enable;
	String ssid = "";
	String password = "";
	int securityType;
	int isHex;

	public WifiParame() {
	}

	/**
	 * Copies every field of src; a null src is logged and changes nothing.
	 */
	public void setWifiParame(WifiParame src) {
		if (src == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " WifiParame is null");
			return;
		}
		this.devID = src.devID;
		this.enable = src.enable;
		this.ssid = src.ssid;
		this.password = src.password;
		this.securityType = src.securityType;
		this.isHex = src.isHex;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getSecurityType() {
		return securityType;
	}

	public void setSecurityType(int securityType) {
		this.securityType = securityType;
	}

	public int getIsHex() {
		return isHex;
	}

	public void setIsHex(int isHex) {
		this.isHex = isHex;
	}
}
