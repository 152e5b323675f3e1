/*
 * Stand-in for the WeChat SDK's message request (com.tencent.mm.sdk.openapi.SendMessageToWX): the
 * request that hands WeChat a message to send, and WeChat's answer to it.
 */
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {
	private SendMessageToWX() {
	}

	public static class Req extends BaseReq {
		public WXMediaMessage message;
	}

	public static class Resp extends BaseResp {
	}
}
