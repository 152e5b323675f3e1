/*
 * Routes a text message from the P2P layer to the LibJson parser that matches its numeric type
 * code.
 */
package com.lanviRel;

import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;

public class OnBackP2PMsg {
    private static final String TAG = "OnBackP2PMsg";
    static final int GetWanIPUDPPORT = 0x10;
    static final int KeepAliveDevice = 0x11;
    static final int UpdateHoleAddress = 0x12;
    static final int NotifySCSNFail = 0x13;

    public static void onBackMsg(String sMsg, int MsgType) {
        final LibJson mJson = LibJson.getInstance();

        // 主体消息
        if (false == UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, sMsg)) {
            return;
        }
        switch (MsgType) {
            case GetWanIPUDPPORT:
                mJson.pareP2PNatInfo(sMsg);
                break;
            // Keep-alive messages and unknown type codes are accepted without any parsing.
            case KeepAliveDevice:
                break;
            case UpdateHoleAddress:
                mJson.pareUpdateHoleAddress(sMsg);
                break;
            case NotifySCSNFail:
                mJson.pareNotifySCSNFail(sMsg);
                break;
            default:
                break;
        }
    }
}
