/*
 * Signs in through the app by writing the login preferences and launching it, then calls the SDK's
 * public methods one after another and prints each result. Where the SDK answers by broadcast,
 * each call waits for that answer. Answers arrive in one-element slot arrays from
 * AppDriver.listen, which answer reads and clears, and callback-based calls fill their own arrays
 * the same way. Order matters: device 100009 is added early and removed at the end, the test zone
 * is added, updated and deleted in turn, and cached configuration is re-read only after
 * fetchConfig has the app fetch it again. Run outside main, the test returns at once.
 */
package com.mbeye;

import android.content.Context;

import com.CalneDor.CalneDorApi.IAXCloud;
import com.CalneDor.implemete.CalneDorApi.CalneDorImpl;
import com.CalneDor.interfaces.BaseComback;
import com.CalneDor.interfaces.IGetURLDevlist;
import com.sellavio.SDKInterface.AlarmPlan;
import com.sellavio.SDKInterface.AlarmZones;
import com.sellavio.SDKInterface.ChannelInfo;
import com.sellavio.SDKInterface.DevRunState;
import com.sellavio.SDKInterface.DeviceBasicInfo;
import com.sellavio.SDKInterface.RecordPlan;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.lib360.push.AlarmPushList;
import com.sellavio.lib360.push.ConstantVar;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.push.SdkPushUtil;
import com.sellavio.util.PreferenceUtil;
import com.taldaza.sdkData.SDKInternetDeviceList;
import com.taldaza.sdkinterface.DeviceSysteam;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Example of the cloud SDK's public calls (IAXCloud, CalneDorImpl, DeviceSysteam), each called once
 * against the stand-in server (./start-server, on 127.0.0.1:7005) with its result printed. The app
 * runs underneath (signed in as demo), as the SDK needs its network services. Start: ./sdk-example
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SdkExample {
	private static final String USER = "demo";
	private static final String PASSWORD = "123456";
	/**
	 * Passed as the buffer argument each time getDevCfgUpdate is called.
	 */
	private static final String BUFFER = "SDK_BUFFER_PASSWORD";
	private final AppDriver d = new AppDriver();

	public static void main(String[] args) {
		// The property is what lets run do its work. JUnit then runs the class and each failure's
		// trace is printed; the exit status is 0 only if the run succeeded.
		System.setProperty("sdkexample.run", "yes");
		Result r = JUnitCore.runClasses(SdkExample.class);
		r.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	private static void print(String call, Object result) {
		System.out.println("SDK " + call + " -> " + result);
	}

	/** The broadcast answer kept in slot, once it came (up to seconds), or "no answer". */
	private String answer(String[] slot, double seconds) {
		// Waits up to the given seconds for the slot to be filled, then clears it, so the next
		// read of the same slot needs a new answer; the param slot, for one, is read after many
		// calls in turn.
		d.waitUntil(() -> slot[0] != null, seconds);
		String got = slot[0] == null ? "no answer" : slot[0];
		slot[0] = null;
		return got;
	}

	/** The URL device list of the account, as "ID NAME" of each device. */
	private String urlDevices(String svr) {
		return urlDevices(svr, USER, PASSWORD);
	}

	private String urlDevices(String svr, String user, String password) {
		// The anonymous callback can't assign local variables, so it writes into a builder and a
		// one-element flag. After at most 10 seconds the text so far is returned, which is empty
		// if no callback came.
		StringBuilder got = new StringBuilder();
		boolean[] done = { false };
		CalneDorImpl.GetUrlDevlist(svr, user, password, new IGetURLDevlist() {
			public void GetURLDevlist(boolean result, int ret, int count, List<Map<String, String>> devList) {
				got.append(result).append(", RET ").append(ret).append(", ").append(count).append(" devices");
				for (int i = 0; devList != null && i < devList.size(); i++) {
					// Two devices give "true, RET ret, 2 devices: ID NAME; ID NAME", with a colon
					// before the first entry and a semicolon before each later one.
					got.append(i == 0 ? ": " : "; ").append(devList.get(i).get("ID")).append(' ').append(devList.get(i).get("NAME"));
				}
				done[0] = true;
			}
		});
		d.waitUntil(() -> done[0], 10);
		return got.toString();
	}

	private static String zones(List<AlarmZones> zones) {
		// Starts with the count, then each zone's ID, name and delay, for example "1 zones, ID
		// NAME delay 10".
		StringBuilder sb = new StringBuilder(zones.size() + " zones");
		for (AlarmZones z : zones) {
			sb.append(", ").append(z.getZoneID()).append(' ').append(z.getZoneName()).append(" delay ").append(z.getZoneDelay());
		}
		return sb.toString();
	}

	/** The app fetches the device's configuration again (B_CFGUpdate_REQ), which the SDK cache takes. */
	private String fetchConfig(String devID) {
		// The listener is set up before the request is broadcast. The wait ends when the answer
		// reads YES% followed by this device's ID, or after 20 seconds, and the method reports the
		// fetch either way.
		String[] updated = AppDriver.listen(BroadcastType.B_CFGUpdate_RESP, BroadcastType.I_CFGUpdate);
		GetuiApplication.sendbroadcast(BroadcastType.B_CFGUpdate_REQ, BroadcastType.I_CFGUpdate, "YES");
		d.waitUntil(() -> ("YES%" + devID).equals(updated[0]), 20);
		return "configuration of " + devID + " fetched";
	}

	private static String basic(DeviceBasicInfo b) {
		// A null info prints as "null"; otherwise the text carries ID, name, type, both versions,
		// the alarm switch and its three times in seconds.
		return b == null ? "null" : b.getDevID() + " " + b.getDevName() + ", type " + b.getDevType() + ", version " + b.getDevAppVersion()
				+ " / " + b.getDevROMVersion() + ", alarm " + b.getAlarmEnable() + " (pre-record " + b.getPreRecTime() + " s, record "
				+ b.getRecTime() + " s, interval " + b.getAlarmTerval() + " s)";
	}

	private static String recordPlans(List<RecordPlan> plans) {
		StringBuilder sb = new StringBuilder(plans.size() + " plans");
		for (RecordPlan p : plans) {
			sb.append(", ").append(p.getStartAlarmTime()).append('-').append(p.getEndAlarmTime()).append(" days ").append(p.getRecycle());
		}
		return sb.toString();
	}

	private static String alarmPlans(List<AlarmPlan> plans) {
		StringBuilder sb = new StringBuilder(plans.size() + " plans");
		for (AlarmPlan p : plans) {
			sb.append(", ").append(p.getStartAlarmTime()).append('-').append(p.getEndAlarmTime()).append(" days ").append(p.getRecycle())
					.append(" action ").append(p.getAlarmState());
		}
		return sb.toString();
	}

	private static String channels(List<ChannelInfo> channels) {
		StringBuilder sb = new StringBuilder(channels.size() + " channels");
		for (ChannelInfo c : channels) {
			// A channel whose getNextern is 0 is labelled local, and any other value camera.
			sb.append(", ").append(c.getChn()).append(' ').append(c.getChnnelName()).append(c.getNextern() == 0 ? " (local)" : " (camera)");
		}
		return sb.toString();
	}

	/** The push state of each device of the account, as GetAllDevicePushState brings it. */
	private String pushStates(String[] got) {
		// The request goes out first, then up to 20 seconds are allowed for its broadcast answer
		// before the push list is read.
		SdkPushUtil.GetAllDevicePushState();
		String answer = answer(got, 20);
		StringBuilder sb = new StringBuilder(answer);
		// The shared push list is copied first, so the loop reads a snapshot even if the list
		// changes meanwhile.
		for (AlarmPushList p : new java.util.ArrayList<>(ConstantVar.pushlist)) {
			sb.append(", ").append(p.getDevID()).append(p.getDevPushState() ? " on" : " off");
		}
		return sb.toString();
	}

	@Test
	public void run() {
		// Without the property set by main the method returns at once, so an ordinary test run
		// passes without a server.
		if (System.getProperty("sdkexample.run") == null) {
			return;
		}
		Context app = AppDriver.app();
		// The login preferences are written before launching, so the app signs in by itself as
		// demo.
		PreferenceUtil.write(app, "dev_login_", "LOGIN_CET_serveraddress", "127.0.0.1");
		PreferenceUtil.write(app, "dev_login_", "LOGIN_CET_username", USER);
		PreferenceUtil.write(app, "dev_login_", "LOGIN_CET_password", PASSWORD);
		d.launch();
		// Sign-in counts as done once the main screen is up and the SDK's device list holds at
		// least one device; otherwise the run stops with a hint to start the server.
		if (!d.waitUntil(() -> d.current() instanceof MainActivity && SDKInternetDeviceList.getInternetDevLength() > 0, 20)) {
			throw new IllegalStateException("no sign-in: is ./start-server running?");
		}
		// Each listen gives one slot for one broadcast; all of them are set up before the first
		// call that answers on them.
		String[] param = AppDriver.listen(BroadcastType.B_SetParam_RESP, BroadcastType.I_SetParam);
		String[] reboot = AppDriver.listen(BroadcastType.B_Reboot_RESP, BroadcastType.I_Reboot);
		String[] login = AppDriver.listen(BroadcastType.B_InternetLoginSecond_REQ, BroadcastType.I_InternetLoginSecond);
		String[] voice = AppDriver.listen(BroadcastType.B_VoiceSetWifi_REQ, BroadcastType.I_VoiceSetWifi);
		String[] remote = AppDriver.listen(BroadcastType.B_PhoneVirtualityRemote_RESP, BroadcastType.I_PhoneVirtualityRemote);
		String[] register = AppDriver.listen(BroadcastType.B_RegisterUser_RESP, BroadcastType.I_RegisterUser);
		String[] pushGet = AppDriver.listen(BroadcastType.B_GetAlarmPush_RESP, BroadcastType.I_GetAlarmPush);
		String[] pushOn = AppDriver.listen(BroadcastType.B_SetAllAlarmPush_RESP, BroadcastType.I_SetAllAlarmPush);
		String[] pushOff = AppDriver.listen(BroadcastType.B_SetAllAlarmPushOFF_RESP, BroadcastType.I_SetAllAlarmPushOFF);
		String[] pushOne = AppDriver.listen(BroadcastType.B_SetSingleAlarmPush_RESP, BroadcastType.I_SetSingleAlarmPush);
		// Server, port and phone ID are read after sign-in; server, ":" and port joined is the
		// form passed for the URL device list.
		String svr = GlobalArea.LoginSvr;
		int port = GlobalArea.LoginPort;
		String phone = GlobalArea.getPhoneID();

		print("IAXCloud.InitCalneDor(demo)", IAXCloud.InitCalneDor(app, USER, PASSWORD));
		DeviceSysteam sdk = DeviceSysteam.getDeviceSysteam();
		// The call's own result is printed together with the server information that the login
		// broadcast brings.
		print("DeviceSysteam.GetUserSvrInfo(demo)", sdk.GetUserSvrInfo(USER, PASSWORD, phone) + ", server information: " + answer(login, 10));
		print("CalneDorImpl.GetUrlDevlist(demo)", urlDevices(svr + ":" + port));

		// Voice Wi-Fi setup for 100009 is started, and up to 30 seconds are allowed for the
		// broadcast of it being found on the LAN before setup is stopped.
		print("DeviceSysteam.StartVoiceSetWifi(100009, HomeWiFi)", DeviceSysteam.StartVoiceSetWifi("100009", "HomeWiFi", "88886666")
				+ ", found on the LAN: " + answer(voice, 30));
		print("DeviceSysteam.StopVoiceSetWifi()", DeviceSysteam.StopVoiceSetWifi());
		// 100009 is added to demo here and removed by DelDevFromUser at the end, and the URL list
		// is printed after each change.
		print("DeviceSysteam.AddDevToUser(100009)", sdk.AddDevToUser(svr, port, USER, PASSWORD, "100009", phone));
		d.waitSeconds(1);
		print("  URL device list", urlDevices(svr + ":" + port));

		// the SDK cache holds what the app fetched of each device's configuration when it signed in
		d.waitUntil(() -> !sdk.getDevCfgUpdate(svr, USER, "100007", BUFFER).isEmpty(), 20);
		print("DeviceSysteam.GetDeviceBasicInfo(100001)", basic(sdk.GetDeviceBasicInfo(svr, USER, "100001")));
		print("DeviceSysteam.GetDeviceRecordPlan(100001)", recordPlans(sdk.GetDeviceRecordPlan("100001")));
		print("DeviceSysteam.GetDeviceAlarmPlan(100001)", alarmPlans(sdk.GetDeviceAlarmPlan("100001")));
		print("DeviceSysteam.GetSmartDeviceInfo(100001)", zones(sdk.GetSmartDeviceInfo("100001")));
		print("DeviceSysteam.GetDeviceMirror(100007)", sdk.GetDeviceMirror("100007"));
		print("DeviceSysteam.QueryDevChannelInfo(100005)", channels(sdk.QueryDevChannelInfo("100005")));
		DevRunState state = sdk.getDevRunState("100001");
		print("DeviceSysteam.getDevRunState(100001)", "alarm " + state.getAlarm() + ", record " + state.getRecord() + ", secret "
				+ state.getSecret() + ", signal " + state.getSignal());
		print("DeviceSysteam.getDevCfgUpdate(100001)", "\"" + sdk.getDevCfgUpdate(svr, USER, "100001", BUFFER) + "\"");

		// Add, Update and Delete each answer on the param slot. After Add the zones are printed
		// from the cache, then again after a refetch, so the two lines compare the cache with and
		// without fetching anew.
		print("DeviceSysteam.Add(100001, zone 41000009 Garage door, delay 10)", sdk.Add(USER, PASSWORD, "100001", "41000009", "Garage door", 10)
				+ ", " + answer(param, 10));
		print("  DeviceSysteam.GetSmartDeviceInfo(100001)", zones(sdk.GetSmartDeviceInfo("100001")));
		print("  " + fetchConfig("100001"), zones(sdk.GetSmartDeviceInfo("100001")));
		print("DeviceSysteam.Update(100001, 41000009 Kitchen, delay 5)", sdk.Update(USER, PASSWORD, "100001", "41000009", "Kitchen", true, 5)
				+ ", " + answer(param, 10));
		print("  DeviceSysteam.GetSmartDeviceInfo(100001)", zones(sdk.GetSmartDeviceInfo("100001")));
		print("DeviceSysteam.Delete(100001, 41000009)", sdk.Delete(USER, PASSWORD, "100001", "41000009") + ", " + answer(param, 10));
		print("  DeviceSysteam.GetSmartDeviceInfo(100001)", zones(sdk.GetSmartDeviceInfo("100001")));
		// The same add and delete are done on gateway 100003 with no delay, with a refetch between
		// them.
		print("DeviceSysteam.Add(gateway 100003, zone 41000010 Garage door)", sdk.Add(USER, PASSWORD, "100003", "41000010", "Garage door", 0)
				+ ", " + answer(param, 10));
		print("  " + fetchConfig("100003"), zones(sdk.GetSmartDeviceInfo("100003")));
		print("DeviceSysteam.Delete(100003, 41000010)", sdk.Delete(USER, PASSWORD, "100003", "41000010") + ", " + answer(param, 10));

		// The recycle values are passed as given; both plans are set on 100001 and read back after
		// the next refetch.
		RecordPlan rec = new RecordPlan();
		rec.setStartAlarmTime("20:00");
		rec.setEndAlarmTime("23:00");
		rec.setRecycle(127);
		print("DeviceSysteam.SetDeviceRecordPlan(100001, 20:00-23:00)", sdk.SetDeviceRecordPlan(USER, PASSWORD, "100001", Arrays.asList(rec))
				+ ", " + answer(param, 10));
		AlarmPlan alarmPlan = new AlarmPlan();
		alarmPlan.setAlarmState(1);
		alarmPlan.setStartAlarmTime("22:00");
		alarmPlan.setEndAlarmTime("06:00");
		alarmPlan.setRecycle(31);
		print("DeviceSysteam.SetDeviceAlarmPlan(100001, 22:00-06:00)", sdk.SetDeviceAlarmPlan(USER, PASSWORD, "100001", Arrays.asList(alarmPlan))
				+ ", " + answer(param, 10));
		print("  " + fetchConfig("100001"), recordPlans(sdk.GetDeviceRecordPlan("100001")) + "; " + alarmPlans(sdk.GetDeviceAlarmPlan("100001")));

		// The rename of 100007 is checked both in the URL device list and in the cached basic
		// info.
		print("DeviceSysteam.setDeviceName(100007, Hallway)", sdk.setDeviceName(USER, PASSWORD, "100007", "Hallway") + ", " + answer(param, 10));
		print("  URL device list", urlDevices(svr + ":" + port));
		print("  DeviceSysteam.GetDeviceBasicInfo(100007)", basic(sdk.GetDeviceBasicInfo(svr, USER, "100007")));
		print("DeviceSysteam.setDeviceImagMirror(100007, 1)", sdk.setDeviceImagMirror(USER, PASSWORD, "100007", 1, 1) + ", " + answer(param, 10));
		print("  DeviceSysteam.GetDeviceMirror(100007)", sdk.GetDeviceMirror("100007"));
		print("DeviceSysteam.SetAnxinX03Wifi(100007, HomeWiFi)", sdk.SetAnxinX03Wifi(USER, PASSWORD, "100007", "HomeWiFi", "88886666")
				+ ", " + answer(param, 10));
		// The reboot answers on its own slot within 10 seconds, and the virtual remote on another
		// within 20.
		print("DeviceSysteam.RebootDevice(100007)", sdk.RebootDevice(USER, PASSWORD, "100007") + ", " + answer(reboot, 10));
		print("DeviceSysteam.PhoneVirtualityRemote(100002, disarm)", sdk.PhoneVirtualityRemote(USER, PASSWORD, "100002", 4, 1)
				+ ", " + answer(remote, 20));
		// A user is registered, then the URL list is read with the phone ID as user name and
		// RegisterUser's first argument as password.
		print("DeviceSysteam.RegisterUser(654321, phone " + phone + ")", sdk.RegisterUser("654321", phone, "example") + ", " + answer(register, 10));
		print("  URL device list of " + phone, urlDevices(svr + ":" + port, phone, "654321"));
		// The bind callback writes result and error code into a one-element slot, so answer can
		// wait for it like a broadcast.
		String[] bound = { null };
		print("IAXCloud.BindTelPhone(86, 000000, 13800000009)", IAXCloud.BindTelPhone(86, "000000", "13800000009", new BaseComback() {
			public int Comback(boolean result, int errorCode) {
				bound[0] = result + " " + errorCode;
				return 0;
			}
		}) + ", " + answer(bound, 10));


		// Each push switch waits for its own answer, then reads every device's push state afresh,
		// so each printed line shows the state after that switch.
		print("SdkPushUtil.GetAllDevicePushState()", pushStates(pushGet));
		SdkPushUtil.OpenAllDevPush();
		print("SdkPushUtil.OpenAllDevPush()", answer(pushOn, 20) + "; " + pushStates(pushGet));
		SdkPushUtil.CloseDevicePush("100001");
		print("SdkPushUtil.CloseDevicePush(100001)", answer(pushOne, 20) + "; " + pushStates(pushGet));
		SdkPushUtil.OpenDevicePush("100001");
		print("SdkPushUtil.OpenDevicePush(100001)", answer(pushOne, 20) + "; " + pushStates(pushGet));
		SdkPushUtil.CloseAllDevPush();
		print("SdkPushUtil.CloseAllDevPush()", answer(pushOff, 20) + "; " + pushStates(pushGet));
		SdkPushUtil.OpenAllDevicePush();
		print("SdkPushUtil.OpenAllDevicePush()", answer(pushOn, 20) + "; " + pushStates(pushGet));
		SdkPushUtil.CloseAllDevicePush();
		print("SdkPushUtil.CloseAllDevicePush()", answer(pushOff, 20) + "; " + pushStates(pushGet));

		// Removing 100009 undoes the add made near the start; the one-second pause comes before
		// the list is read, and end closes the app.
		print("DeviceSysteam.DelDevFromUser(100009)", sdk.DelDevFromUser(svr, port, USER, PASSWORD, "100009", phone));
		d.waitSeconds(1);
		print("  URL device list", urlDevices(svr + ":" + port));
		d.end();
	}
}
