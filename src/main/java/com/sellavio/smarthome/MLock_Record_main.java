/*
 * Shows one list row per distinct card that has opened the current lock zone, built from locally
 * stored lock records. Each row's name comes from the stored remark names. Loading the list also
 * sends a card-name request and, for cards without a stored "true" flag, a default push setup
 * broadcast. Tapping a row stores the card ID and name in static fields of GetuiApplication and
 * opens MLock_Record_Sub. A rename broadcast opens an edit dialog, and the edit is held in a
 * buffered copy. An update request goes out with that edit, and only a "YES" reply writes the
 * names to the database and replaces the visible list. The receiver for both broadcasts is
 * registered in onResume and removed in onPause and onDestroy.
 */
package com.sellavio.smarthome;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.LockRecordAdapter;
import com.sellavio.bean.LockRecordInfo;
import com.sellavio.bean.LockRemarkname;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.LockRecord;
import com.sellavio.common.PushParam;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows are rebuilt from the database only in init, so a rename changes the list in memory through
 * the response broadcast rather than by reloading.
 */
public class MLock_Record_main extends BaseActivity {
	private static final String TAG = "Lock_Record_main";
	private Context mContext;
	private TitleBarView mTitleBarView;
	private Dialog myDialog;
	private int myposition;
	ArrayList<String> listStr = null;
	private ArrayList<LockRecord> lockRecordinfoes;
	private ListView locklistView;
	private String currentdevID = "";

	private LockRecordAdapter adapter;

	/**
	 * Backs the adapter. It is cleared and refilled in place, never replaced, so the adapter's
	 * reference stays valid.
	 */
	private List<LockRecordInfo> LockrecordList = new ArrayList<LockRecordInfo>();
	/**
	 * Holds the edited copy of LockrecordList between sending a rename and receiving its response.
	 */
	private List<LockRecordInfo> LockrecordListBUF = new ArrayList<LockRecordInfo>();
	private boolean issaveflag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_record_main);
		mContext = MLock_Record_main.this;
		// When gotowelcomeactivity returns true, the activity finishes without looking up views or
		// loading rows.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			  // findView must run first, because init uses mTitleBarView and locklistView.
			  this.findView(); this.init();
		}
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		locklistView = (ListView) findViewById(R.id.LockrecordList);
	}

	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.GONE);
		mTitleBarView
				.setTitleText(R.string.smarthomelockrecordinfo1);
		mTitleBarView
				.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView
				.setBtnLeftOnclickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
 	
		  showCheckBoxListView();
	}

	public void showCheckBoxListView() {
		// The list is filled before the adapter is created, so the first draw already shows the
		// loaded rows.
		getallcardidinfo();
		adapter = new LockRecordAdapter(mContext, LockrecordList, 0);
		locklistView.setAdapter(adapter);
		locklistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				myposition = position;
				Intent intent11 = new Intent();
				intent11 = new Intent(MLock_Record_main.this,
						MLock_Record_Sub.class);
				intent11.putExtra("which", "4");
				// The position indexes LockrecordList directly, which matches the adapter because
				// both use the same list object.
				GetuiApplication.lockcorrect_ZoneCardID = LockrecordList.get(
						position).getOpenLockCardID();
				// A row with no name, or whose name equals the remindinfo30 text, passes its card
				// ID as the card name.
				if (LockrecordList.get(position).getOpenLockUserName().equals("")
						|| LockrecordList.get(position).getOpenLockUserName()
						.equals(mContext.getResources().getString(
								R.string.remindinfo30))) {
					// An empty name or the remindinfo30 placeholder falls back to the card ID, so
					// the sub screen always receives some card name.
					GetuiApplication.lockcorrect_CardName = GetuiApplication.lockcorrect_ZoneCardID;
				} else {
					GetuiApplication.lockcorrect_CardName = LockrecordList.get(
							position).getOpenLockUserName();
				}
				startActivity(intent11);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
	}

	private void getallcardidinfo() {
		// Empties the existing list object instead of creating a new one, because the adapter
		// holds this reference.
		LockrecordList.removeAll(LockrecordList);
		ArrayList<String> cardidlist = new ArrayList<String>();
		ArrayList<LockRecord> mmlockRecordinfoes = GetuiApplication
				.DatabaseContext_findOneZIDLockRecordInfo(
						GetuiApplication.lockcorrect_DEVID,
						GetuiApplication.lockcorrect_ZID,
						GetuiApplication.UserName,
						GetuiApplication.ServerAddress);
		boolean infirst = true;
		// Walks from the last record to the first and keeps only the first hit per card ID, so the
		// record nearest the end wins. For example, [A@t1, B@t2, A@t3] gives rows A@t3 and B@t2.
		for (int i = mmlockRecordinfoes.size(); i > 0; i--) {
			// Records whose card ID is "65535" never become rows.
			if (!mmlockRecordinfoes.get(i - 1).getIdCard().equals("65535")) {
				if (!issamecardid(cardidlist,
						mmlockRecordinfoes.get(i - 1).getIdCard())) {
					cardidlist.add(mmlockRecordinfoes.get(i - 1).getIdCard());
					LockRecordInfo lockInfo = new LockRecordInfo();
					lockInfo.setLastOpenLockTime(mmlockRecordinfoes.get(i - 1)
							.getTime());
					LockRemarkname mLockRemarknameInfo = new LockRemarkname();
					mLockRemarknameInfo.setCardID(mmlockRecordinfoes
							.get(i - 1).getIdCard());
					mLockRemarknameInfo
							.setDevID(mmlockRecordinfoes.get(i - 1).getDevID());
					mLockRemarknameInfo.setSvr(GetuiApplication.ServerAddress);
					mLockRemarknameInfo.setUsername(GetuiApplication.UserName);
					mLockRemarknameInfo.setZoneID(String
							.valueOf(GxsAppUtil.StringHextoDec(mmlockRecordinfoes
									.get(i - 1).getSmartID())));
					ArrayList<LockRemarkname> mlocknameList = GetuiApplication
							.DatabaseContext_findLockCardInfo_Info(mLockRemarknameInfo);
					// With a stored entry, an empty remark shows the card ID instead. With no
					// entry, the name is "", which the click handler then maps to the card ID.
					if (mlocknameList != null && mlocknameList.size() != 0) {
						if (mlocknameList.get(0).getCardRemakename().equals("")) {
							lockInfo.setOpenLockUserName(mlocknameList.get(0)
									.getCardID());
						} else {
							lockInfo.setOpenLockUserName(mlocknameList.get(0)
									.getCardRemakename());
						}
					} else {
						lockInfo.setOpenLockUserName("");
					}
					lockInfo.setOpenLockCardID(mmlockRecordinfoes.get(i - 1)
							.getIdCard());
					// infirst limits this request to one per load, built from the first kept
					// record's smart ID and device ID and joined with '%'.
					if (infirst) {
						String msg = GetuiApplication.UserName + "%"
								+ GetuiApplication.PassWord + "%"
								+ GxsUtil.getDeviceIMEI(mContext) + "%"
								+ GxsAppUtil.StringHextoDec(mmlockRecordinfoes
										.get(i - 1).getSmartID()) + "%"
								+ mmlockRecordinfoes.get(i - 1).getDevID();
						GetuiApplication.sendbroadcast(
								BroadcastType.B_GetIDCardPS_REQ,
								BroadcastType.I_GetIDCardPS, msg);
						infirst = false;
					}
					String correctIDforPush="";
					try {
						// The smart ID is read as hex, so device "D1", smart ID "1A" and card "7"
						// give the key "D1:26+7". If parsing throws, the key stays empty.
						correctIDforPush=mmlockRecordinfoes
								.get(i - 1).getDevID()+":"+Long.parseLong(mmlockRecordinfoes
								.get(i - 1).getSmartID(),16)+"+"+ mmlockRecordinfoes.get(i - 1).getIdCard();
					} catch (Exception e) {

					}
					
					// When the preference under this key is not "true", default push parameters
					// are stored in GlobalArea and a setup broadcast is sent. This runs once per
					// kept card.
					if (!PreferenceUtil.readString(mContext, "dev_login_",
							correctIDforPush).equals("true")) {
						ToastUtil.gxsLog("push",
								"用户未操作=" + correctIDforPush);
						PushParam pushinfoes = new PushParam();
						pushinfoes.setDevID(correctIDforPush);
						pushinfoes.setDevSN("012345678");
						pushinfoes.setKeyID(GxsUtil.getDeviceIMEI(mContext));
						pushinfoes.setPassword(GetuiApplication.PassWord);
						pushinfoes.setState(true);
						pushinfoes.setUser(GetuiApplication.UserName);
						GlobalArea.setPushParam(pushinfoes); 
						GetuiApplication.sendbroadcast(
								BroadcastType.B_DefaultPushSet_REQ,
								BroadcastType.I_DefaultPushSet, "");
						ToastUtil.gxsLog("push", "发送广播处理");
					} else {

						ToastUtil.gxsLog("push", "用户已干预");
					}
					LockrecordList.add(lockInfo);
				}
			}
		}
		// Sorting uses string order, so card "10" comes before card "9".
		Collections.sort(LockrecordList, new Comparator<LockRecordInfo>() {
			@Override
			public int compare(LockRecordInfo lhs, LockRecordInfo rhs) {
				return lhs.getOpenLockCardID().compareTo(rhs.getOpenLockCardID());
			}
		});
	}

	/**
	 * A linear scan, so deduplicating n records can cost up to n times the number of distinct
	 * cards.
	 */
	private boolean issamecardid(ArrayList<String> cardidlist, String Cardid) {
		for (int i = 0; i < cardidlist.size(); i++) {
			if (cardidlist.get(i).equals(Cardid)) {
				return true;
			}
		}
		return false;
	}
 
 

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		 switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					// Back first closes the waiting dialog if it is showing, and only a second
					// press leaves the screen.
					if (myDialog != null && myDialog.isShowing()) {
						myDialog.dismiss(); 
						return super.onKeyUp(keyCode, event);
					}
					if(issaveflag){
						finish(); 
					}else{
					finish(); 
				}
			;
		 } 					 
		// Returns false even after handling Back.
		return false;
	}
	
	private View.OnClickListener listener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			default:
				break;
			}
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The extra carries the row index as a decimal string.
			if (action.equals(BroadcastType.B_LOCK_RECORD_RENAME_REQ)) {
				final String author = intent
						.getStringExtra(BroadcastType.I_LOCK_RECORD_RENAME);
				String oldname = mContext.getResources().getString(
						R.string.remindinfo31);
				// If the index does not parse or is out of range, the dialog is prefilled with the
				// remindinfo31 text.
				try {
					oldname = LockrecordList.get(Integer.parseInt(author))
							.getOpenLockUserName();
				} catch (Exception e) {

				}
				final AlertDialog myalertDialog = new AlertDialog(mContext);
				myalertDialog.builder()
						.setTitle(
								mContext.getResources().getString(
										R.string.remindinfo31))
						.setET_textselectall().setET_text_filtration()
						.setTitleSize(2, 20.0F).setTitel_Margin(20, 10, 20, 15)
						.setET_text(oldname).setCancelable(false).setPositiveButton(getResources().getString(R.string.cancel),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {

									}
								}).setNegativeButton(getResources().getString(R.string.sure), new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// Empty input only shows a toast, and nothing is sent or buffered.
								if (!myalertDialog.getEditTEXT().equals("")) {
									// The edit goes into a fresh copy, so the visible list keeps
									// its old name until the server answers YES.
									LockrecordListBUF = copyListBUF(
											LockrecordList, LockrecordListBUF);
									int type = 1;
									if (LockrecordListBUF.get(
											Integer.parseInt(author))
											.getOpenLockUserName()
											.equals(mContext
													.getResources()
													.getString(
															R.string.remindinfo30))) {
										type = 1;
									} else {
										type = 1;
									}
									// The replacement row carries only time, name and card ID, so
									// fields such as smart ID or samples are not set for it in the
									// buffer.
									LockRecordInfo LockRecordInfo = new LockRecordInfo();
									LockRecordInfo
											.setLastOpenLockTime(LockrecordList
													.get(Integer
															.parseInt(author))
													.getLastOpenLockTime());
									LockRecordInfo.setOpenLockUserName(myalertDialog
											.getEditTEXT());
									LockRecordInfo
											.setOpenLockCardID(LockrecordList
													.get(Integer
															.parseInt(author))
													.getOpenLockCardID());
									LockrecordListBUF.set(
											Integer.parseInt(author),
											LockRecordInfo);
									try {

										// The payload joins user, password, device IMEI, device
										// ID, decimal zone ID, card ID, new name and type with
										// '%'.
										String xml = LockRecordInfo
												.getOpenLockCardID()
												+ "%"
												+ myalertDialog
														.getEditTEXT();
										GetuiApplication
												.sendbroadcast(
														BroadcastType.B_UpdateIDCardPS_REQ,
														BroadcastType.I_UpdateIDCardPS,
														GetuiApplication.UserName
																+ "%"
																+ GetuiApplication.PassWord
																+ "%"
																+ GxsUtil.getDeviceIMEI(mContext)
																+ "%"
																+ GetuiApplication.lockcorrect_DEVID
																+ "%"
																+ GxsAppUtil
																		.StringHextoDec(GetuiApplication.lockcorrect_ZID)
																+ "%" +

																xml + "%" + type);
										// The handler receives message 1 as the timeout case,
										// which shows the remindinfo33 toast in handleMessage.
										myDialog = GxsAppUtil
												.ShowDialog(
														mContext,
														getResources()
																.getString(
																		R.string.communication),
														handler, 1, 600);
									} catch (Exception e) {

									}
								} else {
									ToastUtil
											.toast(mContext,
													mContext.getResources()
															.getString(
																	R.string.remindinfo31));
								}
							}
						}).show();
			} else if (action.equals(BroadcastType.B_UpdateIDCardPS_RESP)) {
				// Message 20 only closes the waiting dialog, without the timeout toast.
				GetuiApplication.dialogoutflag=true;
				handler.sendEmptyMessage(20);
				String author = intent
						.getStringExtra(BroadcastType.I_UpdateIDCardPS);
				// Field 1 of the reply decides success, and field 2 holds an error code that
				// errorCord maps to text.
				if (GxsUtil.getSubString(author, 1).equals("YES")) {
					// Saves every buffered row, not just the renamed one, all under the current
					// device and zone.
					for (int i = 0; i < LockrecordListBUF.size(); i++) {
						LockRemarkname LockRemarknameInfo = new LockRemarkname();
						LockRemarknameInfo.setCardID(LockrecordListBUF.get(i)
								.getOpenLockCardID());
						LockRemarknameInfo
								.setCardRemakename(LockrecordListBUF.get(i)
										.getOpenLockUserName());
						LockRemarknameInfo
								.setDevID(GetuiApplication.lockcorrect_DEVID);
						LockRemarknameInfo
								.setSvr(GetuiApplication.ServerAddress);
						LockRemarknameInfo
								.setUsername(GetuiApplication.UserName);
						LockRemarknameInfo.setZoneID(String
								.valueOf(GxsAppUtil
										.StringHextoDec(GetuiApplication.lockcorrect_ZID)));
						GetuiApplication
								.DatabaseContext_saveLockCardInfo_Info(LockRemarknameInfo);
					}
					LockrecordList.removeAll(LockrecordList);
					// copyListBUF returns the same target list it refilled, so LockrecordList
					// stays the object the adapter uses before the refresh.
					LockrecordList = copyListBUF(LockrecordListBUF,
							LockrecordList);
					adapter.notifyDataSetChanged();

				} else if (GetuiApplication.errorCord(GxsUtil.getSubString(
						author, 2)) != null
						&& !GetuiApplication.errorCord(
								GxsUtil.getSubString(author, 2)).equals("")) {
					// The toast appears only when errorCord returns non-empty text for the code.
					ToastUtil.toast(mContext, GetuiApplication
							.errorCord(GxsUtil.getSubString(author, 2)));
				}

			}

		}
	};

	/**
	 * Any message closes and clears the waiting dialog. Only what == 1 also reports a timeout.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (myDialog != null) {
				if (myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}
			}
			if (msg.what == 1) {// 超时
				ToastUtil.toast(mContext,
						mContext.getResources().getString(R.string.remindinfo33));
			}
		}
	};

	/**
	 * Clears the target in place, then adds a new object per source row with its fields copied,
	 * and returns that same target. Passing one list as both arguments would leave it empty.
	 */
	private List<LockRecordInfo> copyListBUF(List<LockRecordInfo> listinfo,
			List<LockRecordInfo> LockrecordListBUF) {
		LockrecordListBUF.removeAll(LockrecordListBUF);
		for (int i = 0; i < listinfo.size(); i++) {
			LockRecordInfo mLockRecordInfo = new LockRecordInfo();
			mLockRecordInfo
					.setOpenLockCardID(listinfo.get(i).getOpenLockCardID());
			mLockRecordInfo.setLastID(listinfo.get(i).getLastID());
			mLockRecordInfo.setLastOpenLockTime(listinfo.get(i)
					.getLastOpenLockTime());
			mLockRecordInfo.setSample0(listinfo.get(i).getSample0());
			mLockRecordInfo.setSample1(listinfo.get(i).getSample1());
			mLockRecordInfo.setSample2(listinfo.get(i).getSample2());
			mLockRecordInfo.setSample3(listinfo.get(i).getSample3());
			mLockRecordInfo.setSampleTime(listinfo.get(i).getSampleTime());
			mLockRecordInfo.setServiceaddress(listinfo.get(i)
					.getServiceaddress());
			mLockRecordInfo.setSmartID(listinfo.get(i).getSmartID());
			mLockRecordInfo.setUsername(listinfo.get(i).getUsername());
			mLockRecordInfo.setOpenLockUserName(listinfo.get(i)
					.getOpenLockUserName());
			LockrecordListBUF.add(mLockRecordInfo);
		}
		return LockrecordListBUF;
	}

	/**
	 * Wraps each row as numbered card tags with quoted id and ps values. For example, one card
	 * "12" named "Bob" gives <lock><card0><id>"12"</id><ps>"Bob"</ps></card0></lock>, and an empty
	 * or null list gives <lock></lock>.
	 */
	private String getcardnamexml(List<LockRecordInfo> LockrecordListBUF) {
		String xml = "";
		String card = "";
		if (LockrecordListBUF != null && LockrecordListBUF.size() > 0) {
			for (int i = 0; i < LockrecordListBUF.size(); i++) {
				card = card + "<card" + i + ">" + "<id>" + "\""
						+ LockrecordListBUF.get(i).getOpenLockCardID() + "\""
						+ "</id>" + "<ps>" + "\""
						+ LockrecordListBUF.get(i).getOpenLockUserName() + "\""
						+ "</ps>" + "</card" + i + ">";
			}
		}
		xml = "<lock>" + card + "</lock>";
		return xml;
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_LOCK_RECORD_RENAME_REQ);
		intentFilter.addAction(BroadcastType.B_UpdateIDCardPS_RESP);
		// From API 33 on, a runtime receiver needs an export flag, and RECEIVER_NOT_EXPORTED
		// limits it to broadcasts from within the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(receiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, intentFilter);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering throws if the receiver is not registered, which is swallowed here and in
		// onDestroy.
		try {
			this.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			try {
				// Pending handler messages are dropped so handleMessage cannot touch the dialog
				// after destruction.
				handler.removeCallbacksAndMessages(null);
				this.unregisterReceiver(receiver);
			} catch (Exception e) {
			}

		}
	}
}
