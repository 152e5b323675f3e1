/*
 * Stand-in for the WeChat SDK's response base class (com.tencent.mm.sdk.openapi.BaseResp): the
 * result code and text that WeChat reports back.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
	public int errCode;
	public String errStr;
}
