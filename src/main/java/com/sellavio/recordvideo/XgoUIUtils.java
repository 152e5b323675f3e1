/*
 * Converts sizes with the system display metrics, so callers need no Context.
 */
package com.sellavio.recordvideo;

import android.content.res.Resources;

/**
 * 录像界面的尺寸换算（按屏幕的显示参数）
 */
public class XgoUIUtils {

	private XgoUIUtils() {
	}

	/** dp 换算为像素 */
	public static int dip2px(int dp) {
		// Adding 0.5 rounds to nearest: 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/** 屏幕宽度（像素） */
	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}
}
