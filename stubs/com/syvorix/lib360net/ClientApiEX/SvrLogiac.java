/*
 * Stand-in for the server check of the app's native network library
 * (com.syvorix.lib360net.ClientApiEX.SvrLogiac); no native library can be had here. It asks the
 * stand-in cloud server (stubs/com/mbeye/standin/CloudServer.java) at host, on the app's server
 * port; a host that does not answer fails (-1).
 */
package com.syvorix.lib360net.ClientApiEX;

import com.mbeye.standin.Wire;
import com.sellavio.common.GlobalArea;
import com.syvorix.lib360net.Util.UtilYF;

import java.io.IOException;

public class SvrLogiac {
	private static final String TAG = "SvrLogiac";

	private SvrLogiac() {
	}

	/**
	 * Asks host whether it is a server of the app. 0 means it is.
	 */
	public static int VerifySvrInfo(String host) {
		try {
			String reply = Wire.ask(host, GlobalArea.topPort, "VerifySvrInfo");
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " VerifySvrInfo " + host + " -> " + reply);
			return Integer.parseInt(reply.trim());
		} catch (IOException | NumberFormatException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " VerifySvrInfo " + host + ": " + e);
			return -1;
		}
	}
}
