/*
 * Routes stream packets from the native network layer by the kind code in byte 3: audio goes to
 * the audio queues, live and SD-playback video go to the play and record queues, and device
 * record-list responses are parsed and announced. Play-status reports start a bitrate-reporting
 * thread, schedule a one-shot reconnect thread, or broadcast a disconnect. Static state links
 * these paths. lastStreamType remembers whether the last video was SD (140) or live (12).
 * isSendPlayState arms a single "playing" broadcast. EnvBuffer.palyStreamState holds back video
 * after a stream change until a key frame with a suitable timestamp arrives.
 */
package com.syvorix.lib360net.net;

import com.syvorix.lib360net.Data.ConnectMode;
import com.syvorix.lib360net.Data.ConnectNetInfo;
import com.syvorix.lib360net.Data.DevConnectMode;
import com.syvorix.lib360net.Data.EnvBuffer;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;
import com.syvorix.lib360net.videoUtil.Cam360VideoStreamHead;
import com.syvorix.lib360net.videoUtil.D360AudioBuffer;
import com.syvorix.lib360net.videoUtil.D360AudioBufferList;
import com.syvorix.lib360net.videoUtil.D360VideoBuffer;
import com.syvorix.lib360net.videoUtil.TcpStreamHead;
import com.syvorix.lib360net.videoUtil.YFAVInfo;
import com.d360.sdSession.D360SDPlaybackList;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.common.SendBroadcast;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.mb.core.audio.AudioInfoProcess;
import com.sellavio.mb.core.audio.D360RecordListenAudioList;
import com.lanviRel.UDPAgency;

import java.text.ParseException;

import org.json.JSONException;

/**
 * Every member is static, so all callers share one set of stream state and thread references.
 */
public class HandlerVideo {

	/**
	 * Set to 140 by an SD packet and to 12 by the first live packet after it; only that 140-to-12
	 * step sends the SD-to-live broadcast.
	 */
	public static int lastStreamType = 0;
	private static String TAG = "HandlerVideo";
	private static String ATAG = "AHandlerVideo";
	private static String VTAG = "VHandlerVideo";
	/**
	 * Set when a status report has cur 1, and cleared once the next accepted 0x8c or 12 video
	 * packet sends its play-state broadcast.
	 */
	private static boolean isSendPlayState = false;
	private static Thread d360VideoReconnectThread = null;
	/**
	 * When true, an error status with cur 5 is only logged, and neither a reconnect nor a
	 * disconnect broadcast follows.
	 */
	public static boolean d360VideoReconnectThreadFlage = false;
	private static Thread D360VideoRateCountThread = null;
	private static boolean D360VideoRateCountThreadFlage=false;
	
	private static long lastAudioSerial=0;
	private static long lastVideoSerial = 0;
	/**
	 * Starts at class load, so the first UDP keep-hole refresh in reportVideoPlayStatus can happen
	 * no sooner than 10 s after that.
	 */
	private static long lastMills = System.currentTimeMillis();
	/**
	 * Sends a raw packet to a handler chosen by byte 3: 1 goes to the video handler, 2 to audio
	 * processing, 12 to header parsing, and any other value is only logged.
	 */
	public static void setVideoList(byte buffer[], int length) {

		byte[] javaBuffer = new byte[length];

		UtilYF.printHexStringEx(buffer, 0, 6);

		// Byte 3 must exist; packets of 4 bytes or fewer are dropped before any dispatch.
		if (buffer == null || length <= 4) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "setVideoList  buffer is error. ");
			return;
		}
		// The handlers get a private copy of the first length bytes, so the caller may reuse its
		// array; buffer must hold at least length bytes or arraycopy throws.
		System.arraycopy(buffer, 0, javaBuffer, 0, length);

		if (1 == javaBuffer[3]) {
			handlerVideoBuffer(javaBuffer, length);
		} else if (2 == javaBuffer[3]) {
			handlerHeadInfoAudioBuffer(javaBuffer, length);
		} else if (12 == javaBuffer[3]) {
			handlerHeadInfoVideoBuffer(javaBuffer, length);
		} else {
			UtilYF.Log(
					UtilYF.KeyProcess,
					TAG,
					UtilYF.getLineInfo() + " key : " + javaBuffer[3]
							+ " inviduty ");
		}
	}

	
	/**
	 * Builds the reconnect thread and stores it without starting it; reportVideoPlayStatus starts
	 * it while holding the class lock. The thread stops bitrate counting, waits 2 s, then reopens
	 * the last stream over LAN (mode 0) or internet (mode 1) with the settings kept in GlobalArea.
	 */
	private static void reconnectFunc(){
		d360VideoReconnectThread = new Thread() {
			@Override
			public void run() {
				
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " reprotVideoBitRate cur 11 reconnect DEV.  GlobalArea.enterPlay " + GlobalArea.enterPlay);
					if (D360VideoRateCountThread != null)
						D360VideoRateCountThread.interrupt();

					// The close-record-audio request is sent only once the audio encoding and
					// sample rate are both known to be positive.
					if ((YFAVInfo.audioEncode > 0) && (YFAVInfo.nSampleRate > 0)) {
						SendBroadcast mSendBroadcast = SendBroadcast
								.getInstance();
						mSendBroadcast
								.sendBroadcastAPI(
										BroadcastType.B_CloseRecordAudio_REQ,
										BroadcastType.I_CloseRecordAudio, "YES");
					}
					// An interrupt during this 2 s wait, for example from
					// InterruptReconnectThread, drops the reconnect; the steps after the wait do
					// not check for an interrupt.
					try {
						sleep(2000);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
						// The field is cleared only if it still points to this thread, so a newer
						// reconnect thread stored meanwhile is kept.
						synchronized (HandlerVideo.class) {
							if (d360VideoReconnectThread == this)
								d360VideoReconnectThread = null;
						}
						UtilYF.Log(UtilYF.SeriousError, TAG,
								UtilYF.getLineInfo()
										+ "  d360VideoReconnectThread exit exit . ");
						return;
					}
					
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " reprotVideoBitRate cur 22 reconnect DEV.  GlobalArea.enterPlay " + GlobalArea.enterPlay);

					LibNet360 ln360 = LibNet360.getInstance();
					// Clearing enterConnect means a further cur-5 error goes to the disconnect
					// branch of reportVideoPlayStatus and does not schedule a second reconnect.
					if (GlobalArea.enterPlay &&GlobalArea.enterConnect ) {
						GlobalArea.enterConnect = false;
						SendBroadcast mBroadcast = SendBroadcast.getInstance();
						mBroadcast.sendBroadcastAPI(
								BroadcastType.B_ReConnectRTVideo_REQ,
								BroadcastType.I_ReConnectRTVideo, "YES");
						if (GlobalArea.CurrentConnectMode == 0) {
							UtilYF.Log(
									UtilYF.KeyProcess,
									TAG,
									UtilYF.getLineInfo()
											+ " GlobalArea.CurrentConnectLanIP   IIIII "
											+ GlobalArea.CurrentConnectLanIP);
							ln360.New360LANStartGetStream(
									GlobalArea.CurrentConnectLanIP,
									GlobalArea.CurrentConnectLanVport,
									GlobalArea.CurrentConnectChn,
									GlobalArea.CurrentConnecStream,
									GlobalArea.CurrentSdFile,
									GlobalArea.CurrentPlayTime,
									GlobalArea.CurrentSpeed,
									GlobalArea.securityUser);
							
							
						} else if (GlobalArea.CurrentConnectMode == 1) {
							// A fresh copy of the stored internet settings is edited here; the
							// changes take effect only through setInternetSetInfo below.
							InternetSetInfo mInternet = new InternetSetInfo();
							if (GlobalArea.gettInternetSetInfo() != null) {
								mInternet
										.setInternetSetInfo(GlobalArea
												.gettInternetSetInfo());
							}
							ln360.lib360SetNatInfo(GlobalArea.getNatInfo());
							
							boolean bfind = false;
							// For settings mode 1 the first PUANetInfoList node with the same
							// device ID sets the route. Play mode 2 takes its WAN IP and TCP port,
							// mode 4 takes its LAN IP and keeps the port, and any other mode
							// becomes 0.
							if (1 == mInternet.getMode()) {
								for (int i = 0; i < PUANetInfoList
										.getPUANetInfoListLength(); i++) {
									if (PUANetInfoList.getPUANetInfoListNode(i) != null) {
										if (PUANetInfoList.getPUANetInfoListNode(i).getDevID().equals(mInternet.getDevID())) {
											bfind = true;
											mInternet.setStreamPlayMode(PUANetInfoList.getPUANetInfoListNode(i).getPlayModeInt());
											if (mInternet.getStreamPlayMode() == 2) {
												mInternet.setLocalIP(PUANetInfoList.getPUANetInfoListNode(i).getWanIp());
												mInternet.setLocalPort(PUANetInfoList.getPUANetInfoListNode(i).getTcpPort());
											} else if (mInternet.getStreamPlayMode() == 4) {
												mInternet.setLocalIP(PUANetInfoList.getPUANetInfoListNode(i).getLanIp());
											} else {
												mInternet.setStreamPlayMode(0);
											}
											break;
										}
									}
								}
								
								// With no matching node the mode becomes 0. With a match, a
								// non-null DevConnectMode record for this ID, IP and port also
								// forces mode 0. Such records are stored on internet disconnects
								// in reportVideoPlayStatus.
								if(!bfind){
									mInternet.setStreamPlayMode(0);
								}else{
									ConnectMode cm2 = DevConnectMode.getConnectMode(mInternet.getDevID(),
											mInternet.getLocalIP(),
											mInternet.getLocalPort());
									if(cm2!=null){
										mInternet.setStreamPlayMode(0);
									}
								}
								
							}
							GlobalArea.setInternetSetInfo(mInternet);
							
							UtilYF.Log(
									UtilYF.KeyProcess,
									TAG,
									UtilYF.getLineInfo()
											+ " mInternet.getDevID()   "
											+ mInternet.getDevID()
											+ " mInternet.getUser() "
											+ mInternet.getUser() + " mode  :" + mInternet.getStreamPlayMode());
							
							// Rewrites the channel for device types that pass this check. Example
							// with channel 1: realNch is 0x8001. Types 4163 and 4166 get 0x8081,
							// types 4161 and 4164 get 0x80C1, and any other qualifying type gets
							// 0. MULDGV3Support types end with 0x8001 whatever they were given
							// first.
							if ((GetuiApplication.video_playing_dev_type > 0)&& (HHDeviceType.isSupportExterChn(GetuiApplication.video_playing_dev_type)|| HHDeviceType.MULDGV3Support(GetuiApplication.video_playing_dev_type))) {
								int changNch = 0;
								int realNch = mInternet.getChn()|0x8000;
								if ((4163 == GetuiApplication.video_playing_dev_type)|| (4166 == GetuiApplication.video_playing_dev_type)) {
									changNch = realNch | 0x80;
								} else if ((4161 == GetuiApplication.video_playing_dev_type)|| (4164 == GetuiApplication.video_playing_dev_type)) {
									changNch = realNch | 0xC0;
								}
								mInternet.setChn(changNch);
								if (HHDeviceType.MULDGV3Support(GetuiApplication.video_playing_dev_type)) {
									mInternet.setChn(realNch);
								}
							}
							ln360.New360InternetGetStream(mInternet.getDevID(),
									mInternet.getLocalIP(),
									mInternet.getLocalPort(),
									mInternet.getUser(), mInternet.getP2pIp(),
									mInternet.getP2pPort(),
									mInternet.getFwdHost(),
									mInternet.getFwdPort(), mInternet.getChn(),
									mInternet.getStreamType(),
									mInternet.getStreamPlayMode(),
									GlobalArea.CurrentSdFile,
									GlobalArea.CurrentPlayTime,
									GlobalArea.CurrentSpeed,
									GlobalArea.securityUser, null, 3888);
						}
					}
					
					// Same self-check as the interrupt path; the field is released only if no
					// newer thread replaced it.
					synchronized (HandlerVideo.class) {
						if (d360VideoReconnectThread == this)
							d360VideoReconnectThread = null;
					}
				
			}
		};
	}

	private static void countStream(){
		// a stream that starts replaces the last one: its rate counter ends first
		if(D360VideoRateCountThread!=null)
			D360VideoRateCountThread.interrupt();
		// Builds the thread but does not start it. It loops forever, with one rate read per two
		// 500 ms sleeps (about one per second), and ends only when an interrupt hits either sleep.
		D360VideoRateCountThread = new Thread() {
			@Override
			public void run() {
				LibNet360 ln360 = LibNet360.getInstance();
				while(true){
					try {
						sleep(500);
					} catch (InterruptedException ex1) {
						ex1.printStackTrace();
						UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " D360VideoRateCountThread exit. ");
						return;
					}
					long rate = ln360.GetD360VideoRate();
					// The rate goes in the average slot, because reprotVideoBitRate reads only
					// that argument.
					HandlerVideo.reprotVideoBitRate(0,0,rate,0,0);
					try {
						sleep(500);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
						UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " D360VideoRateCountThread exit. ");
						return;
					}
				}
				
				
			}};

	}
	/**
	 * The tests run in a fixed order. lostRate 5 comes first, then internet connect mode 5 (log
	 * only), then cur 5 while playing (error handling), then cur 1 (play started). Inside the
	 * error branch, max 8 blocks any reconnect and chooses "1" over "0" in disconnect broadcasts.
	 * Example: cur 5, max 3, playing live, enterConnect true and the flag false starts a
	 * reconnect.
	 */
	public static void reportVideoPlayStatus(long cur, long max, long average,
			int lostRate, int chn) {
		// Here cur is reported as the bitrate. The device ID's UDP keep-hole mode is refreshed
		// when at least 10 000 ms have passed since lastMills.
		if(lostRate == 5){
			reprotVideoBitRate(0,0,cur,0,0);
			if((System.currentTimeMillis()-lastMills) >= 10000){
				InternetSetInfo mInternet = new InternetSetInfo();
				if (GlobalArea.gettInternetSetInfo() != null) {
					mInternet
							.setInternetSetInfo(GlobalArea
									.gettInternetSetInfo());
				}
				String devid=mInternet.getDevID();
				lastMills = System.currentTimeMillis();
				UDPAgency.updateUDPKeepHoleUdpMode(devid);
			}
		}else if(5==GlobalArea.internetVideoConnectMode){
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo() + "reportVideoPlayStatus  55555555555555555555555555555555555555555 ");
			
		}else if (cur == 5L&&GlobalArea.enterPlay) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + " connect device  error.  error id "
							+ cur);
			if(d360VideoReconnectThreadFlage){
				UtilYF.Log(UtilYF.SeriousError, TAG,
						UtilYF.getLineInfo() + "Exit video Stream recevie. ");
			}else if(GlobalArea.enterSDPlay){
				UtilYF.Log(UtilYF.SeriousError, TAG,
						UtilYF.getLineInfo() + "play sd stream failer........ ");
				if(D360VideoRateCountThread!=null)
					D360VideoRateCountThread.interrupt();
				SendBroadcast mSendBroadcast = SendBroadcast.getInstance();
				if(8L==max){
					mSendBroadcast.sendBroadcastAPI(BroadcastType.B_SDLinkDisconnected_REQ,
							BroadcastType.I_SDLinkDisconnected, "1");
				}else{
					mSendBroadcast.sendBroadcastAPI(BroadcastType.B_SDLinkDisconnected_REQ,
							BroadcastType.I_SDLinkDisconnected, "0");
				}
				
				
			}else if(GlobalArea.enterConnect && (8L!=max) ){
				if(8L!=max){
					// Building and starting happen under the class lock that the thread also takes
					// to clear the field, so the field read next is the thread just built.
					synchronized (HandlerVideo.class) {
						reconnectFunc();
						if(d360VideoReconnectThread!=null)
							d360VideoReconnectThread.start();
					}
				}
				
			}else{
				UtilYF.Log(UtilYF.SeriousError, TAG,
						UtilYF.getLineInfo() + "CONNECT ffffffffffffffffffff.........");
				SendBroadcast mSendBroadcast = SendBroadcast.getInstance();
				if(D360VideoRateCountThread!=null)
					D360VideoRateCountThread.interrupt();
				if(8L==max){
					mSendBroadcast.sendBroadcastAPI(BroadcastType.B_RTVideoDisconnect_REQ,
							BroadcastType.I_RTVideoDisconnect, "1");
				}else{
					mSendBroadcast.sendBroadcastAPI(BroadcastType.B_RTVideoDisconnect_REQ,
							BroadcastType.I_RTVideoDisconnect, "0");
					UtilYF.Log(UtilYF.SeriousError, TAG,
							UtilYF.getLineInfo() + "CONNECT ffffffffffffffffffff.........");
					// For an internet connection, the failed connection's settings are stored in
					// DevConnectMode when its play mode is non-zero; reconnectFunc later reads
					// that to fall back to mode 0.
					if(GlobalArea.CurrentConnectMode==1){
						ConnectNetInfo cni= new ConnectNetInfo();
						UtilYF.Log(UtilYF.SeriousError, TAG,
								UtilYF.getLineInfo() + "CONNECT ffffffffffffffffffff.........");
						if(GlobalArea.getConnectNetInfo() != null){
							cni.setConnectNetInfo(GlobalArea.getConnectNetInfo());
							ConnectMode tmpCm = new ConnectMode();
							tmpCm.setConnectMode(cni);
							UtilYF.Log(UtilYF.SeriousError, TAG,
									UtilYF.getLineInfo() + "CONNECT ffffffffffffffffffff......... cni.getStreamPlayMode() " + cni.getStreamPlayMode() + " "+cni.getDevID() + "  "+cni.getLocalIP()+"  "+cni.getLocalPort());
							if(cni.getStreamPlayMode()!=0){
								DevConnectMode.setDevConnectModeList(tmpCm);
							}
						}
					}
				}
			}
			
		} else if (cur == 1L) {
			isSendPlayState = true;
			countStream();
			if(D360VideoRateCountThread!=null)
				D360VideoRateCountThread.start();
		}
	}

	/**
	 * Both threads get an interrupt, but the fields keep their references. The rate thread ends at
	 * its next sleep, and the reconnect thread ends only if it is still in its 2 s wait.
	 */
	public static void InterruptReconnectThread() {
		if (d360VideoReconnectThread != null) {
			d360VideoReconnectThread.interrupt();
		}
		if (D360VideoRateCountThread != null) {
			D360VideoRateCountThread.interrupt();
		}
	}

	/**
	 * Stops the TCP server with argument 80 and then records the TCP server state flag as true.
	 */
	public static void reportTCPSExit() {
		UtilYF.Log(UtilYF.SeriousError, TAG,
				UtilYF.getLineInfo() + " reportTCPSExit ");
		LibNet360.getInstance().lib360StopTCPSvr(80);
		GlobalArea.setTcpSRunState(true);
	}

	/**
	 * Only average is used: it is divided by 8 and then by 1024 with integer division. Example:
	 * 819200 gives 100, and anything below 8192 gives 0. The result is broadcast as a decimal
	 * string.
	 */
	public static void reprotVideoBitRate(long cur, long max, long average,
			int lostRate, int chn) {
		SendBroadcast mSendBroadcast = SendBroadcast.getInstance();
		long tmpAverage = average / 8 / 1024;
		mSendBroadcast.reportBitrate(String.valueOf(tmpAverage));
	}

	private static void handlerHeadInfoVideoBuffer(byte[] javaBuffer, int length) {
		Tools.bytesToIntL_H2(javaBuffer, TcpStreamHead.getHeadsize());
	}
	
	
	/**
	 * Queues the packet for playback from offset 20 with the decoded length; t is not read.
	 */
	private static void handlerHeadInfoVideoBuffer(byte[] recordJavaBuffer, int length,int t,Cam360VideoStreamHead c360) {
		NetBufferList.SaveVideoStream(recordJavaBuffer, 20, length,c360);
	}
	
	/**
	 * Record copies are queued only while GlobalArea.recevieRecordStream is true; otherwise they
	 * are discarded.
	 */
	private static void handlerHeadInfoRecordVideoBuffer(byte[] recordJavaBuffer, int length,int t,Cam360VideoStreamHead c360) {
		if(GlobalArea.recevieRecordStream){
			NetBufferList.SaveRecordVideoStream(recordJavaBuffer, 20, length,c360);
		}
	}

	private static void handlerVideoBuffer(byte javaBuffer[], int length) {


	}

	/**
	 * The whole packet from offset 0 goes to the audio processor; the three-argument overload
	 * below does the same and ignores t.
	 */
	private static void handlerHeadInfoAudioBuffer(byte javaBuffer[],int length) {
		AudioInfoProcess ainstance = AudioInfoProcess.getInstance();
		ainstance.ProcessAudio(javaBuffer, 0, length);
	}
	
	private static void handlerHeadInfoAudioBuffer(byte javaBuffer[],int length,int t) {
			AudioInfoProcess ainstance = AudioInfoProcess.getInstance();
			ainstance.ProcessAudio(javaBuffer, 0, length);
		
	}
	

	/**
	 * Main entry for live and SD packets. Together the two length checks accept 25 bytes up to 3
	 * MiB (3145728). Two copies are made so the play queue and the record queue each own their
	 * array.
	 */
	public static void set360VideoList(byte buffer[], int length) {
		/**
		 * 3M
		 */
		if(length> 3*1024*1024|| length <=16 ){
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "set360VideoList length  "+length);
			
			return ;
		}
		boolean video = false;
		 
		
		byte[] javaBuffer = new byte[length];
		byte[] recordJavaBuffer = new byte[length];
		String palyTime = EnvBuffer.getPlayTime();
		if (buffer == null || length <= 24) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "setVideoList  buffer is error. ");
			return;
		}
		System.arraycopy(buffer, 0, javaBuffer, 0, length);
		System.arraycopy(buffer, 0, recordJavaBuffer, 0, length);
		// Byte 3 is compared as hex text because a Java byte is signed: 0x8c reads as -116, so a
		// numeric test against 140 would never match.
		if("8c".equals(UtilYF.getHexStringEx(javaBuffer, 3, 1))){
			GlobalArea.enterSDPlay = true;
			lastStreamType = 140;
			Cam360VideoStreamHead c360sHead = Cam360VideoStreamHead.decodeStreamHead(buffer, length,true);
			c360sHead.setStreamType(1);
			// While palyStreamState is non-zero, every packet first empties all AV queues, so they
			// stay empty until one frame is accepted. In state 2, a packet for which
			// CompareDate(last stored stamp, this stamp) returns false is dropped as the old
			// stream. A parse error or a non-key frame also drops it.
			if(EnvBuffer.palyStreamState==2 ){
				clearAVBuffer();
				try {
					if(!Tools.CompareDate(EnvBuffer.getstreamStamp(),c360sHead.getVideoMillTimestamp(),TAG,UtilYF.getLineInfo())){
						UtilYF.Log(UtilYF.SeriousError, TAG+EnvBuffer.sdTag,
								UtilYF.getLineInfo() + "  wait  old  stream  old stream current stream STAMP:" + UtilYF.millisecondsTimeToString(c360sHead.getVideoMillTimestamp())+"sd backPlay:"+palyTime+" EnvBuffer.getstreamStamp() "+UtilYF.millisecondsTimeToString(EnvBuffer.getstreamStamp()));
						return ;
					 }
				} catch (ParseException ex) {
					ex.printStackTrace();
					return ;
				}
				if(!c360sHead.keyFrame){
					UtilYF.Log(UtilYF.SeriousError, TAG+EnvBuffer.sdTag,
							UtilYF.getLineInfo() + "  wait   I  I  I  Frame. ");
					 return ;
				  }
			}else if(EnvBuffer.palyStreamState==1 ){
				clearAVBuffer();
				try {
					if(Tools.CompareDate(palyTime,c360sHead.getVideoMillTimestamp(),TAG,UtilYF.getLineInfo())){
						UtilYF.Log(UtilYF.SeriousError, TAG+EnvBuffer.sdTag,
								UtilYF.getLineInfo() + "  wait  new  stream  new  stream  new  stream .... "+UtilYF.millisecondsTimeToString(c360sHead.getVideoMillTimestamp()));
						 return ;
					 }
				} catch (ParseException ex) {
					ex.printStackTrace();
					return ;
				}
				if(!c360sHead.keyFrame){
					UtilYF.Log(UtilYF.SeriousError, TAG+EnvBuffer.sdTag,
							UtilYF.getLineInfo() + "  wait   I  I  I  Frame. ");
					 return ;
				  }
			}
			// The first accepted frame ends the gating. It sets the real time, sends the SD play
			// state and resets the state to 0 so later packets skip these checks.
			if(EnvBuffer.palyStreamState!=0){
				
				SendBroadcast mbBroadcast = SendBroadcast.getInstance();
				GlobalArea.setRealTime(c360sHead.getVideoMillTimestamp());
				mbBroadcast.sendSDVideoPlayState("YES");
				EnvBuffer.palyStreamState= 0;
			}
			video = true;
			// The stamp is saved for the next state-2 comparison, and the decoded header length
			// replaces the packet length when queuing.
			EnvBuffer.setstreamStamp(c360sHead.getVideoMillTimestamp());
			handlerHeadInfoVideoBuffer(javaBuffer, c360sHead.length,1,c360sHead);
			handlerHeadInfoRecordVideoBuffer(recordJavaBuffer, c360sHead.length,1,c360sHead);	
		}else if (1 == javaBuffer[3]) {
				handlerVideoBuffer(javaBuffer, length);
		} else if (2 == javaBuffer[3]) {
			// Audio is queued only when no gating is in progress, so sound is dropped during a
			// stream change.
			if(EnvBuffer.palyStreamState==0){
				handlerD360Audio(buffer, length, javaBuffer);
			}

		} else if (12 == javaBuffer[3]) {
			// In state 2 a live packet is dropped only if CompareDate fails and its stamp is less
			// than 10 000 ms after the stored stamp. Example: stored 1000 and current 9000 gives
			// 8000, so it is dropped; current 12000 passes on to the key-frame check. A negative
			// difference is also dropped.
			GlobalArea.enterSDPlay = false;
			Cam360VideoStreamHead c360sHead = Cam360VideoStreamHead.decodeStreamHead(buffer, length,false);
			c360sHead.setStreamType(0);
			if(EnvBuffer.palyStreamState==2 ){
				clearAVBuffer();
				try {
					if(!Tools.CompareDate(palyTime,c360sHead.getVideoMillTimestamp(),TAG,UtilYF.getLineInfo())){
						 if((c360sHead.getVideoMillTimestamp()-EnvBuffer.getstreamStamp())<10000){
							 UtilYF.Log(UtilYF.SeriousError, TAG+EnvBuffer.sdTag,
										UtilYF.getLineInfo() + "  wait  old  stream  old stream  old  stream .... "+(c360sHead.getVideoMillTimestamp()-EnvBuffer.getstreamStamp())+"current "+UtilYF.millisecondsTimeToString(c360sHead.getVideoMillTimestamp()));
								 return ;
						 }
					 }
				} catch (ParseException ex) {
					ex.printStackTrace();
					return ;
				}
				if(!c360sHead.keyFrame){
					UtilYF.Log(UtilYF.SeriousError, TAG,
							UtilYF.getLineInfo() + "  wait   I  I  I  Frame. ");
					 return ;
				  }
			}else if(EnvBuffer.palyStreamState==1 ){
				clearAVBuffer();
				try {
					// State 1 for live video adds the check time from GlobalArea to the frame
					// stamp before comparing it with the play time.
					if(Tools.CompareDate(palyTime,c360sHead.getVideoMillTimestamp()+GlobalArea.getRTVCheckTime(),TAG,UtilYF.getLineInfo())){
						
						UtilYF.Log(UtilYF.SeriousError, TAG,
							UtilYF.getLineInfo() + "  wait  new  stream  new  stream  new  stream .... "+GlobalArea.getRTVCheckTime()+" curent stream " + UtilYF.millisecondsTimeToString(c360sHead.getVideoMillTimestamp()));
						
						 return ;
					 }
				} catch (ParseException ex) {
					ex.printStackTrace();
					return ;
				}
				
				
				if(!c360sHead.keyFrame){
					UtilYF.Log(UtilYF.SeriousError, TAG,
							UtilYF.getLineInfo() + "  wait   I  I  I  Frame. ");
					 return ;
				  }
			}
			if(EnvBuffer.palyStreamState!=0){
				
				SendBroadcast mbBroadcast = SendBroadcast.getInstance();
				GlobalArea.setRealTime(c360sHead.getVideoMillTimestamp());
				mbBroadcast.sendSDVideoPlayState("YES");
				EnvBuffer.palyStreamState=0;
			}
			if(lastStreamType == 140){
				lastStreamType = 12;
				SendBroadcast mBroadcast = SendBroadcast.getInstance();
				GlobalArea.setRealTime(c360sHead.getVideoMillTimestamp());
				mBroadcast.sendBroadcastAPI(BroadcastType.B_SDStreamToRTStream_REQ,
						BroadcastType.I_SDStreamToRTStream, "YES");
			}
			video = true;
			EnvBuffer.setstreamStamp(c360sHead.getVideoMillTimestamp());
			handlerHeadInfoVideoBuffer(javaBuffer, c360sHead.length,1,c360sHead);
			handlerHeadInfoRecordVideoBuffer(recordJavaBuffer, c360sHead.length,1,c360sHead);	
		} else {
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo() + " key : " + javaBuffer[3]
							+ " inviduty ");
		}
		// One-shot play broadcast after a cur-1 status. It reads byte 3 from the caller's buffer,
		// which matches the copy, and sends the SD or live variant.
		if(isSendPlayState && video){
			if("8c".equals(UtilYF.getHexStringEx(buffer, 3, 1))){
				SendBroadcast.getInstance().sendSDVideoPlayState("YES");
				isSendPlayState = false;
				
			}
			if (12 == buffer[3]) {
				SendBroadcast.getInstance().sendVideoPlayState("YES");
				isSendPlayState = false;
			}
		}
		
	}

	
	private static void handlerD360Video(D360VideoBuffer d360VideoBuffer){
		
	}
	/**
	 * Each call creates a new audio buffer object. If the header cannot be decoded, the packet is
	 * logged and dropped. Otherwise the payload after the fixed header, with the decoded length,
	 * is appended to the audio list.
	 */
	private static void handlerD360Audio(byte[] buffer,int length,byte[] javaBuffer){
		D360AudioBuffer d360AudioBuffer = new D360AudioBuffer();
		d360AudioBuffer.newBuffer(javaBuffer);
		if (!d360AudioBuffer
				.decodeAudioStreamHead(javaBuffer,length)) {
			UtilYF.Log(
					UtilYF.SeriousError,
					TAG,
					UtilYF.getLineInfo()
							+ " Do not have enough data. length "
							+ length);
			
			return;
		} else {
			d360AudioBuffer.setOffset(0);
			d360AudioBuffer.setPacketLength(length);
			d360AudioBuffer.setBuffer(javaBuffer,
					D360AudioBuffer.getHeadsize(),
					d360AudioBuffer.getLength());
			D360AudioBufferList
					.addD360AudioStream(d360AudioBuffer);
		}
	}
	/**
	 * SD-path variant with a 10 MiB limit and the same minimum of 25 bytes. It queues audio with
	 * no gating, only decodes video headers without queuing them, and still sends the SD-to-live
	 * broadcast on the first live packet after an SD one.
	 */
	public static void set360SDVideoList(byte buffer[], int length) {

		/**
		 * 10M
		 */
		if(length> 10*1024*1024){
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "set360VideoList length  "+length);
			
			return ;
		}
		
		byte[] javaBuffer = new byte[length];
		if (buffer == null || length <= 24) {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + "setVideoList  buffer is error. ");
			return;
		}
		System.arraycopy(buffer, 0, javaBuffer, 0, length);
		if("8c".equals(UtilYF.getHexStringEx(javaBuffer, 3, 1))){
			lastStreamType = 140;
			Cam360VideoStreamHead.decodeStreamHead(buffer, length,true);
		} else if (2 == javaBuffer[3]) {
			handlerD360Audio(buffer,length,javaBuffer);
		} else if (12 == javaBuffer[3]) {
			if(lastStreamType == 140){
				lastStreamType = 12;
				SendBroadcast mBroadcast = SendBroadcast.getInstance();
				mBroadcast.sendBroadcastAPI(BroadcastType.B_SDStreamToRTStream_REQ,
						BroadcastType.I_SDStreamToRTStream, "YES");
			}
			Cam360VideoStreamHead.decodeStreamHead(buffer, length,false);
		} else {
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo() + " key : " + javaBuffer[3]
							+ " inviduty ");
		}
	}
	
	
	/**
	 * The current record list is cleared first, so on "ok" the update is broadcast with an empty
	 * list, and any failure also leaves it empty. Otherwise the text from 3 characters past the
	 * quoted key (18 characters long) up to 2 before the end is parsed. Example: key at index 1 in
	 * a 50-character reply gives text from index 22 to 48.
	 */
	public static void reportCurrentRecRecord(String rspMsg) {
		SendBroadcast mBroadcast = SendBroadcast.getInstance();
		LibJson.getInstance();
		D360SDPlaybackList.cleanD360SDPlaybackCurrentList();
		if ("ok".equals(rspMsg)) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ "D360SDList.recRecord()  " + rspMsg);
			mBroadcast.sendBroadcastAPI(
					BroadcastType.B_CurrentRecRecordUpdate_REQ,
					BroadcastType.I_CurrentRecRecordUpdate, "YES");
		} else if (UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG,
				rspMsg) && rspMsg.indexOf("\"CurrentRecRecord\"")
						+ "\"CurrentRecRecord\"".length() + 3 <= rspMsg.length() - 2) {
			String tmp = rspMsg.substring(
					rspMsg.indexOf("\"CurrentRecRecord\"")
							+ "\"CurrentRecRecord\"".length() + 3,
					rspMsg.length() - 2);
			LibJson instance1 = LibJson.getInstance();
			if (UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, tmp)) {
				try {
					instance1.pareD360SDRecRecordList(tmp,"CUR");
					mBroadcast.sendBroadcastAPI(BroadcastType.B_CurrentRecRecordUpdate_REQ,
							BroadcastType.I_CurrentRecRecordUpdate, "YES");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "D360SDFileList msg  " + rspMsg);
		}
	}	
	
	/**
	 * Same steps as reportCurrentRecRecord but for the added-record list; the quoted key is 14
	 * characters, so the key at index 1 gives text starting at index 18.
	 */
	public static void reportAddRecRecord(String rspMsg) {
		SendBroadcast mBroadcast = SendBroadcast.getInstance();
		LibJson.getInstance();
		D360SDPlaybackList.cleanD360SDPlaybackAddList();
		if ("ok".equals(rspMsg)) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ "D360SDList.recRecord()  " + rspMsg);
			mBroadcast.sendBroadcastAPI(BroadcastType.B_AddRecRecordUpdate_REQ,
					BroadcastType.I_AddRecRecordUpdate, "YES");
		} else if (UtilYF.StringValidity(TAG,
				UtilYF.getLineInfo() + TAG, rspMsg) && rspMsg.indexOf("\"AddRecRecord\"")
						+ "\"AddRecRecord\"".length() + 3 <= rspMsg.length() - 2) {
			String tmp = rspMsg.substring(
					rspMsg.indexOf("\"AddRecRecord\"")
							+ "\"AddRecRecord\"".length() + 3,
					rspMsg.length() - 2);
			LibJson instance1 = LibJson.getInstance();
			if (UtilYF.StringValidity(TAG,
					UtilYF.getLineInfo() + TAG, tmp)) {
				try {
					instance1.pareD360SDRecRecordList(tmp,"ADD");
					mBroadcast.sendBroadcastAPI(BroadcastType.B_AddRecRecordUpdate_REQ,
							BroadcastType.I_AddRecRecordUpdate, "YES");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "D360SDFileList msg  " + rspMsg);
		}
	}
	
	
	/**
	 * Same steps for the deleted-record list, also with a 14-character quoted key; parse errors
	 * leave the list cleared with no broadcast.
	 */
	public static void reportDelRecRecord(String rspMsg) {
		SendBroadcast mBroadcast = SendBroadcast.getInstance();
		LibJson.getInstance();
		D360SDPlaybackList.cleanD360SDPlaybackDelList();
		if ("ok".equals(rspMsg)) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ "D360SDList.recRecord()  " + rspMsg);
			mBroadcast.sendBroadcastAPI(BroadcastType.B_DelRecRecordUpdate_REQ,
					BroadcastType.I_DelRecRecordUpdate, "YES");
		} else if (UtilYF.StringValidity(TAG,
				UtilYF.getLineInfo() + TAG, rspMsg) && rspMsg.indexOf("\"DelRecRecord\"")
						+ "\"DelRecRecord\"".length() + 3 <= rspMsg.length() - 2) {
			String tmp = rspMsg.substring(
					rspMsg.indexOf("\"DelRecRecord\"")
							+ "\"DelRecRecord\"".length() + 3,
					rspMsg.length() - 2);
			LibJson instance1 = LibJson.getInstance();
			if (UtilYF.StringValidity(TAG,
					UtilYF.getLineInfo() + TAG, tmp)) {
				try {
					instance1.pareD360SDRecRecordList(tmp,"DEL");
					mBroadcast.sendBroadcastAPI(BroadcastType.B_DelRecRecordUpdate_REQ,
							BroadcastType.I_DelRecRecordUpdate, "YES");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "D360SDFileList msg  " + rspMsg);
		}
	}
	
	
	/**
	 * Empties the live and record video queues and the audio, listen and record audio lists. It
	 * runs on every packet held back while palyStreamState is non-zero.
	 */
	private static void clearAVBuffer(){
		NetBufferList.clearMapList();
		NetBufferList.clearRecordList();
		D360RecordListenAudioList.clearListenList();
		D360AudioBufferList.clearD360AudioList();
		D360RecordListenAudioList.clearListenList();
		D360RecordListenAudioList.clearRecordList();
	}
	
}
