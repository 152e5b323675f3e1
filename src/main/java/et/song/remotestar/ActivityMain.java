/*
 * Hosts one virtual remote control screen and runs the infrared learning flow for it. onCreate
 * reads the target device, zone and project from the launching Intent into fields and ETGlobal
 * statics, then registers RecvReceiver and shows either a remote fragment or a learning wizard.
 * Learn requests arrive as broadcasts and start a StudyTask, which polls a flag that the receiver
 * sets when learned data arrives; the task drives dialogs through numbered mHandler messages.
 * Rename and delete requests show a progress dialog with a 20-second timeout message, and the
 * UPDATE_REMOTE_DATA_RESULT broadcast clears that timeout and applies the outcome.
 */
package et.song.remotestar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.view.TitleBarView;

import et.song.face.AssetsDatabaseManager;
import et.song.face.RemoteHXDListener;
import et.song.global.ETGlobal;
import et.song.global.PullSaveXMLService;
import et.song.remotestar.hxd.sdk.R;
import et.song.tool.ETTool;
import et.song.tool.ETWindow;

import java.util.Arrays;

/**
 * Also acts as a RemoteHXDListener, so onmyclick forwards IR commands from the hosted remote views
 * as broadcasts.
 */
public class ActivityMain extends Activity implements OnClickListener,
        RemoteHXDListener {
    /**
     * Holds the current learning task; a new one starts only when this is null or the previous
     * task has finished.
     */
    private StudyTask mStudyTask = null;
    private Dialog myDialog;
    private Handler mHandlerTimer = null;
    private Activity mActivity = null;
    /**
     * Volatile because the main thread writes it (from mHandler and runnableTimeOut) while
     * StudyTask's background thread polls it to stop waiting.
     */
    private volatile boolean mIsTimeOut = false;
    /**
     * Set by RecvReceiver when learned IR data arrives; StudyTask polls it on a background thread
     * and clears it once consumed.
     */
    private volatile boolean getdataflag = false;
    /**
     * Latest learned IR data as a hex string, written by RecvReceiver and read by StudyTask and
     * the learning result dialog.
     */
    private String IRDATA = "";
    /**
     * Launch mode from the Intent: 3 shows the remote fragment for choosetype, 2 shows the
     * learning wizard, and other values show no fragment.
     */
    int action = 0;
    /**
     * Device type from the Intent, used in cases 1 to 4 to pick the fragment or the wizard "type"
     * argument.
     */
    int choosetype = 0;
    String hwname = "遥控器";
    private AlertDialog mAlertDialog;

    private TitleBarView mTitleBarView;
    private Context mContext;
    private RecvReceiver mReceiver;
    private IntentFilter mFilter;
    /**
     * Device index string from the Intent; jumpFragment parses it with Integer.parseInt, so it
     * must hold a decimal integer there.
     */
    private String mDeviceIndex = "";
    private AlertDialog mDialog = null;
    private String MainDevName = "";
    private String MainZoneName = "";
    private String UUID = "";
    private EditText EditTextname;
    /**
     * Acquired in onCreate and onResume and released in onPause, which keeps the screen on while
     * the activity is in the foreground.
     */
    private PowerManager.WakeLock mWakeLock; // 电源控制
    // 重命名及删除的点击事件
    private View.OnClickListener listener1 = new View.OnClickListener() {

        // Shared by the rename and delete entries of the info dialog built in init; it picks its
        // branch by the clicked view's id.
        @Override
        public void onClick(View v) {
            // Closes the info dialog first, so only the rename dialog stays on screen.
            if (R.id.text_rename == v.getId()) {
                // 给白色dialog 设置内容
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                LayoutInflater mInflater = LayoutInflater.from(mContext);
                View addView = mInflater.inflate(R.layout.dialog_set_name, null);
                EditTextname = (EditText) addView.findViewById(R.id.edit_name);
                // Prefills the current name; setET_textselectall is applied next so that typing
                // can replace it.
                EditTextname.setText(hwname);
                // 给白色dialog 设置内容
                final AlertDialog DialogSetName = new AlertDialog.Builder(
                        mContext, AlertDialog.THEME_HOLO_LIGHT).setView(addView)
                        .create();
                ETGlobal.setET_textselectall(EditTextname);
                Button btOK;
                btOK = (Button) addView.findViewById(R.id.bt_ok);
                btOK.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {

                        // The progress dialog stays up until the UPDATE_REMOTE_DATA_RESULT
                        // broadcast dismisses it or message 9 fires.
                        myDialog = MyProgressDialog.show(mContext, mContext
                                        .getResources().getString(
                                                R.string.saveing), false,
                                true);
                        // Timeout guard: if no result arrives within 20 seconds, message 9 clears
                        // the rename flag and shows a save-failure toast. RecvReceiver removes
                        // this message when the result arrives.
                        mHandler.sendEmptyMessageDelayed(9, 20000);

                        // Tells RecvReceiver that the next update result belongs to a rename, so
                        // it refreshes the list and updates the title.
                        ETGlobal.isrenameflag = true;
                        if (EditTextname != null) {
                            // An empty field keeps the old name, so the stored name is never set
                            // to an empty string.
                            if (EditTextname.getText().toString().equals("")) {
                                PullSaveXMLService.OneIRremote_Change(mContext,
                                        UUID, "name", hwname);
                            } else {

                                PullSaveXMLService.OneIRremote_Change(mContext,
                                        UUID, "name", EditTextname.getText()
                                                .toString());
                            }
                        }
                        if (DialogSetName != null
                                && DialogSetName.isShowing()) {
                            DialogSetName.dismiss();

                        }
                        if (null != mDialog && mDialog.isShowing()) {
                            mDialog.dismiss();

                        }

                    }
                });
                DialogSetName.setTitle(R.string.str_dialog_set_name_title);
                DialogSetName.show();
            } else if (R.id.text_delete == v.getId()) {
                // 给白色dialog 设置内容
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                LayoutInflater mInflater = LayoutInflater.from(mContext);
                View addView = mInflater.inflate(
                        R.layout.fragment_moreinfo_set_2, null);

                // The delete confirmation reuses one layout with a remove button and a cancel
                // button.
                Button btn_rel_delete = (Button) addView
                        .findViewById(R.id.btn_rel_delete);// 移除
                Button btn_cannel = (Button) addView.findViewById(R.id.btn_cannel);// 取消
                final AlertDialog dialogDelete = new AlertDialog.Builder(
                        mContext, AlertDialog.THEME_HOLO_LIGHT).setView(addView)
                        .create();
                btn_rel_delete.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same pattern as rename: the progress dialog waits for the result
                        // broadcast or for message 8 after 20 seconds.
                        myDialog = MyProgressDialog.show(mContext, mContext
                                        .getResources().getString(
                                                R.string.deleteing), false,
                                true);
                        // If no result arrives, message 8 clears the delete flag, closes the
                        // activity and shows a delete-timeout toast.
                        mHandler.sendEmptyMessageDelayed(8, 20000);
                        PullSaveXMLService.OneIRremote_DEL(mContext, UUID);
                        if (null != dialogDelete && dialogDelete.isShowing()) {
                            dialogDelete.dismiss();
                        }
                        if (null != mDialog && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        // Set after the delete request is issued; RecvReceiver uses it to treat
                        // the next update result as a delete outcome.
                        ETGlobal.isdeleteflag = true;
                    }
                });
                btn_cannel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (null != dialogDelete && dialogDelete.isShowing()) {
                            dialogDelete.dismiss();
                        }
                    }
                });
                dialogDelete.show();

            }
        }
    };

    /**
     * Reschedules itself every 20 seconds once posted by message 4; onStop removes it from
     * mHandlerTimer.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mHandlerTimer.postDelayed(this, 20000);
        }
    };

    /**
     * When run, forces any waiting StudyTask loop to stop as if it had timed out.
     */
    Runnable runnableTimeOut = new Runnable() {
        @Override
        public void run() {
            mIsTimeOut = true;
        }
    };

    /**
     * Order matters here: the progress feature is requested before setContentView, the extras
     * (including ETGlobal.Project) are read before the receiver filter is built, and init runs
     * before the fragment setup that uses mTitleBarView.
     */
    @SuppressLint({"InflateParams", "NewApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ir_hw_activity);
        setProgressBarIndeterminateVisibility(false);
        mActivity = this;
        mContext = this;
        try {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");
            mWakeLock.acquire();
        } catch (Exception e) {
        }
        // Missing extras give null strings here; the catch only logs, and any fields already read
        // keep their values.
        Intent mIntent = getIntent();
        try {
            action = mIntent.getIntExtra("action", 0);
            choosetype = mIntent.getIntExtra("choosetype", 0);
            hwname = mIntent.getStringExtra("name");
            mDeviceIndex = mIntent.getStringExtra("mDeviceIndex");
            UUID = mIntent.getStringExtra("UUID");
            // Copied into ETGlobal so other screens and fragments can use the current remote,
            // device, zone, account, server and project without the Intent.
            ETGlobal.CurrectUUID = mIntent.getStringExtra("UUID");
            MainDevName = mIntent.getStringExtra("MainDevName");
            MainZoneName = mIntent.getStringExtra("MainZoneName");
            ETGlobal.CurrectDevID = mIntent.getStringExtra("DEVID");
            ETGlobal.CurrectZoneID = mIntent.getStringExtra("ZoneID");
            ETGlobal.CurrectUsername = mIntent.getStringExtra("Username");
            ETGlobal.CurrectSVR = mIntent.getStringExtra("SVR");
            ETGlobal.Project = mIntent.getStringExtra("Project");
            Log.e("3333333333", " UUID=" + java.util.UUID.randomUUID()
                    .toString() + " CurrectSVR=" + ETGlobal.CurrectSVR
                    + " CurrectUsername=" + ETGlobal.CurrectUsername
                    + " CurrectDevID=" + ETGlobal.CurrectDevID
                    + " CurrectZoneID=" + ETGlobal.CurrectZoneID
                    + " choosetype=" + choosetype);
        } catch (Exception e) {
            Log.e("3333333333", " xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
        }

        // Fixed ET.SONG actions drive learning and status, while the Project-prefixed actions
        // carry device data and save results. This requires that ETGlobal.Project was set from the
        // Intent above.
        mReceiver = new RecvReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ET.SONG.BROADCAST.APP.HXD.RSUPDATE.START");
        filter.addAction("ET.SONG.BROADCAST.APP.HXD.RSUPDATE.LOADING");
        filter.addAction("ET.SONG.BROADCAST.APP.HXD.RSBUY.YES");
        filter.addAction("ET.SONG.BROADCAST.APP.HXD.RSBUY.NO");
        filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.OPEN.FINISH");
        filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.START.LEARN");
        filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.REPEAT.LEARN");
        filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.END.LEARN");
        filter.addAction("ET.SONG.BROADCAST.APP.HXD.RSFOUND.COL");
        // If the Project extra is missing, these names start with the text "null", because of Java
        // string concatenation.
        filter.addAction(ETGlobal.Project + "Datafrom_IR_Learn_ModeReq");
        filter.addAction(ETGlobal.Project + "Show_IR_Learn_SaveReq");
        filter.addAction(ETGlobal.Project + "GET_PHONE_MOVEReq");
        filter.addAction(ETGlobal.Project + "UPDATE_REMOTE_DATA_RESULTReq");
        registerReceiver(mReceiver, filter);
        mFilter = filter;
        // Runs after the receiver is registered and before the fragments, since both branches
        // below call methods on mTitleBarView.
        init();

        LayoutInflater mInflater = LayoutInflater.from(this);
        // Dialog shown while learning waits for data (message 1) and hidden by message 2;
        // onKeyDown checks it to decide what Back does.
        View studyView = mInflater.inflate(R.layout.fragment_about_study, null);
        mAlertDialog = new AlertDialog.Builder(mContext,
                AlertDialog.THEME_HOLO_LIGHT).setView(studyView).create();

        Window window = mAlertDialog.getWindow();
        // 设置透明度
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f;
        window.setAttributes(lp);
        // Not cancelable, so the learning dialog closes only through message 2 or the Back key
        // handling in onKeyDown.
        mAlertDialog.setCancelable(false);

        if (findViewById(R.id.fragment_container) != null) {
            // After a recreation the FragmentManager restores the earlier fragment, so adding one
            // again would duplicate it.
            if (savedInstanceState != null) {
                return;
            }
            if (action == 3) {
                mTitleBarView.showRL_BTN_right2(View.VISIBLE);
                jumpFragment();
            } else if (action == 2) {
                mTitleBarView.showRL_BTN_right2(View.GONE);
                // Learning wizard path: the menu button is hidden and the wizard gets the device
                // type and group 0.
                FragmentWizardsTwo fragmentWizardsTwo = new FragmentWizardsTwo();
                FragmentTransaction transaction = getFragmentManager()
                        .beginTransaction();
                // The wizard always starts in group 0.
                int mGroupIndex = 0;
                Bundle args = new Bundle();
                // Only types 1 to 4 are passed on; for any other choosetype the bundle has no
                // "type" key.
                switch (choosetype) {
                    case 4:
                        args.putInt("type", 4);
                        break;
                    case 2:
                        args.putInt("type", 2);
                        break;
                    case 1:
                        args.putInt("type", 1);
                        break;
                    case 3:
                        args.putInt("type", 3);
                        break;
                }
                args.putInt("group", mGroupIndex);
                fragmentWizardsTwo.setArguments(args);
                // Replace whatever is in the fragment_container view with this
                // fragment,
                // and add the transaction to the back stack so the user can
                // navigate back
                transaction.replace(R.id.fragment_container, fragmentWizardsTwo);
                // Unlike jumpFragment, this transaction goes on the back stack.
                transaction.addToBackStack(null);
                // Commit the transaction
                transaction.commit();
            }

        }
    }

    /**
     * Reacquires the wake lock released in onPause; the isHeld check avoids adding a second hold
     * on the same lock.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (null != mWakeLock && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Release pairs with the acquire in onCreate or onResume; the catch absorbs the runtime
     * exception thrown when the lock is not held.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (null != mWakeLock) {
                mWakeLock.release();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置当前Context
     * */
    public void SetNowFLAG(Context context) {
        // Replaces the context used for later dialogs, broadcasts and toasts that go through
        // mContext.
        mContext = context;
    }

    /**
     * Sets up the title bar actions and checks the bundled IR code database; the activity closes
     * if that database cannot be opened.
     */
    private void init() {
        mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
                View.GONE);
        mTitleBarView.setTitleText(hwname);
        mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
        mTitleBarView.setBtnRightText(R.string.save);
        // The left button closes the activity.
        mTitleBarView.setBtnLeftOnclickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                exit();
            }
        });
        // The right button asks the learning screen to save by broadcasting DO_IR_Learn_SaveReq;
        // RecvReceiver shows or hides a title control through Show_IR_Learn_SaveReq.
        mTitleBarView.setBtnRightOnclickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发送保存学习数据的广播
                Log.e("wzytest", "RUN IN setBtnRightOnclickListener");
                // The Project prefix is applied to both the action and the key, matching the
                // receiver's Project-prefixed actions.
                ETGlobal.sendbroadcast(mContext,
                        ETGlobal.Project + "DO_IR_Learn_SaveReq",
                        "Key_" + ETGlobal.Project + "DO_IR_Learn_Save", "save");
            }
        });
        mTitleBarView.showRL_BTN_right2(View.VISIBLE);
        // The second right button opens an info dialog with the remote, device and zone names plus
        // rename and delete entries handled by listener1.
        mTitleBarView.setRL_BTN_right2OnclickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LayoutInflater gxsInflater = LayoutInflater.from(mContext);
                View view = gxsInflater.inflate(R.layout.fragment_moreinfo_set,
                        null);
                TextView text_rename = (TextView) view
                        .findViewById(R.id.text_rename);
                TextView text_virtual_remotename = (TextView) view
                        .findViewById(R.id.text_virtual_remotename);
                text_virtual_remotename.setText(hwname);
                TextView text_zonename = (TextView) view
                        .findViewById(R.id.text_zonename);
                TextView text_devname = (TextView) view
                        .findViewById(R.id.text_devname);
                text_devname.setText(MainDevName);
                // Two fixed zone names (in simplified and traditional script) are shown as the
                // remote_control string in red instead of their literal text.
                if (MainZoneName.equals("默认防区")
                        || MainZoneName.equals("默認防區")) {
                    text_zonename.setText(R.string.remote_control);
                    text_zonename.setTextColor(Color.RED);
                } else {
                    text_zonename.setText(MainZoneName);
                }
                // 给名字设置点击事件
                text_rename.setOnClickListener(listener1);
                text_rename
                        .setBackgroundResource(R.drawable.ic_button_cast_selector);
                TextView text_delete = (TextView) view
                        .findViewById(R.id.text_delete);
                text_delete.setOnClickListener(listener1);
                text_delete
                        .setBackgroundResource(R.drawable.ic_button_cast_selector_main);
                mDialog = new AlertDialog.Builder(mContext,
                        AlertDialog.THEME_HOLO_LIGHT).setView(view).create();
                mDialog.show();
            }
        });
        // Opens HHIRCodeDatabase.db from the app assets; a null database ends the activity through
        // exit().
        AssetsDatabaseManager.initManager(mContext);
        SQLiteDatabase assets_db = AssetsDatabaseManager.getManager()
                .getDatabase("HHIRCodeDatabase.db");
        if (assets_db == null)
            exit();

    }

    /**
     * Records the window size in ETGlobal, enforcing a minimum of 320 by 240, and creates the
     * timer handler.
     */
    @Override
    public void onStart() {
        super.onStart();

        /**
         * 初始化界面宽度及高度
         */
        ETGlobal.W = ETWindow.GetWindowWidth(this);
        ETGlobal.H = ETWindow.GetWindowHeight(this);

        // For example, a reported width of 300 is stored as 320.
        if (ETGlobal.W < 320)
            ETGlobal.W = 320;
        if (ETGlobal.H < 240)
            ETGlobal.H = 240;

        Log.i("W", String.valueOf(ETGlobal.W));
        Log.i("H", String.valueOf(ETGlobal.H));

        // Created here rather than in onCreate, so onStop, which removes callbacks from it, always
        // finds it set.
        mHandlerTimer = new Handler();
    }

    /**
     * Registers the receiver again after onStop unregistered it, using the filter kept in mFilter.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mReceiver != null && mFilter != null) {
            registerReceiver(mReceiver, mFilter);
        }
    }

    /**
     * Unregisters the receiver; the catch covers the case where it is not registered.
     */
    @Override
    public void onStop() {
        super.onStop();
        mHandlerTimer.removeCallbacks(runnable);
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 根据设备类型跳转到对应的遥控器界面
    public void jumpFragment() {
        // Maps choosetype to a remote fragment: 4 set-top box, 2 TV, 1 air conditioner, 3 fan.
        // Each gets group 0 and the parsed device index.
        int type = choosetype;
        Fragment fragment = null;
        Bundle args = new Bundle();
        args.putInt("group", 0);
        // Throws NumberFormatException when mDeviceIndex is null or not a number.
        args.putInt("device", Integer.parseInt(mDeviceIndex));
        switch (type) {
            case 4:
                fragment = new FragmentSTB();
                fragment.setArguments(args);
                break;
            case 2:
                fragment = new FragmentTV();
                fragment.setArguments(args);
                break;
            case 1:
                fragment = new FragmentAIR();
                fragment.setArguments(args);
                break;
            case 3:
                fragment = new FragmentFans();
                fragment.setArguments(args);
                break;
        }
        // This replace is not added to the back stack, so Back leaves the activity instead of
        // returning to an empty container.
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        fragment.setArguments(args);
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    public void exit() {
        finish();
    }

    /**
     * Formats bytes as a readable list, for example {0x0A, 0xFF} gives "0x0a, 0xff, " with a
     * trailing separator. Returns null for a null or empty array.
     */
    public static String bytesToHexString(byte[] src) {
        String s = null;
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return s;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking turns a signed byte into 0 to 255, so -1 prints as "ff" rather than
            // "ffffffff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            stringBuilder.append("0x");
            // Pads single hex digits, for example 0x0A gives "0a".
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
            stringBuilder.append(", ");
        }
        s = stringBuilder.toString();
        return s;
    }

    /**
     * Compact form of bytesToHexString: {0x0A, 0xFF} gives "0aff". Also returns null for a null or
     * empty array.
     */
    public static String bytesToHexString2(byte[] src) {
        String s = null;
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return s;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        s = stringBuilder.toString();
        return s;
    }

    /**
     * Back closes the learning dialog if it is showing, otherwise it finishes the activity. The
     * volume keys are turned into broadcasts and consumed, so they do not change the system volume
     * here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no learning dialog on screen, Back waits 100 ms on this thread and then
            // finishes.
            if (mAlertDialog == null || !mAlertDialog.isShowing()) {
                try {
                    Thread.sleep(100);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // Closing the learning dialog does not stop StudyTask by itself; the task stops
                // when mIsTimeOut becomes true.
                mAlertDialog.dismiss();
                bRet = super.onKeyDown(keyCode, event);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Rebroadcast as an app action so listeners can treat the volume key as a remote key.
            Log.i("Action", "ETGlobal.BROADCAST_KEYCODE_VOLUME_UP");
            Intent intentPass = new Intent(
                    "ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_UP");
            sendBroadcast(intentPass);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            Log.i("Action", "ETGlobal.BROADCAST_KEYCODE_VOLUME_DOWN");
            Intent intentPass = new Intent(
                    "ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_DOWN");
            sendBroadcast(intentPass);
        } else
            bRet = super.onKeyDown(keyCode, event);
        return bRet;
    }

    /**
     * Returns true without adding any items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Clears the ETGlobal.mIsWifiWan flag before finishing.
     */
    public void exit(View view) {
        ETGlobal.mIsWifiWan = false;
        finish();
    }

    @Override
    public void onComplete() {
    }

    /**
     * Forwards an IR command for the given device and zone as a Mainactivity_gooutReq broadcast
     * with flag "data"; the int argument is not used.
     */
    @Override
    public void onmyclick(int i, String DevID, String ZoneID, String value) {
        Intent intent = new Intent();
        intent.setAction(ETGlobal.Project + "Mainactivity_gooutReq");
        intent.putExtra("flag", "data");
        intent.putExtra("DevID", DevID);
        intent.putExtra("ZoneID", ZoneID);
        intent.putExtra("IRcommand", value);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Waits up to 20 seconds on a background thread for learned IR data and then passes it to the
     * UI through mHandler or as a broadcast. Params are the select code and the key index as
     * strings.
     */
    class StudyTask extends AsyncTask<String, Integer, Void> {
        /**
         * buffer and key are sized and chosen by select: "0" and "99" use 110 bytes, "1" and "100"
         * use 230 bytes.
         */
        private byte[] buffer = null;
        private byte[] key = null;
        private int k = 0;
        private String select = "";

        /**
         * Clears the timeout flag before the wait loop so that a flag left by an earlier run does
         * not end it at once.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mIsTimeOut = false;

        }

        /**
         * Any select other than "0", "1", "99" or "100" returns at once; onPostExecute then still
         * sends message 2.
         */
        @SuppressLint("InflateParams")
        @Override
        protected Void doInBackground(String... params) {
            boolean isException = false;
            Log.i("Start Learn", "Start Learn  1");
            // Throws NumberFormatException if the key string is not an integer; params[1] comes
            // from String.valueOf(key) in RecvReceiver.
            k = Integer.valueOf(params[1]);
            if (params[0].equals("0")) {
                select = "0";
                buffer = new byte[110];
                byte[] ke = {0x30, 0x10, 0x40};
                key = ke;
            } else if (params[0].equals("1")) {
                select = "1";
                buffer = new byte[230];
                byte[] ke = {0x30, 0x20, 0x50};
                key = ke;
            } else if (params[0].equals("99")) {
                select = "99";
                buffer = new byte[110];
                byte[] ke = {0x30, 0x10, 0x40};
                key = ke;
            } else if (params[0].equals("100")) {
                select = "100";
                buffer = new byte[230];
                byte[] ke = {0x30, 0x20, 0x50};
                key = ke;
            } else {
                return null;
            }

            // Drops a pending timeout from an earlier run, shows the learning dialog, and arms a
            // new 20-second timeout that hides the dialog and sets mIsTimeOut.
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessage(1);
            mHandler.sendEmptyMessageDelayed(2, 20 * 1000);

            // 循环等待，看是否已经获取到数据
            while (!mIsTimeOut) {
                // Cleared on each pass of the outer loop.
                Arrays.fill(buffer, (byte) 0);
                int bytes = 0;
                Log.i("IRDATA", "循环1");
                isException = true;
                try {
                    while (!mIsTimeOut) {
                        // Polls once a second, so data can take up to about a second to be noticed
                        // after the receiver sets getdataflag.
                        if (getdataflag) {

                            getdataflag = false;
                            // Setting mIsTimeOut also ends the outer loop after this pass, so each
                            // task handles at most one learned value.
                            mIsTimeOut = true;
                            bytes = 1;
                            Log.i("IRDATA", "获取到irdata=" + IRDATA);


                            mHandler.removeMessages(2);
                            // Hides the learning dialog at once instead of waiting for the
                            // 20-second timeout.
                            mHandler.sendEmptyMessage(2);
                            break;
                        } else {
                            Thread.sleep(1000);
                            Log.i("IRDATA", "循环2");
                        }

                    }
                    Log.i("Study", String.valueOf(bytes));
                    if (bytes > 0) {
                        // Selects "99" and "100" skip the result dialog and broadcast END.LEARN
                        // straight away, carrying the raw IRDATA string.
                        if (select.equals("99") || select.equals("100")) {
                            ETTool.BytesToHexString(buffer);
                            Intent intent = new Intent(
                                    "ET.SONG.BROADCAST.APP.HXD.RS.END.LEARN");
                            intent.putExtra("select", select);
                            intent.putExtra("msg", IRDATA);
                            intent.putExtra("key", k);
                            sendBroadcast(intent);
                            break;
                        }
                        Bundle bundle = new Bundle();
                        Log.e("keyValue", "发码测试IRDATA：" + IRDATA);
                        // For selects "0" and "1", the hex string is turned into bytes and handed
                        // to the main thread as message 5, which builds the result dialog with
                        // test, save and cancel.
                        byte[] midbytes = ETTool.HexStringToBytes(IRDATA);
                        Log.e("keyValue", "发码测试bytes：" + ActivityMain.bytesToHexString2(midbytes));
                        bundle.putByteArray("buffer", midbytes);
                        bundle.putString("select", select);
                        bundle.putInt("key", k);
                        Message msg = new Message();
                        msg.what = 5;
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                        break;
                    } else if (bytes == -1001) {
                        Log.i("Study", "Study  4");
                        continue;
                    } else if (bytes == -10007) {
                        Log.i("Study", "Study  6");
                        continue;
                    } else {
                        Log.i("Study", "Study  5");
                        byte[] mCancelStudy = {0x10, 0x20, 0x30, 0x40};
                    }
                } catch (Exception e) {
                    break;
                }
            }
            Log.i("IRDATA", "循环3");
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        /**
         * Runs after every exit path, including an unknown select or an exception, so the learning
         * dialog is always hidden when the task ends.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.i("IRDATA", "执行完毕");
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Result dialog from message 5; message 7 dismisses it.
     */
    private AlertDialog Learndialog;

    /**
     * Created during construction on the main thread, so handleMessage runs there and can touch
     * views. Codes: 1 show learning dialog, 2 hide it and time out, 4 start timer, 5 result
     * dialog, 7 close result dialog, 8 and 9 delete and rename timeouts.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @SuppressLint("InflateParams")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // mIsTimeOut is reset only when the dialog was actually hidden before.
                case 1:
                    if (!mAlertDialog.isShowing()) {
                        mAlertDialog.show();
                        mIsTimeOut = false;
                    }
                    break;
                // Sets the timeout flag only when the dialog was showing; StudyTask also sets it
                // after receiving data.
                case 2:
                    if (mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                        mIsTimeOut = true;
                    }
                    break;
                // Waits 3 seconds on a spare thread and then posts the repeating runnable with a
                // 20-second delay.
                case 4:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000);
                            } catch (Exception e) {
                            }
                            mHandlerTimer.postDelayed(runnable, 20000);
                        }
                    }).start();
                    break;
                // Builds the result dialog with the learned bytes, the select and the key from
                // StudyTask.
                case 5:
                    Bundle bundle = msg.getData();
                    final byte[] buffer = bundle.getByteArray("buffer");
                    final String select = bundle.getString("select");
                    final int k = bundle.getInt("key", 0);
                    Log.e("keyValue", "发码buffer：" + bytesToHexString2(buffer));
                    LayoutInflater mInflater = LayoutInflater
                            .from(mActivity);
                    View view = mInflater.inflate(
                            R.layout.fragment_study_finish, null);

                    TextView textViewTest = (TextView) view
                            .findViewById(R.id.text_study_test);

                    Button bt_save = (Button) view.findViewById(R.id.bt_save);
                    Learndialog = new AlertDialog.Builder(mActivity,
                            AlertDialog.THEME_HOLO_LIGHT)
                            .setTitle(R.string.str_study_finish).setView(view).create();
                    // Test sends the learned string in IRDATA to the current device and zone
                    // through Mainactivity_gooutReq; keyBuf is a copy of the bytes.
                    textViewTest.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            byte[] keyBuf = new byte[buffer.length];
                            Log.e("keyValue", "发码测试：" + bytesToHexString2(buffer));
                            for (int i = 0; i < buffer.length; i++) {
                                keyBuf[i] = buffer[i];

                            }
                            Intent intent = new Intent();
                            intent.setAction(ETGlobal.Project + "Mainactivity_gooutReq");
                            intent.putExtra("flag", "data");
                            intent.putExtra("DevID", ETGlobal.CurrectDevID);
                            intent.putExtra("ZoneID", ETGlobal.CurrectZoneID);
                            intent.putExtra("IRcommand", IRDATA);
                            Log.e("keyValue", "测试发码====1================："
                                    + ETGlobal.Project + "Mainactivity_gooutReq");
                            mContext.sendBroadcast(intent);
                        }
                    });
                    // Save converts the bytes back to hex and broadcasts END.LEARN; RecvReceiver
                    // forwards that as PASS.LEARN.
                    bt_save.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            try {
                                String msg = ETTool.BytesToHexString(buffer);
                                Intent intent = new Intent(
                                        "ET.SONG.BROADCAST.APP.HXD.RS.END.LEARN");
                                intent.putExtra("select", select);
                                intent.putExtra("msg", msg);
                                intent.putExtra("key", k);
                                sendBroadcast(intent);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Message 7 closes the result dialog after either save or cancel.
                            mHandler.sendEmptyMessage(7);
                        }
                    });
                    final Button bt_cancel = (Button) view
                            .findViewById(R.id.bt_cancel);

                    // Cancel puts the device back into learn mode and broadcasts START.LEARN with
                    // the same select and key, which starts a new StudyTask.
                    bt_cancel.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            ETGlobal.sendbroadcast(mContext, ETGlobal.Project + "Goto_IR_Learn_ModeReq", "Key_" + ETGlobal.Project + "Goto_IR_Learn_Mode", "irlearn", "DEVID", ETGlobal.CurrectDevID, "ZoneID", ETGlobal.CurrectZoneID);
                            Log.i("IRDATA", "six进入学习模式");

                            Intent intent = new Intent(
                                    "ET.SONG.BROADCAST.APP.HXD.RS.START.LEARN");
                            intent.putExtra("select", select);
                            intent.putExtra("key", k);
                            sendBroadcast(intent);
                            mHandler.sendEmptyMessage(7);
                        }
                    });
                    Learndialog.show();

                    break;
                case 7:
                    if (null != Learndialog && Learndialog.isShowing()) {
                        Learndialog.dismiss();
                    }
                    break;
                // Delete timeout, also sent for RSBUY.YES: it clears the delete flag, closes the
                // progress dialog, finishes the activity and shows a toast.
                case 8:
                    ETGlobal.isdeleteflag = false;
                    if (null != myDialog && myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    // finish() does not end this method, so the toast below still appears.
                    finish();
                    Log.e("writer", "delete收到maind的上传结果反馈的广播=保存失败");
                    Toast.makeText(
                            mContext,
                            mContext.getResources().getString(
                                    R.string.timeout_dete_fail), Toast.LENGTH_SHORT)
                            .show();
                    // 超时提醒
                    break;
                // Rename timeout: the activity stays open and the title keeps the old name.
                case 9:
                    ETGlobal.isrenameflag = false;
                    if (null != myDialog && myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    Log.e("writer", "delete收到maind的上传结果反馈的广播=保存失败");
                    Toast.makeText(
                            mContext,
                            mContext.getResources().getString(
                                    R.string.timeout_save_fail), Toast.LENGTH_SHORT)
                            .show();
                    // 超时提醒
                    break;
            }
        }
    };

    /**
     * Dispatches the actions registered in onCreate. The learning actions start StudyTask, the
     * data action feeds it, and the result action completes rename or delete.
     */
    public class RecvReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.i("action", intent.getAction());
            // Device open result: "success" starts the timer through message 4, "faile" shows an
            // error toast, and any other value is ignored.
            if (action.equals("ET.SONG.BROADCAST.APP.HXD.RS.OPEN.FINISH")) {
                String state = intent.getStringExtra("state");
                // Cleared before the state is read, so it is cleared for any open result.
                ETGlobal.mIsWifiWan = false;
                if (state.equals("success")) {
                    Toast.makeText(context,
                            getString(R.string.str_success_open_device),
                            Toast.LENGTH_SHORT).show();
                    mHandler.sendEmptyMessage(4);
                } else if (state.equals("faile")) {
                    Toast.makeText(context,
                            getString(R.string.str_error_open_device),
                            Toast.LENGTH_SHORT).show();
                }
            } else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RSFOUND.COL")) {
                // RSFOUND.COL, START.LEARN and REPEAT.LEARN behave the same: each starts a
                // StudyTask only when none is running.
                String select = intent.getStringExtra("select");
                int key = intent.getIntExtra("key", 0);
                // A request that arrives while a task is still running is dropped rather than
                // queued.
                if (mStudyTask == null) {
                    mStudyTask = new StudyTask();
                    mStudyTask.execute(select, String.valueOf(key));

                } else if (mStudyTask.getStatus().equals(
                        AsyncTask.Status.FINISHED)) {

                    mStudyTask = new StudyTask();
                    mStudyTask.execute(select, String.valueOf(key));

                }
            } else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RS.START.LEARN")) {
                String select = intent.getStringExtra("select");
                int key = intent.getIntExtra("key", 0);
                if (mStudyTask == null) {
                    mStudyTask = new StudyTask();
                    mStudyTask.execute(select, String.valueOf(key));

                } else if (mStudyTask.getStatus().equals(AsyncTask.Status.FINISHED)) {

                    mStudyTask = new StudyTask();
                    mStudyTask.execute(select, String.valueOf(key));

                }
            } else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RS.REPEAT.LEARN")) {
                String select = intent.getStringExtra("select");
                int key = intent.getIntExtra("key", 0);
                if (mStudyTask == null) {
                    mStudyTask = new StudyTask();
                    mStudyTask.execute(select, String.valueOf(key));

                } else if (mStudyTask.getStatus().equals(
                        AsyncTask.Status.FINISHED)) {

                    mStudyTask = new StudyTask();
                    mStudyTask.execute(select, String.valueOf(key));

                }
            } else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RS.END.LEARN")) {
                // Forwards learned data to listeners as PASS.LEARN with the same select, key and
                // msg.
                String select = intent.getStringExtra("select");
                String data = intent.getStringExtra("msg"); // 收到的学习数据
                int key = intent.getIntExtra("key", 0);
                Intent intentPass = new Intent(
                        "ET.SONG.BROADCAST.APP.HXD.RS.PASS.LEARN");
                intentPass.putExtra("select", select);
                intentPass.putExtra("key", key);
                intentPass.putExtra("msg", data);
                sendBroadcast(intentPass);
            } else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RSBUY.YES")) {
                // RSBUY.NO sends 10 and RSUPDATE.START sends 6, but mHandler has no case for
                // either.
                mHandler.sendEmptyMessage(8);
            } else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RSBUY.NO")) {
                mHandler.sendEmptyMessage(10);
            } else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RSUPDATE.START")) {
                mHandler.sendEmptyMessage(6);
            } else if (action.equals(ETGlobal.Project + "Datafrom_IR_Learn_ModeReq")) {
                // Stores the learned data first and then sets the flag, so the StudyTask poll
                // reads the new IRDATA.
                IRDATA = intent.getStringExtra("Key_" + ETGlobal.Project + "Datafrom_IR_Learn_Mode");
                Log.i("IRDATA", "IRDATA=" + IRDATA);
                Log.e("keyValue", "收到设备端的RF数据====================：" + IRDATA);
                getdataflag = true;

            } else if (action.equals(ETGlobal.Project + "Show_IR_Learn_SaveReq")) {
                // "show" makes the fourth title bar visibility argument VISIBLE; any other value
                // hides it again, as in init.
                String save = intent.getStringExtra("Key_" + ETGlobal.Project + "Show_IR_Learn_Save");
                if (save.equals("show")) {
                    mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
                } else {
                    mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);

                }
                Log.i("IRDATA", "收到保存ir数据显示保存按钮=");
            } else if (action.equals(ETGlobal.Project + "GET_PHONE_MOVEReq")) {
                // Vibrates with no repeat (-1): off 100 ms, on 400 ms, off 100 ms, on 400 ms.
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                long[] pattern = {100,
                        400, 100, 400};   // OFF/ON/OFF/ON...
                vibrator.vibrate(pattern, -1);
            } else if (action.equals(ETGlobal.Project + "UPDATE_REMOTE_DATA_RESULTReq")) {
                // The progress dialog from rename or delete closes for any result.
                if (null != myDialog && myDialog.isShowing()) {
                    myDialog.dismiss();
                }
                String RESULT = intent.getStringExtra("Key_" + ETGlobal.Project + "UPDATE_REMOTE_DATA_RESULT");
                // Delete takes priority: it is checked before rename, and each flag is cleared as
                // its result is handled.
                if (ETGlobal.isdeleteflag) {
                    // Cancels the 20-second delete timeout so it does not show a failure after a
                    // reply.
                    mHandler.removeMessages(8);
                    ETGlobal.isdeleteflag = false;
                    if (RESULT.equals("TRUE")) {
                        try {
                            Thread.sleep(100);
                            Log.i("addhw", "删除后刷新一次");
                            // Asks the other screens to refresh their lists after a short pause,
                            // then closes this screen.
                            ETGlobal.sendbroadcast(mContext, ETGlobal.Project + "IR_RefreshReq", "Key_" + ETGlobal.Project + "IR_Refresh", "refresh");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Log.e("writer", "delete收到maind的上传结果反馈的广播=保存成功");
                        finish();
                    } else if (RESULT.equals("FALSE")) {

                        finish();
                        Log.e("writer", "delete收到maind的上传结果反馈的广播=保存失败");
                    }
                } else if (ETGlobal.isrenameflag) {
                    // Cancels the rename timeout message 9.
                    mHandler.removeMessages(9);
                    // 在更新到ui界面并且更新到协议。
                    ETGlobal.isrenameflag = false;
                    // On success, refreshes and then shows the new name, keeping hwname when the
                    // field was left empty, which matches the name that was saved.
                    if (RESULT.equals("TRUE")) {
                        try {
                            Thread.sleep(100);
                            Log.i("addhw", "重命名后刷新一次");
                            ETGlobal.sendbroadcast(mContext, ETGlobal.Project + "IR_RefreshReq", "Key_" + ETGlobal.Project + "IR_Refresh", "refresh");
                            if (EditTextname != null) {
                                if (EditTextname.getText().toString().equals("")) {
                                    mTitleBarView.setTitleText(hwname);
                                } else {
                                    mTitleBarView.setTitleText(EditTextname.getText()
                                            .toString());
                                    hwname = EditTextname.getText().toString();
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Log.e("writer", "rename收到maind的上传结果反馈的广播=保存成功");
                    } else if (RESULT.equals("FALSE")) {
                        Log.e("writer", "rename收到maind的上传结果反馈的广播=保存失败");

                    }
                }
            }
        }
    }

}
