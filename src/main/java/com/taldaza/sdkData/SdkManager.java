package com.taldaza.sdkData;

/**
 * Constants shared by the SDK layer.
 */
public class SdkManager {
	/**
	 * Prefix of every SDK log tag.
	 */
	public static final String sdkTag = "sdk";
}
