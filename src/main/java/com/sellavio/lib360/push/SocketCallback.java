/*
 * Callback for text replies from the alarm server.
 */
package com.sellavio.lib360.push;

/**
 * 告警服务器（GJSocketClient）文本应答回调。
 */
public interface SocketCallback {
	void callBack(String data);
}
