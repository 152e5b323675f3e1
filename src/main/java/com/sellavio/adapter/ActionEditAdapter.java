/*
 * Binds a list of ActionEditListInfo items to rows of action_edit_list_item: a group name, a
 * trigger line, a multi-line summary of the item's DOZONES entries, a check image and a toggle.
 * Each time a row is bound, a new GxsListener is attached to that row's toggle, capturing the row
 * position. When the toggle is clicked, the listener writes that position and the toggle's new
 * checked state into the adapter fields that getposition() and getstate() return. When the
 * adapter's type is 0, the click also sends a broadcast whose payload is "ON" or "OFF" joined with
 * "%" and the position. The item's edit flag decides whether a row shows the check area or the
 * toggle.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellavio.bean.ActionEditListInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.mbeye.R;

import java.util.ArrayList;

public class ActionEditAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference and read on every getCount/getView call, so changes
	 * to it show once the list view redraws.
	 */
	private ArrayList<ActionEditListInfo> list;
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Only the value 0 makes toggle clicks send a broadcast; any other value still records the
	 * position and state.
	 */
	private int type;
	/**
	 * Written only by GxsListener.onClick; reads 0 until some toggle has been clicked.
	 */
	private int myposition;
	/**
	 * Written only by GxsListener.onClick; reads false until some toggle has been clicked.
	 */
	private boolean btnstate;
	

	public ActionEditAdapter(Context context, ArrayList<ActionEditListInfo> list,
			int type) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		mContext = context;
		this.type = type;
	}
	public int getposition(){
		return myposition;
	}
	public boolean getstate(){
		return btnstate;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id does not follow an item if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its ViewHolder in its tag, so the view lookups run only
		// once per inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.action_edit_list_item,
					parent, false);
			holder = new ViewHolder();
			holder.RL_imag_show = (RelativeLayout) convertView
					.findViewById(R.id.RL_imag_show);
			holder.IMG_checkbox = (ImageView) convertView
					.findViewById(R.id.IMG_checkbox);
			holder.TV_if_info = (TextView) convertView
					.findViewById(R.id.TV_if_info);
			holder.TV_do_info = (TextView) convertView
					.findViewById(R.id.TV_do_info);
			holder.TV_group_info = (TextView) convertView
					.findViewById(R.id.TV_group_info);
			holder.btn_openState = (ToggleButton) convertView
					.findViewById(R.id.btn_openState);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ActionEditListInfo item = list.get(position);
		holder.TV_group_info.setText(item.getgroup_name());
		holder.TV_if_info
				.setText(item.getIFZONENAME() + "-->" + item.getSTART_ACT());
		// Built by appending one line per DOZONES entry; for an empty DOZONES list the text is
		// cleared to "".
		String dOinfoString = "";
		for (int i = 0; i < item.getDOZONES().size(); i++) {
			// getDELAY() must be non-null, since equals is called on it. Example: zone "Hall",
			// action "ON", delay "5" takes the else branch and gives "Hall-->ON\t" + string 16 +
			// "\t5)\n".
			if (item.getDOZONES().get(i).getDELAY()
					.equals(mContext.getResources().getString(R.string.app_translate2))) {
				dOinfoString += item.getDOZONES().get(i).getDOZONENAME()
						+ "-->" + item.getDOZONES().get(i).getDOACTION()
						+ "\t" + mContext.getResources().getString(R.string.app_translate16)+"\t"+mContext.getResources().getString(R.string.app_translate17)
						+ "\n";
			} else {
				dOinfoString += item.getDOZONES().get(i).getDOZONENAME()
						+ "-->" + item.getDOZONES().get(i).getDOACTION()
						+ "\t" + mContext.getResources().getString(R.string.app_translate16)
						+ "\t" + item.getDOZONES().get(i).getDELAY() + ")\n";
			}
		}
		holder.TV_do_info.setText(dOinfoString);
		// Edit mode and normal mode are exclusive: one of the two views is always GONE, so a
		// recycled row never shows both.
		if (item.isIseditflag()) {
			holder.RL_imag_show.setVisibility(View.VISIBLE);
			holder.btn_openState.setVisibility(View.GONE);
			
		} else {
			holder.RL_imag_show.setVisibility(View.GONE);
			holder.btn_openState.setVisibility(View.VISIBLE);
		}
		if (item.isIscheckflag()) {
			holder.IMG_checkbox.setBackgroundResource(R.drawable.icon_chose01_pre);
		} else {
			holder.IMG_checkbox.setBackgroundResource(R.drawable.icon_chose01_nor);
		}
		// Set on every bind because a recycled toggle keeps the checked state of the row it last
		// showed.
		if (item.isENABLE()) {
			holder.btn_openState.setChecked(true);
		} else {
			holder.btn_openState.setChecked(false);
		}
		// A fresh listener replaces any one left on a recycled toggle, so clicks report this row's
		// position rather than an older one.
		GxsListener gxsListener = new GxsListener(mContext, position,
				holder.btn_openState);
		holder.btn_openState.setOnClickListener(gxsListener);
		return convertView;
	}

	private class ViewHolder {
		RelativeLayout RL_imag_show;
		ImageView IMG_checkbox;
		TextView TV_if_info;
		TextView TV_do_info;
		TextView TV_group_info;
		ToggleButton btn_openState;
	}

	class GxsListener implements View.OnClickListener {

		private int m_position;
		private ToggleButton btn_openState;
		private Context gContext;

		GxsListener(Context myContext, int position, ToggleButton btn) {
			m_position = position;
			btn_openState = btn;
			gContext = myContext;
		}

		@Override
		public void onClick(View v) {
			myposition = m_position;
			// A ToggleButton flips its state before its click listener runs, so isChecked() here
			// is the new state the user chose.
			if (btn_openState.isChecked()) {
				btnstate = true;
				if (type == 0) {
					GetuiApplication.sendbroadcast(BroadcastType.B_GET_RF_Learn_SET_REQ, BroadcastType.I_Get_RF_Learn_SET, "ON" + "%" + m_position);

				}

			} else {
				btnstate = false;
				if (type == 0) {
					GetuiApplication.sendbroadcast(BroadcastType.B_GET_RF_Learn_SET_REQ, BroadcastType.I_Get_RF_Learn_SET, "OFF" + "%" + m_position);

				}

			}

		}

	}

}
