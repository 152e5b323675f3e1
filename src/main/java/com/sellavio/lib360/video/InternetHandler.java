/*
 * Handles login, device-list, stop-login, account and verify-code broadcasts. It splits each
 * "%"-separated payload, stores credentials in GlobalArea and calls the LibNet360 singleton.
 * Register, password reset and verify-code requests run on new threads and answer with a response
 * broadcast carrying "YES%0" or "NO%" plus the return code. The first device-list request starts a
 * fetch and sets startGetDevList, and later requests replace the server information and interrupt
 * the running fetch.
 */
package com.sellavio.lib360.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.LibNet360;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SvrInfo;
import com.sellavio.lib360.push.GetuiApplication;

public class InternetHandler extends BroadcastReceiver {
    private static final String TAG = "InternetHandler";
    /**
     * 0 until the first device-list request, which sets it to 1. Nothing in this class sets it
     * back.
     */
    public static int startGetDevList = 0;
    /**
     * Reassigned at the start of every onReceive, so it is already set when the later branches
     * check it.
     */
    LibNet360 ln360 = null;

    public void onReceive(Context context, Intent intent) {

        ln360 = LibNet360.getInstance();
        UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " -------------- ---------------- intent: " + intent);

        if (intent.getAction().equals(BroadcastType.B_InternetLogin_REQ)) {


            String protocString;
            Bundle bundle = intent.getExtras();
            protocString = bundle.getString(BroadcastType.I_InternetLogin);
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " I_InternetLogin received");
            if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protocString)) {
                return;
            }
            // The login payload is "server%user%password", for example "srv%u1%p1", which calls
            // getSvrInfo("srv", topPort, "u1", "p1", phone ID). String.split drops trailing empty
            // fields, so "srv%u1%" gives two fields and is rejected.
            String[] newsplitstr = protocString.split("%");

            if ((3 != newsplitstr.length) || !UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), newsplitstr)) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " protol is error : " + newsplitstr.length);
                return;
            }

            // Credentials are stored in GlobalArea before the server request is sent.
            GlobalArea.LoginUser = newsplitstr[1];
            GlobalArea.LoginPassword = newsplitstr[2];
            ln360.getSvrInfo(newsplitstr[0], GlobalArea.topPort, newsplitstr[1], newsplitstr[2],
                    GlobalArea.getPhoneID());

        } else if (intent.getAction().equals(BroadcastType.B_InternetDevlist_REQ)) {

            String protocString;
            Bundle bundle = intent.getExtras();
            protocString = bundle.getString(BroadcastType.I_InternetDevlist);
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " sssssB_InternetDevlist_ssssREQ  LoginSvr  " + GlobalArea.LoginSvr);
            if (!UtilYF.StringValidity(TAG, protocString, protocString)) {

                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  B_InternetDevlist_REQ is  null ");

                return;
            }

            // The device-list payload is "user%password".
            String[] newsplitstr = protocString.split("%");

            if ((2 != newsplitstr.length) || !UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), newsplitstr)) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " protol is error : " + newsplitstr.length);
                return;
            }

            SvrInfo svrInfo = new SvrInfo();
            // The server and port come from GlobalArea.LoginSvr and LoginPort, not from the
            // payload, so they must already be set.
            svrInfo.setTransIP(GlobalArea.LoginSvr);
            svrInfo.setTransport(GlobalArea.LoginPort);
            svrInfo.setUser(newsplitstr[0]);
            svrInfo.setPassword(newsplitstr[1]);
            // Credentials are copied only when VersionControl holds the constant with ordinal 1,
            // the second one declared.
            if (1 == GlobalArea.VersionControl.ordinal()) {
                GlobalArea.LoginUser = newsplitstr[0];
                GlobalArea.LoginPassword = newsplitstr[1];
            }

            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " svr " + svrInfo.getTransIP() + " port " + svrInfo.getTransport() + " user " + svrInfo.getUser()
                    + " startGetDevList " + startGetDevList);
            // The first request clears the stored list state, stores the server information and
            // starts the fetch. Later requests only replace the server information and interrupt
            // the running fetch thread instead of starting another.
            if (0 == startGetDevList) {
                LanDeviceList.cleanGetInternetDevList();
                LanDeviceList.setGetInternetDevList(svrInfo);
                startGetDevList = 1;
                ln360.startIntenetGetDevList();
            } else {
                LanDeviceList.setGetInternetDevList(svrInfo);
                ln360.interruptGetDevListThread();
            }

        } else if (intent.getAction().equals(BroadcastType.B_StopLogin_REQ)) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "SSSSSSSSSSSSSSSSSSSSllllllllllB_StopLogin_REQlllllllllllllllllOGGGGG");
            if (null != ln360) {
                // Asks LibNet360 to end its internet session.
                ln360.IntenetExit();
            }else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  ln360 is  null ");
            }
        } else if (intent.getAction().equals(BroadcastType.B_RegisterUser_REQ)) {
            accountRequest(intent.getStringExtra(BroadcastType.I_RegisterUser), true);
        } else if (intent.getAction().equals(BroadcastType.B_ResetPassword_REQ)) {
            accountRequest(intent.getStringExtra(BroadcastType.I_ResetPassword), false);
        } else if (intent.getAction().equals(BroadcastType.B_GetVerifyCode_REQ)) {
            // 获取验证码 "类型%手机号%区号%用户名"，应答 B_GetVerifyCode_RESP "YES%0" 或 "NO%错误码"
            final String[] f = String.valueOf(intent.getStringExtra(BroadcastType.I_GetVerifyCode)).split("%");
            // String.valueOf turns a missing extra into "null", which splits into one field and is
            // rejected here.
            if (f.length != 4) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " protol is error : " + f.length);
                return;
            }
            // The network call runs off the broadcast thread, and its result comes back as a
            // B_GetVerifyCode_RESP broadcast.
            new Thread() {
                public void run() {
                    int ret = ln360.lib360GetVerifyCode(GlobalArea.LoginSvr, GlobalArea.LoginPort, f[0], f[1], f[2], f[3]);
                    GetuiApplication.sendbroadcast(BroadcastType.B_GetVerifyCode_RESP, BroadcastType.I_GetVerifyCode,
                            ret == 0 ? "YES%0" : "NO%" + ret);
                }
            }.start();
        } else if (intent.getAction().equals(BroadcastType.B_AddDevToUser_REQ)) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "B_AddDevToUser_REQ");
            if (null == ln360) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  ln360 is  null ");
            }
        }
    }

    /**
     * Registers an account or resets its password ("user%password"; the cloud SDK's register
     * request, DeviceSysteam.RegisterUser, is "user%password%%phoneID%description%%zone"; with no
     * user name the phone ID is the account's name) at the login server, and answers with
     * B_RegisterUser_RESP / B_ResetPassword_RESP "YES%0" or "NO%code".
     */
    private void accountRequest(final String protocString, final boolean register) {
        // Returns without any response broadcast if the payload fails the validity check.
        if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protocString)) {
            return;
        }
        final String[] newsplitstr = protocString.split("%");
        // Both requests accept two fields, and register also accepts seven. "%p1%%ph%desc%%zone"
        // splits into seven fields, but with an empty zone the trailing empty fields are dropped
        // and it is rejected.
        if (2 != newsplitstr.length && !(register && 7 == newsplitstr.length)) {
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " protol is error : " + newsplitstr.length);
            return;
        }
        // For a seven-field payload with an empty first field, field 3 (the phone ID) becomes the
        // user name. Otherwise field 0 is the user name.
        final String user = 7 == newsplitstr.length && newsplitstr[0].isEmpty() ? newsplitstr[3] : newsplitstr[0];
        new Thread() {
            public void run() {
                // Reset always uses field 0 as the user. Both calls use LoginSvr with topPort,
                // whereas the verify-code request uses LoginPort.
                int ret = register
                        ? ln360.RegisterUser(GlobalArea.LoginSvr, GlobalArea.topPort, user, newsplitstr[1])
                        : ln360.ResetPassword(GlobalArea.LoginSvr, GlobalArea.topPort, newsplitstr[0], newsplitstr[1]);
                GetuiApplication.sendbroadcast(register ? BroadcastType.B_RegisterUser_RESP : BroadcastType.B_ResetPassword_RESP,
                        register ? BroadcastType.I_RegisterUser : BroadcastType.I_ResetPassword,
                        ret == 0 ? "YES%0" : "NO%" + ret);
            }
        }.start();
    }
}
