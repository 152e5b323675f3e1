/*
 * Robolectric shadow standing in for the native STUN client (libstunner) behind the native
 * methods of com.syvorix.lib360net.net.NatCheck; no native library can be had here. Plain: no STUN
 * protocol is rebuilt. It asks the STUN server it is given (the stand-in server lists itself) for
 * this phone's address as seen from there, and reports it to LibNat as the library's callback did:
 * NAT type 0 (open) when that is the local address, 1 (behind a NAT) otherwise.
 */
package com.mbeye.shadows;

import com.mbeye.standin.Wire;
import com.syvorix.lib360net.net.LibNat;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.syvorix.lib360net.net.NatCheck")
public class ShadowNatCheck {
	private String serverIp;
	private int serverPort;

	/**
	 * The class's static initializer only logs and loads the native library, which is not there.
	 */
	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected boolean SetServerInfo(String serverIp, int port) {
		this.serverIp = serverIp;
		this.serverPort = port;
		return true;
	}

	@Implementation
	protected boolean getNatInfo(String mobileUL) {
		return serverIp != null && getNatInfoEx(serverIp, serverPort, mobileUL);
	}

	@Implementation
	protected boolean getNatInfoEx(String serverIp, int port, String localip) {
		try {
			String[] f = Wire.ask(serverIp, port, "stun").split("\t");
			if (f.length != 3 || !f[0].equals("OK")) {
				return false;
			}
			LibNat.setNatInfo(f[1], f[1].equals(localip) ? 0 : 1);
			return true;
		} catch (IOException | RuntimeException e) {
			return false;
		}
	}
}
