/*
 * Drives the signed-in app against a local test server to check alarm pushing: the per-device push
 * switches and their saved state, alarms that arrive as notifications or through the alarm list
 * sync, the messages page and its delete, and opening an alarm's picture or video. Each test
 * starts the server, saves the demo account and launches the app. Alarms are raised with server
 * commands, and the waits poll through AppDriver every tenth of a second. Checks read views,
 * recorded broadcasts, the notification shade, preferences and the database.
 */
package com.mbeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.mbeye.standin.CloudServer;
import com.sellavio.activity.DownPicture;
import com.sellavio.activity.NewsPreviewActivity;
import com.sellavio.common.BroadcastType;
import com.sellavio.data.DatabaseService;
import com.sellavio.lib360.push.ConstantVar;
import com.sellavio.lib360.push.SdkPushUtil;
import com.sellavio.set.PushSet;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Alarm push: the push settings, incoming alarms, the messages page, alarm pictures and videos. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AlarmPushTest {
	private final AppDriver d = new AppDriver();
	private CloudServer server;

	/**
	 * Clearing userID first makes the wait prove that this launch set it to the push client id,
	 * rather than a value left from an earlier test.
	 */
	@Before
	public void signedIn() {
		server = AppDriver.startServer();
		AppDriver.savedAccount("demo", "123456");
		ConstantVar.userID = "";
		d.launch();
		final String clientId = PushManager.getInstance().getClientid(AppDriver.app());
		assertTrue(d.waitUntil(() -> d.current() instanceof MainActivity && clientId.equals(ConstantVar.userID), 20));
	}

	/**
	 * Ends the app before the server stops, so no screen or service of the app is still running
	 * when the server goes.
	 */
	@After
	public void stopServer() throws Exception {
		d.end();
		server.stop();
	}

	/** Opens the push settings: the push switch of each device, by device name. */
	private Map<String, Boolean> pushStates() {
		d.click("btn_pushset");
		assertTrue(d.waitUntil(() -> d.current() instanceof PushSet
				&& ((ListView) d.current().findViewById(R.id.list_alarm_push)).getCount() > 0, 20));
		// Lays the screen out as a 1080 x 1920 phone; without a layout the list has no row views
		// for shownPushStates to read.
		View top = d.current().getWindow().getDecorView();
		top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		top.layout(0, 0, 1080, 1920);
		return shownPushStates();
	}

	/** The push switches the push settings show now. */
	private Map<String, Boolean> shownPushStates() {
		ListView lv = (ListView) d.current().findViewById(R.id.list_alarm_push);
		// LinkedHashMap keeps the rows in screen order, which the test uses to turn a device name
		// into a row position.
		Map<String, Boolean> states = new LinkedHashMap<>();
		// Reads only the rows laid out as children, so a device scrolled out of view is missing
		// from the map.
		for (int i = 0; i < lv.getChildCount(); i++) {
			View row = lv.getChildAt(i);
			states.put(((TextView) row.findViewById(R.id.camera_id_name)).getText().toString(),
					((CheckBox) row.findViewById(R.id.camera_cb)).isChecked());
		}
		return states;
	}

	@Test
	public void pushSettingsShowAndChangeEachDevicesPushState() {
		// The name the app shows for device 100001, which is the key its switch appears under.
		String camera = GxsUtil.getDEVname(AppDriver.app(), "100001");
		Map<String, Boolean> states = pushStates();
		assertTrue(states.containsKey(camera));
		// Every switch starts off.
		assertFalse(states.containsValue(true));
		d.click("btn_setallopen");
		// Waiting on the shown rows checks the screen; leaving and reopening afterwards checks
		// that the state returns on a fresh load.
		assertTrue(d.waitUntil(() -> !shownPushStates().containsValue(false), 20));
		d.back();
		assertFalse(pushStates().containsValue(false));
		d.click("btn_setallclose");
		assertTrue(d.waitUntil(() -> !shownPushStates().containsValue(true), 20));
		d.back();
		assertFalse(pushStates().containsValue(true));
		// Taps the camera's row by its place in the map's order; afterwards only its switch is on.
		d.item("list_alarm_push", new ArrayList<>(shownPushStates().keySet()).indexOf(camera));
		assertTrue(d.waitUntil(() -> shownPushStates().get(camera), 20));
		d.back();
		states = pushStates();
		assertEquals(Boolean.TRUE, states.get(camera));
		assertEquals(1, states.values().stream().filter(b -> b).count());
		// The app keeps this device's switch in the dev_login_ preferences under the device id, as
		// the text true.
		assertEquals("true", PreferenceUtil.readString(AppDriver.app(), "dev_login_", "100001"));
	}

	/** Binds every device of the account to this phone, through the push SDK facade. */
	private void allPushOn() {
		SdkPushUtil.OpenAllDevicePush();
		// Done once the app broadcasts the all-push response with a YES extra.
		assertTrue(d.waitUntil(() -> sent(BroadcastType.B_SetAllAlarmPush_RESP, "YES"), 20));
	}

	@Test
	public void thePushSdksOpenAllSwitchesEveryDevicesPushOn() {
		SdkPushUtil.OpenAllDevPush();
		assertTrue(d.waitUntil(() -> sent(BroadcastType.B_SetAllAlarmPush_RESP, "YES"), 20));
		SdkPushUtil.GetAllDevicePushState();
		assertTrue(d.waitUntil(() -> sent(BroadcastType.B_GetAlarmPush_RESP, "YES"), 20));
		assertFalse(ConstantVar.pushlist.isEmpty());
		// After the state is fetched again, every device in the app's push list reports push on.
		assertTrue(ConstantVar.pushlist.stream().allMatch(p -> p.getDevPushState()));
	}

	/** The app broadcast action with this payload. */
	private boolean sent(String action, String payload) {
		// Scans every broadcast the app has sent since the test began, so a response from earlier
		// in the same test also counts; a match is any string extra equal to the payload.
		for (Intent i : shadowOf(AppDriver.app()).getBroadcastIntents()) {
			if (action.equals(i.getAction()) && i.getExtras().keySet().stream().anyMatch(k -> payload.equals(i.getExtras().getString(k)))) {
				return true;
			}
		}
		return false;
	}

	private TextView badge() {
		return (TextView) d.current().findViewById(R.id.tv_badge);
	}

	private int newsRows() {
		View lv = d.current().findViewById(R.id.lv_news);
		// -1 means the messages list is absent or hidden, which keeps it apart from an empty list
		// (0).
		return lv == null || !lv.isShown() ? -1 : ((ListView) lv).getCount();
	}

	@Test
	public void anAlarmIsNotifiedOpensTheMessagesAndAllReadClearsTheBadge() throws Exception {
		allPushOn();
		server.command("alarm 100001 3");
		NotificationManager nm = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits for exactly one notification in the shade.
		assertTrue(d.waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 1, 20));
		assertTrue(d.waitUntil(() -> badge().isShown() && badge().getText().toString().equals("1"), 20));
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(GxsUtil.getDEVname(AppDriver.app(), "100001"), n.extras.getString(Notification.EXTRA_TITLE));
		// The screen text lists a notification as its index, its title, a dash and its text; this
		// checks the title part.
		assertTrue(d.screen().contains("notification 0: " + GxsUtil.getDEVname(AppDriver.app(), "100001") + " - "));
		// Tapping sends the notification's intent, which must land on the main screen with the
		// messages list showing the one alarm.
		d.tapNote(0);
		assertTrue(d.waitUntil(() -> d.current() instanceof MainActivity && newsRows() == 1, 20));
		d.click("titlebar_btn_left");
		d.click("btn_neg");
		// After the title bar's left button and then btn_neg, the badge is hidden.
		assertFalse(badge().isShown());
		server.command("alarm 100001 4");
		assertTrue(d.waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 1, 20));
		d.click("btn_logout");
		// Signing out removes every notification from the shade.
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}

	@Test
	public void theAlarmListSyncFetchesAlarmsOfDevicesThatPushNothing() {
		// There is no allPushOn here, so the alarm reaches the app only through ReferAlarmInfo's
		// sync, which raises the badge but posts no notification.
		server.command("alarm 100002 5");
		NotificationManager nm = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
		SdkPushUtil.ReferAlarmInfo("");
		assertTrue(d.waitUntil(() -> badge().isShown() && badge().getText().toString().equals("1"), 20));
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
		d.click("btn_news");
		assertTrue(d.waitUntil(() -> newsRows() == 1, 10));
	}

	@Test
	public void editingDeletesTheChosenMessage() {
		server.command("alarm 100001 1");
		server.command("alarm 100002 2");
		SdkPushUtil.ReferAlarmInfo("");
		// The badge counts both alarms.
		assertTrue(d.waitUntil(() -> badge().getText().toString().equals("2"), 20));
		d.click("btn_news");
		assertTrue(d.waitUntil(() -> newsRows() == 2, 10));
		// The title bar's right button leaves both rows on the list.
		d.click("titlebar_btn_right");
		assertTrue(d.waitUntil(() -> newsRows() == 2, 10));
		// Selecting row 0 and deleting it removes that one alarm from the screen, from the
		// database and from the badge count.
		d.item("lv_news", 0);
		d.click("btn_news_delete");
		assertTrue(d.waitUntil(() -> newsRows() == 1, 10));
		DatabaseService db = new DatabaseService(AppDriver.app());
		assertEquals(1, db.findallAlarmInfo("demo", "DESC", "127.0.0.1").size());
		db.close();
		assertEquals("1", badge().getText().toString());
	}

	/** Opens the newest message's picture (0) or video (1), from the messages page. */
	private void look(int which) {
		d.click("btn_news");
		assertTrue(d.waitUntil(() -> newsRows() > 0, 10));
		d.item("lv_news", 0);
		// The dialog row picks the picture (0) or the video (1).
		d.item("dialog", which);
	}

	/** The alarm picture screen shows its picture. */
	private boolean pictureShown() {
		ViewGroup image = (ViewGroup) d.current().findViewById(R.id.LL_image);
		// A picture counts as shown when LL_image holds exactly one ImageView whose drawable is
		// set.
		return image != null && image.getChildCount() == 1 && ((ImageView) image.getChildAt(0)).getDrawable() != null;
	}

	/** Raises an alarm on the stand-in server (its command) and lets the alarm list sync fetch it. */
	private void alarmListed(String alarm) {
		server.command(alarm);
		SdkPushUtil.ReferAlarmInfo("");
		// The badge showing is the sign that the sync has fetched the alarm.
		assertTrue(d.waitUntil(() -> badge().isShown(), 20));
	}

	@Test
	public void anAlarmVideoDownloadsAndPlays() {
		alarmListed("alarm 100001 6");
		look(1);
		assertEquals(NewsPreviewActivity.class, d.current().getClass());
		assertTrue(d.waitUntil(() -> d.current().findViewById(R.id.RL_videoplay).isShown(), 30));
		// 00:06 matches the 6000 ms length that AppDriver gives every media file.
		assertEquals("00:06", d.text("tv_videoplay_total"));
		assertFalse(d.find("previre_play").isShown());
	}

	@Test
	public void withoutResumableDownloadsThePictureComesOverTheAlarmLinkAndCanBeCancelled() {
		// Changes the server through its version command; the relaunch below makes the app sign in
		// again against it.
		server.command("version 4");
		Activity first = d.current();
		d.launch();
		// A main activity other than the first one shows that the relaunch has finished.
		assertTrue(d.waitUntil(() -> d.current() instanceof MainActivity && d.current() != first, 20));
		alarmListed("alarm 100002 7");
		look(0);
		// This picture of device 100002 does not open: the app is back on the main screen with the
		// downpicinfo toast.
		assertTrue(d.waitUntil(() -> d.current() instanceof MainActivity, 20));
		assertEquals(AppDriver.app().getString(R.string.downpicinfo), d.lastToast());
		d.back();
		alarmListed("alarm 100001 8");
		look(0);
		// The picture of device 100001 comes through and is shown within 30 s.
		assertTrue(d.waitUntil(this::pictureShown, 30));
		d.back();
		d.back();
		alarmListed("alarm 100002 9");
		look(0);
		// The next picture of 100002 stays on the DownPicture screen, where back must cancel it.
		assertEquals(DownPicture.class, d.current().getClass());
		int toasts = ShadowToast.shownToastCount();
		d.back();
		// Back sends the cancel request with an empty-string extra and returns to the main screen.
		assertTrue(sent(BroadcastType.B_CancelParam_REQ, ""));
		assertTrue(d.current() instanceof MainActivity);
		d.waitSeconds(2);
		// No toast appears in the two seconds after cancelling, so the cancelled download reports
		// nothing.
		assertEquals(toasts, ShadowToast.shownToastCount());
	}
}
