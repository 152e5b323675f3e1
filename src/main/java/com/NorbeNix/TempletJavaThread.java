package com.NorbeNix;

import com.syvorix.lib360net.Util.UtilYF;

public class TempletJavaThread {
    protected static final String TAG="TempletJavaThread";
    private static Thread XXXXThread = null;
    private static volatile boolean XXXXThreadState = false;
    /**
     * This stays true while no worker runs. startXXXXThreadFun clears it before the worker starts,
     * run() sets it again on exit, and stopXXXXThreadFun polls it.
     */
    private static volatile boolean XXXXExit = true;

    private void XXXXThreadFun() {
        XXXXThread = new Thread() {
            @Override
            public void run() {
                UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + " start  XXXXThread  ");
                // The flags are cleared in startXXXXThreadFun before the thread starts, so a stop
                // that comes before the thread is scheduled is still seen here.
                while (!XXXXThreadState) {

                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                XXXXThread = null;
                XXXXThreadState = false;
                XXXXExit = true;
                UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + " end  XXXXThread  ");
            }
        };
    }

    public void startXXXXThreadFun() {
        XXXXThreadState = false;
        XXXXThreadFun();
        if (XXXXThread != null) {
            XXXXExit = false;
            XXXXThread.start();
        }
    }

    public void interruptXXXXThreadFun() {
        if (XXXXThread != null) {
            XXXXThread.interrupt();
        }
    }

    public void stopXXXXThreadFun() {
        // The flag is set before the interrupt so that the woken worker leaves its loop.
        XXXXThreadState = true;
        if (XXXXThread != null) {
            XXXXThread.interrupt();
        }
        // Wait up to 1.5 s for the worker thread to finish.
        long mill = System.currentTimeMillis();
        // Polls every 200 ms, which gives about 8 checks within 1500 ms. If the caller is
        // interrupted, the wait ends at once.
        while (XXXXExit == false && System.currentTimeMillis() - mill < 1500) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
        // This only logs the result. The method returns the same way in both cases.
        if (XXXXExit == false) {
            UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + " XXXXThread exit failure ");
        } else {
            UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + " XXXXThread exit succesfully ");
        }
    }
}
