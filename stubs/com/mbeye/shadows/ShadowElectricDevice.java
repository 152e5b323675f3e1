/*
 * Robolectric shadow standing in for the native security/electric-monitor library behind the
 * native methods of com.peldevel.LibSecurity.ElectricDevice; no native library can be had here.
 * Plain: no request reaches a server or a monitor, so every call answers the library's failure
 * code (-1), which ElectricDevice and ElectricHandler report as "NO".
 */
package com.mbeye.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.peldevel.LibSecurity.ElectricDevice")
public class ShadowElectricDevice {
	/** What the library returns when nothing could be sent. */
	private static final int FAILURE = -1;

	@Implementation
	protected int lib360CommitPolice(String server, int port, String user, String password,
			String phoneid, String contact, String addr, String tel) {
		return FAILURE;
	}

	@Implementation
	protected int libCancelPoliceService(String server, int port, String user, String password,
			String phoneid) {
		return FAILURE;
	}

	@Implementation
	protected int libGetPoliceStateList(String server, int port, String user, String password,
			String phoneid) {
		return FAILURE;
	}

	@Implementation
	protected int libSetElectricComputerName(String deviceid, String name) {
		return FAILURE;
	}

	@Implementation
	protected int libBindElectricDeviceCamera(String deviceid, String camerasid) {
		return FAILURE;
	}

	@Implementation
	protected int libElectricSendMessage(String deviceid, String message) {
		return FAILURE;
	}

	@Implementation
	protected int libGetElectricAlarmList(String deviceid, String stime, String etime) {
		return FAILURE;
	}

	@Implementation
	protected int libGetElectricDeviceState(String deviceid) {
		return FAILURE;
	}

	@Implementation
	protected int libElectricInit(String server, int port, String username, String password,
			String phoneid) {
		return FAILURE;
	}
}
