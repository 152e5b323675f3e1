/*
 * Coordinates two-way audio for a device session through one lazily created shared instance. start
 * waits on a background thread for the connection mode, then starts a decoder, the recorder and
 * the player for the device type; stop tears all three down. The mute methods flip the static
 * flags muteListen and muteSpeak, each followed by a short sleep, and ListenStateFromUI keeps the
 * last explicit listen choice. A start counter lets a later start or stop cancel a start thread
 * that has not yet acted, and a separate delay thread unmutes listening after 500 ms.
 */
package com.syvorix.lib360net.agency;

import com.Engine.audioEngine.AudioEngineAngnacy;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.LibNet360;
import com.sellavio.common.GlobalArea;
import com.sellavio.mb.core.audio.D360AudioPlay;
import com.sellavio.mb.core.audio.D360RecordListenAudioList;
import com.sellavio.mb.core.audio.Speex;
import com.sellavio.mb.core.audio.YFRecordAudio;

public class Agency {
    private final static String TAG = "AVAgency";
    public static boolean muteListen = false;//闭麦
    public static boolean muteSpeak = true;//闭音
    /**
     * Only MuteListen sets this false, and while it is false startVideoListen leaves muteListen
     * untouched.
     */
    private static boolean ListenStateFromUI = true;
    private D360AudioPlay d360AudioPlay = null;

    private static Agency mediator = new Agency();

    private LibNet360 ln360Instance = null;
    private YFRecordAudio recordInstance = null;
    /**
     * Generation counter guarded by this object's monitor; each start and stop increments it, and
     * a start thread proceeds only if its captured value is still current.
     */
    private volatile int startCount = 0;

    public static Agency getMediator() {
        if (mediator == null) {
            mediator = new Agency();
        }
        return mediator;
    }

    /**
     * Returns false at once; the actual startup runs on a new thread, so the result does not tell
     * callers whether audio started.
     */
    public boolean start(long devType) {

        boolean ret = false;
        ListenStateFromUI = true;
        final int startId;
        synchronized (this) {
            startId = ++startCount;
        }
        new Thread() {
            @Override
            public void run() {
                /**
                 * 支持视频的设备默认闭麦
                 */
                long type = devType;
                // Waits up to 3000 ms, polling every 20 ms, for internetVideoConnectMode to leave
                // -1; on timeout or interrupt it carries on with whatever mode is set.
                long startTime = System.currentTimeMillis();
                if (HHDeviceType.supportVideoFunction(devType)) {
                    muteListen = true;
                }
                // 最多等待 3 秒，直到连接模式确定
                while ((System.currentTimeMillis() - startTime) < 3000) {
                    if (GlobalArea.internetVideoConnectMode != -1) {
                        break;
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                        break;
                    }
                }
                // Mode 5 replaces the device type with 0 for every later step, so the decoder,
                // recorder and player are all started with type 0.
                if (GlobalArea.internetVideoConnectMode == 5) {
                    type = 0;
                }
                synchronized (Agency.this) {
                    // If start or stop ran after this thread was created, startCount has moved on
                    // and the thread exits without touching audio; e.g. start captures id 1, then
                    // stop makes startCount 2, so 1 != 2 and nothing starts.
                    if (startId != startCount) {
                        return;
                    }
                    Speex.mspeexInit = false;
                    muteSpeak = true;

                    Agency.this.startAudioPreBuffer(type);

                    UtilYF.Log(UtilYF.KeyProcess, "AVAA104" + TAG, UtilYF.getLineInfo() + " 05 04 startCall ");
                    startCall(type);
                    UtilYF.Log(UtilYF.KeyProcess, "AVAA104" + TAG, UtilYF.getLineInfo() + " 05 04 startListen ");
                    startListen(type);
                }
            }
        }.start();

        return ret;
    }

    /**
     * Incrementing startCount first cancels any start thread still waiting; then recording,
     * playback and both decoder paths are stopped, and false is returned.
     */
    public boolean stop() {
        boolean ret = false;
        synchronized (this) {
            startCount++;
        }
        stopCall();

        stopListen();
        stopAudioPreBuffer();

        Speex.mspeexInit = false;

        return ret;
    }

    public boolean startVideoListen() {
        boolean ret = false;
        if (ListenStateFromUI) {
            muteListen = false;
        }
        return ret;
    }

    /**
     * Drops queued listen audio before muting, then blocks the caller for 100 ms.
     */
    public boolean MuteListen() {
        boolean ret = false;
        D360RecordListenAudioList.clearListenList();
        muteListen = true;//闭麦
        ListenStateFromUI = false;
        try {
            sleepMill(100);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Clears queued listen audio, unmutes and records the choice for startVideoListen, then blocks
     * the caller for 50 ms.
     */
    public boolean disableMuteListen() {
        boolean ret = false;
        D360RecordListenAudioList.clearListenList();
        muteListen = false;//取消闭麦
        ListenStateFromUI = true;
        try {
            sleepMill(50);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public boolean CleanSpeak() {
        return false;
    }

    public boolean MuteSpeak() {
        boolean ret = false;
        muteSpeak = true;//闭音
        try {
            sleepMill(50);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public boolean disableMuteSpeak() {
        boolean ret = false;
        muteSpeak = false;//取消闭音 ;
        try {

            sleepMill(50);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public boolean getListen() {
        return muteListen;
    }


    /**
     * Fetches the recorder singleton on each call and passes the type narrowed to int; a null
     * instance is only logged.
     */
    private void startCall(long type) {
        recordInstance = YFRecordAudio.getInstance();
        UtilYF.Log(UtilYF.KeyProcess, "V" + "O" + "A104" + TAG, UtilYF.getLineInfo() + " 05 04 startcall ------- recordInstance:" + recordInstance);
        if (recordInstance != null) {
            recordInstance.startRecordAudio((int) type);
        } else {
            UtilYF.Log(UtilYF.KeyProcess, "A104" + TAG, UtilYF.getLineInfo() + " 05 04 record INSTANCE IS null ");
        }
    }

    private void stopCall() {
        recordInstance = YFRecordAudio.getInstance();
        if (recordInstance != null) {
            recordInstance.stopRecode();
        }
    }

    private void startListen(long type) {
        d360AudioPlay = D360AudioPlay.getInstance();
        if (d360AudioPlay != null) {
            d360AudioPlay.startPlay((int) type);
        }
    }

    private void stopListen() {
        d360AudioPlay = D360AudioPlay.getInstance();
        if (d360AudioPlay != null) {
            d360AudioPlay.stopPlay();
        }
    }

    /**
     * Picks the decoder from the type's product generation and audio encode. Generation 2 with
     * encode 0 uses the D360 speex decoder. Generation 1, or encode 1, uses G711 for types 659464
     * and 10 or for encode 1, and otherwise the AXV2 speex decoder. Any other combination is only
     * logged; e.g. generation 1 with encode 0 and a type other than 659464 or 10 reaches
     * startAXV2SpeexDecode.
     */
    private void startAudioPreBuffer(long type) {
        Speex mSpeex = Speex.getInstance();
        int device = HHDeviceType.productGeneration((int) type);
        UtilYF.Log(UtilYF.SeriousError, "AVAA" + TAG, UtilYF.getLineInfo() + " 05 04 start audio pre buffer  type " + type + " device   " + device + " encode type " + HHDeviceType.DeviceAudioEncode(type));
        if (mSpeex != null) {
            if (2 == device && HHDeviceType.DeviceAudioEncode(type) == 0) {
                mSpeex.startD360SpeexDecode();
            } else if (1 == device || HHDeviceType.DeviceAudioEncode(type) == 1) {
                if (659464 == type || 10 == type || HHDeviceType.DeviceAudioEncode(type) == 1) {
                    AudioEngineAngnacy mAudioEngineAngnacy = AudioEngineAngnacy.getAudioEngineAngnaceyInstance();
                    mAudioEngineAngnacy.startG711PreDecode(type);
                } else {
                    mSpeex.startAXV2SpeexDecode();
                }
            } else {
                UtilYF.Log(UtilYF.SeriousError, "A104" + TAG, UtilYF.getLineInfo() + "  type " + type + " device   " + device);
            }
        }
    }

    /**
     * Stops both the speex and the G711 paths, whichever one startAudioPreBuffer chose.
     */
    private void stopAudioPreBuffer() {
        Speex mSpeex = Speex.getInstance();
        if (mSpeex != null) {
            mSpeex.stopSpeexDecode();
        }

        AudioEngineAngnacy mEngineAngnacy = AudioEngineAngnacy.getAudioEngineAngnaceyInstance();
        if (mEngineAngnacy != null) {
            mEngineAngnacy.stopG711ThreadFun();
        }

    }

    private void sleepMill(long mill) throws InterruptedException {
        Thread.sleep(mill);
    }


    /**
     * Flags for the delayed-unmute thread: listenDelayThreadState asks it to quit without
     * unmuting, listenDelayExit reports that it has finished, and listenDelayStart marks it as
     * scheduled or running.
     */
    private static volatile boolean listenDelayThreadState = false;
    private static volatile boolean listenDelayExit = true;
    private static volatile boolean listenDelayStart = false;
    private static Thread listenDelayThread = null;

    /**
     * The first call schedules an unmute 500 ms later; a call while that thread is pending
     * interrupts it, which restarts its 500 ms wait, so repeated calls keep pushing the unmute
     * back.
     */
    public boolean disableMuteListenEx() {
        boolean ret = false;
        if (!listenDelayStart) {
            startlistenDelayThreadFun();
        } else {
            interruptlistenDelayThreadFun();
        }

        return ret;
    }

    private void listenDelayThreadFun() {
        listenDelayThread = new Thread() {
            @Override
            public void run() {
                listenDelayStart = true;
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " start  listenDelayThread  ");
                listenDelayExit = false;
                while (!listenDelayThreadState) {
                    try {
                        // An interrupt skips the unmute and loops back to wait again, unless
                        // listenDelayThreadState has been set, in which case the loop ends without
                        // unmuting.
                        sleep(500);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                        continue;
                    }
                    D360RecordListenAudioList.clearListenList();
                    muteListen = false;//取消闭麦
                    ListenStateFromUI = true;
                    break;
                }

                listenDelayThread = null;
                listenDelayThreadState = false;
                listenDelayExit = true;
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " end  listenDelayThread  ");
                listenDelayStart = false;
            }
        };
    }


    public void startlistenDelayThreadFun() {
        listenDelayThreadState = false;
        // Set here as well as in the thread, so a second call made before the thread runs
        // interrupts it rather than creating another.
        listenDelayStart = true;
        listenDelayThreadFun();
        if (listenDelayThread != null)
            listenDelayThread.start();
    }

    public void interruptlistenDelayThreadFun() {
        if (listenDelayThread != null) {
            listenDelayThread.interrupt();
        }
    }

    /**
     * Asks the delay thread to quit without unmuting, then waits for it. The 500 ms limit is
     * checked before each 200 ms sleep, so at most three sleeps (about 600 ms) pass unless the
     * thread exits sooner; the outcome is logged either way.
     */
    public void stoplistenDelayThreadFun() {
        listenDelayThreadState = true;
        if (listenDelayThread != null) {
            listenDelayThread.interrupt();
        } else {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " listenDelayThread is NULL ");
            listenDelayExit = true;
        }
        long mill = System.currentTimeMillis();
        while (!listenDelayExit) {
            if ((System.currentTimeMillis() - mill) < 500) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                    break;
                }
            } else
                break;
        }
        if (!listenDelayExit) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " listenDelayThread exit failure ");
        } else {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " listenDelayThread exit succesfully ");
        }
    }

}
