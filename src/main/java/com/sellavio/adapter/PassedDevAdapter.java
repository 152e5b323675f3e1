/*
 * Adapter over PoliceServiceInfo entries. Each row shows a device name looked up from the entry's
 * device id through GxsUtil.getDEVname, plus the entry's request time.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mbeye.R;
import com.sellavio.common.PoliceServiceInfo;
import com.sellavio.util.GxsUtil;

import java.util.List;

/**
 * 已申请（接警服务）的设备列表：设备名称、申请时间。
 */
public class PassedDevAdapter extends BaseAdapter {
	private Context mContext;
	private List<PoliceServiceInfo> list;

	public PassedDevAdapter(Context context, List<PoliceServiceInfo> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with attachToRoot false applies the parent's layout params without
			// adding the row to it; the list adds it.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.passed_dev_item_h3, parent, false);
		}
		// Views are looked up on every bind because no holder is kept on the row.
		TextView tvName = (TextView) convertView.findViewById(R.id.passed_h3_name);
		TextView tvTime = (TextView) convertView.findViewById(R.id.passed_h3_time);
		PoliceServiceInfo info = list.get(position);
		tvName.setText(GxsUtil.getDEVname(mContext, info.getDevid()));
		tvTime.setText(info.getReqTime());
		return convertView;
	}
}
