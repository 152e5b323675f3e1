/*
 * Reads and writes single settings in one private SharedPreferences file, choosing the typed put
 * or get from the runtime class of the value or default passed in. A key should be read with a
 * default of the type it was saved as. The static flag is kept only in memory.
 */
package com.sellavio.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SharedPreferencesUtil {

	private static final String FILE_NAME = "save_file_name";
	public static Logger NSLog = LoggerFactory.getLogger("libAnseeUI");

	private static boolean isShowWechat = false;

	public static void setDataEx(boolean isShowWechat) {
		SharedPreferencesUtil.isShowWechat = isShowWechat;
	}

	public static boolean getDataEx() {
		return isShowWechat;
	}

	/**
	 * 保存数据
	 * 
	 * @param context  上下文管理者
	 * @param key  key值shared
	 * @param data  数据
	 */
	public static void saveData(Context context, String key, Object data) {
NSLog.error(" -------- static void saveData key:"+key +"  data :"+data);
		// A null data throws NullPointerException here before anything is written; saveData(ctx,
		// "k", 5) autoboxes to Integer, so the name is "Integer" and putInt runs.
		String dataTye = data.getClass().getSimpleName();

		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sp.edit();

		if ("Integer".equals(dataTye)) {
NSLog.error(" -------- static void saveData key:"+key +"  data :"+data);
			editor.putInt(key, (Integer) data);
		} else if ("Boolean".equals(dataTye)) {
NSLog.error(" -------- static void saveData key:"+key +"  data :"+data);	
			editor.putBoolean(key, (Boolean) data);
		} else if ("String".equals(dataTye)) {
NSLog.error(" -------- static void saveData key:"+key +"  data :"+data);		
			editor.putString(key, (String) data);
		} else if ("Float".equals(dataTye)) {

			editor.putFloat(key, (Float) data);
		} else if ("Long".equals(dataTye)) {

			editor.putLong(key, (Long) data);
		}

		// Runs even when no branch matched, so an unsupported type such as Double is silently
		// skipped; commit writes synchronously and its result is ignored.
		editor.commit();
	}

	/**
	 * 获取保存的数据
	 * 
	 * @param context
	 * @param key
	 *            保存的key值
	 * @param defValue
	 *            默认值,该值确定获取何种类型的数据
	 */
	public static Object getData(Context context, String key, Object defValue) {

		// defValue both selects the getter and must be non-null; reading a key stored with another
		// type makes SharedPreferences throw ClassCastException.
		String dataTye = defValue.getClass().getSimpleName();

		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
NSLog.error(" -------- static void saveData key:"+key +"  data :"+defValue);		
		// 判断保存的数据的类型
		if ("Integer".equals(dataTye)) {

			return sp.getInt(key, (Integer) defValue);
		} else if ("Boolean".equals(dataTye)) {

			return sp.getBoolean(key, (Boolean) defValue);
		} else if ("String".equals(dataTye)) {

			return sp.getString(key, (String) defValue);
		} else if ("Float".equals(dataTye)) {

			return sp.getFloat(key, (Float) defValue);
		} else if ("Long".equals(dataTye)) {

			return sp.getLong(key, (Long) defValue);
		}

		// Reached only for unsupported default types, which get null instead of their default.
		return null;
	}
}
