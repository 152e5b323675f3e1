/*
 * Shared logging and argument checks that IAXCloud and IAXCloudTest inherit. Log filters messages
 * by a level number, getLineInfo builds a prefix from the caller's line number, and StringValidity
 * checks a list of strings and logs where the first bad one was found.
 */
package com.CalneDor.AppBasic;

import com.syvorix.lib360net.Util.MyLog;
import com.syvorix.lib360net.Util.UtilYF;

/*
 	调试等级：重要错误 > 一般错误 > 关键流程 > 关键参数 > 一般参数 > 详细流程 > 临时输出
 */

public class PLog {
	
	/**
	 * Subclasses read this directly because it is protected; IAXCloud passes it to each
	 * RFBPAssistant call.
	 */
	protected static final String AccessPassword  = "iyfAX";
	
	private static String TAG = "NPL";
	/**
	 * Messages with a level number above this are dropped. At 3, SeriousError, GeneralError and
	 * KeyProcess print, while KeyValue through TempDebug do not. The field is public and mutable,
	 * so any caller changes filtering globally.
	 */
	public static int RunDebugLevel = 3;

	public static int SeriousError = 1;
	public static int GeneralError = 2;
	public static int KeyProcess = 3;
	public static int KeyValue = 4;
	public static int GeneralValue = 5;
	public static int DetailProcess = 6;
	public static int TempDebug = 7;
	
	
	/**
	 * @param runLevel: 调试输出等级
	 */
	protected static void Log(int runLevel, String MOdeName, String content) {
		// Lower numbers are more severe. A message that passes goes to MyLog.e when it is at or
		// below UtilYF.SeriousError, and to MyLog.w otherwise.
		if (runLevel <= RunDebugLevel) {
			if (runLevel <= UtilYF.SeriousError) {
				MyLog.e(TAG + MOdeName, content);
			} else {
				MyLog.w(TAG + MOdeName, content);
			}
		}
	}

	protected static String getLineInfo() {
		// Frame 0 is this method itself, so frame 1 is the method that called getLineInfo. That
		// caller's line number is what appears in the prefix.
		StackTraceElement ste = new Throwable().getStackTrace()[1];
		return "Line: " + ste.getLineNumber() + ": ";
	}
	
	protected static boolean StringValidity(String className, String founction,
			String... strings) {

		Boolean retBoolean = false;
		if (strings.length <= 0) {
			retBoolean = false;
		}
		int i = 0;

		// Returns true only when at least one string is given and none is null, "" or "null". With
		// no strings the loop never runs and the result stays false. On failure the log shows the
		// index of the first bad string, or 0 for an empty list.
		for (i = 0; i < strings.length; i++) {
			if (strings[i] == null || "".equals(strings[i])
					|| "null".equals(strings[i])) {
				retBoolean = false;
				break;
			}
			retBoolean = true;
		}
		if (retBoolean == false) {
			UtilYF.Log(UtilYF.FirstDebug, TAG, className + "." + founction
					+ " Invalid argument start:" + i + ":end");
		}

		return retBoolean;
	}


}
