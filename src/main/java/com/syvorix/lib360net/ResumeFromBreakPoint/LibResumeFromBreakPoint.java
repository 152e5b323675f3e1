/*
 * Runs one background polling loop that, while the phone has network, asks RFBPList to delete
 * download threads and then start download threads. startLibRFBPThreadFun builds and starts the
 * loop's thread; stopLibRFBPThreadFun interrupts the download threads and the loop, then waits
 * about 1.5 seconds at most for it to end. LibRFBPThreadState asks the loop to stop, and
 * LibRFBPExit is false while it runs and true once it ends.
 */
package com.syvorix.lib360net.ResumeFromBreakPoint;

import com.syvorix.lib360net.Util.UtilYF;
import com.taldaza.sdkinterface.DeviceSysteam;

public class LibResumeFromBreakPoint {
	protected static final String TAG="LibRFBP";
	private static Thread LibRFBPThread =null;
	private static volatile boolean LibRFBPThreadState = false;
	private static boolean LibRFBPExit = true;
	
	private static void LibRFBPThreadFun() {
		LibRFBPThread = new Thread(){
			public void run() {
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+" start  LibRFBPThread  ");
				LibRFBPExit = false;

				DeviceSysteam mSysteam = DeviceSysteam.getDeviceSysteam();
				int nret = 0;
				int delay = 1;
				while(LibRFBPThreadState == false) {
					try {
						// Polls every 30 ms, or every 300 ms while the phone has no network
						// (delay 10).
						sleep(delay*30);
						// wait longer while the phone has no network
						if(!mSysteam.GetPhoneNetworkUsedType()){
							delay = 10;
							continue;
						}
						delay = 1;
						nret = RFBPList.DelDownloadThread();
						if(nret > 0) {
							UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+" 删除的线程 数量 "+nret);
						}
						nret = RFBPList.StartDownloadThread();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
				// Clearing the thread reference lets a later start build a fresh thread;
				// LibRFBPExit is set after it so the waiting stop sees the cleanup done.
				LibRFBPThread = null;
				LibRFBPThreadState = false;
				LibRFBPExit = true;
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+" end  LibRFBPThread  ");

			}

		};

	}

	public static void startLibRFBPThreadFun() {
		LibRFBPThreadState = false;
		LibRFBPThreadFun();
		if(LibRFBPThread != null) {
			LibRFBPThread.start();
		}
	}
	public  void interruptLibRFBPThreadFun() {
		if(LibRFBPThread != null) {
			LibRFBPThread.interrupt();
		}
	}
	public static void stopLibRFBPThreadFun() {
		RFBPList.interuptedDownloadThreadList();
		LibRFBPThreadState = true;
		if(LibRFBPThread != null) {
			LibRFBPThread.interrupt();
		}
		// Checks every 200 ms and gives up after 1500 ms or if this thread is interrupted, then
		// logs whether the loop ended.
		long mill = System.currentTimeMillis();
		while(LibRFBPExit == false) {
			if((System.currentTimeMillis()-mill) >= 1500){
				break;
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
		if(LibRFBPExit == false) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+" LibRFBPThread exit failure ");
		}else {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+" LibRFBPThread exit succesfully ");
		}
		
	}
}
