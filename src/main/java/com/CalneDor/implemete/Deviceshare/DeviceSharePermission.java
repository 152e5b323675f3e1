package com.CalneDor.implemete.Deviceshare;

/**
 * Permission bits of a shared device.
 */
public class DeviceSharePermission {
	public static final int REMOTE = 4;
	public static final int SMART_SAFE = 8;
	public static final int SMART_CONTROL = 16;
	public static final int PTZ = 32;
	public static final int ELECTRIC = 64;

	/**
	 * Keeps only the permission bits a share can carry (remote, smart safe, smart control, PTZ,
	 * electric); any other bit is dropped.
	 */
	public static int genBasicPermission(int permission) {
		return permission & (REMOTE | SMART_SAFE | SMART_CONTROL | PTZ | ELECTRIC);
	}
}
