/*
 * Shows one alarm from an electrical monitoring device in a window sized to 90% of the screen
 * width and 80% of its height. onCreate asks GetuiApplication.gotowelcomeactivity first and closes
 * at once if it returns true; otherwise findView binds the widgets and init copies the alarm
 * readings from the launching intent into fields and views. setviewshow then queries
 * GxsUtil.checklockBYTEstate with numbered indexes against the alarmtype value to choose a suffix,
 * colour and visibility for each reading. Clicks close the window, pass the alarm through static
 * GetuiApplication fields to DownPicture, or start video for the bound camera through
 * GxsVideoPlayUtil.
 */
package com.sellavio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavio.lib360.push.DeveceInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.CustomDialog;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsVideoPlayUtil;
import com.sellavio.util.ToastUtil;
import com.mbeye.R;

import java.util.ArrayList;

public class ELC_alarmShow extends BaseActivity {
	/**
	 * Reading views filled by init; setviewshow later rewrites their text with a status suffix and
	 * colour.
	 */
	private TextView TV_DevName,TV_elc_ID,TV_alarm_time,TV_temperature_VALUE,TV_leftCurrent_VALUE,TV_A_I_VALUE,
	 TV_A_C_VALUE,TV_B_I_VALUE ,TV_B_C_VALUE,TV_C_I_VALUE,TV_C_C_VALUE,TV_WHICHTYPE,TV_DEV_Name;
	/**
	 * LL_three_phase and LL_Switch are rows that setviewshow shows or hides; ll_delete closes the
	 * window when clicked.
	 */
	private LinearLayout ll_delete,LL_three_phase,LL_Switch;//还有3个线性布局
	private ImageView img_three_phase,img_Switch1,img_Switch2 ;//3个显示状态颜色的图标
	private TextView tv_three_phase,tv_Switch1,tv_Switch2 ;//3个文字显示
	private Button btn_lookpic, btn_lookvideo,btn_downvideo;
	private  Context mContext; 
	private long timeStamp;
	private ArrayList<DeveceInfo>getalarminfo;
	/**
	 * Copied from the intent extras in init; they stay null when the intent has no extras, and
	 * setviewshow concatenates them as they are.
	 */
	private String bindDEVID,correntELC_DEVID,alarm_time,correntELC_DEVname,
	A_I_VALUE,A_C_VALUE,B_I_VALUE,B_C_VALUE,C_I_VALUE,C_C_VALUE,
	leftCurrent_VALUE,temperature_VALUE;
	/**
	 * Read with Bundle.getInt, so it is 0 when the "alarmtype" extra is absent; setviewshow
	 * converts it to a decimal string before each query.
	 */
	private  int alarmtype;
	private CustomDialog chndialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elc_alarm);
		mContext=this;
		// When this returns true the activity finishes and the else branch is skipped, so no views
		// are bound or filled.
		if(GetuiApplication.gotowelcomeactivity(mContext))
		{
			finish();
		}
		else
		{
		 //设置Activity的大小 
		 WindowManager m = getWindowManager(); 
		 Display d = m.getDefaultDisplay(); //为获取屏幕宽、高 
		 android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值 
		 // The window is sized from the default display, e.g. a 1920 by 1080 display gives a 1536
		 // by 972 window.
		 p.height = (int) (d.getHeight() * 0.8); //高度设置为屏幕的0.8 
		 p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9 
		 p.alpha = 1.0f;    //设置本身透明度 
		 p.dimAmount = 0.5f;     //设置黑暗度 
		        
		 // The changed attributes take effect only after being written back to the window.
		 getWindow().setAttributes(p);     //设置生效 
        
		// findView must run before init, because init and setviewshow write into the views it
		// looks up.
		findView();
		init();
	}
	}
	private void findView()
	{
		ll_delete=(LinearLayout) findViewById(R.id.ll_delete);
		 TV_elc_ID=(TextView) findViewById(R.id.TV_elc_ID);
		 TV_DevName=(TextView) findViewById(R.id.TV_DEV_Name);
		 TV_alarm_time=(TextView) findViewById(R.id.TV_alarm_time);
		 TV_temperature_VALUE=(TextView) findViewById(R.id.TV_temperature_VALUE);
		 TV_leftCurrent_VALUE=(TextView) findViewById(R.id.TV_leftCurrent_VALUE);

		 TV_A_I_VALUE=(TextView) findViewById(R.id.TV_A_I_VALUE);
		 TV_A_C_VALUE=(TextView) findViewById(R.id.TV_A_C_VALUE);
		 TV_B_I_VALUE=(TextView) findViewById(R.id.TV_B_I_VALUE);
		 TV_B_C_VALUE=(TextView) findViewById(R.id.TV_B_C_VALUE);
		 TV_C_I_VALUE=(TextView) findViewById(R.id.TV_C_I_VALUE);
		 TV_C_C_VALUE=(TextView) findViewById(R.id.TV_C_C_VALUE);
		 TV_WHICHTYPE=(TextView) findViewById(R.id.TV_WHICHTYPE);
		 LL_three_phase=(LinearLayout) findViewById(R.id.LL_three_phase);
		 img_three_phase=(ImageView) findViewById(R.id.img_three_phase);
		 tv_three_phase=(TextView) findViewById(R.id.tv_three_phase);
		 LL_Switch=(LinearLayout) findViewById(R.id.LL_Switch);
		 img_Switch1=(ImageView) findViewById(R.id.img_Switch1);
		 tv_Switch1=(TextView) findViewById(R.id.tv_Switch1);
		 img_Switch2=(ImageView) findViewById(R.id.img_Switch2);
		 tv_Switch2=(TextView) findViewById(R.id.tv_Switch2);
		 btn_lookpic=(Button) findViewById(R.id.btn_lookpic);
		 btn_lookvideo=(Button) findViewById(R.id.btn_lookvideo);
		 btn_downvideo=(Button) findViewById(R.id.btn_downvideo);
		 // Hidden here; init makes it visible only when an elc_ID extra is present.
		 btn_downvideo.setVisibility(View.GONE);//暂时 不显示
		 btn_downvideo.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// DownPicture is given the alarm time, bound camera ID and device name through
					// these static fields, not intent extras; only the "downtype" mode travels in
					// the intent.
					GetuiApplication.newalarmDate=alarm_time;
					GetuiApplication.newalarmDevID=bindDEVID;
					GetuiApplication.newalarmDevname=correntELC_DEVname;
					Intent intent =new Intent(mContext,DownPicture.class);
					intent.putExtra("downtype", "video");
					startActivity(intent);
					// This window closes once DownPicture is started.
					finish();
				}
			  
		       });
	
		
	}
	/**
	 * Colour strings passed to Color.parseColor; RED2 marks alarms, YELLOW marks changes and BLUE
	 * marks normal readings.
	 */
	private final String RED="#FF0033";//(告警)
	private final String RED2="#E25065";
	private final String YELLOW="#FF6600";//（发生变动）
	private final String BLUE="#36C7E4";//蓝色
	private final String WHITE="#FFFFFF";
	private void init()
	{
		// With no extras every string field stays null and alarmtype stays 0.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
		   	  bindDEVID=bundle.getString("bindDEVID");//绑定的摄像头的ID号
		    correntELC_DEVID=bundle.getString("elc_ID");//设备ID号
		    alarm_time=bundle.getString("elc_alarm_time");//事件发生时间
		    correntELC_DEVname=bundle.getString("elc_Devname");//设备名称
		    A_I_VALUE=bundle.getString("A_I_VALUE");
		    A_C_VALUE=bundle.getString("A_C_VALUE");
		    B_I_VALUE=bundle.getString("B_I_VALUE");
		    B_C_VALUE=bundle.getString("B_C_VALUE");
		    C_I_VALUE=bundle.getString("C_I_VALUE");
		    C_C_VALUE=bundle.getString("C_C_VALUE");
		    leftCurrent_VALUE=bundle.getString("leftCurrent_VALUE");
		    temperature_VALUE=bundle.getString("temperature_VALUE");
		    alarmtype=bundle.getInt("alarmtype");
		    }
			    // The views are filled and setviewshow runs only when the device ID extra is
			    // present; the click listeners below are registered in either case.
			    if(correntELC_DEVID!=null)
			    {
			    	btn_downvideo.setVisibility(View.VISIBLE);
			    	TV_alarm_time.setText(alarm_time);
				    TV_DevName.setText(correntELC_DEVname);
				    TV_elc_ID.setText(correntELC_DEVID);
				    
				    TV_A_I_VALUE.setText(A_I_VALUE);
				    TV_A_C_VALUE.setText(A_C_VALUE);
				    TV_B_I_VALUE.setText(B_I_VALUE);
				    TV_B_C_VALUE.setText(B_C_VALUE);
				    TV_C_I_VALUE.setText(C_I_VALUE);
				    TV_C_C_VALUE.setText(C_C_VALUE);
				    TV_leftCurrent_VALUE.setText(leftCurrent_VALUE);
				    TV_temperature_VALUE.setText(temperature_VALUE);
				    
				    // The heading text is fixed and always drawn in RED2, whatever alarmtype
				    // holds.
				    TV_WHICHTYPE.setText(getString(R.string.elcgsminfo59));
				    TV_WHICHTYPE.setTextColor(Color.parseColor(RED2));
				    setviewshow();
			    }
		    	
		    	// One listener serves all three views and dispatches on the clicked view's id.
		    	ll_delete.setOnClickListener(listener1);
		    	btn_lookpic.setOnClickListener(listener1);
		    	btn_lookvideo.setOnClickListener(listener1);
	}
	/**
	 * Works in two passes. Indexes 0 to 7 give each reading an alarm state (elcgsminfo52 in RED2)
	 * or a normal state (elcgsminfo58 in BLUE), and a local flag records each alarm. Indexes 16 to
	 * 23 then check the same readings for a change. A change sets elcgsminfo53 in YELLOW even when
	 * an alarm was set. Without a change, the reading returns to the normal text only if its flag
	 * is false, so an earlier alarm keeps its red text.
	 */
	private void setviewshow()
    {
	    
    	boolean a_c_flag=false;//当a相发生告警的时候使用， 
    	boolean b_c_flag=false;//当b相发生告警的时候使用， 
    	boolean c_c_flag=false;//当c相发生告警的时候使用， 
    	boolean a_i_flag=false;//当电流发生告警的时候使用， 
    	boolean b_i_flag=false;//当电流发生告警的时候使用， 
    	boolean c_i_flag=false;//当电流发生告警的时候使用， 
    	boolean T_flag=false;//当温度发生告警的时候使用， 
    	boolean LEFT_I_flag=false;//当漏电流发生告警的时候使用， 
    	// alarmtype is passed as its decimal text, e.g. 5 becomes "5".
    	String valueString=alarmtype+"";
	    if(GxsUtil.checklockBYTEstate(0, valueString))//a相告警状态
	    {
	    	a_c_flag=true;
	    	// Java string concatenation turns a null reading into the text "null" before the
	    	// suffix.
	    	TV_A_C_VALUE.setText(A_C_VALUE+getString(R.string.elcgsminfo52));
	    	TV_A_C_VALUE.setTextColor(Color.parseColor(RED2));
	    	
	    }
	    else
	    {
	    	TV_A_C_VALUE.setText(A_C_VALUE+getString(R.string.elcgsminfo58));
	    	TV_A_C_VALUE.setTextColor(Color.parseColor(BLUE));
	    	
	    }
	    if(GxsUtil.checklockBYTEstate(1, valueString))//B相告警状态
	    {
	    	b_c_flag=true;
	    	TV_B_C_VALUE.setText(B_C_VALUE+getString(R.string.elcgsminfo52));
	    	TV_B_C_VALUE.setTextColor(Color.parseColor(RED2));
	    	
	    }
	    else
	    {
	    	TV_B_C_VALUE.setText(B_C_VALUE+getString(R.string.elcgsminfo58));
	    	TV_B_C_VALUE.setTextColor(Color.parseColor(BLUE));
	    	
	    }
	    if(GxsUtil.checklockBYTEstate(2, valueString))//C相告警状态
	    {
	    	c_c_flag=true;
	    	TV_C_C_VALUE.setText(C_C_VALUE+getString(R.string.elcgsminfo52));
	    	TV_C_C_VALUE.setTextColor(Color.parseColor(RED2));
	    	
	    }
	    else
	    {
	    	TV_C_C_VALUE.setText(C_C_VALUE+getString(R.string.elcgsminfo58));
	    	TV_C_C_VALUE.setTextColor(Color.parseColor(BLUE));
	    	
	    }
	    if(GxsUtil.checklockBYTEstate(3, valueString))//温度状态告警
	    {
	    	T_flag=true;
	    	TV_temperature_VALUE.setText(temperature_VALUE+getString(R.string.elcgsminfo52));
	    	TV_temperature_VALUE.setTextColor(Color.parseColor(RED2));
	    }
	    else
	    {
	    	TV_temperature_VALUE.setText(temperature_VALUE+getString(R.string.elcgsminfo58));
	    	TV_temperature_VALUE.setTextColor(Color.parseColor(BLUE));
	    }
	    if(GxsUtil.checklockBYTEstate(4, valueString))//a_i状态告警
	    {
	    	a_i_flag=true;
	    	TV_A_I_VALUE.setText(A_I_VALUE+getString(R.string.elcgsminfo52));
	    	TV_A_I_VALUE.setTextColor(Color.parseColor(RED2));
	    	
	    }
	    else
	    {
	    	TV_A_I_VALUE.setText(A_I_VALUE+getString(R.string.elcgsminfo58));
	    	TV_A_I_VALUE.setTextColor(Color.parseColor(BLUE));
	    }
	    if(GxsUtil.checklockBYTEstate(5, valueString))//b_i状态告警
	    {
	    	b_i_flag=true;
	    	TV_B_I_VALUE.setText(B_I_VALUE+getString(R.string.elcgsminfo52));
	    	TV_B_I_VALUE.setTextColor(Color.parseColor(RED2));
	    	
	    }
	    else
	    {
	    	TV_B_I_VALUE.setText(B_I_VALUE+getString(R.string.elcgsminfo58));
	    	TV_B_I_VALUE.setTextColor(Color.parseColor(BLUE));
	    	
	    }
	    if(GxsUtil.checklockBYTEstate(6, valueString))//c_i状态告警
	    {
	    	c_i_flag=true;
	    	TV_C_I_VALUE.setText(C_I_VALUE+getString(R.string.elcgsminfo52));
	    	TV_C_I_VALUE.setTextColor(Color.parseColor(RED2));
	    	
	    }
	    else
	    {
	    	TV_C_I_VALUE.setText(C_I_VALUE+getString(R.string.elcgsminfo58));
	    	TV_C_I_VALUE.setTextColor(Color.parseColor(BLUE));
	    	
	    }
	    if(GxsUtil.checklockBYTEstate(7, valueString))//漏电流状态告警
	    {
	    	LEFT_I_flag=true;
	    	TV_leftCurrent_VALUE.setText(leftCurrent_VALUE+getString(R.string.elcgsminfo52));
	    	TV_leftCurrent_VALUE.setTextColor(Color.parseColor(RED2));
	    }
	    else
	    {
	    	TV_leftCurrent_VALUE.setText(leftCurrent_VALUE+getString(R.string.elcgsminfo58));
	    	TV_leftCurrent_VALUE.setTextColor(Color.parseColor(BLUE));
	    }
	    
	    // Index 8 alone shows the three-phase row with the alarm_warn icon; index 24 below may
	    // override it.
	    if(GxsUtil.checklockBYTEstate(8, valueString))//三相不平衡告警
	    {
	    	LL_three_phase.setVisibility(View.VISIBLE);
	    	img_three_phase.setBackgroundResource(R.drawable.alarm_warn);
	    	tv_three_phase.setTextColor(Color.parseColor(RED2));
	    }
	    else
	    {
	    	LL_three_phase.setVisibility(View.GONE);
	    }
	    
	    // Indexes 9 and 10 share one LL_Switch row across this block and the next. Only 9 set
	    // shows the row with switch 1 in red and hides switch 2's icon and text. Only 10 set hides
	    // switch 1 and shows switch 2 in red. Both set shows both in red. Neither hides the row.
	    if(GxsUtil.checklockBYTEstate(9, valueString))//第一路开关状态
	    {
	    	LL_Switch.setVisibility(View.VISIBLE);
	    	img_Switch1.setBackgroundResource(R.drawable.alarm_warn);
	    	tv_Switch1.setTextColor(Color.parseColor(RED2));
	    }
	    else if(GxsUtil.checklockBYTEstate(10, valueString))//第一路开关状态（显示 的是第二路）
	    {
	    	img_Switch1.setVisibility(View.GONE);
	    	tv_Switch1.setVisibility(View.GONE);
	    }
	    else
	    {
	    	LL_Switch.setVisibility(View.GONE);
	    }
	    // Runs after the switch 1 block, so a set index 10 makes the row visible even if that
	    // block hid switch 1.
	    if(GxsUtil.checklockBYTEstate(10, valueString))//第二路开关状态
	    {
	    	LL_Switch.setVisibility(View.VISIBLE);
	    	img_Switch2.setBackgroundResource(R.drawable.alarm_warn);
	    	tv_Switch2.setTextColor(Color.parseColor(RED2));
	    }
	    else if(GxsUtil.checklockBYTEstate(9, valueString))//第二路 开关状态（显示 的是第一路）
	    {
	    	img_Switch2.setVisibility(View.GONE);
	    	tv_Switch2.setVisibility(View.GONE);
	    }
	    else
	    {
	    	LL_Switch.setVisibility(View.GONE);
	    }
	    // Second pass begins: index 16 marks a change on the same reading that index 0 checked.
	    if(GxsUtil.checklockBYTEstate(16, valueString))//a相发生变动状态
	    {
	    	TV_A_C_VALUE.setText(A_C_VALUE+getString(R.string.elcgsminfo53));//"发生变化"
	    	TV_A_C_VALUE.setTextColor(Color.parseColor(YELLOW));
	    	
	    }
	    else if(a_c_flag==false)
	    {
	    	TV_A_C_VALUE.setText(A_C_VALUE+getString(R.string.elcgsminfo58));//"暂无告警"
	    	TV_A_C_VALUE.setTextColor(Color.parseColor(BLUE));
	    	
	    }
	    if(GxsUtil.checklockBYTEstate(17, valueString))//b相发生变动状态
	    {
	    	TV_B_C_VALUE.setText(B_C_VALUE+getString(R.string.elcgsminfo53));//"发生变化"
	    	TV_B_C_VALUE.setTextColor(Color.parseColor(YELLOW));
	    	
	    }
	    else if(b_c_flag==false)
	    {
	    	TV_B_C_VALUE.setText(B_C_VALUE+getString(R.string.elcgsminfo58));//"暂无告警"
	    	TV_B_C_VALUE.setTextColor(Color.parseColor(BLUE));
	    }
	    
	    if(GxsUtil.checklockBYTEstate(18, valueString))//c相发生变动状态
	    {
	    	TV_C_C_VALUE.setText(C_C_VALUE+getString(R.string.elcgsminfo53));//"发生变化"
	    	TV_C_C_VALUE.setTextColor(Color.parseColor(YELLOW));
	    	
	    }
	    else if(c_c_flag==false)
	    {
	    	TV_C_C_VALUE.setText(C_C_VALUE+getString(R.string.elcgsminfo58));//"暂无告警"
	    	TV_C_C_VALUE.setTextColor(Color.parseColor(BLUE));
	    	
	    }
	    // Index 19 pairs with index 3 for the temperature reading.
	    if(GxsUtil.checklockBYTEstate(19, valueString))//T状态变动告警
	    {
	    	TV_temperature_VALUE.setText(temperature_VALUE+getString(R.string.elcgsminfo53));
	    	TV_temperature_VALUE.setTextColor(Color.parseColor(YELLOW));
	    	
	    }
	    else if(T_flag==false)
	    {
	    	TV_temperature_VALUE.setText(temperature_VALUE+getString(R.string.elcgsminfo58));
	    	TV_temperature_VALUE.setTextColor(Color.parseColor(BLUE));
	    }
	    
	    // Indexes 20 to 22 pair with indexes 4 to 6 for the three current readings.
	    if(GxsUtil.checklockBYTEstate(20, valueString))//a_i状态变动告警
	    {
	    	TV_A_I_VALUE.setText(A_I_VALUE+getString(R.string.elcgsminfo53));
	    	TV_A_I_VALUE.setTextColor(Color.parseColor(YELLOW));
	    	
	    }
	    else if(a_i_flag==false)
	    {
	    	TV_A_I_VALUE.setText(A_I_VALUE+getString(R.string.elcgsminfo58));
	    	TV_A_I_VALUE.setTextColor(Color.parseColor(BLUE));
	    }
	    if(GxsUtil.checklockBYTEstate(21, valueString))//b_i状态变动告警
	    {
	    	TV_B_I_VALUE.setText(B_I_VALUE+getString(R.string.elcgsminfo53));
	    	TV_B_I_VALUE.setTextColor(Color.parseColor(YELLOW));
	    	
	    }
	    else if(b_i_flag==false)
	    {
	    	TV_B_I_VALUE.setText(B_I_VALUE+getString(R.string.elcgsminfo58));
	    	TV_B_I_VALUE.setTextColor(Color.parseColor(BLUE));
	    }
	    if(GxsUtil.checklockBYTEstate(22, valueString))//c_i状态变动告警
	    {
	    	TV_C_I_VALUE.setText(C_I_VALUE+getString(R.string.elcgsminfo53));
	    	TV_C_I_VALUE.setTextColor(Color.parseColor(YELLOW));
	    	
	    }
	    else if(c_i_flag==false)
	    {
	    	TV_C_I_VALUE.setText(C_I_VALUE+getString(R.string.elcgsminfo58));
	    	TV_C_I_VALUE.setTextColor(Color.parseColor(BLUE));
	    }
	    // Index 23 pairs with index 7 for the leakage current reading.
	    if(GxsUtil.checklockBYTEstate(23, valueString))//leftt状态变动告警
	    {
	    	TV_leftCurrent_VALUE.setText(leftCurrent_VALUE+getString(R.string.elcgsminfo53));
	    	TV_leftCurrent_VALUE.setTextColor(Color.parseColor(YELLOW));
	    	
	    }
	    else if(LEFT_I_flag==false)
	    {
	    	TV_leftCurrent_VALUE.setText(leftCurrent_VALUE+getString(R.string.elcgsminfo58));
	    	TV_leftCurrent_VALUE.setTextColor(Color.parseColor(BLUE));
	    }
	    // Index 24 shows the three-phase row with the yellow tip icon and yellow text. This
	    // replaces the red look when index 8 is also set.
	    if(GxsUtil.checklockBYTEstate(24, valueString))//三相不平衡状态变动告警
	    {
	    	LL_three_phase.setVisibility(View.VISIBLE);
	    	img_three_phase.setBackgroundResource(R.drawable.common_dialog_tip_alert);// 黄色警告图标
	    	tv_three_phase.setTextColor(Color.parseColor(YELLOW));//主要是字色 会发生改变
	    }
	    else if(!GxsUtil.checklockBYTEstate(8, valueString))//三相不平衡告警时保持显示
	    {
	    	LL_three_phase.setVisibility(View.GONE);
	    	
	    }
	    
    }
	private View.OnClickListener listener1=new View.OnClickListener()
	{

		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.ll_delete:
				// ll_delete acts as a close control and only ends the activity.
				finish();
				break;
			case R.id.btn_lookpic://打开查看图片
				Intent intent1=new Intent();
				// Same static handoff as the video download button, with "pic" as the download
				// mode, after which this window closes.
				GetuiApplication.newalarmDate=alarm_time;
				GetuiApplication.newalarmDevID=bindDEVID;
				GetuiApplication.newalarmDevname=correntELC_DEVname;
				intent1=new Intent(mContext,DownPicture.class);
				intent1.putExtra("downtype", "pic");
				startActivity(intent1);
				finish();
				break;
			case R.id.btn_lookvideo://查看视频
				try

		    	{
					// An exception while connecting is only logged; the window stays open and the
					// user sees no message.
					GxsVideoPlayUtil.connect_video(mContext, bindDEVID);
					 

		    	}
		    	 catch (Exception e)
			       {
			           ToastUtil.gxsLog("lookvideo error");
			       }
				break;
			}
		}
	};


}
