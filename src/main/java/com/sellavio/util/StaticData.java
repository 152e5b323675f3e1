/*
 * Holds app-wide mutable flags and countdowns in public static fields, plus a singleton that
 * records first launch in its own preferences file, and dp/px conversions. isFirst both reads and
 * clears the flag in the preferences it is given, so it returns true once per file.
 */
package com.sellavio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局静态数据：验证码倒计时、首次刷新标记，以及首次启动判断和 dp/px 换算。
 */
public class StaticData {
	private static final String TAG = "StaticData";
	/** 首次启动记录所在的文件名及键名 */
	private static final String SP_NAME = "dev_first_start_";
	private static final String KEY_FIRST = "isFirst";

	/** 绑定手机获取验证码的倒计时（秒）及是否在倒计时 */
	public static int verification_time = 60;
	public static boolean verification_flag = false;
	/** 登录终端验证获取验证码的倒计时（秒）及是否在倒计时 */
	public static int verification_time2 = 60;
	public static boolean verification_flag2 = false;

	/** 登录后是否首次刷新局域网/互联网设备 XML */
	public static boolean isFirst_LAN_refreshXML = true;
	public static boolean isFirst_Internet_refreshXML = true;
	/** 登录后是否首次进入主界面 */
	public static boolean isFirstIn = true;

	/**
	 * Created lazily under the class lock by getInstance.
	 */
	private static StaticData instance;

	private StaticData() {
	}

	public static synchronized StaticData getInstance() {
		if (instance == null) {
			instance = new StaticData();
		}
		return instance;
	}

	/** 取得记录首次启动的 SharedPreferences */
	public SharedPreferences getSharePerference(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 判断是否首次启动：第一次调用返回 true 并记下已启动，以后返回 false。
	 */
	public boolean isFirst(SharedPreferences sp) {
		boolean first = sp.getBoolean(KEY_FIRST, true);
		if (first) {
			// Written with commit, so the flag is saved before the method returns.
			sp.edit().putBoolean(KEY_FIRST, false).commit();
		}
		ToastUtil.gxsLog(TAG, "isFirst=" + first);
		return first;
	}

	/** 根据手机的分辨率从 dp 转成 px */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, so 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 根据手机的分辨率从 px 转成 dp */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
