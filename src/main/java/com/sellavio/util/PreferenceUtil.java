/*
 * Static helpers over private SharedPreferences files named by the caller. Reads go through
 * getAll, so a value stored under another type is converted instead of throwing. Writes use
 * commit, saving before they return.
 */
package com.sellavio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具，第一个参数为文件名（如 "dev_login_"、"dev_id_"+设备ID）。
 */
public class PreferenceUtil {

	private PreferenceUtil() {
	}

	private static SharedPreferences getSp(Context context, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	/** 读取字符串，不存在时返回 "" */
	public static String readString(Context context, String fileName, String key) {
		SharedPreferences sp = getSp(context, fileName);
		// getAll gives the stored object whatever its type; String.valueOf turns a stored int 5
		// into "5".
		Object value = sp.getAll().get(key);
		if (value == null) {
			return "";
		}
		return String.valueOf(value);
	}

	/** 读取整数，不存在时返回 0 */
	public static int readInt(Context context, String fileName, String key) {
		SharedPreferences sp = getSp(context, fileName);
		Object value = sp.getAll().get(key);
		if (value instanceof Integer) {
			return (Integer) value;
		} else if (value instanceof Long) {
			// A long is narrowed to int by dropping its high bits.
			return (int) (long) (Long) value;
		} else if (value instanceof String) {
			try {
				return Integer.parseInt((String) value);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}

	/** 读取连接模式，未保存时返回 1（自适应） */
	public static int readgxsmodeInt(Context context, String fileName, String key) {
		SharedPreferences sp = getSp(context, fileName);
		// Only a missing key gives 1; a stored value that is not a number still reads as 0 through
		// readInt.
		if (!sp.contains(key)) {
			return 1;
		}
		return readInt(context, fileName, key);
	}

	public static void write(Context context, String fileName, String key, String value) {
		getSp(context, fileName).edit().putString(key, value).commit();
	}

	public static void write(Context context, String fileName, String key, int value) {
		getSp(context, fileName).edit().putInt(key, value).commit();
	}

	public static void write(Context context, String fileName, String key, long value) {
		getSp(context, fileName).edit().putLong(key, value).commit();
	}

	public static void write(Context context, String fileName, String key, boolean value) {
		getSp(context, fileName).edit().putBoolean(key, value).commit();
	}
}
