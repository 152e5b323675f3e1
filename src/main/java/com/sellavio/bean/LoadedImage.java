package com.sellavio.bean;

import android.graphics.drawable.Drawable;

/**
 * One row of a pick list: its text, an optional icon, whether it is checked, and for date rows
 * the year, month and date text.
 */
public class LoadedImage {
	private String FileName;
	private Drawable IvIcon;
	private boolean Ischecked;
	private int Year;
	private int Month;
	private String DateString = "";

	public LoadedImage(String fileName, Drawable ivIcon) {
		this.FileName = fileName;
		this.IvIcon = ivIcon;
	}

	public LoadedImage(String fileName, boolean ischecked) {
		this.FileName = fileName;
		this.Ischecked = ischecked;
	}

	public String getFileName() {
		return FileName;
	}

	public Drawable getIvIcon() {
		return IvIcon;
	}

	public boolean isIschecked() {
		return Ischecked;
	}

	public int getYear() {
		return Year;
	}

	public void setYear(int year) {
		Year = year;
	}

	public int getMonth() {
		return Month;
	}

	public void setMonth(int month) {
		Month = month;
	}

	public String getDateString() {
		return DateString;
	}

	public void setDateString(String dateString) {
		DateString = dateString;
	}
}
