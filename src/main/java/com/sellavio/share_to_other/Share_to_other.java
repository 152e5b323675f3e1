/*
 * Lets the user share the chosen device with others and shows who it is shared with. onCreate
 * registers a receiver for the share-info reply, and init then sends CSAgent.QueryShareInfo. init
 * also wires the back, FAQ and three share buttons, and it fills the list from the cached
 * GetuiApplication.sharelistdatas. On a successful reply the receiver posts message 0 to handler.
 * The handler rebuilds the cache from the SDK's share nodes for GetuiApplication.Choosed_DevID and
 * refreshes the adapter. onDestroy clears both lists, drops pending messages and unregisters the
 * receiver.
 */
package com.sellavio.share_to_other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvorix.lib360net.ClientApiEX.CSAgent;
import com.sellavio.adapter.ShareDevListAdapter;
import com.sellavio.bean.ShareUserInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.DeviceShareInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.AXLog;
import com.sellavio.util.GxsTimeUtil;
import com.sellavio.util.ToastUtil;
import com.mbeye.R;

import java.util.ArrayList;
import java.util.List;

public class Share_to_other extends BaseActivity {
	private Context mContext;
	private ImageView imagefront,imagefront2;
	private ImageView imgbtnback;
	private RelativeLayout RL_btnback;
	private RelativeLayout RL_weixinshare,RL_msg_share,RL_create_qr_code;
	private ImageView imgshow3,imgshow2,imgshow1;
	private TextView tvshareinfo1;
	private TextView tv_ahare_count;
	private RelativeLayout RLimageshow;
	private LinearLayout RLshareinfo;
	private RelativeLayout RLnoadded;			//未添加
	private RelativeLayout RLhadadded;		//已经添加
	/**
	 * This list is given to the adapter in init. Later refreshes clear and refill this same
	 * instance and call notifyDataSetChanged rather than building a new adapter.
	 */
	private List<ShareUserInfo> datalist = new ArrayList<ShareUserInfo>();
	private ListView sharelistview;

	private RelativeLayout titlebar;				//标题栏
	TextView tv_FAQ;								//使用常见问题
	private ImageView imghaveadd;
	
	private ImageView imgnoadd;
	private ShareDevListAdapter adapter;
	private ScrollView scrollview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_to_other);
		mContext=this;
		// 先注册再查询（init 里的 QueryShareInfo），回复才不会在注册之前到达
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_QueryShareInfo_RESP);
		mContext.registerReceiver(receiver, intentFilter);
		findview();
		init();
	
	}
	private void findview(){
		RL_btnback=(RelativeLayout)findViewById(R.id.RL_btnback);
		imgbtnback=(ImageView)findViewById(R.id.imgbtn_back);
		
		imgshow3=(ImageView)findViewById(R.id.img_show3);
		imgshow2=(ImageView)findViewById(R.id.img_show2);
		imgshow1=(ImageView)findViewById(R.id.img_show1);
		tvshareinfo1=(TextView)findViewById(R.id.tv_shareinfo1);
		tv_ahare_count=(TextView)findViewById(R.id.tv_ahare_count);
		tv_FAQ=(TextView)findViewById(R.id.tvSHOWFAQ);
		RLshareinfo=(LinearLayout)findViewById(R.id.RL_shareinfo);
		RLimageshow=(RelativeLayout)findViewById(R.id.RL_imageshow);
		titlebar=(RelativeLayout)findViewById(R.id.title_bar);
		RL_create_qr_code=(RelativeLayout)findViewById(R.id.RL_create_qr_code);			// 生成二维码
		RL_weixinshare=(RelativeLayout)findViewById(R.id.RL_weixinshare);
		RL_msg_share=(RelativeLayout)findViewById(R.id.RL_msg_share);
		sharelistview=(ListView)findViewById(R.id.share_listview);
		scrollview=(ScrollView)findViewById(R.id.scrollview);

	}
	private void init(){
		// This query does not return the data directly. The result comes back as a
		// B_QueryShareInfo_RESP broadcast to the receiver registered in onCreate.
		CSAgent.QueryShareInfo();
		
		RL_btnback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
					
			}
		});
		tv_FAQ.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AXLog.e("wzytest","guide be cilck");
				Intent intent3 = new Intent(mContext,SHow_sharetootherFAQ.class);
				mContext.startActivity(intent3);
				
			}
		});
		RL_create_qr_code.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent myintent = new Intent(mContext,SetPowerForOther.class);
				// All three share buttons open SetPowerForOther and differ only in the "type"
				// extra they pass.
				myintent.putExtra("type", "create_QR");
				Share_to_other.this.startActivity(myintent);
			}
		});
	
		RL_weixinshare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent myintent = new Intent(mContext,SetPowerForOther.class);
				myintent.putExtra("type", "weixinshare");
				Share_to_other.this.startActivity(myintent);
			}
		});
		
		RL_msg_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent myintent = new Intent(mContext,SetPowerForOther.class);
				myintent.putExtra("type", "msgshare");
				Share_to_other.this.startActivity(myintent);
			}
		});
		
		for(int i=0;i<GetuiApplication.sharelistdatas.size();i++){
			ShareUserInfo onshareinfo=new ShareUserInfo();
			// Times are stored in seconds, hence the *1000L. Unlike the list screen, no suffix is
			// appended here.
			onshareinfo.setSharetime(GxsTimeUtil.millisToLifeString(GetuiApplication.sharelistdatas.get(i).getTime()*1000L));
			onshareinfo.setUsername(GetuiApplication.sharelistdatas.get(i).getUser());
			datalist.add(onshareinfo);
		}
		// With no cached records a fixed message replaces the count. With three records the text
		// is "3" followed by app_translate82.
		if(GetuiApplication.sharelistdatas.size()==0){
			tv_ahare_count.setText(R.string.app_translate80);
		}else{
			tv_ahare_count.setText(GetuiApplication.sharelistdatas.size()+mContext.getResources().getString(R.string.app_translate82));
		}
		adapter = new ShareDevListAdapter(mContext, datalist);
		sharelistview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Posting queues the scroll until after onCreate finishes and the views are laid out, so
		// the screen opens at the top instead of wherever the filled ListView leaves it.
		scrollview.post(new Runnable()
		{

			@Override
			public void run()
			{
				scrollview.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}
	/**
	 * Walks the SDK's share nodes by index from 0 to GetShareInfoCount()-1 and keeps only those
	 * whose device id equals DEVID. It returns an empty list when none match.
	 */
	private ArrayList<DeviceShareInfo> readshare_info(String DEVID)
	{
		ArrayList<DeviceShareInfo> mlistdata = new ArrayList<DeviceShareInfo>();
		for(int i=0;i<CSAgent.GetShareInfoCount();i++)
		{ // 从 sdk 获取共享信息，只保留该设备的记录
			DeviceShareInfo tmp = CSAgent.GetShareInfoNode(i);
			if(tmp.getDevID().equals(DEVID))
				mlistdata.add(tmp);
		}
		return mlistdata;
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context ctx, Intent intent)
		{
			String Action = intent.getAction();
			if (Action.equals(BroadcastType.B_QueryShareInfo_RESP))
			{
				// Para is split with getSubString. If piece 1 is "YES", a refresh is triggered.
				// Otherwise, a "-1" in piece 2 selects one error toast, and any other value
				// selects the other.
				String Para = intent.getStringExtra(BroadcastType.I_QueryShareInfo);
				if (GetuiApplication.getSubString(Para, 1).equals("YES"))
				{
					handler.sendEmptyMessage(0);
				}
				else if(GetuiApplication.getSubString(Para, 2).equals("-1")){
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.app_translate312));
				}
				else
				{
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.app_translate81));
				}
			}
		}
	};
	private Handler handler = new Handler()
	{
		
		@Override
		public void handleMessage(Message msg)
		{
			
			if (msg.what == 0)
			{
				
				// Removes any other queued message 0, so several quick replies lead to just this
				// one rebuild.
				handler.removeMessages(0);
				

				// The old cached list is emptied before the field is pointed at the new list from
				// readshare_info. Any other holder of the old list therefore sees it empty, not
				// stale.
				GetuiApplication.sharelistdatas.clear();
				datalist.clear();
				GetuiApplication.sharelistdatas=readshare_info(GetuiApplication.Choosed_DevID);

				// Unlike init, this always shows the count form, even for zero records, giving "0"
				// followed by app_translate82.
				tv_ahare_count.setText(GetuiApplication.sharelistdatas.size()+mContext.getResources().getString(R.string.app_translate82));
				for(int i=0;i<GetuiApplication.sharelistdatas.size();i++){
					ShareUserInfo onshareinfo=new ShareUserInfo();
					onshareinfo.setSharetime(GxsTimeUtil.millisToLifeString(GetuiApplication.sharelistdatas.get(i).getTime()*1000L));
					onshareinfo.setUsername(GetuiApplication.sharelistdatas.get(i).getUser());

					datalist.add(onshareinfo);
				}

				// datalist was refilled in place above, so notifying is enough for the adapter to
				// show the new rows.
				adapter.notifyDataSetChanged();
					
			}
			
		}
	};
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		try
		{
			// Emptying the static cache means screens that read GetuiApplication.sharelistdatas
			// afterwards see no records until it is filled again. Pending handler messages are
			// dropped so no rebuild runs after destroy. The try block keeps an unregister failure
			// from escaping onDestroy.
			GetuiApplication.sharelistdatas.clear();
			datalist.clear();
			handler.removeCallbacksAndMessages(null);
			mContext.unregisterReceiver(receiver);
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
