/*
 * Adapter over the saved-login list that shows each login name with a delete button. Neither tap
 * changes the list itself. Both post a Message carrying the row position in a Bundle to the given
 * Handler, whose owner decides what to select or delete.
 */
package com.sellavio.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sellavio.bean.LoginPSWInfo;
import com.mbeye.R;

import java.util.ArrayList;

/**
 * 登录界面已保存账号的下拉列表：点击一行发 what=8（"selIndex"），点击删除发 what=9（"delIndex"）。
 */
public class OptionsAdapter extends BaseAdapter {
	private Activity activity = null;
	private Handler handler;
	private ArrayList<LoginPSWInfo> list;

	public OptionsAdapter(Activity activity, Handler handler, ArrayList<LoginPSWInfo> list) {
		this.activity = activity;
		this.handler = handler;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.options_item_h3, null);
			holder.textView = (TextView) convertView.findViewById(R.id.options_h3_item_name);
			holder.btnDelete = (Button) convertView.findViewById(R.id.options_h3_item_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are set again on every bind because a recycled row would otherwise keep the
		// old listeners and report the position it was first built for.
		holder.textView.setText(list.get(position).getLoginname());

		// 选中账号
		holder.textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putInt("selIndex", position);
				msg.setData(data);
				// The receiving handler must read "selIndex" for what 8 and "delIndex" for what 9.
				msg.what = 8;
				handler.sendMessage(msg);
			}
		});
		// 删除账号
		holder.btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putInt("delIndex", position);
				msg.setData(data);
				msg.what = 9;
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		TextView textView;
		Button btnDelete;
	}
}
