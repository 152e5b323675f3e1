/*
 * Keeps one process-wide list of TerminalInfo entries behind static methods that all lock the same
 * string, letting callers append, read by index, count, drop the head or empty it. Entries are
 * added at the tail and these methods remove only index 0, so the list works first in, first out.
 */
package com.syvorix.lib360net.Data;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.TerminalInfo;

import java.util.ArrayList;
import java.util.List;

public class TerminalList {
	 
	private static final String TAG	="TerminalInfo";
	private static List<TerminalInfo> TerminalInfoList = new ArrayList<TerminalInfo>();
	private static String synTerminalInfo ="TerminalInfoSyn";	
	
	/**
	 * Returns the shared list itself, not a copy; the lock covers only reading the field.
	 */
	public static List<TerminalInfo> getTerminalInfoList(){
		synchronized (synTerminalInfo) {
			return TerminalInfoList;
		}
	}
	
	/**
	 * Gives null when i is at or past the end, e.g. 3 on a three-entry list.
	 */
	public static TerminalInfo getTerminalInfoListNode(int i){
		synchronized (synTerminalInfo) {
			TerminalInfo local = null;
			if((TerminalInfoList!=null)&&(TerminalInfoList.size()>i)){
				local = TerminalInfoList.get(i);
			}
			return local;
		}
	}
	
	
	public static int getTerminalInfoListLength(){
		synchronized (synTerminalInfo) {
			int nLen = 0;
			if(TerminalInfoList!=null){
				nLen = TerminalInfoList.size();
			}
			return nLen;
		}
	}
	
	/**
	 * A null entry is not added; it is logged as a serious error instead.
	 */
	public static void setTerminalInfoList(TerminalInfo localTerminalInfo){
		synchronized (synTerminalInfo) {
			if((TerminalInfoList !=null)&&(localTerminalInfo !=null)) {
				TerminalInfoList.add(localTerminalInfo);
			}else{
				UtilYF.Log(UtilYF.SeriousError,TAG, UtilYF.getLineInfo() +" TerminalInfoList is null.");
			}
		}
	}
	
	
	// always removes the head of the list
	public static void delTerminalInfoList(int l){
		synchronized (synTerminalInfo) {
			if((TerminalInfoList != null)&&(TerminalInfoList.size()>0)) {
				TerminalInfoList.remove(0);
			}else{
				UtilYF.Log(UtilYF.SeriousError,TAG, UtilYF.getLineInfo() +" TerminalInfoList is null. "+ " TerminalInfoList.size() "+TerminalInfoList.size());
			}
		}
	}
	
	
	public static void cleanTerminalInfoList(){
		synchronized (synTerminalInfo) {
			if((TerminalInfoList != null)&&(TerminalInfoList.size()>0)) {
		
				for(int i= 0,len=TerminalInfoList.size();i<len;i++) {
					TerminalInfo localInfo = TerminalInfoList.get(i);
				}
				// The size is captured once before the loop, so removing index 0 that many times
				// empties the list.
				for(int i= 0,len=TerminalInfoList.size();i<len;i++) {
					TerminalInfoList.remove(0);
				}
			}
		}
	}
	
	
}
