/*
 * Shows the device-preparation screen for the device type held in
 * GetuiApplication.whichTypechoose. findView picks the picture, its size and the hint text for
 * that type, and init wires the back, next and help actions. Back and next are broadcasts to the
 * parent fragment naming the step to show. The help link opens ShowFAQ with string resource ids
 * chosen by type. A handler that swaps two camera pictures every 500 ms and an alpha flicker
 * helper are also defined.
 */
package com.sellavio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.activity.ShowFAQ;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.FragmentTemplete;
import com.sellavio.util.StaticData;
import com.mbeye.R;

//儿童账号
public class AddChildAccountFragment extends FragmentTemplete {
	private static final String TAG = "AddChildAccountFragment";
	private Context mContext;
	private View mBaseView;
	private Button btn_adddev_next;
	private ImageView Img_btn_back;
	private ImageView Img_dev;
	private Button Tv_count;
	private  TextView tv_setmydev2;
	private  TextView tv_FAQ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mBaseView = inflater.inflate(R.layout.addnewdevices_led, null);
		findView();
		init();
		return mBaseView;
	}

	private void findView() {
		Img_btn_back = (ImageView) mBaseView.findViewById(R.id.Img_btn_back);
		btn_adddev_next = (Button) mBaseView.findViewById(R.id.btn_adddev_next);
		Img_dev = (ImageView) mBaseView.findViewById(R.id.Img_dev);
		Tv_count = (Button) mBaseView.findViewById(R.id.Tv_count);
		tv_setmydev2 = (TextView) mBaseView.findViewById(R.id.tv_setmydev2);
		tv_FAQ = (TextView) mBaseView.findViewById(R.id.tv_FAQ);
		// Wrapping the text in <u> makes the link show underlined.
		tv_FAQ.setText(Html.fromHtml("<u>" +getResources().getString(R.string.whycannotled)+ "</u>"));
		// The branches below change this params object, and it is applied once at the end. A type
		// that none of them match keeps the layout's own size and picture.
		RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) Img_dev.getLayoutParams();
		// Every type except "360" gets the ledshowinfo1 hint; "403", "503" and "603" overwrite it
		// again below.
		if(!GetuiApplication.whichTypechoose.equals("360"))
		{
			tv_setmydev2.setText(getResources().getString(R.string.ledshowinfo1));
		}
		if(GetuiApplication.whichTypechoose.equals("360"))
		{
			// Sizes are in dp and are turned into pixels by StaticData.dip2px. Screens below 1000
			// pixels high get the smaller box: for example, "360" at height 900 gets 108 × 180 dp,
			// and at height 1920 gets 168 × 280 dp.
			if(GetuiApplication.screenHeight < 1000){
				laParams.height = StaticData.dip2px(mContext, 180);
				laParams.width = StaticData.dip2px(mContext, 108);
			} else {
				laParams.height = StaticData.dip2px(mContext, 280);
				laParams.width = StaticData.dip2px(mContext, 168);
			}
			
			
			Img_dev.setBackgroundResource(R.drawable.pic_cammera);
		}
		if(GetuiApplication.whichTypechoose.equals("203A"))
		{
			if(GetuiApplication.screenHeight < 1000){
				laParams.height = StaticData.dip2px(mContext, 180);
				laParams.width = StaticData.dip2px(mContext, 180);
			} else {
				laParams.height = StaticData.dip2px(mContext, 280.0f);
				laParams.width = StaticData.dip2px(mContext, 280.0f);
			}
			
			
			Img_dev.setBackgroundResource(R.drawable.ax_203a_1);
		}
		if(GetuiApplication.whichTypechoose.equals("203"))
		{
			if(GetuiApplication.screenHeight < 1000){
				laParams.height = StaticData.dip2px(mContext, 180);
				laParams.width = StaticData.dip2px(mContext, 130);
			} else {
				laParams.height = StaticData.dip2px(mContext, 280.0f);
				laParams.width = StaticData.dip2px(mContext, 280.0f);
			}
			
			
			Img_dev.setBackgroundResource(R.drawable.ax_203_1);
		}
		if(GetuiApplication.whichTypechoose.equals("403"))
		{
			if(GetuiApplication.screenHeight < 1000){
				laParams.height = StaticData.dip2px(mContext, 180);
				laParams.width = StaticData.dip2px(mContext, 180);
			} else {
				laParams.height = StaticData.dip2px(mContext, 280.0f);
				laParams.width = StaticData.dip2px(mContext, 280.0f);
			}
			
			
			Img_dev.setBackgroundResource(R.drawable.ax403_1);
			// For "403" the hint changes and the FAQ link is hidden. It still takes up its space
			// because it is INVISIBLE, not GONE.
			tv_setmydev2.setText(R.string.allsmartinfo17);
			tv_FAQ.setVisibility(View.INVISIBLE);
		}
		if(GetuiApplication.whichTypechoose.equals("503"))
		{
			if(GetuiApplication.screenHeight < 1000){
				// "503" uses 276 dp both ways on every screen height, so both branches give the
				// same size.
				laParams.height = StaticData.dip2px(mContext, 276);
				laParams.width = StaticData.dip2px(mContext, 276);
			} else {
				laParams.height = StaticData.dip2px(mContext, 276.0f);
				laParams.width = StaticData.dip2px(mContext, 276.0f);
			}
			
			
			Img_dev.setBackgroundResource(R.drawable.x_503_1);
			tv_setmydev2.setText(R.string.allsmartinfo16);
			tv_FAQ.setVisibility(View.INVISIBLE);
		}
		if(GetuiApplication.whichTypechoose.equals("603"))
		{
			if(GetuiApplication.screenHeight < 1000){
				laParams.height = StaticData.dip2px(mContext, 280);
				laParams.width = StaticData.dip2px(mContext, 280);
			} else {
				laParams.height = StaticData.dip2px(mContext, 280.0f);
				laParams.width = StaticData.dip2px(mContext, 280.0f);
			}
			
			
			Img_dev.setBackgroundResource(R.drawable.ax_603_1);
			tv_setmydev2.setText(R.string.allsmartinfo16);
			tv_FAQ.setVisibility(View.INVISIBLE);
		}
		// Setting the params back makes the view lay out again with the new size.
		Img_dev.setLayoutParams(laParams);
	}

	private void init() {
		Img_btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// "603" and "503" go back to the type-choice step; every other type returns to the
				// "wifi" step.
				if(GetuiApplication.whichTypechoose.equals("603") || GetuiApplication.whichTypechoose.equals("503"))
				{
					GetuiApplication.sendbroadcast(
							BroadcastType.B_AddDevFatherFragment_REQ,// 发送广播 刷新界面
							BroadcastType.I_AddDevFragment,
							"Choose_type");
				}else
				{
					GetuiApplication.sendbroadcast(
								BroadcastType.B_AddDevFatherFragment_REQ,// 发送广播 刷新界面
								BroadcastType.I_AddDevFragment,
								"wifi");
				}
			}
		});
		btn_adddev_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Next always asks for the "set" step, whatever the type.
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
								BroadcastType.I_AddDevFragment, "set");
			}
		});
		tv_FAQ.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tntent = new Intent();
				tntent = new Intent(mContext, ShowFAQ.class);
				Bundle mBundle = new Bundle();
				// ShowFAQ receives resource ids, not text: a title and five lines. "360" gets
				// solution1 to solution4, other types get solution6 to solution9, and all types
				// share solution5 as the fifth line.
				mBundle.putInt("tvtitle", R.string.whycannotled);
				if(!GetuiApplication.whichTypechoose.equals("360"))
				{
					mBundle.putInt("tv_info1", R.string.solution6);
					mBundle.putInt("tv_info2", R.string.solution7);
					mBundle.putInt("tv_info3", R.string.solution8);
					mBundle.putInt("tv_info4", R.string.solution9);
					mBundle.putInt("tv_info5", R.string.solution5);
				}else
				{
					mBundle.putInt("tv_info1", R.string.solution1);
					mBundle.putInt("tv_info2", R.string.solution2);
					mBundle.putInt("tv_info3", R.string.solution3);
					mBundle.putInt("tv_info4", R.string.solution4);
					mBundle.putInt("tv_info5", R.string.solution5);
				}
				tntent.putExtras(mBundle);
				startActivity(tntent);
			}
		});
	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Messages 0 and 1 each set one picture and schedule the other message 500 ms later.
			// Once either is sent, the pictures alternate every half second until the messages are
			// removed.
			if (msg.what == 0) {
				Img_dev.setBackgroundResource(R.drawable.pic_cammera);
				handler.sendEmptyMessageDelayed(1, 500);
			} else if (msg.what == 1) {
				Img_dev.setBackgroundResource(R.drawable.pic_cammera_noy);
				handler.sendEmptyMessageDelayed(0, 500);
			}
		};
	};

	/*-------------------------------------闪烁--------------------------------------*/
	/**
	 * @Description: 给View 设置 透明动画 不停闪烁
	 * @param iv_chat_head
	 *            设置透明动画的View
	 */
	private void setFlickerAnimation(ImageView iv_chat_head) {   
		// Fades from full to 10% opacity over 1000 ms and then back, because REVERSE plays each
		// repeat backwards, so one bright-dim-bright cycle takes 2 s.
		Animation animation = new AlphaAnimation(1.0f, 0.1f);   
		animation.setDuration(1000);   //闪烁时间间隔 1s
		animation.setInterpolator(new LinearInterpolator());   
		animation.setRepeatCount(Animation.INFINITE);   //重复 
		animation.setRepeatMode(Animation.REVERSE);   
		iv_chat_head.setAnimation(animation);   
	}
}
