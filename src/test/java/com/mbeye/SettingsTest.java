/*
 * Signs in against a CloudServer built from stubs/cloud-data.txt plus seed lines chosen per test,
 * then drives the settings screens through AppDriver. It checks what the screens show, what the
 * app writes to the per-device preference files named "dev_id_" plus the ID, and what the server's
 * parts hold. Each test calls signIn first: it starts the server, points GlobalArea's ports at it
 * and waits until the first device's configuration is saved. The after-method then ends the app
 * and stops the server. Views and list rows are looked up by resource-ID name on the current
 * activity. Several tests call MakeXML.sendGXSREFRESHBordcast to fetch the configuration again,
 * proving a value was kept by the device and not only by the app.
 */
package com.mbeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mbeye.standin.CloudServer;
import com.mbeye.standin.Gateways;
import com.sellavio.activity.AboutUs;
import com.sellavio.activity.Instructions;
import com.sellavio.activity.Show_All_FAQ;
import com.sellavio.bean.DevListInfo;
import com.sellavio.common.AlarmParame;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.set.Associated_account;
import com.sellavio.set.Edit_Associated_account;
import com.sellavio.set.Modify_Address;
import com.sellavio.set.Modify_Time_Zone;
import com.sellavio.set.Modify_record_Time;
import com.sellavio.set.RF_Learn_Mode;
import com.sellavio.set.Set_auto_arming_sub;
import com.sellavio.set.Set_auto_plan;
import com.sellavio.set.Set_auto_record_sub;
import com.sellavio.set.Set_binding_telephone_Activity;
import com.sellavio.set.ShowDevInfo;
import com.sellavio.set.Video_parameter_Set;
import com.sellavio.util.Constant;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.taldaza.sdkinterface.DeviceSysteam;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Settings: the advanced-settings page (video parameters, RF learning, alarm-record duration), time
 * zone, plans, phone binding, related accounts, device info, about and FAQ, and the device
 * parameter service under them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingsTest {
	/**
	 * Launches and drives the app; a new one per test instance.
	 */
	private final AppDriver d = new AppDriver();
	/**
	 * Built and started in signIn, stopped in stopServer.
	 */
	private CloudServer server;

	/**
	 * Signs in as user with the seed data (and extra seed lines) and waits until the configuration of
	 * the first device is saved (its channels come last).
	 */
	private void signIn(String user, String password, String extraSeed) throws IOException {
		// The extra seed is read after the file, as if its lines were appended to it.
		server = new CloudServer(new SequenceInputStream(Files.newInputStream(Paths.get("stubs/cloud-data.txt")),
				new ByteArrayInputStream(extraSeed.getBytes(StandardCharsets.UTF_8))));
		// start(0) returns the port the server listens on; both ports the app uses are pointed at
		// it.
		GlobalArea.topPort = server.start(0);
		GlobalArea.LoginPort = GlobalArea.topPort;
		AppDriver.savedAccount(user, password);
		d.launch();
		// firstDevice is read again on each poll because the list fills after the screen appears;
		// "&&" keeps pref from ever being asked about "?".
		assertTrue(d.waitUntil(() -> d.current() instanceof MainActivity && !firstDevice().equals("?")
				&& !pref(firstDevice(), "CHANNEL_SIZE").isEmpty(), 20));
	}

	private void signIn() throws IOException {
		signIn("demo", "123456", "");
	}

	private String firstDevice() {
		ListView list = (ListView) view("lv_devices");
		// "?" marks an empty list, so the wait in signIn keeps polling.
		return list.getAdapter().getCount() == 0 ? "?" : ((DevListInfo) list.getAdapter().getItem(0)).getDevID();
	}

	@After
	public void stopServer() throws Exception {
		d.end();
		server.stop();
	}

	private static String pref(String devID, String key) {
		// Reads key from the preference file of devID, e.g. "dev_id_100001".
		return PreferenceUtil.readString(AppDriver.app(), "dev_id_" + devID, key);
	}

	private static String text(int id) {
		return AppDriver.app().getString(id);
	}

	/** View idName of the current screen, under any dialog shown. */
	private View view(String idName) {
		// The ID is resolved by name at run time; an unknown name gives ID 0, findViewById then
		// returns null, and the exception names the screen.
		View v = d.current().findViewById(AppDriver.app().getResources().getIdentifier(idName, "id",
				AppDriver.app().getPackageName()));
		if (v == null) {
			throw new IllegalArgumentException("no view " + idName + " on " + d.current());
		}
		return v;
	}

	private void await(Class<?> screen) {
		// Polls for up to 10 until the current activity is of the given class, naming it if the
		// wait fails.
		assertTrue("waiting for " + screen.getSimpleName(), d.waitUntil(() -> screen.isInstance(d.current()), 10));
	}

	/** Text of view idName in row N of list listIdName. */
	private String row(String listIdName, int n, String idName) {
		ListView list = (ListView) view(listIdName);
		// Builds the row from the adapter with no recycled view, so it shows the adapter's current
		// data whether or not the row is laid out on screen.
		View row = list.getAdapter().getView(n, null, list);
		return ((TextView) row.findViewById(AppDriver.app().getResources().getIdentifier(idName, "id",
				AppDriver.app().getPackageName()))).getText().toString();
	}

	private int rows(String listIdName) {
		// Counts the adapter's items, not the rows on screen.
		return ((ListView) view(listIdName)).getAdapter().getCount();
	}

	@Test
	public void videoParametersSetAreReadBackAfterReopening() throws IOException {
		signIn();
		d.deviceMenu("100001", R.string.menu_advanced);
		d.click("RL_Video_parameter_Set");
		assertEquals(Video_parameter_Set.class, d.current().getClass());
		// The fields fill after the page opens, so the test waits for the seeded 1024 before
		// typing over it.
		assertTrue(d.waitUntil(() -> d.shown("ET_bitrate").equals("1024"), 10));
		d.type("ET_bitrate", "2048");
		d.type("ET_framerate", "20");
		d.click("btn_save");
		await(MainActivity.class);
		assertEquals(text(R.string.Save_successful), d.lastToast());

		// Reopening reads the saved values; the resolution, left untouched, stays at the seeded
		// 720.
		d.click("RL_Video_parameter_Set");
		assertTrue(d.waitUntil(() -> d.shown("ET_bitrate").equals("2048"), 10));
		assertEquals("20", d.shown("ET_framerate"));
		assertEquals("720", d.shown("ET_resolution"));
	}

	@Test
	public void rfLearningListsTheDeviceZonesAndSwitchesOneOff() throws IOException {
		signIn();
		d.deviceMenu("100001", R.string.menu_advanced);
		d.click("RL_alarmDEV_set");
		assertEquals(RF_Learn_Mode.class, d.current().getClass());
		// 100001 is seeded with two zones.
		assertEquals(2, rows("lv_rf_learn"));
		assertEquals("Door sensor", row("lv_rf_learn", 0, "TV_ZoneType"));
		assertEquals("开", row("lv_rf_learn", 0, "btn_openState"));

		// The click goes to the button on a freshly built row, whose listener the adapter sets.
		ListView list = (ListView) view("lv_rf_learn");
		View first = list.getAdapter().getView(0, null, list);
		first.findViewById(R.id.btn_openState).performClick();
		assertTrue(d.waitUntil(() -> row("lv_rf_learn", 0, "btn_openState").equals("关"), 10));
		// Switching off clears bit 0x8000: 0xa006 & ~0x8000 = 0x2006, stored as "8198" under the
		// action key of zone 0.
		assertEquals(String.valueOf(0xa006 & ~0x8000), pref("100001", "ZONEZONEACTION0"));
		assertEquals("开", row("lv_rf_learn", 1, "btn_openState"));
	}

	@Test
	public void aGatewayZoneSwitchedOffIsKeptOnItsAccessory() throws IOException {
		signIn();
		// Waits until all six zones of the gateway are saved before opening its list.
		assertTrue(d.waitUntil(() -> pref("100003", "ZONEZONES_SIZE").equals("6"), 10));
		d.deviceMenu("100003", R.string.menu_advanced);
		d.click("RL_alarmDEV_set");
		assertEquals("Hall light switch", row("lv_rf_learn", 1, "TV_ZoneType"));
		assertEquals("开", row("lv_rf_learn", 1, "btn_openState"));
		ListView list = (ListView) view("lv_rf_learn");
		list.getAdapter().getView(1, null, list).findViewById(R.id.btn_openState).performClick();
		assertTrue(d.waitUntil(() -> row("lv_rf_learn", 1, "btn_openState").equals("关"), 10));
		// Here the action is checked on the server's accessory: 0xa406 & ~0x8000 = 0x2406, i.e.
		// "9222".
		assertEquals(String.valueOf(0xa406 & ~0x8000), server.part(Gateways.class).zone("100003", "1901000002").get("ZONEACTION"));
		// Leaving and reopening rebuilds the list, so row 1 still off shows the state was kept,
		// while row 2 stays on.
		d.back();
		d.click("RL_alarmDEV_set");
		assertEquals("关", row("lv_rf_learn", 1, "btn_openState"));
		assertEquals("开", row("lv_rf_learn", 2, "btn_openState"));
	}

	@Test
	public void alarmRecordDurationIsSavedAndReadBack() throws IOException {
		signIn();
		d.deviceMenu("100001", R.string.menu_advanced);
		d.click("RL_record_timeINFO");
		assertEquals(Modify_record_Time.class, d.current().getClass());
		// The seeded values: 60 and 10.
		assertEquals("60", d.shown("ET_modify_delay_time"));
		assertEquals("10", d.shown("ET_modify_play_time"));
		d.type("ET_modify_delay_time", "120");
		d.type("ET_modify_play_time", "20");
		// The left title button saves on this page; the toast confirms it.
		d.click("titlebar_btn_left");
		await(MainActivity.class);
		assertEquals(text(R.string.Save_successful), d.lastToast());

		// the device keeps it: the configuration fetched again has it
		PreferenceUtil.write(AppDriver.app(), "dev_id_100001", "ALARMINTERVAL", "");
		MakeXML.sendGXSREFRESHBordcast();
		assertTrue(d.waitUntil(() -> pref("100001", "ALARMINTERVAL").equals("120"), 10));
		d.click("RL_record_timeINFO");
		assertEquals("120", d.shown("ET_modify_delay_time"));
		assertEquals("20", d.shown("ET_modify_play_time"));
	}

	@Test
	public void timeZoneIsChangedAndReadBack() throws IOException {
		signIn();
		d.deviceMenu("100001", R.string.timezonesetinfo1);
		assertEquals(Modify_Time_Zone.class, d.current().getClass());
		// Picks row 10; the value saved is the first column of that row of Constant.Timezones.
		d.item("TimeZoneListView", 10);
		await(MainActivity.class);
		String chosen = String.valueOf(Constant.Timezones[10][0]);
		assertTrue(d.waitUntil(() -> pref("100001", "SYSTIMETZIDX").equals(chosen), 10));

		d.deviceMenu("100001", R.string.timezonesetinfo1);
		// The chosen row is drawn in the highlight colour and its neighbour in black.
		assertEquals(Color.parseColor("#36C7E4"), highlight(10));
		assertEquals(Color.BLACK, highlight(9));
		// back closes the screen; the progress dialog its save opens there goes with it
		d.back();
		await(MainActivity.class);
		d.deviceMenu("100001", R.string.timezonesetinfo1);
		// The screen opens again normally after the earlier back.
		assertEquals(Modify_Time_Zone.class, d.current().getClass());
	}

	private int highlight(int n) {
		ListView list = (ListView) view("TimeZoneListView");
		// Text colour of the country label in row n, built fresh from the adapter.
		return ((TextView) list.getAdapter().getView(n, null, list).findViewById(R.id.TV_country)).getCurrentTextColor();
	}

	@Test
	public void armingPlanIsAddedEditedAndReadBackFromTheDevice() throws IOException {
		signIn();
		d.deviceMenu("100001", R.string.menu_arming_plan);
		assertEquals(Set_auto_plan.class, d.current().getClass());
		// One arming plan is seeded, with the five days shown.
		assertEquals(1, rows("lv_plans"));
		assertEquals("周一 周二 周三 周四 周五", row("lv_plans", 0, "TV_Arming_cycle"));

		// The right title button opens a new plan; one day is toggled and the left button saves
		// it, so the list grows to two.
		d.click("titlebar_btn_right");
		assertEquals(Set_auto_arming_sub.class, d.current().getClass());
		d.click("TBtn_Sunday");
		d.click("titlebar_btn_left");
		assertTrue(d.waitUntil(() -> d.current() instanceof Set_auto_plan && rows("lv_plans") == 2, 10));
		assertEquals("周一 周二 周三 周四 周五 周六", row("lv_plans", 1, "TV_Arming_cycle"));

		// Opens the first plan and toggles Monday off, which drops it from that plan's days.
		d.item("lv_plans", 0);
		d.click("TBtn_Monday");
		d.click("titlebar_btn_left");
		assertTrue(d.waitUntil(() -> row("lv_plans", 0, "TV_Arming_cycle").equals("周二 周三 周四 周五"), 10));

		// Reopening the page reads the plans back: both remain and the edit holds.
		d.back();
		d.deviceMenu("100001", R.string.menu_arming_plan);
		assertEquals(2, rows("lv_plans"));
		assertEquals("周二 周三 周四 周五", row("lv_plans", 0, "TV_Arming_cycle"));
	}

	@Test
	public void recordPlanIsAddedAndReadBack() throws IOException {
		signIn();
		d.deviceMenu("100001", R.string.menu_record_plan);
		// No record plan is seeded; a new one saved untouched shows the labels checked below.
		assertEquals(0, rows("lv_plans"));
		d.click("titlebar_btn_right");
		assertEquals(Set_auto_record_sub.class, d.current().getClass());
		d.click("titlebar_btn_left");
		assertTrue(d.waitUntil(() -> d.current() instanceof Set_auto_plan && rows("lv_plans") == 1, 10));
		assertEquals("每天", row("lv_plans", 0, "TV_Arming_cycle"));
		assertEquals("开", row("lv_plans", 0, "btn_openState"));
	}

	@Test
	public void phoneIsBoundWithTheCodeSentAndAMalformedNumberIsRefused() throws IOException {
		signIn();
		d.click("btn_bindphone");
		assertEquals(Set_binding_telephone_Activity.class, d.current().getClass());
		// A number with letters is refused before any request, so the server holds no SMS code for
		// demo.
		d.type("CET_bindingtelphone", "12ab");
		d.click("btn_identifying_code");
		assertEquals(text(R.string.bindingtelephoneinfo8), d.lastToast());
		assertEquals(null, server.smsCode("demo"));

		d.type("CET_bindingtelphone", "13900000141");
		d.click("btn_identifying_code");
		// The toast is the sent message followed by the number.
		assertTrue(d.waitUntil(() -> (text(R.string.vercode_hassend) + "13900000141").equals(d.lastToast()), 10));
		// A wrong code, made by prefixing the real one with "x", is refused and the page stays
		// open.
		d.type("ET_identifying_code", "x" + server.smsCode("demo"));
		d.click("btn_sure");
		assertTrue(d.waitUntil(() -> text(R.string.bindingtelephoneinfo4).equals(d.lastToast()), 10));

		// The real code binds the phone and returns to MainActivity.
		d.type("ET_identifying_code", server.smsCode("demo"));
		d.click("btn_sure");
		await(MainActivity.class);
		assertEquals(text(R.string.bindingtelephoneinfo3), d.lastToast());
	}

	@Test
	public void relatedAccountIsAddedListedAndRemoved() throws IOException {
		signIn();
		d.click("btn_related");
		assertEquals(Edit_Associated_account.class, d.current().getClass());
		d.click("btn_alarm_account");
		assertEquals(Associated_account.class, d.current().getClass());
		// A wrong password for the related account fails first; the right one returns to the list
		// with one row.
		d.type("CET_related_account", "setrel");
		d.type("CET_related_password", "wrong");
		d.click("btn_sure");
		assertTrue(d.waitUntil(() -> text(R.string.related_failed).equals(d.lastToast()), 10));

		d.type("CET_related_password", "246810");
		d.click("btn_sure");
		await(Edit_Associated_account.class);
		assertTrue(d.waitUntil(() -> rows("account_list") == 1, 10));
		assertEquals("setrel", row("account_list", 0, "TV_accountname"));

		// The right title button shows each row's delete button; settle lets the confirm dialog
		// appear before btn_neg is clicked.
		d.click("titlebar_btn_right");
		ListView list = (ListView) view("account_list");
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_delete).performClick();
		d.settle();
		d.click("btn_neg");
		assertTrue(d.waitUntil(() -> text(R.string.deleted_successfully).equals(d.lastToast()), 10));
		assertEquals(0, rows("account_list"));
	}

	@Test
	public void deviceIsRenamedAndTheMainScreenShowsTheNewName() throws IOException {
		signIn();
		d.deviceMenu("100001", R.string.dev_info);
		assertEquals(ShowDevInfo.class, d.current().getClass());
		// The seeded name, ID and Wi-Fi of 100001.
		assertEquals("Front door camera", d.shown("TV_DEV_NAME"));
		assertEquals("100001", d.shown("TV_DEV_ID"));
		assertEquals("home", d.shown("TV_DEV_WIFI"));
		d.click("RL_change_dev_name");
		assertEquals(Modify_Address.class, d.current().getClass());
		d.type("ET_dev_name", "setcam");
		d.type("ET_dev_address", "Room 1");
		d.click("btn_save");
		await(ShowDevInfo.class);
		assertEquals("setcam", d.shown("TV_DEV_NAME"));
		d.back();
		// The main list's first row picks up the new name after going back.
		assertTrue(d.waitUntil(() -> row("lv_devices", 0, "tv_dev_name").equals("setcam"), 10));

		d.deviceMenu("100001", R.string.dev_info);
		d.click("RL_change_dev_name");
		// The address is loaded after the page opens, hence the wait.
		assertTrue(d.waitUntil(() -> d.shown("ET_dev_address").equals("Room 1"), 10));
	}

	@Test
	public void deviceInfoShowsEachDevicesWifiSignalFromItsConfiguration() throws IOException {
		// The extra seed line gives 100004 an empty signal; the poll waits until it is saved empty
		// and 100008's is 45.
		signIn("demo", "123456", "param 100004 <WIFI SIGNAL=\"\" />\n");
		assertTrue(d.waitUntil(() -> pref("100004", "SIGNAL").isEmpty() && pref("100008", "SIGNAL").equals("45"), 10));
		d.deviceMenu("100001", R.string.dev_info);
		// The signal is shown as a percentage: 80 becomes "80%".
		assertTrue(d.waitUntil(() -> d.shown("TV_DEV_WIFI_strength").equals("80%"), 5));
		d.back();
		d.deviceMenu("100008", R.string.dev_info);
		assertTrue(d.waitUntil(() -> d.shown("TV_DEV_WIFI_strength").equals("45%"), 5));
		d.back();
		d.deviceMenu("100004", R.string.dev_info);
		// Nothing changes to poll for, so a fixed pause comes first; an empty signal shows the
		// not-connected text.
		d.waitSeconds(0.3);
		assertEquals(text(R.string.notconnect), d.shown("TV_DEV_WIFI_strength"));
	}

	@Test
	public void volumesDraggedReachTheDeviceAndShowWhenThePageReopens() throws IOException {
		signIn();
		d.deviceMenu("100001", R.string.menu_advanced);
		// one bar and then the other, as a finger does: each set goes to the device in a thread of
		// its own, so two at once may reach it in either order
		d.seek("mic_seekbar", 70);
		assertTrue(d.waitUntil(() -> pref("100001", "MICVOL").equals("70"), 10));
		d.seek("spk_seekbar", 30);
		assertTrue(d.waitUntil(() -> pref("100001", "MICVOL").equals("70") && pref("100001", "SPKVOL").equals("30"), 10));
		// the device keeps them: the configuration fetched again has them
		MakeXML.sendGXSREFRESHBordcast();
		// The refetched configuration stores the volumes under AUDIO-prefixed keys.
		assertTrue(d.waitUntil(() -> pref("100001", "AUDIOMICVOL").equals("70") && pref("100001", "AUDIOSPKVOL").equals("30"), 10));
		d.back();
		d.deviceMenu("100001", R.string.menu_advanced);
		// Reopening sets both bars from the saved values.
		assertEquals(70, ((SeekBar) view("mic_seekbar")).getProgress());
		assertEquals(30, ((SeekBar) view("spk_seekbar")).getProgress());
	}

	@Test
	public void aboutOpensInstructionsAndFaqOpens() throws IOException {
		signIn();
		d.click("btn_about");
		assertEquals(AboutUs.class, d.current().getClass());
		// About leads to the instructions page, which shows the website name.
		d.click("RL_showcompany");
		assertEquals(Instructions.class, d.current().getClass());
		assertEquals(text(R.string.official_websitename), d.shown("tv_instructions_site"));
		d.back();
		d.click("RL_btn_back");
		d.click("btn_faq");
		assertEquals(Show_All_FAQ.class, d.current().getClass());
	}

	/** The last payload of action, under key. */
	private static String[] listen(String action, String key) {
		// One slot, overwritten by every broadcast of action, so it holds the latest payload of
		// key.
		String[] last = { null };
		AppDriver.app().registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				last[0] = intent.getStringExtra(key);
			}
		}, new IntentFilter(action));
		return last;
	}

	@Test
	public void parameterServiceSetsAndGetsTheDeviceParameters() throws IOException {
		signIn();
		// Both receivers are registered before any request, so no reply is missed.
		String[] set = listen(BroadcastType.B_SetAlarmParam_RESP, BroadcastType.I_SetAlarmParam);
		String[] got = listen(BroadcastType.B_GetAlarmParam_RESP, BroadcastType.I_GetAlarmParam);
		AlarmParame ap = new AlarmParame();
		ap.setDevID("100002");
		ap.setAlarmInterval(90);
		ap.setAlarmTime(30);
		// The request carries no payload; the parameters travel in the AlarmParame stored in
		// GlobalArea.
		GlobalArea.setAlarmParame(ap);
		GetuiApplication.sendbroadcast(BroadcastType.B_SetAlarmParam_REQ, BroadcastType.I_SetAlarmParam, "");
		assertTrue(d.waitUntil(() -> "YES%100002".equals(set[0]), 10));

		// A fresh object holding only the ID; the get reply fills GlobalArea's parameters with the
		// 90 and 30 set before.
		ap = new AlarmParame();
		ap.setDevID("100002");
		GlobalArea.setAlarmParame(ap);
		GetuiApplication.sendbroadcast(BroadcastType.B_GetAlarmParam_REQ, BroadcastType.I_GetAlarmParam, "");
		assertTrue(d.waitUntil(() -> "YES%100002".equals(got[0]), 10));
		assertEquals(90, GlobalArea.getAlarmParame().getAlarmInterval());
		assertEquals(30, GlobalArea.getAlarmParame().getAlarmTime());

		// Reuses the object from the get with an ID not on the account; the set is refused with
		// "NO%-1".
		ap.setDevID("999999");
		GlobalArea.setAlarmParame(ap);
		GetuiApplication.sendbroadcast(BroadcastType.B_SetAlarmParam_REQ, BroadcastType.I_SetAlarmParam, "");
		assertTrue(d.waitUntil(() -> "NO%-1".equals(set[0]), 10));
	}

	@Test
	public void sdkDeviceRequestsAnswerAndAnUnknownDeviceIsRefused() throws IOException {
		signIn();
		String[] reboot = listen(BroadcastType.B_Reboot_RESP, BroadcastType.I_Reboot);
		String[] param = listen(BroadcastType.B_SetParam_RESP, BroadcastType.I_SetParam);
		DeviceSysteam sdk = DeviceSysteam.getDeviceSysteam();
		sdk.RebootDevice("demo", "123456", "100001");
		assertTrue(d.waitUntil(() -> reboot[0] != null, 10));
		// The reboot reply comes back with this payload.
		assertEquals("YES%setX03Wifi%0", reboot[0]);

		sdk.setDeviceName("demo", "123456", "100003", "setgate");
		assertTrue(d.waitUntil(() -> "YES%DeviceName%0".equals(param[0]), 10));
		// The rename shows only after the list is fetched again; row 2 is 100003, whose LOCATION
		// also changes.
		GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist, "demo%123456");
		assertTrue(d.waitUntil(() -> row("lv_devices", 2, "tv_dev_name").equals("setgate")
				&& pref("100003", "LOCATION").equals("setgate"), 10));

		// Reset so the wait sees the reply to the next call; the unknown 140009 gets "NO".
		param[0] = null;
		sdk.setDeviceName("demo", "123456", "140009", "setnone");
		assertTrue(d.waitUntil(() -> param[0] != null, 10));
		assertEquals("NO%DeviceName%0", param[0]);
	}

	@Test
	public void channelsOfADeviceReachItsSettingsFromItsConfiguration() throws IOException {
		// The seed adds account setcfg, device 140001 of type 10, two ONVIF cameras and two
		// channels in its configuration.
		signIn("setcfg", "135790", "account setcfg 135790 0 86 13800000142\ndevice setcfg 140001 10 1 set recorder\n"
				+ "param 140001 <ONVIF><CAM CH=\"0\" NAME=\"Gate\" ONLINE=\"1\" /><CAM CH=\"1\" NAME=\"Yard\" ONLINE=\"0\" /></ONVIF>\n"
				+ "param 140001 <CHANNEL CH=\"0\" TXT=\"Gate\" /> <CHANNEL CH=\"1\" TXT=\"Yard\" />\n");
		assertEquals("140001", pref("140001", "PUAID"));
		assertEquals("10", pref("140001", "PUATYPE"));
		assertEquals("set recorder", pref("140001", "LOCATION"));
		// ONVIF entries are stored as prefix, tag, attribute and index: CAM with CH="1"
		// NAME="Yard" gives ONVIFCAM_NAME1 "Yard" and ONVIFCAM_CH1 "1", and the count is stored as
		// an int.
		assertEquals(2, PreferenceUtil.readInt(AppDriver.app(), "dev_id_140001", "ONVIFONVIF_SIZE"));
		assertEquals("Yard", pref("140001", "ONVIFCAM_NAME1"));
		assertEquals("0", pref("140001", "ONVIFCAM_ONLINE1"));
		assertEquals("1", pref("140001", "ONVIFCAM_CH1"));
		// The channels follow the same pattern: a count of 2 and CHANNEL_TXT0 "Gate".
		assertEquals(2, PreferenceUtil.readInt(AppDriver.app(), "dev_id_140001", "CHANNEL_SIZE"));
		assertEquals("Gate", pref("140001", "CHANNEL_TXT0"));
	}
}
