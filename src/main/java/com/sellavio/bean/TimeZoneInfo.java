package com.sellavio.bean;

/**
 * One time zone entry: its index on the device, the country text and its UTC offset text.
 */
public class TimeZoneInfo {
	int Index;
	String Country = "";
	String Secondstime = "";

	public TimeZoneInfo() {
	}

	public int getIndex() {
		return Index;
	}

	public void setIndex(int Index) {
		this.Index = Index;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String Country) {
		this.Country = Country;
	}

	public String getSecondstime() {
		return Secondstime;
	}

	public void setSecondstime(String Secondstime) {
		this.Secondstime = Secondstime;
	}
}
