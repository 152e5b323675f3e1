/*
 * Keeps one process-wide list of PoliceServiceInfo records, guarded by the static lock
 * synPoliceServiceInfo and used as a FIFO queue. Records join at the tail either as given or built
 * from a DevListInfo through setPSI. Readers take a record by index or copy its fields into their
 * own object, delPoliceServiceInfoList drops the head, and cleanPoliceServiceInfoList empties the
 * list.
 */
package com.syvorix.lib360net.AcountRelation;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.bean.DevListInfo;
import com.sellavio.common.PoliceServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class DevPoliceServiceList {
    private static final String TAG = "DevPoliceServiceList";
    private static List<PoliceServiceInfo> PoliceServiceInfoList = new ArrayList<PoliceServiceInfo>();
    private static String synPoliceServiceInfo = "PoliceServiceInfoSyn";

    /**
     * Returns the shared list itself, not a copy, so edits through it happen outside the lock.
     */
    public static List<PoliceServiceInfo> getPoliceServiceInfoList() {
        synchronized (synPoliceServiceInfo) {
            return PoliceServiceInfoList;
        }
    }

    /**
     * Returns the stored record itself, or null when index is not below the size; changes the
     * caller makes to it show in the list.
     */
    public static PoliceServiceInfo getPoliceServiceInfoListNode(int index) {
        synchronized (synPoliceServiceInfo) {
            PoliceServiceInfo psi = null;
            if (PoliceServiceInfoList != null && PoliceServiceInfoList.size() > index) {
                psi = PoliceServiceInfoList.get(index);
            }
            return psi;
        }
    }

    public static int getPoliceServiceInfoListNode(int index, PoliceServiceInfo psi) {
        // Result is -1 only for a null psi; otherwise 0, even when index is out of range or the
        // entry is null, and then psi keeps its old values. With two records and index 5, nothing
        // is copied and 0 comes back.
        int ret = -1;
        if (psi == null) {
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  ----------- psi is null");
        } else {
            // The range check and the seven field copies run under one lock, so no locked method
            // can remove the entry in between.
            synchronized (synPoliceServiceInfo) {
                if (PoliceServiceInfoList != null && PoliceServiceInfoList.size() > index &&
                        PoliceServiceInfoList.get(index) != null) {
                    psi.setDevid(PoliceServiceInfoList.get(index).getDevid());
                    psi.setDevsn(PoliceServiceInfoList.get(index).getDevsn());
                    psi.setState(PoliceServiceInfoList.get(index).getState());
                    psi.setTarget(PoliceServiceInfoList.get(index).getTarget());
                    psi.setTid(PoliceServiceInfoList.get(index).getTid());
                    psi.setType(PoliceServiceInfoList.get(index).getType());
                    psi.setReqTime(PoliceServiceInfoList.get(index).getReqTime());
                }
                ret = 0;
            }
        }
        return ret;
    }

    public static int getPoliceServiceInfoListLength() {
        synchronized (synPoliceServiceInfo) {
            int ret = 0;
            if (PoliceServiceInfoList != null) {
                ret = PoliceServiceInfoList.size();
            }
            return ret;
        }
    }

    public static void setPoliceServiceInfoList(DevListInfo nodeDev) {
        synchronized (synPoliceServiceInfo) {
            if (PoliceServiceInfoList == null || nodeDev == null) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " PoliceServiceInfoList is null.");
            } else {
                // Wraps the device entry in a new record filled by setPSI, so the list holds
                // PoliceServiceInfo objects whichever overload is used.
                PoliceServiceInfo node = new PoliceServiceInfo();
                node.setPSI(nodeDev);
                PoliceServiceInfoList.add(node);
            }
        }
    }

    public static void setPoliceServiceInfoList(PoliceServiceInfo node) {
        synchronized (synPoliceServiceInfo) {
            if (PoliceServiceInfoList == null || node == null) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " PoliceServiceInfoList is null.");
            } else {
                // Stores the caller's node by reference; later changes the caller makes to it
                // appear in the list.
                PoliceServiceInfoList.add(node);
            }
        }
    }

    // Removes the head node; index is not used.
    public static void delPoliceServiceInfoList(int index) {
        synchronized (synPoliceServiceInfo) {
            // Empty list: nothing is removed and the size is logged.
            if (PoliceServiceInfoList == null || PoliceServiceInfoList.size() <= 0) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " PoliceServiceInfoList is null.  PoliceServiceInfoList.size() " + PoliceServiceInfoList.size());
            } else {
                PoliceServiceInfoList.remove(0);
            }
        }
    }

    public static void cleanPoliceServiceInfoList() {
        synchronized (synPoliceServiceInfo) {
            if (PoliceServiceInfoList != null && PoliceServiceInfoList.size() > 0) {
                for (int i = 0, len = PoliceServiceInfoList.size(); i < len; i++) {
                    PoliceServiceInfo node = PoliceServiceInfoList.get(i);
                }
                // len is the starting size, so that many head removals empty the list; four
                // records mean four remove(0) calls.
                for (int i = 0, len = PoliceServiceInfoList.size(); i < len; i++) {
                    PoliceServiceInfoList.remove(0);
                }
            }
        }
    }
}
