package com.syvorix.lib360net.Data;

/**
 * Default receive and send timeouts, in milliseconds, that callers pass to the LibNet360
 * requests.
 */
public class TestData {

	public static int recTimeout = 15000;
	public static int sendTimeout = 15000;
}
