/*
 * Keeps a process-wide list of D360SDDirFileInfo entries with static methods to append, read by
 * index, count, copy and clear it. Each of these methods synchronizes on the same lock object, so
 * calls from different threads do not interleave on the list. Readers get either a single entry or
 * a snapshot copy, so they can iterate without holding the lock.
 */
package com.syvorix.lib360net.net;

import static com.syvorix.lib360net.Util.UtilYF.Log;
import static com.syvorix.lib360net.Util.UtilYF.SeriousError;
import static com.syvorix.lib360net.Util.UtilYF.getLineInfo;

import com.sellavio.common.D360SDDirFileInfo;

import java.util.ArrayList;
import java.util.List;

public class D360SDList {
	private static final String TAG = "D360SDList";

	public static List<D360SDDirFileInfo> D360SDDirFileList = new ArrayList<D360SDDirFileInfo>();
	/**
	 * Lock object for every method below; only its identity matters.
	 */
	private static String synD360SDDirFileInfo = "D360SDDirFileInfoSyn";

	public static List<D360SDDirFileInfo> getD360SDDirFileList() {
		synchronized (synD360SDDirFileInfo) {
			if (D360SDDirFileList == null) {
				return null;
			}
			// Shallow copy: later adds or clears do not change the returned list, but the entries
			// themselves are shared.
			return new ArrayList<D360SDDirFileInfo>(D360SDDirFileList);
		}
	}

	public static D360SDDirFileInfo getD360SDDirFileListNode(int index) {
		synchronized (synD360SDDirFileInfo) {
			D360SDDirFileInfo mD360SDDirFileInfo = null;

			// An index at or past the end yields null instead of throwing.
			if (D360SDDirFileList != null && D360SDDirFileList.size() > index) {
				mD360SDDirFileInfo = D360SDDirFileList.get(index);
			}
			return mD360SDDirFileInfo;
		}
	}

	public static int getD360SDDirFileListLength() {
		synchronized (synD360SDDirFileInfo) {
			int length = 0;
			if (D360SDDirFileList != null) {
				length = D360SDDirFileList.size();
			}
			return length;
		}
	}

	public static void setD360SDDirFileList(D360SDDirFileInfo mD360SDDirFileInfo) {

		synchronized (synD360SDDirFileInfo) {
			// A null entry is not added; the call only logs.
			if (null != D360SDDirFileList && null != mD360SDDirFileInfo) {
				D360SDDirFileList.add(mD360SDDirFileInfo);
			} else {
				Log(SeriousError, TAG, getLineInfo()
						+ " D360SDDirFileList is null.");
			}
		}
	}

	public static void cleanD360SDDirFileList() {
		synchronized (synD360SDDirFileInfo) {

			if (D360SDDirFileList != null && D360SDDirFileList.size() > 0) {
				D360SDDirFileInfo mD360SDDirFileInfo;
				for (int index = 0, length = D360SDDirFileList.size(); index < length; index++) {
					mD360SDDirFileInfo = D360SDDirFileList.get(index);
				}

				// The count is fixed before removing, so removing the head that many times empties
				// the list.
				for (int index = 0, length = D360SDDirFileList.size(); index < length; index++) {
					D360SDDirFileList.remove(0);
				}
			}
		}
	}
}
