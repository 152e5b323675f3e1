/*
 * Shows the accounts associated with the logged-in user in a list and lets the user unlink them.
 * Requests go out through GetuiApplication.sendbroadcast, and replies come back to a receiver that
 * is registered only between onResume and onPause. The receiver posts numbered messages to a
 * handler, which updates the UI on the main thread: 1 means an unlink succeeded, 2 means a
 * timeout, 3 means the list arrived and 5 means an error. GetuiApplication.associatedaccounts_List
 * is the shared list. init_value copies it into the adapter's accountsList, and after a successful
 * unlink the local list is copied back into it.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.syvorix.lib360net.AcountRelation.RelationAccountHandler;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.EditassociatedAdapter;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.RelatedUserInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

import java.util.concurrent.CopyOnWriteArrayList;

public class Edit_Associated_account extends BaseActivity implements
		EditassociatedAdapter.OnEditDeleteClickListener {
	private Context mContext;
	private TitleBarView mTitleBarView;
	private ListView account_listview;
	private EditassociatedAdapter adapter;
	private Button btn_alarm_account;
	/**
	 * editflag records whether rows are built as editable; it flips on each right title button tap
	 * and is passed to init_value.
	 */
	private boolean outassociatedflag = false, editflag = false;
	/**
	 * Holds the error text that message 5 shows; when it is null, a generic string is shown
	 * instead.
	 */
	private String result;
	private Dialog myDialog;
	private CopyOnWriteArrayList<RelatedUserInfo> accountsList = new CopyOnWriteArrayList<RelatedUserInfo>(); // 账号集合
	/**
	 * False while an unlink request is waiting for its reply. A reply or a back-key cancel sets it
	 * true, so the stop request goes out at most once per pending unlink.
	 */
	private boolean deleteoutflag = false;
	/**
	 * Index of the row being unlinked, kept so that message 1 can remove that same row once the
	 * reply arrives.
	 */
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_associated_account);
		mContext = this;
		findView();
		init();
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		account_listview = (ListView) findViewById(R.id.account_list);
		btn_alarm_account = (Button) findViewById(R.id.btn_alarm_account);
	}

	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.VISIBLE);
		mTitleBarView.setTitleText(R.string.associatedalarmaccountinfo13);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.deletebtn);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});
		mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!editflag) {
					editflag = true;
					init_value(editflag);
					mTitleBarView.setBtnRightText(R.string.finish);
				} else {
					editflag = false;
					init_value(editflag);
					mTitleBarView.setBtnRightText(R.string.deletebtn);
				}

			}
		});
		btn_alarm_account.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext, Associated_account.class);
				startActivity(mIntent);
				finish();
			}
		});
		// A zero flag means the list was never fetched, so getdata requests it with a dialog and a
		// timeout. Otherwise the cached list is shown at once and a refresh is sent without a
		// dialog.
		if (GetuiApplication.is_had_getassociated_flag == 0) {
			getdata();
		} else {
			String usernameString = PreferenceUtil.readString(mContext,
					"dev_login_", "LOGIN_CET_username");
			String passwordString = PreferenceUtil.readString(mContext,
					"dev_login_", "LOGIN_CET_password");
			if (null != usernameString && !usernameString.equals("")) {
				// The payload is username, password and device IMEI joined by '%'.
				GetuiApplication.sendbroadcast(
						BroadcastType.B_GetRelatedAccountList_REQ,
						BroadcastType.I_GetRelatedAccountList, usernameString
								+ "%" + passwordString + "%"
								+ GxsUtil.getDeviceIMEI(mContext));
			} else {
				// With no saved username, no refresh is sent but the cached list is still shown;
				// the return keeps first_init from running a second time.
				first_init();
				return;
			}

		}
		first_init();
	}

	/**
	 * Must run before any init_value call, because init_value notifies the adapter created here.
	 * The receiver that can trigger init_value is only registered later, in onResume.
	 */
	private void first_init() {
		adapter = new EditassociatedAdapter(mContext, accountsList, 0);
		account_listview.setAdapter(adapter);
		init_value(false);
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.VISIBLE);
		account_listview.setVisibility(View.VISIBLE);
	}

	/**
	 * Rebuilds accountsList from new copies of the shared entries, all carrying the given edit
	 * flag, so toggling edit mode leaves the shared entries untouched. For example, with three
	 * shared accounts and isedit true, the list ends up holding three copies, each marked
	 * editable.
	 */
	private void init_value(boolean isedit) {
		accountsList.removeAll(accountsList);
		for (int i = 0; i < GetuiApplication.associatedaccounts_List.size(); i++) {
			RelatedUserInfo accountInfo = new RelatedUserInfo();
			if (isedit) {
				accountInfo.setEdit(true);
			} else {
				accountInfo.setEdit(false);
			}
			accountInfo.setAccount(GetuiApplication.associatedaccounts_List.get(
					i).getAccount());
			accountInfo.setNiName(GetuiApplication.associatedaccounts_List.get(
					i).getNiName());
			accountInfo
					.setRealName(GetuiApplication.associatedaccounts_List.get(i)
							.getRealName());
			accountInfo.settId(GetuiApplication.associatedaccounts_List.get(i)
					.gettId());
			accountsList.add(accountInfo);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns without sending when no username is saved or the network check returns false.
	 * Otherwise it shows a progress dialog and schedules message 2 after 30000 ms, replacing any
	 * timeout already pending.
	 */
	private void getdata() {
		String usernameString = PreferenceUtil.readString(mContext,
				"dev_login_", "LOGIN_CET_username");
		String passwordString = PreferenceUtil.readString(mContext,
				"dev_login_", "LOGIN_CET_password");
		if (null == usernameString || usernameString.equals("")) {
			return;
		} else if (GxsUtil.checknetworkStatus(mContext, getResources()
				.getString(R.string.Network_not_available), 0)) {
			GetuiApplication.sendbroadcast(
					BroadcastType.B_GetRelatedAccountList_REQ,
					BroadcastType.I_GetRelatedAccountList, usernameString + "%"
							+ passwordString + "%"
							+ GxsUtil.getDeviceIMEI(mContext));
			myDialog = MyProgressDialog.show(mContext, getResources()
					.getString(R.string.communication), false, true);
			handler.removeMessages(2);
			handler.sendEmptyMessageDelayed(2, 30000);
		}
	}

	/**
	 * Replaces the shared list's contents in place with copies of RelationAccountHandler's nodes,
	 * keeping each node's edit flag; it does nothing when the shared list is null.
	 */
	public static void getservice_associatedaccount_list() {
		if (GetuiApplication.associatedaccounts_List != null) {
			GetuiApplication.associatedaccounts_List.removeAll(GetuiApplication.associatedaccounts_List);
			for (int i = 0; i < RelationAccountHandler.getUserInfoListLength(); i++) {
				RelatedUserInfo accountInfo = new RelatedUserInfo();
				accountInfo.setAccount(RelationAccountHandler.getUserInfoListNode(i).getAccount());
				accountInfo.setNiName(RelationAccountHandler.getUserInfoListNode(i).getNiName());
				accountInfo.setRealName(RelationAccountHandler.getUserInfoListNode(i).getRealName());
				accountInfo.settId(RelationAccountHandler.getUserInfoListNode(i).gettId());
				accountInfo.setEdit(RelationAccountHandler.getUserInfoListNode(i).isEdit());
				GetuiApplication.associatedaccounts_List.add(accountInfo);
			}
		}
	}

	/**
	 * Replaces the shared list's contents with five entries whose fields end in 0 to 4, none of
	 * them editable.
	 */
	public static void test() {// 测试数据
		if (null != GetuiApplication.associatedaccounts_List) {
			GetuiApplication.associatedaccounts_List
					.removeAll(GetuiApplication.associatedaccounts_List);
			for (int i = 0; i < 5; i++) {
				RelatedUserInfo accountInfo = new RelatedUserInfo();
				accountInfo.setAccount("Account" + i);
				accountInfo.setNiName("NiName" + i);
				accountInfo.setRealName("RealName" + i);
				accountInfo.settId("tId" + i);
				accountInfo.setEdit(false);
				GetuiApplication.associatedaccounts_List.add(accountInfo);
			}
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Replies that arrive after mContext is gone are ignored.
			if (mContext == null) {
				return;
			}
			if (action
					.equals(BroadcastType.B_GetRelatedAccountList_RESP)) {
				String result = intent
						.getStringExtra(BroadcastType.I_GetRelatedAccountList);
				// Any reply cancels the pending timeout message. A reply counts as success only
				// when getSubString field 1 is "YES" and field 2 is "0"; otherwise errorCord turns
				// field 2 into the text that message 5 shows.
				outassociatedflag = true;
				handler.removeMessages(2);
				if (GetuiApplication.getSubString(result, 1).equals("YES")
						&& GetuiApplication.getSubString(result, 2)
								.equals("0")) {
					handler.sendEmptyMessage(3);
				} else {
					Edit_Associated_account.this.result = GetuiApplication.errorCord(GetuiApplication
							.getSubString(result, 2));
					handler.sendEmptyMessage(5);
				}
			} else if (action
					.equals(BroadcastType.B_UnRelatedAccount_RESP)) {
				String result = intent
						.getStringExtra(BroadcastType.I_UnRelatedAccount);
				deleteoutflag = true;
				handler.removeMessages(2);
				if (GetuiApplication.getSubString(result, 1).equals("YES")
						&& GetuiApplication.getSubString(result, 2)
								.equals("0")) {
					handler.sendEmptyMessage(1);
				} else {
					Edit_Associated_account.this.result = GetuiApplication.errorCord(GetuiApplication
							.getSubString(result, 2));
					handler.sendEmptyMessage(5);
				}
			}
		}
	};
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any reply or timeout ends the current request, so the progress dialog is closed
			// before the message type is checked.
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (mContext == null) {
				return;
			}
			if (msg.what == 2) {
				ToastUtil.toast(mContext,
						getResources().getString(R.string.Timeout));
			} else if (msg.what == 1) {
				ToastUtil
						.toast(mContext,
								getResources()
										.getString(
												R.string.deleted_successfully));
				// Removes the row saved by delete_account; for example, with rows A, B and C and
				// position 1, the list becomes A, C. copylist then refills the shared list in
				// place, and the device list is requested again.
				accountsList.remove(position);
				GetuiApplication.associatedaccounts_List = copylist(
						GetuiApplication.associatedaccounts_List, accountsList);
				adapter.notifyDataSetChanged();
				GetuiApplication.sendbroadcast(
						BroadcastType.B_InternetDevlist_REQ,
						BroadcastType.I_InternetDevlist,
						GetuiApplication.UserName + "%"
								+ GetuiApplication.PassWord);
			} else if (msg.what == 3) {
				getservice_associatedaccount_list();
				init_value(false);
			} else if (msg.what == 5) {
				try {
					if (result == null) {
						result = getResources().getString(R.string.changepswdinfo1);
					}
					ToastUtil.toast(mContext, result);
				} catch (Exception e) {

				}
			}
		}
	};

	/**
	 * Back while the dialog is showing only closes the dialog. If deleteoutflag is still false, a
	 * stop-unlink request is also broadcast once. With no dialog showing, Back finishes the
	 * activity.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
				if (!deleteoutflag) {
					GetuiApplication.sendbroadcast(
							BroadcastType.B_StopUnRelatedAccount_REQ,
							BroadcastType.I_StopUnRelatedAccount, "");
					deleteoutflag = true;
				}
				break;
			}
			finish();

			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Clears the target and fills it with new copies of each ListBuf entry, keeping their edit
	 * flags. A null target is returned as null without any copying.
	 */
	private CopyOnWriteArrayList<RelatedUserInfo> copylist(CopyOnWriteArrayList<RelatedUserInfo> shoudcopyList, CopyOnWriteArrayList<RelatedUserInfo> ListBuf) {
		if (null == shoudcopyList) {
			shoudcopyList = null;
		} else {
			shoudcopyList.removeAll(shoudcopyList);
			for (int i = 0; i < ListBuf.size(); i++) {
				RelatedUserInfo accountInfo = new RelatedUserInfo();
				accountInfo.setEdit(ListBuf.get(i).isEdit());
				accountInfo.setAccount(ListBuf.get(i).getAccount());
				accountInfo.setNiName(ListBuf.get(i).getNiName());
				accountInfo.setRealName(ListBuf.get(i).getRealName());
				accountInfo.settId(ListBuf.get(i).gettId());
				if (shoudcopyList != null) {
					shoudcopyList.add(accountInfo);
				}
			}
		}
		return shoudcopyList;
	}

	/**
	 * The receiver is active only while the screen is visible, so replies that arrive while the
	 * activity is paused are not handled.
	 */
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_GetRelatedAccountList_RESP);
		intentFilter.addAction(BroadcastType.B_UnRelatedAccount_RESP);
		registerReceiver(receiver, intentFilter);
	};

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}

	/**
	 * onPause has normally unregistered the receiver already, and unregistering it a second time
	 * throws, so the exception is ignored here.
	 */
	public void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	};

	/**
	 * Asks for confirmation first; the title puts this row's account between two strings. The
	 * button labelled cancel does nothing, and the one labelled Delete starts delete_account for
	 * this position.
	 */
	@Override
	public void ondeleteClick(Button buttonView, final int position) {
		new AlertDialog(mContext)
				.builder()
				.setTitle(
						getResources().getString(R.string.saveaccountinfo3)
								+ accountsList.get(position).getAccount()
								+ getResources().getString(
										R.string.associatedalarmaccountinfo10))
				.setTitleSize(2, 14)
				.setPositiveButton(
						getResources().getString(R.string.cancel),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							}
						})
				.setNegativeButton(
						getResources().getString(R.string.Delete),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								delete_account(position);

							}

						}).show();

	}

	/**
	 * Stores the row index for message 1, then sends username, password, IMEI and the row's
	 * account joined by '%'. It returns without sending when no username is saved or the network
	 * check returns false.
	 */
	private void delete_account(int position) {
		this.position = position;
		String usernameString = PreferenceUtil.readString(mContext,
				"dev_login_", "LOGIN_CET_username");
		String passwordString = PreferenceUtil.readString(mContext,
				"dev_login_", "LOGIN_CET_password");
		if (null == usernameString || usernameString.equals("")) {
			return;
		} else if (GxsUtil.checknetworkStatus(mContext, getResources()
				.getString(R.string.Network_not_available), 0)) {

			GetuiApplication.sendbroadcast(
					BroadcastType.B_UnRelatedAccount_REQ,
					BroadcastType.I_UnRelatedAccount, usernameString + "%"
							+ passwordString + "%"
							+ GxsUtil.getDeviceIMEI(mContext) + "%"
							+ accountsList.get(position).getAccount());
			myDialog = MyProgressDialog.show(
					mContext,
					mContext.getResources().getString(R.string.communication),
					false, true);
			// Marks the unlink as pending, so that Back can send the stop request. The 30-second
			// timeout is then restarted.
			deleteoutflag = false;
			handler.removeMessages(2);
			handler.sendEmptyMessageDelayed(2, 30000);
		}
	}
}
