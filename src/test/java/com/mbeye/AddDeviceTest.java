package com.mbeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.mbeye.standin.CloudServer;
import com.sellavio.activity.AddNewDeviceFatherActivity;
import com.sellavio.activity.ShowFAQ;
import com.sellavio.bean.DevListInfo;
import com.sellavio.util.Wifi_Configure;
import com.syvorix.lib360net.Data.LanDeviceList;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Adding a device from the main screen: the LED check and its help, the Wi-Fi choice, the
 * sound-wave Wi-Fi set-up that brings the stand-in's new device (100009, seeded with the network
 * HomeWiFi / 88886666) onto the LAN, and its adding to the account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AddDeviceTest {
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

	/** From the main screen: LED check, the scanned network with this password, then the sound is sent. */
	private void walkToTheSoundSent(String password) {
		d.click("btn_adddevice");
		assertEquals(AddNewDeviceFatherActivity.class, d.current().getClass());
		d.click("btn_adddev_next");
		assertEquals(Wifi_Configure.class, d.current().getClass());
		d.click("RL_choose_wifi");
		d.item("pick_h3_list", 0);
		assertEquals("HomeWiFi", d.text("TV_choose_wifi"));
		d.type("CET_password", password);
		d.click("Btn_adddev_wifi_next");
		d.click("titlebar_btn_right");
		assertEquals(AddNewDeviceFatherActivity.class, d.current().getClass());
		d.click("Btn_adddev_set_next");
		d.click("ImageView_btn");
		assertTrue(d.waitUntil(() -> d.find("Btn_adddev_set_next2").isEnabled(), 10));
		d.click("Btn_adddev_set_next2");
	}

	@Test
	public void theNewDeviceJoinsTheWifiAndIsAddedToTheAccount() {
		walkToTheSoundSent("88886666");
		assertTrue(d.waitUntil(() -> d.current() instanceof MainActivity, 30));
		ListView list = (ListView) d.find("lv_devices");
		assertEquals("Porch camera", ((DevListInfo) list.getItemAtPosition(d.deviceRow("100009"))).getDevName());
		assertEquals(AppDriver.app().getString(R.string.adddev_added_a16), d.lastToast());
	}

	@Test
	public void aWrongWifiPasswordEndsInTheTimeOut() {
		walkToTheSoundSent("11112222");
		d.waitSeconds(6);
		assertFalse(LanDeviceList.findDevFromLanDevList("100009"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(105));
		d.settle();
		assertEquals(AppDriver.app().getString(R.string.Timeout), d.lastToast());
		assertEquals(AddNewDeviceFatherActivity.class, d.current().getClass());
	}

	/** The Wi-Fi password kept with the title bar's save is there when the Wi-Fi screen opens again. */
	@Test
	public void theWifiPasswordSavedWithTheTitleBarIsKept() {
		d.click("btn_adddevice");
		d.click("btn_adddev_next");
		d.type("CET_password", "55557777");
		d.click("titlebar_btn_right");
		d.click("btn_adddev_next");
		assertEquals(Wifi_Configure.class, d.current().getClass());
		assertEquals("55557777", d.text("CET_password"));
	}

	@Test
	public void theLedCheckHelpOpensAndCloses() {
		d.click("btn_adddevice");
		d.click("tv_FAQ");
		assertEquals(ShowFAQ.class, d.current().getClass());
		assertEquals(AppDriver.app().getString(R.string.whycannotled), d.text("titlebar_txt_title"));
		assertEquals(AppDriver.app().getString(R.string.solution6), d.text("tv_info1"));
		d.click("titlebar_btn_left");
		assertEquals(AddNewDeviceFatherActivity.class, d.current().getClass());
		d.click("Img_btn_back");
		assertEquals(MainActivity.class, d.current().getClass());
	}
}
