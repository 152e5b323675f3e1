package com.CalneDor.interfaces;

/**
 * Result callback of a cloud request: whether it succeeded and the server's return code.
 */
public interface BaseComback {
	int Comback(boolean bResult, int errorCode);
}
