package com.mbeye.standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the cloud's account settings (a part of the stand-in server, CloudServer; the cloud
 * cannot be had here): binding a phone number to an account with a code sent by "SMS" (this
 * server's output), and related accounts.
 * Requests (after the server and port):
 * lib360GetVerifyCode TYPE TEL ZONE USER -> 0 (the code goes to TEL) | -700 (no such account);
 * lib360BindTelPhone user pwd phoneID zone code tel -> 0 (TEL becomes the account's SMS phone) |
 * -500 | -1 (not the code sent to TEL);
 * New360RelateUser user pwd phoneID related relatedPwd ... -> 0 | -500 | -1 (wrong related account
 * or password, or already related); New360UnRelateUser user pwd phoneID related ... -> 0 | -500 |
 * -1 (not related); New360GetRelatedUserList user pwd phoneID ... -> {"RelatedUserList": [{account,
 * niName, realName, tId}, ...]} | -500.
 */
class AccountSettings extends Part {
	private final SecureRandom random = new SecureRandom();
	/** The number each account's last code went to. */
	private final Map<String, String> codeTel = new HashMap<>();
	private final Map<String, List<String>> relations = new HashMap<>();

	AccountSettings(CloudServer server) {
		super(server);
	}

	@Override
	String answer(String[] f) {
		switch (f[0]) {
		case "lib360GetVerifyCode": {
			CloudServer.Account a = f.length > 4 ? server.account(f[4]) : null;
			if (a == null) {
				return "-700";
			}
			a.pendingCode = String.format("%06d", random.nextInt(1000000));
			codeTel.put(f[4], f[2]);
			System.out.println("CloudServer: SMS to " + f[2] + " for " + f[4] + ": code " + a.pendingCode);
			return "0";
		}
		case "lib360BindTelPhone":
		case "New360RelateUser":
		case "New360UnRelateUser":
		case "New360GetRelatedUserList":
			return signedIn(f);
		default:
			return null;
		}
	}

	/** The requests of a signed-in account: f[1] user, f[2] password, f[3] phone. */
	private String signedIn(String[] f) {
		CloudServer.Account a = f.length > 3 ? server.account(f[1]) : null;
		if (a == null || !a.password.equals(f[2])) {
			return "-500";
		}
		List<String> mine = relations.computeIfAbsent(f[1], k -> new ArrayList<String>());
		switch (f[0]) {
		case "lib360BindTelPhone":
			if (f.length < 7 || a.pendingCode == null || !a.pendingCode.equals(f[5]) || !f[6].equals(codeTel.get(f[1]))) {
				return "-1";
			}
			a.smsPhone = f[6];
			a.smsZone = f[4].equals("-1") ? "86" : f[4];
			a.pendingCode = null;
			return "0";
		case "New360RelateUser": {
			CloudServer.Account other = f.length > 5 ? server.account(f[4]) : null;
			if (other == null || other == a || !other.password.equals(f[5]) || mine.contains(f[4])) {
				return "-1";
			}
			mine.add(f[4]);
			return "0";
		}
		case "New360UnRelateUser":
			return f.length > 4 && mine.remove(f[4]) ? "0" : "-1";
		case "New360GetRelatedUserList": {
			StringBuilder sb = new StringBuilder("{\"RelatedUserList\": [");
			for (int i = 0; i < mine.size(); i++) {
				sb.append(i > 0 ? "," : "").append("{\"account\":\"").append(mine.get(i)).append("\",\"niName\":\"")
						.append(mine.get(i)).append("\",\"realName\":\"\",\"tId\":\"").append(i + 1).append("\"}");
			}
			return sb.append("]}").toString();
		}
		default:
			return "-1";
		}
	}
}
