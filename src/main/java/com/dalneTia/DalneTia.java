/*
 * Wraps a native library behind a lazily created singleton and adds a debounced notice for
 * smart-device info results. GetDeviceSmartDeviceInfoEx runs the native query on its own thread
 * and, on a non-negative result, either starts the delay thread or interrupts it. The delay thread
 * waits one second and then broadcasts B_GetAllSmartDeviceInfo_RESP. Each interrupt restarts that
 * wait, so a burst of results yields one broadcast about a second after the last.
 * DelayNotifyAllSmartLock guards the handoff between callers and the thread, and
 * stopDelayNotifyAllSmartThreadFun ends a pending wait without broadcasting.
 */
package com.dalneTia;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.SendBroadcast;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DalneTia {
	private Logger SLog = LoggerFactory.getLogger("dalneTia");
	private static DalneTia mSmartHome = null;
	private static final String TAG="DalneTia";
	public static DalneTia getInstance() {
		if (null == mSmartHome) {
			mSmartHome = new DalneTia();
		}
		return mSmartHome;
	}
	public native int libSmartInit();
	public native int libSmartInitEx(int level,String logPath);
	public native int libGetSmartDeviceSample(String devId,int svrPort,String user,String password ,String svr,int phoneType,String deviceVersion ,long createTime ,String pushId);
	public native int LibGetSmartDeviceData( String devId,
			String user,String  svr,int svrPort,String cameraDeviceId,int cameraport,int mode,String id, long st0, long st1, long st2, long st3);
	public native int StopGetSmartDeviceData();
	public native int GetDeviceSmartDeviceInfo(String devId,String user,String svr,int svrPort,String cameraDeviceId,int cameraport,int mode);
	
	/**
	 * Returns 0 at once; the native result is used only inside the worker thread. A result of 2
	 * first removes the stored entries for devId, and any result of zero or more then schedules
	 * the delayed broadcast.
	 */
	public int GetDeviceSmartDeviceInfoEx(final String devId,final String user,final String svr,final int svrPort,final String cameraDeviceId,final int cameraport,final int mode)
	{
		int ret=0;
		new Thread() {

			public void run() {
				
				int ret =GetDeviceSmartDeviceInfo(devId, user, svr, svrPort, cameraDeviceId, cameraport, mode);
				if(ret == 2)
				AllSmartDeviceList.cleanDeviceSmart(devId);
				if (ret >= 0) {

				// Exit true means no delay thread is pending, so a new one is started; otherwise
				// interrupting the pending thread pushes its broadcast back by another second.
				// Holding DelayNotifyAllSmartLock keeps this check from racing the thread's own
				// reset of these fields.
				synchronized (DelayNotifyAllSmartLock) {
				if (DelayNotifyAllSmartExit == true)
					startDelayNotifyAllSmartThreadFun();
				else
					interruptDelayNotifyAllSmartThreadFun();
				}
				}

			}

		}.start();
	return ret;	
		
		
	}
	
public   native int  libGetSvrAPPInfo(String devId,int svrPort,String user,String password ,String svr, String id);
public   native int  libStopAddDelUpateSvrAPPInfo(int curId);
public   native int  QueryBackupDataUpdateTime(String devId,int svrPort,String user,String password ,String svr, long curId, String id);
public   native int  GetBackupData(String devId,int svrPort,String user,String password ,String svr,long curId, String id);
public   native int  AddOrUpdateBackupData(String devId,int svrPort,String user,String password ,String svr, long updateTime, String id, int dataType, byte[] data);
public   native int  DeleteBackupData(String devId,int svrPort,String user,String password ,String svr, long updateTime, String id);
public   native int  libAddDelUpateSvrAPPInfo(String devId,int svrPort,String user,String password ,String svr,String cardSvrPhoneId, String brand, int model);

/**
 * The current delay thread, or null when none is pending. DelayNotifyAllSmartThreadFun sets it and
 * the thread clears it.
 */
private static Thread DelayNotifyAllSmartThread = null;

/**
 * Stop flag: true ends the wait loop without broadcasting.
 */
private static boolean DelayNotifyAllSmartThreadState = false;
/**
 * True while no delay thread is inside its loop. The thread sets it to false when it starts and
 * back to true when it broadcasts or finishes.
 */
private static boolean DelayNotifyAllSmartExit = true;
private static final Object DelayNotifyAllSmartLock = new Object();
/**
 * Only builds the thread object; startDelayNotifyAllSmartThreadFun is the one that starts it.
 */
private void DelayNotifyAllSmartThreadFun() {
	DelayNotifyAllSmartThread = new Thread() {
		public void run() {
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo() + " start  DelayNotifyAllSmartThread  ");
			SLog.error(" start  DelayNotifyAllSmartThread  ");
			//停止线程状态
			DelayNotifyAllSmartExit = false;
			DelayNotifyAllSmartThreadState = false;
			while(!DelayNotifyAllSmartThreadState)
			{
				
				
				try {
					sleep(1000);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
					// An interrupt restarts the one-second wait, or ends the loop when the stop
					// flag has been set.
					continue;
				}
				
				// Released before broadcasting, so any result arriving from here on starts a new thread.
				synchronized (DelayNotifyAllSmartLock) {
					DelayNotifyAllSmartThread = null;
					DelayNotifyAllSmartExit = true;
				}
				UtilYF.Log(UtilYF.SeriousError, TAG,
						UtilYF.getLineInfo() + " --------=====================xxxxxxxx");
				
				SLog.trace("BroadcastType.B_GetAllSmartDeviceInfo_RESP  sendBroadcastAPIEx sendBroadcastAPIEx ");
				
				SendBroadcast mBroadcast=SendBroadcast.getInstance();
				mBroadcast.sendBroadcastAPIEx(BroadcastType.B_GetAllSmartDeviceInfo_RESP,
						BroadcastType.I_GetAllSmartDeviceInfo, "YES", "AVA");

				break;
			}
			
			synchronized (DelayNotifyAllSmartLock) {
				// The field still points here only when the loop ended on the stop flag. After a
				// broadcast the field is already null or holds a newer thread, which must not be
				// reset.
				if (DelayNotifyAllSmartThread == this) {
			DelayNotifyAllSmartThread = null;
			DelayNotifyAllSmartThreadState = false;

			DelayNotifyAllSmartExit = true;
				}
			}
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo() + " end  DelayNotifyAllSmartThread  ");
			
			SLog.trace("***********************************end  DelayNotifyAllSmartThread  ");

		};

	};
}

// 在异步线程中延时1000毫秒后通知上层框架
 synchronized public void startDelayNotifyAllSmartThreadFun() {
	 
	 
	 SLog.error(" startDelayNotifyAllSmartThreadFun ----- -------------------- DelayNotifyAllSmartThread"+DelayNotifyAllSmartThread
				+" DelayNotifyAllSmartThreadState "+DelayNotifyAllSmartThreadState);
	// Clears any earlier stop request so the new thread's loop runs.
	DelayNotifyAllSmartThreadState = false;
	// A thread already stored here is left alone, since its pending broadcast will cover this
	// request too.
	if(  DelayNotifyAllSmartThread == null)
	{
	DelayNotifyAllSmartThreadFun();
	if (DelayNotifyAllSmartThread != null)
	{
		SLog.trace(" startDelayNotifyAllSmartThreadFun ----- State:"+ DelayNotifyAllSmartThread.getState());
		 if (DelayNotifyAllSmartThread.getState() == Thread.State.NEW)
		DelayNotifyAllSmartThread.start();
	}
	SLog.error(" startDelayNotifyAllSmartThreadFun --   end  end  end  end  end  end ");
	}
	else
		SLog.error(" DelayNotifyAllSmartThread is run DelayNotifyAllSmartThread  "+DelayNotifyAllSmartThread);
}

 synchronized public void interruptDelayNotifyAllSmartThreadFun() {
	if (DelayNotifyAllSmartThread != null)
		DelayNotifyAllSmartThread.interrupt();
}

 /**
  * Sets the stop flag and interrupts, then polls the exit flag every 200 ms for up to 1500 ms. The
  * call returns after that time even if the thread is still running.
  */
 synchronized public void stopDelayNotifyAllSmartThreadFun() {
	
	DelayNotifyAllSmartThreadState = true;
	if (DelayNotifyAllSmartThread != null)
		DelayNotifyAllSmartThread.interrupt();
	
	long mill = System.currentTimeMillis();
	while (false == DelayNotifyAllSmartExit) {
		if ((System.currentTimeMillis() - mill) >= 1500)
			break;

		try {
			Thread.sleep(200);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
			break;
		}
	}
	
	if (DelayNotifyAllSmartExit == false) {
		UtilYF.Log(UtilYF.KeyProcess, TAG,
				UtilYF.getLineInfo() + " DelayNotifyAllSmartThread exit failure ");
		SLog.trace("DelayNotifyAllSmartThread exit failure  ");

	} else {
		UtilYF.Log(UtilYF.KeyProcess, TAG,
				UtilYF.getLineInfo() + " DelayNotifyAllSmartThread exit succesfully ");
		SLog.trace("DelayNotifyAllSmartThread exit succesfully ");
	}
	SLog.error("DelayNotifyAllSmartThread exit failure  ");
}

public native int  libADUCardPSInfo(String devId,int svrPort,String user,String password ,String svr,String cardNo, String cardPassword, String cardData,String ProtocolId, int curId);
public native int  libStopADUCardPSInfo(int curId);

public native int  libGetLockRecord(String devId,int svrPort,String user,String password ,String svr,String lockId,String pushId, int pageSize);
public native int StoplibGetLockRecord();

public native int  libGetCardPSInfo(String devId,int svrPort,String user,String password ,String svr,String card, String fingre);

public native int LibSetSmartDevice(String devId, String user, String svr,
		int svrport, String cameraDeviceId, int cameraport, int phoneType,
		String phoneId, String id, String value);

}
