/*
 * Records a camera ID, a time string and a DefenceState for one defence request, and print writes
 * all three to the UtilYF log under the KeyProcess key.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

public class PolicdDefenceInfo {
	String Time;
	String cmaeraID;
	DefenceState state;
	
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getCmaeraID() {
		return cmaeraID;
	}
	public void setCmaeraID(String cmaeraID) {
		this.cmaeraID = cmaeraID;
	}
	public DefenceState getState() {
		return state;
	}
	public void setState(DefenceState state) {
		this.state = state;
	}
	
	public void print(String tag) {
		
		// The caller's tag is used unchanged as the log tag, and the message starts with
		// UtilYF.getLineInfo(); the enum value is printed by its name.
		UtilYF.Log(UtilYF.KeyProcess, tag, UtilYF.getLineInfo() + " "
				+ "------+++++++++++" + getTime() + " " + "CmaeraID "
				+ getCmaeraID() + " " + "State " + getState());
	}

	

	public static enum DefenceState {
		UNHANDLE,// 未处理
		AGREE, // 同意布障
		REFUSE, // 拒绝
		CACEL// 取消
	}

}
