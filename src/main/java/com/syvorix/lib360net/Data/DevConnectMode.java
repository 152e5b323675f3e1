/*
 * Keeps one process-wide list of ConnectMode entries in a static field, and every method guards it
 * by synchronizing on the same string constant. setDevConnectModeList appends entries.
 * delDevConnectModeList removes them from the front, and cleanDevConnectModeList removes them all.
 * getDevConnectModeListNode reads an entry by position, while getConnectMode scans in insertion
 * order for the first entry whose sampleConnect accepts a device ID, IP and port.
 */
package com.syvorix.lib360net.Data;

import com.syvorix.lib360net.Util.UtilYF;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备链接模式
 */
public class DevConnectMode {
    private static final String TAG = "DevConnectMode";
    /**
     * Created once when the class loads and, being private, reassigned nowhere in this class.
     */
    private static List<ConnectMode> DevConnectModeList = new ArrayList<ConnectMode>(); //设备链接模式链表
    /**
     * Java interns string literals, so any code synchronizing on this same text shares this lock.
     */
    private static String synDevConnectMode = "DevConnectModeSyn";

    /**
     * Returns the shared list itself, not a copy, so work the caller does on it later runs outside
     * the lock.
     */
    public static List<ConnectMode> getDevConnectModeList() {
        synchronized (synDevConnectMode) {
            return DevConnectModeList;
        }
    }

    //获取设备配置模式链表指定节点
    public static ConnectMode getDevConnectModeListNode(int index) {
        synchronized (synDevConnectMode) {
            ConnectMode node = null;
            // Out-of-range positions give null instead of an exception, e.g. index 3 on a
            // three-entry list returns null.
            if (DevConnectModeList != null && DevConnectModeList.size() > index) {
                node = DevConnectModeList.get(index);
            }
            return node;
        }
    }

    //获取设备配置模式链表长度
    public static int getDevConnectModeListLength() {
        synchronized (synDevConnectMode) {
            int length = 0;
            if (DevConnectModeList != null) {
                length = DevConnectModeList.size();
            }
            return length;
        }
    }

    //添加设备配置模式节点
    public static void setDevConnectModeList(ConnectMode node) {
        synchronized (synDevConnectMode) {
            // A null node is not added; it is only logged with the same message used for a missing
            // list.
            if (DevConnectModeList != null && node != null) {
                DevConnectModeList.add(node);
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " DevConnectModeList is null.");
            }
        }
    }

    //删除设备配置模式链表的首节点
    public static void delDevConnectModeList(int index) {
        synchronized (synDevConnectMode) {
            if (DevConnectModeList != null && DevConnectModeList.size() > 0) {
                DevConnectModeList.remove(0);
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " DevConnectModeList is null.  DevConnectModeList.size() " + DevConnectModeList.size());
            }
        }
    }

    //清空设备配置模式节点
    public static void cleanDevConnectModeList() {
        synchronized (synDevConnectMode) {

            if (DevConnectModeList != null && DevConnectModeList.size() > 0) {
                for (int i = 0, len = DevConnectModeList.size(); i < len; ++i) {
                    ConnectMode node = DevConnectModeList.get(i);
                }

                // Always removing index 0, once per original entry, empties the list; three
                // entries take three removals.
                for (int i = 0, len = DevConnectModeList.size(); i < len; ++i) {
                    DevConnectModeList.remove(0);
                }
            }
        }
    }

    //获取设备的链接方式
    public static ConnectMode getConnectMode(String devID, String ip, int port) {
        int key = 0;
        boolean bfind = false;
        synchronized (synDevConnectMode) {
            if (DevConnectModeList != null && DevConnectModeList.size() > 0) {
                // Null entries are skipped, and the loop stops at the first match, so with two
                // matching entries the earlier-added one wins.
                for (int i = 0; i < DevConnectModeList.size(); i++) {
                    if (DevConnectModeList.get(i) != null && DevConnectModeList.get(i).sampleConnect(devID, ip, port) == true) {
                        key = i;
                        bfind = true;
                        break;
                    }
                }
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " DevConnectModeList is null.");
            }
            // Null means either an empty list or no entry accepted the given ID, IP and port.
            if (bfind == false) return null;
            else return DevConnectModeList.get(key);
        }
    }

}
