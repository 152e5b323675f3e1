/*
 * Receives the app's system and stream broadcasts and dispatches on the intent action. The actions
 * cover starting or tearing down the networking library, connecting or switching a live LAN or
 * internet stream on a background thread, moving from SD playback back to real time, and driving
 * the AX2 stream thread. LAN requests arrive as a '%'-separated string in the intent extras.
 * Internet requests carry only "YES", and the worker reads the InternetSetInfo that startRTStream
 * stored in GetuiApplication. The static thread references and flags, and the many GlobalArea
 * fields written here, form the shared state that other parts of the app read while a stream runs.
 */
package com.sellavio.lib360.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.V2AV.Ax2AudioPcmList;
import com.V2AV.D2gAudioList;
import com.V2AV.D2gVideoList;
import com.syvorix.lib360net.Data.ConnectMode;
import com.syvorix.lib360net.Data.DevConnectMode;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Data.SysteamConfig;
import com.syvorix.lib360net.ResumeFromBreakPoint.RFBPAssistant;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.SystemGC;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.HandlerParam;
import com.syvorix.lib360net.net.HandlerVideo;
import com.syvorix.lib360net.net.LibNet360;
import com.syvorix.lib360net.net.NetBufferList;
import com.syvorix.lib360net.net.PUANetInfoList;
import com.syvorix.lib360net.net.PushSet;
import com.syvorix.lib360net.videoUtil.D360AudioBufferList;
import com.sellavio.common.AxV2GetStream;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.D360RTStreamConnectInfo;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.common.SendBroadcast;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.mb.core.audio.D360RecordListenAudioList;
import com.sellavio.mb.core.audio.Speex;
import com.sellavio.util.ToastUtil;
import com.lanviRel.UDPKeepAlive;
import com.libSingleDev.LibSingleDev;
import com.peldevel.LibSecurity.ElectricHandler;

public class HandlerSystemEnv extends BroadcastReceiver {

    private static final String  TAG = "HandlerSystemEnv";
    /**
     * Holds the most recently started rate-stream thread. Each request replaces it without
     * stopping the previous thread, and a finishing thread clears it only if it is still the one
     * stored here.
     */
    public  static Thread rateStreamThread = null;
    /**
     * Set to false when a rate-stream thread starts and again when the latest one resets. Nothing
     * in this class sets it to true.
     */
    public static boolean rateStreamThreadState = false;
    public  static Thread aX2GetStreamThread = null;
    public static boolean aX2GetStreamThreadState = false;
    /**
     * False while the AX2 thread is blocked in GetAnxinV2AVStream, and true once that call
     * returns.
     */
    public static boolean aX2GetStreamThreadExitState = false;
    /**
     * Refreshed at the start of every onReceive, so SystemEnvInit and SystemExit, which use this
     * field, always see the library singleton.
     */
    LibNet360  ln360 = null;
    private static Speex mSpeex =null;
    @Override
    public void onReceive(Context context, Intent intent) {
        ln360 = LibNet360.getInstance();
        String protocString = null;
        if(intent.getAction().equals(BroadcastType.B_SystemInit_REQ)){
            UtilYF.Log(UtilYF.SeriousError, "HandlerSystemEnvver", UtilYF.getLineInfo()+"BroadcastType.B_SystemInit_REQ"+"  version:20160414");
            SystemEnvInit();
        }else if(intent.getAction().equals(BroadcastType.B_ExitSystem_REQ)){
            UtilYF.Log(UtilYF.KeyProcess, "HandlerSystemEnv", UtilYF.getLineInfo() + "B_ExitSystem_REQ  B_ExitSystem_REQ");
            // setSysteamIsExits is called before any teardown starts, so a second exit broadcast
            // that arrives during shutdown only logs.
            if(SysteamConfig.isSysteamIsExits()){
                UtilYF.Log(UtilYF.KeyProcess, "HandlerSystemEnv", UtilYF.getLineInfo()+"B_ExitSystem_REQ  System Exit OK .....");
            }else{

                UtilYF.Log(UtilYF.KeyProcess, "HandlerSystemEnv", UtilYF.getLineInfo()+"B_ExitSystem_REQ  start start ..... start ... start ....");
                SysteamConfig.setSysteamIsExits();
                // Teardown order: stop the PUA info updater, broadcast stop requests for config
                // updates, the SD session and the UDP service, stop NetService, the GC thread and
                // the alarm list, then SystemExit, which schedules the process exit.
                PUANetInfoList.stopPuaNetInfoUpdateFun();
                GetuiApplication.sendbroadcast(BroadcastType.B_StopCFGUpdate_REQ, BroadcastType.I_StopCFGUpdate,"YES");
                GetuiApplication.sendbroadcast(BroadcastType.B_StopD360SDSession_REQ, BroadcastType.I_StopD360SDSession, "YES");
                GetuiApplication.sendbroadcast(BroadcastType.B_StopUDPService_REQ, BroadcastType.I_StopUDPService, "YES");
                context.stopService(new Intent(context, NetService.class));
                SystemGC.stopSystemGCThreadFun();
                HandlerParam.stopAlarmMsgList();
                SystemExit();
                // mApplication can be null, so these calls are guarded. They run while
                // SystemExit's exit thread is still sleeping.
                if(GetuiApplication.mApplication!=null){
                    GetuiApplication.mApplication.removeNotification();
                    GetuiApplication.mApplication.stopopenUserPushEnableThread();
                    GetuiApplication.mApplication.startAPPSvrInfoThreadFun();
                }
            }

        } else if (intent.getAction().equals(BroadcastType.B_ResourcesRecovery_REQ)) {
            // Same teardown as exit, minus stopping the UDP service and NetService and minus
            // System.exit. It also sets StartGetPUAInfo so PUA info is fetched again, leaves the
            // RFBP system, and resets the electric mode.
            UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNHandlerSystemEnv", UtilYF.getLineInfo() + "B_ResourcesRecovery_REQ  B_ResourcesRecovery_REQ");
            PUANetInfoList.stopPuaNetInfoUpdateFun();
            GlobalArea.StartGetPUAInfo = true;
            RFBPAssistant.exitRFBPSysteam();
            ElectricHandler.initElectricMode();//重新初始化电量获取模式
            GetuiApplication.sendbroadcast(BroadcastType.B_StopCFGUpdate_REQ, BroadcastType.I_StopCFGUpdate,
                    "YES");
            GetuiApplication.sendbroadcast(BroadcastType.B_StopD360SDSession_REQ, BroadcastType.I_StopD360SDSession, "YES");
            HandlerParam.stopAlarmMsgList();
            SystemGC.stopSystemGCThreadFun();
            ln360.stopIntenetGetDevList();
            if(GetuiApplication.mApplication!=null){
                GetuiApplication.mApplication.removeNotification();
                GetuiApplication.mApplication.stopopenUserPushEnableThread();
                GetuiApplication.mApplication.startAPPSvrInfoThreadFun();
            }

            // The device, UDP keep-alive and PUA lists are emptied only after the updaters, the
            // internet list fetch and the push thread that fill them have been told to stop.
            DevConnectMode.cleanDevConnectModeList();
            LanDeviceList.cleanViewLanList();
            UDPKeepAlive.cleanDevUdpModeInfoList();
            UDPKeepAlive.cleanAliveNodeList();
            PUANetInfoList.cleanPUANetInfoList();
            PushSet.stoppushThreadFun();
        }else if(intent.getAction().equals(BroadcastType.B_StopAxv2InternetDevlist)){
            ln360.stopIntenetGetDevList();
        }else if(intent.getAction().equals(BroadcastType.B_ConnectDeviceStream_REQ)){
            // LAN connect. The connect mode is set to 0 and internetVideoConnectMode to -1 before
            // the thread starts. LanRateStreamThread changes the latter to 4 only once the string
            // parses.
            Bundle bundle = intent.getExtras();
            protocString = bundle.getString(BroadcastType.I_ConnectDeviceStream);
            UtilYF.Log(UtilYF.SeriousError, "AVVHandlerSystemEnv", UtilYF.getLineInfo() + " I_ConnectDeviceStream: " +protocString);
            GlobalArea.CurrentConnectMode = 0;
            GlobalArea.internetVideoConnectMode =-1;
            createRateStreamThread(protocString,0);
        }else if(intent.getAction().equals(BroadcastType.B_InternetConnectDeviceStream_REQ)){
            UtilYF.Log(UtilYF.KeyProcess, "VOVIHandlerSystemEnv", UtilYF.getLineInfo() + "B_InternetConnectDeviceStream_REQ EEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEE");
            // protocString is still null here. The mode 1 thread works from the InternetSetInfo
            // held by GetuiApplication instead.
            GlobalArea.CurrentConnectMode = 1;
            createRateStreamThread(protocString,1);
        }else if(intent.getAction().equals(BroadcastType.B_SwitchVideoQuality_REQ)){
            UtilYF.Log(UtilYF.KeyProcess, "HandlerSystemEnv", UtilYF.getLineInfo() + "B_SwitchVideoQuality_REQ SSSSSSSSSSSSSSSSSSSSSSSSSSSSS");
            // A LAN quality switch reconnects through the same mode 0 parser with the new string.
            // It does not touch CurrentConnectMode, and it then restarts Speex decoding.
            Bundle bundle = intent.getExtras();
            protocString = bundle.getString(BroadcastType.I_SwitchVideoQuality);
            UtilYF.Log(UtilYF.KeyProcess, "HandlerSystemEnv", UtilYF.getLineInfo() + "   B_SwitchVideoQuality_REQ    ");
            createRateStreamThread(protocString,0);
            mSpeex = Speex.getInstance();
            if(mSpeex!=null){
                mSpeex.startD360SpeexDecode();
            }
        }else if(intent.getAction().equals(BroadcastType.B_InternetSwitchVideoQuality_REQ)){
            // An internet quality switch reuses the stored InternetSetInfo and likewise restarts
            // Speex decoding.
            UtilYF.Log(UtilYF.KeyProcess, "HandlerSystemEnv", UtilYF.getLineInfo() + "B_InternetSwitchVideoQuality_REQ " +
                    "||||||================||||||||||||||||||||||||==================== EEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEE   ");
            createRateStreamThread(protocString,1);
            mSpeex = Speex.getInstance();
            if(mSpeex!=null){
                mSpeex.startD360SpeexDecode();
            }
        }else if(intent.getAction().equals(BroadcastType.B_SDStreamSwitchRTStream_REQ)){
            UtilYF.Log(UtilYF.KeyProcess, "HandlerSystemEnv", UtilYF.getLineInfo() + "B_SDStreamSwitchRTStream_REQ B_SDStreamSwitchRTStream_REQ");
            try {
                // Blocks the thread that delivered the broadcast for 200 ms. An interrupt only
                // prints the trace, and the switch continues.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            GlobalArea.enterPlay = true;
            // A new D360RTStreamConnectInfo is filled from the one stored in GlobalArea through
            // setD360RTStreamConnectInfo. startRTStream then sends a LAN or internet connect
            // request built from it.
            D360RTStreamConnectInfo mConnectInfo= new D360RTStreamConnectInfo();
            mConnectInfo.setD360RTStreamConnectInfo(GlobalArea.getD360RTStreamConnectInfo());
            startRTStream(mConnectInfo);
        }else if(intent.getAction().equals(BroadcastType.B_CurrentRecRecordUpdate_REQ)){
            ToastUtil.toast(context,"全局接收到此广播");
        }else if(intent.getAction().equals(BroadcastType.B_AXV2GetStream_REQ)){
            // CONNECT sets the link state to 0 and RECONNECT sets it to 1. The thread adds 1 when
            // GetAnxinV2AVStream returns, so CONNECT leads to state 1 and a reconnect request, and
            // RECONNECT leads to state 2 and a disconnect. A null or other string starts nothing.
            Bundle bundle = intent.getExtras();
            protocString = bundle.getString(BroadcastType.I_AXV2GetStream);
            UtilYF.Log(UtilYF.KeyProcess, "HandlerSystemEnv", UtilYF.getLineInfo() + " B_AXV2GetStream_REQ protocString " + protocString);
            SendBroadcast.getInstance();
            if(protocString != null&&protocString.equals(GlobalArea.CONNECT)){
                Ax2AVStreamMontor.AX2StreamLinkState = 0;
                AX2StartRcevieStream();
            }else if(protocString != null&&protocString.equals(GlobalArea.RECONNECT)){
                Ax2AVStreamMontor.AX2StreamLinkState = 1;
                AX2StartRcevieStream();
            }
        }
    }

    /**
     * Chooses the AX2 play mode, but only when getApdaterOrFWd() is 1. Otherwise it returns 0 and
     * leaves the stream play mode as it was. For the first PUA node with the same DevID, play mode
     * 2 takes that node's WAN IP and TCP port, 4 takes its LAN IP and keeps the port, and anything
     * else becomes 0. No match also gives stream play mode 0. The returned int keeps the mode
     * found even when the stream play mode was later reset to 0. AX2StartRcevieStream ignores the
     * return and reads getStreamPlayMode.
     */
    private int GetConnectDevMod(AxV2GetStream mInternet ){
        int connectMode =  0;
        ConnectMode  mConnectMode=new ConnectMode();
        boolean bfind = false;
        if(1 == mInternet.getApdaterOrFWd()){
            for(int i=0;i<PUANetInfoList.getPUANetInfoListLength();i++){
                // Null nodes are skipped, and the loop stops at the first matching DevID.
                if((PUANetInfoList.getPUANetInfoListNode(i)!=null)&&(PUANetInfoList.getPUANetInfoListNode(i).getDevID().equals(mInternet.getDevID()))){
                    bfind = true;
                    mInternet.setStreamPlayMode(PUANetInfoList.getPUANetInfoListNode(i).getPlayModeInt());
                    if (mInternet.getStreamPlayMode() == 2) {
                        mInternet.setLocalIP(PUANetInfoList.getPUANetInfoListNode(i).getWanIp());
                        mInternet.setLocalPort(PUANetInfoList.getPUANetInfoListNode(i).getTcpPort());
                        connectMode = 2;
                    } else if (mInternet.getStreamPlayMode() == 4) {
                        mInternet.setLocalIP(PUANetInfoList.getPUANetInfoListNode(i).getLanIp());
                        connectMode = 4;
                    } else {
                        mInternet.setStreamPlayMode(0);
                        connectMode = 0;
                    }
                    break;
                }
            }
            if (!bfind) {
                mInternet.setStreamPlayMode(0);
                return connectMode;
            }
            // AX2StartRcevieStream writes an entry for a DevID, IP and port when a direct (2 or 4)
            // stream started by CONNECT returns. Finding one here drops the device back to play
            // mode 0. Example: mode 2, WAN address with TCP port 8000, and a matching entry give
            // stream play mode 0, while the method still returns 2.
            if(DevConnectMode.getConnectMode(mInternet.getDevID(), mInternet.getLocalIP(),mInternet.getLocalPort())!=null){
                mInternet.setStreamPlayMode(0);
                return connectMode;
            }
        }

        return connectMode;
    }

    /**
     * Creates and starts a new thread on every call, replacing the static reference without
     * checking whether an earlier AX2 thread is still inside GetAnxinV2AVStream.
     */
    private void AX2StartRcevieStream(){
        aX2GetStreamThread =  new Thread(){
            public void run(){
                aX2GetStreamThreadExitState = false;
                AxV2GetStream  axV2GetStream  = new AxV2GetStream();
                LibSingleDev msinSingleDev=LibSingleDev.getInstance();
                SendBroadcast mBroadcast = SendBroadcast.getInstance();
                // Works on a new AxV2GetStream filled from the one in GlobalArea through
                // setAxV2GetStream.
                axV2GetStream.setAxV2GetStream(GlobalArea.getAxV2GetStream());
                // Mode 0 always uses play mode 4 with the stored local address. Any other mode
                // goes through the PUA lookup in GetConnectDevMod.
                if(0 == axV2GetStream.getMode()){
                    axV2GetStream.setStreamPlayMode(4);
                }else{
                    GetConnectDevMod(axV2GetStream);
                }

                UtilYF.Log(UtilYF.KeyProcess, "HandlerSystemEnv", UtilYF.getLineInfo() + " getStreamPlayMode exit .....  "+" getStreamPlayMode " +axV2GetStream.getStreamPlayMode()+" axV2GetStream.getMode() "+axV2GetStream.getMode());
                // Blocks this thread until the library call returns. Everything after it is the
                // handling for the end of the stream.
                msinSingleDev.GetAnxinV2AVStream(axV2GetStream.getDevID(), axV2GetStream.getFwdHost(), axV2GetStream.getFwdPort(), axV2GetStream.getLocalIP(),  axV2GetStream.getLocalPort() , axV2GetStream.getStreamPlayMode(),axV2GetStream.getChn(),axV2GetStream.getStreamType());
                aX2GetStreamThreadExitState = true;
                UtilYF.Log(UtilYF.KeyProcess, "HandlerSystemEnv", UtilYF.getLineInfo() + " Ax2AVStreamMontor.AX2StreamLinkState "+Ax2AVStreamMontor.AX2StreamLinkState);
                // The shared link state is read and incremented here without synchronization. The
                // outcome therefore depends on the value left by onReceive and by any other code
                // that changed Ax2AVStreamMontor meanwhile.
                ++Ax2AVStreamMontor.AX2StreamLinkState;
                if(Ax2AVStreamMontor.AX2StreamLinkState == 1 ){
                    UtilYF.Log(UtilYF.KeyProcess, "HandlerSystemEnv", UtilYF.getLineInfo() + " B_ReConnectRTVideo_REQ exit .....  "+" B_ReConnectRTVideo_REQ ");
                    mBroadcast.sendBroadcastAPI(BroadcastType.B_ReConnectRTVideo_REQ, BroadcastType.I_ReConnectRTVideo, "YES");
                    // Mode 0 records nothing, so a later CONNECT in that mode uses play mode 4
                    // again.
                    if(0 == axV2GetStream.getMode()){

                    }else {
                        ConnectMode tmp = new ConnectMode();
                        tmp.setDevID(axV2GetStream.getDevID());
                        // Only the direct modes 2 and 4 are recorded, with state false. The next
                        // GetConnectDevMod for the same DevID, IP and port then falls back to play
                        // mode 0. Play mode 0 is never recorded.
                        if( axV2GetStream.getStreamPlayMode() == 2 ||axV2GetStream.getStreamPlayMode()==4){
                            tmp.setIP(axV2GetStream.getLocalIP());
                            tmp.setPort(axV2GetStream.getLocalPort());
                            tmp.setState(false);
                            tmp.setMode(axV2GetStream.getStreamPlayMode());
                            DevConnectMode.setDevConnectModeList(tmp);
                        }else{

                        }
                    }

                }else if(Ax2AVStreamMontor.AX2StreamLinkState >1){
                    mBroadcast.sendBroadcastAPI(BroadcastType.B_RTVideoDisconnect_REQ,BroadcastType.I_RTVideoDisconnect, "YES");
                }
                UtilYF.Log(UtilYF.KeyProcess, "HandlerSystemEnv", UtilYF.getLineInfo() + " AX2StartRcevieStream exit .....  "+" aX2GetStreamThreadExitState " +aX2GetStreamThreadExitState);

            }
        };

        if(aX2GetStreamThread !=null){
            aX2GetStreamThread.start();
        }

    }



    /**
     * LAN (0) is re-broadcast as a connect request with the eight fields LanRateStreamThread reads:
     * "ip%port%chn%streamType%0%now%0%securityUser" (real time, from now, at normal speed, as the
     * last user). The IP must pass StringValidity and the port must be above 256, otherwise the
     * request is only logged. WAN (1)
     * copies every field into an InternetSetInfo for the mode 1 thread. Any other value does
     * nothing.
     */
    private void startRTStream(D360RTStreamConnectInfo mConnectInfo){

        String portoString = null;
        SendBroadcast mBroadcast = SendBroadcast.getInstance();
        if (mConnectInfo.getLanOrWan() == 0) {
            if(UtilYF.StringValidity("HandlerSystemEnv", ("HandlerSystemEnv" + UtilYF.getLineInfo()), mConnectInfo.getLocalIP())
                    && mConnectInfo.getLocalPort()>256){
                portoString = mConnectInfo.getLocalIP() + "%" + mConnectInfo.getLocalPort() + "%" + mConnectInfo.getChn()+"%"+mConnectInfo.getStreamType()
                        + "%0%" + UtilYF.getCurrentDateTime() + "%0%" + GlobalArea.securityUser;
                mBroadcast.sendBroadcastAPI(BroadcastType.B_ConnectDeviceStream_REQ,BroadcastType.I_ConnectDeviceStream, portoString);
            }else{
                UtilYF.Log(UtilYF.SeriousError, "HandlerSystemEnv", UtilYF.getLineInfo() + "  mConnectInfo.getLocalIP()  " + mConnectInfo.getLocalIP()+"  "+mConnectInfo.getLocalPort());
            }

        } else if (mConnectInfo.getLanOrWan() == 1) {

            InternetSetInfo internet = new InternetSetInfo();
            internet.setUser(mConnectInfo.getUser());
            internet.setPassword(mConnectInfo.getPassword());
            internet.setDevID(mConnectInfo.getDevID());
            internet.setFwdHost(mConnectInfo.getFwdHost());
            internet.setFwdPort(mConnectInfo.getFwdPort());
            internet.setP2pIp(mConnectInfo.getP2pIp());
            internet.setP2pPort(mConnectInfo.getP2pPort());
            internet.setLocalIP(mConnectInfo.getLocalIP());
            internet.setLocalPort(mConnectInfo.getLocalPort());
            internet.setMode(mConnectInfo.getMode());
            internet.setChn(mConnectInfo.getChn());
            internet.setStreamType(mConnectInfo.getStreamType());
            // The InternetSetInfo goes through GetuiApplication because the broadcast itself
            // carries only "YES". No SD-file, play-time, speed or security-user values are set
            // here, so the mode 1 thread uses whatever this new object holds for them.
            GetuiApplication.setInternetSetInfo(internet);
            mBroadcast.sendBroadcastAPI(BroadcastType.B_InternetConnectDeviceStream_REQ,BroadcastType.I_InternetConnectDeviceStream, "YES");
        }

    }

    /**
     * Order: stop the push-enable thread, initialise the library with 1, start device discovery,
     * then start the LAN device online thread. mApplication is used here without a null check.
     */
    private void SystemEnvInit(){
        GetuiApplication.mApplication.stopopenUserPushEnableThread();
        ln360.lib360Init(1);
        ln360.lib360StartDevDiscover();
        LanDeviceList.createLanDeviceOnlinThread();

    }

    /**
     * Stops the internet list fetch, the LAN online thread and discovery on the calling thread.
     * Then a separate thread sleeps 300 ms and calls System.exit(0). That lets onReceive return
     * and run the notification and push calls placed after SystemExit, as long as they finish
     * within that window.
     */
    private void SystemExit(){
        ln360.stopIntenetGetDevList();
        LanDeviceList.stopLanDeviceOnlneThread();
        ln360.lib360StopDevDiscover();
        new Thread(){
            public void run(){
                try {

                    UtilYF.Log(UtilYF.KeyProcess, "HandlerSystemEnv", UtilYF.getLineInfo() + "ready  System  Exit ");
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                UtilYF.Log(UtilYF.KeyProcess, "HandlerSystemEnv", UtilYF.getLineInfo() + "start  System  Exit ");
                System.exit(0);
            }
        }.start();
    }

    /**
     * Parses "ip%port%chn%stream%sdFlag%playTime%speed%user" and needs at least eight fields.
     * Extra fields are looped over but ignored. Each field is written into GlobalArea as it is
     * read. A non-numeric port, channel, stream, SD flag or speed throws NumberFormatException out
     * of the worker thread after the earlier fields have already been stored, and no stream is
     * started.
     */
    private void LanRateStreamThread(String protol){
        String ip =null,port=null,chn=null,nstream=null;
        int realNch=0;
        LibNet360 ln360 = LibNet360.getInstance();
        UtilYF.Log(UtilYF.KeyProcess, "HandlerSystemEnv", UtilYF.getLineInfo() + " protol : " + protol + " GetuiApplication.video_playing_dev_type " + GetuiApplication.video_playing_dev_type);
        if(UtilYF.StringValidity("HandlerSystemEnv", ("HandlerSystemEnv" + UtilYF.getLineInfo()), protol)) {
            String[] newsplitstr = protol.split("%");
            if ((newsplitstr != null) && (newsplitstr.length >= 8)) {
                int i;
                for (i = 0; i < newsplitstr.length; i++) {
                    if (i == 0) {
                        ip = newsplitstr[i];
                        GlobalArea.CurrentConnectLanIP = ip;
                    } else if (i == 1) {
                        port = newsplitstr[i];
                        GlobalArea.CurrentConnectLanVport = Integer.valueOf(port);
                    } else if (i == 2) {
                        // Example for a device type that supports the extra channel bit, with
                        // channel 2: realNch becomes 0x8002. Type 4163 or 4166 gives changNch
                        // 0x8082, and 4161 or 4164 gives 0x80C2. Any other supporting type keeps
                        // changNch at the plain 2, and because realNch is then overwritten with
                        // changNch, 2 is what gets sent.
                        int changNch ;
                        chn = newsplitstr[i];
                        realNch = Integer.valueOf(chn);
                        changNch = realNch;
                        if(GetuiApplication.video_playing_dev_type>0) {
                            if(HHDeviceType.isSupportExterChn(GetuiApplication.video_playing_dev_type)) {
                                realNch = realNch |0x8000;
                                if(4163 == GetuiApplication.video_playing_dev_type || 4166 == GetuiApplication.video_playing_dev_type) {
                                    changNch = realNch | 0x80;
                                }else if(4161 == GetuiApplication.video_playing_dev_type || 4164 == GetuiApplication.video_playing_dev_type) {
                                    changNch = realNch | 0xc0;
                                }
                            }
                        }
                        GlobalArea.CurrentConnectChn = changNch;
                        realNch =changNch;
                        UtilYF.Log(UtilYF.SeriousError, "HandlerSystemEnv", UtilYF.getLineInfo() + " changNch: " + changNch + " realNch "+realNch);
                    } else if (i == 3) {
                        nstream = newsplitstr[i];
                        GlobalArea.CurrentConnecStream =Integer.valueOf(nstream);
                        // For types 4163 and 4166, GlobalArea records stream 1 while the library
                        // call gets stream 0, whatever the request asked for.
                        if(4163 == GetuiApplication.video_playing_dev_type || 4166 == GetuiApplication.video_playing_dev_type) {
                            GlobalArea.CurrentConnecStream = 1;
                            nstream = "0";
                        }
                    }else if(i==4){

                        // 1 sets SD-file playback and 0 clears it. Any other number leaves the
                        // previous GlobalArea value in place.
                        if(1 == Integer.valueOf(newsplitstr[i])){
                            GlobalArea.CurrentSdFile =true;
                        }else if(Integer.valueOf(newsplitstr[i])==0){
                            GlobalArea.CurrentSdFile =false;
                        }
                    }else if(i==5){
                        GlobalArea.CurrentPlayTime = newsplitstr[i];
                    }else if(i==6){
                        GlobalArea.CurrentSpeed = Integer.valueOf(newsplitstr[i]);
                    }else if(i==7){
                        GlobalArea.securityUser = newsplitstr[i];
                    }
                }
                // Buffers are cleared only after every field has parsed, just before connecting.
                // This drops queued data from the previous stream.
                clearAVBuffer();
                GlobalArea.enterConnect = true;
                GlobalArea.internetVideoConnectMode = 4;
                UtilYF.Log(UtilYF.KeyProcess, "HandlerSystemEnv", UtilYF.getLineInfo() + " ip " + ip + " port " + port + " chn " + chn + "  nstream " + nstream +
                        "  GlobalArea.CurrentConnectLanIP "+GlobalArea.CurrentConnectLanIP+" realNch "+realNch);
                // Uses the values just stored in GlobalArea for SD flag, play time, speed and
                // user, so the string and the globals stay in step.
                ln360.New360LANStartGetStream(ip, Integer.valueOf(port), realNch, Integer.valueOf(nstream),GlobalArea.CurrentSdFile,
                        GlobalArea.CurrentPlayTime,GlobalArea.CurrentSpeed,GlobalArea.securityUser);
            }else{
                UtilYF.Log(UtilYF.SeriousError, "HandlerSystemEnv", UtilYF.getLineInfo() + " protol is error : "+protol);
            }
        }else{
            UtilYF.Log(UtilYF.SeriousError, "HandlerSystemEnv", UtilYF.getLineInfo() + " protol is error : "+protol);
        }

    }

    /**
     * Waits 800 ms on its own thread, then broadcasts the given mode string as I_StreamPlayMode.
     * An interrupt only prints the trace, and the broadcast still goes out.
     */
    private void SendPlayModeTest(final String mode){
        new Thread(){
            public void run(){

                try {
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                SendBroadcast mBroadcast1 = SendBroadcast.getInstance();
                UtilYF.Log(UtilYF.SeriousError, "modeavHandlerSystemEnv", UtilYF.getLineInfo() + "B_StreamPlayMode_REQB_StreamPlayMode_REQB_StreamPlayMode_REQ++:" + mode);
                mBroadcast1.sendBroadcastAPI(BroadcastType.B_StreamPlayMode_REQ, BroadcastType.I_StreamPlayMode, mode);
            }
        }.start();
    }

    /**
     * Starts an internet stream from the InternetSetInfo stored in GetuiApplication. If none is
     * stored, the empty object fails the DevID and user check and the request is only logged. Mode
     * 1 picks play mode 2, 4 or 0 from the PUA list, the same way GetConnectDevMod does. Any other
     * mode uses 0. The method then sets the playback globals, clears buffers, stores the connect
     * address and remaps the channel for special device types. Finally it calls the UDP or the
     * plain library entry point.
     */
    private void InternetRateStreamThraead(){

        InternetSetInfo mInternet = new InternetSetInfo();
        ConnectMode mConnectMode = new ConnectMode();
        LibNet360 ln360 = LibNet360.getInstance();
        if(GetuiApplication.gettInternetSetInfo()!= null)
            mInternet.setInternetSetInfo(GetuiApplication.gettInternetSetInfo());
        boolean bfind = false,fromSuperNode = false;
        // devSvrID stays empty throughout, and destinationID is replaced by the phone ID further
        // down.
        String destinationID = "" ,devSvrID ="";
        String uniqueIdentfierIMEI = GlobalArea.getSvrPhoneID();
        if(UtilYF.StringValidity("HandlerSystemEnv", ("HandlerSystemEnv" + UtilYF.getLineInfo()), mInternet.getDevID(), mInternet
                .getUser())) {
            // The P2P server is stored in GlobalArea first, and then GlobalArea.getNatInfo() is
            // passed to the library.
            GlobalArea.setNatp2pServer(mInternet.getP2pIp());
            UtilYF.Log(UtilYF.KeyProcess, "AVVHandlerSystemEnv", UtilYF.getLineInfo() + " 0FWD or  1adpter    "+mInternet.getMode()+" sdfile  "+mInternet.getCurrentSdFile());
            ln360.lib360SetNatInfo(GlobalArea.getNatInfo());
            if(1==mInternet.getMode()){
                for(int i=0;i<PUANetInfoList.getPUANetInfoListLength();i++){
                    if((PUANetInfoList.getPUANetInfoListNode(i)!=null)&&(PUANetInfoList.getPUANetInfoListNode(i).getDevID().equals(mInternet.getDevID()))){
                        bfind = true;
                        mInternet.setStreamPlayMode(PUANetInfoList.getPUANetInfoListNode(i).getPlayModeInt());
                        if(mInternet.getStreamPlayMode()==2){
                            mInternet.setLocalIP(PUANetInfoList.getPUANetInfoListNode(i).getWanIp());
                            mInternet.setLocalPort(PUANetInfoList.getPUANetInfoListNode(i).getTcpPort());
                        }else if(mInternet.getStreamPlayMode()==4){
                            mInternet.setLocalIP(PUANetInfoList.getPUANetInfoListNode(i).getLanIp());
                        }else{
                            mInternet.setStreamPlayMode(0);
                        }
                        break;
                    }
                }

                if(!bfind){
                    mInternet.setStreamPlayMode(0);
                }else{
                    UtilYF.Log(UtilYF.SeriousError, "AVVHandlerSystemEnv", UtilYF.getLineInfo() + "check for error connect Mode CONNECT ffffffffffffffffffff........."+
                            mInternet.getDevID()+"  "+mInternet.getLocalIP()+"  "+mInternet.getLocalPort());
                    // As in GetConnectDevMod, an existing DevConnectMode entry for this DevID, IP
                    // and port forces play mode 0.
                    if(DevConnectMode.getConnectMode(mInternet.getDevID(), mInternet.getLocalIP(),mInternet.getLocalPort())!=null){
                        mInternet.setStreamPlayMode(0);
                    }
                }
                UtilYF.Log(UtilYF.KeyProcess, "AVVHandlerSystemEnv",UtilYF.getLineInfo() + " 自适应阶段判断出来的播放模式 2--TCPC 4--LANC 0 -- FWD mode=" +mInternet.getStreamPlayMode());
            }else{
                mInternet.setStreamPlayMode(0);
            }
            // Copied into GlobalArea before the stream starts, because the library call below
            // reads these globals rather than mInternet.
            GlobalArea.CurrentSdFile = mInternet.getCurrentSdFile();
            GlobalArea.CurrentPlayTime = mInternet.getCurrentPlayTime();
            GlobalArea.CurrentSpeed = mInternet.getCurrentSpeed();
            GlobalArea.securityUser = mInternet.getSecurityUser();
            GlobalArea.setInternetSetInfo(mInternet);
            clearAVBuffer();
            GlobalArea.enterConnect = true;
            // fromSuperNode is always false here, so destinationID always ends up as the phone ID
            // from GlobalArea.getSvrPhoneID().
            fromSuperNode =false;
            if(UtilYF.StringValidity("HandlerSystemEnv", ("HandlerSystemEnv"), mInternet.getDevID())){
            }

            // Play mode 0 stores the forward host and port as the connection address. The direct
            // modes store the local IP and port that were picked above.
            if(0==mInternet.getStreamPlayMode()){
                GlobalArea.setConnectNetInfo(mInternet.getDevID(),mInternet.getFwdHost(),mInternet.getFwdPort(),mInternet.getStreamPlayMode());
            }else{
                GlobalArea.setConnectNetInfo(mInternet.getDevID(),mInternet.getLocalIP(),mInternet.getLocalPort(),mInternet.getStreamPlayMode());
            }
            if(!fromSuperNode){
                destinationID = uniqueIdentfierIMEI;
            }

            UtilYF.Log(UtilYF.KeyProcess, "AVV104snHandlerSystemEnv", UtilYF.getLineInfo() + " mInternet.getDevID()   " + mInternet.getDevID()+
                    " mInternet.getUser() "+mInternet.getUser()+" mode  :"+mInternet.getMode()+" mInternet.getStreamPlayMode() "+mInternet.getStreamPlayMode());
            UtilYF.Log(UtilYF.KeyProcess, "AVV104snHandlerSystemEnv", UtilYF.getLineInfo() + " 播放模式 "+mInternet.getStreamPlayMode()
                    +" udp wanIP "+mInternet.getLocalIP()+" local port "+mInternet.getLocalPort()+" udp wanIP "+mInternet.getUdpWanIp()+" UDPport "+mInternet.getUdpPort());
            UtilYF.Log(UtilYF.SeriousError, "AVV104snHandlerSystemEnv", UtilYF.getLineInfo() + " 超级节点 "+destinationID+" uniqueIdentfierIMEI "+uniqueIdentfierIMEI+" fromSuperNode " + fromSuperNode+" devSvrID "+devSvrID+" chn "+mInternet.getChn());
            UtilYF.Log(UtilYF.SeriousError, "AVV104snHandlerSystemEnv", UtilYF.getLineInfo() + "#############################################");


            GlobalArea.internetVideoConnectMode = mInternet.getStreamPlayMode();
            // Example with channel 1: type 4163 or 4166 gives 0x8081, and 4161 or 4164 gives
            // 0x80C1. Any other supporting type gets channel 0, because changNch starts at 0. If
            // the type also passes MULDGV3Support, the channel is overwritten with realNch, which
            // is 0x8001.
            if(GetuiApplication.video_playing_dev_type>0) {
                if(HHDeviceType.isSupportExterChn(GetuiApplication.video_playing_dev_type)||HHDeviceType.MULDGV3Support(GetuiApplication.video_playing_dev_type)) {
                    int changNch = 0;
                    int realNch = mInternet.getChn();
                    realNch = realNch |0x8000;
                    if(4163 == GetuiApplication.video_playing_dev_type || 4166 == GetuiApplication.video_playing_dev_type
                            ) {
                        changNch = realNch | 0x80;
                    }else if(4161 == GetuiApplication.video_playing_dev_type || 4164 == GetuiApplication.video_playing_dev_type) {
                        changNch = realNch | 0xc0;
                    }
                    mInternet.setChn(changNch);
                    if(HHDeviceType.MULDGV3Support(GetuiApplication.video_playing_dev_type)) {
                        mInternet.setChn(realNch);
                    }
                }
            }
            UtilYF.Log(UtilYF.KeyProcess, "AVV104snHandlerSystemEnv", UtilYF.getLineInfo() + " mInternet.getDevID()   " + mInternet.getDevID()+
                    " mInternet.getUser() "+mInternet.getUser()+" mode  :"+mInternet.getMode()+" mInternet.getStreamPlayMode() "+mInternet.getStreamPlayMode());
            UtilYF.Log(UtilYF.KeyProcess, "AVV104snHandlerSystemEnv", UtilYF.getLineInfo() + " 播放模式 "+mInternet.getStreamPlayMode()
                    +" udp wanIP "+mInternet.getLocalIP()+" local port "+mInternet.getLocalPort()+" udp wanIP "+mInternet.getUdpWanIp()+" UDPport "+mInternet.getUdpPort());
            UtilYF.Log(UtilYF.SeriousError, "AVV104snHandlerSystemEnv", UtilYF.getLineInfo() + " 超级节点 "+destinationID+" uniqueIdentfierIMEI "+uniqueIdentfierIMEI+" fromSuperNode " + fromSuperNode+" devSvrID "+devSvrID+" chn "+mInternet.getChn());

            // Unlike the LAN path, this also empties the AX2 video, audio and PCM lists before
            // connecting.
            cleanAx2Buffer();
            int ret;
            // The UDP entry point is used only when internetVideoConnectMode is 5. Only in that
            // case does a -1 return broadcast a disconnect with "0" and clear
            // PlaySurfaceView._playState.
            if(5 == GlobalArea.internetVideoConnectMode){
                ret =ln360.New360InternetGetStreamUdp(mInternet.getDevID(), mInternet.getLocalIP(), mInternet.getLocalPort(),
                        mInternet.getUser(), mInternet.getP2pIp(), mInternet.getP2pPort(), mInternet.getFwdHost(), mInternet.getFwdPort(),
                        mInternet.getChn(),mInternet.getStreamType(),mInternet.getStreamPlayMode(),GlobalArea.CurrentSdFile,
                        GlobalArea.CurrentPlayTime,GlobalArea.CurrentSpeed,GlobalArea.securityUser,mInternet.getUdpWanIp(),mInternet.getUdpPort(),
                        destinationID,uniqueIdentfierIMEI,fromSuperNode,devSvrID);
            }else{
                ret =ln360.New360InternetGetStream(mInternet.getDevID(),mInternet.getLocalIP(),mInternet.getLocalPort(),
                        mInternet.getUser(),mInternet.getP2pIp(),mInternet.getP2pPort(),mInternet.getFwdHost(),mInternet.getFwdPort(),
                        mInternet.getChn(),mInternet.getStreamType(),mInternet.getStreamPlayMode(),GlobalArea.CurrentSdFile,
                        GlobalArea.CurrentPlayTime,GlobalArea.CurrentSpeed,GlobalArea.securityUser,mInternet.getUdpWanIp(),mInternet.getUdpPort());
            }
            if(GlobalArea.internetVideoConnectMode ==5){
                if(ret==-1){
                    SendBroadcast mBroadcast = SendBroadcast.getInstance();
                    mBroadcast.sendBroadcastAPI(BroadcastType.B_RTVideoDisconnect_REQ, BroadcastType.I_RTVideoDisconnect,"0" );
                    PlaySurfaceView._playState = false;
                }
            }
        }else{
            UtilYF.Log(UtilYF.SeriousError, "VOVIHandlerSystemEnv", UtilYF.getLineInfo() + " mInternet.getDevID()  is NULL  mInternet.getDevID()  "+mInternet.getDevID()+" mInternet.getUser() "+mInternet.getUser());
        }

    }

    /**
     * Mode 0 runs the LAN string parser and mode 1 the internet path. Each call starts a new
     * thread and replaces rateStreamThread, so two requests in quick succession run concurrently.
     * Only the later one clears the shared flags at the end.
     */
    private void createRateStreamThread(final String protol, final int mode){

        rateStreamThread = new Thread(){
            public void run() {
                GlobalArea.enterPlay = true;
                // enterPlay and udpThreadState are raised before either path runs, and
                // udpThreadState is lowered only by the latest thread.
                GlobalArea.udpThreadState = true;
                UtilYF.Log(UtilYF.KeyProcess, "AVVUdpTagSNHandlerSystemEnv", UtilYF.getLineInfo() + " createRateStreamThreadcreateRateStreamThreadcreateRateStreamThread  enter enter enter enter...");
                rateStreamThreadState = false;
                // The video reconnect flag is cleared before connecting.
                HandlerVideo.d360VideoReconnectThreadFlage = false;
                if(mode == 0){
                    LanRateStreamThread(protol);
                }else if(1 == mode){
                    InternetRateStreamThraead();
                }
                // These are reset whichever branch ran, as long as this thread is still the latest
                // one. Any other mode value just passes straight through to this reset.
                if(rateStreamThread == Thread.currentThread()){
                    rateStreamThread = null;
                    rateStreamThreadState = false;
                    GlobalArea.udpThreadState = false;
                }
                UtilYF.Log(UtilYF.KeyProcess, "AVVUdpTagSNHandlerSystemEnv", UtilYF.getLineInfo() + " createRateStreamThreadcreateRateStreamThreadcreateRateStreamThread  exit eixt exit");
            }
        };
        rateStreamThread.start();

    }

    private void testEnv(){
    }
    /**
     * Resets lastStreamType to 0 and empties the network map and record lists and the D360 listen,
     * record and audio lists. Both connect paths call it right before requesting a new stream.
     */
    private void clearAVBuffer(){
        HandlerVideo.lastStreamType =0;
        NetBufferList.clearMapList();
        D360RecordListenAudioList.clearListenList();
        D360AudioBufferList.clearD360AudioList();
        D360RecordListenAudioList.clearListenList();
        D360RecordListenAudioList.clearRecordList();
        NetBufferList.clearRecordList();
    }

    /**
     * Public and static, so code outside this receiver can empty the AX2 video, audio and PCM
     * lists. The internet path calls it before every connect.
     */
    public static void cleanAx2Buffer(){
        D2gVideoList.cleanmD2gVideoList();
        D2gAudioList.cleanmD2gAudioList();
        Ax2AudioPcmList.clearListenList();
    }
}
