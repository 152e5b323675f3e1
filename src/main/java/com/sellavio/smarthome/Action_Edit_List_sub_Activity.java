/*
 * Lets the user build or edit one scene rule, made of a single IF trigger and a list of DO zone
 * actions, and hands it back to the calling screen. onCreate reads an optional serialized
 * ActionEditListInfo under "LISTDATA". findView either fills the labels from it (edit mode) or
 * disables the DO row and the save button (add mode). Tapping the IF or DO row starts
 * ChooseIFAction or ChooseDOAction for a result, and onActivityResult writes the choice into
 * actioninfo and the labels. The IF step must come first: it enables DO, wipes any earlier DO list
 * and disables save until DO actions are chosen again. Save asks for a name in a dialog and
 * returns actioninfo with result code -1.
 */
package com.sellavio.smarthome;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.activity.ChooseDOAction;
import com.sellavio.activity.ChooseIFAction;
import com.sellavio.adapter.ActionEditAdapter;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.WheelDialog;
import com.sellavio.bean.ActionEditListInfo;
import com.sellavio.bean.DOZoneInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

import java.util.ArrayList;
import java.util.List;

public class Action_Edit_List_sub_Activity extends BaseActivity {

	private Context mContext;
	private TitleBarView mTitleBarView;
	
	private Button btn_add_if,btn_add_do,btn_save_new_scene;
	private TextView TV_group_if_value,TV_group_do_value,TV_group,TV_group_first;
	private RelativeLayout RL_group_if,RL_group_do;
	
	private static final int IF_SUBACTIVITY = 1; // 引用请求码
	private static final int DO_SUBACTIVITY = 2; // 引用请求码
	
	private LinearLayout LL_list;
	
	private TextView TV_if_value,TV_do_value,TV_group_second;

	/**
	 * Set to the "IFZONEID" extra each time the IF chooser returns.
	 */
	private String currentZONEID;
	
	private Button btn_tv_rf_learn;
	private String whichdeleteDevID;
	
	ArrayList<String> listStr = null;
	private WheelDialog mWheelDialog;
	private ArrayList<InternetSetInfo> list;
	/**
	 * The scene being built. It is null in add mode until the first IF result creates it, and the
	 * DO chooser's returned object replaces it wholesale.
	 */
	private ActionEditListInfo actioninfo;
	
	private ActionEditAdapter adapter;
	/**
	 * Only ever set, to true in onDestroy.
	 */
	private boolean stopflag = false;
	private boolean editflag;
	private String BroadcastTAG = Action_Edit_List_sub_Activity.class.getSimpleName();
	
	
	//当前类TAG
		private static final String TAG = "Action_Edit_List_sub_Activity";
		

	private boolean saveoutflag = false;
	
	
	/**
	 * Two scene lists, both initialised empty here.
	 */
	ArrayList<ActionEditListInfo> actionlist = new ArrayList<ActionEditListInfo>();
	ArrayList<ActionEditListInfo> actionlistBUF = new ArrayList<ActionEditListInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_edit_list_sub);
		
		mContext = this;
		
		// When gotowelcomeactivity returns true the activity finishes at once, and findView and
		// init are skipped.
		if(GetuiApplication.gotowelcomeactivity(mContext)){
			finish();
		}else{
		
		Intent intent = getIntent();
	    // A missing extra, or a failed cast, leaves actioninfo null, which findView treats as add
	    // mode.
	    try{
	    
	    actioninfo = (ActionEditListInfo) intent.getSerializableExtra("LISTDATA");
	    
	    
	    }catch(Exception e){
	    	
	    	
	    }		
		
		
		findView();
		
		
		init();
		
		
	}
	}

	
	
	private void findView() {
		
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		
		
		btn_add_if = (Button) findViewById(R.id.btn_add_if);
		
		btn_add_do =(Button) findViewById(R.id.btn_add_do);
		
		btn_save_new_scene =(Button) findViewById(R.id.btn_save_new_scene);
		
		TV_group_if_value = (TextView) findViewById(R.id.TV_group_if_value);
				
		TV_group_do_value = (TextView) findViewById(R.id.TV_group_do_value);
		
		TV_group = (TextView) findViewById(R.id.TV_group);
		
		RL_group_if =(RelativeLayout) findViewById(R.id.RL_group_if);
		
		RL_group_do =(RelativeLayout) findViewById(R.id.RL_group_do);
		
		
		TV_group_first = (TextView) findViewById(R.id.TV_group_first);
		TV_if_value = (TextView) findViewById(R.id.TV_if_value);
		TV_do_value = (TextView) findViewById(R.id.TV_do_value);
		TV_group_second = (TextView) findViewById(R.id.TV_group_second);
		
		
		
		RL_group_if.setOnClickListener(listener1);
		RL_group_do.setOnClickListener(listener1);
		
		btn_add_if.setOnClickListener(listener1);
		
		btn_add_do.setOnClickListener(listener1);
		
		btn_save_new_scene.setOnClickListener(listener1);
		
		
		//如果是编辑,打开这里
		if(actioninfo!=null){
			TV_group.setText(actioninfo.getgroup_name());
			TV_group_if_value.setText(actioninfo.getIFZONENAME()+"-->"+actioninfo.getSTART_ACT());
			TV_if_value.setText(actioninfo.getIFZONENAME()+"-->"+actioninfo.getSTART_ACT());
			TV_group_if_value.setTextColor(Color.parseColor("#36C7E4"));
			
			
			String dOinfoString = "";
            
			// Builds one text line per DO zone in the form "name-->action\t(label\tdelay)\n". A
			// delay equal to the actioninfo40 string is written using that resource string itself.
			for(int i = 0 ; i<  actioninfo.getDOZONES().size();i++){
				if(!actioninfo.getDOZONES().get(i).getDELAY().equals(mContext.getResources().getString(R.string.actioninfo40))){
				dOinfoString =dOinfoString+ actioninfo.getDOZONES().get(i).getDOZONENAME()+"-->"+actioninfo.getDOZONES().get(i).getDOACTION()+"	("+mContext.getResources().getString(R.string.actioninfo41)+"	"+actioninfo.getDOZONES().get(i).getDELAY()+")\n";
				}else{
					dOinfoString =dOinfoString+ actioninfo.getDOZONES().get(i).getDOZONENAME()+"-->"+actioninfo.getDOZONES().get(i).getDOACTION()+"	("+mContext.getResources().getString(R.string.actioninfo41)+"	"+mContext.getResources().getString(R.string.actioninfo40)+")\n";
				}
			}
			
			
			TV_group_do_value.setText(dOinfoString);
			TV_do_value.setText(dOinfoString);
			// With no DO zones the string stays empty and save keeps the state it has in the
			// layout.
			if(!dOinfoString.equals("")){
			btn_save_new_scene.setEnabled(true);
			}
			TV_group_do_value.setTextColor(Color.parseColor("#36C7E4"));
			TV_group_second.setTextColor(Color.parseColor("#343637"));
		}else{
			// Add mode: DO cannot be chosen before an IF trigger exists. isaddnewflag makes save
			// mark the new scene as enabled.
			RL_group_do.setEnabled(false);
			btn_add_do.setEnabled(false);
			
			btn_save_new_scene.setEnabled(false);
			
			isaddnewflag = true;
			
		}
		
	}

	private void init (){
		
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		mTitleBarView.setTitleText(getResources().getString(R.string.Add_new_action));
		mTitleBarView
				.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView
				.setBtnLeftOnclickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						quitout();
					}
				});
		 mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		
		
	}
	
	
	/**
	 * Returns the index of the first entry equal to value, or the middle index when there is no
	 * match. For example, a missing value in a 5-item list gives 2, and an empty list gives 0. A
	 * null value throws NullPointerException.
	 */
	private int findarrayindex(List<String> options,String value){
		for(int i = 0 ; i < options.size();i++){
			if(value.equals(options.get(i))){
				return i; 
			}
		}
		return options.size()/2;
		}
	
	
	/**
	 * Uses mode to decide which label gets the wheel dialog's result. Mode 1 writes result1 alone;
	 * mode 2 writes result1 and result2 joined by "+". The dialog is then dismissed.
	 */
	private View.OnClickListener listener = new View.OnClickListener(){
		public void onClick(View v) {
	    	
			if(mode==1){
	    		TV_group_if_value.setText(mWheelDialog.getvalueResult1());
			}else if(mode==2){
				TV_group_do_value.setText(mWheelDialog.getvalueResult1()+"+"+mWheelDialog.getvalueResult2());
			}
	    	
	    	
	    	
	    	mWheelDialog.dismiss(); 
	    }
	};
	
	
	
	/**
	 * Finishes with a slide-down exit animation. If the transition call throws, the activity still
	 * finishes.
	 */
	private void quitout() {
		try{
			finish();
    		overridePendingTransition(0, R.anim.activity_down);
		}catch(Exception e){
			finish();
		}

    
}
	
	
	/**
	 * Set to 1 before the IF chooser starts and to 2 before the DO chooser starts; read by
	 * listener.
	 */
	private int mode = 0;
	private boolean isaddnewflag = false;
	
	private View.OnClickListener listener1 = new View.OnClickListener() {
    	
		
		
		public void onClick(final View v) {
		
		switch(v.getId())
		{
		
		
		case R.id.btn_add_if:
		case R.id.RL_group_if:
			
			mode = 1;
			
			Intent intent1 =new Intent(mContext, ChooseIFAction.class);
			
			// Only when a scene already exists is it passed to the chooser under the same
			// "LISTDATA" key.
			if(actioninfo!=null){
				Bundle bundle = new Bundle();
				bundle.putSerializable("LISTDATA", actioninfo);
				intent1.putExtras(bundle);
			}
			
			startActivityForResult(intent1, IF_SUBACTIVITY); // 启动IF
			
			break;
		
		
		case R.id.btn_add_do:
		case R.id.RL_group_do:
			
			mode = 2;
			
			Intent intent2 =new Intent(mContext, ChooseDOAction.class);
			
			if(actioninfo!=null){
				Bundle bundle = new Bundle();
				bundle.putSerializable("LISTDATA", actioninfo);
				intent2.putExtras(bundle);
			}
			
			startActivityForResult(intent2, DO_SUBACTIVITY); // 启动DO
			
			break;
			
			
			case R.id.btn_save_new_scene:
				
				final AlertDialog myalertDialog = new AlertDialog(mContext);
		    
		    // The name field is pre-filled with "IFZONENAME-->START_ACT" and fully selected, so
		    // typing replaces it. The dialog cannot be cancelled from outside its buttons.
		    myalertDialog.builder().setTitle(mContext.getResources().getString(R.string.actioninfo39)).setET_textselectall().setTitleSize(2, 20).setTitel_Margin(20, 10, 20, 15).setET_text(actioninfo.getIFZONENAME()+"-->"+actioninfo.getSTART_ACT())
			.setCancelable(false)
			.setPositiveButton(
					getResources().getString(
							R.string.cancel),
					new View.OnClickListener() {
						// This slot carries the cancel label, and its handler does nothing.
						@Override
						public void onClick(View v) {
							
							
						}
					})
			.setNegativeButton(
				getResources().getString(
						R.string.sure),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// An empty name only shows a toast; nothing is returned and the activity
						// stays open.
						if (myalertDialog.getEditTEXT().equals("")) {
							ToastUtil.toast(
									mContext,
									mContext.getResources().getString(
											R.string.remindinfo20));
						} else {
						    
						// In add mode the new scene is switched on before it is returned.
						if(isaddnewflag){
							actioninfo.setENABLE(true);
						}
						
						Intent intent = new Intent();
			    		Bundle bundle = new Bundle();
			    		bundle.putSerializable("LISTDATA", actioninfo);
						intent.putExtras(bundle);
						
				    	if(actioninfo != null)
				    		{
				    		// The typed text becomes the scene's group name before setResult.
				    		actioninfo.setgroup_name(myalertDialog.getEditTEXT());
				    		}
						
						// -1 equals Activity.RESULT_OK, which the IF and DO branches below also
						// check for.
						setResult(-1,intent);
				    	finish();
			       		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		
					}
				}
			}).show();
			
				
				
				
			break;
			
			
			}
		
	    }
	};


	/**
	 * Lists the DO zones of actioninfo, one per line, skipping any zone whose action equals the
	 * actioninfo32 string. If every zone is skipped, or there are none, it returns actioninfo32
	 * itself. For example, with two zones, one of them set to actioninfo32, the result is a single
	 * line. Callers compare the result with actioninfo32 to decide whether save may be enabled.
	 */
	private String getDOresult() {
	   String result = "";
		
		for (int i = 0; i < actioninfo.getDOZONES().size(); i++) {
						
			// The delay label uses a full-width colon before a tab; a delay equal to actioninfo40
			// is shown as that resource string.
			if(!actioninfo.getDOZONES().get(i).getDOACTION().equals(mContext.getResources().getString(R.string.actioninfo32))){
				
				if(actioninfo.getDOZONES().get(i).getDELAY().equals(mContext.getResources().getString(R.string.actioninfo40))){
					result  = result + actioninfo.getDOZONES().get(i).getDOZONENAME() + "-->" + actioninfo.getDOZONES().get(i).getDOACTION()
					+ "	(" + mContext.getResources().getString(R.string.actioninfo41) + ":	"+mContext.getResources().getString(R.string.actioninfo40)+")\n";
				}else{
					result  = result + actioninfo.getDOZONES().get(i).getDOZONENAME() + "-->" + actioninfo.getDOZONES().get(i).getDOACTION()
					+ "	(" + mContext.getResources().getString(R.string.actioninfo41) + "："+"	"+actioninfo.getDOZONES().get(i).getDELAY()+")\n";

				}
			
			}
		}
		
		if(result.equals("")){
			result =mContext.getResources().getString(R.string.actioninfo32);
		}
	
		return result;
	}

	
	
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { // 得到值
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case IF_SUBACTIVITY:
			// Copies the chosen device, zone id, zone name and trigger value into actioninfo,
			// creating it in add mode.
			if (resultCode == -1) {
				TV_group_if_value.setText(data.getStringExtra("ZONENAME")+"-->"+data.getStringExtra("TX_VALUE"));
				TV_if_value.setText(data.getStringExtra("ZONENAME")+"-->"+data.getStringExtra("TX_VALUE"));
				
				TV_group_if_value.setTextColor(Color.parseColor("#36C7E4"));
				currentZONEID = data.getStringExtra("IFZONEID");
				
				if(actioninfo==null){
					actioninfo =new ActionEditListInfo();
				}
				actioninfo.setDEVID(data.getStringExtra("DEVID"));
				actioninfo.setIFZONEID(data.getStringExtra("IFZONEID"));
				actioninfo.setIFZONENAME(data.getStringExtra("ZONENAME"));
				
				actioninfo.setSTART_ACT(data.getStringExtra("TX_VALUE"));
				
				
				// A new trigger resets DO to the actioninfo32 placeholder in grey and replaces
				// DOZONES with an empty list, so earlier DO choices do not carry over to the new
				// trigger.
				TV_do_value.setText(mContext.getResources().getString(R.string.actioninfo32));
				TV_group_do_value.setText(mContext.getResources().getString(R.string.actioninfo32));
				TV_group_do_value.setTextColor(Color.parseColor("#9E9EA0"));
				
				actioninfo.setDOZONES(new ArrayList<DOZoneInfo>());
				
                // The IF label was just filled from the extras, and the DO row and button are
                // enabled whenever that label holds text.
                if(!TV_group_if_value.getText().toString().equals("")){
                	
                    TV_group_second.setTextColor(Color.parseColor("#343637"));
                	
                	RL_group_do.setEnabled(true);
    				btn_add_do.setEnabled(true);
    				
                }else{
                	RL_group_do.setEnabled(false);
    				btn_add_do.setEnabled(false);
                }
				
				
				// Save stays off until a DO result supplies at least one real action.
				btn_save_new_scene.setEnabled(false);
				
				
			}
			break;
		case DO_SUBACTIVITY:
			if (resultCode == -1) {
				
				try{
				// Whatever the chooser returns as "LISTDATA" replaces actioninfo; the object
				// created here is overwritten at once.
				if(actioninfo==null){
					actioninfo =new ActionEditListInfo();
				}
				actioninfo = (ActionEditListInfo) data.getSerializableExtra("LISTDATA");
				}catch(Exception e){
					
				}
				
				
				
				String doactionString = getDOresult();
				
				
				TV_group_do_value.setText(doactionString);
				TV_do_value.setText(doactionString);
				
				// Save is enabled only when getDOresult found at least one real action; otherwise
				// the label turns grey and save is disabled.
				if(!doactionString.equals(mContext.getResources().getString(R.string.actioninfo32))){
				TV_group_do_value.setTextColor(Color.parseColor("#36C7E4"));
				btn_save_new_scene.setEnabled(true);
				}else{
					TV_group_do_value.setTextColor(Color.parseColor("#9E9EA0"));
					btn_save_new_scene.setEnabled(false);
				}
				
			}
			break;
		}
	}
	
	
	
	  @Override
	    public void onResume() {
	        super.onResume();

	        // The filter lists four broadcast actions, including RF learn, set-parameter,
	        // zone-list and smart-device-state responses.
	        IntentFilter intentFilter = new IntentFilter();
	        intentFilter.addAction(BroadcastType.B_GET_RF_Learn_SET_REQ);
	        intentFilter.addAction(BroadcastType.B_SetParam_RESP);
	        intentFilter.addAction(BroadcastType.B_GetZoneList_RESP);
	        intentFilter.addAction(BroadcastType.B_GetSmartDeviceState_RESP);
	    }
	    protected void onPause() {
	        super.onPause();
	    }

	    @Override
	    protected void onDestroy() {
	        // Marks the screen as stopped before the base class tears it down.
	        stopflag = true;
	        super.onDestroy();
	    }
}
