/*
 * Logs at error level; the isDebug flag turns all output off. The variants without a tag prefix
 * the message with the caller's class, method, file and line.
 */
package com.sellavio.util;

import android.util.Log;

/**
 * 调试日志工具：e() 打印调用位置，e(msg) 与 e(tag,msg) 以错误级别输出。
 */
public class AXLog {
	private static final String TAG = "AXLog";
	/** 是否输出日志 */
	public static boolean isDebug = true;

	private AXLog() {
	}

	/** 打印调用者的类名、方法名及行号 */
	public static void e() {
		if (isDebug) {
			Log.e(TAG, getCallerInfo());
		}
	}

	public static void e(String msg) {
		if (isDebug) {
			Log.e(TAG, getCallerInfo() + " " + msg);
		}
	}

	public static void e(String tag, String msg) {
		if (isDebug) {
			// Concatenating with "" turns a null message into "null" instead of passing null to
			// Log.
			Log.e(tag, "" + msg);
		}
	}

	private static String getCallerInfo() {
		StackTraceElement[] trace = new Throwable().getStackTrace();
		if (trace.length > 2) {
			// Index 0 is this method and index 1 is the e() overload, so index 2 is the code that
			// called e().
			StackTraceElement caller = trace[2];
			return caller.getClassName() + "." + caller.getMethodName() + "(" + caller.getFileName() + ":"
					+ caller.getLineNumber() + ")";
		}
		return "";
	}
}
