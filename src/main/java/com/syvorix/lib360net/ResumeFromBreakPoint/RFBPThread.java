package com.syvorix.lib360net.ResumeFromBreakPoint;

import com.CalneDor.interfaces.IDownloadAlarmFileProgress;
import com.syvorix.lib360net.Data.SDKEnumDB;
import com.syvorix.lib360net.Util.UtilYF;

/**
 * Resume Form BrakPoint
 * Thread for one Transport
 *
 */
public class RFBPThread {
    /**
     * Alarm Time
     */
    String alarmTime;
    /**
     * Device ID
     */
    private String devID;

    private int errcode;

    /**
     * File Tpye
     */
    int fileType;

    private long lastRunMills;

    private Runnable loop;

    private SDKEnumDB.ThreadState runState;

    /**
     * sd file name
     */
    private String sdAlarmFile;

    private Thread tid;

    /**
     * Log tag
     */
    private String Tag = "RFBPThread";

    /**
     * Download Progress
     */
    private IDownloadAlarmFileProgress mDownloadProgress = null;

    /**
     * notify exit
     */
    private boolean notifyExit = false;

    /**
     * RFBP Transport
     */
    private RFBPTransport transport = null;

    /**
     * Get Class member : Download Progress
     *
     * @return return mDownloadProgress
     */
    public IDownloadAlarmFileProgress getmDownloadProgress() {
        return mDownloadProgress;
    }

    /**
     * set mDownloadProgress
     *
     * @param mDownloadProgress
     */
    public void setmDownloadProgress(
            IDownloadAlarmFileProgress mDownloadProgress) {
        this.mDownloadProgress = mDownloadProgress;
    }

    /**
     * Init RFBPTread
     * from existing RFBP Thread
     *
     * @param mThread the existing thread
     * @return Is a null pointer return -1, else return 0
     */
    public int onCreateThrad(RFBPThread mThread) {
        int nret = -1;
        if (mThread != null) {
            // Copies only the identity and the callback; state, errcode and the Thread are not
            // carried over, so initRFBPThread must follow before start.
            devID = mThread.getDevID();
            alarmTime = mThread.getAlarmTime();
            fileType = mThread.getFileType();
            mDownloadProgress = mThread.getmDownloadProgress();

            nret = 0;
        }
        return nret;
    }

    /**
     * Init RFBPTread
     */
    public void initRFBPThread() {
        // initial error code before the session runs
        errcode = 238;
        // UNRun marks the entry for StartDownloadThread and keeps isShouldExit false until the
        // session ends.
        runState = SDKEnumDB.ThreadState.UNRun;
        lastRunMills = 0;

        UtilYF.Log(UtilYF.KeyProcess, Tag, UtilYF.getLineInfo() + " 创建线程  " + alarmTime + " ftype " + fileType + " dev  " + devID);

        loop = new Runnable() {
            public void run() {
                // Set on the worker thread itself, so until run() begins the entry still reads
                // UNRun.
                runState = SDKEnumDB.ThreadState.Runing;

                transport = new RFBPTransport();
                // Kept on the transport so isSampleThread can swap the callback while the session
                // is running.
                transport.DlProgress = mDownloadProgress;
                // The returned code decides retry: -1 together with state STOP makes
                // isShouldReCreate true.
                errcode = transport.DownloadFileSession(RFBPAssistant.svr, RFBPAssistant.port, RFBPAssistant.user, RFBPAssistant.password, devID,
                        alarmTime, fileType, mDownloadProgress);

                UtilYF.Log(UtilYF.KeyProcess, Tag, UtilYF.getLineInfo() + " 线程   exit exit exit .....  exit.. alarmTime " + alarmTime + " file teyp " + fileType);

                // Cleared before STOP is set, so a stop() after the session finds no transport to
                // interrupt.
                transport = null;

                runState = SDKEnumDB.ThreadState.STOP;
                lastRunMills = System.currentTimeMillis();
            }
        };

        // A Java Thread can be started only once, so a retry needs a new RFBPThread, which
        // DelDownloadThread builds.
        tid = new Thread(loop);
    }

    /**
     * RFBPThread Start
     */
    public void start() {

        if (tid != null) {
            UtilYF.Log(UtilYF.KeyProcess, Tag, UtilYF.getLineInfo() + " devid  " + devID + " alatime " + alarmTime + " thread start.");
            tid.start();
        }

    }

    /**
     * RFBPThread stop
     */
    public void stop() {
        // transport only exists while the session is running
        RFBPTransport current = transport;
        // Read once into a local because run() may set the field to null between the check and the
        // call.
        if (current != null) {
            current.interrupted();
        }

        notifyExit = true;
        if (tid != null) {
            // Interrupting a thread that has not started or has already finished has no effect.
            tid.interrupt();
        }
    }

    /**
     * isShouldExit
     *
     * @return true unless the thread is not yet run or still running
     */
    public boolean isShouldExit() {
        boolean ret = true;
        // Any other state, including null before initRFBPThread, counts as ready to exit.
        if (runState == SDKEnumDB.ThreadState.UNRun || runState == SDKEnumDB.ThreadState.Runing)
            ret = false;
        return ret;
    }

    /**
     * isShouldReCreate
     *
     * @return is need recreate?
     */
    public boolean isShouldReCreate() {
        boolean ret = false;
        // Only a finished session with errcode -1 is retried; the initial value set in
        // initRFBPThread is not -1, so it never qualifies.
        if (errcode == -1 && runState == SDKEnumDB.ThreadState.STOP)
            ret = true;
        return ret;
    }

    /**
     * isShouldStart
     *
     * @return true if the thread has not run yet
     */
    public boolean isShouldStart() {
        boolean ret = false;
        if (runState == SDKEnumDB.ThreadState.UNRun)
            ret = true;

        return ret;
    }

    /**
     * get sd file name
     *
     * @return
     */
    public String getSdAlarmFile() {
        return sdAlarmFile;
    }

    /**
     * set sd file name
     *
     * @param sdAlarmFile
     */
    public void setSdAlarmFile(String sdAlarmFile) {
        this.sdAlarmFile = sdAlarmFile;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getDevID() {
        return devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    /**
     * @return the tid
     */
    public Thread getTid() {
        return tid;
    }

    /**
     * @return the errcode
     */
    public int getErrcode() {
        return errcode;
    }

    /**
     * @return the runState
     */
    public SDKEnumDB.ThreadState getRunState() {
        return runState;
    }

    /**
     * Checks whether this thread handles the same file;
     * if so, the download progress callback is replaced by mInter
     *
     * @param devid
     * @param alarm
     * @return true if device, alarm time and file type match
     */
    public boolean isSampleThread(String devid, String alarm, int FileType, IDownloadAlarmFileProgress mInter) {
        boolean ret = false;

        // this.devID and this.alarmTime must be set before this is called, since equals is invoked
        // on them.
        if (this.devID.equals(devid) && this.alarmTime.equals(alarm) && this.fileType == FileType) {
            ret = true;
            if (this.mDownloadProgress != null) {
                UtilYF.Log(UtilYF.KeyProcess, Tag, UtilYF.getLineInfo() + "  mDownloadProgress is reset   becuase UI invoke. mInter " + mInter + " this.fileType " + fileType + " FileType " + fileType + " mInter " + mInter);

            } else {
                UtilYF.Log(UtilYF.KeyProcess, Tag, UtilYF.getLineInfo() + "  mDownloadProgress is reset   becuase is null.");
            }
            // On a match the callback is replaced even when mInter is null, and it is also pushed
            // to a live transport so a running download reports to the new caller.
            this.mDownloadProgress = mInter;

            RFBPTransport current = this.transport;
            if (current != null) {
                current.DlProgress = mInter;
            } else {
                UtilYF.Log(UtilYF.KeyProcess, Tag, UtilYF.getLineInfo() + "  this.transport is null.");

            }

            UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo() + " this.mDownloadProgress " + this.mDownloadProgress);
        }

        return ret;
    }
}
