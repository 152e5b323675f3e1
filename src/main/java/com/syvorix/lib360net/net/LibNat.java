/*
 * Records a NAT detection result: it wraps the WAN address and NAT type in a NatInfo, stores that
 * in GlobalArea and passes the type on as UDP info.
 */
package com.syvorix.lib360net.net;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.NatInfo;

/***
 * 主要是 注册回调函数给 jni的动态库函数
 *
 */
public class LibNat {
    private static String TAG = "LibNat";

    public static void setNatInfo(String wlanip, int nat) {
        UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN" + TAG, UtilYF.getLineInfo()
                + "stun Get NAT --- wlanip:  " + wlanip + " nat " + nat);
        NatInfo niInfo = new NatInfo();
        niInfo.setNatType(nat);
        niInfo.setWlanip(wlanip);
        GlobalArea.setNatInfo(niInfo);
        GlobalArea.setUdpPUAInfo(nat);
    }
}
