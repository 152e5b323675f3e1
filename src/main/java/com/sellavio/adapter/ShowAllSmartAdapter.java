package com.sellavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mbeye.R;
import com.sellavio.bean.ShowALLsmartInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.util.GxsUtil;

import java.util.ArrayList;

/**
 * 智能家居按防区类型分组的列表：分组显示类型图标和数量，子项显示防区名称及所属设备。
 */
public class ShowAllSmartAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private ArrayList<ShowALLsmartInfo> groups;

	public ShowAllSmartAdapter(Context context, ArrayList<ShowALLsmartInfo> groups) {
		this.mContext = context;
		this.groups = groups;
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<SmartHomeDevInfo> children = groups.get(groupPosition).getListinfo();
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getListinfo().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.smart_group_item_h3, parent, false);
		}
		ShowALLsmartInfo group = groups.get(groupPosition);
		ImageView img = (ImageView) convertView.findViewById(R.id.smart_h3_group_img);
		TextView tvType = (TextView) convertView.findViewById(R.id.smart_h3_group_type);
		TextView tvCount = (TextView) convertView.findViewById(R.id.smart_h3_group_count);
		String type = GxsUtil.getZoneType(group.getzoneID());
		img.setBackgroundResource(GxsUtil.GET_img_show(type));
		tvType.setText(mContext.getResources().getString(R.string.smart_type_h3) + type);
		tvCount.setText("" + group.getZoneNumebr());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.smart_child_item_h3, parent, false);
		}
		SmartHomeDevInfo info = groups.get(groupPosition).getListinfo().get(childPosition);
		TextView tvName = (TextView) convertView.findViewById(R.id.smart_h3_child_name);
		TextView tvDev = (TextView) convertView.findViewById(R.id.smart_h3_child_dev);
		tvName.setText(info.getZoneName());
		tvDev.setText(GxsUtil.getDEVname(mContext, info.getDevID()));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
