/*
 * Stand-in for the WeChat SDK's message (com.tencent.mm.sdk.openapi.WXMediaMessage): what a
 * SendMessageToWX request carries.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public WXTextObject mediaObject;

	public WXMediaMessage(WXTextObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
