package com.taldaza.controlManager;

/**
 * Receives the body of an HTTP GET made by HttpRequest.
 */
public interface HttpCallback {
	void CallBack(String result);
}
