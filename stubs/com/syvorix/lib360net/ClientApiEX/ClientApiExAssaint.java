/*
 * Stand-in for the smart-accessory requests of the app's native network library
 * (com.syvorix.lib360net.ClientApiEX.ClientApiExAssaint); no native library can be had here. Its
 * network side is the stand-in server's gateway (stubs/com/mbeye/standin/Gateways.java), reached at
 * the work server of the session (GlobalArea.LoginSvr/LoginPort). A request is sent in the
 * background; the device's answer comes back as the library's broadcast, "YES|NO%devID%zoneID%flag"
 * (B_UpdateSmartDevice_RESP, B_DelSmartDevice_RESP).
 */
package com.syvorix.lib360net.ClientApiEX;

import com.mbeye.standin.Wire;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.lib360.push.GetuiApplication;
import com.syvorix.lib360net.Util.UtilYF;

import java.io.IOException;

public class ClientApiExAssaint {
	private static final String TAG = "ClientApiExAssaint";
	/** What the library returns when a request could not be sent. */
	private static final int NOT_SENT = -1;

	private ClientApiExAssaint() {
	}

	/**
	 * Sends the request to the session's server in the background and broadcasts the answer as
	 * action/key with "YES|NO%devID%zoneID%flag". Returns 0 (sent), or -1 before a session.
	 */
	private static int send(final String action, final String key, final String devID, final String zoneID,
			final String flag, final Object... request) {
		final String svr = GlobalArea.LoginSvr;
		final int port = GlobalArea.LoginPort;
		if (!GetuiApplication.loginOK || svr == null || svr.isEmpty()) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " " + request[0] + " " + devID + " " + zoneID
					+ ": no session, not sent");
			return NOT_SENT;
		}
		new Thread(TAG) {
			public void run() {
				StringBuilder line = new StringBuilder();
				for (Object p : request) {
					line.append(line.length() == 0 ? "" : "\t").append(p);
				}
				String ret;
				try {
					ret = Wire.ask(svr, port, line.toString()).trim();
				} catch (IOException e) {
					ret = "-1";
				}
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " " + request[0] + " " + devID + " " + zoneID + " -> " + ret);
				GetuiApplication.sendbroadcast(action, key, (ret.equals("0") ? "YES" : "NO") + "%" + devID + "%" + zoneID + "%" + flag);
			}
		}.start();
		return 0;
	}

	/**
	 * Renames a zone and sets its delay, push, keep-alive and binding (a zone the gateway does not
	 * have yet is added). 0 means sent; the device's answer comes back as a broadcast carrying flag.
	 */
	public static int UpdateSmartDevice(String user, String password, String devID, String zoneID,
			String zoneName, int delayTime, boolean pushToFamily, String flag, int keepAlive,
			int bindV) {
		return send(BroadcastType.B_UpdateSmartDevice_RESP, BroadcastType.I_UpdateSmartDevice, devID, zoneID, flag,
				"UpdateSmartDevice", user, password, devID, zoneID, zoneName, delayTime, pushToFamily, flag, keepAlive, bindV);
	}

	/**
	 * UpdateSmartDevice with the live time, channel, linkage and key type as well.
	 */
	public static int UpdateSmartDeviceEx(String user, String password, String devID,
			String zoneID, String zoneName, int delayTime, boolean pushToFamily, String flag,
			int keepAlive, int bindV, int liveTime, int ch, boolean enableLink, int keyType) {
		return send(BroadcastType.B_UpdateSmartDevice_RESP, BroadcastType.I_UpdateSmartDevice, devID, zoneID, flag,
				"UpdateSmartDeviceEx", user, password, devID, zoneID, zoneName, delayTime, pushToFamily, flag, keepAlive, bindV,
				liveTime, ch, enableLink, keyType);
	}

	/**
	 * Deletes a zone. 0 means sent; the answer comes back as a broadcast carrying flag.
	 */
	public static int Delete(String user, String password, String devID, String zoneID, String flag) {
		return send(BroadcastType.B_DelSmartDevice_RESP, BroadcastType.I_DelSmartDevice, devID, zoneID, flag,
				"Delete", user, password, devID, zoneID, flag);
	}
}
