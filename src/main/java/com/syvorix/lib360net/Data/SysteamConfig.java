package com.syvorix.lib360net.Data;

/**
 * Run state of the SDK system: whether the exit sequence has started, so that it runs once.
 */
public class SysteamConfig {

	private static boolean systeamIsExits = false;
	private static final String synSysteam = "SysteamConfigSyn";

	public static boolean isSysteamIsExits() {
		synchronized (synSysteam) {
			return systeamIsExits;
		}
	}

	/**
	 * Marks the system as exiting.
	 */
	public static void setSysteamIsExits() {
		synchronized (synSysteam) {
			systeamIsExits = true;
		}
	}

	/**
	 * Marks the system as running again (SystemAgancy.initSysteam).
	 */
	public static void setSysteamRun() {
		synchronized (synSysteam) {
			systeamIsExits = false;
		}
	}
}
