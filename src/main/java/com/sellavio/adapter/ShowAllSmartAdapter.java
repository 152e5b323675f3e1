/*
 * Expandable-list adapter over ShowALLsmartInfo groups whose children are SmartHomeDevInfo
 * accessories. Each accessory's kind, the upper-cased result of GxsUtil.getZoneType, is matched
 * against four fixed lists to choose its state text and menu. A menu choice runs a Runnable that
 * sends a control command, opens another screen or fetches lock records. After a control, the
 * Handler polls ShowSmartStateUtil once a second while GetuiApplication.issetflag stays true, and
 * done() ends the watch and requests all accessory data. Receivers are registered on the
 * application context and must be unregistered there.
 */
package com.sellavio.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mbeye.R;
import com.sellavio.bean.ShowALLsmartInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.gxsCharts.ChartsActivity;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.smarthome.Lock_Record_main;
import com.sellavio.smarthome.MLock_Record_Menu;
import com.sellavio.smarthome.MLock_SubActivity;
import com.sellavio.smarthome.SmartActionUtil;
import com.sellavio.smarthome.SwitchSubActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ShowSmartStateUtil;
import com.sellavio.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 智能家居按防区类型分组的列表：分组显示类型图标和数量，子项显示配件名称、所属设备和状态。
 * 点击配件打开它的菜单：打开 / 关闭（开关、插座、窗帘、升降器）、开锁 / 关锁（门锁，先输入密码）、
 * 趋势图（有采样的传感器）、开锁记录（门锁）、详情（重命名、删除）。操作发出后每秒查看一次配件的状态
 * （ShowSmartStateUtil，网关回复控制之后），确认或超时（30 秒）后刷新配件列表。
 */
public class ShowAllSmartAdapter extends BaseExpandableListAdapter {
	/** 操作后查看状态的消息（SmartActionUtil.sendmsg），门锁无应答（9）与超时（10） */
	private static final int WHAT_STATE = 8;
	/**
	 * The four lists share no code, so each kind falls into at most one of them.
	 */
	private static final List<String> LOCKS = Arrays.asList("17", "24", "27", "28");
	private static final List<String> SWITCHES = Arrays.asList("19", "21");
	private static final List<String> OPEN_CLOSE = Arrays.asList("15", "22", "26");
	private static final List<String> CHARTS = Arrays.asList("16", "A0", "A1");
	private Context mContext;
	private ArrayList<ShowALLsmartInfo> groups;
	/** 正在操作的配件 */
	private String actionDevID = "";
	private String actionZID = "";
	/**
	 * True while controlReceiver is registered; it keeps act from registering it twice and done
	 * from unregistering it when it is absent.
	 */
	private boolean watching = false;
	/** 等待门锁记录回复的接收器 */
	private BroadcastReceiver recordReceiver;
	/**
	 * Main-looper handler used only for the 30-second lock-record timeout.
	 */
	private final Handler recordHandler = new Handler(Looper.getMainLooper());
	private final Runnable recordTimeout = new Runnable() {
		public void run() {
			stopRecords();
		}
	};

	public ShowAllSmartAdapter(Context context, ArrayList<ShowALLsmartInfo> groups) {
		this.mContext = context;
		this.groups = groups;
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<SmartHomeDevInfo> children = groups.get(groupPosition).getListinfo();
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getListinfo().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.smart_group_item_h3, parent, false);
		}
		ShowALLsmartInfo group = groups.get(groupPosition);
		ImageView img = (ImageView) convertView.findViewById(R.id.smart_h3_group_img);
		TextView tvType = (TextView) convertView.findViewById(R.id.smart_h3_group_type);
		TextView tvCount = (TextView) convertView.findViewById(R.id.smart_h3_group_count);
		String type = GxsUtil.getZoneType(group.getzoneID());
		img.setBackgroundResource(GxsUtil.GET_img_show(type));
		tvType.setText(mContext.getResources().getString(R.string.smart_type_h3) + type);
		tvCount.setText("" + group.getZoneNumebr());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.smart_child_item_h3, parent, false);
		}
		final SmartHomeDevInfo info = groups.get(groupPosition).getListinfo().get(childPosition);
		TextView tvName = (TextView) convertView.findViewById(R.id.smart_h3_child_name);
		TextView tvDev = (TextView) convertView.findViewById(R.id.smart_h3_child_dev);
		TextView tvState = (TextView) convertView.findViewById(R.id.smart_h3_child_state);
		tvName.setText(info.getZoneName());
		tvDev.setText(GxsUtil.getDEVname(mContext, info.getDevID()));
		tvState.setText(stateText(info));
		// The listener is replaced on every bind so a recycled row opens the menu for the
		// accessory it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showMenu(info);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private static String kind(SmartHomeDevInfo info) {
		// Upper-casing with a fixed locale lets lower-case codes match entries such as "A0"
		// whatever the device language.
		return GxsUtil.getZoneType(info.getZoneID()).toUpperCase(Locale.ENGLISH);
	}

	/**
	 * 配件状态（状态值 Sample0 的位，与 ShowSmartStateUtil 的判断相同）：门锁第 28 位有效且第 27 位（密码错）
	 * 未置为已开锁；窗帘第 27 位开、第 26 位关；开关第 26~28 位（各路）任一为开；插座等第 28 位为开；
	 * 有采样的传感器显示读数；没有状态时为未连接。
	 */
	private String stateText(SmartHomeDevInfo info) {
		String kind = kind(info);
		String sample = info.getSample0();
		boolean known = sample != null && !sample.equals("");
		// Order matters. Chart kinds return first, kinds with no controls then get empty text, and
		// only after that does a missing sample show the not-connected string.
		if (CHARTS.contains(kind)) {
			return known ? mContext.getString(R.string.smart_reading, sample) : "";
		}
		if (!LOCKS.contains(kind) && !SWITCHES.contains(kind) && !OPEN_CLOSE.contains(kind)) {
			return "";
		}
		if (!known) {
			return mContext.getString(R.string.smarthomepopinfo13);
		}
		if (LOCKS.contains(kind)) {
			boolean open = GxsUtil.checklockBYTEstate(28, sample) && !GxsUtil.checklockBYTEstate(27, sample);
			return mContext.getString(open ? R.string.smarthomepopinfo12 : R.string.smarthomepopinfo14);
		}
		boolean open;
		// For these two kinds, if neither bit 27 nor bit 26 is set, the accessory is reported
		// stopped before open or closed is decided.
		if (kind.equals("22") || kind.equals("26")) {
			if (!GxsUtil.checklockBYTEstate(27, sample) && !GxsUtil.checklockBYTEstate(26, sample)) {
				return mContext.getString(R.string.smart_state_stopped);
			}
			open = GxsUtil.checklockBYTEstate(27, sample);
		} else if (SWITCHES.contains(kind)) {
			// Only the remainder modulo 8 counts: a value of 8 reads as off, 5 as on.
			open = GxsUtil.getHighBYTEvalue(26, sample) % 8 != 0;
		} else {
			open = GxsUtil.checklockBYTEstate(28, sample);
		}
		return mContext.getString(open ? R.string.smarthomepopinfo10 : R.string.smarthomepopinfo11);
	}

	/** 配件的菜单 */
	private void showMenu(final SmartHomeDevInfo info) {
		final String kind = kind(info);
		final String dev = info.getDevID();
		final String zid = info.getZoneID();
		final List<String> labels = new ArrayList<String>();
		// labels and items grow in step, so the index the AlertDialog reports picks the Runnable
		// at the same index. Example: lock kind "17" gets unlock, lock, lock records and details,
		// so which = 2 runs lockRecords.
		final List<Runnable> items = new ArrayList<Runnable>();
		if (LOCKS.contains(kind) || SWITCHES.contains(kind) || OPEN_CLOSE.contains(kind)) {
			boolean lock = LOCKS.contains(kind);
			// true comes first, so the open or unlock entry always precedes close or lock.
			for (final boolean open : new boolean[] { true, false }) {
				labels.add(mContext.getString(lock ? (open ? R.string.smart_menu_unlock : R.string.smart_menu_lock)
						: (open ? R.string.smart_menu_open : R.string.smart_menu_close)));
				items.add(new Runnable() {
					public void run() {
						act(dev, zid, kind, open);
					}
				});
			}
		}
		if (CHARTS.contains(kind)) {
			labels.add(mContext.getString(R.string.trend));
			items.add(new Runnable() {
				public void run() {
					// The device and zone ids are joined with % in one broadcast extra before the
					// chart screen opens.
					GetuiApplication.sendbroadcast(BroadcastType.B_GetSmartDeviceSample_REQ, BroadcastType.I_GetSmartDeviceSample,
							dev + "%" + zid);
					mContext.startActivity(subIntent(ChartsActivity.class, info));
				}
			});
		}
		if (LOCKS.contains(kind)) {
			labels.add(mContext.getString(R.string.smarthomelockrecordinfo1));
			items.add(new Runnable() {
				public void run() {
					lockRecords(info, kind);
				}
			});
		}
		labels.add(mContext.getString(R.string.smart_menu_detail));
		items.add(new Runnable() {
			public void run() {
				// Lock kinds open the lock detail screen; every other kind opens the switch detail
				// screen.
				mContext.startActivity(subIntent(LOCKS.contains(kind) ? MLock_SubActivity.class : SwitchSubActivity.class, info));
			}
		});
		new android.app.AlertDialog.Builder(mContext).setTitle(info.getZoneName())
				.setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						items.get(which).run();
					}
				}).show();
	}

	private Intent subIntent(Class<?> screen, SmartHomeDevInfo info) {
		// ZID, ZoneName and DevID are the extras each opened screen receives.
		return new Intent(mContext, screen).putExtra("ZID", info.getZoneID()).putExtra("ZoneName", info.getZoneName())
				.putExtra("DevID", info.getDevID());
	}

	/**
	 * 开锁记录：智能锁（27、28）打开记录菜单（它会取回记录）；其它门锁先取回记录，收到后打开卡片列表。
	 */
	private void lockRecords(SmartHomeDevInfo info, String kind) {
		// These shared fields are set before either record screen starts.
		GetuiApplication.lockcorrect_DEVID = info.getDevID();
		GetuiApplication.lockcorrect_ZID = info.getZoneID();
		GetuiApplication.lockcorrect_ZoneName = info.getZoneName();
		// Dropping any earlier wait first keeps at most one record receiver registered.
		stopRecords();
		if (kind.equals("27") || kind.equals("28")) {
			mContext.startActivity(new Intent(mContext, MLock_Record_Menu.class));
			return;
		}
		recordReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				// The first reply ends the wait and cancels the timeout before the record list
				// opens.
				stopRecords();
				mContext.startActivity(new Intent(mContext, Lock_Record_main.class));
			}
		};
		register(recordReceiver, BroadcastType.B_GetLockRecord_RESP);
		// If no reply arrives within 30 seconds, stopRecords unregisters the receiver and no
		// screen opens.
		recordHandler.postDelayed(recordTimeout, 30 * 1000);
		GxsUtil.getLockrecordinfo(mContext, info.getDevID(), GetuiApplication.UserName, GetuiApplication.ServerAddress);
	}

	/** 不再等待门锁记录回复 */
	private void stopRecords() {
		recordHandler.removeCallbacks(recordTimeout);
		if (recordReceiver != null) {
			// Unregistering through the application context matches how register() added it.
			mContext.getApplicationContext().unregisterReceiver(recordReceiver);
			recordReceiver = null;
		}
	}

	/**
	 * 操作配件：开关（19、21）按第一路发出开 / 关（与 CustomArrayAdapter 相同），其它由 SmartActionUtil
	 * 发出（门锁先输入密码）。
	 */
	private void act(String dev, String zid, String kind, boolean open) {
		actionDevID = dev;
		actionZID = zid;
		// Repeated actions reuse the one registration until done() removes it.
		if (!watching) {
			watching = true;
			register(controlReceiver, BroadcastType.B_ControlDetector_RESP);
		}
		if (SWITCHES.contains(kind)) {
			String action = open ? "LIGHT1OPEN" : "LIGHT1CLOSE";
			String ch = ShowSmartStateUtil.getswitchType(mContext, dev, zid) == 0x2001 ? "2" : "1";
			// isgetalldataflag is cleared before sending, so only a YES reply in controlReceiver
			// sets it again. issetflag set to true is what keeps the state polling alive.
			GetuiApplication.isgetalldataflag = false;
			GetuiApplication.issetflag = true;
			GxsAppUtil.getHWcorrectinfos(mContext, dev, zid, kind.equals("19") ? "K_X0X_OPT" : "K_20X_OPT", "<OPT VAL=\""
					+ (open ? "ON" : "OFF") + "\" CH=\"" + ch + "\" />", action, 0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ,
					BroadcastType.I_ControlDetector);
			// The first state check is scheduled through SmartActionUtil.sendmsg. A what=10
			// message 30 seconds later ends the watch if polling has not finished by then.
			SmartActionUtil.sendmsg(handler, WHAT_STATE, zid, action);
			handler.sendEmptyMessageDelayed(10, 30 * 1000);
		} else {
			// For other kinds, SmartActionUtil sends the command and handles any password prompt,
			// reporting back to handler under WHAT_STATE.
			SmartActionUtil.doSmartAction(mContext, dev, zid, open ? "OPEN" : "CLOSE", 0, handler, WHAT_STATE);
		}
	}

	private void register(BroadcastReceiver receiver, String action) {
		IntentFilter filter = new IntentFilter(action);
		// From API 33 (TIRAMISU) the export flag is passed explicitly; RECEIVER_NOT_EXPORTED
		// limits delivery to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.getApplicationContext().registerReceiver(receiver, filter);
		}
	}

	/** 网关回复了控制：配件的新状态已存入配件表，可以查看 */
	private final BroadcastReceiver controlReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Only a reply whose GxsUtil.getSubString(…, 2) equals "YES" sets the flag; other
			// replies leave isgetalldataflag as it is.
			if (GxsUtil.getSubString(intent.getStringExtra(BroadcastType.I_ControlDetector), 2).equals("YES")) {
				GetuiApplication.isgetalldataflag = true;
			}
		}
	};

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == WHAT_STATE) {
				Bundle data = msg.getData();
				// The flag is read again after showSmartState, which is given this handler, so a
				// change made during that call ends polling on the same tick.
				if (GetuiApplication.issetflag) {
					ShowSmartStateUtil.showSmartState(mContext, data.getString("ZoneID"), data.getString("ACTION"), this,
							actionDevID);
				}
				if (GetuiApplication.issetflag) {
					Message next = obtainMessage(WHAT_STATE);
					// Each tick carries its own copy of the ZoneID/ACTION bundle and runs again
					// one second later.
					next.setData(new Bundle(data));
					sendMessageDelayed(next, 1000);
				} else {
					done();
				}
			} else if (msg.what == 9) {
				// A what 9 message shows SmartActionUtil's notice for the zone of the latest
				// action and leaves polling running.
				SmartActionUtil.showinfo(mContext, 1, actionZID);
			} else if (msg.what == 10) {
				// Clearing issetflag makes any tick that still runs take the done() path.
				GetuiApplication.issetflag = false;
				ToastUtil.toast(mContext, mContext.getString(R.string.remindinfo33));
				done();
			}
		}
	};

	/** 操作结束：不再查看状态，刷新配件列表 */
	private void done() {
		// Removing all messages cancels the pending one-second tick and the 30-second timeout
		// together.
		handler.removeCallbacksAndMessages(null);
		if (SmartActionUtil.myDialog != null && SmartActionUtil.myDialog.isShowing()) {
			SmartActionUtil.myDialog.dismiss();
			SmartActionUtil.myDialog = null;
		}
		if (watching) {
			watching = false;
			mContext.getApplicationContext().unregisterReceiver(controlReceiver);
		}
		GetuiApplication.sendbroadcast(BroadcastType.B_GetAllSmartDeviceInfo_REQ, BroadcastType.I_GetAllSmartDeviceInfo, "");
	}
}
