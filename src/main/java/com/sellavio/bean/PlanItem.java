/*
 * Plain holder for one arming plan row, where each String field is set and read unchanged through
 * its own getter and setter.
 */
package com.sellavio.bean;

/**
 * One arming plan row: start and end time, arming type and cycle text, and "ON" or "OFF".
 */
public class PlanItem {
	/**
	 * All fields start as the empty string, so a row made with the no-argument constructor reads
	 * as empty text until it is filled.
	 */
	String Start_Time = "";
	String End_Time = "";
	String Arming_Type = "";
	String Arming_Cycle = "";
	String Btn_openState = "";

	public PlanItem() {
	}

	public String getStart_Time() {
		return Start_Time;
	}

	public void setStart_Time(String Start_Time) {
		this.Start_Time = Start_Time;
	}

	public String getEnd_Time() {
		return End_Time;
	}

	public void setEnd_Time(String End_Time) {
		this.End_Time = End_Time;
	}

	public String getArming_Type() {
		return Arming_Type;
	}

	public void setArming_Type(String Arming_Type) {
		this.Arming_Type = Arming_Type;
	}

	public String getArming_Cycle() {
		return Arming_Cycle;
	}

	public void setArming_Cycle(String Arming_Cycle) {
		this.Arming_Cycle = Arming_Cycle;
	}

	public String getBtn_openState() {
		return Btn_openState;
	}

	/**
	 * Stores the text as given, and nothing here checks that it is "ON" or "OFF".
	 */
	public void setBtn_openState(String Btn_openState) {
		this.Btn_openState = Btn_openState;
	}
}
