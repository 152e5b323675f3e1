/*
 * Receives parameter and control broadcasts and dispatches on the action: most get/set actions
 * fill a fresh parameter object from GlobalArea and pass it to LibNet360, while UPnP goes to Upnp.
 * Parameter settings, reboots and configuration updates run on new threads and hold SDK_CACHE, so
 * each device call and the DeviceSysteam cache write that follows it happen together. Alarm-list
 * refresh requests go into a static queue that one background worker drains. When the queue is
 * empty, the worker sleeps 85 seconds and then queues an automatic request built from the login
 * information. startAlarmMsgList creates and starts the worker, interruptAlarmMsgList wakes it,
 * and stopAlarmMsgList ends it so the next refresh request can start a new one.
 */
package com.syvorix.lib360net.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.bean.DevListInfo;
import com.sellavio.common.AlarmParame;
import com.sellavio.common.AllParam;
import com.sellavio.common.AudioParame;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.DevAlarmList;
import com.sellavio.common.DevLoction;
import com.sellavio.common.FileUtil;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.LoginInfo;
import com.sellavio.common.NatInfo;
import com.sellavio.common.OSD;
import com.sellavio.common.StreamParame;
import com.sellavio.common.WifiParame;
import com.sellavio.SDKInterface.AlarmPlan;
import com.sellavio.SDKInterface.DevRunState;
import com.sellavio.SDKInterface.RecordPlan;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsXMLinfo;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.taldaza.sdkData.SDKAlarmZones;
import com.taldaza.sdkData.SDKDeviceBasicInfo;
import com.taldaza.sdkinterface.DeviceSysteam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All queue and worker fields are static, so every instance of this receiver shares one alarm
 * queue and one worker thread; only ln360 belongs to the instance.
 */
public class HandlerParam extends BroadcastReceiver {

    private static final String TAG = "HandlerParam";
    /**
     * The current alarm-message worker. A worker keeps looping only while this still refers to it,
     * so reassigning it retires any older worker at its next loop test.
     */
    private static Thread alarmMsgThead = null;
    /**
     * Stop flag tested by the worker loop: true ends it, and startAlarmMsgList resets it to false
     * before building a new worker.
     */
    private static boolean alarmMsgTheadState = false;
    /**
     * True once a refresh request has started a worker. Later requests only queue and interrupt
     * it, and stopAlarmMsgList sets it back to false.
     */
    private static boolean msgThread = false;
    /**
     * Pending alarm-list requests, oldest first; read and changed only while holding
     * synAlarmMsgList.
     */
    private static List<DevAlarmList> alarmMsgList = new ArrayList<DevAlarmList>();
    /**
     * Used only as the monitor for alarmMsgList; its text is never read.
     */
    private static String synAlarmMsgList = "AlarmMsgListSyn";

    /**
     * Looked up again at the start of every onReceive; the LibNet360 branches skip their call when
     * it is null.
     */
    LibNet360 ln360 = null;
    /** The password of the SDK cache's writers (DeviceSysteam) */
    private static final String SDK_BUFFER = "SDK_BUFFER_PASSWORD";
    /** A setting and a configuration fetch reach the SDK cache in the order they reach the device. */
    private static final Object SDK_CACHE = new Object();

    /**
     * An action matching none of the branches is ignored. Calls that may block (parameter set,
     * reboot, configuration update) run on new threads, so onReceive returns at once.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        ln360 = LibNet360.getInstance();

        if (intent.getAction().equals(BroadcastType.B_GetAlarmParam_REQ)) {

            UtilYF.Log(UtilYF.KeyProcess, TAG,UtilYF.getLineInfo() + " BroadcastType.B_GetAlarmParam_REQ  BroadcastType.B_GetAlarmParam_REQ  " );

            // Each get/set branch follows this pattern: a new object is filled from GlobalArea's
            // copy through its set method, and that new object is what LibNet360 receives.
            AlarmParame ap = new AlarmParame();

            ap.setAlarmParame(GlobalArea.getAlarmParame());

            if (ln360 != null) {
                ln360.getAlarmParam(ap);
            }

        } else if (intent.getAction().equals(BroadcastType.B_SetAlarmParam_REQ)) {
            UtilYF.Log(UtilYF.KeyProcess,
                    TAG,
                    UtilYF.getLineInfo() + "B_SetAlarmParam_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE"
            );

            AlarmParame ap = new AlarmParame();

            ap.setAlarmParame(GlobalArea.getAlarmParame());

            if (ln360 != null) {
                ln360.setAlarmParam(ap);
            }

        } else if (intent.getAction().equals(BroadcastType.B_SetOSDParam_REQ)) {
            UtilYF.Log(UtilYF.KeyProcess,
                    TAG,
                    UtilYF.getLineInfo() + "B_SetOSDParam_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE"
            );

            OSD osd = new OSD();

            osd.setOSD(GlobalArea.getOSD());

            if (ln360 != null) {
                ln360.SetOSD(osd);
            }

        } else if (intent.getAction().equals(BroadcastType.B_GetOSDParam_REQ)) {
            UtilYF.Log(UtilYF.KeyProcess,
                    TAG,
                    UtilYF.getLineInfo() + "B_GetOSDParam_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE"
            );

            OSD osd = new OSD();

            osd.setOSD(GlobalArea.getOSD());

            if (ln360 != null) {
                ln360.GetOSD(osd);
            }

        } else if (intent.getAction().equals(BroadcastType.B_GetAudioParam_REQ)) {

            UtilYF.Log(UtilYF.KeyProcess, TAG,UtilYF.getLineInfo() + "B_GetAudioParam_REQ eee  WWWW B_SetAudioParam_REQ");

            AudioParame ap = new AudioParame();

            ap.setAudioParame(GlobalArea.getAudioParame());

            if (ln360 != null) {
                ln360.GetAudioParame(ap);
            }

        } else if (intent.getAction().equals(BroadcastType.B_SetAudioParam_REQ)) {
            UtilYF.Log(UtilYF.KeyProcess, TAG,UtilYF.getLineInfo() + "B_SetAudioParam_REQ  SSSS B_SetAudioParam_REQ");

            AudioParame ap = new AudioParame();

            ap.setAudioParame(GlobalArea.getAudioParame());

            if (ln360 != null) {
                ln360.SetAudioParame(ap);
            }

        } else if (intent.getAction().equals(BroadcastType.B_SetDeviceLocation_REQ)) {
            UtilYF.Log(UtilYF.KeyProcess, TAG,UtilYF.getLineInfo() + "B_SetDeviceLocation_REQ  SSSS B_SetDeviceLocation_REQ");

            DevLoction dLoction = new DevLoction();

            dLoction.setDevLoction(GlobalArea.getDevLoction());

            if (ln360 != null) {
                ln360.SetDevLoctiony(dLoction);
            }

        } else if (intent.getAction().equals(BroadcastType.B_SetMainStream_REQ)) {
            UtilYF.Log(UtilYF.KeyProcess,
                    TAG,
                    UtilYF.getLineInfo() + "B_SetMainStream_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE"
            );

            StreamParame sp = new StreamParame();

            sp.setStreamParame(GlobalArea.getMainStreamParame());

            if (ln360 != null) {
                // Second argument 0 selects the main stream; the sub-stream branches pass 1 with
                // GlobalArea.getSubStreamParame().
                ln360.SetStreamParame(sp, 0);
            }

        } else if (intent.getAction().equals(BroadcastType.B_GetMainStream_REQ)) {
            UtilYF.Log(UtilYF.KeyProcess,
                    TAG,
                    UtilYF.getLineInfo() + "B_GetMainStream_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE"
            );

            StreamParame sp = new StreamParame();
            sp.setStreamParame(GlobalArea.getMainStreamParame());
            if (ln360 != null) {
                ln360.GetStreamParame(sp, 0);
            }

        } else if (intent.getAction().equals(BroadcastType.B_SetSubStream_REQ)) {
            UtilYF.Log(UtilYF.KeyProcess,
                    TAG,
                    UtilYF.getLineInfo() + "B_SetSubStream_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE"
            );

            StreamParame sp = new StreamParame();

            sp.setStreamParame(GlobalArea.getSubStreamParame());

            if (ln360 != null) {
                ln360.SetStreamParame(sp, 1);
            }

        } else if (intent.getAction().equals(BroadcastType.B_GetSubStream_REQ)) {
            UtilYF.Log(UtilYF.KeyProcess,
                    TAG,
                    UtilYF.getLineInfo() + "B_GetSubStream_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE"
            );

            StreamParame sp = new StreamParame();

            sp.setStreamParame(GlobalArea.getSubStreamParame());

            if (ln360 != null) {
                ln360.GetStreamParame(sp, 1);
            }
        } else if (intent.getAction().equals(BroadcastType.B_CancelParam_REQ)) {
            UtilYF.Log(UtilYF.KeyProcess,
                    TAG,
                    UtilYF.getLineInfo() + "B_CancelParam_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE"
            );

            if (ln360 != null) {
                ln360.CancelParam();
            }
        } else if (intent.getAction().equals(BroadcastType.B_GetWIFIParam_REQ)) {
            UtilYF.Log(UtilYF.KeyProcess,
                    TAG,
                    UtilYF.getLineInfo() + "B_GetWIFIParam_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE"
            );

            WifiParame wf = new WifiParame();

            wf.setWifiParame(GlobalArea.getWifiParame());

            if (ln360 != null) {
                ln360.GetWifiParame(wf);
            }
        } else if (intent.getAction().equals(BroadcastType.B_SetWIFIParam_REQ)) {
            UtilYF.Log(UtilYF.KeyProcess,
                    TAG,
                    UtilYF.getLineInfo() + "B_SetWIFIParam_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE"
            );
            WifiParame wf = new WifiParame();

            wf.setWifiParame(GlobalArea.getWifiParame());

            if (ln360 != null) {
                ln360.SetWifiParame(wf);
            }
        } else if (intent.getAction().equals(BroadcastType.B_SetUPNP_REQ)) {
            UtilYF.Log(UtilYF.KeyProcess, TAG,UtilYF.getLineInfo() + "B_SetUPNP_REQ B_SetUPNP_REQ");
            NatInfo mNatInfo = GlobalArea.getNatInfo();
            Upnp mUpnp = Upnp.getInstance();

            // Passes the LAN IP from GlobalArea's NatInfo and the same port, 20322, for both port
            // arguments.
            mUpnp.startSetPort(mNatInfo.getLanIp(), 20322, 20322);
        } else if (intent.getAction().equals(BroadcastType.B_ReferAlarmInfoList_REQ)) {

            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "-----*****-recevie B_ReferAlarmInfoList_REQ");

            // The queued request starts from GlobalArea's DevAlarmList, with DevID set to "AX-YF",
            // the same value the worker and the automatic refresh use.
            DevAlarmList mAlarmList = new DevAlarmList();
            mAlarmList.setDevAlarmList(GlobalArea.getDevAlarmList());

            mAlarmList.setDevID("AX-YF");

            // Without a phone ID, the request is only logged; it is neither queued nor signalled.
            if (GlobalArea.getPhoneID() == null) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " GlobalArea.getPhoneID() " + GlobalArea.getPhoneID());
            } else {
                mAlarmList.setPhoneID(GlobalArea.getPhoneID());
                mAlarmList.print(TAG);

                // First request: queue it and start the worker. Later requests: queue it and
                // interrupt the worker, so a pending sleep ends and the queue is served at once.
                // setGetInternetDevList drops a node whose TransIP fails validation.
                if (msgThread == false) {
                    msgThread = true;
                    setGetInternetDevList(mAlarmList);
                    startAlarmMsgList();

                } else {
                    setGetInternetDevList(mAlarmList);
                    interruptAlarmMsgList();
                }
            }

        } else if (intent.getAction().equals(BroadcastType.B_StopReferAlarmInfoList_REQ)) {

            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "B_SetUPNP_REQ B_StopReferAlarmInfoList_REQ");

            // A fresh lookup local to this branch, used to tell the library to leave the
            // alarm-list refresh before the worker is stopped.
            LibNet360 ln360 = LibNet360.getInstance();
            if (ln360 != null) {
                ln360.refreAlarmInfoListExit();
            }
            stopAlarmMsgList();

        } else if (intent.getAction().equals(BroadcastType.B_SetParam_REQ) || intent.getAction().equals(BroadcastType.B_Reboot_REQ)) {
            // 参数设置 / 重启：请求在 GlobalArea 的 AllParam 中；结果交给它的 ResultComback，
            // 并应答 "YES%标识%状态" 或 "NO%标识%状态"
            final boolean reboot = intent.getAction().equals(BroadcastType.B_Reboot_REQ);
            // Built on the receiver thread from GlobalArea's AllParam through setAllParam; the
            // background thread then works only with this object.
            final AllParam ap = new AllParam();
            ap.setAllParam(GlobalArea.getAllParam());
            // Captures the current instance, because the field is reassigned by any later
            // onReceive while the thread may still be running.
            final LibNet360 net = ln360;
            new Thread() {
                public void run() {
                    int ret;
                    // Holding SDK_CACHE across the device call and bufferSDKParam means an
                    // updateCfg pass cannot fetch and cache a configuration between the two steps.
                    synchronized (SDK_CACHE) {
                        // ret is -1 without a LibNet360 instance; otherwise it is the result of
                        // RebootDevice or SetDevParam. Any value of 0 or more counts as success.
                        ret = net == null ? -1 : reboot ? net.RebootDevice(ap) : net.SetDevParam(ap);
                        // Only successful settings reach the cache; reboots are never cached.
                        if (ret >= 0 && !reboot) {
                            bufferSDKParam(ap);
                        }
                    }
                    UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " " + ap.getInstructID() + " " + ap.getDevID() + " ret " + ret);
                    // The callback runs after the lock is released and receives success, the
                    // device ID and the raw ret.
                    if (ap.getResultInstance() != null) {
                        ap.getResultInstance().SDKComback(ret >= 0, ap.getDevID(), ret);
                    }
                    // Example: ret 0, instruction "mirror" and state 1 answer B_SetParam_RESP with
                    // "YES%mirror%1"; ret -1 for the same request gives "NO%mirror%1".
                    GetuiApplication.sendbroadcast(reboot ? BroadcastType.B_Reboot_RESP : BroadcastType.B_SetParam_RESP,
                            reboot ? BroadcastType.I_Reboot : BroadcastType.I_SetParam,
                            (ret >= 0 ? "YES%" : "NO%") + ap.getInstructID() + "%" + ap.getState());
                }
            }.start();
        } else if (intent.getAction().equals(BroadcastType.B_CFGUpdate_REQ)) {
            // 配置更新：取回每台设备的配置 XML，解析保存到 dev_id_<DevID>
            final LibNet360 net = ln360;
            // Keeps the work off the receiver thread. The class lock stops two configuration
            // updates from running updateCfg at once, while SDK_CACHE inside updateCfg is taken
            // one device at a time.
            new Thread() {
                public void run() {
                    // 一次只有一个更新在写配置文件
                    synchronized (HandlerParam.class) {
                        updateCfg(net);
                    }
                }
            }.start();
        }
    }

    /**
     * A parameter the cloud SDK (DeviceSysteam) set is kept in its cache: the instruction ID says
     * what was set, the SDK data and additional data ("smart ID") what it was
     * (addSmartDevice: name%delay%action%type; UpdateSmartDevice: name%enabled%delay).
     */
    private static void bufferSDKParam(AllParam ap) {
        DeviceSysteam sdk = DeviceSysteam.getDeviceSysteam();
        // String.valueOf turns null SDK data into "null", a single element, so for null data only
        // the DelSmartDevice, DeviceName and mirror branches can act.
        String[] data = String.valueOf(ap.getSDKData()).split("%");
        if (sdk == null) {
            return;
        }
        // Example: SDK data "Door%30%alarm%2" with additional data "5" caches zone 5, named Door,
        // with delay 30, action alarm and type 2. A different field count caches nothing, because
        // the later branches test other instruction IDs. A non-numeric delay or type makes
        // Integer.parseInt throw.
        if ("addSmartDevice".equals(ap.getInstructID()) && data.length == 4) {
            SDKAlarmZones zone = new SDKAlarmZones();
            zone.setDevID(ap.getDevID());
            zone.setZoneID(ap.getAdditionalDada());
            zone.setZoneName(data[0]);
            zone.setZoneDelay(Integer.parseInt(data[1]));
            zone.setZoneAction(data[2]);
            zone.setZoneType(Integer.parseInt(data[3]));
            sdk.AddDevZonesBuffer(zone, SDK_BUFFER);
        } else if ("UpdateSmartDevice".equals(ap.getInstructID()) && data.length == 3) {
            // data[1] goes through Boolean.parseBoolean, so anything other than "true" (in any
            // case) means disabled.
            sdk.UpdateDevZonesBuffer(ap.getDevID(), ap.getAdditionalDada(), data[0], Boolean.parseBoolean(data[1]),
                    Integer.parseInt(data[2]), SDK_BUFFER);
        } else if ("DelSmartDevice".equals(ap.getInstructID())) {
            sdk.DelDevZonesBuffer(ap.getDevID(), ap.getAdditionalDada(), SDK_BUFFER);
        } else if ("DeviceName".equals(ap.getInstructID())) {
            sdk.SetDeviceNameBuffer(ap.getDevID(), ap.getSDKData(), SDK_BUFFER);
        } else if ("mirror".equals(ap.getInstructID())) {
            // The mirror value comes from AllParam's state, not from the SDK data.
            sdk.SetDevImageMirrorBuffer(ap.getDevID(), ap.getState(), SDK_BUFFER);
        }
    }

    /**
     * The cloud SDK's cache (DeviceSysteam's getters) takes the configuration of device devID just
     * fetched: its basic information (under the server and user signed in, with the time of this
     * update), record and alarm plans, zones, picture, channels (CHANNEL local, ONVIF cameras
     * external) and run state (the Wi-Fi signal among it), in place of what it held.
     */
    private static void bufferSDKConfig(String devID, GxsXMLinfo info) {
        DeviceSysteam sdk = DeviceSysteam.getDeviceSysteam();
        // A null info (failed fetch or parse) returns before the deletes, so the cache keeps its
        // previous entry for the device.
        if (sdk == null || info == null) {
            return;
        }
        // The old basic information and channels are deleted first, so the adds below replace them
        // instead of adding to them.
        sdk.deleteDevInfo(GlobalArea.LoginSvr, GlobalArea.LoginUser, devID, SDK_BUFFER);
        sdk.DelDevChannelInfo(devID, SDK_BUFFER);
        SDKDeviceBasicInfo basic = new SDKDeviceBasicInfo();
        basic.setSvrIP(GlobalArea.LoginSvr);
        basic.setUser(GlobalArea.LoginUser);
        basic.setDevID(devID);
        basic.setUpdateTicker(UtilYF.getCurrentDateTime());
        // A missing attribute gives "" from cfg and then the default from num, so sparse XML still
        // yields a complete record.
        basic.setDevName(cfg(info.getLOCATIONlist(), "VALUE"));
        basic.setDevType(num(cfg(info.getBASIClist(), "PUATYPE"), 0));
        basic.setDevCenterSvr(cfg(info.getBASIClist(), "CENTER_SVR"));
        basic.setDevCentPort(num(cfg(info.getBASIClist(), "CENTER_PORT"), 0));
        basic.setDevAppVersion(cfg(info.getVERSIONlist(), "APP"));
        basic.setDevROMVersion(cfg(info.getVERSIONlist(), "HW"));
        basic.setAlarmEnable(num(cfg(info.getALARMlist(), "EN"), 0));
        basic.setPreRecTime(num(cfg(info.getALARMlist(), "PRE_REC_TIME"), 0));
        basic.setRecTime(num(cfg(info.getALARMlist(), "REC_TIME"), 0));
        basic.setAlarmTerval(num(cfg(info.getALARMlist(), "INTERVAL"), 0));
        basic.setAlarmContinuedTime(num(cfg(info.getALARMlist(), "ALM_TIME"), 0));
        basic.setWfEnable(num(cfg(info.getNETlist(), "EN"), 0));
        basic.setWfSSID(cfg(info.getNETlist(), "SSID"));
        basic.setWfPassword(cfg(info.getNETlist(), "PASSW"));
        basic.setWfSecurity(num(cfg(info.getNETlist(), "SECURITYTYPE"), 0));
        basic.setWfHex(num(cfg(info.getNETlist(), "ISHEX"), 0));
        // Counts every CHANNEL entry, including null ones that the channel loop below skips.
        basic.setNch(info.getCHANNEL_list().size());
        sdk.AddDeviceBasic(basic, SDK_BUFFER);
        // Plans are added in the order read; START and END pass through as raw strings, and a
        // missing RECYCLE becomes 0.
        for (Map<String, String> p : info.getRECPLANSlist()) {
            RecordPlan plan = new RecordPlan();
            plan.setStartAlarmTime(p.get("START"));
            plan.setEndAlarmTime(p.get("END"));
            plan.setRecycle(num(p.get("RECYCLE"), 0));
            sdk.AddRecPlan(devID, plan, SDK_BUFFER);
        }
        for (Map<String, String> p : info.getPLANSlist()) {
            AlarmPlan plan = new AlarmPlan();
            plan.setAlarmState(num(p.get("ACTION"), 0));
            plan.setStartAlarmTime(p.get("START"));
            plan.setEndAlarmTime(p.get("END"));
            plan.setRecycle(num(p.get("RECYCLE"), 0));
            sdk.AddAlarmPlan(devID, plan, SDK_BUFFER);
        }
        for (Map<String, String> z : info.getZONESlist()) {
            if (z == null) {
                continue;
            }
            SDKAlarmZones zone = new SDKAlarmZones();
            zone.setDevID(devID);
            zone.setZoneID(z.get("ZID"));
            zone.setZoneName(z.get("NAME"));
            zone.setZoneAction(z.get("ZONEACTION"));
            // DELAYTIME wins whenever the key exists, even if its value is null (num then gives
            // 0); DELAY is used only when the key is absent.
            zone.setZoneDelay(num(z.containsKey("DELAYTIME") ? z.get("DELAYTIME") : z.get("DELAY"), 0));
            // the zone type as the SDK gives it (by the zone ID), as its Add does
            zone.setZoneType(SmartDeviceAssistant.getInstance().GetZoneType(z.get("ZID")));
            // Absent or non-numeric coordinates become -1 rather than 0.
            zone.setSmX(num(z.get("X"), -1));
            zone.setSmY(num(z.get("Y"), -1));
            sdk.AddSmartDetector(zone, SDK_BUFFER);
        }
        // Media information is written only when a MIRROR value exists; the values H, B, S and C
        // default to 0.
        String mirror = cfg(info.getVIDEOlist(), "MIRROR");
        if (!mirror.isEmpty()) {
            sdk.AddDeviceMediaInfo(devID, num(mirror, 0), num(cfg(info.getVIDEOlist(), "H"), 0), num(cfg(info.getVIDEOlist(), "B"), 0),
                    num(cfg(info.getVIDEOlist(), "S"), 0), num(cfg(info.getVIDEOlist(), "C"), 0), SDK_BUFFER);
        }
        for (Map<String, String> c : info.getCHANNEL_list()) {
            if (c != null) {
                // Local channels: third argument 0 and fourth argument 1, the name from TXT, and
                // the enable flag from EN, defaulting to 1 when EN is missing.
                sdk.AddDevChannelInfo(devID, num(c.get("CH"), 0), 0, 1, c.get("TXT"), num(c.get("EN"), 1), SDK_BUFFER);
            }
        }
        for (Map<String, String> c : info.getONVIF_list()) {
            // ONVIF entries: third argument 1, the ONLINE value (default 0) in fourth place, the
            // name from NAME, and an enable flag of 1.
            sdk.AddDevChannelInfo(devID, num(c.get("CH"), 0), 1, num(c.get("ONLINE"), 0), c.get("NAME"), 1, SDK_BUFFER);
        }
        DevRunState state = new DevRunState();
        state.setDevID(devID);
        // Repeats the ALARM EN value already stored in the basic information.
        state.setAlarm(num(cfg(info.getALARMlist(), "EN"), 0));
        state.setRecord(num(cfg(info.getRUNTIMElist(), "REC"), 0));
        state.setSecret(num(cfg(info.getSECRETlist(), "EN"), 0));
        // The signal is derived from the whole parsed configuration by GxsAppUtil.wifiSignal.
        state.setSignal(GxsAppUtil.wifiSignal(info));
        sdk.AddDevRunState(state, SDK_BUFFER);
    }

    /** The value of attribute key in the first entry of a configuration list that has it, or "". */
    private static String cfg(List<Map<String, String>> list, String key) {
        // A null list, null entries and entries without the key are skipped. Example: [{EN=null},
        // {EN="1"}] with key EN returns "1".
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).get(key) != null) {
                return list.get(i).get(key);
            }
        }
        return "";
    }

    /**
     * A null value (NullPointerException from trim) and an unparsable one (NumberFormatException)
     * both return otherwise. Examples: " 12 " gives 12, while "" and "1.5" give the default.
     */
    private static int num(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /**
     * Fetches the configuration XML of each device in the list into FileUtil.getDevMXLPath() +
     * DevID + ".xml", saves it to "dev_id_" + DevID and answers B_CFGUpdate_RESP "YES%DevID" or
     * "NO%DevID" for each.
     */
    private static void updateCfg(LibNet360 net) {
        // The length is read on every pass, so a list that changes during the update is followed
        // to its current end.
        for (int i = 0; i < LanDeviceList.getInternetDeviceListLength(); i++) {
            DevListInfo dev = LanDeviceList.getInternetDeviceListNode(i);
            if (dev == null) {
                continue;
            }
            GxsXMLinfo info;
            // Fetch, parse and caching share one lock, so a parameter setting cannot reach the
            // cache between the fetch and its caching.
            synchronized (SDK_CACHE) {
                // A return code other than 0, or no LibNet360 instance, leaves info null, and
                // bufferSDKConfig then changes nothing.
                info = net != null && net.GetDevConfig(dev.getTransIP(), dev.getTransPort(), dev.getDevID(),
                        FileUtil.getDevMXLPath() + dev.getDevID() + ".xml") == 0 ? GxsAppUtil.GET_One_Dev_xml_Info(dev.getDevID()) : null;
                bufferSDKConfig(dev.getDevID(), info);
            }
            // Each non-null device gets exactly one response, and it is YES only when parsing
            // produced a result.
            boolean ok = info != null;
            GetuiApplication.sendbroadcast(BroadcastType.B_CFGUpdate_RESP, BroadcastType.I_CFGUpdate,
                    (ok ? "YES%" : "NO%") + dev.getDevID());
        }
    }

    /**
     * Returns null for an empty queue. Otherwise index must be in range, or List.get throws
     * IndexOutOfBoundsException; the worker only passes 0.
     */
    public static DevAlarmList getInternetDevListNode(int index) {
        synchronized (synAlarmMsgList) {
            DevAlarmList ret = null;

            if (alarmMsgList != null && alarmMsgList.size() > 0) {
                ret = alarmMsgList.get(index);
            }

            return ret;
        }
    }

    /**
     * The worker uses this size to choose between serving the head and sleeping.
     */
    public static int getInternetUpdateDevListLength() {
        synchronized (synAlarmMsgList) {
            int ret = 0;

            if (alarmMsgList != null) {
                ret = alarmMsgList.size();
            }

            return ret;
        }
    }

    /**
     * Appends only when the node's TransIP passes UtilYF.StringValidity. A rejected node is logged
     * and dropped, and the caller is not told.
     */
    public static void setGetInternetDevList(DevAlarmList node) {
        UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "");
        synchronized (synAlarmMsgList) {
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "node  svr " + node.getTransIP());

            if (alarmMsgList != null && node != null && UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, node.getTransIP())) {
                alarmMsgList.add(node);
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " internetDevViewList is null.");
            }
        }
    }

    /**
     * Drops the head and then, when more than one node remains, every node but the last. Example:
     * [a,b,c,d] loses a, then b and c, leaving [d]; [a,b] leaves [b]; [a] leaves []. After each
     * served request, only the newest pending one survives.
     */
    public static void delGetInternetDevListNode() {
        synchronized (synAlarmMsgList) {
            if (alarmMsgList != null && alarmMsgList.size() > 0) {
                DevAlarmList temp = alarmMsgList.get(0);

                alarmMsgList.remove(0);

                if (alarmMsgList.size() > 1) {
                    int len = alarmMsgList.size() - 1;

                    for (int i = 0; i < len; i++) {
                        temp = alarmMsgList.get(i);
                    }

                    len = alarmMsgList.size() - 1;

                    for (int i = 0; i < len; i++) {
                        alarmMsgList.remove(0);
                    }

                }

            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " internetDevViewList is null.");
            }
        }
    }

    /**
     * Empties the queue by repeatedly removing index 0 under the lock.
     */
    public static void cleanGetInternetDevList() {
        synchronized (synAlarmMsgList) {
            if (alarmMsgList != null && alarmMsgList.size() > 0) {
                int len = alarmMsgList.size();

                for (int i = 0; i < len; i++) {
                    DevAlarmList temp = alarmMsgList.get(i);

                }

                len = alarmMsgList.size();

                for (int i = 0; i < len; i++) {
                    alarmMsgList.remove(0);
                }

            }

        }
    }


    /**
     * Only builds the worker and stores it in alarmMsgThead; startAlarmMsgList starts it.
     */
    private void AlarmMsgList() {

        alarmMsgThead = new Thread() {
            @Override
            public void run() {
                // startAlarmMsgList clears the stop flag before this thread starts.

                int index = 0;

                // One object is reused for every request; setDevAlarmList refills it from the head
                // node on each pass.
                DevAlarmList dAlarmList = new DevAlarmList();

                LibNet360 ln360 = LibNet360.getInstance();

                // Runs until stopAlarmMsgList sets the flag or a newer worker replaces this one.
                // Each pass copies the head node into the one reused dAlarmList and never reads
                // past index 0.
                while (alarmMsgTheadState == false && alarmMsgThead == this) {

                    int len = getInternetUpdateDevListLength();

                    if (len > 0) {
                        index = 0;

                        dAlarmList.setDevAlarmList(getInternetDevListNode(index));
                        dAlarmList.setDevID("AX-YF");

                        UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "------  lllll  lljjljjsssss  lljjljjsssss  " + dAlarmList.getTid());

                        if (dAlarmList.legalInstance() == true) {
                            // Passes false, the ordinal of GlobalArea.VersionControl and the
                            // request's own tid along with the request.
                            ln360.lib360GetDevAlarmList(dAlarmList, false, GlobalArea.VersionControl.ordinal(), dAlarmList.getTid());

                        } else {
                            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " AlarmMsgList  is illegal. ");
                        }

                        // Removes the served head together with all older pending nodes except the
                        // newest.
                        delGetInternetDevListNode();

                    } else {
                        try {
                            // The queue stays empty for 85 seconds before an automatic refresh is
                            // queued.
                            sleep(85 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // woken up early: handle queued requests without an automatic refresh
                            continue;
                        }

                        // Reached only after a full, uninterrupted sleep; the request it may queue
                        // is served on the next pass.
                        startAutoReferAlarmMsg();
                    }
                }
            }
        };
    }
    /**
     * Returns without queueing when the login info is null, any of server, user, password and
     * phone ID fails validation, or the highest known tid is negative.
     */
    private void startAutoReferAlarmMsg() {
        DevAlarmList dal = new DevAlarmList();
        LoginInfo aInfo = GlobalArea.getLoginInfo();
        String phoneID = GlobalArea.getPhoneID();

        dal.setDevID("AX-YF");

        long tid = GlobalArea.getMaxTid();

        if (aInfo == null ||
                !UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(),
                        aInfo.getWorkSvr(),
                        aInfo.getLastUser(),
                        aInfo.getPassword(),
                        phoneID) || tid < 0) {

            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "   tid    er   " + tid + "  svr: " + (aInfo != null ? aInfo.getWorkSvr() : null));
            return;
        }

        // A tid of 0 adds a start time from UtilYF.get2DayBCurrentDateTime(), and the request is
        // skipped if that value is invalid; a positive tid is sent without a start time.
        if (tid == 0) {
            if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), UtilYF.get2DayBCurrentDateTime()))
                return;
            dal.setStartTime(UtilYF.get2DayBCurrentDateTime());
        }

        UtilYF.Log(UtilYF.KeyProcess, "sdk" + TAG, UtilYF.getLineInfo() + "wwwwwwwwwwwwwwwwwwwwwwwwww getWorkSvr " + aInfo.getWorkSvr() + " " + aInfo.getWorkPort() + " getLastUser " + aInfo.getLastUser() + "  " + "******" + " tid " + tid);

        dal.setTransIP(aInfo.getWorkSvr());
        // Both the transport and the message port take the work port.
        dal.setTransport(aInfo.getWorkPort());
        dal.setMsgPort(aInfo.getWorkPort());
        dal.setTid(tid);
        dal.setUser(aInfo.getLastUser());
        dal.setPassword(aInfo.getPassword());
        dal.setPhoneID(phoneID);

        // Queued like a manual request, so it also passes the TransIP check in
        // setGetInternetDevList.
        setGetInternetDevList(dal);
    }

    public void startAlarmMsgList() {
        // Replacing the reference makes any older worker still running see alarmMsgThead != this
        // and leave its loop; clearing the flag lets the new worker run.
        alarmMsgThead = null;
        alarmMsgTheadState = false;

        AlarmMsgList();

        if (alarmMsgThead != null) {
            alarmMsgThead.start();
        }
    }

    /**
     * Setting the flag and then interrupting ends a pending sleep; the worker's catch continues,
     * and the loop test then sees the flag. Resetting msgThread lets the next refresh request
     * start a new worker.
     */
    public static void stopAlarmMsgList() {
        alarmMsgTheadState = true;

        if (alarmMsgThead != null) {
            alarmMsgThead.interrupt();
        }

        msgThread = false;
    }

    /**
     * Wakes a sleeping worker. Its catch continues the loop, which serves the queue without
     * queueing an automatic request.
     */
    public void interruptAlarmMsgList() {
        if (alarmMsgThead != null) {
            alarmMsgThead.interrupt();
        }
    }
}
