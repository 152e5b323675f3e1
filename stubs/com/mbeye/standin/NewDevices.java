package com.mbeye.standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the devices that are not yet set up, and the Wi-Fi network they can join (a part of
 * the stand-in server, CloudServer; no device can be had here). A new device listens for the
 * sound-wave Wi-Fi set-up (what the phone's IVoiceSeting stand-in would play, handed here): given
 * the network's name and password it joins the network and comes up on this machine's LAN,
 * reporting the set ID it heard; given a wrong name or password it never comes up. A device that is
 * up can be added to an account, and a device removed from an account is free again.
 * Seed lines: wifi SSID PASSWORD (the one network of this place); newdevice DEVID TYPE NAME... (a
 * device not yet set up).
 * Requests: voiceSetWifi SSID PASSWORD SETID -> 0; lanNewDevices -> OK, then DEVID, TYPE, SETID,
 * NAME of each free device that is up, tab-separated; New360AddSubUserDevice user pwd DEVID phoneID
 * -> 0 | -500 | -1 (not a free device that is up); New360DelSubUserDevice user pwd DEVID phoneID ->
 * 0 | -500 | -1 (not a device of the account).
 */
class NewDevices extends Part {
	private static class NewDevice {
		String id;
		int type;
		String name;
		boolean up;
		String setID = "";
	}

	private String ssid;
	private String password;
	private final List<NewDevice> free = new ArrayList<>();

	NewDevices(CloudServer server) {
		super(server);
	}

	@Override
	boolean seed(String line, String[] f) {
		if (f[0].equals("wifi") && f.length == 3) {
			ssid = f[1];
			password = f[2];
			return true;
		}
		if (f[0].equals("newdevice") && f.length > 3) {
			NewDevice d = new NewDevice();
			d.id = f[1];
			d.type = Integer.parseInt(f[2]);
			d.name = line.split("\\s+", 4)[3];
			free.add(d);
			return true;
		}
		return false;
	}

	@Override
	synchronized String answer(String[] f) {
		switch (f[0]) {
		case "voiceSetWifi":
			if (f.length < 4) {
				return "-1";
			}
			for (NewDevice d : free) {
				if (f[1].equals(ssid) && f[2].equals(password)) {
					d.up = true;
					d.setID = f[3];
					System.out.println("CloudServer: new device " + d.id + " joined Wi-Fi " + ssid + " (set ID " + d.setID + ")");
				} else {
					System.out.println("CloudServer: new device " + d.id + " cannot join Wi-Fi " + f[1] + " with that password");
				}
			}
			return "0";
		case "lanNewDevices": {
			StringBuilder sb = new StringBuilder("OK");
			for (NewDevice d : free) {
				if (d.up) {
					sb.append('\t').append(d.id).append('\t').append(d.type).append('\t').append(d.setID).append('\t').append(d.name);
				}
			}
			return sb.toString();
		}
		case "New360AddSubUserDevice":
		case "New360DelSubUserDevice":
			return f.length < 4 ? "-1" : f[0].equals("New360AddSubUserDevice") ? add(f[1], f[2], f[3]) : delete(f[1], f[2], f[3]);
		default:
			return null;
		}
	}

	private String add(String user, String pwd, String devID) {
		CloudServer.Account a = server.account(user);
		if (a == null || !a.password.equals(pwd)) {
			return "-500";
		}
		for (NewDevice n : free) {
			if (n.id.equals(devID) && n.up) {
				CloudServer.Device d = new CloudServer.Device();
				d.id = n.id;
				d.type = n.type;
				d.name = n.name;
				d.online = 3;
				a.devices.add(d);
				free.remove(n);
				System.out.println("CloudServer: device " + devID + " added to " + user);
				return "0";
			}
		}
		return "-1";
	}

	private String delete(String user, String pwd, String devID) {
		CloudServer.Account a = server.account(user);
		if (a == null || !a.password.equals(pwd)) {
			return "-500";
		}
		CloudServer.Device d = server.device(devID);
		if (d == null || !a.devices.remove(d)) {
			return "-1";
		}
		NewDevice n = new NewDevice();
		n.id = d.id;
		n.type = d.type;
		n.name = d.name;
		n.up = d.online >= 2;
		free.add(n);
		System.out.println("CloudServer: device " + devID + " removed from " + user);
		return "0";
	}
}
