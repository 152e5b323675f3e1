/*
 * Keeps a process-wide list of smart-device entries in one static ArrayList, and every method
 * reads or changes it while synchronized on synSmartDeviceInfo. Entries arrive either one at a
 * time or from a JSON array. For a JSON array, the stored entries of the array's first device ID
 * are dropped first, then one entry per element is appended. Readers can get a copy of the list, a
 * single live entry, or a field-by-field copy into their own object.
 */
package com.dalneTia;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.SmartDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllSmartDeviceList {
	private static final String TAG = "AllSmartDeviceList";
	private static List<SmartDeviceInfo> SmartDeviceInfoList = new ArrayList<SmartDeviceInfo>();

	/**
	 * Lock object shared by every method here; any new code that touches SmartDeviceInfoList must
	 * synchronize on it too.
	 */
	private static String synSmartDeviceInfo = "SmartDeviceInfoSyn";

	/**
	 * Callers get a copy taken under the lock, not the live list.
	 */
	public static List<SmartDeviceInfo> getSmartDeviceInfoList() {
		synchronized (synSmartDeviceInfo) {
			return new ArrayList<SmartDeviceInfo>(SmartDeviceInfoList);
		}

	}

	// 按索引获取节点
	public static SmartDeviceInfo getSmartDeviceInfoListNode(int index) {
		// Returns the stored entry itself, so changes made to it show in the list. The index must
		// be zero or more: a negative value passes the size check and reaches ArrayList.get, which
		// throws IndexOutOfBoundsException.
		synchronized (synSmartDeviceInfo) {
			if (SmartDeviceInfoList != null
					&& SmartDeviceInfoList.size() > index) {
				return SmartDeviceInfoList.get(index);
			} else {
				return null;
			}
		}
	}

	// 按索引将节点内容复制到sdi
	public static boolean getSmartDeviceInfoListNode(int index,
			SmartDeviceInfo sdi) {
		boolean ret = false;
		// A null target is logged and gives false without taking the lock; otherwise the result is
		// whatever setInstance reports for the copy.
		if (sdi == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "   SmartDeviceInfo is null     ");

		} else {
			synchronized (synSmartDeviceInfo) {
				if (SmartDeviceInfoList != null
						&& SmartDeviceInfoList.size() > index) {
					ret = sdi.setInstance(SmartDeviceInfoList.get(index));

				} else // 找不到或超最大
				{
					ret = false;
				}
			}
		}
		return ret;
	}

	public static int getSmartDeviceInfoListLength() {
		synchronized (synSmartDeviceInfo) {
			int ret = 0;
			if (SmartDeviceInfoList != null) {
				ret = SmartDeviceInfoList.size();		

			} else {
				ret = 0;
			}
			return ret;
		}
	}

	/**
	 * Removes every entry whose device ID equals devid, plus any entry already flagged for
	 * deletion, in a mark pass followed by a sweep pass. devid must not be null, because equals is
	 * called on it. The returned value is false on every path.
	 */
	public static boolean cleanDeviceSmart(String devid) {
		synchronized (synSmartDeviceInfo) {
			boolean ret = false;
			// 清理
			if (SmartDeviceInfoList != null && SmartDeviceInfoList.size() >= 0) {
				int ii = 0;
				int len = SmartDeviceInfoList.size();
				for (; ii < len; ii++) {
					if ((devid).equals(SmartDeviceInfoList.get(ii).getDevID()))
						SmartDeviceInfoList.get(ii).setDelete(true);

				}
				ii = 0;
				len = SmartDeviceInfoList.size();
				for (; ii < len; ii++) {
					if (SmartDeviceInfoList.get(ii).isDelete()) {
						SmartDeviceInfo tmp = SmartDeviceInfoList.get(ii);
						// After a removal the next entry shifts into slot ii, so ii and len both
						// drop by one to recheck that slot. For example, [A,B,A] with devid A
						// removes index 0, rechecks index 0 (B), then removes the A now at index
						// 1.
						SmartDeviceInfoList.remove(ii);
						len--;
						ii--;
						tmp = null;
					}

				}

				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
						+ " cleanDeviceSmart SmartDeviceInfoList.size()===="
						+ SmartDeviceInfoList.size());

			}
			return ret;
		}
	}
	
	/**
	 * Parses content as a JSON array of objects with the keys devid, id and st0 to st3. Parsing
	 * runs before the lock, so malformed text throws before the list changes. A key missing
	 * partway through throws mid-loop and leaves the earlier removals and appends in place. An
	 * empty array changes nothing, and the method returns true whenever it does not throw.
	 */
	public static boolean jsonPareDeviceAllSmartInfo(String content)
			throws JSONException {
		JSONArray array = new JSONArray(content);

		JSONObject temp = null;

		String devid = null;

		int size = array.length();
		
		boolean isDelte = false;

		int ii = 0;
		int len = 0;
		synchronized (synSmartDeviceInfo) {
			for (int i = 0; i < array.length(); i++)
			{
				temp = (JSONObject) array.get(i);
				devid = temp.getString("devid");
				
				// Only the first element's devid decides which old entries are dropped; later
				// elements are appended with no removal.
				if(isDelte == false)
				{
				// 仅在处理第一条时清理该设备的旧节点
				if (SmartDeviceInfoList != null && SmartDeviceInfoList.size() >= 0) {
					ii = 0;
					len = SmartDeviceInfoList.size();
					for (; ii < len; ii++) {
						if ((devid).equals(SmartDeviceInfoList.get(ii).getDevID()))
							SmartDeviceInfoList.get(ii).setDelete(true);

					}
					ii = 0;
					len = SmartDeviceInfoList.size();
					for (; ii < len; ii++) {
						if (SmartDeviceInfoList.get(ii).isDelete()) {
							SmartDeviceInfo tmp = SmartDeviceInfoList.get(ii);
							SmartDeviceInfoList.remove(ii);
							len--;
							ii--;
							tmp = null;
						}

					}
					
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
							+ "   SmartDeviceInfoList.size()====    "
							+ SmartDeviceInfoList.size());

					isDelte = true;
				}
				}

				SmartDeviceInfo sds = new SmartDeviceInfo();
				sds.setDevID(devid);
				sds.setDelete(false);
				sds.setId(temp.getString("id"));
				// The update time is the local clock at parse time, not a value read from the
				// JSON.
				sds.setUpdateTime(System.currentTimeMillis());
				sds.setSt0(temp.getLong("st0"));
				sds.setSt1(temp.getLong("st1"));
				sds.setSt2(temp.getLong("st2"));
				sds.setSt3(temp.getLong("st3"));
				

				if (SmartDeviceInfoList != null && sds != null) {
					SmartDeviceInfoList.add(sds);

				} else {
					UtilYF.Log(UtilYF.SeriousError, "AllSmartDeviceList",
							UtilYF.getLineInfo() + " SmartDeviceInfoList is null.");
				}
			}

			return true;
		}
	}

	// 添加
	public static void setSmartDeviceInfoList(SmartDeviceInfo node) {
		synchronized (synSmartDeviceInfo) {
			if (SmartDeviceInfoList != null && node != null) {
				SmartDeviceInfoList.add(node);

			} else {
				UtilYF.Log(UtilYF.SeriousError, "AllSmartDeviceList",
						UtilYF.getLineInfo() + " SmartDeviceInfoList is null.");
			}
		}
	}

	// 删除第一个
	public static void delSmartDeviceInfoList(int index) {
		synchronized (synSmartDeviceInfo) {
			// The index argument is ignored; the head entry is the one removed.
			if (SmartDeviceInfoList != null && SmartDeviceInfoList.size() > 0) {
				SmartDeviceInfoList.remove(0);

			} else {
				UtilYF.Log(UtilYF.SeriousError, "AllSmartDeviceList",
						UtilYF.getLineInfo()
								+ " SmartDeviceInfoList is null.  SmartDeviceInfoList.size() "
								+ SmartDeviceInfoList.size());
			}
		}
	}

	// 清空
	public static void cleanSmartDeviceInfoList() {
		synchronized (synSmartDeviceInfo) {
			if (SmartDeviceInfoList != null && SmartDeviceInfoList.size() > 0) {
				int i = 0;
				int len = SmartDeviceInfoList.size();
				for (; i < len; i++) {
					SmartDeviceInfo info = SmartDeviceInfoList.get(i);
					info = null;

				}
				// The first loop leaves the list unchanged; this loop removes the head len times,
				// which empties the list.
				i = 0;
				len = SmartDeviceInfoList.size();
				for (; i < len; i++) {

					SmartDeviceInfoList.remove(0);

				}

			}
		}
	}
}
