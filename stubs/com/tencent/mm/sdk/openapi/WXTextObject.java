/*
 * Stand-in for the WeChat SDK's text content of a message (com.tencent.mm.sdk.openapi.WXTextObject).
 */
package com.tencent.mm.sdk.openapi;

public class WXTextObject {
	public String text;

	public WXTextObject(String text) {
		this.text = text;
	}
}
