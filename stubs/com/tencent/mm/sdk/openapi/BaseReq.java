/*
 * Stand-in for the WeChat SDK's request base class (com.tencent.mm.sdk.openapi.BaseReq). The
 * WeChat SDK cannot be had here; no request is ever built or delivered by this stand-in.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}
