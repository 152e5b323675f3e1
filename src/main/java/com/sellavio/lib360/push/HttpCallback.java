package com.sellavio.lib360.push;

/**
 * HTTP 请求结果回调：CallBack 收到应答正文。
 */
public interface HttpCallback {
	void CallBack(String result);
}
