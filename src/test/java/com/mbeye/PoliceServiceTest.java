package com.mbeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mbeye.standin.CloudServer;
import com.sellavio.activity.AddNewChildAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The police (defence) service application of the seeded account demo, opened from a device's
 * row: its state, the application form, cancelling, and the devices the service agreed to
 * (demo's front door camera 100001 is seeded as agreed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PoliceServiceTest {
	private final AppDriver d = new AppDriver();
	private CloudServer server;

	@Before
	public void signIn() {
		server = AppDriver.startServer();
		d.signedIn("demo", "123456");
	}

	@After
	public void stopServer() throws Exception {
		d.end();
		server.stop();
	}

	/** Opens the service from the camera's row and waits for its state page or its first step. */
	private void open() {
		d.deviceMenu("100001", R.string.police_menu);
		assertEquals(AddNewChildAccount.class, d.current().getClass());
		assertTrue(d.waitUntil(() -> !d.shown("Btn_next").isEmpty() || !d.shown("TV_state").isEmpty(), 10));
	}

	/** The message of the dialog shown, or "". */
	private String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View v = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.txt_msg);
		return v == null ? "" : ((TextView) v).getText().toString();
	}

	/** Fills the application form and submits it; the service confirms and the screen closes. */
	private void apply() {
		d.click("Btn_next");
		d.type("CET_name", "Zhang San");
		d.type("CET_phone", "13900000000");
		d.type("CET_address", "1 Main Street");
		d.click("Btn_next");
		assertTrue(d.waitUntil(() -> dialogMessage().equals(AppDriver.app().getString(R.string.addnewchildaccount4)), 10));
		d.click("btn_neg");
		assertEquals(MainActivity.class, d.current().getClass());
	}

	@Test
	public void aFilledApplicationIsSubmittedAndTheStateThenReadsApplied() {
		open();
		assertEquals("", d.shown("TV_state"));
		apply();
		open();
		assertEquals(AppDriver.app().getString(R.string.addnewchildaccount16), d.shown("TV_state"));
		assertTrue(d.shown("TV_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void anEmptyRequiredFieldIsRefused() {
		open();
		d.click("Btn_next");
		d.type("CET_name", "Zhang San");
		d.type("CET_address", "1 Main Street");
		d.click("Btn_next");
		assertEquals(AppDriver.app().getString(R.string.app_translate40), ShadowToast.getTextOfLatestToast());
		d.back();
		open();
		assertEquals("", d.shown("TV_state"));
	}

	@Test
	public void cancellingTheApplicationReturnsToTheFirstStep() {
		open();
		apply();
		open();
		d.click("Btn_reapply");
		d.item("actionsheet_h3_content", 0);
		assertTrue(d.waitUntil(() -> !d.shown("Btn_next").isEmpty(), 10));
		assertEquals(AppDriver.app().getString(R.string.app_translate38), ShadowToast.getTextOfLatestToast());
		d.back();
		open();
		assertEquals("", d.shown("TV_state"));
	}

	@Test
	public void theAgreedDevicesAreListed() {
		open();
		d.click("tv_Order_results");
		ListView list = (ListView) d.current().findViewById(R.id.devList);
		assertTrue(d.waitUntil(() -> list.getAdapter().getCount() == 1, 10));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Front door camera", ((TextView) row.findViewById(R.id.passed_h3_name)).getText().toString());
	}
}
