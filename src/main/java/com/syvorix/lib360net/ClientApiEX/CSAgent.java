/*
 * Wraps the share, invite-code and alarm-log calls of the ClientSupportSvr singleton and parses or
 * reports their results. Calls that read one record (node getters) or a count run on the caller's
 * thread. Node getters fetch a raw body by index and parse it through LibJson. Request calls start
 * a new Thread, run the blocking ClientSupportSvr call there and report the outcome as a "DSI"
 * broadcast. That broadcast pairs a B_..._RESP action with an I_... code and carries a YES/NO
 * message built by UtilYF.createMsgPercent. Their int return only says whether the thread was
 * started, not whether the request succeeded.
 */
package com.syvorix.lib360net.ClientApiEX;

import com.CalneDor.implemete.Deviceshare.DeviceSharePermission;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;
import com.sellavio.common.AlarmLogInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.DeviceInfoResp;
import com.sellavio.common.DeviceShareInfo;
import com.sellavio.common.SendBroadcast;

/**
 *
 * 设备分享 用来处理分享业务，对接口的成功失败进行相应的广播通知
 *
 */
public class CSAgent {
    /**
     * Log tag, prefixed with "DSI" in every log line and also passed as both tag arguments to
     * UtilYF.StringValidity.
     */
    private static String Tag = "CSAgent";
    /**
     * Shared static handle. Each method reassigns it from getInstance before use, and the worker
     * threads read this field when they run rather than a captured copy.
     */
    private static ClientSupportSvr cSupportSvr = null;
    public CSAgent() {
    }

    /**
     * 取第 i 条报警记录并解析
     * @param i
     * @return
     */
    public static AlarmLogInfo GetAlarmLogNode(int i) {
        AlarmLogInfo pAlarmLogInfo = new AlarmLogInfo();
        cSupportSvr = ClientSupportSvr.getInstance();
        // Raw body for record i is fetched from the server object, then turned into an
        // AlarmLogInfo by LibJson.pareAlarmLogInfo.
        String body = cSupportSvr.GetAlarmLogNode(i);
        LibJson mJson = LibJson.getInstance();
        return mJson.pareAlarmLogInfo(body);
    }

    /**
     *
     * GetAlarm Count
     * @return
     */
    public static int GetAlarmLogCount() {
        cSupportSvr = ClientSupportSvr.getInstance();
        return cSupportSvr.GetAlarmLogCount();
    }

    /**
     * @param beginTime
     * @param Did
     * @return
     */
    public static int GetAlarmLog(final String beginTime, final int Did) {
        // Return contract: -1 when beginTime is rejected and nothing is sent, 0 when the worker
        // thread was started.
        int ret = -1;//means no need to query any more
        cSupportSvr = ClientSupportSvr.getInstance();

        // The thread and its broadcast exist only when StringValidity accepts beginTime. A
        // rejected value gets no broadcast at all, so callers must check the -1 return themselves.
        if (UtilYF.StringValidity(Tag, Tag, beginTime)) {
            new Thread() {
                @Override
                public void run() {
                    SendBroadcast mBroadcast = SendBroadcast.getInstance();
                    UtilYF.Log(UtilYF.SeriousError, "DSI" + Tag, UtilYF.getLineInfo() + " beginTime " +
                            " " + beginTime + " Did " + Did);
                    // The middle argument is fixed at 0. This inner ret shadows the outer one and
                    // never reaches the caller.
                    int ret = cSupportSvr.GetAlarmLog(beginTime, 0, Did);//getAlarmlog
                    String backMsg;
                    // Example: Did 5 with server result 3 builds createMsgPercent("YES", "5",
                    // "3"), and result -2 builds ("NO", "5", "-2"). Receivers get the device id
                    // and the raw code in both cases.
                    if (ret >= 0) {
                        backMsg = UtilYF.createMsgPercent("YES", "" + Did, "" + ret);

                        UtilYF.Log(UtilYF.KeyProcess, "DSI" + Tag, UtilYF.getLineInfo()
                                + " Get A ret GetAlarmLog " + ret);
                    } else {
                        backMsg = UtilYF.createMsgPercent("NO", "" + Did, "" + ret);
                    }
                    mBroadcast.sendBroadcastAPIEx(BroadcastType.B_GetAlarmLog_RESP, BroadcastType.I_GetAlarmLog, backMsg,
                            "DSI");
                }

            }.start();
            // Set only after start(), so 0 means the request was handed off, not that it
            // succeeded.
            ret = 0;
        }

        return ret;
    }
    /*==================================================游客业务 Start======================================================*/

    /**
     * GetInviteCode  ID...
     * 获取设备的邀请码，结果通过广播通知
     * Thread
     *
     * @param devID
     * @param _permission
     * @return
     */
    public static int GetInviteCode(final String devID, final int _permission) {

        int ret = -1;//means no need to query any more
        // The caller's permission is normalised through genBasicPermission before the thread
        // captures it. That normalised value is what is logged and sent.
        final int permission = DeviceSharePermission.genBasicPermission(_permission);
        cSupportSvr = ClientSupportSvr.getInstance();
        if (UtilYF.StringValidity(Tag, Tag, devID)) {
            new Thread() {
                @Override
                public void run() {
                    // Nothing reassigns ret, so every failure broadcast from this method carries
                    // "-1".
                    int ret = -1;
                    String bacKMsg = "YES";
                    UtilYF.Log(UtilYF.KeyProcess, "DSI" + Tag, UtilYF.getLineInfo() + "devID " + devID
                            + " permission " + permission);
                    //先走ClientSupport方式来去验证
                    String msg = cSupportSvr.GetInviteCode(devID, permission);
                    SendBroadcast mBroadcast = SendBroadcast.getInstance();
                    UtilYF.Log(UtilYF.KeyProcess, "DSI" + Tag, UtilYF.getLineInfo()
                            + "GetInviteCode msg " + msg);
                    // Success is judged by whether the returned invite-code string passes
                    // StringValidity, not by a numeric code. On success the code itself is the
                    // third message field.
                    if (UtilYF.StringValidity(Tag, Tag, msg)) {
                        bacKMsg = UtilYF.createMsgPercent(bacKMsg, devID, msg);
                        UtilYF.Log(UtilYF.KeyProcess, "DSI" + Tag, UtilYF.getLineInfo()
                                + " llllllllllllllllllllllll ret GetAlarmLog " + bacKMsg);
                    } else {
                        bacKMsg = UtilYF.createMsgPercent("NO", devID, "" + ret);
                    }
                    mBroadcast.sendBroadcastAPIEx(BroadcastType.B_GetInviteCode_RESP, BroadcastType.I_GetInviteCode,
                            bacKMsg, "DSI");
                }

            }.start();
            ret = 0;
        }

        return ret;
    }

    /**
     * 提交邀请码，结果通过广播通知
     */
    public static int CommitInviteCode(final String key) {
        int nret = -1;//means no need to query any more
        cSupportSvr = ClientSupportSvr.getInstance();
        // As in GetInviteCode, a rejected key returns -1 without starting a thread or sending a
        // broadcast.
        if (UtilYF.StringValidity(Tag, Tag, key)) {
            new Thread() {
                @Override
                public void run() {
                    int ret = cSupportSvr.CommitInviteCode(key);
                    SendBroadcast mBroadcast = SendBroadcast.getInstance();
                    UtilYF.Log(UtilYF.KeyProcess, "DSI" + Tag, UtilYF.getLineInfo()
                            + "CommitInviteCode ret " + ret);
                    String bacKMsg = "NO";
                    if (ret >= 0) {
                        UtilYF.Log(UtilYF.KeyProcess, "DSI" + Tag, UtilYF.getLineInfo()
                                + " llllllllllllllllllllllll ret GetAlarmLog " + ret);
                        bacKMsg = "YES";
                    }
                    // Example: server result 0 gives createMsgPercent("YES", "0"), and -1 gives
                    // ("NO", "-1"). No key is echoed back.
                    bacKMsg = UtilYF.createMsgPercent(bacKMsg, "" + ret);
                    mBroadcast.sendBroadcastAPIEx(BroadcastType.B_CommitInviteCode_RESP,
                            BroadcastType.I_CommitInviteCode, bacKMsg, "DSI");
                }

            }.start();
            nret = 0;
        }
        return nret;
    }

    public static int QueryShareInfo() {
        cSupportSvr = ClientSupportSvr.getInstance();
        new Thread() {
            @Override
            public void run() {
                // The query is always issued with id 0.
                int tmpID = 0;
                int ret = cSupportSvr.QueryShareInfo(tmpID);
                String bacKMsg = "NO";
                // On success, the records are read back through GetShareInfoCount and
                // GetShareInfoNode before the broadcast. The count is re-fetched on every loop
                // test, and the records are only printed to the log.
                if (ret >= 0) {
                    UtilYF.Log(UtilYF.KeyProcess, "DSI" + Tag, UtilYF.getLineInfo()
                            + " llllllllllllllllllllllll Query count:" + GetShareInfoCount());
                    bacKMsg = "YES";
                    DeviceShareInfo tmp;
                    for (int i = 0; i < GetShareInfoCount(); i++) {
                        tmp = GetShareInfoNode(i);
                        tmp.print("DSI" + Tag);
                    }
                }
                SendBroadcast mBroadcast = SendBroadcast.getInstance();

                // The message holds just YES/NO and the raw code, so receivers must call
                // GetShareInfoCount/GetShareInfoNode to get the actual records.
                bacKMsg = UtilYF.createMsgPercent(bacKMsg, "" + ret);
                mBroadcast.sendBroadcastAPIEx(BroadcastType.B_QueryShareInfo_RESP, BroadcastType.I_QueryShareInfo,
                        bacKMsg, "DSI");
            }

        }.start();

        // Returns 0 unconditionally: there is no input to validate, and the outcome arrives only
        // by broadcast.
        return 0;
    }


    /**
     * 取第 i 条分享信息并解析
     */
    public static DeviceShareInfo GetShareInfoNode(int i) {
        DeviceShareInfo deviceShareInfo = new DeviceShareInfo();
        cSupportSvr = ClientSupportSvr.getInstance();
        // The raw body is logged before LibJson.pareDeviceShareLogInfo parses it into a
        // DeviceShareInfo. The index i is passed to the server as is.
        String body = cSupportSvr.GetShareInfoNode(i);
        UtilYF.Log(UtilYF.KeyProcess, "DSI" + Tag, UtilYF.getLineInfo() + " body "
                + body);
        LibJson mJson = LibJson.getInstance();
        return mJson.pareDeviceShareLogInfo(body);
    }

    public static int GetShareInfoCount() {
        cSupportSvr = ClientSupportSvr.getInstance();
        // Count taken from the server object. It bounds valid indexes for GetShareInfoNode.
        return cSupportSvr.GetShareInfoCount();
    }

    /**
     * 实现的是一个删除操作，根据ID 进行删除，对应着不同的ID
     *
     * @param Id
     */
    public static int DelShareInfo(final int Id) {
        cSupportSvr = ClientSupportSvr.getInstance();
        new Thread() {
            @Override
            public void run() {
                // Id goes straight to the server with no local check. A negative result becomes a
                // "NO" broadcast carrying that code.
                int ret = cSupportSvr.DelShareInfo(Id);
                String bacKMsg = "NO";
                if (ret >= 0) {
                    UtilYF.Log(UtilYF.KeyProcess, "DSI" + Tag, UtilYF.getLineInfo()
                            + " llllllllllllllllllllllll ret GetAlarmLog " + ret);
                    bacKMsg = "YES";
                }
                SendBroadcast mBroadcast = SendBroadcast.getInstance();
                bacKMsg = UtilYF.createMsgPercent(bacKMsg, "" + ret);
                // Sent even on failure, under B_DelShareInfo_RESP, and this method itself always
                // returns 0.
                mBroadcast.sendBroadcastAPIEx(BroadcastType.B_DelShareInfo_RESP, BroadcastType.I_DelShareInfo, bacKMsg,
                        "DSI");
            }

        }.start();
        return 0;
    }

    public static int UpdateSharePermission(final int id, final int _permission) {
        cSupportSvr = ClientSupportSvr.getInstance();
        // Normalised the same way as in GetInviteCode before the thread reads it.
        final int permission = DeviceSharePermission.genBasicPermission(_permission);

        new Thread() {
            @Override
            public void run() {
                int ret = cSupportSvr.UpdateSharePermission(id, permission);
                String bacKMsg = "NO";
                if (ret >= 0) {
                    UtilYF.Log(UtilYF.KeyProcess, "DSI" + Tag, UtilYF.getLineInfo()
                            + " llllllllllllllllllllllll ret GetAlarmLog " + ret);
                    bacKMsg = "YES";
                }
                SendBroadcast mBroadcast = SendBroadcast.getInstance();
                bacKMsg = UtilYF.createMsgPercent(bacKMsg, "" + ret);
                // Reported under the B_UpdatePermission_RESP action with the same YES/NO-plus-code
                // message as DelShareInfo.
                mBroadcast.sendBroadcastAPIEx(BroadcastType.B_UpdatePermission_RESP, BroadcastType.I_UpdatePermission,
                        bacKMsg, "DSI");
            }

        }.start();

        // Always 0, whatever id or permission is given.
        return 0;
    }

    /*==================================================游客业务 End======================================================*/

    /*==================================================被分享的设备信息Start======================================================*/
    public static DeviceInfoResp GetSharedDeviceNode(int i) {
        DeviceInfoResp deviceInfoRespBean = new DeviceInfoResp();
        cSupportSvr = ClientSupportSvr.getInstance();
        // Same fetch-then-parse pattern as the other node getters, using
        // LibJson.pareSharedDeviceInfo to build a DeviceInfoResp.
        String body = cSupportSvr.GetSharedDeviceNode(i);
        LibJson mJson = LibJson.getInstance();
        return mJson.pareSharedDeviceInfo(body);
    }

    public static int GetSharedDeviceCount() {
        cSupportSvr = ClientSupportSvr.getInstance();
        // Count of shared-device records, used as the upper bound for GetSharedDeviceNode indexes.
        return cSupportSvr.GetSharedDeviceCount();
    }

    /*==================================================被分享的设备信息End======================================================*/
}
