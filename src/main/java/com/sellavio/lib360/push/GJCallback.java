/*
 * Callback for binary replies from the alarm server, where only the first length bytes of data are
 * valid.
 */
package com.sellavio.lib360.push;

/**
 * 告警服务器（GJSocketClient）应答回调：data 为收到的数据，length 为有效长度。
 */
public interface GJCallback {
	void callBack(byte[] data, int length);
}
