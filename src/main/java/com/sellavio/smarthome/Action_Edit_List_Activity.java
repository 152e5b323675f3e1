/*
 * Keeps the account's linkage list in actionlist. It is loaded once from preferences in init() and
 * written back in full by saveActionList() after every add, edit, delete or enable toggle. The
 * data is stored as flat keys: per-item fields with the index i appended, DO zones with i_j
 * appended, and the counts ACTION_SIZE and DOZONES_SIZE i that tell readActionList how many items
 * to read. editflag decides whether a row click toggles its check box or opens the sub editor, and
 * editposition records which row an edit result replaces.
 */
package com.sellavio.smarthome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.sellavio.adapter.ActionEditAdapter;
import com.sellavio.bean.ActionEditListInfo;
import com.sellavio.bean.DOZoneInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

import java.util.ArrayList;

/**
 * 联动设置：本账户的联动列表（分组名、IF、DO、启用开关），保存在本机（每个账户一个文件）。
 * 添加联动打开联动编辑（Action_Edit_List_sub_Activity），返回的联动加入列表；点一行把它（"LISTDATA"）
 * 交给联动编辑，编辑后的联动替换它；编辑状态下勾选行并删除；开关（ActionEditAdapter 的
 * B_GET_RF_Learn_SET_REQ "ON|OFF%序号"）改变联动的启用状态。
 */
public class Action_Edit_List_Activity extends BaseActivity {

	private static final String TAG = "Action_Edit_List_Activity";
	private static final int ADD_SUBACTIVITY = 1; // 添加联动
	private static final int EDIT_SUBACTIVITY = 2; // 编辑联动

	private Context mContext;
	private TitleBarView mTitleBarView;
	private ListView lv_action_list;
	private Button btn_add_action, btn_delete_action;
	private ActionEditAdapter adapter;
	/**
	 * True while rows show check boxes; row clicks then toggle a check box instead of opening the
	 * editor.
	 */
	private boolean editflag = false;
	/** 正在编辑的联动在列表中的位置 */
	private int editposition = -1;

	/**
	 * An index here is both the adapter position and the storage index used in the preference
	 * keys.
	 */
	ArrayList<ActionEditListInfo> actionlist = new ArrayList<ActionEditListInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_edit_list);
		mContext = this;
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			findView();
			init();
		}
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		lv_action_list = (ListView) findViewById(R.id.lv_action_list);
		btn_add_action = (Button) findViewById(R.id.btn_add_action);
		btn_delete_action = (Button) findViewById(R.id.btn_delete_action);
		btn_add_action.setOnClickListener(listener);
		btn_delete_action.setOnClickListener(listener);
		lv_action_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (editflag) {
					// In edit mode, a click toggles that row's check box for deletion.
					actionlist.get(position).setIscheckflag(!actionlist.get(position).isIscheckflag());
					adapter.notifyDataSetChanged();
				} else {
					// Remembered so that onActivityResult can put the returned linkage at this
					// position.
					editposition = position;
					Intent intent = new Intent(mContext, Action_Edit_List_sub_Activity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("LISTDATA", actionlist.get(position));
					intent.putExtras(bundle);
					startActivityForResult(intent, EDIT_SUBACTIVITY);
				}
			}
		});
	}

	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
		mTitleBarView.setTitleText(R.string.action_list_title);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.action_list_edit);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setEditMode(!editflag);
			}
		});
		readActionList();
		// The adapter shares actionlist, so every change is followed by notifyDataSetChanged.
		adapter = new ActionEditAdapter(mContext, actionlist, 0);
		lv_action_list.setAdapter(adapter);
	}

	/** 编辑状态：行显示勾选框，删除按钮代替添加按钮 */
	private void setEditMode(boolean isedit) {
		editflag = isedit;
		// Check flags are cleared both when entering and when leaving edit mode, so an old tick
		// cannot cause a later deletion.
		for (ActionEditListInfo info : actionlist) {
			info.setIseditflag(isedit);
			info.setIscheckflag(false);
		}
		mTitleBarView.setBtnRightText(isedit ? R.string.finish : R.string.action_list_edit);
		btn_add_action.setVisibility(isedit ? View.GONE : View.VISIBLE);
		btn_delete_action.setVisibility(isedit ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_add_action:
				startActivityForResult(new Intent(mContext, Action_Edit_List_sub_Activity.class), ADD_SUBACTIVITY);
				break;
			case R.id.btn_delete_action:
				// Removes from the end. Going forward over [a, b, c] and removing b would move c
				// to index 1, where it would be skipped.
				for (int i = actionlist.size() - 1; i >= 0; i--) {
					if (actionlist.get(i).isIscheckflag()) {
						actionlist.remove(i);
					}
				}
				// The shorter list is saved before setEditMode clears the flags and restores the
				// add button.
				saveActionList();
				setEditMode(false);
				ToastUtil.toast(mContext, getResources().getString(R.string.deleted_successfully));
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is RESULT_OK; a cancelled editor or a result without data changes nothing.
		if (resultCode != -1 || data == null) {
			return;
		}
		ActionEditListInfo info = (ActionEditListInfo) data.getSerializableExtra("LISTDATA");
		if (requestCode == ADD_SUBACTIVITY) {
			actionlist.add(info);
		} else if (requestCode == EDIT_SUBACTIVITY && editposition >= 0 && editposition < actionlist.size()) {
			actionlist.set(editposition, info);
		}
		// The list is saved and the toast shown even when an edit result had no valid position.
		saveActionList();
		adapter.notifyDataSetChanged();
		ToastUtil.toast(mContext, getResources().getString(R.string.scene_saved, info.getgroup_name()));
	}

	/** 本账户的联动列表文件 */
	private static String listFile() {
		// The file name includes the server address and the user name, so each account on each
		// server has its own list.
		return "action_list_" + GetuiApplication.ServerAddress + "_" + GetuiApplication.UserName;
	}

	private void readActionList() {
		String file = listFile();
		actionlist.clear();
		// ACTION_SIZE limits how many items are read, so keys at higher indices are never read.
		int size = PreferenceUtil.readInt(mContext, file, "ACTION_SIZE");
		for (int i = 0; i < size; i++) {
			ActionEditListInfo info = new ActionEditListInfo();
			info.setDEVID(PreferenceUtil.readString(mContext, file, "DEVID" + i));
			info.setIFZONEID(PreferenceUtil.readString(mContext, file, "IFZONEID" + i));
			info.setIFZONENAME(PreferenceUtil.readString(mContext, file, "IFZONENAME" + i));
			info.setSTART_ACT(PreferenceUtil.readString(mContext, file, "START_ACT" + i));
			info.setgroup_name(PreferenceUtil.readString(mContext, file, "GROUP" + i));
			// ENABLE is stored as the text "true" or "false", the form written by saveActionList.
			info.setENABLE(PreferenceUtil.readString(mContext, file, "ENABLE" + i).equals("true"));
			// Each item's own DO-zone count limits its inner loop.
			int dosize = PreferenceUtil.readInt(mContext, file, "DOZONES_SIZE" + i);
			for (int j = 0; j < dosize; j++) {
				DOZoneInfo zone = new DOZoneInfo();
				zone.setDOZONEID(PreferenceUtil.readString(mContext, file, "DOZONEID" + i + "_" + j));
				zone.setDOZONENAME(PreferenceUtil.readString(mContext, file, "DOZONENAME" + i + "_" + j));
				zone.setDOACTION(PreferenceUtil.readString(mContext, file, "DOACTION" + i + "_" + j));
				zone.setDELAY(PreferenceUtil.readString(mContext, file, "DELAY" + i + "_" + j));
				info.getDOZONES().add(zone);
			}
			actionlist.add(info);
		}
	}

	private void saveActionList() {
		String file = listFile();
		// Every item is rewritten at its current index, so items after a deleted one move down to
		// their new keys.
		for (int i = 0; i < actionlist.size(); i++) {
			ActionEditListInfo info = actionlist.get(i);
			PreferenceUtil.write(mContext, file, "DEVID" + i, info.getDEVID());
			PreferenceUtil.write(mContext, file, "IFZONEID" + i, info.getIFZONEID());
			PreferenceUtil.write(mContext, file, "IFZONENAME" + i, info.getIFZONENAME());
			PreferenceUtil.write(mContext, file, "START_ACT" + i, info.getSTART_ACT());
			PreferenceUtil.write(mContext, file, "GROUP" + i, info.getgroup_name());
			PreferenceUtil.write(mContext, file, "ENABLE" + i, "" + info.isENABLE());
			for (int j = 0; j < info.getDOZONES().size(); j++) {
				DOZoneInfo zone = info.getDOZONES().get(j);
				PreferenceUtil.write(mContext, file, "DOZONEID" + i + "_" + j, zone.getDOZONEID());
				PreferenceUtil.write(mContext, file, "DOZONENAME" + i + "_" + j, zone.getDOZONENAME());
				PreferenceUtil.write(mContext, file, "DOACTION" + i + "_" + j, zone.getDOACTION());
				PreferenceUtil.write(mContext, file, "DELAY" + i + "_" + j, zone.getDELAY());
			}
			// The count is written after the zones, and readActionList reads exactly this many.
			PreferenceUtil.write(mContext, file, "DOZONES_SIZE" + i, info.getDOZONES().size());
		}
		// Written last, this count decides how many items the next read will load.
		PreferenceUtil.write(mContext, file, "ACTION_SIZE", actionlist.size());
	}

	/** 启用开关：ActionEditAdapter 发出 "ON%序号" 或 "OFF%序号" */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastType.B_GET_RF_Learn_SET_REQ)) {
				// For example, "ON%3" splits into "ON" and "3" and enables item 3; "OFF%3"
				// disables it.
				String[] f = intent.getStringExtra(BroadcastType.I_Get_RF_Learn_SET).split("%");
				actionlist.get(Integer.parseInt(f[1])).setENABLE(f[0].equals("ON"));
				ToastUtil.gxsLog(TAG, "ENABLE " + f[0] + " " + f[1]);
				// Each toggle rewrites the whole list at once.
				saveActionList();
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(BroadcastType.B_GET_RF_Learn_SET_REQ);
		// From API 33, the receiver is registered as not exported, so only broadcasts sent by this
		// app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Matches the registration made in onResume, so toggles are handled only while the screen
		// is in front.
		unregisterReceiver(receiver);
	}
}
