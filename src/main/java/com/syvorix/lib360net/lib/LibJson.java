package com.syvorix.lib360net.lib;

import com.CalneDor.interfaces.IDeviceDetailInfo;
import com.d360.sdSession.D360SDPlaybackList;
import com.dalneTia.SmartDeviceSample;
import com.dalneTia.SmartDeviceState;
import com.lanviRel.AliveNode;
import com.lanviRel.DevSuperNodeInfo;
import com.lanviRel.DevSuperNodeTable;
import com.lanviRel.DevUdpModeInfo;
import com.lanviRel.UDPKeepAlive;
import com.peldevel.LibSecurity.SDKPoliceDefenceEngine;
import com.syvorix.lib360net.AcountRelation.RelationAccountHandler;
import com.syvorix.lib360net.Data.PUANetInfo;
import com.syvorix.lib360net.SDKUtil.SDKPolicdDefenceInfo;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.D360SDList;
import com.syvorix.lib360net.net.PUANetInfoList;
import com.sellavio.common.AlarmLogInfo;
import com.sellavio.common.BackData;
import com.sellavio.common.D360PlayBackFileInfo;
import com.sellavio.common.D360SDDirFileInfo;
import com.sellavio.common.D360VideoFileInfo;
import com.sellavio.common.DeviceInfoResp;
import com.sellavio.common.DeviceShareInfo;
import com.sellavio.common.ElectricDeviceMsgRecord;
import com.sellavio.common.ElectricDeviceState;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.LockRecord;
import com.sellavio.common.OneDayRecordInfo;
import com.sellavio.common.PolicdDefenceInfo;
import com.sellavio.common.PreAlarm_AlarmThreshold;
import com.sellavio.common.RecorListInfo;
import com.sellavio.common.RelatedUserInfo;
import com.sellavio.common.SmartDeviceSampleNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Parsers of the JSON replies the network library delivers. Each one fills the beans and lists
 * its callers read (PUANetInfoList, the SD playback lists, GlobalArea, the UDP tables, ...).
 * <p>
 * Callers that cut a reply at its key ("RecordFileList", "DevUserInfo", ...) pass the list that
 * followed it: a JSON array, or objects separated by commas. The other parsers take the whole
 * reply: an object, an array, or an object whose only member is the array. The code names no
 * member keys, so each object uses the field names of its bean as keys (e.g. a PUANetInfo is
 * {"devID", "playModeInt", "lanIp", "wanIp", "tcpPort"}).
 */
public class LibJson {
	private static final String TAG = "LibJson";
	private static LibJson mInstance = null;

	private LibJson() {
	}

	public static synchronized LibJson getInstance() {
		if (mInstance == null) {
			mInstance = new LibJson();
		}
		return mInstance;
	}

	/* ------------------------------------------------------------------ helpers */

	/**
	 * The objects of a cut list: "[{..},{..}]", "{..},{..}" or a single "{..}".
	 */
	private static JSONArray listArray(String content) throws JSONException {
		if (content == null) {
			throw new JSONException("null content");
		}
		String s = content.trim();
		if (s.startsWith("[")) {
			return new JSONArray(s);
		}
		return new JSONArray("[" + s + "]");
	}

	/**
	 * The objects of a whole reply: an array, an object whose only member is an array (or
	 * object), or a plain object.
	 */
	private static JSONArray replyArray(String content) throws JSONException {
		if (content == null) {
			throw new JSONException("null content");
		}
		String s = content.trim();
		if (s.startsWith("[")) {
			return new JSONArray(s);
		}
		JSONObject root = new JSONObject(s);
		if (root.length() == 1) {
			Iterator<String> keys = root.keys();
			Object only = root.get(keys.next());
			if (only instanceof JSONArray) {
				return (JSONArray) only;
			}
			if (only instanceof JSONObject) {
				return new JSONArray().put(only);
			}
		}
		return new JSONArray().put(root);
	}

	private static JSONObject replyObject(String content) throws JSONException {
		JSONArray array = replyArray(content);
		if (array.length() == 0) {
			throw new JSONException("empty reply");
		}
		return array.getJSONObject(0);
	}

	/* ------------------------------------------------------------------ SD card */

	/**
	 * Recording records {startTime, endTime} into the current ("CUR"), added ("ADD") or deleted
	 * ("DEL") list of D360SDPlaybackList.
	 */
	public void pareD360SDRecRecordList(String msg, String type) throws JSONException {
		JSONArray array = listArray(msg);
		for (int i = 0; i < array.length(); i++) {
			JSONObject temp = array.getJSONObject(i);
			RecorListInfo node = new RecorListInfo();
			node.setStartTime(temp.getString("startTime"));
			node.setEndTime(temp.optString("endTime"));
			if ("CUR".equals(type)) {
				D360SDPlaybackList.setD360SDPlaybackCurrentList(node);
			} else if ("ADD".equals(type)) {
				D360SDPlaybackList.setD360SDPlaybackAddList(node);
			} else if ("DEL".equals(type)) {
				D360SDPlaybackList.setD360SDPlaybackDelList(node);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " unknown list " + type);
			}
		}
	}

	/**
	 * The days with recordings: objects {currentDate, list: [{startTime, endTime}]}, one
	 * D360PlayBackFileInfo a day in D360SDPlaybackList.
	 */
	public void jsonD360SDRecordFileList(String msg) throws JSONException {
		JSONArray array = listArray(msg);
		for (int i = 0; i < array.length(); i++) {
			JSONObject temp = array.getJSONObject(i);
			String date = temp.getString("currentDate");
			List<OneDayRecordInfo> oneDay = new ArrayList<OneDayRecordInfo>();
			JSONArray spans = temp.optJSONArray("list");
			for (int k = 0; spans != null && k < spans.length(); k++) {
				JSONObject span = spans.getJSONObject(k);
				OneDayRecordInfo info = new OneDayRecordInfo();
				info.setCurrentDate(date);
				info.setStartTime(span.getString("startTime"));
				info.setEndTime(span.optString("endTime"));
				oneDay.add(info);
			}
			D360PlayBackFileInfo node = new D360PlayBackFileInfo();
			node.setDate(date);
			node.getList().addAll(oneDay);
			D360SDPlaybackList.setD360SDPlaybackList(node);
		}
	}

	/**
	 * The entries of an SD-card directory: objects {name, dir (true for a folder), size, time}
	 * into D360SDList; the latest time becomes GlobalArea's latest SD file time.
	 */
	public void jsonD360SDFileListList(String msg) throws JSONException {
		JSONArray array = listArray(msg);
		String latest = null;
		for (int i = 0; i < array.length(); i++) {
			JSONObject temp = array.getJSONObject(i);
			D360SDDirFileInfo node = new D360SDDirFileInfo();
			node.setName(temp.getString("name"));
			node.setDir(temp.optBoolean("dir"));
			node.setSize(temp.optInt("size"));
			node.setTime(temp.optString("time"));
			D360SDList.setD360SDDirFileList(node);
			String end = temp.optString("time");
			if (end.length() > 0 && (latest == null || end.compareTo(latest) > 0)) {
				latest = end;
			}
		}
		if (latest != null) {
			GlobalArea.setLatestSDFileTime(latest);
		}
	}

	/**
	 * The details of one SD video file {devID, fileName, startTime, endTime, fileSize} into
	 * GlobalArea; a reply that does not parse is logged.
	 */
	public void D360RecordVideoFileInfo(String msg) {
		try {
			JSONObject temp = listArray(msg).getJSONObject(0);
			D360VideoFileInfo node = new D360VideoFileInfo();
			node.setDevID(temp.optString("devID"));
			node.setFileName(temp.optString("fileName"));
			node.setStartTime(temp.optString("startTime"));
			node.setEndTime(temp.optString("endTime"));
			node.setFileSize(temp.optInt("fileSize"));
			GlobalArea.setD360VideoFileInfo(node);
		} catch (JSONException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " " + e.getMessage() + " msg " + msg);
		}
	}

	/* ------------------------------------------------------------------ device details */

	/**
	 * A device's owner details {devID, location, atTime, contact, mobile, tel, email, wechat,
	 * remark, address}, handed to instance in that order.
	 */
	public void jsonPare360DeviceUserInfo(String msg, IDeviceDetailInfo instance) throws JSONException {
		JSONObject temp = listArray(msg).getJSONObject(0);
		if (instance == null) {
			return;
		}
		instance.DeviceDetailInfo(temp.optString("devID"), temp.optString("location"),
				temp.optString("atTime"), temp.optString("contact"), temp.optString("mobile"),
				temp.optString("tel"), temp.optString("email"), temp.optString("wechat"),
				temp.optString("remark"), temp.optString("address"));
	}

	/* ------------------------------------------------------------------ smart home */

	/**
	 * Sensor samples {devID, smartID, lastID, sample0..sample3, sampleTime (seconds)}: each is
	 * saved, and the last one read becomes GlobalArea's last sample node.
	 */
	public void jsonPareSmartDeviceSample(String msg) throws JSONException {
		JSONArray array = listArray(msg);
		SmartDeviceSampleNode last = null;
		for (int i = 0; i < array.length(); i++) {
			JSONObject temp = array.getJSONObject(i);
			SmartDeviceSample sds = new SmartDeviceSample();
			sds.setDevID(temp.getString("devID"));
			sds.setSmartID(temp.getString("smartID"));
			sds.setLastID(temp.optString("lastID", "0"));
			sds.setSample0(temp.optString("sample0", "0"));
			sds.setSample1(temp.optString("sample1", "0"));
			sds.setSample2(temp.optString("sample2", "0"));
			sds.setSample3(temp.optString("sample3", "0"));
			sds.setSampleTime(temp.optString("sampleTime", "0"));
			GlobalArea.SaveSmartHomeSample(sds);
			last = new SmartDeviceSampleNode();
			last.setDevID(sds.getDevID());
			last.setSmartID(sds.getSmartID());
			last.setLastID(temp.optLong("lastID"));
			last.setSampleTime(sds.getSampleTime());
		}
		if (last != null) {
			GlobalArea.setSmartDeviceSampleNode(last);
		}
	}

	/**
	 * A sensor's state {smartID, sample0..sample3, exdata} into GlobalArea.
	 */
	public void pareSmartDeviceState(String msg) throws JSONException {
		JSONObject temp = replyObject(msg);
		SmartDeviceState sds = new SmartDeviceState();
		sds.setSmartID(temp.getString("smartID"));
		sds.setSample0(temp.optLong("sample0"));
		sds.setSample1(temp.optLong("sample1"));
		sds.setSample2(temp.optLong("sample2"));
		sds.setSample3(temp.optLong("sample3"));
		sds.setExdata(temp.optString("exdata"));
		GlobalArea.setSmartDeviceState(sds);
	}

	/**
	 * The time a backed-up data block was last updated {id, name, updateTime, dataSize} into
	 * GlobalArea's back data; a reply that does not parse is logged.
	 */
	public void pareBackUpdateTime(String msg) {
		try {
			JSONObject temp = replyObject(msg);
			BackData node = new BackData();
			node.setId(temp.optLong("id"));
			node.setName(temp.optString("name"));
			node.setUpdateTime(temp.getString("updateTime"));
			node.setDataSize(temp.optInt("dataSize"));
			GlobalArea.setBackData(node);
		} catch (JSONException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " " + e.getMessage() + " msg " + msg);
		}
	}

	/**
	 * Card remarks of a lock {smartID, id, ps}, each saved through GlobalArea.SaveCardPS.
	 */
	public void jsonPareCardPS(String msg) throws JSONException {
		JSONArray array = listArray(msg);
		for (int i = 0; i < array.length(); i++) {
			JSONObject temp = array.getJSONObject(i);
			GlobalArea.SaveCardPS(temp.getString("smartID"), temp.getString("id"), temp.optString("ps"));
		}
	}

	/**
	 * Lock openings {devID, smartID (decimal), idCard, time, action}, each saved through
	 * GlobalArea.SaveLockRecord.
	 */
	public void jsonPareSmartLockRecord(String msg) throws JSONException {
		JSONArray array = listArray(msg);
		for (int i = 0; i < array.length(); i++) {
			JSONObject temp = array.getJSONObject(i);
			LockRecord node = new LockRecord();
			node.setDevID(temp.optString("devID"));
			node.setSmartID(temp.getString("smartID"));
			node.setIdCard(temp.optString("idCard"));
			node.setTime(temp.optString("time"));
			node.setAction(temp.optString("action"));
			GlobalArea.SaveLockRecord(node);
		}
	}

	/* ------------------------------------------------------------------ network / P2P */

	/**
	 * Network information of the account's devices {devID, playModeInt, lanIp, wanIp, tcpPort}
	 * into PUANetInfoList (one entry a device).
	 */
	public void pareMULSIGPuaInfo(String msg) throws JSONException {
		JSONArray array = replyArray(msg);
		for (int i = 0; i < array.length(); i++) {
			JSONObject temp = array.getJSONObject(i);
			PUANetInfo node = new PUANetInfo();
			node.setDevID(temp.getString("devID"));
			node.setPlayModeInt(temp.optInt("playModeInt"));
			node.setLanIp(temp.optString("lanIp"));
			node.setWanIp(temp.optString("wanIp"));
			node.setTcpPort(temp.optInt("tcpPort"));
			PUANetInfoList.setPUANetInfoList(node);
		}
	}

	/**
	 * This phone's public UDP endpoint as the STUN server saw it {playerWanIP,
	 * playerWanUdpPort, playerNatType} into GlobalArea's UDP PUA info.
	 */
	public void pareP2PNatInfo(String msg) {
		try {
			JSONObject temp = replyObject(msg);
			String wanIP = temp.getString("playerWanIP");
			int port = temp.getInt("playerWanUdpPort");
			if (UtilYF.EffectiveIP(wanIP) && port > 0) {
				GlobalArea.setUdpPUAInfo(wanIP, port);
			}
			if (temp.has("playerNatType")) {
				GlobalArea.setUdpPUAInfo(temp.getInt("playerNatType"));
			}
		} catch (JSONException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " " + e.getMessage() + " msg " + msg);
		}
	}

	/**
	 * A hole-punching message of a device {devID, msgType, peerIP, peerPort, uniqueIdentfier}.
	 * It is recorded in the UDP table and the device joins the keep-alive list. An answer
	 * (MSG_MAKE_HOLE_V2_RESP) also stores the endpoint for the device; any other message is
	 * answered with a hole response. A uniqueIdentfier other than devID names the super node
	 * that relays for the device.
	 */
	public void pareUpdateHoleAddress(String msg) {
		try {
			JSONObject temp = replyObject(msg);
			DevUdpModeInfo node = new DevUdpModeInfo();
			node.setDevID(temp.getString("devID"));
			node.setMsgType(temp.getString("msgType"));
			node.setPeerIP(temp.getString("peerIP"));
			node.setPeerPort(temp.getInt("peerPort"));
			if (!UtilYF.EffectiveIP(node.getPeerIP())) {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " bad peer " + msg);
				return;
			}
			String superNode = temp.optString("uniqueIdentfier");
			if (superNode.length() > 0 && !superNode.equals(node.getDevID())) {
				DevSuperNodeInfo sn = new DevSuperNodeInfo();
				sn.setDevID(node.getDevID());
				sn.setUniqueIdentfier(superNode);
				DevSuperNodeTable.setDevSuperNodeInfoList(sn);
			}
			UDPKeepAlive.setDevUdpModeInfoList(node);
			AliveNode alive = new AliveNode();
			alive.setDevId(node.getDevID());
			alive.setRemoteIP(node.getPeerIP());
			alive.setRemotePort(node.getPeerPort());
			alive.setPriority(1);
			alive.setUpdateTime(System.currentTimeMillis());
			UDPKeepAlive.setAliveNodeList(alive);
			if ("MSG_MAKE_HOLE_V2_RESP".equals(node.getMsgType())) {
				UDPKeepAlive.updateAliveNodeInfo(node.getDevID(), node.getPeerIP(), node.getPeerPort());
				PUANetInfoList.updatePUANatUdpInfo(node.getDevID(), node.getPeerIP(), node.getPeerPort());
			} else {
				UDPKeepAlive.sendHoleResp(node.getDevID());
			}
		} catch (JSONException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " " + e.getMessage() + " msg " + msg);
		}
	}

	/**
	 * A super node reports it lost a device {devID, uniqueIdentfier, sc}: the relation is
	 * dropped and the report acknowledged.
	 */
	public void pareNotifySCSNFail(String msg) {
		try {
			JSONObject temp = replyObject(msg);
			String devID = temp.getString("devID");
			String superNode = temp.getString("uniqueIdentfier");
			DevSuperNodeTable.deleteSCSNDisconnectDevUdpModeInfo(devID, superNode);
			UDPKeepAlive.sendSCSNFailResp(superNode, temp.optString("sc"));
		} catch (JSONException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " " + e.getMessage() + " msg " + msg);
		}
	}

	/* ------------------------------------------------------------------ electric device */

	/**
	 * The live readings of an electric device {smartID, aPhaseCurrent, aPhaseTemperature,
	 * bPhaseCurrent, bPhaseTemperature, cPhaseCurrent, cPhaseTemperature, leftCurrent,
	 * temperature, electricSignal, recTime, dataState} into GlobalArea; smartID defaults to
	 * the given one.
	 */
	public void pareElectricState(String msg, String smartID) {
		try {
			JSONObject temp = replyObject(msg);
			ElectricDeviceState eds = new ElectricDeviceState();
			eds.setSmartID(temp.optString("smartID", smartID));
			eds.setAPhaseCurrent(temp.optInt("aPhaseCurrent"));
			eds.setAPhaseTemperature(temp.optInt("aPhaseTemperature"));
			eds.setBPhaseCurrent(temp.optInt("bPhaseCurrent"));
			eds.setBPhaseTemperature(temp.optInt("bPhaseTemperature"));
			eds.setCPhaseCurrent(temp.optInt("cPhaseCurrent"));
			eds.setCPhaseTemperature(temp.optInt("cPhaseTemperature"));
			eds.setLeftCurrent(temp.optInt("leftCurrent"));
			eds.setTemperature(temp.optInt("temperature"));
			eds.setElectricSignal(temp.optInt("electricSignal"));
			eds.setRecTime(temp.optString("recTime"));
			eds.setDataState(temp.optString("dataState"));
			eds.setusename(GlobalArea.LoginUser);
			eds.setSvr(GlobalArea.topDomain);
			GlobalArea.setElectricDeviceState(eds);
		} catch (JSONException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " " + e.getMessage() + " msg " + msg);
		}
	}

	/**
	 * Alarm records of an electric device {devID, devName, time, alarmType, aPhaseCurrent, ...,
	 * temperature}, each saved through GlobalArea.saveElctricDeviceRecord.
	 */
	public void pareElectricAlarmInfo(String msg) {
		try {
			JSONArray array = replyArray(msg);
			for (int i = 0; i < array.length(); i++) {
				JSONObject temp = array.getJSONObject(i);
				ElectricDeviceMsgRecord edmr = new ElectricDeviceMsgRecord();
				edmr.setDevID(temp.optString("devID"));
				edmr.setDevName(temp.optString("devName"));
				edmr.setTime(temp.getString("time"));
				edmr.setAlarmType(temp.optInt("alarmType"));
				edmr.setAPhaseCurrent(temp.optInt("aPhaseCurrent"));
				edmr.setAPhaseTemperature(temp.optInt("aPhaseTemperature"));
				edmr.setBPhaseCurrent(temp.optInt("bPhaseCurrent"));
				edmr.setBPhaseTemperature(temp.optInt("bPhaseTemperature"));
				edmr.setCPhaseCurrent(temp.optInt("cPhaseCurrent"));
				edmr.setCPhaseTemperature(temp.optInt("cPhaseTemperature"));
				edmr.setLeftCurrent(temp.optInt("leftCurrent"));
				edmr.setTemperature(temp.optInt("temperature"));
				GlobalArea.saveElctricDeviceRecord(edmr);
			}
		} catch (JSONException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " " + e.getMessage() + " msg " + msg);
		}
	}

	/**
	 * The reply to a message sent to an electric device: its pre-alarm and alarm thresholds
	 * {smartID, preAlarmTempA.., preAlarmCurrentA.., alarmTempA.., alarmCurrentA..} into
	 * GlobalArea; smartID defaults to the given one. A reply without thresholds is only logged.
	 */
	public void pareSendMsg(String msg, String smartID) {
		try {
			JSONObject temp = replyObject(msg);
			if (!temp.has("preAlarmTemp") && !temp.has("alarmTemp")) {
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " send msg reply " + msg);
				return;
			}
			PreAlarm_AlarmThreshold paat = new PreAlarm_AlarmThreshold();
			paat.setSmartID(temp.optString("smartID", smartID));
			paat.setPreAlarmTempA(temp.optInt("preAlarmTempA"));
			paat.setPreAlarmTempB(temp.optInt("preAlarmTempB"));
			paat.setPreAlarmTempC(temp.optInt("preAlarmTempC"));
			paat.setPreAlarmTemp(temp.optInt("preAlarmTemp"));
			paat.setPreAlarmCurrentA(temp.optInt("preAlarmCurrentA"));
			paat.setPreAlarmCurrentB(temp.optInt("preAlarmCurrentB"));
			paat.setPreAlarmCurrentC(temp.optInt("preAlarmCurrentC"));
			paat.setPreAlarmCurrentLeft(temp.optInt("preAlarmCurrentLeft"));
			paat.setAlarmTempA(temp.optInt("alarmTempA"));
			paat.setAlarmTempB(temp.optInt("alarmTempB"));
			paat.setAlarmTempC(temp.optInt("alarmTempC"));
			paat.setAlarmTemp(temp.optInt("alarmTemp"));
			paat.setAlarmCurrentA(temp.optInt("alarmCurrentA"));
			paat.setAlarmCurrentB(temp.optInt("alarmCurrentB"));
			paat.setAlarmCurrentC(temp.optInt("alarmCurrentC"));
			paat.setAlarmCurrentLeft(temp.optInt("alarmCurrentLeft"));
			GlobalArea.setPreAlarm_AlarmThreshold(paat);
		} catch (JSONException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " " + e.getMessage() + " msg " + msg);
		}
	}

	/**
	 * Police-service applications {id, cmaeraID, time, state: UNHANDLE, AGREE, REFUSE or CACEL}
	 * replace SDKPoliceDefenceEngine's list.
	 */
	public void parePoliceDevListState(String msg) {
		try {
			JSONArray array = replyArray(msg);
			SDKPoliceDefenceEngine.cleanSDKPolicdDefenceInfoList();
			for (int i = 0; i < array.length(); i++) {
				JSONObject temp = array.getJSONObject(i);
				SDKPolicdDefenceInfo node = new SDKPolicdDefenceInfo();
				node.setID(temp.optString("id"));
				node.setCmaeraID(temp.getString("cmaeraID"));
				node.setTime(temp.optString("time"));
				try {
					node.setState(PolicdDefenceInfo.DefenceState.valueOf(temp.optString("state", "UNHANDLE")));
				} catch (IllegalArgumentException e) {
					node.setState(PolicdDefenceInfo.DefenceState.UNHANDLE);
				}
				SDKPoliceDefenceEngine.setSDKPolicdDefenceInfoList(node);
			}
		} catch (JSONException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " " + e.getMessage() + " msg " + msg);
		}
	}

	/* ------------------------------------------------------------------ accounts and sharing */

	/**
	 * Accounts related to this one {account, niName, realName, tId} into RelationAccountHandler.
	 */
	public void jsonPareRelateUserList(String msg) throws JSONException {
		JSONArray array = listArray(msg);
		for (int i = 0; i < array.length(); i++) {
			JSONObject temp = array.getJSONObject(i);
			RelatedUserInfo node = new RelatedUserInfo();
			node.setAccount(temp.getString("account"));
			node.setNiName(temp.optString("niName"));
			node.setRealName(temp.optString("realName"));
			node.settId(temp.optString("tId"));
			node.setEdit(false);
			RelationAccountHandler.setUserInfoList(node);
		}
	}

	/**
	 * One operation-log entry {operate, ei, time (a number), di}; an empty entry when body does
	 * not parse.
	 */
	public AlarmLogInfo pareAlarmLogInfo(String body) {
		AlarmLogInfo info = new AlarmLogInfo();
		try {
			JSONObject temp = replyObject(body);
			info.setOperate(temp.optString("operate"));
			info.setEi(temp.optString("ei"));
			info.setTime(temp.optLong("time"));
			info.setDi(temp.optString("di"));
		} catch (JSONException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " " + e.getMessage() + " body " + body);
		}
		return info;
	}

	/**
	 * One share of a device {id, devID, uid, user, time, permission}; an empty entry when body
	 * does not parse.
	 */
	public DeviceShareInfo pareDeviceShareLogInfo(String body) {
		DeviceShareInfo info = new DeviceShareInfo();
		try {
			JSONObject temp = replyObject(body);
			info.setId(temp.optInt("id"));
			info.setDevID(temp.optString("devID"));
			info.setUid(temp.optString("uid"));
			info.setUser(temp.optString("user"));
			info.setTime(temp.optLong("time"));
			info.setPermission(temp.optInt("permission"));
		} catch (JSONException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " " + e.getMessage() + " body " + body);
		}
		return info;
	}

	/**
	 * One device shared with this account {devID, devName, usr (its owner)}; an empty entry
	 * when body does not parse.
	 */
	public DeviceInfoResp pareSharedDeviceInfo(String body) {
		DeviceInfoResp info = new DeviceInfoResp();
		try {
			JSONObject temp = replyObject(body);
			info.setDevID(temp.optString("devID"));
			info.setDevName(temp.optString("devName"));
			info.setUsr(temp.optString("usr"));
		} catch (JSONException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " " + e.getMessage() + " body " + body);
		}
		return info;
	}
}
