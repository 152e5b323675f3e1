package com.sellavio.bean;

/**
 * One entry of the operation-log filter popup: its text, how many rows match and whether it is
 * chosen.
 */
public class OperationLogInfo {
	String ActionType = "";
	String ActionCount = "";
	boolean Ischoose;

	public OperationLogInfo() {
	}

	public String getActionType() {
		return ActionType;
	}

	public void setActionType(String ActionType) {
		this.ActionType = ActionType;
	}

	public String getActionCount() {
		return ActionCount;
	}

	public void setActionCount(String ActionCount) {
		this.ActionCount = ActionCount;
	}

	public boolean ischoose() {
		return Ischoose;
	}

	public void setIschoose(boolean Ischoose) {
		this.Ischoose = Ischoose;
	}
}
