/*
 * Formats a whole-second count as a clock string for the recording screen.
 */
package com.sellavio.recordvideo;

import java.util.Locale;

/**
 * 录像界面的时间显示
 */
public class XgoTimeUtils {

	private XgoTimeUtils() {
	}

	/** 秒数显示为 "分:秒"（一小时以上为 "时:分:秒"），如 6 → "00:06" */
	public static String stringForTime(int seconds) {
		// 3725 seconds gives hours 1, minutes 2, secs 5, so "1:02:05"; Locale.US keeps ASCII
		// digits.
		int hours = seconds / 3600;
		int minutes = seconds / 60 % 60;
		int secs = seconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, secs);
	}
}
