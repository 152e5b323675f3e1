/*
 * Receives broadcasts that ask for a device's recording list, control SD playback, stop the
 * session or connect an SD-card stream. List and playback requests become session nodes filled
 * from GlobalArea and queued in D360SDSessionSet, where one background worker thread takes them
 * one at a time, calls LibNet360 and has the set broadcast a YES or NO reply. The static fields
 * startD360Seesion, D360SDSessionThread and D360SDSessionThreadState are shared by every receiver
 * instance and tie the start, wake-up and stop steps together. D360SDRecorldFileList turns a
 * recording-list reply into LibJson's parsed list, and reportSDStreamStatus answers the
 * stream-connect request.
 */
package com.d360.sdSession;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvorix.lib360net.Data.EnvBuffer;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;
import com.syvorix.lib360net.net.HandlerVideo;
import com.syvorix.lib360net.net.LibNet360;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.D360SDConnectStreamInfo;
import com.sellavio.common.D360SDSessionInfo;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;

import java.text.ParseException;

import org.json.JSONException;

public class D360SDSession  extends BroadcastReceiver {
    private static final String TAG = "D360SDSession";
    /**
     * Set by the first list or playback request and cleared by stopD360SDSessionThreadFun; while
     * true, later requests only interrupt the existing worker instead of starting a new one.
     */
    private static boolean startD360Seesion = false;

    /**
     * Used only as the lock object that guards updateDevInfo.
     */
    private static String synD360SDSessionInfo = "D360SDSessionInfoByn";
    /**
     * Holds the fields of the most recent recording-list request; playback control requests are
     * not stored here.
     */
    private static D360SDSessionInfo updateDevInfo = new D360SDSessionInfo();

    /**
     * Copies the given node's fields into the shared updateDevInfo under the lock, creating the
     * object first if it is null, so callers never receive their own node back.
     */
    private static void setD360SDSessionInfo(D360SDSessionInfo internet) {
        synchronized (synD360SDSessionInfo)
        {
            if (updateDevInfo == null){
                updateDevInfo = new D360SDSessionInfo();
            }
            if (updateDevInfo != null){
                updateDevInfo.setD360SDSessionInfo(internet);
            }

        }
    }
    /**
     * Returns the shared object itself, so a caller that changes it changes the stored state after
     * the lock is released.
     */
    private static D360SDSessionInfo getD360SDSessionInfo() {
        synchronized (synD360SDSessionInfo)
        {
            return updateDevInfo;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String protocString = null;

        if(intent.getAction().equals(BroadcastType.B_GetRecFlieList_REQ)){
            //get D360SD File List -
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_GetRecFlieList_REQ  B_GetRecFlieList_REQ " + protocString);

            // The queued node is filled from GlobalArea's list request through
            // setD360SDSessionInfo, so the worker uses the values present when the broadcast
            // arrived.
            D360SDSessionInfo tmpNode = new D360SDSessionInfo();
            tmpNode.setD360SDSessionInfo(GlobalArea.getD360SDSessionInfo());
            // A node enters the queue unflagged; D360SDSessionSet flags and drops it later only if
            // a newer node with the same instruct ID is queued behind it.
            tmpNode.setFlage(false);
            // The instruct ID is what the worker dispatches on and what the set uses to collapse
            // duplicates.
            tmpNode.setInstructID(BroadcastType.B_GetRecFlieList_REQ);

            //add playBack list
            D360SDSession.setD360SDSessionInfo(tmpNode);
            D360SDSessionSet.setD360SDSessionList(tmpNode);

            // The first request after startup or after a stop starts the worker, as a playback
            // control does; later ones only interrupt it out of its idle sleep.
            if (startD360Seesion == false){
                startD360Seesion = true;
                startD360SDSessionThreadFun();
            }
            else{
                interruptD360SDSessionThreadFun();
            }
        }
        else if(intent.getAction().equals(BroadcastType.B_PlayBackControl_REQ)){
            // Playback control reads GlobalArea's control info rather than the list info and is
            // not copied into updateDevInfo.
            D360SDSessionInfo tmpNode = new D360SDSessionInfo();
            //ctrl play back
            UtilYF.Log(UtilYF.KeyProcess, TAG,
                    UtilYF.getLineInfo()  + " BroadcastType.B_PlayBackControl_REQ  B_PlayBackControl_REQ "   + protocString);
            tmpNode.setD360SDSessionInfo(GlobalArea.getD360SDSessionInfoControl());
            tmpNode.setFlage(false);
            tmpNode.setInstructID(BroadcastType.B_PlayBackControl_REQ);
            D360SDSessionSet.setD360SDSessionList(tmpNode);

            if (startD360Seesion == false){
                startD360Seesion = true;
                startD360SDSessionThreadFun();
            }
            else{
                interruptD360SDSessionThreadFun();
            }
        }
        else if(intent.getAction().equals(BroadcastType.B_StopD360SDSession_REQ)){
            //stop D360SD Session -
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_StopD360SDSession_REQ  B_StopD360SDSession_REQ "   + protocString);
            // Only stops the worker; nodes already queued stay in D360SDSessionSet and are handled
            // by the next worker started by a later request.
            stopD360SDSessionThreadFun();
        }
        // add sdcard stream
        else if(intent.getAction().equals(BroadcastType.B_ConnectSDStream_REQ)){
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_ConnectSDStream_REQ  "+ protocString);
            // enterPlay is cleared before any stream work begins, even when the play time turns
            // out to be invalid.
            GlobalArea.enterPlay = false;
            D360SDConnectStreamInfo mD360SDconnectStream = new D360SDConnectStreamInfo();
            mD360SDconnectStream.setD360SDConnectStreamInfo(GlobalArea.getD360SDConnectStreamInfo());

            // The stream is requested only when the play time passes StringValidity; otherwise the
            // request is logged and no reply is sent.
            if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), mD360SDconnectStream.getPlayTime())) {
                    // Runs on the thread that delivered the broadcast, so its 200 ms pause and
                    // network call happen there, not on the worker.
                    startSDStream(mD360SDconnectStream);
            }else{
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() +
                        " BroadcastType.B_ConnectSDStream_REQ  mD360SDconnectStream.getPlayTime() " + mD360SDconnectStream.getPlayTime());
            }
        }
    }

    /**
     * The current worker; volatile so a running worker sees at once when stop clears it or a
     * restart replaces it, and then leaves its loop.
     */
    private static volatile  Thread D360SDSessionThread=null;
    /**
     * Stop request flag read by the worker loop; startD360SDSessionThreadFun resets it to false
     * before creating a new worker.
     */
    private static volatile boolean D360SDSessionThreadState = false;

    /**
     * Only builds the worker and makes it the current one; startD360SDSessionThreadFun must start
     * it. Assigning a new thread here makes any older worker fail its loop check and exit.
     */
    private void D360SDSessionThreadFun(){
        D360SDSessionThread = new Thread(){
            @Override
            public void run(){
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " D360SDSessionThreadFunD360SDSessionThreadFunD360SDSessionThreadFunD360SDSessionThreadFunD360SDSessionThreadFun  "  );
                LibNet360 mLibNet360 = LibNet360.getInstance();
                D360SDSessionInfo tmp = new D360SDSessionInfo();
                // Loops until stopD360SDSessionThreadFun sets the state to true or this worker is
                // no longer the current one.
                while (D360SDSessionThreadState==false && D360SDSessionThread == this){
                    String broadType = "";
                    String broadKey = "";
                    String msg = "";
                    boolean ack = false;
                    // Only the head node is handled per pass; once it is handled,
                    // delD360SDSessionList removes it, sends the reply and reorders the rest of
                    // the queue.
                    if(D360SDSessionSet.getD360SDSessionListLength()>0){
                        tmp = D360SDSessionSet.getD360SDSessionListNode(0);
                        // breaking out of this block still removes the head node below
                        handleNode:
                        if(tmp != null){
                            if(tmp.getInstructID().equals(BroadcastType.B_GetRecFlieList_REQ)){
                                boolean state = false;

                                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                                        + " getDevID " + tmp.getDevID()
                                        + "  getMode " +  tmp.getMode()
                                        + " getTransIP " + tmp.getTransIP()
                                        + " getTransport " + tmp.getTransport()
                                        + " "  + tmp.getUser()
                                        + " getStartDateTime " + tmp.getStartDateTime()
                                        + " getEndDateTime " +  tmp.getEndDateTime()  );
                                // Both results of a list request are answered on
                                // B_GetRecFlieList_RESP under the key I_GetRecFlieList.
                                broadType = BroadcastType.B_GetRecFlieList_RESP;
                                broadKey = BroadcastType.I_GetRecFlieList;
                                state = mLibNet360.NewD360GetDevTimeShaft(
                                        tmp.getDevID(),  tmp.getLocalIp(), tmp.getMsgPort(),   tmp.getTransIP() ,   tmp.getTransport(),   tmp.getUser(),
                                        tmp.getMode(),  tmp.getStartDateTime(), tmp.getEndDateTime(), 15000, 15000);

                                // A list request is always answered, whatever the network call
                                // returned.
                                ack = true;
                                if(state){
                                    // The reply carries the requested range, for example a start S
                                    // and end E with success give "YES%S%E", and failure gives
                                    // "NO%S%E".
                                    msg = "YES%" + tmp.getStartDateTime() + "%" + tmp.getEndDateTime();
                                }else{
                                    msg = "NO%" + tmp.getStartDateTime() + "%" + tmp.getEndDateTime();
                                }
                            }else if (tmp.getInstructID().equals(BroadcastType.B_PlayBackControl_REQ)) {
                                // A node with an invalid play time leaves the block with ack still
                                // false, so it is removed without any reply.
                                if(!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), tmp.getPlayTime())) {
                                    UtilYF.Log(UtilYF.SeriousError, TAG,  UtilYF.getLineInfo() + " play time  "+ tmp.getPlayTime());
                                    break handleNode;
                                }

                                // Reset before the control call; it stays 0 if the call fails or a
                                // later date parse fails.
                                EnvBuffer.palyStreamState = 0;
                                // Taken before the network call, so a play time that CompareDate
                                // flags against the clock is replaced by the time handling began,
                                // not the time the call returned.
                                String curTime = UtilYF.getCurrentDateTime();

                                boolean compare = false;
                                try {
                                    // Compares the requested play time with the current stream
                                    // stamp; the result is used only after a successful control
                                    // call, to choose palyStreamState 1 or 2. A parse failure
                                    // drops the node without a reply.
                                    compare = Tools.CompareDate(tmp.getPlayTime(),EnvBuffer.getstreamStamp(), TAG, UtilYF.getLineInfo());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    UtilYF.Log(UtilYF.SeriousError, TAG,  UtilYF.getLineInfo() + " play time  "+ tmp.getPlayTime()+ "xx  "
                                    + UtilYF.getCurrentDateTime() );
                                    break handleNode;

                                }
                                broadType = BroadcastType.B_PlayBackControl_RESP;
                                broadKey = BroadcastType.I_PlayBackControl;
                                UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN"+TAG+ EnvBuffer.sdTag, UtilYF.getLineInfo()
                                        + " getDevID " + tmp.getDevID()
                                        + "  getMode " +  tmp.getMode()
                                        + " getTransIP " + tmp.getTransIP()
                                        + " getTransport " + tmp.getTransport()
                                        + " "  + tmp.getUser()
                                        + " tmp.getPlayTime() " + tmp.getPlayTime()
                                        + " GlobalArea.getPhoneID() " + GlobalArea.getPhoneID() );

                                boolean state =false;

                                if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), tmp.getPlayTime())) {
                                    state = mLibNet360.NewD360StreamControl(
                                            tmp.getDevID(), tmp.getLocalIp(), tmp.getMsgPort(),
                                            tmp.getTransIP(), tmp.getTransport(), tmp.getUser(),
                                            tmp.getMode(), tmp.getPlayTime(), tmp.getSpeed(), tmp.getStop(),
                                            GlobalArea.getSvrPhoneID(),15000, 15000);
                                }

                                // Set once the control call has been attempted, so a failed call
                                // is still answered, as "NO%" followed by the play time.
                                ack = true;
                                UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN"+TAG+ EnvBuffer.sdTag, UtilYF.getLineInfo()+"CPP mLibNet360.NewD360StreamControl "+ state );
                                if(state){
                                    try {
                                        // When CompareDate of the play time against the current
                                        // clock returns true, the stored play time becomes
                                        // curTime; otherwise the requested time is stored and
                                        // lastStreamType is set to 140.
                                        if (Tools.CompareDate(tmp.getPlayTime(), UtilYF.getCurrentDateTime(), TAG, UtilYF.getLineInfo())){
                                            UtilYF.Log(UtilYF.SeriousError, TAG + EnvBuffer.sdTag, UtilYF.getLineInfo() + " play time  "+ tmp.getPlayTime()+ "xx  " + UtilYF.getCurrentDateTime()
                                            + " curTime " + curTime );
                                            EnvBuffer.setPlayTime(curTime);
                                        } else {
                                            HandlerVideo.lastStreamType = 140;
                                            EnvBuffer.setPlayTime(tmp.getPlayTime());
                                        }

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                        UtilYF.Log(UtilYF.SeriousError, TAG,  UtilYF.getLineInfo() +
                                                " play time  "+ tmp.getPlayTime()+ "xx  " + UtilYF.getCurrentDateTime());
                                        // Cleared so that a parse failure here sends no reply,
                                        // even though the control call itself succeeded.
                                        ack = false;
                                        break handleNode;

                                    }

                                    // Uses the comparison with the stream stamp made before the
                                    // call, not the clock comparison just above.
                                    if(compare){
                                        EnvBuffer.palyStreamState = 1;
                                    }else{
                                        EnvBuffer.palyStreamState = 2;
                                    }

                                    // A successful control with play time T is answered as
                                    // "YES%T".
                                    msg = "YES%" + tmp.getPlayTime();
                                }else{
                                    msg = "NO%" + tmp.getPlayTime();
                                }
                            }


                        }
                        // Runs for every head node, including those left through break handleNode,
                        // so a bad node is always removed and cannot block the queue; the reply is
                        // broadcast only when ack is true.
                        D360SDSessionSet.delD360SDSessionList(0,msg,ack,broadType,broadKey);
                    }else {
                        try {
                            // Idles 30 seconds when the queue is empty; onReceive's interrupt ends
                            // the sleep early. An interrupt that lands while the worker is busy
                            // keeps the thread's interrupt flag set, so the next sleep throws at
                            // once and the loop checks the queue again.
                            sleep(30000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }


                }
                // Only the worker that is still current clears the shared state, so an older
                // worker that exits late does not wipe the reference or stop flag of a newer one.
                if (D360SDSessionThread == this) {
                    D360SDSessionThread = null;
                    D360SDSessionThreadState = false;
                }
            }
        };
    }


    /**
     * The stop flag is reset first so the new worker's loop condition holds when it starts.
     */
    public void startD360SDSessionThreadFun(){
        D360SDSessionThreadState = false;
        D360SDSessionThreadFun();
        if(D360SDSessionThread!=null) {
            D360SDSessionThread.start();
        }
    }
    /**
     * Only wakes the worker from its idle sleep; it does not stop it or reorder the queue.
     */
    public void interruptD360SDSessionThreadFun(){
        if(D360SDSessionThread!=null) {
            D360SDSessionThread.interrupt();
        }
    }
    /**
     * Clearing startD360Seesion makes the next list or playback request start a fresh worker; the
     * stop flag and the cleared reference each make the running worker leave its loop, and the
     * interrupt ends its sleep.
     */
    public void stopD360SDSessionThreadFun(){
        startD360Seesion = false;
        D360SDSessionThreadState = true;
        if(D360SDSessionThread!=null) {
            D360SDSessionThread.interrupt();
            D360SDSessionThread = null;
        }
    }

    /**
     * Clears the playback list before parsing, so the literal reply "error", an invalid reply or a
     * reply without the key leaves the list empty.
     */
    public static void D360SDRecorldFileList(String msg){
        UtilYF.Log(UtilYF.SeriousError, "RECL" + TAG, UtilYF.getLineInfo() + "D360SDList. msg   "  + msg);

        String tmpMsg = msg;
        D360SDPlaybackList.cleanD360SDPlaybackList();
        if("error".equals(msg)){
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "D360SDList.msg()  "+ msg);
        }else{
            if(UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG,msg)) {
                // Skips past the quoted key plus 3 more characters and drops the last 2. Example:
                // the quoted key is 20 characters, so at index 1 the slice starts at 1 + 3 + 20 =
                // 24; a 100-character msg ends it at 98. A reply without the key leaves the list empty.
                int start = msg.indexOf("\"RecordD360DateList\"");
                // Also rejects a reply too short to hold the slice, where substring would
                // otherwise throw because its start would lie past its end.
                if (start < 0 || start + 3 + "\"RecordD360DateList\"".length() > msg.length() - 2) {
                    UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "D360SDFileList msg  "  + msg);
                    return;
                }
                tmpMsg = msg.substring(start+3+"\"RecordD360DateList\"".length(),msg.length()-2);

                LibJson instance = LibJson.getInstance();
                if(UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG,tmpMsg)) {
                    try {
                        // A JSON error is only printed; nothing is broadcast from here.
                        instance.jsonD360SDRecordFileList(tmpMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }else{
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "D360SDFileList msg  "  + msg);
            }

        }
    }
    /**
     * Stops the current stream first, choosing New360LANStopStream for LanOrWan 0 and
     * New360InternetStopStream for 1; any other value skips the stop. After a 200 ms pause it
     * requests the SD stream with the same LanOrWan value. A failure is only logged, and success
     * is answered later through reportSDStreamStatus.
     */
    private void startSDStream(D360SDConnectStreamInfo mD360sdConnectStreamInfo){
        LibNet360 mLibNet360 = LibNet360.getInstance();
        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " mD360sdConnectStreamInfo.getLanOrWan(): "
                + mD360sdConnectStreamInfo.getLanOrWan()  + " mD360sdConnectStreamInfo.getLocalIP "
                + mD360sdConnectStreamInfo.getLocalIP());
        if( mD360sdConnectStreamInfo.getLanOrWan() == 0){
            mLibNet360.New360LANStopStream("", 80, 0, 0);

        }else if( mD360sdConnectStreamInfo.getLanOrWan() == 1){
            mLibNet360.New360InternetStopStream("");

        }
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        boolean state = mLibNet360.NewD360GetSDStream(mD360sdConnectStreamInfo.getDevID(), mD360sdConnectStreamInfo.getLocalIP(), mD360sdConnectStreamInfo.getFwdHost(), mD360sdConnectStreamInfo.getFwdPort(),
                mD360sdConnectStreamInfo.getUser(), mD360sdConnectStreamInfo.getMode(), mD360sdConnectStreamInfo.getFileName(),
                mD360sdConnectStreamInfo.getPlayTime(), mD360sdConnectStreamInfo.getSpeed(), mD360sdConnectStreamInfo.getLanOrWan(), 15000, 15000);

        if(!state){
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "startSDStream msg  is  failer...");
        }
    }
    /**
     * Only state 5 sends the connect reply "YES" on B_ConnectSDStream_RESP; every other state is
     * logged and produces no broadcast.
     */
    public static void reportSDStreamStatus(int currentState) {
        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " currentState: " + currentState);
        if(currentState == 5){
            SendBroadcast mBroadcast = SendBroadcast.getInstance();
            mBroadcast.sendBroadcastAPI(BroadcastType.B_ConnectSDStream_RESP,BroadcastType.I_ConnectSDStream,  "YES");
        }

    }
}
