/*
 * Keeps two shared lists: devices to keep UDP holes open to, and the UDP negotiation replies
 * received from devices, each guarded by its own string lock object. Once started, a background
 * thread wakes every 13 seconds. On each pass it sends a fixed five-byte packet through
 * UDPPenetration to every listed device, then drops devices whose update time is more than 60
 * seconds old. Reply handlers keep entries alive by refreshing their times. Query methods then
 * look up a device's peer address in the negotiation list, and can fall back to the super node
 * recorded for it in DevSuperNodeTable.
 */
package com.lanviRel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UDPKeepAlive extends BroadcastReceiver {
	private static final String TAG="UDPKeepAlive";
	@Override
	public void onReceive(Context mContext, Intent intent) {

		UtilYF.Log(UtilYF.KeyProcess,"UdpTagSNUDPKeepAlive",UtilYF.getLineInfo()+ "please enable DebugConfig enableUdpP2P");

	}

	/**
	 * Kept in descending priority order, but it is only re-sorted when a new device is added.
	 */
	private static List<AliveNode> AliveNodeList = new ArrayList<AliveNode>();
	private static String synAliveNode = "AliveNodeSyn";

	/**
	 * Returns the shared list itself, so anything the caller does with it afterwards is outside
	 * the lock.
	 */
	public static List<AliveNode> getAliveNodeList() {
		synchronized (synAliveNode) {
			return AliveNodeList;
		}
	}

	/**
	 * Only the upper bound is checked, so an index at or past the end yields null instead of
	 * throwing.
	 */
	public static AliveNode getAliveNodeListNode(int index) {
		synchronized (synAliveNode) {
			if (AliveNodeList != null && AliveNodeList.size() > index)
				return AliveNodeList.get(index);
			else
				return null;
		}
	}

	public static int getAliveNodeListLength() {
		synchronized (synAliveNode) {
			if (AliveNodeList != null) {
				return AliveNodeList.size();
			} else
				return 0;
		}
	}

	/**
	 * Takes the peer address from the first negotiation entry with this device ID. If no entry
	 * matches, the IP stays empty and the port 0, and the send happens only if StringValidity
	 * accepts the PUA ID, that IP and the phone key.
	 */
	public static void sendHoleResp(String devID){
		String remoteIP = "";
		int remoetPort=0;
		synchronized (synDevUdpModeInfo) {

			for (int i=0; i<DevUdpModeInfoList.size(); i++) {
				if (DevUdpModeInfoList.get(i).getDevID().equals(devID)) {
					remoteIP = DevUdpModeInfoList.get(i).getPeerIP();
					remoetPort = DevUdpModeInfoList.get(i).getPeerPort();
					break;
				}
			}
		}

		UDPPenetration udpp= UDPPenetration.getInstance();
		String key = GlobalArea.getSvrPhoneID();
		if(UtilYF.StringValidity("UDPKeepAlive", "UDPKeepAlive", GlobalArea.getUdpPUAInfo().getPucID(), remoteIP, key))
			udpp.SendHoleResp(remoteIP, remoetPort, key ,devID);
	}

	/**
	 * Same lookup and check as sendHoleResp, but passes the extra sc value to SendSCSNFailResp.
	 */
	public static void sendSCSNFailResp(String devID, String sc){
		String remoteIP = "";
		int remoetPort=0;
		synchronized (synDevUdpModeInfo) {

			for (int i=0; i<DevUdpModeInfoList.size(); i++) {
				if (DevUdpModeInfoList.get(i).getDevID().equals(devID)) {
					remoteIP = DevUdpModeInfoList.get(i).getPeerIP();
					remoetPort = DevUdpModeInfoList.get(i).getPeerPort();
					break;
				}
			}
		}
		UDPPenetration udpp= UDPPenetration.getInstance();
		String key = GlobalArea.getSvrPhoneID();

		if(UtilYF.StringValidity("UDPKeepAlive", "UDPKeepAlive", GlobalArea.getUdpPUAInfo().getPucID(), remoteIP, key))
			udpp.SendSCSNFailResp(remoteIP, remoetPort, key ,devID, sc);
	}

	/**
	 * Returns udpWanIp and udpPort of the first device with this ID. Returns null both when the
	 * list is empty and when no device matches, so callers must null-check.
	 */
	public static Map getUdpHoleInfo(String devid) {
		Map tmp = new HashMap();
		synchronized (synAliveNode) {
			if (AliveNodeList != null && AliveNodeList.size() > 0) {
				for (int i = 0; i < AliveNodeList.size(); i++) {
					if (AliveNodeList.get(i).getDevId().equals(devid)) {
						tmp.put("udpWanIp",AliveNodeList.get(i).getRemoteIP());
						tmp.put("udpPort",AliveNodeList.get(i).getRemotePort());
						return (HashMap) tmp;
					}
				}
				return (HashMap) null;
			} else {
				// UDP 打洞未开启或者打洞列表为空
				return (HashMap) null;
			}
		}
	}

	/**
	 * Adds the node only if no listed device has the same ID, so a duplicate is ignored and
	 * triggers no broadcast.
	 */
	public static void setAliveNodeList(AliveNode node) {
		synchronized (synAliveNode) {
			UtilYF.Log(UtilYF.SeriousError, "snUDPKeepAlive", UtilYF.getLineInfo() + " setLearnZoneList  devid: " + node.getDevId() + " getRemoteIP: "+ node.getRemoteIP() + " 正在打洞的节点数目 AliveNodeList.size()  " + AliveNodeList.size());
			if (AliveNodeList != null && node != null) {

				int i=0;

				boolean notifyUdpHole = false;
				SendBroadcast mBroadcast = SendBroadcast.getInstance();
				for ( i = 0; i < AliveNodeList.size(); i++) {
					if (AliveNodeList.get(i).getDevId().equals(node.getDevId())) {
						break;
					}
				}
				// The search loop ran to the end without a match, so this ID is new.
				if (i == AliveNodeList.size()) {
					notifyUdpHole = true;
					AliveNodeList.add(node);
					UtilYF.Log(UtilYF.SeriousError, "snUDPKeepAlive", UtilYF.getLineInfo()+ "  打洞列表中加入了一个节点     add  a udp hole         devID:" + node.getDevId() + "  AliveNodeList.size()  " + AliveNodeList.size());

				}
				if (notifyUdpHole) {
					// Higher priority sorts first: for priorities 3, 9 and 5 the comparator yields
					// the order 9, 5, 3, so the keep-alive thread visits replying devices before
					// others.
					Collections.sort(AliveNodeList, new Comparator<AliveNode>() {
						@Override
						public int compare(AliveNode node1, AliveNode node2) {

							int hits0 = node1.getPriority();
							int hits1 = node2.getPriority();

							if(hits1 > hits0) {

								return 1;

							} else if(hits1 == hits0){

								return 0;

							} else {

								return -1;

							}
						}
					});

		        	UtilYF.Log(UtilYF.SeriousError, "snUDPKeepAlive", UtilYF.getLineInfo()+ " 按优先级排序后 打洞列表 去打洞 ");
					// Announces that a new hole target was added; it is sent only after sorting,
					// so listeners see the ordered list.
					mBroadcast.sendBroadcastAPI(BroadcastType.B_AddUDPAliveDev_REQ, BroadcastType.I_AddUDPAliveDev, "YES");
		        }
			}
			else {
				UtilYF.Log(UtilYF.SeriousError,  "snUDPKeepAlive", UtilYF.getLineInfo() + " AliveNodeList is null.");
			}
		}
	}

	/**
	 * Refreshes only the first device with this ID, which keeps it out of the 60-second purge in
	 * cleanTimeOutAliveNode.
	 */
	public static void updateAliveNodeInfo(String devid) {
		synchronized (synAliveNode) {
			if (AliveNodeList != null && AliveNodeList.size() > 0) {
				for (int i=0; i<AliveNodeList.size(); i++){
					if (AliveNodeList.get(i) != null){
						if (devid.equals(AliveNodeList.get(i).getDevId())) {
							AliveNodeList.get(i).setUpdateTime(System.currentTimeMillis());
							return;
						}
					}
				}
			} else {
				UtilYF.Log(UtilYF.SeriousError, "UDPKeepAlive", UtilYF.getLineInfo() + " AliveNodeList is null.  AliveNodeList.size() " + AliveNodeList.size());
			}
		}
	}

	/**
	 * The IP is validated before the lock is taken, so an invalid address leaves the node
	 * untouched. On a match the node gets priority 9 plus the new address, and the sort order
	 * changes only at the next add.
	 */
	public static void updateAliveNodeInfo(String devid, String ip, int port) {
		if (!UtilYF.EffectiveIP(ip))
			return;
		synchronized (synAliveNode) {
			if (AliveNodeList != null && AliveNodeList.size() > 0) {

				for (int i=0; i<AliveNodeList.size(); i++){
					if (AliveNodeList.get(i) != null){
						if (devid.equals(AliveNodeList.get(i).getDevId())) {
							AliveNodeList.get(i).setPriority(9);// 回复后 设置优先级
							AliveNodeList.get(i).setRemoteIP(ip);
							AliveNodeList.get(i).setRemotePort(port);
							AliveNodeList.get(i).setUpdateTime(System.currentTimeMillis());
							return;
						}
					}
				}
			} else {
				UtilYF.Log(UtilYF.SeriousError,"UDPKeepAlive", UtilYF.getLineInfo() + " AliveNodeList is null.  AliveNodeList.size() " + AliveNodeList.size());
			}
		}
	}

	/**
	 * Removes the head element once per original size, which empties the list.
	 */
	public static void cleanAliveNodeList() {
		synchronized (synAliveNode) {
			if (AliveNodeList != null && AliveNodeList.size() > 0) {
				for (int i=0, len = AliveNodeList.size(); i<len; i++)
				{
					AliveNode node = AliveNodeList.get(i);
				}

				for(int i=0, len = AliveNodeList.size(); i<len; i++)

				{
					AliveNodeList.remove(0);
				}
			}
		}
	}


	/**
	 * Removes each device not updated in the last 60 seconds.
	 */
	public static void cleanTimeOutAliveNode()
	{
		synchronized (synAliveNode) {
			long current = System.currentTimeMillis();
			if (AliveNodeList != null && AliveNodeList.size() > 0) {
				for (int i=0, len = AliveNodeList.size(); i<len; i++)
				{
					if(current - AliveNodeList.get(i).getUpdateTime()>60*1000)
					{
						AliveNode node = AliveNodeList.get(i);
						// Stepping i and len back keeps the index on the element that slid into
						// the freed slot. For example, with [A stale, B fresh], A is removed at 0,
						// i returns to 0 and len becomes 1, so B is still checked.
						AliveNodeList.remove(i);
						i--;
						len--;

					}
				}
			}
		}
	}

	/**
	 * Only one reference is kept; each start replaces it with a freshly built thread.
	 */
	private static Thread udpKeepAliveThread = null;
	/**
	 * Stop request: the loop runs while this is false, and stopudpKeepAliveThreadFun sets it to
	 * true.
	 */
	private static boolean udpKeepAliveThreadState = false;
	/**
	 * True while no keep-alive thread is running; the thread sets it false on entry and true on
	 * exit, and stopudpKeepAliveThreadFun polls it.
	 */
	private static boolean udpKeepAliveExit = true;

	private void udpKeepAliveThreadFun() {

		udpKeepAliveThread = new Thread() {
			public void run() {
				UtilYF.Log(UtilYF.KeyProcess,"UDPKeepAlive",UtilYF.getLineInfo() + " start  udpKeepAliveThread  ");
				udpKeepAliveExit = false;
				udpKeepAliveThreadState = false;
				byte[] tmp = new byte[] { 0x01, 0x02, 0x03, 0x04, 0x05 };
				AliveNode tmpNode = new AliveNode();
				UDPPenetration peer = UDPPenetration.getInstance();
				UtilYF.getCurrentS();
				// The list length is re-read on every iteration and each node is fetched under the
				// lock, so additions or removals between sends are picked up.
				while (udpKeepAliveThreadState == false) {
					String phoneKey = "";
					if (getAliveNodeListLength() > 0) {
                        for (int i = 0; i < getAliveNodeListLength(); i++) {
                        	// A null from getAliveNodeListNode means the list shrank underneath
                        	// the loop, so that index is skipped.
                        	if(getAliveNodeListNode(i)!=null)
                        		tmpNode.setAliveNode(getAliveNodeListNode(i));
                            else
                            	continue;
							phoneKey = GlobalArea.getSvrPhoneID();
							// The packet is sent only when both the device ID and the current
							// phone key pass StringValidity.
							if (UtilYF.StringValidity("UDPKeepAlive", "UDPKeepAlive", tmpNode.getDevId(), phoneKey)) {
								UtilYF.Log(
										UtilYF.KeyProcess,"UdpTagSNUDPKeepAlive",UtilYF.getLineInfo()
												+ "send UDP-ip " + tmpNode.getRemoteIP() + "port " + tmpNode.getRemotePort()
												+" phoneKey "+ phoneKey + " ID: " + tmpNode.getDevId()
												+ " length " + getAliveNodeListLength());
								peer.SendPackEx(tmp, tmp.length, tmpNode.getRemoteIP(),
										tmpNode.getRemotePort(), phoneKey,tmpNode.getDevId());
							}
                        }
					}

					// An interrupt cuts the 13-second wait short and jumps straight to the next
					// pass, skipping the timeout purge for that round. If the stop flag has been
					// set, the loop ends instead.
					try {
						sleep(13*1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						UtilYF.Log(UtilYF.KeyProcess,"snUDPKeepAlive",UtilYF.getLineInfo()
										+ " UDP 打洞线程 被唤醒 会立即进行打洞 打洞包数: "
										+ getAliveNodeListLength()
										+ " udpKeepAliveThreadState "
										+ udpKeepAliveThreadState);
						continue;
					}
					cleanTimeOutAliveNode();
				}
				// Clearing the reference and setting the exit flag last lets
				// stopudpKeepAliveThreadFun see that the thread has finished.
				udpKeepAliveThread = null;
				udpKeepAliveThreadState = false;
				udpKeepAliveExit = true;
				UtilYF.Log(UtilYF.KeyProcess,"UDPKeepAlive", UtilYF.getLineInfo()+ " end  udpKeepAliveThread  ");
			}
		};
	}

	/**
	 * Clears the stop flag before building the thread so that the new loop runs.
	 */
	public void startudpKeepAliveThreadFun() {
		udpKeepAliveThreadState = false;
		udpKeepAliveThreadFun();
		if (udpKeepAliveThread != null) {
			udpKeepAliveThread.start();
		}
	}

	/**
	 * Wakes the sleeping thread so it sends keep-alive packets at once without stopping.
	 */
	public void interruptudpKeepAliveThreadFun() {
		if (udpKeepAliveThread != null) {
			udpKeepAliveThread.interrupt();
		}
	}

	/**
	 * Requests the stop and then waits up to 1500 ms, checking every 200 ms, for the thread to
	 * report its exit. The result is only logged, and the method returns either way.
	 */
	public void stopudpKeepAliveThreadFun() {
		udpKeepAliveThreadState = true;
		if (udpKeepAliveThread != null) {
			udpKeepAliveThread.interrupt();
		}
		long mill = System.currentTimeMillis();
		while (udpKeepAliveExit == false
				&& System.currentTimeMillis() - mill < 1500) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
		if (udpKeepAliveExit == false) {
			UtilYF.Log(UtilYF.KeyProcess,"UDPKeepAlive", UtilYF.getLineInfo()+ " udpKeepAliveThread exit failure ");

		} else {
			UtilYF.Log(UtilYF.KeyProcess,"UDPKeepAlive", UtilYF.getLineInfo()+ " udpKeepAliveThread exit succesfully ");
		}
	}

	/**
	 * 设备UDP 协商信息列表
	 */

	private static List<DevUdpModeInfo> DevUdpModeInfoList = new ArrayList<DevUdpModeInfo>();

	/**
	 * Lock for DevUdpModeInfoList; every method that touches that list takes it, apart from
	 * updateDevUdpModeInfoListLegal, which runs inside callers that hold it.
	 */
	private static String synDevUdpModeInfo = "DevUdpModeInfoSyn";

	public static List<DevUdpModeInfo> getDevUdpModeInfoList() {
		synchronized (synDevUdpModeInfo) {
			return DevUdpModeInfoList;
		}
	}

	/**
	 * Returns the element itself or null; only the upper bound of the index is checked.
	 */
	public static DevUdpModeInfo getDevUdpModeInfoListNode(int index) {
		synchronized (synDevUdpModeInfo) {
			if (DevUdpModeInfoList != null && DevUdpModeInfoList.size() > index) {
				return DevUdpModeInfoList.get(index);
			}
			return (DevUdpModeInfo) null;
		}
	}

	/**
	 * Must be called while holding synDevUdpModeInfo. It removes entries whose update time is
	 * 60000 ms or older, steps the index back after each removal, and returns true in every case.
	 */
	private static boolean updateDevUdpModeInfoListLegal() {
		for (int i = 0, len = DevUdpModeInfoList.size(); i < len; i++) {
			DevUdpModeInfo tmp = DevUdpModeInfoList.get(i);
			if (tmp == null || System.currentTimeMillis() - tmp.getUpdateMills() >= 60000L) {
				UtilYF.Log(UtilYF.KeyProcess,"UDPKeepAlive", UtilYF.getLineInfo()+ " req timeout devid:" + tmp.getDevID());
				DevUdpModeInfoList.remove(i);
				i--;
				len--;
			}
		}
		UtilYF.Log(UtilYF.KeyProcess,"UDPKeepAlive",UtilYF.getLineInfo()+ " have udp hole  number:" + DevUdpModeInfoList.size());
		return true;
	}

	/**
	 * Unlike the alive-node update, there is no break, so every entry with this device ID is
	 * refreshed, whatever its message type.
	 */
	public static void updateDevUdpModeInfoList(String devid) {
		synchronized (synDevUdpModeInfo) {
			for (int i = 0, len = DevUdpModeInfoList.size(); i < len; i++) {
				if (DevUdpModeInfoList.get(i) != null) {
					if (DevUdpModeInfoList.get(i).getDevID().equals(devid)) {
						// 更新时间
						DevUdpModeInfoList.get(i).setUpdateMills(System.currentTimeMillis());
					}
				}
			}
		}
	}

	/**
	 * Purges stale entries first, then reports whether this device has a MSG_MAKE_HOLE_V2_RESP
	 * entry; other message types do not count as connected.
	 */
	public static boolean queryDevUdpConnect(String devid) {
		synchronized (synDevUdpModeInfo) {
			if (updateDevUdpModeInfoListLegal()) {
				for (int i = 0, len = DevUdpModeInfoList.size(); i < len; i++) {
					if (DevUdpModeInfoList.get(i) != null) {
						if (DevUdpModeInfoList.get(i).getDevID().equals(devid)
								&& DevUdpModeInfoList
										.get(i)
										.getMsgType()
										.equals("MSG_MAKE_HOLE_V2_RESP")) {
							return true;
						} else {
							continue;
						}

					}
				}
				return false;
			} else {
				return false;
			}

		}
	}

	/**
	 * Starts from a default result (state false, empty IP, port 0) that is returned unchanged when
	 * nothing matches. A direct MSG_MAKE_HOLE_V2_RESP entry for the device wins.
	 */
	public static Map queryDevUdpConnectEx(String devid) {
		boolean exist = false;
		Map tmp = new HashMap();
		tmp.put("state", exist);
		tmp.put("fromSuperNode", false);
		tmp.put("uniqueIdentfier", devid);
		tmp.put("udpWanIp","");
		tmp.put("udpPort",0);
		synchronized (synDevUdpModeInfo) {
			if (updateDevUdpModeInfoListLegal()) {
				for (int i = 0, len = DevUdpModeInfoList.size(); i < len; i++) {
					if (DevUdpModeInfoList.get(i) != null) {
						if (DevUdpModeInfoList.get(i).getDevID().equals(devid)
								&& DevUdpModeInfoList
										.get(i)
										.getMsgType()
										.equals("MSG_MAKE_HOLE_V2_RESP")) {
							tmp.put("uniqueIdentfier", devid);
							tmp.put("udpWanIp",DevUdpModeInfoList.get(i).getPeerIP());
							tmp.put("udpPort",DevUdpModeInfoList.get(i).getPeerPort());
							tmp.put("state", true);
							tmp.put("fromSuperNode", false);
							exist = true;
							break;
						} else {
							continue;
						}
					}
				}
				if (exist == false) {
					// 通过超级节点 来查找
					String SuperNodeUniqueIdentfier = DevSuperNodeTable
							.getDevSuperNodeInfo(devid);
					UtilYF.Log(UtilYF.KeyProcess,"snUDPKeepAlive", UtilYF.getLineInfo()+ " find super Node  ID: " + SuperNodeUniqueIdentfier);
					for (int i = 0, len = DevUdpModeInfoList.size(); i < len; i++) {
						// When the super node ID fails StringValidity, the loop breaks on its
						// first pass and the defaults stand.
						if (UtilYF.StringValidity("UDPKeepAlive", "UDPKeepAlive",
								SuperNodeUniqueIdentfier)) {
							if (DevUdpModeInfoList.get(i) != null) {

								if (DevUdpModeInfoList
										.get(i)
										.getDevID()
										.equals(SuperNodeUniqueIdentfier)
										&& DevUdpModeInfoList
												.get(i)
												.getMsgType()
												.equals("MSG_MAKE_HOLE_V2_RESP")) {
									tmp.put("uniqueIdentfier", SuperNodeUniqueIdentfier);
									tmp.put("udpWanIp",DevUdpModeInfoList.get(i).getPeerIP());
									tmp.put("udpPort",DevUdpModeInfoList.get(i).getPeerPort());
									tmp.put("state", true);
									tmp.put("fromSuperNode", true);
									break;
								} else {
									continue;
								}

							}
						} else
							break;
					}
				}
			}
		}
		return tmp;
	}

	public static int getDevUdpModeInfoListLength() {
		synchronized (synDevUdpModeInfo) {
			if (DevUdpModeInfoList != null) {
				return DevUdpModeInfoList.size();
			} else
				return 0;
		}
	}

	/**
	 * Stamps the incoming node's time first. A MSG_MAKE_HOLE_V2_RESP also refreshes that device's
	 * super node time in DevSuperNodeTable.
	 */
	public static boolean setDevUdpModeInfoList(DevUdpModeInfo node) {
		synchronized (synDevUdpModeInfo) {
			boolean exist = false;
			if (DevUdpModeInfoList != null && node != null) {
				node.setUpdateMills(System.currentTimeMillis());
				if (node.getMsgType().equals("MSG_MAKE_HOLE_V2_RESP")) {
					// 缓存 成功回复的 超级节点
					DevSuperNodeTable.updateDevSuperNodeInfoMills(node.getDevID());
				}
				for (int i = 0, len = DevUdpModeInfoList.size(); i < len; i++) {
					if (DevUdpModeInfoList.get(i) != null) {
						// The device ID and the message type together identify an entry, so one
						// device can hold one entry per message type.
						if (DevUdpModeInfoList.get(i).getDevID().equals(node.getDevID())
								&& DevUdpModeInfoList.get(i).getMsgType().equals(node.getMsgType())) {
							// 更新时间
							DevUdpModeInfoList.get(i).setUpdateMills(System.currentTimeMillis());
							// An existing match only gets its time refreshed; the incoming node is
							// not stored and the method returns false.
							exist=true;
							break;
						}else {
							continue;
						}

					}
				}
				if(!exist)
				{
					DevUdpModeInfoList.add(node);
					UtilYF.Log(UtilYF.SeriousError, "snUDPKeepAlive", UtilYF.getLineInfo() + " 已经打通的节点数目:" + DevUdpModeInfoList.size());
					// True only when a new entry was appended; duplicates and a null node both
					// return false.
					return true;
				}

			} else {
				UtilYF.Log(UtilYF.SeriousError, "snUDPKeepAlive", UtilYF.getLineInfo() + " DevUdpModeInfoList is null.");

			}
			return false;
		}
	}

	/**
	 * Only the upper bound of the index is checked before removal.
	 */
	public static void delDevUdpModeInfoList(int index) {
		synchronized (synDevUdpModeInfo) {
			if (DevUdpModeInfoList != null && DevUdpModeInfoList.size() > index) {
				DevUdpModeInfoList.remove(index);
			} else {
				UtilYF.Log(UtilYF.SeriousError, "UDPKeepAlive", UtilYF.getLineInfo() + " DevUdpModeInfoList is null.  DevUdpModeInfoList.size() " + DevUdpModeInfoList.size());
			}
		}
	}
    /**
     * Removes the head element once per original size, leaving the negotiation list empty.
     */
    public static void cleanDevUdpModeInfoList() {
		synchronized (synDevUdpModeInfo) {
			if (DevUdpModeInfoList != null && DevUdpModeInfoList.size() > 0) {
				for (int i=0, len = DevUdpModeInfoList.size(); i<len; i++)
				{
					DevUdpModeInfo node = DevUdpModeInfoList.get(i);
				}

				for(int i=0, len = DevUdpModeInfoList.size(); i<len; i++)

				{
					DevUdpModeInfoList.remove(0);
				}
			}
		}
	}
}
