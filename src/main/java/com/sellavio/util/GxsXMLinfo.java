/*
 * Plain holder for many independent collections, each a list of string-to-string maps, plus two
 * maps that group such lists under a string key. It has no logic of its own: whoever fills it
 * either appends to the lists returned by the getters or swaps in whole lists through the setters,
 * and readers fetch them back the same way. Each field starts as an empty collection, so a getter
 * returns non-null until its setter is handed null. Getters and setters pass the stored reference
 * itself, so this object and its callers share the same list instances, and nothing here
 * synchronizes access to them.
 */
package com.sellavio.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GxsXMLinfo {
	/**
	 * Each list holds one map per entry, with keys and values both strings; no key set is
	 * enforced, so readers must agree with the code that fills a list on which keys each map
	 * carries.
	 */
	private ArrayList<Map<String,String>> SECURITYTYPESlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> AUDIOTYPESlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> AUDIOCODESlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> AUDIOSAMPLERATESlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> AUDIOSAMPLESIZESlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> RESOLUTIONSlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> FPSSlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> BPSSlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> GOPSlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> QUALITYSlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> ZONETYPESlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> ZONEACTIONSlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> ACTIONSlist=new ArrayList<Map<String,String>>();
	
	/**
	 * Same shape as the group above; a filler that appends through a getter and another that later
	 * replaces the field through its setter will lose the appended entries, because the old list
	 * is simply dropped.
	 */
	private ArrayList<Map<String,String>> BASIClist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> VERSIONlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> NETlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> AUDIOlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> VIDEOlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> ZONESlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> RFLDSlist=new ArrayList<Map<String,String>>();
	/**
	 * Unlike the flat lists, this maps a string key to a whole list of maps, giving a two-level
	 * grouping; as a HashMap, get on an absent key returns null rather than an empty list, and
	 * iteration order is not guaranteed to match insertion order.
	 */
	private Map<String, ArrayList<Map<String,String>>> RFLDSlist_list =new HashMap<String, ArrayList<Map<String,String>>>();
	/**
	 * Same two-level HashMap shape as the field above and kept apart from ONVIF_list, which is a
	 * flat list; filling one leaves the other unchanged.
	 */
	private Map<String, ArrayList<Map<String,String>>> ONVIFlist_list =new HashMap<String, ArrayList<Map<String,String>>>();
	private ArrayList<Map<String,String>> PLANSlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> ALARMlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> LOCATIONlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> RECPLANSlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> SECRETlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> SYSTEMlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> Messagelist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> RUNTIMElist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> LEDlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> SYSTIMElist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> GPRSlist=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> PRE_REC_TIME_list=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> REC_TIME_list=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> INTERVAL_list=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> ALARM_TIME_list=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> OWNER_list=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> ONVIF_list=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> STREAM_list=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> SUB_STREAM_list=new ArrayList<Map<String,String>>();
	private ArrayList<Map<String,String>> CHANNEL_list=new ArrayList<Map<String,String>>();
	

	/**
	 * Returns the live list, not a copy, so entries a caller adds or removes are seen by every
	 * later caller of this getter.
	 */
	public ArrayList<Map<String, String>> getVIDEOlist() {
		return VIDEOlist;
	}

	/**
	 * Stores the given reference as-is: null is accepted and makes the getter return null, and
	 * later changes the caller makes to the passed list stay visible through this object.
	 */
	public void setVIDEOlist(ArrayList<Map<String, String>> vIDEOlist) {
		VIDEOlist = vIDEOlist;
	}

	/**
	 * The pairs from here on repeat the pattern above: getters expose the stored instance and
	 * setters replace it without copying or null checks.
	 */
	public ArrayList<Map<String, String>> getSECURITYTYPESlist() {
		return SECURITYTYPESlist;
	}
	public void setSECURITYTYPESlist(ArrayList<Map<String, String>> sECURITYTYPESlist) {
		SECURITYTYPESlist = sECURITYTYPESlist;
	}
	public ArrayList<Map<String, String>> getAUDIOTYPESlist() {
		return AUDIOTYPESlist;
	}
	public void setAUDIOTYPESlist(ArrayList<Map<String, String>> aUDIOTYPESlist) {
		AUDIOTYPESlist = aUDIOTYPESlist;
	}
	public ArrayList<Map<String, String>> getAUDIOCODESlist() {
		return AUDIOCODESlist;
	}
	public void setAUDIOCODESlist(ArrayList<Map<String, String>> aUDIOCODESlist) {
		AUDIOCODESlist = aUDIOCODESlist;
	}
	public ArrayList<Map<String, String>> getAUDIOSAMPLERATESlist() {
		return AUDIOSAMPLERATESlist;
	}
	public void setAUDIOSAMPLERATESlist(ArrayList<Map<String, String>> aUDIOSAMPLERATESlist) {
		AUDIOSAMPLERATESlist = aUDIOSAMPLERATESlist;
	}
	public ArrayList<Map<String, String>> getAUDIOSAMPLESIZESlist() {
		return AUDIOSAMPLESIZESlist;
	}
	public void setAUDIOSAMPLESIZESlist(ArrayList<Map<String, String>> aUDIOSAMPLESIZESlist) {
		AUDIOSAMPLESIZESlist = aUDIOSAMPLESIZESlist;
	}
	public ArrayList<Map<String, String>> getRESOLUTIONSlist() {
		return RESOLUTIONSlist;
	}
	public void setRESOLUTIONSlist(ArrayList<Map<String, String>> rESOLUTIONSlist) {
		RESOLUTIONSlist = rESOLUTIONSlist;
	}
	public ArrayList<Map<String, String>> getFPSSlist() {
		return FPSSlist;
	}
	public void setFPSSlist(ArrayList<Map<String, String>> fPSSlist) {
		FPSSlist = fPSSlist;
	}
	public ArrayList<Map<String, String>> getBPSSlist() {
		return BPSSlist;
	}
	public void setBPSSlist(ArrayList<Map<String, String>> bPSSlist) {
		BPSSlist = bPSSlist;
	}
	public ArrayList<Map<String, String>> getGOPSlist() {
		return GOPSlist;
	}
	public void setGOPSlist(ArrayList<Map<String, String>> gOPSlist) {
		GOPSlist = gOPSlist;
	}
	public ArrayList<Map<String, String>> getQUALITYSlist() {
		return QUALITYSlist;
	}
	public void setQUALITYSlist(ArrayList<Map<String, String>> qUALITYSlist) {
		QUALITYSlist = qUALITYSlist;
	}

	public ArrayList<Map<String, String>> getZONETYPESlist() {
		return ZONETYPESlist;
	}

	public void setZONETYPESlist(ArrayList<Map<String, String>> zONETYPESlist) {
		ZONETYPESlist = zONETYPESlist;
	}

	public ArrayList<Map<String, String>> getZONEACTIONSlist() {
		return ZONEACTIONSlist;
	}

	public void setZONEACTIONSlist(ArrayList<Map<String, String>> zONEACTIONSlist) {
		ZONEACTIONSlist = zONEACTIONSlist;
	}

	public ArrayList<Map<String, String>> getACTIONSlist() {
		return ACTIONSlist;
	}

	public void setACTIONSlist(ArrayList<Map<String, String>> aCTIONSlist) {
		ACTIONSlist = aCTIONSlist;
	}

	public ArrayList<Map<String, String>> getBASIClist() {
		return BASIClist;
	}

	public void setBASIClist(ArrayList<Map<String, String>> bASIClist) {
		BASIClist = bASIClist;
	}


	public ArrayList<Map<String, String>> getNETlist() {
		return NETlist;
	}

	public void setNETlist(ArrayList<Map<String, String>> nETlist) {
		NETlist = nETlist;
	}
	public ArrayList<Map<String, String>> getZONESlist() {
		return ZONESlist;
	}

	public void setZONESlist(ArrayList<Map<String, String>> zONESlist) {
		ZONESlist = zONESlist;
	}
	public ArrayList<Map<String, String>> getPLANSlist() {
		return PLANSlist;
	}

	public void setPLANSlist(ArrayList<Map<String, String>> pLANSlist) {
		PLANSlist = pLANSlist;
	}

	public ArrayList<Map<String, String>> getALARMlist() {
		return ALARMlist;
	}

	public void setALARMlist(ArrayList<Map<String, String>> aLARMlist) {
		ALARMlist = aLARMlist;
	}

	public ArrayList<Map<String, String>> getLOCATIONlist() {
		return LOCATIONlist;
	}

	public void setLOCATIONlist(ArrayList<Map<String, String>> lOCATIONlist) {
		LOCATIONlist = lOCATIONlist;
	}

	public ArrayList<Map<String, String>> getRECPLANSlist() {
		return RECPLANSlist;
	}
	public void setRECPLANSlist(ArrayList<Map<String, String>> rECPLANSlist) {
		RECPLANSlist = rECPLANSlist;
	}

	public ArrayList<Map<String, String>> getSECRETlist() {
		return SECRETlist;
	}
	public void setSECRETlist(ArrayList<Map<String, String>> sECRETlist) {
		SECRETlist = sECRETlist;
	}

	public ArrayList<Map<String, String>> getSYSTEMlist() {
		return SYSTEMlist;
	}
	public void setSYSTEMlist(ArrayList<Map<String, String>> sYSTEMlist) {
		SYSTEMlist = sYSTEMlist;
	}
	public ArrayList<Map<String, String>> getMessagelist() {
		return Messagelist;
	}
	public void setMessagelist(ArrayList<Map<String, String>> messagelist) {
		Messagelist = messagelist;
	}

	public ArrayList<Map<String, String>> getAUDIOlist() {
		return AUDIOlist;
	}
	public void setAUDIOlist(ArrayList<Map<String, String>> aUDIOlist) {
		AUDIOlist = aUDIOlist;
	}

	public ArrayList<Map<String, String>> getVERSIONlist() {
		return VERSIONlist;
	}
	public void setVERSIONlist(ArrayList<Map<String, String>> vERSIONlist) {
		VERSIONlist = vERSIONlist;
	}
	public ArrayList<Map<String, String>> getRUNTIMElist() {
		return RUNTIMElist;
	}
	public void setRUNTIMElist(ArrayList<Map<String, String>> rUNTIMElist) {
		RUNTIMElist = rUNTIMElist;
	}
	public ArrayList<Map<String, String>> getLEDlist() {
		return LEDlist;
	}
	public void setLEDlist(ArrayList<Map<String, String>> lEDlist) {
		LEDlist = lEDlist;
	}
	public ArrayList<Map<String, String>> getSYSTIMElist() {
		return SYSTIMElist;
	}
	public void setSYSTIMElist(ArrayList<Map<String, String>> sYSTIMElist) {
		SYSTIMElist = sYSTIMElist;
	}
	public ArrayList<Map<String, String>> getALARM_TIME_list() {
		return ALARM_TIME_list;
	}
	public void setALARM_TIME_list(ArrayList<Map<String, String>> aLARM_TIME_list) {
		ALARM_TIME_list = aLARM_TIME_list;
	}
	public ArrayList<Map<String, String>> getINTERVAL_list() {
		return INTERVAL_list;
	}
	public void setINTERVAL_list(ArrayList<Map<String, String>> iNTERVAL_list) {
		INTERVAL_list = iNTERVAL_list;
	}
	public ArrayList<Map<String, String>> getREC_TIME_list() {
		return REC_TIME_list;
	}
	public void setREC_TIME_list(ArrayList<Map<String, String>> rEC_TIME_list) {
		REC_TIME_list = rEC_TIME_list;
	}
	public ArrayList<Map<String, String>> getPRE_REC_TIME_list() {
		return PRE_REC_TIME_list;
	}
	public void setPRE_REC_TIME_list(ArrayList<Map<String, String>> pRE_REC_TIME_list) {
		PRE_REC_TIME_list = pRE_REC_TIME_list;
	}
	/**
	 * Flat list, separate from RFLDSlist_list below; data put in one is not reflected in the
	 * other.
	 */
	public ArrayList<Map<String, String>> getRFLDSlist() {
		return RFLDSlist;
	}
	public void setRFLDSlist(ArrayList<Map<String, String>> rFLDSlist) {
		RFLDSlist = rFLDSlist;
	}
	/**
	 * Returns the shared map itself; to extend a group a caller must get its list and handle null
	 * for a key not yet present, then add to that list or put a new one.
	 */
	public Map<String, ArrayList<Map<String,String>>> getRFLDSlist_list() {
		return RFLDSlist_list;
	}
	/**
	 * Replaces the whole keyed map at once, so groups held only in the previous map are no longer
	 * reachable from this object.
	 */
	public void setRFLDSlist_list(
			Map<String, ArrayList<Map<String,String>>> rFLDSlist_list) {
		RFLDSlist_list = rFLDSlist_list;
	}


	public ArrayList<Map<String, String>> getOWNER_list() {
		return OWNER_list;
	}


	public void setOWNER_list(ArrayList<Map<String, String>> oWNER_list) {
		OWNER_list = oWNER_list;
	}


	/**
	 * Flat counterpart of ONVIFlist_list; the two are stored and replaced independently.
	 */
	public ArrayList<Map<String, String>> getONVIF_list() {
		return ONVIF_list;
	}


	public void setONVIF_list(ArrayList<Map<String, String>> oNVIF_list) {
		ONVIF_list = oNVIF_list;
	}

	public ArrayList<Map<String, String>> getGPRSlist() {
		return GPRSlist;
	}

	public void setGPRSlist(ArrayList<Map<String, String>> gPRSlist) {
		GPRSlist = gPRSlist;
	}


	public ArrayList<Map<String, String>> getSTREAM_list() {
		return STREAM_list;
	}


	public void setSTREAM_list(ArrayList<Map<String, String>> sTREAM_list) {
		STREAM_list = sTREAM_list;
	}


	public Map<String, ArrayList<Map<String, String>>> getONVIFlist_list() {
		return ONVIFlist_list;
	}


	/**
	 * Like the other map setter, swaps the entire map reference rather than merging keys into the
	 * existing one.
	 */
	public void setONVIFlist_list(
			Map<String, ArrayList<Map<String, String>>> oNVIFlist_list) {
		ONVIFlist_list = oNVIFlist_list;
	}


	public ArrayList<Map<String, String>> getSUB_STREAM_list() {
		return SUB_STREAM_list;
	}


	public void setSUB_STREAM_list(ArrayList<Map<String, String>> sUB_STREAM_list) {
		SUB_STREAM_list = sUB_STREAM_list;
	}


	public ArrayList<Map<String, String>> getCHANNEL_list() {
		return CHANNEL_list;
	}


	/**
	 * Last of the setters; like the rest it keeps the caller's list, so the caller and this object
	 * keep sharing it.
	 */
	public void setCHANNEL_list(ArrayList<Map<String, String>> cHANNEL_list) {
		CHANNEL_list = cHANNEL_list;
	}

		
}
