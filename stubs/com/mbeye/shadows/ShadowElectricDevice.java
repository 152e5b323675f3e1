/*
 * Robolectric shadow standing in for the native security/electric-monitor library behind the
 * native methods of com.peldevel.LibSecurity.ElectricDevice; no native library can be had here.
 * It reaches the stand-in cloud server (stubs/com/mbeye/standin/CloudServer.java: its parts
 * ElectricMonitors and PoliceService): the police-service members at the server and port they are
 * given, the electric-monitor members at the server that libElectricInit was given, for the
 * account signed in there. One request line goes out, one answer line ("code" or
 * "code<TAB>reply") comes back; a reply is handed to ElectricDeviceComback, as the native library
 * did, before the code is returned. No answer gives the library's failure code (-1);
 * the line goes through ShadowDalneTia's helpers.
 */
package com.mbeye.shadows;

import com.peldevel.LibSecurity.ElectricDeviceComback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.peldevel.LibSecurity.ElectricDevice")
public class ShadowElectricDevice {
	/** The server and account of the electric-monitor members (libElectricInit). */
	private static String server = null;
	private static int port = 0;
	private static String user = "";

	@Implementation
	protected int lib360CommitPolice(String server, int port, String user, String password,
			String phoneid, String contact, String addr, String tel) {
		return ShadowDalneTia.code(ShadowDalneTia.ask(server, port, "PoliceCommit", user, password, phoneid, contact, addr, tel));
	}

	@Implementation
	protected int libCancelPoliceService(String server, int port, String user, String password,
			String phoneid) {
		return ShadowDalneTia.code(ShadowDalneTia.ask(server, port, "PoliceCancel", user, password, phoneid));
	}

	@Implementation
	protected int libGetPoliceStateList(String server, int port, String user, String password,
			String phoneid) {
		return callback(ShadowDalneTia.ask(server, port, "PoliceStateList", user, password, phoneid), "polictDevlist");
	}

	@Implementation
	protected int libSetElectricComputerName(String deviceid, String name) {
		return ShadowDalneTia.code(ShadowDalneTia.ask(server, port, "ElectricSetName", user, deviceid, name));
	}

	@Implementation
	protected int libBindElectricDeviceCamera(String deviceid, String camerasid) {
		return ShadowDalneTia.code(ShadowDalneTia.ask(server, port, "ElectricBindCamera", user, deviceid, camerasid));
	}

	@Implementation
	protected int libElectricSendMessage(String deviceid, String message) {
		return callback(ShadowDalneTia.ask(server, port, "ElectricSendMessage", user, deviceid, message), "sendMsg");
	}

	@Implementation
	protected int libGetElectricAlarmList(String deviceid, String stime, String etime) {
		return callback(ShadowDalneTia.ask(server, port, "ElectricAlarmList", user, deviceid, stime, etime), "electricAlarm");
	}

	@Implementation
	protected int libGetElectricDeviceState(String deviceid) {
		return callback(ShadowDalneTia.ask(server, port, "ElectricDeviceState", user, deviceid), "electricState");
	}

	@Implementation
	protected int libElectricInit(String server, int port, String username, String password,
			String phoneid) {
		ShadowElectricDevice.server = server;
		ShadowElectricDevice.port = port;
		ShadowElectricDevice.user = username;
		return ShadowDalneTia.code(ShadowDalneTia.ask(server, port, "ElectricInit", username, password, phoneid));
	}

	/** Hands the reply, when there is one, to ElectricDeviceComback as type; the code. */
	private static int callback(String[] reply, String type) {
		if (reply.length > 1) {
			ElectricDeviceComback.ElectricDeviceCombackState(reply[1], type);
		}
		return ShadowDalneTia.code(reply);
	}
}
