/*
 * Keeps a process-wide list of device-to-super-node entries, guarded by one lock string. Entries
 * arrive through setDevSuperNodeInfoList, which either refreshes the timeout stamp of a matching
 * entry or appends a new one. updateDevSuperNodeInfoMills gives every entry of a super node a
 * fresh use stamp. getDevSuperNodeInfo first drops entries whose timeout stamp is at least 100
 * seconds old. It then sorts by use stamp, so the lookup by device ID returns that device's most
 * recently used super node.
 */
package com.lanviRel;

import com.syvorix.lib360net.Util.UtilYF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DevSuperNodeTable {
    private static final String TAG = "DevSuperNodeTable";
    /**
     * Shared by all the static methods. Insertion order matters, because entries with equal use
     * stamps keep their relative order after the sort.
     */
    private static List<DevSuperNodeInfo> DevSuperNodeInfoList =
            new ArrayList<DevSuperNodeInfo>();
    /**
     * Every synchronized block in this class locks on this one string object.
     */
    private static String synDevSuperNodeInfo = "DevSuperNodeInfoSyn";

    /**
     * 获取列表
     */
    public static List<DevSuperNodeInfo> getDevSuperNodeInfoList() {
        synchronized (synDevSuperNodeInfo) {
            // Hands back the list object itself, so callers see later changes made by the other
            // methods.
            return DevSuperNodeInfoList;
        }
    }

    /**
     * 获取
     */
    public static DevSuperNodeInfo getDevSuperNodeInfoListNode(int number) {
        synchronized (synDevSuperNodeInfo) {
            DevSuperNodeInfo lconnect = null;
            // Returns null when number is not below the current size.
            if (DevSuperNodeInfoList != null && DevSuperNodeInfoList.size() > number)
                lconnect = DevSuperNodeInfoList.get(number);
            return lconnect;
        }
    }

    /**
     * 获取
     */
    public static int getDevSuperNodeInfoListLength() {
        synchronized (synDevSuperNodeInfo) {
            int length = 0;
            if (DevSuperNodeInfoList != null) {
                length = DevSuperNodeInfoList.size();
            }
            return length;
        }
    }


    /**
     * 更新所有设备列表中的合法性
     */
    private static boolean updateDevSuperNodeInfoListLegal() {
        // The caller must hold the lock; getDevSuperNodeInfo calls this inside its synchronized
        // block.
        DevSuperNodeInfo tmp;
        int len = DevSuperNodeInfoList.size();
        for (int i = 0; i < len; i++) {
            tmp = DevSuperNodeInfoList.get(i);
            // An entry stamped at t is dropped once the clock reaches t + 100000 ms. For example,
            // stamped at 5000 and checked at 105000 it is removed, but checked at 104999 it is
            // kept.
            if (null == tmp ||
                    System.currentTimeMillis() - tmp.getDevSuperNodeTimeOut() >= 100000) {
                UtilYF.Log(UtilYF.KeyProcess, "snDevSuperNodeTable",
                        UtilYF.getLineInfo() + " req timeout devid:" + tmp.getDevID() + " getUniqueIdentfier: " + tmp.getUniqueIdentfier());
                DevSuperNodeInfoList.remove(i);
                // Shrinking len and stepping i back makes the next pass look at the element that
                // shifted into slot i, so runs of consecutive expired entries are all removed.
                len--;
                i--;
            }
        }
        UtilYF.Log(UtilYF.KeyProcess, "DevSuperNodeTable",
                UtilYF.getLineInfo() + " have Dev SuperNode Info number:"
                        + DevSuperNodeInfoList.size());
        // Always true; getDevSuperNodeInfo does not read the value.
        return true;
    }

    /**
     * 往设备和超级节点关系中加入节点
     * return: true 有新节点添加成功  false 不是新节点
     */
    public static boolean setDevSuperNodeInfoList(DevSuperNodeInfo mDevSuperNodeInfo) {
        boolean result = false;
        UtilYF.Log(UtilYF.SeriousError, "snDevSuperNodeTable", UtilYF.getLineInfo() + "往设备和超级节点关系中加入节点  getDevID: " + mDevSuperNodeInfo.getDevID() + "  getUniqueIdentfier : " + mDevSuperNodeInfo.getUniqueIdentfier());
        synchronized (synDevSuperNodeInfo) {
            boolean isExist = false;
            if (null == DevSuperNodeInfoList || null == mDevSuperNodeInfo) {
                UtilYF.Log(UtilYF.SeriousError, "snDevSuperNodeTable",
                        UtilYF.getLineInfo() + " DevSuperNodeInfoList is null.");
                return result;
            }
            // 判断否连接表里否已经存在
            int len = DevSuperNodeInfoList.size();
            for (int i = 0; null != DevSuperNodeInfoList && i < len; i++) {
                // Matching is decided by sampleDevSuperNodeInfo. A match only refreshes the stored
                // entry's timeout stamp; its use stamp is kept and the passed object is not added.
                if (mDevSuperNodeInfo.sampleDevSuperNodeInfo(DevSuperNodeInfoList.get(i))) {
                    DevSuperNodeInfoList.get(i).setDevSuperNodeTimeOut(System.currentTimeMillis());
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                result = true;
                mDevSuperNodeInfo.setDevSuperNodeTimeOut(System.currentTimeMillis());
                // A use stamp of 0 places a new entry after every entry already stamped by
                // updateDevSuperNodeInfoMills when getDevSuperNodeInfo sorts.
                mDevSuperNodeInfo.setUpdateMills(0);
                DevSuperNodeInfoList.add(mDevSuperNodeInfo);
            }
        }

        return result;
    }

    /**
     * 删除第一个节点
     */
    public static void delDevSuperNodeInfoList(int number) {
        // Removes the entry at index 0; an empty list only produces a log line.
        synchronized (synDevSuperNodeInfo) {
            if (DevSuperNodeInfoList != null
                    && DevSuperNodeInfoList.size() > 0)
                DevSuperNodeInfoList.remove(0);
            else {
                UtilYF.Log(UtilYF.SeriousError, "DevSuperNodeTable",
                        UtilYF.getLineInfo()
                                + " DevSuperNodeInfoList is null.  DevSuperNodeInfoList.size() "
                                + DevSuperNodeInfoList.size());
            }
        }
    }

    /**
     * 清空
     */
    public static void cleanDevSuperNodeInfoList() {
        synchronized (synDevSuperNodeInfo) {
            if (DevSuperNodeInfoList != null && DevSuperNodeInfoList.size() > 0) {
                DevSuperNodeInfo tmp;
                for (int i = 0, len = DevSuperNodeInfoList.size(); i < len; i++) {
                    tmp = DevSuperNodeInfoList.get(i);

                }
                // Removing index 0 once per original element empties the list while keeping the
                // same list object that getDevSuperNodeInfoList handed out.
                for (int i = 0, len = DevSuperNodeInfoList.size(); i < len; i++)
                    DevSuperNodeInfoList.remove(0);
            }
        }
    }

    /**
     * 删除超时节点后, 返回设备最近更新的超级节点
     *
     * @param devID
     */
    public static String getDevSuperNodeInfo(String devID) {
        String result = "";
        // A devID rejected by StringValidity returns the empty string without pruning or sorting.
        if (false == UtilYF.StringValidity(TAG, TAG, devID)) {
            return result;
        }
        synchronized (synDevSuperNodeInfo) {
            // Pruning runs before the sort, so expired entries never win the lookup.
            updateDevSuperNodeInfoListLegal();
            // 根据收更新的从大到小排序
            if (null != DevSuperNodeInfoList && DevSuperNodeInfoList.size() > 0)
                Collections.sort(DevSuperNodeInfoList,
                        new Comparator<DevSuperNodeInfo>() {
                            // Orders by use stamp, largest first. Stamps 300, 0, 500 sort as 500,
                            // 300, 0, and equal stamps keep their list order.
                            public int compare(DevSuperNodeInfo arg0,
                                               DevSuperNodeInfo arg1) {
                                long hits0 = arg0.getUpdateMills();
                                long hits1 = arg1.getUpdateMills();
                                if (hits1 > hits0) {
                                    return 1;
                                } else if (hits1 == hits0) {
                                    return 0;
                                } else {
                                    return -1;
                                }
                            }
                        });
            //根据devID 返回相关的超级节点
            DevSuperNodeInfo DevSuperNodeInfoinfo;
            // Because of the sort, the first entry with this device ID holds its most recently
            // used super node. If nothing matches, the result stays empty.
            for (int i = 0, len = DevSuperNodeInfoList.size(); null != DevSuperNodeInfoList && i < len; i++) {
                DevSuperNodeInfoinfo = DevSuperNodeInfoList.get(i);
                if (devID.equals(DevSuperNodeInfoinfo.getDevID())) {
                    result = DevSuperNodeInfoList.get(i).getUniqueIdentfier();
                    break;
                }
            }
            return result;
        }
    }

    /**
     * 更新指定超级节点的更新时间, 始终返回空字符串
     *
     * @param superNodeID
     */
    public static String updateDevSuperNodeInfoMills(String superNodeID) {
        String result = "";
        if (false == UtilYF.StringValidity(TAG, TAG, superNodeID)) {
            return result;
        }
        synchronized (synDevSuperNodeInfo) {
            // There is no break, so every entry with this super node ID gets the same current
            // stamp, whatever its device.
            for (int i = 0, len = DevSuperNodeInfoList.size(); null != DevSuperNodeInfoList && i < len; i++) {
                if (superNodeID.equals(DevSuperNodeInfoList.get(i).getUniqueIdentfier())) {
                    DevSuperNodeInfoList.get(i).setUpdateMills(System.currentTimeMillis());
                }
            }
            // Always the empty string, whether or not any entry matched.
            return result;
        }
    }

    /**
     * 删除第一个匹配设备和超级节点的关系
     *
     * @param devID
     */
    public static boolean deleteSCSNDisconnectDevUdpModeInfo(String devID, String SuperNode) {
        synchronized (synDevSuperNodeInfo) {
            DevSuperNodeInfo tmp;
            // Stops at the first entry matching both IDs, so the removal never shifts an element
            // the loop still has to visit. Null entries are skipped.
            for (int i = 0, len = DevSuperNodeInfoList.size(); i < len; i++) {
                tmp = DevSuperNodeInfoList.get(i);
                if (null == tmp) {
                    continue;
                }
                if (devID.equals(tmp.getDevID())&&SuperNode.equals(tmp.getUniqueIdentfier())) {
                    UtilYF.Log(UtilYF.KeyProcess, "DevSuperNodeTable", UtilYF.getLineInfo() + " delete devid:"
                            + tmp.getDevID()+ " SuperNode "+ SuperNode);
                    DevSuperNodeInfoList.remove(i);
                    break;
                }
            }
        }
        UtilYF.Log(UtilYF.KeyProcess, "DevSuperNodeTable", UtilYF.getLineInfo() + " have udp hole  number:"
                + DevSuperNodeInfoList.size());
        // Returns true whether or not anything was removed.
        return true;
    }
}
