/*
 * Holds a list of PUANetInfo records, one per device ID, guarded by synPUANetInfo. It also runs a
 * background thread that periodically queues "GetPuaNet" requests to EnvNet for online internet
 * devices. startPuaNetInfoUpdateFun builds a new thread and starts it. That thread empties the
 * list, waits 3 s, then calls updatePuaInfo every 25 s until stopPuaNetInfoUpdateFun sets the stop
 * flag and interrupts it. interruptPuaNetInfoUpdateFun on its own just cuts the current wait
 * short.
 */
package com.syvorix.lib360net.net;

import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Data.PUANetInfo;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.bean.DevListInfo;
import com.sellavio.common.AllParam;
import com.sellavio.common.GlobalArea;

import java.util.ArrayList;
import java.util.List;

public class PUANetInfoList {
    private static final String TAG = "PUANetInfoList";
    /**
     * Entries are matched by getDevID, so setPUANetInfoList merges updates into an existing entry
     * instead of adding duplicates.
     */
    private static List<PUANetInfo> mPUANetInfoList = new ArrayList<>();
    private static String synPUANetInfo = "PUANetInfoSyn";
    /**
     * The running loop exits once this field no longer refers to itself. Starting a new thread
     * therefore retires any older one at its next loop check.
     */
    private static Thread puaNetInfoUpdateThread = null;
    /**
     * Set to true by stopPuaNetInfoUpdateFun to end the loop. It is reset to false whenever a new
     * thread is built.
     */
    private static boolean puaNetInfoUpdateThreadState = false;
    /**
     * Returns the list itself, not a copy. Reading it outside this method is not covered by the
     * lock.
     */
    public static List<PUANetInfo> getPUANetInfoList()
    {
        synchronized (synPUANetInfo)
        {
            return  mPUANetInfoList;
        }
    }
    /**
     * Returns null when index is at or beyond the size.
     */
    public static PUANetInfo getPUANetInfoListNode(int index)
    {
        synchronized (synPUANetInfo)
        {
            PUANetInfo node = null;
            if(mPUANetInfoList!=null&&mPUANetInfoList.size()>index) {
                node = mPUANetInfoList.get(index);
            }
            return  node;
        }
    }
    public static int getPUANetInfoListLength()
    {
        synchronized (synPUANetInfo)
        {
            int length = 0;
            if(mPUANetInfoList!=null)
            {
                length = mPUANetInfoList.size();
            }
            return length;
        }
    }
    /**
     * Does nothing unless UtilYF.EffectiveIP accepts udpIP. Only the first entry with a matching
     * device ID gets the new port and WAN IP, and an unknown ID changes nothing.
     */
    public static void updatePUANatUdpInfo(String devID,String udpIP,int port)
    {
        if(UtilYF.EffectiveIP(udpIP)) {
            synchronized (synPUANetInfo) {
                if (mPUANetInfoList != null&&devID!=null) {
                    for (int i = 0; i < mPUANetInfoList.size(); i++) {
                        if (mPUANetInfoList.get(i) != null && mPUANetInfoList.get(i).getDevID().equals(devID)) {
                            mPUANetInfoList.get(i).setUdpPort(port);
                            mPUANetInfoList.get(i).setUdpWanIp(udpIP);
                            break;
                        }
                    }
                }else
                {
                    UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " PUANetInfoList is null.");
                }
            }
        }
    }
    /**
     * An entry with the same device ID is updated in place through setPUANetInfo. Otherwise the
     * node is appended. The equals call expects each stored entry to have a non-null device ID.
     */
    public static void setPUANetInfoList(PUANetInfo node)
    {
        synchronized (synPUANetInfo)
        {
            boolean bfind = false;
            if(mPUANetInfoList!=null&&node!=null)
            {
                for(int i = 0 ;i < mPUANetInfoList.size();i++)
                {
                    if(mPUANetInfoList.get(i)!=null&&mPUANetInfoList.get(i).getDevID().equals(node.getDevID()))
                    {
                        bfind = true;
                        mPUANetInfoList.get(i).setPUANetInfo(node);
                        break;
                    }
                }
                if(!bfind)
                {
                    mPUANetInfoList.add(node);
                }
            }else
            {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " PUANetInfoList is null.");
            }
        }
    }
    /**
     * Removes the entry at position 0.
     */
    public static  void  delPUANetInfoList(int index)
    {
        synchronized (synPUANetInfo)
        {
            if(mPUANetInfoList!=null&&mPUANetInfoList.size()>0)
            {
                mPUANetInfoList.remove(0);
            }else
            {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " PUANetInfoList is null.  PUANetInfoList.size() "+mPUANetInfoList.size());
            }
        }
    }
    /**
     * Empties the list by removing the head once for each entry counted at the start.
     */
    public static  void  cleanPUANetInfoList()
    {
        synchronized (synPUANetInfo)
        {
            if(mPUANetInfoList!=null&&mPUANetInfoList.size()>0)
            {
                for (PUANetInfo node : mPUANetInfoList) {
                    node = null;
                }
                int size = mPUANetInfoList.size();
                for(int i = 0 ;i < size;i++)
                {
                    mPUANetInfoList.remove(0);
                }
            }
        }
    }
    /**
     * Builds a request for each device that is online ("1") and has a valid ID, P2P IP and
     * logged-in user. Each request carries instruct ID "GetPuaNet"+devID, mode 1 and the device's
     * P2P address. It is queued only when HHDeviceType.DeviceCatroy returns 1 for the device type.
     */
    private static void updatePuaInfo()
    {
        int count =0;
        if(LanDeviceList.getInternetDeviceListLength()>0)
        {
            DevListInfo mdev = new DevListInfo();
            // The device count is re-read on every iteration, so changes to LanDeviceList during
            // the loop affect how far it runs.
            for(int i = 0; i< LanDeviceList.getInternetDeviceListLength(); i++)
            {
                AllParam mParam = new AllParam();
                mdev = LanDeviceList.getInternetDeviceListNode(i);
                if (mdev != null) {
                    mdev.getType();
                }
                if((mdev != null)&&(mdev.getonlinestate().equals("1"))&&UtilYF.StringValidity(TAG,TAG+UtilYF.getLineInfo(),mdev.getDevID(),mdev.getP2pIp(),GlobalArea.LoginUser))
                {
                    count++;
                    mParam.setDevID(mdev.getDevID());//DevID
                    mParam.setFlage(false);//Flage
                    mParam.setInstructID("GetPuaNet"+mdev.getDevID());//InstructID
                    mParam.setTransIP(mdev.getP2pIp());
                    mParam.setTransport(mdev.getP2pPort());
                    mParam.setMode(1);
                    mParam.setUser(GlobalArea.LoginUser);
                    mParam.setDevType(mdev.getType());
                    if(1== HHDeviceType.DeviceCatroy(mdev.getType())) {
                        EnvNet.setInternetParamList(mParam);//加入到指定队列
                    }else
                    {
                        UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()+" mdev.getType()  "+mdev.getType());
                    }
                }else if (mdev == null)
                {
                    UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()+"  (mdev != null)  ");
                }
            }
        }
        // count includes devices rejected by the category check. EnvNet's internet parameter
        // thread is interrupted whenever at least one device qualified.
        if(count>0)
        {
            EnvNet.interruptInternetParamThread();
        }
    }
    /**
     * Builds the thread but does not start it. The stop flag is reset first so that an earlier
     * stop does not end the new thread immediately.
     */
    private static void PuaNetInfoUpdateFun()
    {
        puaNetInfoUpdateThreadState = false;
        puaNetInfoUpdateThread = new Thread(){
            @Override
            public void run(){
                cleanPUANetInfoList();
                boolean firstUpdate = false;
                UtilYF.Log(UtilYF.KeyProcess,"UdpTagSN"+TAG,UtilYF.getLineInfo() + "  start  pua info update thread.");
                // Loops until the stop flag is set or another thread has replaced this one in the
                // field.
                while(puaNetInfoUpdateThreadState == false && puaNetInfoUpdateThread == this){
                    // Only the first pass waits 3 s. An interrupt during that wait jumps back to
                    // the loop condition, which ends the loop if a stop was requested and
                    // otherwise restarts the wait.
                    if(firstUpdate==false)
                    {
                        try {
                            sleep(1000 * 3);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            continue;
                        }
                    }
                    //获取网络信息
                    updatePuaInfo();
                    firstUpdate = true;

                    try {
                        // Waits 25 s between polls. An interrupt ends the wait early, so the next
                        // poll happens at once unless the stop flag is set.
                        sleep(1000*25);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        UtilYF.Log(UtilYF.KeyProcess,"UdpTagSN"+TAG,UtilYF.getLineInfo() + " sleep(1000 * 25);  InterruptedException  start PuaNetInfoUpdateFun  get .....");
                    }
                }
                // Clears the shared fields only if they still belong to this thread, so a newer
                // thread's reference is left intact.
                if (puaNetInfoUpdateThread == this) {
                    puaNetInfoUpdateThread = null;
                    puaNetInfoUpdateThreadState = false;
                }
                UtilYF.Log(UtilYF.KeyProcess, TAG,UtilYF.getLineInfo() + "  Exit pua info update thread.");
            }
        };
    }

    /**
     * Each call replaces the thread field before starting the new thread.
     */
    public static void startPuaNetInfoUpdateFun()
    {
        PuaNetInfoUpdateFun();
        if(puaNetInfoUpdateThread!=null){
            puaNetInfoUpdateThread.start();
        }
    }

    public static void interruptPuaNetInfoUpdateFun()
    {
        if(puaNetInfoUpdateThread!=null){
            puaNetInfoUpdateThread.interrupt();
        }
    }

    /**
     * The flag is set before the interrupt, so the woken thread sees it and leaves the loop.
     */
    public static void stopPuaNetInfoUpdateFun()
    {
        puaNetInfoUpdateThreadState = true;
        interruptPuaNetInfoUpdateFun();
    }
}
