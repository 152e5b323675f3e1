/*
 * Lets the user edit a weekly automatic arming schedule made of a start time, an end time and a
 * set of weekdays, all held in static fields of GxsUtil. onCreate reads the stored day mask from
 * GxsUtil.RECYCLE and turns it into the itemsmore1 checklist. init then copies the stored times
 * into the text views and sets the seven day toggles from that list. Tapping a time row opens a
 * picker dialog that writes a zero-padded "HH:mm" string back into that row. The title bar's left
 * button accepts the edit only when start is earlier than end; savechoose then rebuilds the mask
 * and label from the toggles, the results go back to GxsUtil, a broadcast is sent and the activity
 * closes.
 */
package com.sellavio.set;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.DialogListAdapter;
import com.sellavio.bean.LoadedImage;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.AXLog;
import com.sellavio.util.CustomDialog;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

import et.song.utils.RemoteLanguage;

import java.util.ArrayList;

public class Set_auto_arming_sub extends BaseActivity {
	private Context mContext;

	private TitleBarView mTitleBarView;// 标题

	/**
	 * Eight entries built by itemsmore_set: index 0 is "Everyday" and indexes 1 to 7 are Monday to
	 * Sunday; initTBtn reads them by these fixed indexes.
	 */
	private ArrayList<LoadedImage> itemsmore1;
	private DialogListAdapter listAdapter;
	private CustomDialog dialog;
	private ArrayList<LoadedImage> saveitemmoreBUF;// 多选设置的临时保存

	/**
	 * Hour and minute being edited in the time dialog; sethourminute seeds them, the picker
	 * listener updates them and the confirm button formats them, so only one dialog at a time can
	 * use them.
	 */
	private int hourOfDay = 0;
	private int minute = 0;
	/**
	 * Day mask where bit 0 (0x01) is Monday through bit 6 (0x40) is Sunday; bit 7 (128) is a
	 * separate on/off flag that is split off into btn_state on load and added back on save.
	 */
	private int RECYCLE = 0;
	private String RECYCLEString = "";
	private String Days[] = null;
	/**
	 * "ON" when the loaded mask had bit 7 set, otherwise "OFF"; it only decides whether 128 is
	 * added to the saved mask.
	 */
	private String btn_state="";

	/**
	 * Three arming modes, with the first one checked by default.
	 */
	private ArrayList<LoadedImage> armingitems1;// 单选设置
	private RelativeLayout RL_Armingaction1;
	private RelativeLayout RL_Armingstarttime1;
	private RelativeLayout RL_ArmingEndtime1;
	private RelativeLayout RL_Armingcycle;
	private TextView TV_ArmingDate1name;
	private TextView TV_Armingaction;
	private TextView TV_Armingstarttime;
	private TextView TV_Armingendtime;
	private TextView TextViewBUF; //通用TextView缓存
	private String BUF;	// 通用String缓存
	private ToggleButton TBtn_Monday;
	private ToggleButton TBtn_Tuesday;
	private ToggleButton TBtn_Wednesday;
	private ToggleButton TBtn_Thursday;
	private ToggleButton TBtn_Friday;
	private ToggleButton TBtn_Saturday;
	private ToggleButton TBtn_Sunday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_auto_arming_sub);
		mContext = this;
		language=RemoteLanguage.getLanguage();
		Log.e("test", "GetuiApplication.language1=" + language);
		// When gotowelcomeactivity returns true the activity closes at once and none of the views
		// or lists are built.
		if (!GetuiApplication.gotowelcomeactivity(mContext)) {
			saveitemmoreBUF = new ArrayList<LoadedImage>();

			RECYCLE = GxsUtil.RECYCLE;
			
			// For example 200 (128 + 72) gives "ON", while 72 alone gives "OFF"; the full value,
			// including bit 7, is still passed to itemsmore_set.
			if (RECYCLE > 127) {
				btn_state="ON";
			} else {
				btn_state="OFF";	
			}

			// The order must stay Everyday, Monday to Sunday, because Days[i + 1] is paired with
			// mask bit i in itemsmore_set.
			Days = new String[] { getResources().getString(R.string.Everyday), getResources().getString(R.string.Monday),
					getResources().getString(R.string.Tuesday), getResources().getString(R.string.Wednesday),
					getResources().getString(R.string.Thursday), getResources().getString(R.string.Friday),
					getResources().getString(R.string.Saturday), getResources().getString(R.string.Sunday) };

			// Must run after Days is filled, since itemsmore_set reads the day names from it.
			itemsmore_set(RECYCLE);

			armingitems1 = new ArrayList<LoadedImage>();
			armingitems1_init(armingitems1);

			// findView has to come before init, which calls methods on every view it looks up.
			findView();
			init();
		}else{
			finish();	
		}
	}

	//找ID
	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		RL_Armingcycle = (RelativeLayout) findViewById(R.id.RL_Armingcycle);
		RL_Armingaction1 = (RelativeLayout) findViewById(R.id.RL_Armingaction1);
		RL_ArmingEndtime1 = (RelativeLayout) findViewById(R.id.RL_ArmingEndtime1);
		RL_Armingstarttime1 = (RelativeLayout) findViewById(R.id.RL_Armingstarttime1);
		TV_Armingaction = (TextView) findViewById(R.id.TV_Armingaction);
		TV_Armingstarttime = (TextView) findViewById(R.id.TV_Armingstarttime);
		TV_ArmingDate1name = (TextView) findViewById(R.id.TV_ArmingDate1name);
		TV_Armingendtime = (TextView) findViewById(R.id.TV_Armingendtime);
		TBtn_Monday = (ToggleButton) findViewById(R.id.TBtn_Monday);
		TBtn_Tuesday = (ToggleButton) findViewById(R.id.TBtn_Tuesday);
		TBtn_Wednesday = (ToggleButton) findViewById(R.id.TBtn_Wednesday);
		TBtn_Thursday = (ToggleButton) findViewById(R.id.TBtn_Thursday);
		TBtn_Friday = (ToggleButton) findViewById(R.id.TBtn_Friday);
		TBtn_Saturday = (ToggleButton) findViewById(R.id.TBtn_Saturday);
		TBtn_Sunday = (ToggleButton) findViewById(R.id.TBtn_Sunday);
	}

	//初始化
	private void init() {
		// The label is reloaded from GxsUtil so that a save with unchanged toggles still has a
		// value, even though savechoose rebuilds it.
		RECYCLEString = GxsUtil.RECYCLEString;
		TV_Armingaction.setText(getResources().getString(R.string.arming));
		TV_Armingstarttime.setText(GxsUtil.TV_Armingstarttime);
		TV_Armingendtime.setText(GxsUtil.TV_Armingendtime);
		// English hides the date name label; any other language leaves it visible.
		if ("en".equalsIgnoreCase(language)) {
			TV_ArmingDate1name.setVisibility(View.GONE);
			}

		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		mTitleBarView.setTitleText(R.string.arming_set);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.save);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The save path runs only when start is strictly earlier than end, e.g. 08:30 to
				// 17:00; both times are parsed from the visible text, so they must be in "H:M"
				// form.
				if (Set_auto_arming_sub.this.comparearming(TV_Armingstarttime, TV_Armingendtime)) {
					GxsUtil.TV_Armingendtime = TV_Armingendtime.getText().toString();
					GxsUtil.TV_Armingstarttime = TV_Armingstarttime.getText().toString();
					// savechoose resets RECYCLE to just the seven day bits, so the 128 flag has to
					// be added after it, not before.
					savechoose();
					if(btn_state.equals("ON")){
						GxsUtil.RECYCLE = RECYCLE + 128;
					}else{
						GxsUtil.RECYCLE = RECYCLE;	
					}
					GxsUtil.RECYCLEString=RECYCLEString;
					GetuiApplication.sendbroadcast(BroadcastType.B_GETAUTO_Arming_Time_REQ,
							BroadcastType.I_GetAUTO_Arming_Time, "planchang");
					Set_auto_arming_sub.this.finish();
					Set_auto_arming_sub.this.overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
				} else if (Set_auto_arming_sub.this.isequalscomparearming(TV_Armingendtime, TV_Armingstarttime)) {
					ToastUtil.toast(mContext, getResources().getString(R.string.Starttime_endtime_same));
				} else {
					ToastUtil.toast(mContext, getResources().getString(R.string.Endtime_not_less_than_starttime));
				}
			}
		});

		//给每一个控件设置监听事件
		RL_ArmingEndtime1.setOnClickListener(listener1);
		RL_Armingstarttime1.setOnClickListener(listener1);
		TBtn_Monday.setOnClickListener(listener1);
		TBtn_Tuesday.setOnClickListener(listener1);
		TBtn_Wednesday.setOnClickListener(listener1);
		TBtn_Thursday.setOnClickListener(listener1);
		TBtn_Friday.setOnClickListener(listener1);
		TBtn_Saturday.setOnClickListener(listener1);
		TBtn_Sunday.setOnClickListener(listener1);

		// Any exception while setting the toggles is only logged, and the toggles keep whatever
		// state the layout gave them.
		try {
			initTBtn();
		} catch (Exception e) {
			ToastUtil.gxsLog("Set_auto_arming_sub", "initTBtn初始化出错");
		}

	}

	/* 保存选项 */
	private void savechoose() {
		// Starts from zero, so the result holds only the days that are checked now; the AND masks
		// in the else branches clear a bit that is already zero.
		RECYCLE = 0;
		RECYCLEString = "";
		AXLog.e("test", "savechoose language = " + language);

		if (TBtn_Monday.isChecked()) {
			// Each checked day ORs in its bit and adds its name plus a space, e.g. Monday and
			// Wednesday give 0x01 | 0x04 = 5 and "Monday Wednesday ".
			RECYCLE = RECYCLE | 0x01;
			RECYCLEString = RECYCLEString + getResources().getString(R.string.Monday) + " ";
		} else {
			RECYCLE = RECYCLE & 0xfe;
		}

		if (TBtn_Tuesday.isChecked()) {
			RECYCLE = RECYCLE | 0x02;
			RECYCLEString = RECYCLEString + getResources().getString(R.string.Tuesday) + " ";
		} else {
			RECYCLE = RECYCLE & 0xfd;
		}

		if (TBtn_Wednesday.isChecked()) {
			RECYCLE = RECYCLE | 0x04;
			RECYCLEString = RECYCLEString + getResources().getString(R.string.Wednesday) + " ";
		} else {
			RECYCLE = RECYCLE & 0xfb;
		}

		if (TBtn_Thursday.isChecked()) {
			RECYCLE = RECYCLE | 0x08;
			RECYCLEString = RECYCLEString + getResources().getString(R.string.Thursday) + " ";
		} else {
			RECYCLE = RECYCLE & 0xf7;
		}

		if (TBtn_Friday.isChecked()) {
			RECYCLE = RECYCLE | 0x10;
			RECYCLEString = RECYCLEString + getResources().getString(R.string.Friday) + " ";
		} else {
			RECYCLE = RECYCLE & 0xef;
		}

		if (TBtn_Saturday.isChecked()) {
			RECYCLE = RECYCLE | 0x20;
			RECYCLEString = RECYCLEString + getResources().getString(R.string.Saturday) + " ";
		} else {
			RECYCLE = RECYCLE & 0xdf;
		}

		if (TBtn_Sunday.isChecked()) {
			RECYCLE = RECYCLE | 0x40;
			RECYCLEString = RECYCLEString + getResources().getString(R.string.Sunday) + " ";
		} else {
			RECYCLE = RECYCLE & 0xbf;
		}

		// All seven days give 0x7F = 127, and the per-day list is then replaced by the single
		// "Everyday" label.
		if (RECYCLE >= 127) {
			RECYCLEString = getResources().getString(R.string.Everyday);
		} else if (RECYCLE == 0||RECYCLE==128) {
			RECYCLEString = getResources().getString(R.string.nothing);
		}
	}

	//监听
	private View.OnClickListener listener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Day toggles only recolour their text (white when checked, grey when not); the
			// checked state itself is read later by savechoose.
			switch (v.getId()) {
			case R.id.TBtn_Monday:
				if (TBtn_Monday.isChecked()) {
					TBtn_Monday.setTextColor(Color.parseColor("#ffffff"));
				} else {
					TBtn_Monday.setTextColor(Color.parseColor("#6D7275"));
				}
				break;
			case R.id.TBtn_Tuesday:
				if (TBtn_Tuesday.isChecked()) {
					TBtn_Tuesday.setTextColor(Color.parseColor("#ffffff"));
				} else {
					TBtn_Tuesday.setTextColor(Color.parseColor("#6D7275"));
				}
				break;
			case R.id.TBtn_Wednesday:
				if (TBtn_Wednesday.isChecked()) {
					TBtn_Wednesday.setTextColor(Color.parseColor("#ffffff"));
				} else {
					TBtn_Wednesday.setTextColor(Color.parseColor("#6D7275"));
				}
				break;
			case R.id.TBtn_Thursday:
				if (TBtn_Thursday.isChecked()) {
					TBtn_Thursday.setTextColor(Color.parseColor("#ffffff"));
				} else {
					TBtn_Thursday.setTextColor(Color.parseColor("#6D7275"));
				}
				break;
			case R.id.TBtn_Friday:
				if (TBtn_Friday.isChecked()) {
					TBtn_Friday.setTextColor(Color.parseColor("#ffffff"));
				} else {
					TBtn_Friday.setTextColor(Color.parseColor("#6D7275"));
				}
				break;
			case R.id.TBtn_Saturday:
				if (TBtn_Saturday.isChecked()) {
					TBtn_Saturday.setTextColor(Color.parseColor("#ffffff"));
				} else {
					TBtn_Saturday.setTextColor(Color.parseColor("#6D7275"));
				}
				break;
			case R.id.TBtn_Sunday:
				if (TBtn_Sunday.isChecked()) {
					TBtn_Sunday.setTextColor(Color.parseColor("#ffffff"));
				} else {
					TBtn_Sunday.setTextColor(Color.parseColor("#6D7275"));
				}
				break;
			// Opens the picker seeded with the hour and minute parsed from the row's current text;
			// the same TextView is passed twice, and the result is written to the first one (tv2).
			case R.id.RL_Armingstarttime1:
				sethourminute(getResources().getString(R.string.select_start_time),
						getInthourminute(true, TV_Armingstarttime.getText().toString()),
						getInthourminute(false, TV_Armingstarttime.getText().toString()), TV_Armingstarttime,
						TV_Armingstarttime, 1, 1);
				break;
			case R.id.RL_ArmingEndtime1:
				sethourminute(getResources().getString(R.string.select_end_time),
						getInthourminute(true, TV_Armingendtime.getText().toString()),
						getInthourminute(false, TV_Armingendtime.getText().toString()), TV_Armingendtime,
						TV_Armingendtime, 1, 0);
				break;
			default:
				break;
			}
		}
	};

	/* 初始化布防周期选项 */
	private void initTBtn() {	
		// If the "Everyday" entry is set, all seven toggles are checked and the per-day entries
		// are not read.
		if (itemsmore1.get(0).isIschecked()) {
			TBtn_Monday.setChecked(true);
			TBtn_Monday.setTextColor(Color.parseColor("#ffffff"));
			TBtn_Tuesday.setChecked(true);
			TBtn_Tuesday.setTextColor(Color.parseColor("#ffffff"));
			TBtn_Wednesday.setChecked(true);
			TBtn_Wednesday.setTextColor(Color.parseColor("#ffffff"));
			TBtn_Thursday.setChecked(true);
			TBtn_Thursday.setTextColor(Color.parseColor("#ffffff"));
			TBtn_Friday.setChecked(true);
			TBtn_Friday.setTextColor(Color.parseColor("#ffffff"));
			TBtn_Saturday.setChecked(true);
			TBtn_Saturday.setTextColor(Color.parseColor("#ffffff"));
			TBtn_Sunday.setChecked(true);
			TBtn_Sunday.setTextColor(Color.parseColor("#ffffff"));
		} else {
			// Otherwise each toggle follows its own entry, index 1 for Monday through index 7 for
			// Sunday.
			if (itemsmore1.get(1).isIschecked()) {
				TBtn_Monday.setChecked(true);
				TBtn_Monday.setTextColor(Color.parseColor("#ffffff"));
			} else {
				TBtn_Monday.setChecked(false);
				TBtn_Monday.setTextColor(Color.parseColor("#6D7275"));
			}

			if (itemsmore1.get(2).isIschecked()) {
				TBtn_Tuesday.setChecked(true);
				TBtn_Tuesday.setTextColor(Color.parseColor("#ffffff"));
			} else {
				TBtn_Tuesday.setChecked(false);
				TBtn_Tuesday.setTextColor(Color.parseColor("#6D7275"));
			}

			if (itemsmore1.get(3).isIschecked()) {
				TBtn_Wednesday.setChecked(true);
				TBtn_Wednesday.setTextColor(Color.parseColor("#ffffff"));
			} else {
				TBtn_Wednesday.setChecked(false);
				TBtn_Wednesday.setTextColor(Color.parseColor("#6D7275"));
			}

			if (itemsmore1.get(4).isIschecked()) {
				TBtn_Thursday.setChecked(true);
				TBtn_Thursday.setTextColor(Color.parseColor("#ffffff"));
			} else {
				TBtn_Thursday.setChecked(false);
				TBtn_Thursday.setTextColor(Color.parseColor("#6D7275"));
			}

			if (itemsmore1.get(5).isIschecked()) {
				TBtn_Friday.setChecked(true);
				TBtn_Friday.setTextColor(Color.parseColor("#ffffff"));
			} else {
				TBtn_Friday.setChecked(false);
				TBtn_Friday.setTextColor(Color.parseColor("#6D7275"));
			}

			if (itemsmore1.get(6).isIschecked()) {
				TBtn_Saturday.setChecked(true);
				TBtn_Saturday.setTextColor(Color.parseColor("#ffffff"));
			} else {
				TBtn_Saturday.setChecked(false);
				TBtn_Saturday.setTextColor(Color.parseColor("#6D7275"));
			}

			if (itemsmore1.get(7).isIschecked()) {
				TBtn_Sunday.setChecked(true);
				TBtn_Sunday.setTextColor(Color.parseColor("#ffffff"));
			} else {
				TBtn_Sunday.setChecked(false);
				TBtn_Sunday.setTextColor(Color.parseColor("#6D7275"));
			}
		}
	}

	/* 初始化布防周期 */
	private void itemsmore_set(int RECYCLE) {
		itemsmore1 = new ArrayList<LoadedImage>();

		// 127 is all seven days and 255 is the same with the 128 flag, so both show as "Everyday"
		// alone.
		if (RECYCLE == 127 || RECYCLE == 255) {
			itemsmore1.add(new LoadedImage(Days[0], true));
			itemsmore1.add(new LoadedImage(Days[1], false));
			itemsmore1.add(new LoadedImage(Days[2], false));
			itemsmore1.add(new LoadedImage(Days[3], false));
			itemsmore1.add(new LoadedImage(Days[4], false));
			itemsmore1.add(new LoadedImage(Days[5], false));
			itemsmore1.add(new LoadedImage(Days[6], false));
			itemsmore1.add(new LoadedImage(Days[7], false));
		} else {
			itemsmore1.add(new LoadedImage(Days[0], false));
			// Only bits 0 to 6 are tested, so the 128 flag never checks a day; e.g. 200 sets bits
			// 3 and 6, which checks Thursday and Sunday.
			for (int i = 0; i < 7; i++) {
				if ((RECYCLE & (1 << i)) > 0) {
					itemsmore1.add(new LoadedImage(Days[i + 1], true));
				} else {
					itemsmore1.add(new LoadedImage(Days[i + 1], false));
				}
			}
		}
	}

	/* 初始化布防周期 */
	private void itemtsmore_init() {
		// The cleared list is replaced right away by a new one, so the result is always "Everyday"
		// checked and every single day unchecked.
		itemsmore1.clear();
		itemsmore1 = new ArrayList<LoadedImage>();
		itemsmore1.add(new LoadedImage(Days[0], true));
		itemsmore1.add(new LoadedImage(Days[1], false));
		itemsmore1.add(new LoadedImage(Days[2], false));
		itemsmore1.add(new LoadedImage(Days[3], false));
		itemsmore1.add(new LoadedImage(Days[4], false));
		itemsmore1.add(new LoadedImage(Days[5], false));
		itemsmore1.add(new LoadedImage(Days[6], false));
		itemsmore1.add(new LoadedImage(Days[7], false));
	}

	/* 初始化布防状态 */
	private void armingitems1_init(ArrayList<LoadedImage> armingitems) {
		// Entries are in the order outside, home, disarm, with only the first one checked.
		armingitems.add(new LoadedImage(getResources().getString(R.string.arming_at_outside), true));
		armingitems.add(new LoadedImage(getResources().getString(R.string.arming_at_home), false));
		armingitems.add(new LoadedImage(getResources().getString(R.string.disarming), false));
	}

	/* 解析时间中的小时或分钟 */
	private int getInthourminute(boolean type, String getinfo) {
		// Splits on ":" and takes part 0 as the hour and part 1 as the minute, e.g. "08:05" gives
		// 8 or 5; any further parts are ignored.
		String gethourString = null, getminuteString = null;
		String newstr = getinfo;
		String split = ":";
		String[] newsplitstr = newstr.split(split); // 以split为分割符，将newstr中的数据分割

		for (int i = 0; i < newsplitstr.length; i++) {
			if (i == 0) {
				gethourString = newsplitstr[i];
			} else if (i == 1) {
				getminuteString = newsplitstr[i];
			}
		}
		// Text without a colon leaves the minute string null, and Integer.parseInt then throws
		// NumberFormatException when the minute is asked for; text that is not a number throws the
		// same way.
		return type ? Integer.parseInt(gethourString) : Integer.parseInt(getminuteString);
	}

	/* 时间选择对话框 */
	private void sethourminute(String titleString, int currentHour, int currentMinute, final TextView tv2,
			final TextView tv1, final int which, int TYPE) {
		// Seeding the shared fields means pressing confirm without moving the picker writes back
		// the time that was already shown.
		minute = currentMinute;
		hourOfDay = currentHour;

		new AlertDialog(mContext).builder().setTitle(titleString)
				.setPositiveButton(getResources().getString(R.string.sure), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Pads hour and minute to two digits each, e.g. 7 and 5 become "07:05" and
						// 14 and 30 become "14:30".
						if (minute < 10)// 小于10之前的时候分钟加上0
						{
							if (hourOfDay < 10)// 小于10之前的时候小时加上0
							{
								tv2.setText("0" + hourOfDay + ":0" + minute);
							} else {
								tv2.setText(hourOfDay + ":0" + minute);
							}
						} else {
							if (hourOfDay < 10)// 小于10之前的时候小时加上0
							{
								tv2.setText("0" + hourOfDay + ":" + minute);
							} else {
								tv2.setText(hourOfDay + ":" + minute);
							}
						}
					}
				}).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				}).setarmtimePicker(currentHour, currentMinute, new TimePicker.OnTimeChangedListener() {
					@Override
					public void onTimeChanged(TimePicker view, int myhour, int myminute) {
						// Every change on the picker is kept in the shared fields, and the confirm
						// button reads them when it is pressed.
						hourOfDay = myhour;
						minute = myminute;
					}

				}).show();
	}

	/* 判断开始时间是否小于结束时间 */
	private boolean comparearming(TextView StartArming, TextView EndArming) {
		boolean result = false;
		// A null TextView on either side gives false without parsing anything.
		if (!(StartArming == null || EndArming == null)) {
			// Start counts as earlier if its hour is smaller, or if the hours match and its minute
			// is smaller: 08:30 to 08:45 is true, but 09:00 to 08:59 and 08:30 to 08:30 are false.
			if (getInthourminute(true, StartArming.getText().toString()) <= getInthourminute(true,
					EndArming.getText().toString())) {
				if (getInthourminute(true, StartArming.getText().toString()) == getInthourminute(true,
						EndArming.getText().toString())) {
					if (getInthourminute(false, StartArming.getText().toString()) < getInthourminute(false,
							EndArming.getText().toString())) {
						result = true;
					}
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	/* 判断开始时间与结束时间是否相等 */
	private boolean isequalscomparearming(TextView StartArming, TextView EndArming) {
		boolean result = false;
		if (!(StartArming == null || EndArming == null)) {
			// True only when both hour and minute match; "8:05" and "08:5" parse the same way and
			// so count as equal.
			if (getInthourminute(true, StartArming.getText().toString()) == getInthourminute(true,
					EndArming.getText().toString())) {
				if (getInthourminute(false, StartArming.getText().toString()) == getInthourminute(false,
						EndArming.getText().toString())) {
					result = true;
				}
			}
		}
		return result;
	}

}
