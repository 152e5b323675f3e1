/*
 * Reads one stored string setting of a device from that device's own preferences file.
 */
package com.sellavio.util;

import android.content.Context;

/**
 * 读取单个设备保存的配置项（文件 "dev_id_"+设备ID）。
 */
public class SavePreference {

	private SavePreference() {
	}

	/** 读取设备 DevID 的配置项 key，不存在时返回 "" */
	public static String readOneDevInfo(Context context, String DevID, String key) {
		return PreferenceUtil.readString(context, "dev_id_" + DevID, key);
	}
}
