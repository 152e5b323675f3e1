package com.mbeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mbeye.standin.CloudServer;
import com.sellavio.activity.Login_activity;
import com.sellavio.activity.WelcomeActivity;
import com.sellavio.set.Set_Server_Address_Activity;
import com.sellavio.util.PreferenceUtil;
import com.syvorix.lib360net.Data.SysteamConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The program's start: launcher, server address, routing to login, exit. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartTest {
	private final AppDriver d = new AppDriver();
	private CloudServer server;

	@Before
	public void freshInstall() {
		server = AppDriver.startServer();
		// exitStatus is static and outlives each test; without clearing it, a status left by an
		// earlier test would end the exit test's wait at once.
		AppDriver.exitStatus = null;
		// commit writes synchronously, so the saved address is already gone when launch reads it.
		AppDriver.app().getSharedPreferences("dev_login_", Context.MODE_PRIVATE).edit().clear().commit();
	}

	@After
	public void stopServer() throws Exception {
		d.end();
		server.stop();
	}

	@Test
	public void firstStartAsksForTheServerThenGoesToLogin() {
		assertEquals(WelcomeActivity.class, d.launch().getClass());
		// The welcome screen moves on only after a delay, so 2.5 s pass before the next screen is
		// checked.
		d.waitSeconds(2.5);
		assertEquals(Set_Server_Address_Activity.class, d.current().getClass());

		d.click("btn_sure");
		assertEquals(Set_Server_Address_Activity.class, d.current().getClass());
		assertEquals(AppDriver.app().getString(R.string.serveraddress_empty), ShadowToast.getTextOfLatestToast());

		d.type("ET_serveraddress", "127.0.0.1");
		d.click("btn_sure");
		// The address is accepted only once the server at it answers, so the move to login is
		// given up to 20 s.
		d.waitUntil(() -> d.current() instanceof Login_activity, 20);
		assertEquals(Login_activity.class, d.current().getClass());
		assertEquals("127.0.0.1", PreferenceUtil.readString(AppDriver.app(), "dev_login_", "LOGIN_CET_serveraddress"));
	}

	@Test
	public void anAddressWithNoServerIsRefused() throws Exception {
		server.stop();
		d.launch();
		d.waitSeconds(2.5);
		d.type("ET_serveraddress", "127.0.0.1");
		d.click("btn_sure");
		d.waitUntil(() -> AppDriver.app().getString(R.string.serveraddress_invalid).equals(ShadowToast.getTextOfLatestToast()), 20);
		assertEquals(AppDriver.app().getString(R.string.serveraddress_invalid), ShadowToast.getTextOfLatestToast());
		assertEquals(Set_Server_Address_Activity.class, d.current().getClass());
		assertEquals("", PreferenceUtil.readString(AppDriver.app(), "dev_login_", "LOGIN_CET_serveraddress"));
	}

	@Test
	public void startWithServerSavedGoesStraightToLogin() {
		PreferenceUtil.write(AppDriver.app(), "dev_login_", "LOGIN_CET_serveraddress", "127.0.0.1");
		d.launch();
		d.waitSeconds(2.5);
		assertEquals(Login_activity.class, d.current().getClass());
	}

	@Test
	public void backOnTheStartScreenExits() {
		d.launch();
		d.back();
		d.waitUntil(() -> AppDriver.exitStatus != null, 20);
		assertTrue(SysteamConfig.isSysteamIsExits());
		assertNotNull("System.exit was called", AppDriver.exitStatus);
		assertEquals(0, (int) AppDriver.exitStatus);
	}
}
