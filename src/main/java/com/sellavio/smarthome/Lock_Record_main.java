/*
 * Lists the cards seen in one lock zone's stored records, one row per distinct card ID, and lets
 * the user rename a card's label. getallcardidinfo fills LockrecordList from the local database
 * and sorts it by card ID. Tapping a row hands that card's ID and display name to Lock_Record_Sub
 * through GetuiApplication static fields. A rename broadcast opens an input dialog that edits the
 * working copy LockrecordListBUF and sends an update request. The matching response broadcast
 * either saves the copy to the database and shows it, or toasts an error. The receiver is
 * registered only between onResume and onPause.
 */
package com.sellavio.smarthome;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.LockRecordAdapter;
import com.sellavio.bean.LockRecordInfo;
import com.sellavio.bean.LockRemarkname;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.LockRecord;
import com.sellavio.common.PushParam;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Lock_Record_main extends BaseActivity {
    private static final String TAG = "Lock_Record_main";
    private Context mContext;
    private TitleBarView mTitleBarView;
    private ListView locklistView;
    private LockRecordAdapter adapter;
    ArrayList<String> listStr = null;
    private ArrayList<LockRecord> lockRecordinfoes;
    private String currentdevID = "";
    /**
     * Row index of the last tapped item, set in the item click handler.
     */
    private int myposition;
    /**
     * Backing list of the adapter. It is cleared and refilled in place rather than replaced, so
     * the adapter keeps seeing the same list object and notifyDataSetChanged is enough to refresh
     * it.
     */
    private List<LockRecordInfo> LockrecordList = new ArrayList<LockRecordInfo>();
    /**
     * Working copy edited by the rename dialog. Its contents become the shown list and are written
     * to the database only after the server reply says YES.
     */
    private List<LockRecordInfo> LockrecordListBUF = new ArrayList<LockRecordInfo>();
    private boolean issaveflag = false;
    /**
     * Wait dialog shown while an update request is pending; dismissed by the handler or by the
     * back key.
     */
    private Dialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_record_main);
        mContext = this;
        //如果服务未启动，打开welcome
        if (GetuiApplication.gotowelcomeactivity(mContext)) {
            finish();
        } else {
            // findView must run before init, because init sets up mTitleBarView and
            // showCheckBoxListView uses locklistView.
            findView();
            init();
        }
    }

    private void findView() {
        mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
        locklistView = (ListView) findViewById(R.id.LockrecordList);
    }

    private void init() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        mTitleBarView.setTitleText(R.string.smarthomelockrecordinfo1);
        mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showCheckBoxListView();

    }




    /**
     * Fills LockrecordList before creating the adapter, so the first draw already has every row,
     * then wires the row click handler.
     */
    public void showCheckBoxListView() {
        getallcardidinfo();
        adapter = new LockRecordAdapter(mContext, LockrecordList, 0);
        locklistView.setAdapter(adapter);
        locklistView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view,
                                            int position, long arg3) {
                        myposition = position;
                        Intent intent = new Intent();
                        intent =  new Intent(Lock_Record_main.this,Lock_Record_Sub.class);
                        intent.putExtra("which","4");
                        // The card ID and name go into GetuiApplication static fields rather than
                        // intent extras; the intent itself only carries "which" = "4".
                        GetuiApplication.lockcorrect_ZoneCardID = LockrecordList.get(position).getOpenLockCardID();
                        //判断是否名称为空
                        if(LockrecordList.get(position).getOpenLockUserName().equals("")
                                || LockrecordList.get(position).getOpenLockUserName().equals(mContext.getResources().getString(R.string.remindinfo30))){
                            //如果名称为空，则给该卡片身份填充默认值
                            GetuiApplication.lockcorrect_CardName = GetuiApplication.lockcorrect_ZoneCardID;
                        }else{
                            GetuiApplication.lockcorrect_CardName = LockrecordList.get(position).getOpenLockUserName();
                        }
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });
    }

    /**
     * Rebuilds LockrecordList with one LockRecordInfo per distinct card ID. For each card it keeps
     * a time and a display name. It also sends one card-name request broadcast and, per card, a
     * default push setting broadcast unless the user has already set it. The result is sorted by
     * card ID.
     */
    private void getallcardidinfo() {
        // Clears in place so the adapter's reference to this list stays valid.
        LockrecordList.removeAll(LockrecordList);
        ArrayList<String> cardidlist = new ArrayList<String>();
        // Records are looked up by the current device ID, zone ID, user name and server address
        // held in GetuiApplication.
        ArrayList<LockRecord> mmlockRecordinfoes = GetuiApplication.DatabaseContext_findOneZIDLockRecordInfo(
                GetuiApplication.lockcorrect_DEVID, GetuiApplication.lockcorrect_ZID, GetuiApplication.UserName, GetuiApplication.ServerAddress);
        // Makes the B_GetIDCardPS_REQ broadcast go out at most once per rebuild, for the first
        // card added; nothing is sent if every record is skipped.
        boolean infirst = true;
        // Walks from the last record to the first, and the first occurrence met wins. With records
        // [A@t1, B@t2, A@t3], card A gets t3 and B gets t2.
        for(int i = mmlockRecordinfoes.size();i>0;i--){
            // Records whose card ID is the string "65535" are skipped entirely.
            if(mmlockRecordinfoes.get(i -1).getIdCard().equals("65535"))continue;
            if(!issamecardid(cardidlist,mmlockRecordinfoes.get(i -1).getIdCard())){
                cardidlist.add(mmlockRecordinfoes.get(i-1).getIdCard());
                LockRecordInfo lockInfo = new LockRecordInfo();
                lockInfo.setLastOpenLockTime(mmlockRecordinfoes.get(i-1).getTime());
                // Built only as a lookup key for the saved name of this card in this device and
                // zone.
                LockRemarkname mLockRemarknameInfo = new LockRemarkname();
                mLockRemarknameInfo.setCardID(mmlockRecordinfoes.get(i-1).getIdCard());
                mLockRemarknameInfo.setDevID(mmlockRecordinfoes.get(i -1).getDevID());
                mLockRemarknameInfo.setSvr(GetuiApplication.ServerAddress);
                mLockRemarknameInfo.setUsername(GetuiApplication.UserName);
                mLockRemarknameInfo.setZoneID(String.valueOf(GxsAppUtil.StringHextoDec(mmlockRecordinfoes.get(i -1).getSmartID())));
                ArrayList<LockRemarkname> mlocknameList = GetuiApplication.DatabaseContext_findLockCardInfo_Info(mLockRemarknameInfo);
                // Only the first saved row is used. Its remark name is shown if non-empty,
                // otherwise its card ID; with no saved row the name is empty.
                if (mlocknameList != null && mlocknameList.size() != 0) {
                    if (mlocknameList.get(0).getCardRemakename().equals("")) {
                        lockInfo.setOpenLockUserName(mlocknameList.get(0).getCardID());
                    } else {
                        lockInfo.setOpenLockUserName(mlocknameList.get(0).getCardRemakename());
                    }
                } else {
                    lockInfo.setOpenLockUserName("");
                }
                lockInfo.setOpenLockCardID(mmlockRecordinfoes.get(i - 1).getIdCard());
                if (infirst) {
                    infirst = false;
                    // Request fields are joined with "%": user, password, device IMEI, the
                    // converted smart ID, and the device ID.
                    String msg = GetuiApplication.UserName + "%"
                            + GetuiApplication.PassWord + "%"
                            + GxsUtil.getDeviceIMEI(mContext) + "%"
                            + GxsAppUtil.StringHextoDec(mmlockRecordinfoes.get(i - 1).getSmartID()) + "%"
                            + mmlockRecordinfoes.get(i - 1).getDevID();
                    GetuiApplication.sendbroadcast(BroadcastType.B_GetIDCardPS_REQ, BroadcastType.I_GetIDCardPS, msg);

                }
                // The push key has the form devID:zone+card, with the hex smart ID parsed as base
                // 16. For device "D1", smart ID "1A" and card "77" it is "D1:26+77". A parse
                // failure leaves it empty.
                String correctIDforPush = "";
                try {
                    correctIDforPush = mmlockRecordinfoes.get(i - 1).getDevID() + ":"
                            + Long.parseLong(mmlockRecordinfoes.get(i - 1).getSmartID(), 16)
                            + "+" + mmlockRecordinfoes.get(i - 1).getIdCard();
                } catch (Exception e) {
                    correctIDforPush = "";
                }
                // Unless the preference stored for this key reads "true", a default push setting
                // for this card is put into GlobalArea and a B_DefaultPushSet_REQ broadcast with
                // an empty payload is sent.
                if (!PreferenceUtil.readString(mContext, "dev_login_", correctIDforPush).equals("true")) {
                    ToastUtil.gxsLog("push", "用户未操作=" + correctIDforPush);
                    PushParam pushinfoes = new PushParam();
                    pushinfoes.setDevID(correctIDforPush);
                    pushinfoes.setDevSN("012345678");
                    pushinfoes.setKeyID(GxsUtil.getDeviceIMEI(mContext));
                    pushinfoes.setPassword(GetuiApplication.PassWord);
                    pushinfoes.setState(true);
                    pushinfoes.setUser(GetuiApplication.UserName);
                    GlobalArea.setPushParam(pushinfoes);
                    GetuiApplication.sendbroadcast(BroadcastType.B_DefaultPushSet_REQ, BroadcastType.I_DefaultPushSet, "");
                    ToastUtil.gxsLog("push", "发送广播处理");
                } else {
                    ToastUtil.gxsLog("push", "用户已干预");
                }
                LockrecordList.add(lockInfo);
            }
        }
        //////////////////卡片ID排序
        Collections.sort(LockrecordList, new Comparator<LockRecordInfo>() {
            public int compare(LockRecordInfo lhs, LockRecordInfo rhs) {

                return lhs.getOpenLockCardID().compareTo(
                        rhs.getOpenLockCardID());

            }
        });

    }

    /**
     * Linear scan with equals; returns true at the first match and false for an empty list.
     */
    private boolean issamecardid(ArrayList<String> cardidlist, String Cardid) {
        boolean falge = false;
        for(int i=0;i<cardidlist.size();i++){
            if(cardidlist.get(i).equals(Cardid)){
                falge = true;
                break;
            }
        }
        return falge;
    }


    /**
     * Back with the wait dialog open only dismisses it and passes the event to the superclass.
     * Otherwise back finishes the activity. Every other key, and back after finishing, returns
     * false.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.dismiss();
                    return super.onKeyUp(keyCode, event);
                }
                if (issaveflag == false) {
                    finish();
                } else {
                    finish();
                }
                break;
        }
        return false;
    }

    /**
     * Clears the target in place and refills it with new LockRecordInfo objects copied field by
     * field, then returns that same target. Callers that assign the result therefore keep the same
     * list object. The two arguments must be different lists, since clearing the target first
     * would otherwise empty the source.
     */
    private List<LockRecordInfo> copyListBUF(List<LockRecordInfo> listinfo, List<LockRecordInfo> LockrecordListBUF) {
        LockrecordListBUF.removeAll(LockrecordListBUF);
        for (int i = 0; i < listinfo.size(); i++) {
            LockRecordInfo mLockRecordInfo = new LockRecordInfo();
            mLockRecordInfo.setOpenLockCardID(listinfo.get(i)
                    .getOpenLockCardID());
            mLockRecordInfo.setLastID(listinfo.get(i).getLastID());
            mLockRecordInfo.setLastOpenLockTime(listinfo.get(i)
                    .getLastOpenLockTime());
            mLockRecordInfo.setSample0(listinfo.get(i).getSample0());
            mLockRecordInfo.setSample1(listinfo.get(i).getSample1());
            mLockRecordInfo.setSample2(listinfo.get(i).getSample2());
            mLockRecordInfo.setSample3(listinfo.get(i).getSample3());
            mLockRecordInfo.setSampleTime(listinfo.get(i).getSampleTime());
            mLockRecordInfo.setServiceaddress(listinfo.get(i).getServiceaddress());
            mLockRecordInfo.setSmartID(listinfo.get(i).getSmartID());
            mLockRecordInfo.setUsername(listinfo.get(i).getUsername());
            mLockRecordInfo.setOpenLockUserName(listinfo.get(i).getOpenLockUserName());
            LockrecordListBUF.add(mLockRecordInfo);
        }
        return LockrecordListBUF;
    }

    /**
     * Builds "<lock><card0><id>\"ID\"</id><ps>\"Name\"</ps></card0>…</lock>", numbering tags by
     * index. A null or empty list gives "<lock></lock>".
     */
    private String getcardnamexml(List<LockRecordInfo> LockrecordListBUF) {

        String name = "";
        if (LockrecordListBUF != null && LockrecordListBUF.size() > 0) {
            for (int i = 0; i < LockrecordListBUF.size(); i++) {
                name += "<card" + i + "><id>\"" + LockrecordListBUF.get(i).getOpenLockCardID()
                        + "\"</id><ps>\"" + LockrecordListBUF.get(i).getOpenLockUserName()
                        + "\"</ps></card" + i + ">";
            }
        }
        return "<lock>" + name + "</lock>";

    }

    private View.OnClickListener listener1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
        }

    };
    /**
     * Handles two actions: a rename request for a row, and the server's reply to the card-name
     * update.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BroadcastType.B_LOCK_RECORD_RENAME_REQ)) {
                // The extra holds the row index as a string.
                final String author = intent.getStringExtra(BroadcastType.I_LOCK_RECORD_RENAME);
                String oldname = mContext.getResources().getString(R.string.remindinfo31);
                // If the index does not parse or is out of range, the dialog is prefilled with the
                // remindinfo31 text instead of the row's current name.
                try {
                    oldname = LockrecordList.get(Integer.parseInt(author)).getOpenLockUserName();
                } catch (Exception e) {
                    oldname = mContext.getResources().getString(R.string.remindinfo31);
                }
                final AlertDialog myalertDialog = new AlertDialog(mContext);
                myalertDialog
                        .builder()
                        .setTitle(mContext.getResources().getString(R.string.remindinfo31))
                        .setET_textselectall()
                        .setET_text_filtration()
                        .setTitleSize(2, 20)
                        .setTitel_Margin(20, 10, 20, 15)
                        .setET_text(
                                oldname)
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.cancel),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }

                        ).setNegativeButton(getResources().getString(R.string.sure),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Empty input only shows a toast; nothing is copied or sent.
                                if (!myalertDialog.getEditTEXT().equals("")) {
                                    // Takes a fresh copy of the shown list, so the shown list
                                    // stays unchanged until the server confirms.
                                    LockrecordListBUF = copyListBUF(LockrecordList, LockrecordListBUF);
                                    // Sent as the last request field; it is 1 on either branch.
                                    int type = 1;
                                    if (LockrecordListBUF.get(Integer.parseInt(author)).getOpenLockUserName().equals(mContext.getResources().getString(R.string.remindinfo30))) {
                                        type = 1;
                                    } else {
                                        type = 1;
                                    }
                                    // The replacement row carries only time, new name and card ID;
                                    // its other fields keep their defaults.
                                    LockRecordInfo lockInfo = new LockRecordInfo();
                                    lockInfo.setLastOpenLockTime(LockrecordList.get(Integer.parseInt(author)).getLastOpenLockTime());
                                    lockInfo.setOpenLockUserName(myalertDialog.getEditTEXT());
                                    lockInfo.setOpenLockCardID(LockrecordList.get(Integer.parseInt(author)).getOpenLockCardID());
                                    LockrecordListBUF.set(Integer.parseInt(author), lockInfo);
                                    try {
                                        // Full payload:
                                        // user%password%IMEI%devID%zone%cardID%newName%type.
                                        String xml = lockInfo.getOpenLockCardID() + "%" +
                                                myalertDialog.getEditTEXT();
                                        GetuiApplication.sendbroadcast(BroadcastType.B_UpdateIDCardPS_REQ, BroadcastType.I_UpdateIDCardPS,
                                                GetuiApplication.UserName + "%"
                                                        + GetuiApplication.PassWord + "%"
                                                        + GxsUtil.getDeviceIMEI(mContext) + "%"
                                                        + GetuiApplication.lockcorrect_DEVID + "%"
                                                        + GxsAppUtil.StringHextoDec(GetuiApplication.lockcorrect_ZID) + "%"
                                                        + xml + "%"
                                                        + type);
                                        //连接等待
                                        myDialog = GxsAppUtil.ShowDialog(mContext, getResources().getString(R.string.communication), handler, 1, 600);
                                    } catch (Exception e) {
                                    }

                                } else {
                                    ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo31));
                                }
                            }
                        }).show();
            } else if (action.equals(BroadcastType.B_UpdateIDCardPS_RESP)) {


                // Message 20 only dismisses the wait dialog, with no toast.
                GetuiApplication.dialogoutflag = true;
                handler.sendEmptyMessage(20);
                String author = intent.getStringExtra(BroadcastType.I_UpdateIDCardPS);

                // Success is read from field 1 of the reply being "YES".
                if (GxsUtil.getSubString(author, 1).equals("YES")) {
                    //////////////////////向数据库保存智能卡名称
                    for (int i = 0; i < LockrecordListBUF.size(); i++) {
                        LockRemarkname LockRemarknameInfo = new LockRemarkname();
                        LockRemarknameInfo.setCardID(LockrecordListBUF.get(i).getOpenLockCardID());
                        LockRemarknameInfo.setCardRemakename(LockrecordListBUF.get(i).getOpenLockUserName());
                        LockRemarknameInfo.setDevID(GetuiApplication.lockcorrect_DEVID);
                        LockRemarknameInfo.setSvr(GetuiApplication.ServerAddress);
                        LockRemarknameInfo.setUsername(GetuiApplication.UserName);
                        LockRemarknameInfo.setZoneID(String.valueOf(GxsAppUtil.StringHextoDec(GetuiApplication.lockcorrect_ZID)));
                        GetuiApplication.DatabaseContext_saveLockCardInfo_Info(LockRemarknameInfo);
                    }
                    // Refills the same list object from the copy, so the adapter picks up the new
                    // names on notifyDataSetChanged.
                    LockrecordList.removeAll(LockrecordList);
                    LockrecordList = copyListBUF(LockrecordListBUF, LockrecordList);
                    adapter.notifyDataSetChanged();
                } else {
                    //报错信息提示
                    if (GetuiApplication.errorCord(GxsUtil.getSubString(author, 2)) != null &&
                            !GetuiApplication.errorCord(GxsUtil.getSubString(author, 2)).equals("")) {
                        ToastUtil.toast(mContext, GetuiApplication.errorCord(GxsUtil.getSubString(author, 2)));
                    }
                }

            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Only these two actions reach the receiver, and only while the activity is resumed.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastType.B_LOCK_RECORD_RENAME_REQ);
        filter.addAction(BroadcastType.B_UpdateIDCardPS_RESP);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering an unregistered receiver throws, so the exception is swallowed.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            try {
                // Drops pending handler messages so none run against the dialog after destruction;
                // unregistering again is guarded because onPause already did it.
                handler.removeCallbacksAndMessages(null);
                unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
    }
    /**
     * Any message dismisses and clears the wait dialog; only code 1 also shows the remindinfo33
     * toast.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (myDialog != null && myDialog.isShowing()) {
                myDialog.dismiss();
                myDialog = null;
            }
            if (msg.what == 1) {
                ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo33));
            }
        }
    };
}
