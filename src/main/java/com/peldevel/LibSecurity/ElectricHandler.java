/*
 * Broadcast receiver that serves electric-device requests and runs a background poller. The first
 * broadcast after a reset initializes the native module with the login settings from GlobalArea,
 * starts the polling loop and triggers a one-off refresh. Each request action is then routed to a
 * handler that starts its own thread. Most handlers split a "%"-separated payload and call one
 * ElectricDevice native method. They reply with a broadcast whose text is "YES" or "NO" followed
 * by "%" and the device ID. The poller reuses the same handlers with replies suppressed. Its
 * lifetime is coordinated through three static fields that the start and stop methods and the loop
 * all read and write.
 */
package com.peldevel.LibSecurity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;

public class ElectricHandler extends BroadcastReceiver {

	private static final String TAG = "ElectricHandler";
	/**
	 * While false, the next onReceive call runs the native init and starts the poller; it is
	 * cleared again by the static initElectricMode.
	 */
	private static boolean initElectricMode = false;
	/**
	 * Points at the current polling thread, or null. A running loop compares itself with this
	 * field to know whether it is still the current one.
	 */
	private static Thread ElectricAlarmMsgThread = null;
	/**
	 * Set to true to request a stop; cleared by start and by the current loop as it exits.
	 */
	private static boolean ElectricAlarmMsgThreadState = false;// 线程停止标识  
	/**
	 * Starts true, so a stop request issued before any start returns without waiting.
	 */
	private static boolean ElectricAlarmMsgExit = true;

	/**
	 * Resets the state so the next broadcast initializes again. It may block the caller for about
	 * 1.5 s while the poller winds down.
	 */
	public static void initElectricMode() {
		initElectricMode = false;
		stopElectricAlarmMsgThreadFun();
	}

	/**
	 * Calls the bind method with two empty IDs as a refresh request; a negative result is only
	 * logged.
	 */
	private void updateElectricInfo() {
		new Thread() {
			public void run() {
				ElectricDevice mDevice = ElectricDevice.getInstance();
				int ret = mDevice.libBindElectricDeviceCamera("", "");
				if (ret < 0) {
					UtilYF.Log(UtilYF.SeriousError, TAG,
							UtilYF.getLineInfo()
									+ "  electric UpdateElectricBuffer  error. ret "
									+ ret);
				}
			}
		}.start();
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Initialization runs before the action is examined, so the first broadcast of any action
		// both starts the module and is itself handled.
		if(!initElectricMode ){
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+
					"-------------XXXXXXXX  initElectricModeinitElectricMode initElectricMode  "+ initElectricMode );
			initElectricMode = true;
			ElectricDevice eDevice = ElectricDevice.getInstance();
			eDevice.libElectricInit(GlobalArea.LoginSvr, GlobalArea.LoginPort,
					GlobalArea.LoginUser, GlobalArea.LoginPassword,
					GlobalArea.getPhoneID());
			startElectricAlarmMsgThreadFun();
			updateElectricInfo();
		}

		// Each branch reads its payload from the extra key that pairs with its action and passes
		// it on unchecked; the handler threads validate it.
		if (intent.getAction().equals(BroadcastType.B_ElectricDevSetName_REQ)) {
			Bundle bundle = intent.getExtras();
			String protocString = bundle
					.getString(BroadcastType.I_ElectricDevSetName);
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo()
							+ " BroadcastType.B_ElectricDevSetName_REQ  B_ElectricDevSetName_REQ "
							+ protocString);
			handlerElectricDevSetName(protocString);
		} else if (intent
				.getAction().equals(BroadcastType.B_GetElectricDevState_REQ)) {
			Bundle bundle = intent.getExtras();
			String protocString = bundle
					.getString(BroadcastType.I_GetElectricDevState);
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo()
							+ " BroadcastType.B_TestBroadcast_REQ  B_TestBroadcast_REQ "
							+ protocString);
			//根据对应的电器ID获取当前的状态信息
			handlerGetElectricDevState(protocString,true);
		}else if (intent.getAction().equals(BroadcastType.B_GetElectricDevAlarm_REQ)) {
			Bundle bundle = intent.getExtras();
			String protocString = bundle.getString(BroadcastType.I_GetElectricDevAlarm);
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo()
							+ " BroadcastType.B_GetElectricDevAlarm_REQ  B_GetElectricDevAlarm_REQ "
							+ protocString);
			handlerGetElectricAlarmList(protocString,true);
		} else if (intent.getAction().equals(BroadcastType.B_ElectricDevSendMsg_REQ)) {
			Bundle bundle = intent.getExtras();
			String protocString = bundle.getString(BroadcastType.I_ElectricDevSendMsg);
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo()
							+ "------------- BroadcastType.B_ElectricDevSendMsg_REQ  B_ElectricDevSendMsg_REQ "+ protocString);
			handlerElectricSendMessage(protocString);
		}else if (intent.getAction().equals(BroadcastType.B_BindElectricDeviceCamera_REQ)) {
			Bundle bundle = intent.getExtras();
			String protocString = bundle.getString(BroadcastType.I_BindElectricDeviceCamera);
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo()
							+ " BroadcastType.B_BindElectricDeviceCamera_REQ  B_BindElectricDeviceCamera_REQ "+ protocString);
			handlerBindElectricDeviceCamera(protocString);
		}else if (intent.getAction().equals(BroadcastType.B_GetPreAlarmShould_REQ)) {
			Bundle bundle = intent.getExtras();
			String protocString = bundle.getString(BroadcastType.I_GetPreAlarmShould);
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo()
							+ " BroadcastType.B_GetPreAlarmShould_REQ  B_GetPreAlarmShould_REQ "+ protocString);
			// Only this branch checks the payload before starting a thread; an invalid ID gets no
			// reply.
			if (UtilYF.StringValidity(TAG,TAG,protocString)) {
				handlerGetPreAlarmSHould(protocString);
			}
		}
	}

	// 设置电器管家名字
	private void handlerElectricDevSetName(final String protocString) {
		// Expects the payload "deviceid%name". For example, "D1%Hall" splits into two parts, and a
		// native result of 0 replies "YES%D1". "D1%a%b" has three parts and "D1%" collapses to one
		// part under String.split, so neither gets any reply.
		new Thread() {
			public void run() {
				if(UtilYF.StringValidity(TAG,
						TAG+UtilYF.getLineInfo(), protocString)){
					String[] mStrings = protocString.split("%");
					if (mStrings != null && mStrings.length == 2) {
						ElectricDevice mDevice = ElectricDevice.getInstance();
						int ret = mDevice.libSetElectricComputerName(
								mStrings[0], mStrings[1]);
						SendBroadcast mBroadcast = SendBroadcast.getInstance();
						String TempString = null;
						if (ret == 0) {
							TempString = "YES";
						} else
							TempString = "NO";
						TempString = TempString + "%" + mStrings[0];
						mBroadcast.sendBroadcastAPIEx(
								BroadcastType.B_ElectricDevSetName_RESP,
								BroadcastType.I_ElectricDevSetName, TempString,
								TAG);
					}
				}
			}
		}.start();
	}

	/**
	 * Expects "deviceid%start%end". Any native result of 0 or more counts as success, unlike the
	 * other handlers, which need exactly 0.
	 */
	private void handlerGetElectricAlarmList(final String protocString, final boolean isSend) {
		new Thread() {
			public void run() {
				if(UtilYF.StringValidity(TAG,
						TAG+UtilYF.getLineInfo(), protocString)){
					String[] mStrings = protocString.split("%");
					if (mStrings != null && mStrings.length == 3) {
						
						ElectricDevice mDevice = ElectricDevice.getInstance();
						// Stays -1 when any of the three parts fails the check, which produces
						// "NO".
						int ret = -1 ;
						if(UtilYF.StringValidity(TAG,TAG, mStrings[0],mStrings[1],mStrings[2]))
						{
							ret = mDevice.libGetElectricAlarmList(mStrings[0],mStrings[1],mStrings[2]);
						}
						SendBroadcast mBroadcast = SendBroadcast.getInstance();
						String TempString = null;
						UtilYF.Log(UtilYF.KeyProcess, TAG,
								UtilYF.getLineInfo() + "   ret "+ret);
						if (ret >= 0) {
							TempString = "YES";
						} else
							TempString = "NO";

						TempString = TempString + "%" + mStrings[0];
						
						
						// For example, a poller call with a native result of -1 sends nothing,
						// while the same failure on a user request sends "NO%D1".
						if(isSend ||ret >=0)
							mBroadcast.sendBroadcastAPIEx(
									BroadcastType.B_GetElectricDevAlarm_RESP,
									BroadcastType.I_GetElectricDevAlarm, TempString,
									TAG);
					}
				}

			}
		}.start();
	}

	/**
	 * The payload is taken whole as a device ID, and the fixed message string is sent to that
	 * device through libElectricSendMessage. A native result of 0 or more gives "YES%id"; anything
	 * lower gives "NO%id".
	 */
	private void handlerGetPreAlarmSHould(final String smartID) {
		new Thread() {
			public void run() {
				if (UtilYF.StringValidity(TAG,TAG+ UtilYF.getLineInfo(), smartID)) {
					
					ElectricDevice mDevice = ElectricDevice.getInstance();
					UtilYF.Log(UtilYF.KeyProcess, "elcElectricHandler",
							UtilYF.getLineInfo()
									+ " handlerGetPreAlarmSHould smartID:  "
									+ smartID);
					int ret = mDevice.libElectricSendMessage(
							smartID, "123456");
					SendBroadcast mBroadcast = SendBroadcast.getInstance();
					String TempString = "YES";
					UtilYF.Log(UtilYF.KeyProcess, "elcElectricHandler",
							UtilYF.getLineInfo() + "  B_GetPreAlarmShould_REQ ret "
									+ ret);
					if (ret >= 0)
						TempString = TempString + "%" + smartID;
					else
						TempString = "NO%" + smartID;

					mBroadcast.sendBroadcastAPIEx(
							BroadcastType.B_GetPreAlarmShould_RESP,
							BroadcastType.I_GetPreAlarmShould, TempString, TAG);

				}
			}
		}.start();
	}
	
	
	/**
	 * Expects "deviceid%message". Only a native result of exactly 0 is reported as "YES".
	 */
	private void handlerElectricSendMessage(final String protocString) {
		new Thread() {
			public void run() {
				if(UtilYF.StringValidity(TAG,
						TAG+UtilYF.getLineInfo(), protocString)){
					String[] mStrings = protocString.split("%");
					if (mStrings != null && mStrings.length == 2) {
						
						ElectricDevice mDevice = ElectricDevice.getInstance();
						int ret = mDevice.libElectricSendMessage(
								mStrings[0], mStrings[1]);
						SendBroadcast mBroadcast = SendBroadcast.getInstance();
						String TempString = null;
						if (ret == 0) {
							TempString = "YES";
						} else
							TempString = "NO";
						TempString = TempString + "%" + mStrings[0];
						mBroadcast.sendBroadcastAPIEx(
								BroadcastType.B_ElectricDevSendMsg_RESP,
								BroadcastType.I_ElectricDevSendMsg, TempString,
								TAG);
					}
				}

			}
		}.start();
	}
	
	/**
	 * Expects "deviceid%cameraid", and the reply carries the device ID, not the camera ID.
	 */
	private void handlerBindElectricDeviceCamera(final String protocString){
		new Thread() {
			public void run() {
				if (UtilYF.StringValidity(TAG,TAG+ UtilYF.getLineInfo(), protocString)) {
					String[] mStrings = protocString.split("%");
					if (mStrings != null && mStrings.length == 2) {
					
						ElectricDevice mDevice = ElectricDevice.getInstance();
						int ret =   mDevice.libBindElectricDeviceCamera(mStrings[0], mStrings[1]);
						SendBroadcast mBroadcast = SendBroadcast.getInstance();
						String TempString = null;
						if (ret == 0)
							TempString = "YES";
						else
							TempString = "NO";
						TempString = TempString + "%" + mStrings[0];
						mBroadcast
								.sendBroadcastAPIEx(
										BroadcastType.B_BindElectricDeviceCamera_RESP,
										BroadcastType.I_BindElectricDeviceCamera,
										TempString, TAG);
					}
				}
			}
		}.start();
	}
	
	/**
	 * The whole payload is the device ID and is not split. With isSend false the native query
	 * still runs, but no broadcast is sent.
	 */
	private void handlerGetElectricDevState(final String protocString, final boolean isSend){
		new Thread() {
			public void run() {
				if (UtilYF.StringValidity(TAG,TAG+ UtilYF.getLineInfo(), protocString)) {
					ElectricDevice mDevice = ElectricDevice.getInstance();
					int ret =   mDevice.libGetElectricDeviceState(protocString);
					SendBroadcast mBroadcast = SendBroadcast.getInstance();
					String TempString = null;
					if (ret == 0)
						TempString = "YES";
					else
						TempString = "NO";
					TempString = TempString + "%" + protocString;
					if (isSend) {
						mBroadcast.sendBroadcastAPIEx(
								BroadcastType.B_GetElectricDevState_RESP,
								BroadcastType.I_GetElectricDevState,
								TempString, TAG);
					}
				}
			}
		}.start();
	}

	// 遍历电器管家设备，获取报警列表和状态，并进行预报警设置
	private void MakeElectricDeviceList() {
		SendBroadcast.getInstance();
		int elctricIndex = 0;
		UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
				+ "auto get elctric msg  start ######  elctricIndex:");
		// The list length is read again on every iteration. Only entries whose type falls in
		// category 2 of HHDeviceType.DeviceCatroy are polled.
		for (int index = 0; index < LanDeviceList
				.getInternetDeviceListLength(); index++) {
			if (LanDeviceList.getInternetDeviceListLength() > 0) {
				String devID = LanDeviceList.getInternetDeviceListNode(index)
						.getDevID();
				int type = LanDeviceList.getInternetDeviceListNode(index)
						.getType();
				if (2 == HHDeviceType.DeviceCatroy(type)) {
					
					if(UtilYF.StringValidity(TAG, TAG, devID)){
						elctricIndex++;
						// The start time is stored per device in GlobalArea; the end time is now.
						String startTime = GlobalArea
								.GetElectricDeviceStartTime(devID);
						String endTime = UtilYF.getCurrentDateTime();
						UtilYF.Log(UtilYF.SeriousError, TAG,
								UtilYF.getLineInfo()
										+ "auto get elctric msg elctricIndex:"
										+ elctricIndex +
										": devID " + devID + "  type  "
										+ type + " startTime "
										+ startTime + " endtIME: " + endTime);
						// When this check fails, only the alarm and state queries are skipped. The
						// pre-alarm request below still runs for any device whose ID is valid.
						if (UtilYF.StringValidity(TAG,TAG, devID, startTime, endTime)) {
							// For example, this builds "D1%<start>%<end>", which passes the
							// three-part split in handlerGetElectricAlarmList.
							String protocString = devID+"%"+startTime+"%"+endTime;
							// Both calls return at once on their own threads. The 500 ms pause
							// spaces out the requests per device, so a pass over n devices takes
							// at least n × 500 ms.
							handlerGetElectricAlarmList(protocString,false);
							handlerGetElectricDevState(devID, false);
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
								// An interrupt here ends this pass's device loop, skipping the
								// remaining devices and this device's pre-alarm request.
								break;
							}
						} else
							UtilYF.Log(UtilYF.SeriousError, TAG,
									UtilYF.getLineInfo() + " devID " + devID
											+ "  startTime  " + startTime
											+ " endTime " + endTime);

						// 进行预报警开关设置
						handlerGetPreAlarmSHould(devID);
					}
				}

			}
		}
	}

	/**
	 * Builds the loop thread and stores it in the shared field without starting it; the start
	 * method launches it.
	 */
	private void ElectricAlarmMsgThreadFun() {
		ElectricAlarmMsgThread = new Thread() {
			public void run() {
				UtilYF.Log(UtilYF.SeriousError, TAG,
						UtilYF.getLineInfo() + " start  ElectricAlarmMsgThread  ");
				// Each pass takes 30 s plus 500 ms per polled device. An interrupt during the 30 s
				// wait only starts the next pass early. The loop ends once the stop flag is set or
				// a newer thread replaces this one.
				while (!ElectricAlarmMsgThreadState && ElectricAlarmMsgThread == this) {
					MakeElectricDeviceList();
					try {
						Thread.sleep(1000 * 30);
					} catch (InterruptedException e) {
						e.printStackTrace();
						UtilYF.Log(UtilYF.SeriousError, TAG,
								UtilYF.getLineInfo() + " ElectricAlarmMsgThread " +
										"  interrupt .....  interupt ... ");
					}
				}
				// Only the thread still named in the field clears the shared state. This keeps a
				// replaced loop from marking a newer one as exited.
				if (ElectricAlarmMsgThread == this) {
					ElectricAlarmMsgThread = null;
					ElectricAlarmMsgThreadState = false;
					ElectricAlarmMsgExit = true;
				}
				UtilYF.Log(UtilYF.KeyProcess, TAG,
						UtilYF.getLineInfo() + " end  ElectricAlarmMsgThread  ");
			}
		};
	}

	public void startElectricAlarmMsgThreadFun() {
		// Cleared before the thread is built, so a stop left over from an earlier loop does not
		// end the new one at once.
		ElectricAlarmMsgThreadState = false;
		// The exit flag stays false while the loop runs. stopElectricAlarmMsgThreadFun waits for
		// it to become true again.
		ElectricAlarmMsgExit = false;
		// Every call builds a new Thread. Calling while a loop is running starts a second loop,
		// the field then refers only to the newer one, and the older loop ends after its pass.
		ElectricAlarmMsgThreadFun();
		if (ElectricAlarmMsgThread != null) {
			ElectricAlarmMsgThread.start();
		}
	}

	/**
	 * Does not stop the loop. If the interrupt arrives during a device's 500 ms pause, it cuts
	 * that pass's device loop short.
	 */
	public void interruptElectricAlarmMsgThreadFun() {
		if (ElectricAlarmMsgThread != null) {
			ElectricAlarmMsgThread.interrupt();
		}
	}

	/**
	 * Sets the stop flag and interrupts the loop, then checks the exit flag every 200 ms for up to
	 * 1500 ms. It logs the outcome and returns either way. A "failure" log only means the loop had
	 * not yet finished; it still ends at the next loop-condition check.
	 */
	public static void stopElectricAlarmMsgThreadFun() {
		ElectricAlarmMsgThreadState = true;
		if (ElectricAlarmMsgThread != null) {
			ElectricAlarmMsgThread.interrupt();
		}
		long mill = System.currentTimeMillis();
		while(!ElectricAlarmMsgExit && (System.currentTimeMillis() - mill < 1500)) { 
			try { 
				Thread.sleep(200); 
			} catch (InterruptedException e) { 
				e.printStackTrace(); 
				// An interrupt of the calling thread ends the wait early, and the outcome is
				// logged from whatever state the exit flag holds.
				break;
			} 
		}
		
		if(!ElectricAlarmMsgExit){
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo() + " ElectricAlarmMsgThread exit failure ");
		} else {
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo() + " ElectricAlarmMsgThread exit succesfully ");
		}
	}


}
