/*
 * Each test starts a CloudServer and launches the app at its login screen. It then drives the app
 * through the helpers below and asserts on the activity shown, on list contents and on the latest
 * toast. The demo and share accounts sign in with the same password, and signIn and signOut let
 * one test act as the owner and then check the result from the other account's device list. Most
 * waits are wrapped in assertTrue, so a timeout fails the test. After each test the app is ended
 * before the server stops.
 */
package com.mbeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.mbeye.standin.CloudServer;
import com.sellavio.activity.Login_activity;
import com.sellavio.bean.DevListInfo;
import com.sellavio.share_to_other.OperationLogActivity;
import com.sellavio.share_to_other.SHow_sharetootherOK;
import com.sellavio.share_to_other.SetShareinfoActivity;
import com.sellavio.share_to_other.ShareInfoListActivity;
import com.sellavio.share_to_other.Share_to_other;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Device sharing between the seeded accounts demo (the owner) and share: invitation codes typed
 * and scanned as QR codes, the owner's share list, permissions and revoking, the WeChat answer,
 * and the operation log with its filters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SharingTest {
	private final AppDriver d = new AppDriver();
	private CloudServer server;

	@Before
	public void serverSet() {
		server = AppDriver.startServer();
		AppDriver.savedAccount(null, null);
		d.launch();
		// Every test starts from this login screen, which signIn types into.
		d.waitUntil(() -> d.current() instanceof Login_activity, 10);
	}

	@After
	public void stopServer() throws Exception {
		d.end();
		server.stop();
	}

	/**
	 * Resolves against the app's resources, so assertions compare with the same text the app
	 * shows.
	 */
	private static String text(int id) {
		return AppDriver.app().getString(id);
	}

	/** Signs in on the login screen and waits for the account's device list. */
	private void signIn(String user) {
		d.type("CET_username", user);
		d.type("CET_password", "123456");
		d.click("bt_login");
		// Waiting for a non-empty list lets callers read devices() at once, but an account with no
		// devices would time out here.
		assertTrue(d.waitUntil(() -> d.current() instanceof MainActivity && !devices().isEmpty(), 20));
	}

	private void signOut() {
		d.click("btn_logout");
		// Checked at once with no wait, so logout must land on the login screen synchronously.
		assertEquals(Login_activity.class, d.current().getClass());
	}

	/** The IDs of the devices the main screen lists. */
	private List<String> devices() {
		// Reads adapter items rather than visible rows, so devices scrolled out of view are
		// counted too; each item must be a DevListInfo.
		ListView list = (ListView) d.find("lv_devices");
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			ids.add(((DevListInfo) list.getItemAtPosition(i)).getDevID());
		}
		return ids;
	}

	private void awaitToast(int id) {
		// Only the latest toast is compared, so an earlier toast with the same text still passes
		// unless ShadowToast was reset; the expected text is the failure message.
		assertTrue(text(id), d.waitUntil(() -> text(id).equals(ShadowToast.getTextOfLatestToast()), 10));
	}

	private int logRows() {
		// Looked up on the current activity on every call, so it can be polled while the log
		// loads.
		return ((ListView) d.current().findViewById(R.id.disalarm_listview)).getAdapter().getCount();
	}

	@Test
	public void theSecondAccountScansTheOwnersQrCodeAndThenListsTheDevice() {
		signIn("demo");
		d.deviceMenu("100001", R.string.share_title_a14);
		d.click("RL_create_qr_code");
		d.click("btn_get_code");
		// The pattern only requires the shown text to end in eight digits.
		assertTrue(d.waitUntil(() -> d.shown("tv_invite_code").matches(".*\\d{8}"), 10));
		assertNotNull(((ImageView) d.find("iv_qr_code")).getDrawable());
		// The QR picture is kept now and shown to the camera after the account switch, so the
		// second account reads the owner's code.
		d.snap("iv_qr_code");
		d.back();
		d.back();
		signOut();
		signIn("share");
		// Proves the device is not shared yet, so the final check shows the scan added it.
		assertFalse(devices().contains("100001"));
		d.click("btn_addshare");
		d.click("RL_ADD_by_QR");
		d.camera();
		assertTrue(d.waitUntil(() -> d.current() instanceof SHow_sharetootherOK, 10));
		assertEquals("demo", d.shown("tv_username"));
		d.click("btn_sure");
		assertTrue(d.waitUntil(() -> d.current() instanceof MainActivity && devices().contains("100001"), 10));
	}

	@Test
	public void aTypedCodeIsAcceptedOnceAndAWrongCodeRefused() {
		signIn("share");
		d.click("btn_addshare");
		d.click("RL_ADD_Invitationcode");
		// This code is refused with a toast, and the same input field takes the next code.
		d.type("ET_input_identifying_code", "11112222");
		d.click("BTN_OK");
		awaitToast(R.string.app_translate311);
		d.type("ET_input_identifying_code", "24681357");
		d.click("BTN_OK");
		assertTrue(d.waitUntil(() -> d.current() instanceof SHow_sharetootherOK, 10));
		d.click("btn_sure");
		assertTrue(d.waitUntil(() -> d.current() instanceof MainActivity && devices().contains("100002"), 10));
		// Without the reset, the final awaitToast could pass on the first refusal, which has the
		// same text.
		ShadowToast.reset();
		d.click("btn_addshare");
		d.click("RL_ADD_Invitationcode");
		// The code accepted above is refused the second time.
		d.type("ET_input_identifying_code", "24681357");
		d.click("BTN_OK");
		awaitToast(R.string.app_translate311);
	}

	@Test
	public void theOwnerChangesAPermissionAndRevokesTheShare() {
		signIn("demo");
		d.deviceMenu("100003", R.string.share_list_title_r4);
		assertTrue(d.waitUntil(() -> d.current() instanceof ShareInfoListActivity, 10));
		// The count begins with 1, the single share of 100003.
		assertTrue(d.shown("TV_num_count").startsWith("1"));
		d.item("share_listview", 0);
		assertEquals(SetShareinfoActivity.class, d.current().getClass());
		assertEquals("share", d.shown("tv_username"));
		// Remote permission starts off; tapping its row toggles the box before saving.
		assertFalse(((CheckBox) d.find("Check_Box_REMOTE")).isChecked());
		d.click("LL_REMOTE");
		d.click("btn_Save");
		awaitToast(R.string.app_translate77);
		d.back();

		// Reopening from the share screen shows whether the saved permission was kept.
		d.deviceMenu("100003", R.string.share_title_a14);
		assertTrue(d.waitUntil(() -> d.shown("tv_ahare_count").startsWith("1"), 10));
		d.item("share_listview", 0);
		assertTrue(((CheckBox) d.find("Check_Box_REMOTE")).isChecked());
		d.click("BTN_cancel");
		d.item("actionsheet_h3_content", 0);
		awaitToast(R.string.switchinfo7);
		assertEquals(Share_to_other.class, d.current().getClass());
		// The count drops to 0 while the share screen stays open.
		assertTrue(d.waitUntil(() -> d.shown("tv_ahare_count").startsWith("0"), 10));
		d.back();
		signOut();
		signIn("share");
		assertFalse(devices().contains("100003"));
	}

	@Test
	public void aWeChatShareShowsWeChatsAnswer() {
		signIn("demo");
		d.deviceMenu("100001", R.string.share_title_a14);
		d.click("RL_weixinshare");
		d.click("btn_get_code");
		// Only the success toast is checked.
		awaitToast(R.string.errcode_success);
	}

	@Test
	public void theOperationLogShowsTheLastThirtyDaysAndItsFiltersNarrowThem() {
		signIn("demo");
		d.deviceMenu("100002", R.string.app_translate53);
		assertEquals(OperationLogActivity.class, d.current().getClass());
		// Not asserted here, so the assertEquals below reports the actual count on failure.
		d.waitUntil(() -> logRows() == 7, 10);
		assertEquals(7, logRows());
		d.click("RL_CHOOSE4");
		d.item("list", 1);
		assertEquals(text(R.string.operationloginfo13), d.shown("tv_choose_4"));
		// The second entry of the first filter narrows the rows from 7 to 4.
		assertTrue(d.waitUntil(() -> logRows() == 4, 10));
		d.click("RL_CHOOSE3");
		d.item("list", 2);
		assertEquals("share", d.shown("tv_choose_3"));
		// The second filter applies on top of the first, leaving the single row from share.
		assertTrue(d.waitUntil(() -> logRows() == 1, 10));
	}
}
