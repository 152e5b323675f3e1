/*
 * Holds one learned RF accessory row: its name, id, type and picture delay as text, an open-state
 * string and a delete flag. Each field is read and written through its own accessor, with no
 * checks, and the strings start empty.
 */
package com.sellavio.common;

/**
 * One learned RF accessory row: name, id, type, picture delay, "ON"/"OFF" state and whether it can
 * be deleted.
 */
public class RFlearninfo {
	String RF_dev_name = "";
	String TV_RF_dev_ID = "";
	String TV_RF_dev_type = "";
	String TV_RF_dev_takepicdelaytime = "";
	/**
	 * Kept as free text; nothing here limits it to "ON" or "OFF".
	 */
	String Btn_openState = "";
	/**
	 * False for a new row until setCandelete(true) is called.
	 */
	boolean Candelete;

	public RFlearninfo() {
	}

	public String getRF_dev_name() {
		return RF_dev_name;
	}

	public void setRF_dev_name(String RF_dev_name) {
		this.RF_dev_name = RF_dev_name;
	}

	public String getTV_RF_dev_ID() {
		return TV_RF_dev_ID;
	}

	public void setTV_RF_dev_ID(String TV_RF_dev_ID) {
		this.TV_RF_dev_ID = TV_RF_dev_ID;
	}

	public String getTV_RF_dev_type() {
		return TV_RF_dev_type;
	}

	public void setTV_RF_dev_type(String TV_RF_dev_type) {
		this.TV_RF_dev_type = TV_RF_dev_type;
	}

	public String getTV_RF_dev_takepicdelaytime() {
		return TV_RF_dev_takepicdelaytime;
	}

	public void setTV_RF_dev_takepicdelaytime(String TV_RF_dev_takepicdelaytime) {
		this.TV_RF_dev_takepicdelaytime = TV_RF_dev_takepicdelaytime;
	}

	public String getBtn_openState() {
		return Btn_openState;
	}

	public void setBtn_openState(String Btn_openState) {
		this.Btn_openState = Btn_openState;
	}

	public boolean isCandelete() {
		return Candelete;
	}

	public void setCandelete(boolean Candelete) {
		this.Candelete = Candelete;
	}
}
