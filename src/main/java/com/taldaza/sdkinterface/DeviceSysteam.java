/*
 * Routes app requests about a device down three paths. Requests for the device are built as XML,
 * stored in GlobalArea through setAllParam and then announced with a SendBroadcast broadcast.
 * Reads and cache writes go to the SDKDBOperation database, and account and alarm calls go to
 * LibNet360, often on a new thread. One shared instance is created lazily once a Context is known.
 * Most cache-writing methods act only when their password argument equals SDK_BUFFER_PASSWORD and
 * otherwise return -1. Voice Wi-Fi setup runs a static watcher thread that polls discovered LAN
 * devices for a matching verify code, coordinated with its stop call through two volatile flags.
 */
package com.taldaza.sdkinterface;

import android.content.Context;

import com.CalneDor.interfaces.ResultComback;
import com.syvorix.lib360net.Data.DiscoverDeviceNode;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.ResumeFromBreakPoint.NetWorkUtils;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.cfg.DebugJava;
import com.syvorix.lib360net.net.LibNet360;
import com.syvorix.lib360net.net.SmartDeviceAssistant;
import com.taldaza.SDKDB.SDKDBOperation;
import com.taldaza.SDKXML.XmlFactory;
import com.taldaza.sdkData.MirrorInfo;
import com.taldaza.sdkData.SDKAlarmZones;
import com.taldaza.sdkData.SDKDeviceBasicInfo;
import com.taldaza.sdkData.SDKDowloadPlan;
import com.taldaza.sdkData.SDKInternetDeviceList;
import com.taldaza.sdkData.SdkInternetDevice;
import com.taldaza.sdkData.SdkManager;
import com.api.Voice.IVoiceSeting;
import com.sellavio.SDKInterface.AlarmPlan;
import com.sellavio.SDKInterface.AlarmZones;
import com.sellavio.SDKInterface.ChannelInfo;
import com.sellavio.SDKInterface.DevRunState;
import com.sellavio.SDKInterface.DeviceBasicInfo;
import com.sellavio.SDKInterface.RecordPlan;
import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.ExternDeviceInfo;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

/**
 * Holds one process-wide instance. The instance owns only the database helper, while the context,
 * XML factory, broadcaster, voice helper and Wi-Fi watcher are static and shared by every caller.
 */
public class DeviceSysteam {
	/**
	 * Fixed text put in the smart-ID slot by the mirror and device-name requests.
	 */
	private static final String TestSmart="Test";
	/**
	 * Fixed text put in the SDK-data slot by the mirror and zone-delete requests.
	 */
	private static final String TestSDKData="TestData";
	/**
	 * tag and Tag hold the same text, and both serve as log tags and as the first two arguments of
	 * UtilYF.StringValidity.
	 */
	private static String tag="DeviceSysteamSDK";
	private static String Tag="DeviceSysteamSDK";
	/**
	 * Lazily built shared instance; stays null until getDeviceSysteam runs while mContext is set.
	 */
	private static DeviceSysteam mDeviceSysteam=null;
	/**
	 * Shared by the instance and the static calls; GetPhoneNetworkUsedType reads it to check
	 * connectivity.
	 */
	private static Context mContext=null;
	private static XmlFactory mFactory=null;
	private static SendBroadcast mBroadcast=null;
	private static IVoiceSeting ivs=null;
	/**
	 * One-character code made by StartVoiceSetWifi, sent along with the Wi-Fi details and later
	 * matched by the watcher against the set ID that a LAN device reports.
	 */
	private static String verifyCode="";
	/**
	 * Current Wi-Fi watcher. It is replaced on each start, and a running watcher that no longer
	 * equals this field leaves its loop without touching the shared flags.
	 */
	private static Thread WifiUpdateThread=null;
	/**
	 * WifiUpdateThreadState set to true asks the watcher loop to stop. WifiUpdateExit is false
	 * from its start until the watcher ends.
	 */
	private static volatile boolean WifiUpdateThreadState=false;
	private static volatile boolean WifiUpdateExit=true;
	
	/**
	 * Null when the constructor was given a null context; several methods check it and then return
	 * -1 or null.
	 */
	private  SDKDBOperation mSDKDB=null;
	/**
	 * Builds the database helper only for a non-null context. It also overwrites the static
	 * mContext, so the last constructed instance decides the context that static code uses.
	 */
	public  DeviceSysteam(Context context){
		UtilYF.Log(UtilYF.SeriousError, SdkManager.sdkTag+tag+"rfbp", UtilYF.getLineInfo()+" new  DeviceSysteam  DeviceSysteam ");
		mContext=context;
		if(context!=null){
			mSDKDB=new SDKDBOperation(context);
		}else{
			UtilYF.Log(UtilYF.SeriousError, SdkManager.sdkTag+tag+"rfbp", UtilYF.getLineInfo()+"DBOperation instance is error .. context is null.  ");
		}
		
	}
	/**
	 * Only records the context. A null context is logged but still stored, which keeps
	 * getDeviceSysteam returning null until a non-null one is set, unless an instance already
	 * exists.
	 */
	public static void InitContext(Context context){
		UtilYF.Log(UtilYF.SeriousError, SdkManager.sdkTag+tag+"rfbp", UtilYF.getLineInfo()+" new  DeviceSysteam  DeviceSysteam ");
		if(context==null){
			UtilYF.Log(UtilYF.SeriousError, SdkManager.sdkTag+tag+"rfbp", UtilYF.getLineInfo()+" nullll null null  nulll nulllll....... ");
		}
		mContext=context;
	}
	/**
	 * Creates the instance on the first call after a context is known and returns that same
	 * instance afterwards; before any context it returns null, so InitContext must come first.
	 */
	public static DeviceSysteam getDeviceSysteam(){
		if(mDeviceSysteam==null&&mContext!=null){
				UtilYF.Log(UtilYF.SeriousError, SdkManager.sdkTag+tag+"rfbp", UtilYF.getLineInfo()+" create DeviceSysteam succsull.... ");
				mDeviceSysteam=new DeviceSysteam(mContext);
		}
		return mDeviceSysteam;
	}
	/**
	 * Finds how to reach a device. A device in the LAN discovery list gives netArea 0 with its LAN
	 * address and port; otherwise the internet list entry gives netArea 1 with the message server
	 * address and port. The result is null when the internet device list is empty, even for a
	 * device found on the LAN, or when no node matches.
	 */
	private svrinfo GetSDKDeviceNetInfo(String devID){
		svrinfo svi = null;
		if(SDKInternetDeviceList.getInternetDevLength()>0){
				if(LanDeviceList.findDevFromLanDevList(devID)){	
					DiscoverDeviceNode node=LanDeviceList.getLanDeviceListNode(devID);
					if(node!=null){
						svi = new svrinfo();
						svi.netArea = 0;
						svi.devid = devID;
						svi.flage = false;
						svi.hostFwd = node.getD360().getIp();
						svi.portFwd = node.getD360().getPort();
						svi.deviceType=node.getD360().getType();
					}
				}else{
					SdkInternetDevice node=SDKInternetDeviceList.getInternetDevListNode(devID);
					if(node!=null){
						svi = new svrinfo();
						svi.netArea = 1;
						svi.devid = devID;
						svi.flage = false;
						svi.hostFwd = node.getMsgSvrIp();
						svi.portFwd = node.getMsgSvrPort();
						svi.deviceType=node.getType();
					}
				}
		}
		
		return svi;
	}
	// Stores the request parameters in GlobalArea for the following broadcast.
	private int setAllParam(String user,String password,String devID,int state,String xml,String tag,String samrtID,String sdkData){
		int ret=-1;
		// The address comes from the LAN device info map under the keys svr and port; netArea
		// becomes 1 only when that map exists and otherwise keeps the int default 0.
		Map inf=LanDeviceList.getDeviceInfo(devID);
		svrinfo svi = new svrinfo();
		if(inf!=null){
			svi.hostFwd = (String) inf.get("svr");
			String port=(String) inf.get("port");
			// The port is parsed only when its text passes the validity check; non-numeric text
			// would make Integer.valueOf throw NumberFormatException.
			if(UtilYF.StringValidity(tag, tag, port))
				svi.portFwd=Integer.valueOf(port);
			svi.netArea = 1;
		}
		if (svi != null) {
			AllParam mAllParam = new AllParam();
			mAllParam.setDevID(devID);
			mAllParam.setDevType(svi.deviceType);
			mAllParam.setState(state);
			mAllParam.setInstructID(tag);
			mAllParam.setAdditionalDada(samrtID);
			if (svi.netArea == 1) {
				mAllParam.setLocalIp("127.0.0.1");
				mAllParam.setMsgPort(80);
				mAllParam.setTransIP(svi.hostFwd);
				mAllParam.setTransport(svi.portFwd);
			} else {
				mAllParam.setLocalIp(svi.hostFwd);
				mAllParam.setMsgPort(svi.portFwd);
				mAllParam.setTransIP("127.0.0.1");
				mAllParam.setTransport(80);
			}
			mAllParam.setMode(svi.netArea);
			mAllParam.setXml(xml);
			mAllParam.setPassword(password);
			mAllParam.setUser(user);
			
			mAllParam.setSDKData(sdkData);

			GlobalArea.setAllParam(mAllParam);
			ret=0;
		}
		return ret;
	}
	/**
	 * Same steps as setAllParam, but it also attaches the caller's ResultComback to the stored
	 * AllParam; SetCameraTimeZone uses it.
	 */
	private int setAllParamEx(String user,String password,String devID,int state,String xml,String tag,String samrtID,String sdkData,ResultComback instance){
		int ret=-1;
		Map inf=LanDeviceList.getDeviceInfo(devID);
		svrinfo svi = new svrinfo();
		if(inf!=null){
			svi.hostFwd =(String) inf.get("svr");
			String port=(String) inf.get("port");
			if(UtilYF.StringValidity(tag, tag, port))
				svi.portFwd=Integer.valueOf(port);
			svi.netArea =  1;
		}
		if (svi != null) {
			AllParam mAllParam = new AllParam();
			mAllParam.setDevID(devID);
			mAllParam.setDevType(svi.deviceType);
			mAllParam.setState(state);
			mAllParam.setInstructID(tag);
			mAllParam.setResultInstance(instance);
			mAllParam.setAdditionalDada(samrtID);
			if (svi.netArea == 1) {
				mAllParam.setLocalIp("127.0.0.1");
				mAllParam.setMsgPort(80);
				mAllParam.setTransIP(svi.hostFwd);
				mAllParam.setTransport(svi.portFwd);
			} else {
				mAllParam.setLocalIp(svi.hostFwd);
				mAllParam.setMsgPort(svi.portFwd);
				mAllParam.setTransIP("127.0.0.1");
				mAllParam.setTransport(80);
			}
			mAllParam.setMode(svi.netArea);
			mAllParam.setXml(xml);
			mAllParam.setPassword(password);
			mAllParam.setUser(user);
			mAllParam.setSDKData(sdkData);
			GlobalArea.setAllParam(mAllParam);	
			ret=0;
		}
		return ret;
	}
	/**
	 * Starts from the mirror settings cached for the device, changes only the mirror value and
	 * sends the whole set as XML; the mirror value also goes into the request's state field.
	 * Returns -1 only when there is no database helper.
	 */
	public int setDeviceImagMirror(String user,String password,String devID,int mirror, int callID){
		MirrorInfo mirrorInfo;
		int ret=-1;
		if(mSDKDB!=null){
			mirrorInfo=new MirrorInfo();
	        mirrorInfo=mSDKDB.getDeviceMirrorInfo(devID);
	        mirrorInfo.setMirror(mirror);
			mFactory=XmlFactory.getInstance();
	        setAllParam(user,password,devID,mirror,mFactory.CreatMirrorSeting(mirrorInfo),"mirror",TestSmart,TestSDKData);
			mBroadcast=SendBroadcast.getInstance();
			mBroadcast.sendBroadcastAPI(BroadcastType.B_SetParam_REQ,BroadcastType.I_SetParam,"YES");
			ret=0;
		}
		return ret;
	}
	/**
	 * The new name is sent both inside the XML and in the SDK-data slot. Invalid arguments are
	 * only logged and give -1.
	 */
	public int setDeviceName(String user,String password,String devID,String deviceName){
		int ret=-1;
		if(mSDKDB!=null){
			if(!UtilYF.StringValidity(tag,tag,user,password,devID,deviceName)){
				UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+"  addSmartDevice user:"+user+" deviD "+devID+" deviceName "+deviceName);
			}else{
				mFactory=XmlFactory.getInstance();
				setAllParam(user,password,devID,0,mFactory.CreatDeviceName(deviceName),"DeviceName",TestSmart,deviceName);
				mBroadcast=SendBroadcast.getInstance();
				mBroadcast.sendBroadcastAPI(BroadcastType.B_SetParam_REQ,BroadcastType.I_SetParam,"YES");
				ret=0;
			}
		}
		return ret;
	}
	/**
	 * Builds the new zone from the arguments plus the action and type that SmartDeviceAssistant
	 * gives for the smart ID, then sends it with the cached zone list as one XML. The SDK data
	 * joins name, delay, action and type with %, so name Door, delay 10, action 1 and type 2 give
	 * Door%10%1%2.
	 */
	public int Add(String user,String password,String devID,String smartID,String name,int delay){
		int ret=-1;
		if(!UtilYF.StringValidity(Tag, Tag, devID,smartID)){
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"devid or smartid is null ");
		}else{
			AlarmZones addZone=new AlarmZones();
			addZone.setZoneDelay(delay);
			addZone.setZoneID(smartID);
			addZone.setZoneName(name);
			SmartDeviceAssistant mAssistant=SmartDeviceAssistant.getInstance();
			int zoneAction=mAssistant.GetZoneAction(smartID);
			addZone.setZoneAction(String.valueOf(zoneAction));
			int zoneType=mAssistant.GetZoneType(smartID);
			addZone.setZoneType(zoneType);
			List<AlarmZones> zones=mSDKDB.querySmartDeviceInfo(devID);
			mFactory=XmlFactory.getInstance();
			String sdkData=name+"%"+delay+"%"+zoneAction+"%"+zoneType;
			setAllParam(user, password, devID, 0,mFactory.CreatZonesListXml(zones,addZone),"addSmartDevice", smartID, sdkData);
			mBroadcast=SendBroadcast.getInstance();
			mBroadcast.sendBroadcastAPI(BroadcastType.B_SetParam_REQ,BroadcastType.I_SetParam,"YES");
			ret=0;
		}
		
		
		return ret;
	}
	/**
	 * Builds the zone-list XML from the cached zones and the smart ID and tags it DelSmartDevice;
	 * the cache itself is not changed here.
	 */
	public int Delete(String user,String password,String devID,String smartID){
		int ret=-1;
		if(!UtilYF.StringValidity(Tag, Tag, devID,smartID)){
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"devid or smartid is null ");
		}else{
			List<AlarmZones> zones=mSDKDB.querySmartDeviceInfo(devID);
			mFactory=XmlFactory.getInstance();
			setAllParam(user, password, devID, 0,mFactory.CreatZonesListXml(zones,smartID),"DelSmartDevice", smartID, TestSDKData);
			mBroadcast=SendBroadcast.getInstance();
			mBroadcast.sendBroadcastAPI(BroadcastType.B_SetParam_REQ,BroadcastType.I_SetParam,"YES");
			ret=0;
		}
		return ret;
	}
	/**
	 * Edits only the first cached zone whose ID matches: its name, its delay, and its enable state
	 * folded into the action code by GetZoneAble. When no zone matches it returns -1 and sends
	 * nothing. The SDK data is name%enable%delay, for example Door%true%30.
	 */
	public int Update(String user,String password,String devID,String smartID,String smartName,boolean enableSmart,int smartDelay){
		int ret=-1;
		if(!UtilYF.StringValidity(Tag, Tag, devID,smartID)){		
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"devid or smartid is null ");
			return ret;
		}

		SmartDeviceAssistant mAssistant=SmartDeviceAssistant.getInstance();
		List<AlarmZones> zones=mSDKDB.querySmartDeviceInfo(devID);

		for (int i = 0; i < zones.size(); i++) {
			if(zones.get(i).getZoneID().equals(smartID)){
				zones.get(i).setZoneDelay(smartDelay);
				zones.get(i).setZoneName(smartName);
				// The zone action is stored as text, so it is parsed to an int here and written
				// back as text below.
				int zoneAction=Integer.valueOf(zones.get(i).getZoneAction());
				zoneAction=mAssistant.GetZoneAble(zoneAction, enableSmart);				
				zones.get(i).setZoneAction(String.valueOf(zoneAction));
				ret=0;
				break;
			}
		}
		if(ret!=0){
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"devid  "+devID+"  no samrtID"+smartID);
			return ret;
		}
		mFactory=XmlFactory.getInstance();
		String sdkData=smartName+"%"+enableSmart+"%"+smartDelay;
		setAllParam(user, password, devID, 0,mFactory.CreatZonesListXml(zones),"UpdateSmartDevice", smartID, sdkData);
		mBroadcast=SendBroadcast.getInstance();
		mBroadcast.sendBroadcastAPI(BroadcastType.B_SetParam_REQ,BroadcastType.I_SetParam,"YES");	
		
		return ret;
	}
	
	/**
	 * Returns 0 at once; the outcome arrives later as a B_PhoneVirtualityRemote_RESP broadcast
	 * from the worker thread. No broadcast is sent at all when the arguments are invalid or
	 * GetSDKDeviceNetInfo finds no route.
	 */
	public int PhoneVirtualityRemote(final String user,final String paswword,final String devID,final int state,final int callID){
		int ret=0;
		new Thread(){		
			@Override
			public void run() { 
				int ret=-1;
				String msg="NO";
				if(!UtilYF.StringValidity(Tag, Tag, devID, user,paswword)){
					UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"devid or user password is null  ");
				}else{
					svrinfo svi=GetSDKDeviceNetInfo(devID);
					if(null != svi){
						String localIP="127.0.0.1";
						String transIp="127.0.0.1";
						int localPort=80;
						int transPort=80;
						if(svi.netArea == 1){
							transIp = svi.hostFwd;
							transPort = svi.portFwd;
						}else{
							localIP = svi.hostFwd;
							localPort = svi.portFwd;	
						}
						LibNet360 ln360=LibNet360.getInstance();
						// Both timeouts are 15000, and state is passed as the command; a true
						// result turns the reply into YES.
						boolean st=ln360.lib360CancelCurrentAlarm(devID, localIP, localPort, transIp, transPort, user, svi.netArea, 15000, 15000, state);
		              	if(st){
		              		msg="YES";
		              	}
		              // The reply text is result%devID%state%callID, for example YES%cam1%4%7
		              // after a successful call with state 4 and call ID 7.
		              msg=msg+"%"+devID+"%"+state+"%"+callID;
		              ret=0;
					}
				}
				if(ret==0){
					// States 4 and 8 also update the cached alarm flag, to 0 and 1 respectively,
					// and any other state leaves the cache alone. The buffer password is passed so
					// that the check in SetDeviceAlarmBuffer lets the write through.
					int alarmEn=-1;
					if(4==state){
						alarmEn=0;
					}else if(8==state){
						alarmEn=1;
					}
					if(alarmEn!=-1)
						mDeviceSysteam.SetDeviceAlarmBuffer(devID, alarmEn, "SDK_BUFFER_PASSWORD");
					mBroadcast=SendBroadcast.getInstance();
					UtilYF.Log(UtilYF.KeyProcess, tag, UtilYF.getLineInfo()+"B_PhoneVirtualityRemote_RESP "+msg);
					mBroadcast.sendBroadcastAPI(BroadcastType.B_PhoneVirtualityRemote_RESP,BroadcastType.I_PhoneVirtualityRemote,msg);	
				}
				

			}
		}.start();
		return ret;
	}
	/**
	 * Reads the cached run state; null when devID fails the check.
	 */
	public DevRunState getDevRunState(String devID){
		DevRunState mDevRunState=null;
		if(UtilYF.StringValidity(Tag,Tag, devID)){
		     mDevRunState=mSDKDB.getDevRunState(devID);
		}
		return mDevRunState;
	}
	/**
	 * Returns null after logging when any argument is invalid or there is no database helper;
	 * otherwise it returns the cached basic info.
	 */
	public DeviceBasicInfo GetDeviceBasicInfo(String Svr,String user,String devID){
		DeviceBasicInfo mDeviceBasicInfo = null;
		if(UtilYF.StringValidity(Tag,Tag, devID,user,Svr)&&mSDKDB!=null){
		        mDeviceBasicInfo=mSDKDB.queryDeviceBasicInfo("192.168.188.188", user, devID);
		}else{
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"mSDKDB or devid or user password is null"+"  user "+user+"devid "+devID+"svr"+Svr);
		}	
		return mDeviceBasicInfo;
	}
	/**
	 * Returns the cached record plans, or null after logging when devID is invalid or there is no
	 * database helper.
	 */
	public List<RecordPlan> GetDeviceRecordPlan(String devID){
		List<RecordPlan> recordPlans = null;
		if(UtilYF.StringValidity(Tag,Tag, devID)&&mSDKDB!=null){
				recordPlans = mSDKDB.queryDeviceRecordPlan(devID);
		}else{
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"mSDKDB or devid or user password is null"+"  devid "+devID);
		}	
		return recordPlans;
	}
	/**
	 * Sends the plan list as XML tagged UpdateRecordPan, with empty smart ID and SDK data; the
	 * local cache is not touched here.
	 */
	public int SetDeviceRecordPlan(String user,String password,String devID,List<RecordPlan> recordPlans){
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, user,password,devID)){
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"recordPlans is null"+"  devid "+devID+" user "+user);
		}else{
			mFactory=XmlFactory.getInstance();
			setAllParam(user,password,devID,0,mFactory.CreatRecordListXml(recordPlans),"UpdateRecordPan","","");
			mBroadcast=SendBroadcast.getInstance();
			mBroadcast.sendBroadcastAPI(BroadcastType.B_SetParam_REQ,BroadcastType.I_SetParam,"YES");
			ret=0;
			
		}	
		return ret;
	}
	/**
	 * Sends the Wi-Fi name and password as XML through the set-parameter broadcast; every argument
	 * must pass the validity check.
	 */
	public int SetAnxinX03Wifi(String user,String password,String devID,String wifi,String wifiPassword){
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, user,password,devID,wifi,wifiPassword)){
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"recordPlans is null"+"  devid "+devID+" user "+user);
		}else{
			mFactory=XmlFactory.getInstance();
			setAllParam(user,password,devID,0,mFactory.CreatAnxinWifi(wifi,wifiPassword),"setX03Wifi","","");
			mBroadcast=SendBroadcast.getInstance();
			mBroadcast.sendBroadcastAPI(BroadcastType.B_SetParam_REQ,BroadcastType.I_SetParam,"YES");
			ret=0;
			
		}	
		return ret;
	}
	
	/**
	 * Stores a request with empty XML and then sends a B_Reboot_REQ broadcast instead of the
	 * set-parameter one.
	 */
	public int RebootDevice(String user,String password,String devID){
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, user,password,devID)){
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"recordPlans is null"+"  devid "+devID+" user "+user);
		}else{
			mFactory=XmlFactory.getInstance();
			setAllParam(user,password,devID,0,"","setX03Wifi","","");
			mBroadcast=SendBroadcast.getInstance();
			mBroadcast.sendBroadcastAPI(BroadcastType.B_Reboot_REQ,BroadcastType.I_Reboot,"YES");
			ret=0;
			
		}	
		return ret;
	}
	/**
	 * Sends the alarm plan list as XML tagged UpdateAlarmPan; the cached plans are not changed
	 * here.
	 */
	public int SetDeviceAlarmPlan(String user,String password,String devID,List<AlarmPlan> recordPlans){
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, user,password,devID)){
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"recordPlans is null"+"  devid "+devID);
		}else{
			mFactory=XmlFactory.getInstance();
			setAllParam(user,password,devID,0,mFactory.CreatAlarmListXml(recordPlans),"UpdateAlarmPan","","");
			mBroadcast=SendBroadcast.getInstance();
			mBroadcast.sendBroadcastAPI(BroadcastType.B_SetParam_REQ,BroadcastType.I_SetParam,"YES");
			ret=0;
		}	
		return ret;
	}
	/**
	 * Returns 0 once the argument check passes and the worker thread starts; the result of the
	 * server call is not passed back to the caller here.
	 */
	public int AddDevToUser(final String svr,final int port,final String user,final String password,final String devID,final String phoneID){
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, user,password,devID,svr)){
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"addDevToUser isdevid "+devID+" user "+user);
		}else{
			new Thread(){
				public void run() { 
					LibNet360 ln360=LibNet360.getInstance();
					ln360.New360AddSubUserDevice(svr, port, user, password, devID, phoneID);
				}
			}.start();
			ret=0;
		}
		return ret;
	}
	/**
	 * Follows the same pattern as AddDevToUser but calls New360DelSubUserDevice; only user,
	 * password and devID are checked.
	 */
	public int DelDevFromUser(final String svr,final int port,final String user,final String password,final String devID,final String phoneID){
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, user,password,devID)){
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"DelDevFromUser isdevid "+devID+" user "+user);
		}else{
			new Thread(){
				public void run() { 
					LibNet360 ln360=LibNet360.getInstance();
					ln360.New360DelSubUserDevice(svr, port, user, password, devID, phoneID);
				}
			}.start();
			ret=0;
		}
		return ret;
	}
	/**
	 * Builds one message from the password, phone ID and description, with the other positions
	 * empty or fixed, and sends it as the payload of the B_RegisterUser_REQ broadcast.
	 */
	public int RegisterUser(String password,String phoneID,String dsc){
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, password,phoneID,dsc)){
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"registerUser phoneID "+phoneID);
		}else{
			String msg=UtilYF.createMsgPercent("", password, "", phoneID, dsc, "", "86");
			mBroadcast=SendBroadcast.getInstance();
			mBroadcast.sendBroadcastAPI(BroadcastType.B_RegisterUser_REQ,BroadcastType.I_RegisterUser,msg);
			ret=0;
		}
		return ret;
	}
	/**
	 * Calls LibNet360 on the caller's thread, using the top-level domain and port held in
	 * GlobalArea, and returns 0 once that call returns.
	 */
	public int GetUserSvrInfo(String user,String password,String phoneID){
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, user,password,phoneID)){
			UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+" user "+user+" phoneID  "+phoneID);
		}else{
			LibNet360 ln360=LibNet360.getInstance();
			ln360.getSvrInfo(GlobalArea.topDomain, GlobalArea.topPort, user, password, phoneID);
			ret=0;
		}
		return ret;
	}
	/**
	 * Returns the cached alarm plans, or null after logging when devID is invalid or there is no
	 * database helper.
	 */
	public List<AlarmPlan> GetDeviceAlarmPlan(String devID){
		List<AlarmPlan> recordPlans = null;
		if(UtilYF.StringValidity(Tag,Tag, devID)&&mSDKDB!=null){
				recordPlans = mSDKDB.queryDeviceAlarmPlan(devID);
		}else{
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"mSDKDB or devid or user password is null"+"  devid "+devID);
		}	
		return recordPlans;
	}
	/**
	 * Returns the cached zones, or null under the same conditions as GetDeviceAlarmPlan.
	 */
	public List<AlarmZones> GetSmartDeviceInfo(String devID){
		List<AlarmZones> recordPlans = null;
		if(UtilYF.StringValidity(Tag,Tag, devID)&&mSDKDB!=null){
			recordPlans = mSDKDB.querySmartDeviceInfo(devID);
		}else{
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"mSDKDB or devid or user password is null"+"  devid "+devID);
		}	
		return recordPlans;
	}
	/**
	 * Returns the cached mirror value, or -1 after logging when devID is invalid or there is no
	 * database helper.
	 */
	public int GetDeviceMirror(String devID){
		int ret=-1;
		if(UtilYF.StringValidity(Tag,Tag, devID)&&mSDKDB!=null){
			ret = mSDKDB.getDeviceMirror(devID);
		}else{
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"mSDKDB or devid or user password is null"+"  devid "+devID);
		}	
		return ret;
	}
	/**
	 * Returns an empty string when the arguments fail the check, when there is no helper or when
	 * the password is not SDK_BUFFER_PASSWORD; otherwise it returns the cached last update time
	 * for that server, user and device.
	 */
	public String getDevCfgUpdate(String svr,String user,String devID,String password){	
		String lastUpdateTime="";
		if(UtilYF.StringValidity(Tag,Tag,devID,user,svr)&&mSDKDB!=null){
			if("SDK_BUFFER_PASSWORD".equals(password)){				
				lastUpdateTime=mSDKDB.queryDevCfgUpdteTime(svr, user, devID);
			}		
		}else{
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"mSDKDB or devid or user password is null"+"  user "+user+" -devid "+devID+"svr"+svr);
		}	
		return lastUpdateTime;
	}
	/**
	 * Like the other cache writers below, it returns -1 on invalid input or a wrong password and
	 * otherwise returns the database helper's own result code.
	 */
	public int AddAlarmPlan(String devID,AlarmPlan mAlarmPlan,String password){
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, devID)){
			UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+" deviD  "+devID);
		}else{
			if("SDK_BUFFER_PASSWORD".equals(password)){
				ret = mSDKDB.AddAlarmPlan(devID, mAlarmPlan);
			}
		}
		return ret;
	}
	public int deleteDevInfo(String svrIP,String user,String devID,String password){
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, devID,user,svrIP)){
			UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+" deviD  "+devID);
		}else{
			if("SDK_BUFFER_PASSWORD".equals(password)){
				ret = mSDKDB.deleteDevInfo(svrIP,user,devID);
			}
		}
		return ret;
	}
	/**
	 * Only a non-null zone object is passed on; its fields are not checked here.
	 */
	public int  AddSmartDetector(SDKAlarmZones mAlarmZones,String password){
		int ret=-1;
		if(mAlarmZones!=null){
			if("SDK_BUFFER_PASSWORD".equals(password)){
				ret = mSDKDB.AddSmartDetector(mAlarmZones);
			}
		}
		return ret;
	}
	public int  AddDeviceMediaInfo(String devID,int mirror,int Hue,int saturation,int sharpness,int contrast,String password){
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, devID)){
			UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+" deviD  "+devID);
		}else{
			if("SDK_BUFFER_PASSWORD".equals(password)){
				ret = mSDKDB.AddDeviceMediaInfo(devID,mirror,Hue,saturation,sharpness,contrast);
			}
		}
		return ret;
	}
	public int  AddRecPlan(String devID,RecordPlan mRecPlan ,String password){
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, devID)){
			UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+" deviD  "+devID);
		}else{
			if("SDK_BUFFER_PASSWORD".equals(password)){
				ret = mSDKDB.AddRecPlan(devID,mRecPlan );
			}
		}
		return ret;
	}
	public int  AddDeviceBasic(SDKDeviceBasicInfo mBasicInfo,String password){
		int ret=-1;
		if(mBasicInfo!=null){
			if("SDK_BUFFER_PASSWORD".equals(password)){
				ret = mSDKDB.AddDeviceBasic(mBasicInfo);
			}
		}
		return ret;
	}
	public int  AddDevRunState(DevRunState devRunState,String password){
		int ret=-1;
		if(devRunState!=null){
			if("SDK_BUFFER_PASSWORD".equals(password)){
				ret = mSDKDB.AddDevRunState(devRunState);
			}
		}
		return ret;
	}
	/**
	 * Returns -1 without logging when devID is invalid.
	 */
	public int AddDevChannelInfo(String devID,int nchn,int nextern,int online,String ChannelName,int enable,String password){
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, devID)){
			return ret;
		}
		if("SDK_BUFFER_PASSWORD".equals(password)){
			ret = mSDKDB.AddChannelInfo(devID, nchn, nextern, online, ChannelName, enable);
		}
		return ret;
	}
	public int DelDevChannelInfo(String devID,String password){
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, devID)){
			return ret;
		}
		if("SDK_BUFFER_PASSWORD".equals(password)){
			ret = mSDKDB.DelChannelInfo(devID);
		}
		return ret;
	}
	/**
	 * Needs the device type from the internet device list. A type of 0 or less means the device is
	 * not listed, and the result is then null.
	 */
	public List<ChannelInfo> QueryDevChannelInfo(String devID){
		List<ChannelInfo> tmp=null;
		if(!UtilYF.StringValidity(tag,tag, devID)){
			UtilYF.Log(UtilYF.SeriousError, "Asdk"+tag, UtilYF.getLineInfo()+" devID is null");
		}else{
					int type=SDKInternetDeviceList.getDevType(devID);
					if(type<=0){
						UtilYF.Log(UtilYF.SeriousError, "Asdk"+tag, UtilYF.getLineInfo()+"  type  not find dev  "+devID+"  devtype");
					}else{
						tmp=mSDKDB.queryDevChannelInfo(devID,type);
					}		
		}
		return tmp;
	}
	/**
	 * PhoneVirtualityRemote calls this with state 0 or 1 after a remote alarm change.
	 */
	public int SetDeviceAlarmBuffer(String devID, int state, String password){	
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, devID)){
			UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+" deviD  "+devID);
		}else{
			if("SDK_BUFFER_PASSWORD".equals(password))
				ret = mSDKDB.SetDeviceAlarmBuffer(devID,state);
		}
		return ret;
	}
	public int DelDevZonesBuffer(String devID, String samrtID, String password){
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, devID)){
			UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+" deviD  "+devID);
		}else{			
			if("SDK_BUFFER_PASSWORD".equals(password))
				ret = mSDKDB.DelDevZonesBuffer(devID, samrtID);
		}
		return ret;
	}
	/**
	 * mAlarmZones must be non-null, since its devID is read before any check.
	 */
	public int AddDevZonesBuffer(SDKAlarmZones mAlarmZones,String password){
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, mAlarmZones.getDevID())){
			UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+" mAlarmZones.getDevID()  "+mAlarmZones.getDevID());
		}else{	
			if("SDK_BUFFER_PASSWORD".equals(password))		
				ret = mSDKDB.AddDevZonesBuffer(mAlarmZones);
		}
		return ret;
	}
	public int SetDeviceNameBuffer(String devID, String name, String password){
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, devID,name)){
			UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+" mAlarmZones.devID devID"+devID+" name "+name);
		}else{	
			if("SDK_BUFFER_PASSWORD".equals(password))		
				ret = mSDKDB.SetDeviceNameBuffer(devID,name);
		}
		return ret;
	}
	public int SetDevImageMirrorBuffer(String devID, int mirror, String password){
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, devID)){
			UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+" mAlarmZones.devID devID"+devID);
		}else{	
			if("SDK_BUFFER_PASSWORD".equals(password))		
				ret = mSDKDB.SetDevImageMirrorBuffer(devID,mirror);
		}
		return ret;
	}
	public int UpdateDevZonesBuffer(String devID, String smartID, String smartName, boolean enableSmart, int smartDelay, String password){
		int ret=-1;
		if(!UtilYF.StringValidity(tag,tag, devID,smartID,smartName)){
			UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+" mAlarmZones.devID devID"+devID+"  smartID "+smartID+" smartName "+smartName);
		}else{	
			if("SDK_BUFFER_PASSWORD".equals(password))		
				ret = mSDKDB.UpdateDevZonesBuffer(devID, smartID, smartName, enableSmart, smartDelay);
		}
		return ret;
	}
	/**
	 * Picks length characters from a 62-character set using SecureRandom, where nextInt(62) gives
	 * an index from 0 to 61. Because length is 1, the result is a single letter or digit.
	 */
	private static String getRandomString() {  
        int length=1;
        //随机字符串的随机字符库  
        String KeyString = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQSRTUVWXYZ";  
        SecureRandom random = new SecureRandom();  
        StringBuffer sb = new StringBuffer();  
        //随机产生出指定长度的字符串  
        for (int i = 0; i < length; i++) {
            int  number = random.nextInt(KeyString.length());  
            sb.append(KeyString.charAt(number));  
        }   
        return sb.toString();  
    }  
	/**
	 * Static, so it works without an instance. When any text is invalid it returns -1 and starts
	 * nothing; otherwise it starts encoding the Wi-Fi details with a fresh verify code and starts
	 * a new watcher for devID.
	 */
	public static int StartVoiceSetWifi(String devID,String WifiSSID,String wififPasswod){
		int ret=-1;
		verifyCode=getRandomString();
		if(UtilYF.StringValidity(tag,tag, devID,WifiSSID,wififPasswod,verifyCode)){
				ivs=IVoiceSeting.getInstance();
				ivs.StartEncodeAPInfo(WifiSSID, wififPasswod, verifyCode);
				startWifiUpdateThreadFun(devID);
				ret=0;
		}
		return ret;
	}
	/**
	 * Always returns 0. It stops the encoding first, then asks the watcher to stop and waits
	 * briefly for it.
	 */
	public static int StopVoiceSetWifi(){
		int ret=-1;
				ivs=IVoiceSeting.getInstance();
				ivs.StopEncodeAPI();
				ret=0;
				stopWifiUpdateThreadFun();
				
		return ret;
	}
	/**
	 * Only builds the thread and stores it in WifiUpdateThread; startWifiUpdateThreadFun is the
	 * one that starts it.
	 */
	private  static void WifiUpdateThreadFun(final String devID){		
		WifiUpdateThread=new  Thread(){
            @Override
            public void run() {
            	UtilYF.Log(UtilYF.KeyProcess, Tag, UtilYF.getLineInfo()+" start  WifiUpdateThread  ");
            	int ncount = 0;
            	boolean ret=true;
				ExternDeviceInfo mDeviceInfo=new ExternDeviceInfo();
				// Runs one pass every 2000 ms until a stop is requested or this thread has been
				// replaced.
				while(false==WifiUpdateThreadState && WifiUpdateThread==this){
					try {
						sleep(2000);
					} catch (InterruptedException ex) {
							ex.printStackTrace();
							continue;
					}
					// ncount is tested before it is incremented, so the NO broadcast comes on the
					// 52nd pass, about 104 seconds after start.
					if (ncount++ > 50) {
						SendBroadcast mBroadcast=SendBroadcast.getInstance();
						UtilYF.Log(UtilYF.KeyProcess, tag, UtilYF.getLineInfo()+"id   B_VoiceSetWifi_REQ  B_VoiceSetWifi_REQ   ------------ XXXXX ");
				        mBroadcast.sendBroadcastAPI(BroadcastType.B_VoiceSetWifi_REQ,BroadcastType.I_VoiceSetWifi,"NO");  
						WifiUpdateThreadState = true;
						break;
					}		
					// Scans every discovered LAN device. Success needs a valid set ID equal to
					// verifyCode and a device ID equal to devID.
					for(int i=0;i<SDKLanDeviceList.getExternDeviceInfoListLength();i++){
						ret=SDKLanDeviceList.getSDKLanDevice(i, mDeviceInfo);
					   if(ret){
						  UtilYF.Log(UtilYF.KeyProcess, tag, UtilYF.getLineInfo()+"id "+mDeviceInfo.getDevID()+" name "+mDeviceInfo.getDevName()+" devtype "+mDeviceInfo.getDevType()+"  "+
								   mDeviceInfo.getSappver()+"SID:"+mDeviceInfo.getSetid()+" verifyCode "+verifyCode);
					   	if(UtilYF.StringValidity(tag,tag, mDeviceInfo.getSetid())){
					   		if(verifyCode.equals(mDeviceInfo.getSetid())&&devID.equals(mDeviceInfo.getDevID())){
					   			SendBroadcast mBroadcast=SendBroadcast.getInstance();
					   			UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+"id   B_VoiceSetWifi_REQ  B_VoiceSetWifi_REQ   ------------ YES yes");
								mBroadcast.sendBroadcastAPI(BroadcastType.B_VoiceSetWifi_REQ,BroadcastType.I_VoiceSetWifi,"YES");  
								WifiUpdateThreadState = true;
								// This break leaves only the scan; the stop flag set just above
								// ends the outer loop.
								break;
					   		}
						}
					   }
					}
				}
				// Only the current watcher clears the shared slot and resets the flags, so a
				// replaced watcher cannot undo the state of its successor.
				if (WifiUpdateThread == this) {
					WifiUpdateThread=null;
					WifiUpdateThreadState = false;
					WifiUpdateExit = true;
				}
				UtilYF.Log(UtilYF.KeyProcess, Tag, UtilYF.getLineInfo()+" end  WifiUpdateThread  ");
            }
        };
	}
	private static void startWifiUpdateThreadFun(String devid){
		// Clears a stop request left from an earlier run so the new loop actually polls; a
		// watcher still running is woken and leaves its loop, as it is no longer the current one.
		Thread old = WifiUpdateThread;
		WifiUpdateThreadState = false;		
	    WifiUpdateThreadFun(devid);
		if (old != null) {
			old.interrupt();
		}
		if (WifiUpdateThread != null) {
			// Cleared before the watcher runs, so a stop that comes first waits for it.
			WifiUpdateExit = false;
			WifiUpdateThread.start();
		}
	}
	 /**
	  * Interrupts without setting the stop flag, so the watcher only ends its current sleep early
	  * and keeps polling.
	  */
	 private static void interruptWifiUpdateThreadFun(){
		if (WifiUpdateThread != null) {
			WifiUpdateThread.interrupt();
		}
	}
	 /**
	  * Requests a stop and wakes the watcher, then polls WifiUpdateExit every 200 ms for up to
	  * 1500 ms. It logs whether the watcher ended in time and returns either way; an interrupt of
	  * the waiting thread ends the wait early.
	  */
	 private static void stopWifiUpdateThreadFun(){
		WifiUpdateThreadState = true;
		if (WifiUpdateThread != null) {
			WifiUpdateThread.interrupt();
		}
		long mill=System.currentTimeMillis();
		while (!WifiUpdateExit&&(System.currentTimeMillis()-mill)<1500) {		
	          try {
	        	  Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
		if(!WifiUpdateExit){
			UtilYF.Log(UtilYF.KeyProcess, Tag, UtilYF.getLineInfo()+" WifiUpdateThread exit failure ");
		}else{
			UtilYF.Log(UtilYF.KeyProcess, Tag, UtilYF.getLineInfo()+" WifiUpdateThread exit succesfully ");
		}
	}
	 /**
	  * Returns the stored download progress from the database when the password matches, else -1.
	  */
	 public int queryDowloadPlanPer(String devID,String alarm,String user,int type,String password){
		 int ret=-1;
			if(!UtilYF.StringValidity(tag,tag, devID)){
				UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+" mAlarmZones.devID devID"+devID);
			}else{	
				if("SDK_BUFFER_PASSWORD".equals(password))		
					ret =mSDKDB.queryDowloadPlanPer(devID,alarm,user,type);
			}
			return ret;
	 }
	 /**
	  * Returns the stored download record, or null when devID is invalid or the password does not
	  * match.
	  */
	 public SDKDowloadPlan queryDowloadFileInfo(String devID,String alarm,String user,int type,String password){
		 SDKDowloadPlan fileInfo=null;
		 if(!UtilYF.StringValidity(tag,tag, devID)){
				UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+" mAlarmZones.devID devID"+devID);
			}else{	
				if("SDK_BUFFER_PASSWORD".equals(password))		
					fileInfo=mSDKDB.GetFileDowloadInfo(devID, alarm, user, type);
			}
			return fileInfo;
	 }
	 /**
	  * Needs no password; a null plan gives -1 after logging.
	  */
	 public int AddDowloadPlanRec(SDKDowloadPlan dplan){
			int ret=-1;
			if(dplan==null){
				UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+"  dplan is null ");
			}else{
				ret =mSDKDB.AddDowloadPlanRec(dplan);
			}
			return ret;
	 }
	 /**
	  * fileType is turned into text so that it goes through the same string check as the other
	  * values; no password is required here.
	  */
	 public int DelDownloadPlan(String devID,String user,String alarmTime,int fileType){
		int nret = -1;
		if(!UtilYF.StringValidity(tag,tag, devID,alarmTime,""+fileType)){
			UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+" mAlarmZones.devID devID"+devID);
		}else{	
				nret = mSDKDB.DelDownloadPlan( devID, user, alarmTime, fileType);
			}
			return nret;
	 }
	 /**
	  * Uses the same checks as DelDownloadPlan; pos and per go to the database unchanged.
	  */
	 public int UpdateDowloadPlan(String devID,String user,String alarmTime,int fileType,int pos,int per){
		 int nret = -1;
			if(!UtilYF.StringValidity(tag,tag, devID,alarmTime,""+fileType)){
				UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+" mAlarmZones.devID devID"+devID);
			}else{	
					nret = mSDKDB.UpdateDowloadPlan( devID, user, alarmTime, fileType, pos, per);
				}
				return nret;
	 }
	 /**
	  * Uses the static context and reports whether a network connection is available.
	  */
	 public boolean GetPhoneNetworkUsedType(){
		 return NetWorkUtils.isConnectionAvailable(mContext);
	 }
	 /**
	  * Stores the request together with the callback through setAllParamEx. Returns 0 whenever the
	  * arguments pass, whichever branch below runs.
	  */
	 public int SetCameraTimeZone(String user,String password,final String devID,int index,final ResultComback resultComback){
		 int ret=-1;
			if(!UtilYF.StringValidity(tag,tag, user,password,devID)){
				UtilYF.Log(UtilYF.SeriousError, "CTZ"+tag, UtilYF.getLineInfo()+"SetCameraTimeZone devid "+devID+" user "+user);
			}else{
				mFactory=XmlFactory.getInstance();
				setAllParamEx(user,password,devID,0,mFactory.CreatSetTimeZone(index),"setTimeZones","","",resultComback);
				mBroadcast=SendBroadcast.getInstance();
				// With DebugJava.DTimeZones set, no broadcast is sent. Instead a thread waits 2 s
				// and calls the callback with true, devID and 0, then logs whether it returned 0.
				// Without that flag, the else applies only to the broadcast line and sends the
				// set-parameter request.
				if(DebugJava.DTimeZones){
				new Thread() {
					public void run() {
				try {
					sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(resultComback!=null){
				 if(0==resultComback.SDKComback(true, devID, 0)){
					 UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+"SetCameraTimeZone  UI implemete successful.");
				 }else{
					 UtilYF.Log(UtilYF.SeriousError, tag, UtilYF.getLineInfo()+"SetCameraTimeZone  UI implemete failer.");
				 }
				}
				
					};
				}.start();
				}else
				
				mBroadcast.sendBroadcastAPI(BroadcastType.B_SetParam_REQ,BroadcastType.I_SetParam,"YES");				
				ret=0;
				
			}	
			return ret;
	 }
	 /**
	  * Route to a device. netArea 0 means the LAN, where hostFwd and portFwd are the device
	  * address; netArea 1 means forwarding through hostFwd and portFwd.
	  */
	 public class svrinfo{
		 String user;
		 String devid;
		 boolean flage;
		 int netArea;
		 String hostFwd;
		 int portFwd;
		 int deviceType;
	 }
}
