package com.CalneDor.interfaces;

/**
 * Result callback of an SDK device request: whether it succeeded, the device and the error code.
 * Returns 0 when the UI handled the result.
 */
public interface ResultComback {
	int SDKComback(boolean result, String devID, int errorCode);
}
