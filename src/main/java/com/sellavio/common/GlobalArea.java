/*
 * Holds the app's process-wide shared state as static fields and accessor pairs. This covers
 * server addresses and login data, the current video connection and playback settings, device
 * parameters, NAT and UDP details, and smart-home and energy-socket readings. Most values follow
 * one pattern: a private String literal serves as the monitor, the setter creates the holder on
 * its first call and copies the argument into it through the holder's own set method, and the
 * getter returns the stored instance under the same monitor. Lazily created holders read as null
 * until their setter runs once. Static helpers fill records with the login user and server and
 * pass them to GetuiApplication for database storage; others read per-device audio settings and
 * play modes.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Data.ConnectNetInfo;
import com.syvorix.lib360net.Data.DevUtil;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.PUANetInfoList;
import com.syvorix.lib360net.net.PushSet;
import com.sellavio.bean.HW_value_Info;
import com.sellavio.bean.HardwareFlagInfo;
import com.sellavio.bean.LockRemarkname;
import com.sellavio.lib360.push.DeveceInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.photo.PhotoMessage;
import com.sellavio.util.GxsTimeUtil;
import com.lanviRel.UdpPUAInfo;
import com.dalneTia.SmartDeviceSample;
import com.dalneTia.SmartDeviceState;

/**
 * 记录全局变量
 */
public class GlobalArea 
{
	private static final String TAG = "GlobalArea"; 
	/**
	 * Server name written into lock records and card remark records below. SaveSmartIDPS builds
	 * its key from LoginSvr instead, so the two records can carry different server text.
	 */
	public static String topDomain = "www.server.example"; 
	public static final DevUtil.VersionControlCode VersionControl = DevUtil.VersionControlCode.AppAnxin;
	
	public static String topSvr = "";
	public static int 	topPort = 7005;  
	
	/**
	 * Concatenated directly after LoginUser in SaveSmartIDPS to form the user-and-server key of a
	 * hardware flag record.
	 */
	public static String LoginSvr = "127.25.227.12";
	public static int 	LoginPort = 7005;
	
	public static String registerUser = ""; 
	/**
	 * Returned unchanged by getSvrPhoneID. It stays the empty string until something assigns it.
	 */
	public static String fromSvrGetID = ""; 
	
	/**
	 * Copied into lock records, card remark records and hardware flag records when they are saved.
	 * It is empty until assigned, and an empty user is stored as is.
	 */
	public static String LoginUser = ""; 
	public static String LoginPassword = ""; 
				
	public static boolean StartGetCFG = true;
	public static boolean StartGetPUAInfo = true;
	public static long testGetTimeMill = 0;
	
	 public static String ACTWIFI = "wifi";
	 public static String ACTMOBILE = "mobile";
	 
	 
	 /**
	  * Starts at -1, which lies outside the range of valid port numbers.
	  */
	 public static int UpnpPort = -1;//UPNP 端口
	 
	 /**
	  * Unlike the values further down, these connection and playback fields are read and written
	  * directly, without any monitor.
	  */
	 public static boolean enterConnect = false;//是否进入视频连接
	 public static boolean enterPlay = false;//是否进入视频播放
	 public static boolean udpThreadState = false;//UDP线程状态 
	 public static boolean enterSDPlay = false;
	 public static int     CurrentConnectMode = 1;//视频连接的连接模式
	 public static String  CurrentConnectLanIP = "";  //视频连接 IP  
	 public static String  CurrentConnectDevID = "";//视频连接设备ID   
	 public static int     CurrentConnectLanVport = 0;//视频连接虚拟端口   
	 public static int     CurrentConnectChn = 0;
	 public static int     CurrentConnecStream = 0;
	 public static boolean CurrentSdFile = false;
	 /**
	  * The initial text shows the format the play time is kept in: a date, one space, then a time
	  * with seconds.
	  */
	 public static String  CurrentPlayTime = "1970-01-01 12:00:00";
	 public static int     CurrentSpeed = 0;
	 
	 public static String  CurrentPlayDevID = "";//录像播放设备ID
	 
	 public static int               MaxSound = 0;
	 public static int				 currentSound = 0;
	 public static String securityUser = "";	
	
	 /**
	  * Plain int codes for messages sent to the front end. Each of the four cancel cases has its
	  * own value, so a receiver can tell them apart.
	  */
	 public static int  CancelRegUser           = 1005;//往前台发送 取消注册  
	 public static int  CancelResetPassword     = 1006;//往前台发送 用户重置密码  
	 public static int  CancelAddSubUserDevice  = 1007;//往前台发送 取消添加子用户设备  
	 public static int  CancelDelSubUserDevice  = 1008;//往前台发送 取消删除子用户设备  
	
	 public static String CONNECT = "connect";
	 public static String RECONNECT = "reconnect";
	 public static int    internetVideoConnectMode = -1;
	
	 //服务器tcp client 退出状态
	 private static boolean TcpSExitState = true;
	 /**
	  * Monitor for TcpSExitState. Because Java interns string literals, any code that synchronizes
	  * on a String with this same text shares this lock. The flag starts as true.
	  */
	 private static String SynTcpSExitState = "TcpSExitStateSyn";
	 /**
	  * Reads the flag inside the monitor, so the caller sees the last value written through
	  * setTcpSRunState by any thread.
	  */
	 public static boolean getTcpSRunState(){
		 synchronized(SynTcpSExitState){
			    return TcpSExitState;
		 }
	 }
	 public static void setTcpSRunState(boolean state){
		 synchronized(SynTcpSExitState){
			 TcpSExitState = state;
		 }
	 }
	 
	 /**
	  * 通用变量Object
	  */
	 private static String synXXXXSSS = "XXXXSSSSyn";  
	 private static Object mObject = null;     				
     public static void setObject(Object internet){
         	synchronized(synXXXXSSS){
         		if(mObject == null){
         			mObject = new Object();
         		}
         		if(mObject != null){
         		}
         	}
    }
    /**
     * Returns null until setObject has been called at least once.
     */
    public static Object  getObject(){
    	synchronized (synXXXXSSS) {
    	     return mObject;
		}
    }
	 
	 
	 ///////////////////////////////////////////////////////////////
	 /**
	  * 网络信息InternetSetInfo
	  */
	private static String synInternetSetInfo = "InternetSetInfoSyn";  
	/**
	 * Holder for network settings. It is created on the first setInternetSetInfo call and is not
	 * replaced afterwards in this class, so a reference obtained earlier from the getter still
	 * points at the stored holder.
	 */
	private static InternetSetInfo mInternetSetInfo = null;     				
    /**
     * Creates the holder on the first call, then copies the argument into it through the holder's
     * setInternetSetInfo. Both steps run inside the monitor, so a concurrent getter never sees a
     * holder that is only half updated by this call. The same create-then-copy shape repeats for
     * the parameter holders below.
     */
    public static void setInternetSetInfo(InternetSetInfo internet){
        	synchronized(synInternetSetInfo){
        		if(mInternetSetInfo == null){
        			mInternetSetInfo = new InternetSetInfo();
        		}
        		if(mInternetSetInfo != null){
        			mInternetSetInfo.setInternetSetInfo(internet);
        		}
        	}
   }
   /**
    * Returns the shared holder itself, not a copy. Any fields read from it after this call are
    * read outside the monitor.
    */
   public static InternetSetInfo  gettInternetSetInfo(){
   	synchronized (synInternetSetInfo) {
   	     return mInternetSetInfo;
		}
   }
   /**
	  * 警告设置信息
	  */
	 private static String synAlarmParme = "AlarmParmeSyn";  
	 private static AlarmParame  mAlarmParme = null;     				
     public static void setAlarmParame(AlarmParame internet){
         	synchronized(synAlarmParme){
         		if(mAlarmParme == null){
         			mAlarmParme = new AlarmParame();
         		}
         		if(mAlarmParme != null){
         			mAlarmParme.setAlarmParame(internet);
         		}
         	}
    }
    public static AlarmParame  getAlarmParame(){
    	synchronized (synAlarmParme) {
    	     return mAlarmParme;
		}
    }
    /**
	  * 音频设置信息
	  */
	 private static String synAudioParame = "AudioParameSyn";  
	 private static AudioParame  mAudioParame = null;     				
     public static void setAudioParame(AudioParame internet){
         	synchronized(synAudioParame){
         		if(mAudioParame == null){
         			mAudioParame = new AudioParame();
         		}
         		if(mAudioParame != null){
         			mAudioParame.setAudioParame(internet);
         		}
         	}
    }
    public static AudioParame  getAudioParame(){
    	synchronized (synAudioParame) {
    	     return mAudioParame;
		}
    }
    
    /**
	  * OSD设置信息
	  */
	 private static String synOSD = "OSDSyn";  
	 private static OSD  mOSD = null;     				
     public static void setOSD(OSD internet){
         	synchronized(synOSD){
         		if(mOSD == null){
         			mOSD = new OSD();
         		}
         		if(mOSD != null){
         			mOSD.setOSD(internet);
         		}
         	}
    }
    public static OSD  getOSD(){
    	synchronized (synOSD) {
    	     return mOSD;
		}
    }
    /**
	  * mainStreamParame设置信息
	  */
	 private static String synMainStreamParame = "MainStreamParameSyn";  
	 /**
	  * The main and sub streams use the same StreamParame type but have separate holders and
	  * separate monitors. Setting one leaves the other untouched, and the two can be updated at
	  * the same time.
	  */
	 private static StreamParame  mMainStreamParame = null;     				
     public static void setMainStreamParame(StreamParame internet){
         	synchronized(synMainStreamParame){
         		if(mMainStreamParame == null){
         			mMainStreamParame = new StreamParame();
         		}
         		if(mMainStreamParame != null){
         			mMainStreamParame.setStreamParame(internet);
         		}
         	}
    }
    public static StreamParame  getMainStreamParame(){
    	synchronized (synMainStreamParame) {
    	     return mMainStreamParame;
		}
    }
    /**
	  * mSubStreamParame设置信息
	  */
	 private static String synSubStreamParame = "SubStreamParameSyn";  
	 private static StreamParame  mSubStreamParame = null;     				
     public static void setSubStreamParame(StreamParame internet){
         	synchronized(synSubStreamParame){
         		if(mSubStreamParame == null){
         			mSubStreamParame = new StreamParame();
         		}
         		if(mSubStreamParame != null){
         			mSubStreamParame.setStreamParame(internet);
         		}
         	}
    }
    public static StreamParame  getSubStreamParame(){
    	synchronized (synSubStreamParame) {
    	     return mSubStreamParame;
		}
    }
    /**
	  * VideoQuality设置信息
	  */
	 private static String synVideoQuality = "VideoQualitySyn";  
	 private static VideoQuality  mVideoQuality = null;     				
     public static void setVideoQuality(VideoQuality internet){
         	synchronized(synVideoQuality){
         		if(mVideoQuality == null){
         			mVideoQuality = new VideoQuality();
         		}
         		if(mVideoQuality != null){
         			mVideoQuality.setVideoQuality(internet);
         		}
         	}
    }
    public static VideoQuality  getVideoQuality(){
    	synchronized (synVideoQuality) {
    	     return mVideoQuality;
		}
    }
    /**
	  * WifiParameSyn设置信息
	  */
	 private static String synWifiParame = "WifiParameSyn";  
	 private static WifiParame  mWifiParame = null;     				
     public static void setWifiParame(WifiParame internet){
         	synchronized(synWifiParame){
         		if(mWifiParame == null){
         			mWifiParame = new WifiParame();
         		}
         		if(mWifiParame != null){
         			mWifiParame.setWifiParame(internet);
         		}
         	}
    }
    public static WifiParame  getWifiParame(){
    	synchronized (synWifiParame) {
    	     return mWifiParame;
		}
    }
    /**
	  * DevLoction位置信息
	  */
	 private static String synLocation = "LocationSyn";  
	 private static DevLoction  mLocation = null;     				
     /**
      * Runs under the monitor text "LocationSyn". The NAT helpers below use that same text, so
      * location and NAT updates wait on one lock.
      */
     public static void setDevLoction(DevLoction internet){
         	synchronized(synLocation){
         		if(mLocation == null){
         			mLocation = new DevLoction();
         		}
         		if(mLocation != null){
         			mLocation.setDevLoction(internet);
         		}
         	}
    }
    public static DevLoction  getDevLoction(){
    	synchronized (synLocation) {
    	     return mLocation;
		}
    }
    /**
	  * mNatInfo NAT信息 局域网IP  upnp的相关端口
	  */
	 private static String synNatInfo = "LocationSyn";  
	 /**
	  * Unlike the other holders, NatInfo is created when the class loads. The NAT helpers
	  * therefore update an existing instance, and getNatInfo does not start out null. Its monitor
	  * synNatInfo is the literal "LocationSyn", the same text as synLocation; Java interns equal
	  * literals, so NAT and location access share one lock.
	  */
	 private static NatInfo  mNatInfo = new NatInfo();     				
     public static void setNatInfo(NatInfo internet){
         	synchronized(synNatInfo){
         		if(mNatInfo != null){
         			mNatInfo.setNatInfo(internet);
         		}
         	}
    }
     /**
      * Clears through the holder instead of dropping it, so references handed out earlier by
      * getNatInfo still refer to the stored instance. It takes the same lock as the setters, so a
      * clear cannot interleave with a setter's update.
      */
     public static void clearNatInfo(){
     	synchronized(synNatInfo){
     		if(mNatInfo != null){
     			mNatInfo.clearNatInfo();
     		}
     	}
     }
     /**
      * Changes only the LAN IP on the holder and leaves the UPnP ports and the p2p server as they
      * were.
      */
     public static void setNatLcalInfo(String ip){
     	synchronized(synNatInfo){
     		if(mNatInfo != null){
     			mNatInfo.setLanIp(ip);
     		}
     	}
     }
     /**
      * Passes all five UPnP-related values to the holder in one call inside the monitor, so a
      * reader that takes the same lock sees them updated together. If the holder is absent, the
      * call is skipped and a serious error is logged.
      */
     public static void setNatUpnpInfo(int upnp,int vTcpPort ,int tcpPortMap,int vWanUdpPort ,int vLanUdpPort){
     	synchronized(synNatInfo){
     		if(mNatInfo != null){
     			mNatInfo.setUpnpInfo(upnp,vTcpPort,tcpPortMap, vWanUdpPort,vLanUdpPort);
     		}
     		else{
     			UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()+ "mNatInfo is null  ");
     		}
     	}
     }
     public static void setNatp2pServer(String p2pServer){
     	synchronized(synNatInfo){
     		if(mNatInfo != null){
     			mNatInfo.setP2pServer(p2pServer);
     		}
     	}
     }
    public static NatInfo  getNatInfo(){
    	synchronized (synNatInfo) {
    	     return mNatInfo;
		}
    }
    /**
	  * AllParam所有参数信息
	  */
	 private static String synAllParam = "AllParamSyn";  
	 private static AllParam  mAllParam = null;     				
     /**
      * The argument's print is called before anything else, so a null argument throws
      * NullPointerException before the holder is created.
      */
     public static void setAllParam(AllParam internet){
         	synchronized(synAllParam){
         		internet.print("GlobalArea", UtilYF.getLineInfo());
         		if(mAllParam == null){
         			mAllParam = new AllParam();
         		}
         		if(mAllParam != null){
         			mAllParam.setAllParam(internet);
         		}
         	}
    }
    public static AllParam  getAllParam(){
    	synchronized (synAllParam) {
    	     return mAllParam;
		}
    }
    /**
	  * RunState所有state 信息
	  */
	 private static String synRunState = "RunStateSyn";  
	 private static RunState  mRunState = null;      				
     /**
      * Copies first and logs afterwards. Device ID, signal, alarm, record and secret in the log
      * come from the stored holder, while the connect mode is read from the argument. The argument
      * must therefore be non-null, or the log line throws NullPointerException.
      */
     public static void setRunState(RunState internet){
         	synchronized(synRunState){
         		if(mRunState == null){
         			mRunState = new RunState();
         		}
         		if(mRunState != null){
         			mRunState.setRunState(internet);
         		}
        		UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+"   devid "
        				+mRunState.DevID  
        				+" sig " 
        				+mRunState.getSignal()
        				+" getAlarm " 
        				+mRunState.getAlarm()
        				+" getRecord " 
        				+mRunState.getRecord()
        				+" getSecret "
        				+mRunState.getSecret()
        				+"  connectmod  "
        				+internet.getConnectMode());
       		
         	}
     }
    public static RunState  getRunState(){
    	synchronized (synRunState) {
    	     return mRunState;
		}
     }
    /**
	  * 视频文件 播放播放信息
	  */
	 private static String synD360SDStream = "D360SDStreamSyn";  
	 private static D360SDStream  mD360sdStream = null;     				
     public static void setD360SDStream(D360SDStream internet){
         	synchronized(synD360SDStream){
         		if(mD360sdStream == null){
         			mD360sdStream = new D360SDStream();
         		}
         		if(mD360sdStream != null){
         			mD360sdStream.setD360SDStream(internet);
         		}
         	}
    }
    public static D360SDStream  getD360SDStream(){
    	synchronized (synD360SDStream) {
    	     return mD360sdStream;
		}
    }
    /**
	  * 视频文件 连接信息
	  */
	 private static String synD360SDSessionInfo = "D360SDSessionInfoSyn";  
	 /**
	  * Session info and session control are two separate D360SDSessionInfo holders, each with its
	  * own monitor. Writing one leaves the other unchanged.
	  */
	 private static D360SDSessionInfo  mD360SDSessionInfo = null;     				
     public static void setD360SDSessionInfo(D360SDSessionInfo internet){
         	synchronized(synD360SDSessionInfo){
         		if(mD360SDSessionInfo == null){
         			mD360SDSessionInfo = new D360SDSessionInfo();
         		}
         		if(mD360SDSessionInfo != null){
         			mD360SDSessionInfo.setD360SDSessionInfo(internet);
         		}
         	}
    }
    
    public static D360SDSessionInfo  getD360SDSessionInfo(){
    	synchronized (synD360SDSessionInfo) {
    	     return mD360SDSessionInfo;
		}
    }
    /**
	  * 视频文件 播放控制
	  */
	 private static String synD360SDSessionInfoControl = "D360SDSessionInfoSControlyn";  
	 private static D360SDSessionInfo  mD360SDSessionInfoControl = null;     				
     /**
      * Logs the argument's device ID, local IP, play time, mode and speed before copying. A null
      * argument therefore throws NullPointerException at the log line, before anything is stored.
      */
     public static void setD360SDSessionInfoControl(D360SDSessionInfo internet){
         	synchronized(synD360SDSessionInfoControl){
         		if(mD360SDSessionInfoControl == null){
         			mD360SDSessionInfoControl = new D360SDSessionInfo();
         		}
         		if(mD360SDSessionInfoControl != null){
         			UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + "  "
         					+internet.getDevID()+" "
         					+internet.getLocalIp()+ " getPlayTime "
         					+internet.getPlayTime() + " getMode "
         					+internet.getMode() + " getSpeed "
         					+internet.getSpeed());
         			mD360SDSessionInfoControl.setD360SDSessionInfo(internet);
         		}
         	}
    }
    
    public static D360SDSessionInfo  getD360SDSessionInfoControl(){
    	synchronized (synD360SDSessionInfoControl) {
    	     return mD360SDSessionInfoControl;
		}
    }
    /**
	  * 视频文件录像信息
	  */
    static int n = 0;
	 private static String synD360SDRecordFileInfo = "D360SDRecordFileInfo";  
	 private static D360VideoFileInfo  mD360VideoFileInfo = null;     				
     public static void setD360VideoFileInfo(D360VideoFileInfo internet){
         	synchronized(synD360SDRecordFileInfo){
         		if(mD360VideoFileInfo == null){
         			mD360VideoFileInfo = new D360VideoFileInfo();
         		}
         		if(mD360VideoFileInfo != null){
         			mD360VideoFileInfo.setD360VideoFileInfo(internet);
         		}
         	}
    }
    public static D360VideoFileInfo  getD360VideoFileInfo(){
    	synchronized (synD360SDRecordFileInfo) {
    	     return mD360VideoFileInfo;
		}
    }
    
    
    /**
	  * 报警列表 信息
	  */
	 private static String synAlarmInfoList = "AlarmInfoListSyn";  
	 /**
	  * The alarm list and the lock record list below share the DevAlarmList type but live in
	  * separate holders under separate monitors.
	  */
	 private static DevAlarmList  mAlarmInfoList = null;     				
     public static void setDevAlarmList(DevAlarmList internet){
         	synchronized(synAlarmInfoList){
         		if(mAlarmInfoList == null){
         			mAlarmInfoList = new DevAlarmList();
         		}
         		if(mAlarmInfoList != null){
         			mAlarmInfoList.setDevAlarmList(internet);
         		}

         	}
    }
    public static DevAlarmList  getDevAlarmList(){
    	synchronized (synAlarmInfoList) {
    	     return mAlarmInfoList;
		}
    }
    
    /**
	  * 视频文件录像连接信息
	  */
	 private static String synD360SDConnectStreamInfo = "D360SDConnectStreamInfoSyn";  
	 private static D360SDConnectStreamInfo  mD360SDConnectStreamInfo = null;     				
     public static void setD360SDConnectStreamInfo(D360SDConnectStreamInfo internet){
         	synchronized(synD360SDConnectStreamInfo){
         		if(mD360SDConnectStreamInfo == null){
         			mD360SDConnectStreamInfo = new D360SDConnectStreamInfo();
         		}
         		if(mD360SDConnectStreamInfo != null){
         			// Overwrites the file name on the caller's own object with a fixed name before
         			// copying. The caller's instance is changed as well, and any file name it held
         			// is lost from both objects.
         			internet.setFileName("S082251-60.3gp");
                    mD360SDConnectStreamInfo.setD360SDConnectStreamInfo(internet);
                    UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + " localIP " +
                    mD360SDConnectStreamInfo.getLocalIP() + "  "+ internet.getLocalIP() + 
                    " PLAY TIME  " +internet.getPlayTime());
                    
         		}

         	}
    }
    /**
     * The log line calls getLocalIP on the holder before returning it. This getter must not run
     * before setD360SDConnectStreamInfo has created the holder, or it throws NullPointerException.
     */
    public static D360SDConnectStreamInfo  getD360SDConnectStreamInfo(){
    	synchronized (synD360SDConnectStreamInfo) {
    		UtilYF.Log(UtilYF.KeyProcess,TAG,
    				UtilYF.getLineInfo() + " localIP " +
    			    mD360SDConnectStreamInfo.getLocalIP());
    	     return mD360SDConnectStreamInfo;
		}
    }
    /**
     * 录像列表  最新的文件时间 
     */
    private static String mLatestSDFileTime;
    private static String synLatestSDFileTime = "LatestSDFileTimeSyn";  
    /**
     * The argument replaces the stored reference outright. Passing null leaves getLatestSDFileTime
     * returning null.
     */
    public static void setLatestSDFileTime(String internet){
    	synchronized(synLatestSDFileTime){
    		if(mLatestSDFileTime == null){
    			mLatestSDFileTime = new String();
    		}
    		if(mLatestSDFileTime != null){
    			mLatestSDFileTime = internet;
    		}
    	}
    }
    public static String  getLatestSDFileTime(){
     	synchronized (synLatestSDFileTime) {
     	     return mLatestSDFileTime;
 		}
     }
    
    /**
     * 音频播放相关音频时间
     */
    private static String synAxv2AudioPlayTime = "Axv2AudioPlayTimeSyn";  
   	/**
   	 * This long is read and written under a monitor because Java does not guarantee that plain
   	 * 64-bit long accesses are atomic. The lock also makes each write visible to the next reader
   	 * on another thread. The same holds for the other long timing values below.
   	 */
   	private static long mAxv2AudioPlayTime = 0;
   	public static void setAxv2AudioPlayTime(long internet){
		synchronized(synAxv2AudioPlayTime){
	
			mAxv2AudioPlayTime = internet;
		}
	}
	public static long getAxv2AudioPlayTime(){
		synchronized(synAxv2AudioPlayTime){
	
			return mAxv2AudioPlayTime;
		}
	}
    
	 /**
     * 录像文件 pts时间
     */
    private static String synSDPlayerTime = "SDPlayerTimeSyn";  
   	private static long mSDPlayerTime = 0;
   	public static void setSDPlayerTime(long internet){
		synchronized(synSDPlayerTime){
	
			mSDPlayerTime = internet;
		}
	}
	public static long getSDPlayerTime(){
		synchronized(synSDPlayerTime){
	
			return mSDPlayerTime;
		}
	} 
	 /**
	  * D360RTStreamConnectInfo实时流连接信息
	  */
	 private static String synD360RTStreamConnectInfo = "D360RTStreamConnectInfoSyn";  
	 private static D360RTStreamConnectInfo  mD360RTStreamConnectInfo = null;     				
     public static void setD360RTStreamConnectInfo(D360RTStreamConnectInfo internet){
         	synchronized(synD360RTStreamConnectInfo){
         		if(mD360RTStreamConnectInfo == null){
         			mD360RTStreamConnectInfo = new D360RTStreamConnectInfo();
         		}
         		if(mD360RTStreamConnectInfo != null){
					mD360RTStreamConnectInfo.setD360RTStreamConnectInfo(internet);
				}
         	}
    }
    public static D360RTStreamConnectInfo  getD360RTStreamConnectInfo(){
    	synchronized (synD360RTStreamConnectInfo) {
    	     return mD360RTStreamConnectInfo;
		}
    }
    /**
     * 获取设备的播放连接模式，未找到返回0
     */
    public static int getDevConnectMode(String devID){
    	// Scans PUANetInfoList from index 0 and stops at the first node whose device ID equals
    	// devID; null entries are skipped by the check before getDevID. For example, with nodes
    	// for devices A and B and devID B, the loop stops at index 1 and returns B's play mode. An
    	// ID not in the list leaves bfind false and yields 0.
    	int mode = 0;
    	boolean bfind = false;
    	for(int i = 0; i < PUANetInfoList.getPUANetInfoListLength(); i++){
    		if(PUANetInfoList.getPUANetInfoListNode(i) != null
    				&& PUANetInfoList.getPUANetInfoListNode(i).getDevID().equals(devID)){
    			bfind = true;
    			mode = PUANetInfoList.getPUANetInfoListNode(i).getPlayModeInt();
    			break;
    		}
    	}
    	if(!bfind){
    		mode = 0;
    	}
    	return mode;
    }
    /**
     * 存储报警信息
     */
    public static void saveDevAlarmInfo(DeveceInfo alarminfo){
    	// Fills in the alarm's location from LanDeviceList, and the user name and server address
    	// from GetuiApplication, before the save call. The stored record therefore carries all
    	// three. The passed-in object itself is modified.
    	String LOcationString = LanDeviceList.getDevLocation(alarminfo.getDevID());
    	alarminfo.setdevLocation(LOcationString);
    	alarminfo.setuserName(GetuiApplication.UserName);
    	alarminfo.setServerAddress(GetuiApplication.ServerAddress);
    	GetuiApplication.DatabaseService_saveAlarmInfo(alarminfo);
    }
    /**
     * 存储拍照记录
     */
    public static void saveTakePictrueToDB(String fileName){
    	// The log text begins with the value of UtilYF.KeyProcess itself, followed by the file
    	// name.
    	UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.KeyProcess + " fileName " + fileName);
    	// Snapshots are stored as a PhotoMessage holding the current play device's name, an empty
    	// second field and the file name. GetuiApplication.videoplay_DevInfo must be set, or this
    	// line throws NullPointerException.
    	GetuiApplication.DatabaseService_savePhotoInfo(new PhotoMessage(GetuiApplication.videoplay_DevInfo.getDevName(),
    			"", fileName));
    }
    /**
     * 存储录像记录
     */
    public static void SaveRecordInfoToDB(String fileName){
    	UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.KeyProcess + "SaveRecordInfoToDB fileName " + fileName);
    	// Recordings go through the same photo database call with the same PhotoMessage shape as
    	// snapshots. Only the log text differs between the two helpers.
    	GetuiApplication.DatabaseService_savePhotoInfo(new PhotoMessage(GetuiApplication.videoplay_DevInfo.getDevName(),
    			"", fileName));
    }
    /**
     * 音频采样率，只接受8000和16000，否则返回0
     */
    public static int getSample(String devID){
    	// Starts at 0 so that every rejected path returns 0: an invalid devID, an invalid stored
    	// rate string, or a parsed rate other than 8000 or 16000. For example, "44100" parses to
    	// 44100, fails both comparisons, is logged as a serious error and becomes 0. A non-numeric
    	// string makes Integer.parseInt throw NumberFormatException, which is not caught here.
    	int nsample = 0;
    	if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), devID)){
    		String ssample = GetuiApplication.getStringAUDIOSAMPLERATE(devID);
    		if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), ssample)){
    			nsample = Integer.parseInt(ssample);
    			if(nsample != 8000 && nsample != 16000){
    				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + "ssample  " + ssample);
    				nsample = 0;
    			}
    		}
    	}
    	else{
    		UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + "audio ssample  devid inll   : " + devID);
    	}
    	return nsample;
    }
    /**
     * 音频采样位数，只接受8和16，否则返回0
     */
    public static int getBits(String devID){
    	// Same checks as getSample, applied to the stored sample size. "16" returns 16, "8"
    	// returns 8, and "24" is logged and returns 0; a non-numeric string throws
    	// NumberFormatException from Integer.parseInt.
    	int nbits = 0;
    	if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), devID)){
    		String ssbits = GetuiApplication.getStringAUDIOSAMPLESIZE(devID);
    		if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), ssbits)){
    			nbits = Integer.parseInt(ssbits);
    			if(nbits != 16 && nbits != 8){
    				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + "ssbits  " + ssbits);
    				nbits = 0;
    			}
    		}
    	}
    	else{
    		// This message mentions the sample rate even though it comes from getBits. A log line
    		// of this form may therefore come from either getSample or getBits.
    		UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + "audio ssample  devid inll   : " + devID);
    	}
    	return nbits;
    }
    public static long getMaxTid(){
    	return GetuiApplication.getMAXTidFromDatebaseservice();
    }
    public static LoginInfo getLoginInfo(){
    	return GetuiApplication.getLoginInfo();
    }
    public static String getPhoneID(){
    	return GetuiApplication.getPHONE_IMEI();
    }
    /**
     * Returns the ID held in fromSvrGetID. getPhoneID, by contrast, asks GetuiApplication for the
     * handset's own ID on every call.
     */
    public static String getSvrPhoneID(){
    	return fromSvrGetID;
    }
    /**
     * audio 间隔
     */
    public static int nAudioGap = 0; 
    private static long audioGap = 0;//录像文件播放时延迟 
	private static String SynaudioGap = "audioGapSyn";
	public static long getaudioGap(){
		synchronized(SynaudioGap){
			return audioGap;
		}
	}
	public static void setaudioGap(long state){
		synchronized(SynaudioGap){
			audioGap = state;
		}
	}
	/**
		 * 视频Native 异常时间状态
		 */
		 private static String synRealTime = "RealTimeSyn";  
		 private static long  mRealTime = 0;     				
	     public static void setRealTime(long internet){
	         	synchronized(synRealTime){
	         		mRealTime = internet;
	         	}
	    }
	    public static long  getRealTime(){
	    	synchronized (synRealTime) {
	    	     return mRealTime;
			}
	    }
	    
	    /**
		  * 音频时间戳
		  */
		 private static String synAudioStamp = "AudioStampSyn";  
		 private static long  mAudioStamp = 0;     				
	     public static void setAudioStamp(long internet){
	         	synchronized(synAudioStamp){
	         		mAudioStamp = internet;
	         	}
	    }
	    public static long  getAudioStamp(){
	    	synchronized (synAudioStamp) {
	    	     return mAudioStamp;
			}
	    }
	    
	    
	    /**
		 * 视频Native检测时间状态
		 */
		 private static String synRTVCheckTime = "RTVCheckTimeSyn";  
		 private static long  mRTVCheckTime = 0;     				
	     public static void setRTVCheckTime(long internet){
	         	synchronized(synRTVCheckTime){
	         		mRTVCheckTime = internet;
	         	}
	    }
	    public static long  getRTVCheckTime(){
	    	synchronized (synRTVCheckTime) {
	    	     return mRTVCheckTime;
			}
	    }
	    
	    /**
		 * 视频Native播放时间
		 */
		 private static String synRTVPlayTime = "PlayTimeSyn";  
		 private static long  mRTVPlayTime = 0;     				
	     public static void setRTVPlayTime(long internet){
	         	synchronized(synRTVPlayTime){
	         		mRTVPlayTime = internet;
	         	}
	    }
	    public static long  getRTVPlayTime(){
	    	synchronized (synRTVPlayTime) {
	    	     return mRTVPlayTime;
			}
	    }
	    
	    /**
	     * 设置推送参数，推送ID使用用户ID
	     */
	    public static void setPushParam(PushParam pp){
	    	// The push ID is taken from getUserID, so setUserID must have run first; otherwise the
	    	// ID set is null. The parameters are printed after the ID is set and before PushSet
	    	// receives the object, so the log shows what is registered.
	    	pp.setPushID(getUserID());
	    	pp.print("GlobalArea", UtilYF.getLineInfo());
	    	PushSet.setPushParamList(pp);
	    }
	    
	    /**
	     * 当前播放是否处在一个ok播放状态
	     */
    public static boolean RTVPlayState = false; //是否处在一个播放成功状态，不需要加锁
    public static boolean recevieRecordStream = false;
    
    /**
	  * ConnectNetInfo所有连接信息
	  */
	 private static String synConnectNetInfo = "ConnectNetInfoSyn";  
	 private static ConnectNetInfo  mConnectNetInfo = null;     				
     /**
      * Unlike the copy-style setters, this one takes four separate values and writes each onto the
      * single ConnectNetInfo holder. All four writes happen inside the monitor, so a getter
      * waiting on the lock sees the complete set.
      */
     public static void setConnectNetInfo(String devID,String ip,int port,int streamPlayMode){
         	synchronized(synConnectNetInfo){
         		if(mConnectNetInfo == null){
         			mConnectNetInfo = new ConnectNetInfo();
         		}
         		if(mConnectNetInfo != null){
         			mConnectNetInfo.setDevID(devID);
         			mConnectNetInfo.setLocalIP(ip);
         			mConnectNetInfo.setLocalPort(port);
         			mConnectNetInfo.setStreamPlayMode(streamPlayMode);
         		}
         	}
    }
    /**
     * The log line calls getLocalIP on the holder, so setConnectNetInfo must have run before this
     * getter is called; otherwise it throws NullPointerException.
     */
    public static ConnectNetInfo  getConnectNetInfo(){
    	synchronized (synConnectNetInfo) {
    		UtilYF.Log(UtilYF.KeyProcess,TAG,
    				UtilYF.getLineInfo() + " localIP " +
    			    mConnectNetInfo.getLocalIP());
    	     return mConnectNetInfo;
		}
    }
    /**
	  * 用户ID
	  */
	 private static String synUserID = "UserIDSyn";  
	 private static String  mUserID = null;     				
     /**
      * The argument replaces the stored reference directly, including null. setPushParam reads
      * this value for the push ID.
      */
     public static void setUserID(String internet){
         	synchronized(synUserID){
         		if(mUserID == null){
         			mUserID = new String();
         		}
         		if(mUserID != null){
         			mUserID = internet;
         		}
         	}
    }
    public static String  getUserID(){
    	synchronized (synUserID) {
    	     return mUserID;
		}
    }
    
	 /**
	  * 用户360信息对象
	  */
	 private static String synUser360Info = "User360InfoSyn";  
	 private static User360Info  mUser360Info = null;     				
     public static void setUser360Info(User360Info internet){
         	synchronized(synUser360Info){
         		if(mUser360Info == null){
         			mUser360Info = new User360Info();
         		}
         		if(mUser360Info != null){
         			mUser360Info.setUser360Info(internet);
         		}
         	}
    }
    public static User360Info  getUser360Info(){
    	synchronized (synUser360Info) {
    	     return mUser360Info;
		}
    }
    
    /**
	  * 终端参数信息对象
	  */
	 private static String synTerminalParam = "TerminalParamSyn";  
	 private static TerminalParam  mTerminalParam = null;     				
     public static void setTerminalParam(TerminalParam internet){
         	synchronized(synTerminalParam){
         		if(mTerminalParam == null){
         			mTerminalParam = new TerminalParam();
         		}
         		if(mTerminalParam != null){
         			// The argument is printed before it is copied, so a null argument throws
         			// NullPointerException and the holder is left unchanged.
         			internet.print();
         			mTerminalParam.setTerminalParam(internet);
         		}
         	}
    }
    public static TerminalParam  getTerminalParam(){
    	synchronized (synTerminalParam) {
    	     return mTerminalParam;
		}
    }
    
    /**
	  * 中转相关信息对象
	  */
	 private static String synCNRelatedInfo = "CNRelatedInfoSyn";  
	 private static CNRelatedInfo  mCNRelatedInfo = null;     				
     public static void setCNRelatedInfo(CNRelatedInfo internet){
         	synchronized(synCNRelatedInfo){
         		if(mCNRelatedInfo == null){
         			mCNRelatedInfo = new CNRelatedInfo();
         		}
         		if(mCNRelatedInfo != null){
         			mCNRelatedInfo.setCNRelatedInfo(internet);
         		}
         	}
    }
    public static CNRelatedInfo  getCNRelatedInfo(){
    	synchronized (synCNRelatedInfo) {
    	     return mCNRelatedInfo;
		}
    }
    
    /**
	  * AxV2GetStream信息
	  */
	 private static String synAxV2GetStream = "AxV2GetStreamSyn";  
	 private static AxV2GetStream  mAxV2GetStream = null;     				
     public static void setAxV2GetStream(AxV2GetStream internet){
         	synchronized(synAxV2GetStream){
         		if(mAxV2GetStream == null){
         			mAxV2GetStream = new AxV2GetStream();
         		}
         		if(mAxV2GetStream != null){
         			mAxV2GetStream.setAxV2GetStream(internet);
         		}
         	}
    }
    public static AxV2GetStream  getAxV2GetStream(){
    	synchronized (synAxV2GetStream) {
    	     return mAxV2GetStream;
		}
    }
    
    
    /**
	  * AX2MULSetInfo信息
	  */
	 private static String synAX2MULSetInfo = "AX2MULSetInfoSyn";  
	 private static AX2MULSetInfo  mAX2MULSetInfo = null;     				
     public static void setAX2MULSetInfo(AX2MULSetInfo internet){
         	synchronized(synAX2MULSetInfo){
         		if(mAX2MULSetInfo == null){
         			mAX2MULSetInfo = new AX2MULSetInfo();
         		}
         		if(mAX2MULSetInfo != null){
         			mAX2MULSetInfo.setAX2MULSetInfo(internet);
         		}
         	}
    }
    public static AX2MULSetInfo  getAX2MULSetInfo(){
    	synchronized (synAX2MULSetInfo) {
    	     return mAX2MULSetInfo;
		}
    }
    /**
  	  * SmartHomeControl智能家居控制信息
  	  */
  	 private static String synSmartHomeControl = "SmartHomeControlSyn";  
  	 private static SmartHomeControl  mSmartHomeControl = null;     				
       public static void setSmartHomeControl(SmartHomeControl internet){
           	synchronized(synSmartHomeControl){
           		if(mSmartHomeControl == null){
           			mSmartHomeControl = new SmartHomeControl();
           		}
           		if(mSmartHomeControl != null){
           			// Logs the argument's four state fields and detector ID at the serious-error
           			// level before copying. A null argument throws NullPointerException here.
           			UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()+ "     " + internet.getSt0()
           					+ "     " + internet.getSt1()
           					+ "     " + internet.getSt2()
           					+ "     " + internet.getSt3()
           					+ "  " + internet.getSamrtDetectorID());
           			
           			mSmartHomeControl.setSmartHomeControl(internet);
           		}
           	}
      }
      public static SmartHomeControl  getSmartHomeControl(){
      	synchronized (synSmartHomeControl) {
      	     return mSmartHomeControl;
  		}
      }
      /**
       * 存储智能数据
       */
     public static void SaveSmartHomeSample(SmartDeviceSample sds){
    	 // Builds a new HW_value_Info for each call and saves it. The sample's last ID becomes the
    	 // record's tid as a decimal string, and its smart ID is stored as the zone ID.
    	 HW_value_Info mhw_value_Info = new HW_value_Info();
    	 mhw_value_Info.setHwTid(""+sds.getLastID());
    	 mhw_value_Info.setSample0(sds.getSample0());
    	 mhw_value_Info.setSample1(sds.getSample1());
    	 mhw_value_Info.setSample2(sds.getSample2());
    	 mhw_value_Info.setSample3(sds.getSample3());
    	 // The sample time is a decimal string of seconds. It is multiplied by 1000 to get
    	 // milliseconds before GxsTimeUtil formats it; for example, "1500" becomes 1500000 ms. A
    	 // non-numeric string makes Long.parseLong throw NumberFormatException.
    	 mhw_value_Info.setSampleTime(GxsTimeUtil.millisToStringDate(Long.parseLong(sds.getSampleTime())*1000));
    	 mhw_value_Info.setZoneID(sds.getSmartID());
    	 mhw_value_Info.setDevID(sds.getDevID());
    	 GetuiApplication.DatabaseContext_saveHW_value_Info(mhw_value_Info);
     }
 
    public static void SaveLockRecord(LockRecord sds){
    	// User and server come from LoginUser and topDomain, so both should be set before any
    	// record is saved. Otherwise the record stores an empty user or the initial domain.
    	sds.setUser(LoginUser);
    	sds.setSvr(topDomain);

    	// Converts the smart ID from a decimal string to lowercase hex: "255" becomes "ff" and
    	// "4096" becomes "1000". Long.parseLong rejects a string that is already hex, such as
    	// "ff", so this conversion must run only once per record.
    	sds.setSmartID(Long.toHexString(Long.parseLong(sds.getSmartID())));
    	// The log shows the smart ID after conversion to hex, together with the record's action.
    	UtilYF.Log(UtilYF.SeriousError,"GlobalArealock",UtilYF.getLineInfo()
    			+ " SmartID " + sds.getSmartID()
    			+ " Action  " + sds.getAction());
    	GetuiApplication.DatabaseContext_saveLockRecordInfo_Info(sds);
    }
    /**
	  * 门锁记录
	  */
	 private static String synLockRecord = "LockRecordSyn";  
	 /**
	  * Lock records reuse the DevAlarmList type but have their own holder and monitor, separate
	  * from the alarm list above. Writing one never changes the other.
	  */
	 private static DevAlarmList  mLockRecord = null;     				
     public static void setLockRecord(DevAlarmList internet){
         	synchronized(synLockRecord){
         		if(mLockRecord == null){
         			mLockRecord = new DevAlarmList();
         		}
         		if(mLockRecord != null){
         			mLockRecord.setDevAlarmList(internet);
         		}
         	}
    }
    public static DevAlarmList  getLockRecord(){
    	synchronized (synLockRecord) {
    	     return mLockRecord;
		}
    }
    public static void SaveSmartIDPS(String smartID,String value){
		// Saves a hardware flag for the smart ID with the check mark set to "true". The owner key
		// is LoginUser followed directly by LoginSvr with no separator; for example, "user" and
		// "host" give "userhost".
		HardwareFlagInfo   hf = new HardwareFlagInfo();
		hf.setIscheck("true");//标记为已检测
		hf.setSmartID(smartID);
		hf.setUserandserviceaddress(LoginUser+LoginSvr);
		GetuiApplication.DatabaseContext_saveHardWareFlagInfo(hf);
    }
    public static void SaveCardPS(String smartID,String cardID,String value){
    	UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
    			+ " smartID " + smartID 
    			+ " cardID " + cardID
    			+ "value " + value);
    	// Builds a card remark record. The card ID and the smart ID, stored as the zone ID,
    	// identify the card, and value becomes its remark name. User and server come from
    	// LoginUser and topDomain, and the device ID is a fixed literal, not derived from any
    	// argument.
    	LockRemarkname lkk = new LockRemarkname();
    	lkk.setCardID(cardID);
    	lkk.setZoneID(smartID);
    	lkk.setCardRemakename(value);
    	lkk.setUsername(LoginUser);
    	lkk.setSvr(topDomain);
    	lkk.setDevID("HH-0X1111");
    	GetuiApplication.DatabaseContext_saveLockCardInfo_Info(lkk);
    }
    
    /**
  	  * SmartDeviceState 状态
  	  */
  	 private static String synSmartDeviceState = "SmartDeviceStateSyn";  
  	 private static SmartDeviceState  mSmartDeviceState = null;     				
       public static void setSmartDeviceState(SmartDeviceState internet){
    	   // The log runs before the monitor is taken and reads the argument, so a null argument
    	   // throws NullPointerException before any state changes.
    	   UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()+ "xxx0    " + internet.getSample0()
      					+ " id  " + internet.getSmartID());
           	synchronized(synSmartDeviceState){
           		if(mSmartDeviceState == null){
           			mSmartDeviceState = new SmartDeviceState();
           		}
           		if(mSmartDeviceState != null){
           			
           			mSmartDeviceState.setSmartDeviceState(internet);
           		}
           	}
      }
      public static SmartDeviceState  getSmartDeviceState(){
      	synchronized (synSmartDeviceState) {
      		// Prints the stored state on every read, inside the monitor. Nothing is printed before
      		// the first setSmartDeviceState call.
      		if(mSmartDeviceState != null){
      			mSmartDeviceState.print("SmartHomeJava");
      		}
      	     return mSmartDeviceState;
  		}
      }
      /**
    	  * SmartDeviceSampleNode 上次读取记录
    	  */
    	 private static String synSmartDeviceSampleNode = "SmartDeviceSampleNodeSyn";  
    	 private static SmartDeviceSampleNode  mSmartDeviceSampleNode = null;     				
         public static void setSmartDeviceSampleNode(SmartDeviceSampleNode internet){
             	synchronized(synSmartDeviceSampleNode){
             		if(mSmartDeviceSampleNode == null){
             			mSmartDeviceSampleNode = new SmartDeviceSampleNode();
             		}
             		if(mSmartDeviceSampleNode != null){
             			mSmartDeviceSampleNode.setSmartDeviceSampleNode(internet);
             		}
             	}
        }
        public static SmartDeviceSampleNode  getSmartDeviceSampleNode(){
        	synchronized (synSmartDeviceSampleNode) {
        	     return mSmartDeviceSampleNode;
    		}
        }
    /**
	 * udppua
	 */
    private static String synUdpPUAInfo = "UdpPUAInfoSyn"; 
    private static UdpPUAInfo  mUdpPUAInfo = null;     			
    /**
     * All three setUdpPUAInfo overloads share one monitor and create the holder on first use, so
     * any of them may be called first. This one copies a whole UdpPUAInfo.
     */
    public static void setUdpPUAInfo(UdpPUAInfo internet){
    	synchronized(synUdpPUAInfo){
      		if(mUdpPUAInfo == null){
      			mUdpPUAInfo = new UdpPUAInfo();
      		}
      		if(mUdpPUAInfo != null){
      			mUdpPUAInfo.setUdpPUAInfo(internet);
      		}
      	}
    }
    /**
     * Updates only the WAN address and UDP port through the holder's two-argument setter.
     */
    public static void setUdpPUAInfo(String wanIP,int udpPort){
    	synchronized(synUdpPUAInfo){
      		if(mUdpPUAInfo == null){
      			mUdpPUAInfo = new UdpPUAInfo();
      		}
      		if(mUdpPUAInfo != null){
      			mUdpPUAInfo.setUdpPUAInfo(wanIP, udpPort);
      		}
      	}
    }
    /**
     * Updates only the player NAT type through the holder's one-argument setter.
     */
    public static void setUdpPUAInfo(int playerNatype){
    	synchronized(synUdpPUAInfo){
      		if(mUdpPUAInfo == null){
      			mUdpPUAInfo = new UdpPUAInfo();
      		}
      		if(mUdpPUAInfo != null){
      			mUdpPUAInfo.setUdpPUAInfo(playerNatype);
      		}
      	}
    }
   
    /**
     * Unlike the other getters, this one creates the holder when needed, so it never returns null.
     */
    public static UdpPUAInfo  getUdpPUAInfo(){
    	synchronized (synUdpPUAInfo) {
    		if(mUdpPUAInfo == null){
    			mUdpPUAInfo = new UdpPUAInfo();
    		}
    	     return mUdpPUAInfo;
		}
    }
    /**
     * Clears through the holder instead of dropping it, so references obtained earlier remain the
     * stored object. It does nothing before the holder exists.
     */
    public static void clearUdpPUAInfo(){
    	synchronized (synUdpPUAInfo) {
    		if(mUdpPUAInfo != null){
    			mUdpPUAInfo.clearPUAInfo();
    		}
		}
    }
    
    /**
	 * BackData
	 */
   private static String synBackData = "BackDataSyn";  
   private static BackData  mBackData = null;     				
   public static void setBackData(BackData internet){
       	synchronized(synBackData){
       		if(mBackData == null){
       			mBackData = new BackData();
       			// A new BackData gets a 10 * 1024 = 10240-byte buffer before the first copy into
       			// it. Later calls reuse that holder.
       			mBackData.setData(new byte[10*1024]);
       		}
       		if(mBackData != null){
       			mBackData.setBackData(internet);
       		}
       	}
   }
   public static BackData  getBackData(){
   	synchronized (synBackData) {
   	     return mBackData;
		}
   }
   /**
	 * 获取前台给的BackData
	 */
  private static String synGetBackData = "GetBackDataSyn";  
  /**
   * Separate holder and monitor for data received from the front end. It is created with its own
   * 10240-byte buffer, apart from mBackData.
   */
  private static BackData  mGetBackData = null;     				
  public static void setGetBackData(BackData internet){
      	synchronized(synGetBackData){
      		if(mGetBackData == null){
      			mGetBackData = new BackData();
      			mGetBackData.setData(new byte[10*1024]);
      		}
      		if(mGetBackData != null){
      			mGetBackData.setBackData(internet);
	   		}
      	}
  }
   public static BackData  getGetBackData(){
  		synchronized (synGetBackData) {
  	     return mGetBackData;
		}
   }
   /**
  	 * ChangDeviceMode
  	 */
	   private static String synChangDeviceMode = "ChangDeviceModeSyn";  
	   private static ChangDeviceMode  mChangDeviceMode = null;     				
	   public static void setChangDeviceMode(ChangDeviceMode internet){
	       	synchronized(synChangDeviceMode){
	       		if(mChangDeviceMode == null){
	       			mChangDeviceMode = new ChangDeviceMode();
	       		}
	       		if(mChangDeviceMode != null){
	       			mChangDeviceMode.setChangDeviceMode(internet);
	       		}
	       	}
	   }
	   public static ChangDeviceMode  getChangDeviceMode(){
	   	synchronized (synChangDeviceMode) {
	   	     return mChangDeviceMode;
			}
	   }
	   /**
	  	 * 节能插座当前状态
	  	 */
		   private static String synElectricDeviceState = "ElectricDeviceStateSyn";  
		   private static ElectricDeviceState  mElectricDeviceState = null;     				
		   public static void setElectricDeviceState(ElectricDeviceState internet){
			   synchronized(synElectricDeviceState){
		       		if(mElectricDeviceState == null){
		       			mElectricDeviceState = new ElectricDeviceState();
		       		}
		       		if(mElectricDeviceState != null){
		       			// Copies the argument and then prints the stored holder, so the log shows
		       			// the state as kept after the update.
		       			mElectricDeviceState.setElectricDeviceState(internet);
		       			mElectricDeviceState.print("GlobalAreaElectricDev");
		       		}
		       	}
		   }
		   public static ElectricDeviceState  getElectricDeviceState(){
		   	synchronized (synElectricDeviceState) {
		   	     return mElectricDeviceState;
				}
		   }
		   /**
		  	 * 节能插座设置的预警阀值
		  	 */
			   private static String synPreAlarm_AlarmThreshold = "PreAlarm_AlarmThresholdSyn";  
			   private static PreAlarm_AlarmThreshold  mPreAlarm_AlarmThreshold = null;     				
			   public static void setPreAlarm_AlarmThreshold(PreAlarm_AlarmThreshold internet){
				   synchronized(synPreAlarm_AlarmThreshold){
			       		if(mPreAlarm_AlarmThreshold == null){
			       			mPreAlarm_AlarmThreshold = new PreAlarm_AlarmThreshold();
			       		}
			       		if(mPreAlarm_AlarmThreshold != null){
			       			// After the copy and the print, the argument itself, not the holder,
			       			// is saved to the database. The database call runs while the monitor
			       			// is still held.
			       			mPreAlarm_AlarmThreshold.setPreAlarmS(internet);
			       			mPreAlarm_AlarmThreshold.print("GlobalAreaElectricDev11");
			       			GetuiApplication.DatabaseContext_saveOneELCgsmThreshold_Info(internet);
			       		}
			       	}
			   }
			   public static PreAlarm_AlarmThreshold  getPreAlarm_AlarmThreshold(){
			   	synchronized (synPreAlarm_AlarmThreshold) {
			   	     return mPreAlarm_AlarmThreshold;
					}
			   }
			   /**
				 * 保存节能插座报警记录
				 */
				public static void saveElctricDeviceRecord(ElectricDeviceMsgRecord edmr){
					UtilYF.Log(UtilYF.KeyProcess,"GlobalAreaElectric",UtilYF.getLineInfo() 
							+ " --"
							);
					GetuiApplication.DatabaseContext_saveOneELCgsmAlarm_Info(edmr);
				}
   /**
  	 * 获取上次报警记录的截至时间 
  	 */
	   public static String GetElectricDeviceStartTime(String elctricID){
		   // Queries the database on each call; nothing is cached here.
		   return GetuiApplication.DatabaseContext_findLastTime_ELC_GSM_alarm_Info(elctricID);
	   }
	   
    /**
     * Final int codes 1, 2 and 3. Each notification kind has its own value, so a receiver can
     * switch on it.
     */
    public static final int setAreaNotify   = 1;
    public static final int alarmNotify   = 2;
    public static final int clearAreaNotify   = 3;
	    
	public static final String Key_DOWN = "ff010010002031"; 
	public static final String Key_LEFT = "ff010004002025"; 
	public static final String Key_RIGHT = "ff010002002023"; 
	public static final String Key_UP = "ff010008002029"; 
	public static final String UDPTAG = "UdpTagSN"; 
}
