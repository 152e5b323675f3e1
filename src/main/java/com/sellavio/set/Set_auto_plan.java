/*
 * Lists the chosen device's arming schedules (type 0) or recording schedules (any other type),
 * taken from its cached configuration, and writes changes back to the device. load() turns the
 * configuration maps into AlarmPlan objects in plans and builds one PlanItem row per plan, so a
 * list position equals a plans index. edit() hands one plan to the sub editor through static
 * GxsUtil fields and remembers its index in editing. The receiver applies either the editor's
 * "planchang" result or an on/off toggle to plans and calls save(). After the device confirms, a
 * refresh broadcast is sent, and the following B_CFGUpdate_RESP for this device rebuilds plans
 * from configuration.
 */
package com.sellavio.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mbeye.R;
import com.sellavio.SDKInterface.AlarmPlan;
import com.sellavio.SDKInterface.RecordPlan;
import com.sellavio.adapter.ArmPLanAdapter;
import com.sellavio.bean.PlanItem;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.MakeXML;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.taldaza.sdkinterface.DeviceSysteam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 定时布防（type 0）/ 定时录像（type 1）计划列表：显示当前设备（GetuiApplication.Choosed_DevID）配置中的计划
 * （ArmPLanAdapter），添加或点击一项打开 Set_auto_arming_sub / Set_auto_record_sub 编辑；编辑结果
 * （B_GETAUTO_*_Time_REQ "planchang"）和开关（"ON|OFF%序号"）通过 DeviceSysteam.SetDeviceAlarmPlan /
 * SetDeviceRecordPlan 保存到设备，成功后重新取回配置。
 */
public class Set_auto_plan extends BaseActivity {
	private Context mContext;
	/**
	 * Read once, when the activity is constructed, so a later change to Choosed_DevID does not
	 * affect this screen.
	 */
	private String devid = GetuiApplication.Choosed_DevID;
	/**
	 * 0 selects arming; every ternary below treats any other value as recording.
	 */
	private int type;
	private ListView lv_plans;
	/** 计划：录像计划只用其中的时间和周期 */
	private final List<AlarmPlan> plans = new ArrayList<AlarmPlan>();
	/** 正在编辑的计划序号，-1 为新计划 */
	private int editing = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_plan_list);
		mContext = this;
		// On this path the receiver is never registered, so unregisterReceiver in onDestroy
		// throws, and its empty catch absorbs that.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
			return;
		}
		// A missing extra gives 0, which opens the arming list.
		type = getIntent().getIntExtra("type", 0);
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
		titleBar.setTitleText(type == 0 ? R.string.menu_arming_plan : R.string.menu_record_plan);
		titleBar.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		titleBar.setBtnRightText(R.string.plan_add);
		titleBar.setBtnLeftOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setBtnRightOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				edit(-1);
			}
		});
		lv_plans = (ListView) findViewById(R.id.lv_plans);
		lv_plans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				edit(position);
			}
		});
		// The screen listens on the request action that the editor and the adapter's switches
		// send. It also listens for the device's save reply and for the configuration update.
		IntentFilter filter = new IntentFilter(type == 0 ? BroadcastType.B_GETAUTO_Arming_Time_REQ
				: BroadcastType.B_GETAUTO_Record_Time_REQ);
		filter.addAction(BroadcastType.B_SetParam_RESP);
		filter.addAction(BroadcastType.B_CFGUpdate_RESP);
		registerReceiver(receiver, filter);
		// Called after registering the receiver, so a configuration update that arrives after this
		// first read still reloads the list.
		load();
	}

	/** 从设备配置读取计划 */
	private void load() {
		// Cleared before rebuilding, so list positions keep matching plans indices; edit() and the
		// toggle branch depend on that.
		plans.clear();
		GxsXMLinfo info = GxsAppUtil.GET_One_Dev_xml_Info(devid);
		if (info != null) {
			for (Map<String, String> map : type == 0 ? info.getPLANSlist() : info.getRECPLANSlist()) {
				AlarmPlan plan = new AlarmPlan();
				// A missing or non-numeric ACTION or RECYCLE value becomes 0 through number().
				plan.setAlarmState(number(map.get("ACTION")));
				plan.setStartAlarmTime(map.get("START"));
				plan.setEndAlarmTime(map.get("END"));
				plan.setRecycle(number(map.get("RECYCLE")));
				plans.add(plan);
			}
		}
		List<PlanItem> items = new ArrayList<PlanItem>();
		for (AlarmPlan plan : plans) {
			PlanItem item = new PlanItem();
			item.setStart_Time(plan.getStartAlarmTime());
			item.setEnd_Time(plan.getEndAlarmTime());
			item.setArming_Type(getResources().getString(type == 0 ? R.string.arming : R.string.plan_record));
			item.setArming_Cycle(cycle(plan.getRecycle()));
			// Bit 7 is the enable flag: 0xff (255) shows ON and 0x7f (127) shows OFF.
			item.setBtn_openState(plan.getRecycle() > 127 ? "ON" : "OFF");
			items.add(item);
		}
		// A new adapter is built on every load, so the rows show the freshly read plans.
		lv_plans.setAdapter(new ArmPLanAdapter(mContext, items, type));
		// The empty-list hint is shown only when the configuration gives no plans.
		findViewById(R.id.tv_plan_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so each
	 * of those yields 0.
	 */
	private static int number(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 周期文字：第 0~6 位为周一至周日 */
	private String cycle(int recycle) {
		// The mask drops the enable bit, so 0xff and 0x7f both read as every day.
		if ((recycle & 0x7f) == 0x7f) {
			return getResources().getString(R.string.Everyday);
		}
		int[] days = { R.string.Monday, R.string.Tuesday, R.string.Wednesday, R.string.Thursday, R.string.Friday,
				R.string.Saturday, R.string.Sunday };
		String text = "";
		for (int i = 0; i < 7; i++) {
			// For example, 0x85 has bits 0 and 2 set, giving the Monday and Wednesday strings; bit
			// 7 is skipped because the loop stops at bit 6.
			if ((recycle & (1 << i)) != 0) {
				text = text + getResources().getString(days[i]) + " ";
			}
		}
		// With no day bits set, the "nothing" text is returned; otherwise trim removes the
		// trailing space.
		return text.equals("") ? getResources().getString(R.string.nothing) : text.trim();
	}

	/** 打开编辑界面：新计划为每天 08:00~18:00、启用 */
	private void edit(int position) {
		// The receiver reads this later to decide whether "planchang" replaces a plan or appends a
		// new one.
		editing = position;
		AlarmPlan plan = position >= 0 ? plans.get(position) : null;
		// 0xff means all seven days plus the enable bit, so a new plan starts as every day and
		// switched on.
		int recycle = plan != null ? plan.getRecycle() : 0xff;
		String start = plan != null ? plan.getStartAlarmTime() : "08:00";
		String end = plan != null ? plan.getEndAlarmTime() : "18:00";
		// These static fields are the hand-off to the sub screen, and the receiver reads the same
		// fields back.
		if (type == 0) {
			GxsUtil.RECYCLE = recycle;
			GxsUtil.RECYCLEString = cycle(recycle);
			GxsUtil.TV_Armingstarttime = start;
			GxsUtil.TV_Armingendtime = end;
		} else {
			GxsUtil.RecordRECYCLE = recycle;
			GxsUtil.RecordRECYCLEString = cycle(recycle);
			GxsUtil.TV_Recordstarttime = start;
			GxsUtil.TV_Recordendtime = end;
		}
		startActivity(new Intent(mContext, type == 0 ? Set_auto_arming_sub.class : Set_auto_record_sub.class));
	}

	/** 把计划保存到设备 */
	private void save() {
		// When no DeviceSysteam instance exists, only a toast is shown, and plans keeps the
		// in-memory change until the next load().
		DeviceSysteam systeam = DeviceSysteam.getDeviceSysteam();
		if (systeam == null) {
			ToastUtil.toast(mContext, getResources().getString(R.string.failed_save));
			return;
		}
		if (type == 0) {
			// Alarm plans are sent as they are, including the alarm state.
			systeam.SetDeviceAlarmPlan(GetuiApplication.UserName, GetuiApplication.PassWord, devid, plans);
			return;
		}
		// Recording plans carry only the times and the cycle, so the alarm state is not sent.
		List<RecordPlan> records = new ArrayList<RecordPlan>();
		for (AlarmPlan plan : plans) {
			RecordPlan record = new RecordPlan();
			record.setStartAlarmTime(plan.getStartAlarmTime());
			record.setEndAlarmTime(plan.getEndAlarmTime());
			record.setRecycle(plan.getRecycle());
			records.add(record);
		}
		systeam.SetDeviceRecordPlan(GetuiApplication.UserName, GetuiApplication.PassWord, devid, records);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The prefix includes the plan kind, so replies for the other kind of plan are
			// ignored.
			if (action.equals(BroadcastType.B_SetParam_RESP)) {
				String result = intent.getStringExtra(BroadcastType.I_SetParam);
				if (result.startsWith("YES%" + (type == 0 ? "UpdateAlarmPan%" : "UpdateRecordPan%"))) {
					// On success the list is not reloaded here; it reloads when the configuration
					// update for this device arrives.
					MakeXML.sendGXSREFRESHBordcast();
				} else if (result.startsWith("NO%" + (type == 0 ? "UpdateAlarmPan%" : "UpdateRecordPan%"))) {
					ToastUtil.toast(mContext, getResources().getString(R.string.failed_save));
					// Reloading discards the change that failed to save.
					load();
				}
			} else if (action.equals(BroadcastType.B_CFGUpdate_RESP)) {
				// Only an exact "YES%" plus this device ID matches; updates for other devices are
				// ignored.
				if (("YES%" + devid).equals(intent.getStringExtra(BroadcastType.I_CFGUpdate))) {
					load();
				}
			} else {
				String value = intent.getStringExtra(type == 0 ? BroadcastType.I_GetAUTO_Arming_Time
						: BroadcastType.I_GetAUTO_Record_Time);
				if (value.equals("planchang")) {
					// An index from edit() updates that plan in place; -1 creates a plan with
					// alarm state 1 and appends it.
					AlarmPlan plan = editing >= 0 ? plans.get(editing) : new AlarmPlan();
					if (editing < 0) {
						plan.setAlarmState(1);
						plans.add(plan);
					}
					// The three values come back from the same static fields edit() filled.
					plan.setRecycle(type == 0 ? GxsUtil.RECYCLE : GxsUtil.RecordRECYCLE);
					plan.setStartAlarmTime(type == 0 ? GxsUtil.TV_Armingstarttime : GxsUtil.TV_Recordstarttime);
					plan.setEndAlarmTime(type == 0 ? GxsUtil.TV_Armingendtime : GxsUtil.TV_Recordendtime);
				} else {
					// 开关：第 7 位为启用
					AlarmPlan plan = plans.get(Integer.parseInt(value.substring(value.indexOf('%') + 1)));
					// The value has the form ON or OFF, then '%', then the index. For example,
					// "ON%0" on a recycle of 0x05 gives 0x85, and "OFF%0" turns it back to 0x05.
					plan.setRecycle(value.startsWith("ON") ? plan.getRecycle() | 0x80 : plan.getRecycle() & 0x7f);
				}
				// Both branches save; the rows are redrawn only when a later reload happens.
				save();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Throws if registration never happened, as on the welcome-redirect path.
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}
}
