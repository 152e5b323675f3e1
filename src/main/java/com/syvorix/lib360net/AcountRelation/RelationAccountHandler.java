/*
 * Receives account-relation broadcasts, calls LibNet360 for each one and answers with broadcasts.
 * Relate and unrelate requests carry "%"-separated fields. Each runs on its own short-lived thread
 * and replies "YES%0" or "NO%<code>". List requests go into a shared static queue instead. One
 * long-lived worker thread handles the head of that queue, sleeps 67 seconds, then queues a
 * refresh built from the global login data, so the list is re-fetched periodically. A new list
 * request interrupts the sleep so it is served at once. NotifyRelatedUserList clears the user list
 * and hands the array part of a list reply to LibJson.
 */
package com.syvorix.lib360net.AcountRelation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvorix.lib360net.Data.TestData;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;
import com.syvorix.lib360net.net.LibNet360;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.CNRelatedInfo;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.RelatedUserInfo;
import com.sellavio.common.SendBroadcast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RelationAccountHandler extends BroadcastReceiver {

	private final static String TAG = "RelationAccountList";

	/**
	 * onReceive declares a local with the same name that shadows this field, and its request
	 * threads send replies through that local.
	 */
	private static SendBroadcast mBroadcast = null;
	private static LibNet360 mLibNet360 = null;

	private static Thread RelationAccountHandlerThread = null; 
	/**
	 * Stop flag for the worker loop. stopRelationAccountHandlerFun sets it to true, and it is
	 * reset to false both when the worker starts and when it exits.
	 */
	private static volatile boolean RelationAccountHandlerThreadState = false; // 线程运行结束标志   true 线程正常结束   false 线程循环运行
	/**
	 * True while the worker thread exists; addActionToRelateList uses it to choose between
	 * starting a new worker and waking the running one.
	 */
	private static volatile boolean RelationAccountHandlerThreadRunState = false; // 线程运行状态标志   true 线程正常运行   false 线程未运行
	
	/**
	 * FIFO queue of pending list requests, read and changed only under the synCNRelatedInfo lock;
	 * the worker consumes it from index 0.
	 */
	private static List<CNRelatedInfo> CNRelatedInfoList = new ArrayList<CNRelatedInfo>();
	private static String synCNRelatedInfo = "CNRelatedInfoSyn";
	/**
	 * Guarded by synUserInfo and emptied before each list request and each NotifyRelatedUserList
	 * call.
	 */
	private static List<RelatedUserInfo> UserInfoList = new ArrayList<RelatedUserInfo>();
	private static String synUserInfo = "UserInfoSyn";
	
	@Override
	public void onReceive(Context context, final Intent intent) {

		String protocString = null;

		// Refreshed on every broadcast; the request threads below read this static field when they
		// run.
		mLibNet360 = LibNet360.getInstance();
		SendBroadcast mBroadcast = SendBroadcast.getInstance();

		
		if(intent.getAction().equals(BroadcastType.B_RelatedAccount_REQ)) { // 提交关联用户帐号   
	
			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_RelatedAccount);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_RelatedAccount_REQ  B_RelatedAccount_REQ ");

			if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protocString)) {
				
				// For example "a%b%c%d%e" yields five fields, passed in order to New360RelateUser;
				// any other field count is dropped with no reply.
				final String tmp[] = protocString.split("%");
				
				if(tmp != null && tmp.length == 5){
					if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), tmp)) {
						
						// The network call runs off the receiver's main-thread callback, so
						// onReceive returns at once and the result arrives later as a broadcast.
						new Thread(){
							public void run(){

								int ret = mLibNet360.New360RelateUser(GlobalArea.LoginSvr, GlobalArea.LoginPort, tmp[0], tmp[1], tmp[2], tmp[3], tmp[4], TestData.recTimeout, TestData.sendTimeout);
								// Any non-negative result is reported as "YES%0"; a negative one
								// is echoed, e.g. -3 becomes "NO%-3".
								if(ret >= 0) {  		// 关联成功
									mBroadcast.sendBroadcastAPI(BroadcastType.B_RelatedAccount_RESP, BroadcastType.I_RelatedAccount, "YES%" + 0);
								}else {					// 错误码
									mBroadcast.sendBroadcastAPI(BroadcastType.B_RelatedAccount_RESP, BroadcastType.I_RelatedAccount, "NO%" + ret);
								} 
							}
						}.start();
					}
				}

			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  proto is null ......  xxx....  rrrr  ");
			}
	
		} else if(intent.getAction().equals(BroadcastType.B_StopRelatedAccount_REQ)) { // 停止 提交关联用户帐号
		 
			// protocString is never assigned in this branch, so the log line ends in "null".
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.I_StopRelatedAccount  I_StopRelatedAccount " + protocString);

			new Thread(){
				public void run(){
					mLibNet360.New360StopRelateUser();
				}
			}.start();	
	
		} else if(intent.getAction().equals(BroadcastType.B_UnRelatedAccount_REQ)) { // 解除关联用户帐号   

			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_UnRelatedAccount);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.I_UnRelatedAccount  I_UnRelatedAccount ");

			if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protocString)) {
				
				final String tmp[] = protocString.split("%");
				
				// Unrelate takes four fields, one fewer than relate, and passes them in order to
				// New360UnRelateUser.
				if(tmp != null && tmp.length == 4){
					if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), tmp)) {
						
						new Thread(){
							public void run(){
								
								int ret = mLibNet360.New360UnRelateUser(GlobalArea.LoginSvr, GlobalArea.LoginPort, tmp[0], tmp[1], tmp[2], tmp[3], TestData.recTimeout, TestData.sendTimeout);
								if(ret >= 0) {  		// 解除关联成功
									mBroadcast.sendBroadcastAPI(BroadcastType.B_UnRelatedAccount_RESP, BroadcastType.I_UnRelatedAccount, "YES%" + 0);
								}else {					// 错误码
									mBroadcast.sendBroadcastAPI(BroadcastType.B_UnRelatedAccount_RESP, BroadcastType.I_UnRelatedAccount, "NO%" + ret);
								} 
							}
						}.start();
					}
				}

			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  proto is null ......  xxx....  rrrr  ");
			}
		
		} else if(intent.getAction().equals(BroadcastType.B_StopUnRelatedAccount_REQ)) { // 停止解除关联用户帐号
		
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_StopUnRelatedAccount_REQ  B_StopUnRelatedAccount_REQ " + protocString);

			new Thread(){
				public void run(){
					mLibNet360.New360StopUnRelateUser();
				}
			}.start();	
		
		} else if(intent.getAction().equals(BroadcastType.B_GetRelatedAccountList_REQ)) { // 获取被关联用户帐号列表
		
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_StopUnRelatedAccount_REQ  B_StopUnRelatedAccount_REQ " + protocString);
			// The previous related-user list is discarded before a new fetch is queued.
			cleanUserInfoList();
			
			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_GetRelatedAccountList);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.I_GetRelatedAccountList  I_GetRelatedAccountList ");

			if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protocString)) {
				
				final String tmp[] = protocString.split("%");
				
				// Exactly three fields are accepted: user, password and phone ID.
				if(tmp != null && tmp.length == 3){
					if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), tmp)) {
						
						CNRelatedInfo cnRelatedInfo = new CNRelatedInfo();
						cnRelatedInfo.setUser(tmp[0]);
						cnRelatedInfo.setPassword(tmp[1]);
						cnRelatedInfo.setPhoneID(tmp[2]);
						cnRelatedInfo.setInstructID(BroadcastType.I_GetRelatedAccountList);
						
						// Stored globally first, because addActionToRelateList builds its queue
						// entry from GlobalArea rather than from this object.
						GlobalArea.setCNRelatedInfo(cnRelatedInfo);
						addActionToRelateList(BroadcastType.B_GetRelatedAccountList_REQ);
					}
				}
			}

		}
	}

	/**
	 * Appends a request tagged with the given action. If no worker is running it starts one;
	 * otherwise it interrupts the worker's sleep so the entry is handled without waiting up to 67
	 * seconds.
	 */
	private void addActionToRelateList(String bst) {

		CNRelatedInfo cnRelatedInfo = new CNRelatedInfo();
		cnRelatedInfo.setCNRelatedInfo(GlobalArea.getCNRelatedInfo());
		cnRelatedInfo.setInstructID(bst);
		
		if(RelationAccountHandlerThreadRunState == false) { // 线程未运行
			
			setCNRelatedInfoList(cnRelatedInfo);
			
			startRelationAccountHandlerFun();
			
		} else { 																				// 线程正在运行
			
			setCNRelatedInfoList(cnRelatedInfo);
			
			interruptRelationAccountHandlerFun();
		}
	}

	/**
	 * Only creates the worker; startRelationAccountHandlerFun starts it.
	 */
	private void RelationAccountHandlerFun() {
		
		RelationAccountHandlerThread = new Thread(){
			public void run() {
				
				RelationAccountHandlerThreadRunState = true;
				RelationAccountHandlerThreadState  = false;
				
				LibNet360  LNet360 = LibNet360.getInstance();
				CNRelatedInfo cnr = new CNRelatedInfo();
				SendBroadcast sBroadcast = SendBroadcast.getInstance();
	
				while(!RelationAccountHandlerThreadState) { // 线程循环运行
	
					// One entry is handled per pass, then the thread sleeps, so a backlog drains
					// at one entry per wake-up.
					if(RelationAccountHandler.getCNRelatedInfoListLength() > 0 && 
							RelationAccountHandler.getCNRelatedInfoListNode(0) != null) {
	
						cnr.setCNRelatedInfo(RelationAccountHandler.getCNRelatedInfoListNode(0));
	
						// Entries are handled only when user, password and server are valid and
						// the port is positive; otherwise they are removed with no reply.
						if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), cnr.getUser(), cnr.getPassword(), GlobalArea.LoginSvr) && GlobalArea.LoginPort > 0) {
	
							if(cnr.getInstructID().equals(BroadcastType.B_GetRelatedAccountList_REQ)) { // 获取被关联用户帐号列表
	
								int ret = LNet360.New360GetRelatedUserList(GlobalArea.LoginSvr, GlobalArea.LoginPort, cnr.getUser(), cnr.getPassword(), cnr.getPhoneID(), TestData.recTimeout, TestData.sendTimeout);
	
								// Here only exactly 0 counts as success, unlike relate and
								// unrelate, which accept any non-negative result.
								if(ret == 0) {
									sBroadcast.sendBroadcastAPI(BroadcastType.B_GetRelatedAccountList_RESP, BroadcastType.I_GetRelatedAccountList, "YES%" + 0);
								}else {					// 错误码
									sBroadcast.sendBroadcastAPI(BroadcastType.B_GetRelatedAccountList_RESP, BroadcastType.I_GetRelatedAccountList, "NO%" + ret);
								} 
							}
						}
						// The head is removed whether it was handled, rejected or failed, so no
						// entry is retried.
						RelationAccountHandler.delCNRelatedInfoList(0);
					}
	
					try {
						// 1000 * 67 ms = 67 seconds between passes.
						sleep(1000 * 67);
					} catch (InterruptedException e) {
						// An interrupt comes from a new request or from
						// stopRelationAccountHandlerFun. continue skips autoExcet and re-checks
						// the stop flag, so a stop exits here and a new entry is handled at once.
						e.printStackTrace();
						// 被唤醒时直接处理新加入的请求
						continue;
					}
	
					// Reached only after a full, uninterrupted sleep, so each quiet 67-second
					// period queues one automatic refresh.
					autoExcet();
				}
	
				// Clearing the reference and the flags lets the next addActionToRelateList start a
				// fresh worker.
				RelationAccountHandlerThread = null;
				RelationAccountHandlerThreadState = false;
				RelationAccountHandlerThreadRunState = false;
			}
		};
	}
	

	/**
	 * Queues a list request built from the global login user, password and phone ID, and skips it
	 * if any of these is invalid. It does not interrupt, so the entry waits for the next loop
	 * pass.
	 */
	private void autoExcet() {

		String imei = GlobalArea.getPhoneID();
		
		if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), GlobalArea.LoginUser, GlobalArea.LoginPassword, imei)) {

			CNRelatedInfo tmp = new CNRelatedInfo();

			tmp.setInstructID(BroadcastType.B_GetRelatedAccountList_REQ);
			tmp.setUser(GlobalArea.LoginUser);
			tmp.setPassword(GlobalArea.LoginPassword);
			tmp.setPhoneID(imei);
			
			setCNRelatedInfoList(tmp);
		}
	}
	
	/**
	 * The run flag is set before start(), so an addActionToRelateList call arriving before run()
	 * begins already sees a running worker.
	 */
	public void startRelationAccountHandlerFun(){

		RelationAccountHandlerThreadState = false;
		RelationAccountHandlerFun();
		if(RelationAccountHandlerThread != null){
			RelationAccountHandlerThreadRunState = true;
			RelationAccountHandlerThread.start();
		}
	}

	/**
	 * An interrupt during the network call is not lost: it stays pending, and the next sleep
	 * throws at once.
	 */
	public void interruptRelationAccountHandlerFun(){

		if(RelationAccountHandlerThread != null){
			RelationAccountHandlerThread.interrupt();
		}
	}
	
	public void stopRelationAccountHandlerFun(){

		// The flag is set before the interrupt, so the woken loop sees it at its condition check
		// and ends.
		RelationAccountHandlerThreadState = true;
		
		if(RelationAccountHandlerThread != null){
			RelationAccountHandlerThread.interrupt();
		}
	}

	/**********************************************************************************************************
	 *                                        CNRelatedInfoList 资源获取
	 **********************************************************************************************************/

	/**
	 * 获取CNRelatedInfoList
	 * @return CNRelatedInfoList
	 */
	static public  List<CNRelatedInfo> getCNRelatedInfoList(){

		// The lock covers only fetching the reference; any later use of the returned list happens
		// outside it.
		synchronized (synCNRelatedInfo) {

			return CNRelatedInfoList;
		}

	}

	/**
	 * 获取CNRelatedInfoList 制定节点数据
	 * @return CNRelatedInfoList.get(node)
	 */
	static public  CNRelatedInfo getCNRelatedInfoListNode(int node){

		synchronized (synCNRelatedInfo) {

			// An index at or past the end returns null instead of throwing.
			if(CNRelatedInfoList != null && CNRelatedInfoList.size() > node) {

				return CNRelatedInfoList.get(node);

			}else {

				return null;
			}
		}
	}

	/**
	 * 获取CNRelatedInfoList 长度
	 */
	static public  int getCNRelatedInfoListLength(){

		synchronized (synCNRelatedInfo) {

			if(CNRelatedInfoList != null) {

				return  CNRelatedInfoList.size();

			}else {

				return 0;
			}
		}

	}

	/**
	 * 添加元素至CNRelatedInfoList
	 * @param node
	 */
	static public void setCNRelatedInfoList(CNRelatedInfo  node) {

		synchronized (synCNRelatedInfo) {

			if(CNRelatedInfoList != null && node != null) {

				CNRelatedInfoList.add(node);

			}else {

				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " CNRelatedInfoList is null.");
			}
		}
	}

	/**
	 * 删除CNRelatedInfoList数据
	 * @param node
	 */
	static public void delCNRelatedInfoList(int node){

		// The node argument is not used; the head entry is removed, matching the worker's only
		// call, which passes 0.
		synchronized (synCNRelatedInfo) {

			if(CNRelatedInfoList != null && CNRelatedInfoList.size() > 0) {

				CNRelatedInfoList.remove(0);

			}else {

				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " CNRelatedInfoList is null.  CNRelatedInfoList.size() " + CNRelatedInfoList.size());
			}
		}
	}

	/**
	 * 清除CNRelatedInfoList
	 */
	static public void cleanCNRelatedInfoList(){

		synchronized (synCNRelatedInfo) {

			if(CNRelatedInfoList != null && CNRelatedInfoList.size() > 0) {
				 CNRelatedInfo CNRelatedInfoT = null;

				for(int i = 0, len = CNRelatedInfoList.size(); i < len; i++) {

					CNRelatedInfoT = CNRelatedInfoList.get(i);

				}

				// The head is removed once per original element, leaving the list empty.
				for(int i = 0, Len = CNRelatedInfoList.size(); i < Len; i++) {

					CNRelatedInfoList.remove(0);
				}
			}

		}

	}

	/**********************************************************************************************************
	 *                                        UserInfoList 资源获取
	 **********************************************************************************************************/

	/**
	 * 获取UserInfoList
	 * @return UserInfoList
	 */
	static public  List<RelatedUserInfo> getUserInfoList(){

		// As with the request queue, only fetching the reference happens under the lock.
		synchronized (synUserInfo) {

			return UserInfoList;
		}

	}

	/**
	 * 获取UserInfoList 制定节点数据
	 * @return UserInfoList.get(node)
	 */
	static public  RelatedUserInfo getUserInfoListNode(int node){

		synchronized (synUserInfo) {

			if(UserInfoList != null && UserInfoList.size() > node) {

				return UserInfoList.get(node);

			}else {

				return null;
			}
		}
	}

	/**
	 * 获取UserInfoList 长度
	 */
	static public  int getUserInfoListLength(){

		synchronized (synUserInfo) {

			if(UserInfoList != null) {

				return  UserInfoList.size();

			}else {

				return 0;
			}
		}

	}

	/**
	 * 添加元素至UserInfoList
	 * @param node
	 */
	static public void setUserInfoList(RelatedUserInfo  node) {

		synchronized (synUserInfo) {

			if(UserInfoList != null && node != null) {

				UserInfoList.add(node);

			}else {

				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " UserInfoList is null.");
			}
		}
	}

	/**
	 * 删除UserInfoList数据
	 * @param node
	 */
	static public void delUserInfoList(int node){

		synchronized (synUserInfo) {

			// The node argument is not used here either; index 0 is removed.
			if(UserInfoList != null && UserInfoList.size() > 0) {

				UserInfoList.remove(0);

			}else {

				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " UserInfoList is null.  UserInfoList.size() " + UserInfoList.size());
			}
		}
	}

	/**
	 * 清除UserInfoList
	 */
	static public void cleanUserInfoList(){

		synchronized (synUserInfo) {

			if(UserInfoList != null && UserInfoList.size() > 0) {
				RelatedUserInfo UserInfoT = null;

				for(int i = 0, len = UserInfoList.size(); i < len; i++) {

					UserInfoT = UserInfoList.get(i);

				}

				// Removes from the head as many times as the list had entries, emptying it.
				for(int i = 0, Len = UserInfoList.size(); i < Len; i++) {

					UserInfoList.remove(0);
				}
			}

		}

	}

	/**********************************************************************************************************
	 *                                        处理数据
	 **********************************************************************************************************/
	
	public static void NotifyRelatedUserList(String mgs) {
		
		// Clearing first means every path below, including the early returns, leaves the user list
		// empty unless parsing fills it.
		cleanUserInfoList();
		
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "intenetDeviceList msg:  " + mgs);
		
		if(UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, mgs)){
			
			// A bare "OK" carries no list, so the method returns with the list already empty.
			if(mgs.equals("OK")) return;
			
			String RelatedUserListKey = "\"RelatedUserList\"";
		    // The start skips the quoted key plus three characters after it. For example, with the
		    // key at index 1, the key length of 17 gives start 1 + 3 + 17 = 21. If the key is
		    // missing, indexOf returns -1 and start becomes 19.
		    int start = mgs.indexOf(RelatedUserListKey) + 3 + RelatedUserListKey.length();
		    // The substring below drops the last two characters, so a start past length - 2 would
		    // throw; such messages are ignored instead.
		    if(start > mgs.length() - 2) return;
		    String tmp = mgs.substring(start, mgs.length() - 2);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "tmp msg:  " + tmp);
			
			LibJson instance = LibJson.getInstance();
			
			if(UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, tmp)){
				
				try {
					// A JSONException is only printed, so the caller gets no signal that parsing
					// failed.
					instance.jsonPareRelateUserList(tmp);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
