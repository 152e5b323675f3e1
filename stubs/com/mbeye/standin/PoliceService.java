package com.mbeye.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in cloud server (CloudServer): the police (defence) service, asked by the
 * stand-in of the native security library (stubs/com/mbeye/shadows/ShadowElectricDevice.java) and
 * by LibNet360. An account applies with a contact, an address and a phone number; each of its
 * devices without a pending or agreed application then has one (state UNHANDLE). The service
 * agrees (AGREE) or refuses (REFUSE); the account may cancel (CACEL) what is pending.
 * Seed lines: police USER DEVID STATE DAYS_AGO (an application made DAYS_AGO days ago).
 * Command: police DEVID STATE (the service decides the latest application of the device).
 * Requests, after the account's user, password and phone ID (-500: wrong user or password):
 * PoliceCommit contact addr tel -> 0 | -1 (a field empty); PoliceCancel -> 0 | -1 (nothing
 * pending); PoliceStateList -> 0 [{id, cmaeraID, time, state}] | 2 (no application);
 * New360GetRegisterPoliceService -> count, then the agreed devices, tab-separated, each
 * DEVID,110,TIME,USER,ID (110: the police service).
 */
class PoliceService extends Part {
	static class Application {
		int id;
		String user;
		String devID;
		String time;
		String state;
		String contact = "";
		String addr = "";
		String tel = "";
	}

	private final List<Application> applications = new ArrayList<>();

	PoliceService(CloudServer server) {
		super(server);
	}

	private static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	private Application add(String user, String devID, String state, long millis) {
		Application a = new Application();
		a.id = applications.size() + 1;
		a.user = user;
		a.devID = devID;
		a.state = state;
		a.time = time(millis);
		applications.add(a);
		return a;
	}

	@Override
	boolean seed(String line, String[] f) {
		if (!f[0].equals("police") || f.length < 5) {
			return false;
		}
		add(f[1], f[2], f[3], System.currentTimeMillis() - Long.parseLong(f[4]) * 24 * 3600 * 1000);
		return true;
	}

	/** The latest application of devID, or null. */
	private Application latest(String devID) {
		for (int i = applications.size() - 1; i >= 0; i--) {
			if (applications.get(i).devID.equals(devID)) {
				return applications.get(i);
			}
		}
		return null;
	}

	@Override
	String answer(String[] f) {
		if (!f[0].startsWith("Police") && !f[0].equals("New360GetRegisterPoliceService")) {
			return null;
		}
		CloudServer.Account account = f.length > 3 ? server.account(f[1]) : null;
		if (account == null || !account.password.equals(f[2])) {
			return "-500";
		}
		StringBuilder sb = new StringBuilder();
		int count = 0;
		switch (f[0]) {
		case "PoliceCommit":
			if (f.length < 7 || f[4].isEmpty() || f[5].isEmpty() || f[6].isEmpty()) {
				return "-1";
			}
			long now = System.currentTimeMillis();
			for (CloudServer.Device d : account.devices) {
				Application last = latest(d.id);
				if (last == null || !(last.state.equals("UNHANDLE") || last.state.equals("AGREE"))) {
					Application a = add(f[1], d.id, "UNHANDLE", now);
					a.contact = f[4];
					a.addr = f[5];
					a.tel = f[6];
					count++;
				}
			}
			System.out.println("CloudServer: police service application of " + f[1] + " (" + f[4] + ", " + f[5] + ", "
					+ f[6] + ") for " + count + " devices");
			return "0";
		case "PoliceCancel":
			for (Application a : applications) {
				if (a.user.equals(f[1]) && a.state.equals("UNHANDLE")) {
					a.state = "CACEL";
					count++;
				}
			}
			return count > 0 ? "0" : "-1";
		case "PoliceStateList":
			for (Application a : applications) {
				if (a.user.equals(f[1])) {
					sb.append(count++ > 0 ? "," : "").append("{\"id\":\"").append(a.id).append("\",\"cmaeraID\":\"")
							.append(a.devID).append("\",\"time\":\"").append(a.time).append("\",\"state\":\"")
							.append(a.state).append("\"}");
				}
			}
			return count == 0 ? "2" : "0\t[" + sb + "]";
		default:
			for (Application a : applications) {
				if (a.user.equals(f[1]) && a.state.equals("AGREE")) {
					sb.append('\t').append(a.devID).append(",110,").append(a.time).append(',')
							.append(a.user).append(',').append(a.id);
					count++;
				}
			}
			return count + sb.toString();
		}
	}

	@Override
	String command(String[] f) {
		if (!f[0].equals("police") || f.length < 3) {
			return null;
		}
		Application a = latest(f[1]);
		if (a == null) {
			return "no police service application of " + f[1];
		}
		a.state = f[2].toUpperCase();
		return "police service application of " + f[1] + ": " + a.state;
	}
}
