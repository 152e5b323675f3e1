package com.dalneTia;

import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;
import com.syvorix.lib360net.lib.LibXmlPare;
import com.sellavio.common.BackData;
import com.sellavio.common.GlobalArea;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Callbacks that parse smart-home replies and store the results through LibJson, LibXmlPare,
 * AllSmartDeviceList and GlobalArea.
 */
public class SmartHomeComeback {
	private static final String TAG = "SmartHomeComeback";

	public static void SmartHomeGetCountData(String msg) {
		String name;
		String tmp;
		if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + "SmartHomeComeback", msg))
			return;

		name = "\"SmartHomeSample\"";
		// The payload starts 3 characters past the quoted key and stops before the last 2
		// characters. The key is 17 characters long, so if it sits at index 1 the payload starts
		// at 21. A reply without the key, or too short to hold a payload after it, is skipped.
		int start = msg.indexOf(name);
		if (start < 0 || start + 3 + name.length() > msg.length() - 2)
			return;
		tmp = msg.substring(start + 3 + name.length(), msg.length() - 2);

		LibJson paraseJson = LibJson.getInstance();
		if (UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + "SmartHomeComeback", tmp)) {
			try {
				paraseJson.jsonPareSmartDeviceSample(tmp);
			} catch (JSONException e) {
				// A JSON parse error is only printed; the caller is not told.
				e.printStackTrace();
			}
		} else {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "SmartHomeGetCountData msg  is null");
		}
	}

	/**
	 * 返回信息设置智能家居传感器状态
	 *
	 * @param msg
	 * @return ：无
	 */
	public static void onBackSmartDeviceState(String msg) {
		if (UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + "SmartHomeComeback", msg)) {
			// "OK" is a bare acknowledgement with no payload, so it is not parsed.
			if (!msg.equals("OK")) {
				LibJson mJson = LibJson.getInstance();
				if (UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + "SmartHomeComeback", msg)) {
					try {

						mJson.pareSmartDeviceState(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 返回信息
	 *
	 * @param msg
	 * @return ：无
	 */
	public static void onBackMsg(String msg, int paseType) {
		if (UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + "SmartHomeComeback", msg)) {
			// 1 means card PS info and 2 means update time; any other value is ignored.
			if (paseType == 1) {
				onBackCardPSInfo(msg);
			} else if (paseType == 2) {
				LibJson mJson = LibJson.getInstance();
				mJson.pareBackUpdateTime(msg);
			}

		}
	}

	/**
	 * 返回信息 CardID对PS
	 *
	 * @param msg
	 * @return ：无
	 */
	public static void onBackAppInfo(String msg, String smartID) {
		if (UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + "SmartHomeComeback", msg)) {
			// The raw reply is saved for smartID before parsing, so it is kept even when no card
			// entry parses.
			GlobalArea.SaveSmartIDPS(smartID, msg);
			LibXmlPare mXmlPare = LibXmlPare.getInstance();
			List<Map> cardList = mXmlPare.ParaseCardList(msg, "id", "ps");
			if (cardList != null && cardList.size() > 0) {
				for (int i = 0; i < cardList.size(); i++) {
					// Null entries are skipped; every other entry is saved as an id-to-ps pair.
					if (cardList.get(i) != null) {
						GlobalArea.SaveCardPS(smartID, (String) cardList.get(i).get("id"), (String) cardList.get(i).get("ps"));
					}
				}
			}
			if (cardList != null) {
				// The entries are already saved into GlobalArea by this point, so the parsed list
				// is emptied.
				cardList.clear();
			}
		}
	}

	/**
	 * 返回信息 CardID对PS
	 *
	 * @param msg
	 * @return ：无
	 */
	private static void onBackCardPSInfo(String msg) {
		String name;
		String tmp;
		name = "\"cardPSInfo\"";
		// msg is not checked here; onBackMsg checks it first. Same offset rule as the sample
		// reply: key plus 3, minus the last 2; a reply without the key is skipped.
		int start = msg.indexOf(name);
		if (start < 0 || start + 3 + name.length() > msg.length() - 2)
			return;
		tmp = msg.substring(start + 3 + name.length(), msg.length() - 2);

		LibJson mJson = LibJson.getInstance();
		if (UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + "SmartHomeComeback", tmp)) {
			try {
				mJson.jsonPareCardPS(tmp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "SmartHomeGetCountData msg  is null");
		}
	}

	/**
	 * 返回信息 门锁记录
	 *
	 * @param msg
	 * @return ：无
	 */
	public static void onBackLockRecord(String msg) {
		String name;
		String tmp;
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "onBackAppInfo msg  is msg ==" + msg);
		if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + "SmartHomeComeback", msg))
			return;

		name = "\"SmartHomeLockRecord\"";
		// Same offsets as the other replies: key plus 3 at the start, minus 2 at the end.
		int start = msg.indexOf(name);
		if (start < 0 || start + 3 + name.length() > msg.length() - 2)
			return;
		tmp = msg.substring(start + 3 + name.length(), msg.length() - 2);

		LibJson mJson = LibJson.getInstance();
		if (UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + "SmartHomeComeback", tmp)) {
			try {
				mJson.jsonPareSmartLockRecord(tmp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "SmartHomeGetCountData msg  is null");
		}
	}

	/**
	 * 将返回的数据存储至全局变量
	 *
	 * @param buffer  数据
	 * @param length  数据长度
	 * @param backID  id
	 * @param backName
	 * @param updateTime
	 */
	public static void setBackData(byte[] buffer, int length, long backID, String backName, String updateTime) {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " back DATA  comback backID  " + backID + "  length " + length + " backName " + backName + "  updateTime" + updateTime);

		BackData node = new BackData();
		node.setData(buffer);
		node.setId(backID);
		node.setName(backName);
		node.setUpdateTime(updateTime);
		// length is stored as passed and is not taken from buffer.
		node.setDataSize(length);
		GlobalArea.setGetBackData(node);
	}

	/**
	 * 返回信息 全部智能设备
	 *
	 * @param msg
	 * @return ：无
	 */
	public static void onBackAllSmartDevice(String msg) {
		String name;
		String tmp;

		if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + "SmartHomeComeback", msg))
			return;

		name = "\"AllSmartInfo\"";
		// Same offsets as the other replies; this payload is parsed by AllSmartDeviceList, not
		// LibJson.
		int start = msg.indexOf(name);
		if (start < 0 || start + 3 + name.length() > msg.length() - 2)
			return;
		tmp = msg.substring(start + 3 + name.length(), msg.length() - 2);

		if (UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + "SmartHomeComeback", tmp)) {
			try {
				AllSmartDeviceList.jsonPareDeviceAllSmartInfo(tmp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "SmartHomeGetCountData msg  is null");
		}
	}
}
