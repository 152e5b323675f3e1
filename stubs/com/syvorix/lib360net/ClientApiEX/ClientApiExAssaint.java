/*
 * Stand-in for the smart-accessory requests of the app's native network library
 * (com.syvorix.lib360net.ClientApiEX.ClientApiExAssaint); no native library can be had here.
 * Its network side (the stand-in cloud server) is not there yet: every request answers -1, which
 * the callers take as "not sent", and sends nothing.
 */
package com.syvorix.lib360net.ClientApiEX;

import com.syvorix.lib360net.Util.UtilYF;

public class ClientApiExAssaint {
	private static final String TAG = "ClientApiExAssaint";
	/** What the library returns when a request could not be sent. */
	private static final int NOT_SENT = -1;

	private ClientApiExAssaint() {
	}

	/**
	 * The one place a request would leave for the server. There is no server connection yet.
	 */
	private static int send(String request, String devID, String zoneID) {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " " + request + " " + devID + " "
				+ zoneID + ": no server connection, not sent");
		return NOT_SENT;
	}

	/**
	 * Renames a zone and sets its delay, push, keep-alive and binding. 0 means sent; the device's
	 * answer comes back as a broadcast carrying flag.
	 */
	public static int UpdateSmartDevice(String user, String password, String devID, String zoneID,
			String zoneName, int delayTime, boolean pushToFamily, String flag, int keepAlive,
			int bindV) {
		return send("UpdateSmartDevice", devID, zoneID);
	}

	/**
	 * UpdateSmartDevice with the live time, channel, linkage and key type as well.
	 */
	public static int UpdateSmartDeviceEx(String user, String password, String devID,
			String zoneID, String zoneName, int delayTime, boolean pushToFamily, String flag,
			int keepAlive, int bindV, int liveTime, int ch, boolean enableLink, int keyType) {
		return send("UpdateSmartDeviceEx", devID, zoneID);
	}

	/**
	 * Deletes a zone. 0 means sent; the answer comes back as a broadcast carrying flag.
	 */
	public static int Delete(String user, String password, String devID, String zoneID, String flag) {
		return send("Delete", devID, zoneID);
	}
}
