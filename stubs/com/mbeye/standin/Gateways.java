package com.mbeye.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server's smart gateways (a part of CloudServer; no device can be had here): the
 * accessories (zones) of each gateway, with their names, delay, zone action and the video channel
 * each is bound to, their state (four sample words, st0..st3), and what some kinds keep: a lock's
 * password, its opening records and the names of its cards; a sensor's readings. The first two
 * characters of a zone ID are its kind (15 socket, 19/21 light switch, 22 curtain, 26 lifter, 24
 * password door, 17/27/28 smart lock, 16/A0/A1 sensors with readings).
 * Seed lines: "accessory DEVID ZONEID NAME...", "lockpass DEVID ZONEID PASSWORD", "reading DEVID ZONEID
 * DAYS_AGO VALUE..." (readings spread over that day, today's up to now), "lockrecord DEVID ZONEID CARD
 * DAYS_AGO HH:MM ACTION", "lockcard DEVID ZONEID CARD NAME...".
 * Requests (-1 for a wrong password or a device not the user's, or one offline):
 * UpdateSmartDevice / UpdateSmartDeviceEx user password devID zoneID name delay push flag keepAlive
 * bindV [liveTime ch enableLink keyType] (adds the zone, or renames it: 0); Delete user password devID
 * zoneID (0, or -1 for no such zone);
 * GetDeviceSmartDeviceInfo devID user -> 0 {"AllSmartInfo" : [{devid, id, st0..st3}] } (the IR
 * accessories of IrGateway among them);
 * LibSetSmartDevice devID user zoneID &lt;CODE&gt;CONTROL&lt;/CODE&gt; -> 0 {smartID, sample0..3, exdata}: the
 * control changes the state (a lock takes its password; a wrong one sets the lock's "wrong" bits);
 * LibGetSmartDeviceData devID user zoneID st0 st1 st2 st3 -> 0 {state} after clearing the bits given;
 * GetSmartDeviceSample devID user password since -> 0 {"SmartHomeSample" : [{devID, smartID, lastID,
 * sample0..3, sampleTime}] } (readings after since, in seconds);
 * GetLockRecord devID user password -> 0 {"SmartHomeLockRecord" : [{devID, smartID (decimal), idCard,
 * time, action}] }; GetCardPS devID user password lock (decimal) -> 0 {"cardPSInfo" : [{smartID, id, ps}] };
 * UpdateCardPS devID user password lock card name -> 0 (the card is named).
 * Only gateways (GW-100, AX-904, 104 hubs) take accessories; a gateway's zones in its configuration
 * XML (DeviceParams) are these accessories, and a zone setting of it (applyZone) changes them.
 */
public class Gateways extends Part {
	private static final Pattern CONTROL = Pattern.compile("<(\\w+)>(.*)</\\1>");
	private static final Pattern ATTR = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	static class Accessory {
		String name;
		int bindV;
		int delay;
		int action;
		final long[] st = new long[4];
		String password = "";
		/** Readings: time (ms) and value. */
		final List<long[]> readings = new ArrayList<>();
		/** Lock records: card, time, action. */
		final List<String[]> records = new ArrayList<>();
		final Map<String, String> cards = new LinkedHashMap<>();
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

	/** A new accessory of zone zoneID, with the zone action of its kind. */
	private static Accessory accessory(String zoneID, String name) {
		Accessory a = new Accessory();
		a.name = name;
		String kind = zoneID.length() < 2 ? "" : zoneID.substring(0, 2);
		a.action = kind.equals("17") || kind.equals("27") || kind.equals("28") ? 0x2406 : 0xa406;
		// a curtain starts closed
		a.st[0] = kind.equals("22") || kind.equals("26") ? 1L << 26 : 0;
		return a;
	}

	@Override
	synchronized boolean seed(String line, String[] f) {
		if (f[0].equals("accessory") && f.length >= 4) {
			zones(f[1]).put(f[2], accessory(f[2], line.split("\\s+", 4)[3]));
			return true;
		}
		Map<String, Accessory> zones = f.length >= 4 && f[0].matches("lockpass|lockcard|lockrecord|reading") ? gateways.get(f[1]) : null;
		Accessory a = zones == null ? null : zones.get(f[2]);
		if (a == null) {
			return false;
		}
		switch (f[0]) {
		case "lockpass":
			a.password = f[3];
			return true;
		case "lockcard":
			a.cards.put(f[3], line.split("\\s+", 5)[4]);
			return true;
		case "lockrecord": {
			Calendar c = day(Integer.parseInt(f[4]));
			String[] hm = f[5].split(":");
			c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
			c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
			a.records.add(new String[] { f[3], new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime()), f[6] });
			return true;
		}
		case "reading": {
			long start = day(Integer.parseInt(f[3])).getTimeInMillis();
			long span = f[3].equals("0") ? System.currentTimeMillis() - start : 24L * 3600 * 1000;
			int n = f.length - 4;
			for (int i = 0; i < n; i++) {
				a.readings.add(new long[] { start + span * (i + 1) / (n + 1), Long.parseLong(f[4 + i]) });
			}
			// the latest reading is the sensor's state
			long[] latest = a.readings.get(0);
			for (long[] r : a.readings) {
				latest = r[0] > latest[0] ? r : latest;
			}
			a.st[0] = latest[1];
			return true;
		}
		default:
			return false;
		}
	}

	/** The start of the day daysAgo days before today. */
	private static Calendar day(int daysAgo) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_MONTH, -daysAgo);
		return c;
	}

	private boolean owner(String user, String password, String devID) {
		CloudServer.Account a = server.account(user);
		return a != null && a.password.equals(password) && gateway(user, devID);
	}

	/** Device devID is a gateway: a GW-100 (0x80), an AX-904 (0x90) or a 104 hub (0x1041-0x1046). */
	private boolean isGateway(String devID) {
		CloudServer.Device d = server.device(devID);
		return d != null && (d.type == 0x80 || d.type == 0x90 || (d.type >= 0x1041 && d.type <= 0x1046));
	}

	/** Gateway devID is the user's and on the internet. */
	private boolean gateway(String user, String devID) {
		CloudServer.Account a = server.account(user);
		CloudServer.Device d = server.device(devID);
		return a != null && d != null && a.devices.contains(d) && d.online != 0 && isGateway(devID);
	}

	@Override
	String answer(String[] f) {
		switch (f[0]) {
		case "UpdateSmartDevice":
		case "UpdateSmartDeviceEx": {
			// user password devID zoneID name delay push flag keepAlive bindV [liveTime ch enableLink keyType]
			if (f.length < 11 || !owner(f[1], f[2], f[3]) || f[4].isEmpty()) {
				return "-1";
			}
			synchronized (this) {
				Accessory a = zones(f[3]).get(f[4]);
				if (a == null) {
					a = accessory(f[4], f[5]);
					zones(f[3]).put(f[4], a);
				}
				a.name = f[5];
				a.delay = Integer.parseInt(f[6]);
				a.bindV = Integer.parseInt(f[10]);
				if (f.length >= 15) {
					// linkage in bit 6; key type 1, 0, 2, 3 in bits 3-4 as 0, 1, 2, 3
					int keyType = Integer.parseInt(f[14]);
					int keys = keyType == 1 ? 0 : keyType == 0 ? 1 : keyType;
					a.action = (a.action & ~0x58) | (Boolean.parseBoolean(f[13]) ? 0x40 : 0) | (keys << 3);
				}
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
				if (zones(f[3]).remove(f[4]) == null) {
					return "-1";
				}
			}
			System.out.println("CloudServer: gateway " + f[3] + " accessory " + f[4] + " deleted");
			return "0";
		default:
			return smartHome(f);
		}
	}

	/** The requests of the smart-home library (DalneTia) on a gateway known here; null for others. */
	private synchronized String smartHome(String[] f) {
		Map<String, Accessory> zones = f.length > 2 ? gateways.get(f[1]) : null;
		if (zones == null) {
			return null;
		}
		Accessory a = f.length > 3 ? zones.get(f[3]) : null;
		switch (f[0]) {
		case "GetDeviceSmartDeviceInfo": {
			if (!gateway(f[2], f[1])) {
				return "-1";
			}
			StringBuilder list = new StringBuilder();
			for (Map.Entry<String, Accessory> e : zones.entrySet()) {
				list.append(list.length() == 0 ? "" : ",").append(state(f[1], e.getKey(), e.getValue().st, "devid", "id", "st"));
			}
			for (String ir : server.part(IrGateway.class).irZones(f[1])) {
				list.append(list.length() == 0 ? "" : ",").append(state(f[1], ir, new long[4], "devid", "id", "st"));
			}
			return "0\t{\"AllSmartInfo\" : [" + list + "] }";
		}
		case "LibSetSmartDevice": {
			if (a == null || f.length != 5) {
				return null;
			}
			Matcher m = CONTROL.matcher(f[4]);
			if (!gateway(f[2], f[1]) || !m.matches() || !control(f[1], f[3], a, m.group(1), m.group(2))) {
				return "-1";
			}
			return "0\t" + state(null, f[3], a.st, null, "smartID", "sample").replace("}", ",\"exdata\":\"\"}");
		}
		case "LibGetSmartDeviceData":
			if (a == null || f.length != 8) {
				return null;
			}
			if (!gateway(f[2], f[1])) {
				return "-1";
			}
			for (int i = 0; i < 4; i++) {
				a.st[i] &= ~Long.parseLong(f[4 + i]);
			}
			return "0\t" + state(null, f[3], a.st, null, "smartID", "sample").replace("}", ",\"exdata\":\"\"}");
		case "GetSmartDeviceSample":
		case "GetLockRecord":
		case "GetCardPS":
		case "UpdateCardPS":
			return f.length >= 4 && owner(f[2], f[3], f[1]) ? kept(f, zones) : "-1";
		default:
			return null;
		}
	}

	/** The readings, records and card names of the gateway's accessories (the requests after the password). */
	private String kept(String[] f, Map<String, Accessory> zones) {
		StringBuilder list = new StringBuilder();
		int n = 0;
		for (Map.Entry<String, Accessory> e : zones.entrySet()) {
			Accessory a = e.getValue();
			String lock = String.valueOf(Long.parseLong(e.getKey(), 16));
			if (f[0].equals("GetSmartDeviceSample")) {
				for (long[] r : a.readings) {
					n++;
					if (r[0] / 1000 > Long.parseLong(f.length > 4 ? f[4] : "0")) {
						list.append(list.length() == 0 ? "" : ",").append("{\"devID\":\"").append(f[1]).append("\",\"smartID\":\"")
								.append(e.getKey()).append("\",\"lastID\":\"").append(n).append("\",\"sample0\":\"").append(r[1])
								.append("\",\"sample1\":\"0\",\"sample2\":\"0\",\"sample3\":\"0\",\"sampleTime\":\"").append(r[0] / 1000).append("\"}");
					}
				}
			} else if (f[0].equals("GetLockRecord")) {
				for (String[] r : a.records) {
					list.append(list.length() == 0 ? "" : ",").append("{\"devID\":\"").append(f[1]).append("\",\"smartID\":\"").append(lock)
							.append("\",\"idCard\":\"").append(r[0]).append("\",\"time\":\"").append(r[1]).append("\",\"action\":\"").append(r[2]).append("\"}");
				}
			} else if (lock.equals(f[4]) && f[0].equals("UpdateCardPS") && f.length == 7) {
				a.cards.put(f[5], f[6]);
				System.out.println("CloudServer: lock " + e.getKey() + " card " + f[5] + " named " + f[6]);
				return "0";
			} else if (lock.equals(f[4])) {
				for (Map.Entry<String, String> c : a.cards.entrySet()) {
					list.append(list.length() == 0 ? "" : ",").append("{\"smartID\":\"").append(lock).append("\",\"id\":\"").append(c.getKey())
							.append("\",\"ps\":\"").append(c.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}");
				}
			}
		}
		String key = f[0].equals("GetSmartDeviceSample") ? "SmartHomeSample" : f[0].equals("GetLockRecord") ? "SmartHomeLockRecord" : "cardPSInfo";
		return f[0].equals("UpdateCardPS") ? "-1" : "0\t{\"" + key + "\" : [" + list + "] }";
	}

	/** One accessory's state as JSON: {devid?, id, st0..st3} or {smartID, sample0..sample3}. */
	private static String state(String devID, String zoneID, long[] st, String devKey, String idKey, String stKey) {
		StringBuilder sb = new StringBuilder("{");
		if (devKey != null) {
			sb.append('"').append(devKey).append("\":\"").append(devID).append("\",");
		}
		sb.append('"').append(idKey).append("\":\"").append(zoneID).append('"');
		for (int i = 0; i < 4; i++) {
			sb.append(",\"").append(stKey).append(i).append("\":").append(st[i]);
		}
		return sb.append('}').toString();
	}

	/**
	 * Applies control code (the element that holds it, as the app's retcode names it) to accessory
	 * a; false when the accessory does not take it. The state bits are the app's
	 * (ShowSmartStateUtil): 28 on / open / lock result, 27 and 26 a curtain's open and closed (27
	 * also a wrong password), switch channels CH 1, 2, 4 in bits 26, 27, 28, 22 a lock's key
	 * confirmed, 26 and 25 a lock's close result and its wrong password.
	 */
	private boolean control(String devID, String zoneID, Accessory a, String code, String body) {
		Map<String, String> attrs = new LinkedHashMap<>();
		Matcher m = ATTR.matcher(body);
		while (m.find()) {
			attrs.put(m.group(1), m.group(2));
		}
		String val = attrs.containsKey("VAL") ? attrs.get("VAL") : "";
		boolean rightKey = a.password.equals(attrs.containsKey("KEY") ? attrs.get("KEY") : val);
		switch (code) {
		case "KG_OPT":
			bits(a, val.equals("OPEN"), 28);
			break;
		case "WD_01A_OPT":
		case "WD_02A_OPT":
			bits(a, val.equals("OPEN") || val.equals("UP"), 27);
			bits(a, val.equals("CLOSE") || val.equals("DOWN"), 26);
			break;
		case "K_X0X_OPT":
		case "K_20X_OPT":
			bits(a, val.equals("ON"), 26 + Integer.numberOfTrailingZeros(Integer.parseInt(attrs.get("CH"))));
			break;
		case "LK_01A_OPT":
			if (!rightKey) {
				return false;
			}
			bits(a, val.equals("OPEN"), 28);
			break;
		case "KEY_OPEN":
			bits(a, true, 28);
			bits(a, !rightKey, 27, 22);
			break;
		case "KEY_CLOSE":
			bits(a, true, 26);
			bits(a, !rightKey, 25);
			break;
		default:
			return false;
		}
		boolean keyed = code.startsWith("KEY") || code.startsWith("LK");
		System.out.println("CloudServer: gateway " + devID + " accessory " + zoneID + " " + code + " " + (code.startsWith("KEY") ? "" : val)
				+ (attrs.containsKey("CH") ? " CH " + attrs.get("CH") : "") + (keyed ? rightKey ? " (password right)" : " (wrong password)" : "")
				+ ": state " + a.st[0]);
		return true;
	}

	private static void bits(Accessory a, boolean on, int... bits) {
		for (int b : bits) {
			a.st[0] = on ? a.st[0] | (1L << b) : a.st[0] & ~(1L << b);
		}
	}

	/**
	 * The zones of gateway devID as the entries (ZID, NAME, ZONETYPE, ZONEACTION, DELAYTIME,
	 * CANDELETE, BINDV) of its configuration XML; null when devID is not a gateway here. The device
	 * is looked up before this part's lock is taken: a request holds the server's lock first.
	 */
	List<Map<String, String>> zoneList(String devID) {
		if (!isGateway(devID)) {
			return null;
		}
		List<Map<String, String>> list = new ArrayList<>();
		synchronized (this) {
			for (Map.Entry<String, Accessory> e : zones(devID).entrySet()) {
				Map<String, String> z = new LinkedHashMap<>();
				z.put("ZID", e.getKey());
				z.put("NAME", e.getValue().name);
				z.put("ZONETYPE", "Instant");
				z.put("ZONEACTION", String.valueOf(e.getValue().action));
				z.put("DELAYTIME", String.valueOf(e.getValue().delay));
				z.put("CANDELETE", "1");
				z.put("BINDV", String.valueOf(e.getValue().bindV));
				list.add(z);
			}
		}
		return list;
	}

	/**
	 * A zone list set on gateway devID (the ZONES of its configuration, as the cloud SDK sends them
	 * whole): its accessories become these zones, the ones it had keeping their state. False when
	 * devID is not a gateway here.
	 */
	boolean setZones(String devID, List<Map<String, String>> list) {
		if (!isGateway(devID)) {
			return false;
		}
		synchronized (this) {
			Map<String, Accessory> now = new LinkedHashMap<>();
			for (Map<String, String> z : list) {
				String id = z.get("ZID");
				if (id == null || id.isEmpty()) {
					continue;
				}
				now.put(id, set(zones(devID).containsKey(id) ? zones(devID).get(id) : accessory(id, id), z));
			}
			zones(devID).clear();
			zones(devID).putAll(now);
		}
		System.out.println("CloudServer: gateway " + devID + " zones set: " + accessories(devID));
		return true;
	}

	/**
	 * A zone setting of gateway devID (one ZONE entry of its configuration XML: ZID, and any of
	 * NAME, ZONEACTION (its enable bit among them), DELAYTIME) applied to the accessory of that
	 * zone; false when devID is not a gateway here or has no such accessory.
	 */
	boolean applyZone(String devID, Map<String, String> zone) {
		if (!isGateway(devID)) {
			return false;
		}
		synchronized (this) {
			Accessory a = zones(devID).get(zone.get("ZID"));
			if (a == null) {
				return false;
			}
			set(a, zone);
		}
		System.out.println("CloudServer: gateway " + devID + " accessory " + zone.get("ZID") + " set " + zone);
		return true;
	}

	/** Accessory a takes the NAME, DELAY or DELAYTIME and ZONEACTION that zone z gives. */
	private static Accessory set(Accessory a, Map<String, String> z) {
		a.name = z.containsKey("NAME") ? z.get("NAME") : a.name;
		String delay = z.containsKey("DELAYTIME") ? z.get("DELAYTIME") : z.get("DELAY");
		a.delay = delay != null && delay.matches("\\d+") ? Integer.parseInt(delay) : a.delay;
		a.action = z.containsKey("ZONEACTION") && z.get("ZONEACTION").matches("\\d+") ? Integer.parseInt(z.get("ZONEACTION")) : a.action;
		return a;
	}

	/** The accessories of a gateway, "ZONEID NAME" each, in the order they came. */
	public synchronized List<String> accessories(String devID) {
		List<String> list = new ArrayList<>();
		for (Map.Entry<String, Accessory> e : (gateways.containsKey(devID) ? gateways.get(devID) : new LinkedHashMap<String, Accessory>()).entrySet()) {
			list.add(e.getKey() + " " + e.getValue().name);
		}
		return list;
	}

	/** Accessory zoneID of gateway devID as its entry in the configuration XML (ZID, NAME, ZONEACTION, ...), or null. */
	public Map<String, String> zone(String devID, String zoneID) {
		List<Map<String, String>> zones = zoneList(devID);
		for (int i = 0; zones != null && i < zones.size(); i++) {
			if (zones.get(i).get("ZID").equals(zoneID)) {
				return zones.get(i);
			}
		}
		return null;
	}

	/** Accessory zoneID's first state word (st0) on gateway devID, or -1 when it has none. */
	public synchronized long state(String devID, String zoneID) {
		Accessory a = gateways.containsKey(devID) ? gateways.get(devID).get(zoneID) : null;
		return a == null ? -1 : a.st[0];
	}

	/** The name of card card of lock zoneID on gateway devID, or null. */
	public synchronized String cardName(String devID, String zoneID, String card) {
		Accessory a = gateways.containsKey(devID) ? gateways.get(devID).get(zoneID) : null;
		return a == null ? null : a.cards.get(card);
	}
}
