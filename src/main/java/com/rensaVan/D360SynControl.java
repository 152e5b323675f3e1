/*
 * Records a live camera stream into an MP4 file through the RecordMp4 singleton, writing video
 * frames and audio that VoAACEncoder encodes from PCM. setRecordLock starts a worker thread that
 * waits for the stream's audio format and opens the file. The worker then repeatedly takes the
 * head of NetBufferList's video queue into handRecordEx, and feeds one PCM block at a time through
 * save2048, which encodes 2048-byte chunks and hands them to handlerAudio. clearRecordLock, on its
 * own thread, raises the stop flag, interrupts the worker, closes the file and waits up to a
 * second for the worker's exit flag. recordVideo, lockState, _ppsflage and every mp4 write are
 * guarded by synRecordVideoLock, and nothing is written until a key frame has been accepted.
 */
package com.rensaVan;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.DecodeObj;
import com.syvorix.lib360net.net.LibNet360;
import com.syvorix.lib360net.net.NetBufferList;
import com.syvorix.lib360net.videoUtil.Cam360VideoStreamHead;
import com.syvorix.lib360net.videoUtil.YFAVInfo;
import com.sellavio.common.GlobalArea;
import com.sellavio.mb.core.audio.D360PCMBuffer;
import com.sellavio.mb.core.audio.D360RecordListenAudioList;
import com.sellavio.mb.core.audio.FrameBuffer;
import com.sellavio.mb.core.audio.Speex;
import com.torvarel.bashell.TestAAC;
import com.torvarel.bashell.VoAACEncoder;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class D360SynControl {
    private static String TAG = "D360SynControl";
    /**
     * Fetched again from RecordMp4.getInstance() before each use, so it always points at the
     * current singleton.
     */
    private static RecordMp4 mp4Instance = null;
    /**
     * Backing array for videoNode, set when the worker starts, and the staging copy in handRecord;
     * its 819200 bytes cap the frame size handRecord accepts.
     */
    public static byte[] videoBuffer = new byte[819200];
    /**
     * handRecordEx copies each frame here at position 0, because mp4Instance.write takes a buffer
     * and a length but no offset; larger frames are rejected.
     */
    public static byte[] bakvideoBuffer = new byte[819200];
    /**
     * False until the current recording has accepted a key frame (or, in handRecord, an SPS);
     * until then video frames are dropped and handlerAudio discards audio.
     */
    private static boolean _ppsflage = false;
    private static TestAAC mAAC = null;
    /**
     * 1 while a file is open for writing; every write path checks it under synRecordVideoLock, and
     * clearRecordLock sets it to 0 before closing the file.
     */
    private static int recordVideo = 0;
    /**
     * Monitor for recordVideo, lockState, _ppsflage, the timestamp trackers and all mp4Instance
     * calls.
     */
    private static String synRecordVideoLock = "RecordVideoLock";
    private static boolean lockState = false;
    /**
     * Set true when the worker thread ends, by any route; clearRecordLock polls it.
     */
    private static boolean exitSynControl = false;
    //no audio 无音频
    private static boolean onlyVideo = false;
    private static Thread aACencodeThread = null;
    /**
     * Stop flag for the worker: false while it should run, true once clearRecordLock asks it to
     * finish.
     */
    private static boolean aACencodeThreadState = false;
    /**
     * Running total of video bytes written by handRecordEx, zeroed each time a recording starts.
     */
    private static int DataCount = 0;
    private static Thread OnlyVideoRecordThread = null;
    private static boolean OnlyVideoRecordThreadState = false;
    /**
     * Timestamps of the previous video frame, kept to derive each frame's duration; zeroed when
     * the first key frame is accepted.
     */
    private static long lastMil = 0L;
    private static long lastSec = 0L;
    private static long lastVideoTick = 0L;
    private static final int defaultFps = 15;

    /**
     * Makes the next write path wait for a fresh key frame before it writes anything.
     */
    public static void reset_ppsflage() {
        _ppsflage = false;
    }

    /**
     * Single reusable holder for the video frame the worker is handling; only the worker thread
     * fills and clears it.
     */
    protected static DecodeObj videoNode = new DecodeObj();
    private static String srcpcDir = null;
    private static String srcDir = null;
    private static String destDir = null;
    /**
     * AAC encoder for the current recording; stays null in video-only mode, which the worker uses
     * to pick its path.
     */
    private static VoAACEncoder vo = null;
    private static String currentRecordName = "";

    /**
     * Asks the device for an I-frame first, since handRecordEx drops every frame before a key
     * frame. When onlyVideoEx is false the worker waits for audio parameters and encodes PCM;
     * otherwise only video is recorded. Returns at once; all work happens on aACencodeThread.
     */
    public static void setRecordLock(final String fileName, final int width, final int height, final int frame, final boolean onlyVideoEx) {
        LibNet360 mLibNet360 = LibNet360.getInstance();
        mLibNet360.feedbackToDeviceMakeIFrame();

        DataCount = 0;
        if (!onlyVideoEx) {
            //reset so the thread waits for the stream's audio format
            YFAVInfo.audioEncode = 0;
            YFAVInfo.nSampleRate = 0;
        }
        // Cleared before the thread starts, so a clearRecordLock that comes first still ends it.
        aACencodeThreadState = false;
        aACencodeThread = new Thread() {
            public void run() {
                int count = 0;
                // Cleared so a leftover encoder from a previous recording cannot satisfy the vo !=
                // null check in video-only mode; audio mode gets a new one from initFaac.
                if (vo != null) {
                    vo = null;
                }

                if (videoNode != null) {
                    videoNode.setData(videoBuffer);
                } else {
                    UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  video node is null, exit  record thread.");
                    return;
                }
                D360PCMBuffer mPCM = new D360PCMBuffer();
                //初始化退出标记
                exitSynControl = false;
                long lastMill = 0L;
                long lastSecond = 0L;
                int duration = 0;
                // Set true here and false by clearRecordLock, bracketing the time a recording is
                // running.
                GlobalArea.recevieRecordStream = true;

                // Polls every 100 ms until audio code 17, 22 or 11 arrives with a positive sample
                // rate. On the 16th failed poll, about 1.6 s in, code 17 at 16000 Hz is forced so
                // the next check breaks. An interrupt ends the thread before any file is opened
                // and marks it exited.
                while (!aACencodeThreadState && !onlyVideoEx) {
                    if ((YFAVInfo.audioEncode == 17 || YFAVInfo.audioEncode == 22
                            || YFAVInfo.audioEncode == 11) && YFAVInfo.nSampleRate > 0) {
                        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "  encode type : " + YFAVInfo.audioEncode + " YFAVInfo.nSampleRate " + YFAVInfo.nSampleRate);
                        break;
                    }

                    try {
                        sleep(100);
                    } catch (InterruptedException ex) {
                        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "no no no  audio  no  audio..... ");
                        ex.printStackTrace();
                        exitSynControl = true;
                        return;
                    }

                    count++;
                    UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " wait wait  encode type : " + YFAVInfo.audioEncode + "  YFAVInfo.nSampleRate " + YFAVInfo.nSampleRate);
                    if (count > 15) {
                        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "  \ufffd\u02f3\ufffd wait audio  ");
                        onlyVideo = true;
                        YFAVInfo.audioEncode = 17;
                        YFAVInfo.nSampleRate = 16000;
                    }
                }

                // Opens the file under the same lock the write paths use, so no frame is written
                // before open finishes; clearing _ppsflage makes the first video written a key
                // frame.
                synchronized (synRecordVideoLock) {
                    recordVideo = 1;
                    lockState = true;
                    _ppsflage = false;
                    mp4Instance = RecordMp4.getInstance();
                    UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " YFAVInfo.nSampleRate   " + YFAVInfo.nSampleRate);
                    if (mp4Instance != null) {
                        mp4Instance.open(fileName, width, height, frame, 1, YFAVInfo.nSampleRate);
                        currentRecordName = fileName;
                    }
                }

                if (!onlyVideoEx) {
                    initFaac();

                    //清空audio数据
                    D360RecordListenAudioList.clearRecordList();
                }
                // Drops video queued before the file was opened, so the recording starts from new
                // data.
                NetBufferList.clearRecordList();

                // The loop runs only when there is no audio to encode or an encoder exists;
                // otherwise the thread ends without writing.
                if (onlyVideoEx || vo != null) {
                    while (!aACencodeThreadState) {
                        try {
                            // The 1 ms sleep keeps the loop from spinning and is where an
                            // interrupt from clearRecordLock ends it.
                            sleep(1);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  break  aac encode  .... ");
                            break;
                        }

                        // The queue head is read under NetBufferList's lock but removed only after
                        // handRecordEx has handled it; an empty queue sets length 0 so the step
                        // below is skipped. Connect mode 5 is read with initObjectEx.
                        synchronized (NetBufferList.synRecordVideoLock) {
                            if (NetBufferList.RecordVideoDatalist != null && NetBufferList.RecordVideoDatalist.size() > 0) {
                                if (GlobalArea.internetVideoConnectMode != 5) {
                                    videoNode.initObject(NetBufferList.RecordVideoDatalist.get(0));
                                } else {
                                    videoNode.initObjectEx(NetBufferList.RecordVideoDatalist.get(0));
                                }
                            } else {
                                videoNode.setLen(0);
                            }
                        }

                        if (videoNode.getLen() > 0) {
                            handRecordEx(videoNode);
                            videoNode.resetObject();
                            NetBufferList.removeRecordData(0);
                        }

                        // At most one PCM block per pass, taken from the head of the list and
                        // deleted afterwards, even if its buffer is null.
                        if (D360RecordListenAudioList.getRecordAudioListLength() > 0 && !onlyVideoEx) {
                            mPCM = D360RecordListenAudioList.getRecordAudioListData(0);
                            if (mPCM.getPcmBuffer() != null) {
                                duration = 66;
                                // The first block and any negative gap get 66 ms. The millisecond
                                // field is divided by 1000, so it is treated as microseconds:
                                // previous 10 s 900000, current 11 s 20000 gives 1000 + (20000 -
                                // 900000) / 1000 = 120 ms.
                                if (lastMill != 0L && lastSecond != 0L) {
                                    //取listen时间戳的时间.
                                    duration = (int) ((mPCM.getTimestampSecond() - lastSecond) * 1000 + (mPCM.getTimestampMilSecond() - lastMill) / 1000);
                                    if (duration < 0) {
                                        duration = 66;
                                    }
                                }
                                lastSecond = mPCM.getTimestampSecond();
                                lastMill = mPCM.getTimestampMilSecond();
                                save2048(mPCM.getPcmBuffer(), mPCM.getLength(), duration);
                            }
                            D360RecordListenAudioList.deleteRecordAudioElemet();
                        }
                    }

                    UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "     exit   setRecordLock thread ....");
                } else {
                    UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " aac encode  thread exit ....... ");
                    exitSynControl = true;
                    return;
                }
                // Marked exited before the encoder is uninitialized, so clearRecordLock can stop
                // waiting while deleteFaac is still running.
                exitSynControl = true;

                if (!onlyVideoEx) {
                    deleteFaac();
                }
            }
        };
        aACencodeThread.start();
    }

    /**
     * Always creates a new encoder, but Init runs only when the audio code is accepted and
     * Tools.getAudioSample approves the rate. tmpLeng is zeroed so no PCM bytes from a previous
     * recording are carried over.
     */
    private static void initFaac() {
        int sample = 0;
        vo = new VoAACEncoder();

        if ((YFAVInfo.audioEncode == 17 || YFAVInfo.audioEncode == 22
                || YFAVInfo.audioEncode == 11) && YFAVInfo.nSampleRate > 0) {
            sample = YFAVInfo.nSampleRate;
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " samplesamplesample " + sample);
            if (Tools.getAudioSample(sample)) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " samplesamplesample " + sample);
                if (vo != null && sample > 0) {
                    vo.Init(sample, 32000, (short) 1, (short) 1);
                }
            }

            tmpLeng = 0;
            // With Speex.debugAAC set, the encoded stream is also saved to a timestamped .aac file
            // on /sdcard.
            if (Speex.debugAAC) {
                try {
                    srcDir = "/sdcard/" + Tools.getDateyyyyMMdd_HHmmss() + "AAC.aac";
                    destDir = "/sdcard/" + Tools.getDateyyyyMMdd_HHmmss() + "AAC.wav";
                    faacos = new FileOutputStream(srcDir);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "error samplesamplesample " + sample);
        }
    }

    /**
     * PCM staging buffers: pcm3200Data holds one block converted to bytes, so a block may have at
     * most 5120 samples. tmpData accumulates bytes until a full 2048-byte chunk is ready, and
     * tmpData2 is scratch space for shifting the remainder down.
     */
    private static byte[] pcm2048Data = new byte[2048];
    private static byte[] pcm3200Data = new byte[10240];
    private static byte[] tmpData = new byte[10240];
    private static byte[] tmpData2 = new byte[10240];
    private static int tmpLeng = 0;
    private static int bufferLeng = 0;

    /**
     * Converts 16-bit samples to little-endian bytes and appends them to tmpData. Every full
     * 2048-byte chunk is encoded and written with the duration of the block that completed it.
     * Example: blocks of 320 samples add 640 bytes each. After three blocks tmpLeng is 1920 and
     * nothing is encoded. The fourth makes 2560, so one chunk is encoded and 512 bytes remain.
     */
    private static void save2048(final short[] buffer, final int all_decodelen, final int duration) {
        //audio 由 short型变为byte型.
        for (int i = 0; i < all_decodelen; i++) {
            short node = buffer[i];
            pcm3200Data[2 * i] = (byte) node;
            pcm3200Data[2 * i + 1] = (byte) (node >> 8);
        }

        System.arraycopy(pcm3200Data, 0, tmpData, tmpLeng, all_decodelen * 2);
        tmpLeng = tmpLeng + all_decodelen * 2;

        // Strictly greater, so exactly 2048 pending bytes wait for the next block before being
        // encoded.
        while (tmpLeng > 2048) {
            // Remembers the whole pending data, takes the first 2048 bytes as the chunk, then
            // copies what follows back to the start of tmpData.
            System.arraycopy(tmpData, 0, tmpData2, 0, tmpLeng);
            System.arraycopy(tmpData, 0, pcm2048Data, 0, 2048);
            tmpLeng = tmpLeng - 2048;
            System.arraycopy(tmpData2, 2048, tmpData, 0, tmpLeng);

            // Results that are null or empty are skipped, so a chunk can produce no audio sample.
            byte[] pResult = vo.Enc(pcm2048Data);
            if (pResult != null && pResult.length > 0) {
                handlerAudio(pResult, 0, pResult.length, duration);
                if (Speex.debugAAC) {
                    try {
                        faacos.write(pResult);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static FileOutputStream faacos;

    /**
     * Releases the encoder and closes the debug file; the worker calls it after its loop ends in
     * audio mode.
     */
    private static void deleteFaac() {
        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "     start Uninit......");
        if (vo != null) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "     start Uninit......");
            vo.Uninit();
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "     end ....  Uninit......");
        }

        if (Speex.debugAAC) {
            try {
                if (faacos != null) {
                    faacos.close();
                    faacos = null;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "     end Uninit......");
    }

    /**
     * Runs on a new thread so the caller does not block. The stop flag and interrupt end the
     * worker's waits. The 50 ms pause lets an in-flight write finish before recordVideo is cleared
     * and the file closed under the lock. Afterwards it polls exitSynControl every 200 ms for up
     * to 1 s and only logs if the worker has not finished.
     */
    public static void clearRecordLock() {
        new Thread() {
            public void run() {
                GlobalArea.recevieRecordStream = false;
                NetBufferList.clearRecordList();
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "     start clearRecordLock......");
                aACencodeThreadState = true;
                if (aACencodeThread != null) {
                    aACencodeThread.interrupt();
                }

                try {
                    sleep(50);
                } catch (InterruptedException ex1) {
                    ex1.printStackTrace();
                }

                synchronized (synRecordVideoLock) {
                    recordVideo = 0;
                    lockState = false;
                    mp4Instance = RecordMp4.getInstance();
                    if (mp4Instance != null) {
                        mp4Instance.close();
                    }
                }

                long current = System.currentTimeMillis();
                while (!exitSynControl && (System.currentTimeMillis() - current) < 1000L) {
                    try {
                        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " wait exit wai  exit sysncontrol.... ");
                        sleep(200);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }

                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " start.  deleteFaac");
                if (!exitSynControl) {
                    UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "     exit  fffffffffffffffffffffffffff...");
                }
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " recored  exit sssssssssssssssssssssssssssssss ufff... ");
            }
        }.start();
    }

    /**
     * True from the moment a recording thread opens the file until clearRecordLock closes it.
     */
    public static boolean getRecordLock() {
        synchronized (synRecordVideoLock) {
            return lockState;
        }
    }

    /**
     * Writes one queued frame as video (track argument 1) after bounds checks: offset not
     * negative, length positive, no larger than bakvideoBuffer, and inside the data array. Until
     * _ppsflage is set, non-key frames are dropped. On the first key frame the timestamp trackers
     * are zeroed, so that frame gets the default 66 ms.
     */
    public static void handRecordEx(DecodeObj data) {
        if (data != null && data.getData() != null && data.getOffest() >= 0 && data.getLen() > 0
                && data.getLen() <= bakvideoBuffer.length && data.getLen() <= data.getData().length - data.getOffest()) {
            synchronized (synRecordVideoLock) {
                if (1 == recordVideo) {
                    mp4Instance = RecordMp4.getInstance();
                    int duration = 66;
                    if (!_ppsflage) {
                        if (data.keyFrame) {
                            _ppsflage = true;
                            duration = 66;
                            lastMil = 0;
                            lastSec = 0;
                            lastVideoTick = 0;
                        } else {
                            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " find I frame  ing ing.");
                            return;
                        }
                    }

                    //mode 5 streams carry a 90 kHz video tick, the others second/microsecond timestamps
                    if (GlobalArea.internetVideoConnectMode != 5) {
                        // Same arithmetic as the audio path: previous 5 s 950000, current 6 s
                        // 16000 gives 1000 + (16000 - 950000) / 1000 = 66 ms; zero or negative
                        // gaps fall back to 66.
                        if (lastMil != 0 || lastSec != 0) {
                            duration = (int) ((data.getTimestampSecond() - lastSec) * 1000 + (data.getTimestampMilSecond() - lastMil) / 1000);
                            if (duration <= 0) {
                                duration = 66;
                            }
                        }
                        lastSec = data.getTimestampSecond();
                        lastMil = data.getTimestampMilSecond();
                    } else {
                        // The tick is divided by 90 to get milliseconds: a gap of 5940 ticks gives
                        // 66 ms.
                        if (lastVideoTick != 0) {
                            duration = (int) ((data.getVideoTick() - lastVideoTick) / 90);
                            if (duration <= 0) {
                                duration = 66;
                            }
                        }
                        lastVideoTick = data.getVideoTick();
                    }

                    System.arraycopy(data.getData(), data.getOffest(), bakvideoBuffer, 0, data.getLen());
                    DataCount = DataCount + data.getLen();
                    mp4Instance.write(bakvideoBuffer, data.getLen(), 1, duration);
                }
            }
        } else {
            if (data != null) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  buffer eror is null offset " + data.getOffest() + " lentht " + data.getLen());
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  buffer eror is null");
            }
        }
    }

    /**
     * Writes a raw frame as video, with its timestamps decoded from a Cam360VideoStreamHead at the
     * buffer start. Recording starts at a frame whose first bytes are a 4-byte start code followed
     * by NAL type 7. The default and fallback duration is 50 ms.
     */
    public static void handRecord(byte[] buffer, int offset, int length) {
        if (buffer != null && offset >= 0 && length > 0
                && length <= videoBuffer.length && length <= buffer.length - offset) {
            synchronized (synRecordVideoLock) {
                if (1 == recordVideo) {
                    mp4Instance = RecordMp4.getInstance();
                    Cam360VideoStreamHead head = new Cam360VideoStreamHead();
                    head = Cam360VideoStreamHead.decodeStreamHead(buffer, length, false);
                    int duration = 66;
                    System.arraycopy(buffer, offset, videoBuffer, 0, length);

                    if (!_ppsflage) {
                        //wait for a start code followed by an SPS NAL unit
                        if ((videoBuffer[0] == 0x00) && (videoBuffer[1] == 0x00) && (videoBuffer[2] == 0x00) && (videoBuffer[3] == 0x01) && ((videoBuffer[4] & 0x1F) == 0x07)) {
                            _ppsflage = true;
                            duration = 50;
                            lastMil = 0;
                            lastSec = 0;
                        } else {
                            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " find I frame  ing ing.");
                            return;
                        }
                    }

                    // Both trackers are zero right after the first SPS frame is accepted, so that
                    // frame keeps the 50 ms default.
                    if (lastMil != 0 || lastSec != 0) {
                        duration = (int) ((head.getTimestampSecond() - lastSec) * 1000 + (head.getTimestampMilSecond() - lastMil) / 1000);
                        if (duration <= 0) {
                            duration = 50;
                        }
                    }
                    lastSec = head.getTimestampSecond();
                    lastMil = head.getTimestampMilSecond();

                    mp4Instance.write(videoBuffer, length, 1, duration);
                }
            }
        } else {
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  buffer eror " + buffer + " offset " + offset + " lentht " + length);
        }
    }

    /**
     * Writes an encoded audio frame (track argument 0) only while recording and after a key frame
     * has been accepted; otherwise FrameBuffer's record list is cleared instead.
     */
    public static void handlerAudio(byte[] buffer, int offset, int size, int duration) {
        synchronized (synRecordVideoLock) {
            if (1 == recordVideo && _ppsflage) {
                mp4Instance.write(buffer, size, 0, duration);
            } else {
                FrameBuffer.clearRecordList();
            }
        }
    }

    public static void VideoRecord(String fileName, int width, int height, int frame) {
        OnlyVideoRecordThread = new Thread() {
            @Override
            public void run() {
            }
        };
        OnlyVideoRecordThread.start();
    }

}
