/*
 * Checks the app's sign-in flows against a server started before each test. Covered are: sign-in
 * by a saved account written straight into the login preferences, the login form's refusals, the
 * verify code asked of the locked account, picking and deleting saved accounts, registering and
 * resetting a password, and signing out and exiting. Most tests reach the login screen through
 * openLogin and sign in through signIn. signIn waits through awaitAnswer, which ends when the
 * screen changes or a new toast appears. Outcomes are then read from the current activity, the
 * latest toast and the main screen's device rows, with toasts compared against resource strings.
 */
package com.mbeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mbeye.standin.CloudServer;
import com.sellavio.activity.Login_activity;
import com.sellavio.activity.RegisterUserName;
import com.sellavio.activity.ToFindPassword;
import com.sellavio.activity.WelcomeActivity;
import com.sellavio.util.PreferenceUtil;
import com.syvorix.lib360net.Data.LanDeviceList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, the verify code of a locked account, saved accounts, register and reset, sign-out. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginTest {
	private final AppDriver d = new AppDriver();
	private CloudServer server;

	@Before
	public void serverSet() {
		server = AppDriver.startServer();
		// Sets the saved account to null for both name and password before each test; tests that
		// sign in by a saved account write its preferences afterwards.
		AppDriver.savedAccount(null, null);
	}

	@After
	public void stopServer() throws Exception {
		d.end();
		server.stop();
	}

	private static String text(int id) {
		// Resolves a resource string in the app's current language, so toast checks follow
		// whatever locale is in force.
		return AppDriver.app().getString(id);
	}

	private void openLogin() {
		d.launch();
		// The start screen moves on to login after a pause, which 2.5 seconds covers, as the
		// sign-out test also shows; the assert fails if login isn't up by then.
		d.waitSeconds(2.5);
		assertEquals(Login_activity.class, d.current().getClass());
	}

	/** Does the action, then waits until the screen leaves 'from' or a new toast is shown. */
	private void awaitAnswer(Class<?> from, Runnable action) {
		// The toast count is read before the action, so only a toast shown after it ends the wait.
		// The wait is capped at 20 seconds and its result is not checked, leaving the caller to
		// assert which screen or toast it got.
		int toasts = ShadowToast.shownToastCount();
		action.run();
		d.waitUntil(() -> d.current().getClass() != from || ShadowToast.shownToastCount() > toasts, 20);
	}

	private void signIn(String user, String password) {
		d.type("CET_username", user);
		d.type("CET_password", password);
		// Login_activity is the screen to be left, so a successful sign-in ends the wait when the
		// main screen opens and a refusal ends it with its toast.
		awaitAnswer(Login_activity.class, () -> d.click("bt_login"));
	}

	/** Waits for the main screen and the first device list the server sends. */
	private void awaitDevices() {
		// Needs both the main screen and at least one device in the list, up to 20 seconds; like
		// awaitAnswer it doesn't assert, so callers check the screen afterwards.
		d.waitUntil(() -> d.current() instanceof MainActivity && LanDeviceList.getInternetDeviceListLength() > 0, 20);
	}

	/** The device rows the main screen shows: "name|state" each. */
	private String devices() {
		ListView list = (ListView) d.find("lv_devices");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built from the adapter with no view to reuse, so rows off screen are
			// included too. One online camera gives "Shop camera|在线;", and an empty list gives "".
			View row = list.getAdapter().getView(i, null, list);
			sb.append(((TextView) row.findViewById(R.id.tv_dev_name)).getText()).append('|')
					.append(((TextView) row.findViewById(R.id.tv_dev_state)).getText()).append(';');
		}
		return sb.toString();
	}

	/** The seeded account demo's devices, each with its state (online, or offline for the garage camera). */
	private void assertDemoDevices() {
		String shown = devices();
		// The three seeded devices must come first and in this order; the garage camera may be
		// anywhere in the list.
		assertTrue(shown, shown.startsWith("Front door camera|在线;Alarm hub|在线;Smart gateway|在线;"));
		assertTrue(shown, shown.contains("Garage camera|离线;"));
	}

	@Test
	public void savedAccountSignsInByItselfAndShowsItsDevices() {
		// Writing the saved name and password before launching makes the app sign in by itself,
		// never showing the login form.
		PreferenceUtil.write(AppDriver.app(), "dev_login_", "LOGIN_CET_username", "demo");
		PreferenceUtil.write(AppDriver.app(), "dev_login_", "LOGIN_CET_password", "123456");
		d.launch();
		awaitDevices();
		assertEquals(MainActivity.class, d.current().getClass());
		assertDemoDevices();
	}

	@Test
	public void wrongSavedPasswordOpensLoginWithTheResult() {
		PreferenceUtil.write(AppDriver.app(), "dev_login_", "LOGIN_CET_username", "demo");
		PreferenceUtil.write(AppDriver.app(), "dev_login_", "LOGIN_CET_password", "wrong");
		d.launch();
		d.waitUntil(() -> d.current() instanceof Login_activity, 20);
		assertEquals(Login_activity.class, d.current().getClass());
		// The saved-account sign-in hands its result to the login screen as the intent extra
		// "result"; this wrong password gives -500.
		assertEquals("-500", d.current().getIntent().getStringExtra("result"));
		assertEquals(text(R.string.saveaccountinfo14), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedAccountWithTheServerDownOpensLogin() throws Exception {
		// The server is stopped before launching, so the saved-account sign-in can't reach it and
		// the login screen opens with a failure toast.
		server.stop();
		PreferenceUtil.write(AppDriver.app(), "dev_login_", "LOGIN_CET_username", "demo");
		PreferenceUtil.write(AppDriver.app(), "dev_login_", "LOGIN_CET_password", "123456");
		d.launch();
		d.waitUntil(() -> d.current() instanceof Login_activity, 20);
		assertEquals(Login_activity.class, d.current().getClass());
		assertEquals(text(R.string.Login_failed_checking_input), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPasswordThenSignsIn() {
		openLogin();
		// With both fields empty the name is asked for first; with only the name filled, the
		// password is asked for.
		d.click("bt_login");
		assertEquals(text(R.string.et_phoneNumber_hint), ShadowToast.getTextOfLatestToast());
		d.type("CET_username", "demo");
		d.click("bt_login");
		assertEquals(text(R.string.input_password), ShadowToast.getTextOfLatestToast());

		// A wrong password keeps the login screen with its toast; the right one then reaches the
		// main screen and its devices.
		signIn("demo", "654321");
		assertEquals(Login_activity.class, d.current().getClass());
		assertEquals(text(R.string.saveaccountinfo14), ShadowToast.getTextOfLatestToast());

		signIn("demo", "123456");
		awaitDevices();
		assertEquals(MainActivity.class, d.current().getClass());
		assertDemoDevices();
	}

	@Test
	public void unverifiedPhoneGetsACodeByTheServerThenSignsIn() {
		openLogin();
		signIn("locked", "654321");
		assertEquals(Login_activity.class, d.current().getClass());
		// For this account the first attempt shows the verify-code row instead of signing in, and
		// pressing login without a code is refused.
		assertEquals(View.VISIBLE, d.find("RL_showinputeqcode").getVisibility());

		d.click("bt_login");
		assertEquals(text(R.string.input_verification_code), ShadowToast.getTextOfLatestToast());

		// Requesting a code makes the server issue one, which the test reads back from the server;
		// the toast names the phone number it went to.
		awaitAnswer(Login_activity.class, () -> d.click("btn_identifying_code"));
		String code = server.smsCode("locked");
		assertNotNull(code);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("13800000002"));

		d.type("ET_identifying_code", code);
		d.click("bt_login");
		awaitDevices();
		assertEquals(MainActivity.class, d.current().getClass());
		// After the verified sign-in, this account's device list holds only the shop camera,
		// online.
		assertEquals("Shop camera|在线;", devices());
	}

	@Test
	public void savedAccountsCanBePickedAndDeleted() {
		openLogin();
		signIn("demo", "123456");
		// Signing in and out leaves demo as the one saved account in the picker.
		d.click("btn_logout");
		assertEquals(Login_activity.class, d.current().getClass());

		d.type("CET_username", "");
		d.click("RL_getaccout");
		ListView list = (ListView) d.find("list");
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("demo", ((TextView) row.findViewById(R.id.options_h3_item_name)).getText().toString());
		// Clicking the row's name fills both login fields from the saved account.
		row.findViewById(R.id.options_h3_item_name).performClick();
		d.settle();
		assertEquals("demo", d.text("CET_username"));
		assertEquals("123456", d.text("CET_password"));

		d.click("RL_getaccout");
		// The list view found earlier is read again after reopening the picker; its adapter count
		// drops to zero once the only entry is deleted.
		row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.options_h3_item_delete).performClick();
		d.settle();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void registeredAccountAndResetPasswordSignIn() {
		openLogin();
		d.click("tv_register");
		assertEquals(RegisterUserName.class, d.current().getClass());
		d.type("ET_username", "newuser");
		d.type("ET_password", "pw1");
		// Mismatched passwords keep the register screen; matching ones register and return to
		// login.
		d.type("ET_password_confirm", "pw2");
		d.click("btn_register");
		assertEquals(RegisterUserName.class, d.current().getClass());
		d.type("ET_password_confirm", "pw1");
		awaitAnswer(RegisterUserName.class, () -> d.click("btn_register"));
		assertEquals(Login_activity.class, d.current().getClass());

		d.click("tv_forget_password");
		assertEquals(ToFindPassword.class, d.current().getClass());
		d.type("ET_username", "newuser");
		d.type("ET_new_password", "pw9");
		d.type("ET_new_password_confirm", "pw9");
		awaitAnswer(ToFindPassword.class, () -> d.click("btn_reset_password"));
		assertEquals(Login_activity.class, d.current().getClass());

		// After the reset the first password is refused; the new one signs in to an account with
		// no devices, where the empty-list view is shown.
		signIn("newuser", "pw1");
		assertEquals(Login_activity.class, d.current().getClass());
		signIn("newuser", "pw9");
		assertEquals(MainActivity.class, d.current().getClass());
		assertEquals("", devices());
		assertEquals(View.VISIBLE, d.find("tv_empty").getVisibility());
	}

	@Test
	public void signOutForgetsThePasswordAndExitEndsTheApp() {
		openLogin();
		signIn("demo", "123456");
		d.click("btn_logout");
		assertEquals(Login_activity.class, d.current().getClass());
		// Sign-out empties the saved password and the device list.
		assertEquals("", PreferenceUtil.readString(AppDriver.app(), "dev_login_", "LOGIN_CET_password"));
		assertEquals(0, LanDeviceList.getInternetDeviceListLength());

		// Opening the main screen directly after sign-out lands on the start screen, which moves
		// on to login after its pause.
		d.current().startActivity(new Intent(AppDriver.app(), MainActivity.class));
		d.settle();
		assertEquals("a signed-out session goes back to the start", WelcomeActivity.class, d.current().getClass());
		d.waitSeconds(2.5);
		assertEquals(Login_activity.class, d.current().getClass());

		signIn("demo", "123456");
		// exitStatus is cleared first, so the wait ends only when this exit sets it, within 20
		// seconds.
		AppDriver.exitStatus = null;
		d.click("btn_exit");
		d.waitUntil(() -> AppDriver.exitStatus != null, 20);
		assertEquals(Integer.valueOf(0), AppDriver.exitStatus);
	}
}
