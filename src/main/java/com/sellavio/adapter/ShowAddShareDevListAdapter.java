/*
 * Shows DeviceInfoResp records in show_share_users_item rows, filling each row's device name and
 * its ID prefixed with "ID:". Rows are reused through a ViewHolder kept in the view tag, and no
 * click handling is attached.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavio.common.DeviceInfoResp;
import com.mbeye.R;

import java.util.List;

public class ShowAddShareDevListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Holds the DeviceInfoResp records shown, one per row; getCount and getItem read it directly.
	 */
	private List<DeviceInfoResp> ShareUserInfo;
	private Context mContext;
	 
	public ShowAddShareDevListAdapter(Context context, List<DeviceInfoResp> ShareUserInfo) {
		this.inflater = LayoutInflater.from(context);
		this.ShareUserInfo = ShareUserInfo;
		this.mContext = context;
	}
	
	public int getCount() {
		return ShareUserInfo.size();
	}

	public Object getItem(int position) {
		return ShareUserInfo.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView TV_share_devname;
		TextView TV_sharetype;
		TextView TV_shareDEVID;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are found once at inflation and then reused through the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.show_share_users_item, parent, false);
			holder  = new ViewHolder();
			holder.TV_share_devname = (TextView) convertView.findViewById(R.id.TV_share_devname);
			holder.TV_sharetype = (TextView) convertView.findViewById(R.id.TV_sharetype);
			holder.TV_shareDEVID = (TextView) convertView.findViewById(R.id.TV_shareDEVID);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		DeviceInfoResp one_info = ShareUserInfo.get(position);
		
		holder.TV_share_devname.setText(one_info.getDevName());
		// A device ID of 123, for example, appears as "ID:123".
		holder.TV_shareDEVID.setText("ID:"+one_info.getDevID());
		
		return convertView;
	}

}
