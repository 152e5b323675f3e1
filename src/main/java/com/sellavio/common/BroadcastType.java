/*
 * Defines the string names for request and response broadcasts and their matching extra keys, plus
 * a few shared directory paths, UPnP port defaults and plain token strings. Each broadcast group
 * is built at class initialization from the private pieces reqTail, respTail and keyHead. For an
 * operation stem X, the request name is MyBv2XReq, the response name is MyBv2XResp and the key is
 * Key_MyBv2X. Because those pieces are not final, the built names are not compile-time constants:
 * they are computed in textual order when the class first initializes, that same step calls
 * FileUtil for the directory fields, and the names cannot serve as switch case labels. getInstance
 * creates an instance lazily, but every member here is static, so the instance carries no state of
 * its own.
 */
package com.sellavio.common;

/*
 * 广播名称类，用于广播注册和接收
 */

public class BroadcastType
{

    private static String TAG = "BroadcastType";
    private static BroadcastType instance = null;

    /**
     * Creates an instance on a call that finds the static field still null and returns the stored
     * object on later calls. Since all fields are static, the object only gives callers a receiver
     * for reaching the same static data. Any call also forces class initialization, which runs the
     * FileUtil lookups and builds every concatenated name below.
     */
    public static BroadcastType getInstance()
    {
        if (instance == null)
        {
            instance = new BroadcastType();
        }
        return instance;
    }

    /**
     * These three pieces must stay declared above every name that uses them. Static initializers
     * run in textual order, and a simple-name reference to them from an earlier initializer would
     * not compile. They are read while the names are built, so assigning them later would leave
     * every name already built unchanged.
     */
    private static String reqTail = "Req";
    private static String respTail = "Resp";
    /**
     * keyHead is prepended rather than appended, so a key such as Key_MyBv2SystemInit starts
     * differently from both names of its group and can never equal MyBv2SystemInitReq or
     * MyBv2SystemInitResp.
     */
    private static String keyHead = "Key_";

    private static String Debuge = "Debuge";

    //图片的根目录
    public static String currentDevImageDir = FileUtil.getPath();
    /**
     * Like currentDevImageDir above, this is filled by a FileUtil call during class
     * initialization. It keeps whatever that call returned when the class first initialized,
     * unless code assigns this public non-final field afterward.
     */
    public static String recentChatDir = FileUtil.getRecentChatPath();
    /**
     * The value begins with the dot, so a caller can append it straight to a base name: a base of
     * abc gives abc.jpg with no separator to add.
     */
    public static String recentChatTail = ".jpg";
    //UPNP 映射默认端口
    public static int defupnpportbase = 10000;
    //UPNP 映射索引
    public static int defupnpuserportbase = 0;

    /**
     * Worked example of the usual group layout: this field evaluates to MyBv2TestBroadcastReq, the
     * key below to Key_MyBv2TestBroadcast and the response to MyBv2TestBroadcastResp.
     */
    public static final String  B_TestBroadcast_REQ = "MyBv2TestBroadcast" +reqTail;
    /**
     * The key carries the stem with neither tail, so it names the group rather than one direction
     * of it.
     */
    public static final String  I_TestBroadcast = keyHead+"MyBv2TestBroadcast";
    public static final String  B_TestBroadcast_RESP = "MyBv2TestBroadcast" +respTail;

    /************************************************************
     * 设备端消息
     ************************************************************/

    public static final String  B_RecordFlieState_REQ = "MyBv2RecordFlieState" + reqTail;/*录像的实时状态*/
    /**
     * Names are compared as exact strings, so the stem RecordFlieState has to be matched character
     * for character. The key here is Key_MyBv2RecordFlieState and the response is
     * MyBv2RecordFlieStateResp.
     */
    public static final String  I_RecordFlieState = keyHead+"MyBv2RecordFlieState";
    public static final String  B_RecordFlieState_RESP = "MyBv2RecordFlieState" +respTail;


    /**
     * Evaluates to MyBv2SystemInitReq. The later SystemStartRun group uses a different stem, so a
     * receiver for one of these names never gets broadcasts sent under the other.
     */
    public static final String  B_SystemInit_REQ = "MyBv2SystemInit" + reqTail;/*开始初始化系统*/
    public static final String  I_SystemInit = keyHead+"MyBv2SystemInit";
    public static final String  B_SystemInit_RESP = "MyBv2SystemInit" + respTail;

    /**
     * LAN and WAN list states use separate stems, ReportLanDevListState and ReportWanDevListState,
     * so their requests, responses and keys are all distinct strings and can be handled
     * independently.
     */
    public static final String  B_ReportLanDevListState_REQ = "MyBv2ReportLanDevListState" + reqTail;/*报告局域网搜索状态*/
    public static final String  I_ReportLanDevListState = keyHead+"MyBv2ReportLanDevListState";
    public static final String  B_ReportLanDevListState_RESP = "MyBv2ReportLanDevListState" +respTail;

    public static final String  B_ReportWanDevListState_REQ = "MyBv2ReportWanDevListState" + reqTail;/*报告外网设备搜索状态*/
    public static final String  I_ReportWanDevListState = keyHead+"MyBv2ReportWanDevListState";
    public static final String  B_ReportWanDevListState_RESP = "MyBv2ReportWanDevListState" +respTail;

    /**
     * WanRefreDevList is a stem of its own and shares no string with the WAN list state group
     * above or with the InternetDevlist group further down.
     */
    public static final String  B_WanRefreDevList_REQ = "MyBv2WanRefreDevList" + reqTail;/*刷新设备列表*/
    public static final String  I_WanRefreDevList = keyHead+"MyBv2WanRefreDevList";
    public static final String  B_WanRefreDevList_RESP = "MyBv2WanRefreDevList" +respTail;

    /**
     * This stream group and the InternetConnectDeviceStream group further down have different
     * stems, so MyBv2ConnectDeviceStreamReq and MyBv2InternetConnectDeviceStreamReq are separate
     * names.
     */
    public static final String  B_ConnectDeviceStream_REQ = "MyBv2ConnectDeviceStream" + reqTail;/*连接设备视频流*/
    public static final String  I_ConnectDeviceStream = keyHead+"MyBv2ConnectDeviceStream";
    public static final String  B_ConnectDeviceStream_RESP = "MyBv2ConnectDeviceStream" +respTail;

    /**
     * Connect state and play state use separate stems, giving MyBv2ReportVideoConnectStateReq and
     * MyBv2ReportVideoPlayStateReq. The SD play state in the group after next has SD inside its
     * stem, so it is a third distinct name.
     */
    public static final String  B_ReportVideoConnectState_REQ = "MyBv2ReportVideoConnectState" + reqTail;/*视频连接状态通知*/
    public static final String  I_ReportVideoConnectState = keyHead+"MyBv2ReportVideoConnectState";
    public static final String  B_ReportVideoConnectState_RESP = "MyBv2ReportVideoConnectState" +respTail;

    public static final String  B_ReportVideoPlayState_REQ = "MyBv2ReportVideoPlayState" + reqTail;/*视频播放状态通知*/
    public static final String  I_ReportVideoPlayState = keyHead+"MyBv2ReportVideoPlayState";
    public static final String  B_ReportVideoPlayState_RESP = "MyBv2ReportVideoPlayState" +respTail;

    public static final String  B_ReportSDVideoPlayState_REQ = "MyBv2ReportSDVideoPlayState" + reqTail;/*SD视频播放状态通知*/
    public static final String  I_ReportSDVideoPlayState = keyHead+"MyBv2ReportSDVideoPlayState";
    public static final String  B_ReportSDVideoPlayState_RESP = "MyBv2ReportSDVideoPlayState" +respTail;

    /**
     * Evaluates to MyBv2ReportBitrateReq, with key Key_MyBv2ReportBitrate and response
     * MyBv2ReportBitrateResp.
     */
    public static final String  B_ReportBitrate_REQ = "MyBv2ReportBitrate" + reqTail;/*设备码率通知*/
    public static final String  I_ReportBitrate = keyHead+"MyBv2ReportBitrate";
    public static final String  B_ReportBitrate_RESP = "MyBv2ReportBitrate" +respTail;

    /**
     * SwitchVideoQuality, InternetSwitchVideoQuality, and the later SetVideoQuality and
     * GetVideoQuality are four separate stems. Each quality message therefore travels under its
     * own name, for example MyBv2InternetSwitchVideoQualityReq.
     */
    public static final String  B_SwitchVideoQuality_REQ = "MyBv2SwitchVideoQuality" + reqTail;/*切换视频清晰度通知*/
    public static final String  I_SwitchVideoQuality = keyHead+"MyBv2SwitchVideoQuality";
    public static final String  B_SwitchVideoQuality_RESP = "MyBv2SwitchVideoQuality" +respTail;

    public static final String  B_InternetSwitchVideoQuality_REQ = "MyBv2InternetSwitchVideoQuality" + reqTail;/*切换网络视频清晰度通知*/
    public static final String  I_InternetSwitchVideoQuality = keyHead+"MyBv2InternetSwitchVideoQuality";
    public static final String  B_InternetSwitchVideoQuality_RESP = "MyBv2InternetSwitchVideoQuality" +respTail;

    /**
     * The stem is ReprotConnectMode exactly as written, giving MyBv2ReprotConnectModeReq. A
     * receiver that spells it any other way matches nothing.
     */
    public static final String  B_ReprotConnectMode_REQ = "MyBv2ReprotConnectMode" + reqTail;/*报告连接模式*/
    public static final String  I_ReprotConnectMode = keyHead+"MyBv2ReprotConnectMode";
    public static final String  B_ReprotConnectMode_RESP = "MyBv2ReprotConnectMode" +respTail;

    /**
     * From here on, many groups also carry a plain field whose value is the bare stem, here
     * StartUDPService: the broadcast name with the MyBv2 prefix and the tail removed. Such a field
     * is a literal, so it is a compile-time constant. It is inlined into classes that read it, and
     * it can serve as a switch case label, unlike the concatenated names beside it.
     */
    public static final String  StartUDPService = "StartUDPService";
    public static final String  B_StartUDPService_REQ = "MyBv2StartUDPService" + reqTail;/*启动外网UDP服务*/
    public static final String  I_StartUDPService = keyHead+"MyBv2StartUDPService";
    public static final String  B_StartUDPService_RESP = "MyBv2StartUDPService" +respTail;

    /**
     * Stop uses its own stem rather than a flag on the start group, so MyBv2StartUDPServiceReq and
     * MyBv2StopUDPServiceReq are different names and each needs its own receiver match.
     */
    public static final String  StopUDPService = "StopUDPService";
    public static final String  B_StopUDPService_REQ = "MyBv2StopUDPService" + reqTail;/*停止外网UDP服务*/
    public static final String  I_StopUDPService = keyHead+"MyBv2StopUDPService";
    public static final String  B_StopUDPService_RESP = "MyBv2StopUDPService" +respTail;

    /**
     * The bare stem NotifyDeviceUDPHole gives the request MyBv2NotifyDeviceUDPHoleReq and the key
     * Key_MyBv2NotifyDeviceUDPHole.
     */
    public static final String  NotifyDeviceUDPHole = "NotifyDeviceUDPHole";
    public static final String  B_NotifyDeviceUDPHole_REQ = "MyBv2NotifyDeviceUDPHole" + reqTail;/*通知设备UDP打洞*/
    public static final String  I_NotifyDeviceUDPHole = keyHead+"MyBv2NotifyDeviceUDPHole";
    public static final String  B_NotifyDeviceUDPHole_RESP = "MyBv2NotifyDeviceUDPHole" +respTail;

    public static final String  StartUDPAlive = "StartUDPAlive";
    public static final String  B_StartUDPAlive_REQ = "MyBv2StartUDPAlive" + reqTail;/*通知主动连接设备*/
    public static final String  I_StartUDPAlive = keyHead+"MyBv2StartUDPAlive";
    public static final String  B_StartUDPAlive_RESP = "MyBv2StartUDPAlive" +respTail;

    /**
     * StartUDPAlive and AddUDPAliveDev share the word UDPAlive but not a stem, so their names
     * differ as whole strings: MyBv2StartUDPAliveReq versus MyBv2AddUDPAliveDevReq.
     */
    public static final String  AddUDPAliveDev = "AddUDPAliveDev";
    public static final String  B_AddUDPAliveDev_REQ = "MyBv2AddUDPAliveDev" + reqTail;/*添加需要主动连接设备*/
    public static final String  I_AddUDPAliveDev = keyHead+"MyBv2AddUDPAliveDev";
    public static final String  B_AddUDPAliveDev_RESP = "MyBv2AddUDPAliveDev" +respTail;

    public static final String  NotifyUpdateUDPInfo = "NotifyUpdateUDPInfo";
    public static final String  B_NotifyUpdateUDPInfo_REQ = "MyBv2NotifyUpdateUDPInfo" + reqTail;/*通知更新UDP 参数*/
    public static final String  I_NotifyUpdateUDPInfo = keyHead+"MyBv2NotifyUpdateUDPInfo";
    public static final String  B_NotifyUpdateUDPInfo_RESP = "MyBv2NotifyUpdateUDPInfo" +respTail;

    /**
     * The bare stem TestUDPPort maps to MyBv2TestUDPPortReq and MyBv2TestUDPPortResp. Like the
     * other UDP groups, its plain field can be compared in a switch where the built names cannot.
     */
    public static final String  TestUDPPort = "TestUDPPort";
    public static final String  B_TestUDPPort_REQ = "MyBv2TestUDPPort" + reqTail;/*测试UDP 刷新端口*/
    public static final String  I_TestUDPPort = keyHead+"MyBv2TestUDPPort";
    public static final String  B_TestUDPPort_RESP = "MyBv2TestUDPPort" +respTail;

    /**
     * Exit and resource recovery are separate groups, with stems ExitSystem and ResourcesRecovery.
     * Neither has a bare stem field, unlike the UDP groups above.
     */
    public static final String  B_ExitSystem_REQ = "MyBv2ExitSystem" + reqTail;/*退出系统*/
    public static final String  I_ExitSystem = keyHead+"MyBv2ExitSystem";
    public static final String  B_ExitSystem_RESP = "MyBv2ExitSystem" + respTail;

    public static final String  B_ResourcesRecovery_REQ = "MyBv2ResourcesRecovery" + reqTail;/*资源回收处理*/
    public static final String  I_ResourcesRecovery = keyHead+"MyBv2ResourcesRecovery";
    public static final String  B_ResourcesRecovery_RESP = "MyBv2ResourcesRecovery" + respTail;


    /************************************************************
     * 用户端消息
     ************************************************************/

    public static final String  B_ALARMPUSH_REQ = "MyBv2AlarmPush" + reqTail;
    /**
     * The field name is upper case, but the string keeps mixed case, Key_MyBv2AlarmPush. String
     * matching is case-sensitive, so code should refer to the field rather than retype the
     * literal.
     */
    public static final String  I_ALARMPUSH = keyHead+"MyBv2AlarmPush";
    public static final String  B_ALARMPUSH_RESP = "MyBv2AlarmPush" + respTail;

    public static final String  B_GetAlarmPush_REQ = "MyBv2GetAlarmPush" + reqTail;
    public static final String  I_GetAlarmPush = keyHead+"MyBv2GetAlarmPush";
    public static final String  B_GetAlarmPush_RESP = "MyBv2GetAlarmPush" + respTail;

    public static final String  B_SetAllAlarmPush_REQ = "MyBv2SetAllAlarmPush" + reqTail;
    public static final String  I_SetAllAlarmPush = keyHead+"MyBv2SetAllAlarmPush";
    public static final String  B_SetAllAlarmPush_RESP = "MyBv2SetAllAlarmPush" + respTail;

    /**
     * SetAllAlarmPushOFF extends the stem of the group above, but names are compared whole, so
     * MyBv2SetAllAlarmPushOFFReq is never taken for MyBv2SetAllAlarmPushReq.
     */
    public static final String  B_SetAllAlarmPushOFF_REQ = "MyBv2SetAllAlarmPushOFF" + reqTail;
    public static final String  I_SetAllAlarmPushOFF = keyHead+"MyBv2SetAllAlarmPushOFF";
    public static final String  B_SetAllAlarmPushOFF_RESP = "MyBv2SetAllAlarmPushOFF" + respTail;

    public static final String  B_SetSingleAlarmPush_REQ = "MyBv2SetSingleAlarmPush" + reqTail;
    public static final String  I_SetSingleAlarmPush = keyHead+"MyBv2SetSingleAlarmPush";
    public static final String  B_SetSingleAlarmPush_RESP = "MyBv2SetSingleAlarmPush" + respTail;

    /**
     * Picture and AVI downloads use separate stems, so MyBv2AlarmPicDownLoadReq and
     * MyBv2AlarmAVIDownLoadReq are independent names. Both stems keep the capital L of DownLoad.
     */
    public static final String  B_AlarmPicDownLoad_REQ = "MyBv2AlarmPicDownLoad" + reqTail;
    public static final String  I_AlarmPicDownLoad = keyHead+"MyBv2AlarmPicDownLoad";
    public static final String  B_AlarmPicDownLoad_RESP = "MyBv2AlarmPicDownLoad" + respTail;

    public static final String  B_AlarmAVIDownLoad_REQ = "MyBv2AlarmAVIDownLoad" + reqTail;
    public static final String  I_AlarmAVIDownLoad = keyHead+"MyBv2AlarmAVIDownLoad";
    public static final String  B_AlarmAVIDownLoad_RESP = "MyBv2AlarmAVIDownLoad" + respTail;

    /**
     * GetSingleDevPush is distinct from GetAlarmPush, even though both read push settings, so
     * their request names MyBv2GetSingleDevPushReq and MyBv2GetAlarmPushReq never collide.
     */
    public static final String  B_GetSingleDevPush_REQ = "MyBv2GetSingleDevPush" + reqTail;
    public static final String  I_GetSingleDevPush = keyHead+"MyBv2GetSingleDevPush";
    public static final String  B_GetSingleDevPush_RESP = "MyBv2GetSingleDevPush" + respTail;


    /**
     * The add-device fragment names depart from the triple layout. Two request names,
     * MyBv2AddDevFatherFragmentReq and MyBv2AddDevNextLedFragmentReq, and the next-set name two
     * lines down sit beside a single key, Key_MyBv2AddDevFragment, whose stem matches none of them
     * exactly.
     */
    public static final String  B_AddDevFatherFragment_REQ = "MyBv2AddDevFatherFragment"+ reqTail;
    public static final String  B_AddDevNextLedFragment_REQ = "MyBv2AddDevNextLedFragment"+reqTail;

    public static final String I_AddDevFragment = keyHead+"MyBv2AddDevFragment";
    public static final String B_AddDevNextSetFragment_REQ = "MyBv2AddDevNextSetFragment" + respTail;


    /**
     * The lower-case stem choosefile gives MyBv2choosefileReq and Key_MyBv2choosefile. This group
     * defines no response name.
     */
    public static final String  B_CHOOSEFILE_REQ = "MyBv2choosefile"+ reqTail;
    public static final String  I_CHOOSEFILE = keyHead+"MyBv2choosefile";

    /**
     * The stop request's stem is AutoStopInternetLogin, giving MyBv2AutoStopInternetLoginReq, even
     * though the field is called B_AutoStopLogin_REQ. The string, not the field name, is what has
     * to match. The stop request has no key or response of its own.
     */
    public static final String  B_AutoInternetLogin_REQ = "MyBv2AutoInternetLogin"+ reqTail;
    public static final String  B_AutoStopLogin_REQ     = "MyBv2AutoStopInternetLogin"+ reqTail;


    public static final String  I_AutoInternetLogin = keyHead+"MyBv2AutoInternetLogin";
    public static final String  B_AutoInternetLogin_RESP = "MyBv2AutoInternetLogin" + respTail;

    public static final String  B_InternetLogin_REQ = "MyBv2InternetLogin" + reqTail;
    /**
     * Here the stem already ends in _REQ and the tail is added on top, so the name evaluates to
     * MyBv2B_StopLogin_REQReq.
     */
    public static final String  B_StopLogin_REQ = "MyBv2B_StopLogin_REQ" + reqTail;
    public static final String  I_InternetLogin = keyHead+"MyBv2InternetLogin";
    public static final String  B_InternetLogin_RESP = "MyBv2InternetLogin" + respTail;

    /**
     * The second login step is a separate stem, so MyBv2InternetLoginSecondReq never matches a
     * receiver for MyBv2InternetLoginReq.
     */
    public static final String  B_InternetLoginSecond_REQ = "MyBv2InternetLoginSecond" + reqTail;
    public static final String  I_InternetLoginSecond = keyHead+"MyBv2InternetLoginSecond";
    public static final String  B_InternetLoginSecond_RESP = "MyBv2InternetLoginSecond" + respTail;

    public static final String  B_InternetDevlist_REQ = "MyBv2InternetDevlist" + reqTail;
    /**
     * This field name has no _REQ suffix, yet its value ends with the request tail:
     * MyBv2StopAxv2InternetDevlistReq. No key or response accompanies it.
     */
    public static final String  B_StopAxv2InternetDevlist = "MyBv2StopAxv2InternetDevlist" + reqTail;

    public static final String  I_InternetDevlist = keyHead+"MyBv2InternetDevlist";
    public static final String  B_InternetDevlist_RESP = "MyBv2InternetDevlist" + respTail;

    public static final String  B_InternetConnectDeviceStream_REQ = "MyBv2InternetConnectDeviceStream" + reqTail;/*连接网络设备视频流 */
    public static final String  I_InternetConnectDeviceStream = keyHead+"MyBv2InternetConnectDeviceStream";
    public static final String  B_InternetConnectDeviceStream_RESP = "MyBv2InternetConnectDeviceStream" +respTail;

    /*用户与设备通信协议*/
    public static final String B_GetAlarmParam_REQ = "MyBv2GetAlarmParam" + reqTail;/* 获取 传感器报警 参数*/
    /**
     * The getter key is Key_MyBv2GetAlarmParam and the setter key, two lines below, is
     * Key_MyBv2SetAlarmParam. Get and set therefore stay apart even at the key level.
     */
    public static final String I_GetAlarmParam = keyHead+"MyBv2GetAlarmParam";
    public static final String B_GetAlarmParam_RESP = "MyBv2GetAlarmParam" + respTail;

    public static final String B_SetAlarmParam_REQ = "MyBv2SetAlarmParam" + reqTail;/* 设置 传感器报警 参数*/
    public static final String I_SetAlarmParam = keyHead+"MyBv2SetAlarmParam";
    public static final String B_SetAlarmParam_RESP = "MyBv2SetAlarmParam" + respTail;

    public static final String B_SetOSDParam_REQ = "MyBv2SetOSDParam" + reqTail;/* 设置 OSD 参数*/
    public static final String I_SetOSDParam = keyHead+"MyBv2SetOSDParam";
    public static final String B_SetOSDParam_RESP = "MyBv2SetOSDParam" + respTail;

    /**
     * OSD get and set are declared setter first, but order between groups does not matter. Only
     * the three pieces at the top have to precede the names built from them.
     */
    public static final String B_GetOSDParam_REQ = "MyBv2GetOSDParam" + reqTail;/* 获取 OSD 参数*/
    public static final String I_GetOSDParam = keyHead+"MyBv2GetOSDParam";
    public static final String B_GetOSDParam_RESP = "MyBv2GetOSDParam" + respTail;

    public static final String B_SetWIFIParam_REQ = "MyBv2SetWIFIParam" + reqTail;/* 设置 WIFI 参数*/
    public static final String I_SetWIFIParam = keyHead+"MyBv2SetWIFIParam";
    public static final String B_SetWIFIParam_RESP = "MyBv2SetWIFIParam" + respTail;

    /**
     * The WIFI getter evaluates to MyBv2GetWIFIParamReq. The stem keeps WIFI in capitals, unlike
     * the later SetX03Wifi and VoiceSetWifi stems, so these groups never share a name.
     */
    public static final String B_GetWIFIParam_REQ = "MyBv2GetWIFIParam" + reqTail;/* 获取 WIFI 参数*/
    public static final String I_GetWIFIParam = keyHead+"MyBv2GetWIFIParam";
    public static final String B_GetWIFIParam_RESP = "MyBv2GetWIFIParam" + respTail;

    public static final String B_GetAudioParam_REQ = "MyBv2GetAudioParam" + reqTail;/* 获取 音频 参数*/
    public static final String I_GetAudioParam = keyHead+"MyBv2GetAudioParam";
    public static final String B_GetAudioParam_RESP = "MyBv2GetAudioParam" + respTail;

    public static final String B_SetAudioParam_REQ = "MyBv2SetAudioParam" + reqTail;/* 设置 音频 参数*/
    public static final String I_SetAudioParam = keyHead+"MyBv2SetAudioParam";
    public static final String B_SetAudioParam_RESP = "MyBv2SetAudioParam" + respTail;

    /**
     * Main and sub stream settings use four stems, SetMainStream, GetMainStream, SetSubStream and
     * GetSubStream, which gives four independent request names and four keys.
     */
    public static final String B_SetMainStream_REQ = "MyBv2SetMainStream" + reqTail;/* 设置 主码流 参数*/
    public static final String I_SetMainStream = keyHead+"MyBv2SetMainStream";
    public static final String B_SetMainStream_RESP = "MyBv2SetMainStream" + respTail;

    public static final String B_GetMainStream_REQ = "MyBv2GetMainStream" + reqTail;/* 获取 主码流 参数*/
    public static final String I_GetMainStream = keyHead+"MyBv2GetMainStream";
    public static final String B_GetMainStream_RESP = "MyBv2GetMainStream" + respTail;

    public static final String B_SetSubStream_REQ = "MyBv2SetSubStream" + reqTail;/* 设置 子码流 参数*/
    public static final String I_SetSubStream = keyHead+"MyBv2SetSubStream";
    public static final String B_SetSubStream_RESP = "MyBv2SetSubStream" + respTail;

    public static final String B_GetSubStream_REQ = "MyBv2GetSubStream" + reqTail;/* 获取 子码流 参数*/
    public static final String I_GetSubStream = keyHead+"MyBv2GetSubStream";
    public static final String B_GetSubStream_RESP = "MyBv2GetSubStream" + respTail;

    /**
     * Only a setter group exists for this stem; this class defines no GetDeviceLocation names.
     */
    public static final String B_SetDeviceLocation_REQ = "MyBv2SetDeviceLocation" + reqTail;/* 设置 设备定位 参数*/
    public static final String I_SetDeviceLocation = keyHead+"MyBv2SetDeviceLocation";
    public static final String B_SetDeviceLocation_RESP = "MyBv2SetDeviceLocation" + respTail;

    /**
     * The field says SetParamState, but the stem is SetAlarmParamState, so the name is
     * MyBv2SetAlarmParamStateReq and the key is Key_MyBv2SetAlarmParamState. Code matching on the
     * string must use the longer stem.
     */
    public static final String B_SetParamState_REQ = "MyBv2SetAlarmParamState" + reqTail;/* 发送 参数状态 */
    public static final String I_SetParamState = keyHead+"MyBv2SetAlarmParamState";
    public static final String B_SetParamState_RESP = "MyBv2SetAlarmParamState" + respTail;

    public static final String B_CancelParam_REQ = "MyBv2CancelParam" + reqTail;/* 取消 参数设置 */
    public static final String I_CancelParam = keyHead+"MyBv2CancelParam";
    public static final String B_CancelParam_RESP = "MyBv2CancelParam" + respTail;

    /**
     * Evaluates to MyBv2SetUPNPReq. Unlike the UPnP port fields near the top, which are mutable
     * numbers, this group holds only names.
     */
    public static final String B_SetUPNP_REQ = "MyBv2SetUPNP" + reqTail;/* 打开或关闭 UPNP 功能*/
    public static final String I_SetUPNP = keyHead+"MyBv2SetUPNP";
    public static final String B_SetUPNP_RESP = "MyBv2SetUPNP" + respTail;

    public static final String B_MoreInfo_REQ = "MyBv2MoreInfo" + reqTail;/* 查看更多 信息*/
    public static final String I_MoreInfo = keyHead+"MyBv2MoreInfo";
    public static final String B_MoreInfo_RESP = "MyBv2MoreInfo" + respTail;

    /**
     * Starting and stopping the refresh are separate stems, ReferAlarmInfoList and
     * StopReferAlarmInfoList. The stop group's request is MyBv2StopReferAlarmInfoListReq, not a
     * variant of the start name.
     */
    public static final String B_ReferAlarmInfoList_REQ = "MyBv2ReferAlarmInfoList" + reqTail;/* 刷新报警信息列表*/
    public static final String I_ReferAlarmInfoList = keyHead+"MyBv2ReferAlarmInfoList";
    public static final String B_ReferAlarmInfoList_RESP = "MyBv2ReferAlarmInfoList" + respTail;

    public static final String B_SetVideoQuality_REQ = "MyBv2SetVideoQuality" + reqTail;/* 切换视频清晰度参数*/
    public static final String I_SetVideoQuality = keyHead+"MyBv2SetVideoQuality";
    public static final String B_SetVideoQuality_RESP = "MyBv2SetVideoQuality" + respTail;

    public static final String B_GetVideoQuality_REQ = "MyBv2GetVideoQuality" + reqTail;/* 获取切换视频清晰度参数*/
    public static final String I_GetVideoQuality = keyHead+"MyBv2GetVideoQuality";
    public static final String B_GetVideoQuality_RESP = "MyBv2GetVideoQuality" + respTail;

    public static final String B_StopReferAlarmInfoList_REQ = "MyBv2StopReferAlarmInfoList" + reqTail;/* 停止刷新报警信息列表*/
    public static final String I_StopReferAlarmInfoList = keyHead+"MyBv2StopReferAlarmInfoList";
    public static final String B_StopReferAlarmInfoList_RESP = "MyBv2StopReferAlarmInfoList" + respTail;

    /**
     * Adding and removing a device use unrelated stems, AddDevToUser and FromUserDelDev, so
     * neither name can be derived from the other by swapping a verb.
     */
    public static final String B_AddDevToUser_REQ = "MyBv2AddDevToUser" + reqTail;/* 添加设备到用户*/
    public static final String I_AddDevToUser = keyHead+"MyBv2AddDevToUser";
    public static final String B_AddDevToUser_RESP = "MyBv2AddDevToUser" + respTail;

    public static final String B_FromUserDelDev_REQ = "MyBv2FromUserDelDev" + reqTail;/* 从用户删除设备*/
    public static final String I_FromUserDelDev = keyHead+"MyBv2FromUserDelDev";
    public static final String B_FromUserDelDev_RESP = "MyBv2FromUserDelDev" + respTail;

    public static final String B_RegisterUser_REQ = "MyBv2RegisterUser" + reqTail;/* 注册用户*/
    public static final String I_RegisterUser = keyHead+"MyBv2RegisterUser";
    public static final String B_RegisterUser_RESP = "MyBv2RegisterUser" + respTail;

    /**
     * The verification code request evaluates to MyBv2GetVerifyCodeReq, separate from the
     * registration group above, whose request is MyBv2RegisterUserReq.
     */
    public static final String B_GetVerifyCode_REQ = "MyBv2GetVerifyCode" + reqTail;/* 获取注册验证码*/
    public static final String I_GetVerifyCode = keyHead+"MyBv2GetVerifyCode";
    public static final String B_GetVerifyCode_RESP = "MyBv2GetVerifyCode" + respTail;

    /**
     * ResetPasswordReciveSvrInfo begins with the ResetPassword stem of the next group, but the
     * comparison is on whole strings, so MyBv2ResetPasswordReciveSvrInfoReq and
     * MyBv2ResetPasswordReq remain distinct.
     */
    public static final String B_ResetPasswordReciveSvrInfo_REQ = "MyBv2ResetPasswordReciveSvrInfo" + reqTail;/* 重置密码，收到服务器端反馈信息*/
    public static final String I_ResetPasswordReciveSvrInfo = keyHead+"MyBv2ResetPasswordReciveSvrInfo";
    public static final String B_ResetPasswordReciveSvrInfo_RESP = "MyBv2ResetPasswordReciveSvrInfo" + respTail;

    public static final String B_ResetPassword_REQ = "MyBv2ResetPassword" + reqTail;/* 重置密码*/
    public static final String I_ResetPassword = keyHead+"MyBv2ResetPassword";
    public static final String B_ResetPassword_RESP = "MyBv2ResetPassword" + respTail;

    public static final String B_StopUpdateUserInfo_REQ = "MyBv2StopUpdateUserInfo" + reqTail;/* 停止更新用户信息*/
    public static final String I_StopUpdateUserInfo = keyHead+"MyBv2StopUpdateUserInfo";
    public static final String B_StopUpdateUserInfo_RESP = "MyBv2StopUpdateUserInfo" + respTail;

    /**
     * Evaluates to MyBv2ThumbnailReq, with key Key_MyBv2Thumbnail and response MyBv2ThumbnailResp.
     */
    public static final String B_Thumbnail_REQ = "MyBv2Thumbnail" + reqTail;/* 缩略图获取*/
    public static final String I_Thumbnail = keyHead+"MyBv2Thumbnail";
    public static final String B_Thumbnail_RESP = "MyBv2Thumbnail" + respTail;

    /**
     * GetParam also appears inside stems such as GetAlarmParam and GetOSDParam. The names are
     * still distinct whole strings, so MyBv2GetParamReq matches only this group.
     */
    public static final String B_GetParam_REQ = "MyBv2GetParam" + reqTail;/* 获取参数*/
    public static final String I_GetParam = keyHead+"MyBv2GetParam";
    public static final String B_GetParam_RESP = "MyBv2GetParam" + respTail;

    public static final String B_SetParam_REQ = "MyBv2SetParam" + reqTail;/* 设置参数*/
    public static final String I_SetParam = keyHead+"MyBv2SetParam";
    public static final String B_SetParam_RESP = "MyBv2SetParam" + respTail;

    /**
     * Stopping the parameter exchange has its own stem, StopSendParam, rather than reusing
     * GetParam or SetParam with a flag.
     */
    public static final String B_StopSendParam_REQ = "MyBv2StopSendParam" + reqTail;/* 停止发送参数*/
    public static final String I_StopSendParam = keyHead+"MyBv2StopSendParam";
    public static final String B_StopSendParam_RESP = "MyBv2StopSendParam" + respTail;

    public static final String B_CFGUpdate_REQ = "MyBv2CFGUpdate" + reqTail;/* 配置更新*/
    public static final String I_CFGUpdate = keyHead+"MyBv2CFGUpdate";
    public static final String B_CFGUpdate_RESP = "MyBv2CFGUpdate" + respTail;

    /**
     * StopCFGUpdate is a separate stem from CFGUpdate, giving MyBv2StopCFGUpdateReq alongside
     * MyBv2CFGUpdateReq.
     */
    public static final String B_StopCFGUpdate_REQ = "MyBv2StopCFGUpdate" + reqTail;/* 停止配置更新*/
    public static final String I_StopCFGUpdate = keyHead+"MyBv2StopCFGUpdate";
    public static final String B_StopCFGUpdate_RESP = "MyBv2StopCFGUpdate" + respTail;


    /**
     * Both the enter and exit stems contain Quit, so the two requests are
     * MyBv2EnterQuitLearnModeReq and MyBv2ExitQuitLearnModeReq. They differ only in their first
     * word.
     */
    public static final String B_EnterQuitLearnMode_REQ = "MyBv2EnterQuitLearnMode" + reqTail;/* 告诉设备进入学习模式*/
    public static final String I_EnterQuitLearnMode = keyHead+"MyBv2EnterQuitLearnMode";
    public static final String B_EnterQuitLearnMode_RESP = "MyBv2EnterQuitLearnMode" + respTail;

    public static final String B_ExitQuitLearnMode_REQ = "MyBv2ExitQuitLearnMode" + reqTail;/*告诉设备退出学习模式*/
    public static final String I_ExitQuitLearnMode = keyHead+"MyBv2ExitQuitLearnMode";
    public static final String B_ExitQuitLearnMode_RESP = "MyBv2ExitQuitLearnMode" +respTail;

    /**
     * Evaluates to MyBv2RebootReq, with key Key_MyBv2Reboot.
     */
    public static final String B_Reboot_REQ = "MyBv2Reboot" + reqTail;/* 重启命令*/
    public static final String I_Reboot = keyHead+"MyBv2Reboot";
    public static final String B_Reboot_RESP = "MyBv2Reboot" + respTail;

    /**
     * Evaluates to MyBv2GetZoneListReq, with key Key_MyBv2GetZoneList.
     */
    public static final String B_GetZoneList_REQ = "MyBv2GetZoneList" + reqTail;
    public static final String I_GetZoneList = keyHead+"MyBv2GetZoneList";
    public static final String B_GetZoneList_RESP = "MyBv2GetZoneList" +respTail;

    /**
     * The field names carry GET or Get, but the stem does not: the request is
     * MyBv2AUTO_Arming_TimeReq and the key is Key_MyBv2AUTO_Arming_Time. The request field is
     * spelled GETAUTO while the key and response fields use GetAUTO, so each has to be referenced
     * by its exact identifier.
     */
    public static final String B_GETAUTO_Arming_Time_REQ ="MyBv2AUTO_Arming_Time" +reqTail;
    public static final String I_GetAUTO_Arming_Time =keyHead+"MyBv2AUTO_Arming_Time";
    public static final String B_GetAUTO_Arming_Time_RESP ="MyBv2AUTO_Arming_Time" +respTail;

    /**
     * Same layout as the arming group: the stem AUTO_Record_Time has no Get, and the request field
     * capitalizes GET while the other two do not.
     */
    public static final String B_GETAUTO_Record_Time_REQ ="MyBv2AUTO_Record_Time" +reqTail;
    public static final String I_GetAUTO_Record_Time =keyHead+"MyBv2AUTO_Record_Time";
    public static final String B_GetAUTO_Record_Time_RESP ="MyBv2AUTO_Record_Time" +respTail;

    /**
     * The stem RF_Learn_SET gives MyBv2RF_Learn_SETReq. The request field spells GET in capitals
     * and the key and response fields spell Get.
     */
    public static final String B_GET_RF_Learn_SET_REQ ="MyBv2RF_Learn_SET" +reqTail;
    public static final String I_Get_RF_Learn_SET =keyHead+"MyBv2RF_Learn_SET";
    public static final String B_Get_RF_Learn_SET_RESP ="MyBv2RF_Learn_SET" +respTail;

    //用户端广播消息 获取设备端 当前的运行状态
    public static final String B_RunState_REQ = "MyBv2RunState" + reqTail;
    /**
     * Evaluates to Key_MyBv2RunState. The request and response are MyBv2RunStateReq and
     * MyBv2RunStateResp.
     */
    public static final String I_RunState = keyHead+"MyBv2RunState";
    public static final String B_RunState_RESP = "MyBv2RunState" + respTail;


    /******************************调度设备命令**********************************/

    public static final String B_GetLastConfig_REQ = "MyBv2GetLastConfig" + reqTail;/* 获取最后的配置 */
    /**
     * Evaluates to Key_MyBv2GetLastConfig, with request MyBv2GetLastConfigReq.
     */
    public static final String I_GetLastConfig = keyHead+"MyBv2GetLastConfig";
    public static final String B_GetLastConfig_RESP = "MyBv2GetLastConfig" +respTail;

    /**
     * AlarmNotify and the later NewAlarmNotify are different stems, so MyBv2AlarmNotifyReq and
     * MyBv2NewAlarmNotifyReq reach separate receivers.
     */
    public static final String B_AlarmNotify_REQ = "MyBv2AlarmNotify" + reqTail;/* 报警通知 */
    public static final String I_AlarmNotify = keyHead+"MyBv2AlarmNotify";
    public static final String B_AlarmNotify_RESP = "MyBv2AlarmNotify" + respTail;


    /**
     * The D360 list, session stop and file info groups use three stems, so each request, for
     * example MyBv2GetD360SDRecordFileListReq, is matched separately.
     */
    public static final String B_GetD360SDRecordFileList_REQ = "MyBv2GetD360SDRecordFileList" + reqTail;/*获取360录制录像列表*/
    public static final String I_GetD360SDRecordFileList =keyHead+"MyBv2GetD360SDRecordFileList";
    public static final String B_GetD360SDRecordFileList_RESP ="MyBv2GetD360SDRecordFileList" + respTail;

    public static final String B_StopD360SDSession_REQ = "MyBv2StopD360SDSession" + reqTail;/*停止360 SD会话*/
    public static final String I_StopD360SDSession =keyHead+"MyBv2StopD360SDSession";
    public static final String B_StopD360SDSession_RESP ="MyBv2StopD360SDSession" + respTail;


    public static final String B_GetD360SDRecordFileInfo_REQ = "MyBv2GetD360SDRecordFileInfo" + reqTail;/*获取360录像文件信息*/
    public static final String I_GetD360SDRecordFileInfo =keyHead+"MyBv2GetD360SDRecordFileInfo";
    public static final String B_GetD360SDRecordFileInfo_RESP ="MyBv2GetD360SDRecordFileInfo" + respTail;


    /**
     * The key field adds Info to its identifier, but its value does not: it is
     * Key_MyBv2Getbuttom_bar_group, with the same stem as the request and response.
     */
    public static final String B_Getbuttom_bar_group_REQ ="MyBv2Getbuttom_bar_group" + reqTail;
    public static final String I_Getbuttom_bar_groupInfo =keyHead+"MyBv2Getbuttom_bar_group";
    public static final String B_Getbuttom_bar_group_RESP ="MyBv2Getbuttom_bar_group" + respTail;

    /**
     * Evaluates to MyBv2DelBindPushServiceReq, with key Key_MyBv2DelBindPushService.
     */
    public static final String B_DelBindPushService_REQ ="MyBv2DelBindPushService" + reqTail;/*删除推送服务绑定*/
    public static final String I_DelBindPushService =keyHead+"MyBv2DelBindPushService";
    public static final String B_DelBindPushService_RESP ="MyBv2DelBindPushService" + respTail;

    /**
     * The stem GetRecFlieList keeps the same Flie spelling as RecordFlieState near the top. Both
     * must be matched exactly as written.
     */
    public static final String B_GetRecFlieList_REQ = "MyBv2GetRecFlieList" + reqTail;/*获取录像文件列表 */
    public static final String I_GetRecFlieList =keyHead+"MyBv2GetRecFlieList";
    public static final String B_GetRecFlieList_RESP ="MyBv2GetRecFlieList" +respTail;


    /**
     * Evaluates to MyBv2PlayBackControlReq. The stem capitalizes Back, and case matters in the
     * comparison.
     */
    public static final String B_PlayBackControl_REQ = "MyBv2PlayBackControl" + reqTail;/*回放控制 */
    public static final String I_PlayBackControl =keyHead+"MyBv2PlayBackControl";
    public static final String B_PlayBackControl_RESP ="MyBv2PlayBackControl" +respTail;

    public static final String B_NotifyPlayRealTimeStream_REQ = "MyBv2NotifyPlayRealTimeStream" + reqTail;/*通知 播放RealTime Stream*/
    public static final String I_NotifyPlayRealTimeStream = keyHead+"MyBv2NotifyPlayRealTimeStream";
    public static final String B_NotifyPlayRealTimeStream_RESP ="MyBv2NotifyPlayRealTimeStream" +respTail;

    public static final String B_NotifyConnectIngDevStream_REQ = "MyBv2NotifyConnectIngDevStream" + reqTail;/*连接设备 Stream*/
    public static final String I_NotifyConnectIngDevStream = keyHead+"MyBv2NotifyConnectIngDevStream";
    public static final String B_NotifyConnectIngDevStream_RESP ="MyBv2NotifyConnectIngDevStream" +respTail;


    /**
     * The SD stream messages span four stems: ConnectSDStream, SDStreamToRTStream,
     * SDStreamPlayTime and SDStreamSwitchRTStream. Each has its own request, key and response, for
     * example MyBv2SDStreamPlayTimeResp.
     */
    public  static  final  String B_ConnectSDStream_REQ = "MyBv2ConnectSDStream" + reqTail;/*通知 播放连接SD Stream*/
    public  static  final  String I_ConnectSDStream = keyHead+"MyBv2ConnectSDStream";
    public  static  final  String B_ConnectSDStream_RESP = "MyBv2ConnectSDStream" + respTail;

    public  static  final  String B_SDStreamToRTStream_REQ = "MyBv2SDStreamToRTStream" + reqTail;/*通知 SD流转实时流成功*/
    public  static  final  String I_SDStreamToRTStream =keyHead+"MyBv2SDStreamToRTStream" ;
    public  static  final  String B_SDStreamToRTStream_RESP ="MyBv2SDStreamToRTStream" +respTail;

    public  static  final  String B_SDStreamPlayTime_REQ = "MyBv2SDStreamPlayTime" + reqTail;/*通知 SD流播放时间*/
    public  static  final  String I_SDStreamPlayTime =keyHead+"MyBv2SDStreamPlayTime";
    public  static  final  String B_SDStreamPlayTime_RESP = "MyBv2SDStreamPlayTime" + respTail;

    public  static  final  String B_SDStreamSwitchRTStream_REQ = "MyBv2SDStreamSwitchRTStream" + reqTail;/*通知 SD流退回到 实时流*/
    public  static  final  String I_SDStreamSwitchRTStream = keyHead+"MyBv2SDStreamSwitchRTStream";
    public  static  final  String B_SDStreamSwitchRTStream_RESP = "MyBv2SDStreamSwitchRTStream" + respTail;

    /**
     * The prefix and stem are split across two literals, but concatenation yields the same
     * MyBv2PUAInteruptENVThreadReq that a single literal would.
     */
    public static final String B_PUAInteruptENVThread_REQ = "MyBv2" + "PUAInteruptENVThread" + reqTail;/*中断网络环境*/
    public static final String I_PUAInteruptENVThread =  keyHead+"MyBv2PUAInteruptENVThread" ;
    public static final String B_PUAInteruptENVThread_RESP = "MyBv2"+"PUAInteruptENVThread" + respTail;

    /**
     * Evaluates to MyBv2StopPUANetInfoUpdateReq, with key Key_MyBv2StopPUANetInfoUpdate.
     */
    public  static  final  String B_StopPUANetInfoUpdate_REQ = "MyBv2StopPUANetInfoUpdate" + reqTail; /*停止网络信息更新*/
    public  static  final  String I_StopPUANetInfoUpdate =  keyHead+"MyBv2StopPUANetInfoUpdate";
    public  static  final  String B_StopPUANetInfoUpdate_RESP = "MyBv2StopPUANetInfoUpdate" +respTail;


    /**
     * Evaluates to MyBv2ChangeTo360DeviceReq. The digits are part of the stem and must be matched
     * literally.
     */
    public  static  final  String B_ChangeTo360Device_REQ = "MyBv2ChangeTo360Device" + reqTail; /* 属性为360 设备*/
    public  static  final  String I_ChangeTo360Device = keyHead+"MyBv2ChangeTo360Device" ;
    public  static  final  String B_ChangeTo360Device_RESP = "MyBv2ChangeTo360Device" +respTail;


    /**
     * Current, Add and Del RecRecordUpdate are three stems, so adding to and removing from the
     * refresh list are distinct requests: MyBv2AddRecRecordUpdateReq and
     * MyBv2DelRecRecordUpdateReq.
     */
    public  static  final  String B_CurrentRecRecordUpdate_REQ = "MyBv2CurrentRecRecordUpdate" + reqTail; /* 当前的录制文件更新状态 */
    public  static  final  String I_CurrentRecRecordUpdate = keyHead+"MyBv2CurrentRecRecordUpdate" ;
    public  static  final  String B_CurrentRecRecordUpdate_RESP = "MyBv2CurrentRecRecordUpdate" +respTail;

    public  static  final  String B_AddRecRecordUpdate_REQ = "MyBv2AddRecRecordUpdate" + reqTail; /* 更新文件添加到 刷新列表 */
    public  static  final  String I_AddRecRecordUpdate =  keyHead+"MyBv2AddRecRecordUpdate" ;
    public  static  final  String B_AddRecRecordUpdate_RESP = "MyBv2AddRecRecordUpdate" +respTail;

    public  static  final  String B_DelRecRecordUpdate_REQ = "MyBv2DelRecRecordUpdate" + reqTail; /* 从刷新列表删除更新文件 */
    public  static  final  String I_DelRecRecordUpdate =  keyHead+"MyBv2DelRecRecordUpdate" ;
    public  static  final  String B_DelRecRecordUpdate_RESP = "MyBv2DelRecRecordUpdate" +respTail;

    /**
     * The disconnect notice and the connect request for the SD link use different stems,
     * SDLinkDisconnected and ConnectSDLink, so neither is the other with a flag.
     */
    public  static  final  String B_SDLinkDisconnected_REQ = "MyBv2SDLinkDisconnected" + reqTail; /* SD 链接已经断开*/
    public  static  final  String I_SDLinkDisconnected = keyHead+"MyBv2SDLinkDisconnected" ;
    public  static  final  String B_SDLinkDisconnected_RESP = "MyBv2SDLinkDisconnected" +respTail;

    /**
     * Evaluates to MyBv2RTVideoDisconnectReq, separate from the SD link disconnect name above.
     */
    public  static  final  String B_RTVideoDisconnect_REQ = "MyBv2RTVideoDisconnect" + reqTail; /* 实时视频链接断开 */
    public  static  final  String I_RTVideoDisconnect = keyHead+"MyBv2RTVideoDisconnect" ;
    public  static  final  String B_RTVideoDisconnect_RESP = "MyBv2RTVideoDisconnect" +respTail;

    public  static  final  String B_ConnectSDLink_REQ = "MyBv2ConnectSDLink" + reqTail; /* 连接SD链接*/
    public  static  final  String I_ConnectSDLink = keyHead+"MyBv2ConnectSDLink" ;
    public  static  final  String B_ConnectSDLink_RESP = "MyBv2ConnectSDLink" +respTail;

    public  static  final  String B_UpdatePassword_REQ = "MyBv2UpdatePassword" + reqTail; /* 更新密码*/
    public  static  final  String I_UpdatePassword = keyHead+"MyBv2UpdatePassword";
    public  static  final  String B_UpdatePassword_RESP = "MyBv2UpdatePassword"+respTail;

    /**
     * Stopping the password update has its own stem, so MyBv2StopUpdatePasswordReq is distinct
     * from MyBv2UpdatePasswordReq.
     */
    public  static  final  String B_StopUpdatePassword_REQ = "MyBv2StopUpdatePassword" + reqTail; /* 停止更新密码*/
    public  static  final  String I_StopUpdatePassword = keyHead+"MyBv2StopUpdatePassword";
    public  static  final  String B_StopUpdatePassword_RESP = "MyBv2StopUpdatePassword"+respTail;

    /**
     * MyBv2DebugReConnectRTVideoReq and the MyBv2ReConnectRTVideoReq below are different strings,
     * so debug and normal reconnect requests never reach each other's receivers.
     */
    public  static  final  String B_DebugReConnectRTVideo_REQ = "MyBv2DebugReConnectRTVideo" + reqTail; /* 调试重连实时视频 */
    public  static  final  String I_DebugReConnectRTVideo = keyHead+"MyBv2DebugReConnectRTVideo";
    public  static  final  String B_DebugReConnectRTVideo_RESP = "MyBv2DebugReConnectRTVideo"+respTail;

    public static final String B_ReConnectRTVideo_REQ = "MyBv2ReConnectRTVideo" + reqTail; /* 重连实时视频 */
    public static final String I_ReConnectRTVideo = keyHead+"MyBv2ReConnectRTVideo";
    public static final String B_ReConnectRTVideo_RESP = "MyBv2ReConnectRTVideo" + respTail;

    /**
     * 通知系统开始了
     */
    public static final String B_SystemStartRun_REQ = "MyBv2SystemStartRun" + reqTail;
    /**
     * Evaluates to MyBv2SystemStartRunReq, with key Key_MyBv2SystemStartRun.
     */
    public static final String I_SystemStartRun = keyHead+"MyBv2SystemStartRun";
    public static final String B_SystemStartRun_RESP = "MyBv2SystemStartRun" + respTail;

    /**
     * 界面改变
     */
    public static final String B_RefreshDevName_REQ = "MyBv2RefreshDevName" + reqTail;//刷新设备名称
    /**
     * These interface names carry only the request tail, with no key or response:
     * MyBv2DevListRefreshReq, MyBv2Mainactivity_gooutReq and the MyBv2RefreshDevNameReq just
     * above.
     */
    public static final String B_DevListRefresh_REQ = "MyBv2DevListRefresh" + reqTail;//刷新设备列表
    public static final String B_GoOUT_REQ = "MyBv2Mainactivity_goout" + reqTail;

    /**
     * 红外刷新当前的ID 列表
     */
    public static final String B_IR_REFRESH_REQ = "MyBv2IR_Refresh" + reqTail;//红外刷新
    /**
     * Evaluates to Key_MyBv2IR_Refresh. The request and response are MyBv2IR_RefreshReq and
     * MyBv2IR_RefreshResp.
     */
    public static final String I_IR_REFRESH = keyHead+"MyBv2IR_Refresh";
    public static final String B_IR_REFRESH_RESP = "MyBv2IR_Refresh" + respTail;

    /**
     * 测试连接的时间
     */
    public static final String B_DebugConnectVideoTime_REQ = "MyBv2DebugConnectVideoTime" + reqTail;//测试 连接的时间
    /**
     * Evaluates to Key_MyBv2DebugConnectVideoTime.
     */
    public static final String I_DebugConnectVideoTime = keyHead+"MyBv2DebugConnectVideoTime";
    public static final String B_DebugConnectVideoTime_RESP = "MyBv2DebugConnectVideoTime" + respTail;

    /**
     * 关闭音频录制
     */
    public static final String B_CloseRecordAudio_REQ = "MyBv2CloseRecordAudio" + reqTail;//关闭音频录制
    /**
     * Evaluates to Key_MyBv2CloseRecordAudio, with request MyBv2CloseRecordAudioReq.
     */
    public static final String I_CloseRecordAudio = keyHead+"MyBv2CloseRecordAudio";
    public static final String B_CloseRecordAudio_RESP = "MyBv2CloseRecordAudio" + respTail;

    public static final String B_NewAlarmNotify_REQ = "MyBv2NewAlarmNotify" + reqTail;/* 新报警通知 */
    public static final String I_NewAlarmNotify = keyHead+"MyBv2NewAlarmNotify";
    public static final String B_NewAlarmNotify_RESP = "MyBv2NewAlarmNotify" + respTail;


    /**
     * The stem is lower case refrenshvoice, giving MyBv2refrenshvoiceReq. A capitalized spelling
     * would not match.
     */
    public static final String  B_refrenshvoice_REQ = "MyBv2refrenshvoice" + reqTail;
    public static final String  I_refrenshvoice = keyHead+"MyBv2refrenshvoice";
    public static final String  B_refrenshvoice_RESP = "MyBv2refrenshvoice" + respTail;

    public static final String  B_CancelCurrentAlarm_REQ = "MyBv2CancelCurrentAlarm" + reqTail;/* 取消当前报警*/
    public static final String  I_CancelCurrentAlarm = keyHead+"MyBv2CancelCurrentAlarm";
    public static final String  B_CancelCurrentAlarm_RESP = "MyBv2CancelCurrentAlarm" + respTail;

    /**
     * Evaluates to MyBv2DefaultPushSetReq, with key Key_MyBv2DefaultPushSet.
     */
    public static final String  B_DefaultPushSet_REQ = "MyBv2DefaultPushSet" + reqTail;/* 默认推送设置 */
    public static final String  I_DefaultPushSet = keyHead+"MyBv2DefaultPushSet";
    public static final String  B_DefaultPushSet_RESP = "MyBv2DefaultPushSet" + respTail;

    /**
     * The terminal groups from here through the phone-login check each use their own stem. For
     * example, the lock request is MyBv2OpenOrCloseTerminalLockReq and the list request is
     * MyBv2GetTerminalListReq.
     */
    public static final String  B_OpenOrCloseTerminalLock_REQ = "MyBv2OpenOrCloseTerminalLock" + reqTail;//终端开关锁请求
    public static final String  I_OpenOrCloseTerminalLock = keyHead+"MyBv2OpenOrCloseTerminalLock";
    public static final String  B_OpenOrCloseTerminalLock_RESP = "MyBv2OpenOrCloseTerminalLock" + respTail;

    public static final String  B_GetTerminalList_REQ = "MyBv2GetTerminalList" + reqTail;//获取终端列表
    public static final String I_GetTerminalList = keyHead+"MyBv2GetTerminalList";
    public static final String B_GetTerminalList_RESP = "MyBv2GetTerminalList" + respTail;

    public static final String B_UpdateTerminalInfo_REQ = "MyBv2UpdateTerminalInfo" + reqTail;//更新终端信息请求
    public static final String I_UpdateTerminalInfo = keyHead+"MyBv2UpdateTerminalInfo";
    public static final String B_UpdateTerminalInfo_RESP = "MyBv2UpdateTerminalInfo" + respTail;

    /**
     * UpdateTerminalInfoDsc begins with the UpdateTerminalInfo stem, but it is a separate whole
     * string: MyBv2UpdateTerminalInfoDscReq.
     */
    public static final String B_UpdateTerminalInfoDsc_REQ = "MyBv2UpdateTerminalInfoDsc" + reqTail;//更新终端描述信息请求
    public static final String I_UpdateTerminalInfoDsc = keyHead+"MyBv2UpdateTerminalInfoDsc";
    public static final String B_UpdateTerminalInfoDsc_RESP = "MyBv2UpdateTerminalInfoDsc" + respTail;

    public static final String B_DeleteTerminal_REQ = "MyBv2DeleteTerminal" + reqTail;//删除终端请求
    public static final String I_DeleteTerminal = keyHead+"MyBv2DeleteTerminal";
    public static final String B_DeleteTerminal_RESP = "MyBv2DeleteTerminal" + respTail;

    public static final String B_VerifyTerminal_REQ = "MyBv2VerifyTerminal" + reqTail;//校验终端
    public static final String I_VerifyTerminal = keyHead+"MyBv2VerifyTerminal";
    public static final String B_VerifyTerminal_RESP = "MyBv2VerifyTerminal" + respTail;

    public static final String B_RequestPhoneLoginVerify_REQ = "MyBv2RequestPhoneLoginVerify" + reqTail;//请求校正手机的登录
    public static final String I_RequestPhoneLoginVerify = keyHead+"MyBv2RequestPhoneLoginVerify";
    public static final String B_RequestPhoneLoginVerify_RESP = "MyBv2RequestPhoneLoginVerify" + respTail;

    /**
     * Evaluates to MyBv2NotifyUserInfoReq, with key Key_MyBv2NotifyUserInfo.
     */
    public static final String B_NotifyUserInfo_REQ = "MyBv2NotifyUserInfo" + reqTail;//通知用户信息
    public static final String I_NotifyUserInfo = keyHead+"MyBv2NotifyUserInfo";
    public static final String B_NotifyUserInfo_RESP = "MyBv2NotifyUserInfo" + respTail;

    /**
     * 拍照请求
     */
    public static final String B_TakePic_REQ = "MyBv2B_TakePic_REQ" + reqTail;
    /**
     * These three carry only the response tail, with no request or key: MyBv2B_OFF_LINEResp,
     * MyBv2CLOSE_VIDEOPLAYResp and MyBv2ADDHARDWARESHOWResp. The picture request just above
     * likewise stands alone and evaluates to MyBv2B_TakePic_REQReq.
     */
    public static final String B_OFFLINE_RESP = "MyBv2B_OFF_LINE" + respTail;
    public static final String B_CLOSE_VIDEOPLAY_RESP = "MyBv2CLOSE_VIDEOPLAY" + respTail;
    public static final String B_CLOSE_ADDHARDWARESHOW_RESP = "MyBv2ADDHARDWARESHOW" + respTail; // 表示隐藏页面

    /**
     * Relating, stopping, unrelating, stopping the unrelate and listing use five stems, so each
     * account step has its own request, key and response, for example MyBv2UnRelatedAccountResp.
     */
    public static final String B_RelatedAccount_REQ = "MyBv2RelatedAccount" + reqTail;//关联账号
    public static final String I_RelatedAccount = keyHead+"MyBv2RelatedAccount";
    public static final String B_RelatedAccount_RESP = "MyBv2RelatedAccount" + respTail;

    public static final String B_StopRelatedAccount_REQ = "MyBv2StopRelatedAccount" + reqTail;//停止关联账号
    public static final String I_StopRelatedAccount = keyHead+"MyBv2StopRelatedAccount";
    public static final String B_StopRelatedAccount_RESP = "MyBv2StopRelatedAccount" + respTail;

    public static final String B_UnRelatedAccount_REQ = "MyBv2UnRelatedAccount" + reqTail;//解除关联账号
    public static final String I_UnRelatedAccount = keyHead+"MyBv2UnRelatedAccount";
    public static final String B_UnRelatedAccount_RESP = "MyBv2UnRelatedAccount" + respTail;

    public static final String B_StopUnRelatedAccount_REQ = "MyBv2StopUnRelatedAccount" + reqTail;//停止解除关联账号
    public static final String I_StopUnRelatedAccount = keyHead+"MyBv2StopUnRelatedAccount";
    public static final String B_StopUnRelatedAccount_RESP = "MyBv2StopUnRelatedAccount" + respTail;

    public static final String B_GetRelatedAccountList_REQ = "MyBv2GetRelatedAccountList" + reqTail;//获取关联账号列表
    public static final String I_GetRelatedAccountList = keyHead+"MyBv2GetRelatedAccountList";
    public static final String B_GetRelatedAccountList_RESP = "MyBv2GetRelatedAccountList" + respTail;

    public static final String B_PTZControl_REQ = "MyBv2PTZControl" + reqTail;//云台控制的请求
    public static final String I_PTZControl = keyHead+"MyBv2PTZControl";
    /**
     * KeyContent holds StopUnRelatedAccount, the bare stem of the stop-unrelate group above, even
     * though it sits inside the PTZ group. PTZKeyContent holds PTZControl, the bare stem of this
     * group. Both are literal constants and can be switch labels.
     */
    public static final String KeyContent = "StopUnRelatedAccount";
    public static final String PTZKeyContent = "PTZControl";
    public static final String B_PTZControl_RESP = "MyBv2PTZControl" + respTail;


    /**
     * Each police service group pairs a bare stem with its names; StartPoliceService gives
     * MyBv2StartPoliceServiceReq.
     */
    public static final String StartPoliceService = "StartPoliceService";
    public static final String B_StartPoliceService_REQ = "MyBv2StartPoliceService" + reqTail;
    public static final String I_StartPoliceService = keyHead+"MyBv2StartPoliceService";
    public static final String B_StartPoliceService_RESP = "MyBv2StartPoliceService" + respTail;

    /**
     * The stop stem is StopStartPoliceService, the full start stem with Stop in front, giving
     * MyBv2StopStartPoliceServiceReq.
     */
    public static final String StopStartPoliceService = "StopStartPoliceService";
    public static final String B_StopStartPoliceService_REQ = "MyBv2StopStartPoliceService" + reqTail;
    public static final String I_StopStartPoliceService = keyHead+"MyBv2StopStartPoliceService";
    public static final String B_StopStartPoliceService_RESP = "MyBv2StopStartPoliceService" + respTail;


    /**
     * The cancel pair follows the same scheme: StartCancelPoliceService and
     * StopCancelPoliceService are distinct stems, and each bare field equals its group's stem.
     */
    public static final String StartCancelPoliceService = "StartCancelPoliceService";
    public static final String B_StartCancelPoliceService_REQ = "MyBv2StartCancelPoliceService" + reqTail;//关闭命令
    public static final String I_StartCancelPoliceService = keyHead+"MyBv2StartCancelPoliceService";
    public static final String B_StartCancelPoliceService_RESP = "MyBv2StartCancelPoliceService" + respTail;

    public static final String StopCancelPoliceService = "StopCancelPoliceService";
    public static final String B_StopCancelPoliceService_REQ = "MyBv2StopCancelPoliceService" + reqTail;//停止关闭命令
    public static final String I_StopCancelPoliceService = keyHead+"MyBv2StopCancelPoliceService";
    public static final String B_StopCancelPoliceService_RESP = "MyBv2StopCancelPoliceService" + respTail;


    /**
     * Evaluates to MyBv2GetPoliceServiceReq, with bare stem GetPoliceService.
     */
    public static final String GetPoliceService = "GetPoliceService";
    public static final String B_GetPoliceService_REQ = "MyBv2GetPoliceService" + reqTail;//获取服务状态信息
    public static final String I_GetPoliceService = keyHead+"MyBv2GetPoliceService";
    public static final String B_GetPoliceService_RESP = "MyBv2GetPoliceService" + respTail;


    /**
     * AXV2SDK
     */
    public static final String AXV2GetStream = "AXV2GetStream";
    /**
     * The AXV2 groups keep the bare stem beside each triple. AXV2GetStream gives
     * MyBv2AXV2GetStreamReq, Key_MyBv2AXV2GetStream and MyBv2AXV2GetStreamResp.
     */
    public static final String B_AXV2GetStream_REQ = "MyBv2AXV2GetStream" + reqTail;//获取视频
    public static final String I_AXV2GetStream = keyHead+"MyBv2AXV2GetStream";
    public static final String B_AXV2GetStream_RESP = "MyBv2AXV2GetStream" + respTail;

    public static final String AXV2StreamRate = "AXV2StreamRate";
    public static final String B_AXV2StreamRate_REQ = "MyBv2AXV2StreamRate" + reqTail;//流控制的请求
    public static final String I_AXV2StreamRate = keyHead+"MyBv2AXV2StreamRate";
    public static final String B_AXV2StreamRate_RESP = "MyBv2AXV2StreamRate" + respTail;

    public static final String AXV2StopStream = "AXV2StopStream";
    public static final String B_AXV2StopStream_REQ = "MyBv2AXV2StopStream" + reqTail;//停止流的请求
    public static final String I_AXV2StopStream = keyHead+"MyBv2AXV2StopStream";
    public static final String B_AXV2StopStream_RESP = "MyBv2AXV2StopStream" + respTail;

    /**
     * Starting and stopping stream monitoring use stems StartAXV2StreamMonitor and
     * StopAXV2StreamMonitor, which differ only in their first word.
     */
    public static final String StartAXV2StreamMonitor = "StartAXV2StreamMonitor";
    public static final String B_StartAXV2StreamMonitor_REQ = "MyBv2StartAXV2StreamMonitor" + reqTail;//开始流监控的请求
    public static final String I_StartAXV2StreamMonitor = keyHead+"MyBv2StartAXV2StreamMonitor";
    public static final String B_StartAXV2StreamMonitor_RESP = "MyBv2StartAXV2StreamMonitor" + respTail;

    public static final String StopAXV2StreamMonitor = "StopAXV2StreamMonitor";
    public static final String B_StopAXV2StreamMonitor_REQ = "MyBv2StopAXV2StreamMonitor" + reqTail;//停止流监控的请求
    public static final String I_StopAXV2StreamMonitor = keyHead+"MyBv2StopAXV2StreamMonitor";
    public static final String B_StopAXV2StreamMonitor_RESP = "MyBv2StopAXV2StreamMonitor" + respTail;

    /**
     * The stem is SwtichAXV2Stream as written, so the request is MyBv2SwtichAXV2StreamReq and
     * matching must use that spelling.
     */
    public static final String SwtichAXV2Stream = "SwtichAXV2Stream";
    public static final String B_SwtichAXV2Stream_REQ = "MyBv2SwtichAXV2Stream" + reqTail;//切换流的请求
    public static final String I_SwtichAXV2Stream = keyHead+"MyBv2SwtichAXV2Stream";
    public static final String B_SwtichAXV2Stream_RESP = "MyBv2SwtichAXV2Stream" + respTail;

    public static final String AXV2SetAlarm = "AXV2SetAlarm";
    public static final String B_AXV2SetAlarm_REQ = "MyBv2AXV2SetAlarm" + reqTail;//设置报警
    public static final String I_AXV2SetAlarm = keyHead+"MyBv2AXV2SetAlarm";
    public static final String B_AXV2SetAlarm_RESP = "MyBv2AXV2SetAlarm" + respTail;

    public static final String AXV2GetAlarm = "AXV2GetAlarm";
    public static final String B_AXV2GetAlarm_REQ = "MyBv2AXV2GetAlarm" + reqTail;//获取报警
    public static final String I_AXV2GetAlarm = keyHead+"MyBv2AXV2GetAlarm";
    public static final String B_AXV2GetAlarm_RESP = "MyBv2AXV2GetAlarm" + respTail;

    /**
     * AXV2StopGetAlarm is a separate stem from AXV2GetAlarm, so stopping alarm fetches is not the
     * get request with a flag.
     */
    public static final String AXV2StopGetAlarm = "AXV2StopGetAlarm";
    public static final String B_AXV2StopGetAlarm_REQ = "MyBv2AXV2StopGetAlarm" + reqTail;//停止获取报警
    public static final String I_AXV2StopGetAlarm = keyHead+"MyBv2AXV2StopGetAlarm";
    public static final String B_AXV2StopGetAlarm_RESP = "MyBv2AXV2StopGetAlarm" + respTail;

    /**
     * This stem differs from the PTZControl group above in both prefix and case, giving
     * MyBv2AXV2PtzControlReq versus MyBv2PTZControlReq.
     */
    public static final String AXV2PtzControl = "AXV2PtzControl";
    public static final String B_AXV2PtzControl_REQ = "MyBv2AXV2PtzControl" + reqTail;//云台控制
    public static final String I_AXV2PtzControl = keyHead+"MyBv2AXV2PtzControl";
    public static final String B_AXV2PtzControl_RESP = "MyBv2AXV2PtzControl" + respTail;

    /**
     * 当前设备控制命令
     */
    public static final String ControlDetectorClean = "ControlDetectorClean";
    /**
     * ControlDetector is a prefix of ControlDetectorClean, but the names are compared whole, so
     * MyBv2ControlDetectorReq does not match the clean request.
     */
    public static final String B_ControlDetectorClean_REQ = "MyBv2ControlDetectorClean" + reqTail;//清除当前触发的历史记录
    public static final String I_ControlDetectorClean = keyHead+"MyBv2ControlDetectorClean";
    public static final String B_ControlDetectorClean_RESP = "MyBv2ControlDetectorClean" + respTail;

    public static final String ControlDetector = "ControlDetector";
    public static final String B_ControlDetector_REQ = "MyBv2ControlDetector" + reqTail;//控制
    public static final String I_ControlDetector = keyHead+"MyBv2ControlDetector";
    public static final String B_ControlDetector_RESP = "MyBv2ControlDetector" + respTail;

    /**
     * Device state and device sample are separate stems, GetSmartDeviceState and
     * GetSmartDeviceSample, giving two independent requests.
     */
    public static final String GetSmartDeviceState = "GetSmartDeviceState";
    public static final String B_GetSmartDeviceState_REQ = "MyBv2GetSmartDeviceState" + reqTail;//获取所有已经配置的设备状态
    public static final String I_GetSmartDeviceState = keyHead+"MyBv2GetSmartDeviceState";
    public static final String B_GetSmartDeviceState_RESP = "MyBv2GetSmartDeviceState" + respTail;

    public static final String GetSmartDeviceSample = "GetSmartDeviceSample";
    public static final String B_GetSmartDeviceSample_REQ = "MyBv2GetSmartDeviceSample" + reqTail;//获取所有能够被配置的设备类型
    public static final String I_GetSmartDeviceSample = keyHead+"MyBv2GetSmartDeviceSample";
    public static final String B_GetSmartDeviceSample_RESP = "MyBv2GetSmartDeviceSample" + respTail;


    /**
     * Get, stop-update and update app info are three stems, so MyBv2GetAppInfoReq,
     * MyBv2StopUpdateAppInfoReq and MyBv2UpdateAppInfoReq are distinct.
     */
    public static final String GetAppInfo = "GetAppInfo";
    public static final String B_GetAppInfo_REQ = "MyBv2GetAppInfo" + reqTail;//获取app状态的信息
    public static final String I_GetAppInfo = keyHead+"MyBv2GetAppInfo";
    public static final String B_GetAppInfo_RESP = "MyBv2GetAppInfo" + respTail;

    public static final String StopUpdateAppInfo = "StopUpdateAppInfo";
    public static final String B_StopUpdateAppInfo_REQ = "MyBv2StopUpdateAppInfo" + reqTail;//停止刷新app状态信息
    public static final String I_StopUpdateAppInfo = keyHead+"MyBv2StopUpdateAppInfo";
    public static final String B_StopUpdateAppInfo_RESP = "MyBv2StopUpdateAppInfo" + respTail;

    public static final String UpdateAppInfo = "UpdateAppInfo";
    public static final String B_UpdateAppInfo_REQ = "MyBv2UpdateAppInfo" + reqTail;//刷新app状态
    public static final String I_UpdateAppInfo = keyHead+"MyBv2UpdateAppInfo";
    public static final String B_UpdateAppInfo_RESP = "MyBv2UpdateAppInfo" + respTail;

    /**
     * Evaluates to MyBv2GetLockRecordReq. The stop group below prefixes Stop to the same stem.
     */
    public static final String GetLockRecord = "GetLockRecord";
    public static final String B_GetLockRecord_REQ = "MyBv2GetLockRecord" + reqTail;//获取门锁记录
    public static final String I_GetLockRecord = keyHead+"MyBv2GetLockRecord";
    public static final String B_GetLockRecord_RESP = "MyBv2GetLockRecord" + respTail;

    public static final String StopGetLockRecord = "StopGetLockRecord";
    public static final String B_StopGetLockRecord_REQ = "MyBv2StopGetLockRecord" + reqTail;//停止获取门锁记录
    public static final String I_StopGetLockRecord = keyHead+"MyBv2StopGetLockRecord";
    public static final String B_StopGetLockRecord_RESP = "MyBv2StopGetLockRecord" + respTail;

    /**
     * GetIDCardPS, UpdateIDCardPS and the later StopUpdateIDCardPS are three stems, so starting,
     * refreshing and stopping the listener use different names.
     */
    public static final String GetIDCardPS = "GetIDCardPS";
    public static final String B_GetIDCardPS_REQ = "MyBv2GetIDCardPS" + reqTail;//获取IDCard
    public static final String I_GetIDCardPS = keyHead+"MyBv2GetIDCardPS";
    public static final String B_GetIDCardPS_RESP = "MyBv2GetIDCardPS" + respTail;

    public static final String UpdateIDCardPS = "UpdateIDCardPS";
    public static final String B_UpdateIDCardPS_REQ = "MyBv2UpdateIDCardPS" + reqTail;//更新当前的IDCard 监听
    public static final String I_UpdateIDCardPS = keyHead+"MyBv2UpdateIDCardPS";
    public static final String B_UpdateIDCardPS_RESP = "MyBv2UpdateIDCardPS" + respTail;


    /**
     * CloseActivity and CloseSwitchActivity are separate stems, so MyBv2CloseActivityReq does not
     * reach a receiver for MyBv2CloseSwitchActivityReq.
     */
    public static final String CloseActivity = "CloseActivity";
    public static final String B_CloseActivity_REQ = "MyBv2CloseActivity" + reqTail;//当前Activity关闭命令
    public static final String I_CloseActivity = keyHead+"MyBv2CloseActivity";
    public static final String B_CloseActivity_RESP = "MyBv2CloseActivity" + respTail;

    public static final String CloseSwitchActivity = "CloseSwitchActivity";
    public static final String B_CloseSwitchActivity_REQ = "MyBv2CloseSwitchActivity" + reqTail;//当前Activity关闭命令
    public static final String I_CloseSwitchActivity = keyHead+"MyBv2CloseSwitchActivity";
    public static final String B_CloseSwitchActivity_RESP = "MyBv2CloseSwitchActivity" + respTail;

    public static final String StopUpdateIDCardPS = "StopUpdateIDCardPS";
    public static final String B_StopUpdateIDCardPS_REQ = "MyBv2StopUpdateIDCardPS" + reqTail;//停止IDCard 监听
    public static final String I_StopUpdateIDCardPS = keyHead+"MyBv2StopUpdateIDCardPS";
    public static final String B_StopUpdateIDCardPS_RESP = "MyBv2StopUpdateIDCardPS" + respTail;

    /**
     * Evaluates to MyBv2StreamPlayModeReq. This group has no bare stem field.
     */
    public static final String B_StreamPlayMode_REQ = "MyBv2StreamPlayMode" + reqTail;//切换当前的播放模式
    public static final String I_StreamPlayMode = keyHead+"MyBv2StreamPlayMode";
    public static final String B_StreamPlayMode_RESP = "MyBv2StreamPlayMode" + respTail;

    /**
     * The backup groups, add-or-update, query update time, delete and get, each use their own stem
     * and carry a bare stem field; for example, the request here is MyBv2AddOrUpdateBackupDataReq.
     */
    public static final String AddOrUpdateBackupData = "AddOrUpdateBackupData";
    public static final String B_AddOrUpdateBackupData_REQ = "MyBv2AddOrUpdateBackupData" + reqTail;
    public static final String I_AddOrUpdateBackupData = keyHead+"MyBv2AddOrUpdateBackupData";
    public static final String B_AddOrUpdateBackupData_RESP = "MyBv2AddOrUpdateBackupData" +respTail;

    public static final String QueryBackupDataUpdateTime = "QueryBackupDataUpdateTime";
    public static final String B_QueryBackupDataUpdateTime_REQ = "MyBv2QueryBackupDataUpdateTime" + reqTail;
    public static final String I_QueryBackupDataUpdateTime = keyHead+"MyBv2QueryBackupDataUpdateTime";
    public static final String B_QueryBackupDataUpdateTime_RESP = "MyBv2QueryBackupDataUpdateTime" +respTail;


    public static final String DeleteBackupData = "DeleteBackupData";
    public static final String B_DeleteBackupData_REQ = "MyBv2DeleteBackupData" + reqTail;
    public static final String I_DeleteBackupData = keyHead+"MyBv2DeleteBackupData";
    public static final String B_DeleteBackupData_RESP = "MyBv2DeleteBackupData" +respTail;

    public static final String GetBackupData = "GetBackupData";
    public static final String B_GetBackupData_REQ = "MyBv2GetBackupData" + reqTail;
    public static final String I_GetBackupData = keyHead+"MyBv2GetBackupData";
    public static final String B_GetBackupData_RESP = "MyBv2GetBackupData" +respTail;

    /**
     * Evaluates to MyBv2GetAllSmartDeviceInfoReq, a different whole string from
     * MyBv2GetSmartDeviceStateReq above.
     */
    public static final String GetAllSmartDeviceInfo = "GetAllSmartDeviceInfo";
    public static final String B_GetAllSmartDeviceInfo_REQ = "MyBv2GetAllSmartDeviceInfo" + reqTail;
    public static final String I_GetAllSmartDeviceInfo = keyHead+"MyBv2GetAllSmartDeviceInfo";
    public static final String B_GetAllSmartDeviceInfo_RESP = "MyBv2GetAllSmartDeviceInfo" +respTail;

    public static final String DelayNotifyAllSmartThread = "DelayNotifyAllSmartThread";
    public static final String B_DelayNotifyAllSmartThread_REQ = "MyBv2DelayNotifyAllSmartThread" + reqTail;
    public static final String I_DelayNotifyAllSmartThread = keyHead+"MyBv2DelayNotifyAllSmartThread";
    public static final String B_DelayNotifyAllSmartThread_RESP = "MyBv2DelayNotifyAllSmartThread" +respTail;

    /**
     * Evaluates to MyBv2TakePhotosSuccessReq, unrelated to the standalone picture request earlier.
     */
    public static final String TakePhotosSuccess = "TakePhotosSuccess";
    public static final String B_TakePhotosSuccess_REQ = "MyBv2TakePhotosSuccess"  + reqTail;
    public static final String I_TakePhotosSuccess = keyHead+"MyBv2TakePhotosSuccess";
    public static final String B_TakePhotosSuccess_RESP = "MyBv2TakePhotosSuccess" + respTail;

    /**
     * The Electric groups for name, state, alarm, message and camera binding each have their own
     * stem. The name setter gives MyBv2ElectricDevSetNameReq.
     */
    public static final String ElectricDevSetName = "ElectricDevSetName";
    public static final String B_ElectricDevSetName_REQ = "MyBv2ElectricDevSetName" + reqTail;
    public static final String I_ElectricDevSetName = keyHead+"MyBv2ElectricDevSetName";
    public static final String B_ElectricDevSetName_RESP = "MyBv2ElectricDevSetName" + respTail;

    public static final String GetElectricDevState = "GetElectricDevState";
    public static final String B_GetElectricDevState_REQ = "MyBv2GetElectricDevState" + reqTail;
    public static final String I_GetElectricDevState = keyHead+"MyBv2GetElectricDevState";
    public static final String B_GetElectricDevState_RESP = "MyBv2GetElectricDevState" + respTail;

    public static final String GetElectricDevAlarm = "GetElectricDevAlarm";
    public static final String B_GetElectricDevAlarm_REQ = "MyBv2GetElectricDevAlarm" + reqTail;//获取报警
    public static final String I_GetElectricDevAlarm = keyHead+"MyBv2GetElectricDevAlarm";
    public static final String B_GetElectricDevAlarm_RESP = "MyBv2GetElectricDevAlarm" + respTail;

    public static final String ElectricDevSendMsg = "ElectricDevSendMsg";
    public static final String B_ElectricDevSendMsg_REQ = "MyBv2ElectricDevSendMsg" + reqTail;
    public static final String I_ElectricDevSendMsg = keyHead+"MyBv2ElectricDevSendMsg";
    public static final String B_ElectricDevSendMsg_RESP = "MyBv2ElectricDevSendMsg" + respTail;

    public static final String BindElectricDeviceCamera = "BindElectricDeviceCamera";
    public static final String B_BindElectricDeviceCamera_REQ = "MyBv2BindElectricDeviceCamera" + reqTail;
    public static final String I_BindElectricDeviceCamera = keyHead+"MyBv2BindElectricDeviceCamera";
    public static final String B_BindElectricDeviceCamera_RESP = "MyBv2BindElectricDeviceCamera" + respTail;

    public static final String GetPreAlarmShould = "GetPreAlarmShould";
    public static final String B_GetPreAlarmShould_REQ = "MyBv2GetPreAlarmShould" + reqTail;
    public static final String I_GetPreAlarmShould = keyHead+"MyBv2GetPreAlarmShould";
    public static final String B_GetPreAlarmShould_RESP = "MyBv2GetPreAlarmShould" + respTail;

    /**
     * Commit, device state and cancel police service are separate stems. CancelPoliceService
     * differs from StartCancelPoliceService above as a whole string.
     */
    public static final String CommitPoliceServiceInfo = "CommitPoliceServiceInfo";
    public static final String B_CommitPoliceServiceInfo_REQ = "MyBv2CommitPoliceServiceInfo" + reqTail;
    public static final String I_CommitPoliceServiceInfo = keyHead+"MyBv2CommitPoliceServiceInfo";
    public static final String B_CommitPoliceServiceInfo_RESP = "MyBv2CommitPoliceServiceInfo" + respTail;

    public static final String DevPoliceServiceState = "DevPoliceServiceState";
    public static final String B_DevPoliceServiceState_REQ = "MyBv2DevPoliceServiceState" + reqTail;
    public static final String I_DevPoliceServiceState = keyHead+"MyBv2DevPoliceServiceState";
    public static final String B_DevPoliceServiceState_RESP = "MyBv2DevPoliceServiceState" + respTail;

    public static final String CancelPoliceService = "CancelPoliceService";
    public static final String B_CancelPoliceService_REQ = "MyBv2CancelPoliceService" + reqTail;
    public static final String I_CancelPoliceService = keyHead+"MyBv2CancelPoliceService";
    public static final String B_CancelPoliceService_RESP = "MyBv2CancelPoliceService" + respTail;

    /**
     * The groups here through FINDRECORD_RESULT each have a request name and a key but no response
     * name, and most also have a bare stem. Goto_IR_Learn_Mode gives MyBv2Goto_IR_Learn_ModeReq
     * and Key_MyBv2Goto_IR_Learn_Mode.
     */
    public static final String Goto_IR_Learn_Mode = "Goto_IR_Learn_Mode";
    public static final String B_Goto_IR_Learn_Mode_REQ = "MyBv2Goto_IR_Learn_Mode" + reqTail;
    public static final String I_Goto_IR_Learn_Mode = keyHead+"MyBv2Goto_IR_Learn_Mode";

    public static final String Datafrom_IR_Learn_Mode = "Datafrom_IR_Learn_Mode";
    public static final String B_Datafrom_IR_Learn_Mode_REQ = "MyBv2Datafrom_IR_Learn_Mode" + reqTail;
    public static final String I_Datafrom_IR_Learn_Mode = keyHead+"MyBv2Datafrom_IR_Learn_Mode";

    public static final String LOCK_RECORD_RENAME = "LOCK_RECORD_RENAME";
    public static final String B_LOCK_RECORD_RENAME_REQ = "MyBv2LOCK_RECORD_RENAME" + reqTail;
    public static final String I_LOCK_RECORD_RENAME = keyHead+"MyBv2LOCK_RECORD_RENAME";

    public static final String RF_IR_QUIT_ACTIVITY = "RF_IR_QUIT_ACTIVITY";
    public static final String B_RF_IR_QUIT_ACTIVITY_REQ = "MyBv2RF_IR_QUIT_ACTIVITY" + reqTail;
    public static final String I_RF_IR_QUIT_ACTIVITY = keyHead+"MyBv2RF_IR_QUIT_ACTIVITY";

    /**
     * This group's bare stem, FRAGMENT1_REFRESH, is declared further down. It is a literal
     * constant, so its position does not matter the way the tail pieces' position does.
     */
    public static final String B_FRAGMENT1_REFRESH_REQ = "MyBv2FRAGMENT1_REFRESH" + reqTail;
    public static final String I_FRAGMENT1_REFRESH = keyHead+"MyBv2FRAGMENT1_REFRESH";

    public static final String REFRESH_IR_SEND_OK = "REFRESH_IR_SEND_OK";
    public static final String B_REFRESH_IR_SEND_OK_REQ = "MyBv2REFRESH_IR_SEND_OK" + reqTail;
    public static final String I_REFRESH_IR_SEND_OK = keyHead+"MyBv2REFRESH_IR_SEND_OK";
    /**
     * GET_IR_SEND_OK and REFRESH_IR_SEND_OK are separate stems that share only the suffix, giving
     * MyBv2GET_IR_SEND_OKReq and MyBv2REFRESH_IR_SEND_OKReq.
     */
    public static final String GET_IR_SEND_OK = "GET_IR_SEND_OK";
    public static final String B_GET_IR_SEND_OK_REQ = "MyBv2GET_IR_SEND_OK" + reqTail;
    public static final String I_GET_IR_SEND_OK = keyHead+"MyBv2GET_IR_SEND_OK";

    public static final String UPDATE_REMOTE_DATA = "UPDATE_REMOTE_DATA";
    public static final String B_UPDATE_REMOTE_DATA_REQ = "MyBv2UPDATE_REMOTE_DATA" + reqTail;
    public static final String I_UPDATE_REMOTE_DATA = keyHead+"MyBv2UPDATE_REMOTE_DATA";
    /**
     * UPDATE_REMOTE_DATA_RESULT extends the stem above it but is compared whole, so the result
     * name never matches MyBv2UPDATE_REMOTE_DATAReq.
     */
    public static final String UPDATE_REMOTE_DATA_RESULT = "UPDATE_REMOTE_DATA_RESULT";
    public static final String B_UPDATE_REMOTE_DATA_RESULT_REQ = "MyBv2UPDATE_REMOTE_DATA_RESULT" + reqTail;
    public static final String I_UPDATE_REMOTE_DATA_RESULT = keyHead+"MyBv2UPDATE_REMOTE_DATA_RESULT";

    public static final String CHANGE_WIFI_RESULT = "CHANGE_WIFI_RESULT";
    public static final String B_CHANGE_WIFI_RESULT_REQ = "MyBv2CHANGE_WIFI_RESULT" + reqTail;
    public static final String I_CHANGE_WIFI_RESULT = keyHead+"MyBv2CHANGE_WIFI_RESULT";

    public static final String CHANGE_ACTION_RESULT = "CHANGE_ACTION_RESULT";
    public static final String B_CHANGE_ACTION_RESULT_REQ = "MyBv2CHANGE_ACTION_RESULT" + reqTail;
    public static final String I_CHANGE_ACTION_RESULT = keyHead+"MyBv2CHANGE_ACTION_RESULT";

    public static final String FINDRECORD_RESULT = "FINDRECORD_RESULT";
    public static final String B_FINDRECORD_RESULT_REQ = "MyBv2FINDRECORD_RESULT" + reqTail;
    public static final String I_FINDRECORD_RESULT = keyHead+"MyBv2FINDRECORD_RESULT";

    /**
     * The full triple with a response name resumes here: MyBv2PhoneVirtualityRemoteResp.
     */
    public static final String PhoneVirtualityRemote = "PhoneVirtualityRemote";
    public static final String B_PhoneVirtualityRemote_REQ = "MyBv2PhoneVirtualityRemote" + reqTail;
    public static final String I_PhoneVirtualityRemote = keyHead+"MyBv2PhoneVirtualityRemote";
    public static final String B_PhoneVirtualityRemote_RESP = "MyBv2PhoneVirtualityRemote" + respTail;


    public static final String MirrorControl = "MirrorControl";
    public static final String B_MirrorControl_REQ = "MyBv2MirrorControl" + reqTail;
    public static final String I_MirrorControl = keyHead+"MyBv2MirrorControl";
    public static final String B_MirrorControl_RESP = "MyBv2MirrorControl" + respTail;

    /**
     * Adding, deleting and updating a smart device use three stems. Each request, for example
     * MyBv2DelSmartDeviceReq, is its own name.
     */
    public static final String AddSmartDevice = "AddSmartDevice";
    public static final String B_AddSmartDevice_REQ = "MyBv2AddSmartDevice" + reqTail;
    public static final String I_AddSmartDevice = keyHead+"MyBv2AddSmartDevice";
    public static final String B_AddSmartDevice_RESP = "MyBv2AddSmartDevice" + respTail;

    public static final String DelSmartDevice = "DelSmartDevice";
    public static final String B_DelSmartDevice_REQ = "MyBv2DelSmartDevice" + reqTail;
    public static final String I_DelSmartDevice = keyHead+"MyBv2DelSmartDevice";
    public static final String B_DelSmartDevice_RESP = "MyBv2DelSmartDevice" + respTail;

    public static final String UpdateSmartDevice = "UpdateSmartDevice";
    public static final String B_UpdateSmartDevice_REQ = "MyBv2UpdateSmartDevice" + reqTail;
    public static final String I_UpdateSmartDevice = keyHead+"MyBv2UpdateSmartDevice";
    public static final String B_UpdateSmartDevice_RESP = "MyBv2UpdateSmartDevice" + respTail;

    public static final String SetDeviceName = "SetDeviceName";
    public static final String B_SetDeviceName_REQ = "MyBv2SetDeviceName" + reqTail;
    public static final String I_SetDeviceName = keyHead+"MyBv2SetDeviceName";
    public static final String B_SetDeviceName_RESP = "MyBv2SetDeviceName" + respTail;

    /**
     * VoiceSetWifi and the later SetX03Wifi are separate stems and are also distinct from the
     * SetWIFIParam group, so the three Wi-Fi related requests never collide.
     */
    public static final String VoiceSetWifi = "VoiceSetWifi";
    public static final String B_VoiceSetWifi_REQ = "MyBv2VoiceSetWifi" + reqTail;
    public static final String I_VoiceSetWifi = keyHead+"MyBv2VoiceSetWifi";
    public static final String B_VoiceSetWifi_RESP = "MyBv2VoiceSetWifi" + respTail;

    /**
     * Alarm plan and record plan updates use stems UpdateAlarmPlan and UpdateRecordPlan, giving
     * two independent requests.
     */
    public static final String UpdateAlarmPlan = "UpdateAlarmPlan";
    public static final String B_UpdateAlarmPlan_REQ = "MyBv2UpdateAlarmPlan" + reqTail;
    public static final String I_UpdateAlarmPlan = keyHead+"MyBv2UpdateAlarmPlan";
    public static final String B_UpdateAlarmPlan_RESP = "MyBv2UpdateAlarmPlan" + respTail;

    public static final String UpdateRecordPlan = "UpdateRecordPlan";
    public static final String B_UpdateRecordPlan_REQ = "MyBv2UpdateRecordPlan" + reqTail;
    public static final String I_UpdateRecordPlan = keyHead+"MyBv2UpdateRecordPlan";
    public static final String B_UpdateRecordPlan_RESP = "MyBv2UpdateRecordPlan" + respTail;

    public static final String GetUserSvrInfo = "GetUserSvrInfo";
    public static final String B_GetUserSvrInfo_REQ = "MyBv2GetUserSvrInfo" + reqTail;
    public static final String I_GetUserSvrInfo = keyHead+"MyBv2GetUserSvrInfo";
    public static final String B_GetUserSvrInfo_RESP = "MyBv2GetUserSvrInfo" + respTail;

    public static final String SetX03Wifi = "SetX03Wifi";
    public static final String B_SetX03Wifi_REQ = "MyBv2SetX03Wifi" + reqTail;
    public static final String I_SetX03Wifi = keyHead+"MyBv2SetX03Wifi";
    public static final String B_SetX03Wifi_RESP = "MyBv2SetX03Wifi" + respTail;

    public static final String PlayVoice = "PlayVoice";
    public static final String B_PlayVoice_REQ = "MyBv2PlayVoice" + reqTail;
    public static final String I_PlayVoice = keyHead+"MyBv2PlayVoice";
    public static final String B_PlayVoice_RESP = "MyBv2PlayVoice" + respTail;

    /**
     * Evaluates to MyBv2GetAlarmLogReq, a different stem from GetAlarmPush and AXV2GetAlarm.
     */
    public static final String GetAlarmLog = "GetAlarmLog";
    public static final String B_GetAlarmLog_REQ = "MyBv2GetAlarmLog" + reqTail;//获取报警
    public static final String I_GetAlarmLog = keyHead+"MyBv2GetAlarmLog";
    public static final String B_GetAlarmLog_RESP = "MyBv2GetAlarmLog" + respTail;

    /**
     * Getting and committing an invite code are separate stems, so MyBv2GetInviteCodeReq and
     * MyBv2CommitInviteCodeReq are matched separately.
     */
    public static final String GetInviteCode = "GetInviteCode";
    public static final String B_GetInviteCode_REQ = "MyBv2GetInviteCode" + reqTail;
    public static final String I_GetInviteCode = keyHead+"MyBv2GetInviteCode";
    public static final String B_GetInviteCode_RESP = "MyBv2GetInviteCode" + respTail;

    public static final String CommitInviteCode = "CommitInviteCode";
    public static final String B_CommitInviteCode_REQ = "MyBv2CommitInviteCode" + reqTail;
    public static final String I_CommitInviteCode = keyHead+"MyBv2CommitInviteCode";
    public static final String B_CommitInviteCode_RESP = "MyBv2CommitInviteCode" + respTail;

    /**
     * The share query, share delete, permission update, schedule download and shared device delete
     * groups each have their own stem. DelShareInfo and DeleteshareDev differ in both wording and
     * case.
     */
    public static final String QueryShareInfo = "QueryShareInfo";
    public static final String B_QueryShareInfo_REQ = "MyBv2QueryShareInfo" + reqTail;
    public static final String I_QueryShareInfo = keyHead+"MyBv2QueryShareInfo";
    public static final String B_QueryShareInfo_RESP = "MyBv2QueryShareInfo" + respTail;

    public static final String DelShareInfo = "DelShareInfo";
    public static final String B_DelShareInfo_REQ = "MyBv2DelShareInfo" + reqTail;
    public static final String I_DelShareInfo = keyHead+"MyBv2DelShareInfo";
    public static final String B_DelShareInfo_RESP = "MyBv2DelShareInfo" + respTail;

    public static final String UpdatePermission = "UpdatePermission";
    public static final String B_UpdatePermission_REQ = "MyBv2UpdatePermission" + reqTail;
    public static final String I_UpdatePermission = keyHead+"MyBv2UpdatePermission";
    public static final String B_UpdatePermission_RESP = "MyBv2UpdatePermission" + respTail;


    public static final String DowloadSchedule = "DowloadSchedule";
    public static final String B_DowloadSchedule_REQ = "MyBv2DowloadSchedule" + reqTail;
    public static final String I_DowloadSchedule = keyHead+"MyBv2DowloadSchedule";
    public static final String B_DowloadSchedule_RESP = "MyBv2DowloadSchedule" + respTail;

    public static final String DeleteshareDev = "DeleteshareDev";
    public static final String B_DeleteshareDev_REQ = "MyBv2DeleteshareDev" + reqTail;
    public static final String I_DeleteshareDev = keyHead+"MyBv2DeleteshareDev";
    public static final String B_DeleteshareDev_RESP = "MyBv2DeleteshareDev" + respTail;

    /**
     * Unlike the other bare stems, this one is private, so classes outside this one cannot refer
     * to it. The public names of the group still evaluate to MyBv2SetTimeZonesReq and
     * Key_MyBv2SetTimeZones.
     */
    private static final String SetTimeZones = "SetTimeZones";
    public static final String B_SetTimeZones_REQ = "MyBv2SetTimeZones" + reqTail;
    public static final String I_SetTimeZones = keyHead+"MyBv2SetTimeZones";
    public static final String B_SetTimeZones_RESP = "MyBv2SetTimeZones" + respTail;

    /**
     * Also private; the public request evaluates to MyBv2VerifyServerReq.
     */
    private static final String VerifyServer = "VerifyServer";
    public static final String B_VerifyServer_REQ = "MyBv2VerifyServer" + reqTail;
    public static final String I_VerifyServer = keyHead+"MyBv2VerifyServer";
    public static final String B_VerifyServer_RESP = "MyBv2VerifyServer" + respTail;


    /**
     * YES and NO are upper-case tokens, while TRUE and FALSE below hold lower-case true and false.
     * Comparisons on these strings are case-sensitive, so the two pairs are not interchangeable.
     */
    public static final String YES = "YES";
    public static final String NO = "NO";

    /**
     * These equal what String.valueOf gives for the boolean values, and Boolean.parseBoolean reads
     * TRUE as true and FALSE as false.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";

    /**
     * As a literal constant, this bare stem can be a switch label. It equals the middle of
     * MyBv2FRAGMENT1_REFRESHReq built earlier.
     */
    public static final String FRAGMENT1_REFRESH = "FRAGMENT1_REFRESH";

    /**
     * The digits zero through seven as strings, all literal constants usable as switch labels. For
     * example, Integer.parseInt turns _NUMBER5 into 5.
     */
    public static final String _NUMBER0 = "0";
    public static final String _NUMBER1 = "1";
    public static final String _NUMBER2 = "2";
    public static final String _NUMBER3 = "3";
    public static final String _NUMBER4 = "4";
    public static final String _NUMBER5 = "5";
    public static final String _NUMBER6 = "6";
    public static final String _NUMBER7 = "7";

    //当前手机的网络
    public static final String NetWorkState = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Both carry the MyBv2 prefix but no tail, giving MyBv2language and MyBv2choose_language.
     */
    public static final String CHOOSELANGUAGE = "MyBv2language";
    public static final String FILENAMELANGUAGE = "MyBv2choose_language";

    /**
     * 红外遥控器模块的请求：学到的按键保存（DO）和保存按钮的显示（Show，"show" 或 "hide"）
     */
    public static final String B_DO_IR_Learn_Save_REQ = "MyBv2DO_IR_Learn_Save" + reqTail;
    /**
     * The save-button request has a key, Key_MyBv2Show_IR_Learn_Save, while the save request just
     * above has none. Neither has a response name.
     */
    public static final String B_Show_IR_Learn_Save_REQ = "MyBv2Show_IR_Learn_Save" + reqTail;
    public static final String I_Show_IR_Learn_Save = keyHead+"MyBv2Show_IR_Learn_Save";
}
