/*
 * Handles the multi-net info reply. The terminal list is always cleared first; then any valid
 * reply other than the bare "OK" is parsed by LibJson, and a JSON error is only printed.
 */
package com.lanvanex;

import com.syvorix.lib360net.Data.TerminalList;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;

import org.json.JSONException;

public class OnBackMulNetInfo {
	private static final String TAG = "OnBackMulNetInfo";

	public static void onBackGetMulNetInfo(String msg) {
		TerminalList.cleanTerminalInfoList();
		if (UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + "OnBackMulNetInfo", msg)) {
			if (!msg.equals("OK")) {
				LibJson mJson = LibJson.getInstance();
				if (UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + "OnBackMulNetInfo", msg)) {
					try {
						mJson.pareMULSIGPuaInfo(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
