/*
 * Robolectric shadow standing in for the native smart-home library behind the native methods of
 * com.dalneTia.DalneTia; no native library can be had here. Plain: no request reaches a server or
 * a gateway, so every call answers the library's failure code (-1), which DalneTia's callers
 * take as "no result".
 */
package com.mbeye.shadows;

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
	protected int libGetSmartDeviceSample(String devId, int svrPort, String user, String password,
			String svr, int phoneType, String deviceVersion, long createTime, String pushId) {
		return FAILURE;
	}

	@Implementation
	protected int LibGetSmartDeviceData(String devId, String user, String svr, int svrPort,
			String cameraDeviceId, int cameraport, int mode, String id, long st0, long st1,
			long st2, long st3) {
		return FAILURE;
	}

	@Implementation
	protected int StopGetSmartDeviceData() {
		return FAILURE;
	}

	@Implementation
	protected int GetDeviceSmartDeviceInfo(String devId, String user, String svr, int svrPort,
			String cameraDeviceId, int cameraport, int mode) {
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
	protected int AddOrUpdateBackupData(String devId, int svrPort, String user, String password,
			String svr, long updateTime, String id, int dataType, byte[] data) {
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
	protected int libADUCardPSInfo(String devId, int svrPort, String user, String password,
			String svr, String cardNo, String cardPassword, String cardData, String ProtocolId,
			int curId) {
		return FAILURE;
	}

	@Implementation
	protected int libStopADUCardPSInfo(int curId) {
		return FAILURE;
	}

	@Implementation
	protected int libGetLockRecord(String devId, int svrPort, String user, String password,
			String svr, String lockId, String pushId, int pageSize) {
		return FAILURE;
	}

	@Implementation
	protected int StoplibGetLockRecord() {
		return FAILURE;
	}

	@Implementation
	protected int libGetCardPSInfo(String devId, int svrPort, String user, String password,
			String svr, String card, String fingre) {
		return FAILURE;
	}

	@Implementation
	protected int LibSetSmartDevice(String devId, String user, String svr, int svrport,
			String cameraDeviceId, int cameraport, int phoneType, String phoneId, String id,
			String value) {
		return FAILURE;
	}
}
