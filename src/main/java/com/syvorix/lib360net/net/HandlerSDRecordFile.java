/*
 * Queues SD-card recording requests that arrive as broadcasts and serves them one at a time on a
 * single shared worker thread. onReceive builds a D360SDStream from the global stream settings,
 * tags it with a command and an instruct ID, and appends it to a static list. The worker checks
 * the list head about every two seconds and calls LibNet360 for a directory listing or for one
 * file's video info. It then removes the head, broadcasts the result and collapses duplicate
 * instruct IDs; interrupting the worker cuts its sleep short. The two static methods parse reply
 * text into the file list and the video info.
 */
package com.syvorix.lib360net.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.D360SDStream;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * SD卡 录像回放 文件列表 不能同时运行 多个，这里统一使用 一个线程来查找SD卡上的列表信息
 */
public class HandlerSDRecordFile extends BroadcastReceiver {
    private static String TAG = "HandlerSDRecordFile";

    /**
     * Monitor for every read and write of the request list; since the list, thread and flags are
     * static, every receiver instance shares this one queue and one worker.
     */
    private static String SynHandlerSDRecordFile = "HandlerSDRecordFileSyn";

    /**
     * Pending requests, oldest first. Index 0 is the request the worker is serving, and it stays
     * in place until delInternetParam removes it.
     */
    private static List<D360SDStream> d360SDSeesionList = new ArrayList<D360SDStream>();
    private static Thread D360SDFileThread = null;
    /**
     * Stop flag for the worker loop: true makes it leave the loop at the top of its next pass.
     */
    private static boolean D360SDFileThreadState = false;

    private static String commandHead = "D360SD";

    /**
     * Trimming threshold: once more than this many requests are waiting, adding one first removes
     * the entry at index 1.
     */
    private static int D360SDFileLength = 10;

    /**
     * Whether the worker has been created and started; only a list request sets it.
     */
    private static boolean startFlage = false;


    /**
     * Reads the pending count under the lock and gives 0 for a null list, so the worker can skip a
     * pass without touching the list itself.
     */
    private int getParamSetingListLength() {
        int len = 0;
        synchronized (SynHandlerSDRecordFile) {
            if (d360SDSeesionList != null)
                len = d360SDSeesionList.size();
        }
        return len;
    }


    /**
     * Peeks at the head without removing it; returns null when the list is null or empty.
     */
    private D360SDStream getParamSetingNode() {
        D360SDStream ap = null;
        synchronized (SynHandlerSDRecordFile) {
            if (d360SDSeesionList != null && d360SDSeesionList.size() > 0)
                ap = d360SDSeesionList.get(0);
        }
        return ap;
    }

    /**
     * Appends a request after checking its device and instruct IDs, and logs and drops it when
     * that check fails. The flag is cleared so the new entry does not count as a superseded
     * duplicate.
     */
    private void setInternetParamList(D360SDStream ap) {
        if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(),
                ap.getDevID(), ap.getInstructID())) {
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
                    + "ap.getDevID(): " + ap.getDevID()

                    + " ap.getInstructID(): " + ap.getInstructID());
            return;
        }
        synchronized (SynHandlerSDRecordFile) {
            if (d360SDSeesionList != null) {

                ap.setFlage(false);
                // Trims from index 1, not 0, so the request being served stays at the head.
                // Example: with 11 entries the second is removed, leaving 10, and the add brings
                // the count back to 11.
                if (d360SDSeesionList.size() > D360SDFileLength)
                    d360SDSeesionList.remove(1);
                d360SDSeesionList.add(ap);

            }
        }

    }

    private void clearInternetParam() {
        synchronized (SynHandlerSDRecordFile) {
            if (d360SDSeesionList != null) {
                d360SDSeesionList.clear();
            }
        }
    }

    /**
     * Finishes the head request. It can broadcast msg under the response type that matches
     * command, then removes the head and drops older duplicates among the rest. A null list is
     * only recreated, with no broadcast.
     */
    private void delInternetParam(String msg, boolean broadType, String command) {
        synchronized (SynHandlerSDRecordFile) {
            if (d360SDSeesionList == null) {
                d360SDSeesionList = new ArrayList<D360SDStream>();
            } else {
                // A command that matches neither request type, such as the worker's placeholder,
                // sends nothing.
                if (broadType) {
                    SendBroadcast mBroadcast = SendBroadcast.getInstance();
                    // 列表
                    if (command.equals(BroadcastType.B_GetD360SDRecordFileList_REQ))
                        mBroadcast.sendBroadcastAPI(
                                BroadcastType.B_GetD360SDRecordFileList_RESP,
                                BroadcastType.I_GetD360SDRecordFileList, msg);
                    // 详细信息
                    if (command.equals(BroadcastType.B_GetD360SDRecordFileInfo_REQ))
                        mBroadcast.sendBroadcastAPI(
                                BroadcastType.B_GetD360SDRecordFileInfo_RESP,
                                BroadcastType.I_GetD360SDRecordFileInfo, msg);
                }
                if (d360SDSeesionList.size() > 0) {
                    d360SDSeesionList.get(0).getInstructID();
                    d360SDSeesionList.remove(0);
                    int len = d360SDSeesionList.size();
                    // An entry is flagged when a later entry has the same instruct ID, so only the
                    // newest request for each ID survives; for example, [A, B, A] becomes [B, A].
                    for (int i = 0; i < len; i++) {
                        if (!d360SDSeesionList.get(i).isFlage()) {
                            String tmpID = d360SDSeesionList.get(i).getInstructID();
                            int klen = d360SDSeesionList.size();
                            for (int k = i + 1; k < klen; k++) {
                                if (tmpID.equals(d360SDSeesionList.get(k).getInstructID())) {
                                    if (k < klen) {
                                        d360SDSeesionList.get(i).setFlage(true);
                                    }
                                }
                            }
                        }
                    }
                    // Second pass removes the flagged entries; stepping k back after each removal
                    // keeps the element that slid into slot k from being skipped.
                    len = d360SDSeesionList.size();
                    for (int k = 0; k < len; k++) {
                        if (d360SDSeesionList.get(k).isFlage()) {
                            d360SDSeesionList.remove(k);
                            len--;
                            k--;
                        }
                    }
                }
            }
        }
    }

    private void delInternetParamID(String instructID) {
        synchronized (SynHandlerSDRecordFile) {
            if (d360SDSeesionList == null || d360SDSeesionList.size() <= 0) {
                return;
            }
            int len = d360SDSeesionList.size();
            for (int i = 0; i < len; i++) {
                if (!d360SDSeesionList.get(i).isFlage()) {
                    String tmpID = d360SDSeesionList.get(i).getInstructID();
                    int klen = d360SDSeesionList.size();
                    for (int k = 0; k < klen; k++) {
                        if (tmpID.equals(d360SDSeesionList.get(k).getInstructID())) {
                            if (k < klen - 1) {
                                d360SDSeesionList.get(k).setFlage(true);
                            }
                        }
                        if (k > 0) {
                            if (d360SDSeesionList.get(k).getInstructID().equals(instructID)) {
                                d360SDSeesionList.get(k).setFlage(true);
                            }
                        }
                    }
                }
            }
            len = d360SDSeesionList.size();
            for (int k = 1; k < len; k++) {
                if (d360SDSeesionList.get(k).isFlage()) {
                    d360SDSeesionList.remove(k);
                    len--;
                    k--;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // List requests use the current directory as instruct ID, so repeated listings of one
        // directory collapse to the newest.
        if (intent.getAction().equals(
                BroadcastType.B_GetD360SDRecordFileList_REQ)) {
            D360SDStream sDStream = new D360SDStream();
            sDStream.setD360SDStream(GlobalArea.getD360SDStream());
            sDStream.setFlage(false);
            if (!UtilYF.StringValidity(TAG, TAG, sDStream.getCurrentDir())) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
                        + "sDStream.getCurrentDir()  "
                        + sDStream.getCurrentDir());
                return;
            }
            sDStream.setInstructID(sDStream.getCurrentDir());
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                    + " B_GetD360SDRecordFileList_REQ  "
                    + sDStream.getCurrentDir());

            sDStream.setCommand(BroadcastType.B_GetD360SDRecordFileList_REQ);

            setInternetParamList(sDStream);

            // The first list request creates and starts the worker; later ones interrupt it so it
            // stops sleeping and picks up the new entry at once.
            if (!startFlage) {
                // 启动D360查找网络文件列表的线程
                startD360SDSeesion();
                startFlage = true;
            } else {
                // 唤醒D360查找网络文件列表的线程
                InterruptD360SDSeesion();
            }

        }
        //停止指令
        else if (intent.getAction().equals(
                BroadcastType.B_StopD360SDSession_REQ)) {
            stopD360CurrentSDSeesion();

        } else if (intent.getAction().equals(
                BroadcastType.B_GetD360SDRecordFileInfo_REQ)) {
            D360SDStream sDStream = new D360SDStream();
            sDStream.setD360SDStream(GlobalArea.getD360SDStream());
            sDStream.setFlage(false);
            // Info requests use the file name as instruct ID, so repeated requests for one file
            // collapse the same way.
            if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), sDStream.getFilename())) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
                        + "sDStream.getCurrentDir()  "
                        + sDStream.getCurrentDir());
                return;
            }
            sDStream.setInstructID(sDStream.getFilename());
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                    + " B_GetD360SDRecordFileList_REQ  "
                    + sDStream.getCurrentDir());

            sDStream.setCommand(BroadcastType.B_GetD360SDRecordFileInfo_REQ);

            // An info request only wakes the worker. If no list request has started it yet,
            // D360SDFileThread is null, so the interrupt does nothing and the entry waits in the
            // list.
            setInternetParamList(sDStream);

            // 唤醒D360查找网络文件列表的线程
            InterruptD360SDSeesion();

        }
    }

    /***
     * 停止当前正在发送的请求
     */
    private void stopD360CurrentSDSeesion() {
        // Runs the stop call on its own thread so onReceive returns without waiting on LibNet360;
        // queued entries are left untouched.
        new Thread() {
            @Override
            public void run() {
                LibNet360 mLibNet360 = LibNet360.getInstance();
                mLibNet360.stopD360SDSeesion();
            }
        }.start();
    }

    /**
     * Builds a fresh worker, clears the stop flag and starts it.
     */
    private void startD360SDSeesion() {
        D360SDSeesion();
        D360SDFileThreadState = false;
        if (D360SDFileThread != null)
            D360SDFileThread.start();
    }

    // 停止 查询D360网络里的
    private void stopD360SDSeesion() {
        D360SDFileThreadState = true;
        if (D360SDFileThread != null)
            D360SDFileThread.interrupt();
    }

    /**
     * Interrupting wakes the worker from its sleep; the caught InterruptedException only ends that
     * wait, and the loop runs again.
     */
    private void InterruptD360SDSeesion() {
        if (D360SDFileThread != null)
            D360SDFileThread.interrupt();
    }


    /***
     * 获取SD卡上的文件列表
     */
    private String NewD360GetSDFileDir(D360SDStream mD360sdStream) {
        // Makes a blocking listing call with the stream's connection, paging and sort settings,
        // passing 15000 for both timeout arguments. It returns the outcome and the directory
        // joined by '%', for example YES%/rec when the call for directory /rec succeeds.
        String msg;
        LibNet360 mLibNet360 = LibNet360.getInstance();
        String currentDir = mD360sdStream.getCurrentDir();
        boolean state = mLibNet360.NewD360GetSDFileDir(mD360sdStream.getDevID(), mD360sdStream.getLocalIp(), mD360sdStream.getTransIP(), mD360sdStream.getTransport(), mD360sdStream.getUser(),
                mD360sdStream.getMode(), mD360sdStream.getCurrentDir(), mD360sdStream.getIndex(), mD360sdStream.getSize(), mD360sdStream.getSort(), 15 * 1000, 15 * 1000);
        if (state) {
            msg = "YES" + "%" + currentDir;
        } else {
            msg = "NO" + "%" + currentDir;
        }
        return msg;
    }


    /**
     * Same pattern for one file's video info, keyed by file name, for example NO%a.mp4 on failure.
     * Returns null without calling the library when the name fails the validity check.
     */
    private String NewD360GetSDFileVideoInfo(D360SDStream mD360sdStream) {
        String msg;
        LibNet360 mLibNet360 = LibNet360.getInstance();
        String currentDir = mD360sdStream.getFilename();
        if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), mD360sdStream.getFilename())) {
            return null;
        }
        boolean state = mLibNet360.NewD360GetSDFileVideoInfo(mD360sdStream.getDevID(), mD360sdStream.getLocalIp(), mD360sdStream.getTransIP(),
                mD360sdStream.getTransport(), mD360sdStream.getUser(), mD360sdStream.getMode(), mD360sdStream.getFilename(),
                15 * 1000, 15 * 1000);
        if (state) {
            msg = "YES" + "%" + currentDir;
        } else {
            msg = "NO" + "%" + currentDir;
        }
        UtilYF.Log(UtilYF.KeyProcess, TAG,
                UtilYF.getLineInfo() + " msg " + msg);
        return msg;
    }


    // d360 文件列表
    private void D360SDSeesion() {
        // Only creates the worker; startD360SDSeesion starts it.
        D360SDFileThread = new Thread() {
            @Override
            public void run() {
                D360SDFileThreadState = false;
                String msg = "";
                int len = 0;
                D360SDStream mD360sdStream = new D360SDStream();
                while (true) {
                    if (D360SDFileThreadState) {
                        break;
                    }

                    len = getParamSetingListLength();
                    // The head is only peeked here. delInternetParam removes it after the network
                    // call returns, so requests queued during the call go behind it.
                    if (len > 0) {
                        mD360sdStream = getParamSetingNode();
                        if (mD360sdStream == null) {
                            delInternetParam("NO", false, "XX");
                            continue;
                        }
                        // 获取文件详细信息
                        if (BroadcastType.B_GetD360SDRecordFileInfo_REQ.equals(mD360sdStream.getCommand())) {
                            msg = NewD360GetSDFileVideoInfo(mD360sdStream);
                        } else if (BroadcastType.B_GetD360SDRecordFileList_REQ.equals(mD360sdStream.getCommand())) {
                            msg = NewD360GetSDFileDir(mD360sdStream);
                        }
                        // A null or invalid message removes the head without a broadcast;
                        // otherwise the result goes out to listeners.
                        if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), msg)) {

                            delInternetParam(msg, false, mD360sdStream.getCommand());
                        } else {
                            delInternetParam(msg, true, mD360sdStream.getCommand());
                        }
                    }

                    try {
                        // Waits 2000 ms between passes, whether or not a request was served.
                        sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /***
     * 设置 D360 SD列表
     */
    public static void D360SDFileList(String msg) {
        // The stored list is cleared before any check, so an error reply or a bad message leaves
        // it empty.
        D360SDList.cleanD360SDDirFileList();
        if ("error".equals(msg)) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                    + "D360SDList.getD360SDDirFileListLength()  "
                    + D360SDList.getD360SDDirFileListLength());
            return;
        }
        if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, msg)) {
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
                    + "D360SDFileList msg  " + msg);

            return;
        }
        // Skips the quoted key plus three characters and later cuts the last two. Example: with
        // the key at index 5 in a 60-character message, start is 5 + 16 + 3 = 24 and the parsed
        // text is characters 24 to 57.
        int start = msg.indexOf("\"RecordFileList\"") + 3
                + "\"RecordFileList\"".length();
        // Rejects messages too short to leave any text between start and the two trailing
        // characters.
        if (start > msg.length() - 2) {
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
                    + "D360SDFileList msg  " + msg);
            return;
        }
        msg = msg.substring(start, msg.length() - 2);

        LibJson instance = LibJson.getInstance();
        if (UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, msg)) {
            try {
                // A parse failure is printed and the list stays empty.
                instance.jsonD360SDFileListList(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * 主要用户回放 更新 详细信息
     */
    public static void D360SDRecordFileInfo(String msg) {
        // Unlike the list parser, nothing is cleared first; invalid or short messages are only
        // logged.
        if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, msg)) {
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
                    + "intenetZoneList msg  " + msg);

            return;
        }
        // The quoted key is 17 characters, so start is the key index plus 20, and the final two
        // characters are dropped as well.
        int start = msg.indexOf("\"RecordVideoInfo\"") + 3
                + "\"RecordVideoInfo\"".length();
        if (start > msg.length() - 2) {
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
                    + "intenetZoneList msg  " + msg);
            return;
        }
        msg = msg.substring(start, msg.length() - 2);
        LibJson instance = LibJson.getInstance();
        if (UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, msg)) {
            instance.D360RecordVideoFileInfo(msg);
        }
    }

}
