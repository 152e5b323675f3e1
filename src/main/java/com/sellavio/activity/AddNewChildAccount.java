/*
 * Hosts the add-child-account steps as fragments in fl_content. On create it shows a progress
 * dialog, queues a 30-second timeout message and asks SDKAssistant for the device authorization
 * states. The answer comes back as a B_DevPoliceServiceState_RESP broadcast, which cancels the
 * timeout and posts message 0 or 2 to the handler. Message 0 scans the SDKPoliceDefenceEngine list
 * and opens either the first step or the status page. B_AddDevFatherFragment_REQ broadcasts then
 * swap step fragments or finish the activity.
 */
package com.sellavio.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;

import com.syvorix.lib360net.agency.SDKAssistant;
import com.baidu.mobstat.StatService;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.ActivityCollector;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.PolicdDefenceInfo;
import com.sellavio.fragment.AddChildAccount1Fragment;
import com.sellavio.fragment.AddChildAccount2Fragment;
import com.sellavio.fragment.AddChildAccount3Fragment;
import com.sellavio.fragment.AddChildAccount3_2Fragment;
import com.sellavio.fragment.AddChildAccount4Fragment;
import com.sellavio.fragment.AddChildAccount5Fragment;
import com.sellavio.fragment.AddChildAccount6Fragment;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.FragmentActivityTemplate;
import com.sellavio.util.GxsTimeUtil;
import com.sellavio.util.ToastUtil;
import com.peldevel.LibSecurity.SDKPoliceDefenceEngine;
import com.mbeye.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 添加子账号
 * 
 */
public class AddNewChildAccount extends FragmentActivityTemplate {
	private Dialog myDialog;
	protected static final String TAG = "AddNewChildAccount";
	private Context mContext;
	private Bundle bundle = new Bundle();
	private String rtime="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnewdevice_fragment);
		mContext=this;
		// When this returns true, the activity finishes before the flag is reset, before it is
		// added to ActivityCollector and before the request is sent.
		if(GetuiApplication.gotowelcomeactivity(mContext))
		{
			finish();
		}
		else
		{
			GetuiApplication.ishaveshenqing=false;
			ActivityCollector.addActivity(this);
			myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication),
					false, true);
			//1.获取设备授权状态
			handler.removeMessages(1);
			// Message 1 is the timeout. If no response removes it within 30000 ms, the handler
			// closes the dialog and shows the Timeout toast. The removeMessages call just above
			// keeps only one copy queued.
			handler.sendEmptyMessageDelayed(1, 30000);
			 int result=SDKAssistant.GetDevListPoliceState(GetuiApplication.UserName, GetuiApplication.PassWord);
			 // A -1 result only shows a toast; the dialog stays up until the timeout message
			 // closes it.
			 if(result==-1)
			 {
				 ToastUtil.toast(mContext, mContext.getResources().getString(R.string.app_translate1));
			 }
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
		// Dropping every queued message stops a pending timeout from touching the dialog or
		// showing a toast after destruction.
		handler.removeCallbacksAndMessages(null);
		
		if (null != receiver) {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered, which is normal here because onPause already unregistered it; the
			// exception is ignored.
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {

			}

		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_DevPoliceServiceState_RESP);
		intentFilter.addAction(BroadcastType.B_AddDevFatherFragment_REQ);
		// Registered on every resume and unregistered in onPause.
		this.registerReceiver(receiver, intentFilter);
	}

	/**
	 * Stores the display size in GetuiApplication and shows AddChildAccount2Fragment, which the
	 * handler uses as the status page when a pending request exists.
	 */
	private void init() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		GetuiApplication.screenWidth = dm.widthPixels;
		GetuiApplication.screenHeight = dm.heightPixels;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		AddChildAccount2Fragment addChildAccount2Fragment = new AddChildAccount2Fragment();
		
		
		ft.replace(R.id.fl_content, addChildAccount2Fragment, TAG);
		ft.commitAllowingStateLoss();
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		private String result;
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					BroadcastType.B_AddDevFatherFragment_REQ)) {
				Log.e("wzytest", "addnewdevicechidaccout B_AddDevFatherFragment_REQ rec");
				// The I_AddDevFragment extra picks the action. "back" finishes the activity, and
				// each "addchildaccountN" value replaces fl_content with that step's fragment
				// under TAG. Any other value does nothing. commitAllowingStateLoss avoids an
				// exception if state was already saved.
				String author = intent.getStringExtra(BroadcastType.I_AddDevFragment);
				if(author.equals("back")){
					
					AddNewChildAccount.this.finish();
					
				}else if(author.equals("addchildaccount1")){
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					AddChildAccount1Fragment addChildAccount1Fragment = new AddChildAccount1Fragment();
					ft.replace(R.id.fl_content, addChildAccount1Fragment, TAG);
					ft.commitAllowingStateLoss(); 
				}else if(author.equals("addchildaccount2")){
				
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					AddChildAccount2Fragment addChildAccount2Fragment = new AddChildAccount2Fragment();
					ft.replace(R.id.fl_content, addChildAccount2Fragment, TAG);
					ft.commitAllowingStateLoss(); 
				}else if(author.equals("addchildaccount3")){
					
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					AddChildAccount3Fragment addChildAccount3Fragment = new AddChildAccount3Fragment();
					ft.replace(R.id.fl_content, addChildAccount3Fragment, TAG);
					ft.commitAllowingStateLoss(); 
				}else if(author.equals("addchildaccount3_2")){
					
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					AddChildAccount3_2Fragment addChildAccount3_2Fragment = new AddChildAccount3_2Fragment();
					ft.replace(R.id.fl_content, addChildAccount3_2Fragment, TAG);
					ft.commitAllowingStateLoss(); 
				}else if(author.equals("addchildaccount4")){
					
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					AddChildAccount4Fragment addChildAccount4Fragment = new AddChildAccount4Fragment();
					ft.replace(R.id.fl_content, addChildAccount4Fragment, TAG);
					ft.commitAllowingStateLoss(); 
				}else if(author.equals("addchildaccount5")){
					
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					AddChildAccount5Fragment addChildAccount5Fragment = new AddChildAccount5Fragment();
					ft.replace(R.id.fl_content, addChildAccount5Fragment, TAG);
					ft.commitAllowingStateLoss(); 
				}else if(author.equals("addchildaccount6")){
					
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					AddChildAccount6Fragment addChildAccount6Fragment= new AddChildAccount6Fragment();
					ft.replace(R.id.fl_content, addChildAccount6Fragment, TAG);
					ft.commitAllowingStateLoss(); 
				}
				
			}
			else if (intent.getAction().equals(
					BroadcastType.B_DevPoliceServiceState_RESP)) {
				 
				result = intent.getStringExtra(BroadcastType.I_DevPoliceServiceState);
				
				// A response has arrived, so the queued timeout is cancelled. Only the exact
				// string "YES" leads to message 0; any other value leads to message 2.
				handler.removeMessages(1);
				
				if(result.equals("YES"))
				{
					handler.sendEmptyMessage(0);
				}
				else
				{
					handler.sendEmptyMessage(2);
				}
				
			}
		}

	};
	/**
	 * Built without a Looper argument, so it runs on the thread that creates the activity. Each
	 * message first dismisses the dialog and nulls the reference, so it closes once, whichever of
	 * response or timeout comes first.
	 */
	private Handler handler=new Handler()
	{
		public void handleMessage(Message msg) {
			if (null!=myDialog&&myDialog.isShowing()) {
				
				myDialog.dismiss();
				myDialog=null;
			}
			if(msg.what==0)
			{
				/**
				 * 1.遍历所有设备列表，找到授权状态为UNHANDLE的设备，
				 *    拿到设备的申请时间time，找到时间最大值lasttime；
				 * 2.如果lasttime仍为初始时间，进入添加的第一步；
				 * 3.否则跳到设备状态页面；
				 * 4.将所有非UNHANDLE的授权设备保存到公共变量passedDEVlist中。
				 **/
	
				String lasttime="2000-01-01 00:00:00";
				// Clearing first makes passedDEVlist hold only devices from this response. If it
				// is null, nothing is collected, but the pending-time search still runs.
				if(GetuiApplication.passedDEVlist!=null)
				{
					GetuiApplication.passedDEVlist.clear();
				}
				int len=SDKPoliceDefenceEngine.getSDKPolicdDefenceInfoListLength();
				for (int j = 0; j < len; j++) {
					PolicdDefenceInfo mPolicdDefenceInfo=new PolicdDefenceInfo();
					// Nodes for which getSDKPolicdDefenceInfoListNode returns false are skipped.
					if(SDKPoliceDefenceEngine.getSDKPolicdDefenceInfoListNode(j, mPolicdDefenceInfo))
					{
						PolicdDefenceInfo.DefenceState result=mPolicdDefenceInfo.getState();
						if(GetuiApplication.passedDEVlist!=null&&result!=PolicdDefenceInfo.DefenceState.UNHANDLE)
						{
							GetuiApplication.passedDEVlist.add(mPolicdDefenceInfo);
						}
						if(result==PolicdDefenceInfo.DefenceState.UNHANDLE)
						{
							// lasttime moves to a device's time whenever Comparestring2Millis
							// returns true for it against the current lasttime. For example, a
							// first UNHANDLE device replaces the sentinel, and a second replaces
							// it only if its time also compares true.
							if(GxsTimeUtil.Comparestring2Millis(mPolicdDefenceInfo.getTime(),lasttime,"yyyy-MM-dd HH:mm:ss"))
							{
								lasttime=mPolicdDefenceInfo.getTime();
							}
						}
					}
				}
				
				// An unchanged sentinel means no UNHANDLE device moved lasttime, so the flow
				// starts at step one. Otherwise the time and a pending label are stored before
				// init shows the status fragment.
				if(lasttime.equals("2000-01-01 00:00:00"))//没有正在审核中的数据
				{
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					AddChildAccount1Fragment addChildAccount1Fragment = new AddChildAccount1Fragment();
					ft.replace(R.id.fl_content, addChildAccount1Fragment, TAG);
					ft.commitAllowingStateLoss(); 
				}
				else{
					//跳到设备状态页面
					GetuiApplication.shenqingtime=lasttime;
					GetuiApplication.shenqingState=getString(R.string.addnewchildaccount16);
					init();
				}
				
				
		
				
			}else if(msg.what==1)
			{
				ToastUtil.toast(mContext, mContext.getString(R.string.Timeout));
			}else if(msg.what==2)
			{
				ToastUtil.toast(mContext, mContext.getString(R.string.elcgsminfo41));
			}
		}
	};
	
	@Override
	public void onPause(){
		super.onPause();
		// Pairs with the registration in onResume.
		unregisterReceiver(receiver);
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}
}
