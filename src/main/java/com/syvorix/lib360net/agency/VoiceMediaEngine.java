/*
 * Exposes static entry points that drive the shared Agency instance: they start and stop a voice
 * session and switch between listen and speak states by pairing its mute and unmute calls. Each
 * entry point fetches the singleton again into m_voiceEngine. Most of them return 0 when they
 * reached Agency and -1 otherwise.
 */
package com.syvorix.lib360net.agency;

import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.HandlerVideo;
import com.syvorix.lib360net.net.LibNet360;
import com.sellavio.common.GlobalArea;

public class VoiceMediaEngine {

    private static String TAG = "VoiceMediaEngine";
    private static Agency m_voiceEngine = null;

    /**
     * Returns -1 when devType is 0 or less. With enVoice it sets RTVPlayState and opens the listen
     * channel before starting Agency, whose start returns at once. devType is narrowed to int
     * before start widens it back to long.
     */
    public static int startVoiceMediaEngine(long devType, boolean enVoice) {
        int ret = -1;

        m_voiceEngine = Agency.getMediator();
        if (m_voiceEngine != null && devType > 0) {
            if (enVoice) {
                GlobalArea.RTVPlayState = true;
                startVoiceChnnel();
            }
            m_voiceEngine.start((int) devType);
            ret = 0;
        } else {
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  xxx get  Mediator is null m_voiceEngine  ");
        }
        return ret;
    }

    public static int startVoiceChnnel() {

        int ret = -1;

        m_voiceEngine = Agency.getMediator();
        if (m_voiceEngine != null) {
            m_voiceEngine.disableMuteListen();//取消闭麦
            m_voiceEngine.MuteSpeak();
            ret = 0;
        }
        return ret;
    }

    /**
     * Mutes listening and then unmutes speaking; the two Agency sleeps block the caller for about
     * 150 ms.
     */
    public static int OpenSpeakerVoiceChnnel() {
        int ret = -1;
        m_voiceEngine = Agency.getMediator();
        if (m_voiceEngine != null) {
            m_voiceEngine.MuteListen(); //设置闭麦
            m_voiceEngine.disableMuteSpeak();//取消闭音
            ret = 0;
        }
        return ret;
    }

    /**
     * Makes the same calls as startVoiceChnnel, going back to listen on and speak muted.
     */
    public static int CloseSpeakerVoiceChnnel() {
        int ret = -1;
        m_voiceEngine = Agency.getMediator();
        if (m_voiceEngine != null) {
            m_voiceEngine.disableMuteListen();//恢复到 关闭对讲状态
            m_voiceEngine.MuteSpeak();
            ret = 0;
        }
        return ret;
    }

    public static int CloseFarVoiceChnnel() {
        int ret = -1;
        m_voiceEngine = Agency.getMediator();
        if (m_voiceEngine != null) {
            m_voiceEngine.MuteListen();//关闭麦克风
            ret = 0;
        }
        return ret;
    }

    /**
     * The LAN stream stop runs on its own thread, so this caller does not wait for it. After a 10
     * ms pause Agency.stop halts local audio, and 0 is returned even when the singleton is null.
     */
    public static int stopVoiceMediaEngine() {
        UtilYF.Log(UtilYF.SeriousError,"A104"+ TAG, UtilYF.getLineInfo() + " start stopVoiceMediaEngine ");
        final LibNet360 ln360Instance = LibNet360.getInstance();
        HandlerVideo.d360VideoReconnectThreadFlage = true;
        HandlerVideo.InterruptReconnectThread();
        new Thread() {
            @Override
            public void run() {
                ln360Instance.New360LANStopStream(null, 0, 0, 0);
            }
        }.start();

        try {
            Thread.sleep(10);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        m_voiceEngine = Agency.getMediator();
        if (m_voiceEngine != null) {
            m_voiceEngine.stop();
        }
        int ret = 0;
        UtilYF.Log(UtilYF.SeriousError,"A104"+ TAG, UtilYF.getLineInfo() + " exit stopVoiceMediaEngine ");
        return ret;
    }

}
