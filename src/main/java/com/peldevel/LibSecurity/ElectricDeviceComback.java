/*
 * Static entry points that receive text messages tagged with a type string and pass them to
 * LibJson for parsing. Alarm messages arriving through ElectricDeviceCombackAlarmMsg are only
 * logged. In ElectricDeviceCombackState, a type that matches none of the four names is ignored.
 */
package com.peldevel.LibSecurity;

import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;

public class ElectricDeviceComback {

	// 回调类型名称
	static final  String  send = "sendMsg"; 
	/**
	 * Matched literally against the incoming type, so the sender must use exactly this spelling.
	 */
	static final String PoliceDevlist= "polictDevlist";
	private static final String TAG = "ElectricDeviceComback";
	
	public static void ElectricDeviceCombackAlarmMsg(String mMessage) {
		UtilYF.Log(UtilYF.SeriousError, "ElectricDeviceComback",
				UtilYF.getLineInfo() + " ElectricDeviceCombackAlarmMsg: "
						+ mMessage);
	}

	public static void ElectricDeviceCombackState(String mMessage,
			String mTypeID) {
		LibJson mJson = LibJson.getInstance();
		//处理四个类型
		if (UtilYF.StringValidity(TAG,TAG, mTypeID ,mMessage)) {
			if ("electricState".equals(mTypeID)) {
				mJson.pareElectricState(mMessage, "");
			} else if ("electricAlarm".equals(mTypeID)) {
				mJson.pareElectricAlarmInfo(mMessage);
			} else if (send.equals(mTypeID)) {
				mJson.pareSendMsg(mMessage, "");
			}else if (PoliceDevlist.equals(mTypeID)) {
				UtilYF.Log(UtilYF.SeriousError, "sdkElectricDeviceComback",
						UtilYF.getLineInfo() + " type:" + mTypeID
								+ " ElectricDeviceCombackState: " + mMessage);
				mJson.parePoliceDevListState(mMessage);
			}			
		}
	}
}
