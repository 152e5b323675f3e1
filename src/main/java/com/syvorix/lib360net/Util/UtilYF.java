package com.syvorix.lib360net.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logging hub and small helpers of the SDK: leveled log to android.util.Log, caller line info,
 * argument validation, '%' message joining, time strings and hex dumps.
 */
public class UtilYF {

	private static final String TAG = "YF";

	/*
	 	调试等级：首要调试 > 重要错误 > 一般错误 > 关键流程 > 关键参数 > 一般参数 > 详细流程 > 临时输出
	 */
	public static int FirstDebug = 0;
	public static int SeriousError = 1;
	public static int GeneralError = 2;
	public static int KeyProcess = 3;
	public static int KeyValue = 4;
	public static int GeneralValue = 5;
	public static int DetailProcess = 6;
	public static int TempDebug = 7;

	/**
	 * Messages whose level is above this one are dropped.
	 */
	public static int RunDebugLevel = KeyProcess;

	private static final String DateTimeFormat = "yyyy-MM-dd HH:mm:ss";

	protected UtilYF() {
	}

	/**
	 * Writes content under TAG+tag: FirstDebug and SeriousError as errors, every other level up
	 * to RunDebugLevel as info.
	 */
	public static void Log(int runLevel, String tag, String content) {
		if (runLevel > RunDebugLevel) {
			return;
		}
		String t = TAG + tag;
		String c = (content == null) ? "null" : content;
		if (runLevel <= SeriousError) {
			android.util.Log.e(t, c);
		} else {
			android.util.Log.i(t, c);
		}
	}

	/**
	 * The caller's source file and line, e.g. "HandlerVideo.java:451: ".
	 */
	public static String getLineInfo() {
		StackTraceElement[] st = new Throwable().getStackTrace();
		if (st.length < 2) {
			return "";
		}
		StackTraceElement ste = st[1];
		return ste.getFileName() + ":" + ste.getLineNumber() + ": ";
	}

	/**
	 * True when at least one string is given and none is null, empty or "null". The index of
	 * the first bad one is logged.
	 */
	public static boolean StringValidity(String className, String founction, String... strings) {
		boolean retBoolean = false;
		int i = 0;
		if (strings == null || strings.length <= 0) {
			Log(FirstDebug, className, founction + " Invalid argument: none given");
			return false;
		}
		for (i = 0; i < strings.length; i++) {
			if (strings[i] == null || "".equals(strings[i]) || "null".equals(strings[i])) {
				retBoolean = false;
				break;
			}
			retBoolean = true;
		}
		if (!retBoolean) {
			Log(FirstDebug, className, founction + " Invalid argument start:" + i + ":end");
		}
		return retBoolean;
	}

	/**
	 * Joins the fields with '%', the separator of every broadcast payload. A null field is
	 * written as an empty one.
	 */
	public static String createMsgPercent(String... fields) {
		StringBuilder sb = new StringBuilder();
		if (fields != null) {
			for (int i = 0; i < fields.length; i++) {
				if (i > 0) {
					sb.append('%');
				}
				if (fields[i] != null) {
					sb.append(fields[i]);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Current time in whole seconds.
	 */
	public static long getCurrentS() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Now as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getCurrentDateTime() {
		return new SimpleDateFormat(DateTimeFormat, Locale.US).format(new Date());
	}

	/**
	 * Two days before now, as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String get2DayBCurrentDateTime() {
		long t = System.currentTimeMillis() - 2L * 24 * 3600 * 1000;
		return new SimpleDateFormat(DateTimeFormat, Locale.US).format(new Date(t));
	}

	/**
	 * A millisecond time stamp as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String millisecondsTimeToString(long millis) {
		return new SimpleDateFormat(DateTimeFormat, Locale.US).format(new Date(millis));
	}

	/**
	 * Lower-case hex of len bytes from offset, two digits each, no separator; "" when the range
	 * is outside the buffer.
	 */
	public static String getHexStringEx(byte[] b, int offset, int len) {
		StringBuilder sb = new StringBuilder();
		if (b == null || offset < 0 || len < 0 || offset + len > b.length) {
			return "";
		}
		for (int i = offset; i < offset + len; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			sb.append(hex);
		}
		return sb.toString();
	}

	/**
	 * Logs the first len bytes in hex.
	 */
	public static void printHexString(byte[] b, int len) {
		printHexStringEx(b, 0, len);
	}

	/**
	 * Logs len bytes from offset in hex; a null or short buffer logs what there is.
	 */
	public static void printHexStringEx(byte[] b, int offset, int len) {
		if (b == null) {
			Log(KeyValue, TAG, "hex: null");
			return;
		}
		int end = Math.min(b.length, offset + len);
		StringBuilder sb = new StringBuilder();
		for (int i = Math.max(0, offset); i < end; i++) {
			sb.append(getHexStringEx(b, i, 1)).append(' ');
		}
		Log(KeyValue, TAG, "hex: " + sb.toString());
	}

	/**
	 * True for a dotted IPv4 address other than 0.0.0.0 (four parts 0..255).
	 */
	public static boolean EffectiveIP(String ip) {
		if (!StringValidity(TAG, "EffectiveIP", ip)) {
			return false;
		}
		String[] parts = ip.trim().split("\\.");
		if (parts.length != 4) {
			return false;
		}
		try {
			int sum = 0;
			for (String p : parts) {
				if (p.length() == 0 || p.length() > 3) {
					return false;
				}
				int v = Integer.parseInt(p);
				if (v < 0 || v > 255) {
					return false;
				}
				sum += v;
			}
			return sum != 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
