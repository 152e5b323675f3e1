/*
 * Shows a list of HardWarechooseDevInfo entries in add_vir_remote_choose_item rows. Each row has a
 * check image chosen from the entry's choose flag, the device name and the zone name. The list can
 * be replaced through setlist(). The adapter itself does not notify the list view of the change,
 * so the caller has to trigger the redraw.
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

import java.util.ArrayList;

public class AddVirRemoteAdapter extends BaseAdapter {

	private ArrayList<HardWarechooseDevInfo> files;
	private LayoutInflater inflater;
	private Context mContext;
	private int myposition;
	private View.OnClickListener itemListener;

	public AddVirRemoteAdapter(Context context,
			ArrayList<HardWarechooseDevInfo> files) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.files = files;
	}

	public int getposition() {
		return myposition;
	}

	/**
	 * Swaps the backing list without calling notifyDataSetChanged; the list view keeps showing old
	 * rows until the caller does.
	 */
	public void setlist(ArrayList<HardWarechooseDevInfo> files) {
		this.files = files;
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
		// New rows are inflated against the parent with attachToRoot false, so the list view adds
		// them itself; recycled rows reuse the holder stored in their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.add_vir_remote_choose_item,
					parent, false);
			holder = new ViewHolder();
			holder.mycheckbox = (ImageView) convertView
					.findViewById(R.id.mycheckbox);
			holder.tv_devname = (TextView) convertView
					.findViewById(R.id.tv_devname);
			holder.tv_virtual_remote_name = (TextView) convertView
					.findViewById(R.id.tv_virtual_remote_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HardWarechooseDevInfo item = files.get(position);
		// Both branches set an image, so a recycled row never keeps the previous row's checked
		// look.
		if (item.isChooseflag() == false) {
			holder.mycheckbox
					.setBackgroundResource(R.drawable.icon_chose01_nor);
		} else {
			holder.mycheckbox.setBackgroundResource(R.drawable.icon_chose01_pre);
		}
		// Null or empty names become "" explicitly, so text left over from a recycled row is
		// cleared.
		if (item.getDevname() != null && !item.getDevname().equals("")) {
			holder.tv_devname.setText(item.getDevname());
		} else {
			holder.tv_devname.setText("");
		}
		// Same rule for the zone name: missing values blank the field rather than leaving stale
		// text.
		if (item.getZoneName() != null && !item.getZoneName().equals("")) {
			holder.tv_virtual_remote_name.setText(item.getZoneName());
		} else {
			holder.tv_virtual_remote_name.setText("");
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView mycheckbox;
		TextView tv_devname;
		TextView tv_virtual_remote_name;
	}

}
