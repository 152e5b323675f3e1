/*
 * Sends open and close commands to smart-home zones and manages the dialogs and Handler messages
 * that follow them. doSmartAction picks a path from the zone type that GxsUtil.getZoneType derives
 * from the ZoneID. Zone types 22, 26 and 15 send their command through
 * GxsAppUtil.getHWcorrectinfos at once and post a Handler message. Zone types 24, 17, 27 and 28
 * first show a password view built by getDecorViewDialog, and its confirm callback sends the
 * command. The static mDialogWidget and myDialog, plus several GetuiApplication flags, are shared
 * across these calls, so showinfo runs later with a result code to close the progress dialog, show
 * the outcome and request a full device refresh.
 */
package com.sellavio.smarthome;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.DialogWidget;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.adapter.PayPasswordView;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.AXLog;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.mbeye.R;

import java.lang.reflect.Method;

import org.slf4j.LoggerFactory;

/**
 * Has only static members, so all state lives in the two fields below and in GetuiApplication
 * statics. A second action replaces the dialog references held for the first.
 */
public class SmartActionUtil {
	/**
	 * Holds the password dialog most recently created by doSmartAction. The callbacks in
	 * getDecorViewDialog dismiss whatever this field holds when they run, not necessarily the
	 * dialog that built them.
	 */
	public static DialogWidget mDialogWidget;
	/**
	 * Holds the progress dialog shown after a devtype-1 open request. Within this class only
	 * showinfo dismisses and clears it.
	 */
	public static Dialog myDialog;
	/**
	 * Packs ZoneID and Action under the keys "ZoneID" and "ACTION" in the message data and posts
	 * the message with the given what code.
	 */
	public static void sendmsg(Handler handler,int what,String ZoneID,String Action){
		
		Message msg =handler.obtainMessage();
		 Bundle b = new Bundle();
		 b.putString("ZoneID", ZoneID);// 往Bundle中存放数据
		 b.putString("ACTION", Action);// 往Bundle中存放数据
		 msg.setData(b);//mes利用Bundle传递数据
		msg.what = what;
		ToastUtil.gxsLog("7777", "主动的一消息zid="+ZoneID+" ACTION="+Action);
		// Dropping queued messages with the same what first leaves at most one pending message of
		// that code, so a rapid second action replaces the first update instead of queueing behind
		// it. The message just obtained is not queued yet, so it is not removed.
		handler.removeMessages(what);
		handler.sendMessage(msg);// 没有这句话，消息发不出去 
	}
	
	/**
	 * Works like sendmsg but also stores position under "position" for the receiving handler.
	 */
	public static void sendlightmsg(Handler handler,int what,String ZoneID,String Action,int position){
		
		Message msg =handler.obtainMessage();
		 Bundle b = new Bundle();
		 b.putString("ZoneID", ZoneID);// 往Bundle中存放数据
		 b.putString("ACTION", Action);// 往Bundle中存放数据
		 b.putInt("position", position);// 往Bundle中存放数据
		 msg.setData(b);//mes利用Bundle传递数据
		msg.what = what;
		ToastUtil.gxsLog("7777", "主动的一消息zid="+ZoneID+" ACTION="+Action);
		handler.removeMessages(what);
		handler.sendMessage(msg);// 没有这句话，消息发不出去  
	}
	
		/**
		 * Action is compared only with "OPEN" and "CLOSE"; any other value sends no command. A
		 * zone type that matches no branch changes only the two GetuiApplication flags.
		 */
		public static void doSmartAction(final Context mContext,
			final String DEVID, final String ZoneID, String Action,int SwitchType,final Handler handler,final int what) {
		//Action的取值：OPEN和CLOSE
		final String ZoneIDtype  = GxsUtil.getZoneType(ZoneID);
		// This flag is cleared before any branch runs and is not set back in this method.
		// issetflag is set true at the end for every zone type and is cleared again by the cancel
		// callbacks and by showinfo.
		GetuiApplication.isgetalldataflag = false;
		// For types 22, 26 and 15 the command goes out immediately with a status string, for
		// example CLOPEN for OPEN on type 22. The same string is posted to the handler, and a
		// message with what 10 is scheduled 30 s later, even when Action matched neither value.
		if(ZoneIDtype.equals("22")){
			// 智能窗帘控制器
			
		if(Action.equals("OPEN")){

			ToastUtil.gxsLog("7777", "窗帘控制器发送开启指令xxxxxxxxxxxxxxxxxxxxxxxxx");
			// This call shape is shared by the direct commands: an operation tag, a one-element
			// XML body with a VAL attribute, the same status string that is passed to sendmsg,
			// four zeroes, and the control broadcast type and key.
			GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "WD_01A_OPT", 
					"<OPT VAL=\"OPEN\" />", "CLOPEN", 0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ, BroadcastType.I_ControlDetector);
			sendmsg(handler,what,ZoneID,"CLOPEN");
			}else if(Action.equals("CLOSE")){
		
				ToastUtil.gxsLog("7777", "窗帘控制器发送关闭指令xxxxxxxxxxxxssssssssssssssssxxxx");
				GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "WD_01A_OPT", 
						"<OPT VAL=\"CLOSE\" />", "CLCLOSE", 0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ, BroadcastType.I_ControlDetector);
				sendmsg(handler,what,ZoneID,"CLCLOSE");
			}
			//30秒发送完成，没有回复反馈
			handler.sendEmptyMessageDelayed(10,30*1000);
		} else if(ZoneIDtype.equals("26")){
			// 智能升降控制器
			
		if(Action.equals("OPEN")){

			ToastUtil.gxsLog("7777", "窗帘控制器发送开启指令xxxxxxxxxxxxxxxxxxxxxxxxx");
			// Type 26 maps OPEN to VAL UP and CLOSE to VAL DOWN under WD_02A_OPT, so the handler
			// receives CLUP or CLDOWN rather than the OPEN or CLOSE names.
			GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "WD_02A_OPT", 
					"<OPT VAL=\"UP\" />", "CLUP", 0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ, BroadcastType.I_ControlDetector);
			sendmsg(handler,what,ZoneID,"CLUP");
			}else if(Action.equals("CLOSE")){
		
				ToastUtil.gxsLog("7777", "窗帘控制器发送关闭指令xxxxxxxxxxxxssssssssssssssssxxxx");
				GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "WD_02A_OPT", 
						"<OPT VAL=\"DOWN\" />", "CLDOWN", 0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ, BroadcastType.I_ControlDetector);
				sendmsg(handler,what,ZoneID,"CLDOWN");
			}
			//30秒发送完成，没有回复反馈
			handler.sendEmptyMessageDelayed(10,30*1000);
		}else 
		 if(ZoneIDtype.equals("24")){
			 // 密码门禁
			 
			 
				if(Action.equals("OPEN")){
					ToastUtil.gxsLog("7777", "门禁主机发送开启指令");

					// The target lock's DEVID, zone and display name are stored in
					// GetuiApplication before the dialog shows, so they remain available outside
					// this call.
					GetuiApplication.lockcorrect_DEVID=DEVID;
					GetuiApplication.lockcorrect_ZID = ZoneID;
					GetuiApplication.lockcorrect_ZoneName = GxsAppUtil.findAlarmAccName(mContext, DEVID, ZoneID); 
					// Type 24 builds its dialog with devtype 2 and the status MLOCKOPEN or
					// MLOCKCLOSE. Nothing is sent until the user confirms in the password view.
					mDialogWidget = new DialogWidget(
						    mContext,getDecorViewDialog(mContext,"OPEN",GetuiApplication.lockcorrect_ZoneName,DEVID,ZoneID,2,"MLOCKOPEN",handler,what));
						    
						mDialogWidget.show();					
						
				}else if(Action.equals("CLOSE")){
					ToastUtil.gxsLog("7777", "门禁主机发送关闭指令");
					
					GetuiApplication.lockcorrect_DEVID=DEVID;
					GetuiApplication.lockcorrect_ZID = ZoneID;
					GetuiApplication.lockcorrect_ZoneName = GxsAppUtil.findAlarmAccName(mContext, DEVID, ZoneID);
					mDialogWidget = new DialogWidget(
						    mContext,getDecorViewDialog(mContext,"CLOSE",GetuiApplication.lockcorrect_ZoneName,DEVID,ZoneID,2,"MLOCKCLOSE",handler,what));
						    
						    mDialogWidget.show();
						
				}
			 // Cancelling the dialog requests all smart device info again and clears issetflag,
			 // undoing the true value set at the end of this method.
			 mDialogWidget.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						LoggerFactory.getLogger("dalneTia").error(" getsamrtdata  getsamrtdata  getsamrtdata  getsamrtdata  ");
						GetuiApplication.sendbroadcast(BroadcastType.B_GetAllSmartDeviceInfo_REQ, BroadcastType.I_GetAllSmartDeviceInfo, "");//获取所有的智能设备信息

						GetuiApplication.issetflag = false;
						
					}
				});
		}else if(ZoneIDtype.equals("15")){
			// 智能插座
			
			if(Action.equals("OPEN")){
				ToastUtil.gxsLog("7777", "智能插座发送开启指令");
				// Type 15 sends KG_OPT and uses the status CZOPEN or CZCLOSE.
				GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "KG_OPT", 
						"<OPT VAL=\"OPEN\" />", "CZOPEN", 0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ, BroadcastType.I_ControlDetector);
				sendmsg(handler,what,ZoneID,"CZOPEN");
			}else if(Action.equals("CLOSE")){
				ToastUtil.gxsLog("7777", "智能插座发送关闭指令");
				GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "KG_OPT", 
						"<OPT VAL=\"CLOSE\" />", "CZCLOSE", 0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ, BroadcastType.I_ControlDetector);
				sendmsg(handler,what,ZoneID,"CZCLOSE");
			}
			//30秒发送完成，没有回复反馈
			handler.sendEmptyMessageDelayed(10,30*1000);
		}else if(ZoneIDtype.equals("17")||ZoneIDtype.equals("27")||ZoneIDtype.equals("28")){
			// 智能门锁
			
			
					if(Action.equals("OPEN")){
					ToastUtil.gxsLog("7777", "智能门锁发送开启指令");

					GetuiApplication.lockcorrect_DEVID=DEVID;
					GetuiApplication.lockcorrect_ZID = ZoneID;
					GetuiApplication.lockcorrect_ZoneName = GxsAppUtil.findAlarmAccName(mContext, DEVID, ZoneID);
					// Types 17, 27 and 28 use devtype 1 with LOCKOPEN or LOCKCLOSE; devtype
					// selects the command format inside getDecorViewDialog.
					mDialogWidget = new DialogWidget(
						    mContext,getDecorViewDialog(mContext,"OPEN",GetuiApplication.lockcorrect_ZoneName,DEVID,ZoneID,1,"LOCKOPEN",handler,what));
						    
						
					 mDialogWidget.show();
						
				}else if(Action.equals("CLOSE")){
					ToastUtil.gxsLog("7777", "智能门锁发送开启指令");

					GetuiApplication.lockcorrect_DEVID=DEVID;
					GetuiApplication.lockcorrect_ZID = ZoneID;
					GetuiApplication.lockcorrect_ZoneName = GxsAppUtil.findAlarmAccName(mContext, DEVID, ZoneID);
					mDialogWidget = new DialogWidget(
						    mContext,getDecorViewDialog(mContext,"CLOSE",GetuiApplication.lockcorrect_ZoneName,DEVID,ZoneID,1,"LOCKCLOSE",handler,what));
						    
						mDialogWidget.show();
						
				}
				
				 // Gives these lock types the same cancel handling as type 24.
				 mDialogWidget.setOnCancelListener(new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							LoggerFactory.getLogger("dalneTia").error(" getsamrtdata  getsamrtdata  getsamrtdata  getsamrtdata  ");
							GetuiApplication.sendbroadcast(BroadcastType.B_GetAllSmartDeviceInfo_REQ, BroadcastType.I_GetAllSmartDeviceInfo, "");//获取所有的智能设备信息

							GetuiApplication.issetflag = false; 
							
						}
					});

		}
		
		
		// Set on every call, whichever branch ran, and reset only by the cancel paths or showinfo.
		GetuiApplication.issetflag = true;
		
			
	}
	/**
	 * Any type other than "OPEN" gets the close label, so "CLOSE" and unexpected values show the
	 * same button text.
	 */
	private static String getbtnname(Context mContext,String type){
		if(type.equals("OPEN")){
			return mContext.getResources().getString(R.string.onlineopen);
		}else{
			return mContext.getResources().getString(R.string.onlineclose);
		}
		
	}
	/**
	 * Returns the view of a PayPasswordView whose callbacks send the lock command. A type of
	 * "OPEN" opens and any other value closes. devtype 2 selects the LK_01A_OPT format and any
	 * other value the KEY_OPEN/KEY_CLOSE format. ACTIONFLAG is both sent with the command and
	 * posted to the handler with what.
	 */
	private static View getDecorViewDialog(final Context mContext,String type, String name,final String DEVID,final String ZoneID,final int devtype,final String ACTIONFLAG,final Handler handler, final int what) {
final String actiontype  = type;
 final String CorrectZoneName = name;

	
		 
		 View view = new PayPasswordView(CorrectZoneName, getbtnname(mContext,actiontype), mContext, new PayPasswordView.OnPayListener() {
			
			// Acts as a per-view guard: the first confirm sets it and later confirms on the same
			// view return at once, so a double tap sends only one command.
			private boolean onlyonceflag=false;
			

			@Override
				public void onSurePay(String password) {
				//输入密码
				Log.e("wzytest","run in smartactionutil onSurePay");
					
					if(onlyonceflag){
						return ;
					}else{
						onlyonceflag=true;
					}
				
				
				
			try {
					
			// Before the command, sends a KEY_CLEAR state request with a fixed numeric value that
			// differs by devtype. This request goes out on the device-state broadcast rather than
			// the control one.
			if(devtype==2){
				GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "", "", 
					  "KEY_CLEAR", 1073733632L, 0, 0, 0, BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
			}else{
				AXLog.e("wzytest", "智能门锁");
				GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "", "", 
						  "KEY_CLEAR", 528482304L, 0, 0, 0, BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
			}

					if(actiontype.equals("OPEN")){
						
						ToastUtil.gxsLog("666", "发送远程开锁广播");
						
						if(devtype==2){
							// For devtype 2 the entered password goes into the KEY attribute next
							// to VAL in the OPT element, concatenated into the XML exactly as
							// typed.
							GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "LK_01A_OPT", 
									"<OPT VAL=\"OPEN\"  KEY=\""+password+"\" />", ACTIONFLAG, 0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ, BroadcastType.I_ControlDetector);
							String sdf2 = mContext.getResources().getString(R.string.mlockinfo11);
						
						}else{
							// Other lock types send KEY_OPEN with the password as the VAL of a KEY
							// element. Only this open path shows a progress dialog and schedules
							// what 9 after 30 s.
							GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "KEY_OPEN", 
									"<KEY VAL=\""+password+"\" />", ACTIONFLAG, 0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ, BroadcastType.I_ControlDetector);
							
							String sdf2 = "";
							// Zone type 28 gets its own progress text, while the other lock types
							// share one.
							if(GxsUtil.getZoneType(ZoneID).equals("28")){
								sdf2 = mContext.getResources().getString(R.string.smartlock3info1);
							}else{
								sdf2 = mContext.getResources().getString(R.string.openclockinfo11);
							}
							
								// Stores the non-cancelable progress dialog in the static field so
								// showinfo can close it later. A second open before showinfo
								// replaces the reference.
								myDialog = MyProgressDialog
									.show( mContext,
											sdf2, false,
											false);
								
								//30秒发送完成，没有回复反馈
								handler.sendEmptyMessageDelayed(9,30*1000);
						}
						// Posted after the command so the handler receives the pending state under
						// ACTIONFLAG.
						sendmsg(handler,what,ZoneID,ACTIONFLAG);
						
						
						
						
					}else{
						//无论怎么操作发送关锁广播
						ToastUtil.gxsLog("666", "发送远程关锁广播");

						// Close uses the same two formats as open, but without the progress dialog
						// or the delayed what 9.
						if(devtype==2){
							GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "LK_01A_OPT", 
									"<OPT VAL=\"CLOSE\"  KEY=\""+password+"\" />", ACTIONFLAG, 0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ, BroadcastType.I_ControlDetector);
						}else{
							GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "KEY_CLOSE", 
									"<KEY VAL=\""+password+"\" />", ACTIONFLAG, 0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ, BroadcastType.I_ControlDetector);
						}
						
					
						
						sendmsg(handler,what,ZoneID,ACTIONFLAG);
						String sdf2 = mContext.getResources().getString(R.string.mlockinfo12);
					
					}
					// Runs only when every call above returned normally; an exception goes to the
					// empty catch and the dialog stays showing.
					mDialogWidget.dismiss();
					} catch (Exception e) {
					}
				}
				

				@Override
				public void onCancelPay() {
					
				
					
					// Cancel in the password view matches cancelling the dialog: it requests full
					// device info, dismisses the dialog and clears issetflag.
					LoggerFactory.getLogger("dalneTia").error(" getsamrtdata  getsamrtdata  getsamrtdata  getsamrtdata  ");
					GetuiApplication.sendbroadcast(BroadcastType.B_GetAllSmartDeviceInfo_REQ, BroadcastType.I_GetAllSmartDeviceInfo, "");
					mDialogWidget.dismiss();

					GetuiApplication.issetflag = false;

				}
			}, isMFlyme(),devtype).getView();



		 return view;
	}
	 
	 /**
	  * Returns true when android.os.Build has a public method named hasSmartBar. getMethod throws
	  * when the method is absent, so the null check never decides the result. The value is passed
	  * to PayPasswordView.
	  */
	 public static boolean isMFlyme(){    
	        try {    
	            final Method method = Build.class.getMethod("hasSmartBar");    
	            return method != null;    
	        } catch (final Exception e) {    
	            return false;    
	        }    
	    }
	 /**
	  * Reports the result of a lock command by code. Codes 1 and 4 choose their text by whether
	  * the zone type is 28, codes 2 and 3 show fixed alerts, code 5 shows a toast, and other codes
	  * show nothing.
	  */
	 public static void showinfo(final Context mContext,final int type,final String ZoneID){
	
		// Closes the progress dialog from a devtype-1 open first, for every type, and clears the
		// field so a later call does not dismiss it twice.
		if(myDialog!=null&&myDialog.isShowing()){
			 myDialog.dismiss();
			 myDialog=null;
		 }
		 // With a null context nothing is shown, and the flag reset and refresh broadcast below
		 // are skipped as well.
		 if(mContext!=null){
			 switch(type){
			 case 1:
				 	// Each alert is non-cancelable and has one OK button with an empty click
				 	// handler.
				 	if(GxsUtil.getZoneType(ZoneID).equals("28")){
				 		
				 		new AlertDialog(mContext)
						.builder()
						.setTitleSize(2, 20f)
						.setTitel_Margin(20, 10, 20, 15)
						.setTitle(mContext.getResources().getString(R.string.onlinelockinfo1))
						.setMsg(mContext.getResources().getString(R.string.smartlock3info2)).setCancelable(false)
						.setNegativeButton(mContext.getResources().getString(R.string.sure), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
				
							}
						}).show();
				 	}else{
				 		new AlertDialog(mContext)
						.builder()
						.setTitleSize(2, 20f)
						.setTitel_Margin(20, 10, 20, 15)
						.setTitle(mContext.getResources().getString(R.string.onlinelockinfo1))
						.setMsg(mContext.getResources().getString(R.string.onlinelockinfo2)).setCancelable(false)
						.setNegativeButton(mContext.getResources().getString(R.string.sure), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
				
							}
						}).show();
				 	}
					 
				 break;
			 case 2:
				 ToastUtil.gxsLog("666", "提示密码正确，开锁成功");
				 	new AlertDialog(mContext)
					.builder()
					.setTitleSize(2, 20f)
					.setTitel_Margin(20, 10, 20, 15)
					.setTitle(mContext.getResources().getString(R.string.openclockinfo1))
					.setMsg(mContext.getResources().getString(R.string.openclockinfo2)).setCancelable(false)
					.setNegativeButton(mContext.getResources().getString(R.string.sure), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
			
						}
					}).show();
				 break;
			 case 3:
				 ToastUtil.gxsLog("666", "提示密码正确，关锁成功");
				
				 	new AlertDialog(mContext)
					.builder()
					.setTitleSize(2, 20f)
					.setTitel_Margin(20, 10, 20, 15)
					.setTitle(mContext.getResources().getString(R.string.openclockinfo3))
					.setMsg(mContext.getResources().getString(R.string.openclockinfo4)).setCancelable(false)
					.setNegativeButton(mContext.getResources().getString(R.string.sure),  new View.OnClickListener() {
						@Override
						public void onClick(View v) {
			
						}
					}).show();
				 break;
			 case 4:
				 	// For zone type 28, code 4 shows no alert and only the log line runs.
				 	if(!GxsUtil.getZoneType(ZoneID).equals("28")){
				 		
					 	new AlertDialog(mContext)
						.builder()
						.setTitleSize(2, 20f)
						.setTitel_Margin(20, 10, 20, 15)
						.setTitle(mContext.getResources().getString(R.string.openclockinfo5))
						.setMsg(mContext.getResources().getString(R.string.openclockinfo6)).setCancelable(false)
						.setNegativeButton(mContext.getResources().getString(R.string.sure), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
				
							}
						}).show();
				 	}
					 
					 ToastUtil.gxsLog("666", "提示关锁已发送，可能需要0-20分钟");

					 
				 break;
			 case 5:
				 ToastUtil.toast(mContext, mContext.getResources().getString(R.string.onlinelockinfo3));
				 break;
	       default:
				 break;
		}
		// After any code, issetflag is cleared and all smart device info is requested again, as in
		// the cancel paths.
		GetuiApplication.issetflag = false;
		LoggerFactory.getLogger("dalneTia").error(" getsamrtdata  getsamrtdata  getsamrtdata  getsamrtdata  ");
		GetuiApplication.sendbroadcast(BroadcastType.B_GetAllSmartDeviceInfo_REQ, BroadcastType.I_GetAllSmartDeviceInfo, "");
	 }
	}

}
