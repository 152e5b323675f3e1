/*
 * Shows HardWarechooseDevInfo entries as add_hardware_dev_choose_item rows. Each row has a check
 * image chosen from the entry's choose flag and the device name. The list passed in is kept by
 * reference, so the rows follow changes to it after the list view redraws.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavio.bean.HardWarechooseDevInfo;
import com.mbeye.R;

import java.util.List;

public class AddsmartChooseAdapter extends BaseAdapter {

	private List<HardWarechooseDevInfo> files;
	private LayoutInflater inflater;
	private Context mContext;
	private int myposition;
	private View.OnClickListener itemListener;

	public AddsmartChooseAdapter(Context context,
			List<HardWarechooseDevInfo> files) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.files = files;
	}

	public int getposition() {
		return myposition;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The item is fetched before inflation, so an out-of-range position throws before any view
		// work.
		final HardWarechooseDevInfo item = files.get(position);
		item.getDevID();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.add_hardware_dev_choose_item,
					parent, false);
			holder = new ViewHolder();
			holder.mycheckbox = (ImageView) convertView
					.findViewById(R.id.mycheckbox);
			holder.tv_devname = (TextView) convertView
					.findViewById(R.id.tv_devname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image is reset in both branches so recycled rows reflect this item's flag, not the
		// last one shown.
		if (item.isChooseflag() == false) {
			holder.mycheckbox
					.setBackgroundResource(R.drawable.icon_chose01_nor);
		} else {
			holder.mycheckbox.setBackgroundResource(R.drawable.icon_chose01_pre);
		}
		// Null or empty device names clear the text instead of leaving a recycled row's name.
		if (item.getDevname() != null && !item.getDevname().equals("")) {
			holder.tv_devname.setText(item.getDevname());
		} else {
			holder.tv_devname.setText("");
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView mycheckbox;
		TextView tv_devname;
	}

}
