/*
 * Adds a string ID to PolicdDefenceInfo, logs the record's ID, camera ID, time and state, and
 * copies all four of those fields from another instance of the same type.
 */
package com.syvorix.lib360net.SDKUtil;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.PolicdDefenceInfo;

public class SDKPolicdDefenceInfo extends PolicdDefenceInfo{
	String ID;
	private String Tag="SDKPolicdDefenceInfo";
	

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}
	
	@Override
	public void print(String TAGex) {
		UtilYF.Log(UtilYF.KeyProcess, TAGex, UtilYF.getLineInfo() + "  "+ID+"  "+getCmaeraID()+"  "+getTime()+"  state "+getState());
	}
	
	/**
	 * Returns -1 and logs a serious error if the source is null, leaving this object unchanged;
	 * otherwise it copies ID, camera ID, state and time and returns 0.
	 */
	public int setSDKPolicdDefenceInfo(SDKPolicdDefenceInfo mDefenceInfo){
		int ret=-1;
		if(mDefenceInfo==null){
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo() + "    mDefenceInfo  is null...   ");
		}else{
			ID=mDefenceInfo.getID();
			setCmaeraID(mDefenceInfo.getCmaeraID());
			setState(mDefenceInfo.getState());
			setTime(mDefenceInfo.getTime());
			ret=0;
		}
		return ret;
	}

}
