/*
 * Loads the native stunner library when the class is first used and hands out one lazily created
 * instance. startGetNat runs the native getNatInfoEx on a new thread so the caller does not block,
 * and only logs the boolean it returns.
 */
package com.syvorix.lib360net.net;

import com.syvorix.lib360net.Util.UtilYF;

public class NatCheck {
    protected static final String TAG = "LibNet360";

    private static NatCheck lib360NatCheck = null;
    static {
        try {
            // libstunner.so
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " load  libstunner.so");
            // Must complete before any native method is called; a caught Exception here is only
            // logged.
            System.loadLibrary("stunner");
        } catch (Exception e) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " load  libstunner.so failure ");
        }

    }


    public static NatCheck getInstance() {
        if (lib360NatCheck == null)
            lib360NatCheck = new NatCheck();
        return lib360NatCheck;
    }


    public void startGetNat(final String svrip, final int port,final String localip) {
        new Thread() {
            @Override
            public void run() {
                boolean state = getNatInfoEx(svrip,port,localip);
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " state  " + state);
            }
        }.start();
    }


    /**
     * Native bindings resolved from the stunner library.
     */
    public native boolean SetServerInfo(String serverIp, int port);
    public native boolean getNatInfo(String mobileUL );
    public native boolean getNatInfoEx(String serverIp, int port,String localip);

}
