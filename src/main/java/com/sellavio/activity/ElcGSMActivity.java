/*
 * Shows the live readings and alarm state of one electrical monitoring device, identified by the
 * ID, name and online state passed in the starting intent. onCreate reads those extras and init
 * wires the title bar and action rows, then starts a message chain on the Handler. Message 3
 * broadcasts a state request and arms a 30 s timeout, message 8 repeats the request every 10 s,
 * and message 7 refreshes the clock every second. The BroadcastReceiver, registered only between
 * onResume and onPause, turns a matching reply into message 4, or any other reply into message 6.
 * Message 4 calls setviewshow, which paints every field from the shared ElectricDeviceState held
 * by GlobalArea.
 */
package com.sellavio.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.adapter.ActionSheetDialog;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.ElectricDeviceState;
import com.sellavio.common.GlobalArea;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.GxsTimeUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsVideoPlayUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.PowerImageView;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

/**
 * Screen for one device; all network traffic goes out through GetuiApplication broadcasts and
 * comes back as a B_GetElectricDevState_RESP broadcast, so the screen never reads device data
 * directly.
 */
public class ElcGSMActivity extends BaseActivity {

	private Context  mContext;//context
	/**
	 * 标题栏
	 */
	private TitleBarView mTitleBarView;
	private TextView TV_STATE;//状态
	
	/**
	 * Device ID, name and online state start as empty strings and are overwritten in onCreate;
	 * getStringExtra yields null for a missing extra, which is why later checks test for both null
	 * and "".
	 */
	private String correntELCGSM_DEVID="";
	private String correntELCGSM_DEVname="";
	private String correntELCGSM_onlinestate="";
	
	private TextView tv_corrent_time,tv_ambient_temperature,tv_aftercurrent,tv_showinfo_A_I_value,
	tv_showinfo_A_C_value,tv_showinfo_B_I_value,tv_showinfo_B_C_value,tv_showinfo_C_I_value,
	tv_showinfo_C_C_value,tv_three_phase,tv_Switch1,tv_Switch2,
	tv_showinfo_aftercurrent_sign,tv_showinfo_T_sign,tv_showinfo_A_I_sign,tv_showinfo_A_C_sign,tv_showinfo_B_I_sign,tv_showinfo_B_C_sign,tv_showinfo_C_I_sign,tv_showinfo_C_C_sign;
	private ImageView img_three_phase,img_Switch1,img_Switch2;
	private LinearLayout LL_three_phase,LL_Switch;	
	private RelativeLayout RL_aftercurrent,RL_ambient_temperature,
	RL_A_I,RL_A_C,RL_B_I,RL_B_C,RL_C_I,RL_C_C;
	private TextView tv_corrent_ID;
	private PowerImageView img_state;
	
	/**
	 * Action rows whose click handlers are set in init: watch bound video, save a snapshot,
	 * forward by SMS, and open the alarm records.
	 */
	private RelativeLayout RL_seevideo,RL_save_data,RL_Forwarding_msg,RL_alarm_msg;
	private Dialog myDialog;
	/**
	 * 二级菜单
	 */
	private ActionSheetDialog mActionSheetDialog;
	
	/**
	 * Filled from GlobalArea each time setviewshow runs; the save handler reads GlobalArea itself
	 * instead of this field.
	 */
	private ElectricDeviceState mElectricDeviceState;	
	
	/**
	 * Hex colours fed to Color.parseColor: red marks an alarm, yellow (YELLOW) a warning, blue a
	 * normal phase value and white a normal temperature or leakage value.
	 */
	private final  String RED="#FF0033";
	private final  String bgYEllow="#FFFF99";
	private final  String YELLOW="#FF6600";
	private final  String BLUE="#36C7E4";
	private final  String WHITE="#FFFFFF";
	
	/**
	 * The content view must be set before findView, and the extras must be read before init,
	 * because init shows the device name, ID and online state right away.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elcgsm_main);
		mContext = this;

		findView();
		// Any exception while reading the extras is swallowed, leaving the fields at whatever
		// value they held.
		try {
			Intent mIntent=getIntent();
			correntELCGSM_DEVID=mIntent.getStringExtra("ELCGSM_DEVID");
			correntELCGSM_DEVname=mIntent.getStringExtra("ELCGSM_DEVname");
			correntELCGSM_onlinestate=mIntent.getStringExtra("ELCGSM_onlinestate");
		} catch (Exception e) {
		}
	
		init();
	}

	/**
	 * Binds every widget the screen updates; it must run before init or setviewshow touch any
	 * view.
	 */
	private void findView() {
		mTitleBarView = (TitleBarView)findViewById(R.id.title_bar);		
		tv_corrent_time=(TextView)findViewById(R.id.tv_corrent_time);
		tv_ambient_temperature=(TextView)findViewById(R.id.tv_ambient_temperature);
		tv_aftercurrent=(TextView)findViewById(R.id.tv_aftercurrent);
		tv_showinfo_A_I_value=(TextView)findViewById(R.id.tv_showinfo_A_I_value);
		tv_showinfo_A_C_value=(TextView)findViewById(R.id.tv_showinfo_A_C_value);
		tv_showinfo_B_I_value=(TextView)findViewById(R.id.tv_showinfo_B_I_value);
		tv_showinfo_B_C_value=(TextView)findViewById(R.id.tv_showinfo_B_C_value);
		tv_showinfo_C_I_value=(TextView)findViewById(R.id.tv_showinfo_C_I_value);
		tv_showinfo_C_C_value=(TextView)findViewById(R.id.tv_showinfo_C_C_value);
		LL_three_phase=(LinearLayout)findViewById(R.id.LL_three_phase);
		img_three_phase=(ImageView)findViewById(R.id.img_three_phase);
		tv_three_phase=(TextView)findViewById(R.id.tv_three_phase);
		LL_Switch=(LinearLayout)findViewById(R.id.LL_Switch);
		img_Switch1=(ImageView)findViewById(R.id.img_Switch1);
		tv_Switch1=(TextView)findViewById(R.id.tv_Switch1);
		img_Switch2=(ImageView)findViewById(R.id.img_Switch2);
		tv_Switch2=(TextView)findViewById(R.id.tv_Switch2);
		
		tv_showinfo_aftercurrent_sign=(TextView)findViewById(R.id.tv_showinfo_aftercurrent_sign);
		tv_showinfo_T_sign=(TextView)findViewById(R.id.tv_showinfo_T_sign);
		tv_showinfo_A_I_sign=(TextView)findViewById(R.id.tv_showinfo_A_I_sign);
		tv_showinfo_A_C_sign=(TextView)findViewById(R.id.tv_showinfo_A_C_sign);
		tv_showinfo_B_I_sign=(TextView)findViewById(R.id.tv_showinfo_B_I_sign);
		tv_showinfo_B_C_sign=(TextView)findViewById(R.id.tv_showinfo_B_C_sign);
		tv_showinfo_C_I_sign=(TextView)findViewById(R.id.tv_showinfo_C_I_sign);
		tv_showinfo_C_C_sign=(TextView)findViewById(R.id.tv_showinfo_C_C_sign);
		TV_STATE=(TextView)findViewById(R.id.TV_STATE);
		tv_corrent_ID=(TextView)findViewById(R.id.tv_corrent_ID);
		img_state=(PowerImageView)findViewById(R.id.img_state);
		
		RL_aftercurrent=(RelativeLayout)findViewById(R.id.RL_aftercurrent);
		RL_ambient_temperature=(RelativeLayout)findViewById(R.id.RL_ambient_temperature);
	
		RL_A_I=(RelativeLayout)findViewById(R.id.RL_A_I);
		RL_A_C=(RelativeLayout)findViewById(R.id.RL_A_C);
		RL_B_I=(RelativeLayout)findViewById(R.id.RL_B_I);
		RL_B_C=(RelativeLayout)findViewById(R.id.RL_B_C);
		RL_C_I=(RelativeLayout)findViewById(R.id.RL_C_I);
		RL_C_C=(RelativeLayout)findViewById(R.id.RL_C_C);
		
		
		RL_seevideo=(RelativeLayout)findViewById(R.id.RL_seevideo);
		RL_save_data=(RelativeLayout)findViewById(R.id.RL_save_data);
		RL_Forwarding_msg=(RelativeLayout)findViewById(R.id.RL_Forwarding_msg);
		RL_alarm_msg=(RelativeLayout)findViewById(R.id.RL_alarm_msg);
	}

	
	/**
	 * Configures the title bar, shows the loading dialog and starts the request, clock and polling
	 * messages, then attaches the four row click handlers.
	 */
	private void init(){
				
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
		mTitleBarView.setTitleText(correntELCGSM_DEVname);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.elcgsminfo65);
		mTitleBarView.setBtnLeftOnclickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			     overridePendingTransition(0, R.anim.activity_down);
			}
		});
		mTitleBarView.setBtnRightOnclickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent newintent = new Intent();
				newintent.setClass(mContext, ElcGSM_threshold.class);
				Bundle bundle = new Bundle();
				bundle.putString("elcname", correntELCGSM_DEVname);
				bundle.putString("elcID", correntELCGSM_DEVID);
				newintent.putExtras(bundle);
				/** 启动Activity */
				startActivity(newintent);
			}
		}); 
		// Loading dialog kept in myDialog; messages 4, 5 and 6 each dismiss it and set the field
		// to null, so only the first outcome closes it.
		myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.elcgsminfo40), false, true);
		//开启定时器，获取返回信息
		handler.sendEmptyMessage(3);
		tv_corrent_time.setText(GxsTimeUtil.getnowTime());
		tv_corrent_ID.setText(correntELCGSM_DEVID);
		// Online state "1" shows the connected icon and blue text; any other value shows the
		// disconnected icon and red text.
		if(correntELCGSM_onlinestate.equals("1")){
			img_state.setBackgroundResource(R.drawable.sign_nor);
			TV_STATE.setText(R.string.remindinfo24);
			TV_STATE.setTextColor(Color.parseColor("#36C7E4"));
		}else{
			img_state.setBackgroundResource(R.drawable.noconnet);
			TV_STATE.setText(R.string.elcgsminfo63);
			TV_STATE.setTextColor(Color.parseColor("#E25065"));
		}
		// Message 7 fires after 1 s and reposts itself, so the time label ticks once a second;
		// message 8 first fires after 10 s and then keeps polling every 10 s.
		handler.sendEmptyMessageDelayed(7, 1000);
		handler.sendEmptyMessageDelayed(8, 10000); 
		// Looks up the video device bound to this device ID; a null or empty result shows a toast
		// instead of connecting, and any exception is only logged.
		RL_seevideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String bindDEVID = GxsVideoPlayUtil.GetElcGSM_Bind_DevID(mContext, correntELCGSM_DEVID);
				if(bindDEVID!=null&&!bindDEVID.equals("")){ 
					GxsVideoPlayUtil.connect_video(mContext, bindDEVID);
					
					}else{
						
						ToastUtil.toast(mContext,mContext.getString(R.string.elcgsminfo28));
						
					}
				} catch (Exception e) {
					ToastUtil.gxsLog("lookvideo error");
				}				
			}

		});
		
		// Opens the alarm record screen, passing the same ID and name extras this screen received.
		RL_alarm_msg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent mIntent=new Intent();
					mIntent.setClass(mContext, ELC_Record_Sub.class);
					mIntent.putExtra("ELCGSM_DEVID", correntELCGSM_DEVID);
					mIntent.putExtra("ELCGSM_DEVname",correntELCGSM_DEVname );
					startActivity(mIntent);
			   } catch (Exception e) {
				  ToastUtil.gxsLog("lookvideo error");
			   }				
			}

		});
		// Saving needs a non-empty online state and a state object already in GlobalArea;
		// otherwise a failure toast is shown.
		RL_save_data.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(correntELCGSM_onlinestate!=null&&!correntELCGSM_onlinestate.equals("")){
				ElectricDeviceState mElectricDeviceState=GlobalArea.getElectricDeviceState();
				if(mElectricDeviceState==null){
					ToastUtil.toast(mContext, getString(R.string.failed_save));
				}else{						 
					// Stamps the shared state object with the online state, the time now shown,
					// the user name, the server address and the device name, then saves it. The
					// mutation is visible to every other reader of GlobalArea.
					mElectricDeviceState.setDataState(correntELCGSM_onlinestate);
					mElectricDeviceState.setRecTime(tv_corrent_time.getText().toString());
					mElectricDeviceState.setusename(GetuiApplication.UserName);
					mElectricDeviceState.setSvr(GetuiApplication.ServerAddress);
					mElectricDeviceState.setelcDevname(correntELCGSM_DEVname);
					GetuiApplication.DatabaseContext_saveOneELCgsmData_Info(mElectricDeviceState);
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.app_translate10));
				}
				}else{					
					ToastUtil.toast(mContext, getString(R.string.failed_save));
				}				
			}

		});
		// Builds a plain-text report from the texts the labels currently show, not from fresh
		// device data, so it reflects the last painted readings.
		RL_Forwarding_msg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each line is a localized label, a colon and a value, separated by newlines.
				// Leakage current and ambient temperature share one line, joined by a tab.
				String valueString=
						getString(R.string.elcgsminfo43)+":"+tv_corrent_time.getText().toString()+"\n"+
						getString(R.string.elcgsminfo44)+":"+correntELCGSM_DEVname+"\n"+"ID:"+correntELCGSM_DEVID+"\n"+
						getString(R.string.elcgsminfo37)+":"+tv_aftercurrent.getText().toString()+"\t"+
						getString(R.string.elcgsminfo35)+":"+tv_ambient_temperature.getText().toString()+"\n"+
						getString(R.string.elcgsminfo29)+":"+tv_showinfo_A_I_value.getText().toString()+"\n"+
						getString(R.string.elcgsminfo30)+":"+tv_showinfo_A_C_value.getText().toString()+"\n"+
						getString(R.string.elcgsminfo31)+":"+tv_showinfo_B_I_value.getText().toString()+"\n"+
						getString(R.string.elcgsminfo32)+":"+tv_showinfo_B_C_value.getText().toString()+"\n"+
						getString(R.string.elcgsminfo33)+":"+tv_showinfo_C_I_value.getText().toString()+"\n"+
						getString(R.string.elcgsminfo34)+":"+tv_showinfo_C_C_value.getText().toString()+"\t";
				
				 // An empty number makes the SMS composer open with no recipient, so the user
				 // picks one.
				 sendSmsWithBody(mContext,"",valueString);
			}

		});
		
	} 
	/**
	  * 短信转发
	  * 
	  * @param context
	  * @param number
	  * @param body
	  */
	 public  void sendSmsWithBody(Context context, String number, String body) {

	  // ACTION_SENDTO with an "smsto:" URI opens an SMS app with the body pre-filled from the
	  // "sms_body" extra; nothing is sent without the user. When no app can handle it, the error
	  // is only logged.
	  Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
	  sendIntent.setData(Uri.parse("smsto:" + number));
	  sendIntent.putExtra("sms_body", body);
	  try {
		  context.startActivity(sendIntent);
	  } catch (ActivityNotFoundException e) {
		  ToastUtil.gxsLog("sendsms error");
	  }
	 }
	
	/**
	 * Runs on the main thread, so every branch may touch views. Codes 1 and 2 do nothing; 3 sends
	 * the first request, 4 shows data, 5 signals a timeout, 6 signals a failed reply, 7 ticks the
	 * clock and 8 polls.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1||msg.what == 2) {
				
			} else if (msg.what == 3) {
				// With no device ID, the request is skipped, no timeout is armed, and the dialog
				// stays until the screen closes.
				if(correntELCGSM_DEVID==null||correntELCGSM_DEVID.equals("")){
				 ToastUtil.toast(mContext, mContext.getResources().getString(R.string.app_translate11));
				}else{
				GetuiApplication.sendbroadcast(BroadcastType.B_GetElectricDevState_REQ, BroadcastType.I_GetElectricDevState, correntELCGSM_DEVID);
				// Any pending timeout is removed before a new one is posted, so at most one
				// message 5 is queued. It fires after 30 000 ms unless the receiver cancels it on
				// a reply.
				handler.removeMessages(5);
				handler.sendEmptyMessageDelayed(5, 30000);
				}
			} else if (msg.what == 4) {
				// Paints the data before closing the dialog; later poll replies repaint too, while
				// the null check keeps the dismiss from repeating.
				setviewshow();
				if(myDialog!=null&&myDialog.isShowing()){
					myDialog.dismiss();
					myDialog=null;
				}
			}else if(msg.what == 5) {
				// Timeout path: no reply came within 30 s of the first request. Polls sent by
				// message 8 do not arm this timeout.
				ToastUtil.toast(mContext,getString(R.string.elcgsminfo41));
				if(myDialog!=null&&myDialog.isShowing()){
					myDialog.dismiss();
					myDialog=null;
				}
			}else if(msg.what == 6) {
				// Reached when a reply arrives but is not "YES" or names a different device ID.
				ToastUtil.toast(mContext,getString(R.string.elcgsminfo42));
				if(myDialog!=null&&myDialog.isShowing()){
					myDialog.dismiss();
					myDialog=null;
				}
			}else if(msg.what == 7) {
				// The handler null check ends the self-posting loop once onDestroy has cleared the
				// field.
				if(tv_corrent_time!=null&&handler!=null){
					tv_corrent_time.setText(GxsTimeUtil.getnowTime());
					handler.sendEmptyMessageDelayed(7, 1000);
				}
				}else if(msg.what == 8) {
					// An empty ID stops the polling chain for good, because nothing reposts
					// message 8.
					if(correntELCGSM_DEVID==null||correntELCGSM_DEVID.equals("")){
					}else{
					GetuiApplication.sendbroadcast(BroadcastType.B_GetElectricDevState_REQ, BroadcastType.I_GetElectricDevState, correntELCGSM_DEVID);
					Log.e("wzytest", "B_GetElectricDevState_REQ DEVID:"+correntELCGSM_DEVID);
					// Reposting only after a send keeps one poll per 10 s for as long as the
					// screen lives.
					handler.sendEmptyMessageDelayed(8, 10000); 
					}
					}
		}
	};
	/**
	 * The reply string is split by GetuiApplication.getSubString: part 1 is read as the result and
	 * part 2 as the device ID it concerns.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				String action = intent.getAction();
				if (action.equals(BroadcastType.B_GetElectricDevState_RESP)) {
					// Any reply, even a failed one, cancels the pending timeout first, so message
					// 5 cannot follow a message 4 or 6.
					handler.removeMessages(5);
					String author = intent.getStringExtra(BroadcastType.I_GetElectricDevState);
					String  resultString=GetuiApplication.getSubString(author, 1);
					String  resultelcgsmID=GetuiApplication.getSubString(author, 2);
					Log.e("wzytest", "author:"+author+" resultString:"+resultString+" resultelcgsmID:"+resultelcgsmID);
					Log.e("wzytest", "B_GetElectricDevState_RESP author"+intent.getExtras());
				    // Only a "YES" for this screen's own device ID leads to a repaint; replies for
				    // other devices are treated as failures and give the failure toast.
				    if(resultString.equals("YES")&&correntELCGSM_DEVID.equals(resultelcgsmID)){						
						handler.sendEmptyMessage(4);
					}else{  
						handler.sendEmptyMessage(6);
					}
				    
				}
			}
		};
	/**
	 * Repaints every reading from GlobalArea's ElectricDeviceState. Flag positions 0–10 of the
	 * signal string are checked first, then positions 16–24, so a yellow warning drawn in the
	 * second pass replaces a red alarm drawn in the first.
	 */
	private void setviewshow(){
		// Each flag records that its red alarm fired, so the second pass does not reset that field
		// to normal when its yellow position is clear.
		boolean a_c_flag=false,b_c_flag=false,c_c_flag=false,a_i_flag=false,b_i_flag=false,c_i_flag=false,T_flag=false,LEFT_I_flag=false;		
		mElectricDeviceState= GlobalArea.getElectricDeviceState();
		// String concatenation turns getElectricSignal into a string, and every flag check reads
		// positions from it through GxsUtil.checklockBYTEstate.
		String valueString=""+mElectricDeviceState.getElectricSignal();		
		// Positions 0–2 are phase A, B and C temperature, 3 is ambient temperature, 4–6 are phase
		// A, B and C current and 7 is leakage current. When set, the field gets the red text and
		// warning background, or else blue or white with the normal background.
		if(GxsUtil.checklockBYTEstate(0, valueString)){//A相过温//红色已到顶，红色背景		
			a_c_flag=true;
			tv_showinfo_A_C_sign.setVisibility(View.VISIBLE);	
			tv_showinfo_A_C_sign.setText(getString(R.string.elcgsminfo52));
			RL_A_C.setBackgroundResource(R.drawable.home_search_warn_bg);
			tv_showinfo_A_C_sign.setTextColor(Color.parseColor(RED));
			tv_showinfo_A_C_value.setTextColor(Color.parseColor(RED));
		}else{
			tv_showinfo_A_C_sign.setVisibility(View.VISIBLE);
			RL_A_C.setBackgroundResource(R.drawable.home_search_warn_bg2);
			tv_showinfo_A_C_sign.setText(getString(R.string.elcgsminfo58));
			tv_showinfo_A_C_sign.setTextColor(Color.parseColor(BLUE));
			tv_showinfo_A_C_value.setTextColor(Color.parseColor(BLUE));
		}if(GxsUtil.checklockBYTEstate(1, valueString)){//B相过温//红色已到顶	
			b_c_flag=true;
			tv_showinfo_B_C_sign.setVisibility(View.VISIBLE);		 	
			RL_B_C.setBackgroundResource(R.drawable.home_search_warn_bg);
			tv_showinfo_B_C_sign.setText(getString(R.string.elcgsminfo52));
		    tv_showinfo_B_C_sign.setTextColor(Color.parseColor(RED));
			tv_showinfo_B_C_value.setTextColor(Color.parseColor(RED));
		}else{
			tv_showinfo_B_C_sign.setVisibility(View.VISIBLE);
			RL_B_C.setBackgroundResource(R.drawable.home_search_warn_bg2);
			tv_showinfo_B_C_sign.setText(getString(R.string.elcgsminfo58));
			tv_showinfo_B_C_sign.setTextColor(Color.parseColor(BLUE));
			tv_showinfo_B_C_value.setTextColor(Color.parseColor(BLUE));
		}if(GxsUtil.checklockBYTEstate(2, valueString)){//C相过温
			c_c_flag=true;
			tv_showinfo_C_C_sign.setVisibility(View.VISIBLE);		 	
			RL_C_C.setBackgroundResource(R.drawable.home_search_warn_bg);
			tv_showinfo_C_C_sign.setText(getString(R.string.elcgsminfo52));
		    tv_showinfo_C_C_sign.setTextColor(Color.parseColor(RED));
			tv_showinfo_C_C_value.setTextColor(Color.parseColor(RED));
		}else{
			tv_showinfo_C_C_sign.setVisibility(View.VISIBLE);
			RL_C_C.setBackgroundResource(R.drawable.home_search_warn_bg2);
			tv_showinfo_C_C_sign.setText(getString(R.string.elcgsminfo58));
			tv_showinfo_C_C_sign.setTextColor(Color.parseColor(BLUE));
			tv_showinfo_C_C_value.setTextColor(Color.parseColor(BLUE));
		}if(GxsUtil.checklockBYTEstate(3, valueString)){//T环境温度超温
			T_flag=true;
			tv_showinfo_T_sign.setVisibility(View.VISIBLE);			 	
			tv_showinfo_T_sign.setText(getString(R.string.elcgsminfo52));
		    tv_showinfo_T_sign.setTextColor(Color.parseColor(RED));
		    tv_ambient_temperature.setTextColor(Color.parseColor(RED));
		}else{
		    tv_showinfo_T_sign.setVisibility(View.VISIBLE);
 			tv_showinfo_T_sign.setText(getString(R.string.elcgsminfo58));
			tv_showinfo_T_sign.setTextColor(Color.parseColor(WHITE));
			tv_ambient_temperature.setTextColor(Color.parseColor(WHITE));
		}if(GxsUtil.checklockBYTEstate(4, valueString)){//A相过电流
			a_i_flag=true;
			tv_showinfo_A_I_sign.setVisibility(View.VISIBLE);	 
			tv_showinfo_A_I_sign.setText(getString(R.string.elcgsminfo52));
		    tv_showinfo_A_I_sign.setTextColor(Color.parseColor(RED));
		    tv_showinfo_A_I_value.setTextColor(Color.parseColor(RED));
		    RL_A_I.setBackgroundResource(R.drawable.home_search_warn_bg);
		}else{  
			tv_showinfo_A_I_sign.setVisibility(View.VISIBLE);
			tv_showinfo_A_I_sign.setText(getString(R.string.elcgsminfo58));
			tv_showinfo_A_I_sign.setTextColor(Color.parseColor(BLUE));
			tv_showinfo_A_I_value.setTextColor(Color.parseColor(BLUE));
			RL_A_I.setBackgroundResource(R.drawable.home_search_warn_bg2);
		}if(GxsUtil.checklockBYTEstate(5, valueString)){//B相过电流
			b_i_flag=true;
			tv_showinfo_B_I_sign.setVisibility(View.VISIBLE);	
			tv_showinfo_B_I_sign.setText(getString(R.string.elcgsminfo52));
		    tv_showinfo_B_I_sign.setTextColor(Color.parseColor(RED));
		    tv_showinfo_B_I_value.setTextColor(Color.parseColor(RED));
		    RL_B_I.setBackgroundResource(R.drawable.home_search_warn_bg);
		}else{  
			tv_showinfo_B_I_sign.setVisibility(View.VISIBLE);	
			tv_showinfo_B_I_sign.setText(getString(R.string.elcgsminfo58));
			tv_showinfo_B_I_sign.setTextColor(Color.parseColor(BLUE));
			tv_showinfo_B_I_value.setTextColor(Color.parseColor(BLUE));
			RL_B_I.setBackgroundResource(R.drawable.home_search_warn_bg2);
		}if(GxsUtil.checklockBYTEstate(6, valueString)){//C相过电流
			c_i_flag=true;
			tv_showinfo_C_I_sign.setVisibility(View.VISIBLE);	
			tv_showinfo_C_I_sign.setText(getString(R.string.elcgsminfo52));
		    tv_showinfo_C_I_sign.setTextColor(Color.parseColor(RED));
		    tv_showinfo_C_I_value.setTextColor(Color.parseColor(RED));
		    RL_C_I.setBackgroundResource(R.drawable.home_search_warn_bg);
		}else{  
			tv_showinfo_C_I_sign.setVisibility(View.VISIBLE);	
			tv_showinfo_C_I_sign.setText(getString(R.string.elcgsminfo58));
			tv_showinfo_C_I_sign.setTextColor(Color.parseColor(BLUE));
			tv_showinfo_C_I_value.setTextColor(Color.parseColor(BLUE));
			RL_C_I.setBackgroundResource(R.drawable.home_search_warn_bg2);
		}if(GxsUtil.checklockBYTEstate(7, valueString)){//剩余电流过流
			LEFT_I_flag=true;
			tv_showinfo_aftercurrent_sign.setVisibility(View.VISIBLE);	
			tv_showinfo_aftercurrent_sign.setText(getString(R.string.elcgsminfo52));
		    tv_showinfo_aftercurrent_sign.setTextColor(Color.parseColor(RED));
			tv_aftercurrent.setTextColor(Color.parseColor(RED));
		    }
		else{
			tv_showinfo_aftercurrent_sign.setVisibility(View.VISIBLE);
			tv_showinfo_aftercurrent_sign.setText(getString(R.string.elcgsminfo58));
			tv_showinfo_aftercurrent_sign.setTextColor(Color.parseColor(WHITE));
			tv_aftercurrent.setTextColor(Color.parseColor(WHITE));
		}
		// Position 8 shows the three-phase row with a red alarm icon, and a clear position hides
		// it; the second pass may still bring it back in yellow.
		if(GxsUtil.checklockBYTEstate(8, valueString)){//三相不平衡，红色
			LL_three_phase.setVisibility(View.VISIBLE);
			img_three_phase.setBackgroundResource(R.drawable.alarm_warn);
			tv_three_phase.setTextColor(Color.parseColor(RED));
		}else{ 
			LL_three_phase.setVisibility(View.GONE);
		}if(GxsUtil.checklockBYTEstate(9, valueString)){//开关1开位
			img_Switch1.setVisibility(View.VISIBLE);
			tv_Switch1.setVisibility(View.VISIBLE);
			LL_Switch.setVisibility(View.VISIBLE);
			img_Switch1.setBackgroundResource(R.drawable.alarm_warn);
			tv_Switch1.setTextColor(Color.parseColor(RED));
		}
		else if(GxsUtil.checklockBYTEstate(10, valueString)){ 
			img_Switch1.setVisibility(View.GONE);
			tv_Switch1.setVisibility(View.GONE);
			}else{
				LL_Switch.setVisibility(View.GONE);
			}
		// Mirrors the switch 1 block with positions 9 and 10 swapped, so together they settle
		// LL_Switch and both switch rows.
		if(GxsUtil.checklockBYTEstate(10, valueString)){//开关2开位
			img_Switch2.setVisibility(View.VISIBLE);
			tv_Switch2.setVisibility(View.VISIBLE);
			LL_Switch.setVisibility(View.VISIBLE);
			img_Switch2.setBackgroundResource(R.drawable.alarm_warn);
			tv_Switch2.setTextColor(Color.parseColor(RED));
		}
		else if(GxsUtil.checklockBYTEstate(9, valueString)){ 
			img_Switch2.setVisibility(View.GONE);
			tv_Switch2.setVisibility(View.GONE);
			}else{
				LL_Switch.setVisibility(View.GONE);
			}
		////////////////////////////////////////////////////////////////////黄色告警，值还原
		if(GxsUtil.checklockBYTEstate(16, valueString)){////A相过温告警,黄色
			tv_showinfo_A_C_sign.setVisibility(View.VISIBLE);		 	
			tv_showinfo_A_C_sign.setText(getString(R.string.elcgsminfo53));
		    tv_showinfo_A_C_sign.setTextColor(Color.parseColor(YELLOW));
			tv_showinfo_A_C_value.setTextColor(Color.parseColor(YELLOW));
			RL_A_C.setBackgroundResource(R.drawable.home_search_warn_bg);
		}else if(!a_c_flag){
			tv_showinfo_A_C_sign.setVisibility(View.VISIBLE);
			tv_showinfo_A_C_sign.setText(getString(R.string.elcgsminfo58));
			tv_showinfo_A_C_sign.setTextColor(Color.parseColor(BLUE));
			tv_showinfo_A_C_value.setTextColor(Color.parseColor(BLUE));
			RL_A_C.setBackgroundResource(R.drawable.home_search_warn_bg2);
		}if(GxsUtil.checklockBYTEstate(17, valueString)){////B相过温告警,黄色
		    tv_showinfo_B_C_sign.setVisibility(View.VISIBLE);		 	
		 	tv_showinfo_B_C_sign.setText(getString(R.string.elcgsminfo53));
		    tv_showinfo_B_C_sign.setTextColor(Color.parseColor(YELLOW));
			tv_showinfo_B_C_value.setTextColor(Color.parseColor(YELLOW));
			RL_B_C.setBackgroundResource(R.drawable.home_search_warn_bg);
		}else if(!b_c_flag){
			tv_showinfo_B_C_sign.setVisibility(View.VISIBLE);
			tv_showinfo_B_C_sign.setText(getString(R.string.elcgsminfo58));
			tv_showinfo_B_C_sign.setTextColor(Color.parseColor(BLUE));
			tv_showinfo_B_C_value.setTextColor(Color.parseColor(BLUE));
			RL_B_C.setBackgroundResource(R.drawable.home_search_warn_bg2);
		}if(GxsUtil.checklockBYTEstate(18, valueString)){////C相过温告警,黄色
		    tv_showinfo_C_C_sign.setVisibility(View.VISIBLE);		 	
		 	tv_showinfo_C_C_sign.setText(getString(R.string.elcgsminfo53));
		    tv_showinfo_C_C_sign.setTextColor(Color.parseColor(YELLOW));
			tv_showinfo_C_C_value.setTextColor(Color.parseColor(YELLOW));
			RL_C_C.setBackgroundResource(R.drawable.home_search_warn_bg);
		}else if(!c_c_flag){
			tv_showinfo_C_C_sign.setVisibility(View.VISIBLE);
			tv_showinfo_C_C_sign.setText(getString(R.string.elcgsminfo58));
			tv_showinfo_C_C_sign.setTextColor(Color.parseColor(BLUE));
			tv_showinfo_C_C_value.setTextColor(Color.parseColor(BLUE));
			RL_C_C.setBackgroundResource(R.drawable.home_search_warn_bg2);
		}  
		if(GxsUtil.checklockBYTEstate(19, valueString)){////T环境温度超温告警,黄色
		    tv_showinfo_T_sign.setVisibility(View.VISIBLE);		 	
		 	tv_showinfo_T_sign.setText(getString(R.string.elcgsminfo53));
		    tv_showinfo_T_sign.setTextColor(Color.parseColor(YELLOW));
		    tv_ambient_temperature.setTextColor(Color.parseColor(YELLOW));
		}else if(!T_flag){
			tv_showinfo_T_sign.setVisibility(View.VISIBLE);
			tv_showinfo_T_sign.setText(getString(R.string.elcgsminfo58));
			tv_showinfo_T_sign.setTextColor(Color.parseColor(WHITE));
			tv_ambient_temperature.setTextColor(Color.parseColor(WHITE));
		} if(GxsUtil.checklockBYTEstate(20, valueString)){////A相过电流
			tv_showinfo_A_I_sign.setVisibility(View.VISIBLE);	
			tv_showinfo_A_I_sign.setText(getString(R.string.elcgsminfo53));
		    tv_showinfo_A_I_sign.setTextColor(Color.parseColor(YELLOW));
		    tv_showinfo_A_I_value.setTextColor(Color.parseColor(YELLOW));
		    RL_A_I.setBackgroundResource(R.drawable.home_search_warn_bg);
		}else if(!a_i_flag){  
			tv_showinfo_A_I_sign.setVisibility(View.VISIBLE);
			tv_showinfo_A_I_sign.setText(getString(R.string.elcgsminfo58));
			tv_showinfo_A_I_sign.setTextColor(Color.parseColor(BLUE));
			tv_showinfo_A_I_value.setTextColor(Color.parseColor(BLUE));
			RL_A_I.setBackgroundResource(R.drawable.home_search_warn_bg2);
		}if(GxsUtil.checklockBYTEstate(21, valueString)){////B相过电流
			tv_showinfo_B_I_sign.setVisibility(View.VISIBLE);	
			tv_showinfo_B_I_sign.setText(getString(R.string.elcgsminfo53));
		    tv_showinfo_B_I_sign.setTextColor(Color.parseColor(YELLOW));
		    tv_showinfo_B_I_value.setTextColor(Color.parseColor(YELLOW));
		    RL_B_I.setBackgroundResource(R.drawable.home_search_warn_bg);
		}else if(!b_i_flag){  
			tv_showinfo_B_I_sign.setVisibility(View.VISIBLE);	
			tv_showinfo_B_I_sign.setText(getString(R.string.elcgsminfo58));
			tv_showinfo_B_I_sign.setTextColor(Color.parseColor(BLUE));
			tv_showinfo_B_I_value.setTextColor(Color.parseColor(BLUE));
			RL_B_I.setBackgroundResource(R.drawable.home_search_warn_bg2);
		}if(GxsUtil.checklockBYTEstate(22, valueString)){////C相过电流
			tv_showinfo_C_I_sign.setVisibility(View.VISIBLE);	
			tv_showinfo_C_I_sign.setText(getString(R.string.elcgsminfo53));
		    tv_showinfo_C_I_sign.setTextColor(Color.parseColor(YELLOW));
		    tv_showinfo_C_I_value.setTextColor(Color.parseColor(YELLOW));
		    RL_C_I.setBackgroundResource(R.drawable.home_search_warn_bg);
		}else if(!c_i_flag){  
			tv_showinfo_C_I_sign.setVisibility(View.VISIBLE);	
			tv_showinfo_C_I_sign.setText(getString(R.string.elcgsminfo58));
			tv_showinfo_C_I_sign.setTextColor(Color.parseColor(BLUE));
			tv_showinfo_C_I_value.setTextColor(Color.parseColor(BLUE));
			RL_C_I.setBackgroundResource(R.drawable.home_search_warn_bg2);
		}if(GxsUtil.checklockBYTEstate(23, valueString)){////剩余电流过流
			tv_showinfo_aftercurrent_sign.setVisibility(View.VISIBLE);	
			tv_showinfo_aftercurrent_sign.setText(getString(R.string.elcgsminfo53));
		    tv_showinfo_aftercurrent_sign.setTextColor(Color.parseColor(YELLOW));
			tv_aftercurrent.setTextColor(Color.parseColor(YELLOW));
		    }
		else if(!LEFT_I_flag){
			tv_showinfo_aftercurrent_sign.setVisibility(View.VISIBLE);
			tv_showinfo_aftercurrent_sign.setText(getString(R.string.elcgsminfo58));
			tv_showinfo_aftercurrent_sign.setTextColor(Color.parseColor(WHITE));
			tv_aftercurrent.setTextColor(Color.parseColor(WHITE));
		}
		// Position 24 shows the three-phase row with a yellow icon. The row is hidden only when
		// both 24 and 8 are clear, so a red alarm from position 8 is not hidden here.
		if(GxsUtil.checklockBYTEstate(24, valueString)){////三相不平衡，黄色
			LL_three_phase.setVisibility(View.VISIBLE);
			img_three_phase.setBackgroundResource(R.drawable.common_dialog_tip_alert);
			tv_three_phase.setTextColor(Color.parseColor(YELLOW));
		}else if(!GxsUtil.checklockBYTEstate(8, valueString)){ 
			LL_three_phase.setVisibility(View.GONE);
		}
		
		// Readings come in tenths: a raw temperature of 253 gives 253 / 10.0F = 25.3, shown as
		// "25.3℃". Leakage current 300 becomes "30.0mA" and a phase current of 15 becomes "1.5A".
		tv_ambient_temperature.setText(mElectricDeviceState.getTemperature() / 10.0F + "℃");
		tv_aftercurrent.setText(mElectricDeviceState.getLeftCurrent() / 10.0F + "mA");
		
		tv_showinfo_A_I_value.setText(mElectricDeviceState.getAPhaseCurrent() / 10.0F + "A");
		tv_showinfo_A_C_value.setText(mElectricDeviceState.getAPhaseTemperature() / 10.0F + "℃");
		
		tv_showinfo_B_I_value.setText(mElectricDeviceState.getBPhaseCurrent() / 10.0F + "A");
		tv_showinfo_B_C_value.setText(mElectricDeviceState.getBPhaseTemperature() / 10.0F + "℃");
		
		tv_showinfo_C_I_value.setText(mElectricDeviceState.getCPhaseCurrent() / 10.0F + "A");
		tv_showinfo_C_C_value.setText(mElectricDeviceState.getCPhaseTemperature() / 10.0F + "℃");
	}

	/**
	 * Unregistering here stops replies from repainting a hidden screen; the catch covers the case
	 * where the receiver is not registered.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try {
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_GetElectricDevState_RESP);
		// The receiver is registered on every resume and released in onPause, so replies update
		// the screen only while it is in front.
		registerReceiver(receiver, intentFilter);
	}
	
	
	/**
	 * Removes every queued message code so no clock tick, poll, timeout or repaint runs after
	 * destruction.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
		handler.removeMessages(3);
		handler.removeMessages(4);
		handler.removeMessages(5);
		handler.removeMessages(6);
		handler.removeMessages(7);
		handler.removeMessages(8);
		// Clearing the field also stops message 7 from reposting itself. The unregister below
		// usually fails because onPause already ran, and the broad catch absorbs that.
		handler = null;
		unregisterReceiver(receiver);
		} catch (Exception e) {

		}
	}
    /**
     * Click listener that closes mActionSheetDialog.
     */
    private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			mActionSheetDialog.dismiss();
		}

	};
}
