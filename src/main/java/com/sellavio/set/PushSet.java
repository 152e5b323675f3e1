/*
 * Shows an alarm-push switch for each device that is in both the push list and the cached internet
 * device list, and lets the user turn push on or off for one device or for all of them. Each
 * request goes out as a broadcast. The reply comes back to the receiver, which sets a volatile
 * String flag and posts a numbered message to the handler; the handler dismisses the progress
 * dialog and updates the checkboxes. For each request a pooled thread checks its flag every 100 ms
 * and posts a failure message if no reply arrives in time. The isSetatSameTime flag lets only one
 * button or row request run at a time.
 */
package com.sellavio.set;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.DevListInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.AlarmPushList;
import com.sellavio.lib360.push.ConstantVar;
import com.sellavio.lib360.push.DeveceInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.AXLog;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushSet extends BaseActivity {
	private TitleBarView mTitleBarView;// 顶部标题
	private Button btn_setallopen;
	private Button btn_setallclose;
	private Context mContext;
	/**
	 * Written on the UI thread and read by the polling threads. On success those threads copy it
	 * to a local and set it to null before dismissing, so the handler's null check then skips it.
	 */
	private volatile Dialog myDialog;
	private Toast mToast;
	ListView lv = null;
	private MyAdapter adapter;
	/**
	 * Either "on" or "off"; put into the outgoing request extras.
	 */
	private String pushState = "off";
	ArrayList<String> listStr = null;
	/**
	 * Row index and row view of the last clicked item; handler messages 2 and 3 toggle the
	 * checkbox of this row.
	 */
	private int myposition;
	private View myview;
	/**
	 * Rows shown in the list, keyed by "camera_id_name" and "camera_cb"; row indexes match the
	 * keys of MyAdapter.isSelected.
	 */
	private List<HashMap<String, Object>> list = null;
	private List<DeveceInfo> devList = null;
	/**
	 * Starts empty and is replaced by ConstantVar.pushlist when the list reply arrives.
	 */
	private ArrayList<AlarmPushList> alarmpushlist = new ArrayList<AlarmPushList>();
	private ImageButton btn_setalarmpush_back;
	/**
	 * These flags are Strings compared against "true". The receiver sets them and the polling
	 * threads read and reset them.
	 */
	private volatile String isGetlist = "false";
	private volatile String isSetallON = "false";
	private volatile String isSetallOFF = "false";
	private volatile String isSetoneON = "false";
	private volatile String isSetoneOFF = "false";
	/**
	 * Holds "true" while a button or row request is pending, and further clicks are ignored until
	 * then. It is cleared by the polling thread on success, or by the handler on any message.
	 */
	private volatile String isSetatSameTime = "false";
	/**
	 * Cleared in onDestroy so that messages arriving late do no UI work.
	 */
	private boolean isnoclose = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushset);
		mContext = this;
		// 被顶掉后 打开此此 退出返回到登录界面
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			findView();
			init();
		}	
	}
	
	// 查找对应控件
	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);

	}

	// 初始化数据
	private void init() {
		// 设置标题
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.GONE);
		mTitleBarView.setTitleText(R.string.pushset);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.activity_down);
			}
		});
		Intent intent1 = new Intent();
		// Asks for the push list; the reply arrives at the receiver as B_GetAlarmPush_RESP.
		intent1.setAction(BroadcastType.B_GetAlarmPush_REQ);
		sendBroadcast(intent1);
		myDialog = MyProgressDialog.show(PushSet.this,
				getResources().getString(R.string.request_data), false, true);
		GetuiApplication.cachedThreadPool.execute(new Runnable() {

			@Override
			public void run() {

				try {
					// Waits up to 300 × 100 ms, about 30 s. If isGetlist flips, the thread returns
					// quietly and the receiver's message closes the dialog; otherwise message 0
					// shows the query-failed toast.
					for (int a = 0; a < 300; a++) {
						Thread.sleep(100);
						if ("true".equals(isGetlist)) {
							isGetlist = "false";
							return;
						}
					}
					handler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		lv = (ListView) findViewById(R.id.list_alarm_push);
		btn_setallopen = (Button) findViewById(R.id.btn_setallopen);
		btn_setallclose = (Button) findViewById(R.id.btn_setallclose);
		// alarmpushlist is still the empty initial list here, so this builds an empty list and
		// attaches the row click listener; message 1 rebuilds it once data arrives.
		showCheckBoxListView();
		// 全部开启按钮
		btn_setallopen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pushState = "on";
				if (!isSetatSameTime.equals("true")) {
					isSetatSameTime = "true";
					Intent intent1 = new Intent();
					intent1.putExtra(BroadcastType.I_SetAllAlarmPush, pushState);
					intent1.setAction(BroadcastType.B_SetAllAlarmPush_REQ);
					// Before sending, records "true" under "dev_login_" for every device in the
					// push list, marking each as operated by the user.
					if (alarmpushlist != null) {
						for (int i = 0; i < alarmpushlist.size(); i++) {
							savepushstate(
									alarmpushlist.get(i).getDevID(),
									"true");
							ToastUtil.gxsLog(
									"push",
									alarmpushlist.get(i).getDevID()
											+ alarmpushlist.get(i).getDevLoc()
											+ "用户已操作");
						}
					}
					sendBroadcast(intent1);
					myDialog = MyProgressDialog.show(PushSet.this,
							getResources().getString(R.string.communication),
							false, true);
					GetuiApplication.cachedThreadPool.execute(new Runnable() {

						@Override
						public void run() {

							try {
								// Polls for about 30 s for isSetallON. On success it closes the
								// dialog itself; the handler still handles message 4 or 7 that the
								// receiver posted.
								for (int a = 0; a < 300; a++) {
									Thread.sleep(100);
									if ("true".equals(isSetallON)) {
										isSetallON = "false";
										isSetatSameTime = "false";
										Dialog dialog = myDialog;
										myDialog = null;
										if (dialog != null) {
											dialog.dismiss();
										}
										return;
									}
								}
								handler.sendEmptyMessage(6);

							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		});
		// 全部关闭按钮
		btn_setallclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isSetatSameTime.equals("true")) {
					isSetatSameTime = "true";
					// Unlike turn-all-on, pushState is set only after the busy guard passes.
					pushState = "off";

					// 全部关闭 当前设备推送状态无效
					if (alarmpushlist != null) {
						for (int i = 0; i < alarmpushlist.size(); i++) {
							savepushstate(
									alarmpushlist.get(i).getDevID(),
									"true");
							ToastUtil.gxsLog(
									"push",
									alarmpushlist.get(i).getDevID()
											+ alarmpushlist.get(i).getDevLoc()
											+ "用户已操作");
						}
					}

					Intent intent1 = new Intent();
					intent1.putExtra(BroadcastType.I_SetAllAlarmPushOFF,
							pushState);
					intent1.setAction(BroadcastType.B_SetAllAlarmPushOFF_REQ);

					sendBroadcast(intent1);
					myDialog = MyProgressDialog.show(PushSet.this,
							getResources().getString(R.string.communication),
							false, true);
					GetuiApplication.cachedThreadPool.execute(new Runnable() {

						@Override
						public void run() {

							try {
								// 600 × 100 ms, about 60 s, which is twice the turn-all-on wait.
								for (int a = 0; a < 600; a++) {
									Thread.sleep(100);
									if ("true".equals(isSetallOFF)) {
										isSetallOFF = "false";
										isSetatSameTime = "false";
										Dialog dialog = myDialog;
										myDialog = null;
										if (dialog != null) {
											dialog.dismiss();
										}
										return;
									}
								}
								handler.sendEmptyMessage(6);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		});

	}

	// 处理各请求结果并刷新界面
	private Handler handler = new Handler() {
		// Message codes: 0 query failed, 1 list arrived (rebuild rows), 2 single on succeeded, 3
		// single off succeeded, 4 all on succeeded, 5 all off succeeded, 6 operation failed, 7
		// list empty. Every branch first dismisses any dialog, and isSetatSameTime is cleared for
		// any message while the activity is alive.
		public void handleMessage(Message msg) {
			ToastUtil.gxsLog("04012", "收到handler" + " isnoclose="+isnoclose);
			if(isnoclose){
				isSetatSameTime = "false";
				if (msg.what == 0) {
					if (myDialog != null) {
						myDialog.dismiss();
						myDialog = null;
					}
					ToastUtil.toast(mContext,getResources().getString(R.string.Network_anomalies_query_fails),0);
				}else if (msg.what == 1) {
					if (myDialog != null) {
						myDialog.dismiss();
						myDialog = null;
					}
					showCheckBoxListView();
				} else if (msg.what == 2) {
					if (myDialog != null) {
						myDialog.dismiss();
						myDialog = null;
					}
					ViewHolder holder = (ViewHolder) myview.getTag();
					// toggle flips the state from before the click. The row was unchecked when
					// "on" was requested, so it becomes checked, and that value is stored in
					// isSelected.
					holder.cb.toggle();
					MyAdapter.isSelected.put(myposition,
							holder.cb.isChecked());
				} else if (msg.what == 3) {
					if (myDialog != null) {
						myDialog.dismiss();
						myDialog = null;
					}
					ViewHolder holder = (ViewHolder) myview.getTag();
					holder.cb.toggle();
					// The row was checked when "off" was requested, so toggling unchecks it; false
					// is stored directly.
					MyAdapter.isSelected.put(myposition, false);
				} else if (msg.what == 4) {
					if (myDialog != null) {
						myDialog.dismiss();
						myDialog = null;
					}
					// 保证数据同步 防止后面操作数据对不上
					listStr = new ArrayList<String>();
					// Marks every displayed row checked and rebuilds listStr from the device IDs
					// at the same indexes in alarmpushlist.
					for (int i = 0; i < list.size(); i++) {
						MyAdapter.isSelected.put(i, true);
						listStr.add(alarmpushlist.get(i).getDevID());
					}
					adapter.notifyDataSetChanged();
				} else if (msg.what == 5) {
					if (myDialog != null) {
						myDialog.dismiss();
						myDialog = null;
					}
					// 保证数据同步 防止后面操作数据对不上
					listStr = new ArrayList<String>();
					// Same as message 4 but marks every row unchecked.
					for (int i = 0; i < list.size(); i++) {
						MyAdapter.isSelected.put(i, false);
						listStr.add(alarmpushlist.get(i).getDevID());
					}
					adapter.notifyDataSetChanged();
				} else if (msg.what == 6) {
					if (myDialog != null) {
						myDialog.dismiss();
						myDialog = null;
					}
					isSetatSameTime = "false";
					ToastUtil.toast(mContext,
							getResources().getString(R.string.Operation_failed), 0);
				}else if(msg.what == 7){
					if (myDialog != null) {
						myDialog.dismiss();
						myDialog = null;
					}
					ToastUtil.toast(mContext,getResources().getString(R.string.list_null),0);
				}
			}

		}
	};

	/**
	 * Stores the state under the "dev_login_" group keyed by device ID; every caller in this class
	 * passes "true".
	 */
	public void savepushstate(String devid, String state) {
		PreferenceUtil.write(mContext, "dev_login_", devid, state);
	}

	// 接收推送设置相关的返回
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// An extra of "YES" means the list is ready in ConstantVar.pushlist. isGetlist is
			// raised before posting so the initial polling thread stops.
			if (intent.getAction().equals(BroadcastType.B_GetAlarmPush_RESP)) {
				if (intent.getStringExtra(BroadcastType.I_GetAlarmPush).equals(
						"YES")) {
					alarmpushlist = ConstantVar.pushlist;
					isGetlist = "true";
					// An empty list ends in message 7 (list-empty toast); a non-empty one ends in
					// message 1.
					if (alarmpushlist == null || alarmpushlist.size() == 0) {
						if (alarmpushlist.size() != 0) {
							handler.sendEmptyMessage(0);
						} else {
							handler.sendEmptyMessage(7);
						}
					} else {
						handler.sendEmptyMessage(1);
					}
				} else {
					isGetlist = "true";
					handler.sendEmptyMessage(0);
				}
			} else if (intent.getAction().equals(
					BroadcastType.B_SetSingleAlarmPush_RESP)) {
				String author = intent
						.getStringExtra(BroadcastType.I_SetSingleAlarmPush);
				String getOKString = null;
				String getStateString = null;
				// The reply extra is split on '%': token 0 is the state and token 1 the result.
				// For example, "on%YES" gives getStateString "on" and getOKString "YES", which
				// posts message 2; "off%NO" raises isSetoneOFF and posts 6.
				String newsplitstr[] = author.split("%");
				for (int i = 0; i < newsplitstr.length; i++) {
					if (i == 0) {
						getStateString = newsplitstr[i];
					} else if (i == 1) {
						getOKString = newsplitstr[i];
					}
				}
				if (getOKString.equals("YES")) {
					if (getStateString.equals("on")) {
						isSetoneON = "true";
						handler.sendEmptyMessage(2);
					} else {
						isSetoneOFF = "true";
						handler.sendEmptyMessage(3);
					}
				} else {
					// The flag is raised on failure as well, so the polling thread stops instead
					// of posting a second message 6 later.
					if (getStateString.equals("on")) {
						isSetoneON = "true";
					} else {
						isSetoneOFF = "true";
					}
					handler.sendEmptyMessage(6);
				}
			} else if (intent.getAction().equals(
					BroadcastType.B_SetAllAlarmPush_RESP)) {
				String author = intent
						.getStringExtra(BroadcastType.I_SetAllAlarmPush);
				AXLog.e("wzytest", "run in 获取到设置开启所有推送返回:" + author);
				// Raised before the result is checked so that polling stops either way. On
				// failure, message 7 is posted if ConstantVar.pushlist is empty, otherwise message
				// 6.
				isSetallON = "true";
				if (author.equals("YES")) {
					handler.sendEmptyMessage(4);
				} else {
					if(ConstantVar.pushlist.size()==0){
						handler.sendEmptyMessage(7);
					}else{
						handler.sendEmptyMessage(6);
					}
				}
			} else if (intent.getAction().equals(
					BroadcastType.B_SetAllAlarmPushOFF_RESP)) {
				String author = intent
						.getStringExtra(BroadcastType.I_SetAllAlarmPushOFF);
				// Same handling as turn-all-on, with isSetallOFF and success message 5.
				isSetallOFF = "true";
				if (author.equals("YES")) {
					handler.sendEmptyMessage(5);
				} else {
					if(ConstantVar.pushlist.size()==0){
						handler.sendEmptyMessage(7);
					}else{
						handler.sendEmptyMessage(6);
					}
				}
			}
		}
	};

	// Index in alarmpushlist of the device shown at the given row
	private int pushIndex(int position) {
		// Needed because rows skip devices that are missing from the internet device list, so a
		// row index can differ from the push-list index. For example, with push list [A,B,C] and B
		// missing, the rows are [A,C]; row 1 maps to C at index 2. If no ID matches, the row
		// position is returned.
		String devID = (String) list.get(position).get("camera_id_name");
		for (int i = 0; i < alarmpushlist.size(); i++) {
			if (alarmpushlist.get(i).getDevID().equals(devID)) {
				return i;
			}
		}
		return position;
	}

	// 判断设备列表中是否包含该设备ID
	private boolean isincludethisDEVid(
			CopyOnWriteArrayList<DevListInfo> InternetDevlistInfos,
			String CurrentDevID) {
		boolean isinclude = false;
		// Linear scan that stops at the first equal ID; an empty list gives false.
		for (int i = 0; i < InternetDevlistInfos.size(); i++) {
			if (InternetDevlistInfos.get(i).getDevID().equals(CurrentDevID)) {
				isinclude = true;
				break;
			}
		}
		return isinclude;
	}

	public void showCheckBoxListView() {
		// Builds rows only for devices in both lists. Creating a new MyAdapter resets the static
		// isSelected from each row's "camera_cb".
		list = new ArrayList<HashMap<String, Object>>();
		CopyOnWriteArrayList<DevListInfo> InternetDevlistInfos = new CopyOnWriteArrayList<DevListInfo>();
		InternetDevlistInfos = GxsUtil.GETinternetDeviceListBUF();
		for (int i = 0; i < alarmpushlist.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			if (isincludethisDEVid(InternetDevlistInfos, alarmpushlist.get(i)
					.getDevID())) {
				map.put("camera_id_name", alarmpushlist.get(i).getDevID());
				map.put("camera_cb", alarmpushlist.get(i).getDevPushState());
				list.add(map);
			}
		}
		adapter = new MyAdapter(this, list, R.layout.list_set_alarm_push,
				new String[] { "camera_id_name", "camera_cb" }, new int[] {
						R.id.camera_id_name, R.id.camera_cb });
		lv.setAdapter(adapter);
		// listStr starts over on each rebuild.
		listStr = new ArrayList<String>();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// The checkbox state before the click chooses the request: unchecked sends "on"
				// and checked sends "off". The checkbox itself is not changed here; the handler
				// toggles it only on success.
				if (!isSetatSameTime.equals("true")) {
					isSetatSameTime = "true";
					ViewHolder holder = (ViewHolder) view.getTag();
					myview = view;
					myposition = position;
					int index = pushIndex(position);
					if (!holder.cb.isChecked()) {
						pushState = "on";
						listStr.add(alarmpushlist.get(index).getDevID());
					} else {
						listStr.remove(alarmpushlist.get(index).getDevID());
						pushState = "off";
					}
					myDialog = MyProgressDialog.show(PushSet.this,
							getResources().getString(R.string.communication),
							false, true);
					// CACHE 操作默认为真
					savepushstate(
							alarmpushlist.get(index).getDevID(),
							"true");
					ToastUtil.gxsLog(
							"push",
							alarmpushlist.get(index).getDevID()
									+ alarmpushlist.get(index).getDevLoc()
									+ "用户已操作");
					// 设置单个设备推送状态
					Intent intent1 = new Intent();
					// The request extra joins the device ID, a fixed middle field and the state
					// with '%'.
					String msg = alarmpushlist.get(index).getDevID()
							+ "%012345678%" + pushState;
					intent1.putExtra(BroadcastType.I_SetSingleAlarmPush, msg);
					intent1.setAction(BroadcastType.B_SetSingleAlarmPush_REQ);
					sendBroadcast(intent1);

					GetuiApplication.cachedThreadPool.execute(new Runnable() {

						@Override
						public void run() {

							try {
								// Polls for about 60 s. On success only the flags are reset; the
								// dialog is closed by handler message 2, 3 or 6.
								for (int a = 0; a < 600; a++) {
									Thread.sleep(100);
									if ("true".equals(isSetoneOFF)
											|| "true".equals(isSetoneON)) {
										isSetoneOFF = "false";
										isSetoneON = "false";
										isSetatSameTime = "false";
										return;
									}
								}
								
								handler.sendEmptyMessage(6);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					});

				}

			}
		});
	}

	/**
	 * Binds rows to a layout with a name and a checkbox. Checkbox state comes from the static
	 * isSelected, indexed by row position, rather than from the row map.
	 */
	public static class MyAdapter extends BaseAdapter {
		private Context context = null;
		private LayoutInflater inflater = null;
		private List<HashMap<String, Object>> list = null;
		private String[] keyString = null;
		private String itemString = null;
		private int[] idValue = null;
		/**
		 * Static, so it is shared across instances and replaced each time an adapter is built; the
		 * activity's handler writes into it directly.
		 */
		public static SparseArray<Boolean> isSelected;

		public MyAdapter(Context context, List<HashMap<String, Object>> list,
				int resource, String[] from, int[] to) {
			this.context = context;
			this.list = list;
			this.keyString = new String[from.length];
			this.idValue = new int[to.length];
			// Copies the caller's arrays, so later changes to them do not affect the adapter.
			System.arraycopy(from, 0, keyString, 0, from.length);
			System.arraycopy(to, 0, idValue, 0, to.length);
			inflater = LayoutInflater.from(context);
			init(); // 初始化list的选中状态
		}

		public void init() {
			// 初始化的时候给list里面的选择状态封装进isSelected
			isSelected = new SparseArray<Boolean>();
			for (int i = 0; i < list.size(); i++) {
				// Takes the Boolean stored under "camera_cb", which is the device push state set
				// in showCheckBoxListView.
				isSelected.put(i, (Boolean) list.get(i).get("camera_cb"));// 设置默认的list
																			// 对应的选中状态
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder holder;
			final int position = arg0;
			// 判断是否需要渲染这个视图
			if (arg1 == null) {
				holder = new ViewHolder();
				arg1 = inflater.inflate(R.layout.list_set_alarm_push, null);
				holder.tv = (TextView) arg1.findViewById(R.id.camera_id_name);
				holder.cb = (CheckBox) arg1.findViewById(R.id.camera_cb);
				arg1.setTag(holder);
			} else {
				holder = (ViewHolder) arg1.getTag();
			}
			HashMap<String, Object> map = list.get(position);
			if (map != null) {
				itemString = (String) map.get(keyString[0]);
				String dev_name = GxsUtil.getDEVname(context,itemString);
				// An empty name from GxsUtil falls back to a lookup in the device list buffer.
				if(dev_name.equals("")){
					holder.tv.setText(getDevname(itemString));
				}else{
					holder.tv.setText(dev_name);
				}
				
			}
			// Unboxes the stored Boolean for this position.
			holder.cb.setChecked(isSelected.get(position));
			return arg1;
		}
		
		//从列表中获取设备名
		private  String getDevname(String devid) {
			if (devid != null) {
				CopyOnWriteArrayList<DevListInfo> InternetDevlistInfos = new CopyOnWriteArrayList<DevListInfo>();
				InternetDevlistInfos = GxsUtil.GETinternetDeviceListBUF();
				for (int i = 0; i < InternetDevlistInfos.size(); i++) {
					// Uses endsWith, so a stored ID that carries a prefix still matches. With no
					// match the ID is returned unchanged; a null ID returns "".
					if (devid.endsWith(InternetDevlistInfos.get(i).getDevID())) {
						devid = InternetDevlistInfos.get(i).getdevName();
						break;
					}
				}
			} else {
				devid = "";
			}
			return devid;
		}
		

	}// 自定义适配器

	public static class ViewHolder {
		public TextView tv;
		public CheckBox cb;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Replies are received only between onResume and onPause, because the receiver is
		// unregistered while the activity is paused.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_SetAllAlarmPush_RESP);
		intentFilter.addAction(BroadcastType.B_ALARMPUSH_RESP);
		intentFilter.addAction(BroadcastType.B_GetAlarmPush_RESP);
		intentFilter.addAction(BroadcastType.B_SetSingleAlarmPush_RESP);
		intentFilter.addAction(BroadcastType.B_SetAllAlarmPushOFF_RESP);
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Together with removing queued messages, this makes late replies and timeouts do nothing
		// after the screen is gone.
		isnoclose = false; //防止对话框消失的时候界面已经不在。
		handler.removeCallbacksAndMessages(null); //释放内存
		
		try {
            // onPause has normally unregistered the receiver already, and unregistering again
            // throws IllegalArgumentException, so the exception is caught here.
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
	}
}
