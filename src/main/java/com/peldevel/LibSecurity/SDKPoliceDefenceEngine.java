package com.peldevel.LibSecurity;

import com.syvorix.lib360net.SDKUtil.SDKPolicdDefenceInfo;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.PolicdDefenceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's police/defence-service applications as the server last listed them (filled by
 * LibJson.parePoliceDevListState, read by AddNewChildAccount).
 */
public class SDKPoliceDefenceEngine {
	private static final String TAG = "SDKPoliceDefenceEngine";
	private static List<SDKPolicdDefenceInfo> SDKPolicdDefenceInfoList = new ArrayList<SDKPolicdDefenceInfo>();
	private static String synSDKPolicdDefenceInfo = "SDKPolicdDefenceInfoSyn";

	public static int getSDKPolicdDefenceInfoListLength() {
		synchronized (synSDKPolicdDefenceInfo) {
			return SDKPolicdDefenceInfoList.size();
		}
	}

	/**
	 * Copies entry index (time, camera ID, state) into info; false when there is no such entry
	 * or info is null.
	 */
	public static boolean getSDKPolicdDefenceInfoListNode(int index, PolicdDefenceInfo info) {
		if (info == null) {
			return false;
		}
		synchronized (synSDKPolicdDefenceInfo) {
			if (index < 0 || index >= SDKPolicdDefenceInfoList.size() || SDKPolicdDefenceInfoList.get(index) == null) {
				return false;
			}
			SDKPolicdDefenceInfo node = SDKPolicdDefenceInfoList.get(index);
			info.setTime(node.getTime());
			info.setCmaeraID(node.getCmaeraID());
			info.setState(node.getState());
			return true;
		}
	}

	/**
	 * Appends a copy of node; a null node is logged.
	 */
	public static void setSDKPolicdDefenceInfoList(SDKPolicdDefenceInfo node) {
		synchronized (synSDKPolicdDefenceInfo) {
			if (node == null) {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " node is null.");
				return;
			}
			SDKPolicdDefenceInfo copy = new SDKPolicdDefenceInfo();
			copy.setSDKPolicdDefenceInfo(node);
			SDKPolicdDefenceInfoList.add(copy);
		}
	}

	public static void cleanSDKPolicdDefenceInfoList() {
		synchronized (synSDKPolicdDefenceInfo) {
			SDKPolicdDefenceInfoList.clear();
		}
	}
}
