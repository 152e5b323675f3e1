/*
 * Keeps one process-wide list of RFBPThread download workers, one for each device, alarm time and
 * file type, with every access locked on synRFBPThread. addDownloadAlarmFile builds and
 * initialises a worker and hands it to setRFBPThreadList, which adds it only when no matching
 * worker is listed; a matching worker instead takes over the new progress callback.
 * StartDownloadThread starts workers that have not run yet. DelDownloadThread drops workers that
 * have finished and queues a fresh copy of any whose session ended with error code -1.
 * StopDownloadAlarmFile and interuptedDownloadThreadList interrupt workers.
 */
package com.syvorix.lib360net.ResumeFromBreakPoint;

import com.CalneDor.interfaces.IDownloadAlarmFileProgress;
import com.syvorix.lib360net.Util.UtilYF;

import java.util.ArrayList;
import java.util.List;

/**
 * 维护 Download Thread
 * for Resume Form Break Point List
 *
 */
public class RFBPList {

    private static final String TAG = "RFBPList";

    /**
     * Download Alarm File Thread
     * File Download Thread List
     */
    private static List<RFBPThread> RFBPThreadList = new ArrayList<RFBPThread>();

    /**
     * Mutex
     */
    private static String synRFBPThread = "RFBPThreadAXSyn";

    /**
     * Get RFBP Thread List
     *
     * @return the thread list
     */
    public static List<RFBPThread> getRFBPThreadList() {
        // Returns the shared list object itself, not a copy, so the lock covers only reading the
        // reference.
        synchronized (synRFBPThread) {
            return RFBPThreadList;
        }
    }

    /**
     * Get RFBPThreadList Node
     *
     * @param index
     * @return the node, or null if index is out of range
     */
    private static RFBPThread getRFBPThreadListNode(int index) {
        synchronized (synRFBPThread) {
            RFBPThread mThread = null;
            // Gives null when index is at or past the size; in range it returns the node at that
            // position.
            if (RFBPThreadList != null && RFBPThreadList.size() > index) {
                mThread = RFBPThreadList.get(index);
            }
            return mThread;
        }
    }

    /**
     * Get RFBPThreadList Node
     * and check it
     *
     * @param index    index
     * @param mRFBPThread thread to check
     * @return Is null return false
     */
    public static boolean getRFBPThreadListNode(int index,
                                                RFBPThread mRFBPThread) {
        boolean ret = false;
        synchronized (synRFBPThread) {
            // Only checks that index is below the size and that the given thread is non-null; the
            // thread is not compared with the node at index.
            if (!(RFBPThreadList != null && RFBPThreadList.size() > index && mRFBPThread != null)) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " -----------     mRFBPThread is null   ");
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Get RFBPThreadList Length
     *
     */
    public static int getRFBPThreadListLength() {
        synchronized (synRFBPThread) {
            int RFBPThreadListLength = 0;
            if (RFBPThreadList != null) {
                RFBPThreadListLength = RFBPThreadList.size();
            }
            return RFBPThreadListLength;
        }
    }

    /**
     * Set Device
     * if the same DevID, AlarmTime and FileType is in the list
     * then don't add it in the list
     *
     * @param node thread to add
     * @return true if added
     */
    public static boolean setRFBPThreadList(RFBPThread node) {
        // Starts as true so that, when no listed worker matches, the node is appended below.
        boolean nret = true;
        synchronized (synRFBPThread) {

            int i = 0, len = 0;

            if (RFBPThreadList != null && node != null) {
                len = RFBPThreadList.size();

                for (i = 0; i < len; i++) {

                    // A match needs the same device ID, alarm time and file type. isSampleThread
                    // also hands the new node's progress callback to the listed worker, so a
                    // repeated request redirects progress to the newest caller even though the
                    // node itself is dropped.
                    if (RFBPThreadList.get(i).isSampleThread(node.getDevID(), node.getAlarmTime(), node.getFileType(), node.getmDownloadProgress())) {

                        UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " thread exist   node.getDevID() "
                                + node.getDevID() + " node.getAlarmTime() " + node.getAlarmTime() + " DownloadProgress " + node.getmDownloadProgress());

                        nret = false;

                        UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
                                + " FileType " + RFBPThreadList.get(i).getFileType() + " mDownloadProgress " + RFBPThreadList.get(i).getmDownloadProgress());
                        break;
                    }
                }

                // Reached with nret true only when the scan found no match, so each device, alarm
                // time and file type is listed at most once through this path.
                if (nret) {
                    RFBPThreadList.add(node);
                }
            } else {
                nret = false;
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " RFBPThreadList is null.");
            }
            return nret;
        }
    }

    /**
     * Del Device
     * (always removes the first node)
     *
     * @param index
     */
    public static void delRFBPThreadList(int index) {
        synchronized (synRFBPThread) {
            if (RFBPThreadList != null && RFBPThreadList.size() > 0) {

                // Always removes the first node; the index argument is not used.
                RFBPThreadList.remove(0);
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " RFBPThreadList is null.  RFBPThreadList.size() " + RFBPThreadList.size());
            }
        }
    }

    /**
     * Del Related 360 Node
     *
     * @param devID
     * @return
     */
    public static int delRFBPThreadList(String devID, String alarmTime) {
        int nret = -1;
        RFBPThread node = null;

        // Invalid device or alarm strings return -1 at once, before the lock is taken.
        if (!UtilYF.StringValidity(TAG, "RFBPList", devID, alarmTime)) {
            return nret;
        }

        synchronized (synRFBPThread) {
            if (RFBPThreadList != null) {
                int len = RFBPThreadList.size();

                for (int i = 0; i < len; i++) {
                    // Matches on device ID and alarm time only, so the first worker for that pair
                    // is removed whatever its file type.
                    if (RFBPThreadList.get(i) != null && RFBPThreadList.get(i).getDevID().equals(devID)
                            && RFBPThreadList.get(i).getAlarmTime().equals(alarmTime)) {
                        node = RFBPThreadList.get(i);

                        if (node != null) {
                            // The break right after removal means the shifted indexes are never
                            // read again in this loop.
                            RFBPThreadList.remove(i);
                        }
                        break;
                    }
                }
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " RFBPThreadList is null.");
            }
        }
        return nret;
    }

    /**
     * Clean RFBPThreadList
     */
    public static void cleanRFBPThreadList() {
        synchronized (synRFBPThread) {
            if (RFBPThreadList != null && RFBPThreadList.size() > 0) {
                RFBPThread mRFBPThread = null;

                int i = 0, len = RFBPThreadList.size();
                for (i = 0; i < len; i++) {
                    mRFBPThread = RFBPThreadList.get(i);
                    if (mRFBPThread != null) {
                        mRFBPThread = null;
                    }
                }

                // Removing index 0 once for each element of the original size empties the list.
                i = 0;
                len = RFBPThreadList.size();
                for (i = 0; i < len; i++) {
                    RFBPThreadList.remove(0);
                }
            }
        }
    }

    /**
     * Add Download Alarm File
     *
     * @param devID     device ID
     * @param alarmTime alarm time
     * @param FileType  file type
     * @return 1:new  0:exist  -1:verify fail
     */
    public static int addDownloadAlarmFile(String devID, String alarmTime, int FileType, IDownloadAlarmFileProgress IProgress) {
        int nret = -1;

        if (!UtilYF.StringValidity(TAG, "RFBPList", devID, alarmTime)) {
            return nret;
        }

        // The worker is built here but not started: initRFBPThread only creates the Thread and
        // sets the state to UNRun, and StartDownloadThread later starts it.
        RFBPThread mThread = new RFBPThread();
        mThread.setDevID(devID);
        mThread.setAlarmTime(alarmTime);
        mThread.setFileType(FileType);
        mThread.setmDownloadProgress(IProgress);
        mThread.initRFBPThread();

        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "addDownloadAlarmFile dev  " + mThread.getDevID() + "errorid " + mThread.getErrcode()
                + "  runstate " + mThread.getRunState() + " interface " + mThread.getmDownloadProgress());

        // true means the worker was added, giving 1; false means a match already existed and only
        // its callback was replaced, giving 0.
        boolean exist = RFBPList.setRFBPThreadList(mThread);
        if (exist)
            nret = 1;
        else {
            nret = 0;
        }

        return nret;
    }

    /**
     * Stop Download Alarm File
     * added by using addDownloadAlarmFile
     *
     * @param devID     device ID
     * @param alarmTime alarm time
     * @param FileType  file type
     * @return 0:stopped  -1:not found or verify fail
     */
    public static int StopDownloadAlarmFile(String devID, String alarmTime, int FileType) {
        int nret = -1;

        if (!UtilYF.StringValidity(TAG, "RFBPList", devID, alarmTime)) {
            return nret;
        }

        synchronized (synRFBPThread) {
            if (RFBPThreadList != null) {
                // Needs device, alarm time and file type to all match. stop() interrupts the
                // worker's transport and thread but leaves the entry listed; DelDownloadThread
                // removes it later, once its state has left UNRun and Runing.
                for (int i = 0; i < RFBPThreadList.size(); i++) {
                    if (RFBPThreadList.get(i) != null && RFBPThreadList.get(i).getDevID().equals(devID)
                            && RFBPThreadList.get(i).getAlarmTime().equals(alarmTime)
                            && RFBPThreadList.get(i).getFileType() == FileType) {
                        RFBPThreadList.get(i).stop();
                        nret = 0;
                        break;
                    }
                }
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " RFBPThreadList is null.");
            }
        }

        return nret;
    }

    /**
     * Start Download Thread
     *
     * @return 0 if any thread was started, else -1
     */
    public synchronized static int StartDownloadThread() {
        int nret = -1;
        synchronized (synRFBPThread) {
            if (RFBPThreadList != null) {
                for (int i = 0; i < RFBPThreadList.size(); i++) {
                    // isShouldStart is true only while the worker's state is UNRun; the worker's
                    // own run() switches it to Runing.
                    if (RFBPThreadList.get(i).isShouldStart()) {
                        nret = 0;
                        RFBPThreadList.get(i).start();
                    }
                }
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " RFBPThreadList is null.");
            }
        }
        return nret;
    }

    /**
     * Del Download Thread
     *
     * @return number of removed threads
     */
    public static int DelDownloadThread() {

        int nret = 0;
        synchronized (synRFBPThread) {
            if (RFBPThreadList != null) {
                int len = RFBPThreadList.size();

                // Example: list [A stopped with errcode -1, B running], len 2. At i=0, A should
                // exit and should be recreated, so copy A2 is appended and len becomes 3. A is
                // then removed, leaving [B, A2]; len drops back to 2 and i to -1. At i=0, B is
                // running and stays. At i=1, A2 is UNRun and stays. The method returns 1.
                for (int i = 0; i < len; i++) {
                    boolean change = false;
                    if (RFBPThreadList.get(i).isShouldExit()) {
                        if (RFBPThreadList.get(i).isShouldReCreate()) {
                            RFBPThread mThread = new RFBPThread();
                            // The copy takes device, alarm time, file type and progress callback
                            // from the finished worker; initRFBPThread then gives it a new Thread
                            // in the UNRun state.
                            mThread.onCreateThrad(RFBPThreadList.get(i));
                            mThread.initRFBPThread();
                            // Widens the loop bound so the appended copy is visited in this pass;
                            // being UNRun, it is kept.
                            len += 1;
                            RFBPThreadList.add(mThread);
                        }
                        // Removing at i shifts later nodes down by one, which the len and i
                        // adjustment below accounts for.
                        RFBPThreadList.remove(i);
                        change = true;
                        nret += 1;
                    }
                    if (change) {
                        len -= 1;
                        // Steps i back so the node that slid into position i is checked on the
                        // next iteration.
                        i -= 1;
                    }
                }
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " RFBPThreadList is null.");
            }
        }
        return nret;
    }

    /**
     * interupted Download Thread when exit the app
     *
     * @return always -1
     */
    public synchronized static int interuptedDownloadThreadList() {
        // Stays -1 on every path; the method only calls stop() on each listed worker.
        int nret = -1;
        synchronized (synRFBPThread) {
            if (RFBPThreadList != null) {
                for (int i = 0; i < RFBPThreadList.size(); i++) {
                    // Each worker is stopped in place and stays in the list.
                    RFBPThreadList.get(i).stop();
                }
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " RFBPThreadList is null.");
            }
        }
        return nret;
    }
}
