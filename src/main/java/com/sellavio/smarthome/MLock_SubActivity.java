/*
 * Shows one zone attached to a device and lets the user rename or delete it. Each change is sent
 * through ClientApiExAssaint, and the result comes back later as a broadcast. onCreate reads the
 * zone ID, zone name and device ID from the launching intent, and init fills the views and wires
 * the click handlers. A rename or delete request shows a progress dialog and posts a 60-second
 * timeout message to the handler: 1 for rename, 3 for delete. The receiver registered in onResume
 * removes that message when the reply arrives, then either completes the change or posts the
 * failure message at once.
 */
package com.sellavio.smarthome;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvorix.lib360net.ClientApiEX.ClientApiExAssaint;
import com.sellavio.adapter.ActionSheetDialog;
import com.sellavio.adapter.ActionSheetDialog.OnSheetItemClickListener;
import com.sellavio.adapter.ActionSheetDialog.SheetItemColor;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.addhardware.Add_HardWare_Setname;
import com.sellavio.addhardware.Add_HardWare_Setname.AddHardwareReflashListener;
import com.sellavio.bean.LoadedImage;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsShareUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

import java.util.ArrayList;

public class MLock_SubActivity extends BaseActivity {

	private TitleBarView mTitleBarView;
	private TextView tv_HW_name, tv_ZID, tv_bindingdevname;
	private TextView TV_switch_state;
	private Context mContext;
	private RelativeLayout RL_relevance_action, RL_delete;

	private ImageButton ImgBtn_rename;

	/**
	 * Share permission read from GxsShareUtil for this device; init hides the rename button and
	 * the settings block when it equals 2.
	 */
	private int correctsharestate;
	/**
	 * Progress dialog shown while a request waits for its reply; the handler, the receiver and the
	 * sheet listener dismiss it.
	 */
	private Dialog myDialog;

	/**
	 * CorrectZoneName follows the edited name as soon as the user confirms it, so it can differ
	 * from nameBUF until a success reply copies it over.
	 */
	private String CorrectZoneName, CorrectZID, CorrectDevID, nameBUF;

	private boolean deleteflag;
	private boolean isindeleteflag;

	private ArrayList<String> infovalues = new ArrayList<String>();
	private ArrayList<LoadedImage> items = new ArrayList<LoadedImage>();

	GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();

	private String TAG = "MLock_SubActivity";

	private boolean saveoutflag = false;

	private String whichdeleteDevID = "";

	private ArrayList<SmartHomeDevInfo> mzonesinfoes = new ArrayList<SmartHomeDevInfo>();
	private ArrayList<SmartHomeDevInfo> mzonesinfoesBUF = new ArrayList<SmartHomeDevInfo>();

	private LinearLayout LL_more_set;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.socket_moreinfo_activity);

		mContext = this;

		// When this returns true the screen closes before any extras are read or views are bound.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
			return;
		}

		Intent intent = getIntent();
		CorrectZID = intent.getStringExtra("ZID");
		CorrectZoneName = intent.getStringExtra("ZoneName");
		nameBUF = CorrectZoneName;
		CorrectDevID = intent.getStringExtra("DevID");

		// Read before init, which uses it to decide which controls to hide.
		correctsharestate = GxsShareUtil.getOneDevsharePerssion(mContext, CorrectDevID);

		findView();
		init();
		return;
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		tv_HW_name = (TextView) findViewById(R.id.tv_HW_name);
		tv_ZID = (TextView) findViewById(R.id.tv_ZID);
		tv_bindingdevname = (TextView) findViewById(R.id.tv_bindingdevname);
		RL_relevance_action = (RelativeLayout) findViewById(R.id.RL_relevance_action);
		RL_delete = (RelativeLayout) findViewById(R.id.RL_delete);
		ImgBtn_rename = (ImageButton) findViewById(R.id.ImgBtn_rename);
		LL_more_set = (LinearLayout) findViewById(R.id.LL_more_set);
		return;
	}

	private void init() {

		// Shared devices with this permission level cannot be renamed or configured
		if (correctsharestate == 2) {
			ImgBtn_rename.setVisibility(View.GONE);
			LL_more_set.setVisibility(View.GONE);
		}

		tv_HW_name.setText(CorrectZoneName);
		tv_ZID.setText(CorrectZID);
		tv_bindingdevname.setText(GxsUtil.getDEVname(mContext, CorrectDevID));

		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		mTitleBarView.setTitleText(CorrectZoneName);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);

		mTitleBarView.setBtnLeftOnclickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
				// Applied right after finish so leaving the screen slides back to the right.
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

			}
		});

		ImgBtn_rename.setOnClickListener(listener1);
		RL_delete.setOnClickListener(listener1);
		RL_relevance_action.setOnClickListener(listener1);

		return;
	}

	/**
	 * Shared handler for the rename button, the delete row and the relevance row, chosen by view
	 * ID.
	 */
	private OnClickListener listener1 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ImgBtn_rename:
				// Declared final so the button handlers below can read the typed text from it.
				final AlertDialog myalertDialog = new AlertDialog(mContext);
				myalertDialog
						.builder()
						.setTitle(mContext.getResources().getString(R.string.remindinfo19))
						.setET_textselectall()
						.setTitleSize(2, 20)
						.setTitel_Margin(20, 10, 20, 15)
						.setET_text(CorrectZoneName)
						.setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.cancel), new OnClickListener() {
							@Override
							public void onClick(View v) {

							}
						})
						.setNegativeButton(getResources().getString(R.string.sure), new OnClickListener() {
							@Override
							public void onClick(View v) {
								// An empty name leaves the name view unchanged and resets the
								// title to the last saved name.
								if (myalertDialog.getEditTEXT().equals("")) {

									CorrectZoneName = nameBUF;
									mTitleBarView.setTitleText(CorrectZoneName);
									ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo20));

								} else {
									// The text view, the field and the title show the new name
									// before the device confirms it; a failure or timeout later
									// restores them from nameBUF.
									tv_HW_name.setText(myalertDialog.getEditTEXT());

									CorrectZoneName = myalertDialog.getEditTEXT();
									mTitleBarView.setTitleText(CorrectZoneName);

									try {
										// get(0) throws on an empty result. The catch then skips
										// the device request and restores the last saved name.
										correctzoneInfoes = GxsUtil.getOnesmarthomedevInfoes(mContext, CorrectZID);

										changhardwareinfo = correctzoneInfoes.get(0);
										changhardwareinfo.setZoneName(tv_HW_name.getText().toString());
										AX904setZoneName(CorrectZoneName);
									} catch (Exception e) {
										handler.sendEmptyMessage(1);
									}
								}

							}
						}).show();
				break;

			// This row only shows a toast and starts no request.
			case R.id.RL_relevance_action:
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo18));
				break;

			case R.id.RL_delete:

				// The sheet gets listener, which dismisses myDialog if one is showing.
				Dialog = new ActionSheetDialog(mContext, listener);
				Dialog.builder()
						.setCancelable(false)
						.setCanceledOnTouchOutside(false)
						.addSheetItem(mContext.getResources().getString(R.string.remindinfo52), SheetItemColor.hl_orange,
								new OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {

										AX904DelZone();
									}
								}).show(false, "textView");

				break;

			default:
				break;
			}
		}
	};

	/**
	 * Sends the rename only when the network check passes and the device is online remotely or on
	 * the LAN. Otherwise it shows a toast or nothing, and posts no timeout. Any exception is
	 * swallowed, so a failed call leaves the screen as it was.
	 */
	private void AX904setZoneName(String newname) {

		try {
			if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0)) {
				if (GxsUtil.isOnline(CorrectDevID) || GxsUtil.isLANOnline(CorrectDevID)) {

					CorrectZoneName = newname;
					int delaytime = 0;
					int BINDV = 0;
					try {
						// A value that fails to parse, such as null or "abc", leaves delaytime at
						// 0; BINDV below behaves the same way.
						delaytime = Integer.parseInt(changhardwareinfo.getZoneDelayTime());
					} catch (Exception e) {
					}

					try {
						BINDV = Integer.parseInt(changhardwareinfo.getZone_BINDV());
					} catch (Exception e) {
					}

					

					// A non-zero result means the request was not sent: only a toast appears, with
					// no dialog and no timeout. TAG is passed so the success reply ends with it,
					// which the receiver checks.
					if (0 != ClientApiExAssaint.UpdateSmartDevice(
											GetuiApplication.UserName,
											GetuiApplication.PassWord,
											CorrectDevID, CorrectZID, newname,
											delaytime, true, TAG, 0,
											BINDV)) {
			
								ToastUtil.toast(mContext,getString(R.string.boardcastinfo1));
				 }else{
											myDialog = MyProgressDialog
													.show(mContext,
															getResources()
																	.getString(
																			R.string.communication),
															false, true);
											// Timeout: restore the old name if no response arrives
											handler.removeMessages(1);
											// Removing first means a repeated rename restarts the
											// 60000 ms (60 s) timeout instead of leaving two
											// pending.
											handler.sendEmptyMessageDelayed(1,60000);
				 }

				} else {
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));

				}
			}
		} catch (Exception ex) {
		}

		return;
	}

	/**
	 * Same checks and flow as the rename, but message 3 is the timeout, and the zone data is only
	 * changed after a success reply.
	 */
	private void AX904DelZone() {

		try {
			if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0)) {
				if (GxsUtil.isOnline(CorrectDevID) || GxsUtil.isLANOnline(CorrectDevID)) {

					
					if (0 != ClientApiExAssaint.Delete(GetuiApplication.UserName,GetuiApplication.PassWord, CorrectDevID, CorrectZID, TAG)) {
						ToastUtil.toast(mContext,getString(R.string.boardcastinfo1));
				 } else {
											
											myDialog = MyProgressDialog
													.show(mContext,
															getResources()
																	.getString(
																			R.string.communication),
															false, true);
											
												// Restarts the 60 s delete timeout rather than
												// stacking a second one.
												handler.removeMessages(3);
												handler.sendEmptyMessageDelayed(3,60000);
				 }

				} else {
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));

				}
			}
		} catch (Exception ex) {
		}

		return;
	}

	/**
	 * Passed to the ActionSheetDialog; it only dismisses the progress dialog if one exists.
	 */
	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if (myDialog != null) {
				myDialog.dismiss();
			}
		}

	};

	/**
	 * Built when the activity is created, so its messages run on that thread. Every message first
	 * closes any progress dialog, whatever its code.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}

			if (msg.what == 1) {

				// nameBUF holds the last saved name, starting with the name this screen was opened
				// with. Only the empty-name branch and this path read it.
				tv_HW_name.setText(nameBUF);
				CorrectZoneName = nameBUF;
				mTitleBarView.setTitleText(CorrectZoneName);

				// Message 1 comes from a timeout, a failed reply or an exception during rename;
				// all of them end with the screen back at the last saved name.
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.rflearninfo8));

			} else if (msg.what == 3) {
				// Message 3 comes from a timeout or a failed delete reply; it only shows a toast
				// and changes no stored data.
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.openclockinfo14));

			} else if (msg.what == 4) {

				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}

				// Message 4 arrives 2 s after a successful delete reply. It refreshes the list,
				// tells the list fragment which page to reload, asks the switch screen to close,
				// and finishes this one.
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.deleted_successfully));
				MakeXML.sendGXSREFRESHBordcast();

				ToastUtil.gxsLog("qqq", "强制刷新一次配置文件");

				try {
					if (null != GetuiApplication.SmarthomeFragmentBUF) {
						// A fragment that does not implement the listener makes this cast fail;
						// the catch rethrows with this activity named in the message.
						addHardwareReflashListener = (AddHardwareReflashListener) GetuiApplication.SmarthomeFragmentBUF;
						addHardwareReflashListener.onReflashBack(null, GetuiApplication.whichsmarthomePage);
					}
				} catch (ClassCastException e) {
					throw new ClassCastException(MLock_SubActivity.this.toString() + " must implement AddHardwareReflashListener");
				}

				GetuiApplication.sendbroadcast(BroadcastType.B_CloseSwitchActivity_REQ,
						BroadcastType.I_CloseSwitchActivity, "closerefresh");
				finish();
			}

			return;
		}
	};

	
	/**
	 * Handles the replies to both requests, matching each one against this device, zone and TAG.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastType.B_UpdateSmartDevice_RESP)) {

			
				// The timeout is cleared first, so a failed reply restores the name now through
				// message 1 and is not repeated 60 s later.
				handler.removeMessages(1);
				String author = intent.getStringExtra(BroadcastType.I_UpdateSmartDevice);

				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}
				
				// Success reply is tagged with this device, zone and sender
				if (author.equals("YES%" + CorrectDevID + "%" + CorrectZID+"%"+TAG)) {

						// For device D1 and zone Z3 the match is "YES%D1%Z3%MLock_SubActivity";
						// any other reply text goes to the else branch.
						ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Save_successful));
						// Later restores now fall back to the confirmed name.
						nameBUF = CorrectZoneName;

					try {
						if (null != changhardwareinfo) {
							// The updated record is saved on a pool thread, so the receiver
							// returns without waiting for the write.
							GetuiApplication.cachedThreadPool.execute(new Runnable(){
								@Override
								public void run() {

									GxsUtil.SaveAX904UpdateZonesinfoes(mContext, CorrectDevID, CorrectZID,changhardwareinfo);
								}});
						}

						if (null != GetuiApplication.SmarthomeFragmentBUF) {
							addHardwareReflashListener = (AddHardwareReflashListener) GetuiApplication.SmarthomeFragmentBUF;
							// The rename refresh passes page 0, while the delete path passes
							// GetuiApplication.whichsmarthomePage.
							addHardwareReflashListener.onReflashBack(null, 0);
						}
					} catch (ClassCastException e) {
						throw new ClassCastException(MLock_SubActivity.this.toString()
								+ " must implement AddHardwareReflashListener");
					}

					// The close request carries the new name, whereas the delete path sends
					// "closerefresh".
					GetuiApplication.sendbroadcast(BroadcastType.B_CloseSwitchActivity_REQ,
							BroadcastType.I_CloseSwitchActivity, CorrectZoneName);

					GetuiApplication.sendbroadcast(BroadcastType.B_FRAGMENT1_REFRESH_REQ,
							BroadcastType.I_FRAGMENT1_REFRESH, "");
				} else {
						handler.sendEmptyMessage(1);
				}
			} else if (intent.getAction().equals(BroadcastType.B_DelSmartDevice_RESP)) {
	        
				// Clears the 60 s delete timeout before checking the result.
				handler.removeMessages(3);
				String author = intent.getStringExtra(BroadcastType.I_DelSmartDevice);
				if (author.equals("YES%" + CorrectDevID + "%" + CorrectZID+"%"+TAG)) {
					MakeXML.sendGXSREFRESHBordcast();
					GetuiApplication.cachedThreadPool.execute(new Runnable(){
						@Override
						public void run() {
							// On a pool thread, loads the device's zones, drops this zone, saves
							// the list and stores its size; for 5 zones, 4 is written under
							// "dev_id_" + CorrectDevID.
							mzonesinfoes = GxsUtil.getOnedevzonesInfo(mContext,CorrectDevID);
							mzonesinfoes = GxsAppUtil.getafterdeleteOneHWlist(mzonesinfoes, CorrectZID);
							GxsUtil.SaveZonesinfoes(mContext,mzonesinfoes);
							PreferenceUtil.write(mContext, "dev_id_" + CorrectDevID, "ZONEZONES_SIZE", mzonesinfoes.size());
							}});
					
				 // Message 4 is posted 2 s later and does not wait for the background save to
				 // finish.
				 handler.sendEmptyMessageDelayed(4, 2000);
					
				}else {
						// A non-matching reply shows the delete failure toast at once.
						handler.sendEmptyMessage(3);
				}
			} 
		}
	};

	

	/**
	 * Filled during rename with the stored records for CorrectZID; only the first entry is used.
	 */
	ArrayList<SmartHomeDevInfo> correctzoneInfoes = new ArrayList<SmartHomeDevInfo>();

	ArrayList<SmartHomeDevInfo> OneHWlist = new ArrayList<SmartHomeDevInfo>();
	ArrayList<SmartHomeDevInfo> OneHWlistBUF = new ArrayList<SmartHomeDevInfo>();

	/**
	 * Starts as an empty record. A rename replaces it with the looked-up zone, and a success reply
	 * saves it.
	 */
	private SmartHomeDevInfo changhardwareinfo = new SmartHomeDevInfo();

	private Add_HardWare_Setname.AddHardwareReflashListener addHardwareReflashListener;

	private ActionSheetDialog Dialog;

	@Override
	public void onPause() {
		// The receiver is only registered between onResume and onPause, so replies that arrive
		// while paused are missed; the timeout message still fires.
		mContext.unregisterReceiver(receiver);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_UpdateSmartDevice_RESP);
		intentFilter.addAction(BroadcastType.B_DelSmartDevice_RESP);
		// Registered on every resume, matching the unregister in onPause.
		mContext.registerReceiver(receiver, intentFilter);

		return;
	}

	@Override
	protected void onDestroy() {
		try {
			// Clears pending timeouts so they cannot touch views after destruction.
			// unregisterReceiver throws if the receiver is not registered at this point, as after
			// onPause, and the catch covers that case.
			handler.removeCallbacksAndMessages(null);
			mContext.unregisterReceiver(receiver);
		} catch (Exception ex) {
		} finally {
		}
		super.onDestroy();
	}
}
