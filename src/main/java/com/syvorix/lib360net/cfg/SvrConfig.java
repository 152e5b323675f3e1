package com.syvorix.lib360net.cfg;

/**
 * The dealer (server) name the app works with, set by IAXCloud.SetDealerName and sent along with
 * the phone-login verification request.
 */
public class SvrConfig {

	public static String dealerName = "";

	public static String getDealerName() {
		return dealerName;
	}
}
