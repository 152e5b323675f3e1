/*
 * Lets the user choose, for each zone linked to the device of an ActionEditListInfo received under
 * "LISTDATA", which action that zone should perform, and returns the edited object under the same
 * key. init builds two index-aligned lists: gruops holds one map per zone, and childs holds that
 * zone's action rows, with rows already saved in the incoming DOZONES pre-selected.
 * decidewhichswitch builds the rows for zones whose ID starts with "19" or "21". onChildClick and
 * the broadcast receiver replace maps in these lists and refresh the shared adapter. Either
 * title-bar button converts each group whose tv_dev_info is not the placeholder into a DOZoneInfo,
 * then finishes with RESULT_OK. The receiver is registered in onResume and unregistered in
 * onDestroy.
 */
package com.sellavio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavio.adapter.ExlistDOACTAdapter;
import com.sellavio.bean.ActionEditListInfo;
import com.sellavio.bean.DOZoneInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.ExpandableListActivityTemplate;
import com.sellavio.util.GxsUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseDOAction extends ExpandableListActivityTemplate {
	private Context mContext;
	private ExpandableListView mExpandableListView;
	private TitleBarView mTitleBarView;
	private TextView tv_nothing,tv_showdevname,tv_showinfo,tv_showinfo5,tv_showinfotiming;
	private RelativeLayout RL_btn_back,RL_nothing,RL_showmsg,RL_timing,RL_showinfo5,RL_showinfotiming;
	private ExlistDOACTAdapter adapter;
	/**
	 * Guards onResume so that repeated resumes after a pause do not register the same receiver a
	 * second time.
	 */
	private boolean receiverRegistered = false;
	/**
	 * One map per zone, with keys "img_dev_logo" (the zone ID), "img_dev_res", "issameflag",
	 * "tv_zone_name", "tv_dev_info" (the chosen action label or the actioninfo32 placeholder) and
	 * "btn_delaytime". Entry i must describe the same zone as childs entry i.
	 */
	private List<Map<String, String>> gruops = new ArrayList<Map<String, String>>();
	/**
	 * Option rows for each group. Each row holds "Tx_value", the label that is saved as the
	 * action, and "img_choose", which is "1" for the selected row and "0" otherwise.
	 */
	private List<List<Map<String, String>>> childs = new ArrayList<List<Map<String, String>>>();
	private View view_line;
	private ActionEditListInfo actioninfo;
	/**
	 * Zone and device of the action being edited. Both stay null when no action info arrived, yet
	 * they are still used for the zone query.
	 */
	private String currentIFZONEID,currentIFDEVID;
	 /**
	  * Zones returned by GxsUtil.getConnectActionHWInfoes; each one becomes one group.
	  */
	 ArrayList<SmartHomeDevInfo> persons = new ArrayList<SmartHomeDevInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expandablelistmain);
		mContext = this;

		// When gotowelcomeactivity returns true, the activity closes at once without finding views
		// or building lists, so the receiver may never be registered.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			findView();
			init();
		}
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		RL_nothing = (RelativeLayout) findViewById(R.id.RL_nothing);
		tv_nothing = (TextView) findViewById(R.id.tv_nothing);
		RL_showmsg = (RelativeLayout) findViewById(R.id.RL_showmsg);
		RL_timing = (RelativeLayout) findViewById(R.id.RL_timing);
		RL_showinfotiming = (RelativeLayout) findViewById(R.id.RL_showinfotiming);
		view_line = findViewById(R.id.view_line);
		RL_showinfo5 = (RelativeLayout) findViewById(R.id.RL_showinfo5);
		// The delay, timing and info rows of the shared layout are hidden here. INVISIBLE keeps
		// the space they take, unlike GONE.
		RL_showinfo5.setVisibility(View.INVISIBLE);
		view_line.setVisibility(View.INVISIBLE);
		RL_showinfotiming.setVisibility(View.INVISIBLE);
		RL_timing.setVisibility(View.INVISIBLE);
		tv_showdevname  = (TextView) findViewById(R.id.tv_showdevname);
		tv_showinfo  = (TextView) findViewById(R.id.tv_showinfo);
		mExpandableListView = getExpandableListView();
	}

	private void init() {
		Intent mIntent = getIntent();
		try{
			// A missing extra, or one of another type (which throws ClassCastException and is
			// caught), leaves actioninfo null.
			actioninfo  = (ActionEditListInfo) mIntent.getSerializableExtra("LISTDATA");
		}catch(Exception e){actioninfo=null;}

		if(actioninfo !=null){
		currentIFZONEID = actioninfo.getIFZONEID();
		currentIFDEVID  = actioninfo.getDEVID();}
		persons = GxsUtil.getConnectActionHWInfoes(mContext, 1, currentIFZONEID, currentIFDEVID);

		// With no linked zones, the empty panel shows actioninfo34 and the list stays empty.
		// Otherwise the heading is actioninfo35, then the device name, then actioninfo36.
		if(persons.size()>0){
			RL_nothing.setVisibility(View.GONE);
			RL_showmsg.setVisibility(View.VISIBLE);
			tv_showdevname.setText(mContext.getResources().getString(R.string.actioninfo35)+GxsUtil.getDEVname(mContext, currentIFDEVID)+mContext.getResources().getString(R.string.actioninfo36));			
		}
		else{
			RL_nothing.setVisibility(View.VISIBLE);
			tv_nothing.setText(R.string.actioninfo34);
			RL_showmsg.setVisibility(View.GONE);
		}

		for (int i = 0; i < persons.size(); i++) {
			Map<String, String> group1 = new HashMap<String, String>();
			// The zone ID is kept under "img_dev_logo", and the save handlers read it back as
			// DOZONEID.
			group1.put("img_dev_logo", persons.get(i).getZoneID());
			group1.put("img_dev_res", persons.get(i).getZoneRes()+"");
			// Set to the string "true" when any saved DOZONES entry has this zone ID and the
			// action's DEVID equals this zone's device ID.
			group1.put("issameflag",isthesame(persons.get(i).getZoneID(),persons.get(i).getDevID()));
			group1.put("tv_zone_name", persons.get(i).getZoneName());
			// When actioninfo is null, neither tv_dev_info nor btn_delaytime is put, so both keys
			// read back as null.
			if(actioninfo!=null){
				if (actioninfo.getDOZONES().size() != 0) {
					// Each non-matching entry writes the placeholder values, and the first match
					// overwrites them and breaks, so a match keeps its saved action and delay
					// wherever it sits. With entries [A, B] and a match on B, A's pass writes the
					// placeholder and B's pass replaces it and stops.
					for (int j = 0; j < actioninfo.getDOZONES().size(); j++) {
						if (actioninfo.getDOZONES().get(j).getDOZONEID().equals(persons.get(i).getZoneID())
								&& actioninfo.getDEVID().equals(persons.get(i).getDevID())) {
							group1.put("tv_dev_info", actioninfo.getDOZONES().get(j).getDOACTION());
							group1.put("btn_delaytime", actioninfo.getDOZONES().get(j).getDELAY());
							break;
						}
						group1.put("tv_dev_info",mContext.getResources().getString(R.string.actioninfo32));
						group1.put("btn_delaytime",mContext.getResources().getString(R.string.app_translate2));
					}
				} else {
					group1.put("tv_dev_info",mContext.getResources().getString(R.string.actioninfo32));
					group1.put("btn_delaytime",mContext.getResources().getString(R.string.app_translate2));
				}
			}
			
			// The group is added before its rows. A zone with no usable ID still gets a group,
			// paired with the empty child list added below so childs stays aligned with gruops.
			gruops.add(group1);
			// substring(0,2) below needs at least two characters, so null or shorter IDs get no
			// option rows.
			if(persons.get(i).getZoneID()==null || persons.get(i).getZoneID().length()<2){
				childs.add(new ArrayList<Map<String, String>>());
				continue;
			}
			// The first two characters of the zone ID choose the row set. Prefixes "19" and "21"
			// read the switch layout from the device record; any other prefix gets two rows
			// labelled app_translate3 and app_translate4.
			String type = persons.get(i).getZoneID().substring(0,2);
			if(type.equals("19")){
				decidewhichswitch(persons.get(i).getZoneID());
			}
			else if(type.equals("21")){
				decidewhichswitch(persons.get(i).getZoneID());
			}
			else if(type.equals("15")){
				// A row starts selected only when a saved entry for this zone and device has
				// exactly this label as its action, so saved text that differs from the current
				// resource string leaves both rows unselected.
				List<Map<String, String>> chChilds1 = new ArrayList<Map<String, String>>();
				Map<String, String> ch = new HashMap<String, String>();
				if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),mContext.getResources().getString(R.string.app_translate3)).equals("true")){
				ch.put("img_choose", "1");
				}	else	ch.put("img_choose", "0");
				ch.put("Tx_value", mContext.getResources().getString(R.string.app_translate3));
				chChilds1.add(ch);

				Map<String, String> ch2 = new HashMap<String, String>();
				if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),mContext.getResources().getString(R.string.app_translate4)).equals("true")){
					ch2.put("img_choose", "1");
					}	else	ch2.put("img_choose", "0");
				ch2.put("Tx_value", mContext.getResources().getString(R.string.app_translate4));
				chChilds1.add(ch2);
				childs.add(chChilds1);
			}
			else if(type.equals("14")){
				// Same two-row set, built the same way as for prefix "15".
				List<Map<String, String>> chChilds1 = new ArrayList<Map<String, String>>();
				Map<String, String> ch = new HashMap<String, String>();

				if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),mContext.getResources().getString(R.string.app_translate3)).equals("true")){
					ch.put("img_choose", "1");
					}	else	ch.put("img_choose", "0");
				ch.put("Tx_value", mContext.getResources().getString(R.string.app_translate3));
				chChilds1.add(ch);
				Map<String, String> ch2 = new HashMap<String, String>();
				if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),mContext.getResources().getString(R.string.app_translate4)).equals("true")){
					ch2.put("img_choose", "1");
					}	else	ch2.put("img_choose", "0");
				ch2.put("Tx_value", mContext.getResources().getString(R.string.app_translate4));
				chChilds1.add(ch2);
				childs.add(chChilds1);
			}
			else{
				// Fallback for any other prefix, with the same two rows as the "15" and "14"
				// branches.
				List<Map<String, String>> chChilds1 = new ArrayList<Map<String, String>>();
				Map<String, String> ch = new HashMap<String, String>();
				if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),mContext.getResources().getString(R.string.app_translate3)).equals("true")){
					ch.put("img_choose", "1");
					}	else	ch.put("img_choose", "0");
				ch.put("Tx_value", mContext.getResources().getString(R.string.app_translate3));
				chChilds1.add(ch);
				Map<String, String> ch2 = new HashMap<String, String>();
				if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),mContext.getResources().getString(R.string.app_translate4)).equals("true")){
					ch2.put("img_choose", "1");
					}	else	ch2.put("img_choose", "0");
				ch2.put("Tx_value", mContext.getResources().getString(R.string.app_translate4));
				chChilds1.add(ch2);
				childs.add(chChilds1);
			}
		}

	    // The adapter is given the same list objects, so later set() calls on gruops and childs
	    // show once notifyDataSetChanged runs. The from/to arrays bind "tv_zone_name" and
	    // "Tx_value" to their TextViews.
	    adapter = new ExlistDOACTAdapter(
				this,
				gruops,
				R.layout.exlist_do_group_item,
				new String[] { "tv_zone_name" },
				new int[] { R.id.tv_zone_name },
				childs, R.layout.exlist_do_child_item,
				new String[] { "Tx_value" }, new int[] { R.id.Tx_value });

		// Passing null removes the default expand indicator from the group rows.
		mExpandableListView.setGroupIndicator(null);
		mExpandableListView.setAdapter(adapter);

		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.VISIBLE);
		mTitleBarView.setTitleText(R.string.actioninfo27);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.sure);
		// The left (back) button saves the selection just as the right button does, so leaving
		// this way still returns RESULT_OK with the edited data.
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// Groups whose tv_dev_info still equals the actioninfo32 placeholder are left out.
		    	// For three zones where only the second has a chosen label, the list gets one
		    	// entry.
		    	ArrayList<DOZoneInfo> dOZONES = new ArrayList<DOZoneInfo>();
		    	for(int i=0;i<gruops.size();i++){
		    		if(!gruops.get(i).get("tv_dev_info").equals(mContext.getResources().getString(R.string.actioninfo32))){
		    			 DOZoneInfo dOZONESinfo = new DOZoneInfo();
		    			 dOZONESinfo.setDELAY(gruops.get(i).get("btn_delaytime"));
		    			 dOZONESinfo.setDOACTION(gruops.get(i).get("tv_dev_info"));
		    			 dOZONESinfo.setDOZONEID(gruops.get(i).get("img_dev_logo"));
		    			 dOZONESinfo.setDOZONENAME(gruops.get(i).get("tv_zone_name"));
		    			dOZONES.add(dOZONESinfo);
		    		}
		    		
		    	}
		    	// The rebuilt list holds only zones shown on this screen, built from the current
		    	// group maps.
		    	actioninfo.setDOZONES(dOZONES);

		    	
		    	Intent intent = new Intent();
				Bundle bundle = new Bundle();

				bundle.putSerializable("LISTDATA", actioninfo);
				intent.putExtras(bundle);
				ChooseDOAction.this.setResult(RESULT_OK, intent);
		        // overridePendingTransition right after finish() sets the slide animation used for
		        // this exit.
		        finish();
		        overridePendingTransition(R.anim.slide_in_left,
		                R.anim.slide_out_right);
		    }
		});

		// Confirm button. It builds and returns the same result as the left button.
		mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {	
		    	ArrayList<DOZoneInfo> dOZONES = new ArrayList<DOZoneInfo>();
		    	for(int i=0;i<gruops.size();i++){
		    		if(!gruops.get(i).get("tv_dev_info").equals(mContext.getResources().getString(R.string.actioninfo32))){
		    			 DOZoneInfo dOZONESinfo = new DOZoneInfo();
		    			 dOZONESinfo.setDELAY(gruops.get(i).get("btn_delaytime"));
		    			 dOZONESinfo.setDOACTION(gruops.get(i).get("tv_dev_info"));
		    			 dOZONESinfo.setDOZONEID(gruops.get(i).get("img_dev_logo"));
		    			 dOZONESinfo.setDOZONENAME(gruops.get(i).get("tv_zone_name"));
		    			dOZONES.add(dOZONESinfo);
		    		}
		    		
		    	}
		    	actioninfo.setDOZONES(dOZONES);

		    	
		    	Intent intent = new Intent();
				Bundle bundle = new Bundle();

				bundle.putSerializable("LISTDATA", actioninfo);
				intent.putExtras(bundle);
				ChooseDOAction.this.setResult(RESULT_OK, intent);
		        finish();
		        overridePendingTransition(R.anim.slide_in_left,
		                R.anim.slide_out_right);		  
		    }
		});
	}

	/**
	 * Returns the string "true" or "false" because the result is stored in a String map. The
	 * device check compares the action's own DEVID, not a value taken from the DOZONES entry.
	 */
	private String isthesame(String ZONEID, String DEVID) {
		if (actioninfo != null) {
			for (int j = 0; j < actioninfo.getDOZONES().size(); j++) {
				if (actioninfo.getDOZONES().get(j).getDOZONEID().equals(ZONEID)) {
					if (actioninfo.getDEVID().equals(DEVID)) {
						return "true";
					} 
				}
			}
		}
		return "false";
	}
	/**
	 * Like isthesame, but the entry's DOACTION must also equal ACT exactly; an entry with the
	 * right zone and another action lets the loop go on. Callers pass the label a row will show,
	 * so pre-selection works only when saved actions match those labels.
	 */
	private String isACTthesame(String ZONEID, String DEVID,String ACT) {
	if (actioninfo != null) {
		for (int j = 0; j < actioninfo.getDOZONES().size(); j++) {
			if (actioninfo.getDOZONES().get(j).getDOZONEID().equals(ZONEID)) {
				if (actioninfo.getDEVID().equals(DEVID)) {
					if(actioninfo.getDOZONES().get(j).getDOACTION().equals(ACT))
					return "true";
				} 
			}
		}
	}
	return "false";
}

	/**
	 * Fetches the device records for the zone and appends one child list to childs for each record
	 * whose zone ID equals currentZID. It is called inside init's loop right after gruops.add, so
	 * the list lines up with the group just added.
	 */
	private void decidewhichswitch(String currentZID){
		String strtmpACTION;
		ArrayList<SmartHomeDevInfo> OneHWlist = GxsUtil.getOnesmarthomedevInfoes(mContext, currentZID);
		for(int i=0;i<OneHWlist.size();i++){
			if(OneHWlist.get(i).getZoneID().equals(currentZID)){
				strtmpACTION = OneHWlist.get(i).getZoneAction();
				// bits 3 and 4 of the action byte pick the switch layout
				int k2ison = 0;
				if(GxsUtil.checklockBYTEstate(3, strtmpACTION)) k2ison+=1;
				if(GxsUtil.checklockBYTEstate(4, strtmpACTION)) k2ison+=2;
				List<Map<String, String>> chChilds1 = new ArrayList<Map<String, String>>();
				// Both bits clear gives 0 and bit 3 alone gives 1, and both yield two rows. Bit 4
				// alone gives 2, with six rows: K1 and K2 off and on, plus all off and all on.
				// Both bits give 3, with eight rows that add K3.
				switch(k2ison){
				case 0:
					Map<String, String> ch = new HashMap<String, String>();
					// In English, the match text and the label are the literal "OFF" and "ON".
					// Other languages use app_translate4 and app_translate3, so the off row always
					// comes first.
					if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),GetuiApplication.language.equals("en")?"OFF":mContext.getResources().getString(R.string.app_translate4)).equals("true")){
						ch.put("img_choose", "1");
						}	else	ch.put("img_choose", "0");
					// For English, the shown label is fixed text, and the selection check above
					// matches that same text.
					if(GetuiApplication.language.equals("en")) ch.put("Tx_value", "OFF");
					else	 ch.put("Tx_value", mContext.getResources().getString(R.string.app_translate4));

					chChilds1.add(ch);
					Map<String, String> ch2 = new HashMap<String, String>();
					if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),GetuiApplication.language.equals("en")?"ON":mContext.getResources().getString(R.string.app_translate3)).equals("true")){
						ch2.put("img_choose", "1");
						}	else	ch2.put("img_choose", "0");
					if(GetuiApplication.language.equals("en")) ch2.put("Tx_value", "ON");
					else	  ch2.put("Tx_value", mContext.getResources().getString(R.string.app_translate3));

					chChilds1.add(ch2);
					childs.add(chChilds1);
					break;
				// Produces the same two rows as case 0.
				case 1:
					Map<String, String> ch3 = new HashMap<String, String>();
					if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),GetuiApplication.language.equals("en")?"OFF":mContext.getResources().getString(R.string.app_translate4)).equals("true")){
						ch3.put("img_choose", "1");
						}	else	ch3.put("img_choose", "0");
					if(GetuiApplication.language.equals("en")) ch3.put("Tx_value", "OFF");
					else	  ch3.put("Tx_value", mContext.getResources().getString(R.string.app_translate4));
					chChilds1.add(ch3);
					Map<String, String> ch4 = new HashMap<String, String>();
					if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),GetuiApplication.language.equals("en")?"ON":mContext.getResources().getString(R.string.app_translate3)).equals("true")){
						ch4.put("img_choose", "1");
						}	else	ch4.put("img_choose", "0");
					if(GetuiApplication.language.equals("en")) ch4.put("Tx_value", "ON");
					else	  ch4.put("Tx_value", mContext.getResources().getString(R.string.app_translate3));
					chChilds1.add(ch4);
					childs.add(chChilds1);
					break;
				case 2:
					Map<String, String> ch5 = new HashMap<String, String>();
					// The K1 to K3 labels are fixed strings. The saved action is matched against
					// the label shown for the current language.
					if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),GetuiApplication.language.equals("en")?"K1 OFF":"K1关闭").equals("true")){
						ch5.put("img_choose", "1");
						}	else	ch5.put("img_choose", "0");
					if(GetuiApplication.language.equals("en")) ch5.put("Tx_value", "K1 OFF");
					else	  ch5.put("Tx_value", "K1关闭");
					chChilds1.add(ch5);
					Map<String, String> ch6 = new HashMap<String, String>();
					if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),GetuiApplication.language.equals("en")?"K1 ON":"K1开启").equals("true")){
						ch6.put("img_choose", "1");
						}	else	ch6.put("img_choose", "0");
					if(GetuiApplication.language.equals("en")) ch6.put("Tx_value", "K1 ON");
					else	ch6.put("Tx_value", "K1开启");
					chChilds1.add(ch6);
					// K2 rows follow the K1 pattern: English text, or the fixed non-English
					// string, for both matching and display.
					Map<String, String> ch7 = new HashMap<String, String>();
					if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),GetuiApplication.language.equals("en")?"K2 OFF":"K2关闭").equals("true")){
						ch7.put("img_choose", "1");
						}	else	ch7.put("img_choose", "0");
					if(GetuiApplication.language.equals("en")) ch7.put("Tx_value", "K2 OFF");
					else	 ch7.put("Tx_value", "K2关闭");
					chChilds1.add(ch7);
					Map<String, String> ch8 = new HashMap<String, String>();
					if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),GetuiApplication.language.equals("en")?"K2 ON":"K2开启").equals("true")){
						ch8.put("img_choose", "1");
						}	else	ch8.put("img_choose", "0");
					if(GetuiApplication.language.equals("en")) ch8.put("Tx_value", "K2 ON");
					else	ch8.put("Tx_value", "K2开启");
					chChilds1.add(ch8);
					Map<String, String> ch9 = new HashMap<String, String>();
					// The all-off and all-on rows use resource strings outside English, unlike the
					// fixed K rows.
					if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),GetuiApplication.language.equals("en")?"All OFF":mContext.getResources().getString(R.string.app_translate5)).equals("true")){
						ch9.put("img_choose", "1");
						}	else	ch9.put("img_choose", "0");
					if(GetuiApplication.language.equals("en")) ch9.put("Tx_value", "All OFF");
					else	   ch9.put("Tx_value", mContext.getResources().getString(R.string.app_translate5));
					
					chChilds1.add(ch9);
					Map<String, String> ch10 = new HashMap<String, String>();
					if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),GetuiApplication.language.equals("en")?"All ON":mContext.getResources().getString(R.string.app_translate6)).equals("true")){
						ch10.put("img_choose", "1");
						}	else	ch10.put("img_choose", "0");
					if(GetuiApplication.language.equals("en")) ch10.put("Tx_value", "All ON");
					else	  ch10.put("Tx_value", mContext.getResources().getString(R.string.app_translate6));
					chChilds1.add(ch10);
					childs.add(chChilds1);
					break;
				// Adds a K3 pair before the all-off and all-on rows, giving eight rows.
				case 3:
					Map<String, String> ch11 = new HashMap<String, String>();
					if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),GetuiApplication.language.equals("en")?"K1 OFF":"K1关闭").equals("true")){
						ch11.put("img_choose", "1");
						}	else	ch11.put("img_choose", "0");
					if(GetuiApplication.language.equals("en")) ch11.put("Tx_value", "K1 OFF");
					else	  ch11.put("Tx_value", "K1关闭");
					chChilds1.add(ch11);
					Map<String, String> ch12 = new HashMap<String, String>();
					if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),GetuiApplication.language.equals("en")?"K1 ON":"K1开启").equals("true")){
						ch12.put("img_choose", "1");
						}	else	ch12.put("img_choose", "0");
					if(GetuiApplication.language.equals("en")) ch12.put("Tx_value", "K1 ON");
					else	  ch12.put("Tx_value", "K1开启");
					chChilds1.add(ch12);
					Map<String, String> ch13 = new HashMap<String, String>();
					if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),GetuiApplication.language.equals("en")?"K2 OFF":"K2关闭").equals("true")){
						ch13.put("img_choose", "1");
						}	else	ch13.put("img_choose", "0");
					ch13.put("Tx_value", "K2关闭");
					if(GetuiApplication.language.equals("en")) ch13.put("Tx_value", "K2 OFF");
					else	  ch13.put("Tx_value", "K2关闭");
					chChilds1.add(ch13);
					Map<String, String> ch14 = new HashMap<String, String>();
					if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),GetuiApplication.language.equals("en")?"K2 ON":"K2开启").equals("true")){
						ch14.put("img_choose", "1");
						}	else	ch14.put("img_choose", "0");
					if(GetuiApplication.language.equals("en")) ch14.put("Tx_value", "K2 ON");
					else	  ch14.put("Tx_value", "K2开启");
					chChilds1.add(ch14);
					Map<String, String> ch15 = new HashMap<String, String>();
					if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),GetuiApplication.language.equals("en")?"K3 OFF":"K3关闭").equals("true")){
						ch15.put("img_choose", "1");
						}	else	ch15.put("img_choose", "0");
					if(GetuiApplication.language.equals("en")) ch15.put("Tx_value", "K3 OFF");
					else	  ch15.put("Tx_value", "K3关闭");
					chChilds1.add(ch15);
					Map<String, String> ch16 = new HashMap<String, String>();
					if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),GetuiApplication.language.equals("en")?"K3 ON":"K3开启").equals("true")){
						ch16.put("img_choose", "1");
						}	else	ch16.put("img_choose", "0");
					if(GetuiApplication.language.equals("en")) ch16.put("Tx_value", "K3 ON");
					else	ch16.put("Tx_value", "K3开启");
					chChilds1.add(ch16);
					Map<String, String> ch17 = new HashMap<String, String>();
					if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),GetuiApplication.language.equals("en")?"All OFF":mContext.getResources().getString(R.string.app_translate5)).equals("true")){
						ch17.put("img_choose", "1");
						}	else	ch17.put("img_choose", "0");
					if(GetuiApplication.language.equals("en")) ch17.put("Tx_value", "All OFF");
					else	  ch17.put("Tx_value", mContext.getResources().getString(R.string.app_translate5));
					chChilds1.add(ch17);
					Map<String, String> ch18 = new HashMap<String, String>();
					if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),GetuiApplication.language.equals("en")?"All ON":mContext.getResources().getString(R.string.app_translate6)).equals("true")){
						ch18.put("img_choose", "1");
						}	else	ch18.put("img_choose", "0");
					if(GetuiApplication.language.equals("en")) ch18.put("Tx_value", "All ON");
					else	  ch18.put("Tx_value", mContext.getResources().getString(R.string.app_translate6));
					chChilds1.add(ch18);
					childs.add(chChilds1);
					break;
				// k2ison can only be 0 to 3 here, and any other value would add no list.
				default:
					break;
				}
			}
		}
	}

	/**
	 * Passes the call to the superclass unchanged.
	 */
	public boolean setSelectedChild(int groupPosition, int childPosition,
			boolean shouldExpandGroup) {
		return super.setSelectedChild(groupPosition, childPosition,
				shouldExpandGroup);
	}

	/**
	 * Shows a short toast with the group index, then delegates.
	 */
	public void setSelectedGroup(int groupPosition) {
		Toast.makeText(this, "Clicked " + groupPosition, Toast.LENGTH_SHORT)
				.show();
		super.setSelectedGroup(groupPosition);
	}

	/**
	 * Acts as a single choice within the group. The tapped row toggles and every other row in the
	 * group is set to "0". The group's tv_dev_info becomes the tapped label, or the actioninfo32
	 * placeholder when toggled off so that saving skips it. For rows [OFF "1", ON "0"], tapping
	 * index 1 gives OFF "0", ON "1" and tv_dev_info set to the ON label.
	 */
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Map<String,String> ch,ch1;
		for(int j=0;j<childs.get(groupPosition).size();j++){
			if(childPosition == j){
				if(childs.get(groupPosition).get(j).get("img_choose").equals("1")){
					ch1 = new HashMap<String, String>();
					ch1.put("img_choose", "0");
					ch1.put("Tx_value", childs.get(groupPosition).get(j).get("Tx_value"));
					childs.get(groupPosition).set(j, ch1);
					// The new group map copies only logo, res, zone name and delay besides the new
					// tv_dev_info, so issameflag is not carried over.
					Map<String, String> group2 = new HashMap<String, String>();
					group2.put("img_dev_logo",gruops.get(groupPosition).get("img_dev_logo"));
					group2.put("img_dev_res", gruops.get(groupPosition).get("img_dev_res"));
					group2.put("tv_zone_name", gruops.get(groupPosition).get("tv_zone_name"));
					group2.put("tv_dev_info",mContext.getResources().getString(R.string.actioninfo32));
					group2.put("btn_delaytime", gruops.get(groupPosition).get("btn_delaytime"));
					gruops.set(groupPosition, group2);

				}else{
					ch = new HashMap<String, String>();
					ch.put("img_choose", "1");
					ch.put("Tx_value", childs.get(groupPosition).get(j).get("Tx_value"));
					// Rows are replaced with new maps rather than edited, and only "img_choose"
					// and "Tx_value" are kept.
					childs.get(groupPosition).set(j, ch);
					Map<String, String> group2 = new HashMap<String, String>();
					group2.put("img_dev_logo",gruops.get(groupPosition).get("img_dev_logo"));
					group2.put("img_dev_res", gruops.get(groupPosition).get("img_dev_res"));
					group2.put("tv_zone_name", gruops.get(groupPosition).get("tv_zone_name"));
					group2.put("tv_dev_info",childs.get(groupPosition).get(j).get("Tx_value"));
					group2.put("btn_delaytime", gruops.get(groupPosition).get("btn_delaytime"));
					gruops.set(groupPosition, group2);
				}
			}else{
				ch = new HashMap<String, String>();
				ch.put("img_choose", "0");
				ch.put("Tx_value", childs.get(groupPosition).get(j).get("Tx_value"));
				childs.get(groupPosition).set(j, ch);
			}		
		}	
		// Redraws the list after the maps were replaced.
		adapter.notifyDataSetChanged();
		return super.onChildClick(parent, v, groupPosition, childPosition, id);
	}	

	public void onPause() {
		super.onPause();

	}

	/**
	 * The receiver stays registered across pauses, since onPause does not unregister it.
	 */
	public void onResume() {
		super.onResume();
		if(receiverRegistered) return;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_CHANGE_ACTION_RESULT_REQ);
		// The receiver is registered on the first resume and unregistered only in onDestroy.
		mContext.registerReceiver(receiver, intentFilter);
		receiverRegistered = true;
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, as when onCreate closed early; the empty catch ignores it.
		try {
			mContext.unregisterReceiver(receiver);
		} catch (Exception e) {
			
		}

		super.onDestroy();
	}

	/**
	 * Applies an edit result to one group. The extra string is split with
	 * GetuiApplication.getSubString: part 3 is the group position, part 2 the row position within
	 * that group, and part 1 the new delay.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BroadcastType.B_CHANGE_ACTION_RESULT_REQ)) {
				String data = intent.getStringExtra(BroadcastType.I_CHANGE_ACTION_RESULT);
				try {
					// A non-numeric part throws NumberFormatException, and a position outside
					// gruops or childs throws IndexOutOfBoundsException. The empty catch swallows
					// both and leaves the lists unchanged.
					int fstPosition = Integer.parseInt(GetuiApplication.getSubString(data, 3));
					int secPosition = Integer.parseInt(GetuiApplication.getSubString(data,2));
					Map<String, String> group2 = new HashMap<String, String>();
					group2.put("img_dev_logo",gruops.get(fstPosition).get("img_dev_logo"));
					group2.put("img_dev_res", gruops.get(fstPosition).get("img_dev_res"));
					group2.put("tv_zone_name", gruops.get(fstPosition).get("tv_zone_name"));
					group2.put("tv_zone_name", gruops.get(fstPosition).get("tv_zone_name"));
					// Sets the delay and the given row's label on the group, but unlike
					// onChildClick it changes no row's img_choose.
					group2.put("btn_delaytime", GetuiApplication.getSubString(data, 1));
					group2.put("tv_dev_info",childs.get(fstPosition).get(secPosition).get("Tx_value"));
					gruops.set(fstPosition, group2);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					
				}
			
			}
		}
	};
}
