/*
 * Splash screen that starts shared services (system configuration, the push SDK and NetService)
 * and then routes the user onward. If the server address, username and password are all stored, it
 * broadcasts a login request and waits for a response broadcast. Otherwise, after two seconds, it
 * opens the server-address screen or the login screen. The receiver turns each login response into
 * handler codes 0, 2, 3 or 4, and a pool thread posts code 1 after about 30 seconds unless
 * saveoutflag is set first. Each handler code starts the next screen and finishes this one.
 */
package com.sellavio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.CalneDor.CalneDorApi.IAXCloud;
import com.syvorix.lib360net.Data.TestData;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.cfg.SystemAgancy;
import com.syvorix.lib360net.net.LibNet360;
import com.syvorix.lib360net.net.PUANetInfoList;
import com.sellavio.AlarmPush.AnSeeIntentService;
import com.sellavio.AlarmPush.AnseePushService;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.video.NetService;
import com.sellavio.set.Set_Server_Address_Activity;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.AXLog;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.StaticData;
import com.sellavio.util.ToastUtil;
import com.igexin.sdk.PushManager;
import com.mbeye.MainActivity;
import com.mbeye.R;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * 程序开机启动界面
 *
 */
public class WelcomeActivity extends BaseActivity {
    protected static final String TAG ="WelcomeActivity" ;
    private ImageView mImageView;
    /**
     * Shared between the handler on the main thread and the timeout loop on a pool thread, hence
     * volatile. Every handler outcome sets it so the loop returns without posting a timeout, and
     * the loop clears it again when it sees it.
     */
    private volatile boolean saveoutflag=false;
    private Context mContext;
    /**
     * 用于判断第一次启动
     */
    private SharedPreferences sp;

    private PackageManager manager;
    /**
     * Service class handed to PushManager.initialize in InitSystemEnv.
     */
    private Class anseePushService = AnseePushService.class;
    /**
     * onResume can run many times, so this stops the same receiver from being registered twice.
     */
    private boolean receiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "   start  Init  System  Env....   ");
        MobclickAgent.openActivityDurationTrack(false);
        // Runs before mContext is assigned, so InitSystemEnv uses getApplicationContext()
        // throughout.
        InitSystemEnv();
        mContext = this;
        PackageInfo info = null;
        manager = this.getPackageManager();
        try {
            // 参数二中，这个0表示获取版本号的常规信息
            // getPackageName() 是你当前类的包名
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 首次运行时记录版本号
        if (PreferenceUtil.readInt(mContext, "dev_login_", "delete_sd_data") == 0) {
            PreferenceUtil.write(mContext, "dev_login_",
                    "delete_sd_data", info.versionCode);
        } else//此为非第一次执行
        {
            ToastUtil.gxsLog("888777", "版本号=" + info.versionCode);
        }
        // findView must come before init, because the delayed branch in init posts its Runnable on
        // mImageView.
        findView();
        init();
        StatService.trackCustomEvent(this, "onCreate", "");
        com.baidu.mobstat.StatService.start(this);
        NSLog.error("  ZhugeSDK.getInstance().init(getApplicationContext())         -----------------  ");
    }


    /**
     * Starts the system singleton, the push SDK with its service and intent service, and
     * NetService, then broadcasts a start-run request with "YES".
     */
    private void InitSystemEnv() {
        SystemAgancy   sa= SystemAgancy.getInstance();
        sa.initSysteam(getApplicationContext());
        PushManager.getInstance().initialize(this.getApplicationContext(), anseePushService);
        PushManager.getInstance().registerPushIntentService(
                this.getApplicationContext(), AnSeeIntentService.class);
        this.getApplicationContext().startService(  new Intent(this.getApplicationContext(), NetService.class));
        GetuiApplication.sendbroadcast(BroadcastType.B_SystemStartRun_REQ, BroadcastType.I_SystemStartRun, "YES");

    }



    private void findView() {
        mImageView = (ImageView) findViewById(R.id.iv_welcome);
    }


    private void init() {
        // The startMode extra is kept in a global for other screens to read. It is null when the
        // launching intent did not set it.
        GetuiApplication.firstgotoflag = getIntent().getStringExtra("startMode");
        ToastUtil.gxsLog("startmode","................"+GetuiApplication.firstgotoflag);
        Log.e("wzytest","bef set"+GlobalArea.LoginSvr);
        // The dealer name comes from the stored server address, so it is in place before any login
        // broadcast is sent.
        IAXCloud.SetDealerName(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_serveraddress"));
        Log.e("wzytest","aft set"+GlobalArea.LoginSvr);
        // Copies the stored credentials into GetuiApplication statics, which logintest reads
        // later.
        getsavedata();
        // Only when all three stored values are non-empty does login start at once. If any is
        // empty, the user is routed after a delay.
        if (!PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_serveraddress").equals("")&&
                !PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username").equals("")&&
                !PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password").equals("")) {
            login();
        }else {
            // The Runnable runs on the main thread 2000 ms later and reads the preferences again.
            // An empty server address leads to the setup screen with type 0. Otherwise an empty
            // username or password leads to the login screen.
            mImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Fetches the shared preferences used to record whether this is the first
                    // launch.
                    sp = StaticData.getInstance().getSharePerference(mContext);
                    StaticData.getInstance().isFirst(sp);
                    if (PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_serveraddress").equals("")) {
                        Log.e("Quatedex","ProductConfig.SHOW_SVR_PAGE:true");
                        Intent intent = new Intent(mContext, Set_Server_Address_Activity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        finish();
                    }else {
                        if (PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username").equals("")||PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password").equals("")) {
                            Intent intent = new Intent(mContext, Login_activity.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                }
            }, 2000);

        }
    }

    /**
     * Reads the server address, username and password from the "dev_login_" store into
     * GetuiApplication, then saves the device IMEI under the same store.
     */
    private void getsavedata() {
        GetuiApplication.ServerAddress = PreferenceUtil.readString(mContext, "dev_login_","LOGIN_CET_serveraddress");
        AXLog.e("wzytest","GetuiApplication.ServerAddress:"+GetuiApplication.ServerAddress);
        GetuiApplication.UserName = PreferenceUtil.readString(mContext, "dev_login_","LOGIN_CET_username");
        GetuiApplication.PassWord = PreferenceUtil.readString(mContext, "dev_login_","LOGIN_CET_password");
        PreferenceUtil.write(mContext, "dev_login_", "IMEI", GxsUtil.getDeviceIMEI(mContext));
    }

    /**
     * Asks for the device list with the payload "username%password", then opens MainActivity and
     * finishes this one.
     */
    private void gotomainactivity() {
        GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist, PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username")+"%"+PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password"));
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Sends the login request with the payload "server%username%password". For example, server
     * "s", user "u" and password "p" give "s%u%p". It then starts the timeout watcher on the
     * cached pool.
     */
    public void login() {

        GetuiApplication.sendbroadcast(BroadcastType.B_InternetLogin_REQ, BroadcastType.I_InternetLogin, PreferenceUtil.readString(mContext, "dev_login_","LOGIN_CET_serveraddress")+"%"+PreferenceUtil.readString(mContext, "dev_login_","LOGIN_CET_username")+"%"+PreferenceUtil.readString(mContext, "dev_login_","LOGIN_CET_password"));
        GetuiApplication.cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int j=0;
                    // 300 checks 100 ms apart give a limit of about 30 seconds. If no handler
                    // outcome sets saveoutflag by then, message 1 (timeout) is posted.
                    while(j<300)
                    {
                        Thread.sleep(100);
                        if(saveoutflag){
                            // Clearing the flag lets a later login call wait its full time again.
                            saveoutflag=false;
                            return;
                        }
                        j=j+1;
                    }
                    handler.sendEmptyMessage(1);//表示登陆超时
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same as login, but the payload comes from the GetuiApplication statics filled by getsavedata
     * instead of reading the preferences again.
     */
    public void logintest() {
        GetuiApplication.sendbroadcast(BroadcastType.B_InternetLogin_REQ, BroadcastType.I_InternetLogin, GetuiApplication.ServerAddress+"%"+GetuiApplication.UserName+"%"+GetuiApplication.PassWord);
        GetuiApplication.cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int j=0;
                    while(j<300)
                    {
                        Thread.sleep(100);
                        if(saveoutflag){
                            saveoutflag=false;
                            return;
                        }
                        j=j+1;
                    }
                    handler.sendEmptyMessage(1);//表示登陆超时
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Created as a field during construction on the main thread, so handleMessage runs there and
     * can start activities. Every branch sets saveoutflag first to stop the timeout loop.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int flag = msg.what;
            // Code 0 means success: it marks the login as done and moves to the main screen.
            if(flag==0){
                saveoutflag=true;
                ToastUtil.gxsLog("登录成功");
                GetuiApplication.loginOK=true;
                gotomainactivity();
            }else if(flag==1){
                saveoutflag=true;
                GetuiApplication.sendbroadcast(BroadcastType.B_StopLogin_REQ, BroadcastType.I_InternetLogin,"");
                if (!GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0)) {
                    ToastUtil.toast(mContext, getResources().getString(R.string.Login_failed), 1);
                }

                Intent intent = new Intent(mContext, Login_activity.class);
                startActivity(intent);
                finish();
            }else if(flag==2){//表示需要验证终端锁，登陆失败
                saveoutflag=true;
                ToastUtil.gxsLog("登陆失败， 表示需要验证终端锁");
                ToastUtil.toast(mContext,getResources().getString(R.string.saveaccountinfo13), 1);
                GetuiApplication.sendbroadcast(BroadcastType.B_StopLogin_REQ, BroadcastType.I_InternetLogin,"");
                Intent intent = new Intent(mContext, Login_activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("result", "-400");
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }else if(flag==3){//表示密码或者用户名错误，登陆失败
                saveoutflag=true;
                ToastUtil.gxsLog("登陆失败， 密码或者用户名错误");
                ToastUtil.toast(mContext,getResources().getString(R.string.saveaccountinfo14), 1);
                GetuiApplication.sendbroadcast(BroadcastType.B_StopLogin_REQ, BroadcastType.I_InternetLogin,"");
                Intent intent = new Intent(mContext, Login_activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("result", "-500");
                intent.putExtras(bundle);
                startActivity(intent);
                finish();

            }else if(flag==4){//表示异常
                saveoutflag=true;
                ToastUtil.gxsLog("登陆失败， 异常");
                ToastUtil.toast(mContext,getResources().getString(R.string.Login_failed_checking_input));
                GetuiApplication.sendbroadcast(BroadcastType.B_StopLogin_REQ, BroadcastType.I_InternetLogin,"");
                Intent intent = new Intent(mContext, Login_activity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    /**
     * Handles two actions: the login response, and a request to log in again directly through
     * LibNet360.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastType.B_InternetLogin_RESP))//登录网络SDK
            {
                String author = "";
                ToastUtil.gxsLog("获取BroadcastType.B_InternetLogin_RESP");

                author = intent.getStringExtra(BroadcastType.I_InternetLogin);
                // The response string is matched exactly. "YES%0" gives code 0, "NO%-400" gives 2,
                // "NO%-500" gives 3, and anything else, such as "NO%-1", gives 4.
                if (author.equals("YES%" + 0)) {
                    //登录成功启动获取PUA信息
                    if(GlobalArea.StartGetPUAInfo){
                        PUANetInfoList.startPuaNetInfoUpdateFun();
                        GlobalArea.StartGetPUAInfo= false;
                    }
                    handler.sendEmptyMessage(0);

                } else if(author.equals("NO%-400")){//表示需要验证终端锁，登陆失败
                    handler.sendEmptyMessage(2);

                }else if(author.equals("NO%-500")){//表示用户名或密码错误，登陆失败

                    handler.sendEmptyMessage(3);

                } else {        //表示异常
                    handler.sendEmptyMessage(4);
                }


            } else if (intent.getAction().equals(BroadcastType.B_InternetLoginSecond_REQ)) {
                // Logs in through the LibNet360 singleton, using the GlobalArea address, port,
                // user and password with the TestData receive and send timeouts.
                LibNet360  ln360 = LibNet360.getInstance();
                UtilYF.Log(UtilYF.KeyProcess, TAG,UtilYF.getLineInfo() + "start  intenet  login.................. ") ;
                ln360.IntenetLogin(GlobalArea.LoginSvr, GlobalArea.LoginPort, GlobalArea.LoginUser,
                        GlobalArea.LoginPassword,TestData.recTimeout,TestData.sendTimeout) ;

            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Registration happens once per instance. onDestroy unregisters it.
        if (receiverRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastType.B_InternetLogin_RESP);
        intentFilter.addAction(BroadcastType.B_InternetLoginSecond_REQ);
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, intentFilter);
        }
        receiverRegistered = true;
        ToastUtil.gxsLog("registerReceiver");
    }

    protected void onDestroy() {
        // unregisterReceiver throws if the receiver is not registered. The empty catch keeps that
        // from interrupting onDestroy.
        try {
            this.mContext.unregisterReceiver(receiver);
            ToastUtil.gxsLog("unregisterReceiver");
        } catch (Exception e) {
        }
        super.onDestroy();
        NSLog.error("  ZhugeSDK.getInstance().flush(getApplicationContext())         -----------------  ");
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back sends a stop-login request, then an exit-system request, then blocks the main
            // thread for 100 ms before the default key handling runs.
            case KeyEvent.KEYCODE_BACK:// 返回键
                GetuiApplication.sendbroadcast(BroadcastType.B_StopLogin_REQ, BroadcastType.I_InternetLogin,"");
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "llllllllllllllllllllllll 22 xxxx  KEYCODE_BACK");
                ToastUtil.gxsLog("xxx","退出系统");
                GetuiApplication.sendbroadcast(BroadcastType.B_ExitSystem_REQ, BroadcastType.I_ExitSystem, "YES");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }


}
