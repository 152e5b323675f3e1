/*
 * A plain holder of date parts kept as text, all empty by default. Nothing here parses the parts
 * or keeps them in step with Correnttime.
 */
package com.sellavio.bean;

/**
 * A date split into its parts, plus the full time text it came from.
 */
public class DateInfo {
	String Year = "";
	String Month = "";
	String Day = "";
	String Hour = "";
	/**
	 * Set on its own, apart from the parts above. Changing Year or Day leaves this text as it was.
	 */
	String Correnttime = "";

	public DateInfo() {
	}

	public String getYear() {
		return Year;
	}

	public void setYear(String Year) {
		this.Year = Year;
	}

	public String getMonth() {
		return Month;
	}

	public void setMonth(String Month) {
		this.Month = Month;
	}

	public String getDay() {
		return Day;
	}

	public void setDay(String Day) {
		this.Day = Day;
	}

	public String getHour() {
		return Hour;
	}

	public void setHour(String Hour) {
		this.Hour = Hour;
	}

	public String getCorrenttime() {
		return Correnttime;
	}

	public void setCorrenttime(String Correnttime) {
		this.Correnttime = Correnttime;
	}
}
