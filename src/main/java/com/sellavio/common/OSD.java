package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * On-screen display settings of one device: the shown title and whether the title and the time are
 * shown.
 */
public class OSD {
	private static final String TAG = "OSD";
	String devID = "";
	String title = "";
	int titleEnable;
	int timeEnable;

	public OSD() {
	}

	/**
	 * Copies every field of src; a null src is logged and changes nothing.
	 */
	public void setOSD(OSD src) {
		if (src == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " OSD is null");
			return;
		}
		this.devID = src.devID;
		this.title = src.title;
		this.titleEnable = src.titleEnable;
		this.timeEnable = src.timeEnable;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTitleEnable() {
		return titleEnable;
	}

	public void setTitleEnable(int titleEnable) {
		this.titleEnable = titleEnable;
	}

	public int getTimeEnable() {
		return timeEnable;
	}

	public void setTimeEnable(int timeEnable) {
		this.timeEnable = timeEnable;
	}
}
