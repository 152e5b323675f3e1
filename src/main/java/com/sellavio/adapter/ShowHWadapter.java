/*
 * Binds a list of SmartHomeDevInfo zones to list rows showing name, ID, source device, alarm type,
 * an icon and two switches. Rows are recycled through a ViewHolder, so each bind must reset the
 * visibility, text and colour that an earlier zone may have changed. The first two characters of
 * the zone ID choose the layout: prefix 18 hides the type and delay fields, sensor prefixes
 * replace the delay with a ranked level, and others show the delay time. Clicking either switch
 * stores its state in a shared field read by getstate and, when type is 0, broadcasts an ON/OFF
 * command tagged with the row position.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.ToastUtil;
import com.mbeye.R;

import java.util.ArrayList;

public class ShowHWadapter extends BaseAdapter {
	/**
	 * Keeps the caller's list object, not a copy, so getView and getCount read its current
	 * contents; type gates the broadcasts, and only 0 sends them.
	 */
	public  ShowHWadapter(Context context,final ArrayList<SmartHomeDevInfo> mallHWlist,int type){
		inflater = LayoutInflater.from(context);
		this.allHWlist=mallHWlist;
		this.mContext=context;
		this.type=type;
	}
	private int myposition;
	/**
	 * Last state written by either switch's click handler, shared by both listener classes and
	 * read through getstate, so it reflects whichever switch was clicked most recently.
	 */
	private boolean btnstate;
	public int getposition() 
	{
		return this.myposition;
	}	
	
	public boolean getstate() 
	{
		return this.btnstate;
	}	
	private LayoutInflater inflater;
	private ArrayList<SmartHomeDevInfo> allHWlist;
	private Context mContext;
    private Dialog myDialog;
    private int type;
	/**
	 * convertView may be a recycled row whose holder still carries another zone's values, so each
	 * branch below must set every property it touches, not only the ones that differ from the
	 * layout.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
    	final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate( R.layout.hardwarelist_item, parent,false);
			holder = new ViewHolder();
			holder.TV_RF_dev_name = (TextView)convertView.findViewById(R.id.TV_ZoneType);
			holder.TV_RF_dev_IDname= (TextView)convertView.findViewById(R.id.TV_RF_dev_IDname);
			holder.TV_Zone_ID_comefrom= (TextView)convertView.findViewById(R.id.TV_Zone_ID_comefrom);
			holder.TV_RF_dev_takepicdelaytimename= (TextView)convertView.findViewById(R.id.TV_RF_dev_takepicdelaytimename);
			
			holder.TV_RF_dev_ID = (TextView)convertView.findViewById(R.id.TV_Zone_ID);
			holder.TV_RF_dev_system= (TextView)convertView.findViewById(R.id.TV_RF_dev_system);		
			holder.TV_RF_dev_type = (TextView)convertView.findViewById(R.id.TV_ZoneAlarmType);
			holder.TV_RF_dev_takepicdelaytime = (TextView)convertView.findViewById(R.id.TV_ZoneDelaytime);
			holder.TV_RF_dev_takepicdelaytime2 = (TextView)convertView.findViewById(R.id.TV_RF_dev_takepicdelaytime2);
			// Captures the layout's own label and colour before any binding, so non-sensor rows
			// can restore them after a recycled sensor row changed them.
			holder.takepicdelaytimenameDefault = holder.TV_RF_dev_takepicdelaytimename.getText();
			holder.takepicdelaytimeDefaultColor = holder.TV_RF_dev_takepicdelaytime.getTextColors();
			holder.img_show = (ImageView)convertView.findViewById(R.id.img_show);
			holder.RL_nosound = (RelativeLayout)convertView.findViewById(R.id.RL_nosound);
			holder.btn_openState = (ToggleButton)convertView.findViewById(R.id.btn_openState);
			holder.btn_nosoundState = (ToggleButton)convertView.findViewById(R.id.btn_nosoundState);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
	
		SmartHomeDevInfo userinfo = allHWlist.get(position);
		if (userinfo.getZoneName()!=null){
			holder.TV_RF_dev_name.setText(userinfo.getZoneName());
		}

		if (userinfo.getZoneID()!=null){
			// Only the one ID compared here shows the no-sound row; every other non-null ID hides
			// it again, which resets rows reused from that zone.
			if(userinfo.getZoneID().equals("00000000")){
				holder.TV_RF_dev_ID.setText(userinfo.getZoneID());	
				holder.RL_nosound.setVisibility(View.VISIBLE);
			}else{
				holder.RL_nosound.setVisibility(View.GONE);
				holder.TV_RF_dev_ID.setText(userinfo.getZoneID());	
			}
			
			// The source device name is looked up from the device ID and is set only when the zone
			// ID is non-null.
			holder.TV_Zone_ID_comefrom.setText(GxsUtil.getDEVname(mContext, userinfo.getDevID()));
		}	
		
		
		
		// zoneType stays empty when the zone ID is null or shorter than two characters, because
		// substring then throws and the catch ignores it; an empty type matches no prefix below,
		// so such rows take the plain delay-time path.
		String zoneType="";
		try{
			zoneType=userinfo.getZoneID().substring(0,2);
		}catch(Exception e){
			
		}
		// Prefix 18 hides the type and delay fields, and every other prefix shows them again so
		// recycled rows don't stay hidden; this must run before the sensor branch, which hides the
		// second delay field afterwards.
		if(zoneType.equals("18")){
			holder.TV_RF_dev_type.setVisibility(View.GONE);
			holder.TV_RF_dev_takepicdelaytimename.setVisibility(View.GONE);
			holder.TV_RF_dev_takepicdelaytimename.setVisibility(View.GONE);
			holder.TV_RF_dev_takepicdelaytime.setVisibility(View.GONE);
			holder.TV_RF_dev_takepicdelaytime2.setVisibility(View.GONE);
		}else{
			holder.TV_RF_dev_type.setVisibility(View.VISIBLE);
			holder.TV_RF_dev_takepicdelaytimename.setVisibility(View.VISIBLE);
			holder.TV_RF_dev_takepicdelaytime.setVisibility(View.VISIBLE);
			holder.TV_RF_dev_takepicdelaytime2.setVisibility(View.VISIBLE);
		}
		// Sensor zones show a concentration level instead of a delay time
		if(zoneType.equals("a0")||zoneType.equals("A0")||zoneType.equals("A1")||zoneType.equals("a1")||zoneType.equals("16")){
			ToastUtil.gxsLog("gxs12", "ZoneID="+userinfo.getZoneID());
			ToastUtil.gxsLog("gxs12", "getSample1="+GxsUtil.getHighBYTEvalue(16, userinfo.getSample1()));
			ToastUtil.gxsLog("gxs12", "getSample2="+GxsUtil.getHighBYTEvalue(16, userinfo.getSample2()));
			// Each sensor prefix maps the value from getHighBYTEvalue(16, sample1) to a rank
			// string and colour; tests run in order, so a bound shared by two ranges goes to the
			// earlier branch.
			if(zoneType.equals("a0")||zoneType.equals("A0")){
				long temp=GxsUtil.getHighBYTEvalue(16, userinfo.getSample1());
				long tmp=temp/100;
				// Example: 600 fails the first two tests and lands in the 500 to 1000 range,
				// showing saferank3; 1500 matches the 1000 to 1500 branch first; anything above
				// 1500 shows saferank5. A negative value matches nothing and leaves the text from
				// the last bind.
				if(temp==0){
					holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank1));
					holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor("#36C7E4"));
				}else if(temp>0&&temp<=500){
					holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank2));
					holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor("#FF7000"));
				}else if(temp>500&&temp<=1000){
					holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank3));
					holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor("#FF7000"));
				}else if(temp>1000&&temp<=1500){
					holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank4));
					holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor("#E25065"));
				}else if(temp>=1500&&temp<=2500){
					holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank5));
					holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor("#FF0000"));
				}else if(temp>2500){
					holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank5));
					holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor("#FF0000"));
				}
			}else if(zoneType.equals("A1")||zoneType.equals("a1")){
				long temp=GxsUtil.getHighBYTEvalue(16, userinfo.getSample1());
				// For A1/a1, 50 matches the 20 to 50 test first and shows saferank6, 100 shows
				// saferank7, and anything above 100, such as 250, shows saferank8.
				if(temp<20){
					holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank1));
					holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor("#36C7E4"));
				}else if(temp>=20&&temp<=50){
					holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank6));
					holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor("#FF7000"));
				}else if(temp>=50&&temp<=100){
					holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank7));
					holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor("#E25065"));
				}else if(temp>100&&temp<=200){
					holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank8));
					holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor("#FF0000"));
				}else if(temp>200&&temp<300){
					holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank8));
					holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor("#FF0000"));
				}else if(temp>=300){
					holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank8));
					holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor("#FF0000"));
				}
			}else if(zoneType.equals("16")){
				long temp=GxsUtil.getHighBYTEvalue(16, userinfo.getSample1());
				// For prefix 16, 2000 matches the saferank6 branch and 5000 the saferank7 branch
				// because earlier tests win; only values above 5000 show saferank8.
				if(temp<80){
					holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank1));
					holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor("#36C7E4"));
				}else if(temp>=80&&temp<=2000){
					holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank6));
					holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor("#FF7000"));
				}else if(temp>=2000&&temp<=5000){
					holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank7));
					holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor("#E25065"));
				}else if(temp>=5000&&temp<=10000){
					holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank8));
					holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor("#FF0000"));
				}else if(temp>=10000&&temp<=50000){
					holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank8));
					holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor("#FF0000"));
				}else if(temp>=50000){
					holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank8));
					holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor("#FF0000"));
				}
			}
			
			// Sensor rows relabel the field as a concentration and hide the second delay field
			// that the step above made visible.
			holder.TV_RF_dev_takepicdelaytimename.setText(mContext.getResources().getString(R.string.concentration));
			holder.TV_RF_dev_takepicdelaytime2.setVisibility(View.GONE);
		}else{
			// Other rows show the delay text and put back the default colour and label captured at
			// inflation, undoing any sensor styling on a recycled view.
			holder.TV_RF_dev_takepicdelaytime.setText(userinfo.getZoneDelayTime());
			holder.TV_RF_dev_takepicdelaytime.setTextColor(holder.takepicdelaytimeDefaultColor);
			holder.TV_RF_dev_takepicdelaytimename.setText(holder.takepicdelaytimenameDefault);
		}
	
		
		 if (userinfo.getZoneAlarmType()!=null){
			 new GxsXMLinfo();
		
			try {
				GxsAppUtil.GET_One_Dev_xml_Info(userinfo.getDevID());
			} catch (Exception e) {
			}
			
			
    
			
			 // For language en the converted English name is shown; otherwise sensor prefixes show
			 // the Zones24H string and the rest translate the English name through
			 // changRF_type_chinese. Any exception leaves the view's previous text.
			 if (GetuiApplication.language.equals("en")) {	
				 try{
					 holder.TV_RF_dev_type.setText(GxsUtil.changalarm_type_num_to_en(userinfo.getZoneAlarmType()));
				 }catch(Exception e){
						
					}
			 
			 } else {
				 try{
					 if(zoneType.equals("a0")||zoneType.equals("A0")||zoneType.equals("A1")||zoneType.equals("a1")||zoneType.equals("16")){
						 holder.TV_RF_dev_type.setText(mContext.getResources().getString(R.string.Zones24H));
					 }else{
						holder.TV_RF_dev_type.setText(GxsUtil.changRF_type_chinese(mContext, GxsUtil.changalarm_type_num_to_en(userinfo.getZoneAlarmType())));	
					}
					 
				 }catch(Exception e){
						
					}
				
			 }
	    } else {
	    	holder.TV_RF_dev_type.setText("unknow");		
	    }			
		   
		
		
		//===========开关状态==============

		
		 if (userinfo.getZoneOpenState()!=null){
			 // Only the exact string ON checks the switch; any other value, and null, clear it.
			 if(userinfo.getZoneOpenState().equals("ON")){   
				 holder.btn_openState.setChecked(true);
			 }else{
				 holder.btn_openState.setChecked(false);
			 }
		 }else{
			 holder.btn_openState.setChecked(false);	
		 }
	
		 try{
			 // The no-sound switch is checked when an open state exists and bit 0x80 of
			 // ZoneAction, parsed as a decimal integer, is set: 130 & 128 = 128, so checked; 5 &
			 // 128 = 0, so cleared. A null or non-numeric ZoneAction throws, the catch skips both
			 // calls, and the switch keeps its recycled state.
			 if( userinfo.getZoneOpenState()!=null&&(Integer.valueOf(userinfo.getZoneAction())&0x80)==0x80){   
				 holder.btn_nosoundState.setChecked(true);
			 }else{
				 holder.btn_nosoundState.setChecked(false);				
			 }
			 
		 }catch(Exception e){
				
			}
		 
				

			// A delete flag of the string true hides the system mark while keeping its space;
			// ZoneCanDelete must be non-null here, since nothing catches the exception.
			if(userinfo.getZoneCanDelete().equals("true")){
				 holder.TV_RF_dev_system.setVisibility(View.INVISIBLE);
			 }else{
				 holder.TV_RF_dev_system.setVisibility(View.VISIBLE);
			}
				
		    // Unlike the guarded read above, these substring calls need a non-null zone ID of at
		    // least two characters.
		    holder.img_show.setBackgroundResource(GxsUtil.GET_img_show(userinfo.getZoneID().substring(0,2)));	    

	
		  // The icon comes from the two-character prefix, except for the one ID checked here,
		  // which gets pir1.
		  if(userinfo.getZoneID().equals("00000000")){
			  holder.img_show.setBackgroundResource(R.drawable.pir1);	
		  }else{
			  holder.img_show.setBackgroundResource(GxsUtil.GET_img_show(userinfo.getZoneID().substring(0,2)));	 
		  }
		
		
			
			 
		  // 打开开关监听器
		  GxsListener click1 = new GxsListener(mContext, position,
					holder.btn_openState);
				// A new listener per bind captures this row's position, so a recycled view reports
				// the row it now shows, not the one it was inflated for.
				holder.btn_openState.setOnClickListener(click1);
				
				
				GxsonroundListener click11 = new GxsonroundListener(mContext, position,
						holder.btn_nosoundState);
				holder.btn_nosoundState.setOnClickListener(click11);
				
				
			
					 
				
		
	
		return convertView;
	}

	/**
	 * Handles the no-sound switch: its btn_openState field holds whatever toggle it was given,
	 * here btn_nosoundState. Each click stores the state in btnstate and, when type is 0, sends
	 * ONnosound or OFFnosound joined to the row position by %, e.g. ONnosound%3 for row 3.
	 */
	class GxsonroundListener implements View.OnClickListener {
		private int m_position;
		private ToggleButton btn_openState;
private Context gContext;
		GxsonroundListener(Context myContext, int position, ToggleButton btn) {
			m_position = position;
			this.btn_openState = btn;
			gContext = myContext;
		}
		public void onClick(View v) {


			// isChecked already reflects the new state, because a ToggleButton flips before its
			// click listener runs.
			if (btn_openState.isChecked()) {
				btnstate = true;
				
				// 打开开关
				if(type==0){					
					GetuiApplication.sendbroadcast(BroadcastType.B_GET_RF_Learn_SET_REQ, BroadcastType.I_Get_RF_Learn_SET,"ONnosound"+"%"+m_position);					
				}				

			} else {
				btnstate = false;
			
				// 关闭开关
				if(type==0){
					GetuiApplication.sendbroadcast(BroadcastType.B_GET_RF_Learn_SET_REQ, BroadcastType.I_Get_RF_Learn_SET,"OFFnosound"+"%"+m_position);					
				}		

			}

			
			

		}
	}	
	
	
	/**
	 * Same flow for the on/off switch, sending ON%n or OFF%n where n is the row position.
	 */
	class GxsListener implements View.OnClickListener {
		private int m_position;
		private ToggleButton btn_openState;
		private Context gContext;
		GxsListener(Context myContext, int position, ToggleButton btn) {
			m_position = position;
			this.btn_openState = btn;
			gContext = myContext;
		}
		public void onClick(View v) {


			if (btn_openState.isChecked()) {
				btnstate = true;
				
				// 打开开关
				if(type==0){					
					GetuiApplication.sendbroadcast(BroadcastType.B_GET_RF_Learn_SET_REQ, BroadcastType.I_Get_RF_Learn_SET,"ON"+"%"+m_position);					
				}				

			} else {
				btnstate = false;
			
				// 关闭开关
				if(type==0){
					GetuiApplication.sendbroadcast(BroadcastType.B_GET_RF_Learn_SET_REQ, BroadcastType.I_Get_RF_Learn_SET,"OFF"+"%"+m_position);					
				}		

			}

			
			

		}
	}



	/**
	 * Views are looked up once per inflated row and kept as the row's tag, along with the delay
	 * label text and colour the layout started with.
	 */
	private class ViewHolder {
		TextView TV_RF_dev_name;
	
		TextView TV_RF_dev_IDname;
		TextView TV_Zone_ID_comefrom;
		TextView TV_RF_dev_takepicdelaytimename;
		TextView TV_RF_dev_ID;
		TextView TV_RF_dev_system;
		TextView TV_RF_dev_type;
		ImageView img_show;
		ToggleButton btn_openState;
		public RelativeLayout RL_nosound;
		public ToggleButton btn_nosoundState;
		TextView TV_RF_dev_takepicdelaytime;
		TextView TV_RF_dev_takepicdelaytime2;
		CharSequence takepicdelaytimenameDefault;
		ColorStateList takepicdelaytimeDefaultColor;
	}

	/**
	 * Row IDs are plain positions, so an item's ID changes if the list order changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * position must lie within the shared list's current size.
	 */
	public Object getItem(int position) {
		return allHWlist.get(position);
	}

	public int getCount() {
		return allHWlist.size();
	}
	

}
