/*
 * Lists operation-log choices, one row per OperationLogInfo showing its action type and count,
 * coloured by whether the entry is chosen. Selection itself is not changed here. Tapping a row
 * posts a message with what 0 and the row index under selIndex to the Handler given at
 * construction.
 */
package com.sellavio.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.bean.OperationLogInfo;
import com.mbeye.R;

import java.util.ArrayList;

public class LogAdapter extends BaseAdapter {
	private Activity activity = null;
	private Handler handler;
	/**
	 * The caller's list, read on every bind, so edits need notifyDataSetChanged to show.
	 */
	private ArrayList<OperationLogInfo> INFO;

	public LogAdapter(Activity activity, Handler handler,ArrayList<OperationLogInfo> INFO) {
		this.activity = activity;
		this.handler = handler;
		this.INFO = INFO;
	}

	@Override
	public int getCount() {
		return INFO.size();
	}

	@Override
	public Object getItem(int position) {
		return INFO.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		mmViewHolder holder = null;
		if (convertView == null) {
			holder = new mmViewHolder();
			// Inflated with a null root, so the layout root's own layout attributes are dropped
			// and the ListView supplies default LayoutParams.
			convertView = LayoutInflater.from(activity).inflate(R.layout.log_choose_item, null);
			// 布撤防类型
			holder.RL_INFO = (RelativeLayout) convertView.findViewById(R.id.RL_INFO);
			holder.TV_ChooseType = (TextView)convertView.findViewById(R.id.TV_ChooseType);
			//selNumber
			holder.TV_ChooseCount= (TextView)convertView.findViewById(R.id.TV_ChooseCount);
			
			convertView.setTag(holder);
		} else {
			holder = (mmViewHolder) convertView.getTag();
		}
		holder.TV_ChooseType.setText(INFO.get(position).getActionType());
		
		holder.TV_ChooseCount.setText(INFO.get(position).getActionCount());
		
		// Only the type text changes colour with the chosen flag; the count keeps the colour from
		// its layout.
		if(INFO.get(position).ischoose()){
			holder.TV_ChooseType.setTextColor(Color.parseColor("#36C7E4"));
		}else{
			holder.TV_ChooseType.setTextColor(Color.parseColor("#666666"));
		}

		holder.RL_INFO.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// position is final so the handler sees this row's index; for example, tapping the
				// third row sends what 0 with selIndex 2.
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putInt("selIndex", position);
				msg.setData(data);
				msg.what = 0;
				handler.sendMessage(msg);

			}
		});
		
		return convertView;
	}

}
