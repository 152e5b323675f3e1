/*
 * Receives alarm and pan-tilt broadcasts for networked devices and turns each into a
 * device-library call, answering with a result broadcast. A set-alarm request is built from the
 * shared GlobalArea snapshot and queued in a static list guarded by one lock object. A single
 * worker thread drains that list head first, choosing the single-device or multi-channel library
 * by the channel count of the device type, and broadcasts a YES/NO reply. Get-alarm,
 * stop-get-alarm and pan-tilt requests each run on their own short-lived thread. The static flags
 * AX2MULSetExit and AX2MULSetThreadState coordinate when the worker is started, woken and stopped.
 */
package com.lanvanex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.AX2MULSetInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.libSingleDev.LibSingleDev;

import java.util.ArrayList;
import java.util.List;

public class MulDeviceHandler extends BroadcastReceiver {
    private static final String TAG = "MulDeviceHandler";

    /**
     * Static FIFO of pending set-alarm requests, shared by every receiver instance and the worker.
     * The accessors below lock on synAX2MULSetInfo, but getAX2MULSetInfoList returns the list
     * itself.
     */
    private static List<AX2MULSetInfo> AX2MULSetInfoList = new ArrayList<>();
    /**
     * Used only as a lock object. Because string literals are interned, any other code that
     * synchronizes on the same literal shares this lock.
     */
    private static String synAX2MULSetInfo = "AX2MULSetInfoSyn";
    /**
     * The current set-alarm worker. It is null before the first start and is reset to null when
     * the worker leaves its loop.
     */
    private static Thread AX2MULSetThread = null;
    /**
     * Stop flag polled by the worker loop. False keeps the loop running; stopAX2MULSetThreadFun
     * sets it true so the worker leaves after its current pass.
     */
    private static boolean AX2MULSetThreadState = false;
    /**
     * true while no worker is running; it is set false before a worker is started.
     */
    private static boolean AX2MULSetExit = true;


    /**
     * Dispatches on the intent action. Each matched branch returns, and any other action is
     * ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        //设置报警
        if (intent.getAction().equals(BroadcastType.B_AXV2SetAlarm_REQ)) {

            // Nothing is queued when the GlobalArea snapshot is missing or its device ID fails the
            // validity check.
            if (GlobalArea.getAX2MULSetInfo() != null) {
                if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), GlobalArea.getAX2MULSetInfo().getDevID())) {
                    AX2MULSetInfo ax2mul = new AX2MULSetInfo();
                    ax2mul.setAX2MULSetInfo(GlobalArea.getAX2MULSetInfo());
                    // The worker acts only on queue entries that carry this set-alarm instruct
                    // tag.
                    ax2mul.setInstruct(BroadcastType.B_AXV2SetAlarm_REQ);

                    // The entry is queued before the worker is started, so a new worker finds it
                    // on its first pass. When a worker is already running, the interrupt cuts
                    // short its 1-second idle sleep so the new entry is handled without waiting.
                    if (AX2MULSetExit) {
                        setAX2MULSetInfoList(ax2mul);
                        startAX2MULSetThreadFun();//开启设置告警线程
                    } else {
                        // 唤醒正在休眠的设置告警线程
                        setAX2MULSetInfoList(ax2mul);
                        interruptAX2MULSetThreadFun();
                    }
                }
            }

            return;
        }

        //获取告警信息
        if (intent.getAction().equals(BroadcastType.B_AXV2GetAlarm_REQ)) {
            handlerGetAlarm();
            return;
        }

        //停止获取告警信息
        if (intent.getAction().equals(BroadcastType.B_AXV2StopGetAlarm_REQ)) {
            handlerStopGetAlarm();
            return;
        }

        //云台控制
        if (intent.getAction().equals(BroadcastType.B_AXV2PtzControl_REQ)) {
            handlerPtz();
            return;
        }

    }

    // 获取告警信息
    private void handlerGetAlarm() {
        // Each call starts a new thread that reads the current GlobalArea snapshot. A channel
        // count of 4 or 8 selects the multi-channel library and 1 selects the single-device
        // library. Any other count leaves ret at -1, so the reply is "NO%-1".
        Thread setThread = new Thread() {
            public void run() {

                AX2MULSetInfo ax2mul = new AX2MULSetInfo();
                ax2mul.setAX2MULSetInfo(GlobalArea.getAX2MULSetInfo());

                int nch = HHDeviceType.getProductChanel((int) ax2mul.getDevType());
                LanvaNexDev mulDev = LanvaNexDev.getInstance();
                LibSingleDev msSingleDev = LibSingleDev.getInstance();
                int ret = -1;
                String msg;
                if ((nch == 4) || (nch == 8)) {
                    ret = mulDev.GetAlarmState(ax2mul.getDevID(), ax2mul.getUser(), ax2mul.getTransIP(), ax2mul.getTransport(), ax2mul.getLocalIp(), ax2mul.getMsgPort(), ax2mul.getMode(), nch);
                } else if (nch == 1) {
                    ret = msSingleDev.GetAlarmState(ax2mul.getDevID(), ax2mul.getUser(), ax2mul.getTransIP(), ax2mul.getTransport(), ax2mul.getLocalIp(), ax2mul.getMsgPort(), ax2mul.getMode(), nch);
                }

                // The reply is "YES%<ret>" for a non-negative result and "NO%<ret>" otherwise; for
                // example, ret 3 gives "YES%3".
                if (ret >= 0) {
                    msg = "YES" + "%" + ret;
                } else {
                    msg = "NO" + "%" + ret;
                }

                SendBroadcast mBroadcast = SendBroadcast.getInstance();
                mBroadcast.sendBroadcastAPI(BroadcastType.B_AXV2GetAlarm_RESP, BroadcastType.I_AXV2GetAlarm, msg);
            }
        };

        setThread.start();
    }

    /*停止获取告警信息*/
    private void handlerStopGetAlarm() {
        // Uses the same channel routing as handlerGetAlarm, but sends no reply broadcast. Channel
        // counts other than 1, 4 or 8 do nothing.
        Thread setThread = new Thread() {
            public void run() {

                AX2MULSetInfo ax2mul = new AX2MULSetInfo();
                ax2mul.setAX2MULSetInfo(GlobalArea.getAX2MULSetInfo());

                int nch = HHDeviceType.getProductChanel((int) ax2mul.getDevType());
                LanvaNexDev mulDev = LanvaNexDev.getInstance();
                LibSingleDev msSingleDev = LibSingleDev.getInstance();

                if ((nch == 4) || (nch == 8)) {
                    mulDev.stopGetAlarm();
                } else if (nch == 1) {
                    msSingleDev.stopGetAlarm();
                }
            }
        };

        setThread.start();
    }

    // 云台控制
    private void handlerPtz() {
        Thread setThread = new Thread() {
            public void run() {
                // The pan-tilt command always goes to the single-device library, whatever the
                // channel count; its result is not broadcast.
                AX2MULSetInfo ax2mul = new AX2MULSetInfo();
                ax2mul.setAX2MULSetInfo(GlobalArea.getAX2MULSetInfo());

                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_AXV2PtzControl_REQ  B_AXV2PtzControl_REQ " + ax2mul.getControl());

                LibSingleDev msSingleDev = LibSingleDev.getInstance();
                msSingleDev.setPTZ(ax2mul.getDevID(), ax2mul.getUser(), ax2mul.getTransIP(),
                        ax2mul.getTransport(), ax2mul.getLocalIp(), ax2mul.getMsgPort(), ax2mul.getMode(), ax2mul.getControl());
            }
        };

        setThread.start();
    }


    /**
     * 功能说明:获取AX2MULSetInfoList列表
     *
     * @param ：无
     * @return ：列表 AX2MULSetInfoList
     */
    public static List<AX2MULSetInfo> getAX2MULSetInfoList() {
        // The lock covers only the read of the reference; callers then use the live list outside
        // the lock.
        synchronized (synAX2MULSetInfo) {
            return AX2MULSetInfoList;
        }
    }

    /**
     * 功能说明:获取AX2MULSetInfoList列表中某一个值
     *
     * @param ：输入索引值
     * @return ：AX2MULSetInfo  info
     */
    public static AX2MULSetInfo getAX2MULSetInfoListNode(int index) {
        synchronized (synAX2MULSetInfo) {
            AX2MULSetInfo info;
            // An index at or past the end returns null instead of throwing. The worker uses this
            // with index 0 to peek at the head.
            if ((null != AX2MULSetInfoList) && (AX2MULSetInfoList.size() > index)) {
                info = AX2MULSetInfoList.get(index);
            } else {
                info = null;
            }
            return info;
        }
    }

    /**
     * 功能说明:获取AX2MULSetInfoList列表的长度
     *
     * @param ：无
     * @return ：AX2MULSetInfoList  的长度
     */
    public static int getAX2MULSetInfoListLength() {
        synchronized (synAX2MULSetInfo) {
            if (AX2MULSetInfoList != null) {
                return AX2MULSetInfoList.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * 功能说明:设置AX2MULSetInfoList列表
     *
     * @param ：node
     * @return ：无
     */
    public static void setAX2MULSetInfoList(AX2MULSetInfo node) {
        synchronized (synAX2MULSetInfo) {
            // A null node is rejected and logged with the same message as a null list.
            if (AX2MULSetInfoList != null && node != null) {

                AX2MULSetInfoList.add(node);

            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " AX2MULSetInfoList is null.");
            }
        }
    }

    /**
     * 功能说明:取消AX2MULSetInfoList列表中第一个对象
     *
     * @param ：index（未使用）
     * @return ：无
     */
    public static void delAX2MULSetInfoList(int index) {
        synchronized (synAX2MULSetInfo) {
            // Always removes the head, whatever index is passed; on an empty list it only logs.
            if (AX2MULSetInfoList != null && AX2MULSetInfoList.size() > 0) {
                AX2MULSetInfoList.remove(0);
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " AX2MULSetInfoList is null.  AX2MULSetInfoList.size() " + AX2MULSetInfoList.size());
            }
        }
    }

    /**
     * 功能说明:取消全部AX2MULSetInfoList列表中对象
     *
     * @param ：无
     * @return ：无
     */
    public static void cleanAX2MULSetInfoList() {
        synchronized (synAX2MULSetInfo) {
            if (AX2MULSetInfoList != null && AX2MULSetInfoList.size() > 0) {
                for (int i = 0, len = AX2MULSetInfoList.size(); i < len; i++) {
                    AX2MULSetInfo info = AX2MULSetInfoList.get(i);
                }

                // The size is read once into len, and removing index 0 that many times empties the
                // list.
                for (int i = 0, len = AX2MULSetInfoList.size(); i < len; i++) {
                    AX2MULSetInfoList.remove(0);
                }
            }
        }
    }

    /*设置告警线程*/
    private void AX2MULSetThreadFun() {
        // Only builds the worker and stores it in AX2MULSetThread; the caller must start it, as
        // startAX2MULSetThreadFun does right after this call.
        AX2MULSetThread = new Thread() {
            public void run() {
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " start  AX2MULSetThread  ");

                // Also set before start(), so requests arriving before the thread runs do not
                // start another worker.
                AX2MULSetExit = false;
                // Clears the stop flag so the loop below runs until stopAX2MULSetThreadFun sets
                // it.
                AX2MULSetThreadState = false;

                LanvaNexDev mulDev = LanvaNexDev.getInstance();
                LibSingleDev mSingleDev = LibSingleDev.getInstance();
                AX2MULSetInfo ax2;
                int nch;
                int ret;
                String msg;
                // One holder object is reused, refilled from the head entry on each pass.
                ax2 = new AX2MULSetInfo();
                SendBroadcast mBroadcast = SendBroadcast.getInstance();
                ret = -1;
                // Each pass handles at most one entry, the head. When the list is empty, the
                // worker sleeps 1 second instead. An interrupt from interruptAX2MULSetThreadFun or
                // stopAX2MULSetThreadFun ends that sleep early; the exception is only printed and
                // the loop re-checks the stop flag.
                while (AX2MULSetThreadState == false) {
                    if (getAX2MULSetInfoListLength() > 0) {
                        if (getAX2MULSetInfoListNode(0) != null) {
                            ax2.setAX2MULSetInfo(getAX2MULSetInfoListNode(0));

                            if (ax2.getInstruct().equals(BroadcastType.B_AXV2SetAlarm_REQ)) {
                                nch = HHDeviceType.getProductChanel((int) ax2.getDevType());
                                ret = -1;
                                if (nch == 1) {
                                    ret = mSingleDev.setAlarm(ax2.getDevID(), ax2.getUser(), ax2.getTransIP(),
                                            ax2.getTransport(), ax2.getLocalIp(), ax2.getMsgPort(), ax2.getMode(), ax2.getEnable(), nch);
                                } else if ((nch == 4) || (nch == 8)) {
                                    ret = mulDev.setAlarm(ax2.getDevID(), ax2.getUser(), ax2.getTransIP(),
                                            ax2.getTransport(), ax2.getLocalIp(), ax2.getMsgPort(), ax2.getMode(), ax2.getEnable(), nch);
                                }

                                if (ret >= 0) {
                                    // The reply puts the request's return code between the status
                                    // and the library result. For example, retCode 7 with ret 0
                                    // gives "YES%7%0".
                                    msg = "YES" + "%" + ax2.getRetCode() + "%" + ret;
                                } else {
                                    msg = "NO" + "%" + ax2.getRetCode() + "%" + ret;
                                }

                                mBroadcast.sendBroadcastAPI(BroadcastType.B_AXV2SetAlarm_RESP, BroadcastType.I_AXV2SetAlarm, msg);

                            }
                        }

                        // The head is removed even when it was null or carried a different
                        // instruct, so such entries are dropped rather than left blocking the
                        // queue.
                        delAX2MULSetInfoList(0);
                    } else {
                        try {
                            sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Resetting these lets the next set-alarm request start a fresh worker.
                // AX2MULSetExit turning true is what stopAX2MULSetThreadFun waits for.
                AX2MULSetThread = null;
                AX2MULSetThreadState = false;
                AX2MULSetExit = true;
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " end  AX2MULSetThread  ");
            }
        };
    }

    /*开启设置告警线程*/
    public void startAX2MULSetThreadFun() {
        AX2MULSetThreadState = false;
        AX2MULSetExit = false;
        AX2MULSetThreadFun();
        if (AX2MULSetThread != null) {
            AX2MULSetThread.start();
        }
    }

    /*打断设置告警线程*/
    public void interruptAX2MULSetThreadFun() {
        // The interrupt only wakes a sleeping worker. It leaves the stop flag alone, so the worker
        // keeps looping.
        if (AX2MULSetThread != null) {
            AX2MULSetThread.interrupt();
        }
    }

    /*停止设置告警线程*/
    public void stopAX2MULSetThreadFun() {
        // Sets the stop flag and wakes the worker, then polls AX2MULSetExit every 80 ms for up to
        // 800 ms, so the caller blocks for about 880 ms at most. A worker still inside a library
        // call past that limit gets the failure log here and exits on its own at the end of that
        // pass.
        AX2MULSetThreadState = true;
        if (AX2MULSetThread != null) {
            AX2MULSetThread.interrupt();
        }

        long mill = System.currentTimeMillis();
        while (AX2MULSetExit == false) {
            if (System.currentTimeMillis() - mill >= 800) {
                break;
            }
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt of the waiting caller ends the wait early, and the log below
                // reports the flag as it stands at that moment.
                break;
            }
        }

        if (AX2MULSetExit == false) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " AX2MULSetThread exit failure ");
        } else {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " AX2MULSetThread exit succesfully ");
        }
    }
}
