/*
 * Builds a grouped, zone-sorted device list for an ExpandableListView from the shared
 * GetuiApplication.fregment2datas cache and shows an empty-state panel when there are no groups.
 * onCreate broadcasts a request for all smart device info and registers RecvReceiver for refresh
 * requests and for the reply. refresh() and an accepted reply each submit a MyThread task to the
 * shared thread pool, passing timehandler and the value 0. When timehandler handles message 0 it
 * calls getdata(), which rebuilds the shared GetuiApplication.allsmartlist2, and then creates or
 * notifies the adapter. A message 0 scheduled 20 seconds after view creation also starts a rebuild
 * unless an earlier message 0 cancels it.
 */
package com.sellavio.smarthome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.sellavio.adapter.ShowAllSmartAdapter;
import com.sellavio.addhardware.FragmentEvent;
import com.sellavio.bean.MyThread;
import com.sellavio.bean.ShowALLsmartInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.AXLog;
import com.sellavio.util.GxsSmartUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.dalneTia.AllSmartDeviceList;
import com.mbeye.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HomeFragment_2 extends FragmentEvent {

    /**
     * Registered on the activity in onCreate and unregistered in onDestroy, so one instance covers
     * the fragment's whole lifetime.
     */
    private RecvReceiver mReceiver;
    /**
     * Assigned in onCreateView and then used for toasts, MyThread tasks, the adapter and
     * unregistering, so it stays null until a view has been created.
     */
    private Context mContext;
    private ExpandableListView gxsListView;
    /**
     * Created on the first rebuild and kept across view recreation; each new view's list gets this
     * same adapter in onCreateView.
     */
    private ShowAllSmartAdapter adapter;
    /**
     * Empty-state panel; getdata makes it visible only when no zone groups were built.
     */
    private RelativeLayout RL_shownoting;
    boolean firstflag = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.gxsLog("addhw", "发送fragment6的配件总览请求.......................");
        org.slf4j.Logger logg = org.slf4j.LoggerFactory.getLogger("dalneTia");
        logg.error(" getsamrtdata  getsamrtdata  getsamrtdata  getsamrtdata  " );
        GetuiApplication.sendbroadcast(BroadcastType.B_GetAllSmartDeviceInfo_REQ,
                BroadcastType.I_GetAllSmartDeviceInfo, "");

        mReceiver = new RecvReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastType.B_FRAGMENT1_REFRESH_REQ);
        filter.addAction(BroadcastType.B_GetAllSmartDeviceInfo_RESP);
        // Both actions are handled in RecvReceiver.onReceive, one for a refresh request and one
        // for the device-info reply.
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_5, null);
        mContext = getActivity();
        gxsListView = view.findViewById(R.id.gxsListView);
        RL_shownoting = view.findViewById(R.id.RL_shownoting);
        RL_shownoting.setVisibility(View.GONE);
        RL_shownoting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.toast(mContext, mContext.getResources().getString(R.string.coming_soon));
            }
        });
        // The fragment instance can outlive its view, so a surviving adapter is attached to the
        // freshly inflated list view.
        if (adapter != null) {
            gxsListView.setAdapter(adapter);
            gxsListView.setGroupIndicator(null);//去掉二级目录左侧箭头;
            adapter.notifyDataSetChanged();
            ToastUtil.gxsLog("addhw", "xxxxxxxxxxxxxxxxnotifyDataSetChanged");
        }
        refresh();
        ToastUtil.gxsLog("addhw", "=--refresh(6)初始化=");
        // 20 * 1000 = 20000 ms; if another message 0 is handled first, removeMessages(0) in the
        // handler drops this pending one.
        timehandler.sendEmptyMessageDelayed(0, 20 * 1000);
        return view;
    }
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * rebuilds and view updates run on that thread.
     */
    private Handler timehandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            int what = msg.what;
            // With no view, gxsListView and RL_shownoting belong to a destroyed layout, so the
            // message is ignored.
            if (what == 0 && getView() != null) {
                // Drops any queued duplicates, so a burst of message 0 leads to a single rebuild.
                timehandler.removeMessages(0);
                try {
                    if (adapter != null) {
                        ToastUtil.gxsLog("addhw", "refresh(6)!=adapter");
                        getdata();
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.gxsLog("addhw", "=refresh(6)=adapter");
                        getdata();
                        // getdata only clears and refills allsmartlist2 and never replaces it, so
                        // this same list object is what later notifyDataSetChanged calls refer to.
                        adapter = new ShowAllSmartAdapter(mContext, GetuiApplication.allsmartlist2);
                        gxsListView.setAdapter(adapter);
                        gxsListView.setGroupIndicator(null);//去掉二级目录左侧箭头;
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Same rebuild as timehandler, but it checks neither getView() nor pending messages.
     */
    public void handleMessage(android.os.Message msg) {
        int what = msg.what;
        try {
            if (what == 0) {
                if (adapter != null) {
                    ToastUtil.gxsLog("addhw", "=--refresh(6)handleMessage=adapter!=null");
                    getdata();
                    adapter.notifyDataSetChanged();
                } else {
                    getdata();
                    ToastUtil.gxsLog("addhw", "=--refresh(6)handleMessage=");
                    adapter = new ShowAllSmartAdapter(mContext, GetuiApplication.allsmartlist2);
                    gxsListView.setAdapter(adapter);
                    gxsListView.setGroupIndicator(null);//去掉二级目录左侧箭头;
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    private void getdata() {
        ArrayList<SmartHomeDevInfo> fregment1datas = new ArrayList<SmartHomeDevInfo>();
        // Copying first keeps the sort below from reordering the shared fregment2datas list.
        for (int i = 0; i < GetuiApplication.fregment2datas.size(); i++) {  //赋值升序排列
            fregment1datas.add(GetuiApplication.fregment2datas.get(i));
            ToastUtil.gxsLog("addhw123", fregment1datas.get(i).getDevID());
        }
        // Sorting ascending by zoneID puts devices of the same zone next to each other, e.g. zones
        // B, A, B become A, B, B.
        Collections.sort(fregment1datas, new Comparator<SmartHomeDevInfo>() {
            @Override
            public int compare(SmartHomeDevInfo lhs, SmartHomeDevInfo rhs) {
                return lhs.getZoneID().compareTo(rhs.getZoneID());
            }
        });
        // Starting from an empty list means each call fully replaces the previous groups.
        GetuiApplication.allsmartlist2.clear();
        for (int i = 0; i < fregment1datas.size(); i++) {
            // A group is built only when ishavethisZoneTypeFragment6 returns false for this
            // device's zone; its members come from getfragment6listzone over the sorted copy, and
            // its count is that list's size, e.g. 2 when the zone yields two devices.
            if (!GxsSmartUtil.ishavethisZoneTypeFragment6(fregment1datas.get(i).getZoneID())) {
                ArrayList<SmartHomeDevInfo> mfregment1datas = new ArrayList<SmartHomeDevInfo>();
                mfregment1datas = GxsSmartUtil.getfragment6listzone(fregment1datas.get(i).getZoneID(), fregment1datas);
                ShowALLsmartInfo mAlLsmartInfo = new ShowALLsmartInfo();
                mAlLsmartInfo.setzoneID(fregment1datas.get(i).getZoneID());
                mAlLsmartInfo.setZoneNumebr(mfregment1datas.size());
                // String concatenation turns the value into text; a null reference would become
                // "null".
                mAlLsmartInfo.setZoneRes("" + fregment1datas.get(i).getZoneRes());
                mAlLsmartInfo.setListinfo(mfregment1datas);
                // This loop only logs each child and does not change the group.
                for (int ii = 0; ii < mAlLsmartInfo.getListinfo().size(); ii++) {
                    SmartHomeDevInfo childinfo = mAlLsmartInfo.getListinfo().get(ii);
                    AXLog.e("wzytest", "childinfo:" + childinfo + " GxsUtil.checklockBYTEstate(31, childinfo.getSample0()):" + GxsUtil.checklockBYTEstate(31, childinfo.getSample0()));
                }
                GetuiApplication.allsmartlist2.add(mAlLsmartInfo);
            }
        }

        // Groups are ordered by zoneID, so the display order depends only on the zone and not on
        // the order they were added.
        Collections.sort(GetuiApplication.allsmartlist2, new Comparator<ShowALLsmartInfo>() {
            @Override
            public int compare(ShowALLsmartInfo lhs, ShowALLsmartInfo rhs) {
                return lhs.getzoneID().compareTo(rhs.getzoneID());
            }
        });
        if (GetuiApplication.allsmartlist2 != null && GetuiApplication.allsmartlist2.size() == 0) {
            RL_shownoting.setVisibility(View.VISIBLE);
        } else {
            RL_shownoting.setVisibility(View.GONE);
        }
        ToastUtil.gxsLog("addhw", "=--refresh(6)getdata=" + GetuiApplication.allsmartlist2.size());
    }


    /**
     * Registered only for the two actions in the onCreate filter, so any other action falls
     * through both branches.
     */
    public class RecvReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 收到广播 ，开始刷新......
            if (action.equals(BroadcastType.B_FRAGMENT1_REFRESH_REQ)) {
                try {
                    ToastUtil.gxsLog("addhw", "收到fragment6刷新请求，开始刷新.......................");
                    // A refresh request submits a new worker; an exception thrown while submitting
                    // is ignored.
                    refresh();
                } catch (Exception e) {
                }
            } else if (action.equals(BroadcastType.B_GetAllSmartDeviceInfo_RESP)) {
                String author = intent.getStringExtra(BroadcastType.I_GetAllSmartDeviceInfo);
                ToastUtil.gxsLog("addhw", "收到fragment6的配件总览反馈.......................");
                ToastUtil.gxsLog("addhw123", "收到更新list。。。。智能安全。。。。。。。。。");
                // A worker with code 9 is submitted only when the reply extra equals "YES" and the
                // device list length is above zero.
                if (author.equals("YES") && AllSmartDeviceList.getSmartDeviceInfoListLength() > 0) {
                    GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 9, timehandler, 0));
                }
            }
        }
    }

    public void refresh() {
        // Runs off the calling thread in the cached pool, with code 6, timehandler and 0 as
        // arguments.
        GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 6, timehandler, 0));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the 20-second message and any others, so no rebuild touches views after
        // destruction.
        timehandler.removeCallbacksAndMessages(null);
        // Unregistering goes through mContext, so it happens only if onCreateView ran and set it.
        if (mContext != null && mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
        ToastUtil.gxsLog("addhw", "。。。。onDestroy。。。。。。。。。");
    }
}
