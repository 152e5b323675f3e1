/*
 * Runs the login screen: it restores saved credentials, checks the input, and asks for a login by
 * app-wide broadcast. It then waits for the reply broadcast, with a 30-second watchdog thread in
 * case none arrives. Replies are turned into integer message codes and sent through a
 * weak-referencing handler to doHandleMessage, which dismisses the progress dialog and acts on the
 * code; code 0 opens MainActivity. When the launch intent or a server reply carries "-400", a
 * verification-code row appears, and login goes through a terminal-verify request instead of a
 * plain login. A Timer thread counts down the "get code" button through
 * StaticData.verification_time2, posting each tick to a main-looper TimeHandler. The receiver and
 * the watchdog threads share state through three volatile flags. The saved-account dropdown is
 * filled from DatabaseService, and its adapter selects or deletes rows by posting messages 8 and 9
 * back to the handler.
 */
package com.sellavio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.CalneDor.CalneDorApi.IAXCloud;
import com.syvorix.lib360net.Data.TestData;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.LibNet360;
import com.baidu.mobstat.StatService;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.adapter.OptionsAdapter;
import com.sellavio.bean.LoginPSWInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.TerminalParam;
import com.sellavio.country.CharacterParserUtil;
import com.sellavio.country.CountryActivity;
import com.sellavio.country.CountrySortModel;
import com.sellavio.country.GetCountryNameSort;
import com.sellavio.data.DatabaseService;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.video.InternetHandler;
import com.sellavio.set.Set_Server_Address_Activity;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.AXLog;
import com.sellavio.util.AppUtil;
import com.sellavio.util.ClearEditText;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.NetUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.StaticData;
import com.sellavio.util.ToastUtil;
import com.mbeye.MainActivity;
import com.mbeye.R;

import et.song.utils.RemoteLanguage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Setup is deferred from onCreate to the first window-focus callback, so fields such as pwidth are
 * read after the views have been laid out.
 */
public class Login_activity extends BaseActivity {

	private Context mContext;
	private ClearEditText CET_username;// 用户名
	private EditText CET_password;// 密码
	private EditText ET_identifying_code;// 验证码
	private Button bt_login;
	private Button BTN_setserveraddress;
	/**
	 * Time in milliseconds of the last counted back press. It starts at 0, so the first press is
	 * always more than 2000 ms later and only arms the exit.
	 */
	private long firstTime;
	/**
	 * Result string from the launching intent's "result" extra, later overwritten by message 5.
	 * The value "-400" switches login() to terminal verification with a code. The username
	 * TextWatcher clears it to null.
	 */
	private String welcomeloginresult;
	private ImageView Image_updown;
	private RelativeLayout RL_getaccout;
	private RelativeLayout RL_info;

	private ImageView image;
	private CheckBox cb_see_password;
	private RelativeLayout RL_showinputeqcode;
	private Button btn_identifying_code;

	private TextView tv_countryName;
	private RelativeLayout relative_choseCountry;

	private Dialog myDialog;
	private Timer timer;
	protected static final String TAG = "Login_activity";
	/**
	 * Set by the receiver when a login reply arrives, so the login watchdog thread returns without
	 * posting timeout message 1.
	 */
	private volatile boolean islogintimeout = false;
	/**
	 * Set by the receiver when a terminal-verify reply arrives, so the verify watchdog returns
	 * without posting timeout message 7.
	 */
	private volatile boolean isverifytimeout = false;
	private EditText account;
	/**
	 * Set by the receiver when the verification-code reply arrives, so the sendtelephone watchdog
	 * stops. That watchdog clears the flag again on its way out.
	 */
	private volatile boolean outflag = false;
	private DatabaseService UserDBservice;
	private PopupWindow selectPopupWindow = null;
	private OptionsAdapter optionsAdapter = null;
	/**
	 * Width of the account dropdown, copied from the username field's measured width.
	 */
	private int pwidth;
	/**
	 * Saved logins loaded from DatabaseService and shared with OptionsAdapter. The selIndex and
	 * delIndex values in messages 8 and 9 are positions in this list.
	 */
	private ArrayList<LoginPSWInfo> accountINFO = new ArrayList<LoginPSWInfo>();
	private ListView listView = null;
	private ScrollView mScrollView;
	/**
	 * Becomes true once the one-time setup has run. The dropdown click listeners also check it.
	 */
	private boolean flag = false;
	String beforText = null;

	private List<CountrySortModel> mAllCountryList;
	private GetCountryNameSort countryChangeUtil;
	private CharacterParserUtil characterParserUtil;

	/**
	 * Dialing code, normally with a leading "+". Under "countryNumber" it is saved as is;
	 * saveinputGlobal also saves it without the "+" in front of the username.
	 */
	private String countryNumber = "";
	private String countryName = "";
	private Handler handler;
	public static final int GET_VER_SUCCESS = 10;

	/**
	 * Tracks whether the receiver is registered, so onStop and onDestroy unregister it at most
	 * once per onResume.
	 */
	boolean hasRegister = false;
	private LinearLayout parent;
	private TextView tv_forget_password;

	private TextView tv_register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login_activity);
		// The handler must exist before any broadcast reply or adapter callback can post to it.
		// Both the receiver and OptionsAdapter use it.
		handler = new MyHandler(this);
		Log.e("wzytest", "on create GlobalArea.LoginSvr:" + GlobalArea.LoginSvr);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The body sets flag to true, so this loop runs at most one pass per activity instance, on
		// the first focus gain.
		while (!flag) {

			mContext = this;
			welcomeloginresult = getIntent().getStringExtra("result");
			findView();
			init();
			// When VersionControl is the enum's second constant, the shared startGetDevList
			// counter is reset to 0.
			if (1 == GlobalArea.VersionControl.ordinal()) {
				InternetHandler.startGetDevList = 0;
			}
			flag = true;
		}
	}

	// GLOBAL
	private void findViewGlobal() {
		CET_username = (ClearEditText) findViewById(R.id.CET_username);
		CET_password = (EditText) findViewById(R.id.CET_password);
		ET_identifying_code = (EditText) findViewById(R.id.ET_identifying_code);

		bt_login = (Button) findViewById(R.id.bt_login);
		tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
		tv_register = (TextView) findViewById(R.id.tv_register);
		cb_see_password = (CheckBox) findViewById(R.id.cb_see_password);
		mScrollView = (ScrollView) findViewById(R.id.scroll);

		RL_info = (RelativeLayout) findViewById(R.id.RL_info);
		RL_getaccout = (RelativeLayout) findViewById(R.id.RL_getaccout);
		RL_showinputeqcode = (RelativeLayout) findViewById(R.id.RL_showinputeqcode);
		relative_choseCountry = (RelativeLayout) findViewById(R.id.rala_chose_country);
		btn_identifying_code = (Button) findViewById(R.id.btn_identifying_code);
		Image_updown = (ImageView) findViewById(R.id.Image_updown);
		tv_countryName = (TextView) findViewById(R.id.tv_chosed_country);

		int width = CET_username.getWidth();
		pwidth = width;

		// 初始化数据
		mAllCountryList = new ArrayList<CountrySortModel>();
		countryChangeUtil = new GetCountryNameSort();
		characterParserUtil = new CharacterParserUtil();
		initCountryList();

		// 设置监听
		setListener();

		autoinputGlobal();

		RL_getaccout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (flag) {
					PopupWindowShowing();
					Image_updown.setBackgroundResource(R.drawable.icon_up);
				}
			}
		});
		initPopupWindow();
	}

	private void findView() {
		CET_username = (ClearEditText) findViewById(R.id.CET_username);
		CET_password = (EditText) findViewById(R.id.CET_password);
		ET_identifying_code = (EditText) findViewById(R.id.ET_identifying_code);

		bt_login = (Button) findViewById(R.id.bt_login);
		BTN_setserveraddress = (Button) findViewById(R.id.BTN_setserveraddress);
		BTN_setserveraddress.setVisibility(View.VISIBLE);
		tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
		tv_register = (TextView) findViewById(R.id.tv_register);
		cb_see_password = (CheckBox) findViewById(R.id.CheckBox_SEND_PUSH);
		mScrollView = (ScrollView) findViewById(R.id.scroll);

		RL_info = (RelativeLayout) findViewById(R.id.RL_info);
		RL_getaccout = (RelativeLayout) findViewById(R.id.RL_getaccout);
		RL_showinputeqcode = (RelativeLayout) findViewById(R.id.RL_showinputeqcode);
		btn_identifying_code = (Button) findViewById(R.id.btn_identifying_code);
		Image_updown = (ImageView) findViewById(R.id.Image_updown);

		// A width of 0 would give a zero-width popup. Reading it here during the focus callback,
		// after layout, gives the field's real width.
		int width = CET_username.getWidth();
		pwidth = width;
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) RL_info
				.getLayoutParams(); // 取控件RL_info当前的布局参数

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 得到屏幕的宽和高
		int widthPixels = dm.widthPixels;
		int phoneheight = dm.heightPixels;
		// The top margin is the screen height as returned by px2dip, less 500, converted back with
		// dip2px. The block's offset therefore grows with screen height; if px2dip gives 640, the
		// margin is built from 140.
		int mheight = StaticData.px2dip(mContext, phoneheight);

		linearParams.topMargin = StaticData.dip2px(mContext, mheight - 500);
		RL_info.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件RL_info

		// Prefilling runs before init() attaches the username TextWatcher. That way restoring the
		// saved name does not clear welcomeloginresult or hide the code row.
		autoinput();

		BTN_setserveraddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("quatedex",
						"Set_Server_Address_Activity BTN_setserveraddress.setOnClickListener");
				Intent intent = new Intent(mContext,
						Set_Server_Address_Activity.class);
				// Type 1 is the extra that login() also sends when it opens the server-address
				// screen for a missing address.
				intent.putExtra("type", 1);
				startActivity(intent);
			}

		});
		RL_getaccout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (flag) {
					PopupWindowShowing();
					Image_updown.setBackgroundResource(R.drawable.icon_up);
				}
			}
		});

		// Needs pwidth and handler to be set already, because the popup width and the adapter's
		// callbacks use them.
		initPopupWindow();

	}

	private void initPopupWindow() {
		// The database service is created lazily and reused. Message 9 applies the same null check
		// before deleting a row.
		if (UserDBservice == null) {
			UserDBservice = new DatabaseService(mContext);
		}
		accountINFO = UserDBservice.findALLLoginInfo();
		View loginwindow = getLayoutInflater().inflate(R.layout.options, null);
		listView = (ListView) loginwindow.findViewById(R.id.list);
		optionsAdapter = new OptionsAdapter(Login_activity.this, handler,
				accountINFO);
		listView.setAdapter(optionsAdapter);
		// Focusable popup sized to the username field. The background drawable set below is what
		// lets a touch outside the popup dismiss it.
		selectPopupWindow = new PopupWindow(loginwindow, pwidth,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		selectPopupWindow.setOutsideTouchable(true);
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Whenever the popup closes, by selection or outside touch, the arrow goes back to
				// the down icon.
				Image_updown.setBackgroundResource(R.drawable.icon_down);
			}
		});

	}

	protected void PopupWindowShowing() {
		// Refreshes the rows before showing, because message 9 may have removed entries. The
		// offset of -3 pulls the list slightly up under the field.
		optionsAdapter.notifyDataSetChanged();
		selectPopupWindow.showAsDropDown(CET_username, 0, -3);
	}

	private void init() {
		btn_identifying_code.setOnClickListener(listener);
		bt_login.setOnClickListener(listener);
		tv_forget_password.setOnClickListener(listener);
		tv_register.setOnClickListener(listener);

		cb_see_password.setOnClickListener(listener);
		cb_see_password.setChecked(false);
		// Each touch waits 100 ms, then scrolls the form to y=320 and refocuses the field.
		// Returning false lets the field still handle the touch normally.
		CET_password.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Handler mHandler = new Handler();
				Runnable mRunnable = new Runnable() {
					@Override
					public void run() {
						mScrollView.scrollTo(0, 320);
						CET_password.requestFocus();
					}
				};
				mHandler.postDelayed(mRunnable, 100);
				return false;
			}
		});
		CET_username.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Handler mHandler = new Handler();
				Runnable mRunnable = new Runnable() {
					@Override
					public void run() {
						mScrollView.scrollTo(0, 320);
						CET_username.requestFocus();
					}
				};
				mHandler.postDelayed(mRunnable, 100);
				return false;
			}
		});
		CET_username.addTextChangedListener(new EditChangedListener());

		ET_identifying_code.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Handler mHandler = new Handler();
				Runnable mRunnable = new Runnable() {
					@Override
					public void run() {
						mScrollView.scrollTo(0, 320);
						ET_identifying_code.requestFocus();
					}
				};
				mHandler.postDelayed(mRunnable, 100);
				return false;
			}
		});

		// Spaces are filtered out of both credential fields as they are typed.
		GxsUtil.inputFilterSpace(CET_password);
		GxsUtil.inputFilterSpace(CET_username);
		// The one-shot flags are cleared here, so the notice shows once. is_terminal_close_flag
		// picks the message: 0 shows passwordinfo1, 1 shows saveaccountinfo22 and resets the flag
		// to 0.
		if (GetuiApplication.is_changpws_tooffline_flag
				&& GetuiApplication.is_terminal_close_flag == 0) {
			GetuiApplication.is_changpws_tooffline_flag = false;
			new AlertDialog(mContext)
					.builder()
					.setTitle(getResources().getString(R.string.userinfo))
					.setMsg(getResources()
							.getString(R.string.passwordinfo1))
					.setCancelable(false)
					.setNegativeButton(
							getResources().getString(R.string.sure),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							}).show();

		} else if (GetuiApplication.is_changpws_tooffline_flag
				&& GetuiApplication.is_terminal_close_flag == 1) {
			GetuiApplication.is_changpws_tooffline_flag = false;
			GetuiApplication.is_terminal_close_flag = 0;
			new AlertDialog(mContext)
					.builder()
					.setTitle(getResources().getString(R.string.userinfo))
					.setMsg(getResources().getString(
							R.string.saveaccountinfo22)).setCancelable(false)
					.setNegativeButton(getResources().getString(R.string.sure),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							}).show();
		}

		if (welcomeloginresult != null && welcomeloginresult.equals("-400")) {
			RL_showinputeqcode.setVisibility(View.VISIBLE);
			// The button is re-enabled only when no countdown is running. A value of 0 or 60 means
			// idle, so a countdown from an earlier visit keeps running undisturbed.
			if (StaticData.verification_time2 == 0
					|| StaticData.verification_time2 == 60) {
				StaticData.verification_time2 = 60;
				btn_identifying_code.setEnabled(true);
				btn_identifying_code.setText(getResources().getString(
						R.string.get_verification_code));
				btn_identifying_code.setTextColor(Color.parseColor("#10bce8"));
			}
		}

		LibNet360 ln360 = LibNet360.getInstance();
		// A run state of -1 sends the user back to WelcomeActivity and closes this screen.
		if (ln360.New360GetLibRunState() == -1) {
			Intent mIntent = new Intent(mContext, WelcomeActivity.class);
			mContext.startActivity(mIntent);
			finish();
		}

	}

	/**
	 * 获取验证码按钮60秒不能点击;
	 */
	public void click() {
		// The button stays disabled until the countdown reaches 0.
		StaticData.verification_flag2 = true;
		btn_identifying_code.setEnabled(false);
		AXLog.e("wzytest", "main thread:" + Thread.currentThread().getId());
		timer = new Timer();
		// This runs on the Timer thread, so each tick posts to a handler bound to the main looper
		// rather than touching views. The message code is the value before the decrement: 60 is
		// sent first, and the tick that sends 0 makes doTimerHandleMessage cancel the timer and
		// reset the value to 60.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				AXLog.e("wzytest", "timertask thread:"
						+ Thread.currentThread().getId());
				new TimeHandler(Looper.getMainLooper(), Login_activity.this)
						.sendEmptyMessage(StaticData.verification_time2--);
			}

		}, 0, 1050);// 无延迟,每1050毫秒执行一次
	}

	/**
	 * 请求用户的手机密码和验证码
	 * 
	 * @Title: sendtelephone
	 * @return: void
	 */
	private void sendtelephone() {
		// Clears any stop request left over, so the new watchdog does not exit at once.
		outflag = false;

		TerminalParam internet = new TerminalParam(); // 定义终端参数对象

		// 对终端参数进行赋值
		internet.setUser(CET_username.getEditableText().toString());
		internet.setPassword(CET_password.getEditableText().toString());
		internet.setVerifyCode(ET_identifying_code.getEditableText().toString());
		internet.setIdentifier(GxsUtil.getDeviceIMEI(mContext)); // 获取唯一识别码IMEI
		internet.setDsc(android.os.Build.MODEL); // 机器型号
		// 放入全局变量
		GlobalArea.setTerminalParam(internet);

		// 发广播请求用户的手机密码和验证码
		GetuiApplication.sendbroadcast(
				BroadcastType.B_RequestPhoneLoginVerify_REQ,
				BroadcastType.I_RequestPhoneLoginVerify, "");

		myDialog = MyProgressDialog.show(mContext, getResources()
				.getString(R.string.Send_please_later), false, true);

		GetuiApplication.cachedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// 300 sleeps of 100 ms give about 30 s. If no reply sets outflag in that time,
					// message 1 shows the timeout toast and sends a stop-login broadcast.
					for (int i = 0; i < 300; i++) {
						Thread.sleep(100);
						if (outflag) {
							outflag = false;
							return;
						}
					}
					handler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 去掉国家区号中的"+"
	 * 
	 * @param country
	 *            国家区号
	 * @return 不带"+"的国家区号
	 * 
	 */
	private String getsavecountry(String country) {
		// For example, "+44" becomes "44".
		return country.replace("+", "");
	}

	/**
	 * Stores the typed username and password in the "dev_login_" preferences as is, together with
	 * the device identifier; autoinput reads the first two back.
	 */
	public void saveinput() {
		PreferenceUtil.write(mContext, "dev_login_", "LOGIN_CET_username",
				(CET_username.getEditableText().toString()));
		PreferenceUtil.write(mContext, "dev_login_", "LOGIN_CET_password",
				CET_password.getEditableText().toString());
		PreferenceUtil.write(mContext, "dev_login_", "IMEI",
				GxsUtil.getDeviceIMEI(mContext));
	}

	public void autoinput() {
		CET_username.setText(PreferenceUtil.readString(mContext, "dev_login_",
				"LOGIN_CET_username"));
		AXLog.e(TAG, "autoinput="
				+ PreferenceUtil.readString(mContext, "dev_login_",
						"LOGIN_CET_username"));
		CET_password.setText(PreferenceUtil.readString(mContext, "dev_login_",
				"LOGIN_CET_password"));
	}

	public void saveinputGlobal() {
		AXLog.e(TAG, "saveinputGlobal");
		AXLog.e("wzytest", "GlobalArea.LoginSvr2:" + GlobalArea.topDomain);

		// Stores the username twice: once with the dialing code in front and once without. With
		// countryNumber "+44" and input "7700", the values are "447700" and "7700".
		PreferenceUtil.write(mContext, "dev_login_", "LOGIN_CET_username",
				(getsavecountry(countryNumber) + CET_username.getEditableText()
						.toString()));
		PreferenceUtil.write(mContext, "dev_login_",
				"LOGIN_CET_username_nocountry", CET_username
						.getEditableText().toString());
		PreferenceUtil.write(mContext, "dev_login_", "LOGIN_CET_password",
				CET_password.getEditableText().toString());
		AXLog.e("wzytest", "点击登录保存："
				+ CET_username.getEditableText().toString() + " countryNumber:"
				+ countryNumber);
		PreferenceUtil.write(mContext, "dev_login_", "countryNumber",
				countryNumber);
		PreferenceUtil.write(mContext, "dev_login_", "IMEI",
				GxsUtil.getDeviceIMEI(mContext));
	}

	public void autoinputGlobal() {
		AXLog.e("wzytest", "autoinputGlobal");
		String userString = PreferenceUtil.readString(mContext, "dev_login_",
				"LOGIN_CET_username");
		String username_nocountryString = PreferenceUtil.readString(mContext,
				"dev_login_", "LOGIN_CET_username_nocountry");
		// Only the number without the dialing code goes back into the field. The dialing code is
		// restored on its own below.
		CET_username.setText(username_nocountryString);
		AXLog.e("wzytest",
				"autoinputGlobal="
						+ username_nocountryString
						+ ":"
						+ PreferenceUtil.readString(mContext, "dev_login_",
								"NEWS_1"));

		CET_password.setText(PreferenceUtil.readString(mContext, "dev_login_",
				"LOGIN_CET_password"));
		countryNumber = PreferenceUtil.readString(mContext, "dev_login_",
				"countryNumber");
		AXLog.e("wzytest", "%" + userString + "%" + username_nocountryString
				+ "%" + countryNumber);
		// With no saved dialing code, the code comes from the device through setcountry.
		if (countryNumber.equals("")) {
			setcountry();
		} else {
			setCountrytext(countryNumber);
		}

	}

	public void login() {
		// The input is saved before any check, so even an attempt that fails validation overwrites
		// the stored credentials.
		saveinput();
		StaticData.isFirst_LAN_refreshXML = true;
		StaticData.isFirst_Internet_refreshXML = true;
		StaticData.isFirstIn = true;
		// Both timeout flags are reset, so this attempt's watchdog can only be stopped by this
		// attempt's reply.
		islogintimeout = false;
		isverifytimeout = false;
		// Checks run in a fixed order: network, server address, username, password, then the code
		// in verification mode. The first failure shows its toast and no request is sent.
		if (NetUtil.checkNet(mContext))// 网络已联接
		{
			if (PreferenceUtil.readString(mContext, "dev_login_",
					"LOGIN_CET_serveraddress") != null
					&& !PreferenceUtil.readString(mContext, "dev_login_",
							"LOGIN_CET_serveraddress").equals("")) {
				if (CET_username.getEditableText().toString() != null
						&& !CET_username.getEditableText().toString()
								.equals("")) {
					if (CET_password.getEditableText().toString() != null
							&& !CET_password.getEditableText().toString()
									.equals("")) {
						if (welcomeloginresult != null
								&& welcomeloginresult.equals("-400")) {
							// In verification mode an empty code stops here, before any broadcast
							// or dialog.
							if (ET_identifying_code.getEditableText()
									.toString() == null
									|| ET_identifying_code.getEditableText()
											.toString().equals("")) {
								ToastUtil.toast(
										mContext,
										getResources().getString(
												R.string.input_verification_code));
								return;
							}
						}

						if (welcomeloginresult != null
								&& welcomeloginresult.equals("-400")) {

							TerminalParam internet = new TerminalParam(); // 定义终端参数对象

							// 对终端参数进行赋值
							internet.setUser(CET_username.getEditableText()
									.toString());
							internet.setPassword(CET_password
									.getEditableText().toString());
							internet.setVerifyCode(ET_identifying_code
									.getEditableText().toString());
							internet.setIdentifier(GxsUtil
									.getDeviceIMEI(mContext)); // 获取唯一识别码IMEI
							internet.setDsc(android.os.Build.MODEL); // 机器型号
							// 放入全局变量
							GlobalArea.setTerminalParam(internet);
							// Verification path: the request data travels in GlobalArea's
							// TerminalParam, and the reply arrives as B_VerifyTerminal_RESP.
							GetuiApplication.sendbroadcast(
									BroadcastType.B_VerifyTerminal_REQ,
									BroadcastType.I_VerifyTerminal, "");
							myDialog = MyProgressDialog.show(this, getResources()
									.getString(R.string.In_login), false,
									true);
							
							GetuiApplication.cachedThreadPool
									.execute(new Runnable() {
										@Override
										public void run() {
											try {
												// About 30 s of 100 ms polls. A verify reply sets
												// isverifytimeout to end this thread; otherwise
												// message 7 reports the timeout.
												for (int i = 0; i < 300; i++) {
													Thread.sleep(100);
													if (isverifytimeout) {
														return;
													}
												}
												handler.sendEmptyMessage(7);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
										}
									});

						} else {
							// The plain login payload is "serveraddress%username%password", joined
							// with "%" in that order.
							GetuiApplication
									.sendbroadcast(
											BroadcastType.B_InternetLogin_REQ,
											BroadcastType.I_InternetLogin,
											(PreferenceUtil.readString(
													mContext,
													"dev_login_",
													"LOGIN_CET_serveraddress")
													+ "%"
													+ CET_username
															.getEditableText()
															.toString() + "%" + CET_password
													.getEditableText()
													.toString()));

							myDialog = MyProgressDialog.show(this, getResources()
									.getString(R.string.In_login), false,
									true);
							GetuiApplication.cachedThreadPool
									.execute(new Runnable() {
										@Override
										public void run() {
											try {
												// About 30 s of polling. A login reply sets
												// islogintimeout; otherwise message 1 stops the
												// login and shows the timeout toast.
												for (int i = 0; i < 300; i++) {
													Thread.sleep(100);
													if (islogintimeout) {
														return;
													}
												}
												handler.sendEmptyMessage(1);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
										}
									});
						}
					} else {
						ToastUtil.toast(mContext, getResources().getString(
								R.string.input_password));
					}
				} else {
					ToastUtil.toast(mContext, getResources().getString(
							R.string.et_phoneNumber_hint));
				}
			} else {
				// With no server address saved, the user is sent to the server-address screen to
				// enter one.
				ToastUtil.toast(mContext, getResources().getString(
						R.string.et_account_hint));
				AXLog.e();
				Intent intent = new Intent(mContext,
						Set_Server_Address_Activity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		} else {
			ToastUtil
					.toast(mContext,
							getResources().getString(
									R.string.Network_not_connected));
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_login:
				login();
				break;
			case R.id.cb_see_password:
			// Unchecked shows the password as hidden dots, checked shows it as plain text.
			case R.id.CheckBox_SEND_PUSH:
				if (!cb_see_password.isChecked()) {
					CET_password.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				} else {
					CET_password.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
				// After the input type changes, the cursor is put back at the end of the password
				// text.
				Editable etext = CET_password.getText();
				int position = etext.length();
				Selection.setSelection(etext, position);
				break;
			case R.id.tv_forget_password:
				Intent intent = new Intent(mContext, ToFindPassword.class);
				startActivity(intent);
				((Activity) mContext).overridePendingTransition(
						R.anim.activity_up, R.anim.fade_out);
				break;
			case R.id.tv_register:
				Intent mIntent = new Intent(mContext,
						RegisterUserName.class);
				startActivity(mIntent);
				((Activity) mContext).overridePendingTransition(
						R.anim.activity_up, R.anim.fade_out);
				break;
			case R.id.btn_identifying_code:
				// The code request needs a username; sendtelephone sends it with the other fields.
				if (CET_username.getText().toString().equals("")) {
					ToastUtil
							.toast(mContext, getResources().getString(
									R.string.et_phoneNumber_hint));

				} else {
					sendtelephone();
				}

				break;

			default:
				break;
			}
		}
	};

	// 根据回复进行处理
	private static class MyHandler extends Handler {

		Login_activity login_activity;
		/**
		 * The weak reference keeps queued messages from holding a finished activity. Messages that
		 * arrive after it is collected are dropped.
		 */
		private WeakReference<Login_activity> activity;

		public MyHandler(Login_activity activity) {
			this.activity = new WeakReference<Login_activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			login_activity = activity.get();
			if (login_activity != null) {
				login_activity.doHandleMessage(msg);
			}
		}
	}

	/**
	 * Message codes: 0 success, 1 and 7 timeout, 2 and 6 failed input, 3 code countdown, 4 and 5
	 * server refusals, 8 and 9 account list actions, and GET_VER_SUCCESS. Any other code only
	 * closes the dialog.
	 */
	private void doHandleMessage(Message msg) {
		// Any progress dialog is closed first, whatever the code.
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
			myDialog = null;
		}
		if (msg.what == 0) {
			// Marks the user as logged in and requests the device list with "username%password"
			// before opening MainActivity and finishing.
			GetuiApplication.loginOK = true;
			GetuiApplication.ServerAddress = PreferenceUtil.readString(mContext,
					"dev_login_", "LOGIN_CET_serveraddress");
			AXLog.e("wzytest",
					GetuiApplication.ServerAddress);

			GetuiApplication.UserName = CET_username.getEditableText()
					.toString();
			GetuiApplication.PassWord = CET_password.getEditableText()
					.toString();

			GetuiApplication.sendbroadcast(
					BroadcastType.B_InternetDevlist_REQ,
					BroadcastType.I_InternetDevlist, GetuiApplication.UserName
							+ "%" + GetuiApplication.PassWord);

			Intent intent5 = new Intent(Login_activity.this,
					MainActivity.class);
			startActivity(intent5);
			finish();

		} else if (msg.what == 1) {
			// The stop broadcast cancels the pending login, so a late reply is not acted on.
			GetuiApplication.sendbroadcast(BroadcastType.B_StopLogin_REQ,
					BroadcastType.I_InternetLogin, "");
			ToastUtil.toast(
					mContext,
					getResources()
							.getString(R.string.Network_connection_timeout));
		} else if (msg.what == 2) {
			ToastUtil.toast(mContext, getResources().getString(
					R.string.Login_failed_checking_input));
		} else if (msg.what == 3) {
			Long tsLong = System.currentTimeMillis() / 1000;
			// The send time is stored in seconds, e.g. 1700000000123 ms becomes 1700000000, and
			// then the countdown starts.
			PreferenceUtil.write(mContext, "dev_login_", "IDENTIFYING_CODE",
					tsLong);
			StaticData.verification_time = 60;
			click();
			btn_identifying_code.setText("-" + StaticData.verification_time);
			btn_identifying_code.setTextColor(Color.parseColor("#ffffff"));
		} else if (msg.what == 4) {
			ToastUtil.toast(mContext,
					getResources().getString(R.string.saveaccountinfo14), 1);
		} else if (msg.what == 5) {
			// A "-400" reply switches to verification mode: the code row appears, and the next
			// login() takes the terminal-verify path.
			ToastUtil.toast(mContext,
					getResources().getString(R.string.saveaccountinfo13), 1);
			welcomeloginresult = "-400";
			RL_showinputeqcode.setVisibility(View.VISIBLE);
			if (StaticData.verification_time2 == 0
					|| StaticData.verification_time2 == 60) {
				StaticData.verification_time2 = 60;
				btn_identifying_code.setEnabled(true);
				btn_identifying_code.setText(getResources().getString(
						R.string.get_verification_code));
				btn_identifying_code.setTextColor(Color.parseColor("#10bce8"));
			}
		} else if (msg.what == 6) {
			ToastUtil.toast(mContext, getResources().getString(
					R.string.Login_failed_checking_input));
		} else if (msg.what == 7) {
			GetuiApplication.sendbroadcast(BroadcastType.B_StopLogin_REQ,
					BroadcastType.I_InternetLogin, "");
			ToastUtil.toast(
					mContext,
					getResources()
							.getString(R.string.Network_connection_timeout));
		} else if (msg.what == 8) { // 将之前保存的用户名和密码展示在输入框
			// The adapter passes the picked row's position. Its saved name and password are filled
			// in and the popup closes.
			int selIndex = msg.getData().getInt("selIndex");
			CET_username.setText(accountINFO.get(selIndex).getLoginname());
			CET_password.setText(accountINFO.get(selIndex).getPassword());
			Image_updown.setBackgroundResource(R.drawable.icon_down);
			selectPopupWindow.dismiss();
		} else if (msg.what == 9) {
			// The row is deleted from the database by name, password and server address. Every
			// in-memory entry with the same name and password is then removed.
			int selIndex = msg.getData().getInt("delIndex");
			if (UserDBservice == null) {
				UserDBservice = new DatabaseService(mContext);
			}
			LoginPSWInfo gxsInfo = new LoginPSWInfo();
			gxsInfo.setLoginname(accountINFO.get(selIndex).getLoginname());
			gxsInfo.setPassword(accountINFO.get(selIndex).getPassword());
			gxsInfo.setServerAddress(accountINFO.get(selIndex)
					.getServerAddress());

			UserDBservice.deleteOneLoginInfo(gxsInfo);
			String delName = accountINFO.get(selIndex).getLoginname();
			String delPassword = accountINFO.get(selIndex).getPassword();
			// The loop walks backwards, so removing an entry does not shift the indices still to
			// be visited.
			for (int i = accountINFO.size() - 1; i >= 0; i--) {
				if (accountINFO
						.get(i)
						.getLoginname()
						.equals(delName)
						&& accountINFO
								.get(i)
								.getPassword()
								.equals(delPassword)) {
					accountINFO.remove(i);
				}
			}
			optionsAdapter.notifyDataSetChanged();
			Image_updown.setBackgroundResource(R.drawable.icon_down);
		} else if (msg.what == GET_VER_SUCCESS) {
			String phone = IAXCloud.GetSendDestPhone();
			String toast = getResources().getString(R.string.app_translate13)
					+ phone
					+ getResources().getString(R.string.app_translate14);
			// If the cloud call returns a destination phone, the toast names it; otherwise a
			// generic success toast is shown.
			if (!TextUtils.isEmpty(phone)) {
				ToastUtil.toast(mContext, toast);
				return;
			}
			ToastUtil.toast(mContext,
					getResources().getString(R.string.errcode_success));
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// With a progress dialog open, Back cancels the pending login instead of leaving the
			// screen.
			if (myDialog != null) {
				myDialog.dismiss();
				myDialog = null;
				GetuiApplication.sendbroadcast(BroadcastType.B_StopLogin_REQ,
						BroadcastType.I_InternetLogin, "");
			} else {
				// If the window's soft-input mode is the visible state, Back only hides the
				// keyboard.
				if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
					InputMethodManager imm = (InputMethodManager) this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hide the soft keyboard
					imm.hideSoftInputFromWindow(this.getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					return false;
				} else {
					long secondTime = System.currentTimeMillis();
					// Exit needs two presses within 2000 ms. Presses at 0 and 1500 ms exit;
					// presses at 0 and 2500 ms only re-arm, because the second press becomes the
					// new first one.
					if (secondTime - firstTime > 2000) {
						firstTime = secondTime;
						return true;
					}
					UtilYF.Log(UtilYF.KeyProcess, "Login_activity",
							UtilYF.getLineInfo()
									+ "llllllllllllllllllllllll 22 xxxx  KEYCODE_BACK");
					GetuiApplication.sendbroadcast(
							BroadcastType.B_ExitSystem_REQ,
							BroadcastType.I_ExitSystem, "YES");
					try {
						// The exit broadcast is sent and the thread waits 100 ms before the
						// activity finishes.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					finish();
				}
			}
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// These four actions cover the login reply, the second-login trigger, the verify reply and
		// the code-request reply. All other broadcasts are ignored.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_InternetLogin_RESP);
		intentFilter.addAction(BroadcastType.B_InternetLoginSecond_REQ);
		intentFilter.addAction(BroadcastType.B_VerifyTerminal_RESP);
		intentFilter.addAction(BroadcastType.B_RequestPhoneLoginVerify_RESP);

		hasRegister = true;
		// From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps cannot
		// deliver these actions.
		if (android.os.Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Usually onStop has already unregistered the receiver, so the flag check skips a second
		// call here.
		if (receiver != null && hasRegister==true) {
			try {
				hasRegister = false;
				unregisterReceiver(receiver);
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		UtilYF.Log(UtilYF.KeyProcess, "Login_activity", UtilYF.getLineInfo()
				+ " onStop ");
		// The receiver is unregistered whenever the screen stops and registered again in onResume.
		// Replies that arrive while it is stopped are not received.
		if (receiver != null && hasRegister == true) {
			hasRegister = false;
			unregisterReceiver(receiver);
		}
	}

	// 接收回复处理
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					BroadcastType.B_InternetLogin_RESP)) {
				InternetHandler.startGetDevList = 0;
				String author = intent
						.getStringExtra(BroadcastType.I_InternetLogin);
				Log.e("wzytest", "run in author:"  + author);
				// Setting the flag first ends the login watchdog, so no timeout message follows
				// this reply.
				islogintimeout = true;
				// Reply mapping: "YES%0" gives 0 (success), "NO%-400" gives 5 (code required),
				// "NO%-500" and "NO" give 4, and anything else gives 1 (stop and timeout toast).
				if (author.equals("YES%0")) {
					handler.sendEmptyMessage(0);
				} else {
					if (author.equals("NO%-400")) {
						handler.sendEmptyMessage(5);
					} else if (author.equals("NO%-500")) {
						handler.sendEmptyMessage(4);
					} else if (author.equals("NO")) {
						handler.sendEmptyMessage(4);
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			} else if (intent.getAction().equals(
					BroadcastType.B_InternetLoginSecond_REQ)) {
				LibNet360 ln360 = LibNet360.getInstance();
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
						+ "start  intenet  login.................. ");
				// The second login calls the network library directly with the server, port and
				// credentials held in GlobalArea and the test timeouts.
				ln360.IntenetLogin(GlobalArea.LoginSvr, GlobalArea.LoginPort,
						GlobalArea.LoginUser, GlobalArea.LoginPassword,
						TestData.recTimeout, TestData.sendTimeout);

			} else if (intent.getAction().equals(
					BroadcastType.B_VerifyTerminal_RESP)) { // 终端验证后的回复处理
				String author = intent
						.getStringExtra(BroadcastType.I_VerifyTerminal);
				isverifytimeout = true;
				// On failure, message 30 matches no branch in doHandleMessage, so it only closes
				// the dialog. The toast text comes from errorCord applied to getSubString(author,
				// 2).
				if (author == null || !author.equals("YES%0")) {
					handler.sendEmptyMessage(30);
					ToastUtil.toast(mContext, GetuiApplication
							.errorCord(GetuiApplication.getSubString(author, 2)));
				} else {
					handler.sendEmptyMessage(0);
				}
			} else if (intent.getAction().equals(
					BroadcastType.B_RequestPhoneLoginVerify_RESP)) { // 获取验证验证后的回复处理
				String author = intent
						.getStringExtra(BroadcastType.I_RequestPhoneLoginVerify);
				AXLog.e("wzytest", "获取验证终端验证码 author:" + author);
				if (myDialog != null && myDialog.isShowing()) {
					AXLog.e("wzytest", "myDialog dismiss");
					myDialog.dismiss();
					myDialog = null;
				}
				// Stops the sendtelephone watchdog, so no timeout follows this reply.
				outflag = true;
				if (author.equals("YES%0")) {
					handler.sendEmptyMessage(GET_VER_SUCCESS);
					Long tsLong = System.currentTimeMillis() / 1000;
					PreferenceUtil.write(mContext, "dev_login_",
							"IDENTIFYING_CODE2", tsLong);
					// On success, the send time is stored in seconds and a fresh 60-tick countdown
					// starts on the button.
					StaticData.verification_time2 = 60;
					click();
					btn_identifying_code.setText("-"
							+ StaticData.verification_time2);
					btn_identifying_code.setTextColor(Color.parseColor("#ffffff"));
					
				} else {
					ToastUtil.toast(mContext, GetuiApplication
							.errorCord(GetuiApplication.getSubString(author, 2)));
				}
			}
		}
	};

	private void initCountryList() {
		String language = RemoteLanguage.getLanguage();
		String[] countryList;
		// Both Chinese locales use the Chinese list; English and every other language use the
		// English list.
		if ("zh-CN".equalsIgnoreCase(language)
				| "zh-TW".equalsIgnoreCase(language)) {
			countryList = getResources().getStringArray(
					R.array.country_code_list_ch);
		} else if ("en".equalsIgnoreCase(language)) {
			countryList = getResources().getStringArray(
					R.array.country_code_list_en);
		} else {
			countryList = getResources().getStringArray(
					R.array.country_code_list_en);
		}
		String[] country;
		String countryName;
		String countryNumber;
		CountrySortModel countrySortModel;
		int length = countryList.length;
		for (int i = 0; i < length; i++) {
			// Each entry is "name*code", split on a literal "*", so every entry must contain one.
			country = countryList[i].split("\\*");
			countryName = country[0];
			countryNumber = country[1];

			String countrySortKey = characterParserUtil
					.getSelling(countryName); // 返回拼音用于排序
			countrySortModel = new CountrySortModel(countryName, countryNumber,
					countrySortKey);
			String sortLetter = countryChangeUtil
					.getSortLetterBySortKey(countrySortKey);
			// If no sort letter is found from the converted sort key, the country name is tried
			// instead.
			if (sortLetter != null) {
				countrySortModel.sortLetters = sortLetter;
			} else {
				sortLetter = countryChangeUtil
						.getSortLetterBySortKey(countryName);
				countrySortModel.sortLetters = sortLetter;
			}

			mAllCountryList.add(countrySortModel);

		}

	}

	private void doTimerHandleMessage(Message msg) {

		// Code 0 is the tick that sent 0. It cancels the timer and puts the button back in its
		// enabled, blue, ready state with the value reset to 60.
		if (msg.what == 0) {
			if (timer != null) {
				timer.cancel();
			}
			StaticData.verification_time2 = 60;
			btn_identifying_code.setEnabled(true);
			btn_identifying_code.setText(getResources().getString(
					R.string.get_verification_code));
			btn_identifying_code.setTextColor(Color.parseColor("#10bce8"));
		} else {
			// Every other tick shows the value that was current after the Timer thread decremented
			// it, as "-N" in white.
			btn_identifying_code.setText("-" + StaticData.verification_time2);
			btn_identifying_code.setTextColor(Color.parseColor("#ffffff"));
		}
	}

	public static class TimeHandler extends Handler {
		private WeakReference<Login_activity> activity;

		public TimeHandler(Login_activity activity) {
			this.activity = new WeakReference<Login_activity>(activity);
		}

		/**
		 * This main-looper constructor is the one click() uses, because the Timer thread has no
		 * looper of its own.
		 */
		public TimeHandler(Looper mainLooper, Login_activity activity) {
			super(mainLooper);
			this.activity = new WeakReference<Login_activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Login_activity login_activity = activity.get();
			if (login_activity != null) {
				login_activity.doTimerHandleMessage(msg);
			}
		}
	}

	private void setcountry() {
		String contentString = AppUtil.GetCountryZipCode(mContext);
		// An empty code from the device gives "+", which setCountrytext shows as the countryinfo2
		// text.
		countryNumber = "+" + contentString;
		setCountrytext(countryNumber);

	}

	private void setListener() {
		setcountry();
		relative_choseCountry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Login_activity.this, CountryActivity.class);
				// Request code 12 is the one onActivityResult handles.
				startActivityForResult(intent, 12);
			}
		});
	}

	private void setCountrytext(String contentString) {
		// Longer strings are searched in the country list, and only an exact single match shows
		// its name; zero or several matches show countryinfo1. An empty string or a lone "+" shows
		// countryinfo2, and any other one-character string leaves the label unchanged.
		if (contentString.length() > 1) {
			List<CountrySortModel> fileterList = (ArrayList<CountrySortModel>) countryChangeUtil
					.search2(contentString, mAllCountryList);
			if (fileterList.size() == 1) {
				tv_countryName.setText(fileterList.get(0).countryName);
			} else {
				tv_countryName.setText(getString(R.string.countryinfo1));
			}
		} else if (contentString.length() == 0) {
			tv_countryName.setText(getString(R.string.countryinfo2));
		} else if (contentString.length() == 1 && contentString.equals("+")) {
			tv_countryName.setText(getString(R.string.countryinfo2));
		}

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 12:
			// Only a confirmed pick replaces the name and dialing code; cancelling keeps the
			// previous values.
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				countryName = bundle.getString("countryName");
				countryNumber = bundle.getString("countryNumber");
				tv_countryName.setText(countryName);

			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passes the pause on to StatService.
		StatService.onPause(this);
	}

	/**
	 * 监听输入框变化.
	 */
	class EditChangedListener implements TextWatcher {

		private CharSequence temp;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any edit to the username, including a dropdown pick, leaves verification mode and
			// hides the code row.
			welcomeloginresult = null;
			RL_showinputeqcode.setVisibility(View.GONE);
		}
	}
}
