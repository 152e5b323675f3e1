/*
 * Runs a background worker that reads the bitrate from LibSingleDev about once a second and
 * broadcasts it as B_ReportBitrate_REQ, and starts or stops that worker when start and stop
 * broadcasts arrive. The worker and its two control flags are static and shared by every instance.
 * Start and the worker's exit block take the class lock, while stop sets its flag and then polls
 * the exit flag. The receiver also forwards reconnect requests for devices whose product
 * generation is 1 and resets AX2StreamLinkState.
 */
package com.sellavio.lib360.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.sellavio.lib360.push.GetuiApplication;
import com.libSingleDev.LibSingleDev;

/***
 * 本类功能：AX2拉流监控

 */
public class Ax2AVStreamMontor extends BroadcastReceiver {
    protected static final String TAG = "Ax2AVStreamMontor";
    /**
     * Created by getInstance on its first call, then returned by every later call.
     */
    private static Ax2AVStreamMontor ax2avStreamMontor = null;


    /**
     * Holds the current worker. Each worker compares itself with this field to tell whether it has
     * been replaced, and only the current worker clears the field when it exits.
     */
    private static Thread ax2AVStreamThread = null;
    /**
     * Stop request: stopax2AVStreamThreadFun sets it to true, start sets it back to false, and the
     * worker loop ends once it reads true.
     */
    private static boolean ax2AVStreamThreadState = false;
    /**
     * True while no worker runs. Start clears it, the current worker sets it again on exit, and
     * stop polls it to see whether the worker has finished.
     */
    private static boolean ax2AVStreamExit = true;

    /**
     * Starts at -2. In this class only a B_ReportVideoPlayState_REQ broadcast changes it, setting
     * it to 0.
     */
    public static int AX2StreamLinkState = -2;

    public static Ax2AVStreamMontor getInstance() {
        if (null == ax2avStreamMontor) {
            ax2avStreamMontor = new Ax2AVStreamMontor();
        }
        return ax2avStreamMontor;
    }

    /**
     * Only builds the worker and stores it in ax2AVStreamThread. startax2AVStreamThreadFun starts
     * it while holding the class lock.
     */
    private void ax2AVStreamThreadFun() {
        ax2AVStreamThread = new Thread() {
            public void run() {
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " start  ax2AVStreamThread  ");
                // The loop wakes every 50 ms but reports only once at least 1000 ms have passed
                // since this timestamp.
                long lastMil = System.currentTimeMillis();
                LibSingleDev mSingleDev = LibSingleDev.getInstance();
                SendBroadcast mBroadcast = SendBroadcast.getInstance();

                // startax2AVStreamThreadFun() clears ax2AVStreamExit before starting this thread, so
                // the wait loop in stopax2AVStreamThreadFun() treats the worker as running until it
                // sets this back.
                while (!ax2AVStreamThreadState && ax2AVStreamThread == this) {
                    try {
                        // An interrupt only cuts this 50 ms nap short. The loop ends through
                        // ax2AVStreamThreadState or when a newer worker has replaced this one.
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        continue;
                    }

                    if (System.currentTimeMillis() - lastMil >= 1000) {

                        lastMil = System.currentTimeMillis();

                        long curRate = mSingleDev.GetReportBitrate();
                        // Integer division by 8 and then 1024, for example 819200 / 8 = 102400,
                        // then / 1024 = 100, sent as the string "100".
                        mBroadcast.sendBroadcastAPI(BroadcastType.B_ReportBitrate_REQ, BroadcastType.I_ReportBitrate, "" + curRate / 8 / 1024);

                    }
                }
                // Uses the same lock as start, so a replaced worker cannot clear fields that now
                // belong to its successor.
                synchronized (Ax2AVStreamMontor.class) {
                    if (ax2AVStreamThread == this) {
                        ax2AVStreamThread = null;
                        ax2AVStreamThreadState = false;
                        ax2AVStreamExit = true;
                    }
                }
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " end  Ax2AVStreamMontor  ");
            }
        };
    }

    /**
     * Each call builds and starts a fresh thread; the worker it replaces leaves its loop.
     */
    public void startax2AVStreamThreadFun() {
        // Holding the class lock across interrupt, flag reset and start keeps these fields
        // consistent with any worker that is running its exit block at the same moment.
        synchronized (Ax2AVStreamMontor.class) {
            if (null != ax2AVStreamThread) {
                ax2AVStreamThread.interrupt();
            }
            // Without this reset, an earlier stop would leave the flag true and the new worker
            // would leave its loop at once.
            ax2AVStreamThreadState=false;
            ax2AVStreamExit = false;
            ax2AVStreamThreadFun();
            if (null != ax2AVStreamThread) {
                ax2AVStreamThread.start();
            }
        }
    }

    /**
     * The worker catches the interrupt and continues, so this only cuts its current 50 ms sleep
     * short.
     */
    public void interruptax2AVStreamThreadFun() {
        if (null != ax2AVStreamThread) {
            ax2AVStreamThread.interrupt();
        }
    }

    /**
     * Blocks the caller for up to about 800 ms, checking every 100 ms, then returns whether or not
     * the worker has exited and logs which case happened.
     */
    public void stopax2AVStreamThreadFun() {
        ax2AVStreamThreadState = true;
        if (null != ax2AVStreamThread) {
            ax2AVStreamThread.interrupt();
        }

        long mill = System.currentTimeMillis();
        while (!ax2AVStreamExit ) {
            if ((System.currentTimeMillis() - mill) >= 800) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
        if (!ax2AVStreamExit ) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " Ax2AVStreamMontor exit failure "  );
        }else{
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " Ax2AVStreamMontor exit succesfully "  );
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Picks the branch by the intent's action.
        if (intent.getAction().equals(BroadcastType.B_ReConnectRTVideo_REQ)) {

            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  GetuiApplication.video_playing_dev_type  " + GetuiApplication.video_playing_dev_type);
            // A reconnect is requested only when the product generation of the playing device type
            // is 1.
            if (1 == HHDeviceType.productGeneration(GetuiApplication.video_playing_dev_type)) {
                GetuiApplication.sendbroadcast(BroadcastType.B_AXV2GetStream_REQ, BroadcastType.I_AXV2GetStream, GlobalArea.RECONNECT);
            }

        } else if (intent.getAction().equals(BroadcastType.B_StopAXV2StreamMonitor_REQ)) {
            String protocString;
            Bundle bundle = intent.getExtras();
            // The extra is only logged and has no effect on stopping.
            protocString = bundle.getString(BroadcastType.I_StopAXV2StreamMonitor);
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_StopAXV2StreamMonitor_REQ  B_StopAXV2StreamMonitor_REQ " + protocString);
            stopax2AVStreamThreadFun();
        } else if (intent.getAction().equals(BroadcastType.B_StartAXV2StreamMonitor_REQ)) {
            String protocString;
            Bundle bundle = intent.getExtras();
            // Logged only, as in the stop branch.
            protocString = bundle.getString(BroadcastType.I_StartAXV2StreamMonitor);
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_StartAXV2StreamMonitor_REQ  B_StartAXV2StreamMonitor_REQ " + protocString);
            startax2AVStreamThreadFun();
        }
        else if (intent.getAction().equals(BroadcastType.B_ReportVideoPlayState_REQ)){

            AX2StreamLinkState=0;
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " Ax2AVStreamMontor.AX2StreamLinkState "  + AX2StreamLinkState);
        }
    }
}
