/*
 * Wraps one shared MP4 writer so that recorded video and audio frames land in one file, and rolls
 * over to a new timestamped file as the current one grows. The six-argument open keeps the path
 * and recording parameters in static fields. write feeds frames under one lock and checks the file
 * size every two seconds. close finalizes the file, reports the outcome by broadcast, and saves
 * the file name to the database when the file is kept. All state is static, so every caller shares
 * the same current file.
 */
package com.rensaVan;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.Util.YFFileHandler;
import com.syvorix.lib360net.net.LibNet360;
import com.syvorix.lib360net.videoUtil.TakePictrue;
import com.syvorix.lib360net.videoUtil.YFAVInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.FileUtil;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;

import java.io.IOException;

public class RecordMp4 {

    private static String TAG = "RecordMp4";

    /**
     * Native writer, fetched lazily in getInstance. open, write and close each skip their library
     * call while it is null.
     */
    private static Mp4V2Lib mP4Instance = null;

    private static String audioVideoSynLock = "audioVideoSyn";

    /**
     * Path set by the six-argument open. close and the size check in write both act on it, and it
     * stays set after close.
     */
    private static String CurrentMp4 = null;

    private static long videoDuration = 0;
    private static long audioDuration = 0;
    private static int mwidth;
    private static int mheight;
    private static int mframe;
    private static int mchannel;
    private static int msamplerate;

    private static RecordMp4 Instance = null;

    /**
     * Creates the singleton once, but keeps trying to fetch the writer on every call while the
     * writer is still null, even after the singleton exists.
     */
    public static RecordMp4 getInstance() {
        if (Instance == null) {
            Instance = new RecordMp4();
        }
        if (mP4Instance == null) {
            mP4Instance = Mp4V2Lib.getInstance();
        }
        return Instance;
    }

    /**
     * Time of the last size check. Starting at 0 makes the first write run a check at once.
     */
    private static long lastWriteMill = 0;

    private void resetDuration() {
        videoDuration = 0;
        audioDuration = 0;
    }

    /**
     * Passes no audio parameters and records neither the path nor the dimensions. close and the
     * rollover in write therefore still refer to the last six-argument open.
     */
    public boolean open(String filename, int width, int height, int frame) {
        boolean state = false;
        if (mP4Instance != null) {
            state = mP4Instance.mp4init(filename, 0, width, height, frame);
        }
        return state;
    }

    //打开带音频轨的 mp4 文件，并保存录像参数以便分段时重新打开
    public boolean open(String filename, int width, int height, int frame, int channel, int samplerate) {
        boolean state = false;
        resetDuration();
        if (mP4Instance != null) {
            state = mP4Instance.mp4initExSyn(filename, 0, width, height, frame, channel, samplerate);
        }
        // The path and parameters are saved even when the native open fails, so a later rollover
        // reuses them.
        CurrentMp4 = filename;
        mwidth = width;
        mheight = height;
        mframe = frame;
        mchannel = channel;
        msamplerate = samplerate;
        return state;
    }

    /**
     * Drops the first character, splits on '/' and returns the last segment. "/sdcard/DCIM/a.mp4"
     * gives "a.mp4". "/a.mp4" splits into the single element "a.mp4" and so gives an empty string.
     */
    public static String getFileName(String dir) {
        String fileName = "";
        if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), dir)) {
            if (dir.length() > 1) {
                String[] dirName = dir.substring(1, dir.length()).split("/");
                if (dirName.length > 1) {
                    fileName = dirName[dirName.length - 1];
                }
            }
        }
        return fileName;
    }

    public boolean close() {
        // This is returned unchanged. The real outcome reaches listeners only through the YES/NO
        // broadcast.
        boolean state = true;
        boolean failer = true;
        resetDuration();
        if (mP4Instance != null) {
            mP4Instance.mp4closeSyn();
        }
        // A failing length read counts as a discard: the catch clears failer, so NO is broadcast
        // and nothing is saved.
        try {
            if (null != CurrentMp4) {
                long len = YFFileHandler.getFileLength(CurrentMp4, YFFileHandler.FileUnit.MB);
                if (len <= 20480) {
                    failer = false;
                    if (YFFileHandler.deleteFile(CurrentMp4)) {
                        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " delete   " + CurrentMp4 + " succesful. ");
                    }
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            failer = false;
        }
        SendBroadcast mbBroadcast = SendBroadcast.getInstance();
        // NO is sent when the file was deleted, when its size could not be read, or when no
        // six-argument open has ever run.
        if (!failer || CurrentMp4 == null) {
            mbBroadcast.sendBroadcastAPI(BroadcastType.B_RecordFlieState_REQ, BroadcastType.I_RecordFlieState, "NO");
            return state;
        }
        String fileNameString = getFileName(CurrentMp4);
        // A path with a single segment gives an empty name here and also ends with NO.
        if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), fileNameString)) {
            mbBroadcast.sendBroadcastAPI(BroadcastType.B_RecordFlieState_REQ, BroadcastType.I_RecordFlieState, "NO");
            return state;
        }
        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " fileNameString   " + fileNameString + " succesful. ");
        //把单个录像文件信息  存入 数据库
        GlobalArea.SaveRecordInfoToDB(fileNameString);
        mbBroadcast.sendBroadcastAPI(BroadcastType.B_RecordFlieState_REQ, BroadcastType.I_RecordFlieState, "YES");
        return state;
    }

    /**
     * Type 1 packs video, type 0 packs audio, and any other type packs nothing. The shared lock
     * keeps the two streams and the rollover from interleaving. Returns false only when a rollover
     * has closed the file and external storage was not available; otherwise it returns true.
     */
    public boolean write(byte[] data, int size, int type, int duration) {
        boolean state = false;
        synchronized (audioVideoSynLock) {
            if (mP4Instance != null) {
                if (1 == type) {
                    mP4Instance.mp4packVideoSyn(data, size, 1, duration);
                } else if (0 == type) {
                    // Audio is packed with the global rate from YFAVInfo, not the rate saved by
                    // open.
                    mP4Instance.mp4packAudioSyn(data, size, duration, YFAVInfo.nSampleRate);
                }
            }
            // Runs at most once per 2000 ms. With writes at 0, 1500 and 2100 ms after a check,
            // only the write at 2100 ms checks again.
            if ((System.currentTimeMillis() - lastWriteMill) >= 2000) {
                lastWriteMill = System.currentTimeMillis();
                state = true;
                try {
                    if (CurrentMp4 != null) {
                        long len = YFFileHandler.getFileLength(CurrentMp4, YFFileHandler.FileUnit.MB);
                        if (len > 20* 1024 * 1024) {
                            close();
                            LibNet360 mLibNet360 = LibNet360.getInstance();
                            // Asks the device for a key frame, because the new segment drops video
                            // until one arrives.
                            mLibNet360.feedbackToDeviceMakeIFrame();

                            if (TakePictrue.CheckExternStorage()) {
                                // The new name is a timestamp with milliseconds plus ".mp4",
                                // placed under the SD photo path.
                                String tmpFile = Tools.getyyyyMMdd_hhmmss_SSS() + ".mp4";
                                String fileName = FileUtil.getSDphotoPath() + tmpFile;
                                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "  >>>>>>>>>>>>>>>>>>>>>>>  " + 20480 * 1024 + "  new file" + fileName);
                                //下面获得录像参数是不是正确
                                if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), fileName) && recordParam(mwidth, mheight, mframe, mchannel, msamplerate)) {
                                    // The new file is opened only when every saved parameter is
                                    // positive. After that, SynControl and D360SynControl drop video
                                    // until the next key frame, so the segment starts on one.
                                    open(fileName, mwidth, mheight, mframe, mchannel, msamplerate);
                                    //从新生成打开文件的时候 也要做打开文件的初始化 因为 被做了检查
                                    SynControl.reset_ppsflage();
                                    D360SynControl.reset_ppsflage();
                                }
                            } else {
                                state = false;
                            }
                        }
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else {
                state = true;
            }
        }
        return state;
    }


    /**
     * True only when all five parameters are positive. Before any six-argument open the static
     * fields are all 0, so no rollover file is opened.
     */
    private boolean recordParam(int mwidth, int mheight, int mframe, int mchannel, int msamplerate) {
        boolean ret = false;
        if (mwidth > 0 && mheight > 0 && mframe > 0 && mchannel > 0 && msamplerate > 0) {
            ret = true;
        }
        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "mwidth " + mwidth + " mheight " + mheight + "mframe " + mframe + "mchannel " + mchannel + " msamplerate " + msamplerate);
        return ret;
    }

}
