/*
 * Runs two worker threads for UDP peer traversal, each kept in a static field with a stop flag and
 * an exit flag. The service thread waits until the server-assigned phone ID is valid and then
 * starts the UDP peer on the requested port once. The keep-alive thread sends a STUN packet to
 * stunSvr and stunPort every 15 seconds until its stop flag is set. onReceive only logs.
 */
package com.lanviRel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.GlobalArea;

public class UDPPenetrationSession extends BroadcastReceiver {

	private static UDPPenetration  mPenetration = null;
	private static int udpBasePort = 15000;
	private static String TAG = "UDPPenetrationSession";
	private static String stunSvr = "";
	private static int stunPort = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
			
		UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN"+TAG, UtilYF.getLineInfo()+ "please enable DebugConfig enableUdpP2P");

	}
	 /**
	  * Each call builds and starts a new thread and replaces the stored reference, so a thread
	  * still running from an earlier call keeps going.
	  */
	 public  void startUdpServiceThreadFun(int nudpPort)
	 {
		 UdpServiceThreadState = false;
		 UdpServiceThreadFun(nudpPort);
			if(UdpServiceThread != null)
				UdpServiceThread.start();
	    }
	 
	
	 public  void interruptUdpServiceThreadFun()
		{
			if(UdpServiceThread != null)
				UdpServiceThread.interrupt();
		}
	 /**
	  * Stops the UDP peer before flagging and interrupting the thread. Unlike the keep-alive stop,
	  * it does not wait for the thread to exit.
	  */
	 public  void stopUdpServiceThreadFun() 
	 {
		 mPenetration = UDPPenetration.getInstance();
		 mPenetration.stopUDPPeer();
		 UdpServiceThreadState = true;
		 if(UdpServiceThread != null)
		 UdpServiceThread.interrupt();
		 
		 UtilYF.Log(UtilYF.KeyProcess, TAG,  UtilYF.getLineInfo()+ " UdpServiceThread exit succesfully ");
		 
	 }
	 /**
	  * Thread created by the latest startUdpServiceThreadFun call, or null once that thread has
	  * finished.
	  */
	 private static Thread UdpServiceThread = null;
	 private static boolean UdpServiceThreadState = false;

	 
	 private static boolean UdpServiceExit = true;
		 
		 private void UdpServiceThreadFun(final int nudpPort)
			{
				
				 UdpServiceThread = new Thread() {
				

					public void run() {
						//停止线程状态
						UdpServiceExit = false;
						mPenetration = UDPPenetration.getInstance();
						
						// 等待服务端分配的手机ID可用
						while(!UtilYF.StringValidity(TAG, TAG, GlobalArea.getSvrPhoneID()))
						{						
							try {
								// Polls for the phone ID every 20 ms and logs on every pass. An
								// interrupt ends the wait early, and StartUDPPeer then runs
								// only if the phone ID is valid and no stop was requested.
								sleep(20);
							} catch (InterruptedException e) {
								e.printStackTrace();
								break;
							}
							
							UtilYF.Log(UtilYF.SeriousError, "UdpTagSN"+TAG, UtilYF.getLineInfo() +" GlobalArea.getSvrPhoneID():  "+GlobalArea.getSvrPhoneID());	
						}
							if(!UdpServiceThreadState && UtilYF.StringValidity(TAG, TAG, GlobalArea.getSvrPhoneID())
									&& mPenetration.StartUDPPeer(nudpPort, GlobalArea.getSvrPhoneID()) > 0)
								{
									UtilYF.Log(UtilYF.SeriousError, "UdpTagSN"+TAG, UtilYF.getLineInfo() +"  start udp service successful port: "+nudpPort);	
								}
							
							// This check keeps an older thread from clearing the field after a
							// newer start has replaced it.
							if(UdpServiceThread == this) {
								UdpServiceThread = null;
								UdpServiceThreadState = false;
							}

							UdpServiceExit = true;
					}
					
												

	    };
	    }
		 private void UdpKeepLiveThreadFun()
			{
					 UdpKeepLiveThread = new Thread() {
					

						public void run() {
							UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN"+TAG, 
					    			 UtilYF.getLineInfo()+ " start  UdpKeepLiveThread  ");	
							//停止线程状态
						UdpKeepLiveExit = false;
						UdpKeepLiveThreadState = false;
						mPenetration = UDPPenetration.getInstance();
						// An interrupt only cuts the 15-second sleep short, so
						// interruptUdpKeepLiveThreadFun makes the next packet go out at once; only
						// the stop flag ends the loop.
						while(!UdpKeepLiveThreadState)
						{
							mPenetration.SendStunSvrPack(stunSvr, stunPort);
							
							try {
								sleep(15000);
							} catch (InterruptedException ex) {
								ex.printStackTrace();
							}
							
						}
						
						UdpKeepLiveThread = null;
						UdpKeepLiveThreadState = false;

						UdpKeepLiveExit = true;
						
						UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN"+TAG, 
				    			 UtilYF.getLineInfo()+ " end  UdpKeepLiveThread  ");						
						}
				
												

					  };
			 }
		 
		 private static Thread UdpKeepLiveThread = null;
		 private static boolean UdpKeepLiveThreadState = false;

		 
		 private static boolean UdpKeepLiveExit = true;
		 
		 // 在异步线程中定时向STUN服务器发送保活包
		 public  void startUdpKeepLiveThreadFun() 
		 {
			 UdpKeepLiveThreadState = false;
			 UdpKeepLiveThreadFun();
			 if(UdpKeepLiveThread != null)
				 UdpKeepLiveThread.start();
		 }
		 public  void interruptUdpKeepLiveThreadFun()
			{
				if(UdpKeepLiveThread != null)
				UdpKeepLiveThread.interrupt();
			}
		 /**
		  * Static form of interruptUdpKeepLiveThreadFun, for callers that hold no instance.
		  */
		 public static void interruptUdpKeepLiveThread()
			{
				if(UdpKeepLiveThread != null)
				UdpKeepLiveThread.interrupt();
			}
		 /**
		  * Sets the stop flag and interrupts the sleep, then polls the exit flag every 200 ms for
		  * up to 1500 ms and logs whether the thread finished in that time.
		  */
		 public  void stopUdpKeepLiveThreadFun() 
		 {	     
			 UdpKeepLiveThreadState = true;
			 if(UdpKeepLiveThread != null)
			 UdpKeepLiveThread.interrupt();
			 
			 long mill = System.currentTimeMillis();
			 while(false == UdpKeepLiveExit)
			 {
				 if((System.currentTimeMillis() - mill) >= 1500)
					 break;
				
				 try {
					Thread.sleep(200);
				} catch (InterruptedException ex) {			
					ex.printStackTrace();
					break;
				}			
			 }
			 
			 if(UdpKeepLiveExit == false)
			 {
				 UtilYF.Log(UtilYF.KeyProcess, TAG,  UtilYF.getLineInfo()+ " UdpKeepLiveThread exit failure ");
	
			 }
			 else
			 {
				 UtilYF.Log(UtilYF.KeyProcess, TAG,  UtilYF.getLineInfo()+ " UdpKeepLiveThread exit succesfully ");
			 }
		 }
}
