/*
 * Shows a trend chart of stored sensor readings for one zone, with day, month and year tabs and
 * two buttons that step the vertical scale. The first two characters of the "ZID" extra pick the
 * sensor type ("a0"/"A0", "A1"/"a1" or "16"), and that type selects the chart's threshold labels,
 * axis values, the second argument passed to setdataSeries, and the help text opened from
 * RL_relevance_action. Each tab loads its series from values stored through GxsAppUtil, under keys
 * built from the zone id and the current date. A pooled background task posts message 1 every 2 s
 * until onDestroy sets stopflag, and the handler then reloads whichever tab currIndex names.
 */
package com.sellavio.gxsCharts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.bean.ActivityCollector;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsTimeUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

import java.util.LinkedList;

/**
 * The annotation silences the lint warning for the anonymous Handler subclass below, which holds a
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class ChartsActivity extends BaseActivity {
	private Context mContext;
	private AreaChart01View chart;
	private TitleBarView mTitleBarView;
	private Resources resources;
	private TextView tv_tab_1, tv_tab_2, tv_tab_3;
	private ImageView iv_bottom_line;
	private ImageView ivBottomLine;
	/**
	 * Its first two characters choose the sensor type in every method, and the whole id prefixes
	 * each storage key.
	 */
	private String CorrectZID;
	/**
	 * Used only by the year keys, which put the device id in front of the zone id.
	 */
	private String CorrectDEVID;
	private String CorrectZoneName;
	private String CorrectAlarmType;
	private RelativeLayout RL_progressbar;

	private DemoView[] mCharts;
	private int mSelected = 0;
	/**
	 * Left x of the tab underline when it sits under the first tab, centring it within one third
	 * of the screen.
	 */
	private int offset; // 动画图片偏移量
	/**
	 * Selected tab: 1 is day, 2 is month, 3 is year. Both the tab clicks and the periodic reload
	 * read it.
	 */
	private int currIndex = 1;// 当前页卡编号
	private int position_one;// 单个水平动画位移
	private int position_two; // 单个水平动画位移
	private int position_throw;
	private int bottomLineWidth;

	private RelativeLayout RL_relevance_action;
	private Button BTN_INS;
	private Button BTN_DEC;
	/**
	 * Scale step from 0 to 5, starting at 4. A higher step passes a smaller axis maximum to the
	 * chart.
	 */
	private int range = 4;
	private String correctHWname;
	private String correctunit;
	private String correctHWunit;
	private String correctHWinfo;
	/**
	 * Set by onDestroy and read by the polling loop only after each 2 s sleep, so one more reload
	 * message can still arrive.
	 */
	private boolean stopflag = false;
	/**
	 * Built with the no-argument constructor while the activity is constructed, so it binds to the
	 * main thread's Looper and reloads run on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1)
				Dataloading();
		}
	};

	/**
	 * Number of tabs. The screen width is divided by it to place the underline.
	 */
	public static final int num = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		setContentView(R.layout.hw_chart_activity);

		chart = (AreaChart01View) findViewById(R.id.AreaChart01View);

		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		resources = getResources();

		tv_tab_1 = (TextView) findViewById(R.id.tv_tab_1);
		RL_relevance_action = (RelativeLayout) findViewById(R.id.RL_relevance_action);
		BTN_DEC = (Button) findViewById(R.id.BTN_DEC);
		BTN_INS = (Button) findViewById(R.id.BTN_INS);
		tv_tab_2 = (TextView) findViewById(R.id.tv_tab_2);
		tv_tab_3 = (TextView) findViewById(R.id.tv_tab_3);
		RL_progressbar = (RelativeLayout) findViewById(R.id.RL_progressbar);
		Intent mIntent = getIntent();
		try {
			CorrectZID = mIntent.getStringExtra("ZID");
			CorrectDEVID = mIntent.getStringExtra("DevID");
			CorrectZoneName = mIntent.getStringExtra("ZoneName");
			CorrectAlarmType = mIntent.getStringExtra("AlarmType");
		} catch (Exception e) {
		}
		// If the prefix matches none of the three types, no threshold labels, names or units are
		// set here.
		String strType = CorrectZID.substring(0, 2);
		if (strType.equals("a0") || strType.equals("A0")) {

			// Each type passes three numbers and three string resources to setlinedata, then fills
			// the name and unit labels used by every later drawTitle and chartDataSet call.
			chart.setlinedata(5, 10, 25, mContext.getResources().getString(R.string.saferank2), mContext.getResources()
					.getString(R.string.saferank3), mContext.getResources().getString(R.string.saferank5));
			correctHWname = mContext.getResources().getString(R.string.gasconcentration);
			correctHWinfo = GxsTimeUtil.getnowOneDay();
			correctunit = mContext.getResources().getString(R.string.characteristicinfo1);
			correctHWunit = mContext.getResources().getString(R.string.characteristicinfo2);
			// Applies the starting step 4. For an "a0" zone that is SetRange(20, 0, 2, 2).
			setchartrange(range);

		} else if (strType.equals("A1") || strType.equals("a1")) {
			chart.setlinedata(20, 50, 280, mContext.getResources().getString(R.string.saferank1), mContext
					.getResources().getString(R.string.saferank9), mContext.getResources()
					.getString(R.string.saferank10));
			correctHWname = mContext.getResources().getString(R.string.COconcentration);
			correctHWinfo = GxsTimeUtil.getnowOnemonth();
			correctunit = mContext.getResources().getString(R.string.characteristicinfo1);
			correctHWunit = mContext.getResources().getString(R.string.characteristicinfo3);
			setchartrange(range);

		} else if (strType.equals("16")) {
			chart.setlinedata(80, 300, 1000, mContext.getResources().getString(R.string.saferank1), mContext
					.getResources().getString(R.string.saferank11), mContext.getResources()
					.getString(R.string.saferank12));
			correctHWname = mContext.getResources().getString(R.string.oxymethyleneconcentration);
			correctHWinfo = GxsTimeUtil.getnowOneyear();
			correctunit = mContext.getResources().getString(R.string.characteristicinfo1);
			correctHWunit = mContext.getResources().getString(R.string.characteristicinfo4);
			setchartrange(range);

		}

		// InitWidth must run first, because init animates ivBottomLine using offset, and both are
		// set only in InitWidth.
		InitWidth();
		init();

		// The day tab is shown first, which matches the initial currIndex of 1.
		initdataday();
		chart.invalidate();

		BTN_DEC.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Lowering the step widens the axis. For "a0", step 1 becomes step 0 and the
				// maximum goes from 60 to 100. Step 0 is the floor.
				if (range > 0) {
					range--;
					setchartrange(range);

					chart.invalidate();
				}

			}
		});
		BTN_INS.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Step 5 is the ceiling. For "16", step 4 to step 5 takes the maximum from 200 to
				// 100.
				if (range < 5) {
					range++;
					setchartrange(range);

					chart.invalidate();
				}

			}
		});
		// Opens ShowHWFAQ with string resource ids chosen by sensor type. "a0" types send five
		// info ids and the others send four. An unmatched type sends an empty bundle.
		RL_relevance_action.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent mIntentnewAcc = new Intent();
				mIntentnewAcc.setClass(ChartsActivity.this, ShowHWFAQ.class);
				Bundle bundle = new Bundle();
				String strType = CorrectZID.substring(0, 2);
				if (strType.equals("a0") || strType.equals("A0")) {
					bundle.putInt("tvtitle", R.string.howaddacc);
					bundle.putInt("tv_info1", R.string.hwfaqinfo9);
					bundle.putInt("tv_info2", R.string.hwfaqinfo10);
					bundle.putInt("tv_info3", R.string.hwfaqinfo11);
					bundle.putInt("tv_info4", R.string.hwfaqinfo12);
					bundle.putInt("tv_info5", R.string.hwfaqinfo13);

				} else if (strType.equals("A1") || strType.equals("a1")) {
					bundle.putInt("tvtitle", R.string.howaddacc);
					bundle.putInt("tv_info1", R.string.hwfaqinfo1);
					bundle.putInt("tv_info2", R.string.hwfaqinfo2);
					bundle.putInt("tv_info3", R.string.hwfaqinfo3);
					bundle.putInt("tv_info4", R.string.hwfaqinfo4);

				} else if (strType.equals("16")) {
					bundle.putInt("tvtitle", R.string.howaddacc);
					bundle.putInt("tv_info1", R.string.hwfaqinfo5);
					bundle.putInt("tv_info2", R.string.hwfaqinfo6);
					bundle.putInt("tv_info3", R.string.hwfaqinfo7);
					bundle.putInt("tv_info4", R.string.hwfaqinfo8);
				}

				mIntentnewAcc.putExtras(bundle);
				startActivity(mIntentnewAcc);

			}
		});

		// Runs on the shared pool. It sleeps 2 s, then asks the handler to redraw the current tab,
		// until stopflag turns true.
		GetuiApplication.cachedThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				try {
					while (!stopflag) {
						Thread.sleep(2000);
						// 发送消息通知系统执行数据处理
						handler
								.sendEmptyMessage(1);
					}
					// Reached only when the loop ends through stopflag. An interrupt skips this
					// log and prints the stack trace instead.
					ToastUtil.gxsLog("5555", "222退出线程");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		});

	}

	/**
	 * Maps a step and the sensor type to four values, which are passed both to SetRange and to
	 * chartRenderLn. The third value is always a tenth of the first, and the first falls as the
	 * step rises. For "A1" it goes 1000, 500, 300, 100, 50, 20. A step outside 0 to 5, or an
	 * unknown type, changes only the x width.
	 */
	private void setchartrange(int range) {
		String strType = CorrectZID.substring(0, 2);
		chart.setXwidth(1600);
		switch (range) {
		case 0:
			if (strType.equals("a0") || strType.equals("A0")) {
				chart.SetRange(100, 0, 10, 2);
				chart.chartRenderLn(100, 0, 10, 2);
			} else if (strType.equals("A1") || strType.equals("a1")) {
				chart.SetRange(1000, 0, 100, 2);
				chart.chartRenderLn(1000, 0, 100, 2);
			} else if (strType.equals("16")) {
				chart.SetRange(2400, 0, 240, 2);
				chart.chartRenderLn(2400, 0, 240, 2);
			}
			break;
		case 1:
			if (strType.equals("a0") || strType.equals("A0")) {
				chart.SetRange(60, 0, 6, 2);
				chart.chartRenderLn(60, 0, 6, 2);
			} else if (strType.equals("A1") || strType.equals("a1")) {
				chart.SetRange(500, 0, 50, 2);
				chart.chartRenderLn(500, 0, 50, 2);
			} else if (strType.equals("16")) {
				chart.SetRange(1200, 0, 120, 2);
				chart.chartRenderLn(1200, 0, 120, 2);
			}
			break;
		case 2:
			if (strType.equals("a0") || strType.equals("A0")) {
				chart.SetRange(40, 0, 4, 2);
				chart.chartRenderLn(40, 0, 4, 2);
			} else if (strType.equals("A1") || strType.equals("a1")) {
				chart.SetRange(300, 0, 30, 2);
				chart.chartRenderLn(300, 0, 30, 2);
			} else if (strType.equals("16")) {
				chart.SetRange(800, 0, 80, 2);
				chart.chartRenderLn(800, 0, 80, 2);
			}
			break;
		case 3:
			if (strType.equals("a0") || strType.equals("A0")) {
				chart.SetRange(30, 0, 3, 2);
				chart.chartRenderLn(30, 0, 3, 2);
			} else if (strType.equals("A1") || strType.equals("a1")) {
				chart.SetRange(100, 0, 10, 2);
				chart.chartRenderLn(100, 0, 10, 2);
			} else if (strType.equals("16")) {
				chart.SetRange(400, 0, 40, 2);
				chart.chartRenderLn(400, 0, 40, 2);
			}
			break;
		case 4:
			if (strType.equals("a0") || strType.equals("A0")) {
				chart.SetRange(20, 0, 2, 2);
				chart.chartRenderLn(20, 0, 2, 2);
			} else if (strType.equals("A1") || strType.equals("a1")) {
				chart.SetRange(50, 0, 5, 2);
				chart.chartRenderLn(50, 0, 5, 2);
			} else if (strType.equals("16")) {
				chart.SetRange(200, 0, 20, 2);
				chart.chartRenderLn(200, 0, 20, 2);
			}
			break;
		case 5:
			if (strType.equals("a0") || strType.equals("A0")) {
				chart.SetRange(10, 0, 1, 2);
				chart.chartRenderLn(10, 0, 1, 2);
			} else if (strType.equals("A1") || strType.equals("a1")) {
				chart.SetRange(20, 0, 2, 2);
				chart.chartRenderLn(20, 0, 2, 2);
			} else if (strType.equals("16")) {
				chart.SetRange(100, 0, 10, 2);
				chart.chartRenderLn(100, 0, 10, 2);
			}
			break;
		}
	}

	private void initdataday() {

		// Resets the unit label, because initdatamonth and initdatayear overwrite correctunit with
		// other strings.
		correctunit = mContext.getResources().getString(
				R.string.characteristicinfo1);
		chart.setXwidth(1600);
		String strType = CorrectZID.substring(0, 2);
		LinkedList <Double> OneDayDoubles = new LinkedList <Double>();
		// The reading count is stored under zone id + today's string + "DAY", and reading i under
		// zone id + today's string + i. A count of 0 shows the progress overlay instead of hiding
		// it.
		int size = GxsAppUtil.getint(mContext, CorrectZID
				+ GxsTimeUtil.getnowOneDay() + "DAY");
		if( size == 0)
		{
			RL_progressbar.setVisibility(View.VISIBLE);
		}else
		{
			RL_progressbar.setVisibility(View.GONE);
		}
		for (int i = 0; i < size; i++)
			OneDayDoubles.add(GxsAppUtil.getlong(mContext, CorrectZID
					+ GxsTimeUtil.getnowOneDay() + i));
		if (strType.equals("a0") || strType.equals("A0")) {

			// The second argument is 100 for "a0" types and 1 for the other two.
			chart.setdataSeries(OneDayDoubles, 100);
		} else if (strType.equals("A1") || strType.equals("a1")) {
			chart.setdataSeries(OneDayDoubles, 1);
		} else if (strType.equals("16")) {
			chart.setdataSeries(OneDayDoubles, 1);
		}
		correctHWinfo = GxsTimeUtil.getnowOneDay();
		chart.drawTitle(correctHWname, correctHWinfo, correctunit);
		chart.chartDataSet(correctHWname, correctHWunit);
		// The argument 1 marks the day view. The month and year loaders pass 2 and 3.
		chart.chartRender(1);
	}

	private void initdatamonth() {

		chart.setXwidth(1600);
		String strType = CorrectZID.substring(0, 2);

		LinkedList <Double> OneMonthDoubles = new LinkedList <Double>();
		// One date string per day of the current month. Readings are looked up by zone id +
		// date[i].
		String[] date = GxsAppUtil.getonemontheverydate(
				GxsTimeUtil.getnowyear(), GxsTimeUtil.getnowmonth(),
				GxsTimeUtil.getnowDAY_OF_MONTH(), false);
		// The count is keyed by zone id + current month. It bounds the index into date, so it must
		// not be larger than the number of dates returned.
		int size = GxsAppUtil.getint(mContext, CorrectZID
				+ GxsTimeUtil.getnowmonth());
		if( size == 0)
		{
			RL_progressbar.setVisibility(View.VISIBLE);
		}else
		{
			RL_progressbar.setVisibility(View.GONE);
		}
		for (int i = 0; i < size; i++)
			OneMonthDoubles.add(GxsAppUtil.getlong(mContext, CorrectZID
					+ date[i]));

		if (strType.equals("a0") || strType.equals("A0")) {

			chart.setdataSeries(OneMonthDoubles, 100);
		} else if (strType.equals("A1") || strType.equals("a1")) {
			chart.setdataSeries(OneMonthDoubles, 1);
		} else if (strType.equals("16")) {
			chart.setdataSeries(OneMonthDoubles, 1);
		}
		chart.chartDataSet(correctHWname, correctHWunit);

		correctHWinfo = GxsTimeUtil.getnowOnemonth();
		// Switches the unit label for this view. initdataday sets it back.
		correctunit = mContext.getResources().getString(
				R.string.characteristicinfo5);
		chart.drawTitle(correctHWname, correctHWinfo, correctunit);
		chart.chartRender(2);
	}

	private void initdatayear() {

		chart.setXwidth(1600);

		correctHWinfo = GxsTimeUtil.getnowOneyear();
		correctunit = mContext.getResources().getString(
				R.string.characteristicinfo6);
		
		LinkedList <Double> OneYearDoubles = new LinkedList <Double>();
		// Count key is device id + zone id + current year + "buf". Reading i adds i to that key.
		int size = GxsAppUtil.getint(mContext, CorrectDEVID + CorrectZID
				+ GxsTimeUtil.getnowyear() + "buf");
		if( size == 0)
		{
			RL_progressbar.setVisibility(View.VISIBLE);
		}else
		{
			RL_progressbar.setVisibility(View.GONE);
		}
		for (int i = 0; i < size; i++) {

			OneYearDoubles.add(GxsAppUtil.getlong(mContext, CorrectDEVID
					+ CorrectZID + GxsTimeUtil.getnowyear() + "buf" + i));
		}

		String strType = CorrectZID.substring(0, 2);
		if (strType.equals("a0") || strType.equals("A0")) {

			chart.setdataSeries(OneYearDoubles, 100);
		} else if (strType.equals("A1") || strType.equals("a1")) {
			chart.setdataSeries(OneYearDoubles, 1);
		} else if (strType.equals("16")) {
			chart.setdataSeries(OneYearDoubles, 1);
		}

		chart.drawTitle(correctHWname, correctHWinfo, correctunit);
		chart.chartDataSet(correctHWname, correctHWunit);
		chart.chartRender(3);
	}

	private void init() {

		// Starts and ends at offset, so with fill-after the underline jumps to the first tab
		// without visible movement.
		TranslateAnimation animation = new TranslateAnimation(offset, offset, 0, 0); 
		tv_tab_1.setTextColor(resources.getColor(R.color.hl_gray5));
		animation.setFillAfter(true); 
		animation.setDuration(300);
		ivBottomLine.startAnimation(animation);
		
		// Also wires the back arrow, which finishes with a slide-out transition, and gives all
		// three tabs the same click listener.
		mTitleBarView.setCommonTitle(0, 0, 8, 8);
		mTitleBarView.setTitleText(mContext.getResources().getString(R.string.trend));
		mTitleBarView
				.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRight(R.drawable.refresh1, 20);
		mTitleBarView.setBtnLeftOnclickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
				
			}
			
    		
		});
		
		tv_tab_1.setOnClickListener(listener1);
		tv_tab_2.setOnClickListener(listener1);
		tv_tab_3.setOnClickListener(listener1);
		
	}
	
	/**
	 * Worked example: a 1080 px screen and a 120 px line give avg 360, offset (360 - 120) / 2 =
	 * 120, position_one 480 and position_two 840. Integer division drops any remainder.
	 */
	private void InitWidth() {
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		offset = (screenW / num - bottomLineWidth) / 2;
		int avg = screenW / num;
		position_one = avg + offset;
		position_two = avg + avg + offset;

		position_throw = avg + avg + avg + offset;
	}
	
	@Override
	protected void onDestroy() {
		// Setting the flag before the superclass call lets the polling loop stop after its current
		// sleep.
		stopflag = true;
		super.onDestroy();

		try {
			// Any exception from removal is ignored so that destruction completes.
			ActivityCollector.removeActivity(this);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Each tab click animates the underline from the x of the current tab (offset, position_one or
	 * position_two) to the target tab's x. It then greys the other two tab labels, stores the new
	 * index and reloads that view's data. The animation field is reused across clicks, and
	 * fill-after keeps the line at its end position.
	 */
	private OnClickListener listener1 = new OnClickListener() {
		Animation animation = null;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_tab_1:
				switch (currIndex) {
				case 1:
					animation = new TranslateAnimation(offset, offset, 0, 0); 
					break;
				case 2:
					animation = new TranslateAnimation(position_one, offset, 0, 0);
					break;
				case 3:
					animation = new TranslateAnimation(position_two, offset, 0, 0);
					break;
				default:
					break;
				}
				tv_tab_2.setTextColor(resources.getColor(R.color.hl_gray5));
				tv_tab_3.setTextColor(resources.getColor(R.color.hl_gray5));
				animation.setFillAfter(true); 
				animation.setDuration(300);
				ivBottomLine.startAnimation(animation);
				currIndex = 1;
				initdataday();
				chart.invalidate();
				break;
			case R.id.tv_tab_2:
				switch (currIndex) {
				case 1:
					animation = new TranslateAnimation(offset, position_one, 0, 0); 
					break;
				case 2:
					animation = new TranslateAnimation(position_one, position_one, 0, 0); 
					break;
				case 3:
					animation = new TranslateAnimation(position_two, position_one, 0, 0); 
					break;
				default:
					break;
				}
				tv_tab_1.setTextColor(resources.getColor(R.color.hl_gray5));
				tv_tab_3.setTextColor(resources.getColor(R.color.hl_gray5));
				animation.setFillAfter(true); 
				animation.setDuration(300);
				ivBottomLine.startAnimation(animation);
				currIndex = 2;
				initdatamonth();
				chart.invalidate();
				break;
			case R.id.tv_tab_3:
				switch (currIndex) {
				case 1:
					animation = new TranslateAnimation(offset, position_two, 0, 0); 
					break;
				case 2:
					animation = new TranslateAnimation(position_one, position_two, 0, 0); 
					break;
				case 3:
					animation = new TranslateAnimation(position_two, position_two, 0, 0); 
					break;
				default:
					break;
				}
				tv_tab_2.setTextColor(resources.getColor(R.color.hl_gray5));
				tv_tab_1.setTextColor(resources.getColor(R.color.hl_gray5));
				animation.setFillAfter(true); 
				animation.setDuration(300);
				ivBottomLine.startAnimation(animation);
				currIndex = 3;
				initdatayear();
				chart.invalidate();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Called every 2 s through the handler. It reloads the series for the selected tab without
	 * moving the underline, so newly stored readings appear.
	 */
	private void Dataloading(){
		 switch (currIndex) {
			case 1:
				tv_tab_2.setTextColor(resources.getColor(R.color.hl_gray5));
				tv_tab_3.setTextColor(resources.getColor(R.color.hl_gray5));
				currIndex = 1;
				initdataday();
				chart.invalidate();
				break;
			case 2:
				tv_tab_1.setTextColor(resources.getColor(R.color.hl_gray5));
				tv_tab_3.setTextColor(resources.getColor(R.color.hl_gray5));
				currIndex = 2;
				initdatamonth();
				chart.invalidate();
				break;
			case 3:
				tv_tab_2.setTextColor(resources.getColor(R.color.hl_gray5));
				tv_tab_1.setTextColor(resources.getColor(R.color.hl_gray5));
				currIndex = 3;
				initdatayear();
				chart.invalidate();
				break;
			default:
				break;
			}
	}

}
