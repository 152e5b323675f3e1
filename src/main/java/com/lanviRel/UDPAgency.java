/*
 * After checking a device ID, passes it to the two UDP keep-alive updates in UDPKeepAlive.
 */
package com.lanviRel;

import com.syvorix.lib360net.Util.UtilYF;

public class UDPAgency {
    public static final String msgMakeHoleReq = "MSG_MAKE_HOLE_V2_REQ";//打洞UDP请求报文
    public static final String msgMakeHoleResp = "MSG_MAKE_HOLE_V2_RESP";

    private static final String Tag = "UDPAgency";

//-------------------------------------UDP短链接 keep Alive-------------------------------------------
    /**
     * 1.更新 UDP 短链接保活列表
     */
    public static void updateUDPKeepHoleUdpMode(String devid) {
        // A rejected ID is logged and returns without touching either keep-alive list.
        if (false == UtilYF.StringValidity(Tag, Tag + UtilYF.getLineInfo(), devid)) {
            UtilYF.Log(UtilYF.KeyProcess, Tag, UtilYF.getLineInfo()+"     dev is nulll  "+devid);
            return;
        }

        // The alive-node update runs before the update of the device UDP-mode list.
        UDPKeepAlive.updateAliveNodeInfo(devid);
        UDPKeepAlive.updateDevUdpModeInfoList(devid);
    }
}
