/*
 * Runs a remote-control screen for one device whose state is held in a single OneAIR_Info object.
 * That state covers power, mode 1–5, wind rate 1–4, wind direction 1–3, an auto-direction flag and
 * temperature. It is loaded from preferences keyed by ETGlobal.CurrectUUID when the view is built
 * and written back in onDestroy. Each button press in onClick changes the state and gets a code
 * byte array from AssetsDatabaseManager.getAIRcode. It passes that array's hex form to the host
 * activity's RemoteHXDListener, then broadcasts a status query. RecvReceiver, registered only
 * between onStart and onStop, turns the status replies into gxshandler messages that drive the
 * result overlay, and F5 redraws every indicator from the state.
 */
package et.song.remotestar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import et.song.face.AssetsDatabaseManager;
import et.song.face.IBack;
import et.song.face.IRcodeInfo;
import et.song.face.OneAIR_Info;
import et.song.face.RemoteHXDListener;
import et.song.global.ETGlobal;
import et.song.global.GxsProgressWheel;
import et.song.remotestar.hxd.sdk.R;
import et.song.tool.ETTool;
import et.song.utils.RemoteLanguage;

import java.util.ArrayList;

public class FragmentAIR extends Fragment implements View.OnClickListener, View.OnLongClickListener, IBack, View.OnTouchListener {

	private static final String TAG = "FragmentAIR";
	/**
	 * Mirrors the checked state of the menu_edit item; onOptionsItemSelected flips both together.
	 */
	private boolean mIsModity = false;

	private Context mContext;
	/**
	 * The int "device" argument, used as the key for the ARC_INDEX_TABLE lookup in onCreateView.
	 */
	private int mDeviceIndex;
	private RecvReceiver mReceiver;

	/**
	 * The runnable keeps re-posting itself only while this is nonzero; onTouch sets it back to 0
	 * on ACTION_UP.
	 */
	private int mLongKey = 0;
	/**
	 * Same "device" argument as mDeviceIndex, passed to every getAIRcode call as the code-set
	 * index.
	 */
	private int AIRindex = 0;

	private TextView mTextViewModeAuto;
	private TextView mTextViewModeCool;
	private TextView mTextViewModeDrying;
	private TextView mTextViewModeWind;
	private TextView mTextViewModeWarm;
	private TextView mTextViewRate;
	private TextView mTextViewDir;
	private TextView mTextViewTemp;
	private LinearLayout m_Temperatuell;

	/**
	 * Main-thread handler that runs the repeat runnable; onTouch removes its pending posts.
	 */
	private Handler handler = new Handler();
	/**
	 * Number of "ON" status replies since the last code was sent; onClick resets it before the
	 * first query.
	 */
	private int count;
	/**
	 * Host activity cast in onAttach; every code is handed to it as a hex string.
	 */
	RemoteHXDListener mCallback;

	private AssetsDatabaseManager mgr;
	/**
	 * Null when getDatabase finds nothing, in which case the index lookup is skipped.
	 */
	private SQLiteDatabase db;
	/**
	 * Rows of ARC_INDEX_TABLE for mDeviceIndex, or an empty list when db is null.
	 */
	private ArrayList<IRcodeInfo> mIRcode_Infoes;
	/**
	 * The single mutable state: onClick changes it, F5 reads it, onDestroy persists it.
	 */
	private OneAIR_Info AIR_INFO;
	//进度条
	RelativeLayout RL_result;
	/**
	 * Parts of the RL_result overlay; the wheel is shown only for message 0, and the other
	 * messages hide it and show text.
	 */
	GxsProgressWheel progress_wheel;
	TextView TV_result;
	/**
	 * Language code read in onCreateView; "zh-CN" and "zh-TW" select the _ch backgrounds, and
	 * every other value selects the _ch_en ones.
	 */
	String language;
	/**
	 * While mLongKey is nonzero, calls F5 and re-posts itself every 300 ms; exceptions from F5 are
	 * swallowed so the loop continues. Once mLongKey is 0, it stops by not re-posting.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (mLongKey != 0) {
				try {
					F5();
				} catch (Exception e) {

				}
				handler.postDelayed(this, 300);
			}
		}

	};
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e("test", "FragmentAIRonCreate");
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Arguments must carry an int "device"; if the key is absent, getInt yields 0.
		mDeviceIndex = getArguments().getInt("device");
		AIRindex = getArguments().getInt("device");
		// The activity serves as the context for preferences, broadcasts and the asset database.
		mContext = getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("test", "FragmentAIRonCreateView");
		language = RemoteLanguage.getLanguage();
		View view = inflater.inflate(R.layout.fragment_air, container, false);

		TextView textViewPower = (TextView) view
				.findViewById(R.id.text_air_power);
		textViewPower.setOnClickListener(this);
		textViewPower.setOnLongClickListener(this);
		textViewPower.setBackgroundResource(R.drawable.ic_power_selector);
		
		m_Temperatuell = (LinearLayout) view
				.findViewById(R.id.temperatuell);
		// Only the two Chinese codes get bg_temp_ch; the "en" branch and the fallback set the same
		// drawable.
		if ("zh-CN".equalsIgnoreCase(language) | "zh-TW".equalsIgnoreCase(language)) {
			m_Temperatuell.setBackground(getResources().getDrawable(R.drawable.bg_temp_ch));
		}else if("en".equalsIgnoreCase(language)){
			m_Temperatuell.setBackground(getResources().getDrawable(R.drawable.bg_temp_ch_en));
		}else{
			m_Temperatuell.setBackground(getResources().getDrawable(R.drawable.bg_temp_ch_en));
		}

		mTextViewModeAuto = (TextView) view.findViewById(R.id.text_air_mode_auto);
		mTextViewModeCool = (TextView) view.findViewById(R.id.text_air_mode_cool);
		mTextViewModeDrying = (TextView) view.findViewById(R.id.text_air_mode_drying);
		mTextViewModeWind = (TextView) view.findViewById(R.id.text_air_mode_wind);
		mTextViewModeWarm = (TextView) view.findViewById(R.id.text_air_mode_warm);

		RL_result = (RelativeLayout) view.findViewById(R.id.RL_result);
		progress_wheel = (GxsProgressWheel) view.findViewById(R.id.progress_wheel);
		TV_result = (TextView) view.findViewById(R.id.TV_result);

		mTextViewRate = (TextView) view.findViewById(R.id.text_air_rate);
		mTextViewDir = (TextView) view.findViewById(R.id.text_air_dir);
		mTextViewTemp = (TextView) view.findViewById(R.id.text_air_temp);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Clockopia.ttf");
		mTextViewTemp.setTypeface(tf);
		// Starts blank; F5 at the end of this method fills it when power is on and the mode is 2
		// or 5.
		mTextViewTemp.setText("");
		
		// 模式
		Button textViewMode = (Button) view.findViewById(R.id.text_air_mode);
		textViewMode.setOnClickListener(this);
		textViewMode.setOnLongClickListener(this);
		textViewMode.setBackgroundResource(R.drawable.menu);
		

		//风速
		Button textViewSpeed = (Button) view.findViewById(R.id.text_air_speed);
		textViewSpeed.setOnClickListener(this);
		textViewSpeed.setOnLongClickListener(this);
		textViewSpeed.setBackgroundResource(R.drawable.menu);

		//手动摆风
		Button textViewWindHand = (Button) view.findViewById(R.id.text_air_hand);
		textViewWindHand.setOnClickListener(this);
		textViewWindHand.setOnLongClickListener(this);

		//自动摆风
		Button textViewWindAuto = (Button) view.findViewById(R.id.text_air_auto);
		textViewWindAuto.setOnClickListener(this);
		textViewWindAuto.setOnLongClickListener(this);

		//温控
		Button textViewTempAdd = (Button) view.findViewById(R.id.text_air_tempadd);
		textViewTempAdd.setOnClickListener(this);
		textViewTempAdd.setOnLongClickListener(this);
		// Action 1 is MotionEvent.ACTION_UP, so release restores the plain background and press
		// shows the "add" one. Returning false lets click and long-click still fire.
		textViewTempAdd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					if ("zh-CN".equalsIgnoreCase(language) | "zh-TW".equalsIgnoreCase(language)) {
						m_Temperatuell.setBackgroundResource(R.drawable.bg_temp_ch);
					}else if("en".equalsIgnoreCase(language)){
						m_Temperatuell.setBackgroundResource(R.drawable.bg_temp_ch_en);
					}else{
						m_Temperatuell.setBackgroundResource(R.drawable.bg_temp_ch_en);
					}
				}else if(event.getAction() == MotionEvent.ACTION_DOWN){
					if ("zh-CN".equalsIgnoreCase(language) | "zh-TW".equalsIgnoreCase(language)) {
						m_Temperatuell.setBackgroundResource(R.drawable.bg_temp_add_ch);
					}else if("en".equalsIgnoreCase(language)){
						m_Temperatuell.setBackgroundResource(R.drawable.bg_temp_add_ch_en);
					}else{
						m_Temperatuell.setBackgroundResource(R.drawable.bg_temp_add_ch_en);
					}
				}
				return false;
			}
			
		});
		
		Button textViewTempSub = (Button) view.findViewById(R.id.text_air_tempsub);
		textViewTempSub.setOnClickListener(this);
		textViewTempSub.setOnLongClickListener(this);
		// One of three listeners is chosen once by language; each swaps to the minus background on
		// press and back on release.
		if ("zh-CN".equalsIgnoreCase(language) | "zh-TW".equalsIgnoreCase(language)) {
			textViewTempSub.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (1 == event.getAction()) {
						m_Temperatuell.setBackgroundResource(R.drawable.bg_temp_ch);
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						m_Temperatuell.setBackgroundResource(R.drawable.bg_temp_minus_ch);
					}
					return false;
				}

			});
		}else if ("en".equalsIgnoreCase(language)){
			textViewTempSub.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (1 == event.getAction()) {
						m_Temperatuell.setBackgroundResource(R.drawable.bg_temp_ch_en);
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						m_Temperatuell.setBackgroundResource(R.drawable.bg_temp_minus_ch_en);
					}
					return false;
				}

			});
		}else {
			textViewTempSub.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (1 == event.getAction()) {
						m_Temperatuell.setBackgroundResource(R.drawable.bg_temp_ch_en);
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						m_Temperatuell.setBackgroundResource(R.drawable.bg_temp_minus_ch_en);
					}
					return false;
				}

			});
		}
		Log.e("bug", "air第一个F5的执行");
		// initManager must run before getManager, which this manager returns for the named asset
		// database.
		AssetsDatabaseManager.initManager(mContext);
		mgr = AssetsDatabaseManager.getManager();
		db = mgr.getDatabase("HHIRCodeDatabase.db");
		mIRcode_Infoes = new ArrayList<IRcodeInfo>();
		if(db!=null){
			mIRcode_Infoes=AssetsDatabaseManager.find_ONE_INDEX_TABLE_Info(db, "ARC_INDEX_TABLE", mDeviceIndex);
		}
		// The state must be loaded and the views above found before F5, which dereferences both.
		AIR_INFO = getdata();
		F5();
		return view;
	}
	
	@Override
	public void onDestroyView() {
		Log.e("test", "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		Log.e("test", "onDestroy");
		// Persists the current state so the next getdata under the same CurrectUUID restores it.
		savedata(AIR_INFO.getTemp(),AIR_INFO.getMode(),AIR_INFO.getPower(),AIR_INFO.getWindRate(),AIR_INFO.getWindDir(),AIR_INFO.getAutoWindDir());

		super.onDestroy();
	}
	/**
	 * Each value is stored under CurrectUUID plus a field name; with CurrectUUID "abc", the
	 * temperature goes to key "abcTemp".
	 */
	public void savedata(int Temp,int Mode,int Power,int WindRate,int WindDir,int AutoWindDir ) {
		ETGlobal.write(mContext, ETGlobal.PreferenceFileName,
				ETGlobal.CurrectUUID + "Temp", Temp);
		ETGlobal.write(mContext, ETGlobal.PreferenceFileName,
				ETGlobal.CurrectUUID + "Mode", Mode);
		ETGlobal.write(mContext, ETGlobal.PreferenceFileName,
				ETGlobal.CurrectUUID + "Power", Power);
		ETGlobal.write(mContext, ETGlobal.PreferenceFileName,
				ETGlobal.CurrectUUID + "WindRate", WindRate);
		ETGlobal.write(mContext, ETGlobal.PreferenceFileName,
				ETGlobal.CurrectUUID + "WindDir", WindDir);
		ETGlobal.write(mContext, ETGlobal.PreferenceFileName,
				ETGlobal.CurrectUUID + "AutoWindDir", AutoWindDir);
	}
	/**
	 * Keys must match savedata. Defaults when nothing is stored are temperature 25, mode 1, power
	 * 0 (off), wind rate 1, wind direction 2 and auto-direction 1; the first constructor argument
	 * is always 0.
	 */
	public OneAIR_Info getdata() {
		return new OneAIR_Info(0, 
				
				ETGlobal.readInt(mContext, ETGlobal.PreferenceFileName,
				ETGlobal.CurrectUUID + "Temp", 25), 
				ETGlobal.readInt(mContext, ETGlobal.PreferenceFileName,
				ETGlobal.CurrectUUID + "Mode", 1),
				ETGlobal.readInt(mContext, ETGlobal.PreferenceFileName,
				ETGlobal.CurrectUUID + "Power", 0), 
				ETGlobal.readInt(mContext, ETGlobal.PreferenceFileName,
				ETGlobal.CurrectUUID + "WindRate", 1), 
				ETGlobal.readInt(mContext, ETGlobal.PreferenceFileName,
				ETGlobal.CurrectUUID + "WindDir", 2), 
				ETGlobal.readInt(mContext, ETGlobal.PreferenceFileName,
						ETGlobal.CurrectUUID + "AutoWindDir", 1) 
				);
	}
	/**
	 * Redraws all indicators from AIR_INFO without sending anything. With power 1, mode 2 and
	 * temperature 25, it shows the ic_coldmodel_pre background and the text "25". With power 0, it
	 * resets every mode icon, hides rate and direction, and clears the text. Values outside the
	 * listed cases match no branch, so those views keep their previous backgrounds.
	 */
	public void F5() {

		if (AIR_INFO.getPower() == 1) {
			mTextViewRate.setVisibility(View.VISIBLE);
			mTextViewDir.setVisibility(View.VISIBLE);
			switch (AIR_INFO.getMode()) {
			case 1:
				mTextViewModeAuto.setVisibility(View.VISIBLE);
				mTextViewModeCool.setBackgroundResource(R.drawable.ic_coldmodel_nor);
				mTextViewModeDrying.setBackgroundResource(R.drawable.ic_wetmodel_nor);
				mTextViewModeWind.setBackgroundResource(R.drawable.ic_natualwind_nor);
				mTextViewModeWarm.setBackgroundResource(R.drawable.ic_hotmodel_nor);
				break;
			case 2:
				mTextViewModeAuto.setVisibility(View.INVISIBLE);
				mTextViewModeCool.setBackgroundResource(R.drawable.ic_coldmodel_pre);
				mTextViewModeDrying.setBackgroundResource(R.drawable.ic_wetmodel_nor);
				mTextViewModeWind.setBackgroundResource(R.drawable.ic_natualwind_nor);
				mTextViewModeWarm.setBackgroundResource(R.drawable.ic_hotmodel_nor);
				break;
			case 3:
				mTextViewModeAuto.setVisibility(View.INVISIBLE);
				mTextViewModeCool.setBackgroundResource(R.drawable.ic_coldmodel_nor);
				mTextViewModeDrying.setBackgroundResource(R.drawable.ic_wetmodel_pre);
				mTextViewModeWind.setBackgroundResource(R.drawable.ic_natualwind_nor);
				mTextViewModeWarm.setBackgroundResource(R.drawable.ic_hotmodel_nor);
				break;
			case 4:
				mTextViewModeAuto.setVisibility(View.INVISIBLE);
				mTextViewModeCool.setBackgroundResource(R.drawable.ic_coldmodel_nor);
				mTextViewModeDrying.setBackgroundResource(R.drawable.ic_wetmodel_nor);
				mTextViewModeWind.setBackgroundResource(R.drawable.ic_natualwind_pre);
				mTextViewModeWarm.setBackgroundResource(R.drawable.ic_hotmodel_nor);
				break;
			case 5:
				mTextViewModeAuto.setVisibility(View.INVISIBLE);
				mTextViewModeCool.setBackgroundResource(R.drawable.ic_coldmodel_nor);
				mTextViewModeDrying.setBackgroundResource(R.drawable.ic_wetmodel_nor);
				mTextViewModeWind.setBackgroundResource(R.drawable.ic_natualwind_nor);
				mTextViewModeWarm.setBackgroundResource(R.drawable.ic_hotmodel_pre);
				break;
			}
			switch (AIR_INFO.getWindRate()) {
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
				mTextViewRate.setBackgroundResource(R.drawable.ic_windspeed_high);
				break;
			}
			// The auto-direction flag takes precedence, so WindDir is drawn only while the flag is
			// not 1.
			if (AIR_INFO.getAutoWindDir() == 1) {
				mTextViewDir.setBackgroundResource(R.drawable.ic_automodel);
			} else {
				switch (AIR_INFO.getWindDir()) {
				case 1:
					mTextViewDir.setBackgroundResource(R.drawable.ic_windup);
					break;
				case 2:
					mTextViewDir.setBackgroundResource(R.drawable.ic_windleftright);
					break;
				case 3:
					mTextViewDir.setBackgroundResource(R.drawable.ic_winddown);
					break;
				}
			}
			// Temperature is shown only in modes 2 and 5, the same modes in which onClick allows
			// temperature changes.
			if (AIR_INFO.getMode()==2||AIR_INFO.getMode()==5) {
				mTextViewTemp.setText(String.valueOf(AIR_INFO.getTemp()));
			} else {
				mTextViewTemp.setText("");
			}


		} else {
			mTextViewModeAuto.setVisibility(View.INVISIBLE);
			mTextViewModeCool.setBackgroundResource(R.drawable.ic_coldmodel_nor);
			mTextViewModeDrying.setBackgroundResource(R.drawable.ic_wetmodel_nor);
			mTextViewModeWind.setBackgroundResource(R.drawable.ic_natualwind_nor);
			mTextViewModeWarm.setBackgroundResource(R.drawable.ic_hotmodel_nor);
			mTextViewRate.setVisibility(View.INVISIBLE);
			mTextViewDir.setVisibility(View.INVISIBLE);
			mTextViewTemp.setText("");

		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new receiver is created on each start and paired with the unregister in onStop; both
		// use the same activity.
		mReceiver = new RecvReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.PASS.LEARN");
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_DOWN");
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_UP");
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RSBACK");
		// Send-status replies arrive under an action built from the ETGlobal.Project prefix.
		filter.addAction(ETGlobal.Project + "GET_IR_SEND_OKReq");
		getActivity().registerReceiver(mReceiver, filter);
	}

	@Override
	public void onStop() {
		super.onStop();
		getActivity().unregisterReceiver(mReceiver);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu1, MenuInflater inflater) {
		// Clears the menu before inflating menu_edit, and forces every item into the action bar
		// with text.
		menu1.clear();
		inflater.inflate(R.menu.menu_edit, menu1);

		for (int i = 0; i < menu1.size(); i++) {
			MenuItem menuItem = menu1.getItem(i);
			menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
					| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for home and menu_edit; menu_look and any other item defer to the
		// superclass result.
		boolean IsReturn = true;
		Log.i("Home", "Home");
		if (android.R.id.home == item.getItemId()) {
			Back();
		} else if (R.id.menu_look == item.getItemId()) {
			IsReturn = super.onOptionsItemSelected(item);
		} else if (R.id.menu_edit == item.getItemId()) {
			if (item.isChecked()) {
				item.setChecked(false);
				mIsModity = false;

			} else {
				item.setChecked(true);
				mIsModity = true;

			}
		} else
			IsReturn = super.onOptionsItemSelected(item);
		return IsReturn;
	}

	/**
	 * Each branch updates AIR_INFO, then calls getAIRcode with its own selector: power 1, mode 2,
	 * speed 3, auto 4, hand 5, add 6, sub 7. When power is off, or the mode disallows temperature
	 * changes, key stays 0 and keyValue stays null, so only a hint message is shown.
	 */
	@Override
	public void onClick(View v) {
		int key = 0;
		byte[] keyValue = null;
		if (R.id.text_air_power == v.getId()) {
			key = 8206;
			// Power is toggled before the lookup so the code carries the new power state.
			if (AIR_INFO.getPower() == 1) {
				AIR_INFO.setPower(0);
			}
			else
			{
				AIR_INFO.setPower(1);
			}
			keyValue = AssetsDatabaseManager.getAIRcode(db,
					AIRindex, AIR_INFO.getTemp(), AIR_INFO.getWindRate(),AIR_INFO.getWindDir(),AIR_INFO.getAutoWindDir(),
					AIR_INFO.getPower(), 1, AIR_INFO.getMode());

			
		} else if (R.id.text_air_mode == v.getId()) {
			// When power is off, message 4 shows the open_power hint and nothing is sent.
			if(AIR_INFO.getPower()==1)
			{
				key = 8209;
				// Cycles mode 1→2→3→4→5→1; any other stored value is left as is.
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
				keyValue = AssetsDatabaseManager.getAIRcode(db,
						AIRindex, AIR_INFO.getTemp(), AIR_INFO.getWindRate(),AIR_INFO.getWindDir(),AIR_INFO.getAutoWindDir(),
						AIR_INFO.getPower(), 2, AIR_INFO.getMode());
				}
			else{
				gxshandler.sendEmptyMessage(4);
			}
		} else if (R.id.text_air_hand == v.getId()) {
			if(AIR_INFO.getPower()==1)
			{
			key = 8210;
			// Cycles direction 1→2→3→1 and clears the auto flag, so F5 then draws WindDir.
			switch (AIR_INFO.getWindDir()) {
			case 1:
				AIR_INFO.setWindDir(2);
				break;
			case 2:
				AIR_INFO.setWindDir(3);
				break;
			case 3:
				AIR_INFO.setWindDir(1);
				break;
			}
			AIR_INFO.setAutoWindDir(0);
			keyValue = AssetsDatabaseManager.getAIRcode(db,
					AIRindex, AIR_INFO.getTemp(), AIR_INFO.getWindRate(),AIR_INFO.getWindDir(),AIR_INFO.getAutoWindDir(),
					AIR_INFO.getPower(), 5, AIR_INFO.getMode());
			}else
			{
				gxshandler.sendEmptyMessage(4);
			}
		} else if (R.id.text_air_auto == v.getId()) {
			if(AIR_INFO.getPower()==1)
			{
			key = 8210;
			// Toggles the auto flag 0↔1; other values stay unchanged, but a code is still
			// requested.
			switch (AIR_INFO.getAutoWindDir()) {
			case 0:
				AIR_INFO.setAutoWindDir(1);
				break;
			case 1:
				AIR_INFO.setAutoWindDir(0);
				break;
			default:
				break;

			}
			keyValue = AssetsDatabaseManager.getAIRcode(db,
					AIRindex, AIR_INFO.getTemp(), AIR_INFO.getWindRate(),AIR_INFO.getWindDir(),AIR_INFO.getAutoWindDir(),
					AIR_INFO.getPower(), 4, AIR_INFO.getMode());
			}
			else
			{
				gxshandler.sendEmptyMessage(4);
			}
		} else if (R.id.text_air_speed == v.getId()) {
			if(AIR_INFO.getPower()==1)
			{
				key = 8211;
				// Cycles wind rate 1→2→3→4→1.
				switch (AIR_INFO.getWindRate()) {
				case 1:
					AIR_INFO.setWindRate(2);
					break;
				case 2:
					AIR_INFO.setWindRate(3);
					break;
				case 3:
					AIR_INFO.setWindRate(4);
					break;
				case 4:
					AIR_INFO.setWindRate(1);
					break;
				}
				keyValue = AssetsDatabaseManager.getAIRcode(db,
						AIRindex, AIR_INFO.getTemp(), AIR_INFO.getWindRate(),AIR_INFO.getWindDir(),AIR_INFO.getAutoWindDir(),
						AIR_INFO.getPower(), 3, AIR_INFO.getMode());
			}
			else
			{
				gxshandler.sendEmptyMessage(4);
			}
		} else if (R.id.text_air_tempadd == v.getId()) {
			if(AIR_INFO.getPower()==1)
					{
						// Only modes 2 and 5 allow temperature changes; other modes show the
						// temp_control hint through message 5.
						if (AIR_INFO.getMode()==2||AIR_INFO.getMode()==5) {
						key = 8208;
						// Caps at 30: 29 becomes 30, and at 30 the value stays 30 while a code is
						// still sent.
						if (AIR_INFO.getTemp() < 30)
						{
							AIR_INFO.setTemp(AIR_INFO.getTemp()+1);
						}
						keyValue = AssetsDatabaseManager.getAIRcode(db,
								AIRindex, AIR_INFO.getTemp(), AIR_INFO.getWindRate(),AIR_INFO.getWindDir(),AIR_INFO.getAutoWindDir(),
								AIR_INFO.getPower(), 6, AIR_INFO.getMode());
						} else {
							gxshandler.sendEmptyMessage(5);
						}
					}
			else
			{
				gxshandler.sendEmptyMessage(4);
			}
			
		} else if (R.id.text_air_tempsub == v.getId()) {
			if(AIR_INFO.getPower()==1)
					{
			if (AIR_INFO.getMode()==2||AIR_INFO.getMode()==5) {
				key = 8207;
				// Floors at 17: 18 becomes 17, and at 17 the value stays 17 while a code is still
				// sent.
				if (AIR_INFO.getTemp() > 17)
				{
					AIR_INFO.setTemp(AIR_INFO.getTemp()-1);
				}
				keyValue = AssetsDatabaseManager.getAIRcode(db,
						AIRindex, AIR_INFO.getTemp(), AIR_INFO.getWindRate(),AIR_INFO.getWindDir(),AIR_INFO.getAutoWindDir(),
						AIR_INFO.getPower(), 7, AIR_INFO.getMode());
			} else {
				gxshandler.sendEmptyMessage(5);

			}
					}
			else
			{
				gxshandler.sendEmptyMessage(4);
			}
		} 
		// Both a key and a code are required; if getAIRcode returns null, nothing is sent and F5
		// is not called here.
		if(key!=0&&keyValue!=null)
		{
			try {
				Log.e("keyValue","发码four："+ActivityMain.bytesToHexString(keyValue));
				Log.e("keyValue","发码four："+ActivityMain.bytesToHexString2(keyValue));
				// The first argument is always 0 here, and the code goes out in the
				// bytesToHexString2 form.
				mCallback.onmyclick(0,ETGlobal.CurrectDevID, ETGlobal.CurrectZoneID, ActivityMain
						.bytesToHexString2(keyValue));

				// Resetting count gives each press its own 20-reply limit. Message 0 shows the
				// spinner, and the broadcast asks for send status, whose reply RecvReceiver
				// handles.
				count = 0;
				gxshandler.sendEmptyMessage(0);
				Intent intent1 = new Intent();
				intent1.setAction(ETGlobal.Project + "REFRESH_IR_SEND_OKReq");
				intent1.putExtra("Key_" + ETGlobal.Project + "REFRESH_IR_SEND_OK",
						ETGlobal.CurrectDevID + "%" + ETGlobal.CurrectZoneID);
				mContext.sendBroadcast(intent1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even if sending threw, since the exception above is only printed.
			F5();
		
		}

	}
	@SuppressLint("HandlerLeak")
	private Handler gxshandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Log.i("55555555555555555","=======msg.what======"+msg.what);
			if (msg.what==0) {
				// Dropping a pending hide keeps an earlier result's timer from blanking the new
				// spinner.
				gxshandler.removeMessages(2);
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.VISIBLE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.send);
			}else if (msg.what==1) {
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.send_success);
				Log.i("55555555555555555","=======发送完毕======");
				RL_result.invalidate();
				// Removing any earlier hide first gives the latest text its full two seconds.
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			}else if (msg.what==2) {
				RL_result.setVisibility(View.INVISIBLE);
				Log.i("55555555555555555","=======隐藏======");
			}else if(msg.what==3) {
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.send_fail);
				Log.i("55555555555555555","=======发送失败======");
				RL_result.invalidate();
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			}else if(msg.what==4){
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.open_power);
				Log.i("55555555555555555","=======不发送======");
				RL_result.invalidate();
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			}else if(msg.what==5){
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.temp_control);
				Log.i("55555555555555555","=======不发送======");
				RL_result.invalidate();
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			}
		};
	};

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	/**
	 * Delegates to the host, which must be an ActivityMain; it is used by the home item and the
	 * back broadcast.
	 */
	@Override
	public void Back() {
		((ActivityMain) getActivity()).exit();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On ACTION_UP of the plus or minus button, zeroes mLongKey and removes pending runnable
		// posts, which ends the repeat loop; returning false leaves other handling intact.
		if (R.id.text_air_tempadd == v.getId()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mLongKey = 0;
				handler.removeCallbacks(runnable);
			}
		} else if (R.id.text_air_tempsub == v.getId()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mLongKey = 0;
				handler.removeCallbacks(runnable);
			}
		}

		return false;
	}

	/**
	 * Inner class, so it reads and updates the fragment's count, mContext and gxshandler directly.
	 */
	public class RecvReceiver extends BroadcastReceiver {
		
		@SuppressLint({ "InlinedApi", "NewApi" })
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Missing "select" or "msg" extras throw inside the try and are only printed.
			if (action.equals("ET.SONG.BROADCAST.APP.HXD.RS.PASS.LEARN")) {
				try {
					Log.i("Recv", "Recv");
					String select = intent.getStringExtra("select");
					intent.getIntExtra("key", 0);
					Log.i("Key",
							String.valueOf(ETTool.HexStringToBytes(intent
									.getStringExtra("msg")).length));
					if (select.equals("0")) {
						
						
					} else if (select.equals("1")) {
						
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_UP")
					|| action.equals("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_DOWN")) {
				
				
			} else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RSBACK")) {
				// A back broadcast exits the host activity, the same as the home item.
				Back();
			} else if (action.equals(ETGlobal.Project + "GET_IR_SEND_OKReq")) {
				
				// Expected replies are "OK", "ON" and "OFF"; any other string is only logged.
				String resultString = intent.getStringExtra("Key_"
						+ ETGlobal.Project + "GET_IR_SEND_OK");
				if (resultString.equals("OK")) {
					// Message 1 shows success and schedules the hide.
					gxshandler.sendEmptyMessage(1);
					Log.i("55555555555555555","============收到OK");
				} else if (resultString.equals("ON")) {
					// count is reset on each press. The 21st "ON" reply reports failure and
					// ends the re-queries.
					count++;
					if (count>20) {
						count=0;
						gxshandler.sendEmptyMessage(3);
					} else {
						// Below the limit, the spinner is shown again and another status query is
						// broadcast, so queries chain reply by reply until "OK", "OFF" or the
						// limit.
						gxshandler.sendEmptyMessage(0);
						Intent intent1 = new Intent();
						intent1.setAction(ETGlobal.Project + "REFRESH_IR_SEND_OKReq");
						intent1.putExtra("Key_" + ETGlobal.Project + "REFRESH_IR_SEND_OK",
								ETGlobal.CurrectDevID + "%" + ETGlobal.CurrectZoneID);
						mContext.sendBroadcast(intent1);
					}
					Log.i("55555555555555555","=======再次查询======");
				}
				else if (resultString.equals("OFF")) {
					// "OFF" shows the failure text through message 3.
					gxshandler.sendEmptyMessage(3);
				}
				Log.i("55555555555555555","=====统一结果========"+resultString);

			}

		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement RemoteHXDListener; otherwise attaching fails at once with a
		// ClassCastException.
		try {
			mCallback = (RemoteHXDListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFinishListener");
		}
	}

}
