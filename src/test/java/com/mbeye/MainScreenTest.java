/*
 * Signs in as demo and checks two main-screen buttons: smart home opens and closes, and the
 * language chooser saves English, applies it to the app's locale and texts, keeps it over a
 * restart and on the login screen, then switches back to simplified Chinese.
 */
package com.mbeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.mbeye.standin.CloudServer;
import com.sellavio.activity.ChooseLanguageActivity;
import com.sellavio.activity.SmartHome;
import com.sellavio.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The screens the main screen opens: smart home and language. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainScreenTest {
	private final AppDriver d = new AppDriver();
	private CloudServer server;

	@Before
	public void signedIn() {
		server = AppDriver.startServer();
		d.signedIn("demo", "123456");
	}

	@After
	public void stopServer() throws Exception {
		d.end();
		server.stop();
	}

	@Test
	public void smartHomeOpensAndCloses() {
		d.click("btn_smarthome");
		assertEquals(SmartHome.class, d.current().getClass());
		d.click("Button_sure");
		assertEquals(MainActivity.class, d.current().getClass());
	}

	@Test
	public void choosingALanguageSavesItAndRestartsTheMainScreen() {
		d.click("btn_language");
		assertEquals(ChooseLanguageActivity.class, d.current().getClass());
		d.click("RL_EN");
		assertEquals(MainActivity.class, d.current().getClass());
		// The choice is stored under the MyBv2language key and applied to the app's configuration,
		// so texts read after it come out in English.
		assertEquals("en", PreferenceUtil.readString(AppDriver.app(), "MyBv2choose_language", "MyBv2language"));
		assertEquals("en", AppDriver.app().getResources().getConfiguration().getLocales().get(0).getLanguage());
		assertEquals("Language", d.text("btn_language"));

		// the app started again keeps it, on the login screen too
		d.launch();
		assertTrue(d.waitUntil(() -> d.current() instanceof MainActivity, 20));
		assertEquals("Language", d.text("btn_language"));
		d.click("btn_logout");
		assertEquals("Sign in", d.text("bt_login"));
		// 简体中文 turns it back
		d.signedIn("demo", "123456");
		d.click("btn_language");
		d.click("RL_CN_SIMPLE");
		assertEquals("语言设置", d.text("btn_language"));
	}
}
