/*
 * Holds the session context and credentials in static fields set by InitCalneDorImp, and carries
 * out the requests behind IAXCloud. Each request method validates its arguments, returning -1 on
 * bad input. Otherwise it starts a new thread that makes a blocking LibNet360 call to
 * GlobalArea.LoginSvr and LoginPort, and returns 0 straight away. The outcome reaches the caller
 * only through the supplied callback, on that worker thread. GetUrlDevlist instead posts
 * credentials it is given over HTTP and parses the reply.
 */
package com.CalneDor.implemete.CalneDorApi;

import android.content.Context;

import com.CalneDor.interfaces.BaseComback;
import com.CalneDor.interfaces.IDeviceDetailInfo;
import com.CalneDor.interfaces.IGetURLDevlist;
import com.CalneDor.interfaces.ResultComback;
import com.syvorix.lib360net.ResumeFromBreakPoint.RFBPAssistant;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;
import com.syvorix.lib360net.net.LibNet360;
import com.taldaza.SDKXML.DevCfgInfoPullParer;
import com.taldaza.sdkinterface.DeviceSysteam;
import com.sellavio.common.GlobalArea;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class CalneDorImpl {

	private final  static String Tag = "CalneDorImpl";
	/**
	 * These static fields are shared by every method and thread in this class. They keep their
	 * empty defaults until InitCalneDorImp runs.
	 */
	private static String mUser = "";
	private static String password = "";
	private static String mSvrIP = "";
	private static int mPort = 0;
	private static String mPhoneID = "";
	
	private static Context IContext=null;

	public static int InitCalneDorImp(Context mContext, String user,
			String pass, String svrIP) {
		IContext = mContext;
		mUser = user;
		password = pass;
		mSvrIP = svrIP;
		// Uses the context stored just above. The resulting ID is sent with every LibNet360
		// request below.
		mPhoneID = Tools.getDeviceIMEI(IContext);
		
		return 0;
	}

	public static int AutoStartFunciton() {
		int ret = -1;

		// Passes the phone ID from GlobalArea.getPhoneID rather than mPhoneID. The method returns
		// -1 as written.
		RFBPAssistant.initRFBPSysteam(IContext,mUser, password, GlobalArea.getPhoneID());
		
		return ret;
	}
	
	public static int SetCamerTimeZones(String devID, int index, ResultComback resultComback){
		DeviceSysteam mSysteam=DeviceSysteam.getDeviceSysteam();
		// DeviceSysteam reports the result to resultComback; this method returns 0 without waiting
		// for it.
		mSysteam.SetCameraTimeZone(mUser, password, devID, index, resultComback);
		return 0;
	}

	public static int BindTelPhoneImpl(final int zone, final String verifyCode, final String tel, final BaseComback mcomback){
		int ret = -1;
		
		// verifyCode and tel must each be non-null, non-empty and not "null", and a callback is
		// required. The zone is not checked.
		if(UtilYF.StringValidity(Tag, " BindTelPhoneImpl", verifyCode, tel) == false || mcomback == null){
			UtilYF.Log(UtilYF.SeriousError,Tag,UtilYF.getLineInfo() + "  param is error "
					+" verifycode:" + verifyCode + " tel:"+ tel +" or  mcomback is null "); 
			return ret;
		}
		// The network call blocks, so it runs on its own thread. As a result, mcomback is invoked
		// on that thread, not on the caller's.
		new Thread() {
			public void run() {
				int zoneEx = zone;
				LibNet360 mNet360 = LibNet360.getInstance();
				
				UtilYF.Log(UtilYF.SeriousError,Tag,UtilYF.getLineInfo() + "  GlobalArea.LoginSvr:"+GlobalArea.LoginSvr+" GlobalArea.LoginPort:"+GlobalArea.LoginPort
						 + " mUser ："+ mUser + " zone "
						 + zone + " tel " + tel + " verifyCode " + verifyCode);
				
				//zoneEx 86确实要转换为 -1(中国);
				if(zoneEx == 86){
					zoneEx = -1;
				}

				int invoke = mNet360 
						.lib360BindTelPhone(GlobalArea.LoginSvr,
								GlobalArea.LoginPort, mUser, password, mPhoneID,
								zoneEx, verifyCode, tel);
				UtilYF.Log(UtilYF.SeriousError,Tag,UtilYF.getLineInfo() + " --------  mNet360.lib360BindTelPhone "
						+"  invoke "+ invoke); 
				if (mcomback != null) {
					boolean result = false;
					// A non-negative code counts as success. For example, 0 is reported as (true,
					// 0) and -200 as (false, -200).
					if (invoke >= 0) {
						result = true;
					}
					mcomback.Comback(result, invoke);
				}
				
				
			}
		}.start();

		// A return of 0 only means the thread was started, not that the phone was bound.
		ret = 0;
		return ret;
	}
	
	public static int GetDevDetailedInfoImpl(final String devID, final IDeviceDetailInfo instance){
		int ret = -1;
		
		if(UtilYF.StringValidity(Tag, Tag, devID) == false || instance == null){
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo() + "   devID: "+ devID +"  or instance is null " +instance);			
			return ret;
		}
		new Thread(){
			public void run(){
				LibNet360 mNet360 = LibNet360.getInstance();
						
				String resp = mNet360.GetDevDetailedInfo(GlobalArea.LoginSvr, GlobalArea.LoginPort, mUser, password, mPhoneID, devID);
				int ret;
				if(UtilYF.StringValidity(Tag, Tag, resp) == false){
					ret = -1;
				}else{
					LibJson mJson = LibJson.getInstance();
					try {
						// Takes the text from three characters past the end of the quoted
						// DevUserInfo key up to two characters before the end of the response.
						// With the key at index 1, the slice starts at 1 + 13 + 3 = 17, since the
						// quoted key is 13 characters long. Any exception thrown while slicing or
						// parsing becomes ret = -1.
						String tmp = resp.substring(resp.indexOf("\"DevUserInfo\"")+3+"\"DevUserInfo\"".length(), resp.length()-2);
						mJson.jsonPare360DeviceUserInfo(tmp, instance);
						ret = 0;
					} catch (Exception e) {
						e.printStackTrace();
						ret = -1;
					}
				}
				
				// On failure the caller still gets exactly one callback, with ten empty strings.
				if(ret == -1 && instance != null){
					instance.DeviceDetailInfo("", "", "", "", "", "", "", "", "", "");
				} 
				
			}
		}.start();
		
		ret = 0;
		return ret;
	}
	
	public static int SetDevDetailedInfoImpl(final String devID,final String 	location,final String atTime, final String Contact,
			final String mobile, final String Tel, final String Email,final String Wechat, final String remark, final String Address, final BaseComback instance){
		int ret = -1;
		
		if(UtilYF.StringValidity(Tag, Tag, devID) == false || instance == null){
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo() + "   devID: "+ devID +"  or instance is null " +instance);			
			return ret;
		}
		new Thread(){
			public void run(){
				LibNet360 mNet360 = LibNet360.getInstance();
				
				int invoke = mNet360.SetDevDetailedInfo(GlobalArea.LoginSvr, GlobalArea.LoginPort, mUser, password, mPhoneID, devID, 
						location, atTime, Contact, mobile, Tel, Email, Wechat, remark, Address);
				
				// Same rule as binding: a code at or above 0 is reported as success, together with
				// the raw code.
				boolean result = (invoke >= 0) ? true : false;
				
				if(instance != null){
					instance.Comback(result, invoke);
				}
			}
		}.start();
		
		ret = 0;
		return ret;
	}

	/**
	 * No argument check is done, and the stored static credentials are not used. The method
	 * returns 0 as soon as the thread is started.
	 */
	public static int GetUrlDevlist(final String svr, final String user, final String password, final IGetURLDevlist  iGetURLDevlist) {

		new Thread() {
			public void run() {
				HttpClient mHttpClient;
				// The account and password go in the form body, not in the URL.
				String devURL = "http://" + svr + "/ZawjGetDevices";
				UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()
						+ " devURL svr: " + svr + " un: " + user);

				mHttpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(devURL);
				HttpResponse response;

				boolean state = false;
				try {
					httpPost.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("un", user), new BasicNameValuePair("up", password)), "UTF-8"));
					response = mHttpClient.execute(httpPost);
				} catch (IOException e) {
					e.printStackTrace();
					mHttpClient.getConnectionManager().shutdown();
					iGetURLDevlist.GetURLDevlist(false, -1, 0, null);
					return;
				}
				HttpEntity entity = response.getEntity();

				try {
					InputStream inputStream = entity.getContent();
					BufferedReader in = new BufferedReader(
							new InputStreamReader(inputStream, "gbk"));
					String line = "";
					String result = "";
					while ((line = in.readLine()) != null) {
						result = result + line;
					}
					in.close();
					UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()
							+ " Response Content from server: " + result);
					
					// With no lines read, result is still the initial literal and parsing is
					// skipped. Even then state becomes true, so no failure callback is sent.
					if (result != null && result !="") {
						DevCfgInfoPullParer devCfgInfoPullParer = new DevCfgInfoPullParer();
						devCfgInfoPullParer.pareDevlist(result, iGetURLDevlist);
					}
					state = true;

				} catch (Exception e) {
					e.printStackTrace();

				}
				mHttpClient.getConnectionManager().shutdown();
				// The failure callback fires only when reading or parsing threw an exception.
				if(!state){
					iGetURLDevlist.GetURLDevlist(false, -1, 0, null);
				}
			
			}
		}.start();

		return 0;
	}
}
