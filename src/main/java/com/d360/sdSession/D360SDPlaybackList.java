/*
 * Holds four process-wide static lists of SD playback records: one of D360PlayBackFileInfo entries
 * and three of RecorListInfo entries, named current, add and del. Each list has its own lock
 * string, and every node, length, append and clean method takes that list's lock, so work on one
 * list never waits on another. Reads return null or 0 instead of throwing when the index is at or
 * past the end. Appends drop null nodes and log a serious error. Cleaning the file list also
 * empties each entry's inner list before clearing the outer one.
 */
package com.d360.sdSession;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.D360PlayBackFileInfo;
import com.sellavio.common.OneDayRecordInfo;
import com.sellavio.common.RecorListInfo;

import java.util.ArrayList;
import java.util.List;

public class D360SDPlaybackList {
	private static final String TAG = "D360SDPlaybackList";

	/**
	 * Public and mutable, so code can reach it directly; the methods below guard it with
	 * synD360PlayBackFileInfo.
	 */
	public static List<D360PlayBackFileInfo> D360SDPlaybackList = new ArrayList<D360PlayBackFileInfo>();
	/**
	 * Serves only as the monitor for D360SDPlaybackList; each of the other lists has its own
	 * monitor string.
	 */
	private static String synD360PlayBackFileInfo = "D360PlayBackFileInfoSyn";



	private static List<D360PlayBackFileInfo> getD360SDPlaybackList() {
		synchronized (synD360PlayBackFileInfo) {
			return D360SDPlaybackList;
		}
	}

	/**
	 * Returns null when index is at or past the end, for example index 3 on a list of size 3. A
	 * negative index passes the size check, and get then throws IndexOutOfBoundsException.
	 */
	public static D360PlayBackFileInfo getD360SDPlaybackListNode(int index) {
		synchronized (synD360PlayBackFileInfo) {
			D360PlayBackFileInfo result = null;
			if ((D360SDPlaybackList != null)
					&& D360SDPlaybackList.size() > index) {
				result = D360SDPlaybackList.get(index);
			}
			return result;
		}
	}

	/**
	 * Reads the size under the same lock as appends and clears, so the count matches the list at
	 * that moment.
	 */
	public static int getD360SDPlaybackListLength() {
		synchronized (synD360PlayBackFileInfo) {
			int result = 0;
			if (D360SDPlaybackList != null) {
				result = D360SDPlaybackList.size();
			}
			return result;
		}
	}

	/**
	 * Appends to the end, so indexes grow in call order. A null node takes the else branch and
	 * logs "is null" even though the list exists; nothing is added.
	 */
	public static void setD360SDPlaybackList(D360PlayBackFileInfo node) {
		synchronized (synD360PlayBackFileInfo) {
			if ((D360SDPlaybackList != null) && (node != null)) {
				D360SDPlaybackList.add(node);
			} else {
				UtilYF.Log(UtilYF.SeriousError, "D360SDPlaybackList",
						UtilYF.getLineInfo() + " D360SDPlaybackList is null.");
			}
		}
	}

	/**
	 * Empties each entry's inner list before dropping the entries, so any caller still holding a
	 * D360PlayBackFileInfo from getD360SDPlaybackListNode sees its list emptied too. Null entries
	 * are skipped.
	 */
	public static void cleanD360SDPlaybackList() {
		synchronized (synD360PlayBackFileInfo) {
			if (D360SDPlaybackList != null && D360SDPlaybackList.size() > 0) {
				int len = D360SDPlaybackList.size();
				for (int i = 0; i < len; i++) {
					D360PlayBackFileInfo tmp = D360SDPlaybackList.get(i);
					for (int j = 0; tmp != null && j < tmp.getCount(); j++) {
						OneDayRecordInfo oneDay = tmp
								.getList().get(j);
					}
					if (tmp != null && tmp.getList() != null) {
						tmp.getList().clear();
					}
				}
				D360SDPlaybackList.clear();
			}
		}

	}

	/**
	 * Second list, guarded by synD360SDPlaybackCurrentList.
	 */
	public static List<RecorListInfo> D360SDPlaybackCurrentList = new ArrayList<RecorListInfo>();
	private static String synD360SDPlaybackCurrentList = "D360SDPlaybackCurrentListSyn";
	
	private static List<RecorListInfo> getD360SDPlaybackCurrentList() {
		synchronized (synD360SDPlaybackCurrentList) {
			return D360SDPlaybackCurrentList;
		}
	}

	public static RecorListInfo getD360SDPlaybackCurrentListNode(int index) {
		synchronized (synD360SDPlaybackCurrentList) {
			RecorListInfo result = null;
			if ((D360SDPlaybackCurrentList != null)
					&& D360SDPlaybackCurrentList.size() > index) {
				result = D360SDPlaybackCurrentList.get(index);
			}
			return result;
		}
	}
	/**
	 * Unlike the one-argument overload, this copies the stored element into the caller's rli
	 * through setRecorListInfo. It returns false, leaving rli untouched, when rli is null (checked
	 * before locking), when index is out of range, or when the stored element is null. For
	 * example, with size 2 and a non-null element at index 1, index 1 returns true.
	 */
	public static boolean getD360SDPlaybackCurrentListNode(int index,RecorListInfo rli) {
		boolean result = false;
		if(rli == null)
			return result;
		synchronized (synD360SDPlaybackCurrentList) {
			if ((D360SDPlaybackCurrentList != null)
					&& D360SDPlaybackCurrentList.size() > index
					&& D360SDPlaybackCurrentList.get(index) != null) {
				result = true;
				rli.setRecorListInfo(D360SDPlaybackCurrentList.get(index));
			}
			return result;
		}
	}

	public static int getD360SDPlaybackCurrentListLength() {
		synchronized (synD360SDPlaybackCurrentList) {
			int result = 0;
			if (D360SDPlaybackCurrentList != null) {
				result = D360SDPlaybackCurrentList.size();
			}
			return result;
		}
	}

	/**
	 * Same rules as setD360SDPlaybackList; the logged text is identical for every list.
	 */
	public static void setD360SDPlaybackCurrentList(RecorListInfo node) {
		synchronized (synD360SDPlaybackCurrentList) {
			if ((D360SDPlaybackCurrentList != null) && (node != null)) {
				D360SDPlaybackCurrentList.add(node);
			} else {
				UtilYF.Log(UtilYF.SeriousError, "D360SDPlaybackList",
						UtilYF.getLineInfo() + " D360SDPlaybackList is null.");
			}
		}
	}

	/**
	 * Only the outer list is cleared; the RecorListInfo objects themselves are not changed.
	 */
	public static void cleanD360SDPlaybackCurrentList() {
		synchronized (synD360SDPlaybackCurrentList) {
			if (D360SDPlaybackCurrentList != null && D360SDPlaybackCurrentList.size() > 0) {
				int len = D360SDPlaybackCurrentList.size();
				for (int i = 0; i < len; i++) {
					RecorListInfo tmp = D360SDPlaybackCurrentList.get(i);
				}
				D360SDPlaybackCurrentList.clear();
			}
		}

	}

	/**
	 * Third list, guarded by synD360SDPlaybackAddList.
	 */
	public static List<RecorListInfo> D360SDPlaybackAddList = new ArrayList<RecorListInfo>();
	private static String synD360SDPlaybackAddList = "D360SDPlaybackAddListSyn";
	
	private static List<RecorListInfo> getD360SDPlaybackAddList() {
		synchronized (synD360SDPlaybackAddList) {
			return D360SDPlaybackAddList;
		}
	}

	/**
	 * Returns null past the end; a negative index throws from get.
	 */
	public static RecorListInfo getD360SDPlaybackAddListNode(int index) {
		synchronized (synD360SDPlaybackAddList) {
			RecorListInfo result = null;
			if ((D360SDPlaybackAddList != null)
					&& D360SDPlaybackAddList.size() > index) {
				result = D360SDPlaybackAddList.get(index);
			}
			return result;
		}
	}

	public static int getD360SDPlaybackAddListLength() {
		synchronized (synD360SDPlaybackAddList) {
			int result = 0;
			if (D360SDPlaybackAddList != null) {
				result = D360SDPlaybackAddList.size();
			}
			return result;
		}
	}

	/**
	 * Null nodes are logged and not added.
	 */
	public static void setD360SDPlaybackAddList(RecorListInfo node) {
		synchronized (synD360SDPlaybackAddList) {
			if ((D360SDPlaybackAddList != null) && (node != null)) {
				D360SDPlaybackAddList.add(node);
			} else {
				UtilYF.Log(UtilYF.SeriousError, "D360SDPlaybackList",
						UtilYF.getLineInfo() + " D360SDPlaybackList is null.");
			}
		}
	}

	/**
	 * Drops all entries under the lock, which leaves the length at 0.
	 */
	public static void cleanD360SDPlaybackAddList() {
		synchronized (synD360SDPlaybackAddList) {
			if (D360SDPlaybackAddList != null && D360SDPlaybackAddList.size() > 0) {
				int len = D360SDPlaybackAddList.size();
				for (int i = 0; i < len; i++) {
					RecorListInfo tmp = D360SDPlaybackAddList.get(i);
				}
				D360SDPlaybackAddList.clear();
			}
		}

	}

	/**
	 * Fourth list, guarded by synD360SDPlaybackDelList.
	 */
	public static List<RecorListInfo> D360SDPlaybackDelList = new ArrayList<RecorListInfo>();
	private static String synD360SDPlaybackDelList = "D360SDPlaybackDelListSyn";
	

	private static List<RecorListInfo> getD360SDPlaybackDelList() {
		synchronized (synD360SDPlaybackDelList) {
			return D360SDPlaybackDelList;
		}
	}

	/**
	 * Returns null past the end; a negative index throws from get.
	 */
	public static RecorListInfo getD360SDPlaybackDelListNode(int index) {
		synchronized (synD360SDPlaybackDelList) {
			RecorListInfo result = null;
			if ((D360SDPlaybackDelList != null)
					&& D360SDPlaybackDelList.size() > index) {
				result = D360SDPlaybackDelList.get(index);
			}
			return result;
		}
	}

	public static int getD360SDPlaybackDelListLength() {
		synchronized (synD360SDPlaybackDelList) {
			int result = 0;
			if (D360SDPlaybackDelList != null) {
				result = D360SDPlaybackDelList.size();
			}
			return result;
		}
	}

	/**
	 * Null nodes are logged and not added.
	 */
	public static void setD360SDPlaybackDelList(RecorListInfo node) {
		synchronized (synD360SDPlaybackDelList) {
			if ((D360SDPlaybackDelList != null) && (node != null)) {
				D360SDPlaybackDelList.add(node);
			} else {
				UtilYF.Log(UtilYF.SeriousError, "D360SDPlaybackList",
						UtilYF.getLineInfo() + " D360SDPlaybackList is null.");
			}
		}
	}

	/**
	 * Drops all entries under the lock; the stored objects are left as they are.
	 */
	public static void cleanD360SDPlaybackDelList() {
		synchronized (synD360SDPlaybackDelList) {
			if (D360SDPlaybackDelList != null && D360SDPlaybackDelList.size() > 0) {
				int len = D360SDPlaybackDelList.size();
				for (int i = 0; i < len; i++) {
					RecorListInfo tmp = D360SDPlaybackDelList.get(i);
				}
				D360SDPlaybackDelList.clear();
			}
		}

	}
}
