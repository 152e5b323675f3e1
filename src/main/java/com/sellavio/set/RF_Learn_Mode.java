/*
 * Lists the RF alarm zones of the chosen device and lets each one be switched on or off. showZones
 * rebuilds the rows from the stored zone configuration. The adapter's switch broadcast carries
 * "ON" or "OFF" and the row index. The receiver maps that index back into zones, computes the new
 * action value and sends a zone XML request tagged with TAG. A matching success reply triggers a
 * configuration refresh, and its YES reply for this device rebuilds the list. A failure reply
 * shows a toast and rebuilds the list from stored configuration.
 */
package com.sellavio.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.mbeye.R;
import com.sellavio.adapter.RFlearnAdapter;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.RFlearninfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.MakeXML;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.syvorix.lib360net.net.SmartDeviceAssistant;

import java.util.ArrayList;
import java.util.List;

/**
 * RF 报警设备：当前设备（GetuiApplication.Choosed_DevID）的防区列表（名称、ID、报警类型、延时、启用开关），
 * 来自设备配置。开关（RFlearnAdapter 的 B_GET_RF_Learn_SET_REQ "ON|OFF%序号"）把该防区的使能位写到设备，
 * 设置成功后重新取回配置。
 */
public class RF_Learn_Mode extends BaseActivity {
	private static final String TAG = "RF_Learn_Mode";
	private Context mContext;
	private String devid = GetuiApplication.Choosed_DevID;
	private ListView lv_rf_learn;
	/**
	 * Kept in the same order as the adapter rows, so a row index from the switch broadcast selects
	 * the matching zone; replaced on every showZones.
	 */
	private List<SmartHomeDevInfo> zones = new ArrayList<SmartHomeDevInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_learn_mode);
		mContext = this;
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
			return;
		}
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		titleBar.setTitleText(R.string.adv_rf_alarm);
		titleBar.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		titleBar.setBtnLeftOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		lv_rf_learn = (ListView) findViewById(R.id.lv_rf_learn);
		// The screen hears its own adapter's switch requests as well as parameter-set and
		// configuration-update replies.
		IntentFilter filter = new IntentFilter(BroadcastType.B_GET_RF_Learn_SET_REQ);
		filter.addAction(BroadcastType.B_SetParam_RESP);
		filter.addAction(BroadcastType.B_CFGUpdate_RESP);
		registerReceiver(receiver, filter);
		showZones();
	}

	private void showZones() {
		zones = GxsUtil.getOnedevzonesInfo(mContext, devid);
		List<RFlearninfo> rows = new ArrayList<RFlearninfo>();
		for (SmartHomeDevInfo zone : zones) {
			RFlearninfo row = new RFlearninfo();
			// A null or empty name falls back to the display name GxsAppUtil derives from the zone
			// ID.
			row.setRF_dev_name(zone.getZoneName() == null || zone.getZoneName().equals("")
					? GxsAppUtil.GET_zoneName_show(mContext, zone.getZoneID()) : zone.getZoneName());
			row.setTV_RF_dev_ID(zone.getZoneID());
			row.setTV_RF_dev_type(zone.getZoneAlarmType());
			row.setTV_RF_dev_takepicdelaytime(zone.getZoneDelayTime());
			row.setBtn_openState(isEnabled(zone) ? "ON" : "OFF");
			// Only the string "1" marks a zone as deletable.
			row.setCandelete("1".equals(zone.getZoneCanDelete()));
			rows.add(row);
		}
		lv_rf_learn.setAdapter(new RFlearnAdapter(mContext, rows, 0));
		findViewById(R.id.tv_rf_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * A null or non-numeric action makes parseInt throw NumberFormatException, so it counts as 0.
	 */
	private static int action(SmartHomeDevInfo zone) {
		try {
			return Integer.parseInt(zone.getZoneAction());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 防区动作中带使能位时为启用 */
	private static boolean isEnabled(SmartHomeDevInfo zone) {
		// A zone counts as enabled when asking GetZoneAble for the enabled state returns the
		// action value unchanged.
		return SmartDeviceAssistant.getInstance().GetZoneAble(action(zone), true) == action(zone);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastType.B_GET_RF_Learn_SET_REQ)) {
				// For "ON%3", f[0] is "ON" and f[1] is "3", selecting zones.get(3).
				String[] f = intent.getStringExtra(BroadcastType.I_Get_RF_Learn_SET).split("%");
				SmartHomeDevInfo zone = zones.get(Integer.parseInt(f[1]));
				// GetZoneAble turns the zone's current action into the value for the requested on
				// or off state.
				int action = SmartDeviceAssistant.getInstance().GetZoneAble(action(zone), f[0].equals("ON"));
				// PUC_ID is post-incremented so each request gets a new ID; TAG goes with the
				// request so the checks below can match the reply.
				MakeXML.sendGXSBordcast(MakeXML.getZONE_Xml("" + GetuiApplication.PUC_ID++, zone.getZoneID(), "" + action), TAG);
			} else if (intent.getAction().equals(BroadcastType.B_SetParam_RESP)) {
				String result = intent.getStringExtra(BroadcastType.I_SetParam);
				// Only replies carrying this screen's TAG and 255 are handled; any other parameter
				// reply is ignored.
				if (result.equals("YES%" + TAG + "%255")) {
					MakeXML.sendGXSREFRESHBordcast();
				} else if (result.equals("NO%" + TAG + "%255")) {
					// Rebuilding from the stored configuration redraws every switch from the saved
					// state.
					ToastUtil.toast(mContext, getResources().getString(R.string.failed_save));
					showZones();
				}
			} else if (("YES%" + devid).equals(intent.getStringExtra(BroadcastType.I_CFGUpdate))) {
				showZones();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Ignores the exception unregisterReceiver throws when the receiver was never
			// registered, as after the early finish in onCreate.
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}
}
