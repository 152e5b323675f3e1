/*
 * Robolectric tests that drive the signed-in app through an AppDriver to the screen of electric
 * monitor 120001 and check its readings, saving and SMS forwarding, its threshold round trip, its
 * alarm listing and its linked camera. Each test gets its own CloudServer and sign-in, and both
 * are ended afterwards. Timed refreshes are triggered by advancing the main looper's clock, and
 * the screen is then polled with waitUntil. One test calls GetuiApplication's static alarm-record
 * helpers directly, temporarily swapping the static UserName.
 */
package com.mbeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.mbeye.standin.CloudServer;
import com.sellavio.activity.ELC_Record_Sub;
import com.sellavio.activity.ELC_alarmShow;
import com.sellavio.activity.ElcGSMActivity;
import com.sellavio.activity.ElcGSM_threshold;
import com.sellavio.activity.VideoPlay;
import com.sellavio.common.ElectricDeviceMsgRecord;
import com.sellavio.common.GlobalArea;
import com.sellavio.data.DatabaseContext;
import com.sellavio.data.SdCardDBHelper;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.PreferenceUtil;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The electric monitor 120001 of the seeded account demo (bound to camera 100008): its live
 * readings, saving and forwarding them, its thresholds, and the alarm records a reading past a
 * threshold raises, listed by date and shown in detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ElectricMonitorTest {
	/**
	 * Used as the menu row key, the shown ID, the database query argument and the expected SMS
	 * text.
	 */
	private static final String MONITOR = "120001";
	private final AppDriver d = new AppDriver();
	private CloudServer server;

	@Before
	public void signIn() throws ReflectiveOperationException {
		// the app keeps its storage database open for the process: this run's app opens its own
		Field db = GetuiApplication.class.getDeclaredField("sdcardDbContext");
		db.setAccessible(true);
		// The null target works because the field is static; a non-static field would make set
		// throw.
		db.set(null, null);
		// Started before sign-in so the account session is made against this test's server.
		server = AppDriver.startServer();
		d.signedIn("demo", "123456");
	}

	@After
	public void stopServer() throws Exception {
		// Teardown runs in the reverse order of setup: the driver ends before the server stops.
		d.end();
		server.stop();
	}

	/** Opens the monitor's screen from its row and waits for its first readings. */
	private void openMonitor() {
		d.deviceMenu(MONITOR, R.string.elc_menu);
		assertEquals(ElcGSMActivity.class, d.current().getClass());
		// The ℃ suffix appears only once a reading has filled the label, so it marks the first
		// response.
		assertTrue(d.waitUntil(() -> d.shown("tv_showinfo_A_C_value").endsWith("℃"), 10));
	}

	@Test
	public void theReadingsRefreshEveryTenSeconds() {
		openMonitor();
		assertEquals(MONITOR, d.shown("tv_corrent_ID"));
		assertEquals(AppDriver.app().getString(R.string.remindinfo24), d.shown("TV_STATE"));
		// Joining temperature and current makes a change in either one count as a refresh.
		String first = d.shown("tv_showinfo_A_C_value") + d.shown("tv_showinfo_A_I_value");
		// Advances Robolectric's clock by ten seconds without real waiting, so the refresh
		// scheduled for that interval runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(d.waitUntil(() -> !first.equals(d.shown("tv_showinfo_A_C_value") + d.shown("tv_showinfo_A_I_value")), 10));
	}

	@Test
	public void theReadingsAreSavedAndForwardedBySms() {
		openMonitor();
		// the screen's first request also starts the app's monitor loop, whose reading is kept
		// without being shown: the screen shows the newest reading with its next refresh
		assertTrue(d.waitUntil(() -> d.shown("tv_showinfo_A_C_value")
				.equals(GlobalArea.getElectricDeviceState().getAPhaseTemperature() / 10.0F + "℃"), 20));
		d.click("RL_save_data");
		assertEquals(AppDriver.app().getString(R.string.app_translate10), ShadowToast.getTextOfLatestToast());
		// Reads the saved row through a new helper, straight from the storage database.
		Cursor c = new SdCardDBHelper(new DatabaseContext(AppDriver.app())).getReadableDatabase()
				.rawQuery("select APhaseTemperature from ELC_GSM_DATA_Info where ELC_DevID=?", new String[] { MONITOR });
		assertTrue(c.moveToFirst());
		// Applies the same tenths conversion to the saved value.
		assertEquals(d.shown("tv_showinfo_A_C_value"), c.getInt(0) / 10.0F + "℃");
		c.close();

		d.click("RL_Forwarding_msg");
		// The forward is the most recent intent handed to another app.
		Intent sms = d.toOtherApps.get(d.toOtherApps.size() - 1);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// With no number after "smsto:", the user picks the recipient.
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("ID:" + MONITOR + "\n"));
		assertTrue(sms.getStringExtra("sms_body").contains(d.shown("tv_showinfo_A_I_value")));
	}

	@Test
	public void aThresholdSetIsReadBackAndAReadingPastItIsListedWithItsDetail() {
		openMonitor();
		d.click("titlebar_btn_right");
		assertEquals(ElcGSM_threshold.class, d.current().getClass());
		// 80.0 is the threshold the account starts with, as read back from the server.
		assertTrue(d.waitUntil(() -> d.shown("ET_alarmTempA").equals("80.0"), 10));
		d.type("ET_alarmTempA", "20");
		d.click("titlebar_btn_right");
		assertTrue(d.waitUntil(() -> AppDriver.app().getString(R.string.Save_successful).equals(ShadowToast.getTextOfLatestToast()), 10));
		d.back();
		d.click("titlebar_btn_right");
		assertTrue(d.waitUntil(() -> d.shown("ET_alarmTempA").equals("20.0"), 10));
		// The untouched pre-alarm value stays at 60.0 even though it is now above the alarm value.
		assertEquals("60.0", d.shown("ET_preAlarmTempA"));
		d.back();

		// the next reading is past the threshold: phase A's temperature is an alarm, and recorded
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(d.waitUntil(() -> d.shown("tv_showinfo_A_C_sign").equals(AppDriver.app().getString(R.string.elcgsminfo52)), 10));
		d.click("RL_alarm_msg");
		assertEquals(ELC_Record_Sub.class, d.current().getClass());
		d.click("titlebar_btn_right3");
		// Opens the first date in the list, and the wait below lasts until its records load.
		d.item("mylist", 0);
		assertTrue(d.waitUntil(() -> !d.shown("status_h3_child_text").isEmpty(), 10));
		String day = d.shown("status_h3_group_name");
		// In the expanded list, flat position 0 is the date header and 1 is its first record.
		d.item("expandlist", 1);
		assertEquals(ELC_alarmShow.class, d.current().getClass());
		assertEquals(MONITOR, d.shown("TV_elc_ID"));
		// The record's time begins with the date of the group it was listed under.
		assertTrue(d.shown("TV_alarm_time").startsWith(day));
		assertTrue(d.shown("TV_A_C_VALUE").endsWith(AppDriver.app().getString(R.string.elcgsminfo52)));
		assertTrue(d.shown("TV_B_C_VALUE").endsWith(AppDriver.app().getString(R.string.elcgsminfo58)));
	}

	@Test
	public void anotherAccountsLaterAlarmRecordLeavesWhereThisAccountsAlarmListStarts() {
		// The newest alarm time stored for this monitor under the signed-in account.
		String start = GetuiApplication.DatabaseContext_findLastTime_ELC_GSM_alarm_Info(MONITOR);
		ElectricDeviceMsgRecord later = new ElectricDeviceMsgRecord();
		later.setDevID(MONITOR);
		// A time this far ahead would be the newest record if records were not kept per account.
		later.setTime("2099-01-01 00:00:00");
		String user = GetuiApplication.UserName;
		// The record is saved under another account name, and the old name is restored before the
		// lookup, which uses the current one.
		GetuiApplication.UserName = "share";
		GetuiApplication.DatabaseContext_saveOneELCgsmAlarm_Info(later);
		GetuiApplication.UserName = user;
		assertEquals(start, GetuiApplication.DatabaseContext_findLastTime_ELC_GSM_alarm_Info(MONITOR));
	}

	@Test
	public void seeVideoPlaysTheBoundCamera() {
		// The camera-to-monitor binding is written some time after sign-in, so the test waits for
		// it before opening the screen.
		assertTrue(d.waitUntil(() -> PreferenceUtil.readString(AppDriver.app(), "dev_id_100008", "ZONEZID0").equals(MONITOR), 20));
		openMonitor();
		d.click("RL_seevideo");
		assertEquals(VideoPlay.class, d.current().getClass());
		// The title is the seeded camera's name.
		assertEquals("Living room camera", d.shown("titlebar_txt_title"));
	}
}
