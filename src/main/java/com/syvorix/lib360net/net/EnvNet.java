package com.syvorix.lib360net.net;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.AllParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of per-device network-info requests (instruct "GetPuaNet"+devID) and the worker that
 * sends them through LibNet360.GetPuaNetInfo. The library answers through
 * OnBackMulNetInfo.onBackGetMulNetInfo, whose parse fills PUANetInfoList.
 */
public class EnvNet {
    private static final String TAG = "EnvNet";
    private static final int InternetParamLength = 64;
    private static List<AllParam> internetParamList = new ArrayList<AllParam>();
    private static final String synInternetParam = "InternetParamSyn";
    private static Thread internetParamThread = null;

    /**
     * Queues a request unless one with the same instruct ID is already waiting; starts the
     * worker when none runs. Requests without device ID or instruct ID are dropped.
     */
    public static void setInternetParamList(AllParam ap) {
        if (ap == null || !UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), ap.getDevID(), ap.getInstructID())) {
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " invalid request");
            return;
        }
        synchronized (synInternetParam) {
            for (AllParam node : internetParamList) {
                if (ap.getInstructID().equals(node.getInstructID())) {
                    return;
                }
            }
            if (internetParamList.size() >= InternetParamLength) {
                internetParamList.remove(0);
            }
            AllParam copy = new AllParam();
            copy.setAllParam(ap);
            internetParamList.add(copy);
        }
        startInternetParamThread();
    }

    private static AllParam takeInternetParam() {
        synchronized (synInternetParam) {
            if (internetParamList.size() > 0) {
                return internetParamList.remove(0);
            }
            return null;
        }
    }

    private static synchronized void startInternetParamThread() {
        if (internetParamThread != null) {
            return;
        }
        internetParamThread = new Thread("EnvNet") {
            public void run() {
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " start internet param thread");
                while (true) {
                    AllParam ap = takeInternetParam();
                    if (ap != null) {
                        LibNet360 ln = LibNet360.getInstance();
                        int ret = ln.GetPuaNetInfo(ap.getDevID(), ap.getTransIP(), ap.getTransport(),
                                ap.getUser(), ap.getMode());
                        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " GetPuaNetInfo "
                                + ap.getDevID() + " ret " + ret);
                        continue;
                    }
                    try {
                        sleep(30 * 1000);
                    } catch (InterruptedException e) {
                        // woken for new requests
                    }
                }
            }
        };
        internetParamThread.setDaemon(true);
        internetParamThread.start();
    }

    /**
     * Wakes the worker so that queued requests go out at once.
     */
    public static void interruptInternetParamThread() {
        Thread t = internetParamThread;
        if (t != null) {
            t.interrupt();
        }
    }
}
