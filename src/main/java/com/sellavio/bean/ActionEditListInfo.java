/*
 * A mutable holder for one linkage rule. Its strings start empty and its zone list starts empty,
 * so the getters only return null if a setter was given null. It implements Serializable, as does
 * DOZoneInfo in its list, so a whole rule with its driven zones can be serialized.
 */
package com.sellavio.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One linkage rule of a smart gateway: the trigger zone and action, the zones it drives, its group
 * name and whether it is on.
 */
public class ActionEditListInfo implements Serializable {
	String DEVID = "";
	String IFZONEID = "";
	String IFZONENAME = "";
	String START_ACT = "";
	/**
	 * getDOZONES returns this live list, so adding to it changes the rule. setDOZONES replaces the
	 * list rather than copying it.
	 */
	ArrayList<DOZoneInfo> DOZONES = new ArrayList<DOZoneInfo>();
	String group_name = "";
	/**
	 * ENABLE and both flags start false until a setter changes them.
	 */
	boolean ENABLE;
	boolean Iseditflag;
	boolean Ischeckflag;

	public ActionEditListInfo() {
	}

	public String getDEVID() {
		return DEVID;
	}

	public void setDEVID(String DEVID) {
		this.DEVID = DEVID;
	}

	public String getIFZONEID() {
		return IFZONEID;
	}

	public void setIFZONEID(String IFZONEID) {
		this.IFZONEID = IFZONEID;
	}

	public String getIFZONENAME() {
		return IFZONENAME;
	}

	public void setIFZONENAME(String IFZONENAME) {
		this.IFZONENAME = IFZONENAME;
	}

	public String getSTART_ACT() {
		return START_ACT;
	}

	public void setSTART_ACT(String START_ACT) {
		this.START_ACT = START_ACT;
	}

	public ArrayList<DOZoneInfo> getDOZONES() {
		return DOZONES;
	}

	public void setDOZONES(ArrayList<DOZoneInfo> DOZONES) {
		this.DOZONES = DOZONES;
	}

	public String getgroup_name() {
		return group_name;
	}

	public void setgroup_name(String group_name) {
		this.group_name = group_name;
	}

	public boolean isENABLE() {
		return ENABLE;
	}

	public void setENABLE(boolean ENABLE) {
		this.ENABLE = ENABLE;
	}

	public boolean isIseditflag() {
		return Iseditflag;
	}

	public void setIseditflag(boolean Iseditflag) {
		this.Iseditflag = Iseditflag;
	}

	public boolean isIscheckflag() {
		return Ischeckflag;
	}

	public void setIscheckflag(boolean Ischeckflag) {
		this.Ischeckflag = Ischeckflag;
	}
}
