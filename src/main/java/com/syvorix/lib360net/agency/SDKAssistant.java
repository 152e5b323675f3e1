package com.syvorix.lib360net.agency;

import com.peldevel.LibSecurity.ElectricDevice;

/**
 * Static entry points of the police/defence service, each handed to the ElectricDevice
 * singleton. The results come back as the matching B_*_RESP broadcasts.
 */
public class SDKAssistant {

	/**
	 * Asks for the police-service state of the account's devices (B_DevPoliceServiceState_RESP).
	 */
	public static int GetDevListPoliceState(String user, String password) {
		return ElectricDevice.getInstance().GetDevListPoliceState(user, password);
	}

	public static int CancelPoliceService(String user, String password) {
		return ElectricDevice.getInstance().CancelPoliceService(user, password);
	}

	public static int CommitPoliceServiceInfo(String user, String password, String contact, String addr, String tel) {
		return ElectricDevice.getInstance().CommitPoliceServiceInfo(user, password, contact, addr, tel);
	}
}
