/*
 * Shows a fan remote screen whose buttons look up infrared codes for the chosen fan model in a
 * bundled SQLite database and hand them to the host activity to send. onCreate reads the model
 * index, onCreateView builds the buttons and opens the database, and onStart and onStop register
 * and unregister a broadcast receiver. A click either starts learning, when the edit menu item is
 * checked, or sends the code and then broadcasts a status query. The receiver answers each ON
 * reply with another query and drives the gxshandler overlay through its sending, success, fail
 * and hide states, with the shared count field bounding that loop.
 */
package et.song.remotestar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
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
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import et.song.face.AssetsDatabaseManager;
import et.song.face.IBack;
import et.song.face.IRcodeInfo;
import et.song.face.RemoteHXDListener;
import et.song.global.ETGlobal;
import et.song.global.GxsProgressWheel;
import et.song.global.PullSaveXMLService;
import et.song.remotestar.hxd.sdk.R;
import et.song.tool.ETTool;
import et.song.utils.RemoteLanguage;

import java.util.ArrayList;

/**
 * Acts as its own click and long-click listener for every key, including the digit buttons in the
 * pop-up dialog, so all key presses end up in onClick.
 */
public class FragmentFans extends Fragment implements OnClickListener,
		OnLongClickListener, IBack {
	/**
	 * Set in onAttach from the host activity; onClick passes each code to be sent through it, so
	 * it must be attached before any key is pressed.
	 */
	RemoteHXDListener mCallback;
	/**
	 * When true, a key press sends the key number to ETGlobal.startLearn instead of sending its
	 * code; toggled only by the menu_edit item.
	 */
	private boolean mIsModity = false;// 是否编辑模式
	private RecvReceiver mReceiver;
	private RelativeLayout mCoolLayout, mShakeLayout;
	private Context mContext;
	/**
	 * Opened in onCreateView and read by every onClick lookup, so clicks depend on the view having
	 * been created first.
	 */
	private SQLiteDatabase assets_db;
	private AssetsDatabaseManager assets_Database_Manager;
	/**
	 * Filled from FAN_INDEX_TABLE for mDeviceIndex when the view is created.
	 */
	private ArrayList<IRcodeInfo> mIRcode_Infoes;
	private int mDeviceIndex;// 设备索引
	// 以下定义为圆形波动滚动条控件变量
	private RelativeLayout RL_result;// 显示进度动画区域
	private GxsProgressWheel progress_wheel;// 动画
	private TextView TV_result;// 文字显示区域
	private String language;
	/**
	 * Number of ON replies received for the current send; reset to 0 on OK, on OFF and when it
	 * passes 20.
	 */
	private int count;
	private int mGroupIndex;

	/**
	 * Requires arguments that carry an int "device"; getArguments() is dereferenced directly.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		mContext = getActivity();
		// Selects the fan model row used by every code lookup in onClick.
		mDeviceIndex = getArguments().getInt("device");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The language code picks between the Chinese and the "_en" background images; any
		// language other than zh-CN or zh-TW gets the "_en" images, so the "en" and fallback
		// branches are the same.
		language = RemoteLanguage.getLanguage();
		View view = inflater.inflate(R.layout.fragment_fans, container, false);
		mCoolLayout = (RelativeLayout) view.findViewById(R.id.ll_cool);
		mShakeLayout = (RelativeLayout) view.findViewById(R.id.ll_shake);
		// 显示汉语
		if ("zh-CN".equalsIgnoreCase(language)
				| "zh-TW".equalsIgnoreCase(language)) {
			mCoolLayout.setBackground(getResources().getDrawable(
					R.drawable.bg_cool_ch));
			mShakeLayout.setBackground(getResources().getDrawable(
					R.drawable.bg_swing_ch));
		} else if ("en".equalsIgnoreCase(language)) {
			mCoolLayout.setBackground(getResources().getDrawable(
					R.drawable.bg_cool_ch_en));
			mShakeLayout.setBackground(getResources().getDrawable(
					R.drawable.bg_swing_ch_en));
		} else {
			mCoolLayout.setBackground(getResources().getDrawable(
					R.drawable.bg_cool_ch_en));
			mShakeLayout.setBackground(getResources().getDrawable(
					R.drawable.bg_swing_ch_en));
		}
		// 获取动画区域
		RL_result = (RelativeLayout) view.findViewById(R.id.RL_result);
		// 获取动画波轮
		progress_wheel = (GxsProgressWheel) view
				.findViewById(R.id.progress_wheel);
		// 获取文字显示区域
		TV_result = (TextView) view.findViewById(R.id.TV_result);
		// One TextView variable is reused for each key; every key gets this fragment as its click
		// and long-click listener, and its background is set here or by the touch listener below.
		TextView text;
		text = (TextView) view.findViewById(R.id.text_fans_power);
		text.setOnClickListener(this);
		text.setOnLongClickListener(this);
		text.setBackgroundResource(R.drawable.ic_power_selector);

		text = (TextView) view.findViewById(R.id.text_fans_shake_head);
		text.setOnClickListener(this);
		text.setOnLongClickListener(this);
		// 显示汉语
		if ("zh-CN".equalsIgnoreCase(language)
				| "zh-TW".equalsIgnoreCase(language)) {
			// The touch listeners only swap the pressed image of the shared background layout and
			// return false, so the event goes on to the click handler and the code is still sent.
			text.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (MotionEvent.ACTION_UP == event.getAction()) {
						mShakeLayout.setBackgroundResource(R.drawable.bg_swing_ch);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// Shake-head swaps mShakeLayout to its "up" image while pressed and back
						// on release; sleep below swaps the same layout to its "down" image.
						mShakeLayout.setBackgroundResource(R.drawable.bg_swing_up_ch);
					}
					return false;
				}
			});
		} else if ("en".equalsIgnoreCase(language)) {
			text.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (MotionEvent.ACTION_UP == event.getAction()) {
						mShakeLayout.setBackgroundResource(R.drawable.bg_swing_ch_en);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mShakeLayout.setBackgroundResource(R.drawable.bg_swing_up_ch_en);
					}
					return false;
				}
			});
		} else {
			text.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (MotionEvent.ACTION_UP == event.getAction()) {
						mShakeLayout.setBackgroundResource(R.drawable.bg_swing_ch_en);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mShakeLayout.setBackgroundResource(R.drawable.bg_swing_up_ch_en);
					}
					return false;
				}
			});
		}

		text = (TextView) view.findViewById(R.id.text_fans_mode);
		text.setOnClickListener(this);
		text.setOnLongClickListener(this);
		text.setBackgroundResource(R.drawable.modelstatus);

		text = (TextView) view.findViewById(R.id.text_fans_cool);
		text.setOnClickListener(this);
		text.setOnLongClickListener(this);
		// 显示汉语
		if ("zh-CN".equalsIgnoreCase(language)
				| "zh-TW".equalsIgnoreCase(language)) {
			// Cool and the li key share mCoolLayout the same way: cool shows the "up" image, li
			// the "down" image.
			text.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (MotionEvent.ACTION_UP == event.getAction()) {
						mCoolLayout.setBackgroundResource(R.drawable.bg_cool_ch);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mCoolLayout.setBackgroundResource(R.drawable.bg_cool_up_ch);
					}
					return false;
				}
			});
		} else if ("en".equalsIgnoreCase(language)) {
			text.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (MotionEvent.ACTION_UP == event.getAction()) {
						mCoolLayout.setBackgroundResource(R.drawable.bg_cool_ch_en);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mCoolLayout.setBackgroundResource(R.drawable.bg_cool_up_ch_en);
					}
					return false;
				}
			});
		} else {
			text.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (MotionEvent.ACTION_UP == event.getAction()) {
						mCoolLayout.setBackgroundResource(R.drawable.bg_cool_ch_en);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mCoolLayout.setBackgroundResource(R.drawable.bg_cool_up_ch_en);
					}
					return false;
				}
			});
		}

		text = (TextView) view.findViewById(R.id.text_fans_light);
		text.setOnClickListener(this);
		text.setOnLongClickListener(this);
		text.setBackgroundResource(R.drawable.menu);

		text = (TextView) view.findViewById(R.id.text_fans_sleep);
		text.setOnClickListener(this);
		text.setOnLongClickListener(this);
		// 显示汉语
		if ("zh-CN".equalsIgnoreCase(language)
				| "zh-TW".equalsIgnoreCase(language)) {
			text.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (MotionEvent.ACTION_UP == event.getAction()) {
						mShakeLayout.setBackgroundResource(R.drawable.bg_swing_ch);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mShakeLayout.setBackgroundResource(R.drawable.bg_swing_down_ch);
					}
					return false;
				}
			});
		} else if ("en".equalsIgnoreCase(language)) {
			text.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (MotionEvent.ACTION_UP == event.getAction()) {
						mShakeLayout.setBackgroundResource(R.drawable.bg_swing_ch_en);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mShakeLayout.setBackgroundResource(R.drawable.bg_swing_down_ch_en);
					}
					return false;
				}
			});
		} else {
			text.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (MotionEvent.ACTION_UP == event.getAction()) {
						mShakeLayout.setBackgroundResource(R.drawable.bg_swing_ch_en);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mShakeLayout.setBackgroundResource(R.drawable.bg_swing_down_ch_en);
					}
					return false;
				}
			});
		}
		// The same language branches as the keys above, with mCoolLayout and its "down" image.
		text = (TextView) view.findViewById(R.id.text_fans_li);
		text.setOnClickListener(this);
		text.setOnLongClickListener(this);
		// 显示汉语
		if ("zh-CN".equalsIgnoreCase(language)
				| "zh-TW".equalsIgnoreCase(language)) {
			text.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (MotionEvent.ACTION_UP == event.getAction()) {
						mCoolLayout.setBackgroundResource(R.drawable.bg_cool_ch);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mCoolLayout.setBackgroundResource(R.drawable.bg_cool_down_ch);
					}
					return false;
				}
			});
		} else if ("en".equalsIgnoreCase(language)) {
			text.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (MotionEvent.ACTION_UP == event.getAction()) {
						mCoolLayout.setBackgroundResource(R.drawable.bg_cool_ch_en);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mCoolLayout.setBackgroundResource(R.drawable.bg_cool_down_ch_en);
					}
					return false;
				}
			});
		} else {
			text.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (MotionEvent.ACTION_UP == event.getAction()) {
						mCoolLayout.setBackgroundResource(R.drawable.bg_cool_ch_en);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mCoolLayout.setBackgroundResource(R.drawable.bg_cool_down_ch_en);
					}
					return false;
				}
			});
		}
		text = (TextView) view.findViewById(R.id.text_fans_timer);
		text.setOnClickListener(this);
		text.setOnLongClickListener(this);
		text.setBackgroundResource(R.drawable.menu);
		text = (TextView) view.findViewById(R.id.text_fans_wind_speed);
		text.setOnClickListener(this);
		text.setOnLongClickListener(this);
		text.setBackgroundResource(R.drawable.menu);
		text = (TextView) view.findViewById(R.id.text_fans_wind_rate);
		text.setOnClickListener(this);
		text.setOnLongClickListener(this);
		text.setBackgroundResource(R.drawable.menu);
		text = (TextView) view.findViewById(R.id.text_fans_wind_rate_low);
		text.setOnClickListener(this);
		text.setOnLongClickListener(this);
		text.setBackgroundResource(R.drawable.menu);
		text = (TextView) view.findViewById(R.id.text_fans_wind_rate_mid);
		text.setOnClickListener(this);
		text.setOnLongClickListener(this);
		text.setBackgroundResource(R.drawable.menu);
		text = (TextView) view.findViewById(R.id.text_fans_wind_rate_high);
		text.setOnClickListener(this);
		text.setOnLongClickListener(this);
		text.setBackgroundResource(R.drawable.menu);

		// This key only opens the digit dialog; it has no long-click listener and leaves key at 0
		// in onClick, so it never sends or learns.
		text = (TextView) view.findViewById(R.id.text_fans_123);
		text.setOnClickListener(this);
		text.setBackgroundResource(R.drawable.menu);
		// 以下获取HHIRCodeDatabase.db数据库与相关表格
		AssetsDatabaseManager.initManager(mContext);
		// 获取管理对象，因为数据库需要通过管理对象才能够获取
		assets_Database_Manager = AssetsDatabaseManager.getManager();
		// 通过管理对象获取HHIRCodeDatabase.db对应的SQLiteDatabase对象
		assets_db = assets_Database_Manager.getDatabase("HHIRCodeDatabase.db");
		// The empty list is replaced by the list the index query returns.
		mIRcode_Infoes = new ArrayList<IRcodeInfo>();
		// 索引查询组件所含的类型
		mIRcode_Infoes = AssetsDatabaseManager.find_ONE_INDEX_TABLE_Info(
				assets_db, "FAN_INDEX_TABLE", mDeviceIndex);
		
		return view;
	}

	/**
	 * Registered here and unregistered in onStop, so broadcasts reach the fragment only while it
	 * is started, and each register is paired with one unregister.
	 */
	public void onStart() {
		super.onStart();
		mReceiver = new RecvReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.PASS.LEARN");
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RSBACK");
		// Send-status replies arrive on this project-prefixed action, matching the REFRESH query
		// that onClick and the receiver broadcast.
		filter.addAction(ETGlobal.Project + "GET_IR_SEND_OKReq");
		getActivity().registerReceiver(mReceiver, filter);
	}

	@Override
	public void onStop() {
		super.onStop();
		getActivity().unregisterReceiver(mReceiver);// 登出接收器
	}

	// 接收器
	public class RecvReceiver extends BroadcastReceiver {
		@SuppressLint({ "InlinedApi", "NewApi" })
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A learned key (select "0") is kept on the current remote; select "1" does nothing. A
			// missing "select" or "msg" extra throws and is caught below.
			if (action.equals("ET.SONG.BROADCAST.APP.HXD.RS.PASS.LEARN")) {
				try {
					Log.i("Recv", "Recv");
					String select = intent.getStringExtra("select");
					int key = intent.getIntExtra("key", 0);
					Log.i("Key",
							String.valueOf(ETTool.HexStringToBytes(intent
									.getStringExtra("msg")).length));
					if (select.equals("0")) {
						// 学到的码记在当前遥控器的这个键上
						PullSaveXMLService.OneIRremote_Learn(mContext, ETGlobal.CurrectUUID, key,
								intent.getStringExtra("msg"));
					} else if (select.equals("1")) {

					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} 
			else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RSBACK")) {
				// A back request from elsewhere closes the screen through the same path as the
				// home button.
				FragmentFans.this.Back();
				return;
			}
			//红外发码状态消息
					else if(action.equals(ETGlobal.Project+"GET_IR_SEND_OKReq")) {
						// The result string must be present; it is compared without a null check.
						String resultString=intent.getStringExtra("Key_"+ETGlobal.Project+"GET_IR_SEND_OK");
						if(resultString.equals("OK")){
							//发码结束，2秒后隐藏当前框
							count=0;
							// Message 1 shows success and schedules the overlay to hide after 2000
							// ms.
							gxshandler.sendEmptyMessage(1);
							Log.i("55555555555555555","============收到OK");
						}
						else if(resultString.equals("ON")){
							// ON means the code is still being sent. Each ON re-sends the status
							// query, so the query and reply loop until OK, OFF or this limit. The
							// count is reset when it passes 20 and on OK or OFF, so a failure
							// appears on the 21st ON of one send and ends the re-queries.
							count++;
							if(count>20){
								//查询超过20次仍未收到发码结束消息，则默认发码失败
								count=0;
								gxshandler.sendEmptyMessage(3);
							}else{
								// Message 0 keeps the spinner and the "sending" text visible while
								// the next query is in flight.
								gxshandler.sendEmptyMessage(0);
								
								//再次查询发码状态
								Intent intent1=new Intent();
								intent1.setAction(ETGlobal.Project+"REFRESH_IR_SEND_OKReq");
								// The query names the target as device ID and zone ID joined by
								// "%", the same form that onClick uses for the first query.
								intent1.putExtra("Key_"+ETGlobal.Project+"REFRESH_IR_SEND_OK", ETGlobal.CurrectDevID+"%"+ETGlobal.CurrectZoneID);
								mContext.sendBroadcast(intent1);
							}
							Log.i("55555555555555555", "=======再次查询======");
						}
						//发码异常OFF
						else if(resultString.equals("OFF")){
							count=0;
							// OFF ends the loop at once and shows the failure text, the same as
							// passing the ON limit.
							gxshandler.sendEmptyMessage(3);
						}
						Log.i("55555555555555555", "=====统一结果========"+resultString);
					}

		}
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first drops items already placed by the activity or another fragment, so only
		// this fragment's edit menu is shown.
		menu.clear();
		inflater.inflate(R.menu.menu_edit, menu);
		for (int i = 0; i < menu.size(); i++) {
			// Every item is forced into the action bar with its title.
			menu.getItem(i).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_ALWAYS
							| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.i("Home", "Home");
		// Returns true for home and menu_edit, which are handled here; other items go to the
		// default handling.
		boolean flag = true;
		if (android.R.id.home == item.getItemId()) {
			Back();
		} else if (R.id.menu_look == item.getItemId()) {
			flag = super.onOptionsItemSelected(item);
		} else if (R.id.menu_edit == item.getItemId()) {
			// Toggles both the checked state and learn mode together, so the two always agree:
			// checked means learn mode is on.
			if (item.isChecked()) {
				item.setChecked(false);
				/* 编辑模式 */
				mIsModity = false;

			} else {
				item.setChecked(true);
				mIsModity = true;

			}
		} else {
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}

	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {
		// key stays 0 for any view not listed, including the 123 key, and 0 means neither learn
		// nor send below.
		int key = 0;
		byte[] keyValue = null;

		if (R.id.text_fans_power == v.getId()) {
			// Key numbers run from 0x5000 to 0x5015, one per button; each is looked up in
			// FAN_TABLE for the current fan model with the same last argument 3.
			key = 0x5000;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_shake_head == v.getId()) {
			key = 0x5001;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_1 == v.getId()) {
			// The digit keys 1 to 9 come from the dialog buttons and take 0x5002 to 0x5004, 0x5006
			// to 0x5008 and 0x500A to 0x500C, around the mode, cool and light keys.
			key = 0x5002;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_2 == v.getId()) {
			key = 0x5003;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_3 == v.getId()) {
			key = 0x5004;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_mode == v.getId()) {
			key = 0x5005;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_4 == v.getId()) {
			key = 0x5006;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_5 == v.getId()) {
			key = 0x5007;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_6 == v.getId()) {
			key = 0x5008;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_cool == v.getId()) {
			key = 0x5009;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_7 == v.getId()) {
			key = 0x500A;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_8 == v.getId()) {
			key = 0x500B;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_9 == v.getId()) {
			key = 0x500C;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_light == v.getId()) {
			key = 0x500D;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_sleep == v.getId()) {
			key = 0x500E;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_li == v.getId()) {
			key = 0x500F;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_timer == v.getId()) {
			key = 0x5010;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_wind_speed == v.getId()) {
			key = 0x5011;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_wind_rate == v.getId()) {
			key = 0x5012;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_wind_rate_low == v.getId()) {
			key = 0x5013;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_wind_rate_mid == v.getId()) {
			key = 0x5014;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_wind_rate_high == v.getId()) {
			key = 0x5015;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db,
					"FAN_TABLE", mDeviceIndex, key, 3);// 获取风扇红外码
		} else if (R.id.text_fans_123 == v.getId()) {
			// 弹出数字键对话框
			LayoutInflater mInflater = LayoutInflater.from(getActivity());
			// The dialog view is inflated without a parent; its buttons call back into this same
			// onClick, so a digit press goes through the same learn-or-send path.
			View view123 = mInflater.inflate(R.layout.fragment_fans_123, null);

			Button button123;

			button123 = (Button) view123.findViewById(R.id.text_fans_1);
			button123.setOnClickListener(this);
			button123.setOnLongClickListener(this);
			button123.setBackgroundResource(R.drawable.keyone);
			// The button's parent must lay it out with LinearLayout parameters, since the cast
			// would fail otherwise.
			LayoutParams LL4 = (LayoutParams) button123.getLayoutParams();

			// Four buttons share the screen width less 80 pixels, with a 135:76 aspect ratio; for
			// example, with ETGlobal.W = 1080 the width is (1080 - 80) / 4 = 250 and the height is
			// 250 * 76 / 135 = 140 after integer division.
			LL4.width = (ETGlobal.W - 80) / 4;
			LL4.height = LL4.width * 76 / 135;

			button123 = (Button) view123.findViewById(R.id.text_fans_2);
			button123.setOnClickListener(this);
			button123.setOnLongClickListener(this);
			button123.setBackgroundResource(R.drawable.keytwo);
			LL4 = (LayoutParams) button123.getLayoutParams();

			LL4.width = (ETGlobal.W - 80) / 4;
			LL4.height = LL4.width * 76 / 135;

			button123 = (Button) view123.findViewById(R.id.text_fans_3);
			button123.setOnClickListener(this);
			button123.setOnLongClickListener(this);
			button123.setBackgroundResource(R.drawable.keythree);
			LL4 = (LayoutParams) button123.getLayoutParams();

			LL4.width = (ETGlobal.W - 80) / 4;
			LL4.height = LL4.width * 76 / 135;

			button123 = (Button) view123.findViewById(R.id.text_fans_4);
			button123.setOnClickListener(this);
			button123.setOnLongClickListener(this);
			button123.setBackgroundResource(R.drawable.keyfour);
			LL4 = (LayoutParams) button123.getLayoutParams();

			LL4.width = (ETGlobal.W - 80) / 4;
			LL4.height = LL4.width * 76 / 135;

			button123 = (Button) view123.findViewById(R.id.text_fans_5);
			button123.setOnClickListener(this);
			button123.setOnLongClickListener(this);
			button123.setBackgroundResource(R.drawable.keyfive);
			LL4 = (LayoutParams) button123.getLayoutParams();

			LL4.width = (ETGlobal.W - 80) / 4;
			LL4.height = LL4.width * 76 / 135;

			button123 = (Button) view123.findViewById(R.id.text_fans_6);
			button123.setOnClickListener(this);
			button123.setOnLongClickListener(this);
			button123.setBackgroundResource(R.drawable.keysix);
			LL4 = (LayoutParams) button123.getLayoutParams();

			LL4.width = (ETGlobal.W - 80) / 4;
			LL4.height = LL4.width * 76 / 135;

			button123 = (Button) view123.findViewById(R.id.text_fans_7);
			button123.setOnClickListener(this);
			button123.setOnLongClickListener(this);
			button123.setBackgroundResource(R.drawable.keyseven);
			LL4 = (LayoutParams) button123.getLayoutParams();

			LL4.width = (ETGlobal.W - 80) / 4;
			LL4.height = LL4.width * 76 / 135;

			button123 = (Button) view123.findViewById(R.id.text_fans_8);
			button123.setOnClickListener(this);
			button123.setOnLongClickListener(this);
			button123.setBackgroundResource(R.drawable.keyeight);
			LL4 = (LayoutParams) button123.getLayoutParams();

			LL4.width = (ETGlobal.W - 80) / 4;
			LL4.height = LL4.width * 76 / 135;

			button123 = (Button) view123.findViewById(R.id.text_fans_9);
			button123.setOnClickListener(this);
			button123.setOnLongClickListener(this);
			button123.setBackgroundResource(R.drawable.keynine);
			LL4 = (LayoutParams) button123.getLayoutParams();

			LL4.width = (ETGlobal.W - 80) / 4;
			LL4.height = LL4.width * 76 / 135;

			// A new dialog is built on each press of the 123 key.
			AlertDialog dialog = new AlertDialog.Builder(getActivity(),
					AlertDialog.THEME_HOLO_LIGHT).setView(view123).create();
			dialog.show();
		}
		// 学习按键打开时（菜单“学习按键”），按下的键由网关学习，不发码
		if (mIsModity && key != 0) {
			ETGlobal.startLearn(mContext, key);
			return;
		}

		if (key != 0) {
			try {
				// Both hex conversions are inside the try, so a failure in a lookup result or in
				// the callback is logged and skips the status display and the query.
				Log.e("1111", "发码fans：" + ActivityMain.bytesToHexString(keyValue));
				//发送红外命令
				mCallback.onmyclick(0, ETGlobal.CurrectDevID, ETGlobal.CurrectZoneID,ActivityMain.bytesToHexString2(keyValue));
				//显示发码状态对话框
				gxshandler.sendEmptyMessage(0);
				Intent intent=new Intent();
		    	intent.setAction(ETGlobal.Project+"REFRESH_IR_SEND_OKReq");
		    	intent.putExtra("Key_"+ETGlobal.Project+"REFRESH_IR_SEND_OK", ETGlobal.CurrectDevID+"%"+ETGlobal.CurrectZoneID);
		    	mContext.sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
		
	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves long presses unhandled, so the normal click can still follow.
		return false;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement RemoteHXDListener; any other activity fails here
			// with a ClassCastException carrying its name.
			mCallback = (RemoteHXDListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFinishListener");
		}
	}

	/**
	 * The host activity is cast to ActivityMain, so this fragment can only close when hosted by
	 * ActivityMain.
	 */
	@Override
	public void Back() {
		((ActivityMain) getActivity()).exit();
	}

	// 发码状态显示
	private Handler gxshandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Log.i("55555555555555555", "=======msg.what======"+msg.what);
			if(msg.what == 0){
				// Cancels any pending hide from an earlier send so that it does not hide the
				// overlay for this new one.
				gxshandler.removeMessages(2);
				//显示动画及文字
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.VISIBLE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.send);									
			}
			else if(msg.what == 1){
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.send_success);
				Log.i("55555555555555555", "=======发送完毕======");
				RL_result.invalidate();
				// Removing any earlier hide before scheduling a new one leaves at most one
				// pending, so each result restarts the full 2000 ms display.
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			}
			else if(msg.what == 2){
				// INVISIBLE keeps the overlay's space in the layout while hiding it.
				RL_result.setVisibility(View.INVISIBLE);
				Log.i("55555555555555555", "=======隐藏======");
			}
			//显示发送失败
		    else if(msg.what == 3){
		    	RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.send_fail);
				Log.i("55555555555555555", "=======发送失败======");
				RL_result.invalidate();
				// The same single-pending-hide rule applies to failure, so the failure text stays
				// for 2000 ms after the last result.
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
		    }
		    else if(msg.what == 4){
		    	RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.open_power);
				Log.i("55555555555555555", "=======不发送======");
				RL_result.invalidate();
				// Hides after 2000 ms like the success and failure results.
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
		    }
		    else if(msg.what == 5){
		    	RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.temp_control);
				Log.i("55555555555555555", "=======不发送======");
				RL_result.invalidate();
				// Hides after 2000 ms like the other results.
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
		    }
		}
	};
}
