/*
 * Shows PlanItem schedule entries as rows with start, end, type, cycle and an on/off toggle.
 * Toggle clicks become broadcasts through GetuiApplication, where the constructor's type picks the
 * arming-time request for 0 or the record-time request for 1, and any other type sends nothing.
 * The payload carries the new state and the row index, so receivers address entries by their
 * position in the list given to this adapter.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellavio.bean.PlanItem;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.mbeye.R;

import java.util.List;

public class ArmPLanAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<PlanItem> plans;
	private Context mContext;
	private Dialog myDialog;
	private int myposition;
	private int type ;
	public ArmPLanAdapter(Context context,List<PlanItem> plan,int type) {
		inflater = LayoutInflater.from(context);
		this.plans=plan;
		this.mContext=context;
		this.type = type;
	}
	public int getposition(){
		return myposition;
	}

	@Override
	public int getCount() {
		return plans.size();
	}

	@Override
	public Object getItem(int position) {
		return plans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled convertview brings its holder in the tag, so the widget lookups happen once per
	 * inflated row.
	 */
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder;
		if(convertview==null){
			convertview=inflater.inflate(R.layout.arming_plan_item, parent,false);
			holder=new ViewHolder();
			holder.TV_starttime=(TextView)convertview.findViewById(R.id.TV_starttime);
			holder.TV_endtime=(TextView)convertview.findViewById(R.id.TV_endtime);
			holder.TV_ArmingType=(TextView)convertview.findViewById(R.id.TV_ArmingType);
			holder.TV_Arming_cycle=(TextView)convertview.findViewById(R.id.TV_Arming_cycle);
			holder.btn_openState=(ToggleButton)convertview.findViewById(R.id.btn_openState);
			convertview.setTag(holder);
		}else{
			holder=(ViewHolder)convertview.getTag();
		}
		PlanItem index=plans.get(position);
		
	    holder.TV_starttime.setText(index.getStart_Time());
		holder.TV_endtime.setText(index.getEnd_Time());
		holder.TV_ArmingType.setText(index.getArming_Type());
		holder.TV_Arming_cycle.setText(index.getArming_Cycle());
		
		// The toggle is set on every bind, since a recycled row keeps the checked state of the
		// entry it showed before; only the exact string "ON" counts as on.
		if(index.getBtn_openState().equals("ON")){
			holder.btn_openState.setChecked(true);
		}else{
			holder.btn_openState.setChecked(false);
		}
		// A new listener is attached on each bind so a recycled toggle reports the position it now
		// shows, not the one it was inflated for.
		GxsListener gxsListener =new GxsListener(mContext,position,holder.btn_openState);
		holder.btn_openState.setOnClickListener(gxsListener);
	    return convertview;
		
	
	}
	
	private class ViewHolder {
		TextView TV_starttime;
		TextView TV_endtime;
		TextView TV_ArmingType;
		TextView TV_Arming_cycle;
	
		 
		ToggleButton btn_openState;
	}
	/**
	 * Captures the row position and its toggle at bind time so the click can build the payload
	 * without looking the item up.
	 */
	class GxsListener   implements android.view.View.OnClickListener  {
		private ToggleButton btn_openState;
		private Context gContext;
         private int m_position;
         GxsListener (Context myContext ,int position,ToggleButton btn){
              m_position=position;
              this.btn_openState = btn;
              gContext=myContext;
		}
       
		@Override
		public void onClick(View v) {
			// ToggleButton flips its state before calling click listeners, so isChecked is the
			// state just chosen. E.g. switching row 2 off with type 0 sends "OFF%2" as an
			// arming-time request.
			if(btn_openState.isChecked()){
				if (type == 0) {
					GetuiApplication.sendbroadcast(
							BroadcastType.B_GETAUTO_Arming_Time_REQ,
							BroadcastType.I_GetAUTO_Arming_Time, "ON%" + m_position);
				} else if (type == 1) {
					GetuiApplication.sendbroadcast(
							BroadcastType.B_GETAUTO_Record_Time_REQ,
							BroadcastType.I_GetAUTO_Record_Time, "ON%" + m_position);
				}
				
			}else{
				if (type == 0) {
					GetuiApplication.sendbroadcast(
							BroadcastType.B_GETAUTO_Arming_Time_REQ,
							BroadcastType.I_GetAUTO_Arming_Time, "OFF%" + m_position);
				} else if (type == 1) {
					GetuiApplication.sendbroadcast(
						    BroadcastType.B_GETAUTO_Record_Time_REQ,
						    BroadcastType.I_GetAUTO_Record_Time, "OFF%" + m_position);
				}

			}
			
		}
     
	}
}
