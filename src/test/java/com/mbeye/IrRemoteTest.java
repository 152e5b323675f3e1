/*
 * Drives the app's IR remote screens for the gateway against a server started for each test. Each
 * check reads either what the screen shows or what the server's IrGateway part recorded: the codes
 * sent through the gateway and the remotes table kept for it. Each test signs in as demo and may
 * first store a remote on the phone with saveRemote. It then opens the remote list with
 * openIrRemotes, where a remote stored that way is picked as item 0. Sent codes are compared as
 * entries made of IR_ZONE, a space, then the hex code.
 */
package com.mbeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.mbeye.standin.CloudServer;
import com.mbeye.standin.IrGateway;

import et.song.global.IRremoteInfo;
import et.song.global.LearnCode;
import et.song.global.PullSaveXMLService;
import et.song.remotestar.ActivityMain;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The IR remote of the smart gateway (100003, IR accessory 18000001): remotes, keys, wizard, learning. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class IrRemoteTest {
	/**
	 * Device ID whose row menu opens the IR remote; the gateway part also keeps the sent codes and
	 * the remotes table under it.
	 */
	private static final String GATEWAY = "100003";
	/**
	 * IR accessory the remotes belong to; it appears in the list header that openIrRemotes waits
	 * for and as the prefix of each sent entry these tests compare.
	 */
	private static final String IR_ZONE = "18000001";
	private final AppDriver d = new AppDriver();
	private CloudServer server;
	private IrGateway gateway;

	@Before
	public void signedIn() {
		// The server is started before signing in, which needs it, and the gateway part is taken
		// from that same server instance.
		server = AppDriver.startServer();
		gateway = server.part(IrGateway.class);
		d.signedIn("demo", "123456");
	}

	@After
	public void stopServer() throws Exception {
		d.end();
		server.stop();
	}

	/** A remote of type (1 air conditioner, 2 TV) and code group index, saved on this phone. */
	private static void saveRemote(String name, int type, int index) {
		// The same empty learned list goes into the remote and into the save call, so the stored
		// remote starts with no learned keys.
		ArrayList<IRremoteInfo> remotes = new ArrayList<>();
		ArrayList<LearnCode> learned = new ArrayList<>();
		// The remote's ID is "uuid-" plus its name, so two saves under one name give the same ID.
		remotes.add(new IRremoteInfo("uuid-" + name, name, "127.0.0.1", "demo", GATEWAY, IR_ZONE, index, 0, type, learned));
		PullSaveXMLService.OneIRremote_Save(AppDriver.app(), remotes, learned);
	}

	/** Holds the gateway's row and opens its IR remote: the list of its remotes and the ones to add. */
	private void openIrRemotes() {
		d.deviceMenu(GATEWAY, R.string.main_ir_remote);
		// Allows up to 10 seconds for the list header naming the IR accessory to appear; the
		// assert fails the test if it never does.
		assertTrue(d.waitUntil(() -> d.screen().contains("红外遥控 " + IR_ZONE), 10));
	}

	private String title() {
		return ((TextView) d.current().findViewById(R.id.titlebar_txt_title)).getText().toString();
	}

	private boolean shows(String id) {
		return d.find(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void aTvKeyReachesTheGatewayAndTheSendOkShows() {
		saveRemote("Living room TV", 2, 2);
		openIrRemotes();
		d.item("dialog", 0);
		// Picking a stored remote of type 2 opens ActivityMain with the remote's name as the
		// title.
		assertEquals(ActivityMain.class, d.current().getClass());
		assertEquals("Living room TV", title());
		d.click("text_tv_power");
		// The success text must appear within 10 seconds; the check below compares the whole sent
		// list, so exactly one code was sent for this press.
		assertTrue(d.waitUntil(() -> d.text("TV_result").equals("发送成功"), 10));
		// code group 2, key 0x3018 (power)
		assertEquals("[" + IR_ZONE + " 0102FD18E7]", gateway.sent(GATEWAY).toString());
	}

	@Test
	public void anAirConditionerSettingIsSentAndShownAgainOnReopening() {
		saveRemote("Bedroom AC", 1, 1);
		openIrRemotes();
		d.item("dialog", 0);
		d.click("text_air_power");
		d.click("text_air_mode");
		d.click("text_air_tempadd");
		// Each of the three presses sends one code; the wait ends once three are recorded, and the
		// third one, for temp+, is checked below.
		assertTrue(d.waitUntil(() -> gateway.sent(GATEWAY).size() == 3, 10));
		// head 0201A5, then power on, cool, 26 degrees, auto speed, level wind, auto swing, key temp+, checksum
		assertEquals(IR_ZONE + " 0201A501021A01020106CF", gateway.sent(GATEWAY).get(2));
		// Leaving and reopening the remote must show the temperature reached by the presses above,
		// not a fresh state.
		d.back();
		openIrRemotes();
		d.item("dialog", 0);
		assertEquals("26", d.text("text_air_temp"));
	}

	@Test
	public void aKeyPressedWithTheGatewayUnreachableShowsTheFailure() throws Exception {
		saveRemote("Living room TV", 2, 1);
		openIrRemotes();
		d.item("dialog", 0);
		// Stopping the server after the remote is open makes the key press fail; the assert
		// message is the result text shown, and up to 30 seconds are allowed.
		server.stop();
		d.click("text_tv_mute");
		assertTrue(d.text("TV_result"), d.waitUntil(() -> d.text("TV_result").equals("发送失败"), 30));
	}

	@Test
	public void theWizardStepsThroughCodeGroupsTestsOneAndSavesANamedRemote() {
		openIrRemotes();
		d.item("dialog", 1); // add a TV remote
		d.item("list_brands", 0); // Aurora: code groups 1 to 3
		assertEquals("(1/3)", d.text("text_count"));
		// The hold button steps through the brand's code groups by itself; the counter moving to
		// 2/3 shows that stepping has begun.
		d.click("btn_hold_mapping");
		assertTrue(d.waitUntil(() -> d.text("text_count").equals("(2/3)"), 10));
		d.click("btn_hold_mapping"); // stop: back to the group before
		assertEquals("(1/3)", d.text("text_count"));
		d.click("btn_down");
		assertEquals("(2/3)", d.text("text_count"));
		// Group 2 is now chosen. The power key is tried and confirmed with yes, then the remote is
		// named and saved, which returns to the main screen.
		d.click("btn_ok");
		d.click("text_tv_power");
		d.click("text_four_yes");
		d.type("edit_name", "Bedroom TV");
		d.click("bt_ok");
		assertTrue(d.waitUntil(() -> d.current() instanceof MainActivity, 10));
		// The gateway got both codes; the second equals the group 2 power code the first test
		// expects.
		assertTrue(gateway.sent(GATEWAY).contains(IR_ZONE + " 0101FE18E7"));
		assertTrue(gateway.sent(GATEWAY).contains(IR_ZONE + " 0102FD18E7"));
		// The remote saved by the wizard must be in the gateway's remotes table with its name,
		// code group index 2 and type 2, a TV.
		String table = gateway.remotesTable(GATEWAY);
		assertTrue(table, table.contains("name=\"Bedroom TV\"") && table.contains("index=\"2\"") && table.contains("type=\"2\""));
		openIrRemotes();
		assertTrue(d.screen().contains("\"Bedroom TV\""));
	}

	@Test
	public void aLearnedKeyIsSavedOnTheGatewayAndSentInsteadOfTheDatabaseCode() {
		saveRemote("Living room TV", 2, 1);
		openIrRemotes();
		d.item("dialog", 0);
		// menu_edit switches the remote to learning, so the next key press learns instead of
		// sending; pressing it again further down switches back.
		d.click("menu_edit"); // learn keys
		d.click("text_tv_mute");
		assertTrue(d.waitUntil(() -> d.screen().contains("学习完成"), 10));
		d.click("bt_save");
		// After saving, the title bar's right button appears; pressing it uploads the learned key,
		// and the test takes its hiding again as the upload being done.
		assertTrue(shows("titlebar_btn_right"));
		d.click("titlebar_btn_right");
		assertTrue(d.waitUntil(() -> !shows("titlebar_btn_right"), 10));
		String table = gateway.remotesTable(GATEWAY);
		assertTrue(table, table.matches(".*<learn key=\"12309\" code=\"03[0-9A-F]{12}\" />.*"));
		// matches() has already passed over the whole table, so the table has no line breaks and
		// this replacement swaps the whole string for the captured value; the greedy leading .*
		// makes that the last code attribute in the table.
		String learned = table.replaceAll(".*code=\"(\\w+)\".*", "$1");
		d.click("menu_edit"); // back to sending
		d.click("text_tv_mute");
		assertTrue(d.waitUntil(() -> d.text("TV_result").equals("发送成功"), 10));
		assertEquals(IR_ZONE + " " + learned, gateway.sent(GATEWAY).get(gateway.sent(GATEWAY).size() - 1));
	}

	@Test
	public void aRemoteIsRenamedAndDeleted() {
		saveRemote("Living room TV", 2, 1);
		openIrRemotes();
		d.item("dialog", 0);
		// titlebar_btn_right2 opens the remote's menu, used here for rename and again further down
		// for delete.
		d.click("titlebar_btn_right2");
		d.click("text_rename");
		d.type("edit_name", "Hall TV");
		d.click("bt_ok");
		assertTrue(d.waitUntil(() -> title().equals("Hall TV"), 10));
		assertTrue(gateway.remotesTable(GATEWAY).contains("name=\"Hall TV\""));
		d.click("titlebar_btn_right2");
		d.click("text_delete");
		d.click("btn_rel_delete");
		assertTrue(d.waitUntil(() -> d.current() instanceof MainActivity, 10));
		assertFalse(gateway.remotesTable(GATEWAY).contains("<remote "));
		openIrRemotes();
		assertFalse(d.screen().contains("Hall TV"));
	}
}
