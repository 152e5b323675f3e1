/*
 * Lets the device owner change or revoke what one share user may do on a device. onCreate reads
 * the user name and share time from the intent extras and binds the views. init then finds that
 * user's entry in the cached list GetuiApplication.sharelistdatas, hides permission rows by device
 * type and ticks boxes from the stored permission bits. Save packs the boxes into a bit mask and
 * sends it with CSAgent.UpdateSharePermission, while the cancel sheet sends CSAgent.DelShareInfo.
 * Each request shows a progress dialog and posts a 30-second timeout message. The receiver
 * registered in onResume removes that message when the reply broadcast arrives, and onDestroy
 * copies a confirmed mask into the cached list.
 */
package com.sellavio.share_to_other;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvorix.lib360net.ClientApiEX.CSAgent;
import com.sellavio.adapter.ActionSheetDialog;
import com.sellavio.adapter.DisarmAdapter;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.DisalarmInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.DeviceShareInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.mbeye.R;

import java.util.ArrayList;
import java.util.List;

public class SetShareinfoActivity extends BaseActivity {

	private ImageView imgbtn_back;
	private TextView tv_userinfo;
	private TextView tv_username;
	private TextView tv_sharetimeinfo;
	private TextView tv_sharetime;
	private Button bTN_cancel;
	private RelativeLayout activity_set_shareinfo,title_bar,rL_btnback,RL_sharetime,RL_userinfo,RL_username;
	private View viewline;
	private Context mContext;
	private TextView  TV_SEND_PUSH_INFO;
	private TextView  TV_SEND_PUSH,TV_PLAY_VIDEO,TV_PLAY_VIDEO_INFO;
	private TextView  TV_REMOTE_INFO,TV_REMOTE,TV_SMART_SAFE;
	private TextView  TV_SMART_SAFE_INFO;
	private TextView  TV_SAMRT_CONTROL,TV_SMART_CONTROL_INFO;
	private TextView  TV_PTZ,TV_ELECTRIC,TV_PTZ_INFO,TV_ELECTRIC_INFO;
	private CheckBox checkBox_SEND_PUSH,checkBox_PLAY_VIDEO,check_Box_REMOTE,check_Box_SMART_SAFE,check_Box_SMART_CONTROL,check_Box_PTZ,check_Box_ELECTRIC;
	private View  view_10,view_3,view_4,view_7;
	private LinearLayout LL_REMOTE,LL_SMART_SAFE,LL_SAMRT_CONTROL,LL_PTZ,LL_ELECTRIC,ll_TV_PLAY_VIDEO;
	private LinearLayout RL_BTN;
	private Button btn_Save;
	/**
	 * Key used to find the entry in the cached share list. It stays empty when the intent has no
	 * extras, and becomes null when extras exist but lack the "username" key.
	 */
	private String username="";
	private String sharetime="";
	/**
	 * Device ID of the matched share entry; it selects the device type for row visibility and
	 * filters shares when message 0 rebuilds the list.
	 */
	private String correntDEVID="";
	private int correntDid=0;
	/**
	 * Share id sent with DelShareInfo; it is taken from the same entry as sharedata.
	 */
	private int correntShareid=0;
	private  DeviceShareInfo devshareinfo=new  DeviceShareInfo();
	private List<DisalarmInfo> datalist = new ArrayList<DisalarmInfo>();
	private TextView tv_nothing;
	private DisarmAdapter adapter;
	/**
	 * Copy returned by readshare_info. Its permission seeds the checkboxes and its id is sent with
	 * UpdateSharePermission.
	 */
	private DeviceShareInfo sharedata=new DeviceShareInfo();
	/**
	 * Position of the matched entry in GetuiApplication.sharelistdatas, or -1 when no entry
	 * matched; onDestroy writes the saved mask back at this position.
	 */
	private int index=0;
	/**
	 * Mask built by the last Save click; onDestroy writes it back only after the server confirmed
	 * it.
	 */
	private int devAccessPermission=0;
	/**
	 * Set only by the receiver on a "YES" reply to the permission update.
	 */
	private boolean permissionSaved=false;
	/**
	 * Progress dialog shared by delete and save. The handler and receiver act only while it is
	 * showing, so a reply that arrives after the timeout dismissed it neither toasts nor finishes.
	 */
	public Dialog basicdialog;
	private ActionSheetDialog myDialog;
		
 
	
	/**
	 * Passed to each ActionSheetDialog built by the cancel button; it only dismisses the sheet.
	 */
	private   View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			myDialog.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_shareinfo);
		mContext=this;
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			username=bundle.getString("username");
			sharetime=bundle.getString("sharetime");
		}

		// findview must run first because init dereferences every view field it fills.
		findview();
		init();
	}
	   private void findview() {
		   ll_TV_PLAY_VIDEO=(LinearLayout) this.findViewById(R.id.ll_TV_PLAY_VIDEO);
		   activity_set_shareinfo=(RelativeLayout) this.findViewById(R.id.activity_set_shareinfo);
		   title_bar=(RelativeLayout) this.findViewById(R.id.title_bar);
		   rL_btnback=(RelativeLayout) this.findViewById(R.id.RL_btnback);
		   imgbtn_back=(ImageView) this.findViewById(R.id.imgbtn_back);
		   viewline=this.findViewById(R.id.viewline);
		   RL_userinfo=(RelativeLayout) this.findViewById(R.id.RL_userinfo);
		   RL_username=(RelativeLayout) this.findViewById(R.id.RL_username);
		   tv_userinfo=(TextView) this.findViewById(R.id.tv_userinfo);
		   tv_username=(TextView) this.findViewById(R.id.tv_username);
		   RL_sharetime=(RelativeLayout) this.findViewById(R.id.RL_sharetime);
		   tv_sharetimeinfo=(TextView) this.findViewById(R.id.tv_sharetimeinfo);
		   tv_sharetime=(TextView) this.findViewById(R.id.tv_sharetime);
		   bTN_cancel=(Button) this.findViewById(R.id.BTN_cancel);
		   RL_BTN=(LinearLayout) this.findViewById(R.id.RL_BTN);
		   view_10=this.findViewById(R.id.view_10);
		   btn_Save=(Button) this.findViewById(R.id.btn_Save);
		   view_3=this.findViewById(R.id.view_3);
		   TV_PLAY_VIDEO=(TextView) this.findViewById(R.id.TV_PLAY_VIDEO);
		   checkBox_PLAY_VIDEO=(CheckBox) this.findViewById(R.id.CheckBox_PLAY_VIDEO);
		   TV_PLAY_VIDEO_INFO=(TextView) this.findViewById(R.id.TV_PLAY_VIDEO_INFO);
		   TV_SEND_PUSH=(TextView) this.findViewById(R.id.TV_SEND_PUSH);
		   checkBox_SEND_PUSH=(CheckBox) this.findViewById(R.id.CheckBox_SEND_PUSH);
		   TV_SEND_PUSH_INFO=(TextView) this.findViewById(R.id.TV_SEND_PUSH_INFO);
		   view_4=this.findViewById(R.id.view_4);
		   tv_nothing = (TextView) this.findViewById(R.id.tv_nothing);
		   LL_REMOTE = (LinearLayout) this.findViewById(R.id.LL_REMOTE);
		   TV_REMOTE=(TextView) this.findViewById(R.id.TV_REMOTE);
		   check_Box_REMOTE=(CheckBox) this.findViewById(R.id.Check_Box_REMOTE);
		   TV_REMOTE_INFO=(TextView) this.findViewById(R.id.TV_REMOTE_INFO);
		   LL_SMART_SAFE = (LinearLayout) this.findViewById(R.id.LL_SMART_SAFE);
		   TV_SMART_SAFE=(TextView) this.findViewById(R.id.TV_SMART_SAFE);
		   check_Box_SMART_SAFE=(CheckBox) this.findViewById(R.id.Check_Box_SMART_SAFE);
		   TV_SMART_SAFE_INFO=(TextView) this.findViewById(R.id.TV_SMART_SAFE_INFO);
		   LL_SAMRT_CONTROL = (LinearLayout) this.findViewById(R.id.LL_SAMRT_CONTROL);
		   TV_SAMRT_CONTROL=(TextView) this.findViewById(R.id.TV_SAMRT_CONTROL);
		   check_Box_SMART_CONTROL=(CheckBox) this.findViewById(R.id.Check_Box_SMART_CONTROL);
		   TV_SMART_CONTROL_INFO=(TextView) this.findViewById(R.id.TV_SMART_CONTROL_INFO);
		   LL_PTZ = (LinearLayout) this.findViewById(R.id.LL_PTZ);
		   TV_PTZ=(TextView) this.findViewById(R.id.TV_PTZ);
		   check_Box_PTZ=(CheckBox) this.findViewById(R.id.cb_smart_ptz);
		   TV_PTZ_INFO=(TextView) this.findViewById(R.id.TV_PTZ_INFO);
		   LL_ELECTRIC = (LinearLayout) this.findViewById(R.id.LL_ELECTRIC);
		   TV_ELECTRIC=(TextView) this.findViewById(R.id.TV_ELECTRIC);
		   check_Box_ELECTRIC=(CheckBox) this.findViewById(R.id.Check_Box_ELECTRIC);
		   TV_ELECTRIC_INFO=(TextView) this.findViewById(R.id.TV_ELECTRIC_INFO);
		   view_7=this.findViewById(R.id.view_7);

	   }
	private void init() {
		
		// Asks the server for fresh share data; the lookup further down still reads the list
		// already cached in GetuiApplication.
		CSAgent.QueryShareInfo();
		// Each row flips its checkbox, so a tap anywhere on the row acts like a tap on the box.
		LL_REMOTE.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(check_Box_REMOTE.isChecked()) {
					check_Box_REMOTE.setChecked(false);
				}else {
					check_Box_REMOTE.setChecked(true);
				}
			}
		});
		LL_SMART_SAFE.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(check_Box_SMART_SAFE.isChecked()) {
					check_Box_SMART_SAFE.setChecked(false);
				}else {
					check_Box_SMART_SAFE.setChecked(true);
				}
			}
		});
		LL_SAMRT_CONTROL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(check_Box_SMART_CONTROL.isChecked()) {
					check_Box_SMART_CONTROL.setChecked(false);
				}else {
					check_Box_SMART_CONTROL.setChecked(true);
				}
			}
		});
		LL_PTZ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(check_Box_PTZ.isChecked()) {
					check_Box_PTZ.setChecked(false);
				}else {
					check_Box_PTZ.setChecked(true);
				}
			}
		});
		LL_ELECTRIC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(check_Box_ELECTRIC.isChecked()) {
					check_Box_ELECTRIC.setChecked(false);
				}else {
					check_Box_ELECTRIC.setChecked(true);
				}
			}
		});
		rL_btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		this.tv_username.setText(username);
		this.tv_sharetime.setText(sharetime);
		// With no matching user, sharedata keeps a new DeviceShareInfo's defaults, so the id and
		// device ID below come from those defaults.
		sharedata = readshare_info(username);
		correntShareid = sharedata.getId();
		correntDEVID=sharedata.getDevID();
		// Visibility is set before the boxes, but setcheckbox also ticks hidden rows, and Save
		// reads hidden boxes too, so a hidden bit still goes into the saved mask.
		setshowcheckbox(GxsUtil.GetOneDevType(correntDEVID));
		setcheckbox(sharedata);
		bTN_cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// A new sheet is built on every click; the listener field dismisses it.
				myDialog = new ActionSheetDialog(mContext,listener);
				myDialog.builder().setCancelable(false)
				.setCanceledOnTouchOutside(false)

				.addSheetItem(mContext.getResources().getString(R.string.app_translate70), ActionSheetDialog.SheetItemColor.hl_orange,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Without a network nothing is sent and no dialog or timeout
								// starts.
								if(GxsUtil.checknetworkStatus( mContext, getResources().getString(R.string.Network_not_available),0)){
									CSAgent.DelShareInfo(correntShareid);
									basicdialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
									// Clears any earlier delete timeout so only one message 2 is
									// pending; the receiver removes it again when the reply
									// arrives.
									handler.removeMessages(2);
									handler.sendEmptyMessageDelayed(2, 30000);
								}
							}
						}).show(false, "textView");
			}});
		btn_Save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Bits are rebuilt from zero on every click. For example, with REMOTE and PTZ
				// ticked the mask is 4|32 = 36, and with all five ticked it is 4|8|16|32|64 = 124.
				devAccessPermission=0;
				if(check_Box_REMOTE.isChecked()){
					devAccessPermission=4;
				}
				if(check_Box_SMART_SAFE.isChecked()){
					devAccessPermission=devAccessPermission|8;
				}
				if(check_Box_SMART_CONTROL.isChecked()){
					devAccessPermission=devAccessPermission|16;
				}
				if(check_Box_PTZ.isChecked()){
					devAccessPermission=devAccessPermission|32;
				}
				if(check_Box_ELECTRIC.isChecked()){
					devAccessPermission=devAccessPermission|64;
				}
				// Uses sharedata.getId(), the same id that DelShareInfo receives through
				// correntShareid.
				CSAgent.UpdateSharePermission(sharedata.getId(),devAccessPermission);
				basicdialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
				// Message 4 reports a timeout unless the update reply removes it within 30
				// seconds.
				handler.sendEmptyMessageDelayed(4, 30000);
			}
		});


	}

	/**
	 * Maps stored bits to boxes: 4 REMOTE, 8 SMART_SAFE, 16 SMART_CONTROL, 32 PTZ, 64 ELECTRIC. It
	 * only ever ticks boxes; a box already ticked stays ticked when its bit is clear. Example:
	 * permission 44 (4+8+32) ticks REMOTE, SMART_SAFE and PTZ.
	 */
	private void setcheckbox(DeviceShareInfo sharedata) {
		
		if((sharedata.getPermission() & 8)==8)
			check_Box_SMART_SAFE.setChecked(true);
		if((sharedata.getPermission() & 16)==16)
			check_Box_SMART_CONTROL.setChecked(true);
		if((sharedata.getPermission() & 32)==32)
			check_Box_PTZ.setChecked(true);
		if((sharedata.getPermission() & 4)==4)
			check_Box_REMOTE.setChecked(true);
		if((sharedata.getPermission() & 64)==64)
			check_Box_ELECTRIC.setChecked(true);


	}


	/**
	 * Returns a copy of the first entry whose user matches and records its position in index for
	 * onDestroy. With no match, it returns a new DeviceShareInfo with default fields and sets
	 * index to -1.
	 */
	private DeviceShareInfo readshare_info(String username){
		DeviceShareInfo mlistdata=new  DeviceShareInfo();
		index=-1;
		for(int i=0;i<GetuiApplication.sharelistdatas.size();i++){
			if(GetuiApplication.sharelistdatas.get(i).getUser().equals(username)){
				mlistdata.setUid(GetuiApplication.sharelistdatas.get(i).getUid());
				mlistdata.setUser(GetuiApplication.sharelistdatas.get(i).getUser());
				mlistdata.setTime(GetuiApplication.sharelistdatas.get(i).getTime());
				mlistdata.setPermission(GetuiApplication.sharelistdatas.get(i).getPermission());
				mlistdata.setDevID(GetuiApplication.sharelistdatas.get(i).getDevID());
				mlistdata.setId(GetuiApplication.sharelistdatas.get(i).getId());
				index=i;
				break;
			}
		}
		return mlistdata;

	}
	/**
	 * Walks every share node CSAgent holds and keeps those whose device ID equals DEVID, in node
	 * order. A node with a null device ID would throw here.
	 */
	private ArrayList<DeviceShareInfo> readallshare_info(String DEVID){
		ArrayList<DeviceShareInfo> mlistdata=new ArrayList<DeviceShareInfo>();
		for(int i=0;i<CSAgent.GetShareInfoCount();i++){
			DeviceShareInfo tmp=CSAgent.GetShareInfoNode(i);
			if(tmp.getDevID().equals(DEVID)){
				mlistdata.add(tmp);
			}
		}

		return mlistdata;

	}

	// Shows only the permission rows that apply to the given device type.
	private void setshowcheckbox(int  type){
	
		// Only the five permission rows are toggled here; the play-video and push rows are never
		// hidden by this method.
		switch (type) {
		case 10:
		case 659464:
			LL_ELECTRIC.setVisibility(View.GONE);
			break;
		case 23:
			// From here on the ll_TV_PLAY_VIDEO field refers to the electric row. This type keeps
			// the electric row, retitles the play-video texts, hides the other four rows and shows
			// tv_nothing.
			ll_TV_PLAY_VIDEO=LL_ELECTRIC;
			TV_PLAY_VIDEO.setText(R.string.sharepowerinfo3);
			TV_PLAY_VIDEO_INFO.setText(R.string.app_translate75);
			TV_SEND_PUSH_INFO.setText(R.string.app_translate76);	
			LL_SMART_SAFE.setVisibility(View.GONE);
			LL_PTZ.setVisibility(View.GONE);
			LL_SAMRT_CONTROL.setVisibility(View.GONE);
			LL_REMOTE.setVisibility(View.GONE);
			tv_nothing.setVisibility(View.VISIBLE);
			break;
		case 32:
		case 49:
		case 50:
		case 56:
		case 57:
			LL_ELECTRIC.setVisibility(View.GONE);
			LL_PTZ.setVisibility(View.GONE);
			break;
		case 48:
		case 51:
		case 54:
		case 55:
			LL_ELECTRIC.setVisibility(View.GONE);
			break;
		case 52:
			LL_ELECTRIC.setVisibility(View.GONE);
			TV_PLAY_VIDEO.setText(R.string.sharepowerinfo8);
			TV_PLAY_VIDEO_INFO.setText(mContext.getResources().getString(R.string.app_translate63));
			LL_PTZ.setVisibility(View.GONE);
			break;
		case 53:
			LL_ELECTRIC.setVisibility(View.GONE);
			LL_SMART_SAFE.setVisibility(View.GONE);
			LL_PTZ.setVisibility(View.GONE);
			break;
		case 128:
		case 134217856:
			LL_ELECTRIC.setVisibility(View.GONE);
			TV_PLAY_VIDEO.setText(R.string.sharepowerinfo8);
			TV_PLAY_VIDEO_INFO.setText(mContext.getResources().getString(R.string.app_translate63));
			LL_PTZ.setVisibility(View.GONE);
			break;
		case 144:
			LL_ELECTRIC.setVisibility(View.GONE);
			LL_SMART_SAFE.setVisibility(View.GONE);
			LL_PTZ.setVisibility(View.GONE);
			LL_SAMRT_CONTROL.setVisibility(View.GONE);
			// For this type REMOTE is the only one of the five rows left visible.
			LL_REMOTE.setVisibility(View.VISIBLE);
			break;
			
		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4166:
			LL_ELECTRIC.setVisibility(View.GONE);
			LL_SAMRT_CONTROL.setVisibility(View.GONE);
			break;

		// These types keep all five permission rows visible.
		case 134217776:
		case 134217777:
		case 134217778:
		case 134217779:
		case 134217780:
		case 134217781:
		case 134217782:
		case 134217783:
			break;
			// Any type not listed hides all five permission rows.
			default:
				LL_ELECTRIC.setVisibility(View.GONE);
				LL_SMART_SAFE.setVisibility(View.GONE);
				LL_PTZ.setVisibility(View.GONE);
				LL_SAMRT_CONTROL.setVisibility(View.GONE);
				LL_REMOTE.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Message codes: 0 rebuilds the list from CSAgent and reloads the screen, 1 confirms a saved
	 * permission, 2 reports a delete timeout, 3 confirms a delete, and 4 reports an update
	 * timeout.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what==0){
				// The global list is replaced by this device's shares before the user lookup, so
				// index then refers to the new list.
				GetuiApplication.sharelistdatas.clear();
				datalist.clear();
				GetuiApplication.sharelistdatas = readallshare_info(correntDEVID);
				sharedata = readshare_info(username);
				correntShareid = sharedata.getId();
				correntDEVID=sharedata.getDevID();
				setshowcheckbox(GxsUtil.GetOneDevType(correntDEVID));
				setcheckbox(sharedata);
			}else if(msg.what==1){
				// Finishes only while the dialog is showing. If the timeout already dismissed it,
				// a late success sets permissionSaved but leaves the screen open.
				if( basicdialog!=null && basicdialog.isShowing()){
					basicdialog.dismiss();
					ToastUtil.toast(mContext, getResources().getString(R.string.app_translate77));
					finish();
				}
			}else if(msg.what==2){
				if( basicdialog!=null && basicdialog.isShowing()){
					basicdialog.dismiss();
					ToastUtil.toast(mContext, getResources().getString(R.string.app_translate78));
				}
			}else if(msg.what==3){
				if( basicdialog!=null && basicdialog.isShowing()){
					basicdialog.dismiss();
					ToastUtil.toast(mContext, getResources().getString(R.string.switchinfo7));
					// Requests the share list again before closing, since the deleted entry is
					// still in the cache.
					CSAgent.QueryShareInfo();
					finish();
				}
			}else if(msg.what==4){
				if( basicdialog!=null && basicdialog.isShowing()){
					basicdialog.dismiss();
					ToastUtil.toast(mContext, getResources().getString(R.string.app_translate79));
				}
			}

		}
	};


	 
	
	@Override
	protected void onResume() {
		super.onResume();
		// The actions match the two reply broadcasts that follow a delete or an update request.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_DelShareInfo_RESP);
		intentFilter.addAction(BroadcastType.B_UpdatePermission_RESP);
		mContext.registerReceiver(receiver, intentFilter);
	}

	private BroadcastReceiver receiver =new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction(); 
			String resultdata="";
			String Netresult="";
			// A reply's first field equal to "YES" means success. Otherwise its second field is an
			// error code, and "-1" selects one toast and any other code selects the other.
			if(action.equals(BroadcastType.B_DelShareInfo_RESP)){
				Netresult = intent.getStringExtra(BroadcastType.I_DelShareInfo);
				// The reply arrived, so the pending delete timeout is dropped before the result is
				// handled.
				handler.removeMessages(2);
				if(GetuiApplication.getSubString(Netresult, 1).equals("YES")){
					handler.sendEmptyMessage(3);
				}else{
					resultdata = GetuiApplication.getSubString(Netresult, 2);
					if( basicdialog!=null && basicdialog.isShowing()){
						basicdialog.dismiss();
					}
					if(resultdata.equals("-1")){
						ToastUtil.toast(mContext, mContext.getResources().getString(R.string.app_translate71));
					}else{
						ToastUtil.toast(mContext, mContext.getResources().getString(R.string.app_translate72));
					}
				}
			}else if(action.equals(BroadcastType.B_UpdatePermission_RESP)){
			
				Netresult = intent.getStringExtra(BroadcastType.I_UpdatePermission);
				// Drops the pending update timeout; message 1 then closes the screen on success.
				handler.removeMessages(4);
				if(GetuiApplication.getSubString(Netresult, 1).equals("YES")){
					permissionSaved=true;
					handler.sendEmptyMessage(1);
				}else{
					resultdata = GetuiApplication.getSubString(Netresult, 2);
					if( basicdialog!=null && basicdialog.isShowing()){
						basicdialog.dismiss();
					}
					if(resultdata.equals("-1")){
						ToastUtil.toast(mContext, mContext.getResources().getString(R.string.app_translate73));
					}else{
						ToastUtil.toast(mContext, mContext.getResources().getString(R.string.app_translate74));
					}
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
		// the catch also covers a stale index into the shared list.
		try {
			mContext.unregisterReceiver(receiver);
			// Keeps the cached entry in line with the mask the server confirmed, before the share
			// list is queried again.
			if(permissionSaved && index>=0)
				GetuiApplication.sharelistdatas.get(index).setPermission(devAccessPermission);
			CSAgent.QueryShareInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	}
