package com.CalneDor.interfaces;

import java.util.List;
import java.util.Map;

/**
 * Receives the device list fetched over HTTP: success, the server's result code, the number of
 * devices and one map of attributes per device (null when the request failed).
 */
public interface IGetURLDevlist {
	void GetURLDevlist(boolean result, int ret, int count, List<Map<String, String>> devList);
}
