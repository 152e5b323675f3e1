/*
 * Formats playback durations and takes file names from paths.
 */
package com.sellavio.util;

/**
 * 视频播放界面用到的小工具：时长格式化与取文件名。
 */
public class Utils {

	private Utils() {
	}

	/** 把秒数格式化为 mm:ss，超过一小时为 hh:mm:ss */
	public static String getVideoLength(int seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		// Example: 3725 s gives 01:02:05; 125 s gives 02:05, with the hour dropped.
		int hour = seconds / 3600;
		int minute = (seconds % 3600) / 60;
		int second = seconds % 60;
		if (hour > 0) {
			return String.format("%02d:%02d:%02d", hour, minute, second);
		}
		return String.format("%02d:%02d", minute, second);
	}

	/** 取路径中的文件名 */
	public static String getFileName(String path) {
		if (path == null) {
			return "";
		}
		int index = path.lastIndexOf('/');
		// Keeps what follows the last slash: "a/b/" gives "", and a path without a slash is
		// returned whole.
		return index >= 0 ? path.substring(index + 1) : path;
	}
}
