package com.mbeye.standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IR side of the stand-in server's smart gateways (a part of CloudServer; no gateway can be
 * had here): each gateway's IR-remote accessories (zones), the codes sent through them, a code
 * "learned" on request, and the table of IR remotes that the app keeps on the gateway.
 * Seed lines: "irremote DEVID ZONEID". Requests (answers "code" or "code TAB reply"):
 * GetDeviceSmartDeviceInfo devID user -> 0 {"AllSmartInfo" : [{devid, id, st0..st3}] } (the IR
 * accessories of the gateway); LibSetSmartDevice devID user zoneID value -> 0 (value, a hex code,
 * is sent and logged) | 0 {smartID, exdata: the learned code} (value LEARN); AddOrUpdateBackupData
 * devID user password time InfraredRemotesTable type data(Base64) -> 0. Each answers -1 for a user
 * who does not own the gateway, a wrong password or a gateway that is offline; a device or zone
 * with no IR accessory is not this part's.
 */
public class IrGateway extends Part {
	/** The table of IR remotes the app keeps on a gateway (com.sellavio.util.Constant.BACKUPDATANAME). */
	private static final String REMOTES_TABLE = "InfraredRemotesTable";

	private final Map<String, List<String>> zones = new LinkedHashMap<>();
	private final Map<String, List<String>> sent = new LinkedHashMap<>();
	private final Map<String, String> tables = new LinkedHashMap<>();
	private int learned;

	IrGateway(CloudServer server) {
		super(server);
	}

	@Override
	synchronized boolean seed(String line, String[] f) {
		if (!f[0].equals("irremote") || f.length != 3) {
			return false;
		}
		zones.computeIfAbsent(f[1], k -> new ArrayList<>()).add(f[2]);
		return true;
	}

	/** The codes sent through gateway devID's IR accessories, oldest first, as "zoneID code". */
	public synchronized List<String> sent(String devID) {
		return new ArrayList<>(sent.getOrDefault(devID, new ArrayList<>()));
	}

	/** Gateway devID's IR-remote accessories (zone IDs); the gateway's accessory list (Gateways) holds them. */
	synchronized List<String> irZones(String devID) {
		return new ArrayList<>(zones.getOrDefault(devID, new ArrayList<String>()));
	}

	/** The table of IR remotes the app stored on gateway devID, or null. */
	public synchronized String remotesTable(String devID) {
		return tables.get(devID);
	}

	/** The gateway devID of user, on the internet; null when it is not. */
	private CloudServer.Device gateway(String user, String devID) {
		CloudServer.Account a = server.account(user);
		CloudServer.Device d = server.device(devID);
		return a != null && a.devices.contains(d) && d.online != 0 ? d : null;
	}

	@Override
	synchronized String answer(String[] f) {
		List<String> irZones = f.length > 2 ? zones.get(f[1]) : null;
		if (irZones == null) {
			return null;
		}
		switch (f[0]) {
		case "GetDeviceSmartDeviceInfo": {
			if (gateway(f[2], f[1]) == null) {
				return "-1";
			}
			StringBuilder list = new StringBuilder();
			for (String zone : irZones) {
				list.append(list.length() == 0 ? "" : ",").append("{\"devid\":\"").append(f[1]).append("\",\"id\":\"")
						.append(zone).append("\",\"st0\":0,\"st1\":0,\"st2\":0,\"st3\":0}");
			}
			return "0\t{\"AllSmartInfo\" : [" + list + "] }";
		}
		case "LibSetSmartDevice":
			if (f.length != 5 || !irZones.contains(f[3])) {
				return null;
			}
			if (gateway(f[2], f[1]) == null) {
				return "-1";
			}
			if (f[4].equals("LEARN")) {
				learned++;
				String code = String.format("03%08X%04X", f[3].hashCode(), learned);
				System.out.println("IrGateway: " + f[1] + " zone " + f[3] + " learned " + code);
				return "0\t{\"smartID\":\"" + f[3] + "\",\"exdata\":\"" + code + "\"}";
			}
			if (!f[4].matches("([0-9A-Fa-f]{2})+")) {
				return "-1";
			}
			sent.computeIfAbsent(f[1], k -> new ArrayList<>()).add(f[3] + " " + f[4].toUpperCase());
			System.out.println("IrGateway: " + f[1] + " zone " + f[3] + " sent " + f[4].toUpperCase());
			return "0";
		case "AddOrUpdateBackupData": {
			if (f.length != 8 || !f[5].equals(REMOTES_TABLE)) {
				return null;
			}
			CloudServer.Device d = gateway(f[2], f[1]);
			if (d == null || !server.account(f[2]).password.equals(f[3])) {
				return "-1";
			}
			tables.put(f[1], new String(Base64.getDecoder().decode(f[7]), StandardCharsets.UTF_8));
			System.out.println("IrGateway: " + f[1] + " keeps the IR remote table of " + f[2]);
			return "0";
		}
		default:
			return null;
		}
	}
}
