/*
 * Shows one zone of a smart-home device, identified by the ZID, ZoneName and DevID intent extras.
 * It lets the user rename or delete the zone, and for zone IDs starting with "21" it also opens a
 * linkage screen. Rename and delete requests go through ClientApiExAssaint, and a non-zero return
 * code is reported at once. The outcome arrives later as a broadcast, which the receiver matches
 * against a string built from the device ID, zone ID and a tag, then turns into a message for
 * handler. Each request also queues a 60-second timeout message on handler, so either the reply or
 * the timeout ends the progress dialog.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvorix.lib360net.ClientApiEX.ClientApiExAssaint;
import com.sellavio.adapter.ActionSheetDialog;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.addhardware.Add_HardWare_Setname;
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
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

import java.util.ArrayList;

public class SwitchSubActivity extends BaseActivity {

	private Context mContext;
	private TitleBarView mTitleBarView;

	private TextView tv_HW_name,tv_ZID,tv_bindingdevname;
	private RelativeLayout RL_delete, RL_relevance_action,RL_alarm_action;
	/**
	 * CorrectZoneName follows the name being shown or sent, while nameBUF keeps the last confirmed
	 * name; a rejected, failed or unsent rename copies nameBUF back.
	 */
	private String CorrectZID, CorrectZoneName, nameBUF, CorrectDevID;
	private ActionSheetDialog Dialog;

	private  ImageButton ImgBtn_rename;  //高权限才显示
	private LinearLayout LL_more_set; //高权限才显示
	
	private View view_line; //防区触发报警联动 跟 关联动作中间的view，
	/**
	 * Sharing permission of this device; a value of 2 hides the rename button and the extra
	 * settings in init.
	 */
	private int correctsharestate;

	private ArrayList<String> infovalues = new ArrayList<String>();
	private ArrayList<LoadedImage> items = new ArrayList<LoadedImage>();
	GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();

	private boolean deleteflag;

	private Add_HardWare_Setname.AddHardwareReflashListener addHardwareReflashListener;

	private String TAG = "SwitchSubActivity";

	/**
	 * Progress dialog of the request in flight, or null; handler resets it to null when
	 * dismissing, and the rename flow compares its identity before and after sending.
	 */
	private Dialog myDialog;

	private boolean receiverRegistered = false;

 	private TextView TV_switch_state;

	private boolean isindeleteflag, saveoutflag = false;
	private String whichdeleteDevID = "";

	private ArrayList<SmartHomeDevInfo> mzonesinfoes = new ArrayList<SmartHomeDevInfo>();
	
	private ArrayList<SmartHomeDevInfo> mzonesinfoesBUF = new ArrayList<SmartHomeDevInfo>(); 
	ArrayList<SmartHomeDevInfo> correctzoneInfoes = new ArrayList<SmartHomeDevInfo>();

	ArrayList<SmartHomeDevInfo> OneHWlist = new ArrayList<SmartHomeDevInfo>();
	ArrayList<SmartHomeDevInfo> OneHWlistBUF = new ArrayList<SmartHomeDevInfo>();
	/**
	 * Zone record edited by a rename; the success branch of handler saves this object, so it holds
	 * the new name when the reply arrives.
	 */
	private SmartHomeDevInfo changhardwareinfo = new SmartHomeDevInfo();
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.socket_moreinfo_activity);
		mContext = this;

		// When the app must restart from its welcome screen, the activity closes without reading
		// extras or building views.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {

			Intent intent = getIntent();
			CorrectZID = intent.getStringExtra("ZID");
			CorrectZoneName = intent.getStringExtra("ZoneName");
			nameBUF = CorrectZoneName;
			CorrectDevID = intent.getStringExtra("DevID");
			
			correctsharestate = GxsShareUtil.getOneDevsharePerssion(mContext, CorrectDevID);

			// findView must run before init, which sets text and listeners on the views it looks
			// up.
			findView();
			init();
		}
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
	};
	
	private void init() {
		
		if(correctsharestate == 2)
		{
			 ImgBtn_rename.setVisibility(View.GONE); 
			 LL_more_set.setVisibility(View.GONE);
		}
		
        // CorrectZID needs at least two characters or substring throws; only IDs starting with
        // "21" get the alarm-linkage row, whose views are looked up here rather than in findView.
        if(CorrectZID.substring(0, 2).equals("21"))
        {
        	RL_alarm_action = (RelativeLayout) findViewById(R.id.RL_alarm_action);
        	view_line = findViewById(R.id.view_line);
        	
        	RL_alarm_action.setVisibility(View.VISIBLE);
        	view_line.setVisibility(View.VISIBLE);
        	
            RL_alarm_action.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				Intent mIntent = new Intent(SwitchSubActivity.this,ZeroLightSwitchLinkage.class);
    				mIntent.putExtra("ZID", CorrectZID);
    				mIntent.putExtra("ZoneName", CorrectZoneName);
    				mIntent.putExtra("DevID", CorrectDevID);
    				startActivity(mIntent);
    			}
    		});
        	
        }

		
		tv_HW_name.setText(CorrectZoneName);
		tv_ZID.setText(CorrectZID);
		tv_bindingdevname.setText(GxsUtil.getDEVname(mContext, CorrectDevID)); // 绑定设备名称
		
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.GONE);
		mTitleBarView.setTitleText(CorrectZoneName);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});

		// All three rows share listener1, which branches on the view ID.
		ImgBtn_rename.setOnClickListener(listener1);
		RL_delete.setOnClickListener(listener1);
		RL_relevance_action.setOnClickListener(listener1);
  	}


	/**
	 * 根据保存的防区动作(0x40位)判断该防区是否启用联动，未找到时默认为true
	 */
	private boolean getenablelink(String DevID,String ZID) {

		// Stays true when the device has no saved zone count or no saved zone matches ZID.
		boolean enablelink = true;
		int zoonenumber = PreferenceUtil.readInt(mContext, "dev_id_" + DevID, "ZONEZONES_SIZE");
		if(zoonenumber > 0)
		{
			for(int j=0;j<zoonenumber;j++)
			{
				String SAVEzid =  SavePreference.readOneDevInfo(mContext, DevID, "ZONEZID"+j);

				if(SAVEzid.equals(ZID))
				{
					int action =0;
					// An unparsable action string leaves action at 0, which reads as linkage
					// disabled.
					try {action = Integer.parseInt(PreferenceUtil.readString(mContext, "dev_id_" + DevID, "ZONEZONEACTION"+j));	} catch (Exception e) {	}
					// Example: action "80" is 0x50, which has 0x40 set, so linkage is on; "16" is
					// 0x10, so it is off.
					if((action & 0x40) == 0x40)
					{
						enablelink = true;
					}else
					{
						enablelink = false;
					}

					return enablelink;
				}
			}
		}
		
		return enablelink;
	}
	

	/**
	 * Derives the zone's key type from two checks on its saved action: position 3 adds 1 and
	 * position 4 adds 2, then 0 maps to 1, 1 maps to 0, and 2 and 3 map to themselves. For
	 * example, only the position-4 check true gives totalstate 2 and key type 2. The loop does not
	 * stop at a match, so the last matching zone decides; with no match the result is 0. It also
	 * replaces the OneHWlist field.
	 */
	private int getkeytype() {
		int key_type = 0;
		OneHWlist = GxsUtil.getOnedevzonesInfo(mContext, CorrectDevID);
		for (int i = 0; i < OneHWlist.size(); i++) {
			if (OneHWlist.get(i).getZoneID().equals(CorrectZID)) {
				String action = OneHWlist.get(i).getZoneAction();
				int totalstate = 0;
				if(GxsUtil.checklockBYTEstate(3, action))
				{
					totalstate += 1;
				}
				
				if(GxsUtil.checklockBYTEstate(4, action))
				{
					 totalstate += 2;
				}
				
				switch (totalstate) {
				case 0:
					key_type = 1;
					break;
				case 1:
					key_type = 0;
					break;
				case 2:
					key_type = 2;
					break;
				case 3:
					key_type = 3;
					break;
				}
			}
		}
		return key_type;
	}

	/**
	 * 只修改一个ZONE的名字
	 * 
	 * @param newname
	 */
	private void OnlyOnesetZone_parameter_MAIN(String newname) {
		
		// A null or empty result ends the rename without sending; the caller detects this because
		// myDialog is left unchanged.
		OneHWlist = GxsUtil.getOnezoneInfo(mContext, CorrectDevID, CorrectZID);
		
		if(OneHWlist == null || OneHWlist.size() == 0)
		{
			return;
		}
		
		// The name is set on the stored record itself, so the success branch of handler saves the
		// renamed zone.
		changhardwareinfo = OneHWlist.get(0);
		changhardwareinfo.setZoneName(newname);
		
		int zone_BINDV = 0, ZoneDelayTime = 0;
		// If the bind value fails to parse, the delay is never parsed and both stay 0; a bad delay
		// alone keeps the parsed bind value.
		try {
			zone_BINDV = Integer.parseInt(changhardwareinfo.getZone_BINDV());
			ZoneDelayTime = Integer.parseInt(changhardwareinfo.getZoneDelayTime());

		} catch (Exception e1) {}
		
		// TAG is the broadcast flag that the update reply is matched against; linkage and key type
		// are re-read from saved data so they are resent as stored.
		OnlyOnesetZone_parameter(CorrectDevID, CorrectZID, newname, ZoneDelayTime,true, TAG, 0, zone_BINDV,  changhardwareinfo.getZone_LIVE(),changhardwareinfo.getZone_CH(),getenablelink(CorrectDevID,CorrectZID),getkeytype());
		
	}

	
	private void OnlyOnesetZone_parameter(String DevID, String ZID,
			String zName, int delaytime,boolean enablepushtofamliy, String broardcastflag,int keepalive,int bindv,
			int liveTime,int ch,boolean enablelink,int keyType) {

		try {
			if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0)) {
				// Online status is checked for CorrectDevID, over either the internet or the local
				// network.
				if (GxsUtil.isOnline(CorrectDevID) || GxsUtil.isLANOnline(CorrectDevID)) {

					int ret = ClientApiExAssaint.UpdateSmartDeviceEx(
							GetuiApplication.UserName,
							GetuiApplication.PassWord, DevID, ZID, zName,delaytime,enablepushtofamliy,broardcastflag,keepalive,bindv,liveTime,ch,enablelink,keyType);

					// A non-zero return means the request was not sent, so no dialog or timeout is
					// set.
					if(ret != 0)
					{
						 ToastUtil.toast(mContext, getString(R.string.boardcastinfo1));
					}else
					{
						myDialog = MyProgressDialog.show(mContext,
								getResources().getString(R.string.communication),
								false, true);
						// Removing any earlier message 1 keeps a single pending timeout; if no
						// reply removes it within 60 seconds, message 1 reverts the name.
						handler.removeMessages(1);
						handler.sendEmptyMessageDelayed(1, 60000); // 60sec 设置超时
					}
				}
				else {
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Given to ActionSheetDialog; dismisses the progress dialog if one exists.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (myDialog != null) {
				myDialog.dismiss();
			}
		}
	};

	/**
	 * Message codes: 0 rename confirmed, 1 rename rejected or timed out, 3 a toast, 4 delete
	 * failed or timed out, 5 delete confirmed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			// Every message first closes the progress dialog.
			if(myDialog!=null&&myDialog.isShowing()){
				myDialog.dismiss();
				myDialog = null;
 			}
			if (msg.what == 0) {
				
				// 单个保存修改后的智能设备信息
				GetuiApplication.cachedThreadPool.execute(new Runnable() {
					@Override
					public void run() {
						GxsUtil.SaveOneLightUpdateZonesinfoes(mContext,CorrectDevID,CorrectZID,changhardwareinfo);
					}
				});

				// The confirmed name becomes the fallback for later failures.
				nameBUF = CorrectZoneName;
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Save_successful));
				try {
					if (GetuiApplication.SmarthomeFragmentBUF != null) {
						// The cached fragment is told to reload; if it does not implement the
						// listener, the cast fails and a ClassCastException naming this activity
						// is thrown.
						addHardwareReflashListener = (Add_HardWare_Setname.AddHardwareReflashListener) GetuiApplication.SmarthomeFragmentBUF;
						addHardwareReflashListener.onReflashBack(null,0);
					}
				} catch (ClassCastException e) {
					throw new ClassCastException(SwitchSubActivity.this.toString()
							+ " must implement AddHardwareReflashListener");
				}

				MakeXML.sendGXSREFRESHBordcast();
				// 强制刷新一次 配置文件
				ToastUtil.gxsLog("qqq", "强制刷新一次配置文件");
				GetuiApplication.sendbroadcast(BroadcastType.B_FRAGMENT1_REFRESH_REQ, BroadcastType.I_FRAGMENT1_REFRESH, "");
                
				// The close request carries the new name.
				GetuiApplication.sendbroadcast(BroadcastType.B_CloseSwitchActivity_REQ, BroadcastType.I_CloseSwitchActivity, CorrectZoneName);
				

			} else if (msg.what == 1) {
				// Rename failed or timed out: label, field and title go back to the last saved
				// name.
				tv_HW_name.setText(nameBUF);
				CorrectZoneName = nameBUF;
				mTitleBarView.setTitleText(CorrectZoneName);
				ToastUtil.toast(mContext,mContext.getResources().getString(R.string.rflearninfo8));

			} else if (msg.what == 3) {
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.openclockinfo14));
  			} else if (msg.what == 4) {
				
				if(myDialog!=null&&myDialog.isShowing()){
					myDialog.dismiss();
					myDialog = null;
 				}
								
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.rflearninfo8));
  			} else if (msg.what == 5) {
				
				if(myDialog!=null&&myDialog.isShowing()){
					myDialog.dismiss();
					myDialog = null;
 				}
								
				ToastUtil.toast(mContext,mContext.getResources().getString(R.string.deleted_successfully));
  				GetuiApplication.sendbroadcast(BroadcastType.B_FRAGMENT1_REFRESH_REQ, BroadcastType.I_FRAGMENT1_REFRESH, "");
                
				// The close request carries the marker "closerefresh" in place of a name.
				GetuiApplication.sendbroadcast(BroadcastType.B_CloseSwitchActivity_REQ, BroadcastType.I_CloseSwitchActivity, "closerefresh");
				// 强制刷新一次 配置文件
				ToastUtil.gxsLog("qqq", "强制刷新一次配置文件");
				finish();

			}
		}
	};

	private View.OnClickListener listener1 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			 
			case R.id.ImgBtn_rename: {

				final AlertDialog myalertDialog = new AlertDialog(mContext);
				// The button from setPositiveButton carries the cancel label and does nothing; the
				// one from setNegativeButton carries the confirm label and performs the rename.
				myalertDialog.builder().setTitle(mContext.getResources().getString(R.string.remindinfo19))
						.setET_textselectall().setTitleSize(2, 20.0F).setTitel_Margin(20, 10, 20, 15)
						.setET_text(CorrectZoneName)
						.setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.cancel),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {}
								})
						.setNegativeButton(getResources().getString(R.string.sure),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// An empty entry restores the last saved name in the field
										// and title and sends nothing.
										if (myalertDialog.getEditTEXT()
												.equals("")) {
											CorrectZoneName = nameBUF;
											mTitleBarView.setTitleText(CorrectZoneName);
											ToastUtil.toast(mContext, mContext.getResources()
															.getString(R.string.remindinfo20));
										} else {
											tv_HW_name.setText((myalertDialog.getEditTEXT()));
											CorrectZoneName = myalertDialog.getEditTEXT();
											mTitleBarView.setTitleText(CorrectZoneName);
											// OnlyOnesetZone_parameter_MAIN assigns myDialog only
											// when the request was sent, so an unchanged reference
											// means nothing was sent and the shown name reverts to
											// nameBUF.
											Dialog shownDialog = myDialog;
											OnlyOnesetZone_parameter_MAIN(CorrectZoneName);
											if (myDialog == shownDialog) {
												tv_HW_name.setText(nameBUF);
												CorrectZoneName = nameBUF;
												mTitleBarView.setTitleText(CorrectZoneName);
											}
										}
									}
								}).show();

			}
				break;
  			
			case R.id.RL_relevance_action: {
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo18));
			}
				break;

		     
			case R.id.RL_delete: {

				Dialog = new ActionSheetDialog(mContext, listener);
				Dialog.builder()
						.setCancelable(false)
						.setCanceledOnTouchOutside(false)

						.addSheetItem(
								mContext.getResources().getString(
										R.string.remindinfo52),
								ActionSheetDialog.SheetItemColor.hl_orange,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										
										// Choosing the single sheet item sends the delete at once.
										AX904DelZone();
										
									}
								}).show(false, "textView");
			}
				break;
				
			default:
				break;
			}
		}
	};



	/**
	 * 删除AX904防区
	 */
	private void AX904DelZone()
	{
		try {
			if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0)) {
				if (GxsUtil.isOnline(CorrectDevID) || GxsUtil.isLANOnline(CorrectDevID)) {

					// The tag "AX904DelZone" comes back in the reply and must match the string the
					// receiver checks.
					int ret = ClientApiExAssaint.Delete(
							GetuiApplication.UserName,
							GetuiApplication.PassWord, CorrectDevID, CorrectZID, "AX904DelZone");

					if(ret != 0)
					{
						 ToastUtil.toast(mContext, getString(R.string.boardcastinfo1));
					}else
					{
						myDialog = MyProgressDialog.show(mContext,
								getResources().getString(R.string.communication),
								false, true);
						// If no reply removes message 4 within 60 seconds, it reports the delete
						// as failed.
						handler.removeMessages(4);
						handler.sendEmptyMessageDelayed(4, 60000); // 60sec 设置超时
					}
				}
				else {
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
				}
			}
		} catch (Exception e) {

		}
	}


	@Override
	public void onPause() {
		super.onPause();

	}



	@Override
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);
		intentFilter.addAction(BroadcastType.B_DelSmartDevice_RESP);
		intentFilter.addAction(BroadcastType.B_UpdateSmartDevice_RESP);
		// Registered once on the first resume and only removed in onDestroy, so replies still
		// arrive while paused.
		if (!receiverRegistered) {
			mContext.registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
		}
  	}

  

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws if the receiver was never registered, for example when
			// onCreate finished early; the catch absorbs that.
			mContext.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}


	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(BroadcastType.B_SetParam_RESP)) {
				handler.removeMessages(3);
 				String author = intent
						.getStringExtra(BroadcastType.I_SetParam);
 				// The expected string holds no device or zone ID, so any SetParam reply with this
 				// activity's tag counts.
 				if (author.equals("YES%" + TAG+"%255")) {
					handler.sendEmptyMessage(0);
 				}
				else if (author.equals("NO%" + TAG+"%255")) {
					handler.sendEmptyMessage(1);
 				}
			}else if (intent.getAction().equals(BroadcastType.B_DelSmartDevice_RESP)) {
				
				// The delete timeout is cancelled for any delete reply, whether or not it matches.
				handler.removeMessages(4);
				
 				String author = intent.getStringExtra(BroadcastType.I_DelSmartDevice);
  				 // Example: device D1 and zone 2101 expect "YES%D1%2101%AX904DelZone".
  				 if (author.equals("YES%" + CorrectDevID+"%"+CorrectZID+"%AX904DelZone")) {
					MakeXML.sendGXSREFRESHBordcast();
					// The saved zone list is rewritten without the deleted zone, and its new size
					// is stored as ZONEZONES_SIZE, which getenablelink reads.
					GetuiApplication.cachedThreadPool.execute(new Runnable() {
						@Override
						public void run() {
							mzonesinfoes = GxsUtil.getOnedevzonesInfo(mContext, CorrectDevID);
							mzonesinfoes = GxsAppUtil.getafterdeleteOneHWlist(mzonesinfoes, CorrectZID);							
						    GxsUtil.SaveZonesinfoes(mContext, mzonesinfoes);
							PreferenceUtil.write(mContext, "dev_id_" + CorrectDevID, "ZONEZONES_SIZE", mzonesinfoes.size());
						 }
					});
					// Message 5 follows after 2 seconds and does not wait for the background save.
					handler.sendEmptyMessageDelayed(5, 2000);
				}
				else {
				 
				 	// Any other delete reply, including one for a different zone, is reported as a
				 	// failure.
				 	handler.sendEmptyMessage(4);
 				 }
 			}else if (intent.getAction().equals(BroadcastType.B_UpdateSmartDevice_RESP)) {
				handler.removeMessages(1);
 				String author = intent
						.getStringExtra(BroadcastType.I_UpdateSmartDevice);
 				
				if(myDialog!=null&&myDialog.isShowing()){
 					myDialog.dismiss();
 					myDialog = null;
 				}
				// Example: device D1 and zone 2101 expect "YES%D1%2101%SwitchSubActivity"; a reply
				// for another zone hits neither branch, though the timeout is already cancelled
				// and the dialog closed.
				if (author.equals("YES%" + CorrectDevID+"%"+CorrectZID+"%"+TAG)) {
 					handler.sendEmptyMessage(0);
 				}
				else if (author.equals("NO%" + CorrectDevID+"%"+CorrectZID+"%"+TAG)) {
					handler.sendEmptyMessage(1);
 				}
			}
		}
	};

}
