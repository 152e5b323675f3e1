package com.syvorix.lib360net.Data;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.bean.DevListInfo;
import com.sellavio.common.SvrInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device lists of the session: the account's devices from the cloud (internetDevViewList),
 * the devices found by LAN discovery, and the server and account the cloud list is fetched with.
 * A LAN device that has not been heard for 60 s is dropped by the online thread.
 */
public class LanDeviceList {
	private static final String TAG = "LanDeviceList";

	/**
	 * The account's devices as the cloud listed them. Readers that iterate it hold
	 * synInternetDev.
	 */
	public static List<DevListInfo> internetDevViewList = new ArrayList<DevListInfo>();
	private static final String synInternetDev = "InternetDevViewListSyn";

	private static List<DiscoverDeviceNode> lanDevList = new ArrayList<DiscoverDeviceNode>();
	private static final String synLanDev = "LanDevListSyn";

	private static SvrInfo getInternetDevListInfo = null;
	private static final String synGetInternetDevList = "GetInternetDevListSyn";

	private static Thread lanDeviceOnlineThread = null;
	private static volatile boolean lanDeviceOnlineThreadState = false;
	private static final long LanDeviceTimeOut = 60 * 1000;

	/* ---------------- cloud device list ---------------- */

	public static int getInternetDeviceListLength() {
		synchronized (synInternetDev) {
			return internetDevViewList.size();
		}
	}

	/**
	 * Null when index is outside the list.
	 */
	public static DevListInfo getInternetDeviceListNode(int index) {
		synchronized (synInternetDev) {
			if (index >= 0 && index < internetDevViewList.size()) {
				return internetDevViewList.get(index);
			}
			return null;
		}
	}

	/**
	 * Replaces the cloud list with list (a copy of it); null empties it.
	 */
	public static void setInternetDeviceList(List<DevListInfo> list) {
		synchronized (synInternetDev) {
			internetDevViewList.clear();
			if (list != null) {
				for (DevListInfo node : list) {
					if (node != null) {
						internetDevViewList.add(node);
					}
				}
			}
		}
	}

	private static DevListInfo findInternetDevice(String devID) {
		synchronized (synInternetDev) {
			if (devID == null) {
				return null;
			}
			for (DevListInfo node : internetDevViewList) {
				if (node != null && devID.equals(node.getDevID())) {
					return node;
				}
			}
			return null;
		}
	}

	/**
	 * The forward server of a cloud device as "svr" (address) and "port" (text); null when the
	 * device is not in the cloud list.
	 */
	public static Map getDeviceInfo(String devID) {
		DevListInfo node = findInternetDevice(devID);
		if (node == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " no device " + devID);
			return null;
		}
		Map<String, String> inf = new HashMap<String, String>();
		inf.put("svr", node.getTransIP());
		inf.put("port", String.valueOf(node.getTransPort()));
		return inf;
	}

	/**
	 * The name the user gave the device, or "" when it is not in the cloud list.
	 */
	public static String getDevLocation(String devID) {
		DevListInfo node = findInternetDevice(devID);
		if (node == null || node.getDevName() == null) {
			return "";
		}
		return node.getDevName();
	}

	/**
	 * Empties the cloud list before a new fetch.
	 */
	public static void cleanGetInternetDevList() {
		synchronized (synInternetDev) {
			internetDevViewList.clear();
		}
	}

	/**
	 * Keeps the server and account the cloud list is fetched with (the list thread of LibNet360
	 * reads it through getGetInternetDevList).
	 */
	public static void setGetInternetDevList(SvrInfo info) {
		synchronized (synGetInternetDevList) {
			getInternetDevListInfo = info;
		}
	}

	public static SvrInfo getGetInternetDevList() {
		synchronized (synGetInternetDevList) {
			return getInternetDevListInfo;
		}
	}

	/* ---------------- LAN discovery ---------------- */

	public static boolean findDevFromLanDevList(String devID) {
		return getLanDeviceListNode(devID) != null;
	}

	/**
	 * A device heard by LAN discovery (the network library hands each one in): it replaces the
	 * entry with the same ID, or is added.
	 */
	public static void setLanDeviceListNode(DiscoverDeviceNode node) {
		synchronized (synLanDev) {
			for (int i = 0; i < lanDevList.size(); i++) {
				if (lanDevList.get(i).getD360().getDevid().equals(node.getD360().getDevid())) {
					lanDevList.set(i, node);
					return;
				}
			}
			lanDevList.add(node);
		}
	}

	/**
	 * The discovered device with this ID, or null.
	 */
	public static DiscoverDeviceNode getLanDeviceListNode(String devID) {
		if (devID == null) {
			return null;
		}
		synchronized (synLanDev) {
			for (DiscoverDeviceNode node : lanDevList) {
				if (devID.equals(node.getD360().getDevid())) {
					return node;
				}
			}
			return null;
		}
	}

	public static int getLanDeviceListLength() {
		synchronized (synLanDev) {
			return lanDevList.size();
		}
	}

	/**
	 * The discovered device at index, or null outside the list.
	 */
	public static DiscoverDeviceNode getLanDeviceListNode(int index) {
		synchronized (synLanDev) {
			return index >= 0 && index < lanDevList.size() ? lanDevList.get(index) : null;
		}
	}

	/**
	 * Empties both the LAN list and the cloud list (logout / account switch).
	 */
	public static void cleanViewLanList() {
		synchronized (synLanDev) {
			lanDevList.clear();
		}
		cleanGetInternetDevList();
	}

	private static void cleanTimeOutLanDevice() {
		long now = System.currentTimeMillis();
		synchronized (synLanDev) {
			for (int i = 0; i < lanDevList.size(); i++) {
				if (now - lanDevList.get(i).getUpdateTime() > LanDeviceTimeOut) {
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " offline "
							+ lanDevList.get(i).getD360().getDevid());
					lanDevList.remove(i);
					i--;
				}
			}
		}
	}

	/**
	 * Starts the thread that drops LAN devices not heard for 60 s (checked every 10 s). A
	 * running thread is kept.
	 */
	public static synchronized void createLanDeviceOnlinThread() {
		if (lanDeviceOnlineThread != null) {
			return;
		}
		lanDeviceOnlineThreadState = false;
		lanDeviceOnlineThread = new Thread("LanDeviceOnline") {
			public void run() {
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " start lan device online thread");
				while (!lanDeviceOnlineThreadState) {
					try {
						sleep(10 * 1000);
					} catch (InterruptedException e) {
						break;
					}
					cleanTimeOutLanDevice();
				}
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " exit lan device online thread");
			}
		};
		lanDeviceOnlineThread.setDaemon(true);
		lanDeviceOnlineThread.start();
	}

	public static synchronized void stopLanDeviceOnlneThread() {
		lanDeviceOnlineThreadState = true;
		if (lanDeviceOnlineThread != null) {
			lanDeviceOnlineThread.interrupt();
			lanDeviceOnlineThread = null;
		}
	}
}
