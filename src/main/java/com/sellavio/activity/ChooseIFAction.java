/*
 * Lets the user pick the trigger action for one connected device and returns the choice to the
 * calling screen. onCreate either finishes at once or runs findView and then init. init reads the
 * action being edited from the "LISTDATA" extra and loads the device list. It then builds parallel
 * group and child row lists, marking the rows that match the edited action, and hands them to
 * ExlistIFACTAdapter. onChildClick rechecks the rows of the tapped group and sets RESULT_OK with
 * the choice unless it equals the starting one, then always finishes.
 */
package com.sellavio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.adapter.ExlistIFACTAdapter;
import com.sellavio.bean.ActionEditListInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.ExpandableListActivityTemplate;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseIFAction extends ExpandableListActivityTemplate {

	private TitleBarView mTitleBarView;
	private Context mContext;
	/**
	 * Kept index-aligned with persons: entry i of gruops, childs and persons all describe the same
	 * device, and onChildClick relies on this to map a tapped groupPosition back to a device.
	 */
	private List<Map<String, String>> gruops = new ArrayList<Map<String, String>>();  
    private List<List<Map<String, String>>> childs = new ArrayList<List<Map<String, String>>>();  
    private ExlistIFACTAdapter adapter;
    private ExpandableListView mExpandableListView;
    private TextView tv_dev2;
    private RelativeLayout RL_btn_back;
    private RelativeLayout RL_nothing;
    private TextView tv_nothing;
    private RelativeLayout RL_showmsg;
	private RelativeLayout RL_timing;
    ArrayList<SmartHomeDevInfo> persons =  new ArrayList<SmartHomeDevInfo>();
    private ActionEditListInfo actioninfo;
    /**
     * Starting zone, device and action copied from actioninfo. They default to empty strings so
     * the comparison in onChildClick never runs on null values when no extra was passed.
     */
    private String IFZONEID_BUF ="";
    private String IFDEVID_BUF ="";
    private String IFSTART_ACT_BUF ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.expandablelistmain);
    	mContext = this;
        // When this returns true the activity finishes before findView and init run, so no view
        // fields or lists are ever filled.
        if(GetuiApplication.gotowelcomeactivity(mContext))
		{
			this.finish();
		}else
		{
			findView();
    		init();	
		}
    	
    }

  
    
    
	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		tv_dev2 = (TextView)findViewById(R.id.tv_dev2);
		RL_nothing = (RelativeLayout)findViewById(R.id.RL_nothing);
		tv_nothing = (TextView)findViewById(R.id.tv_nothing);
		RL_showmsg = (RelativeLayout) findViewById(R.id.RL_showmsg);
		RL_timing = (RelativeLayout)findViewById(R.id.RL_timing);
		// The message area is hidden, while the timing row stays clickable and only shows a toast.
		RL_showmsg.setVisibility(View.GONE);
		mExpandableListView = getExpandableListView();
		RL_timing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.toast(mContext,mContext.getResources().getString(R.string.app_translate7));
			}
		});
		
	}
    private void init()
    {
        Intent mIntent = getIntent();
        try {
        	// Any failure here, such as a missing extra, is swallowed. actioninfo may then stay
        	// null, the buffers keep their empty defaults, and nothing is pre-checked.
        	actioninfo = (ActionEditListInfo)mIntent.getSerializableExtra("LISTDATA");
        	IFZONEID_BUF = actioninfo.getIFZONEID();
        	IFDEVID_BUF = actioninfo.getDEVID();
        	IFSTART_ACT_BUF = actioninfo.getSTART_ACT();
		} catch (Exception e) {
		}
        // An empty result shows the RL_nothing placeholder with the actioninfo33 text, and the
        // loop below adds no rows.
        persons = GxsUtil.getConnectActionHWInfoes(mContext,0, "", "");
        if(persons.size() >0)
        {
        	RL_nothing.setVisibility(View.GONE);
        }else
        {
        	 RL_nothing.setVisibility(View.VISIBLE);
        	 tv_nothing.setText(R.string.actioninfo33);
        	
        }
        for(int i = 0 ; i<persons.size();i++)
        {
        	 Map<String, String> group_buff = new HashMap<String, String>();
        	 group_buff.put("img_dev_logo", persons.get(i).getZoneID());
        	 group_buff.put("img_dev_res", persons.get(i).getZoneRes()+"");
        	 // issameflag holds the string "true" only for the device whose zone and device ID
        	 // both match the action being edited.
        	 group_buff.put("issameflag", isthesame(persons.get(i).getZoneID(),persons.get(i).getDevID()));
        	 group_buff.put("tv_zone_name", persons.get(i).getZoneName());
        	 group_buff.put("tv_Devname", GxsUtil.getDEVname(mContext, persons.get(i).getDevID()));
        	 // This branch is taken only when actioninfo is non-null, so reading START_ACT here
        	 // cannot hit a null actioninfo. Other devices show the generic actioninfo26 label
        	 // instead.
        	 if(isthesame(persons.get(i).getZoneID(),persons.get(i).getDevID()).equals("true")){
        		 	group_buff.put("tv_dev_info", actioninfo.getSTART_ACT());
               }else{
            	   group_buff.put("tv_dev_info", mContext.getResources().getString(R.string.actioninfo26));
               }
        	 gruops.add(group_buff);
        	 List<Map<String, String>> chChilds_buff1 = new ArrayList<Map<String, String>>();  
        	 // Zones for which this returns true offer three choices (app_translate3,
        	 // app_translate8 and close). Every other zone gets the single app_translate9 row.
        	 if(GxsUtil.ISmyActionMorechoose(persons.get(i).getZoneID()))
        	 {
        		
        		Map<String, String> childs_buff = new HashMap<String, String>();  
        		String ACT = mContext.getResources().getString(R.string.app_translate3);
        		// A row starts checked ("1") only if zone, device and stored START_ACT all match,
        		// so START_ACT must hold the same localized label text as the row.
        		if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),ACT).equals("true")){
	        		childs_buff.put("img_choose", "1");  
	        	}else{
	        		childs_buff.put("img_choose", "0");  
	        	}
      		  	childs_buff.put("Tx_value", ACT);
      		  	chChilds_buff1.add(childs_buff);
        		
        		Map<String, String> childs_buff2 = new HashMap<String, String>();  
        		String ACT2 = mContext.getResources().getString(R.string.app_translate8);
        		if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),ACT2).equals("true")){
	        		childs_buff2.put("img_choose", "1");  
	        	}else{
	        		childs_buff2.put("img_choose", "0");  
	        	}
      		  	childs_buff2.put("Tx_value", ACT2);
      		  	chChilds_buff1.add(childs_buff2);
      		  	
        		Map<String, String> childs_buff3 = new HashMap<String, String>();  
        		String ACT3 = mContext.getResources().getString(R.string.close);
        		if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),ACT3).equals("true")){
	        		childs_buff3.put("img_choose", "1");  
	        	}else{
	        		childs_buff3.put("img_choose", "0");  
	        	}
      		  	childs_buff3.put("Tx_value", ACT3);
      		  	chChilds_buff1.add(childs_buff3);
      		  	childs.add(chChilds_buff1);
        		 
        		
        		
        	 }else
        	 {
	        	 Map<String, String> childs_buff = new HashMap<String, String>();  
	        	 String ACT = mContext.getResources().getString(R.string.app_translate9);
	        	 if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),ACT).equals("true")){
		        		childs_buff.put("img_choose", "1");  
		         }else{
		        		childs_buff.put("img_choose", "0");  
			     }
	        	 childs_buff.put("Tx_value", ACT);
	        	 chChilds_buff1.add(childs_buff);
	        	 childs.add(chChilds_buff1);
        	 }
        }
        // The group rows bind the zone name, current action and device name keys. The child rows
        // bind only Tx_value, and img_choose is read by the adapter itself.
        adapter = new ExlistIFACTAdapter(ChooseIFAction.this,gruops, R.layout.exlist_if_group_item,  
                new String[]{"tv_zone_name","tv_dev_info","tv_Devname"}, new int[]{R.id.tv_dev_name,R.id.tv_dev_info,R.id.tv_dev2},
                childs,R.layout.exlist_if_child_item,
                new String[]{"Tx_value"}, new int[]{R.id.Tx_value});
        mExpandableListView.setGroupIndicator(null);
        
        mExpandableListView.setAdapter(adapter);
			
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.GONE);
		mTitleBarView.setTitleText(R.string.switchmaininfo5);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			}
		});
    }
	/**
	 * Returns the string "true" or "false" rather than a boolean, so callers test it with
	 * equals("true"). For example, edited zone "3" with device "A" checked against zone "3" with
	 * device "B" gives "false". A null actioninfo always gives "false".
	 */
	private String isthesame(String ZoneID,String DevID)
	{
		String str = "";
		if(actioninfo != null)
		{
			if(actioninfo.getIFZONEID().equals(ZoneID))
			{
				if(actioninfo.getDEVID().equals(DevID))
				{
					str = "true";
				}else{
					str = "false";
				}
			}else{
				str = "false";
			}
		}else{
			str = "false";
		}
		return str;
	}
	/**
	 * Same as isthesame, plus the stored START_ACT must equal ACT exactly. With zone "3", device
	 * "A" and START_ACT equal to the close label, only the close row of that device yields "true".
	 */
	private String isACTthesame(String ZoneID,String DevID,String ACT)
	{
		String str = "";
		if(actioninfo != null)
		{
			if(actioninfo.getIFZONEID().equals(ZoneID))
			{
				if(actioninfo.getDEVID().equals(DevID))
				{
					if(actioninfo.getSTART_ACT().equals(ACT))
					{
						str = "true";
					}else{
						str = "false"; 
					}
				}else{
					str = "false";
				}
			}else{
				str = "false";
			}
		}else{
			str = "false";
		}
		return str;
	}
    
     
    @Override  
    public boolean setSelectedChild(int groupPosition, int childPosition,  
            boolean shouldExpandGroup) {  
         
        return super.setSelectedChild(groupPosition, childPosition, shouldExpandGroup);  
    }  
  
     
   
    /**
     * The body is empty, so calls to this method change no selection.
     */
    @Override  
    public void setSelectedGroup(int groupPosition) {  
         
    }  
   
    @Override  
    public boolean onChildClick(ExpandableListView parent, View v,  
            int groupPosition, int childPosition, long id) {  
    	
    	// Each child map of the tapped group is replaced with a new one: "1" for the tapped row
    	// and "0" for the rest, so exactly one row in that group ends up checked.
    	for (int j = 0; j < childs.get(groupPosition).size(); j++) {
			if(childPosition == j)
			{
				Map<String, String> childs_buff = new HashMap<String, String>();  
				childs_buff .put("img_choose", "1");  
				childs_buff .put("Tx_value", childs.get(groupPosition).get(j).get("Tx_value"));
				childs.get(groupPosition).set(j, childs_buff);
				
				Map<String, String> group_buff = new HashMap<String, String>();  
				group_buff.put("img_dev_logo", gruops.get(groupPosition).get("img_dev_logo"));  
				group_buff.put("img_dev_res",  gruops.get(groupPosition).get("img_dev_res"));
				group_buff.put("tv_zone_name", gruops.get(groupPosition).get("tv_zone_name"));  
				group_buff.put("tv_Devname", gruops.get(groupPosition).get("tv_Devname"));
				group_buff.put("issameflag", gruops.get(groupPosition).get("issameflag"));
				// The group row is rebuilt with its other keys copied over and tv_dev_info set to
				// the chosen label, so the header shows the new action.
				group_buff.put("tv_dev_info", childs.get(groupPosition).get(j).get("Tx_value"));
				gruops.set(groupPosition, group_buff);
			}else
			{
				Map<String, String> childs_buff = new HashMap<String, String>();  
				childs_buff .put("img_choose", "0");  
				childs_buff .put("Tx_value", childs.get(groupPosition).get(j).get("Tx_value"));
				childs.get(groupPosition).set(j, childs_buff);
			}
		}
    	// Redraws the list, although finish follows immediately below.
    	adapter.notifyDataSetChanged();
    	// A result is only returned when the selection differs from the one passed in
    	if(IFSTART_ACT_BUF.equals(childs.get(groupPosition).get(childPosition).get("Tx_value"))
    	&&IFZONEID_BUF.equals(persons.get(groupPosition).getZoneID()) 
    	&&IFDEVID_BUF.equals(persons.get(groupPosition).getDevID())){
    		
    	}else{
    	// Result extras: the tapped positions, plus zone name, zone ID, device ID and chosen
    	// label, all taken from persons and childs at the same index.
    	Intent intent = new Intent();
		intent.putExtra("groupPosition", groupPosition);
		intent.putExtra("childPosition", childPosition);
		intent.putExtra("ZONENAME", persons.get(groupPosition).getZoneName());
		intent.putExtra("IFZONEID", persons.get(groupPosition).getZoneID());
		intent.putExtra("DEVID", persons.get(groupPosition).getDevID());
		intent.putExtra("TX_VALUE", childs.get(groupPosition).get(childPosition).get("Tx_value"));
		setResult(RESULT_OK, intent); 
    	}
    	// Runs on both paths. When no result was set, the caller receives the Activity default
    	// result of RESULT_CANCELED.
    	finish();
    	return super.onChildClick(parent, v, groupPosition, childPosition, id);  
    }
    
  
    
    /**
     * Both lifecycle overrides only call through to the superclass.
     */
    @Override  
    public void onPause() {  
        super.onPause();  
   
    }  
   
    @Override  
    public void onResume() {
        super.onResume();  
         
        
    } 


    
    
}
