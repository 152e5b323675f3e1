package com.mbeye.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the parameters and configuration of the devices behind the cloud (a part of the
 * stand-in server, CloudServer; no device can be had here). A device keeps its parameters as the
 * elements of its configuration XML: single elements (ALARM, AUDIO, OSD, IMAGE, WIFI, SYSTIME,
 * VERSION, MAIN_STREAM, SUB_STREAM, ...) with their attributes, and lists (PLAN, RECPLAN, ZONE,
 * CAM, CHANNEL). Its LOCATION is its name, kept by CloudServer; BASIC holds its ID and type; a
 * gateway's ZONEs are its accessories, kept by Gateways (a ZONE set on a gateway goes to its accessory).
 * Seed lines: param DEVID ELEMENTS, the device's elements in XML form; param default ELEMENTS,
 * what every device has where its own lines set nothing.
 * Requests (after the server and port):
 * SetParam DEVID XML -> 0 | -1 (no such device, or nothing to set): a container (PLANS, RECPLANS,
 * ZONES, ONVIF) replaces its list; a list element outside one replaces the entry whose first
 * attribute is the same, or is added; any other element gets the attributes given.
 * GetParam DEVID ELEMENT -> 0, then NAME=VALUE of each attribute of the element, tab-separated | -1;
 * GetDevConfig DEVID -> the configuration XML on one line | -1; RebootDevice DEVID -> 0 | -1;
 * GetDevDetailedInfo user pwd phoneID DEVID -> {"DevUserInfo": [{devID, location, ...}]} | -500 | -1;
 * SetDevDetailedInfo user pwd phoneID DEVID location atTime contact mobile tel email wechat remark
 * address -> 0 (the location becomes the device's name) | -500 | -1.
 */
class DeviceParams extends Part {
	private static final Pattern TAG = Pattern.compile("<(/?)([A-Za-z_][\\w.-]*)([^>]*?)(/?)>");
	private static final Pattern ATTR = Pattern.compile("([A-Za-z_][\\w.-]*)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'/>]+))");
	/**
	 * List containers and the entries each holds; VIDEO holds its CHANNEL entries among other
	 * elements, so a CHANNEL is always set by its first attribute (CH).
	 */
	private static final Map<String, String> LISTS = new HashMap<>();
	/** The parent of each element in the configuration XML (the others sit at its top). */
	private static final Map<String, String> PARENT = new HashMap<>();
	/** Elements that only hold others. */
	private static final List<String> FRAME = Arrays.asList("Message", "DSW_BODY", "PUC_ID", "PUC", "SYSTEM", "NET",
			"MEDIA", "VIDEO", "BASIC", "CONFIG");
	private static final String[] DETAIL = { "location", "atTime", "contact", "mobile", "tel", "email", "wechat", "remark",
			"address" };

	static {
		LISTS.put("PLANS", "PLAN");
		LISTS.put("RECPLANS", "RECPLAN");
		LISTS.put("ZONES", "ZONE");
		LISTS.put("ONVIF", "CAM");
		LISTS.put("VIDEO", "CHANNEL");
		for (String e : new String[] { "ALARM", "LOCATION", "SYSTIME", "PLANS", "RECPLANS", "ZONES" }) {
			PARENT.put(e, "SYSTEM");
		}
		PARENT.put("WIFI", "NET");
		for (String e : new String[] { "OSD", "IMAGE", "MAIN_STREAM", "SUB_STREAM" }) {
			PARENT.put(e, "VIDEO");
		}
	}

	/** A device's own elements: single ones by name, lists by the name of their entries. */
	private static class Params {
		final Map<String, Map<String, String>> single = new LinkedHashMap<>();
		final Map<String, List<Map<String, String>>> lists = new LinkedHashMap<>();
	}

	private final Map<String, Params> params = new HashMap<>();
	private final Map<String, Map<String, String>> details = new HashMap<>();

	DeviceParams(CloudServer server) {
		super(server);
	}

	@Override
	boolean seed(String line, String[] f) {
		if (!f[0].equals("param") || f.length < 3) {
			return false;
		}
		apply(own(f[1]), line.split("\\s+", 3)[2], null);
		return true;
	}

	@Override
	String answer(String[] f) {
		switch (f[0]) {
		case "SetParam":
			if (f.length < 3 || server.device(f[1]) == null) {
				return "-1";
			}
			int applied = apply(own(f[1]), f[2], server.device(f[1]));
			if (f[2].contains("<ZONES>")) {
				// a gateway's zone list is its accessories (Gateways)
				server.part(Gateways.class).setZones(f[1], list(f[1], "ZONE"));
			}
			return applied > 0 ? "0" : "-1";
		case "GetParam": {
			if (f.length < 3 || server.device(f[1]) == null) {
				return "-1";
			}
			StringBuilder sb = new StringBuilder("0");
			Map<String, String> e = single(f[1], f[2]);
			for (Map.Entry<String, String> a : e.entrySet()) {
				sb.append('\t').append(a.getKey()).append('=').append(a.getValue());
			}
			return sb.toString();
		}
		case "GetDevConfig":
			return f.length < 2 || server.device(f[1]) == null ? "-1" : config(server.device(f[1]));
		case "RebootDevice":
			if (f.length < 2 || server.device(f[1]) == null) {
				return "-1";
			}
			System.out.println("CloudServer: device " + f[1] + " restarts");
			return "0";
		case "GetDevDetailedInfo":
		case "SetDevDetailedInfo":
			return detail(f);
		default:
			return null;
		}
	}

	private Params own(String devID) {
		return params.computeIfAbsent(devID, k -> new Params());
	}

	/** The attributes of the device's single element: the default ones, then its own. */
	private Map<String, String> single(String devID, String element) {
		Map<String, String> e = new LinkedHashMap<>();
		for (String id : new String[] { "default", devID }) {
			Map<String, String> a = own(id).single.get(element);
			if (a != null) {
				e.putAll(a);
			}
		}
		return e;
	}

	/** The device's list of entries named item: its own when it has one, else the default one. */
	private List<Map<String, String>> list(String devID, String item) {
		List<Map<String, String>> l = own(devID).lists.get(item);
		if (l == null) {
			l = own("default").lists.get(item);
		}
		return l == null ? new ArrayList<Map<String, String>>() : l;
	}

	/** Applies the elements of xml to p (see the top); LOCATION renames dev. Returns how many were applied. */
	private int apply(Params p, String xml, CloudServer.Device dev) {
		int applied = 0;
		String container = null;
		String openItem = null;
		Matcher m = TAG.matcher(xml);
		while (m.find()) {
			String name = m.group(2);
			boolean closed = !m.group(4).isEmpty();
			if (!m.group(1).isEmpty()) {
				if (name.equals(openItem)) {
					openItem = null;
				} else if (name.equals(container)) {
					container = null;
				}
				continue;
			}
			Map<String, String> attrs = attributes(m.group(3));
			if (openItem != null) {
				continue;
			}
			if (LISTS.containsKey(name) && attrs.isEmpty()) {
				if (!name.equals("VIDEO")) {
					p.lists.put(LISTS.get(name), new ArrayList<Map<String, String>>());
					applied++;
				}
				container = closed ? null : name;
			} else if (name.equals("ZONE") && container == null && dev != null && server.part(Gateways.class).applyZone(dev.id, attrs)) {
				openItem = closed ? null : name;
				applied++;
			} else if (LISTS.containsValue(name)) {
				List<Map<String, String>> l = p.lists.computeIfAbsent(name, k -> new ArrayList<Map<String, String>>());
				if (container == null || container.equals("VIDEO")) {
					replace(l, attrs);
				} else {
					l.add(attrs);
				}
				openItem = closed ? null : name;
				applied++;
			} else if (name.equals("LOCATION") && dev != null && attrs.containsKey("VALUE")) {
				dev.name = attrs.get("VALUE");
				applied++;
			} else if (!FRAME.contains(name) && !attrs.isEmpty()) {
				p.single.computeIfAbsent(name, k -> new LinkedHashMap<String, String>()).putAll(attrs);
				applied++;
			}
		}
		return applied;
	}

	/** Replaces the entry of l whose first attribute is the same as that of e, or adds e. */
	private static void replace(List<Map<String, String>> l, Map<String, String> e) {
		if (!e.isEmpty()) {
			Map.Entry<String, String> key = e.entrySet().iterator().next();
			for (int i = 0; i < l.size(); i++) {
				if (key.getValue().equals(l.get(i).get(key.getKey()))) {
					l.get(i).putAll(e);
					return;
				}
			}
		}
		l.add(e);
	}

	private static Map<String, String> attributes(String text) {
		Map<String, String> a = new LinkedHashMap<>();
		Matcher m = ATTR.matcher(text);
		while (m.find()) {
			String v = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
			a.put(m.group(1), v.replace("&quot;", "\"").replace("&apos;", "'").replace("&lt;", "<").replace("&gt;", ">")
					.replace("&amp;", "&"));
		}
		return a;
	}

	/** The device's configuration XML, as the app reads it (GxsXmlPullParser). */
	private String config(CloudServer.Device d) {
		Map<String, StringBuilder> parts = new LinkedHashMap<>();
		parts.put("", new StringBuilder("<BASIC><PUAID>" + esc(d.id) + "</PUAID><PUATYPE>" + d.type + "</PUATYPE></BASIC>"));
		parts.put("SYSTEM", new StringBuilder());
		parts.put("NET", new StringBuilder());
		parts.put("VIDEO", new StringBuilder());
		element(parts, "LOCATION", single(d.id, "LOCATION"), "VALUE", d.name);
		List<String> singles = new ArrayList<>(own("default").single.keySet());
		for (String name : own(d.id).single.keySet()) {
			if (!singles.contains(name)) {
				singles.add(name);
			}
		}
		for (String name : singles) {
			element(parts, name, single(d.id, name), null, null);
		}
		// a gateway's zones are its accessories (Gateways)
		List<Map<String, String>> accessories = server.part(Gateways.class).zoneList(d.id);
		for (Map.Entry<String, String> c : LISTS.entrySet()) {
			String item = c.getValue();
			List<Map<String, String>> l = item.equals("ZONE") && accessories != null ? accessories : list(d.id, item);
			// a container of its own (not VIDEO) is sent even empty once the device has the list
			boolean frame = !c.getKey().equals("VIDEO");
			boolean kept = own(d.id).lists.containsKey(item) || own("default").lists.containsKey(item) || l == accessories;
			if (l.isEmpty() && !(frame && kept)) {
				continue;
			}
			StringBuilder sb = parts.get(frame ? parent(c.getKey()) : "VIDEO");
			sb.append(frame ? "<" + c.getKey() + ">" : "");
			for (Map<String, String> e : l) {
				sb.append(tag(item, e));
			}
			sb.append(frame ? "</" + c.getKey() + ">" : "");
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><CONFIG>");
		for (Map.Entry<String, StringBuilder> p : parts.entrySet()) {
			if (p.getKey().isEmpty()) {
				xml.append(p.getValue());
			} else if (p.getValue().length() > 0) {
				xml.append('<').append(p.getKey()).append('>').append(p.getValue()).append("</").append(p.getKey()).append('>');
			}
		}
		return xml.append("</CONFIG>").toString();
	}

	private static void element(Map<String, StringBuilder> parts, String name, Map<String, String> attrs, String key, String value) {
		if (key != null) {
			attrs.put(key, value);
		}
		if (!attrs.isEmpty() && (key != null || !name.equals("LOCATION"))) {
			parts.get(parent(name)).append(tag(name, attrs));
		}
	}

	/** The element that holds element name in the configuration XML ("" for its top). */
	private static String parent(String name) {
		return PARENT.containsKey(name) ? PARENT.get(name) : "";
	}

	private static String tag(String name, Map<String, String> attrs) {
		StringBuilder sb = new StringBuilder("<").append(name);
		for (Map.Entry<String, String> a : attrs.entrySet()) {
			sb.append(' ').append(a.getKey()).append("=\"").append(esc(a.getValue())).append('"');
		}
		return sb.append(" />").toString();
	}

	private static String esc(String v) {
		return v.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** GetDevDetailedInfo / SetDevDetailedInfo for the owner of the device. */
	private String detail(String[] f) {
		CloudServer.Account a = f.length > 4 ? server.account(f[1]) : null;
		if (a == null || !a.password.equals(f[2])) {
			return "-500";
		}
		CloudServer.Device d = server.device(f[4]);
		if (d == null || !a.devices.contains(d)) {
			return "-1";
		}
		Map<String, String> info = details.computeIfAbsent(d.id, k -> new LinkedHashMap<String, String>());
		if (f[0].equals("SetDevDetailedInfo")) {
			for (int i = 0; i < DETAIL.length && 5 + i < f.length; i++) {
				info.put(DETAIL[i], f[5 + i]);
			}
			if (!info.get("location").isEmpty()) {
				d.name = info.get("location");
			}
			return "0";
		}
		info.put("location", d.name);
		StringBuilder json = new StringBuilder("{\"DevUserInfo\": [{\"devID\":\"").append(json(d.id)).append('"');
		for (String k : DETAIL) {
			json.append(",\"").append(k).append("\":\"").append(json(info.containsKey(k) ? info.get(k) : "")).append('"');
		}
		return json.append("}]}").toString();
	}

	private static String json(String v) {
		return v.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
