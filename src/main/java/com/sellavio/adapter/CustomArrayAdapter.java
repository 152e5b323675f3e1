/*
 * Binds each SmartcontrlInfo row of a horizontal list to one inflated item layout, which shows
 * either a panel of up to three open/close button pairs or a single status card. Which one it
 * shows depends on the zone type that GxsUtil derives from the row's zone ID. For the switch
 * panel, getView looks up the zone in the currently chosen device's zone list and reads two flags
 * from its action string to decide how many channels to show. It also gives the row's six buttons
 * one shared BtnListener. On a click, BtnListener repeats that lookup, picks the channel from the
 * button and switch kind, and sends a command through GxsAppUtil. For zone types other than "19"
 * it also posts follow-up messages to the Handler given to the constructor.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.bean.SmartcontrlInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.smarthome.SmartActionUtil;
import com.sellavio.util.AXLog;
import com.sellavio.util.Constant;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsSmartUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.StaticData;
import com.sellavio.util.ToastUtil;
import com.mbeye.R;

import java.util.ArrayList;

public class CustomArrayAdapter extends ArrayAdapter<SmartcontrlInfo> {
    private Context mContext;
    private ArrayList<SmartcontrlInfo> list;
    /**
     * The owner of this Handler receives message 8 (through SmartActionUtil.sendmsg) and a delayed
     * empty message 10 after commands for non-"19" zones; the adapter only posts to it and never
     * handles them.
     */
    private Handler handler;
    /**
     * This is a single field shared by all rows. Each getView call overwrites it with the current
     * row's holder and uses it only for the rest of that call.
     */
    private Holder holder;
    private LayoutInflater mInflater; 
    /**
     * The same ArrayList reference is handed to ArrayAdapter and kept in list. BtnListener reads
     * list by its stored position at click time, so it sees the row as it is when clicked, not as
     * it was when bound.
     */
    public CustomArrayAdapter(Context context, ArrayList<SmartcontrlInfo> values, Handler handler) {
        super(context,R.layout.horizontallistview_item, values);
        mContext = context;
        list = values;
        this.handler = handler;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. The inflater is
        // fetched once here and reused for every new row view.
        mInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
    }
 
    /**
     * Builds or recycles the row view, then fills it in one of two ways. Zone types "19" and "21"
     * get the multi-switch panel; any other type gets the status card. Views that a branch does
     * not touch keep whatever a previous binding of the recycled view left on them.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         if(convertView == null){
        	 // Inflating with the parent but attachToRoot false gives the row the parent's layout
        	 // params without adding it to the parent. The adapter view attaches it itself.
        	 convertView = mInflater.inflate(R.layout.horizontallistview_item, parent, false);  
        	 holder = new Holder();
		     holder.im = (ImageView)convertView.findViewById(R.id.IMG_smartcontrol1);
		     holder.RL_BG = (RelativeLayout)convertView.findViewById(R.id.RL_BG);
		     holder.RL_ALLSWITCH = (RelativeLayout)convertView.findViewById(R.id.RL_ALLSWITCH);
		     holder.RL_smartcontrol1 = (RelativeLayout)convertView.findViewById(R.id.RL_smartcontrol1);
		     holder.tx_smartname = (TextView)convertView.findViewById(R.id.tx_smartname);
		     holder.tv_light_name = (TextView)convertView.findViewById(R.id.tv_light_name);
		     holder.tx_openstate = (TextView)convertView.findViewById(R.id.tx_openstate);
		     holder.RL_SWITCH1 = (RelativeLayout)convertView.findViewById(R.id.RL_SWITCH1);
		     // The first switch group's params from the XML are saved before any binding replaces
		     // them. The Switch_2 and Switch_3 cases put them back after a Switch_1 or Switch_1_2
		     // binding has swapped in narrow centred params.
		     holder.RL_SWITCH1_params = holder.RL_SWITCH1.getLayoutParams();
		     holder.RL_SWITCH2 = (RelativeLayout)convertView.findViewById(R.id.RL_SWITCH2);
		     holder.RL_SWITCH3 = (RelativeLayout)convertView.findViewById(R.id.RL_SWITCH3);
		     holder.BTN_open1 = (Button)convertView.findViewById(R.id.BTN_open1);
		     holder.BTN_close1 = (Button)convertView.findViewById(R.id.BTN_close1);
		     holder.BTN_open2 = (Button)convertView.findViewById(R.id.BTN_open2);
		     holder.BTN_close2 = (Button)convertView.findViewById(R.id.BTN_close2);
		     holder.BTN_open3 = (Button)convertView.findViewById(R.id.BTN_open3);
		     holder.BTN_close3 = (Button)convertView.findViewById(R.id.BTN_close3);
		    
		    // The holder is stored in the view's tag so that a recycled convertView skips the
		    // findViewById lookups in the else branch below.
		    convertView.setTag(holder); 
         }
         else
        	 holder = (Holder)convertView.getTag();
          // The zone name is set here for both branches. The switch branch later writes a fuller
          // label into tv_light_name as well.
          holder.tx_smartname.setText(list.get(position).getZonename());
          // The type string comes from the zone ID. Only "19" and "21" take the switch panel;
          // every other value, including unknown ones, falls to the status card at the else
          // branch.
          String ZoneIDtype= GxsUtil.getZoneType(list.get(position).getZoneID());
          if(ZoneIDtype.equals("19")||ZoneIDtype.equals("21")){
        	    holder.RL_ALLSWITCH.setVisibility(View.VISIBLE);
        	    holder.RL_smartcontrol1.setVisibility(View.GONE);
        	    int currentSwitchType = 0;
        	    ArrayList<SmartHomeDevInfo> OneHWlist = GxsUtil.getOnedevzonesInfo(mContext,GetuiApplication.NowchooseDevID);
        	    // Listeners are cleared first so a recycled view cannot keep a listener bound to
        	    // another position. If no zone below matches, the buttons stay without listeners.
        	    holder.BTN_open1.setOnClickListener(null);
        	    holder.BTN_close1.setOnClickListener(null);
        	    holder.BTN_open2.setOnClickListener(null);
        	    holder.BTN_close2.setOnClickListener(null);
        	    holder.BTN_open3.setOnClickListener(null);
        	    holder.BTN_close3.setOnClickListener(null);
        	    // The zone list is re-read from GxsUtil on every bind, using the static
        	    // NowchooseDevID. Each entry with an equal zone ID re-runs the layout and listener
        	    // setup, so with duplicates the last match wins.
        	    for(int i=0;i<OneHWlist.size();i++)
        	    {
        	    	if(OneHWlist.get(i).getZoneID().equals(list.get(position).getZoneID()))
        	    	{
        	    		// byte 3 and byte 4 of the action state give the number of switch channels
        	    		int Switch_1_2_3_value = 0;
        	    		String action_str = OneHWlist.get(i).getZoneAction();
        	    		if (GxsUtil.checklockBYTEstate(3, action_str))
        	    			Switch_1_2_3_value += 1;
        	    		if (GxsUtil.checklockBYTEstate(4, action_str))
        	    			Switch_1_2_3_value += 2;
        	    		// The flag sum can only be 0 to 3, so the default never runs. Trace: only
        	    		// the byte-3 flag set gives 1 and Switch_1; only byte 4 gives 2 and
        	    		// Switch_2; both give 3 and Switch_3; neither gives 0 and Switch_1_2.
        	    		switch (Switch_1_2_3_value) {
        	    		case 0:
        	    			currentSwitchType = Constant.Switch_1_2;
        	    			break;
        	    		case 1:
        	    			currentSwitchType = Constant.Switch_1;
        	    			break;
        	    		case 2:
        	    			currentSwitchType = Constant.Switch_2;
        	    			break;
        	    		case 3:
        	    			currentSwitchType = Constant.Switch_3;
        	    			break;
        	    		default:
        	    			break;
        	    		}
        	    		// Switch_1 and Switch_1_2 lay out the same way: only the first pair is
        	    		// shown, in a narrowed centred group. They differ only in the channel
        	    		// numbers BtnListener sends.
        	    		switch (currentSwitchType) {
        	    		case Constant.Switch_1:
        	    		{
        	    			holder.RL_SWITCH1.setVisibility(View.VISIBLE);
        	    			holder.RL_SWITCH2.setVisibility(View.GONE);
        	    			holder.RL_SWITCH3.setVisibility(View.GONE);
        	    			// The width is 50 dp converted to pixels, and the height wraps its
        	    			// content. CENTER_HORIZONTAL places the single visible pair in the
        	    			// middle of RL_ALLSWITCH.
        	    			RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(StaticData.dip2px(mContext, 50.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
        	    			rlp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	    			holder.RL_SWITCH1.setLayoutParams(rlp2);
        	    			break;
        	    		}
        	    		case Constant.Switch_1_2:
        	    		{
        	    			holder.RL_SWITCH1.setVisibility(View.VISIBLE);
        	    			holder.RL_SWITCH2.setVisibility(View.GONE);
        	    			holder.RL_SWITCH3.setVisibility(View.GONE);
        	    			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(StaticData.dip2px(mContext, 50.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
        	    			rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	    			holder.RL_SWITCH1.setLayoutParams(rlp);
        	    			break;
        	    		}
        	    		// The two- and three-switch cases set visibility and put back the first
        	    		// switch's inflated layout params.
        	    		case Constant.Switch_2:
        	    			holder.RL_SWITCH1.setLayoutParams(holder.RL_SWITCH1_params);
        	    			holder.RL_SWITCH1.setVisibility(View.VISIBLE);
        	    			holder.RL_SWITCH2.setVisibility(View.VISIBLE);
        	    			holder.RL_SWITCH3.setVisibility(View.GONE);
        	    			break;
        	    		case Constant.Switch_3:
        	    			holder.RL_SWITCH1.setLayoutParams(holder.RL_SWITCH1_params);
        	    			holder.RL_SWITCH1.setVisibility(View.VISIBLE);
        	    			holder.RL_SWITCH2.setVisibility(View.VISIBLE);
        	    			holder.RL_SWITCH3.setVisibility(View.VISIBLE);
        	    			break;
        	    		default:
        	    			break;
        	    		}
        	    		ToastUtil.gxsLog("1111", "................................................"+list.get(position).getZoneopenstate());
        	    		// Type "19" shows every button with the same standy_status background,
        	    		// whatever the open state. Its label is the zone name plus the
        	    		// smarthomepopinfo6 string.
        	    		if(ZoneIDtype.equals("19"))
        	    		{
        	    			holder.BTN_open1.setBackgroundResource(R.drawable.standy_status);
        	    			holder.BTN_close1.setBackgroundResource(R.drawable.standy_status);
        	    			holder.BTN_open2.setBackgroundResource(R.drawable.standy_status);
        	    			holder.BTN_close2.setBackgroundResource(R.drawable.standy_status);
        	    			holder.BTN_open3.setBackgroundResource(R.drawable.standy_status);
        	    			holder.BTN_close3.setBackgroundResource(R.drawable.standy_status);
        	    			holder.tv_light_name.setText(list.get(position).getZonename()+mContext.getString(R.string.smarthomepopinfo6));
        	    		}else{
        	    			// For type "21", the label suffix depends on exact open-state values
        	    			// 40 and 20. Any other value shows the bare zone name.
        	    			if(list.get(position).getZoneopenstate()==40)
        	    				holder.tv_light_name.setText(list.get(position).getZonename()+mContext.getString(R.string.smarthomepopinfo8));
        	    			else if(list.get(position).getZoneopenstate()==20)
        	    				holder.tv_light_name.setText(list.get(position).getZonename()+mContext.getString(R.string.smarthomepopinfo7));
        	    			else
        	    				holder.tv_light_name.setText(list.get(position).getZonename());
        	    			// Values 0 to 7 act as a bit set over the three channels: 4 marks
        	    			// channel 1, 2 marks channel 2 and 1 marks channel 3. A marked channel
        	    			// gets standy_status_2 on its open button and standy_status on its
        	    			// close button; an unmarked channel gets the reverse. Example: 5 = 4 +
        	    			// 1 marks channels 1 and 3, leaving channel 2 unmarked.
        	    			switch (list.get(position).getZoneopenstate()) {
        	    			case 0:
        	    				holder.BTN_open1.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_close1.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_open2.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_close2.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_open3.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_close3.setBackgroundResource(R.drawable.standy_status_2);
        	    				break;
        	    			case 1:
        	    				holder.BTN_open3.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_close3.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_open2.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_close2.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_open1.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_close1.setBackgroundResource(R.drawable.standy_status_2);
        	    				break;
        	    			case 2:
        	    				holder.BTN_open3.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_close3.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_open2.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_close2.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_open1.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_close1.setBackgroundResource(R.drawable.standy_status_2);
        	    				break;
        	    			case 3:
        	    				holder.BTN_open3.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_close3.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_open2.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_close2.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_open1.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_close1.setBackgroundResource(R.drawable.standy_status_2);
        	    				break;
        	    			case 4:
        	    				holder.BTN_open3.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_close3.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_open2.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_close2.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_open1.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_close1.setBackgroundResource(R.drawable.standy_status);
        	    				break;
        	    			case 5:
        	    				holder.BTN_open3.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_close3.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_open2.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_close2.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_open1.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_close1.setBackgroundResource(R.drawable.standy_status);
        	    				break;
        	    			case 6:
        	    				holder.BTN_open3.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_close3.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_open2.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_close2.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_open1.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_close1.setBackgroundResource(R.drawable.standy_status);
        	    				break;
        	    			case 7:
        	    				holder.BTN_open3.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_close3.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_open2.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_close2.setBackgroundResource(R.drawable.standy_status);
        	    				holder.BTN_open1.setBackgroundResource(R.drawable.standy_status_2);
        	    				holder.BTN_close1.setBackgroundResource(R.drawable.standy_status);
        	    				break;
        	    			// Values outside 0 to 7, such as the 20 and 40 checked above, change
        	    			// no background. The buttons keep what they had before.
        	    			default:
        	    				break;
        	    			}
        	    		}
        	    		// One listener instance serves all six buttons of the row. onClick tells
        	    		// them apart by view ID, and it remembers only the position, not the
        	    		// switch kind worked out here.
        	    		BtnListener btnListener = new BtnListener(position);
        	    		holder.BTN_open1.setOnClickListener(btnListener);
        	    		holder.BTN_close1.setOnClickListener(btnListener);
        	    		holder.BTN_open2.setOnClickListener(btnListener);
        	    		holder.BTN_close2.setOnClickListener(btnListener);
        	    		holder.BTN_open3.setOnClickListener(btnListener);
        	    		holder.BTN_close3.setOnClickListener(btnListener);
        	    	}
        	    }
          }else{
        	  // Status card branch for all other zone types. Each open state from 0 to 5 sets the
        	  // state text, three colours and the icon. Any other value updates none of these, so
        	  // a recycled view keeps its earlier look apart from the name.
        	  holder.RL_smartcontrol1.setVisibility(View.VISIBLE);
        	  holder.RL_ALLSWITCH.setVisibility(View.GONE);
          
	          // The states pair up: 0 and 3 use one colour for the background, state text and
	          // name, and draw the icon with GxsAppUtil.setImageForActionCHoose. States 1, 2, 4
	          // and 5 use a different colour and draw it with
	          // GxsSmartUtil.setImageForAllSmartgary.
	          if(getItem(position).getZoneopenstate()==0)
	          {
	        	  holder.tx_openstate.setText(mContext.getString(R.string.smarthomepopinfo10));
	              holder.RL_BG.setBackgroundColor(Color.parseColor("#36C7E4"));
	          	  holder.tx_openstate.setTextColor(Color.parseColor("#36C7E4"));
	          	  holder.tx_smartname.setTextColor(Color.parseColor("#36C7E4"));
	              GxsAppUtil.setImageForActionCHoose(mContext, holder.im,  list.get(position).getZoneID(),list.get(position).getZoneREMOTE_RES(), 30, 30);
	           
	          }else if(getItem(position).getZoneopenstate()==1)
	          {
	        	  holder.tx_openstate.setText(mContext.getString(R.string.smarthomepopinfo11));
	              holder.tx_openstate.setTextColor(Color.parseColor("#9E9EA0"));
	          	  holder.RL_BG.setBackgroundColor(Color.parseColor("#9E9EA0"));
	          	  holder.tx_smartname.setTextColor(Color.parseColor("#9E9EA0"));
	              // Both icon helpers get the zone ID, the zone's remote resource and the same 30
	              // by 30 size arguments. Only the helper differs between the two groups of
	              // states.
	              GxsSmartUtil.setImageForAllSmartgary(mContext, holder.im,  list.get(position).getZoneID(),list.get(position).getZoneREMOTE_RES(), 30, 30);
	          }
	          else if(getItem(position).getZoneopenstate()==2)
	          {
	        	  holder.tx_openstate.setText(mContext.getString(R.string.smarthomepopinfo13));
	              // States 2 and 5 share the background and name colour of states 1 and 4. They
	              // give only the state text a third colour.
	              holder.tx_openstate.setTextColor(Color.parseColor("#FF7000"));
	          	  holder.RL_BG.setBackgroundColor(Color.parseColor("#9E9EA0"));
	          	  holder.tx_smartname.setTextColor(Color.parseColor("#9E9EA0"));
	          	  GxsSmartUtil.setImageForAllSmartgary(mContext, holder.im,  list.get(position).getZoneID(),list.get(position).getZoneREMOTE_RES(), 30, 30);
	          }
	          else if(getItem(position).getZoneopenstate()==3)
	          {
	        	  holder.tx_openstate.setText(mContext.getString(R.string.smarthomepopinfo12));
	              holder.RL_BG.setBackgroundColor(Color.parseColor("#36C7E4"));
	          	  holder.tx_openstate.setTextColor(Color.parseColor("#36C7E4"));
	          	  holder.tx_smartname.setTextColor(Color.parseColor("#36C7E4"));
	              GxsAppUtil.setImageForActionCHoose(mContext, holder.im,  list.get(position).getZoneID(),list.get(position).getZoneREMOTE_RES(), 30, 30);
	           
	          }
	          else if(getItem(position).getZoneopenstate()==4)
	          {
	        	  holder.tx_openstate.setText(mContext.getString(R.string.smarthomepopinfo14));
	              holder.tx_openstate.setTextColor(Color.parseColor("#9E9EA0"));
	          	  holder.RL_BG.setBackgroundColor(Color.parseColor("#9E9EA0"));
	          	  holder.tx_smartname.setTextColor(Color.parseColor("#9E9EA0"));
	              GxsSmartUtil.setImageForAllSmartgary(mContext, holder.im,  list.get(position).getZoneID(),list.get(position).getZoneREMOTE_RES(), 30, 30);
	          }
	          else if(getItem(position).getZoneopenstate()==5)
	          {
	        	  holder.tx_openstate.setText(mContext.getString(R.string.smarthomepopinfo15));
	              holder.tx_openstate.setTextColor(Color.parseColor("#FF7000"));
	          	  holder.RL_BG.setBackgroundColor(Color.parseColor("#9E9EA0"));
	          	  holder.tx_smartname.setTextColor(Color.parseColor("#9E9EA0"));
	              GxsSmartUtil.setImageForAllSmartgary(mContext, holder.im,  list.get(position).getZoneID(),list.get(position).getZoneREMOTE_RES(), 30, 30);
	          }
          }
           
          // The same view is returned whichever branch ran, with the holder already stored in its
          // tag.
          return convertView;
    }
    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     * RL_SWITCH1_params keeps the first group's original layout params so they can be restored
     * later.
     */
    private static class Holder
    {
		private ImageView im;
		private TextView tx_smartname;
		public TextView tv_light_name;
		private TextView tx_openstate;
		public RelativeLayout RL_smartcontrol1;
		public RelativeLayout RL_ALLSWITCH;
		public RelativeLayout RL_BG;
		public RelativeLayout RL_SWITCH1;
		public RelativeLayout RL_SWITCH2;
		public RelativeLayout RL_SWITCH3;
		public Button BTN_open1;
		public Button BTN_close1;
		public Button BTN_open2;
		public Button BTN_close2;
		public Button BTN_open3;
		public Button BTN_close3;
		/**
		 * Set once per inflated view, before any binding runs. It is read back in the Switch_2 and
		 * Switch_3 cases of getView.
		 */
		public ViewGroup.LayoutParams RL_SWITCH1_params;
		
    }
    /**
     * Handles the six open/close buttons of one row. It re-reads that row's zone from the device
     * list when clicked and sends one command for the pressed button.
     */
    private class BtnListener implements View.OnClickListener
    {
    	/**
    	 * Recomputed on each click when a matching zone is found. Otherwise it keeps the value
    	 * from this listener's previous click, starting at 0.
    	 */
    	private int currentSwitchType;
    	/**
    	 * An index into list, read on each click. The row at that index is whatever list holds
    	 * when the click happens.
    	 */
    	private int m_position;
    	BtnListener(int pos){
			m_position = pos;
		}
		@Override
		public void onClick(View v) {
			// The device ID is read when the click happens, not when the row was bound. Commands
			// therefore go to whichever device is chosen at that moment.
			String currentDevID=GetuiApplication.NowchooseDevID;
			String currentZID = list.get(m_position).getZoneID();
			ArrayList<SmartHomeDevInfo> OneHWlist = new ArrayList<SmartHomeDevInfo>();
	    	OneHWlist= GxsUtil.getOnedevzonesInfo(mContext,currentDevID);
	    	for(int i=0;i<OneHWlist.size();i++)
	    	{
	    		// If no zone matches, nothing is sent and the two static flags below stay as they
	    		// were. With duplicate matches, a command is sent once for each match.
	    		if(OneHWlist.get(i).getZoneID().equals(list.get(m_position).getZoneID()))
	    		{
	    			int Switch_1_2_3_value = 0;
	    			String action_str = OneHWlist.get(i).getZoneAction();
	    			if (GxsUtil.checklockBYTEstate(3, action_str))
	    				Switch_1_2_3_value += 1;
	    			if (GxsUtil.checklockBYTEstate(4, action_str))
	    				Switch_1_2_3_value += 2;
	    			// This is the same mapping as in getView. For example, an action string with
	    			// only the byte-4 flag set gives 2, which is Switch_2.
	    			switch (Switch_1_2_3_value) {
					case 0:
						currentSwitchType = Constant.Switch_1_2;
						break;
					case 1:
						currentSwitchType = Constant.Switch_1;
						break;
					case 2:
						currentSwitchType = Constant.Switch_2;
						break;
					case 3:
						currentSwitchType = Constant.Switch_3;
						break;
					default:
						break;
					}
	            	// Both static flags are set before the button is examined. They are therefore
	            	// changed even when the pressed button sends nothing, such as BTN_open2 on a
	            	// Switch_1 zone.
	            	GetuiApplication.isgetalldataflag = false;	
	            	GetuiApplication.issetflag = true;
	            	// Listeners are attached only for types "19" and "21". So each else branch
	            	// below in practice serves type "21", which sends the K_20X_OPT command
	            	// instead of K_X0X_OPT.
	            	String ZoneIDtype= GxsUtil.getZoneType(list.get(m_position).getZoneID());
	            	// This is the delay in milliseconds for the empty message 10 posted after a
	            	// type "21" command, so it arrives 30 seconds later.
	            	int time = 30000;
	    			// Each case builds an OPT element whose VAL is ON or OFF and whose CH depends
	    			// on the button and the switch kind. The command tag sent with it, such as
	    			// LIGHT1OPEN, is the same for every switch kind of a given button.
	    			switch (v.getId()) {
	    			/***************************第一路开******************************/
					case R.id.BTN_open1:
					    AXLog.e("wzytest", "BTN_open1....currentSwitchType:"+currentSwitchType);
						ToastUtil.gxsLog("7777", "发送开启指令BTN_open1");
						// The first pair uses CH "2" for Switch_1 and CH "1" for Switch_1_2,
						// Switch_2 and Switch_3. For example, a zone with only the byte-3 flag set
						// opens with CH "2".
						switch (currentSwitchType) {
						case Constant.Switch_1:
							
							AXLog.e("wzytest", "Switch_1....");
							// Type "19" sends only the K_X0X_OPT command. It posts nothing to the
							// handler, so no follow-up or delayed message is scheduled.
							if(ZoneIDtype.equals("19"))
						    {
								AXLog.e("wzytest", "ZoneIDtype.equals(Constant.Smart_SWITCH)");
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_X0X_OPT","<OPT VAL=\"ON\" CH=\"2\" />","LIGHT1OPEN",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    }else{
						    	// Type "21" sends K_20X_OPT with the same OPT element. It then
						    	// posts message 8 with the zone ID and command tag, and queues
						    	// message 10 to arrive after the delay.
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_20X_OPT","<OPT VAL=\"ON\" CH=\"2\" />","LIGHT1OPEN",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    	//设置消息
								SmartActionUtil.sendmsg(handler,8,currentZID,"LIGHT1OPEN");
								//设置超时
								handler.sendEmptyMessageDelayed(10,time);
						    }
							break;
						case Constant.Switch_1_2:
							if(ZoneIDtype.equals("19"))
						    {
								AXLog.e("wzytest", "currentSwitchType is  Smart_SWITCH");
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_X0X_OPT","<OPT VAL=\"ON\" CH=\"1\" />","LIGHT1OPEN",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    }else{
						    	AXLog.e("wzytest", "currentSwitchType is not Switch_1_2");
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_20X_OPT","<OPT VAL=\"ON\" CH=\"1\" />","LIGHT1OPEN",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    	//设置消息
								SmartActionUtil.sendmsg(handler,8,currentZID,"LIGHT1OPEN");
								//设置超时
								handler.sendEmptyMessageDelayed(10,time);
						    }
							break;
						case Constant.Switch_2:
							if(ZoneIDtype.equals("19"))
						    {
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_X0X_OPT","<OPT VAL=\"ON\" CH=\"1\" />","LIGHT1OPEN",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    }else{
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_20X_OPT","<OPT VAL=\"ON\" CH=\"1\" />","LIGHT1OPEN",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    	//设置消息
								SmartActionUtil.sendmsg(handler,8,currentZID,"LIGHT1OPEN");
								//设置超时
								handler.sendEmptyMessageDelayed(10,time);
						    }
							break;
						case Constant.Switch_3:
							if(ZoneIDtype.equals("19"))
						    {
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_X0X_OPT","<OPT VAL=\"ON\" CH=\"1\" />","LIGHT1OPEN",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    	AXLog.e("wzytest", "Switch_3 Smart_SWITCH");
						    }else{
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_20X_OPT","<OPT VAL=\"ON\" CH=\"1\" />","LIGHT1OPEN",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    	//设置消息
								SmartActionUtil.sendmsg(handler,8,currentZID,"LIGHT1OPEN");
								//设置超时
								handler.sendEmptyMessageDelayed(10,time);
						    	AXLog.e("wzytest", "Switch_3 !Smart_SWITCH");
						    }
							break;

						default:
							break;
						}
						break;
					/***************************第一路关******************************/
					case R.id.BTN_close1:
						ToastUtil.gxsLog("7777", "发送开启指令BTN_close1");
						// Mirrors BTN_open1 with VAL "OFF" and the LIGHT1CLOSE tag, using the same
						// channel choice: CH "2" for Switch_1 and CH "1" for the other kinds.
						switch (currentSwitchType) {
						case Constant.Switch_1:
							if(ZoneIDtype.equals("19"))
						    {
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_X0X_OPT","<OPT VAL=\"OFF\" CH=\"2\" />","LIGHT1CLOSE",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    }else{
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_20X_OPT","<OPT VAL=\"OFF\" CH=\"2\" />","LIGHT1CLOSE",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    	//设置消息
								SmartActionUtil.sendmsg(handler,8,currentZID,"LIGHT1CLOSE");
								//设置超时
								handler.sendEmptyMessageDelayed(10,time);
						    }
							break;
						case Constant.Switch_1_2:
							if(ZoneIDtype.equals("19"))
						    {
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_X0X_OPT","<OPT VAL=\"OFF\" CH=\"1\" />","LIGHT1CLOSE",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    }else{
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_20X_OPT","<OPT VAL=\"OFF\" CH=\"1\" />","LIGHT1CLOSE",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    	//设置消息
								SmartActionUtil.sendmsg(handler,8,currentZID,"LIGHT1CLOSE");
								//设置超时
								handler.sendEmptyMessageDelayed(10,time);
						    }
							break;
						case Constant.Switch_2:
							if(ZoneIDtype.equals("19"))
						    {
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_X0X_OPT","<OPT VAL=\"OFF\" CH=\"1\" />","LIGHT1CLOSE",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    }else{
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_20X_OPT","<OPT VAL=\"OFF\" CH=\"1\" />","LIGHT1CLOSE",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    	//设置消息
								SmartActionUtil.sendmsg(handler,8,currentZID,"LIGHT1CLOSE");
								//设置超时
								handler.sendEmptyMessageDelayed(10,time);
						    }
							break;
						case Constant.Switch_3:
							if(ZoneIDtype.equals("19"))
						    {
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_X0X_OPT","<OPT VAL=\"OFF\" CH=\"1\" />","LIGHT1CLOSE",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    }else{
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_20X_OPT","<OPT VAL=\"OFF\" CH=\"1\" />","LIGHT1CLOSE",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    	//设置消息
								SmartActionUtil.sendmsg(handler,8,currentZID,"LIGHT1CLOSE");
								//设置超时
								handler.sendEmptyMessageDelayed(10,time);
						    }
							break;

						default:
							break;
						}
						break;
					/***************************第二路开******************************/
					case R.id.BTN_open2:
						ToastUtil.gxsLog("7777", "发送开启指令BTN_open2");
						// Only Switch_2 and Switch_3 send anything for the second pair. Switch_1
						// and Switch_1_2 fall to default, although getView hides RL_SWITCH2 for
						// those kinds anyway.
						switch (currentSwitchType) {
						// The second pair uses CH "4" for Switch_2 but CH "2" for Switch_3. In the
						// three-channel case CH "4" belongs to the third pair.
						case Constant.Switch_2:
							if(ZoneIDtype.equals("19"))
						    {
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_X0X_OPT","<OPT VAL=\"ON\" CH=\"4\" />","LIGHT2OPEN",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    }else{
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_20X_OPT","<OPT VAL=\"ON\" CH=\"4\" />","LIGHT2OPEN",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    	//设置消息
						    	SmartActionUtil.sendmsg(handler,8,currentZID,"LIGHT2OPEN");
						    	//设置超时
						    	handler.sendEmptyMessageDelayed(10,time);
						    }
							break;
						case Constant.Switch_3:
							if(ZoneIDtype.equals("19"))
						    {
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_X0X_OPT","<OPT VAL=\"ON\" CH=\"2\" />","LIGHT2OPEN",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    }else{
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_20X_OPT","<OPT VAL=\"ON\" CH=\"2\" />","LIGHT2OPEN",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    	//设置消息
								SmartActionUtil.sendmsg(handler,8,currentZID,"LIGHT2OPEN");
								//设置超时
								handler.sendEmptyMessageDelayed(10,time);
						    }
							break;

						default:
							break;
						}
						break;
					/***************************第二路关******************************/
					case R.id.BTN_close2:
						ToastUtil.gxsLog("7777", "发送开启指令BTN_close2");
						// Mirrors BTN_open2 with VAL "OFF" and the LIGHT2CLOSE tag, using CH "4"
						// for Switch_2 and CH "2" for Switch_3.
						switch (currentSwitchType) {
						case Constant.Switch_2:
							if(ZoneIDtype.equals("19"))
						    {
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_X0X_OPT","<OPT VAL=\"OFF\" CH=\"4\" />","LIGHT2CLOSE",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    }else {
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_20X_OPT","<OPT VAL=\"OFF\" CH=\"4\" />","LIGHT2CLOSE",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    	//设置消息
								SmartActionUtil.sendmsg(handler,8,currentZID,"LIGHT2CLOSE");
								//设置超时
								handler.sendEmptyMessageDelayed(10,time);
						    }
							break;
						case Constant.Switch_3:
							if(ZoneIDtype.equals("19"))
						    {
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_X0X_OPT","<OPT VAL=\"OFF\" CH=\"2\" />","LIGHT2CLOSE",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    }else{
						    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_20X_OPT","<OPT VAL=\"OFF\" CH=\"2\" />","LIGHT2CLOSE",0,0,0,0,
							    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
						    	//设置消息
								SmartActionUtil.sendmsg(handler,8,currentZID,"LIGHT2CLOSE");
								//设置超时
								handler.sendEmptyMessageDelayed(10,time);
						    }
							break;

						default:
							break;
						}
						break;
					/***************************第三路开******************************/
					case R.id.BTN_open3:
						ToastUtil.gxsLog("7777", "发送开启指令BTN_open3");
						// Unlike the other pairs, the third pair ignores the switch kind and
						// always sends CH "4". getView makes RL_SWITCH3 visible only in the
						// Switch_3 case.
						if(ZoneIDtype.equals("19"))
					    {
					    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_X0X_OPT","<OPT VAL=\"ON\" CH=\"4\" />","LIGHT3OPEN",0,0,0,0,
						    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
					    }else{
					    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_20X_OPT","<OPT VAL=\"ON\" CH=\"4\" />","LIGHT3OPEN",0,0,0,0,
						    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
					    	//设置消息
							SmartActionUtil.sendmsg(handler,8,currentZID,"LIGHT3OPEN");
							//设置超时
							handler.sendEmptyMessageDelayed(10,time);
					    }
						break;
					/***************************第三路关******************************/
					case R.id.BTN_close3:
						ToastUtil.gxsLog("7777", "发送开启指令BTN_close3");
						// Mirrors BTN_open3 with VAL "OFF" and the LIGHT3CLOSE tag, again always
						// on CH "4".
						if(ZoneIDtype.equals("19"))
					    {
					    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_X0X_OPT","<OPT VAL=\"OFF\" CH=\"4\" />","LIGHT3CLOSE",0,0,0,0,
						    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
					    }else{
					    	GxsAppUtil.getHWcorrectinfos(mContext,currentDevID,currentZID,"K_20X_OPT","<OPT VAL=\"OFF\" CH=\"4\" />","LIGHT3CLOSE",0,0,0,0,
						    		BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
					    	//设置消息
							SmartActionUtil.sendmsg(handler,8,currentZID,"LIGHT3CLOSE");
							//设置超时
							handler.sendEmptyMessageDelayed(10,time);
					    }
						break;
					// A view ID that matches none of the six buttons sends nothing, though the
					// static flags were already changed above.
					default:
						break;
	    			}
	    		}
	    	}
		}
    }
}
