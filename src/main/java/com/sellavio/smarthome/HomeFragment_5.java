/*
 * Groups the devices cached in GetuiApplication.fregment1datas by zone into
 * GetuiApplication.allsmartlist and shows them in an ExpandableListView, with a tap-to-toast panel
 * when the list is empty. On creation it broadcasts a request for all smart device info and
 * listens for refresh requests and for the reply. refresh() submits a MyThread task with code 4,
 * and a "YES" reply with a non-empty device list submits one with code 5; each task gets
 * timehandler and the value 0. Message 0 on timehandler runs getdata() and updates the adapter,
 * and one such message is also scheduled 20 seconds after the view is created.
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
import com.sellavio.util.GxsSmartUtil;
import com.sellavio.util.ToastUtil;
import com.dalneTia.AllSmartDeviceList;
import com.mbeye.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 智能控制页面
 */

public class HomeFragment_5 extends FragmentEvent {

    /**
     * Created and registered in onCreate and unregistered in onDestroy.
     */
    private RecvReceiver mReceiver;
    private Context mContext;
    private ExpandableListView gxsListView;
    /**
     * Survives view recreation, which is why onCreateView reattaches it when it is non-null.
     */
    private ShowAllSmartAdapter adapter;
    boolean firstflag = true;
    private RelativeLayout RL_shownoting;
    /**
     * Counts every message timehandler receives; it is used only in the log line there.
     */
    private int count = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.gxsLog("addhw", "发送fragment5的配件总览请求.......................");
        org.slf4j.Logger logg = org.slf4j.LoggerFactory.getLogger("dalneTia");
        logg.error(" getsamrtdata  getsamrtdata  getsamrtdata  getsamrtdata  " );
        GetuiApplication.sendbroadcast(BroadcastType.B_GetAllSmartDeviceInfo_REQ,
                BroadcastType.I_GetAllSmartDeviceInfo, "");
        mReceiver = new RecvReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastType.B_FRAGMENT1_REFRESH_REQ);
        filter.addAction(BroadcastType.B_GetAllSmartDeviceInfo_RESP);
        ToastUtil.gxsLog("addhw", "。。。。start。。。。。。。。。");
        // The receiver is registered on the host activity, while onDestroy unregisters through
        // mContext.
        getActivity().registerReceiver(mReceiver, filter);
    }

    /**
     * Counts refresh() calls for logging only.
     */
    private int refreshcount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_5, null);
        mContext = this.getActivity();
        gxsListView = view.findViewById(R.id.gxsListView);
        RL_shownoting = view.findViewById(R.id.RL_shownoting);
        // Hidden until getdata finds zero groups.
        RL_shownoting.setVisibility(View.GONE);
        RL_shownoting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.toast(mContext, mContext.getResources().getString(R.string.coming_soon));
            }
        });
        // A new list view from this inflate needs the retained adapter attached again.
        if (adapter != null) {
            gxsListView.setAdapter(adapter);
            gxsListView.setGroupIndicator(null);//去掉二级目录左侧箭头;
            adapter.notifyDataSetChanged();
            ToastUtil.gxsLog("addhw", "xxxxxxxxxxxxxxxxnotifyDataSetChanged");

        }
        refresh();
        ToastUtil.gxsLog("addhw", "refresh(5)初始化=");
        // 20000 ms later message 0 rebuilds from the current cache, unless an earlier message 0
        // has already removed it.
        timehandler.sendEmptyMessageDelayed(0, 20 * 1000);
        return view;
    }

    /**
     * Created at field initialisation, so it handles messages on the looper of the constructing
     * thread.
     */
    private Handler timehandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            ToastUtil.gxsLog("addhw", "hander=" + count++);
            // Returns before any rebuild once the view is gone, because the stored view references
            // would be stale.
            if (getView() == null) {
                return;
            }
            int what = msg.what;
            if (what == 0) {
                // Collapses queued message 0 duplicates into this single rebuild.
                timehandler.removeMessages(0);
                try {
                    if (adapter != null) {
                        ToastUtil.gxsLog("addhw", "5!=adapter");
                        getdata();
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.gxsLog("addhw", "5=adapter");
                        getdata();
                        // The adapter gets allsmartlist, which getdata clears and refills in place
                        // instead of replacing it.
                        adapter = new ShowAllSmartAdapter(mContext, GetuiApplication.allsmartlist);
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
     * Same rebuild as timehandler, without the view check or removal of queued messages;
     * exceptions are swallowed.
     */
    public void handleMessage(android.os.Message msg) {
        int what = msg.what;
        try {
            if (what == 0) {
                if (adapter != null) {
                    ToastUtil.gxsLog("addhw", "=--refresh(5)handleMessage=adapter!=null");
                    getdata();
                    adapter.notifyDataSetChanged();
                } else {
                    getdata();
                    ToastUtil.gxsLog("addhw", "=--refresh(5)handleMessage=");
                    adapter = new ShowAllSmartAdapter(mContext, GetuiApplication.allsmartlist);
                    gxsListView.setAdapter(adapter);
                    gxsListView.setGroupIndicator(null);//去掉二级目录左侧箭头;
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Rebuilds allsmartlist from scratch on each call and sets the empty panel from the resulting
     * group count.
     */
    private void getdata() {
        ArrayList<SmartHomeDevInfo> fregment1datas = new ArrayList<SmartHomeDevInfo>();
        // Working on a copy keeps the shared fregment1datas in its original order.
        for (int i = 0; i < GetuiApplication.fregment1datas.size(); i++) {  //赋值升序排列
            fregment1datas.add(GetuiApplication.fregment1datas.get(i));
        }
        // Ascending zoneID order makes devices of one zone contiguous, e.g. zones C, A, C become
        // A, C, C.
        Collections.sort(fregment1datas, new Comparator<SmartHomeDevInfo>() {
            @Override
            public int compare(SmartHomeDevInfo lhs, SmartHomeDevInfo rhs) {
                return lhs.getZoneID().compareTo(rhs.getZoneID());
            }
        });

        GetuiApplication.allsmartlist.clear();
        for (int i = 0; i < fregment1datas.size(); i++) {
            // A group is added only when ishavethisZoneType returns false for this zone; its
            // devices come from getlistzone over the sorted copy, and the group count equals their
            // number.
            if (!GxsSmartUtil.ishavethisZoneType(fregment1datas.get(i).getZoneID())) {
                ArrayList<SmartHomeDevInfo> mfregment1datas = new ArrayList<SmartHomeDevInfo>();
                mfregment1datas = GxsSmartUtil.getlistzone(fregment1datas.get(i).getZoneID(), fregment1datas);
                ShowALLsmartInfo mAlLsmartInfo = new ShowALLsmartInfo();
                mAlLsmartInfo.setzoneID(fregment1datas.get(i).getZoneID());
                mAlLsmartInfo.setZoneNumebr(mfregment1datas.size());
                // Concatenating with an empty string converts the zone resource to text, with null
                // becoming "null".
                mAlLsmartInfo.setZoneRes("" + fregment1datas.get(i).getZoneRes());
                mAlLsmartInfo.setListinfo(mfregment1datas);
                GetuiApplication.allsmartlist.add(mAlLsmartInfo);
            }
        }
        // Orders groups by zoneID so their on-screen order follows the zone.
        Collections.sort(GetuiApplication.allsmartlist, new Comparator<ShowALLsmartInfo>() {
            @Override
            public int compare(ShowALLsmartInfo lhs, ShowALLsmartInfo rhs) {
                return lhs.getzoneID().compareTo(rhs.getzoneID());
            }
        });
        // No groups means the empty-state panel is shown; otherwise it is hidden.
        if (GetuiApplication.allsmartlist != null && GetuiApplication.allsmartlist.size() == 0) {
            RL_shownoting.setVisibility(View.VISIBLE);
        } else {
            RL_shownoting.setVisibility(View.GONE);
        }
        ToastUtil.gxsLog("addhw", "refresh(5)" + "getdata=" + GetuiApplication.allsmartlist.size());
    }

    /**
     * Counts refresh broadcasts for logging only.
     */
    private int receivecount = 0;

    public class RecvReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // 收到广播 ，开始刷新.......
            if (action.equals(BroadcastType.B_FRAGMENT1_REFRESH_REQ)) {
                // A failure while submitting the refresh is ignored, so the receiver keeps
                // handling later broadcasts.
                try {

                    ToastUtil.gxsLog("addhw", "收到fragment5刷新请求，开始刷新......................." + receivecount++);
                    refresh();

                } catch (Exception e) {
                }
            } else if (action.equals(BroadcastType.B_GetAllSmartDeviceInfo_RESP)) {
                String author = intent.getStringExtra(BroadcastType.I_GetAllSmartDeviceInfo);
                ToastUtil.gxsLog("addhw", "收到fragment5的配件总览反馈.......................");
                ToastUtil.gxsLog("xxxxx", "收到更新list。。。。智能控制页面。。。。。。。。。");
                // Code 5 work is started only for a "YES" extra together with a device list length
                // above zero.
                if (author.equals("YES") && AllSmartDeviceList.getSmartDeviceInfoListLength() > 0) {
                    GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 5, timehandler, 0));
                }
            }
        }
    }

    public void refresh() {
        ToastUtil.gxsLog("addhw", "=refresh(5)刷新=" + refreshcount++);
        // Submits code 4 to the cached pool, so the work runs off the caller's thread; timehandler
        // and 0 go with it.
        GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 4, timehandler, 0));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all messages prevents a pending rebuild from running after destruction.
        timehandler.removeCallbacksAndMessages(null);
        // mContext is set only in onCreateView, so without a created view the receiver is not
        // unregistered here.
        if (mContext != null && mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
        ToastUtil.gxsLog("addhw", "。。。。onDestroy。。。。。。。。。");
    }
}
