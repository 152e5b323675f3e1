package com.mbeye.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's smart gateways (a part of CloudServer; no device can be had here): the
 * accessories (zones) of each gateway, with their names and the video channel each is bound to.
 * Seed lines: "accessory DEVID ZONEID NAME...". Requests: UpdateSmartDevice / UpdateSmartDeviceEx
 * user password devID zoneID name ... (adds the zone, or renames it: 0; -1 for a wrong password
 * or a device not the user's); Delete user password devID zoneID (0, or -1 for no such zone).
 */
public class Gateways extends Part {
	static class Accessory {
		String name;
		int bindV;
	}

	private final Map<String, Map<String, Accessory>> gateways = new LinkedHashMap<>();

	Gateways(CloudServer server) {
		super(server);
	}

	private synchronized Map<String, Accessory> zones(String devID) {
		Map<String, Accessory> z = gateways.get(devID);
		if (z == null) {
			z = new LinkedHashMap<>();
			gateways.put(devID, z);
		}
		return z;
	}

	@Override
	boolean seed(String line, String[] f) {
		if (!f[0].equals("accessory") || f.length < 4) {
			return false;
		}
		Accessory a = new Accessory();
		a.name = line.split("\\s+", 4)[3];
		zones(f[1]).put(f[2], a);
		return true;
	}

	private boolean owner(String user, String password, String devID) {
		CloudServer.Account a = server.account(user);
		CloudServer.Device d = server.device(devID);
		return a != null && d != null && a.password.equals(password) && a.devices.contains(d);
	}

	@Override
	String answer(String[] f) {
		switch (f[0]) {
		case "UpdateSmartDevice":
		case "UpdateSmartDeviceEx": {
			// user password devID zoneID name delay push flag keepAlive bindV ...
			if (f.length < 11 || !owner(f[1], f[2], f[3]) || f[4].isEmpty()) {
				return "-1";
			}
			synchronized (this) {
				Accessory a = zones(f[3]).get(f[4]);
				if (a == null) {
					a = new Accessory();
					zones(f[3]).put(f[4], a);
				}
				a.name = f[5];
				a.bindV = Integer.parseInt(f[10]);
			}
			System.out.println("CloudServer: gateway " + f[3] + " accessory " + f[4] + " named " + f[5]);
			return "0";
		}
		case "Delete":
			// user password devID zoneID flag
			if (f.length < 5 || !owner(f[1], f[2], f[3])) {
				return "-1";
			}
			synchronized (this) {
				return zones(f[3]).remove(f[4]) == null ? "-1" : "0";
			}
		default:
			return null;
		}
	}

	/** The accessories of a gateway, "ZONEID NAME" each, in the order they came. */
	public synchronized List<String> accessories(String devID) {
		List<String> list = new ArrayList<>();
		for (Map.Entry<String, Accessory> e : zones(devID).entrySet()) {
			list.add(e.getKey() + " " + e.getValue().name);
		}
		return list;
	}
}
