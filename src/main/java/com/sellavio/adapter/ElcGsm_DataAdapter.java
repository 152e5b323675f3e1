/*
 * Turns a list of ElectricDeviceState records into rows of the elcgsm_list_item layout, caching
 * each row's child views in a ViewHolder stored as the row's tag. getView writes the record time
 * and the readings, each divided by ten, sets the edit and check markers, and then passes the
 * record's electric signal to setviewshow. setviewshow queries numbered indexes of that signal to
 * choose text colours and to show or hide the three-phase and switch rows. GxsListener copies a
 * clicked position and toggle state into myposition and btnstate, which getposition and getstate
 * return.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellavio.common.ElectricDeviceState;
import com.sellavio.util.GxsUtil;
import com.mbeye.R;

import java.util.ArrayList;

public class ElcGsm_DataAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ElectricDeviceState> list;
	private LayoutInflater inflater;
	private int type;
	private int myposition;// 获取当前点击开关位置
	private boolean btnstate;// 获取当前点击开关状态 false 关 true 开
	private final String RED = "#FF0033";
	private final String RED2 = "#E25065";
	private final String YELLOW = "#FF6600";
	private final String BLUE = "#36C7E4";
	private final String WHITE = "#FFFFFF";

	/**
	 * The list is stored by reference, not copied, so getCount and getView always read the
	 * caller's current contents.
	 */
	public ElcGsm_DataAdapter(Context context,
			ArrayList<ElectricDeviceState> list, int type) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.mContext = context;
		this.type = type;
	}

	public int getposition() {
		return myposition;
	}

	public boolean getstate() {
		return btnstate;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	/**
	 * The row position doubles as the id, so ids are not stable if the list is reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds a row when convertView is null; otherwise reuses it, so every visual property must be
	 * set on each call or a recycled row keeps the previous record's state.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.elcgsm_list_item, parent,
					false);
			holder = new ViewHolder();
			holder.RL_imag_show = (RelativeLayout) convertView
					.findViewById(R.id.RL_imag_show);
			holder.IMG_checkbox = (ImageView) convertView
					.findViewById(R.id.IMG_checkbox);
			holder.TV_REC_TIME = (TextView) convertView
					.findViewById(R.id.TV_REC_TIME);
			holder.TV_temperature_VALUE = (TextView) convertView
					.findViewById(R.id.TV_temperature_VALUE);

			holder.TV_leftCurrent_VALUE = (TextView) convertView
					.findViewById(R.id.TV_leftCurrent_VALUE);

			holder.TV_A_I_VALUE = (TextView) convertView
					.findViewById(R.id.TV_A_I_VALUE);
			holder.TV_A_C_VALUE = (TextView) convertView
					.findViewById(R.id.TV_A_C_VALUE);

			holder.TV_B_I_VALUE = (TextView) convertView
					.findViewById(R.id.TV_B_I_VALUE);
			holder.TV_B_C_VALUE = (TextView) convertView
					.findViewById(R.id.TV_B_C_VALUE);

			holder.TV_C_I_VALUE = (TextView) convertView
					.findViewById(R.id.TV_C_I_VALUE);
			holder.TV_C_C_VALUE = (TextView) convertView
					.findViewById(R.id.TV_C_C_VALUE);

			holder.tv_three_phase = (TextView) convertView
					.findViewById(R.id.tv_three_phase);
			holder.img_three_phase = (ImageView) convertView
					.findViewById(R.id.img_three_phase);
			
			holder.img_Switch1 = (ImageView) convertView
					.findViewById(R.id.img_Switch1);
			holder.tv_Switch1 = (TextView) convertView
					.findViewById(R.id.tv_Switch1);
			
			
			holder.img_Switch2 = (ImageView) convertView
					.findViewById(R.id.img_Switch2);
			holder.tv_Switch2 = (TextView) convertView
					.findViewById(R.id.tv_Switch2);
			holder.LL_three_phase = (LinearLayout) convertView
					.findViewById(R.id.LL_three_phase);
			holder.LL_Switch = (LinearLayout) convertView
					.findViewById(R.id.LL_Switch);

			
	
			convertView.setTag(holder);
		} else {
			// The tag was set when the row was inflated, so a reused view always carries its
			// ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}
		final ElectricDeviceState item = list.get(position);
		holder.TV_REC_TIME.setText(item.getRecTime());
		// Raw values are in tenths and use float division, so a temperature of 253 shows as
		// "25.3℃" and 250 as "25.0℃".
		holder.TV_temperature_VALUE.setText(item.getTemperature() / 10.0f
				+ "℃");
		holder.TV_leftCurrent_VALUE
				.setText(item.getLeftCurrent() / 10.0f + "A");

		holder.TV_A_I_VALUE.setText(item.getAPhaseCurrent() / 10.0f + "A");
		holder.TV_A_C_VALUE.setText(item.getAPhaseTemperature() / 10.0f + "℃");

		holder.TV_B_I_VALUE.setText(item.getBPhaseCurrent() / 10.0f + "A");
		holder.TV_B_C_VALUE.setText(item.getBPhaseTemperature() / 10.0f + "℃");

		holder.TV_C_I_VALUE.setText(item.getCPhaseCurrent() / 10.0f + "A");
		holder.TV_C_C_VALUE.setText(item.getCPhaseTemperature() / 10.0f + "℃");
		
		// Both branches set visibility explicitly because the row may be recycled from an item in
		// a different edit state.
		if (item.getisedit()) {
			holder.RL_imag_show.setVisibility(View.VISIBLE);
		} else {
			holder.RL_imag_show.setVisibility(View.GONE);
		}
		// The checkbox drawable is likewise reset on every bind, either the selected or the normal
		// icon.
		if (item.getischeck()) {
			holder.IMG_checkbox
					.setBackgroundResource(R.drawable.icon_chose01_pre);
		} else {
			holder.IMG_checkbox
					.setBackgroundResource(R.drawable.icon_chose01_nor);
		}
		// Colouring and the alarm rows are decided only from the signal value, after the text has
		// been filled.
		setviewshow(item.getElectricSignal(), holder.TV_A_I_VALUE,
				holder.TV_A_C_VALUE, holder.TV_B_C_VALUE, holder.TV_C_C_VALUE,
				holder.TV_temperature_VALUE, holder.TV_B_I_VALUE,
				holder.TV_C_I_VALUE, holder.TV_leftCurrent_VALUE,
				holder.LL_three_phase, holder.img_three_phase, holder.tv_three_phase, holder.LL_Switch,
				holder.img_Switch1,holder.tv_Switch1, 
				holder.img_Switch2,holder.tv_Switch2);
		return convertView;
	}

	/*
	 * 按报警位设置颜色: 位0-10 红色报警, 位16-24 黄色预警
	 */
	private void setviewshow(int alarmtype, TextView TV_A_I_VALUE,
			TextView TV_A_C_VALUE, TextView TV_B_C_VALUE,
			TextView TV_C_C_VALUE, TextView TV_temperature_VALUE,
			TextView TV_B_I_VALUE, TextView TV_C_I_VALUE,
			TextView TV_leftCurrent_VALUE, View LL_three_phase,
			View img_three_phase, TextView tv_three_phase, View LL_Switch,
			View img_Switch1,TextView tv_Switch1, View img_Switch2, TextView tv_Switch2) {

			// Each flag records that its field took RED2 in the first pass, so the second pass,
			// indexes 16 to 24, does not reset that field to BLUE.
			boolean a_c_flag = false;
			boolean b_c_flag = false;
			boolean c_c_flag = false;
			boolean a_i_flag = false;
			boolean b_i_flag = false;
			boolean c_i_flag = false;
			boolean T_flag = false;
			boolean LEFT_I_flag = false;
			// The signal is turned into decimal text once and reused for every index query below.
			String valueString = "" + alarmtype;
			// First pass: a set index gives RED2, otherwise BLUE, so every field gets a colour
			// even on a recycled row.
			if (GxsUtil.checklockBYTEstate(0, valueString)) {
				a_c_flag = true;
				TV_A_C_VALUE.setTextColor(Color.parseColor(RED2));
				
			} else {
				TV_A_C_VALUE.setTextColor(Color.parseColor(BLUE));
			}
			if (GxsUtil.checklockBYTEstate(1, valueString)) {
				b_c_flag = true;
				TV_B_C_VALUE.setTextColor(Color.parseColor(RED2));
				
			} else {
				TV_B_C_VALUE.setTextColor(Color.parseColor(BLUE));
			}
			if (GxsUtil.checklockBYTEstate(2, valueString)) {
				c_c_flag = true;
				TV_C_C_VALUE.setTextColor(Color.parseColor(RED2));
				
			} else {
				TV_C_C_VALUE.setTextColor(Color.parseColor(BLUE));
			}

			if (GxsUtil.checklockBYTEstate(3, valueString)) {
				T_flag = true;
				TV_temperature_VALUE.setTextColor(Color.parseColor(RED2));
				
			} else {
				TV_temperature_VALUE.setTextColor(Color.parseColor(BLUE));
			}
			
			if (GxsUtil.checklockBYTEstate(4, valueString)) {
				a_i_flag = true;
				TV_A_I_VALUE.setTextColor(Color.parseColor(RED2));
			
			} else {
				TV_A_I_VALUE.setTextColor(Color.parseColor(BLUE));
			}
			if (GxsUtil.checklockBYTEstate(5, valueString)) {
				b_i_flag = true;
				TV_B_I_VALUE.setTextColor(Color.parseColor(RED2));
			
			} else {
				TV_B_I_VALUE.setTextColor(Color.parseColor(BLUE));
			}
			if (GxsUtil.checklockBYTEstate(6, valueString)) {
				c_i_flag = true;
				TV_C_I_VALUE.setTextColor(Color.parseColor(RED2));
			
			} else {
				TV_C_I_VALUE.setTextColor(Color.parseColor(BLUE));
			} 	
			
			
			if (GxsUtil.checklockBYTEstate(7, valueString)) {
				LEFT_I_flag = true;
				TV_leftCurrent_VALUE.setTextColor(Color.parseColor(RED2));
			} else {
				TV_leftCurrent_VALUE.setTextColor(Color.parseColor(BLUE));
			} 

			//三相平衡
			if (GxsUtil.checklockBYTEstate(8, valueString)) {
				LL_three_phase.setVisibility(View.VISIBLE);
				img_three_phase.setBackgroundResource(R.drawable.alarm_warn);
				tv_three_phase.setTextColor(Color.parseColor(RED2));
			}else{
				LL_three_phase.setVisibility(View.GONE);
			} 
			
			// 开关1
			if (GxsUtil.checklockBYTEstate(9, valueString)) {
				
				LL_Switch.setVisibility(View.VISIBLE);
				img_Switch1.setBackgroundResource(R.drawable.alarm_warn);
				tv_Switch1.setTextColor(Color.parseColor(RED2));
				// Visibility is restored here because the index-10-only branch hides these views
				// on recycled rows.
				img_Switch1.setVisibility(View.VISIBLE);
				tv_Switch1.setVisibility(View.VISIBLE);
				
			}else if (GxsUtil.checklockBYTEstate(10, valueString)) {
				img_Switch1.setVisibility(View.GONE);
				tv_Switch1.setVisibility(View.GONE);
			} else{
				LL_Switch.setVisibility(View.GONE);
			} 
			
			// 开关2
			if (GxsUtil.checklockBYTEstate(10, valueString)) {
				LL_Switch.setVisibility(View.VISIBLE);
				img_Switch2.setBackgroundResource(R.drawable.alarm_warn);	
				tv_Switch2.setTextColor(Color.parseColor(RED2));
				img_Switch2.setVisibility(View.VISIBLE);
				tv_Switch2.setVisibility(View.VISIBLE);
			}else if(GxsUtil.checklockBYTEstate(9, valueString)){
				img_Switch2.setVisibility(View.GONE);
				tv_Switch2.setVisibility(View.GONE);
				
			}else{
				LL_Switch.setVisibility(View.GONE);
			} 
			

			// Second pass: a set index here sets YELLOW even if the first pass set RED2. For
			// example, with indexes 0 and 16 both set, the A temperature ends YELLOW. With only 0
			// set, a_c_flag keeps it RED2 instead of BLUE.
			if (GxsUtil.checklockBYTEstate(16, valueString)) {
				TV_A_C_VALUE.setTextColor(Color.parseColor(YELLOW));
			} else {
				if(!a_c_flag){
					TV_A_C_VALUE.setTextColor(Color.parseColor(BLUE));
				}
				
			}
			if (GxsUtil.checklockBYTEstate(17, valueString)) {
				TV_B_C_VALUE.setTextColor(Color.parseColor(YELLOW));
			} else {
				if(!b_c_flag){
					TV_B_C_VALUE.setTextColor(Color.parseColor(BLUE));
				}
				
			}
			if (GxsUtil.checklockBYTEstate(18, valueString)) {
				TV_C_C_VALUE.setTextColor(Color.parseColor(YELLOW));
			} else {
				if(!c_c_flag){
					TV_C_C_VALUE.setTextColor(Color.parseColor(BLUE));
				}
				
			}

			if (GxsUtil.checklockBYTEstate(19, valueString)) {
				TV_temperature_VALUE.setTextColor(Color.parseColor(YELLOW));
			} else {
				if(!T_flag){
					TV_temperature_VALUE.setTextColor(Color.parseColor(BLUE));
				}
				
			}

			if (GxsUtil.checklockBYTEstate(20, valueString)) {
				TV_A_I_VALUE.setTextColor(Color.parseColor(YELLOW));
			} else {
				if(!a_i_flag){
					TV_A_I_VALUE.setTextColor(Color.parseColor(BLUE));
				}
				
			}
			if (GxsUtil.checklockBYTEstate(21, valueString)) {
				TV_B_I_VALUE.setTextColor(Color.parseColor(YELLOW));
			} else {
				if(!b_i_flag){
					TV_B_I_VALUE.setTextColor(Color.parseColor(BLUE));
				}
				
			}
			if (GxsUtil.checklockBYTEstate(22, valueString)) {
				TV_C_I_VALUE.setTextColor(Color.parseColor(YELLOW));
			} else {
				if(!c_i_flag){
					TV_C_I_VALUE.setTextColor(Color.parseColor(BLUE));
				}
				
			}

			if (GxsUtil.checklockBYTEstate(23, valueString)) {
				TV_leftCurrent_VALUE.setTextColor(Color.parseColor(YELLOW));
			} else {
				if(!LEFT_I_flag){
					TV_leftCurrent_VALUE.setTextColor(Color.parseColor(BLUE));
				}
				
			}
			
			// Index 24 shows the three-phase row with the alert drawable and YELLOW, overriding
			// the index 8 appearance when both are set.
			if (GxsUtil.checklockBYTEstate(24, valueString)) {
				
				LL_three_phase.setVisibility(View.VISIBLE);
				img_three_phase
						.setBackgroundResource(R.drawable.common_dialog_tip_alert);
				tv_three_phase.setTextColor(Color.parseColor(YELLOW));

			}else if (!GxsUtil.checklockBYTEstate(8, valueString)) {
				LL_three_phase.setVisibility(View.GONE);
			}
			
	
		
	}

	/**
	 * Holds the looked-up child views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		RelativeLayout RL_imag_show;
		ImageView IMG_checkbox;
		ToggleButton btn_openState;

		public TextView TV_REC_TIME;
		public TextView TV_temperature_VALUE;
		public TextView TV_leftCurrent_VALUE;

		public TextView TV_A_I_VALUE;
		public TextView TV_A_C_VALUE;

		public TextView TV_B_I_VALUE;
		public TextView TV_B_C_VALUE;

		public TextView TV_C_I_VALUE;
		public TextView TV_C_C_VALUE;

		public TextView tv_three_phase;
		public ImageView img_three_phase;
		
		public ImageView img_Switch1;
		public TextView tv_Switch1;
		public ImageView img_Switch2;
		public TextView tv_Switch2;

		public LinearLayout LL_Switch;

		public LinearLayout LL_three_phase;

	}

	/**
	 * Bound to one row position and one toggle button; a click records that pair in the adapter's
	 * shared fields.
	 */
	class GxsListener implements View.OnClickListener {
		private ToggleButton btn_openState;
		private int m_position;
		private Context gContext;

		/**
		 * The position and button are fixed at construction, so each row needs its own listener
		 * instance.
		 */
		GxsListener(Context myContext, int position, ToggleButton btn) {
			m_position = position;
			this.btn_openState = btn;
			gContext = myContext;
		}

		/**
		 * Reads the toggle's checked state at click time and overwrites the adapter's last
		 * position and state, so only the most recent click is kept.
		 */
		@Override
		public void onClick(View v) {
			myposition = m_position;
			if (this.btn_openState.isChecked()) {// true 开
				btnstate = true;
				if (type == 0) {
				}
			} else {
				btnstate = false;
				if (type == 0) {
				}
			}
		}

	};

}
