/*
 * Shows an alarm picture for the device and time held in GetuiApplication: it loads a saved JPEG
 * when one exists and otherwise fetches the picture. When IAXCloud reports support, the download
 * runs through IAXCloud and its progress callbacks feed the handler. Otherwise a broadcast request
 * is sent, and a pool thread waits up to 30 seconds for the response broadcast. Every screen
 * change goes through handler message codes: 0 decodes the saved file, 1 shows a failure toast, 2
 * and 4 show a toast and close, and 5 updates the percentage. The receiver is registered in
 * onResume, and onDestroy unregisters it and recycles the bitmap.
 */
package com.sellavio.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CalneDor.CalneDorApi.IAXCloud;
import com.CalneDor.interfaces.IDownloadAlarmFileProgress;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.ZoomImageView.GestureImageView;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.FileUtil;
import com.sellavio.data.AsyncImageLoader;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DownPicture extends BaseActivity {
	
	private TitleBarView mTitleBarView;
	private GestureImageView Image_down_pic;   //缩放图层
	private Bitmap bm;
	private RelativeLayout RL_company;
	private Context mContext;
	private AsyncImageLoader imageLoader;
	private Dialog myDialog;
	/**
	 * Set by the receiver and the back key, and polled by the waiting thread, which resets it to
	 * false when it sees it; volatile makes those cross-thread writes visible.
	 */
	private volatile boolean outflag = false;									//图片下载结束   
	/**
	 * Stops onResume from registering the receiver again on each resume; it is never reset to
	 * false.
	 */
	private boolean receiverRegistered = false;
	private String downtype="pic";                               //下载类型
	
	
	private ImageView spaceshipImage;
	private TextView TV_rate_of_progress;			//下载进度
	private RelativeLayout RL_PROGRESS;
	/**
	 * Progress callback for the IAXCloud download; it only stores the percentage and posts message
	 * 5, so the view change happens inside handleMessage.
	 */
	private IDownloadAlarmFileProgress mprogress=new IDownloadAlarmFileProgress()
	{
		@Override
		public int DowloadFileProgress(String devID, String alarmTime, int fileType, int per,
				int errorCode)
		{
		    UtilYF.Log(UtilYF.SeriousError, "RFBP", UtilYF.getLineInfo()+" devID   "+devID +" alarmTime "+alarmTime+" per "+per+" fileType "+fileType+" errorCode "+errorCode);
			correctprogress=per;  //得到进度	
			handler.sendEmptyMessage(5);  //更改进度
			return 0;
		}
		
	};
	
	/**
	 * Starts at 0, so the first text shown before any callback arrives is "0%".
	 */
	private int correctprogress;				//下载进度
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// Every message first closes the broadcast-wait dialog, so a result, a failure or the
			// timeout all remove it.
			if(myDialog!=null && myDialog.isShowing()){
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 0) {
				// The path is built exactly as in getpic, so both places look for the same saved
				// file.
				String path=FileUtil.getDownPicturePath(GetuiApplication.newalarmDevID)+Tools.getyyyyMMdd_hhmmss(GetuiApplication.newalarmDate)+".jpeg";
				try {
					if (FileUtil.fileIsExists(path)) {
						RL_PROGRESS.setVisibility(View.GONE);
						FileInputStream fis = new FileInputStream(path);
						bm = null;
						BitmapFactory.Options options = new BitmapFactory.Options();
						// A sample size of 1 decodes the picture at full resolution.
						options.inSampleSize = 1;
						BufferedInputStream bis = new BufferedInputStream(fis);  
						bm = BitmapFactory.decodeStream(bis, null, options);
						Image_down_pic.setImageBitmap(bm);
						bis.close();

					} else {                                                         //图片文件不存在
						// If the file is still missing after a reported success, message 2 shows
						// the "not available" toast and closes the screen.
						handler.sendEmptyMessage(2);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else if(msg.what==1){
				ToastUtil.toast(mContext, getResources().getString(R.string.download_fail));
			}else if(msg.what==2){   //监控中心没有该图片
				ToastUtil.toast(mContext, getResources().getString(R.string.downpicinfo));  
				finish();
			}else if(msg.what==3){

			}else if (msg.what==4) {
				ToastUtil.toast(mContext, getResources().getString(R.string.mlockinfo18));
				finish();
			}else if (msg.what==5) {
				TV_rate_of_progress.setText(correctprogress+"%");
				// Only exactly 100 counts as finished; the loading animation then stops and
				// message 0 is reused to load the saved file.
				if (correctprogress==100) {
					spaceshipImage.clearAnimation();
					handler.sendEmptyMessage(0);
				}
			}
		};   
	};	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String name = intent.getAction();
			// outflag is set before the result is parsed, so the waiting thread returns before its
			// timeout. "YES%0" maps to message 0, "NO%1" maps to failure 1, and any other value
			// maps to 2, which closes the screen.
			if(name.equals(BroadcastType.B_AlarmPicDownLoad_RESP)){
				outflag = true;
				String result = intent.getStringExtra(BroadcastType.I_AlarmPicDownLoad);
				if(result.equals("YES"+"%"+"0")){
					handler.sendEmptyMessage(0);
				}else if(result.equals("NO"+"%"+"1")){ 
					handler.sendEmptyMessage(1);
				}else{
					handler.sendEmptyMessage(2);							
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {				
		super.onCreate(savedInstanceState);				
		setContentView(R.layout.activity_down_picture);	
		mContext=this;
		imageLoader = AsyncImageLoader.getInstance(mContext);
		// When gotowelcomeactivity returns true, the activity finishes without building views or
		// starting a download.
		if(GetuiApplication.gotowelcomeactivity(mContext)){				
			finish();				
		}else{	
			findView();
    	    init();		
    	    getpic();  		
		}
	}
	private void findView(){  
		mTitleBarView=(TitleBarView) findViewById(R.id.title_bar);	
		spaceshipImage=(ImageView) findViewById(R.id.spaceshipImage);	
		TV_rate_of_progress=(TextView) findViewById(R.id.TV_rate_of_progress);	
		RL_PROGRESS=(RelativeLayout) findViewById(R.id.RL_PROGRESS);	
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(-1,-1);
		Image_down_pic=new GestureImageView(this);
		Image_down_pic.setLayoutParams(lp);
		ViewGroup LL_image=(ViewGroup) findViewById(R.id.LL_image);
		LL_image.addView(Image_down_pic);
	}	
	private void init(){	
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
         
		mTitleBarView.setTitleText(GetuiApplication.newalarmDevname);	  
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0,R.anim.activity_down);
			}
		});
	}
	//获取图片操作
	private void getpic() {
		// A saved file short-circuits everything: the progress panel is hidden and the picture is
		// decoded at once, with no request sent.
		String path=FileUtil.getDownPicturePath(GetuiApplication.newalarmDevID)+Tools.getyyyyMMdd_hhmmss(GetuiApplication.newalarmDate)+".jpeg";
		if (FileUtil.fileIsExists(path)) {   //存在
			RL_PROGRESS.setVisibility(View.GONE);
			try {
				FileInputStream fis = new FileInputStream(path);
				bm = null;
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;
				BufferedInputStream bis = new BufferedInputStream(fis);  
				bm = BitmapFactory.decodeStream(bis, null, options);
				Image_down_pic.setImageBitmap(bm);
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			// A return value of 1 selects the IAXCloud download with progress; any other value
			// falls back to the broadcast request.
			if (IAXCloud.QuerySupportRFBP()==1) { //监控中心支持
				Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.mmloading_animation);
				spaceshipImage.startAnimation(hyperspaceJumpAnimation);
				TV_rate_of_progress.setText(correctprogress+"%");
				// From here on, results arrive only through mprogress; this branch shows no dialog
				// and has no timeout.
				IAXCloud.DownloadAlarmFile(GetuiApplication.newalarmDevID, GetuiApplication.newalarmDate, 1, mprogress);
			}else{  //广播请求下载，30秒超时
				GetuiApplication.sendbroadcast(BroadcastType.B_AlarmPicDownLoad_REQ, BroadcastType.I_AlarmPicDownLoad, GetuiApplication.newalarmDevID+"%"+GetuiApplication.newalarmDate);
				myDialog = MyProgressDialog.show(  
						mContext,   
						getResources().getString(R.string.Download),   
						false,true);   						
				GetuiApplication.cachedThreadPool.execute(new Runnable() {
					public void run() {
						try {
							// 300 polls of 100 ms give the 30-second limit; if outflag is still
							// false at the end, message 1 shows the failure toast, but the screen
							// stays open.
							for (int i = 0; i < 300; i++) {
								Thread.sleep(100);
								if(outflag){
									outflag = false;
									return;
								}
							}
							handler.sendEmptyMessage(1);						
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				});  
			}
		}

	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {				
		switch (keyCode) {		
		case KeyEvent.KEYCODE_BACK: // 返回键				
			// Only acts while the broadcast-wait dialog exists: it stops the waiting thread
			// through outflag and broadcasts a cancel request. The key is still passed on to
			// super.
			if(myDialog!=null){
				myDialog.dismiss();
				myDialog = null;
				outflag = true;
				GetuiApplication.sendbroadcast(BroadcastType.B_CancelParam_REQ, BroadcastType.I_CancelParam, "");
			}
			break;			
		}		
		return super.onKeyUp(keyCode, event);		
	}	
	@Override
	protected void onResume() {
		super.onResume();	
		if(receiverRegistered) return;
		IntentFilter intentFilter = new IntentFilter();			
		intentFilter.addAction(BroadcastType.B_AlarmPicDownLoad_RESP);
		intentFilter.addAction(BroadcastType.B_DowloadSchedule_RESP);
		registerReceiver(receiver, intentFilter);
		receiverRegistered = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Exceptions are swallowed so that a failure in recycling or unregistering cannot break
		// teardown; recycle is skipped when the bitmap is null or already recycled.
		try {
			if(bm!=null && !bm.isRecycled()){
				bm.recycle();
			}
			unregisterReceiver(receiver);
		}catch(Exception e){
		}
	}
}
