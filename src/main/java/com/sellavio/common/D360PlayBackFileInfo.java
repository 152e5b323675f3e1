package com.sellavio.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The recordings of one day on a device's SD card.
 */
public class D360PlayBackFileInfo {
	String date = "";
	List<OneDayRecordInfo> list = new ArrayList<OneDayRecordInfo>();

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<OneDayRecordInfo> getList() {
		return list;
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}
}
