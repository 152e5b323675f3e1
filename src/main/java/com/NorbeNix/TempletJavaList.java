/*
 * Keeps one process-wide list of objects used as a FIFO queue: setObjectList appends non-null
 * nodes at the tail and delObjectList drops the head. Every method does its check and its read or
 * change while holding synObject, so a size check and the access it guards happen together.
 */
package com.NorbeNix;

import com.syvorix.lib360net.Util.UtilYF;

import java.util.ArrayList;
import java.util.List;

public class TempletJavaList {
    private static final String TAG = "Object";
    private static List<Object> ObjectList = new ArrayList<Object>();
    private static String synObject = "ObjectSyn";

    /**
     * Hands back the shared list itself, so callers see and change the same object the other
     * methods guard.
     */
    public static List<Object> getObjectList() {
        synchronized (synObject) {
            return ObjectList;
        }
    }

    private static Object getObjectListNode(int index) {
        synchronized (synObject) {
            Object mObject = null;
            if (ObjectList != null && ObjectList.size() > index) {
                mObject = ObjectList.get(index);
            }
            return mObject;
        }
    }

    /**
     * Fills nothing into mObject: returns true only when index is below the size and mObject is
     * non-null, and logs otherwise.
     */
    public static boolean getObjectListNode(int index, Object mObject) {
        synchronized (synObject) {
            boolean ret = false;
            if (ObjectList == null || ObjectList.size() <= index ||
                    mObject == null) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " -----------     mObject is null   ");
            } else {
                ret = true;
            }
            return ret;
        }
    }

    public static int getObjectListLength() {
        synchronized (synObject) {
            int ret = 0;
            if (ObjectList != null) {
                ret = ObjectList.size();
            }
            return ret;
        }
    }

    public static void setObjectList(Object node) {
        synchronized (synObject) {
            if (ObjectList == null || node == null) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " ObjectList is null.");
            } else {
                ObjectList.add(node);
            }
        }
    }

    // Removes the head node; index is not used.
    public static void delObjectList(int index) {
        synchronized (synObject) {
            // On an empty list nothing is removed and the event is logged.
            if (ObjectList == null || ObjectList.size() <= 0) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " ObjectList is null.  ObjectList.size() " + ObjectList.size());
            } else {
                ObjectList.remove(0);
            }
        }
    }

    public static void cleanObjectList() {
        synchronized (synObject) {
            if (ObjectList != null && ObjectList.size() > 0) {
                for (int i = 0, len = ObjectList.size(); i < len; i++) {
                    Object mObject = ObjectList.get(i);
                }
                // len is fixed at the starting size, so removing the head that many times empties
                // the list; with three nodes, three remove(0) calls leave it empty.
                for (int i = 0, len = ObjectList.size(); i < len; i++) {
                    ObjectList.remove(0);
                }
            }
        }
    }
}
