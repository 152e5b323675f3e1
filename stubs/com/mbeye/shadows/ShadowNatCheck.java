/*
 * Robolectric shadow standing in for the native STUN client (libstunner) behind the native
 * methods of com.syvorix.lib360net.net.NatCheck; no native library can be had here. Plain: no
 * STUN request is made, so no NAT information is ever found (false).
 */
package com.mbeye.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.syvorix.lib360net.net.NatCheck")
public class ShadowNatCheck {

	/**
	 * The class's static initializer only logs and loads the native library, which is not there.
	 */
	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected boolean SetServerInfo(String serverIp, int port) {
		return false;
	}

	@Implementation
	protected boolean getNatInfo(String mobileUL) {
		return false;
	}

	@Implementation
	protected boolean getNatInfoEx(String serverIp, int port, String localip) {
		return false;
	}
}
