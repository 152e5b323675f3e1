package com.syvorix.lib360net.cfg;

/**
 * Debug switches of the SDK. All are off in a normal run.
 */
public class DebugJava {

	/**
	 * When true, DeviceSysteam.SetCameraTimeZone sends nothing and reports success after 2 s.
	 */
	public static boolean DTimeZones = false;
}
