/*
 * Robolectric shadow standing in for the native UPnP port-mapping library behind the native
 * methods of com.syvorix.lib360net.net.Upnp; no native library can be had here. Plain: no router
 * is asked, so no port is ever mapped (anything but 1 is a failure to Upnp).
 */
package com.mbeye.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.syvorix.lib360net.net.Upnp")
public class ShadowUpnp {

	@Implementation
	protected int YFSetMapPort(String insideip, int insideport, int outport, String ip) {
		return 0;
	}

	/**
	 * Nothing is mapped, so there is nothing to remove. Returns 0.
	 */
	@Implementation
	protected int stopMapPort() {
		return 0;
	}
}
