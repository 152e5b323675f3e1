/*
 * Receives broadcasts and logs the string extra of the test request action, and runs one
 * background worker kept in static fields shared by all instances. startXXXThreadFun builds the
 * worker through XXXThreadFun and starts it; the worker sleeps in one-second steps until
 * stopXXXThreadFun raises the stop flag, then resets those fields.
 */
package com.NorbeNix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;

public class TempletBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "TempletBroadcastReceiver";
    private static Thread XXXXThread = null;
    private static boolean XXXXThreadState = false;
    private static boolean XXXXThreadRunState = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        // For the test request action, the extra is read from the intent's bundle and passed to
        // the log.
        if (intent.getAction().equals(BroadcastType.B_TestBroadcast_REQ)) {
            Bundle bundle = intent.getExtras();
            String protocString = bundle.getString(BroadcastType.I_TestBroadcast);
            UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+" BroadcastType.B_TestBroadcast_REQ  B_TestBroadcast_REQ "+protocString);
        } else if (intent.getAction().equals(BroadcastType.B_TestBroadcast_REQ)) {
            Bundle bundle = intent.getExtras();
            String protocString = bundle.getString(BroadcastType.I_TestBroadcast);
            UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+" BroadcastType.B_TestBroadcast_REQ  B_TestBroadcast_REQ "+protocString);
        }
    }

    private void XXXThreadFun() {
        // Only builds the thread; startXXXThreadFun must start it.
        XXXXThread = new Thread() {
            @Override
            public void run() {
                XXXXThreadRunState = true;
                // An interrupt just cuts one sleep short: the exception is caught and the loop
                // rechecks the flag, so interruptXXXThreadFun alone never ends the worker.
                while (!XXXXThreadState) {

                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Clearing the shared fields on exit lets a later start create a new worker.
                XXXXThread = null;
                XXXXThreadState = false;
                XXXXThreadRunState = false;
            }
        };
    }

    public void startXXXThreadFun() {
        // Cleared here only, so a stop that comes before the thread runs is kept.
        XXXXThreadState = false;
        XXXThreadFun();
        if (XXXXThread != null) {
            XXXXThread.start();
        }
    }

    public void interruptXXXThreadFun() {
        if (XXXXThread != null) {
            XXXXThread.interrupt();
        }
    }

    public void stopXXXThreadFun() {
        // The flag is set before the interrupt so the woken loop sees it and leaves.
        XXXXThreadState = true;
        if (XXXXThread != null) {
            XXXXThread.interrupt();
        }
    }
}
