package com.mbeye.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in cloud server (CloudServer): the electric monitors (devices of type 23, the
 * electric safety device; no monitor can be had here), asked by the stand-in of their native
 * library (stubs/com/mbeye/shadows/ShadowElectricDevice.java). A monitor measures three phase
 * currents and temperatures, the ambient temperature and the leakage current, in tenths (A, degrees
 * Celsius, mA); the readings change from request to request. Each reading i (phase A, B, C
 * temperature, ambient temperature, phase A, B, C current, leakage current) has a pre-alarm and an
 * alarm threshold (0: none); a reading at or past its alarm threshold sets bit i of the reading's
 * electricSignal, one at or past only its pre-alarm threshold bit 16 + i, and a reading with any
 * bit set is kept as an alarm record.
 * Seed lines: electric DEVID [camera=CAMERA_ID] [THRESHOLD=VALUE ...] (THRESHOLD: preAlarmTempA ...
 * alarmCurrentLeft, the names of the thresholds in the replies); camera binds the monitor to that
 * camera, which then holds the monitor among its zones (DeviceParams).
 * Requests (user: the account signed in; -1 when devID is not a monitor of the user's):
 * ElectricInit user pwd phoneID -> 0 | -500; ElectricDeviceState user devID -> 0 {readings} ;
 * ElectricAlarmList user devID start end -> count [records from start to end] ;
 * ElectricSendMessage user devID message -> 0 {thresholds} (a message holding "THRESHOLD": VALUE
 * pairs sets those thresholds first) ; ElectricSetName user devID name -> 0 ;
 * ElectricBindCamera user devID cameraID -> 0 (an empty devID asks for nothing: 0).
 * Code and reply are tab-separated; the replies are the JSON the library hands to its callbacks.
 */
class ElectricMonitors extends Part {
	static final int TYPE = 23;
	private static final String[] READINGS = { "aPhaseTemperature", "bPhaseTemperature", "cPhaseTemperature",
			"temperature", "aPhaseCurrent", "bPhaseCurrent", "cPhaseCurrent", "leftCurrent" };
	private static final String[] LIMITS = { "TempA", "TempB", "TempC", "Temp", "CurrentA", "CurrentB", "CurrentC",
			"CurrentLeft" };
	private static final int[] BASE = { 350, 345, 355, 260, 120, 115, 125, 60 };
	private static final Pattern PAIR = Pattern.compile("\"(\\w+)\"\\s*:\\s*(-?\\d+)");

	static class Monitor {
		final int[] preAlarm = new int[8];
		final int[] alarm = new int[8];
		int reads;
		String camera = "";
		final List<String> records = new ArrayList<>();
		final List<String> recordTimes = new ArrayList<>();
	}

	private final Map<String, Monitor> monitors = new HashMap<>();

	ElectricMonitors(CloudServer server) {
		super(server);
	}

	@Override
	boolean seed(String line, String[] f) {
		if (!f[0].equals("electric") || f.length < 2) {
			return false;
		}
		Monitor m = monitor(f[1]);
		for (int i = 2; i < f.length; i++) {
			String[] kv = f[i].split("=", 2);
			if (kv[0].equals("camera")) {
				bind(f[1], kv[1]);
			} else {
				setThreshold(m, kv[0], Integer.parseInt(kv[1]));
			}
		}
		return true;
	}

	private Monitor monitor(String devID) {
		return monitors.computeIfAbsent(devID, k -> new Monitor());
	}

	/** The monitor devID of the account user, or null. */
	private Monitor own(String user, String devID) {
		CloudServer.Account a = server.account(user);
		CloudServer.Device d = server.device(devID);
		return a == null || d == null || d.type != TYPE || !a.devices.contains(d) ? null : monitor(devID);
	}

	private static boolean setThreshold(Monitor m, String name, int value) {
		for (int i = 0; i < LIMITS.length; i++) {
			if (name.equals("preAlarm" + LIMITS[i])) {
				m.preAlarm[i] = value;
				return true;
			} else if (name.equals("alarm" + LIMITS[i])) {
				m.alarm[i] = value;
				return true;
			}
		}
		return false;
	}

	/** The camera holds the monitor among its zones (what the app reads the binding from). */
	private void bind(String devID, String camera) {
		monitor(devID).camera = camera;
		CloudServer.Device d = server.device(devID);
		server.part(DeviceParams.class).answer(new String[] { "SetParam", camera, "<ZONE ZID=\"" + devID + "\" NAME=\""
				+ (d == null ? devID : d.name) + "\" ZONETYPE=\"24H\" ZONEACTION=\"0\" DELAYTIME=\"0\" CANDELETE=\"1\" />" });
	}

	@Override
	String answer(String[] f) {
		if (!f[0].startsWith("Electric")) {
			return null;
		}
		if (f[0].equals("ElectricInit")) {
			CloudServer.Account a = f.length > 2 ? server.account(f[1]) : null;
			return a != null && a.password.equals(f[2]) ? "0" : "-500";
		}
		if (f[0].equals("ElectricBindCamera") && f.length > 2 && f[2].isEmpty()) {
			return "0";
		}
		Monitor m = f.length > 2 ? own(f[1], f[2]) : null;
		if (m == null) {
			return "-1";
		}
		switch (f[0]) {
		case "ElectricDeviceState":
			return "0\t" + read(f[2], m);
		case "ElectricAlarmList": {
			List<String> found = new ArrayList<>();
			for (int i = 0; i < m.records.size(); i++) {
				String t = m.recordTimes.get(i);
				if (f.length > 4 && t.compareTo(f[3]) >= 0 && t.compareTo(f[4]) <= 0) {
					found.add(m.records.get(i));
				}
			}
			return found.size() + "\t[" + String.join(",", found) + "]";
		}
		case "ElectricSendMessage": {
			Matcher p = PAIR.matcher(f.length > 3 ? f[3] : "");
			while (p.find()) {
				setThreshold(m, p.group(1), Integer.parseInt(p.group(2)));
			}
			System.out.println("CloudServer: electric monitor " + f[2] + " got message " + (f.length > 3 ? f[3] : ""));
			StringBuilder sb = new StringBuilder("0\t{\"smartID\":\"").append(f[2]).append('"');
			for (int i = 0; i < LIMITS.length; i++) {
				sb.append(",\"preAlarm").append(LIMITS[i]).append("\":").append(m.preAlarm[i]);
				sb.append(",\"alarm").append(LIMITS[i]).append("\":").append(m.alarm[i]);
			}
			return sb.append('}').toString();
		}
		case "ElectricSetName":
			if (f.length < 4 || f[3].isEmpty()) {
				return "-1";
			}
			server.device(f[2]).name = f[3];
			return "0";
		case "ElectricBindCamera":
			if (f.length < 4 || server.device(f[3]) == null) {
				return "-1";
			}
			bind(f[2], f[3]);
			return "0";
		default:
			return "-1";
		}
	}

	/** A new reading of monitor devID (JSON); one past a threshold is kept as an alarm record. */
	private String read(String devID, Monitor m) {
		m.reads++;
		int[] r = new int[READINGS.length];
		int signal = 0;
		for (int i = 0; i < r.length; i++) {
			r[i] = BASE[i] + (m.reads * (i + 3) + i) % 11 - 5;
			if (m.alarm[i] > 0 && r[i] >= m.alarm[i]) {
				signal |= 1 << i;
			} else if (m.preAlarm[i] > 0 && r[i] >= m.preAlarm[i]) {
				signal |= 1 << (16 + i);
			}
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		StringBuilder values = new StringBuilder();
		for (int i = 0; i < r.length; i++) {
			values.append(",\"").append(READINGS[i]).append("\":").append(r[i]);
		}
		if (signal != 0 && !m.recordTimes.contains(time)) {
			CloudServer.Device d = server.device(devID);
			m.recordTimes.add(time);
			m.records.add("{\"devID\":\"" + devID + "\",\"devName\":\"" + d.name.replace("\\", "\\\\").replace("\"", "\\\"")
					+ "\",\"time\":\"" + time + "\",\"alarmType\":" + signal + values + "}");
			System.out.println("CloudServer: electric monitor " + devID + " alarm " + signal + " at " + time);
		}
		return "{\"smartID\":\"" + devID + "\"" + values + ",\"electricSignal\":" + signal + ",\"recTime\":\"" + time
				+ "\",\"dataState\":\"1\"}";
	}
}
