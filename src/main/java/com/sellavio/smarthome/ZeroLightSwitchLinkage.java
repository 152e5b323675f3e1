/*
 * Lets the user toggle the alarm-link bit of one zone's action value, sends the change to the
 * gateway, and waits for the matching B_UpdateSmartDevice_RESP broadcast. The checkbox changes at
 * once, but the stored zone action is updated only on a "YES" reply. A send error or a "NO" reply
 * flips the checkbox back through revert(), and the sending flag stops that flip from sending
 * again.
 */
package com.sellavio.smarthome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.mbeye.R;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.syvorix.lib360net.ClientApiEX.ClientApiExAssaint;

import java.util.ArrayList;

/**
 * 零火开关的报警联动：防区报警时是否联动这个开关（防区动作的 0x40 位，SwitchSubActivity 的 getenablelink
 * 读的就是它）。勾选或取消即经 ClientApiExAssaint.UpdateSmartDeviceEx 发给网关，网关确认后保存。
 */
public class ZeroLightSwitchLinkage extends BaseActivity {
	private static final String TAG = "ZeroLightSwitchLinkage";
	/**
	 * Bit 6 of the zone action; a checked box means the bit is set.
	 */
	private static final int LINK = 0x40;
	private Context mContext;
	private CheckBox cb_alarm_linkage;
	private String CorrectZID, CorrectZoneName, CorrectDevID;
	private SmartHomeDevInfo zone;
	/**
	 * True only while revert() changes the checkbox, so the change listener skips sending.
	 */
	private boolean sending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zero_light_switch_linkage);
		mContext = this;
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
			return;
		}
		CorrectZID = getIntent().getStringExtra("ZID");
		CorrectZoneName = getIntent().getStringExtra("ZoneName");
		CorrectDevID = getIntent().getStringExtra("DevID");
		TitleBarView title = (TitleBarView) findViewById(R.id.title_bar);
		title.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		title.setTitleText(CorrectZoneName);
		title.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		title.setBtnLeftOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ArrayList<SmartHomeDevInfo> zones = GxsUtil.getOnezoneInfo(mContext, CorrectDevID, CorrectZID);
		// With no saved zone, an empty SmartHomeDevInfo is used, and action() reads its action as
		// 0.
		zone = zones.size() > 0 ? zones.get(0) : new SmartHomeDevInfo();
		cb_alarm_linkage = (CheckBox) findViewById(R.id.cb_alarm_linkage);
		cb_alarm_linkage.setChecked((action() & LINK) != 0);
		cb_alarm_linkage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				if (!sending) {
					send(checked);
				}
			}
		});
		IntentFilter filter = new IntentFilter(BroadcastType.B_UpdateSmartDevice_RESP);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * The current zone action as an int; a null or unparsable value counts as 0, so every bit
	 * reads as clear.
	 */
	private int action() {
		try {
			return Integer.parseInt(zone.getZoneAction());
		} catch (Exception e) {
			return 0;
		}
	}

	private static int parse(String value) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return 0;
		}
	}

	/** 发出联动设置；名称、延时、绑定通道和开关路数（动作的第 3、4 位）照旧 */
	private void send(boolean link) {
		// Takes bits 3 and 4 of the action. Example: 0x48 (72) >> 3 is 9, and 9 & 3 gives 1.
		int keys = (action() >> 3) & 3;
		// Maps the two bits to the key type sent: 0 becomes 1, 1 becomes 0, and 2 and 3 stay as
		// they are. So action 0x48 sends key type 0.
		int keyType = keys == 0 ? 1 : keys == 1 ? 0 : keys;
		// A non-zero return flips the checkbox back at once. The request carries TAG, which the
		// reply check below also looks for.
		if (ClientApiExAssaint.UpdateSmartDeviceEx(GetuiApplication.UserName, GetuiApplication.PassWord, CorrectDevID,
				CorrectZID, CorrectZoneName, parse(zone.getZoneDelayTime()), true, TAG, 0, parse(zone.getZone_BINDV()),
				zone.getZone_LIVE(), zone.getZone_CH(), link, keyType) != 0) {
			ToastUtil.toast(mContext, getString(R.string.boardcastinfo1));
			revert();
		}
	}

	private void revert() {
		sending = true;
		// The flag is raised around the change so the listener sees sending as true and does not
		// send a new request.
		cb_alarm_linkage.setChecked(!cb_alarm_linkage.isChecked());
		sending = false;
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String author = intent.getStringExtra(BroadcastType.I_UpdateSmartDevice);
			// Only replies naming this device, this zone and TAG are handled; all other replies
			// are ignored.
			if (("YES%" + CorrectDevID + "%" + CorrectZID + "%" + TAG).equals(author)) {
				// Applies the checkbox state to the link bit and keeps the other bits. For
				// example, 0x08 checked becomes 0x48, and 0x48 unchecked becomes 0x08.
				zone.setZoneAction(String.valueOf(cb_alarm_linkage.isChecked() ? action() | LINK : action() & ~LINK));
				GxsUtil.SaveOneLightUpdateZonesinfoes(mContext, CorrectDevID, CorrectZID, zone);
				ToastUtil.toast(mContext, getString(R.string.Save_successful));
			} else if (("NO%" + CorrectDevID + "%" + CorrectZID + "%" + TAG).equals(author)) {
				revert();
				ToastUtil.toast(mContext, getString(R.string.rflearninfo8));
			}
		}
	};

	@Override
	protected void onDestroy() {
		// When onCreate finished early, the receiver was never registered; unregisterReceiver then
		// throws, and the exception is ignored here.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
