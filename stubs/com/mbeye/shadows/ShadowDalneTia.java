/*
 * Robolectric shadow standing in for the native smart-home library behind the native methods of
 * com.dalneTia.DalneTia; no native library can be had here. The members that the IR remote and the
 * smart home use (the blocks at the end) reach the stand-in cloud server (stubs/com/mbeye/standin/CloudServer.java)
 * at the server and port they are given, one request line and one answer line ("code" or
 * "code<TAB>reply"), and hand the reply to SmartHomeComeback as the native library did. The others
 * are plain: no request reaches a server or a gateway, so they answer the library's failure code
 * (-1), which DalneTia's callers take as "no result".
 */
package com.mbeye.shadows;

import com.dalneTia.SmartHomeComeback;
import com.mbeye.standin.Wire;

import java.io.IOException;
import java.util.Base64;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.dalneTia.DalneTia")
public class ShadowDalneTia {
	/** What the library returns when nothing could be sent. */
	private static final int FAILURE = -1;

	@Implementation
	protected int libSmartInit() {
		return FAILURE;
	}

	@Implementation
	protected int libSmartInitEx(int level, String logPath) {
		return FAILURE;
	}

	@Implementation
	protected int StopGetSmartDeviceData() {
		return FAILURE;
	}

	@Implementation
	protected int libGetSvrAPPInfo(String devId, int svrPort, String user, String password,
			String svr, String id) {
		return FAILURE;
	}

	@Implementation
	protected int libStopAddDelUpateSvrAPPInfo(int curId) {
		return FAILURE;
	}

	@Implementation
	protected int QueryBackupDataUpdateTime(String devId, int svrPort, String user,
			String password, String svr, long curId, String id) {
		return FAILURE;
	}

	@Implementation
	protected int GetBackupData(String devId, int svrPort, String user, String password,
			String svr, long curId, String id) {
		return FAILURE;
	}

	@Implementation
	protected int DeleteBackupData(String devId, int svrPort, String user, String password,
			String svr, long updateTime, String id) {
		return FAILURE;
	}

	@Implementation
	protected int libAddDelUpateSvrAPPInfo(String devId, int svrPort, String user,
			String password, String svr, String cardSvrPhoneId, String brand, int model) {
		return FAILURE;
	}

	@Implementation
	protected int libStopADUCardPSInfo(int curId) {
		return FAILURE;
	}

	@Implementation
	protected int StoplibGetLockRecord() {
		return FAILURE;
	}

	/* ============ IR remote: the gateway's accessories, setting one, the remote table ============ */

	/** The accessories of gateway devId and their state, handed to SmartHomeComeback.onBackAllSmartDevice. */
	@Implementation
	protected int GetDeviceSmartDeviceInfo(String devId, String user, String svr, int svrPort,
			String cameraDeviceId, int cameraport, int mode) {
		String[] reply = ask(svr, svrPort, "GetDeviceSmartDeviceInfo", devId, user);
		if (reply.length > 1) {
			SmartHomeComeback.onBackAllSmartDevice(reply[1]);
		}
		return code(reply);
	}

	/** Sets accessory id of gateway devId to value; the accessory's state goes to onBackSmartDeviceState. */
	@Implementation
	protected int LibSetSmartDevice(String devId, String user, String svr, int svrport,
			String cameraDeviceId, int cameraport, int phoneType, String phoneId, String id,
			String value) {
		String[] reply = ask(svr, svrport, "LibSetSmartDevice", devId, user, id, value);
		if (reply.length > 1) {
			SmartHomeComeback.onBackSmartDeviceState(reply[1]);
		}
		return code(reply);
	}

	/** Keeps data (sent in Base64) as the backup data id of gateway devId. */
	@Implementation
	protected int AddOrUpdateBackupData(String devId, int svrPort, String user, String password,
			String svr, long updateTime, String id, int dataType, byte[] data) {
		return code(ask(svr, svrPort, "AddOrUpdateBackupData", devId, user, password, String.valueOf(updateTime), id,
				String.valueOf(dataType), Base64.getEncoder().encodeToString(data)));
	}

	/* ==== Smart home: accessory state, sensor samples, lock records and card names ==== */

	/** Clears the bits st0..st3 of accessory id of gateway devId; its state goes to onBackSmartDeviceState. */
	@Implementation
	protected int LibGetSmartDeviceData(String devId, String user, String svr, int svrPort,
			String cameraDeviceId, int cameraport, int mode, String id, long st0, long st1,
			long st2, long st3) {
		String[] reply = ask(svr, svrPort, "LibGetSmartDeviceData", devId, user, id, String.valueOf(st0),
				String.valueOf(st1), String.valueOf(st2), String.valueOf(st3));
		if (reply.length > 1) {
			SmartHomeComeback.onBackSmartDeviceState(reply[1]);
		}
		return code(reply);
	}

	/** The readings of gateway devId's sensors after createTime (seconds), handed to SmartHomeGetCountData. */
	@Implementation
	protected int libGetSmartDeviceSample(String devId, int svrPort, String user, String password,
			String svr, int phoneType, String deviceVersion, long createTime, String pushId) {
		String[] reply = ask(svr, svrPort, "GetSmartDeviceSample", devId, user, password, String.valueOf(createTime));
		if (reply.length > 1) {
			SmartHomeComeback.SmartHomeGetCountData(reply[1]);
		}
		return code(reply);
	}

	/** The records of gateway devId's locks, handed to onBackLockRecord. */
	@Implementation
	protected int libGetLockRecord(String devId, int svrPort, String user, String password,
			String svr, String lockId, String pushId, int pageSize) {
		String[] reply = ask(svr, svrPort, "GetLockRecord", devId, user, password);
		if (reply.length > 1) {
			SmartHomeComeback.onBackLockRecord(reply[1]);
		}
		return code(reply);
	}

	/** The card names of lock card (its decimal ID) of gateway devId, handed to onBackMsg as card PS info. */
	@Implementation
	protected int libGetCardPSInfo(String devId, int svrPort, String user, String password,
			String svr, String card, String fingre) {
		String[] reply = ask(svr, svrPort, "GetCardPS", devId, user, password, card);
		if (reply.length > 1) {
			SmartHomeComeback.onBackMsg(reply[1], 1);
		}
		return code(reply);
	}

	/** Names card cardNo of lock cardData (its decimal ID) of gateway devId cardPassword. */
	@Implementation
	protected int libADUCardPSInfo(String devId, int svrPort, String user, String password,
			String svr, String cardNo, String cardPassword, String cardData, String ProtocolId,
			int curId) {
		return code(ask(svr, svrPort, "UpdateCardPS", devId, user, password, cardData, cardNo, cardPassword));
	}

	/** The answer line split in code and reply; {"-1"} when no answer came. */
	static String[] ask(String svr, int port, String... fields) {
		try {
			return Wire.ask(svr, port, String.join("\t", fields)).split("\t", 2);
		} catch (IOException | RuntimeException e) {
			return new String[] { String.valueOf(FAILURE) };
		}
	}

	static int code(String[] reply) {
		try {
			return Integer.parseInt(reply[0].trim());
		} catch (NumberFormatException e) {
			return FAILURE;
		}
	}
}
