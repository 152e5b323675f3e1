/*
 * Static helpers for the UI language, the current language code, the phone's country calling code,
 * and a per-account alarm Tid kept in SharedPreferences. choose_language only changes the
 * Configuration it is given; applying that configuration to resources is left to the caller.
 */
package com.sellavio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import com.mbeye.R;

import java.util.Locale;

/**
 * 应用级工具：界面语言切换、语言环境、国家区号，以及已取得的最大报警 Tid 的保存。
 */
public class AppUtil {
	private static final String TAG = "AppUtil";
	/** 保存报警 Tid 的文件名 */
	private static final String ALARM_TID_SP = "dev_alarm_tid_";

	private AppUtil() {
	}

	/**
	 * 按选择设置 config 的语言："zh_simple" 简体中文，"zh_tw" 繁体中文，"en" 英文，
	 * 其它（"defaulte"）跟随系统。
	 */
	public static void choose_language(String language, Configuration config) {
		Locale locale;
		if ("zh_simple".equals(language)) {
			locale = Locale.SIMPLIFIED_CHINESE;
		} else if ("zh_tw".equals(language)) {
			locale = Locale.TRADITIONAL_CHINESE;
		} else if ("en".equals(language)) {
			locale = Locale.ENGLISH;
		} else {
			// Falls back to the device locale, and to the JVM default if that is null.
			locale = Resources.getSystem().getConfiguration().locale;
			if (locale == null) {
				locale = Locale.getDefault();
			}
		}
		config.locale = locale;
		// Sets both the public field and setLocale, so code reading either one sees the chosen
		// locale.
		config.setLocale(locale);
		AXLog.e(TAG, "choose_language " + language + " -> " + locale);
	}

	/**
	 * 当前界面的语言环境："zh-CN"、"zh-TW"（含香港、澳门），其它语言为语言代码（如 "en"）。
	 */
	public static String getLanguageEnv(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		if (locale == null) {
			locale = Locale.getDefault();
		}
		String language = locale.getLanguage();
		String country = locale.getCountry().toLowerCase(Locale.ENGLISH);
		if ("zh".equals(language)) {
			// Example: zh_HK gives "zh-TW", zh_CN or zh with no country gives "zh-CN", and en_US
			// gives "en".
			if ("tw".equals(country) || "hk".equals(country) || "mo".equals(country)) {
				language = "zh-TW";
			} else {
				language = "zh-CN";
			}
		}
		return language;
	}

	/**
	 * 根据 SIM 卡（无卡时为网络或系统地区）所在国家返回国际电话区号，不带 "+"；查不到时返回 ""。
	 */
	public static String GetCountryZipCode(Context context) {
		String countryID = "";
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (manager != null) {
			try {
				// Tries the SIM country, then the network country, then the default locale; an
				// exception from the telephony calls just clears the value.
				countryID = manager.getSimCountryIso();
				if (countryID == null || countryID.equals("")) {
					countryID = manager.getNetworkCountryIso();
				}
			} catch (Exception e) {
				countryID = "";
			}
		}
		if (countryID == null || countryID.equals("")) {
			countryID = Locale.getDefault().getCountry();
		}
		countryID = countryID.toUpperCase(Locale.ENGLISH);
		String[] rl = context.getResources().getStringArray(R.array.country_zip_code_h3);
		for (int i = 0; i < rl.length; i++) {
			// Each entry is split at the comma: the second field is compared with the upper-cased
			// country code, and the first field is returned. For example, "X,CN" yields "X" for
			// CN. Entries without exactly two fields are skipped.
			String[] g = rl[i].split(",");
			if (g.length == 2 && g[1].trim().equals(countryID.trim())) {
				return g[0];
			}
		}
		return "";
	}

	/** 读取 key（用户名+服务器地址）对应的已保存最大报警 Tid，未保存时为 0 */
	public static long getAlarmTid(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(ALARM_TID_SP, Context.MODE_PRIVATE);
		return sp.getLong(key, 0L);
	}

	/** 保存 key（用户名+服务器地址）对应的最大报警 Tid */
	public static void setAlarmTid(Context context, String key, long tid) {
		SharedPreferences sp = context.getSharedPreferences(ALARM_TID_SP, Context.MODE_PRIVATE);
		// commit writes to disk before returning; its success result is ignored.
		sp.edit().putLong(key, tid).commit();
	}
}
