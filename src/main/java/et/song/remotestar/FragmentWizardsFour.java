/*
 * Steps through the IR code groups stored for one brand and one device type in a bundled SQLite
 * database. It sends one group's test code at a time through the host activity, and moves to the
 * next group when a broadcast reports that the device has finished sending. A Handler sequences
 * the work: message 1 sends the current group, messages 0 and 2 move forward or back and then
 * send, and message 3 broadcasts a delayed status query. The GET_IR_SEND_OK reply to that query,
 * handled in RecvReceiver, decides whether the run advances, pauses or stops. The counters mCount
 * and mIndex and the flags stopflag, onecsendflag and keyisholdflag are shared by the button
 * handlers, the Handler and the receiver. Once a group works, a per-type test dialog sends real
 * keys for that group, and a name dialog saves it as a remote through PullSaveXMLService, whose
 * result also arrives as a broadcast.
 */
package et.song.remotestar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavio.adapter.MyProgressDialog;

import et.song.face.AssetsDatabaseManager;
import et.song.face.IBack;
import et.song.face.IRcodeInfo;
import et.song.face.OneAIR_Info;
import et.song.face.RemoteHXDListener;
import et.song.global.ETGlobal;
import et.song.global.GxsProgressWheel;
import et.song.global.IRremoteInfo;
import et.song.global.LearnCode;
import et.song.global.PullSaveXMLService;
import et.song.remotestar.hxd.sdk.R;
import et.song.utils.RemoteLanguage;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The attaching activity must implement RemoteHXDListener and must be an ActivityMain, because
 * onAttach and Back cast it to those types. The fragment also listens for its own sound loading
 * and for clicks on its buttons.
 */
public class FragmentWizardsFour extends Fragment implements
		SoundPool.OnLoadCompleteListener, android.view.View.OnClickListener, IBack {
	private static final String TAG = FragmentWizardsFour.class.getSimpleName();
	/**
	 * Copied from the "group" argument in onCreate.
	 */
	private int mGroupIndex;
	/**
	 * Device type from the "type" argument. The values 1, 2, 3 and 4 pick the ARC, TV, FAN and STB
	 * index tables; any other value leaves the code list empty.
	 */
	private int mType;
	/**
	 * Created and registered in onStart, and unregistered in onStop, so broadcasts are handled
	 * only while the fragment is started.
	 */
	private RecvReceiver mReceiver;
	private Context mContext;
	/**
	 * Holds the single test or name dialog. Each branch that opens a new one first cancels any
	 * dialog still showing.
	 */
	private AlertDialog mDialog = null;
	private TextView mTextName = null;
	private TextView mTextCount = null;
	private int mKey = 0;
	/**
	 * Set once in onCreateView from the size of the code list. It is 0 when mType matched no
	 * table.
	 */
	private int mTotal = 0;// 总数
	/**
	 * 1-based position shown as (mCount/mTotal). Every change keeps it equal to mIndex + 1.
	 */
	private int mCount = 1;// 当前
	/**
	 * 0-based row in mIRcode_Infoes that countadd reads. It must stay within 0..mTotal-1.
	 */
	private int mIndex = 0;// 遍历
	/**
	 * Progress dialog shown while a remote is saved. It is dismissed by the
	 * UPDATE_REMOTE_DATA_RESULT broadcast or by message 20.
	 */
	private Dialog myDialog;
	/**
	 * True while the automatic run is paused. The receiver advances to the next group and
	 * reschedules status queries only while it is false.
	 */
	private boolean stopflag = false;
	/**
	 * Set by the up and down buttons, so that the next OK reply pauses after that single send
	 * instead of advancing.
	 */
	private boolean onecsendflag = false;
	/**
	 * Flipped by each click of the hold button: the first click starts the run and the next click
	 * stops it.
	 */
	private boolean keyisholdflag = false;

	private SoundPool soundPool;
	/**
	 * Sample id returned by load. onLoadComplete compares against it before playing.
	 */
	private int soundID1;
	/**
	 * Stream id returned by play, kept so onStop can stop the prompt.
	 */
	private int soundStreamID1;

	/**
	 * Host activity cast in onAttach. Every code goes out through its onmyclick as a hex string.
	 */
	RemoteHXDListener mCallback;
	/**
	 * Code rows of the brand for the chosen type. Their order defines the group order, and each
	 * row's code_id selects a group's codes.
	 */
	private ArrayList<IRcodeInfo> mIRcode_Infoes;
	private String mName;
	/**
	 * These views exist only after the AC test dialog is built in the btn_ok branch. F5 needs them
	 * to be set.
	 */
	private TextView mTextViewTemp;// 温度
	private TextView mTextViewDir;// 风向

	private TextView mTextViewRate;// 风速
	private TextView mTextViewModeAuto;// 模式
	private TextView mTextViewModeCool;// 模式
	private TextView mTextViewModeDrying;// 模式
	private TextView mTextViewModeWind;// 模式
	private TextView mTextViewModeWarm;// 模式

	private LinearLayout LL_btn_ok;
	private LinearLayout LL_up_and_down;
	private Button btn_ok;
	private Button btn_up;
	private Button btn_down;
	private Button btn_hold_mapping;
	private TextView mshowinfo;
	private TextView text_failinfo;
	private GxsProgressWheel progress_wheel;

	private AssetsDatabaseManager assets_Database_Manager;
	/**
	 * Opened in onCreateView and queried for every code that is sent.
	 */
	private SQLiteDatabase assets_db;
	/**
	 * Brand id taken from the "index" argument. It filters the rows of the index tables.
	 */
	private int brandid;

	/**
	 * code_id of the current group for each device type. Only the field that matches mType changes
	 * during a run.
	 */
	private int AIRindex = 0;
	private int TVindex = 0;
	private int STBindex = 0;
	private int FANindex = 0;
	/**
	 * AC state that the AC dialog keys edit and F5 shows. It is rebuilt with the default values
	 * when the test dialog is closed with text_four_no.
	 */
	private OneAIR_Info AIR_INFO;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without this, onCreateOptionsMenu and onOptionsItemSelected are not called, and those
		// are what clear the menu and route Home to Back.
		setHasOptionsMenu(true);
		View view = inflater.inflate(R.layout.gxs_fragment_wizards_four,
				container, false);
		mTextName = (TextView) view.findViewById(R.id.text_name);
		mTextName.setText(mName);

		mTextCount = (TextView) view.findViewById(R.id.text_count);

		progress_wheel = (GxsProgressWheel) view
				.findViewById(R.id.progress_wheel);
		progress_wheel.setBarColor(Color.parseColor("#36C7E4"));
		// The wheel appears only while a send is waiting for its reply.
		progress_wheel.setVisibility(View.GONE);

		btn_up = (Button) view.findViewById(R.id.btn_up);
		btn_down = (Button) view.findViewById(R.id.btn_down);
		btn_ok = (Button) view.findViewById(R.id.btn_ok);

		mshowinfo = (TextView) view.findViewById(R.id.mshowinfo);
		LL_btn_ok = (LinearLayout) view.findViewById(R.id.LL_btn_ok);
		LL_up_and_down = (LinearLayout) view.findViewById(R.id.LL_up_and_down);

		// Both bars stay hidden until a single send, or a stop of the run, reveals them.
		LL_btn_ok.setVisibility(View.GONE);
		LL_up_and_down.setVisibility(View.GONE);

		btn_hold_mapping = (Button) view.findViewById(R.id.btn_hold_mapping);

		// btn_hold_mapping's listener set here is replaced below by ButtonListener, because a View
		// keeps only one click listener.
		btn_up.setOnClickListener(this);
		btn_down.setOnClickListener(this);
		btn_hold_mapping.setOnClickListener(this);
		btn_ok.setOnClickListener(this);

		// Digit font loaded from the app assets for the group counter.
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Clockopia.ttf");
		mTextCount.setTypeface(tf);

		ButtonListener b = new ButtonListener();
		btn_hold_mapping.setOnClickListener(b);

		TextView textTest = (TextView) view.findViewById(R.id.text_test);
		text_failinfo = (TextView) view.findViewById(R.id.text_failinfo);

		TextView btn_showimg = (TextView) view.findViewById(R.id.btn_showimg);

		// The manager has to be initialised with a context before getManager and getDatabase can
		// hand out the asset database.
		AssetsDatabaseManager.initManager(mContext);
		assets_Database_Manager = AssetsDatabaseManager.getManager();
		assets_db = assets_Database_Manager
				.getDatabase("HHIRCodeDatabase.db");
		mIRcode_Infoes = new ArrayList<IRcodeInfo>();

		// 取数据库
		switch (mType) {
		case 1:

			mIRcode_Infoes = AssetsDatabaseManager
					.find_ONE_INDEX_TABLE_Info(assets_db, "ARC_INDEX_TABLE",
							brandid);

			AIRindex = mIRcode_Infoes.get(mIndex).getCode_id();

			// Starting AC state for the test dialog. The dialog's power, temperature and mode keys
			// edit it from here.
			AIR_INFO = new OneAIR_Info(0, 25, 1, 0, 1, 2, 1);

			textTest.setText(R.string.str_other_power);
			btn_showimg
					.setBackgroundResource(R.drawable.controller_jd_btn_power);
			break;

		case 2:
			mIRcode_Infoes = AssetsDatabaseManager
					.find_ONE_INDEX_TABLE_Info(assets_db, "TV_INDEX_TABLE",
							brandid);
			TVindex = mIRcode_Infoes.get(mIndex).getCode_id();
			textTest.setText(R.string.str_other_power);
			btn_showimg
					.setBackgroundResource(R.drawable.controller_jd_btn_power);
			break;

		// The fan branch sets only the hint text and keeps the layout's default picture.
		case 3:
			mIRcode_Infoes = AssetsDatabaseManager
					.find_ONE_INDEX_TABLE_Info(assets_db, "FAN_INDEX_TABLE",brandid);
			FANindex = mIRcode_Infoes.get(mIndex).getCode_id();
			textTest.setText(R.string.str_other_shake_head);
			break;

		case 4:
			mIRcode_Infoes = AssetsDatabaseManager
					.find_ONE_INDEX_TABLE_Info(assets_db, "STB_INDEX_TABLE",
							brandid);
			STBindex = mIRcode_Infoes.get(mIndex).getCode_id();
			textTest.setText(R.string.str_other_await2);
			btn_showimg.setBackgroundResource(R.drawable.btn_shut_v5_pressed);
			break;

		}

		// With an unmatched mType the list stays empty, so the counter reads (1/0).
		try {
			mTotal = mIRcode_Infoes.size();
			mTextCount.setText("(" + mCount + "/" + mTotal + ")");
			getActivity().setTitle(mName + "(" + mCount + "/" + mTotal + ")");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The prompt plays once, as soon as it finishes loading, through onLoadComplete and
		// message 6.
		initSoundPool();
		return view;
	}

	/**
	 * Creates a pool of up to 3 streams and loads one prompt chosen by language. zh-CN or zh-TW
	 * load R.raw.aaa, and every other language, English included, loads R.raw.en.
	 */
	private void initSoundPool() {
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		String lang = RemoteLanguage.getLanguage();
		Log.e("test", "RemoteLanguage = " + lang);

		if ("zh-CN".equalsIgnoreCase(lang) | "zh-TW".equalsIgnoreCase(lang)) {
			soundID1 = soundPool.load(mContext, R.raw.aaa, 1);
		} else if ("en".equalsIgnoreCase(lang)) {
			soundID1 = soundPool.load(mContext, R.raw.en, 1);
		} else {
			soundID1 = soundPool.load(mContext, R.raw.en, 1);
		}

		// The fragment itself gets the load callback. onStop clears it, so a load that finishes
		// later queues no play.
		soundPool.setOnLoadCompleteListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		mReceiver = new RecvReceiver();
		IntentFilter filter = new IntentFilter();
		// RSBACK makes the fragment leave. The other two actions carry the result of saving a
		// remote and the device's send status.
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RSBACK");
		filter.addAction(ETGlobal.Project + "UPDATE_REMOTE_DATA_RESULTReq");
		filter.addAction(ETGlobal.Project + "GET_IR_SEND_OKReq");
		getActivity().registerReceiver(mReceiver, filter);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the register call in onStart. Errors from the sound pool are swallowed so
		// that stopping always finishes.
		getActivity().unregisterReceiver(mReceiver);
		try {
			soundPool.stop(soundStreamID1);
			soundPool.setOnLoadCompleteListener(null);
		} catch (Exception ee) {

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the arguments are missing, the exception is swallowed and the fields keep their
		// defaults. mType then stays 0 and matches no table.
		try {
			mType = getArguments().getInt("type");
			mGroupIndex = getArguments().getInt("group");
			brandid = getArguments().getInt("index");
			mName = getArguments().getString("name");
		} catch (Exception e) {
		}

		// Kept for the sound pool, the asset database, resources and broadcasts, which run after
		// the fragment is attached.
		mContext = getActivity();

	}

	/* ************************菜单*************************** */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes every item, so only the Home/Up button remains active.
		menu.clear();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.i("Home", "Home");
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			Back();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/* ************************结束*************************** */

	@Override
	public void onClick(View v) {
		int key = 0;
		byte[] keyValue = null;
		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		View view = null;

		// btn_up steps to the previous group with message 2. btn_down steps to the next group with
		// message 0. Each sends that group once, and onecsendflag makes the OK reply pause rather
		// than advance.
		if (R.id.btn_up == v.getId()) {
			text_failinfo.setVisibility(View.GONE);
			progress_wheel.setVisibility(View.VISIBLE);
			onecsendflag = true;
			mHandler.sendEmptyMessage(2);

			// Removing any pending message 3 first leaves only one status query outstanding, which
			// goes out 2 s after this send.
			mHandler.removeMessages(3);
			mHandler.sendEmptyMessageDelayed(3, 2000);

			LL_btn_ok.setVisibility(View.VISIBLE);

			btn_hold_mapping.setText(R.string.mapping_continue);
			mshowinfo.setText(R.string.mappingaddinfo6);
			// Marks the run as paused, so this click causes exactly one send.
			stopflag = true;
			keyisholdflag = false;
			btn_hold_mapping
					.setBackgroundResource(R.drawable.btn_speak_nor);
		} else if (R.id.btn_down == v.getId()) {
			text_failinfo.setVisibility(View.GONE);
			progress_wheel.setVisibility(View.VISIBLE);
			onecsendflag = true;
			mHandler.sendEmptyMessage(0);

			mHandler.removeMessages(3);
			mHandler.sendEmptyMessageDelayed(3, 2000);

			LL_btn_ok.setVisibility(View.VISIBLE);

			btn_hold_mapping.setText(R.string.mapping_continue);
			mshowinfo.setText(R.string.mappingaddinfo6);
			stopflag = true;
			keyisholdflag = false;
			btn_hold_mapping
					.setBackgroundResource(R.drawable.btn_speak_nor);
		} else if (R.id.text_four_yes == v.getId()) {// 设定名称
			view = mInflater.inflate(R.layout.dialog_set_name, null);
			final EditText name = (EditText) view.findViewById(R.id.edit_name);

			int i;
			// Prefills at most the first 40 characters. A 45-character name becomes its first 40
			// characters, with the cursor placed after them.
			if (mName.length() > 40) {
				i = 40;
			} else {
				i = mName.length();
			}
			name.setText(mName.substring(0, i));
			ETGlobal.setET_textselectall(name);
			name.setSelection(i); // 将光标移至文字末尾
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.cancel();
			}
			mDialog = new AlertDialog.Builder(getActivity(),
					AlertDialog.THEME_HOLO_LIGHT).setView(view).create();
			Button btOK = (Button) view.findViewById(R.id.bt_ok);
			btOK.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The progress dialog stays up until the UPDATE_REMOTE_DATA_RESULT broadcast,
					// or message 20, dismisses it.
					myDialog = MyProgressDialog.show(mContext, mContext
							.getResources().getString(R.string.saveing), false,
							true);

					// Each type saves one remote under a new random UUID. The record holds the
					// typed name, the current global server, user, device and zone, the current
					// group's code_id and the type number, with an empty learn-code list.
					switch (mType) {
					case 2:
						ArrayList<IRremoteInfo> IRremoteListtv = new ArrayList<IRremoteInfo>();
						ArrayList<LearnCode> learninfoestv = new ArrayList<LearnCode>();
						IRremoteListtv.add(new IRremoteInfo(UUID.randomUUID()
								.toString(), name.getText().toString(),
								ETGlobal.CurrectSVR,
								ETGlobal.CurrectUsername,
								ETGlobal.CurrectDevID,
								ETGlobal.CurrectZoneID, TVindex, 0,
								2, learninfoestv));
						Log.e("3333333333", " UUID="
								+ UUID.randomUUID().toString() + " name="
								+ name.getText().toString() + " CurrectSVR="
								+ ETGlobal.CurrectSVR + " CurrectUsername="
								+ ETGlobal.CurrectUsername + " CurrectDevID="
								+ ETGlobal.CurrectDevID + " CurrectZoneID="
								+ ETGlobal.CurrectZoneID + " AIRindex="
								+ AIRindex + " type=1");

						/**** 保存遥控器到本地数据库 ***/
						try {
							// Errors from saving are only printed. The progress dialog then waits
							// for the result broadcast.
							PullSaveXMLService.OneIRremote_Save(mContext,
									IRremoteListtv, learninfoestv);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						break;
					case 3:
						ArrayList<IRremoteInfo> IRremoteListfan = new ArrayList<IRremoteInfo>();
						ArrayList<LearnCode> learninfoesfan = new ArrayList<LearnCode>();
						IRremoteListfan.add(new IRremoteInfo(UUID.randomUUID()
								.toString(), name.getText().toString(),
								ETGlobal.CurrectSVR,
								ETGlobal.CurrectUsername,
								ETGlobal.CurrectDevID,
								ETGlobal.CurrectZoneID, FANindex, 0,
								3, learninfoesfan));
						Log.e("3333333333", " UUID="
								+ UUID.randomUUID().toString() + " name="
								+ name.getText().toString() + " CurrectSVR="
								+ ETGlobal.CurrectSVR + " CurrectUsername="
								+ ETGlobal.CurrectUsername + " CurrectDevID="
								+ ETGlobal.CurrectDevID + " CurrectZoneID="
								+ ETGlobal.CurrectZoneID + " AIRindex="
								+ AIRindex + " type=1");

						/**** 保存遥控器到本地数据库 ***/
						try {
							PullSaveXMLService.OneIRremote_Save(mContext,
									IRremoteListfan, learninfoesfan);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						break;
					case 4:
						ArrayList<IRremoteInfo> IRremoteListstb = new ArrayList<IRremoteInfo>();
						ArrayList<LearnCode> learninfoesstb = new ArrayList<LearnCode>();
						IRremoteListstb.add(new IRremoteInfo(UUID.randomUUID()
								.toString(), name.getText().toString(),
								ETGlobal.CurrectSVR,
								ETGlobal.CurrectUsername,
								ETGlobal.CurrectDevID,
								ETGlobal.CurrectZoneID, STBindex, 0,
								4, learninfoesstb));
						Log.e("3333333333", " UUID="
								+ UUID.randomUUID().toString() + " name="
								+ name.getText().toString() + " CurrectSVR="
								+ ETGlobal.CurrectSVR + " CurrectUsername="
								+ ETGlobal.CurrectUsername + " CurrectDevID="
								+ ETGlobal.CurrectDevID + " CurrectZoneID="
								+ ETGlobal.CurrectZoneID + " AIRindex="
								+ AIRindex + " type=1");

						/**** 保存遥控器到本地数据库 ***/
						try {
							PullSaveXMLService.OneIRremote_Save(mContext,
									IRremoteListstb, learninfoesstb);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						break;
					case 1:
						ArrayList<IRremoteInfo> IRremoteList = new ArrayList<IRremoteInfo>();
						ArrayList<LearnCode> learninfoes = new ArrayList<LearnCode>();
						IRremoteList.add(new IRremoteInfo(UUID.randomUUID()
								.toString(), name.getText().toString(),
								ETGlobal.CurrectSVR,
								ETGlobal.CurrectUsername,
								ETGlobal.CurrectDevID,
								ETGlobal.CurrectZoneID, AIRindex, 0,
								1, learninfoes));

						Log.e("3333333333", " UUID="
								+ UUID.randomUUID().toString() + " name="
								+ name.getText().toString() + " CurrectSVR="
								+ ETGlobal.CurrectSVR + " CurrectUsername="
								+ ETGlobal.CurrectUsername + " CurrectDevID="
								+ ETGlobal.CurrectDevID + " CurrectZoneID="
								+ ETGlobal.CurrectZoneID + " AIRindex="
								+ AIRindex + " type=1");

						/**** 保存遥控器到本地数据库 ***/
						try {
							PullSaveXMLService.OneIRremote_Save(mContext,
									IRremoteList, learninfoes);

						} catch (Throwable e) {
							e.printStackTrace();
						}
						break;
					}
				}
			});
			mDialog.setTitle(R.string.str_dialog_set_name_title);
			mDialog.show();
		} else if (R.id.text_tv_volsub == v.getId()) {// 音量-

			// Each TV key looks up its code in TV_TABLE by a key constant for the current TVindex.
			// The STB and fan keys below follow the same pattern with their own tables and type
			// numbers.
			key = 12307;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					TVindex, 12307, 2);

		} else if (R.id.text_tv_voladd == v.getId()) {// 音量+

			key = 12306;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					TVindex, 12306, 2);

		} else if (R.id.text_tv_power == v.getId()) {// 电源

			key = 12312;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					TVindex, 12312, 2);

		} else if (R.id.text_tv_mute == v.getId()) {// 静音

			key = 12309;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					TVindex, 12309, 2);

		} else if (R.id.text_stb_volsub == v.getId()) {// 音量-

			key = 16405;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE",
					STBindex, 16405, 4);

		} else if (R.id.text_stb_voladd == v.getId()) {// 音量+

			key = 16403;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE",
					STBindex, 16403, 4);

		} else if (R.id.text_stb_guide == v.getId()) {// 导视键

			key = 16388;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE",
					STBindex, 16388, 4);

		} else if (R.id.text_fans_wind_rate == v.getId()) {// 摇头

			key = 20498;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					FANindex, 20498, 3);

		} else if (R.id.text_fans_power == v.getId()) {// 电源

			key = 20480;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					FANindex, 20480, 3);

		} else if (R.id.text_fans_wind_speed == v.getId()) {// 风量

			key = 20497;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					FANindex, 20497, 3);

		} else if (R.id.text_fans_timer == v.getId()) {// 定时

			key = 20496;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					FANindex, 20496, 3);

		} else if (R.id.text_air_power == v.getId()) {// 电源

			// Power toggles AIR_INFO between 1 and 0 and then builds a code from the full AC
			// state. Unlike the other AC keys, it sends whether the unit was on or off.
			key = 8206;
			if (AIR_INFO.getPower() == 1) {
				AIR_INFO.setPower(0);
			} else {
				AIR_INFO.setPower(1);
			}
			keyValue = AssetsDatabaseManager.getAIRcode(assets_db,
					// 温度,风速,风向,自动风向,电源,空调控制标志,模式
					AIRindex, AIR_INFO.getTemp(), AIR_INFO.getWindRate(),
					AIR_INFO.getWindDir(), AIR_INFO.getAutoWindDir(),
					AIR_INFO.getPower(), 1, AIR_INFO.getMode());
		} else if (R.id.text_air_tempsub == v.getId()) {// 温度-
			// The temperature changes only while power is 1 and the mode is 2 or 5, and stays
			// within 17..30. At 17 a press still sends the code for 17; in any other state key
			// stays 0 and nothing is sent.
			if (AIR_INFO.getPower() == 1
					&& (AIR_INFO.getMode() == 2 || AIR_INFO.getMode() == 5)) {
				key = 8207;
				if (AIR_INFO.getTemp() > 17)
					AIR_INFO.setTemp(AIR_INFO.getTemp() - 1);
				keyValue = AssetsDatabaseManager.getAIRcode(assets_db,
						// 温度,风速,风向,自动风向,电源,空调控制标志,模式
						AIRindex, AIR_INFO.getTemp(), AIR_INFO.getWindRate(),
						AIR_INFO.getWindDir(), AIR_INFO.getAutoWindDir(),
						AIR_INFO.getPower(), 7, AIR_INFO.getMode());
			}
		} else if (R.id.text_air_tempadd == v.getId()) {// 温度+
			// At 30 a press sends the code for 30 again, and the temperature does not rise
			// further.
			if (AIR_INFO.getPower() == 1
					&& (AIR_INFO.getMode() == 2 || AIR_INFO.getMode() == 5)) {
				key = 8208;
				if (AIR_INFO.getTemp() < 30)
					AIR_INFO.setTemp(AIR_INFO.getTemp() + 1);
				keyValue = AssetsDatabaseManager.getAIRcode(assets_db,
						// 温度,风速,风向,自动风向,电源,空调控制标志,模式
						AIRindex, AIR_INFO.getTemp(), AIR_INFO.getWindRate(),
						AIR_INFO.getWindDir(), AIR_INFO.getAutoWindDir(),
						AIR_INFO.getPower(), 6, AIR_INFO.getMode());
			}
		} else if (R.id.text_air_mode == v.getId()) {// 模式
			// With power 1 the mode cycles 1 to 2 to 3 to 4 to 5 and back to 1. A mode outside
			// 1..5 is left unchanged but still sent.
			if (AIR_INFO.getPower() == 1) {
				key = 8209;

				switch (AIR_INFO.getMode()) {
				case 1:
					AIR_INFO.setMode(2);
					break;
				case 2:
					AIR_INFO.setMode(3);
					break;
				case 3:
					AIR_INFO.setMode(4);
					break;
				case 4:
					AIR_INFO.setMode(5);
					break;
				case 5:
					AIR_INFO.setMode(1);
					break;

				}

				keyValue = AssetsDatabaseManager.getAIRcode(assets_db,
						// 温度,风速,风向,自动风向,电源,空调控制标志,模式
						AIRindex, AIR_INFO.getTemp(), AIR_INFO.getWindRate(),
						AIR_INFO.getWindDir(), AIR_INFO.getAutoWindDir(),
						AIR_INFO.getPower(), 2, AIR_INFO.getMode());
			}
		}

		else if (R.id.btn_ok == v.getId()) {

			// Builds the test dialog for mType from its own layout and wires its keys back to this
			// onClick. view is set only for types 1 to 4, and the dialog's yes and no buttons are
			// looked up after the switch.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.cancel();
			}

			switch (mType) {
			case 1:

				view = mInflater.inflate(R.layout.fragment_wizards_four_air,
						null);
				mTextViewModeAuto = (TextView) view
						.findViewById(R.id.text_air_mode_auto);
				mTextViewModeCool = (TextView) view
						.findViewById(R.id.text_air_mode_cool);
				mTextViewModeDrying = (TextView) view
						.findViewById(R.id.text_air_mode_drying);
				mTextViewModeWind = (TextView) view
						.findViewById(R.id.text_air_mode_wind);
				mTextViewModeWarm = (TextView) view
						.findViewById(R.id.text_air_mode_warm);

				mTextViewRate = (TextView) view
						.findViewById(R.id.text_air_rate);
				mTextViewDir = (TextView) view.findViewById(R.id.text_air_dir);
				mTextViewTemp = (TextView) view
						.findViewById(R.id.text_air_temp);

				// The AC indicators start hidden and the temperature starts blank. F5 reveals them
				// after the first AC key press.
				mTextViewRate.setVisibility(View.INVISIBLE);
				mTextViewDir.setVisibility(View.INVISIBLE);
				mTextViewModeAuto.setVisibility(View.INVISIBLE);

				AssetManager mgr = getActivity().getAssets(); // 得到AssetManager
				Typeface tf = Typeface.createFromAsset(mgr,
						"fonts/Clockopia.ttf");
				mTextViewTemp.setTypeface(tf);
				mTextViewTemp.setText("");

				TextView textViewPower = (TextView) view
						.findViewById(R.id.text_air_power);
				textViewPower.setOnClickListener(this);
				textViewPower.setBackgroundResource(R.drawable.ic_power_selector);
				TextView textViewTempAdd = (TextView) view
						.findViewById(R.id.text_air_tempadd);
				textViewTempAdd.setOnClickListener(this);
				textViewTempAdd
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);

				TextView textViewTempSub = (TextView) view
						.findViewById(R.id.text_air_tempsub);
				textViewTempSub.setOnClickListener(this);
				textViewTempSub
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);

				TextView textViewMode = (TextView) view
						.findViewById(R.id.text_air_mode);
				textViewMode.setOnClickListener(this);
				textViewMode
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);
				break;

			case 2:
				view = mInflater
						.inflate(R.layout.fragment_wizards_four_tv, null);

				TextView textViewTVMute = (TextView) view
						.findViewById(R.id.text_tv_mute);
				textViewTVMute.setOnClickListener(this);
				textViewTVMute
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);

				TextView textViewTVPOWER = (TextView) view
						.findViewById(R.id.text_tv_power);
				textViewTVPOWER.setOnClickListener(this);

				TextView textViewTVVolAdd = (TextView) view
						.findViewById(R.id.text_tv_voladd);
				textViewTVVolAdd.setOnClickListener(this);
				textViewTVVolAdd
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);

				TextView textViewTVVolSub = (TextView) view
						.findViewById(R.id.text_tv_volsub);
				textViewTVVolSub.setOnClickListener(this);
				textViewTVVolSub
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);

				break;
			case 3:
				view = mInflater.inflate(R.layout.fragment_wizards_four_fans,
						null);

				TextView text_fans_power = (TextView) view
						.findViewById(R.id.text_fans_power);
				text_fans_power.setOnClickListener(this);

				TextView textViewSharkHead = (TextView) view
						.findViewById(R.id.text_fans_wind_rate);
				textViewSharkHead.setOnClickListener(this);
				textViewSharkHead
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);

				TextView textViewLi = (TextView) view
						.findViewById(R.id.text_fans_wind_speed);
				textViewLi.setOnClickListener(this);
				textViewLi.setBackgroundResource(R.drawable.ic_button_cast_selector2);

				TextView textViewTimer = (TextView) view
						.findViewById(R.id.text_fans_timer);
				textViewTimer.setOnClickListener(this);
				textViewTimer.setBackgroundResource(R.drawable.ic_button_cast_selector2);// 加阴影

				break;
			case 4:
				view = mInflater.inflate(R.layout.fragment_wizards_four_stb,
						null);

				TextView textViewSTBGuide = (TextView) view
						.findViewById(R.id.text_stb_guide);
				textViewSTBGuide.setOnClickListener(this);
				textViewSTBGuide.setBackgroundResource(R.drawable.ic_button_cast_selector2);

				TextView textViewSTBVolAdd = (TextView) view
						.findViewById(R.id.text_stb_voladd);
				textViewSTBVolAdd.setOnClickListener(this);
				textViewSTBVolAdd
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);

				TextView textViewSTBVolSub = (TextView) view
						.findViewById(R.id.text_stb_volsub);
				textViewSTBVolSub.setOnClickListener(this);
				textViewSTBVolSub
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);
				break;
			}

			TextView textViewFourNo = (TextView) view
					.findViewById(R.id.text_four_no);
			textViewFourNo.setOnClickListener(this);
			textViewFourNo
					.setBackgroundResource(R.drawable.ic_button_cast_selector);
			TextView textViewFourYes = (TextView) view
					.findViewById(R.id.text_four_yes);

			textViewFourYes.setOnClickListener(this);
			textViewFourYes
					.setBackgroundResource(R.drawable.ic_button_cast_selector_main);

			// The new dialog replaces the one held in mDialog, which was cancelled above.
			mDialog = new AlertDialog.Builder(getActivity(),
					AlertDialog.THEME_HOLO_LIGHT).setView(view).create();
			mDialog.show();

		}

		else if (R.id.text_four_no == v.getId()) {// 取消

			if (mDialog != null && mDialog.isShowing()) {
				mDialog.cancel();
			}

			AIR_INFO = new OneAIR_Info(0, 25, 1, 0, 1, 2, 1);
		}

		// Sends through the host as a hex string and only logs a failure. For the AC, F5 then
		// redraws the dialog from AIR_INFO even if sending threw.
		if (key != 0 && keyValue != null) {

			try {
				Log.e("keyValue", "发码four：" + ActivityMain.bytesToHexString(keyValue));
				Log.e("keyValue", "发码four：" + ActivityMain.bytesToHexString2(keyValue));
				mCallback.onmyclick(0, ETGlobal.CurrectDevID,
						ETGlobal.CurrectZoneID, ActivityMain.bytesToHexString2(keyValue));

			} catch (Exception ee) {
				ee.printStackTrace();
			}
			if (mType == 1) {
				F5();
			}
		}

	}

	/**
	 * Work queue of the run. 0 means next group then send, 1 send the current group, 2 previous
	 * group then send, 3 status query broadcast, 4 restore the status text, 5 unload the prompt, 6
	 * play the prompt, and 20 save timeout. Clicks, the receiver and the sound callback post to
	 * it.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			byte[] keyValue = null;
			switch (msg.what) {
			case 0: // 下一组
				try {
					// At the last group the counters stay as they are, but the group is still
					// resent. For example, with 5 groups a step from 3/5 gives 4/5 with mIndex 3,
					// while 5/5 stays 5/5.
					if (mCount == mTotal) {
					} else {
						mCount++;
						mIndex++;
						countadd(true);
					}
					mTextCount.setText("(" + mCount + "/" + mTotal + ")");
					getActivity().setTitle(
							mName + "(" + mCount + "/" + mTotal + ")");
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 1: // 发当前组的码

				switch (mType) {

				case 1:

					// The AC probe uses a fixed state rather than AIR_INFO, so every group is
					// tried with the same settings.
					keyValue = AssetsDatabaseManager
							.getAIRcode(
									assets_db,
									// 温度,风速,风向,自动风向,电源,空调控制标志,模式
									AIRindex, 25, 1, 1, 0, 1, 1, 1);

					break;

				case 2:
					// The other types send one fixed key from their table for the current group.
					keyValue = AssetsDatabaseManager.getIRcode(assets_db,
							"TV_TABLE", TVindex, 12312,
							2);
					break;
				case 3:
					keyValue = AssetsDatabaseManager.getIRcode(assets_db,
							"FAN_TABLE", FANindex, 20481,
							3);
					break;
				case 4:
					keyValue = AssetsDatabaseManager.getIRcode(assets_db,
							"STB_TABLE", STBindex, 16384,
							4);
					break;

				}

				Log.e("1111", "发码four1217：" + ActivityMain.bytesToHexString(keyValue));

				Log.e("keyValue", "发码1217：" + ActivityMain.bytesToHexString2(keyValue));
				mCallback.onmyclick(0, ETGlobal.CurrectDevID,
						ETGlobal.CurrectZoneID, ActivityMain.bytesToHexString2(keyValue));

				break;

			case 2:// 上一组
				try {
					// At the first group the counter stays at 1/n, and group 1 is sent again.
					if (mCount == 1) {
					} else {
						mCount--;
						mIndex--;
						countadd(false);
					}
					mTextCount.setText("(" + mCount + "/" + mTotal + ")");
					getActivity().setTitle(
							mName + "(" + mCount + "/" + mTotal + ")");
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 3:
				// 发出广播 刷新闪光灯
				Intent intent = new Intent();
				intent.setAction(ETGlobal.Project
						+ "REFRESH_IR_SEND_OKReq");
				intent.putExtra("Key_" + ETGlobal.Project
						+ "REFRESH_IR_SEND_OK", ETGlobal.CurrectDevID
						+ "%" + ETGlobal.CurrectZoneID);
				mContext.sendBroadcast(intent);
				Log.i("7788","xxxxxxxxxxxxxxx我是马甲，不论收到结果后我再去刷新一下闪一下");

				break;
			case 4:// 失败状态显示

				// While running, this hides the status text and shows the wheel again. When
				// paused, it hides the text but keeps its space in the layout.
				if (!stopflag) {
					text_failinfo.setVisibility(View.GONE);
					progress_wheel.setVisibility(View.VISIBLE);
				} else {
					text_failinfo.setVisibility(View.INVISIBLE);
				}
				break;
			case 5:// 关闭声音
				// Frees the prompt sample from the pool.
				soundPool.unload(soundID1);
				break;
			case 6:
				// Plays the prompt once at full volume on both channels, with no loop and at
				// normal rate.
				soundStreamID1 = soundPool.play(soundID1, 1, 1, 0, 0, 1);
				break;

			case 20:// 保存超时，关闭进度框
				// Ends a save that got no result: closes the progress dialog and shows a timeout
				// toast.
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
				}
				Toast.makeText(mContext, mContext.getResources().getString(R.string.timeout_add_fail),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Copies the code_id of row mIndex into the index field of the current type, so the next send
	 * and any save use that group. Callers change mIndex first and keep it in range.
	 */
	private void countadd(boolean flag) {

		switch (mType) {

		case 1:
			AIRindex = mIRcode_Infoes.get(mIndex).getCode_id();
			break;
		case 2:
			TVindex = mIRcode_Infoes.get(mIndex).getCode_id();
			break;
		case 3:
			FANindex = mIRcode_Infoes.get(mIndex).getCode_id();
			break;
		case 4:
			STBindex = mIRcode_Infoes.get(mIndex).getCode_id();
			break;

		}

	}

	/**
	 * Redraws the AC dialog from AIR_INFO. With power 1 it highlights the selected mode, shows the
	 * wind speed and direction icons, and shows the temperature only in modes 2 and 5; otherwise
	 * it resets every indicator. It relies on the views built when the AC test dialog was opened.
	 */
	public void F5() {
		if (AIR_INFO.getPower() == 1) {
			mTextViewRate.setVisibility(View.VISIBLE);
			mTextViewDir.setVisibility(View.VISIBLE);
			mTextViewModeAuto.setVisibility(View.VISIBLE);
			switch (AIR_INFO.getMode()) {
			// 模式：1——自动;2——制冷;3——抽湿;4——送风;5——制热;
			case 1:
				mTextViewModeAuto.setVisibility(View.VISIBLE);
				mTextViewModeCool
						.setBackgroundResource(R.drawable.ic_coldmodel_nor);
				mTextViewModeDrying
						.setBackgroundResource(R.drawable.ic_wetmodel_nor);
				mTextViewModeWind
						.setBackgroundResource(R.drawable.ic_natualwind_nor);
				mTextViewModeWarm
						.setBackgroundResource(R.drawable.ic_hotmodel_nor);
				break;
			case 2:
				mTextViewModeAuto.setVisibility(View.INVISIBLE);
				mTextViewModeCool
						.setBackgroundResource(R.drawable.ic_coldmodel_pre);
				mTextViewModeDrying
						.setBackgroundResource(R.drawable.ic_wetmodel_nor);
				mTextViewModeWind
						.setBackgroundResource(R.drawable.ic_natualwind_nor);
				mTextViewModeWarm
						.setBackgroundResource(R.drawable.ic_hotmodel_nor);
				break;
			case 3:
				mTextViewModeAuto.setVisibility(View.INVISIBLE);
				mTextViewModeCool
						.setBackgroundResource(R.drawable.ic_coldmodel_nor);
				mTextViewModeDrying
						.setBackgroundResource(R.drawable.ic_wetmodel_pre);
				mTextViewModeWind
						.setBackgroundResource(R.drawable.ic_natualwind_nor);
				mTextViewModeWarm
						.setBackgroundResource(R.drawable.ic_hotmodel_nor);
				break;
			case 4:
				mTextViewModeAuto.setVisibility(View.INVISIBLE);
				mTextViewModeCool
						.setBackgroundResource(R.drawable.ic_coldmodel_nor);
				mTextViewModeDrying
						.setBackgroundResource(R.drawable.ic_wetmodel_nor);
				mTextViewModeWind
						.setBackgroundResource(R.drawable.ic_natualwind_pre);
				mTextViewModeWarm
						.setBackgroundResource(R.drawable.ic_hotmodel_nor);
				break;
			case 5:
				mTextViewModeAuto.setVisibility(View.INVISIBLE);
				mTextViewModeCool
						.setBackgroundResource(R.drawable.ic_coldmodel_nor);
				mTextViewModeDrying
						.setBackgroundResource(R.drawable.ic_wetmodel_nor);
				mTextViewModeWind
						.setBackgroundResource(R.drawable.ic_natualwind_nor);
				mTextViewModeWarm
						.setBackgroundResource(R.drawable.ic_hotmodel_pre);
				break;
			}

			switch (AIR_INFO.getWindRate()) {
			// 风速：1——自动,2——弱风,3——一般,4——强风;
			case 1:
				mTextViewRate.setBackgroundResource(R.drawable.ic_automodel);
				break;
			case 2:
				mTextViewRate.setBackgroundResource(R.drawable.ic_windspeed_low);
				break;
			case 3:
				mTextViewRate.setBackgroundResource(R.drawable.ic_windspeed_mid);
				break;
			case 4:
				mTextViewRate
						.setBackgroundResource(R.drawable.ic_windspeed_high);
				break;
			}

			// Auto wind direction 1 takes priority over the fixed direction icon.
			if (AIR_INFO.getAutoWindDir() == 1) {
				mTextViewDir.setBackgroundResource(R.drawable.ic_automodel);
			} else {
				switch (AIR_INFO.getWindDir()) {
				// 风向：1——上吹风,2——平吹风,3——下吹风;
				case 1:
					mTextViewDir.setBackgroundResource(R.drawable.ic_windup);
					break;
				case 2:
					mTextViewDir
							.setBackgroundResource(R.drawable.ic_windleftright);
					break;
				case 3:
					mTextViewDir.setBackgroundResource(R.drawable.ic_winddown);
					break;
				}
			}

			if (AIR_INFO.getMode() == 2 || AIR_INFO.getMode() == 5) {
				mTextViewTemp.setText("" + AIR_INFO.getTemp());
			} else {
				mTextViewTemp.setText("");
			}

		} else {
			mTextViewModeAuto.setVisibility(View.INVISIBLE);
			mTextViewModeCool.setBackgroundResource(R.drawable.ic_coldmodel_nor);
			mTextViewModeDrying
					.setBackgroundResource(R.drawable.ic_wetmodel_nor);
			mTextViewModeWind
					.setBackgroundResource(R.drawable.ic_natualwind_nor);
			mTextViewModeWarm.setBackgroundResource(R.drawable.ic_hotmodel_nor);

			mTextViewRate.setVisibility(View.INVISIBLE);
			mTextViewDir.setVisibility(View.INVISIBLE);
			mTextViewTemp.setText("");
		}
	}

	/**
	 * Handles three broadcasts: a request to leave, the result of saving a remote, and the
	 * device's send status.
	 */
	public class RecvReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("ET.SONG.BROADCAST.APP.HXD.RSBACK")) {
				Back();
			} else if (action.equals(ETGlobal.Project
					+ "UPDATE_REMOTE_DATA_RESULTReq")) {
				// Removing message 20 cancels any pending save timeout, so the timeout toast
				// cannot follow a received result.
				if (myDialog != null && myDialog.isShowing())
					myDialog.dismiss();
				mHandler.removeMessages(20);
				String RESULT = intent.getStringExtra("Key_" + ETGlobal.Project
						+ "UPDATE_REMOTE_DATA_RESULT");
				Log.e("wzytest", "收到红外更新的上传结果反馈的广播:" + RESULT);
				// On TRUE it asks for a refresh of the IR list and for the IR and RF screens to
				// close, then leaves. FALSE only logs and leaves mDialog as it was.
				if (RESULT.equals("TRUE")) // 表示保存成功
				{
					Log.e("wzytest", "收到maind的上传结果反馈的广播=保存成功");
					// 发送红外刷新的广播
					ETGlobal.sendbroadcast(getActivity(), ETGlobal.Project
							+ "IR_RefreshReq", "Key_" + ETGlobal.Project
							+ "IR_Refresh", "refresh");
					// 发送退出红外/射频界面的广播
					ETGlobal.sendbroadcast(getActivity(), ETGlobal.Project
							+ "RF_IR_QUIT_ACTIVITYReq", "Key_"
							+ ETGlobal.Project + "RF_IR_QUIT_ACTIVITY",
							"finish");
					Back();
				} else if (RESULT.equals("FALSE"))// 表示保存不成功
				{
					Log.e("writer", "收到maind的上传结果反馈的广播=保存失败");
				}

			} else if (action.equals(ETGlobal.Project + "GET_IR_SEND_OKReq")) {

				String resultString = intent.getStringExtra("Key_"
						+ ETGlobal.Project + "GET_IR_SEND_OK");

				// OK means the device finished sending the last code.
				if (resultString.equals("OK")) {
					// A single up or down send: pause, request a vibration through GET_PHONE_MOVE,
					// show the group number and switch the hold button to its continue state.
					if (onecsendflag) {
						onecsendflag = false;
						stopflag = true;//暂停发射
						Log.i("7788","查询上/下组也震动设备端发送完毕");
						ETGlobal.sendbroadcast(getActivity(),
								ETGlobal.Project + "GET_PHONE_MOVEReq",
								"Key_" + ETGlobal.Project + "GET_PHONE_MOVE",
								"move");

						textshow(mCount + "", 1);
						LL_btn_ok.setVisibility(View.VISIBLE);

						btn_hold_mapping
								.setText(R.string.mapping_continue);
						mshowinfo.setVisibility(View.VISIBLE);
						mshowinfo.setText(R.string.mappingaddinfo6);
						stopflag = true;
						keyisholdflag = false;
						btn_hold_mapping
								.setBackgroundResource(R.drawable.btn_speak_nor);
					} else {// 该够我发声了

						Log.i("7788", "xxxxxfourxx收到设备端发送完毕");
						// 上一组发射完毕震动
						ETGlobal.sendbroadcast(getActivity(),
								ETGlobal.Project + "GET_PHONE_MOVEReq",
								"Key_" + ETGlobal.Project + "GET_PHONE_MOVE",
								"move");

						// During a run this either moves to the next group through message 0 while
						// not paused, or, at the last group, stops and resets to group 1. For
						// example, with 5 groups an OK at 5/5 shows 1/5 and pauses.
						if(mCount < mTotal){//不是最后一组
							if(!stopflag)mHandler.sendEmptyMessage(0);
						}else{//是最后一组

							AlphaAnimation alp = new AlphaAnimation(0, 1);
							alp.setDuration(1000);
							text_failinfo.setVisibility(View.VISIBLE);
							progress_wheel.setVisibility(View.GONE);
							mshowinfo.setVisibility(View.GONE);
							text_failinfo.setText(mContext.getResources().getString(R.string.mappingaddinfo14));
							text_failinfo.setAnimation(alp);
							stopflag = true;
							keyisholdflag = false;
							mCount=1;//最后一组，群发结束，设为初始状态
							mIndex=0;
							countadd(false);//取第一组码

							mTextCount.setText("(" + mCount + "/" + mTotal + ")");
							getActivity().setTitle(mName + "(" + mCount + "/" + mTotal + ")");

							btn_hold_mapping
									.setBackgroundResource(R.drawable.btn_speak_nor);
							btn_hold_mapping
									.setText(R.string.mappingaddinfo15);
						}
						Log.i("7788","*********终于让我发下一组****");
					}

					// onecsendflag was cleared above, so this shows the text only for a run that
					// is still going.
					if (!stopflag||onecsendflag) {
						textshow(mCount + "", 0);// 依次提示词条
					}

				} else if (resultString.equals("ON")) {
					// ON means the device is still sending. Nothing changes, and the query below
					// is rescheduled while the run is active.
					Log.i("7788","xxxxxfourxx收到设备端发送还在进行中");

				} else if (resultString.equals("OFF")) {// 松手
						// OFF stops the run like a second click of the hold button. It steps back
						// one group unless the run is at the first or last group, so 4/10 shows
						// 3/10 while 10/10 and 1/10 stay.
						Log.i("7788","xxxxxfourxx收到-1");
						keyisholdflag = false;
						Log.d("test", "cansal button ---> 松手");
						LL_btn_ok.setVisibility(View.VISIBLE);
						mshowinfo.setVisibility(View.VISIBLE);// 显示长按说说明文字
						progress_wheel.setVisibility(View.GONE);
						btn_hold_mapping.setText(R.string.mapping_continue);
						mshowinfo.setText(R.string.mappingaddinfo6);
						LL_btn_ok.invalidate();
						stopflag = true;

						try {

								if (mCount == mTotal) {
								} else {
									if (mCount > 1) {
										mCount--;
										mIndex--;
										countadd(false);
									}

								}
								mTextCount.setText("(" + mCount + "/"
										+ mTotal + ")");
								getActivity().setTitle(
										mName + "(" + mCount + "/" + mTotal
												+ ")");

						} catch (Exception e) {
							e.printStackTrace();
						}

						Log.i("7788","xxxxxfourxx松手啦，都给我停下来");

				}
				// Keeps the polling loop going: while the run is active, the next status query
				// goes out 2 s after this reply. Once stopflag is true and no single send is
				// pending, the loop ends here.
				if (!stopflag||onecsendflag) {
					mHandler.removeMessages(3);
					mHandler.sendEmptyMessageDelayed(3, 2000);
					Log.i("7788","*********延时2s后让去查询****");
				}

			}
		}
	}

	/**
	 * Fails at once with a ClassCastException if the activity does not implement
	 * RemoteHXDListener, because every send needs mCallback.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (RemoteHXDListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFinishListener");
		}
	}

	/**
	 * Leaves through ActivityMain.exit. If the host is not an ActivityMain, the cast throws.
	 */
	@Override
	public void Back() {
		((ActivityMain) getActivity()).exit();
	}

	/**
	 * Ignores other samples. Playback happens on the Handler through message 6.
	 */
	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		if (sampleId == soundID1) {
			mHandler.sendEmptyMessage(6);
		}

	}

	/**
	 * The pending play is removed before the pool is released, because message 6 calls play on the
	 * pool.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mHandler.removeMessages(6);
		soundPool.release();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Only logs. The receiver and the sound pool were already handled in onStop and
		// onDestroyView.
		Log.e("test", "Fragment被destroy了");

	}

	/**
	 * Start/stop toggle for btn_hold_mapping, which controls the automatic run.
	 */
	class ButtonListener implements View.OnClickListener, View.OnTouchListener {

		/* 主动按键（点击） */
		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.btn_hold_mapping) {
				Log.d("test", "cansal button ---> 点击");
				// Start: enlarge the button to 150 dp, hide the OK and up/down bars, clear
				// stopflag, send the current group at once and query its status 2 s later. Each OK
				// reply after that advances one group.
				if (!keyisholdflag) {
					keyisholdflag = true;
					Log.d("test", "cansal button ---> 按下");

					mshowinfo.setText(R.string.mappingaddinfo5);
					mshowinfo.setTextColor(Color.RED);
					mshowinfo.setVisibility(View.VISIBLE);
					LL_btn_ok.setVisibility(View.GONE);
					LL_up_and_down.setVisibility(View.GONE);
					btn_hold_mapping.setText(R.string.hold_mapping2);
					btn_hold_mapping
							.setBackgroundResource(R.drawable.btn_speak_pre);
					stopflag = false;

					// 调整高度宽度
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) btn_hold_mapping
							.getLayoutParams();
					linearParams.height = ETGlobal.dip2px(mContext, 150);
					linearParams.width = ETGlobal.dip2px(mContext, 150);
					btn_hold_mapping.setLayoutParams(linearParams);


					text_failinfo.setVisibility(View.GONE);
					progress_wheel.setVisibility(View.VISIBLE);

					mHandler.sendEmptyMessage(1);

					Log.i("7788","xxxxxxxxxxx新线程xxxx首次发个第一组，好激动");

					mHandler.removeMessages(3);
					mHandler.sendEmptyMessageDelayed(3, 2000);
					Log.i("7788","********首发*延时2s后让去查询****");
				} else {
					// Stop: shrink the button back to 100 dp, reveal the bars, set stopflag, step
					// back one group unless at the first or last group, and show the group number.
					keyisholdflag = false;
					Log.d("test", "cansal button ---> 松手");
					LL_btn_ok.setVisibility(View.VISIBLE);
					LL_up_and_down.setVisibility(View.VISIBLE);
					btn_hold_mapping
							.setText(R.string.mapping_continue);

					// 调整高度宽度
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) btn_hold_mapping
							.getLayoutParams();
					linearParams.height = ETGlobal.dip2px(mContext, 100);
					linearParams.width = ETGlobal.dip2px(mContext, 100);
					btn_hold_mapping.setLayoutParams(linearParams);

					mshowinfo
							.setText(R.string.mappingaddinfo6);
					mshowinfo.setTextColor(Color.parseColor("#C5C5C7"));
					btn_hold_mapping
							.setBackgroundResource(R.drawable.btn_speak_nor);
					LL_btn_ok.invalidate();
					progress_wheel.setVisibility(View.GONE);
					stopflag = true;

					try {

							if (mCount == mTotal) {
							} else {
								if (mCount > 1) {
									mCount--;
									mIndex--;
									countadd(false);
								}

							}
							mTextCount.setText("(" + mCount + "/"
									+ mTotal + ")");
							getActivity().setTitle(
									mName + "(" + mCount + "/" + mTotal
											+ ")");



					} catch (Exception e) {
						e.printStackTrace();
					}

					// Dropping an earlier message 4 stops it from hiding the new text too soon.
					// The one sent here hides the text after 5 s, because stopflag is true.
					mHandler.removeMessages(4);
					AlphaAnimation alp = new AlphaAnimation(0, 1);
					alp.setDuration(1000);
					text_failinfo.setVisibility(View.VISIBLE);
					text_failinfo.setText(mContext.getResources().getString(
							R.string.mappingaddinfo10)
							+ mCount
							+ mContext.getResources().getString(
									R.string.mappingaddinfo11));
					text_failinfo.setAnimation(alp);
					mHandler.sendEmptyMessageDelayed(4, 5000);

					Log.i("7788", "xxxxxfourxx松手啦，都给我停下来");

				}
			}

		}

		/* 被动按钮(触摸) */
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (v.getId() == R.id.btn_hold_mapping) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				}
			}
			// The event is not consumed, so normal click handling still reaches onClick.
			return false;
		}

	}

	/**
	 * Hides the wheel and fades in the group number, placed between two string resources, over 1
	 * s. Message 4 then restores the view for the run state 1 s later, and exceptions are ignored.
	 */
	private void textshow(String numb,int type) {
		progress_wheel.setVisibility(View.GONE);
		try {
			AlphaAnimation alp = new AlphaAnimation(0, 1);
			alp.setDuration(1000);
			text_failinfo.setVisibility(View.VISIBLE);

			if(type == 0)
				text_failinfo.setText(mContext.getResources().getString(R.string.mappingaddinfo7)
						+numb+ mContext.getResources().getString(R.string.mappingaddinfo9));
			else
				text_failinfo.setText(mContext.getResources().getString(R.string.mappingaddinfo7)
						+numb+ mContext.getResources().getString(R.string.mappingaddinfo9));

			text_failinfo.setAnimation(alp);
			mHandler.sendEmptyMessageDelayed(4, 1000);
		} catch (Exception ee) {
		}
	}
}
