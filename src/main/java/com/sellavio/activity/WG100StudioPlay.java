/*
 * Runs a two-way audio session with the device held in GetuiApplication.videoplay_DevInfo and,
 * beside it, a horizontal panel for operating that device's smart-home zones. onCreate reads the
 * device, starts the voice engine and asks for the zone list; a worker MyThread and broadcast
 * replies then feed the main-thread handler, whose message 3 and 14 branches rebuild
 * smartcontrlInfos from GetuiApplication.videopalySmartdatas. Tapping a zone hands an OPEN or
 * CLOSE to SmartActionUtil along with the handler and the code 8, and the message 8 branch polls
 * once a second while GetuiApplication.issetflag is set, then refreshes. Hold-to-talk is timed
 * with messages 1 and 2. The receiver, registered on the first onResume and removed in onDestroy,
 * handles audio-connect, control, zone-list and lock-state replies.
 */
package com.sellavio.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvorix.lib360net.agency.VoiceMediaEngine;
import com.sellavio.adapter.CustomArrayAdapter;
import com.sellavio.adapter.HorizontalListView;
import com.sellavio.bean.MyThread;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.bean.SmartcontrlInfo;
import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SmartHomeControl;
import com.sellavio.crouton.Style;
import com.sellavio.data.DatabaseContext;
import com.sellavio.data.SdCardDBHelper;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.smarthome.SmartActionUtil;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.AXLog;
import com.sellavio.util.CroutonUtil;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsShareUtil;
import com.sellavio.util.GxsSmartUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.SeismicWaveView;
import com.sellavio.util.ShowSmartStateUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.dalneTia.AllSmartDeviceList;
import com.mbeye.R;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WG100StudioPlay extends BaseActivity {
    @BindView(R.id.bottomfunc)
    RelativeLayout bottomfunc;
    @BindView(R.id.fl_smartcontrol)
    FrameLayout flSmartcontrol;
    private Context mContext;
    private TitleBarView mTitleBarView;

    private FrameLayout fl_smartcontrol;
    private Dialog myDialog;
    private ImageView img_studioanimation;
    private ImageView img_show;
    private TextView tv_smartcontrol;
    private TextView tv_connect;
    private RelativeLayout RL_smartcontrl;
    private RelativeLayout RL_holdtospk;
    private TextView TV_hold_to_spk;
    /**
     * Frame animation taken from img_studioanimation's background in findView; started once the
     * audio reply reports YES, and stopped on mute and in onDestroy.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Set true only when the delayed message 1 has run and opened the speaker channel; ACTION_UP
     * reads it to choose between sending message 2 and cancelling the pending message 1.
     */
    private boolean isgetholdtouchflag;
    private Logger SLog = LoggerFactory.getLogger("dalneTia");
    /**
     * Becomes true when the B_PlayVoice_REQ reply carries YES; the sound button uses it to decide
     * whether turning sound back on shows the animation or the wg100_info3 text.
     */
    private boolean isokflag;
    /**
     * Mirrors the title bar's right button: true while the far voice channel is open, which is the
     * state at start.
     */
    private boolean isopensound = true;
    /**
     * False while fl_smartcontrol is shown; listener1 flips it on each tap of RL_smartcontrl, so
     * the first tap hides the panel.
     */
    private boolean isopensmartcontrl = false;
    /**
     * The type, ID and name keep these defaults if reading GetuiApplication.videoplay_DevInfo
     * throws in onCreate.
     */
    private int CurrentDevType = 0;
    /**
     * Set once from CurrentDevID in onCreate and not reassigned, so both hold the same ID; this
     * one is used by the lock-state request, smartlistener and the message 14 rebuild.
     */
    private String correctDevID;
    /**
     * Share state and permission bits for the device, both fetched in onCreate; findView reads
     * them to decide whether the panel toggle is shown.
     */
    private int correctsharestate = 0;
    private int correctDevPermission = 0;
    private String CurrentDevID = "";
    private String CurrentDevName = "";
    /**
     * Created on the first lock-state reply that matches, then reused for every later lookup.
     */
    private DatabaseContext SDcard_dbContext;
    private ArrayList<SmartHomeDevInfo> hardwareinfos;
    /**
     * Backing list of the zone adapter; the message 3 and 14 branches clear and refill it in
     * place, so the adapter keeps the same reference and only needs notifyDataSetChanged.
     */
    ArrayList<SmartcontrlInfo> smartcontrlInfos = new ArrayList<>();
    /**
     * Zone ID from the last message 8; it becomes the detector ID in getnewLockinfo, the key of
     * the lock database lookup and the argument of the message 9 info call. Empty until the first
     * message 8 arrives.
     */
    private String remindsmartlock3zoneid = "";
    private String ACTION = null;
    private View tv_smartnothing;
    private HorizontalListView horizontallistview1;
    private CustomArrayAdapter smartadapter;
    private SeismicWaveView seismicWaveView;
    /**
     * Guards against registering the receiver a second time when onResume runs more than once.
     */
    private boolean isReceiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studioplay);
        ButterKnife.bind(WG100StudioPlay.this);
        mContext = WG100StudioPlay.this;
        // When gotowelcomeactivity returns true the activity ends before any view lookup, receiver
        // registration or engine start; onDestroy copes with that through its null checks and the
        // guarded unregister.
        if (GetuiApplication.gotowelcomeactivity(mContext)) {
            WG100StudioPlay.this.finish();
        } else {
            // Any exception from the device info read is swallowed, leaving the ID and name empty
            // and the type 0.
            try {
                CurrentDevID = GetuiApplication.videoplay_DevInfo.getDevID();
                CurrentDevType = GetuiApplication.videoplay_DevInfo.getType();
                CurrentDevName = GetuiApplication.videoplay_DevInfo.getDevName();
            } catch (Exception e) {
            }
            correctDevID = CurrentDevID;
            correctDevPermission = GxsShareUtil.getOneDevPermission(mContext, correctDevID);
            correctsharestate = GxsShareUtil.getOneDevsharePerssion(mContext, correctDevID);
            // getsamrtdata runs before findView, yet the handler that receives its message 3 is
            // bound to the main looper, so that message cannot be handled until onCreate has
            // returned and the views and adapter exist.
            getsamrtdata();
            findView();
            init();
            //推开远程音频通道
            VoiceMediaEngine.startVoiceMediaEngine(CurrentDevType, true);

        }
    }


    /**
     * Looks up the views, wires the zone list to smartadapter and smartlistener, and takes the
     * frame animation from img_studioanimation's background, so the background must be set before
     * getBackground is called.
     */
    private void findView() {
        mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
        fl_smartcontrol = (FrameLayout) findViewById(R.id.fl_smartcontrol);
        RL_smartcontrl = (RelativeLayout) findViewById(R.id.RL_smartcontrl);
        img_studioanimation = (ImageView) findViewById(R.id.img_studioanimation);
        seismicWaveView = (SeismicWaveView) findViewById(R.id.seismicwaveview);
        img_show = (ImageView) findViewById(R.id.img_show);
        tv_smartcontrol = (TextView) findViewById(R.id.tv_smartcontrol);
        tv_connect = (TextView) findViewById(R.id.tv_connect);
        TV_hold_to_spk = (TextView) findViewById(R.id.TV_hold_to_spk);
        RL_holdtospk = (RelativeLayout) findViewById(R.id.RL_holdtospk);
        img_studioanimation.setBackgroundResource(R.drawable.studio_animation);
        img_studioanimation.setVisibility(View.GONE);
        tv_smartnothing = (TextView) findViewById(R.id.tv_smartnothing);
        tv_smartnothing.setVisibility(View.INVISIBLE);
        horizontallistview1 = (HorizontalListView) findViewById(R.id.horizontallistview1);
        // The adapter is given smartcontrlInfos itself, so each clear-and-refill of that list
        // appears after notifyDataSetChanged without a new adapter.
        smartadapter = new CustomArrayAdapter(WG100StudioPlay.this, smartcontrlInfos, handler);
        horizontallistview1.setAdapter(smartadapter);
        // init replaces this listener right after findView returns, so smartlistener is in effect
        // only between these two calls.
        horizontallistview1.setOnItemClickListener(smartlistener);
        animationDrawable = (AnimationDrawable) img_studioanimation.getBackground();
        // Example: share state 2 with permission 0x0F hides the panel toggle, since 0x0F & 0x10 is
        // 0; with permission 0x1F the bit is set and the toggle stays visible.
        if (correctsharestate == 2 && (correctDevPermission & 0x10) != 0x10) {
            RL_smartcontrl.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Wires the hold-to-talk area, the panel toggle and the title bar, and installs the item
     * listener that acts on zone taps.
     */
    private void init() {
        RL_holdtospk.setOnTouchListener(mholdlistener);
        // The toggle stays disabled until the B_PlayVoice_REQ reply reports YES.
        RL_smartcontrl.setEnabled(false);
        RL_smartcontrl.setOnClickListener(listener1);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
        mTitleBarView.setTitleText(CurrentDevName);
        mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
        // Starts with the sound-on icon because isopensound begins true.
        mTitleBarView.setBtnRight(R.drawable.sound_1, 40);
        mTitleBarView.setBtnLeftOnclickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WG100StudioPlay.this.finish();
                    }
                });
        mTitleBarView.setBtnRightOnclickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Turning sound back on reopens the far channel but restores the animation
                        // only if the audio connection had succeeded; otherwise it shows the
                        // wg100_info3 text.
                        if (!isopensound) {
                            //开音频
                            isopensound = true;
                            mTitleBarView.setBtnRight(R.drawable.sound_1, 40);
                            VoiceMediaEngine.startVoiceChnnel();
                            if (isokflag) {
                                img_studioanimation.setVisibility(View.VISIBLE);
                                tv_connect.setVisibility(View.GONE);
                                animationDrawable.start();
                            } else {
                                img_studioanimation.setVisibility(View.GONE);
                                tv_connect.setVisibility(View.VISIBLE);
                                tv_connect.setText(R.string.wg100_info3);
                            }

                        } else {
                            //关音频
                            isopensound = false;
                            // Muting closes the far channel and swaps the animation for the
                            // wg100_info4 text, whatever the connection state.
                            mTitleBarView.setBtnRight(R.drawable.close_sound_1, 40);
                            VoiceMediaEngine.CloseFarVoiceChnnel();
                            animationDrawable.stop();
                            img_studioanimation.setVisibility(View.GONE);
                            tv_connect.setVisibility(View.VISIBLE);
                            tv_connect.setText(R.string.wg100_info4);
                        }

                    }
                });
        // Replaces smartlistener set in findView; it follows the same state rules but sends
        // actions with CurrentDevID.
        horizontallistview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored state flips before any request goes out: 0 becomes 1 with a CLOSE,
                // and 1 becomes 0 with an OPEN. Zones whose type is 19 or 21 flip locally with no
                // request. The handler and code 8 go to SmartActionUtil, and message 8 is the
                // branch that polls the result.
                if (smartcontrlInfos.get(position).getZoneopenstate() == 0) {
                    smartcontrlInfos.get(position).setZoneopenstate(1);
                    if(!GxsUtil.getZoneType(smartcontrlInfos.get(position).getZoneID()).equals("19") && !GxsUtil.getZoneType(smartcontrlInfos.get(position).getZoneID()).equals("21")){
                        SmartActionUtil.doSmartAction(mContext,CurrentDevID,smartcontrlInfos.get(position).getZoneID(),"CLOSE",0, handler,8);
                    }
                } else if (smartcontrlInfos.get(position).getZoneopenstate() == 1) {
                    smartcontrlInfos.get(position).setZoneopenstate(0);
                    if(!GxsUtil.getZoneType(smartcontrlInfos.get(position).getZoneID()).equals("19") && !GxsUtil.getZoneType(smartcontrlInfos.get(position).getZoneID()).equals("21")){
                        SmartActionUtil.doSmartAction(mContext,CurrentDevID,smartcontrlInfos.get(position).getZoneID(),"OPEN",0, handler,8);
                    }
                } else if (smartcontrlInfos.get(position).getZoneopenstate() == 2) {
                    // State 2 shows the device_unconnect_camera alert, except for types 19 and 21,
                    // and leaves the state unchanged.
                    if(!GxsUtil.getZoneType(smartcontrlInfos.get(position).getZoneID()).equals("19") && !GxsUtil.getZoneType(smartcontrlInfos.get(position).getZoneID()).equals("21")){
                        CroutonUtil.showCrouton(WG100StudioPlay.this, 1, 1000, mContext.getResources().getString(R.string.device_unconnect_camera), R.id.alternate_view_group, Style.ALERT);
                    }
                } else if (smartcontrlInfos.get(position).getZoneopenstate() == 3) {
                    // State 3 moves to 1 locally, with no request and no alert.
                    smartcontrlInfos.get(position).setZoneopenstate(1);
                } else if (smartcontrlInfos.get(position).getZoneopenstate() == 4) {
                    // State 4 shows device_exp twice, once as a toast and once as a crouton.
                    ToastUtil.toast(mContext, R.string.device_exp);
                    CroutonUtil.showCrouton(WG100StudioPlay.this, 1, 1000, mContext.getResources().getString(R.string.device_exp), R.id.alternate_view_group, Style.ALERT);
                } else if (smartcontrlInfos.get(position).getZoneopenstate() == 5) {
                    CroutonUtil.showCrouton(WG100StudioPlay.this, 1, 1000, mContext.getResources().getString(R.string.smart_lock_into_network), R.id.alternate_view_group, Style.ALERT);
                }
                // Redraws the list so the flipped state shows at once, before any reply arrives.
                smartadapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Talking starts only after the finger has been held for 100 ms: ACTION_DOWN schedules message
     * 1, and a release before it runs removes it, so a short tap does not open the speaker
     * channel.
     */
    View.OnTouchListener mholdlistener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    TV_hold_to_spk.setText(WG100StudioPlay.this.getResources().getString(R.string.videoinfo3));
                    // Removing any pending message 1 first keeps repeated down events from
                    // stacking two starts.
                    handler.removeMessages(1);
                    ToastUtil.gxsLog("222", "检测到手指按下，清空已发msg1");
                    handler.sendEmptyMessageDelayed(1, 100);
                    ToastUtil.gxsLog("222", "发送msg1，延时1s");
                    // Cleared so that the coming release is judged by this press alone and not by
                    // an earlier hold.
                    isgetholdtouchflag = false;
                    ToastUtil.gxsLog("222", "isgetholdtouchflag=false");
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    TV_hold_to_spk.setText(WG100StudioPlay.this.getResources().getString(R.string.videoinfo2));
                    ToastUtil.gxsLog("222", "检测到手指松开");
                    // Example: a press held 300 ms lets message 1 run at 100 ms and set the flag,
                    // so message 2 closes the channel 50 ms after release. A press released after
                    // 60 ms finds the flag false, so message 1 is removed and no channel call is
                    // made.
                    if (isgetholdtouchflag == true) {
                        ToastUtil.gxsLog("222", "isgetholdtouchflag=true,代表之前已经收到了一次按下执行");
                        handler.removeMessages(2);
                        ToastUtil.gxsLog("222", "清空已发msg2");
                        handler.sendEmptyMessageDelayed(2, 50);
                        ToastUtil.gxsLog("222", "发送松开结束指令msg2，延时100ms");
                    } else {
                        ToastUtil.gxsLog("222", "isgetholdtouchflag=false,代表之前已经没有收到一次按下执行");
                        handler.removeMessages(1);
                        ToastUtil.gxsLog("222", "清空按下说话指令msg1");
                    }

                    break;

                default:
                    break;
            }
            // Returning false leaves the event unconsumed by this listener.
            return false;
        }

    };

    private View.OnClickListener listener1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.RL_smartcontrl:
                    // True means the panel is hidden, so this branch shows it, colours the label
                    // #36C7E4 and shows the cancel icon.
                    if (isopensmartcontrl) {
                        isopensmartcontrl = false;
                        tv_smartcontrol.setTextColor(Color.parseColor("#36C7E4"));
                        fl_smartcontrol.setVisibility(View.VISIBLE);
                        img_show.setBackgroundResource(R.drawable.btn_cancel01_nor);


                    } else {
                        // Hides the panel, greys the label with #6D7275 and shows the arrow icon.
                        tv_smartcontrol.setTextColor(Color.parseColor("#6D7275"));
                        isopensmartcontrl = true;
                        fl_smartcontrol.setVisibility(View.GONE);
                        img_show.setBackgroundResource(R.drawable.icon_rightarrow02);

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Dispatches on the intent action; each reply carries a string extra that is either compared
     * to YES as a whole or split with GxsUtil.getSubString and its fields compared.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A YES in field 2 of the control reply clears isgetalldataflag, starts a lock-state
            // query tagged onlineopenTAG, asks for the full zone list again and shows
            // curtaininfo9.
            if (intent.getAction().equals(BroadcastType.B_ControlDetector_RESP)) {
                AXLog.e("wzytest", "run in BroadcastType.B_ControlDetector_RESP");
                String author = intent.getStringExtra(BroadcastType.I_ControlDetector);
                ToastUtil.gxsLog("7777", "收到控制反馈广播author=" + author);
                if (GxsUtil.getSubString(author, 2).equals("YES")) {
                    AXLog.e("wzytest", "收到控制反馈广播 author YES");
                    GetuiApplication.isgetalldataflag = false;
                    // The onlineopenTAG retcode is what the B_GetSmartDeviceState_RESP branch
                    // checks in field 1 to accept only replies to this query.
                    getnewLockinfo
                            (
                                    "",
                                    "",
                                    "onlineopenTAG",
                                    0x0L, 0x0L, 0x0L, 0x0L,
                                    BroadcastType.B_GetSmartDeviceState_REQ,
                                    BroadcastType.I_GetSmartDeviceState
                            );
                    Logger SLog = LoggerFactory.getLogger("dalneTia");
                    SLog.error(" getsamrtdata  getsamrtdata  getsamrtdata  getsamrtdata  ");
                    GetuiApplication.sendbroadcast
                            (
                                    BroadcastType.B_GetAllSmartDeviceInfo_REQ,
                                    BroadcastType.I_GetAllSmartDeviceInfo,
                                    ""
                            );
                    CroutonUtil.showCrouton(WG100StudioPlay.this, 1, 1000, mContext.getResources().getString(R.string.curtaininfo9), R.id.alternate_view_group, Style.INFO);


                } else {
                    AXLog.e("wzytest", "收到控制反馈广播 author NO");
                }
            } else if (action.equals(BroadcastType.B_GetAllSmartDeviceInfo_RESP)) {
                String author = intent.getStringExtra(BroadcastType.I_GetAllSmartDeviceInfo);
                ToastUtil.gxsLog("7777", "收到更新所有配件list。。。。。。。。。。。。。");
                if (author.equals("YES")) {


                    if (AllSmartDeviceList.getSmartDeviceInfoListLength() > 0) {
                        GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 8, handler, 3));
                    }
                    if (GetuiApplication.issetflag) {
                        GetuiApplication.isgetalldataflag = true;
                        Logger SLog = LoggerFactory.getLogger("dalneTia");
                        SLog.error(" getsamrtdata  getsamrtdata  getsamrtdata  getsamrtdata  ");
                        GetuiApplication.sendbroadcast
                                (
                                        BroadcastType.B_GetAllSmartDeviceInfo_REQ,
                                        BroadcastType.I_GetAllSmartDeviceInfo,
                                        ""
                                );
                        ToastUtil.gxsLog("7777", "继续请求所有配件信息list。。。。。。。。。。。。。");
                    }
                }
            } else if (action.equals(BroadcastType.B_GetSmartDeviceState_RESP)) {
                String author = intent.getStringExtra(BroadcastType.I_GetSmartDeviceState);

                // Only replies with YES in field 2 and the onlineopenTAG tag in field 1 are taken,
                // and field 4 must equal GlobalArea's current smart ID before anything is stored.
                if (GxsUtil.getSubString(author, 2).equals("YES") && GxsUtil.getSubString(author, 1).equals("onlineopenTAG")) {
                    String zid = GxsUtil.getSubString(author, 4);

                    if (GlobalArea.getSmartDeviceState() != null) {
                        if (GlobalArea.getSmartDeviceState().getSmartID() != null) {
                            if (zid.equals(GlobalArea.getSmartDeviceState().getSmartID())) {

                                // The reported state is saved, then read back through the SD card
                                // database for the zone in remindsmartlock3zoneid, the current
                                // user name and server address.
                                GetuiApplication.DatabaseContext_saveSmartHomeDev_Info(GlobalArea.getSmartDeviceState());
                                if (SDcard_dbContext == null) {
                                    SDcard_dbContext = new DatabaseContext(WG100StudioPlay.this.mContext);
                                    SdCardDBHelper dbOpenHelper = new SdCardDBHelper(SDcard_dbContext);
                                    SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
                                }

                                hardwareinfos = SDcard_dbContext.findSmartHomeDev_Info(remindsmartlock3zoneid, GetuiApplication.UserName, GetuiApplication.ServerAddress);
                                boolean isLockInfo = false;
                                // All rows are scanned and any zone ID starting with 28 marks the
                                // result as lock data; the checks below read sample0 of the first
                                // row.
                                for (int i = 0; i < hardwareinfos.size(); i++) {
                                    if (hardwareinfos.get(i).getZoneID().startsWith("28")) {
                                        isLockInfo = true;
                                    }
                                }
                                // When GxsUtil.checklockBYTEstate with 28 passes on that sample,
                                // the check with 27 picks message 12 when it passes and 11 when it
                                // fails. Otherwise the same onlineopenTAG query is sent again, so
                                // the query repeats while the outer matches hold and the check
                                // with 28 does not pass.
                                if (isLockInfo && GxsUtil.checklockBYTEstate(28, hardwareinfos.get(0).getSample0())) {
                                    ToastUtil.gxsLog("666", "开锁位状态有效，将所有置位！！！");
                                    if (GxsUtil.checklockBYTEstate(27, hardwareinfos.get(0).getSample0())) {
                                        handler.sendEmptyMessage(12);
                                    } else {
                                        AXLog.e("wzytest", "成功开锁");
                                        handler.sendEmptyMessage(11);
                                    }
                                } else {
                                    getnewLockinfo
                                            (
                                                    "",
                                                    "",
                                                    "onlineopenTAG",
                                                    0x0L, 0x0L, 0x0L, 0x0L,
                                                    BroadcastType.B_GetSmartDeviceState_REQ,
                                                    BroadcastType.I_GetSmartDeviceState
                                            );
                                }

                            }
                        }
                    }
                }
            } else if (action.equals(BroadcastType.B_PlayVoice_REQ)) {
                String author = intent.getStringExtra(BroadcastType.I_PlayVoice);
                // YES marks the audio as connected, starts the animation and enables the panel
                // toggle; any other value shows audio_conn_fail and the wg100_info5 text and
                // leaves the toggle as it was.
                if (author.equals("YES")) {
                    isokflag = true;
                    CroutonUtil.showCrouton(WG100StudioPlay.this, 1, 1000, mContext.getResources().getString(R.string.audio_conn_success), R.id.alternate_view_group, Style.INFO);
                    img_studioanimation.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                    tv_connect.setVisibility(View.GONE);
                    RL_smartcontrl.setEnabled(true);
                } else {
                    CroutonUtil.showCrouton(WG100StudioPlay.this, 1, 1000, mContext.getResources().getString(R.string.audio_conn_fail), R.id.alternate_view_group, Style.ALERT);
                    img_studioanimation.setVisibility(View.GONE);
                    tv_connect.setVisibility(View.VISIBLE);
                    tv_connect.setText(R.string.wg100_info5);
                }
            }
        }

    };
    /**
     * Created on the main thread with no looper argument, so every branch runs on the UI thread
     * and may touch views; any open myDialog is dismissed before a message of any code is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (myDialog != null) {
                myDialog.dismiss();
                myDialog = null;
            }
            if (msg.what == 1) {
                // Runs 100 ms after ACTION_DOWN unless the release cancelled it; setting the flag
                // here is what lets the release send message 2.
                ToastUtil.gxsLog("222", "收到按下说话msg1");
                isgetholdtouchflag = true;
                //显示声波动画
                seismicWaveView.start();
                seismicWaveView.setVisibility(View.VISIBLE);
                //开始对讲
                VoiceMediaEngine.OpenSpeakerVoiceChnnel();

            } else if (msg.what == 2) {
                // Message 2 comes only from a release that follows a message 1, and it undoes that
                // message's wave display and speaker channel.
                ToastUtil.gxsLog("222", "收到松开结束msg2");
                //隐藏声波动画
                seismicWaveView.stop();
                seismicWaveView.setVisibility(View.GONE);
                //结束对讲
                VoiceMediaEngine.CloseSpeakerVoiceChnnel();

            } else if (msg.what == 3) {
                // Message 3 comes from MyThread and from message 8. It shows tv_smartnothing for
                // an empty list and skips the rebuild only when issetflag is set and the list is
                // empty, so the panel is not blanked while a set is in progress.
                ToastUtil.gxsLog("7777", "没有执行动作，则刷新=" + GetuiApplication.videopalySmartdatas.size());
                if (GetuiApplication.videopalySmartdatas.size() == 0) {
                    tv_smartnothing.setVisibility(View.VISIBLE);
                } else {
                    tv_smartnothing.setVisibility(View.INVISIBLE);
                }
                if (GetuiApplication.issetflag && GetuiApplication.videopalySmartdatas.size() == 0) {
                    //说明执行了动作
                    ToastUtil.gxsLog("7777", "有执行动作，不刷新");
                } else {
                    ToastUtil.gxsLog("7777", "没有执行动作，则刷新");
                    // The list is rebuilt in the order of GetuiApplication.videopalySmartdatas;
                    // for zone types 17, 27 and 28 a KEY_CLEAR state request with mask 0x1f800000
                    // is also sent for that zone before its entry is added.
                    smartcontrlInfos.clear();
                    for (int i = 0; i < GetuiApplication.videopalySmartdatas.size(); i++) {
                        if ((GxsUtil.getZoneType(GetuiApplication.videopalySmartdatas.get(i).getZoneID()).equals("17") || GxsUtil.getZoneType(GetuiApplication.videopalySmartdatas.get(i).getZoneID()).equals("27") || GxsUtil.getZoneType(GetuiApplication.videopalySmartdatas.get(i).getZoneID()).equals("28"))) {
                            GxsAppUtil.getHWcorrectinfos(mContext, CurrentDevID, GetuiApplication.videopalySmartdatas.get(i).getZoneID(), "", "", "KEY_CLEAR", 0x1f800000L, 0x0L, 0x0L, 0x0L, BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
                        }
                        SmartcontrlInfo mSmartcontrlInfo = null;
                        // A null zone ID becomes an empty string in the entry; the name, the
                        // resource turned into a string and the state from
                        // GxsSmartUtil.getChildSmartstate are passed as they come.
                        if (GetuiApplication.videopalySmartdatas.get(i).getZoneID() == null) {
                            mSmartcontrlInfo = new SmartcontrlInfo("", GetuiApplication.videopalySmartdatas.get(i).getZoneName(), GetuiApplication.videopalySmartdatas.get(i).getZoneRes() + "", GxsSmartUtil.getChildSmartstate(mContext, GetuiApplication.videopalySmartdatas.get(i)));
                        } else {

                            mSmartcontrlInfo = new SmartcontrlInfo(GetuiApplication.videopalySmartdatas.get(i).getZoneID(), GetuiApplication.videopalySmartdatas.get(i).getZoneName(), GetuiApplication.videopalySmartdatas.get(i).getZoneRes() + "", GxsSmartUtil.getChildSmartstate(mContext, GetuiApplication.videopalySmartdatas.get(i)));

                        }
                        smartcontrlInfos.add(mSmartcontrlInfo);
                    }
                    smartadapter.notifyDataSetChanged();
                }
            } else if (msg.what == 8) {
                //开始查询该zone，同时去掉dialog
                Bundle bundle = msg.getData();
                // Message 8 carries ZoneID and ACTION in its bundle; the zone is kept in
                // remindsmartlock3zoneid for getnewLockinfo, the lock database lookup and message
                // 9.
                String ZoneID = bundle.getString("ZoneID");
                remindsmartlock3zoneid = ZoneID;
                // This local ACTION hides the field of the same name; only the bundle value is
                // used in this branch.
                String ACTION = bundle.getString("ACTION");
                ToastUtil.gxsLog("TTTTT", "ZoneID1=" + ZoneID);
                ToastUtil.gxsLog("7777", "开始查询zid=" + ZoneID + " ACTION=" + ACTION);
                // While issetflag is set, the zone's state is shown and a fresh message 8 with the
                // same zone and action is posted 1000 ms later, so polling runs once a second
                // until the flag clears or onDestroy removes all messages.
                if (GetuiApplication.issetflag) {
                    //说明不执行刷新
                    AXLog.e("wzytest", "issetflag" + GetuiApplication.issetflag);
                    ShowSmartStateUtil.showSmartState(mContext, ZoneID, ACTION, handler, CurrentDevID);
                    ToastUtil.gxsLog("7777", "延迟1s再刷");
                    //制作一个消息
                    Message msg1 = new Message();
                    Bundle b = new Bundle();
                    b.putString("ZoneID", ZoneID);
                    b.putString("ACTION", ACTION);
                    msg1.setData(b);
                    msg1.what = 8;
                    ToastUtil.gxsLog("7777", "制作一消息zid=" + ZoneID + " ACTION=" + ACTION);
                    handler.sendMessageDelayed(msg1, 1000);

                } else {
                    // Once the flag is clear the list is rebuilt through message 3, fetched anew
                    // through getsamrtdata, and message 14 is queued to rebuild it once more.
                    ToastUtil.gxsLog("wzytest", "发现设置成功，刷新界面");
                    handler.sendEmptyMessage(3);
                    AXLog.e("wzytest", "发现设置成功，刷新界面");
                    for (int i = 0; i < GetuiApplication.videopalySmartdatas.size(); i++) {
                        AXLog.e("wzytest", "GetuiApplication.videopalySmartdatas.get(i):" +
                                GetuiApplication.videopalySmartdatas.get(i));
                    }
                    getsamrtdata();
                    handler.sendEmptyMessage(14);
                }

            } else if (msg.what == 9) {
                // Shows info for the zone kept from the last message 8, or for an empty ID if none
                // came yet.
                SmartActionUtil.showinfo(mContext, 1, remindsmartlock3zoneid);

            } else if (msg.what == 10) {
                // Requests the full list again, then clears issetflag, which ends both the message
                // 8 poll and the repeated list request, and shows app_translate15.
                Logger SLog = LoggerFactory.getLogger("dalneTia");
                SLog.error(" getsamrtdata  getsamrtdata  getsamrtdata  getsamrtdata  ");
                GetuiApplication.sendbroadcast
                        (
                                BroadcastType.B_GetAllSmartDeviceInfo_REQ,
                                BroadcastType.I_GetAllSmartDeviceInfo,
                                ""
                        );
                GetuiApplication.issetflag = false;
                CroutonUtil.showCrouton(WG100StudioPlay.this, 1, 1000, mContext.getResources().getString(R.string.app_translate15), R.id.alternate_view_group, Style.INFO);


            } else if (msg.what == 14) {
                // Differs from message 3 in skipping the rebuild whenever issetflag is set, even
                // with a non-empty list, and in using correctDevID for the KEY_CLEAR request.
                if (GetuiApplication.videopalySmartdatas.size() == 0) {
                    tv_smartnothing.setVisibility(View.VISIBLE);
                } else {
                    tv_smartnothing.setVisibility(View.INVISIBLE);
                }
                if (GetuiApplication.issetflag) {
                    AXLog.e("7777", "GetuiApplication.issetflag");
                    //说明执行了动作
                    ToastUtil.gxsLog("7777", "有执行动作，不刷新");
                } else {
                    AXLog.e("7777", "!GetuiApplication.issetflag");

                    ToastUtil.gxsLog("7777", "没有执行动作，则刷新");
                    smartcontrlInfos.clear();
                    for (int i = 0; i < GetuiApplication.videopalySmartdatas.size(); i++) {
                        if ((GxsUtil.getZoneType(GetuiApplication.videopalySmartdatas.get(i).getZoneID()).equals("17") || GxsUtil.getZoneType(GetuiApplication.videopalySmartdatas.get(i).getZoneID()).equals("27") || GxsUtil.getZoneType(GetuiApplication.videopalySmartdatas.get(i).getZoneID()).equals("28"))) {
                            GxsAppUtil.getHWcorrectinfos(mContext, correctDevID, GetuiApplication.videopalySmartdatas.get(i).getZoneID(), "", "", "KEY_CLEAR", 0x1f800000L, 0x0L, 0x0L, 0x0L, BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
                        }
                        SmartcontrlInfo mSmartcontrlInfo = null;
                        if (GetuiApplication.videopalySmartdatas.get(i).getZoneID() == null) {
                            mSmartcontrlInfo = new SmartcontrlInfo("", GetuiApplication.videopalySmartdatas.get(i).getZoneName(), GetuiApplication.videopalySmartdatas.get(i).getZoneRes() + "", GxsSmartUtil.getChildSmartstate(mContext, GetuiApplication.videopalySmartdatas.get(i)));
                        } else {
                            AXLog.e("wzytest", "GetuiApplication.videopalySmartdatas.get(i):" +
                                    GetuiApplication.videopalySmartdatas.get(i));

                            mSmartcontrlInfo = new SmartcontrlInfo(GetuiApplication.videopalySmartdatas.get(i).getZoneID(), GetuiApplication.videopalySmartdatas.get(i).getZoneName(), GetuiApplication.videopalySmartdatas.get(i).getZoneRes() + "", GxsSmartUtil.getChildSmartstate(mContext, GetuiApplication.videopalySmartdatas.get(i)));

                        }
                        smartcontrlInfos.add(mSmartcontrlInfo);
                    }

                    for (int i = 0; i < smartcontrlInfos.size(); i++) {
                        AXLog.e("wzytest", "smartcontrlInfos.get(i):" +
                                smartcontrlInfos.get(i));
                    }
                    smartadapter.notifyDataSetChanged();
                }

            }
        }
    };

    /**
     * Sets GetuiApplication.NowchooseDevID to this device before starting MyThread with code 7 and
     * result message 3, then asks for the full zone list by broadcast; the reply lands in the
     * B_GetAllSmartDeviceInfo_RESP branch of the receiver.
     */
    private void getsamrtdata() {
        GetuiApplication.NowchooseDevID = CurrentDevID;
        GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 7, handler, 3));
        SLog.error(" getsamrtdata  getsamrtdata  getsamrtdata  getsamrtdata  ");
        GetuiApplication.sendbroadcast
                (
                        BroadcastType.B_GetAllSmartDeviceInfo_REQ,
                        BroadcastType.I_GetAllSmartDeviceInfo,
                        ""
                );
    }


    /**
     * Follows the same state rules as the item listener init installs, but sends actions with
     * correctDevID, which holds the same ID as CurrentDevID.
     */
    private AdapterView.OnItemClickListener smartlistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (smartcontrlInfos.get(position).getZoneopenstate() == 0) {
                smartcontrlInfos.get(position).setZoneopenstate(1);
                if (!GxsUtil.getZoneType(smartcontrlInfos.get(position).getZoneID()).equals("19") && !GxsUtil.getZoneType(smartcontrlInfos.get(position).getZoneID()).equals("21")) {
                    AXLog.e();
                    SmartActionUtil.doSmartAction(mContext, correctDevID, smartcontrlInfos.get(position).getZoneID(), "CLOSE", 0, handler, 8);
                }
            } else if (smartcontrlInfos.get(position).getZoneopenstate() == 1) {
                smartcontrlInfos.get(position).setZoneopenstate(0);
                if (!GxsUtil.getZoneType(smartcontrlInfos.get(position).getZoneID()).equals("19") && !GxsUtil.getZoneType(smartcontrlInfos.get(position).getZoneID()).equals("21")) {
                    AXLog.e();
                    SmartActionUtil.doSmartAction(mContext, correctDevID, smartcontrlInfos.get(position).getZoneID(), "OPEN", 0, handler, 8);
                }
            } else if (smartcontrlInfos.get(position).getZoneopenstate() == 2) {
                if (!GxsUtil.getZoneType(smartcontrlInfos.get(position).getZoneID()).equals("19") && !GxsUtil.getZoneType(smartcontrlInfos.get(position).getZoneID()).equals("21")) {
                    CroutonUtil.showCrouton(WG100StudioPlay.this, 1, 1000, mContext.getResources().getString(R.string.device_unconnect_camera), R.id.alternate_view_group, Style.ALERT);
                }
            } else if (smartcontrlInfos.get(position).getZoneopenstate() == 3) {
                smartcontrlInfos.get(position).setZoneopenstate(1);
            } else if (smartcontrlInfos.get(position).getZoneopenstate() == 4) {
                ToastUtil.toast(mContext, R.string.device_exp);
                CroutonUtil.showCrouton(WG100StudioPlay.this, 1, 1000, mContext.getResources().getString(R.string.device_exp), R.id.alternate_view_group, Style.ALERT);
            } else if (smartcontrlInfos.get(position).getZoneopenstate() == 5) {
                CroutonUtil.showCrouton(WG100StudioPlay.this, 1, 1000, mContext.getResources().getString(R.string.smart_lock_into_network), R.id.alternate_view_group, Style.ALERT);
            }
            smartadapter.notifyDataSetChanged();
        }
    };


    /**
     * Builds one SmartHomeControl from the connection data GxsUtil.getDEVdata returns for
     * correctDevID (local IP, mode, message port, user, password, transport and relay IP), adds it
     * to com.dalneTia.SmartHome's control list, then broadcasts B_REQ under broadcastkey with an
     * empty value.
     */
    private void getnewLockinfo(String action, String controlXml, String retcode, long st0, long st1, long st2, long st3, String B_REQ, String broadcastkey) {
        AllParam gxsinternet = GxsUtil.getDEVdata(mContext, correctDevID);
        SmartHomeControl mySmartHomeControl = new SmartHomeControl();
        mySmartHomeControl.setAction(action);
        mySmartHomeControl.setControlXml(controlXml);
        mySmartHomeControl.setDevID(correctDevID);
        mySmartHomeControl.setDevType(GxsUtil.getDEVtype(correctDevID));
        mySmartHomeControl.setLocalIp(gxsinternet.getLocalIp());
        mySmartHomeControl.setMode(gxsinternet.getMode());
        mySmartHomeControl.setMsgPort(gxsinternet.getMsgPort());
        mySmartHomeControl.setPassword(gxsinternet.getPassword());
        mySmartHomeControl.setRetCode(retcode);
        // The detector is remindsmartlock3zoneid, so the query targets the zone from the last
        // message 8, or an empty ID if none has come yet.
        mySmartHomeControl.setSamrtDetectorID(remindsmartlock3zoneid);
        // The instruction is the device ID followed directly by the request action string, with no
        // separator.
        mySmartHomeControl.setInstruct(correctDevID + B_REQ);
        mySmartHomeControl.setSt0(st0);
        mySmartHomeControl.setSt1(st1);
        mySmartHomeControl.setSt2(st2);
        mySmartHomeControl.setSt3(st3);
        mySmartHomeControl.setTransIP(gxsinternet.getTransIP());
        mySmartHomeControl.setTransport(gxsinternet.getTransport());
        mySmartHomeControl.setUser(gxsinternet.getUser());
        com.dalneTia.SmartHome.setSmartHomeControlList(mySmartHomeControl);
        GetuiApplication.sendbroadcast(B_REQ, broadcastkey, "");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered on the first resume, including B_PlayVoice_REQ, whose result arrives under the
        // request action name.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastType.B_GetAllSmartDeviceInfo_RESP);
        intentFilter.addAction(BroadcastType.B_ControlDetector_RESP);
        intentFilter.addAction(BroadcastType.B_PlayVoice_REQ);
        intentFilter.addAction(BroadcastType.B_GetSmartDeviceState_RESP);
        // The filter is rebuilt on each resume but registered only once, and the receiver stays
        // registered until onDestroy removes it.
        if (!isReceiverRegistered) {
            registerReceiver(receiver, intentFilter);
            isReceiverRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing all pending messages stops the once-a-second message 8 poll and any delayed
        // hold-to-talk message from reaching views after destruction.
        handler.removeCallbacksAndMessages(null);
        VoiceMediaEngine.stopVoiceMediaEngine();        //释放音频

        // Both checks matter when onCreate finished the activity early, since findView then never
        // ran and these fields are still null.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        if(seismicWaveView != null){
            seismicWaveView.stop();
        }

        // unregisterReceiver throws if the receiver was never registered, as when onCreate
        // finished the activity before any onResume; that exception is swallowed here.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }
}
