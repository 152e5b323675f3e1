/*
 * Drives the SDK's DeviceSysteam calls and CalneDorImpl.GetUrlDevlist directly against a
 * CloudServer started for each test, with the app launched and signed in as demo. Each test makes
 * a call, then waits on one of two things: a reply broadcast caught by AppDriver.listen, or a
 * callback that fills a one-slot array. It then checks the SDK's caches (SDKInternetDeviceList,
 * SDKLanDeviceList, the DeviceSysteam getters) or the server's parts. sdk is valid only after
 * signedIn has seen MainActivity and a non-empty internet device list. The after-method stops
 * sound-wave set-up, ends the app and stops the server, in that order.
 */
package com.mbeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.mbeye.standin.Cameras;
import com.mbeye.standin.CloudServer;
import com.mbeye.standin.Gateways;
import com.CalneDor.implemete.CalneDorApi.CalneDorImpl;
import com.sellavio.SDKInterface.AlarmPlan;
import com.sellavio.SDKInterface.AlarmZones;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.ExternDeviceInfo;
import com.sellavio.common.GlobalArea;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.taldaza.sdkData.SDKInternetDeviceList;
import com.taldaza.sdkinterface.DeviceSysteam;
import com.taldaza.sdkinterface.SDKLanDeviceList;

import com.syvorix.lib360net.Data.LanDeviceList;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The cloud SDK's public calls that no screen makes, against the stand-in server, signed in as
 * demo: sound-wave Wi-Fi set-up, adding and removing a device of the account, the smart-zone API
 * and the SDK cache it keeps, the phone's remote arm and disarm, and the URL device list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SdkTest {
	/**
	 * Launches, polls and ends the app; JUnit makes a new test instance, and so a new driver, for
	 * each test.
	 */
	private final AppDriver d = new AppDriver();
	/**
	 * Started in signedIn and stopped in stopServer.
	 */
	private CloudServer server;
	/**
	 * The SDK singleton, fetched only once sign-in has filled the device list.
	 */
	private DeviceSysteam sdk;
	/** The password of the SDK cache (DeviceSysteam) */
	private static final String BUFFER = "SDK_BUFFER_PASSWORD";

	@Before
	public void signedIn() {
		server = AppDriver.startServer();
		AppDriver.savedAccount("demo", "123456");
		d.launch();
		// Both must hold: the device list arrives after MainActivity shows, and tests look devices
		// up in it.
		assertTrue(d.waitUntil(() -> d.current() instanceof MainActivity && SDKInternetDeviceList.getInternetDevLength() > 0, 20));
		sdk = DeviceSysteam.getDeviceSysteam();
	}

	@After
	public void stopServer() throws Exception {
		// Stops any sound-wave Wi-Fi set-up a test started before the app and server go away; it
		// is called even when none was started.
		DeviceSysteam.StopVoiceSetWifi();
		d.end();
		server.stop();
	}

	/** The device on the SDK's LAN list, or null. */
	private static ExternDeviceInfo onLan(String devID) {
		// Walks every index of the LAN list and returns the first device whose ID matches, or null
		// when none does.
		for (int i = 0; i < SDKLanDeviceList.getExternDeviceInfoListLength(); i++) {
			// A fresh object for each index, so a read that returns false cannot leave the
			// previous device's fields to be matched.
			ExternDeviceInfo info = new ExternDeviceInfo();
			if (SDKLanDeviceList.getSDKLanDevice(i, info) && devID.equals(info.getDevID())) {
				return info;
			}
		}
		return null;
	}

	private void refreshDeviceList() {
		// Asks for the internet device list again, with "user%password" as payload; the cache
		// updates asynchronously, so callers poll it afterwards.
		GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist, "demo%123456");
	}

	@Test
	public void voiceSetWifiFindsTheNewDeviceWithItsSetIdOnTheLan() {
		// Listening starts before the call, so the reply cannot be missed; found[0] holds the last
		// payload.
		String[] found = AppDriver.listen(BroadcastType.B_VoiceSetWifi_REQ, BroadcastType.I_VoiceSetWifi);
		// Precondition: the device is not yet on the LAN list, so finding it later proves the
		// set-up added it.
		assertNull(onLan("100009"));
		assertEquals(0, DeviceSysteam.StartVoiceSetWifi("100009", "HomeWiFi", "88886666"));
		assertTrue(d.waitUntil(() -> found[0] != null, 20));
		assertEquals("YES", found[0]);
		assertEquals("Porch camera", onLan("100009").getDevName());
		assertEquals(1, onLan("100009").getSetid().length());
	}

	@Test
	public void aDeviceIsRemovedFromTheAccountAndAddedAgain() {
		// Removal returns 0 at once, but the cached list changes only after a pause, a refresh and
		// polling until 100008 is gone.
		assertEquals(0, sdk.DelDevFromUser(GlobalArea.LoginSvr, GlobalArea.LoginPort, "demo", "123456", "100008", GlobalArea.getPhoneID()));
		d.waitSeconds(1);
		refreshDeviceList();
		assertTrue(d.waitUntil(() -> SDKInternetDeviceList.getInternetDevListNode("100008") == null, 10));
		// The same sequence in reverse: polling stops once 100008 is back in the cache.
		assertEquals(0, sdk.AddDevToUser(GlobalArea.LoginSvr, GlobalArea.LoginPort, "demo", "123456", "100008", GlobalArea.getPhoneID()));
		d.waitSeconds(1);
		refreshDeviceList();
		assertTrue(d.waitUntil(() -> SDKInternetDeviceList.getInternetDevListNode("100008") != null, 10));
	}

	/**
	 * Linear search by zone ID; null when the zone is absent, which the delete step relies on.
	 */
	private static AlarmZones zone(List<AlarmZones> zones, String zoneID) {
		for (AlarmZones z : zones) {
			if (z.getZoneID().equals(zoneID)) {
				return z;
			}
		}
		return null;
	}

	@Test
	public void zonesAddedUpdatedAndDeletedAreKeptInTheSdkCache() {
		// Add, Update and Delete all answer on this one action, so the slot is reset to null
		// before each step and each wait sees its own reply.
		String[] set = AppDriver.listen(BroadcastType.B_SetParam_RESP, BroadcastType.I_SetParam);
		sdk.Add("demo", "123456", "100002", "41000009", "Window", 10);
		assertTrue(d.waitUntil(() -> set[0] != null, 10));
		// The payload joins the result, the operation and a code with "%".
		assertEquals("YES%addSmartDevice%0", set[0]);
		AlarmZones added = zone(sdk.GetSmartDeviceInfo("100002"), "41000009");
		assertEquals("Window", added.getZoneName());
		assertEquals(10, added.getZoneDelay());

		set[0] = null;
		// Update changes the name and delay in one call, from Window/10 to Kitchen/5; the cache is
		// read back after the reply.
		assertEquals(0, sdk.Update("demo", "123456", "100002", "41000009", "Kitchen", true, 5));
		assertTrue(d.waitUntil(() -> set[0] != null, 10));
		assertEquals("Kitchen", zone(sdk.GetSmartDeviceInfo("100002"), "41000009").getZoneName());
		assertEquals(5, zone(sdk.GetSmartDeviceInfo("100002"), "41000009").getZoneDelay());

		set[0] = null;
		sdk.Delete("demo", "123456", "100002", "41000009");
		assertTrue(d.waitUntil(() -> set[0] != null, 10));
		assertNull(zone(sdk.GetSmartDeviceInfo("100002"), "41000009"));
	}

	/** Waits until the SDK cache holds the configuration the app fetched of device devID. */
	private void configFetched(String devID) {
		// A non-empty result from getDevCfgUpdate, read with the cache password, means the
		// configuration of devID has been stored.
		assertTrue(d.waitUntil(() -> !sdk.getDevCfgUpdate(GlobalArea.LoginSvr, "demo", devID, BUFFER).isEmpty(), 20));
	}

	@Test
	public void theSdkCacheAnswersWhatTheFetchedConfigurationHolds() {
		// Both fetches are awaited first, since every getter below answers only from the cache.
		configFetched("100001");
		configFetched("100005");
		assertEquals("Front door camera", sdk.GetDeviceBasicInfo(GlobalArea.LoginSvr, "demo", "100001").getDevName());
		assertEquals("08:00", sdk.GetDeviceAlarmPlan("100001").get(0).getStartAlarmTime());
		assertEquals("Door sensor", zone(sdk.GetSmartDeviceInfo("100001"), "41000001").getZoneName());
		assertEquals(80, sdk.getDevRunState("100001").getSignal());
		// 100005 is the device whose cached configuration has 8 channels.
		assertEquals(8, sdk.QueryDevChannelInfo("100005").size());
	}

	@Test
	public void aPlanSetReplacesTheCachedOneWhenTheConfigurationIsFetchedAgain() {
		configFetched("100001");
		String[] set = AppDriver.listen(BroadcastType.B_SetParam_RESP, BroadcastType.I_SetParam);
		AlarmPlan plan = new AlarmPlan();
		plan.setAlarmState(1);
		plan.setStartAlarmTime("22:00");
		plan.setEndAlarmTime("06:00");
		plan.setRecycle(31);
		sdk.SetDeviceAlarmPlan("demo", "123456", "100001", Arrays.asList(plan));
		assertTrue(d.waitUntil(() -> set[0] != null, 10));
		// Forces the configuration to be fetched again, so the polled value comes back from the
		// device rather than from the set call.
		MakeXML.sendGXSREFRESHBordcast();
		assertTrue(d.waitUntil(() -> "22:00".equals(sdk.GetDeviceAlarmPlan("100001").get(0).getStartAlarmTime()), 20));
		// A size of one shows the new plan replaced the cached one instead of being appended.
		assertEquals(1, sdk.GetDeviceAlarmPlan("100001").size());
	}

	@Test
	public void aWifiNameWithSpacesReachesTheDeviceWhole() {
		configFetched("100001");
		String[] set = AppDriver.listen(BroadcastType.B_SetParam_RESP, BroadcastType.I_SetParam);
		sdk.SetAnxinX03Wifi("demo", "123456", "100001", "Home WiFi 5G", "88886666");
		assertTrue(d.waitUntil(() -> set[0] != null, 10));
		MakeXML.sendGXSREFRESHBordcast();
		// The full name with spaces, read from the app's preferences after the refetch.
		assertTrue(d.waitUntil(() -> "Home WiFi 5G".equals(PreferenceUtil.readString(AppDriver.app(), "dev_id_100001", "WIFI")), 20));
	}

	@Test
	public void aZoneAddedToAGatewayKeepsItsOtherZonesAndItsWholeName() {
		configFetched("100003");
		// Snapshot of the gateway's accessory entries on the server before the add.
		List<String> before = server.part(Gateways.class).accessories("100003");
		String[] set = AppDriver.listen(BroadcastType.B_SetParam_RESP, BroadcastType.I_SetParam);
		sdk.Add("demo", "123456", "100003", "41000010", "Garage door", 0);
		assertTrue(d.waitUntil(() -> set[0] != null, 10));
		List<String> after = server.part(Gateways.class).accessories("100003");
		// Every earlier entry survives, exactly one is added, and it holds the ID, a space and the
		// whole two-word name.
		assertTrue(after.containsAll(before));
		assertEquals(before.size() + 1, after.size());
		assertTrue(after.contains("41000010 Garage door"));
	}

	@Test
	public void anAccountRegisteredWithNoNameSignsInUnderThePhoneId() {
		String[] registered = AppDriver.listen(BroadcastType.B_RegisterUser_RESP, BroadcastType.I_RegisterUser);
		assertEquals(0, sdk.RegisterUser("654321", GlobalArea.getPhoneID(), "test"));
		assertTrue(d.waitUntil(() -> registered[0] != null, 10));
		assertEquals("YES%0", registered[0]);
		// One-slot array because a lambda can only capture effectively final locals; the callback
		// stores ret.
		Object[] got = { null };
		CalneDorImpl.GetUrlDevlist("127.0.0.1:" + GlobalArea.LoginPort, GlobalArea.getPhoneID(), "654321", (result, ret, count, list) -> got[0] = ret);
		assertTrue(d.waitUntil(() -> got[0] != null, 10));
		assertEquals(0, got[0]);
	}

	@Test
	public void theUrlDeviceListTakesAPasswordWithAnAmpersand() {
		String[] registered = AppDriver.listen(BroadcastType.B_RegisterUser_RESP, BroadcastType.I_RegisterUser);
		// The password contains "&", which must reach the server whole for the list call to return
		// 0.
		assertEquals(0, sdk.RegisterUser("12&34", GlobalArea.getPhoneID(), "test"));
		assertTrue(d.waitUntil(() -> registered[0] != null, 10));
		Object[] got = { null };
		CalneDorImpl.GetUrlDevlist("127.0.0.1:" + GlobalArea.LoginPort, GlobalArea.getPhoneID(), "12&34", (result, ret, count, list) -> got[0] = ret);
		assertTrue(d.waitUntil(() -> got[0] != null, 10));
		assertEquals(0, got[0]);
	}

	@Test
	public void thePhoneArmsAndDisarmsADeviceRemotely() {
		String[] remote = AppDriver.listen(BroadcastType.B_PhoneVirtualityRemote_RESP, BroadcastType.I_PhoneVirtualityRemote);
		sdk.PhoneVirtualityRemote("demo", "123456", "100002", 8, 7);
		assertTrue(d.waitUntil(() -> remote[0] != null, 20));
		// The reply echoes the device and both numbers passed; the server then reports the camera
		// armed, and after the second call unarmed.
		assertEquals("YES%100002%8%7", remote[0]);
		assertTrue(server.part(Cameras.class).armed("100002"));
		remote[0] = null;
		sdk.PhoneVirtualityRemote("demo", "123456", "100002", 4, 8);
		assertTrue(d.waitUntil(() -> remote[0] != null, 20));
		assertEquals("YES%100002%4%8", remote[0]);
		assertTrue(!server.part(Cameras.class).armed("100002"));
	}

	@Test
	public void theUrlDeviceListHoldsTheAccountsDevicesAndRefusesAWrongPassword() {
		// One slot per call; both requests go out before any waiting, so they may finish in either
		// order.
		Object[][] got = { null, null };
		String svr = "127.0.0.1:" + GlobalArea.LoginPort;
		CalneDorImpl.GetUrlDevlist(svr, "demo", "123456", (result, ret, count, list) -> got[0] = new Object[] { result, ret, count, list });
		CalneDorImpl.GetUrlDevlist(svr, "demo", "654321", (result, ret, count, list) -> got[1] = new Object[] { result, ret, count, list });
		assertTrue(d.waitUntil(() -> got[0] != null && got[1] != null, 10));
		// Each slot is {result, ret, count, list}: the right password gives true, 0, and a count
		// equal to the app's own list.
		assertEquals(true, got[0][0]);
		assertEquals(0, got[0][1]);
		// the account's devices, as the app's own device list has them
		assertEquals(LanDeviceList.getInternetDeviceListLength(), got[0][2]);
		@SuppressWarnings("unchecked")
		Map<String, String> first = ((List<Map<String, String>>) got[0][3]).get(0);
		assertEquals("100001", first.get("ID"));
		assertEquals("Front door camera", first.get("NAME"));
		// The wrong password gives -500 and a zero count, but still a non-null list.
		assertEquals(-500, got[1][1]);
		assertEquals(0, got[1][2]);
		assertNotNull(got[1][3]);
	}
}
