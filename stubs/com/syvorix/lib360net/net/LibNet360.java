/*
 * Stand-in for LibNet360 (com.syvorix.lib360net.net), the Java bridge to the app's native network
 * library; no native library can be had here. The local side works: initialisation and the run
 * state, LAN discovery on/off, the phone's own TCP server port, the NAT information the app
 * hands in, and the device-list thread state. The network side talks to the stand-in cloud
 * server (stubs/com/mbeye/standin/CloudServer.java) at the server address the user entered: every
 * request member goes through request(), which sends the member's name and arguments as one line
 * and reads one answer line. A member the server does not answer, or a server that cannot be
 * reached, gives the library's failure result (-1, false or null). Results the native library
 * delivered by broadcast (login, device list) are delivered the same way, and those it delivered
 * to Java callbacks (live and played-back frames and the device's audio to HandlerVideo, or to the
 * V2 queues for V2 devices; stream state; the SD card's recordings and files to D360SDSession and
 * HandlerSDRecordFile; device network information to OnBackMulNetInfo) go to those callbacks.
 * Talk-back audio goes to the device on its open stream. LAN discovery asks the server which
 * devices are on this machine's LAN (those a sound-wave Wi-Fi set-up brought up among them, with
 * the set ID they heard); each gets a video port of this library's own that stands for the device
 * (the stand-in LAN). No codec is rebuilt: frames are the small
 * generated ones the stand-in cameras send (com.mbeye.standin.Stream).
 */
package com.syvorix.lib360net.net;

import com.sellavio.bean.DevListInfo;
import com.sellavio.common.AlarmParame;
import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SvrInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.syvorix.lib360net.AcountRelation.DevPoliceServiceList;
import com.syvorix.lib360net.AcountRelation.RelationAccountHandler;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.sellavio.common.AudioParame;
import com.sellavio.common.DevAlarmList;
import com.sellavio.common.DevLoction;
import com.sellavio.common.NatInfo;
import com.sellavio.common.OSD;
import com.sellavio.common.PoliceServiceInfo;
import com.sellavio.common.StreamParame;
import com.sellavio.common.WifiParame;
import com.sellavio.lib360.push.DeveceInfo;
import com.syvorix.lib360net.Data.EnvBuffer;
import com.syvorix.lib360net.Util.UtilYF;

import com.lanvanex.OnBackMulNetInfo;
import com.mbeye.standin.Stream;
import com.mbeye.standin.Wire;
import com.syvorix.lib360net.Data.BaseDevInfo;
import com.syvorix.lib360net.Data.DiscoverDeviceNode;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.V2AV.AXV2AdduioNode;
import com.V2AV.AXV2VideoNode;
import com.V2AV.D2gAudioList;
import com.V2AV.D2gVideoList;
import com.d360.sdSession.D360SDSession;
import com.syvorix.lib360net.videoUtil.YFAVInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

public class LibNet360 {
	private static final String TAG = "LibNet360";
	/** The library's failure result: nothing was sent or no answer came. */
	private static final int FAILURE = -1;
	/** Run state before lib360Init. */
	private static final int NOT_RUNNING = -1;
	private static final int RUNNING = 0;

	private static LibNet360 mLibNet360 = null;

	private int runState = NOT_RUNNING;
	private int initLevel = 0;
	private boolean devDiscover = false;
	private boolean getDevListRunning = false;
	private NatInfo natInfo = null;
	private ServerSocket tcpServer = null;
	/** Phone number the last login-verify request named as the SMS sender ("" for none). */
	private String terminalDesPhone = "";
	/** The server of the session (from getSvrInfo), and the phone's identifier. */
	private String sessionSvr = null;
	private int sessionPort = 0;
	private String phoneID = "";
	private Thread devListThread = null;
	private Thread discoverThread = null;
	/** The stand-in LAN: the video port each discovered device got, and the device it stands for. */
	private final Map<Integer, String> lanPorts = new HashMap<Integer, String>();
	private static final int LAN_PORT_BASE = 10001;
	/** The live stream being received (one at a time, as in the app). */
	private Stream liveStream = null;
	/** Whether liveStream plays the SD card back. */
	private boolean playback = false;

	private LibNet360() {
	}

	public static synchronized LibNet360 getInstance() {
		if (mLibNet360 == null) {
			mLibNet360 = new LibNet360();
		}
		return mLibNet360;
	}

	/* ============================== request point ============================== */

	/**
	 * The one place a request leaves the library: name is the member asking, params its
	 * arguments. Members whose first two arguments are a server and a port are sent there, the
	 * others to the session's server. The line sent is the name and the other arguments, joined
	 * by tabs. Returns the answer line, or null when nothing could be sent or no answer came.
	 */
	private String request(String name, Object... params) {
		String svr;
		int port;
		int from;
		if (params.length >= 2 && params[0] instanceof String && params[1] instanceof Integer) {
			svr = (String) params[0];
			port = (Integer) params[1];
			from = 2;
		} else {
			synchronized (this) {
				svr = sessionSvr;
				port = sessionPort;
			}
			from = 0;
		}
		if (svr == null || svr.isEmpty()) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " " + name + ": no server, nothing sent");
			return null;
		}
		StringBuilder line = new StringBuilder(name);
		for (int i = from; i < params.length; i++) {
			line.append('\t').append(params[i]);
		}
		try {
			String reply = Wire.ask(svr, port, line.toString());
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " " + name + " -> " + reply);
			return reply;
		} catch (IOException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " " + name + " to " + svr + ":" + port + ": " + e);
			return null;
		}
	}

	/**
	 * Result code of a request: the reply is the code as text; no reply or another text is
	 * FAILURE.
	 */
	private int requestCode(String name, Object... params) {
		String reply = request(name, params);
		if (reply == null) {
			return FAILURE;
		}
		try {
			return Integer.parseInt(reply.trim());
		} catch (NumberFormatException e) {
			return FAILURE;
		}
	}

	/**
	 * True when the request was answered with a code of 0 or more.
	 */
	private boolean requestDone(String name, Object... params) {
		return requestCode(name, params) >= 0;
	}

	/* ============================== library state ============================== */

	/**
	 * Starts the library at this log level. Returns 0.
	 */
	public synchronized int lib360Init(int level) {
		initLevel = level;
		runState = RUNNING;
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " lib360Init level " + level);
		return 0;
	}

	/**
	 * 0 once lib360Init has run, -1 before.
	 */
	public synchronized int New360GetLibRunState() {
		return runState;
	}

	/**
	 * Turns LAN device discovery on. Returns 0, or -1 before lib360Init.
	 */
	public synchronized int lib360StartDevDiscover() {
		if (runState != RUNNING) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " lib360StartDevDiscover before lib360Init");
			return FAILURE;
		}
		devDiscover = true;
		if (discoverThread == null) {
			discoverThread = new Thread("DevDiscover") {
				public void run() {
					while (isDiscovering()) {
						discoverLan();
						try {
							Thread.sleep(5000);
						} catch (InterruptedException e) {
							// look again at once
						}
					}
				}
			};
			discoverThread.setDaemon(true);
			discoverThread.start();
		}
		return 0;
	}

	public synchronized int lib360StopDevDiscover() {
		devDiscover = false;
		if (discoverThread != null) {
			discoverThread.interrupt();
			discoverThread = null;
		}
		return 0;
	}

	private synchronized boolean isDiscovering() {
		return devDiscover && Thread.currentThread() == discoverThread;
	}

	/**
	 * One round of LAN discovery, once a server is known: each device on this machine's LAN goes
	 * into LanDeviceList with this machine's address and the video port that stands for it.
	 */
	private void discoverLan() {
		String reply;
		synchronized (this) {
			if (sessionSvr == null) {
				return;
			}
		}
		reply = request("lanDevices");
		String[] f = reply == null ? new String[] { "-1" } : reply.split("\t", -1);
		if (!f[0].equals("OK")) {
			return;
		}
		for (int i = 1; i + 2 < f.length; i += 3) {
			lanDevice(f[i], f[i + 1], f[i + 2], null);
		}
		// the devices a sound-wave Wi-Fi set-up brought onto this LAN, each with the set ID it heard
		reply = request("lanNewDevices");
		f = reply == null ? new String[] { "-1" } : reply.split("\t", -1);
		for (int i = 1; f[0].equals("OK") && i + 3 < f.length; i += 4) {
			lanDevice(f[i], f[i + 1], f[i + 3], f[i + 2]);
		}
	}

	/** One device heard on the LAN goes into LanDeviceList (setid: the set ID it reports, or null). */
	private void lanDevice(String devID, String type, String name, String setid) {
		int vport;
		synchronized (this) {
			vport = lanPort(devID);
		}
		BaseDevInfo dev = new BaseDevInfo();
		dev.setDevid(devID);
		dev.setType(Integer.parseInt(type));
		dev.setLocation(name);
		dev.setSetid(setid);
		dev.setIp(InetAddress.getLoopbackAddress().getHostAddress());
		dev.setPort(vport);
		dev.setVport(vport);
		DiscoverDeviceNode node = new DiscoverDeviceNode();
		node.setD360(dev);
		node.setUpdateTime(System.currentTimeMillis());
		LanDeviceList.setLanDeviceListNode(node);
	}

	private int lanPort(String devID) {
		for (Map.Entry<Integer, String> e : lanPorts.entrySet()) {
			if (e.getValue().equals(devID)) {
				return e.getKey();
			}
		}
		int vport = LAN_PORT_BASE + lanPorts.size();
		lanPorts.put(vport, devID);
		return vport;
	}

	/**
	 * Keeps the phone's NAT information (the app passes its one live NatInfo).
	 */
	public synchronized int lib360SetNatInfo(NatInfo info) {
		natInfo = info;
		return 0;
	}

	/**
	 * Opens the phone's TCP server, on which devices reach the phone, on port of this machine.
	 * A server already open is closed first. Returns 1 when the port is listening, -1 when it
	 * cannot be opened (for example because it is taken).
	 */
	public synchronized int lib360StartTCPSvr(int port) {
		closeTcpServer();
		if (port <= 0 || port > 65535) {
			return FAILURE;
		}
		ServerSocket server = null;
		try {
			server = new ServerSocket();
			server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
			tcpServer = server;
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " TCP server on port " + port);
			return 1;
		} catch (IOException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " TCP server port " + port + ": " + e);
			if (server != null) {
				try {
					server.close();
				} catch (IOException ignored) {
				}
			}
			return FAILURE;
		}
	}

	/**
	 * Closes the phone's TCP server. The argument is the time the library may take to do so; the
	 * close here is immediate. Returns 0.
	 */
	public synchronized int lib360StopTCPSvr(int waitMills) {
		closeTcpServer();
		return 0;
	}

	private void closeTcpServer() {
		if (tcpServer != null) {
			try {
				tcpServer.close();
			} catch (IOException e) {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " close TCP server: " + e);
			}
			tcpServer = null;
		}
	}

	/* ============================== login and device list ============================== */

	/**
	 * Logs in at the top server and fetches the account's server information, in the background.
	 * With the server's answer the work server and the phone's ID at the server go into GlobalArea
	 * and B_InternetLoginSecond_REQ
	 * asks the app to log in there; a refusal (-500 wrong user or password, -400 phone not
	 * verified) or no answer is the login result B_InternetLogin_RESP "NO%code". Returns 0.
	 */
	public int getSvrInfo(final String svr, final int port, final String user, final String password, final String phoneID) {
		synchronized (this) {
			this.phoneID = phoneID;
		}
		new Thread("getSvrInfo") {
			public void run() {
				String reply = request("getSvrInfo", svr, port, user, password, phoneID);
				String[] f = reply == null ? new String[] { "-1" } : reply.split("\t");
				if (f.length == 4 && f[0].equals("OK")) {
					synchronized (LibNet360.this) {
						sessionSvr = f[1];
						sessionPort = Integer.parseInt(f[2]);
					}
					GlobalArea.LoginSvr = f[1];
					GlobalArea.LoginPort = Integer.parseInt(f[2]);
					GlobalArea.fromSvrGetID = f[3];
					GetuiApplication.sendbroadcast(BroadcastType.B_InternetLoginSecond_REQ, BroadcastType.I_InternetLoginSecond, "YES");
				} else {
					GetuiApplication.sendbroadcast(BroadcastType.B_InternetLogin_RESP, BroadcastType.I_InternetLogin, "NO%" + f[0]);
				}
			}
		}.start();
		return 0;
	}

	/**
	 * Logs in at the work server, in the background; the result is B_InternetLogin_RESP "YES%0"
	 * or "NO%code". Returns 0.
	 */
	public int IntenetLogin(final String svr, final int port, final String user, final String password, final int recTimeout,
			final int sendTimeout) {
		new Thread("IntenetLogin") {
			public void run() {
				int ret = requestCode("IntenetLogin", svr, port, user, password, phoneID, recTimeout, sendTimeout);
				if (ret == 0) {
					workServer(svr, port);
				}
				GetuiApplication.sendbroadcast(BroadcastType.B_InternetLogin_RESP, BroadcastType.I_InternetLogin,
						ret == 0 ? "YES%0" : "NO%" + ret);
			}
		}.start();
		return 0;
	}

	/**
	 * Ends the session: the device-list thread stops. Returns 0.
	 */
	public synchronized int IntenetExit() {
		stopIntenetGetDevList();
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " IntenetExit");
		return 0;
	}

	/**
	 * Starts the device-list thread for the account held in LanDeviceList: it fetches the list,
	 * puts it into LanDeviceList and tells the app by B_InternetDevlist_RESP ("YES%count", or
	 * "NO%code"), then fetches again every 30 s or when interrupted, until stopped. Returns 0.
	 */
	public synchronized int startIntenetGetDevList() {
		if (devListThread != null && devListThread.isAlive()) {
			devListThread.interrupt();
			return 0;
		}
		getDevListRunning = true;
		devListThread = new Thread("IntenetGetDevList") {
			public void run() {
				while (isDevListRunning()) {
					fetchDevList();
					try {
						Thread.sleep(30000);
					} catch (InterruptedException again) {
						// fetch again at once
					}
				}
			}
		};
		devListThread.start();
		return 0;
	}

	private synchronized boolean isDevListRunning() {
		return getDevListRunning && Thread.currentThread() == devListThread;
	}

	private void fetchDevList() {
		SvrInfo account = LanDeviceList.getGetInternetDevList();
		if (account == null) {
			return;
		}
		String reply = request("getDevList", account.getTransIP(), account.getTransport(), account.getUser(), account.getPassword());
		String[] f = reply == null ? new String[] { "-1" } : reply.split("\t", -1);
		if (!f[0].equals("OK")) {
			GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_RESP, BroadcastType.I_InternetDevlist, "NO%" + f[0]);
			return;
		}
		List<DevListInfo> list = new ArrayList<DevListInfo>();
		for (int i = 1; i + 4 < f.length; i += 5) {
			DevListInfo node = new DevListInfo();
			node.setDevID(f[i]);
			node.setType(Integer.parseInt(f[i + 1]));
			node.setonlinestate(f[i + 2]);
			node.setChnSum(Integer.parseInt(f[i + 3]));
			node.setDevName(f[i + 4]);
			node.setTransIP(account.getTransIP());
			node.setTransPort(account.getTransport());
			node.setP2pIp(account.getTransIP());
			node.setP2pPort(account.getTransport());
			list.add(node);
		}
		discoverLan();
		if (!isDevListRunning()) {
			return;
		}
		LanDeviceList.setInternetDeviceList(list);
		GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_RESP, BroadcastType.I_InternetDevlist, "YES%" + list.size());
	}

	/**
	 * Wakes the device-list thread to fetch again at once; a thread that was stopped (the session
	 * ended, e.g. by logout) starts again, since the app starts it only once. Returns 0.
	 */
	public synchronized int interruptGetDevListThread() {
		if (!getDevListRunning || devListThread == null) {
			return startIntenetGetDevList();
		}
		devListThread.interrupt();
		return 0;
	}

	public synchronized int stopIntenetGetDevList() {
		getDevListRunning = false;
		if (devListThread != null) {
			devListThread.interrupt();
			devListThread = null;
		}
		return 0;
	}

	/**
	 * Fetches how a device can be reached (its PUA network information, JSON) and hands it to
	 * OnBackMulNetInfo. Returns 0, or -1 when the server had none.
	 */
	public int GetPuaNetInfo(String devID, String transIP, int transport, String user, int mode) {
		String reply = request("GetPuaNetInfo", devID, transIP, transport, user, mode);
		if (reply == null || !reply.startsWith("[")) {
			return FAILURE;
		}
		OnBackMulNetInfo.onBackGetMulNetInfo(reply);
		return 0;
	}

	/* ============================== terminal lock ============================== */

	public int TerminalLockWork(String svr, int port, String user, String password,
			String identifier, int enable, int recTimeout, int sendTimeout) {
		return requestCode("TerminalLockWork", svr, port, user, password, identifier, enable,
				recTimeout, sendTimeout);
	}

	public int GetUser360BindList(String svr, int port, String user, String password,
			String identifier, int recTimeout, int sendTimeout) {
		return requestCode("GetUser360BindList", svr, port, user, password, identifier, recTimeout,
				sendTimeout);
	}

	public int UpdateTerminalPhoneInfo(String svr, int port, String user, String password,
			String identifier, String verifyCode, String dsc, int recTimeout, int sendTimeout) {
		return requestCode("UpdateTerminalPhoneInfo", svr, port, user, password, identifier,
				verifyCode, dsc, recTimeout, sendTimeout);
	}

	public int UpdateTerminalPhoneInfoDsc(String svr, int port, String user, String password,
			int bindID, String dsc, String identifier, int recTimeout, int sendTimeout) {
		return requestCode("UpdateTerminalPhoneInfoDsc", svr, port, user, password, bindID, dsc,
				identifier, recTimeout, sendTimeout);
	}

	public int DeleteTerminalPhone(String svr, int port, String user, String password,
			String identifier, int bindID, int recTimeout, int sendTimeout) {
		return requestCode("DeleteTerminalPhone", svr, port, user, password, identifier, bindID,
				recTimeout, sendTimeout);
	}

	public int enableTerminalLock(String svr, int port, String user, String password,
			String identifier, String verifyCode, int recTimeout, int sendTimeout) {
		return requestCode("enableTerminalLock", svr, port, user, password, identifier, verifyCode,
				recTimeout, sendTimeout);
	}

	/**
	 * Asks the server to send this phone a login verify code by SMS; the answer names the phone
	 * the SMS goes to (GetTermianlDesPhone). Returns 0, or the server's error code.
	 */
	public int NewD360ForAcountBindPhone(String svr, int port, String user, String password,
			String identifier, String dsc, String dealerName, int recTimeout, int sendTimeout) {
		String reply = request("NewD360ForAcountBindPhone", svr, port, user, password, identifier, dsc,
				dealerName, recTimeout, sendTimeout);
		String[] f = reply == null ? new String[] { "-1" } : reply.split("\t");
		if (f[0].equals("0") && f.length > 1) {
			synchronized (this) {
				terminalDesPhone = f[1];
			}
			return 0;
		}
		return f[0].matches("-?\\d+") ? Integer.parseInt(f[0]) : FAILURE;
	}

	/**
	 * Registers a new account at the server. Returns 0, or -1 when the name is taken.
	 */
	public int RegisterUser(String svr, int port, String user, String password) {
		return requestCode("RegisterUser", svr, port, user, password);
	}

	/**
	 * Sets a new password for the account. Returns 0, or -1 when there is no such account.
	 */
	public int ResetPassword(String svr, int port, String user, String password) {
		return requestCode("ResetPassword", svr, port, user, password);
	}

	/**
	 * The SMS sender the last verify-code request named, as the server wrote it ("" for none).
	 */
	public synchronized String GetTermianlDesPhone() {
		return terminalDesPhone;
	}

	/**
	 * Asks the server to send a verify code of this type (4: binding a phone) to tel by SMS, for
	 * the account user. Returns 0, or the server's error code (-700: no such account).
	 */
	public int lib360GetVerifyCode(String svr, int port, String type, String tel, String zone, String user) {
		return requestCode("lib360GetVerifyCode", svr, port, type, tel, zone, user);
	}

	public int lib360BindTelPhone(String svr, int port, String user, String password,
			String phoneID, int zone, String verifyCode, String tel) {
		return requestCode("lib360BindTelPhone", svr, port, user, password, phoneID, zone,
				verifyCode, tel);
	}

	/* ============================== account and devices ============================== */

	public int New360AddSubUserDevice(String svr, int port, String user, String password,
			String devID, String phoneID) {
		return requestCode("New360AddSubUserDevice", svr, port, user, password, devID, phoneID);
	}

	public int New360DelSubUserDevice(String svr, int port, String user, String password,
			String devID, String phoneID) {
		return requestCode("New360DelSubUserDevice", svr, port, user, password, devID, phoneID);
	}

	/**
	 * The device's owner details as the server's JSON reply, or null.
	 */
	public String GetDevDetailedInfo(String svr, int port, String user, String password,
			String phoneID, String devID) {
		String reply = request("GetDevDetailedInfo", svr, port, user, password, phoneID, devID);
		return reply == null || !reply.startsWith("{") ? null : reply;
	}

	public int SetDevDetailedInfo(String svr, int port, String user, String password,
			String phoneID, String devID, String location, String atTime, String contact,
			String mobile, String tel, String email, String wechat, String remark, String address) {
		return requestCode("SetDevDetailedInfo", svr, port, user, password, phoneID, devID,
				location, atTime, contact, mobile, tel, email, wechat, remark, address);
	}

	/**
	 * Binds the push ID to the device, so its alarms are pushed to this phone.
	 */
	public boolean New360SetBindService(String svr, int port, String user, String password,
			String devID, String pushID, int version) {
		return requestDone("New360SetBindService", svr, port, user, password, devID, pushID,
				version);
	}

	/* ============================== related accounts ============================== */

	public int New360RelateUser(String svr, int port, String user, String password,
			String phoneID, String relateUser, String relatePassword, int recTimeout,
			int sendTimeout) {
		return requestCode("New360RelateUser", svr, port, user, password, phoneID, relateUser,
				relatePassword, recTimeout, sendTimeout);
	}

	public int New360UnRelateUser(String svr, int port, String user, String password,
			String phoneID, String relateUser, int recTimeout, int sendTimeout) {
		return requestCode("New360UnRelateUser", svr, port, user, password, phoneID, relateUser,
				recTimeout, sendTimeout);
	}

	/**
	 * Fetches the account's related accounts; the list ({"RelatedUserList": [...]}) goes to
	 * RelationAccountHandler.NotifyRelatedUserList. Returns 0, or the server's error code.
	 */
	public int New360GetRelatedUserList(String svr, int port, String user, String password,
			String phoneID, int recTimeout, int sendTimeout) {
		String reply = request("New360GetRelatedUserList", svr, port, user, password, phoneID,
				recTimeout, sendTimeout);
		if (reply == null || !reply.startsWith("{")) {
			return reply != null && reply.matches("-?\\d+") ? Integer.parseInt(reply) : FAILURE;
		}
		RelationAccountHandler.NotifyRelatedUserList(reply);
		return 0;
	}

	/**
	 * Gives up a relate request still waiting for its answer. Returns 0.
	 */
	public int New360StopRelateUser() {
		return 0;
	}

	public int New360StopUnRelateUser() {
		return 0;
	}

	/* ============================== police service ============================== */

	/**
	 * Fetches the account's devices registered with the police service into DevPoliceServiceList
	 * (the server's entries DEVID,TYPE,TIME,USER,ID). Returns their count, or the server's
	 * error code.
	 */
	public int New360GetRegisterPoliceService(String svr, int port, String user,
			String password, String phoneID, int recTimeout, int sendTimeout) {
		String reply = request("New360GetRegisterPoliceService", svr, port, user, password, phoneID,
				recTimeout, sendTimeout);
		String[] f = reply == null ? new String[] { "-1" } : reply.split("\t");
		if (!f[0].matches("-?\\d+") || f[0].startsWith("-")) {
			return f[0].matches("-?\\d+") ? Integer.parseInt(f[0]) : FAILURE;
		}
		DevPoliceServiceList.cleanPoliceServiceInfoList();
		for (int i = 1; i < f.length; i++) {
			String[] e = f[i].split(",", -1);
			PoliceServiceInfo node = new PoliceServiceInfo();
			node.setDevid(e[0]);
			node.setType(Integer.parseInt(e[1]));
			node.setReqTime(e[2]);
			node.setTarget(e[3]);
			node.setTid(e[4]);
			DevPoliceServiceList.setPoliceServiceInfoList(node);
		}
		return Integer.parseInt(f[0]);
	}

	public int New360RegisterPoliceService(String svr, int port, String user, String password,
			String phoneID, String devID, String defenceTime, int recTimeout, int sendTimeout) {
		return requestCode("New360RegisterPoliceService", svr, port, user, password, phoneID, devID,
				defenceTime, recTimeout, sendTimeout);
	}

	public int New360UnRegisterPoliceService(String svr, int port, String user, String password,
			String phoneID, String devID, String defenceTime, int recTimeout, int sendTimeout) {
		return requestCode("New360UnRegisterPoliceService", svr, port, user, password, phoneID,
				devID, defenceTime, recTimeout, sendTimeout);
	}

	/**
	 * Gives up a register request still waiting for its answer. Returns 0.
	 */
	public int New360StopRegisterPoliceService() {
		return 0;
	}

	public int New360StopUnRegisterPoliceService() {
		return 0;
	}

	/* ============================== device parameters ============================== */

	/*
	 * The device keeps its parameters as the elements of its configuration XML (ALARM, OSD, AUDIO,
	 * WIFI, MAIN_STREAM, SUB_STREAM, LOCATION); the stand-in server's device part answers for it.
	 * A get fills the bean and GlobalArea's copy and answers B_Get*_RESP "YES%devID" (or
	 * "NO%code"); a set answers B_Set*_RESP the same way. Both run in the background and return 0.
	 */

	/** Receives the attributes of the element a get asked for. */
	private interface ParamFill {
		void fill(Map<String, String> values);
	}

	private int getParam(final String devID, final String element, final String resp, final String key, final ParamFill fill) {
		new Thread("GetParam") {
			public void run() {
				String reply = request("GetParam", devID, element);
				String[] f = reply == null ? new String[] { "-1" } : reply.split("\t");
				if (f[0].equals("0")) {
					Map<String, String> values = new HashMap<String, String>();
					for (int i = 1; i < f.length; i++) {
						int eq = f[i].indexOf('=');
						values.put(f[i].substring(0, eq), f[i].substring(eq + 1));
					}
					fill.fill(values);
				}
				GetuiApplication.sendbroadcast(resp, key, (f[0].equals("0") ? "YES%" + devID : "NO%" + f[0]));
			}
		}.start();
		return 0;
	}

	private int setParam(final String devID, final String xml, final String resp, final String key) {
		new Thread("SetParam") {
			public void run() {
				int ret = requestCode("SetParam", devID, xml);
				GetuiApplication.sendbroadcast(resp, key, (ret == 0 ? "YES%" + devID : "NO%" + ret));
			}
		}.start();
		return 0;
	}

	/** One element, NAME="VALUE" for each name and value given in turn. */
	private static String element(String name, Object... attrs) {
		StringBuilder sb = new StringBuilder("<").append(name);
		for (int i = 0; i + 1 < attrs.length; i += 2) {
			sb.append(' ').append(attrs[i]).append("=\"").append(String.valueOf(attrs[i + 1]).replace("&", "&amp;")
					.replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;")).append('"');
		}
		return sb.append(" />").toString();
	}

	private static int number(Map<String, String> values, String name) {
		try {
			return Integer.parseInt(values.get(name));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getAlarmParam(final AlarmParame param) {
		return getParam(param.getDevID(), "ALARM", BroadcastType.B_GetAlarmParam_RESP, BroadcastType.I_GetAlarmParam,
				new ParamFill() {
					public void fill(Map<String, String> v) {
						param.setAlarmEnable(number(v, "EN"));
						param.setPreRecTime(number(v, "PRE_REC_TIME"));
						param.setRecTime(number(v, "REC_TIME"));
						param.setAlarmInterval(number(v, "INTERVAL"));
						param.setAlarmTime(number(v, "ALM_TIME"));
						GlobalArea.setAlarmParame(param);
					}
				});
	}

	public int setAlarmParam(AlarmParame param) {
		return setParam(param.getDevID(), element("ALARM", "EN", param.getAlarmEnable(), "PRE_REC_TIME", param.getPreRecTime(),
				"REC_TIME", param.getRecTime(), "INTERVAL", param.getAlarmInterval(), "ALM_TIME", param.getAlarmTime()),
				BroadcastType.B_SetAlarmParam_RESP, BroadcastType.I_SetAlarmParam);
	}

	public int GetOSD(final OSD osd) {
		return getParam(osd.getDevID(), "OSD", BroadcastType.B_GetOSDParam_RESP, BroadcastType.I_GetOSDParam, new ParamFill() {
			public void fill(Map<String, String> v) {
				osd.setTitle(v.containsKey("TITLE") ? v.get("TITLE") : "");
				osd.setTitleEnable(number(v, "TITLE_EN"));
				osd.setTimeEnable(number(v, "TIME_EN"));
				GlobalArea.setOSD(osd);
			}
		});
	}

	public int SetOSD(OSD osd) {
		return setParam(osd.getDevID(), element("OSD", "TITLE", osd.getTitle(), "TITLE_EN", osd.getTitleEnable(), "TIME_EN",
				osd.getTimeEnable()), BroadcastType.B_SetOSDParam_RESP, BroadcastType.I_SetOSDParam);
	}

	public int GetAudioParame(final AudioParame param) {
		return getParam(param.getDevID(), "AUDIO", BroadcastType.B_GetAudioParam_RESP, BroadcastType.I_GetAudioParam,
				new ParamFill() {
					public void fill(Map<String, String> v) {
						param.setAudioType(number(v, "TYPE"));
						param.setAudioCode(number(v, "CODE"));
						param.setSampleRate(number(v, "SAMPLERATE"));
						param.setSampleSize(number(v, "SAMPLESIZE"));
						param.setMicVol(number(v, "MICVOL"));
						param.setSpkVol(number(v, "SPKVOL"));
						GlobalArea.setAudioParame(param);
					}
				});
	}

	public int SetAudioParame(AudioParame param) {
		return setParam(param.getDevID(), element("AUDIO", "TYPE", param.getAudioType(), "CODE", param.getAudioCode(),
				"SAMPLERATE", param.getSampleRate(), "SAMPLESIZE", param.getSampleSize(), "MICVOL", param.getMicVol(), "SPKVOL",
				param.getSpkVol()), BroadcastType.B_SetAudioParam_RESP, BroadcastType.I_SetAudioParam);
	}

	/**
	 * The location is the device's name.
	 */
	public int SetDevLoctiony(DevLoction loction) {
		return setParam(loction.getDevID(), element("LOCATION", "VALUE", loction.getLocation()),
				BroadcastType.B_SetDeviceLocation_RESP, BroadcastType.I_SetDeviceLocation);
	}

	/**
	 * stream is 0 for the main stream, 1 for the sub stream.
	 */
	public int GetStreamParame(final StreamParame param, final int stream) {
		return getParam(param.getDevID(), stream == 0 ? "MAIN_STREAM" : "SUB_STREAM",
				stream == 0 ? BroadcastType.B_GetMainStream_RESP : BroadcastType.B_GetSubStream_RESP,
				stream == 0 ? BroadcastType.I_GetMainStream : BroadcastType.I_GetSubStream, new ParamFill() {
					public void fill(Map<String, String> v) {
						param.setResolution(number(v, "RESOLUTION"));
						param.setFrameRate(number(v, "FPS"));
						param.setBitRate(number(v, "BPS"));
						param.setQuality(number(v, "QUALITY"));
						if (stream == 0) {
							GlobalArea.setMainStreamParame(param);
						} else {
							GlobalArea.setSubStreamParame(param);
						}
					}
				});
	}

	public int SetStreamParame(StreamParame param, int stream) {
		return setParam(param.getDevID(), element(stream == 0 ? "MAIN_STREAM" : "SUB_STREAM", "RESOLUTION",
				param.getResolution(), "FPS", param.getFrameRate(), "BPS", param.getBitRate(), "QUALITY", param.getQuality()),
				stream == 0 ? BroadcastType.B_SetMainStream_RESP : BroadcastType.B_SetSubStream_RESP,
				stream == 0 ? BroadcastType.I_SetMainStream : BroadcastType.I_SetSubStream);
	}

	public int GetWifiParame(final WifiParame param) {
		return getParam(param.getDevID(), "WIFI", BroadcastType.B_GetWIFIParam_RESP, BroadcastType.I_GetWIFIParam,
				new ParamFill() {
					public void fill(Map<String, String> v) {
						param.setEnable(number(v, "EN"));
						param.setSsid(v.containsKey("SSID") ? v.get("SSID") : "");
						param.setPassword(v.containsKey("PASSW") ? v.get("PASSW") : "");
						param.setSecurityType(number(v, "SECURITYTYPE"));
						param.setIsHex(number(v, "ISHEX"));
						GlobalArea.setWifiParame(param);
					}
				});
	}

	public int SetWifiParame(WifiParame param) {
		return setParam(param.getDevID(), element("WIFI", "EN", param.getEnable(), "SSID", param.getSsid(), "PASSW",
				param.getPassword(), "SECURITYTYPE", param.getSecurityType(), "ISHEX", param.getIsHex()),
				BroadcastType.B_SetWIFIParam_RESP, BroadcastType.I_SetWIFIParam);
	}

	/**
	 * Sends the parameter XML of ap (B_SetParam_REQ) to its device, at the server of ap. Returns
	 * the device's answer: 0, or a negative code (-1 also when no answer came).
	 */
	public int SetDevParam(AllParam ap) {
		return requestCode("SetParam", ap.getTransIP(), ap.getTransport(), ap.getDevID(), ap.getXml());
	}

	/**
	 * Restarts the device of ap (B_Reboot_REQ). Returns 0, or a negative code.
	 */
	public int RebootDevice(AllParam ap) {
		return requestCode("RebootDevice", ap.getTransIP(), ap.getTransport(), ap.getDevID());
	}

	/**
	 * Fetches the configuration XML of the device from the server at svr:port into the file
	 * path. Returns 0, or -1 when none came or it could not be written.
	 */
	public int GetDevConfig(String svr, int port, String devID, String path) {
		String reply = request("GetDevConfig", svr, port, devID);
		if (reply == null || !reply.startsWith("<")) {
			return FAILURE;
		}
		try (java.io.Writer out = new java.io.OutputStreamWriter(new java.io.FileOutputStream(path), "UTF-8")) {
			out.write(reply);
			return 0;
		} catch (IOException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " write " + path + ": " + e);
			return FAILURE;
		}
	}

	/**
	 * Gives up the parameter request still waiting for its answer. Returns 0.
	 */
	public int CancelParam() {
		return 0;
	}

	public int New360PTZControl(String svr, int port, String lanIP, int lanPort, int mode,
			String user, String password, String phoneID, int direction, int speed, int step,
			int stepY, String devID, int recTimeout, int sendTimeout) {
		return requestCode("New360PTZControl", svr, port, lanIP, lanPort, mode, user, password,
				phoneID, direction, speed, step, stepY, devID, recTimeout, sendTimeout);
	}

	/* ============================== alarms ============================== */

	/**
	 * The work server the phone logged in at, as the library kept it for the alarm list and the
	 * alarm file downloads: its address, port and protocol version (EnvBuffer).
	 */
	private void workServer(String svr, int port) {
		EnvBuffer.workSvr = svr;
		EnvBuffer.workPort = port;
		String version = request("getSvrVersion", svr, port);
		if (version != null && version.matches("\\d+")) {
			EnvBuffer.workSvrVerion = Integer.parseInt(version);
		}
	}

	/**
	 * Fetches the alarms after tid for the account in list and stores each new one
	 * (GlobalArea.saveDevAlarmInfo); the result is B_ReferAlarmInfoList_RESP "YES%count" or
	 * "NO%code". Returns 0, or the server's error code.
	 */
	public int lib360GetDevAlarmList(DevAlarmList list, boolean all, int version, long tid) {
		String reply = request("lib360GetDevAlarmList", list.getTransIP(), list.getTransport(), list.getUser(),
				list.getPassword(), tid);
		String[] f = reply == null ? new String[] { "-1" } : reply.split("\t", -1);
		if (!f[0].equals("OK")) {
			GetuiApplication.sendbroadcast(BroadcastType.B_ReferAlarmInfoList_RESP, BroadcastType.I_ReferAlarmInfoList, "NO%" + f[0]);
			return f[0].matches("-?\\d+") ? Integer.parseInt(f[0]) : FAILURE;
		}
		int count = 0;
		for (int i = 1; i + 3 < f.length; i += 4) {
			DeveceInfo alarm = new DeveceInfo();
			alarm.setTid(Long.parseLong(f[i]));
			alarm.setDevID(f[i + 1]);
			alarm.setalarmType(f[i + 2]);
			alarm.setalarmTime(f[i + 3]);
			alarm.setalarmAreaName("NULL");
			alarm.setnewsIsRead("false");
			alarm.setTimeStamp(timeStamp(f[i + 3]));
			GlobalArea.saveDevAlarmInfo(alarm);
			count++;
		}
		GetuiApplication.sendbroadcast(BroadcastType.B_ReferAlarmInfoList_RESP, BroadcastType.I_ReferAlarmInfoList, "YES%" + count);
		return 0;
	}

	private static long timeStamp(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime() / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * Gives up the alarm-list fetch still waiting for its answer. Returns 0.
	 */
	public int refreAlarmInfoListExit() {
		return 0;
	}

	/**
	 * Sets the device's alarm state (state) from the phone, over the LAN (netArea 0) or the
	 * forwarding server (netArea 1).
	 */
	public boolean lib360CancelCurrentAlarm(String devID, String localIP, int localPort,
			String transIP, int transPort, String user, int netArea, int recTimeout,
			int sendTimeout, int state) {
		return requestDone("lib360CancelCurrentAlarm", devID, localIP, localPort, transIP,
				transPort, user, netArea, recTimeout, sendTimeout, state);
	}

	/* ============================== live stream and talk-back ============================== */

	/**
	 * Opens the live stream of the LAN device at ip:vport (a port of the stand-in LAN) and hands
	 * its frames on. Returns 0, or -1 when there is no such device or it refuses.
	 */
	public int New360LANStartGetStream(String ip, int vport, int chn, int stream,
			boolean sdFile, String playTime, int speed, String securityUser) {
		String devID;
		synchronized (this) {
			devID = lanPorts.get(vport);
		}
		if (devID == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " no LAN device at " + ip + ":" + vport);
			HandlerVideo.reportVideoPlayStatus(5, 8, 0, 0, chn);
			return FAILURE;
		}
		return startStream(devID, 4, null, 0, chn, stream);
	}

	/**
	 * Stops the live stream. Returns 0.
	 */
	public int New360LANStopStream(String ip, int port, int chn, int stream) {
		stopStream();
		return 0;
	}

	/**
	 * Opens the live stream of devID: by forwarding (play mode 0) at fwdHost:fwdPort, TCP direct
	 * (2) at localIP:localPort, or LAN direct (4) on the stand-in LAN. Returns 0, or -1 when the
	 * device cannot be reached.
	 */
	public int New360InternetGetStream(String devID, String localIP, int localPort, String user,
			String p2pIp, int p2pPort, String fwdHost, int fwdPort, int chn, int streamType,
			int streamPlayMode, boolean sdFile, String playTime, int speed, String securityUser,
			String udpWanIp, int udpPort) {
		if (streamPlayMode == 0) {
			return startStream(devID, 0, fwdHost, fwdPort, chn, streamType);
		}
		return startStream(devID, streamPlayMode, localIP, localPort, chn, streamType);
	}

	/**
	 * New360InternetGetStream over the UDP path (play mode 5), through a super node or to the
	 * device's server: the stand-in has no UDP path, so it goes by forwarding.
	 */
	public int New360InternetGetStreamUdp(String devID, String localIP, int localPort,
			String user, String p2pIp, int p2pPort, String fwdHost, int fwdPort, int chn,
			int streamType, int streamPlayMode, boolean sdFile, String playTime, int speed,
			String securityUser, String udpWanIp, int udpPort, String destinationID,
			String uniqueIdentfier, boolean fromSuperNode, String devSvrID) {
		return startStream(devID, 0, fwdHost, fwdPort, chn, streamType);
	}

	/**
	 * Stops the live stream. Returns 0.
	 */
	public int New360InternetStopStream(String devID) {
		stopStream();
		return 0;
	}

	/**
	 * Replaces the live stream with devID's: connects, reports the stream connected (1) or failed
	 * (5: max 8 when the device refuses, 0 when its address does not answer) to HandlerVideo, and
	 * hands each frame and audio packet on in a thread of its own. A stream that ends without being
	 * stopped is reported failed.
	 */
	private int startStream(final String devID, int playMode, String host, int port, final int chn, int streamType) {
		return receive(devID, playMode, host, port, chn, streamType, null) ? 0 : FAILURE;
	}

	/**
	 * startStream, or with a playTime the device's SD-card recording from that time: then the
	 * SD-card session is told too (D360SDSession state 5) and the frames go to HandlerVideo as
	 * played-back ones (type 0x8c). V2 devices' frames and audio go to the V2 queues, with the
	 * audio format noted (G711, code 11, for the devices that talk G711; speex, code 16,
	 * otherwise; 8000 Hz), the others' to HandlerVideo as packets with a head.
	 */
	private boolean receive(final String devID, int playMode, String host, int port, final int chn, int streamType,
			String playTime) {
		stopStream();
		if (playMode == 4) {
			synchronized (this) {
				host = sessionSvr;
				port = sessionPort;
			}
		}
		if (host == null) {
			HandlerVideo.reportVideoPlayStatus(5, 8, 0, 0, chn);
			return false;
		}
		final Stream stream;
		try {
			stream = playTime == null ? Stream.open(host, port, devID, chn & 0xff, streamType)
					: Stream.openPlayback(host, port, devID, playTime);
		} catch (IOException e) {
			// the address of this play mode does not answer: a connect error the app retries
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " stream " + devID + " mode " + playMode + ": " + e);
			HandlerVideo.reportVideoPlayStatus(5, 0, 0, 0, chn);
			return false;
		}
		if (stream == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " stream " + devID + " mode " + playMode + " refused");
			HandlerVideo.reportVideoPlayStatus(5, 8, 0, 0, chn);
			return false;
		}
		final int type = deviceType(devID);
		final boolean v2 = HHDeviceType.productGeneration(type) == 1;
		synchronized (this) {
			liveStream = stream;
			playback = playTime != null;
		}
		HandlerVideo.reportVideoPlayStatus(1, 0, 0, 0, chn);
		if (playTime != null) {
			D360SDSession.reportSDStreamStatus(5);
		}
		new Thread("LiveStream-" + devID) {
			public void run() {
				stream.receive(new Stream.Frames() {
					public void frame(long serial, boolean key, long millis, byte[] payload, boolean played) {
						if (v2) {
							D2gVideoList.addmD2gVideoList(new AXV2VideoNode(payload, payload.length, key ? 1 : 2, played, 0));
						} else {
							byte[] packet = d360Packet(played ? 0x8c : 12, serial, millis, payload);
							HandlerVideo.set360VideoList(packet, packet.length);
						}
					}

					public void audio(long serial, long millis, byte[] payload) {
						if (v2) {
							YFAVInfo.audioEncode = HHDeviceType.DeviceAudioEncode(type) == 1 ? 11 : 16;
							YFAVInfo.nSampleRate = 8000;
							D2gAudioList.addmD2gAudioList(new AXV2AdduioNode(payload, payload.length, System.currentTimeMillis()));
						} else {
							byte[] packet = d360AudioPacket(serial, millis, payload);
							HandlerVideo.set360VideoList(packet, packet.length);
						}
					}
				});
				boolean stopped;
				synchronized (LibNet360.this) {
					stopped = liveStream != stream;
				}
				if (!stopped) {
					HandlerVideo.reportVideoPlayStatus(5, 0, 0, 0, chn);
				}
			}
		}.start();
		return true;
	}

	private void stopStream() {
		Stream old;
		synchronized (this) {
			old = liveStream;
			liveStream = null;
		}
		if (old != null) {
			old.close();
		}
	}

	/** The type of devID in the account's device list, 0 when it is not there. */
	private static int deviceType(String devID) {
		for (int i = 0; i < LanDeviceList.getInternetDeviceListLength(); i++) {
			DevListInfo node = LanDeviceList.getInternetDeviceListNode(i);
			if (node != null && devID != null && devID.equals(node.getDevID())) {
				return node.getType();
			}
		}
		return 0;
	}

	/**
	 * A video packet as the library hands it to HandlerVideo: a 20-byte head (sign with the type in
	 * byte 3: 12 real-time, 0x8c played back from the SD card; serial, seconds, microseconds and
	 * payload length, little-endian), then the frame.
	 */
	private static byte[] d360Packet(int type, long serial, long millis, byte[] payload) {
		byte[] packet = new byte[20 + payload.length];
		packet[3] = (byte) type;
		putIntLE(packet, 4, serial);
		putIntLE(packet, 8, millis / 1000);
		putIntLE(packet, 12, (millis % 1000) * 1000);
		putIntLE(packet, 16, payload.length);
		System.arraycopy(payload, 0, packet, 20, payload.length);
		return packet;
	}

	/**
	 * An audio packet as the library hands it to HandlerVideo: a 32-byte head (sign with type 2 in
	 * byte 3; serial, seconds, microseconds, encoding 22 (ten speex frames), sample rate 8000,
	 * sample size 16 and payload length, little-endian), then the encoded audio.
	 */
	private static byte[] d360AudioPacket(long serial, long millis, byte[] payload) {
		byte[] packet = new byte[32 + payload.length];
		packet[3] = 2;
		putIntLE(packet, 4, serial);
		putIntLE(packet, 8, millis / 1000);
		putIntLE(packet, 12, (millis % 1000) * 1000);
		putIntLE(packet, 16, 22);
		putIntLE(packet, 20, 8000);
		putIntLE(packet, 24, 16);
		putIntLE(packet, 28, payload.length);
		System.arraycopy(payload, 0, packet, 32, payload.length);
		return packet;
	}

	private static void putIntLE(byte[] b, int offset, long v) {
		for (int i = 0; i < 4; i++) {
			b[offset + i] = (byte) (v >> (8 * i));
		}
	}

	/**
	 * Bits per second of the live video received over the last second: 0 when no stream is open.
	 */
	public synchronized long GetD360VideoRate() {
		return liveStream == null ? 0 : liveStream.bitrate();
	}

	/**
	 * Asks the device for an I frame, so recording or decoding can start clean.
	 */
	public int feedbackToDeviceMakeIFrame() {
		return requestCode("feedbackToDeviceMakeIFrame");
	}

	/**
	 * Sends len bytes of talk-back audio to the device whose stream is open (on the LAN or over
	 * the internet alike). Returns 0, or -1 when no stream is open.
	 */
	public int sendSpeak(byte[] data, int len) {
		Stream s;
		synchronized (this) {
			s = liveStream;
		}
		return s != null && s.speak(data, len) ? 0 : FAILURE;
	}

	public int New360LANSendSpeak(byte[] data, int len, int type) {
		return sendSpeak(data, len);
	}

	public int New360WANSendSpeak(byte[] data, int len, int type) {
		return sendSpeak(data, len);
	}

	/* ============================== SD card ============================== */

	/**
	 * Fetches the device's recordings between startDateTime and endDateTime and hands them to
	 * D360SDSession.D360SDRecorldFileList (JSON by day; "error" when none came). True when they
	 * came.
	 */
	public boolean NewD360GetDevTimeShaft(String devID, String localIp, int msgPort,
			String transIP, int transport, String user, int mode, String startDateTime,
			String endDateTime, int recTimeout, int sendTimeout) {
		String json = json(request("NewD360GetDevTimeShaft", devID, user, startDateTime, endDateTime));
		D360SDSession.D360SDRecorldFileList(json == null ? "error" : json);
		return json != null;
	}

	/** The JSON of an "OK json" answer, or null. */
	private static String json(String reply) {
		return reply != null && reply.startsWith("OK\t") ? reply.substring(3) : null;
	}

	/**
	 * Moves the device's open stream to playTime at speed (0 pauses it; a time from now on is
	 * live again). True when the device did; false when no recording holds that time.
	 */
	public boolean NewD360StreamControl(String devID, String localIp, int msgPort,
			String transIP, int transport, String user, int mode, String playTime, int speed,
			int stop, String phoneID, int recTimeout, int sendTimeout) {
		return requestDone("NewD360StreamControl", devID, playTime, speed, stop);
	}

	/**
	 * Replaces the live stream with the device's SD-card recording from playTime, at the
	 * forwarding server over the internet (lanOrWan 1), else on the stand-in LAN. True when the
	 * device plays it; false when it refuses (no recording at that time) or cannot be reached.
	 */
	public boolean NewD360GetSDStream(String devID, String localIP, String fwdHost, int fwdPort,
			String user, int mode, String fileName, String playTime, int speed, int lanOrWan,
			int recTimeout, int sendTimeout) {
		return receive(devID, lanOrWan == 1 ? 0 : 4, fwdHost, fwdPort, 0, 0, playTime);
	}

	/**
	 * Fetches the files of currentDir on the device's SD card into HandlerSDRecordFile.D360SDFileList
	 * ("error" when none came). True when they came.
	 */
	public boolean NewD360GetSDFileDir(String devID, String localIp, String transIP,
			int transport, String user, int mode, String currentDir, int index, int size, int sort,
			int recTimeout, int sendTimeout) {
		String json = json(request("NewD360GetSDFileDir", devID, currentDir));
		HandlerSDRecordFile.D360SDFileList(json == null ? "error" : json);
		return json != null;
	}

	/**
	 * Fetches the details of one SD-card video file into HandlerSDRecordFile.D360SDRecordFileInfo.
	 * True when they came.
	 */
	public boolean NewD360GetSDFileVideoInfo(String devID, String localIp, String transIP,
			int transport, String user, int mode, String fileName, int recTimeout, int sendTimeout) {
		String json = json(request("NewD360GetSDFileVideoInfo", devID, fileName));
		if (json != null) {
			HandlerSDRecordFile.D360SDRecordFileInfo(json);
		}
		return json != null;
	}

	/**
	 * Ends the SD-card session: a played-back stream that is open is closed. Returns 0.
	 */
	public int stopD360SDSeesion() {
		boolean sd;
		synchronized (this) {
			sd = playback;
		}
		if (sd) {
			stopStream();
		}
		return 0;
	}
}
