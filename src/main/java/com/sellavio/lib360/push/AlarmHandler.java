/*
 * Android broadcast receiver that turns push-setting, alarm-file download and device-state
 * requests into short-lived server connections. onReceive decodes the intent action and any
 * '%'-separated extra, then hands off to methods that each start a worker thread. Each worker
 * opens a GJSocketClient to GlobalArea.LoginSvr and LoginPort, logs in with encrypted credentials,
 * and sends one XML request wrapped in a ToServerPro_Pack header. It then closes the socket and
 * reports the outcome through a SendBroadcast response. Most workers keep the connection in the
 * shared glsocketclient field and hold the instance lock for the whole run, because Login, the
 * request builders and CloseSeting all read that field. The Ex variants and downAviRecord pass a
 * local client and take no lock.
 */
package com.sellavio.lib360.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.FileUtil;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;

/**
 * 用于设置设备的推送信息
 *
 */

public class AlarmHandler extends BroadcastReceiver {

	protected static final String TAG = "AlarmHandler";

	/**
	 * Request tag that GetPushSetingSingleDev passes to PushSetingThreadEx. bindSeverToDevEx
	 * builds a packet only when its state equals this value, so both uses must stay in step.
	 */
	public static String GetDev = "getDevPush";

	/**
	 * Sent as the device password by GetPushSetingSingleDev.
	 */
	public static String devSn = "012345678";

	/**
	 * Key handed to DEES3.encrypt_3des in Login and LoginEx for the session key, the account and
	 * the password hash.
	 */
	protected static byte[] Public_Key = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Lazily created instance returned by getInstance. downloadPic and downloadAVI go through it,
	 * so a picture download locks and reuses this instance's glsocketclient. That need not be the
	 * receiver instance onReceive was delivered to.
	 */
	public static AlarmHandler alarmHandlerIntance = null;  //单利模式 AlarmHandler实例
	/**
	 * Guards the B_SetSingleAlarmPush_REQ branch in onReceive. It is cleared as soon as
	 * pushSetingSingleDev returns, which is once the worker thread has been started, not when that
	 * thread finishes.
	 */
	private static boolean singleOperation = false;


	/**
	 * Connection shared by every locked worker thread, and each one replaces it when it starts.
	 * Login, both bindSeverToDev overloads, sendPush, downFile, the device-state senders, the
	 * ID-bind sender and CloseSeting all read it. They only act on the intended connection inside
	 * that worker's synchronized block.
	 */
	GJSocketClient glsocketclient;

	final String tcphost;

	public AlarmHandler() {
		tcphost = "192.168.5.22";
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static AlarmHandler getInstance() {

		if (alarmHandlerIntance == null) {
			alarmHandlerIntance = new AlarmHandler();
		}

		return alarmHandlerIntance;

	}

	/**
	 * Re-fetched from SendBroadcast.getInstance before every response, so the stored value is only
	 * the last lookup.
	 */
	private SendBroadcast mBroadcast = null;  //发送广播 实例

	public List<DeveceInfo> devList = null;

	private String getString = null;

	/*************************************************************
	 *
	 * ----------------------
	 *
	 * 设置设备推送信息 的 回复信息
	 *
	 *************************************************************/

	private void bindSeverToDev(String getString, DeveceInfo tmp) {

		// Builds and sends one request for a single device on glsocketclient: a bind request for
		// 'on', or a bind query for 'off'. It then broadcasts '<state>%YES' or '<state>%NO'. Any
		// other state leaves pack null and sends nothing; for example, a null state broadcasts
		// 'null%NO'.
		String xmlString = null;

		DeveceInfo decInfo = tmp;

		ToServerPro_Pack pack = null;

		Boolean retBoolean  = false;

		String devID = decInfo.getDevID();

		String tmpDevID = devID;

		decInfo.getdevPassword();

		String snString = "012345678";

		String smartID = "";


		if("on".equals(getString)){

			// The bind request carries ConstantVar.userID. When StringValidity rejects it, the
			// method reports '<state>%NO' and returns before touching the socket.
			if(!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), ConstantVar.userID)){

				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+" DemoApplication.userID   eror "+ConstantVar.userID);

				backSinglePushState(getString + "%NO");
				return ;
			}

			xmlString = ConstantVar.BindServer(devID, snString,ConstantVar.userID,ConstantVar.alarmType);

			// The client's two version bytes go into the packet header, so glsocketclient must
			// already hold the connection opened by PushSetingThread.
			byte[] version = glsocketclient.getVersion();

			pack = new ToServerPro_Pack(ConstantVar.BindInstNumber, xmlString.getBytes(), version[0], version[1]);

		}

		if("off".equals(getString)){
			// devID 形如 "设备ID:智能卡ID" 时拆分
			int start = tmpDevID.indexOf(":");
			// Example: 'A:B' gives devID 'A' and smartID 'B'. Without a colon, the whole ID is
			// also used as smartID. Only the first colon splits, so 'A:B:C' gives smartID 'B:C'.
			if(start != -1){
				int end = tmpDevID.length();
				devID = tmpDevID.substring(0, start);
				smartID = tmpDevID.substring(start + 1, end);
			}else{
				smartID = devID;
			}

			xmlString = ConstantVar.getDevBindServer(devID, snString);

			byte[] version = glsocketclient.getVersion();

			pack = new ToServerPro_Pack(ConstantVar.getBindinstNumber, xmlString.getBytes(), version[0], version[1]);
		}

		// pack is still null when the state matched neither branch, and retBoolean then stays
		// false.
		if (pack!=null) {

			retBoolean = sendPush(pack.GetHeadBuf(), xmlString,getString, smartID);
		}

		String retString = retBoolean ? "YES":"NO";

		retString = getString + "%" + retString;

		backSinglePushState(retString);
	}

	/**
	 * Single-device query run on a caller-owned client. Only the GetDev state builds a packet, and
	 * smartID stays empty. The reply is keyed by device, as '<devID>%YES' or '<devID>%NO', rather
	 * than by state.
	 */
	private void bindSeverToDevEx(String getString, DeveceInfo tmp, GJSocketClient gclient) {

		String xmlString = null;

		DeveceInfo decInfo = tmp;

		ToServerPro_Pack pack = null;

		Boolean retBoolean  = false;

		String devID = decInfo.getDevID();

		decInfo.getdevPassword();

		String snString = "012345678";

		String smartID = "";

		if(GetDev.equals(getString)){

			xmlString = ConstantVar.getDevBindServer(devID, snString);

			byte[] version = gclient.getVersion();

			pack = new ToServerPro_Pack(ConstantVar.getBindinstNumber, xmlString.getBytes(), version[0], version[1]);

		}

		if (pack!=null) {

			retBoolean = sendPushEx(pack.GetHeadBuf(), xmlString,getString, smartID, gclient);
		}

		String retString = retBoolean ? "YES":"NO";

		retString = devID + "%" + retString;

		backSinglePushStateEx(retString);
	}

	/**
	 * Reply for the single-device set path; msg is '<state>%YES' or '<state>%NO'.
	 */
	private void backSinglePushState(String msg){

		mBroadcast = SendBroadcast.getInstance();

		mBroadcast.sendSetSinglePushStateResp(msg);

	}

	/**
	 * Reply for the single-device query path, keyed by device ID.
	 */
	private void backSinglePushStateEx(String msg){

		mBroadcast = SendBroadcast.getInstance();

		mBroadcast.sendGetSingleDevPushStateResp(msg);

	}

	/**
	 * Download replies carry either the message built in a download callback or 'NO%1' when the
	 * connect or request step fails.
	 */
	private void backDownlaodPicResp(String msg){
		mBroadcast = SendBroadcast.getInstance();
		mBroadcast.sendDowlaodPicResp(msg);
	}

	private void backDownlaodAVIResp(String msg){
		mBroadcast = SendBroadcast.getInstance();
		mBroadcast.sendDowlaodAVIResp(msg);
	}

	/*********************************************************************
	 *
	 * ------------------------------
	 *
	 * 设置单个设备的推送
	 *
	 *********************************************************************/

	public void PushSetingThread(final String getString, DeveceInfo tmp) {

		final String getString2 = getString;

		final DeveceInfo tmp1 = tmp;

		Thread pushThread = new Thread() {

			@Override
			public void run() {
				// Holding the instance lock for the whole connect-login-bind-close run keeps
				// another locked worker from replacing glsocketclient mid-request.
				synchronized (AlarmHandler.this) {

				try {
					glsocketclient = new GJSocketClient(GlobalArea.LoginSvr, GlobalArea.LoginPort);
				} catch (Exception ex) {
					ex.printStackTrace();
					// If the constructor throws, the field still holds the previous run's client.
					// It is nulled here so the check below reports failure instead of reusing that
					// older client.
					if (glsocketclient != null)
						glsocketclient = null;
				}
				if (glsocketclient == null) {

					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+" glsocketclient is null ");
					backSinglePushState(getString2+"%NO");

					return;
				}

				// Registers the new client through the static setter before any request is sent.
				GJSocketClient.setClientSocket(glsocketclient);

				try {

					String funcName2 = "PushSetingThread";

					// Login runs only when StringValidity accepts the stored credentials, but the
					// bind request below is sent either way.
					if(UtilYF.StringValidity(TAG, funcName2, GlobalArea.LoginUser, GlobalArea.LoginPassword)){
						Login(GlobalArea.LoginUser, GlobalArea.LoginPassword,
								glsocketclient.getRadonnum());
					}
					bindSeverToDev(getString2, tmp1);

					// Closing comes after bindSeverToDev has already broadcast its reply.
					glsocketclient.CloseSocket();

				} catch (IOException e) {

					// An IOException from Login or the bind closes the socket and reports
					// '<state>%NO'.
					e.printStackTrace();
					glsocketclient.CloseSocket();
					backSinglePushState(getString2+"%NO");

				}
				}

			}
		};

		pushThread.start();

	}


	/**
	 * Same connect-login-request sequence as PushSetingThread, but for a single-device query. It
	 * uses a local client and no instance lock, so several queries can run at once without
	 * touching glsocketclient. Every failure path answers through backSinglePushStateEx with
	 * '<devID>%NO'.
	 */
	public void PushSetingThreadEx(final String getString, DeveceInfo tmp) {

		final String getString2 = getString;

		final DeveceInfo tmp1 = tmp;

		Thread pushThread = new Thread() {

			@Override
			public void run() {

				GJSocketClient tmpClient = null;
				try {
					tmpClient = new GJSocketClient(GlobalArea.LoginSvr, GlobalArea.LoginPort);
				} catch (Exception ex) {
					ex.printStackTrace();
					if (tmpClient != null)
						tmpClient = null;
				}
				if (tmpClient == null) {

					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+" glsocketclient is null ");
					backSinglePushStateEx(tmp1.getDevID()+"%NO");

					return;
				}

				try {

					String funcName2 = "PushSetingThread";

					// Unlike PushSetingThread, the query is sent only after the credentials pass
					// StringValidity. Otherwise the socket is closed and a failure reply is sent.
					if(UtilYF.StringValidity(TAG, funcName2, GlobalArea.LoginUser, GlobalArea.LoginPassword)){
						LoginEx(GlobalArea.LoginUser, GlobalArea.LoginPassword,
								tmpClient.getRadonnum(),tmpClient);
						bindSeverToDevEx(getString2, tmp1,tmpClient);
						if(null != tmpClient){
							tmpClient.CloseSocket();
						}
					}else{
						tmpClient.CloseSocket();
						backSinglePushStateEx(tmp1.getDevID()+"%NO");
					}

				} catch (IOException e) {

					e.printStackTrace();
					tmpClient.CloseSocket();
					backSinglePushStateEx(tmp1.getDevID()+"%NO");

				}


			}
		};

		pushThread.start();

	}

	/**
	 *
	 * @Description: 设置单个设备推送信息
	 *
	 * 通讯前处理 提取设备的信息:devID 和 推送的状态
	 * */
	private void pushSetingSingleDev(String proString){

		// Parses '<devID>%<password>%<state>'; for example, 'A1%pw%on' yields devID 'A1', password
		// 'pw' and state 'on'. Missing fields stay null and fields past the third are ignored. The
		// single-device worker thread is then started.
		String devID = null;

		String stateString = null;

		String passwd = null;

		String[] newsplitstr = proString.split("%");

		for (int i = 0; i < newsplitstr.length; i++) {

			if (i == 0) {
				devID = newsplitstr[i];
			}else if(i == 1){
				passwd = newsplitstr[i];
			}else if (i == 2){
				stateString = newsplitstr[i];
			}
		}

		Log.e("sdkAlarmHandler", UtilYF.getLineInfo()+"devID "+devID +" stateString "+stateString);

		DeveceInfo tmp = new DeveceInfo();

		tmp.setDevID(devID);
		tmp.setdevPassword(passwd);

		PushSetingThread(stateString, tmp);

	}

	/**
	 *
	 * @Description: 获取单个设备推送信息
	 *
	 * 通讯前处理 提取设备的信息:devID
	 * */
	private void GetPushSetingSingleDev(String proString){

		// The whole extra is used as the device ID. The query is sent with devSn as the password
		// and GetDev as the state.
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"devID "+proString +" proString "+proString);

		DeveceInfo tmp = new DeveceInfo();

		tmp.setDevID(proString);

		tmp.setdevPassword(devSn);

		PushSetingThreadEx(GetDev, tmp);

	}

	/*********************************************************************
	 *
	 * ------------------------------
	 *
	 * 下载报警录像或者抓拍图片
	 *
	 *********************************************************************/

	private void downloadPic(String value){

		// Parses '<devID>%<time>' and asks the shared instance to fetch the alarm picture; file
		// type '16' goes into the FType element of the download request.
		String devID = null;

		String timeString = null;

		GaoJinInfo info1 = new GaoJinInfo();

		String[] newsplitstr = value.split("%");

		for (int i = 0; i < newsplitstr.length; i++) {

			if (i == 0) {
				devID = newsplitstr[i];
			}else if(i == 1){
				timeString = newsplitstr[i];
			}
		}

		AlarmHandler alarmInstance = AlarmHandler.getInstance();

		info1.setDevId(devID);
		info1.setFType("16");
		info1.setTime(timeString);

		alarmInstance.downAlarmImage(info1);

	}

	private void downloadAVI(String value){

		// Same '<devID>%<time>' parsing as downloadPic, but with file type '34' and the video
		// download path, which uses its own client.
		String devID = null;

		String timeString = null;

		GaoJinInfo info1 = new GaoJinInfo();

		String[] newsplitstr = value.split("%");

		for (int i = 0; i < newsplitstr.length; i++) {

			if (i == 0) {
				devID = newsplitstr[i];
			}else if(i == 1){
				timeString = newsplitstr[i];
			}
		}

		AlarmHandler alarmInstance = AlarmHandler.getInstance();

		info1.setDevId(devID);
		info1.setFType("34");
		info1.setTime(timeString);

		alarmInstance.downAviRecord(info1);
	}

	/*********************************************************************
	 *
	 * ------------------------------
	 *
	 * 按照 广播的内容进行处理
	 *
	 *********************************************************************/

	@Override
	public void onReceive(Context context, Intent intent) {

		// Dispatches on the intent action. All-device requests map to the states get, on and off.
		// The other actions read one string extra and parse it further downstream.
		Log.e("sdkp", UtilYF.getLineInfo()+"   on recevie   ");

		if (intent.getAction().equals(BroadcastType.B_GetAlarmPush_REQ)) {

			PushSetingThread("get"); // get off on
		}else if (intent.getAction().equals(BroadcastType.B_SetAllAlarmPush_REQ)) {

			PushSetingThread("on"); // get off on

		}else if (intent.getAction().equals(BroadcastType.B_SetAllAlarmPushOFF_REQ)) {

			PushSetingThread("off"); // get off on
		}else if (intent.getAction().equals(BroadcastType.B_AlarmPicDownLoad_REQ)) {

			Bundle bundle = intent.getExtras();

			String protocString = bundle.getString(BroadcastType.I_AlarmPicDownLoad);

			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"  B_AlarmPicDownLoad_REQ  "+protocString);

			downloadPic(protocString);

		}else if (intent.getAction().equals(BroadcastType.B_AlarmAVIDownLoad_REQ)) {

			Bundle bundle = intent.getExtras();

			String protocString = bundle.getString(BroadcastType.I_AlarmAVIDownLoad);

			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"  I_AlarmAVIDownLoad  "+protocString);

			String funcName1 = TAG;

			// Only a string accepted by StringValidity is parsed.
			if(UtilYF.StringValidity(TAG, funcName1, protocString)){

				downloadAVI(protocString);

			}
		}else if (intent.getAction().equals(BroadcastType.B_SetSingleAlarmPush_REQ)) {

			Bundle bundle = intent.getExtras();

			String protocString = bundle.getString(BroadcastType.I_SetSingleAlarmPush);

			Log.e("sdkpAlarmHandler", UtilYF.getLineInfo()+" B_SetSingleAlarmPush_REQ  B_SetSingleAlarmPush_REQ  B_SetSingleAlarmPush_REQ    "+"protocString  "+protocString);

			if(!singleOperation) {
				singleOperation = true;
				pushSetingSingleDev(protocString);
				singleOperation = false;
			}else{
				// A request arriving while the flag is set is only logged and dropped.
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+" wait  wait  exit    B_SetSingleAlarmPush_REQ ");
			}

		}else if (intent.getAction().equals(BroadcastType.B_GetSingleDevPush_REQ)) {

			Bundle bundle = intent.getExtras();

			String protocString = bundle.getString(BroadcastType.I_GetSingleDevPush);

			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"  B_GetSingleDevPush_REQ  "+protocString);

			// The card push list is cleared before the extra is validated, so it is emptied even
			// when the request is then dropped.
			ConstantVar.cleanCardPushInfoList();

			String funcName2 = TAG+UtilYF.getLineInfo();

			if(UtilYF.StringValidity(TAG, funcName2, protocString)){

				GetPushSetingSingleDev(protocString);

			}
		}

	}

	/*********************************************************
	 *
	 * ---------------------------------
	 *
	 * 绑定服务器push的消息
	 */
	private void bindSeverToDev(String getString){

		// All-device variant: get, on and off each build their own XML and instruction number,
		// send it with the GetHeadBufBaiduID header, and answer through the matching broadcast.
		// Any other state sends nothing and broadcasts nothing.
		String xmlString = null;

		Boolean retBoolean  = false;

		if("on".equals(getString)){
			xmlString = ConstantVar.addCurrentUserAllDevBindSvr();

			byte[] version = glsocketclient.getVersion();
			ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.CurrentUserAllDevBindSvr, xmlString.getBytes(), version[0], version[1]);
			retBoolean = sendPush(pack.GetHeadBufBaiduID(), xmlString,getString,"");

		}

		if("off".equals(getString)){
			xmlString = ConstantVar.delCurrentUserAllDevBindSvr();

			byte[] version = glsocketclient.getVersion();
			ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.CurrentUserAllDevDelSvr, xmlString.getBytes(), version[0], version[1]);
			retBoolean = sendPush(pack.GetHeadBufBaiduID(), xmlString,getString,"");

		}

		if("get".equals(getString)){
			xmlString = ConstantVar.getCurrentUserAllDevBindSvr();

			byte[] version = glsocketclient.getVersion();
			ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.GetCurrentUserAllDevSvr, xmlString.getBytes(), version[0], version[1]);
			retBoolean = sendPush(pack.GetHeadBufBaiduID(), xmlString,getString,"");
		}

		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+" getString   "+getString+" retBoolean  "+retBoolean);

		String retString = retBoolean ? "YES":"NO";
		mBroadcast = SendBroadcast.getInstance();

		if("get".equals(getString)){
			mBroadcast.sendGetAllPushStateResp(retString);
		}

		if("on".equals(getString)){
			mBroadcast.sendSetAllPushStateResp(retString);
		}

		if("off".equals(getString)){
			mBroadcast.sendCloseAllPushStateResp(retString);
		}
	}

	/**
	 * Returns false without sending when no client is present; otherwise it returns the client's
	 * own result.
	 */
	private Boolean sendPush(byte[] head, String xmlString, String state,String smartIDCard){

		if(glsocketclient != null){

			return glsocketclient.sendPushSeting(head, xmlString,state,smartIDCard);
		}else{
			return false;
		}

	}

	/**
	 * Same as sendPush, but on the caller's client.
	 */
	private Boolean sendPushEx(byte[] head, String xmlString, String state,String smartIDCard, GJSocketClient gclient){

		if(gclient != null){

			return gclient.sendPushSetingEx(head, xmlString,state,smartIDCard,gclient);
		}else{
			return false;
		}

	}
	/*********************************************************************
	 *
	 * ----------------------
	 *
	 * Login GJsdk
	 *
	 *********************************************************************/

	protected void Login(String user, String password, byte[] key) throws IOException {

		// Three values are each passed through DEES3.encrypt_3des with Public_Key: the server
		// value from getRadonnum, the account bytes, and the lowercase hex MD5 of the password.
		// Each result is written into the Login XML via DEES3.byte2Hex, alongside the phone ID.
		byte[] key_3des = DEES3.encrypt_3des(Public_Key, key);

		byte[] user_buf = DEES3.encrypt_3des(Public_Key, user.getBytes());

		String md5pw = MD5(password);

		byte[] pw_buf = DEES3.encrypt_3des(Public_Key,md5pw.getBytes());


		String imei = GlobalArea.getPhoneID();
		String xml = "<Login><Key>" + DEES3.byte2Hex(key_3des) + "</Key><Account>" + DEES3.byte2Hex(user_buf) + "</Account><Password>" +  DEES3.byte2Hex(pw_buf)+"</Password><imei>"+imei+"</imei></Login>";

		byte[] version = glsocketclient.getVersion();
		ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.instructNumber, xml.getBytes(), version[0], version[1]);
		// The callback only logs the reply length. The login outcome is never checked, so callers
		// go on to their request regardless.
		glsocketclient.sendData(pack.GetHeadBuf(), xml,"",new GJCallback() {

			@Override
			public void callBack(byte[] data, int length) {

				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"length  "+length);
			}
		});
	}

	/**
	 * Same request as Login, but on a given client. Returns true whenever gclient is non-null and
	 * sending did not throw; for a null client it returns false without sending anything.
	 */
	protected boolean LoginEx(String user, String password, byte[] key, GJSocketClient gclient) throws IOException {

		boolean exret = false;

		if(null != gclient){

			byte[] key_3des = DEES3.encrypt_3des(Public_Key, key);

			byte[] user_buf = DEES3.encrypt_3des(Public_Key, user.getBytes());

			String md5pw = MD5(password);

			byte[] pw_buf = DEES3.encrypt_3des(Public_Key,md5pw.getBytes());


			String imei = GlobalArea.getPhoneID();
			String xml = "<Login><Key>" + DEES3.byte2Hex(key_3des) + "</Key><Account>" + DEES3.byte2Hex(user_buf) + "</Account><Password>" +  DEES3.byte2Hex(pw_buf)+"</Password><imei>"+imei+"</imei></Login>";

			byte[] version = gclient.getVersion();
			ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.instructNumber, xml.getBytes(), version[0], version[1]);
			gclient.sendData(pack.GetHeadBuf(), xml,"",new GJCallback() {

				@Override
				public void callBack(byte[] data, int length) {

					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"length  "+length);
				}
			});

			exret = true;
		}


		return exret;
	}


	/**
	 * @Description: 一键设置或获取当前用户所有设备的推送信息
	 *
	 */
	public void PushSetingThread(final String getString) {

		final String getString2 = getString;

		Thread pushThread = new Thread() {

			@Override
			public void run() {
				// Takes the same instance lock as the other glsocketclient workers.
				synchronized (AlarmHandler.this) {

				try {
					glsocketclient = new GJSocketClient(GlobalArea.LoginSvr, GlobalArea.LoginPort);
				} catch (Exception ex) {
					ex.printStackTrace();
					if (glsocketclient != null)
						glsocketclient = null;
				}
				if (glsocketclient == null) {

					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+" glsocketclient is null ");
					// Failure replies go to the all-device response that matches the state.
					backFailer(getString2);

					return;
				}

				GJSocketClient.setClientSocket(glsocketclient);

				try {

					String funcName2 = "pushThread run";

					if(UtilYF.StringValidity(TAG, funcName2, GlobalArea.LoginUser, GlobalArea.LoginPassword)){
						Login(GlobalArea.LoginUser, GlobalArea.LoginPassword,
								glsocketclient.getRadonnum());
					}
					// The request runs even when login was skipped.
					bindSeverToDev(getString2);

					if(null != glsocketclient){
						glsocketclient.CloseSocket();
					}

				} catch (IOException e) {

					e.printStackTrace();
					backFailer(getString2);

				}
				}


			}
		};

		pushThread.start();
	}

	/**
	 *
	 * 获取推送状态－－错误返回
	 *
	 *
	 * **/
	private void backFailer(String getString){

		// Sends 'NO' on the response that matches get, on or off; other states send nothing.
		mBroadcast = SendBroadcast.getInstance();

		if("get".equals(getString)){
			mBroadcast.sendGetAllPushStateResp("NO");
		}

		if("on".equals(getString)){
			mBroadcast.sendSetAllPushStateResp("NO");
		}

		if("off".equals(getString)){
			mBroadcast.sendCloseAllPushStateResp("NO");
		}
	}

	/**
	 *
	 * @Description: 下载报警图片抓拍文件
	 *
	 * **/
	public void downAlarmImage(final GaoJinInfo info) {

		// Runs the picture download under the instance lock on the shared client. A failed connect
		// or an IOException answers 'NO%1', while downFile's callback supplies the normal reply.
		Thread pushThread = new Thread() {

			@Override
			public void run() {

				synchronized (AlarmHandler.this) {
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+" GlobalArea.LoginSvr "+GlobalArea.LoginSvr+" GlobalArea.LoginUser "+GlobalArea.LoginUser);

				try {
					glsocketclient = new GJSocketClient(GlobalArea.LoginSvr, GlobalArea.LoginPort);
				} catch (Exception ex) {
					ex.printStackTrace();
					if (glsocketclient != null)
						glsocketclient = null;
				}
				if (glsocketclient == null) {

					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+" glsocketclient is null ");
					backDownlaodPicResp("NO%1");

					return;
				}

				GJSocketClient.setClientSocket(glsocketclient);

				try {

					String funcName2 = "downAlarmImage";

					if(UtilYF.StringValidity(TAG, funcName2, GlobalArea.LoginUser, GlobalArea.LoginPassword)){
						Login(GlobalArea.LoginUser, GlobalArea.LoginPassword,
								glsocketclient.getRadonnum());
					}

					downFile(info);
					if(null != glsocketclient){
						glsocketclient.CloseSocket();
					}

				} catch (IOException e) {

					e.printStackTrace();
					glsocketclient.CloseSocket();
					backDownlaodPicResp("NO%1");

				}
				}

			}
		};

		pushThread.start();
	}

	/**
	 *
	 * @Description: 下载报警录像文件
	 *
	 * **/
	public void downAviRecord(final GaoJinInfo info) {


		Thread pushThread = new Thread() {

			@Override
			public void run() {

				// Video downloads use a local client and no lock, so they can overlap with locked
				// workers. LoginEx and downAVIFile receive that client explicitly.
				GJSocketClient glsocketclient1 = null;

				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+" GlobalArea.LoginSvr "+GlobalArea.LoginSvr+" GlobalArea.LoginUser "+GlobalArea.LoginUser);

				try {
					glsocketclient1 = new GJSocketClient(GlobalArea.LoginSvr, GlobalArea.LoginPort);
				} catch (Exception ex) {
					ex.printStackTrace();
					if (glsocketclient1 != null)
						glsocketclient1 = null;
				}
				if (glsocketclient1 == null) {

					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+" glsocketclient1 is null ");

					backDownlaodAVIResp("NO%1");

					return;
				}

				GJSocketClient.setClientSocket(glsocketclient1);

				try {

					String funcName2 = "downAvi";

					if(UtilYF.StringValidity(TAG, funcName2, GlobalArea.LoginUser, GlobalArea.LoginPassword)){
						LoginEx(GlobalArea.LoginUser, GlobalArea.LoginPassword,
								glsocketclient1.getRadonnum(),glsocketclient1);
					}

					downAVIFile(info,glsocketclient1);

					if(null != glsocketclient1){
						glsocketclient1.CloseSocket();
					}


				} catch (IOException e) {

					e.printStackTrace();
					glsocketclient1.CloseSocket();
					backDownlaodAVIResp("NO%1");

				}

			}
		};

		pushThread.start();


	}

	private String dateFormatFilename(String date){

		// Turns 'YYYY-MM-DD hh:mm:ss' into 'YYYYMMDD_hhmmss' by copying the fixed character ranges
		// 0-4, 5-7, 8-10, 11-13, 14-16 and 17-19. Separators are skipped by position rather than
		// checked. Input shorter than 19 characters throws StringIndexOutOfBoundsException.
		String retString;

		String tmpString = (String)date.subSequence(0, 4);

		retString = tmpString;

		tmpString = (String)date.subSequence(5, 7);

		retString = retString + tmpString;

		tmpString = (String)date.subSequence(8, 10);

		retString = retString + tmpString;

		retString = retString + "_";

		tmpString = (String)date.subSequence(11, 13);

		retString = retString + tmpString;

		tmpString = (String)date.subSequence(14, 16);

		retString = retString + tmpString;

		tmpString = (String)date.subSequence(17, 19);

		retString = retString + tmpString;

		return retString;
	}

	/**
	 *
	 * @Description: 下载报警抓拍图片
	 * **/
	protected void downFile(final GaoJinInfo map) {

		// Builds a DownFile XML holding the device ID, a fixed serial, the alarm time, the file
		// type and Delete false. It sends this on glsocketclient and handles the reply in a
		// callback. ConstantVar.info_uid is set to the device ID before sending.
		final String devID = map.getDevId();

		final String timeString = map.getTime();

		ConstantVar.info_uid =  map.getDevId();

		// The file name is the alarm time passed through Tools.getyyyyMMdd_hhmmss, plus '.jpeg'.
		final String filename=Tools.getyyyyMMdd_hhmmss(timeString)+ ".jpeg";

		String xml = "<DownFile><DevId>" + map.getDevId() + "</DevId><DevSn>" + "012345678"
				+ "</DevSn><Time>" + map.getTime() + "</Time><FType>"
				+ map.getFType() + "</FType><Delete>false</Delete></DownFile>";

		byte[] version = glsocketclient.getVersion();

		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+" xml "+xml);


		ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.DownIamge,
				xml.getBytes(), version[0], version[1]);

		glsocketclient.sendData(pack.GetHeadBuf(), xml,new GJCallback() {

			@Override
			public void callBack(byte[] data, int length) {

				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+" DDDDDDDDDDDDDDDDD "+length);

				String msg = null;

				AlarmSdcard tmp = AlarmSdcard.getInstance();

				// The reply length decides the outcome. Above 100 bytes, the data is written to
				// the device's picture directory. Zero bytes is failure code 1, and exactly 4
				// bytes is read as an error code with Tools.bytesToIntL_H. Any other length, such
				// as 50, is failure code 1.
				if(length > 100){
					String dir = FileUtil.getDownPicturePath(devID);
					Boolean blBoolean = tmp.openImageFile(dir,filename);

					if(blBoolean){

						try {
							tmp.saveImage(data,length);
						} catch (Exception e) {
							e.printStackTrace();
							blBoolean = false;
						}
					}

					// The file is closed even when opening or saving failed. A save exception
					// turns the reply into NO with code 1.
					tmp.closeImageFile();

					msg = blBoolean ? UtilYF.createMsgPercent("YES", "0") : UtilYF.createMsgPercent("NO", "1");

				}else if(length == 0){
					msg = UtilYF.createMsgPercent("NO", "1");

				}else if(length == 4){
					//需要 data内容转换错误码
					long errorID = Tools.bytesToIntL_H(data);
					msg = UtilYF.createMsgPercent("NO", ""+errorID);
				}else{
					msg = UtilYF.createMsgPercent("NO", "1");
				}

				backDownlaodPicResp(msg);

			}
		});
	}

	/**
	 *
	 * @Description: 下载报警录像
	 *
	 */
	protected void downAVIFile(final GaoJinInfo map, final GJSocketClient glsocketclientEx) {

		// Mirrors downFile on the caller's client. It uses the same DownFile XML and instruction,
		// but a '.3gp' name, the SD video directory, and Tools.bytesToIntL_errorCode for a 4-byte
		// error reply.
		final String devID = map.getDevId();

		final String timeString = map.getTime();

		ConstantVar.info_uid =  map.getDevId();

		final String filename=Tools.getyyyyMMdd_hhmmss(timeString)+ ".3gp";

		String xml = "<DownFile><DevId>" + map.getDevId() + "</DevId><DevSn>" + "012345678"
				+ "</DevSn><Time>" + map.getTime() + "</Time><FType>"
				+ map.getFType() + "</FType><Delete>false</Delete></DownFile>";


		byte[] version = glsocketclientEx.getVersion();

		ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.DownIamge,
				xml.getBytes(), version[0], version[1]);

		glsocketclientEx.sendData(pack.GetHeadBuf(), xml,new GJCallback() {

			@Override
			public void callBack(byte[] data, int length) {

				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+" DDDDDDDDDDDDDDDDD "+length);

				String msg = null;

				AlarmSdcard tmp = AlarmSdcard.getInstance();

				if(length > 100){
					String dir = FileUtil.getDownSDvideoPath(devID);
					Boolean blBoolean = tmp.openImageFile(dir,filename);

					if(blBoolean){

						try {
							tmp.saveImage(data,length);
						} catch (Exception e) {
							e.printStackTrace();
							blBoolean = false;
						}
					}

					tmp.closeImageFile();

					msg = blBoolean ? UtilYF.createMsgPercent("YES", "0") : UtilYF.createMsgPercent("NO", "1");

				}else if(length == 0){
					msg = UtilYF.createMsgPercent("NO", "1");

				}else if(length == 4){
					long errorID = Tools.bytesToIntL_errorCode(data,0);
					msg = UtilYF.createMsgPercent("NO", ""+errorID);
				}else{
					msg = UtilYF.createMsgPercent("NO", "1");
				}

				backDownlaodAVIResp(msg);
			}
		});
	}

/////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 *
	 * @Description: 告警接收模块－－设备信息改变时获取设备状态
	 * devID 设备id
	 * snString 设备序列号
	 * msgtype 改变的类型
	 **/
	public void devStateChangeNotify(final String devID,final String snString,final String msgtype) {

		// Worker for a device-change notice. Under the instance lock it connects and logs in on
		// the shared client, sends the matching state query, then closes. A connection failure or
		// IOException is only logged, and no response broadcast is sent.
		Thread pushThread = new Thread() {

			@Override
			public void run() {
				synchronized (AlarmHandler.this) {

				try {
					glsocketclient = new GJSocketClient(GlobalArea.LoginSvr, GlobalArea.LoginPort);
				} catch (Exception ex) {
					ex.printStackTrace();
					if (glsocketclient != null)
						glsocketclient = null;
				}
				if (glsocketclient == null) {

					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"  new  gjsocketClient  ERRORE..");

					return;
				}

				GJSocketClient.setClientSocket(glsocketclient);

				try {

					String funcName2 = "devStateChangeNotify";

					if(UtilYF.StringValidity(TAG, funcName2, GlobalArea.LoginUser, GlobalArea.LoginPassword)){
						Login(GlobalArea.LoginUser, GlobalArea.LoginPassword,
								glsocketclient.getRadonnum());
					}
					getDevStateInfo(devID,snString,msgtype);

					glsocketclient.CloseSocket();

				} catch (IOException e) {

					e.printStackTrace();

				}
				}

			}
		};

		pushThread.start();

	}

	/**
	 *
	 * @Description: 告警接收模块－－设备告警状态的改变
	 * **/
	private Boolean devAlarmSetCanceChange(String devID,String snString){
		//拼接xml
		String xmlString = ConstantVar.getDevStateInfo(devID, snString);

		// Sends a DevStateInfo query tagged 'alarm'. The result is returned, but getDevStateInfo
		// does not use it.
		byte[] version = glsocketclient.getVersion();

		ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.DevStateInfo, xmlString.getBytes(), version[0], version[1]);

		return glsocketclient.sendStateChange(pack.GetHeadBuf(), xmlString,"alarm");

	}

	/**
	 *
	 * @Description: 告警接收模块－－设备安防位置的改变
	 * **/

	private Boolean devInstallLocationChange(String devID,String snString){

		// Same pattern with a DevDetailInfo query tagged 'install'.
		String xmlString = ConstantVar.getDevDetailInfo(devID, snString);

		byte[] version = glsocketclient.getVersion();

		ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.DevDetailInfo, xmlString.getBytes(), version[0], version[1]);

		return glsocketclient.sendStateChange(pack.GetHeadBuf(), xmlString,"install");

	}

	/**
	 *
	 * @Description: 告警接收模块－－设备在线状态的改变
	 * **/
	private Boolean devOnOffLine(String devID,String snString){
		//拼接xml
		String xmlString = ConstantVar.getDevStateInfo(devID, snString);

		// Same DevStateInfo query as devAlarmSetCanceChange, tagged 'onoff' instead.
		byte[] version = glsocketclient.getVersion();
		//包装数据头
		ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.DevStateInfo, xmlString.getBytes(), version[0], version[1]);
		//发送数据
		return glsocketclient.sendStateChange(pack.GetHeadBuf(), xmlString,"onoff");

	}

	/**
	 *
	 * @Description: 告警接收模块－－具体处理模块
	 * **/
	private void getDevStateInfo(String devID,String snString,String msgtype) {

		// msgtype must be a decimal integer, or parseInt throws NumberFormatException, which the
		// IOException handler in devStateChangeNotify does not catch. The area-name type and
		// unknown types send nothing.
		int MsgType=Integer.parseInt(msgtype);
		if (MsgType ==ConstantVar.DevSetAlarmState){
			devAlarmSetCanceChange(devID, snString);
		} else if(MsgType==ConstantVar.DevInstallAddress ){
			devInstallLocationChange(devID,snString);
		}else if(MsgType==ConstantVar.DevOnOffLine){

			devOnOffLine(devID,snString);
		}else if(MsgType==ConstantVar.DevAreaName){

		}
	}

	/**
	 * @Description: 绑定baiduID或者解除绑定
	 * */
	private Boolean baiduIDBindServer(Boolean state){
		//拼接xml
		String xmlString = ConstantVar.getBaiduID(state);

		// Bind or unbind request built from the state flag, sent with the GetHeadBufBaiduID header
		// and tagged 'bind'.
		byte[] version = glsocketclient.getVersion();
		//包装数据头
		ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.UserBaiduIDBindInstNumb, xmlString.getBytes(), version[0], version[1]);
		//发送数据
		return glsocketclient.sendBind(pack.GetHeadBufBaiduID(), xmlString,"bind");

	}

	/**
	 * @Description: 百度云消息推送的绑定
	 *
	 * ***********************************************************/
	public void baiduYunPushBind(final String user, final String password, final Boolean bindState) {

		Thread pushThread = new Thread() {

			@Override
			public void run() {
				synchronized (AlarmHandler.this) {

				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"  baiduYunPushBind  "+GlobalArea.LoginSvr+"  GlobalArea.LoginPort "+GlobalArea.LoginPort);

				try {
					glsocketclient = new GJSocketClient(GlobalArea.LoginSvr, GlobalArea.LoginPort);
				} catch (Exception ex) {
					ex.printStackTrace();
					if (glsocketclient != null)
						glsocketclient = null;
				}
				if (glsocketclient == null) {

					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"  glsocketclient  is null  ");

					return;
				}

				GJSocketClient.setClientSocket(glsocketclient);

				try {

					// Logs in with the supplied account rather than the stored GlobalArea
					// credentials, with no StringValidity check. It then sends the bind request
					// and closes the socket through CloseSeting.
					Login(user, password, glsocketclient.getRadonnum());

					baiduIDBindServer(bindState);

					CloseSeting();

				} catch (IOException e) {

					e.printStackTrace();
				}
				}

			}
		};

		pushThread.start();
	}

	/**
	 *@Description 关闭与服务器的连接
	 *
	 * ****/
	public void CloseSeting(){

		UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+" CloseSeting .... ");

		// Closes whichever client the shared field currently holds; a null field is only logged.
		if(null != glsocketclient){
			glsocketclient.CloseSocket();
		}else{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+" glsocketclient  is null");
		}
	}

	public static String MD5(String str) {
	    // 生成一个MD5加密计算摘要
	    MessageDigest md5;
		try {
			// If the digest lookup fails, the method returns an empty string.
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		// Each char is cast to a byte, keeping only its low 8 bits, so characters above U+00FF
		// hash differently from their UTF-8 encoding.
		char[]charArray = str.toCharArray();
		byte[]byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++){
			byteArray[i] = (byte)charArray[i];
		}
		byte[]md5Bytes = md5.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i =  0; i < md5Bytes.length; i++){
			// Masking with 0xff maps a negative byte to 0-255. Values below 16 get a leading zero
			// (0x0a becomes '0a'), so the result is always 32 lowercase hex digits.
			int val =  md5Bytes[i] & 0xff;
			if (val < 16){
				hexValue.append("0");
			}

			hexValue.append(Integer.toHexString(val));
		}

		return hexValue.toString();
	}
}
