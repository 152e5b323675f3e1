/*
 * Runs a background worker that waits for a usable IPv4 address on the active Wi-Fi or mobile
 * network. It then downloads a Host/Port list as XML from GlobalArea.topDomain and asks
 * NatCheck.getNatInfoEx for NAT information through each entry until one succeeds, broadcasting
 * the address and port of that entry. All working state sits in static fields shared by the worker
 * thread, the HTTP callbacks and the static interruptNatCheckEx. onStartCommand creates the
 * helpers and calls startNatCheckPortMaping, which builds and starts the thread.
 * stopNatCheckPortMaping, also run from onDestroy, raises a stop flag, releases the UPnP mapping
 * and interrupts the worker.
 */
package com.sellavio.lib360.video;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.LibNet360;
import com.syvorix.lib360net.net.NatCheck;
import com.syvorix.lib360net.net.Upnp;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.NatInfo;
import com.sellavio.common.SendBroadcast;
import com.sellavio.lib360.push.HttpCallback;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

/**
 * Started service with no binding: onBind returns null, so clients only start and stop it.
 */
public class NetService extends Service {
    private static final String TAG = "NetService";
    /**
     * Created in onStartCommand; both HTTP callbacks skip parsing while it is null.
     */
    private static XMLPare pareInstance = null;
    /**
     * Parsed server entries, each a map whose "Host" and "Port" values are strings; null or empty
     * means not loaded yet and makes the Ex loop fetch again.
     */
    private static List<Map> stunList = null;
    private static NatCheck natInstance = null;
    private static String stunSvr = "";
    private static int stunPort = 1005;
    private static String localIP = null;
    private static NatInfo mNatInfo = null;
    private static Upnp mUpnp = null;
    /**
     * Gates the TCP server, UPnP mapping and TCP shutdown steps of NatCheckPortMaping; the Ex loop
     * never reads it.
     */
    private static boolean enableTCPS = false;

    private static Thread TaskNatCkectThread = null;
    /**
     * Stop flag for the worker: true means a stop was requested and the loop exits at its next
     * check.
     */
    private static boolean TaskNatCkectThreadState = false;
    /**
     * Per-instance flag: once set, NatCheckPortMaping re-queries the stored server instead of
     * downloading the list again.
     */
    boolean getStunListFlage = false;

    @Override
    public IBinder onBind(Intent intent) {
        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " content ");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " start NetService ........... ");
        pareInstance = new XMLPare();
        natInstance = NatCheck.getInstance();
        mUpnp = Upnp.getInstance();
        // A new worker starts when none exists, the old one has died, or a stop was requested; a
        // running worker is left alone, so repeated start commands do not add threads.
        if (TaskNatCkectThread == null || !TaskNatCkectThread.isAlive() || TaskNatCkectThreadState) {
            startNatCheckPortMaping();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopNatCheckPortMaping();
    }

    /**
     * Maps the active network to "wifi" or "mobile"; no active network or any other type (for
     * example Ethernet) yields "", which matches neither branch in the loops.
     */
    public String getCurrentNetType() {
        String type = "";
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            type = "";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = "wifi";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            type = "mobile";
        }
        return type;
    }

    /**
     * Returns the first IPv4 address, in interface enumeration order, that is neither loopback nor
     * link-local (169.254.x.x), or null when none exists or the interface list cannot be read.
     */
    public String getLocalIPAddress() {
        try {
            for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface.getNetworkInterfaces(); mEnumeration.hasMoreElements(); ) {
                NetworkInterface intf = mEnumeration.nextElement();
                for (Enumeration<InetAddress> enumIPAddr = intf.getInetAddresses(); enumIPAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIPAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address
                            && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            System.err.print("error");
        }
        return null;
    }

    public String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                + (i >> 24 & 0xFF);
    }

    public String getLocIP() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo winfo = wifiManager.getConnectionInfo();
            int ip = winfo.getIpAddress();
            return intToIp(ip);
        } else {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "  ");
        }
        return null;
    }

    /**
     * Issues the list request; its callback parses the XML and walks the entries in order,
     * resolving each host, and stops at the first one for which getNatInfoEx succeeds,
     * broadcasting it. The return value is true however the request turns out.
     */
    private boolean getStunList(String localIP) {
        String URL = "http://" + GlobalArea.topDomain + "/down/stunlist.xml";
        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "  getStunList URL  " + URL);
        this.stunSvr = "";
        this.stunPort = 1005;

        new HttpRequest(new HttpCallback() {
            @Override
            public void CallBack(String content) {
                if (pareInstance != null && content != null) {
                    stunList = pareInstance.ParaseStunList(content, "Host", "Port");
                    if (stunList != null && stunList.size() > 0) {
                        for (int i = 0; i < stunList.size(); i++) {
                            String domain = (String) stunList.get(i).get("Host");
                            int port;
                            try {
                                port = Integer.parseInt((String) stunList.get(i).get("Port"));
                            } catch (NumberFormatException e) {
                                // parseInt also throws NumberFormatException on a null string, so
                                // entries with a missing or non-numeric Port are both skipped.
                                continue;
                            }
                            stunPort = port;
                            stunSvr = Tools.fromDomainGetIp(domain);
                            UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN" + TAG, UtilYF.getLineInfo() + " stunSvr "
                                    + stunSvr + " stunPort " + stunPort);
                            // A host that failed to resolve to a non-null address, or a port of
                            // 100 or less, is passed over without a query.
                            if (stunSvr != null
                                    && stunPort > 100) {
                                if (natInstance.getNatInfoEx(stunSvr, stunPort, localIP)) {
                                    SendBroadcast mBroadcast = SendBroadcast.getInstance();
                                    String msg = UtilYF.createMsgPercent(stunSvr, String.valueOf(stunPort));
                                    mBroadcast.sendBroadcastAPI(BroadcastType.B_NotifyDeviceUDPHole_REQ, BroadcastType.I_NotifyDeviceUDPHole, msg);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }, URL).getUrlDate();
        return true;
    }

    /**
     * Blocks, polling every 2 seconds, until a valid local IP is known, then starts the TCP server
     * on the first port that works and stores it in GlobalArea.UpnpPort for the later UPnP
     * mapping.
     */
    private boolean startTcpSvr() {
        while (true) {
            String netType = getCurrentNetType();
            if (netType.equals(GlobalArea.ACTWIFI)) {
                localIP = getLocIP();
            } else if (netType.equals(GlobalArea.ACTMOBILE)) {
                localIP = getLocalIPAddress();
            }
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "localIP is error. " + localIP);
            if ((!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, localIP))) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            } else {
                break;
            }
        }

        LibNet360 LN360Instance = LibNet360.getInstance();
        int mapport = 0;
        if(UtilYF.StringValidity(TAG, TAG, localIP) && localIP.split("\\.").length==4) {
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "localIP " + localIP);
            mapport = Tools.getUpnpPort(localIP, BroadcastType.defupnpportbase, BroadcastType.defupnpuserportbase);
            // Tries ports upward from the base Tools.getUpnpPort picked: if 8000 fails, 8001 is
            // tried next. A starting value of 256 or less skips the loop and is stored unchanged.
            while (mapport > 256) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " lib360StartTCPSvr " + mapport);
                if (LN360Instance.lib360StartTCPSvr(mapport) == 1) {
                    // Clearing the run state keeps the loop in NatCheckPortMaping from starting
                    // the server again.
                    GlobalArea.setTcpSRunState(false);
                    break;
                } else {
                    UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " mapport error. " + mapport);
                    mapport ++;
                }
            }
            GlobalArea.UpnpPort = mapport;
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " GlobalArea.UpnpPort " + GlobalArea.UpnpPort);
            return true;
        }else {
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "localIP is error. " + localIP);
            return false;
        }
    }

    /**
     * Only builds the worker; the caller must start it. Each pass optionally starts the TCP
     * server, refreshes the local IP and downloads the list once. On later passes it re-queries
     * the stored server, then records the local IP and maps the UPnP port before sleeping 85
     * seconds.
     */
    public void NatCheckPortMaping() {
        TaskNatCkectThread = new Thread() {
            @Override
            public void run() {

                // Resets the stop flag when the thread begins, so a stop raised before it ran is
                // undone.
                TaskNatCkectThreadState = false;
                GlobalArea.setTcpSRunState(true);
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                        + "startNatCheckPortMaping  ............ "
                        + TaskNatCkectThreadState);
                while (TaskNatCkectThreadState == false) {
                    if(enableTCPS) {
                        if (GlobalArea.getTcpSRunState()) {
                            startTcpSvr();
                        }
                    }
                    String netType = getCurrentNetType();
                    if (netType.equals(GlobalArea.ACTWIFI)) {
                        localIP = getLocIP();
                    } else if (netType.equals(GlobalArea.ACTMOBILE)) {
                        localIP = getLocalIPAddress();
                    }
                    UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "get localIP " + localIP);
                    // Without an address the pass waits 10 seconds and retries rather than
                    // querying.
                    if ((!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, localIP))) {
                        try {
                            Thread.sleep(10000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        continue;
                    }

                    if (!getStunListFlage) {
                        if (!getStunList(localIP)) {
                            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
                                    + "  getStunList  FFFFFFFFFFF  ");
                            break;
                        } else {
                            getStunListFlage = true;
                        }
                    } else {
                        // A failed query with the stored server waits 30 seconds and skips the
                        // mapping for this pass.
                        if (!natInstance.getNatInfoEx(stunSvr, stunPort, localIP)) {
                            try {
                                Thread.sleep(30000);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                            continue;
                        }
                    }

                    // Skips mapping while the pair still holds the reset values "" and 1005, that
                    // is, until a callback has chosen a server.
                    if(stunSvr != null && (!stunSvr.equals("") || stunPort != 1005)) {
                        GlobalArea.setNatLcalInfo(localIP);
                        mNatInfo = GlobalArea.getNatInfo();
                        if(enableTCPS) {
                            if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), mNatInfo.getLanIp())) {
                                if (mNatInfo.getLanIp().length() > 7) {
                                    mUpnp.startSetPort(mNatInfo.getLanIp(), GlobalArea.UpnpPort, GlobalArea.UpnpPort);
                                }
                            }
                        }
                    }
                    try {
                        Thread.sleep(85000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
                // Reached once the stop flag ends the loop or the list step breaks out of it.
                if(enableTCPS) {
                    LibNet360.getInstance().lib360StopTCPSvr(800);
                }
            }
        };
    }

    /**
     * Resets the backoff counter so the Ex loop returns to 10-second waits. It also interrupts the
     * worker to cut short its current sleep; the interrupt is caught, so the loop goes on rather
     * than ending.
     */
    public static void interruptNatCheckEx() {
        legalNatCount = 0;
        if (TaskNatCkectThread != null) {
            TaskNatCkectThread.interrupt();
        }
    }

    public static int legalNatCount = 0;

    /**
     * Builds the worker that startNatCheckPortMaping runs: address check, list fetch, then a query
     * per entry on every pass, with a sleep that grows once the player NAT type has stayed in
     * range.
     */
    public void NatCheckPortMapingEx() {
        TaskNatCkectThread = new Thread() {
            @Override
            public void run() {
                UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN" + TAG, UtilYF.getLineInfo()
                        + "startNatCheckPortMaping  ............ "
                        + TaskNatCkectThreadState);
                // The identity test lets a newly started worker retire an older one: the old
                // thread exits at its next check once the field points elsewhere.
                while (TaskNatCkectThreadState == false && TaskNatCkectThread == this) {
                    String netType = getCurrentNetType();
                    if (netType.equals(GlobalArea.ACTWIFI)) {
                        localIP = getLocIP();
                    } else if (netType.equals(GlobalArea.ACTMOBILE)) {
                        localIP = getLocalIPAddress();
                    } else {
                        // Other network types clear the address so an old one is not reused after
                        // a network change.
                        localIP = null;
                    }
                    if ((!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, localIP))) {
                        try {
                            Thread.sleep(10000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        continue;
                    }
                    // fetch the stun list if it has not been loaded yet
                    if (stunList == null || stunList.size() <= 0) {
                    	getStunListEx();                        
                        if (stunList == null || stunList.size() <= 0) {
                            // no list (no server yet, or no answer): ask again later, not at once
                            try {
                                Thread.sleep(10000);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                            continue;
                        }
                    }
                    // Every pass walks the list again from its first entry. stunSvr and stunPort
                    // keep the last entry tried even when no query succeeded.
                    if (stunList != null && stunList.size() > 0) {
                        if (stunList != null && stunList.size() > 0) {
                            for (int i = 0; i < stunList.size(); i++) {
                                String domain = (String) stunList.get(i).get("Host");
                                int port;
                                try {
                                    port = Integer.parseInt((String) stunList.get(i).get("Port"));
                                } catch (NumberFormatException e) {
                                    continue;
                                }
                                stunPort = port;
                                stunSvr = Tools.fromDomainGetIp(domain);
                                UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN" + TAG, UtilYF.getLineInfo()
                                        + " start getNatInfoEx get  stunSvr " + stunSvr
                                        + " stunPort " + stunPort + " localIP " + localIP);
                                if (stunSvr != null
                                        && stunPort > 100
                                        && natInstance.getNatInfoEx(stunSvr, stunPort, localIP)) {
                                    SendBroadcast mBroadcast = SendBroadcast.getInstance();
                                    String msg = UtilYF.createMsgPercent(stunSvr, String.valueOf(stunPort));
                                    UtilYF.Log(UtilYF.SeriousError, "UdpTagSN" + TAG, UtilYF.getLineInfo()
                                            + "已经获取Nat "
                                            + "准备通过3478 获取 外网的udp ip port "
                                            + "B_NotifyDeviceUDPHole_REQ msg "
                                            + msg);
                                    mBroadcast.sendBroadcastAPI(
                                            BroadcastType.B_NotifyDeviceUDPHole_REQ,
                                            BroadcastType.I_NotifyDeviceUDPHole, msg);
                                    break;	// stop loop
                                }
                            }
                        }
                        // An interrupt during this pause skips the count update and the backoff,
                        // and starts the next pass at once.
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                            continue;
                        }
                        int sleeptime;
                        // Example: three passes in a row with a type from 0 to 4 bring the count
                        // to 3 and a 60-second sleep; any other value resets it to 0 and the wait
                        // to 10 seconds.
                        if(GlobalArea.getUdpPUAInfo().getPlayerNatType() <5 && GlobalArea.getUdpPUAInfo().getPlayerNatType() >= 0) {
                            legalNatCount ++;
                        }else {
                            legalNatCount = 0;
                        }

                        if (legalNatCount >= 3) {
                        	sleeptime = 60;					// set as 1 minute
                        } else {
                        	sleeptime = 10;					// set as 10 sec
                        }
                        try {
                            Thread.sleep(sleeptime * 1000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        };
    }
    
    /**
     * Only refreshes stunList; a null response or a missing parser leaves the old list unchanged.
     * The server fields are reset to "" and 1005, and the return value is always true.
     */
    private boolean getStunListEx() {
        String URL = "http://" + GlobalArea.topDomain + "/down/stunlist.xml";
        this.stunSvr = "";
        this.stunPort = 1005;

        new HttpRequest(new HttpCallback() {
            @Override
            public void CallBack(String content) {
                if (pareInstance != null && content != null) {
                    stunList = pareInstance.ParaseStunList(content, "Host", "Port");
                }
            }
        }, URL).getUrlDate();
        return true;
    }

    /**
     * Clears the stop flag before building the thread so the new loop's first check passes.
     * Assigning the new thread also makes any older worker exit at its next loop check.
     */
    public void startNatCheckPortMaping() {
        TaskNatCkectThreadState = false;
        NatCheckPortMapingEx();
        if (null != TaskNatCkectThread) {
            TaskNatCkectThread.start();
        }
    }

    /**
     * The flag is set before the interrupt, so a worker woken from its sleep sees the stop request
     * when it next checks the loop condition.
     */
    public void stopNatCheckPortMaping() {
        if(mUpnp != null) {
            mUpnp.stopMapPort();
        }
        TaskNatCkectThreadState = true;
        if (null != TaskNatCkectThread) {
            TaskNatCkectThread.interrupt();
        }
    }
}
