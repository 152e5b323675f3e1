package com.mbeye.standin;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in server's answers to the cloud SDK's own calls (a part of CloudServer; neither the
 * cloud nor a device can be had here): the account's device list over HTTP, and the phone's remote
 * arm, disarm or cancelling of the current alarm on a device (its arm state is the one the
 * stand-in cameras keep, Cameras).
 * HTTP: POST /ZawjGetDevices, form body un=USER&up=PASSWORD -> XML: a DEVLIST element with RET="0" and one
 * DEV element (ID, NAME, TYPE, ONLINE) per device of the account | DEVLIST with RET="-500" (wrong
 * user or password).
 * Requests: lib360CancelCurrentAlarm DEVID localIP localPort transIP transPort user netArea recTimeout
 * sendTimeout STATE (4 disarm, 8 arm, else cancel the current alarm) -> 0 | -1 (unknown or offline
 * device).
 */
class SdkRequests extends Part {
	SdkRequests(CloudServer server) {
		super(server);
	}

	@Override
	String answer(String[] f) {
		if (!f[0].equals("lib360CancelCurrentAlarm") || f.length < 11) {
			return null;
		}
		CloudServer.Device d = server.device(f[1]);
		if (d == null || d.online == 0) {
			return "-1";
		}
		if (f[10].equals("4") || f[10].equals("8")) {
			// the arm state of the device, as the phone's arm switch sets it (setAlarm DEVID ... ENABLE)
			return server.part(Cameras.class).answer(new String[] { "setAlarm", f[1], f[6], "", "", "", "", "", f[10].equals("8") ? "1" : "0" });
		}
		System.out.println("CloudServer: " + f[1] + " current alarm cancelled from the phone");
		return "0";
	}

	@Override
	String http(String method, String path, String body) {
		if (!path.equals("/ZawjGetDevices")) {
			return null;
		}
		Map<String, String> q = new HashMap<>();
		for (String kv : body.split("&")) {
			String[] p = kv.split("=", 2);
			try {
				q.put(p[0], p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		CloudServer.Account a = server.account(q.get("un"));
		if (a == null || !a.password.equals(q.get("up"))) {
			return "<DEVLIST RET=\"-500\" />";
		}
		StringBuilder xml = new StringBuilder("<DEVLIST RET=\"0\">");
		synchronized (server) {
			for (CloudServer.Device d : a.devices) {
				xml.append("<DEV ID=\"").append(d.id).append("\" NAME=\"").append(d.name.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"))
						.append("\" TYPE=\"").append(d.type).append("\" ONLINE=\"").append(d.online == 1 || d.online == 3 ? 1 : 0).append("\" />");
			}
		}
		return xml.append("</DEVLIST>").toString();
	}
}
