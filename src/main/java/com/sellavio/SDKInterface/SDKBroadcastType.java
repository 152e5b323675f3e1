/*
 * Holds the shared string vocabulary for broadcast messaging: action names and their matching key
 * strings, plus a few flag values, directory paths and port numbers. Almost every action is built
 * by joining the mutable prefix Project to a suffix, and then to reqTail, respTail or keyHead.
 * Each of these joins runs once, when the class is first initialized. Code that sends and code
 * that receives both read these static fields, so their strings match exactly. getInstance hands
 * out one lazily created object, but every field is static and can be read without it.
 */
package com.sellavio.SDKInterface;

/**
 * No constructor is declared, so the default public one exists alongside getInstance; any object
 * made either way has no per-instance state, because every field is static.
 */
public class SDKBroadcastType {
	private static String TAG = "BroadcastType";
	/**
	 * Starts null and is only assigned inside getInstance; nothing shown resets it, so once set it
	 * keeps pointing to the same object.
	 */
	private static SDKBroadcastType instance = null;

	/**
	 * The bare strings in this block have the same text as the suffixes of the later groups of the
	 * same name, but they never equal those actions: "GET_IR_SEND_OK" is not B_GET_IR_SEND_OK_REQ,
	 * which is "TaldaZaGET_IR_SEND_OKReq".
	 */
	public static final String GET_IR_SEND_OK = "GET_IR_SEND_OK";
	public static final String REFRESH_IR_SEND_OK = "REFRESH_IR_SEND_OK";

	/**
	 * Matched by exact string equality, so a receiver filtering on this value will not see an
	 * intent sent with B_RF_IR_QUIT_ACTIVITY_REQ, and the reverse holds too.
	 */
	public static final String RF_IR_QUIT_ACTIVITY = "RF_IR_QUIT_ACTIVITY";

	public static final String FRAGMENT1_REFRESH = "FRAGMENT1_REFRESH";

	public static final String LOCK_RECORD_RENAME = "LOCK_RECORD_RENAME";

	/**
	 * Same text as Android's ConnectivityManager.CONNECTIVITY_ACTION, so a filter on this string
	 * receives the system's connectivity-change broadcast; it carries no Project prefix.
	 */
	public static final String NetWorkState = "android.net.conn.CONNECTIVITY_CHANGE";

	/**
	 * Public and not final, yet every B_ and I_ constant below copies its value once during class
	 * initialization; assigning Project later leaves all of them unchanged and only affects code
	 * that reads Project directly.
	 */
	public static String Project = "TaldaZa";
	/**
	 * Project and these tails must stay declared above the first group, because static fields
	 * initialize in text order. If any were moved below, it would still be null when the joins
	 * run, giving strings such as "nullTestBroadcast" or "TaldaZaTestBroadcastnull".
	 */
	private static String reqTail = "Req";
	private static String respTail = "Resp";
	private static String keyHead = "Key_";
	private static String Debuge = "Debuge";

	/**
	 * Mutable, but the two paths below copy its value when the class initializes, so changing it
	 * later does not move them.
	 */
	public static String ImageRecordDir = "CameraFamily";
	
	/**
	 * Resolves to "/sdcard/CameraFamily/"; the trailing slash lets a file name be appended
	 * directly.
	 */
	public static String currentDevImageDir = "/sdcard/"+ImageRecordDir+"/";
	/**
	 * Resolves to "/mnt/sdcard/CameraFamily/RecentChat/", which starts from "/mnt/sdcard" rather
	 * than the "/sdcard" used by currentDevImageDir.
	 */
	public static String recentChatDir = "/mnt/sdcard/" + ImageRecordDir + "/RecentChat/";
	/**
	 * Includes the leading dot, so joining a base name "abc" with this gives "abc.jpg".
	 */
	public static String recentChatTail = ".jpg";

	/**
	 * Plain mutable statics shared by every reader; whoever reads them sees the last assigned
	 * value, which starts at 10000 here and at 0 on the next line.
	 */
	public static int defupnpportbase = 10000;
	public static int defupnpuserportbase = 0;

	/**
	 * Digits stored as strings "0" through "7", meant for equals comparisons against string
	 * values; "0".equals(x) is false for "00" or " 0", since no parsing happens.
	 */
	public static final String _NUMBER0 = "0";
	public static final String _NUMBER1 = "1";
	public static final String _NUMBER2 = "2";
	public static final String _NUMBER3 = "3";
	public static final String _NUMBER4 = "4";
	public static final String _NUMBER5 = "5";
	public static final String _NUMBER6 = "6";
	public static final String _NUMBER7 = "7";
	
	/**
	 * Upper-case text; String.equals is case-sensitive, so "yes" or "Yes" will not match YES.
	 */
	public static final String YES = "YES";
	public static final String NO = "NO";
	
	/**
	 * Lower-case, the same text Boolean.toString produces, so Boolean.parseBoolean(TRUE) returns
	 * true; these never equal YES or NO.
	 */
	public static final String TRUE = "true";
	public static final String FALSE = "false";
	
	

	/**
	 * Every group follows one pattern. The base is Project plus a suffix, _REQ adds reqTail, _RESP
	 * adds respTail, and the I_ key puts keyHead in front of the base. For example, this group
	 * gives "TaldaZaTestBroadcastReq", "TaldaZaTestBroadcastResp" and
	 * "Key_TaldaZaTestBroadcast". A sender and its receiver only meet if both use the same
	 * constant, so editing a suffix literal changes the action everywhere at once.
	 */
	private static final String B_TestBroadcast = Project + "TestBroadcast";
	public static final String B_TestBroadcast_REQ = B_TestBroadcast + reqTail;
	public static final String I_TestBroadcast = keyHead + B_TestBroadcast;
	public static final String B_TestBroadcast_RESP = B_TestBroadcast + respTail;

	/**
	 * The suffix is used exactly as spelled, so this group gives "TaldaZaRecordFlieStateReq"; a
	 * receiver typing the string by hand with another spelling would never match it.
	 */
	private static final String B_RecordFlieState = Project + "RecordFlieState";
	public static final String B_RecordFlieState_REQ = B_RecordFlieState + reqTail;
	public static final String I_RecordFlieState = keyHead + B_RecordFlieState;
	public static final String B_RecordFlieState_RESP = B_RecordFlieState + respTail;

	private static final String B_SystemInit = Project + "SystemInit";
	public static final String B_SystemInit_REQ = B_SystemInit + reqTail;
	public static final String I_SystemInit = keyHead + B_SystemInit;
	public static final String B_SystemInit_RESP = B_SystemInit + respTail;

	/**
	 * Only the Lan/Wan part of the suffix separates this group from the next one, giving
	 * "TaldaZaReportLanDevListStateReq" versus "TaldaZaReportWanDevListStateReq"; action matching
	 * is exact, so they never cross.
	 */
	private static final String B_ReportLanDevListState = Project + "ReportLanDevListState";
	public static final String B_ReportLanDevListState_REQ = B_ReportLanDevListState + reqTail;
	public static final String I_ReportLanDevListState = keyHead + B_ReportLanDevListState;
	public static final String B_ReportLanDevListState_RESP = B_ReportLanDevListState + respTail;

	private static final String B_ReportWanDevListState = Project + "ReportWanDevListState";
	public static final String B_ReportWanDevListState_REQ = B_ReportWanDevListState + reqTail;
	public static final String I_ReportWanDevListState = keyHead + B_ReportWanDevListState;
	public static final String B_ReportWanDevListState_RESP = B_ReportWanDevListState + respTail;

	/**
	 * Spelled as it stands, so the response action is "TaldaZaWanRefreDevListResp" and the key
	 * string is "Key_TaldaZaWanRefreDevList".
	 */
	private static final String B_WanRefreDevList = Project + "WanRefreDevList";
	public static final String B_WanRefreDevList_REQ = B_WanRefreDevList + reqTail;
	public static final String I_WanRefreDevList = keyHead + B_WanRefreDevList;
	public static final String B_WanRefreDevList_RESP = B_WanRefreDevList + respTail;

	/**
	 * Gives "TaldaZaConnectDeviceStreamReq" and "TaldaZaConnectDeviceStreamResp", which differ
	 * only in their last word, so a receiver must list each one it wants to handle.
	 */
	private static final String B_ConnectDeviceStream = Project + "ConnectDeviceStream";
	public static final String B_ConnectDeviceStream_REQ = B_ConnectDeviceStream + reqTail;
	public static final String I_ConnectDeviceStream = keyHead + B_ConnectDeviceStream;
	public static final String B_ConnectDeviceStream_RESP = B_ConnectDeviceStream + respTail;

	private static final String B_ReportVideoConnectState = Project + "ReportVideoConnectState";
	public static final String B_ReportVideoConnectState_REQ = B_ReportVideoConnectState + reqTail;
	public static final String I_ReportVideoConnectState = keyHead + B_ReportVideoConnectState;
	public static final String B_ReportVideoConnectState_RESP = B_ReportVideoConnectState + respTail;


	/**
	 * This group and the SD group below share most of their text ("TaldaZaReportVideoPlayStateReq"
	 * versus "TaldaZaReportSDVideoPlayStateReq"); exact matching keeps them apart, so a filter for
	 * one does not catch the other.
	 */
	private static final String B_ReportVideoPlayState = Project + "ReportVideoPlayState";
	public static final String B_ReportVideoPlayState_REQ = B_ReportVideoPlayState + reqTail;
	public static final String I_ReportVideoPlayState = keyHead + B_ReportVideoPlayState;
	public static final String B_ReportVideoPlayState_RESP = B_ReportVideoPlayState + respTail;

	private static final String B_ReportSDVideoPlayState = Project + "ReportSDVideoPlayState";
	public static final String B_ReportSDVideoPlayState_REQ = B_ReportSDVideoPlayState + reqTail;
	public static final String I_ReportSDVideoPlayState = keyHead + B_ReportSDVideoPlayState;
	public static final String B_ReportSDVideoPlayState_RESP = B_ReportSDVideoPlayState + respTail;

	/**
	 * Gives "TaldaZaReportBitrateReq" and "TaldaZaReportBitrateResp", plus the key string
	 * "Key_TaldaZaReportBitrate".
	 */
	private static final String B_ReportBitrate = Project + "ReportBitrate";
	public static final String B_ReportBitrate_REQ = B_ReportBitrate + reqTail;
	public static final String I_ReportBitrate = keyHead + B_ReportBitrate;
	public static final String B_ReportBitrate_RESP = B_ReportBitrate + respTail;

	private static final String B_SwitchVideoQuality = Project + "SwitchVideoQuality";
	public static final String B_SwitchVideoQuality_REQ = B_SwitchVideoQuality + reqTail;
	public static final String I_SwitchVideoQuality = keyHead + B_SwitchVideoQuality;
	public static final String B_SwitchVideoQuality_RESP = B_SwitchVideoQuality + respTail;

	/**
	 * Contains the text of B_SwitchVideoQuality inside it, but actions compare as whole strings,
	 * so "TaldaZaInternetSwitchVideoQualityReq" and "TaldaZaSwitchVideoQualityReq" are unrelated.
	 */
	private static final String B_InternetSwitchVideoQuality = Project + "InternetSwitchVideoQuality";
	public static final String B_InternetSwitchVideoQuality_REQ = B_InternetSwitchVideoQuality + reqTail;
	public static final String I_InternetSwitchVideoQuality = keyHead + B_InternetSwitchVideoQuality;
	public static final String B_InternetSwitchVideoQuality_RESP = B_InternetSwitchVideoQuality + respTail;

	/**
	 * Spelled as it stands, giving "TaldaZaReprotConnectModeReq"; it must be referenced through
	 * this constant to match.
	 */
	private static final String B_ReprotConnectMode = Project + "ReprotConnectMode";
	public static final String B_ReprotConnectMode_REQ = B_ReprotConnectMode + reqTail;
	public static final String I_ReprotConnectMode = keyHead + B_ReprotConnectMode;
	public static final String B_ReprotConnectMode_RESP = B_ReprotConnectMode + respTail;

	/**
	 * The bare name and the prefixed B_ names are different strings. "StartUDPService" is not
	 * equal to "TaldaZaStartUDPService" or to B_StartUDPService_REQ, so a filter written with one
	 * form will not match an intent sent with another.
	 */
	public static final String StartUDPService = "StartUDPService";
	private static final String B_StartUDPService = Project + "StartUDPService";
	public static final String B_StartUDPService_REQ = B_StartUDPService + reqTail;
	public static final String I_StartUDPService = keyHead + B_StartUDPService;
	public static final String B_StartUDPService_RESP = B_StartUDPService + respTail;

	/**
	 * As with StartUDPService, the bare form stands alone, and the key I_NotifyDeviceUDPHole is
	 * "Key_TaldaZaNotifyDeviceUDPHole", which is a third distinct string.
	 */
	public static final String NotifyDeviceUDPHole = "NotifyDeviceUDPHole";
	private static final String B_NotifyDeviceUDPHole = Project + "NotifyDeviceUDPHole";
	public static final String B_NotifyDeviceUDPHole_REQ = B_NotifyDeviceUDPHole + reqTail;
	public static final String I_NotifyDeviceUDPHole = keyHead + B_NotifyDeviceUDPHole;
	public static final String B_NotifyDeviceUDPHole_RESP = B_NotifyDeviceUDPHole + respTail;

	/**
	 * StartUDPAlive and AddUDPAliveDev are separate groups; each has its own bare, request, key
	 * and response strings, and none of the four matches the other group's.
	 */
	public static final String StartUDPAlive = "StartUDPAlive";
	private static final String B_StartUDPAlive = Project + "StartUDPAlive";
	public static final String B_StartUDPAlive_REQ = B_StartUDPAlive + reqTail;
	public static final String I_StartUDPAlive = keyHead + B_StartUDPAlive;
	public static final String B_StartUDPAlive_RESP = B_StartUDPAlive + respTail;

	public static final String AddUDPAliveDev = "AddUDPAliveDev";
	private static final String B_AddUDPAliveDev = Project + "AddUDPAliveDev";
	public static final String B_AddUDPAliveDev_REQ = B_AddUDPAliveDev + reqTail;
	public static final String I_AddUDPAliveDev = keyHead + B_AddUDPAliveDev;
	public static final String B_AddUDPAliveDev_RESP = B_AddUDPAliveDev + respTail;

	public static final String NotifyUpdateUDPInfo = "NotifyUpdateUDPInfo";
	private static final String B_NotifyUpdateUDPInfo = Project + "NotifyUpdateUDPInfo";
	public static final String B_NotifyUpdateUDPInfo_REQ = B_NotifyUpdateUDPInfo + reqTail;
	public static final String I_NotifyUpdateUDPInfo = keyHead + B_NotifyUpdateUDPInfo;
	public static final String B_NotifyUpdateUDPInfo_RESP = B_NotifyUpdateUDPInfo + respTail;


	/**
	 * Same four-part shape: bare "TestUDPPort", request "TaldaZaTestUDPPortReq", key
	 * "Key_TaldaZaTestUDPPort" and response "TaldaZaTestUDPPortResp".
	 */
	public static final String TestUDPPort = "TestUDPPort";
	private static final String B_TestUDPPort = Project + "TestUDPPort";
	public static final String B_TestUDPPort_REQ = B_TestUDPPort + reqTail;
	public static final String I_TestUDPPort = keyHead + B_TestUDPPort;
	public static final String B_TestUDPPort_RESP = B_TestUDPPort + respTail;

	/**
	 * Spelled as it stands, so the request action is "TaldaZaPUAInteruptENVThreadReq".
	 */
	private static final String B_PUAInteruptENVThread = Project + "PUAInteruptENVThread";
	public static final String B_PUAInteruptENVThread_REQ = B_PUAInteruptENVThread + reqTail;
	public static final String I_PUAInteruptENVThread = keyHead + B_PUAInteruptENVThread;
	public static final String B_PUAInteruptENVThread_RESP = B_PUAInteruptENVThread + respTail;

	private static final String B_StopPUANetInfoUpdate = Project + "StopPUANetInfoUpdate";
	public static final String B_StopPUANetInfoUpdate_REQ = B_StopPUANetInfoUpdate + reqTail;
	public static final String I_StopPUANetInfoUpdate = keyHead + B_StopPUANetInfoUpdate;
	public static final String B_StopPUANetInfoUpdate_RESP = B_StopPUANetInfoUpdate + respTail;

	/**
	 * The Current, Add and Del record-update groups are three separate action sets, and a receiver
	 * that wants all three must register each one.
	 */
	private static final String B_CurrentRecRecordUpdate = Project + "CurrentRecRecordUpdate";
	public static final String B_CurrentRecRecordUpdate_REQ = B_CurrentRecRecordUpdate + reqTail;
	public static final String I_CurrentRecRecordUpdate = keyHead + B_CurrentRecRecordUpdate;
	public static final String B_CurrentRecRecordUpdate_RESP = B_CurrentRecRecordUpdate + respTail;

	private static final String B_AddRecRecordUpdate = Project + "AddRecRecordUpdate";
	public static final String B_AddRecRecordUpdate_REQ = B_AddRecRecordUpdate + reqTail;
	public static final String I_AddRecRecordUpdate = keyHead + B_AddRecRecordUpdate;
	public static final String B_AddRecRecordUpdate_RESP = B_AddRecRecordUpdate + respTail;

	private static final String B_DelRecRecordUpdate = Project + "DelRecRecordUpdate";
	public static final String B_DelRecRecordUpdate_REQ = B_DelRecRecordUpdate + reqTail;
	public static final String I_DelRecRecordUpdate = keyHead + B_DelRecRecordUpdate;
	public static final String B_DelRecRecordUpdate_RESP = B_DelRecRecordUpdate + respTail;

	/**
	 * Gives "TaldaZaSDLinkDisconnectedReq" and "TaldaZaSDLinkDisconnectedResp"; the connect group
	 * further down uses the suffix "ConnectSDLink".
	 */
	private static final String B_SDLinkDisconnected = Project + "SDLinkDisconnected";
	public static final String B_SDLinkDisconnected_REQ = B_SDLinkDisconnected + reqTail;
	public static final String I_SDLinkDisconnected = keyHead + B_SDLinkDisconnected;
	public static final String B_SDLinkDisconnected_RESP = B_SDLinkDisconnected + respTail;

	private static final String B_RTVideoDisconnect = Project + "RTVideoDisconnect";
	public static final String B_RTVideoDisconnect_REQ = B_RTVideoDisconnect + reqTail;
	public static final String I_RTVideoDisconnect = keyHead + B_RTVideoDisconnect;
	public static final String B_RTVideoDisconnect_RESP = B_RTVideoDisconnect + respTail;

	private static final String B_ConnectSDLink = Project + "ConnectSDLink";
	public static final String B_ConnectSDLink_REQ = B_ConnectSDLink + reqTail;
	public static final String I_ConnectSDLink = keyHead + B_ConnectSDLink;
	public static final String B_ConnectSDLink_RESP = B_ConnectSDLink + respTail;

	/**
	 * UpdatePassword and StopUpdatePassword build distinct strings; the longer one is
	 * "TaldaZaStopUpdatePasswordReq".
	 */
	private static final String B_UpdatePassword = Project + "UpdatePassword";
	public static final String B_UpdatePassword_REQ = B_UpdatePassword + reqTail;
	public static final String I_UpdatePassword = keyHead + B_UpdatePassword;
	public static final String B_UpdatePassword_RESP = B_UpdatePassword + respTail;

	private static final String B_StopUpdatePassword = Project + "StopUpdatePassword";
	public static final String B_StopUpdatePassword_REQ = B_StopUpdatePassword + reqTail;
	public static final String I_StopUpdatePassword = keyHead + B_StopUpdatePassword;
	public static final String B_StopUpdatePassword_RESP = B_StopUpdatePassword + respTail;

	/**
	 * Separate from ReConnectRTVideo below even though one suffix ends with the other;
	 * "TaldaZaDebugReConnectRTVideoReq" never equals "TaldaZaReConnectRTVideoReq".
	 */
	private static final String B_DebugReConnectRTVideo = Project + "DebugReConnectRTVideo";
	public static final String B_DebugReConnectRTVideo_REQ = B_DebugReConnectRTVideo + reqTail;
	public static final String I_DebugReConnectRTVideo = keyHead + B_DebugReConnectRTVideo;
	public static final String B_DebugReConnectRTVideo_RESP = B_DebugReConnectRTVideo + respTail;

	private static final String B_ReConnectRTVideo = Project + "ReConnectRTVideo";
	public static final String B_ReConnectRTVideo_REQ = B_ReConnectRTVideo + reqTail;
	public static final String I_ReConnectRTVideo = keyHead + B_ReConnectRTVideo;
	public static final String B_ReConnectRTVideo_RESP = B_ReConnectRTVideo + respTail;

	/**
	 * SystemStartRun is the last group here with all three forms; the groups after it leave some
	 * out.
	 */
	private static final String B_SystemStartRun = Project + "SystemStartRun";
	public static final String B_SystemStartRun_REQ = B_SystemStartRun + reqTail;
	public static final String I_SystemStartRun = keyHead + B_SystemStartRun;
	public static final String B_SystemStartRun_RESP = B_SystemStartRun + respTail;
	/**
	 * This group has only a request action, "TaldaZaRefreshDevNameReq"; no I_ key or _RESP string
	 * exists for it.
	 */
	private static final String B_RefreshDevName = Project + "RefreshDevName";
	public static final String B_RefreshDevName_REQ = B_RefreshDevName + reqTail;
	/**
	 * The action built here is "TaldaZaDevListRefreshReq".
	 */
	private static final String B_DevListRefresh = Project + "DevListRefresh";
	/**
	 * Like RefreshDevName, only the request form is defined, so there is no response action to
	 * listen for.
	 */
	public static final String B_DevListRefresh_REQ = B_DevListRefresh + reqTail;

	/**
	 * The string does not follow the constant's name. B_GoOUT_REQ is
	 * "TaldaZaMainactivity_gooutReq", not "TaldaZaGoOUTReq".
	 */
	private static final String B_GoOUT = Project + "Mainactivity_goout";
	public static final String B_GoOUT_REQ = B_GoOUT + reqTail;

	/**
	 * Starts six stream groups written without blank lines between them; each still has its own
	 * bare, request, key and response strings, for example "TaldaZaAXV2StopStreamResp".
	 */
	public static final String AXV2GetStream = "AXV2GetStream";
	private static final String B_AXV2GetStream = Project + "AXV2GetStream";
	public static final String B_AXV2GetStream_REQ = B_AXV2GetStream + reqTail;
	public static final String I_AXV2GetStream = keyHead + B_AXV2GetStream;
	public static final String B_AXV2GetStream_RESP = B_AXV2GetStream + respTail;
	public static final String AXV2StreamRate = "AXV2StreamRate";
	private static final String B_AXV2StreamRate = Project + "AXV2StreamRate";
	public static final String B_AXV2StreamRate_REQ = B_AXV2StreamRate + reqTail;
	public static final String I_AXV2StreamRate = keyHead + B_AXV2StreamRate;
	public static final String B_AXV2StreamRate_RESP = B_AXV2StreamRate + respTail;
	public static final String AXV2StopStream = "AXV2StopStream";
	private static final String B_AXV2StopStream = Project + "AXV2StopStream";
	public static final String B_AXV2StopStream_REQ = B_AXV2StopStream + reqTail;
	public static final String I_AXV2StopStream = keyHead + B_AXV2StopStream;
	public static final String B_AXV2StopStream_RESP = B_AXV2StopStream + respTail;
	/**
	 * The Start and Stop monitor groups give "TaldaZaStartAXV2StreamMonitorReq" and
	 * "TaldaZaStopAXV2StreamMonitorReq", which differ only in their first word after the prefix.
	 */
	public static final String StartAXV2StreamMonitor = "StartAXV2StreamMonitor";
	private static final String B_StartAXV2StreamMonitor = Project + "StartAXV2StreamMonitor";
	public static final String B_StartAXV2StreamMonitor_REQ = B_StartAXV2StreamMonitor + reqTail;
	public static final String I_StartAXV2StreamMonitor = keyHead + B_StartAXV2StreamMonitor;
	public static final String B_StartAXV2StreamMonitor_RESP = B_StartAXV2StreamMonitor + respTail;
	public static final String StopAXV2StreamMonitor = "StopAXV2StreamMonitor";
	private static final String B_StopAXV2StreamMonitor = Project + "StopAXV2StreamMonitor";
	public static final String B_StopAXV2StreamMonitor_REQ = B_StopAXV2StreamMonitor + reqTail;
	public static final String I_StopAXV2StreamMonitor = keyHead + B_StopAXV2StreamMonitor;
	public static final String B_StopAXV2StreamMonitor_RESP = B_StopAXV2StreamMonitor + respTail;
	/**
	 * Spelled as it stands, giving "TaldaZaSwtichAXV2StreamReq"; it does not follow the "Switch"
	 * spelling used by the video-quality groups above.
	 */
	public static final String SwtichAXV2Stream = "SwtichAXV2Stream";
	private static final String B_SwtichAXV2Stream = Project + "SwtichAXV2Stream";
	public static final String B_SwtichAXV2Stream_REQ = B_SwtichAXV2Stream + reqTail;
	public static final String I_SwtichAXV2Stream = keyHead + B_SwtichAXV2Stream;
	public static final String B_SwtichAXV2Stream_RESP = B_SwtichAXV2Stream + respTail;
	
	/**
	 * The three alarm groups (Set, Get and StopGetAlarm) are independent;
	 * "TaldaZaAXV2StopGetAlarmReq" is its own action, not a variant of the GetAlarm one.
	 */
	public static final String AXV2SetAlarm = "AXV2SetAlarm";
	private static final String B_AXV2SetAlarm = Project + "AXV2SetAlarm";
	public static final String B_AXV2SetAlarm_REQ = B_AXV2SetAlarm + reqTail;
	public static final String I_AXV2SetAlarm = keyHead + B_AXV2SetAlarm;
	public static final String B_AXV2SetAlarm_RESP = B_AXV2SetAlarm + respTail;
	public static final String AXV2GetAlarm = "AXV2GetAlarm";
	private static final String B_AXV2GetAlarm = Project + "AXV2GetAlarm";
	public static final String B_AXV2GetAlarm_REQ = B_AXV2GetAlarm + reqTail;
	public static final String I_AXV2GetAlarm = keyHead + B_AXV2GetAlarm;
	public static final String B_AXV2GetAlarm_RESP = B_AXV2GetAlarm + respTail;
	public static final String AXV2StopGetAlarm = "AXV2StopGetAlarm";
	private static final String B_AXV2StopGetAlarm = Project + "AXV2StopGetAlarm";
	public static final String B_AXV2StopGetAlarm_REQ = B_AXV2StopGetAlarm + reqTail;
	public static final String I_AXV2StopGetAlarm = keyHead + B_AXV2StopGetAlarm;
	public static final String B_AXV2StopGetAlarm_RESP = B_AXV2StopGetAlarm + respTail;


	/**
	 * Gives request "TaldaZaAXV2PtzControlReq" and response "TaldaZaAXV2PtzControlResp", with the
	 * key string "Key_TaldaZaAXV2PtzControl".
	 */
	public static final String AXV2PtzControl = "AXV2PtzControl";
	private static final String B_AXV2PtzControl = Project + "AXV2PtzControl";
	public static final String B_AXV2PtzControl_REQ = B_AXV2PtzControl + reqTail;
	public static final String I_AXV2PtzControl = keyHead + B_AXV2PtzControl;
	public static final String B_AXV2PtzControl_RESP = B_AXV2PtzControl + respTail;


	/**
	 * This group and the four after it stop at a request action and a key string; no respTail form
	 * is built for them. Here the action is "TaldaZaLOCK_RECORD_RENAMEReq", while the plain
	 * LOCK_RECORD_RENAME above is just "LOCK_RECORD_RENAME".
	 */
	private static final String B_LOCK_RECORD_RENAME = Project + "LOCK_RECORD_RENAME";
	public static final String B_LOCK_RECORD_RENAME_REQ = B_LOCK_RECORD_RENAME + reqTail;
	public static final String I_LOCK_RECORD_RENAME = keyHead + B_LOCK_RECORD_RENAME;

	private static final String B_RF_IR_QUIT_ACTIVITY = Project + "RF_IR_QUIT_ACTIVITY";
	public static final String B_RF_IR_QUIT_ACTIVITY_REQ = B_RF_IR_QUIT_ACTIVITY + reqTail;
	public static final String I_RF_IR_QUIT_ACTIVITY = keyHead + B_RF_IR_QUIT_ACTIVITY;

	private static final String B_FRAGMENT1_REFRESH = Project + "FRAGMENT1_REFRESH";
	public static final String B_FRAGMENT1_REFRESH_REQ = B_FRAGMENT1_REFRESH + reqTail;
	public static final String I_FRAGMENT1_REFRESH = keyHead + B_FRAGMENT1_REFRESH;

	/**
	 * The REFRESH and GET groups for the IR send result are separate actions:
	 * "TaldaZaREFRESH_IR_SEND_OKReq" and "TaldaZaGET_IR_SEND_OKReq".
	 */
	private static final String B_REFRESH_IR_SEND_OK = Project + "REFRESH_IR_SEND_OK";
	public static final String B_REFRESH_IR_SEND_OK_REQ = B_REFRESH_IR_SEND_OK + reqTail;
	public static final String I_REFRESH_IR_SEND_OK = keyHead + B_REFRESH_IR_SEND_OK;

	private static final String B_GET_IR_SEND_OK = Project + "GET_IR_SEND_OK";
	public static final String B_GET_IR_SEND_OK_REQ = B_GET_IR_SEND_OK + reqTail;
	public static final String I_GET_IR_SEND_OK = keyHead + B_GET_IR_SEND_OK;

	/**
	 * The bare name is "PhoneVirtualityRemote", while the request action is
	 * "TaldaZaPhoneVirtualityRemoteReq".
	 */
	public static final String PhoneVirtualityRemote = "PhoneVirtualityRemote";
	private static final String B_PhoneVirtualityRemote = Project + "PhoneVirtualityRemote";
	public static final String B_PhoneVirtualityRemote_REQ = B_PhoneVirtualityRemote + reqTail;
	public static final String I_PhoneVirtualityRemote = keyHead + B_PhoneVirtualityRemote;
	public static final String B_PhoneVirtualityRemote_RESP = B_PhoneVirtualityRemote + respTail;
	/**
	 * From here on, each group again has all four forms; for example MirrorControl gives
	 * "TaldaZaMirrorControlReq", "Key_TaldaZaMirrorControl" and "TaldaZaMirrorControlResp".
	 */
	public static final String MirrorControl = "MirrorControl";
	private static final String B_MirrorControl = Project + "MirrorControl";
	public static final String B_MirrorControl_REQ = B_MirrorControl + reqTail;
	public static final String I_MirrorControl = keyHead + B_MirrorControl;
	public static final String B_MirrorControl_RESP = B_MirrorControl + respTail;
	/**
	 * The Add, Del and Update smart-device groups differ only in their first word, so each one
	 * needs its own filter entry.
	 */
	public static final String AddSmartDevice = "AddSmartDevice";
	private static final String B_AddSmartDevice = Project + "AddSmartDevice";
	public static final String B_AddSmartDevice_REQ = B_AddSmartDevice + reqTail;
	public static final String I_AddSmartDevice = keyHead + B_AddSmartDevice;
	public static final String B_AddSmartDevice_RESP = B_AddSmartDevice + respTail;
	public static final String DelSmartDevice = "DelSmartDevice";
	private static final String B_DelSmartDevice = Project + "DelSmartDevice";
	public static final String B_DelSmartDevice_REQ = B_DelSmartDevice + reqTail;
	public static final String I_DelSmartDevice = keyHead + B_DelSmartDevice;
	public static final String B_DelSmartDevice_RESP = B_DelSmartDevice + respTail;
	public static final String UpdateSmartDevice = "UpdateSmartDevice";
	private static final String B_UpdateSmartDevice = Project + "UpdateSmartDevice";
	public static final String B_UpdateSmartDevice_REQ = B_UpdateSmartDevice + reqTail;
	public static final String I_UpdateSmartDevice = keyHead + B_UpdateSmartDevice;
	public static final String B_UpdateSmartDevice_RESP = B_UpdateSmartDevice + respTail;
	/**
	 * Gives request "TaldaZaSetDeviceNameReq", which is a different action from
	 * B_RefreshDevName_REQ ("TaldaZaRefreshDevNameReq").
	 */
	public static final String SetDeviceName = "SetDeviceName";
	private static final String B_SetDeviceName = Project + "SetDeviceName";
	public static final String B_SetDeviceName_REQ = B_SetDeviceName + reqTail;
	public static final String I_SetDeviceName = keyHead + B_SetDeviceName;
	public static final String B_SetDeviceName_RESP = B_SetDeviceName + respTail;

	/**
	 * Returns the object stored in instance and creates it only when the field is still null, so
	 * every later call gets the same reference; because all fields are static, that object is just
	 * another route to the same values.
	 */
	public static SDKBroadcastType getInstance() {
		if (null == instance) {
			instance = new SDKBroadcastType();
		}
		return instance;
	}

}
