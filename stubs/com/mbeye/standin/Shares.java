package com.mbeye.standin;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in cloud server (CloudServer): device sharing and the devices' operation log,
 * asked by the ClientSupportSvr stand-in. An owner gets an invitation code for a device with the
 * permission bits of the share; another account accepts the code once, and from then on the
 * device is in that account's list (getDevList) until the owner revokes the share.
 * Seed lines (times in days before the server starts):
 * share OWNER DEVID USER PERMISSION DAYS_AGO (a share USER accepted); invite CODE OWNER DEVID
 * PERMISSION (a code not yet accepted); oplog DEVID DAYS_AGO USER ACTION TYPE (an operation-log
 * entry; ACTION 1 arm, 2 disarm, 3 home arm; TYPE 1 phone, 2 remote, 7 keypad, 8 platform,
 * 9 timer, 10 lock).
 * Requests, after the account's user and password (-500: wrong user or password):
 * GetInviteCode devID permission -> 0 code | -1 (not a device the user owns);
 * CommitInviteCode code -> 0, then the devices shared with the user, newest first | -119 (no
 * such code, or used) | -114 (the device is in the user's list already);
 * QueryShareInfo -> 0, then the shares of the user's devices; UpdateSharePermission id permission
 * and DelShareInfo id -> 0 | -1 (no such share of the user's);
 * GetAlarmLog beginTime index did -> the count of entries from beginTime, then up to PAGE of
 * them from index, newest first | -1 (no such device in the user's list).
 * Each entry is one JSON object, entries tab-separated.
 */
class Shares extends Part {
	static final int PAGE = 5;

	static class Share {
		int id;
		String devID;
		String owner;
		String user;
		long time;
		int permission;
	}

	static class Invite {
		String owner;
		String devID;
		int permission;
	}

	static class LogEntry {
		String devID;
		long time;
		String user;
		String action;
		String type;
	}

	private final List<Share> shares = new ArrayList<>();
	private final Map<String, Invite> invites = new HashMap<>();
	private final List<LogEntry> log = new ArrayList<>();
	private final SecureRandom random = new SecureRandom();
	private int lastShareID = 0;

	Shares(CloudServer server) {
		super(server);
	}

	private static long daysAgo(String days) {
		return System.currentTimeMillis() / 1000 - Long.parseLong(days) * 24 * 3600;
	}

	@Override
	boolean seed(String line, String[] f) {
		switch (f[0]) {
		case "share":
			accept(f[1], f[2], f[3], Integer.parseInt(f[4])).time = daysAgo(f[5]);
			return true;
		case "invite":
			invite(f[1], f[2], f[3], Integer.parseInt(f[4]));
			return true;
		case "oplog":
			LogEntry e = new LogEntry();
			e.devID = f[1];
			e.time = daysAgo(f[2]);
			e.user = f[3];
			e.action = f[4];
			e.type = f[5];
			log.add(e);
			return true;
		default:
			return false;
		}
	}

	private void invite(String code, String owner, String devID, int permission) {
		Invite i = new Invite();
		i.owner = owner;
		i.devID = devID;
		i.permission = permission;
		invites.put(code, i);
	}

	/** USER takes the share: the owner's device joins USER's device list. */
	private Share accept(String owner, String devID, String user, int permission) {
		Share s = new Share();
		s.id = ++lastShareID;
		s.owner = owner;
		s.devID = devID;
		s.user = user;
		s.time = System.currentTimeMillis() / 1000;
		s.permission = permission;
		shares.add(s);
		server.account(user).devices.add(server.device(devID));
		return s;
	}

	private Share share(String owner, String id) {
		for (Share s : shares) {
			if (s.owner.equals(owner) && String.valueOf(s.id).equals(id)) {
				return s;
			}
		}
		return null;
	}

	private Share shareOf(String devID, String user) {
		for (Share s : shares) {
			if (s.devID.equals(devID) && s.user.equals(user)) {
				return s;
			}
		}
		return null;
	}

	/** True when USER has DEVID in the list as its owner, not through a share. */
	private boolean owns(String user, String devID) {
		return hasDevice(user, devID) && shareOf(devID, user) == null;
	}

	private boolean hasDevice(String user, String devID) {
		for (CloudServer.Device d : server.account(user).devices) {
			if (d.id.equals(devID)) {
				return true;
			}
		}
		return false;
	}

	@Override
	String answer(String[] f) {
		switch (f[0]) {
		case "GetInviteCode":
		case "CommitInviteCode":
		case "QueryShareInfo":
		case "UpdateSharePermission":
		case "DelShareInfo":
		case "GetAlarmLog":
			break;
		default:
			return null;
		}
		CloudServer.Account a = server.account(f[1]);
		if (a == null || f.length < 3 || !a.password.equals(f[2])) {
			return "-500";
		}
		String user = f[1];
		StringBuilder sb = new StringBuilder("0");
		switch (f[0]) {
		case "GetInviteCode": {
			if (!owns(user, f[3])) {
				return "-1";
			}
			String code;
			do {
				code = String.format("%08d", random.nextInt(100000000));
			} while (invites.containsKey(code));
			invite(code, user, f[3], Integer.parseInt(f[4]));
			return "0\t" + code;
		}
		case "CommitInviteCode": {
			Invite i = invites.get(f[3]);
			if (i == null) {
				return "-119";
			}
			if (hasDevice(user, i.devID)) {
				return "-114";
			}
			invites.remove(f[3]);
			accept(i.owner, i.devID, user, i.permission);
			for (int n = shares.size() - 1; n >= 0; n--) {
				Share s = shares.get(n);
				if (s.user.equals(user)) {
					sb.append("\t{\"devID\":").append(q(s.devID)).append(",\"devName\":")
							.append(q(server.device(s.devID).name)).append(",\"usr\":").append(q(s.owner)).append('}');
				}
			}
			return sb.toString();
		}
		case "QueryShareInfo":
			for (Share s : shares) {
				if (s.owner.equals(user)) {
					sb.append("\t{\"id\":").append(s.id).append(",\"devID\":").append(q(s.devID)).append(",\"uid\":")
							.append(q(s.user)).append(",\"user\":").append(q(s.user)).append(",\"time\":").append(s.time)
							.append(",\"permission\":").append(s.permission).append('}');
				}
			}
			return sb.toString();
		case "UpdateSharePermission": {
			Share s = share(user, f[3]);
			if (s == null) {
				return "-1";
			}
			s.permission = Integer.parseInt(f[4]);
			return "0";
		}
		case "DelShareInfo": {
			Share s = share(user, f[3]);
			if (s == null) {
				return "-1";
			}
			shares.remove(s);
			server.account(s.user).devices.remove(server.device(s.devID));
			return "0";
		}
		default:
			return alarmLog(user, f[3], Integer.parseInt(f[4]), f[5]);
		}
	}

	/** The operation log of the user's device whose number is did, from beginTime on, one page from index. */
	private String alarmLog(String user, String beginTime, int index, String did) {
		String devID = null;
		for (CloudServer.Device d : server.account(user).devices) {
			if (d.id.replaceAll("^.*?(\\d*)$", "$1").replaceFirst("^0+(?=.)", "").equals(did)) {
				devID = d.id;
			}
		}
		long begin;
		try {
			begin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(beginTime).getTime() / 1000;
		} catch (ParseException e) {
			return "-1";
		}
		if (devID == null) {
			return "-1";
		}
		List<LogEntry> found = new ArrayList<>();
		for (LogEntry e : log) {
			if (e.devID.equals(devID) && e.time >= begin) {
				found.add(e);
			}
		}
		found.sort((x, y) -> Long.compare(y.time, x.time));
		StringBuilder sb = new StringBuilder(String.valueOf(found.size()));
		for (LogEntry e : found.subList(Math.min(index, found.size()), Math.min(index + PAGE, found.size()))) {
			sb.append("\t{\"operate\":").append(q(e.user)).append(",\"ei\":").append(q(e.action)).append(",\"di\":")
					.append(q(e.type)).append(",\"time\":").append(e.time).append('}');
		}
		return sb.toString();
	}

	/** TEXT as a JSON string. */
	private static String q(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
