/*
 * Controls recording from the live stream: it starts and stops an MP4 recording, holds back H.264
 * video until a sequence parameter set arrives, and turns queued PCM audio into AAC frames that
 * join the same file. setRecordLock opens the file on a background thread. That thread then polls
 * FrameBuffer every 10 ms, cuts the samples into 2048-byte blocks and encodes them. handRecord and
 * handlerAudio pass frames to RecordMp4 only while recordVideo is 1 and the key-frame flag is set.
 * clearRecordLock closes the file, stops the encode thread and releases the encoder, in that
 * order, and synRecordVideoLock guards the recording state.
 */
package com.rensaVan;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.videoUtil.YFAVInfo;
import com.sellavio.mb.core.audio.FrameBuffer;
import com.torvarel.bashell.TestAAC;
import com.torvarel.bashell.VoAACEncoder;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SynControl {
    private static String TAG = "SynControl";

    private static RecordMp4 mp4Instance = null;
    /**
     * Scratch copy of each video frame. Its size of 819200 bytes caps the frame length that
     * handRecord accepts.
     */
    public static byte[] videoBuffer = new byte[800 * 1024];
    //I帧标志
    private static boolean _ppsflage = false;
    private static TestAAC mAAC = null;

    /**
     * 1 while recording. handRecord and handlerAudio write only in this state.
     */
    private static int recordVideo = 0;
    private static String synRecordVideoLock = "RecordVideoLock";
    private static boolean lockState = false;

    private static Thread aACencodeThread = null;
    /**
     * Stop flag for the encode loop. The thread clears it when it starts, and clearRecordLock sets
     * it.
     */
    private static boolean aACencodeThreadState = false;

    private static FileOutputStream faacos;
    private static FileOutputStream fpcm;

    private static String srcpcDir = null;
    private static String srcDir = null;
    private static String destDir = null;
    private static VoAACEncoder vo = null;

    /**
     * One encoder input block. vo.Enc always receives exactly these 2048 bytes.
     */
    private static byte[] pcm2048Data = new byte[2048];
    private static byte[] pcm3200Data = new byte[3200];

    /**
     * PCM bytes waiting for encoding, tmpLeng of them. At most 2048 remain after save2048, and one
     * block adds at most 3200, so the total stays within 5248 of the 7000 bytes. tmpData2 is only
     * the staging copy used when shifting.
     */
    private static byte[] tmpData = new byte[7000];
    private static byte[] tmpData2 = new byte[7000];

    private static int tmpLeng = 0;
    private static int bufferLeng = 0;


    public SynControl() {
    }


    /**
     * 清除关键帧标志，等待下一个关键帧后再写入录像
     */
    public static void reset_ppsflage() {
        _ppsflage = false;
    }

    /**
     * Returns at once, and the file is opened later on the new thread. Only audioEncode 16 and 17
     * call open, both with one channel, at 8000 Hz and 16000 Hz respectively.
     */
    public static void setRecordLock(final String fileName, final int width, final int height, final int frame) {
        aACencodeThread = new Thread() {
            @Override
            public void run() {
                synchronized (synRecordVideoLock) {
                    recordVideo = 1;
                    lockState = true;
                    // Cleared so that video is dropped until a new sequence parameter set starts
                    // the file.
                    _ppsflage = false;
                    mp4Instance = RecordMp4.getInstance();
                    if (mp4Instance != null) {
                        if (YFAVInfo.audioEncode == 16) {
                            mp4Instance.open(fileName, width, height, frame, 1, 8000);
                        }
                        if (YFAVInfo.audioEncode == 17) {
                            mp4Instance.open(fileName, width, height, frame, 1, 16000);
                        }
                    }
                }
                aACencodeThreadState = false;
                initFaac();
                FrameBuffer.clearListenList();
                // Takes at most one queued block per 10 ms pass. It stops when clearRecordLock
                // sets the flag, or when it interrupts the sleep.
                while (!aACencodeThreadState) {
                    try {
                        sleep(10);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                        UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  break  aac encode  .... ");
                        return;
                    }
                    if (FrameBuffer.getRecordAudioListLength() > 0) {
                        short[] tmp = FrameBuffer.getRecordAudioListData(0);
                        if (null != tmp) {
                            // Each queued block is taken whole: at most 1600 samples, the most
                            // save2048 can hold, since pcm3200Data is 3200 bytes.
                            save2048(tmp, tmp.length);
                        }
                        // The head is removed even when its data was null, so the loop never
                        // stalls on one entry.
                        FrameBuffer.deleteRecordAudioElemet();
                    }
                }

            }
        };
        aACencodeThread.start();
    }


    /**
     * 初始化 AAC 编码器，并打开调试用的输出文件
     */
    private static void initFaac() {
        // The rate follows audioEncode, as in setRecordLock. Init runs only when
        // Tools.getAudioSample accepts the rate.
        int sample = 0;
        vo = new VoAACEncoder();

        if (YFAVInfo.audioEncode == 16) {
            sample = 8000;
        }
        if (YFAVInfo.audioEncode == 17) {
            sample = 16000;
        }
        if (Tools.getAudioSample(sample)) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " samplesamplesample " + sample);
            vo.Init(sample, 32000, (short) 1, (short) 1);
        }

        // Leftover bytes from an earlier recording are dropped so they are not encoded into this
        // one.
        tmpLeng = 0;

        // A file that cannot be created is only logged, and the recording goes on.
        try {
            srcDir = "/sdcard/" + Tools.getDateyyyyMMdd_HHmmss() + "AAC.aac";
            destDir = "/sdcard/" + Tools.getDateyyyyMMdd_HHmmss() + "AAC.wav";
            faacos = new FileOutputStream(srcDir);

            srcpcDir = "/sdcard/" + Tools.getDateyyyyMMdd_HHmmss() + "AAC.pcm";
            fpcm = new FileOutputStream(srcpcDir);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    //把 PCM 采样点转为小端字节，每凑满 2048 字节做一次 AAC 编码
    private static void save2048(short[] buffer, int all_decodelen) {

        for (int i = 0; i < all_decodelen; i++) {
            short node = buffer[i];
            pcm3200Data[i * 2] = (byte) node;
            pcm3200Data[i * 2 + 1] = (byte) (node >> 8);
        }
        //追加到 tmpData 已有数据之后
        System.arraycopy(pcm3200Data, 0, tmpData, tmpLeng, all_decodelen * 2);
        //更新数据长度
        tmpLeng = tmpLeng + all_decodelen * 2;

        // The test is strictly greater, so exactly 2048 bytes wait for the next block. Example:
        // 1000 pending bytes plus 1600 samples (3200 bytes) make 4200. The first pass encodes 2048
        // and leaves 2152; the second leaves 104.
        while (tmpLeng > 2048) {
            //将tmpData 数值复制到 tmpData2中去
            System.arraycopy(tmpData, 0, tmpData2, 0, tmpLeng);
            System.arraycopy(tmpData, 0, pcm2048Data, 0, 2048);
            //更新数据长度
            tmpLeng -= 2048;
            System.arraycopy(tmpData2, 2048, tmpData, 0, tmpLeng);
            byte[] ret = vo.Enc(pcm2048Data);
            if (null != ret) {
                if (ret.length > 0) {
                    // Encoded frames go straight to handlerAudio on the encode thread. They are
                    // written only once video has started.
                    handlerAudio(ret, 0, ret.length, 0);
                }
            }
        }

    }


    //录像完成后释放 AAC 编码器并关闭输出文件
    private static void deleteFaac() {
        if (null != vo) {
            vo.Uninit();
        }
        try {
            if (null != faacos) {
                faacos.close();
            }
            if (null != fpcm) {
                fpcm.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Runs on its own thread and returns at once. The file is closed under the lock first, so any
     * AAC frame encoded afterwards meets recordVideo 0 and is dropped. The encoder is released
     * only after join returns, so Enc does not run after Uninit.
     */
    public static void clearRecordLock() {
        new Thread() {
            @Override
            public void run() {
                synchronized (synRecordVideoLock) {
                    recordVideo = 0;
                    lockState = false;
                    mp4Instance = RecordMp4.getInstance();
                    if (mp4Instance != null) {
                        mp4Instance.close();
                    }
                }
                aACencodeThreadState = true;
                Thread encodeThread = aACencodeThread;
                if (null != encodeThread) {
                    encodeThread.interrupt();
                    try {
                        encodeThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                //录像 完毕 AAC 清理
                deleteFaac();
            }
        }.start();
    }

    /**
     * Turns true only inside the thread that setRecordLock starts, so it may still be false just
     * after that call.
     */
    public static boolean getRecordLock() {
        synchronized (synRecordVideoLock) {
            return lockState;
        }
    }


    /**
     * recordVideo 默认值 为 0  只有按下录像时才进行录像
     */
    public static void handRecord(byte[] buffer, int offset, int length, int duration) {
        // Rejects null or out-of-range input. Comparing offset with buffer.length - length avoids
        // the int overflow that offset + length could cause.
        if (null == buffer || offset < 0 || length <= 0 || length > videoBuffer.length || offset > buffer.length - length) {
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  buffer eror " + buffer + " offset " + offset + " lentht " + length);
            return;
        }
        synchronized (synRecordVideoLock) {
            if (1 == recordVideo) {
                mp4Instance = RecordMp4.getInstance();
                System.arraycopy(buffer, offset, videoBuffer, 0, length);
                // Until the flag is set, a frame is accepted only if it starts with the four-byte
                // start code and carries NAL type 7, an H.264 sequence parameter set.
                if (!_ppsflage) {
                    if (videoBuffer[0] == 0x00 && videoBuffer[1] == 0x00 && videoBuffer[2] == 0x00 && videoBuffer[3] == 0x01 && (videoBuffer[4] & 0x1F) == 7) {
                        _ppsflage = true;
                    } else {
                        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " find I frame  ing ing.");
                        return;
                    }
                }
                // Only the first length bytes of videoBuffer belong to this frame.
                mp4Instance.write(videoBuffer, length, 1, duration);
            }
        }
    }

    public static void handlerAudio(byte[] buffer, int offset, int size, int duration) {
        synchronized (synRecordVideoLock) {
            {
                // Audio is written only after video has started, so the file never opens with
                // audio before the first sequence parameter set. Otherwise the pending record
                // audio list is cleared.
                if (1 == recordVideo && _ppsflage) {
                    mp4Instance.write(buffer, size, 0, duration);
                } else {
                    FrameBuffer.clearRecordList();
                }
            }
        }
    }

}
