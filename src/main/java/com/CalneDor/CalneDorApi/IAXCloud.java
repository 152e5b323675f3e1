/*
 * Public static entry points of the SDK. Each one checks its arguments with the inherited
 * StringValidity and Log, then hands the work to CalneDorImpl, RFBPAssistant, SvrLogiac or
 * LibNet360. InitCalneDor must succeed before the CalneDorImpl-backed calls, because they read the
 * context and credentials it stores. SetDealerName should come before the network calls, since
 * they use GlobalArea.LoginSvr, which it sets.
 */
package com.CalneDor.CalneDorApi;

import android.content.Context;

import com.CalneDor.AppBasic.PLog;
import com.CalneDor.implemete.CalneDorApi.CalneDorImpl;
import com.CalneDor.interfaces.BaseComback;
import com.CalneDor.interfaces.IDeviceDetailInfo;
import com.CalneDor.interfaces.IDownloadAlarmFileProgress;
import com.CalneDor.interfaces.ResultComback;
import com.syvorix.lib360net.ClientApiEX.SvrLogiac;
import com.syvorix.lib360net.Data.EnvBuffer;
import com.syvorix.lib360net.ResumeFromBreakPoint.RFBPAssistant;
import com.syvorix.lib360net.Util.BtEventTouch;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.cfg.SvrConfig;
import com.syvorix.lib360net.net.LibNet360;
import com.sellavio.common.GlobalArea;

public class IAXCloud extends PLog{
	private final static String Tag = "IAXCloud";
	private final static String UserTag = "AXSDK";
	/**
	 * Only the getter and setter below read or write this field; GetSendDestPhone does not consult
	 * it.
	 */
	private static String SendPhone = "";


	public static String getSendPhone() {
		return SendPhone;
	}

	public static void setSendPhone(String sendPhone) {
		SendPhone = sendPhone;
	}

	/**
	 * @param mContext：调用方的Context
	 * @param user：用户名
	 * @param pass：密码
	 * @return int
	 *    -1：参数无效，具体错误请查看log;
	 *    0：sdk初始化成功。
	 */
	public static int InitCalneDor(Context mContext, String user,
									String pass) {
		int ret = -1;

		// User and pass each appear twice, so the check rejects the call if either one is null, ""
		// or "null". In that case it returns -1 without touching any context.
		if (StringValidity(Tag, Tag, user, pass, user, pass) == false) {
			Log(PLog.SeriousError, Tag + UserTag, PLog.getLineInfo() + " us   "
					+ user);
		} else if (mContext == null) {
			Log(SeriousError, Tag + UserTag, getLineInfo() + " init contest is null ");
		} else {
			// Order matters here. CalneDorImpl stores the context and credentials first, and
			// AutoStartFunciton then passes those stored values to RFBPAssistant. Success is
			// reported as 0 no matter what AutoStartFunciton returns.
			BtEventTouch.InitContext(mContext);
			CalneDorImpl.InitCalneDorImp(mContext, user, pass, "");
			CalneDorImpl.AutoStartFunciton();
			ret = 0;

		}
		return ret;
	}
	
	
	/**
	 * @param devID：设备id
	 * @param index：时间zone的数据标，从0开始
	 */
	public static int SetCamerTimeZones(String devID, int index, ResultComback combackInstance){
		int ret = -1;
		if(StringValidity(Tag, Tag, devID) == false || index < 0){
			Log(PLog.SeriousError, Tag + UserTag, getLineInfo() + " index < 0 ");
			return ret;
		}
		if(combackInstance == null){
			Log(PLog.SeriousError, Tag + UserTag, getLineInfo() + "  no find  ResultComback instance. ");
			return ret;
		}
		// The implementation returns 0 once the request is issued. The actual outcome arrives
		// later through combackInstance.
		return CalneDorImpl.SetCamerTimeZones(devID, index, combackInstance);
	}

	
	public static int DownloadAlarmFile(String devID, String alarmTime, int FileType, IDownloadAlarmFileProgress IProgress){
		int result = -1;
		// Logged at level 1, so it passes the default RunDebugLevel filter of 3.
		Log(PLog.SeriousError, Tag + UserTag, getLineInfo() + " DownloadAlarmFile  "
				+ " devID" + devID + " alarmTime " + alarmTime + "FileType "+ FileType);
		
		// No argument check is done here; the library's return code is passed back unchanged.
		result =  RFBPAssistant.DownloadAlarmFile(devID, alarmTime, FileType, IProgress, AccessPassword);
		return result;
		
	}
	
	public static int QuerySupportRFBP(){
		int result = -1;
		result = RFBPAssistant.QuerySupportRFBP(AccessPassword);
		return result;
	}
	
	public static void SetDealerName(String dealerName){
		// One name is written to five global fields. GlobalArea.LoginSvr is the one that the
		// CalneDorImpl worker threads later send requests to.
		SvrConfig.dealerName = dealerName;
		UtilYF.Log(UtilYF.SeriousError, "sdkreg" + Tag, UtilYF.getLineInfo() + " SetDealerName  "
				+ "----SetDealerName  :" + dealerName + " ReleaseVersion.AppStartMode 1");
		GlobalArea.topDomain = dealerName;
		EnvBuffer.workSvr = dealerName;
		GlobalArea.LoginSvr = dealerName;
		EnvBuffer.workSvrDomain = dealerName;
	}
	
	public static int VerifyDealerName(String host){
		int ret = -1;
		ret = SvrLogiac.VerifySvrInfo(host);
		
		return ret;
	}
	
	public static int BindTelPhone (int zone, String verifyCode, String tel, BaseComback mcomback){
		
		return CalneDorImpl.BindTelPhoneImpl(zone, verifyCode, tel, mcomback);
	}
	
	/**
	 * This calls the same implementation as BindTelPhone, so both behave identically.
	 */
	public static int updateBindTelPhone(int zone, String verifyCode, String tel, BaseComback mcomback){
		return CalneDorImpl.BindTelPhoneImpl(zone, verifyCode, tel, mcomback);	
	}
	
	public static int GetDevDetailedInfo(String devID, IDeviceDetailInfo instance){
		return CalneDorImpl.GetDevDetailedInfoImpl(devID, instance);
	}
	
	public static int SetDevDetailedInfo(String devID,String location,String atTime, String Contact,
			String mobile, String Tel, String Email,String Wechat, String remark, String Address, BaseComback instance){
		
		return CalneDorImpl.SetDevDetailedInfoImpl(devID, location, atTime, Contact, mobile, Tel, Email, Wechat, remark, Address, instance);
	}
	
	public static String GetSendDestPhone(){
		String phone = null;
		
		LibNet360 mlib = LibNet360.getInstance();
		String phoneEx = mlib.GetTermianlDesPhone();
		
		// A null or empty string from the library makes this method return null.
		if(phoneEx == null || phoneEx.equals("")){
			return phone;
		}
		
		// Expects a string holding both <m>…</m> and <z>…</z> tag pairs. For example,
		// "<z>44</z><m>12345</m>" gives the zone "44" and the number "12345", which become
		// "+4412345".
		int phoneStart = phoneEx.indexOf("<m>");
		int phoneEnd = phoneEx.indexOf("</m>");
		phoneStart += "<m>".length();
		
		int zoneStart = phoneEx.indexOf("<z>");
		int zoneeEnd = phoneEx.indexOf("</z>");
		zoneStart += "<z>".length();
		
		phone =  phoneEx.substring(phoneStart, phoneEnd);
		String zone = phoneEx.substring(zoneStart, zoneeEnd); 
		phone = "+" + zone+ phone;
		
		return phone;
	}
}
