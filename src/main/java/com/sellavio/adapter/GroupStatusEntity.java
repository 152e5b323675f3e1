/*
 * Plain holder for one group: a name and the list of its child entries.
 */
package com.sellavio.adapter;

import java.util.ArrayList;

/**
 * 电量报警记录列表的分组：日期及当天的记录。
 */
public class GroupStatusEntity {
	private String groupName;
	/**
	 * Starts as an empty list, so getChildList returns a list until setChildList replaces it. The
	 * list is handed out and stored by reference, not copied.
	 */
	private ArrayList<ChildStatusEntity> childList = new ArrayList<ChildStatusEntity>();

	public GroupStatusEntity() {
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public ArrayList<ChildStatusEntity> getChildList() {
		return childList;
	}

	public void setChildList(ArrayList<ChildStatusEntity> childList) {
		this.childList = childList;
	}
}
