/*
 * Turns a list of dated groups into rows for an expandable list, one header per group and one row
 * per child. Group and child data are read straight from the list given to the constructor on
 * every call, so a change to that list shows after the next redraw. Rows are recycled, and the
 * click handler is bound again on each bind.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.mbeye.R;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;

import java.util.ArrayList;

/**
 * 电量报警记录的分组列表：每组一个日期，子项为当天的记录；
 * 点击子项发出 B_FINDRECORD_RESULT_REQ（组%子项），打开该记录的详情。
 */
public class StatusExpandAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied, so the caller's later edits to this list are what the adapter
	 * shows.
	 */
	private ArrayList<GroupStatusEntity> groupList;

	public StatusExpandAdapter(Context context, ArrayList<GroupStatusEntity> groupList) {
		this.inflater = LayoutInflater.from(context);
		this.groupList = groupList;
	}

	@Override
	public int getGroupCount() {
		// A null list shows no groups. The other methods assume the list is present.
		return groupList == null ? 0 : groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose child list is null counts as having no children, so it expands to nothing.
		ArrayList<ChildStatusEntity> children = groupList.get(groupPosition).getChildList();
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupList.get(groupPosition).getChildList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group and child ids are just their positions, so they change whenever items are inserted
		// or removed before them.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// This is false because the ids above are positions that shift when the data changes, so
		// the list view must not match rows by id.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, and a new one is inflated only when none is offered. The
		// text is then always overwritten below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.status_group_item_h3, parent, false);
		}
		TextView tvGroup = (TextView) convertView.findViewById(R.id.status_h3_group_name);
		tvGroup.setText(groupList.get(groupPosition).getGroupName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.status_child_item_h3, parent, false);
		}
		TextView tvChild = (TextView) convertView.findViewById(R.id.status_h3_child_text);
		ChildStatusEntity entity = groupList.get(groupPosition).getChildList().get(childPosition);
		tvChild.setText(entity.getCompleteTime());
		// For example, the third child of the second group gives "1%2". The receiver has to split
		// on "%" to get both indexes back.
		final String position = groupPosition + "%" + childPosition;
		// A new listener replaces the old one on every bind, so a recycled row never keeps the
		// indexes of the record it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GetuiApplication.sendbroadcast(BroadcastType.B_FINDRECORD_RESULT_REQ, BroadcastType.I_FINDRECORD_RESULT,
						position);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
