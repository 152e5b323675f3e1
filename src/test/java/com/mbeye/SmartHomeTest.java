/*
 * Tests sign in as demo and drive the smart-home pages of gateway 100003. They check both what the
 * app shows and what the server's Gateways part holds: accessory state masks, zone fields and card
 * names. Helpers find an accessory by zone name in the page's expandable list, read its state by
 * building its child view, and operate it by tapping its row and picking a dialog entry by its
 * text. Scene tests call the IF and DO choosers' child clicks directly. Other checks read what the
 * app stored on the phone, in preferences and in its lock-record database.
 */
package com.mbeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.igexin.sdk.PushManager;
import com.mbeye.standin.CloudServer;
import com.mbeye.standin.Gateways;
import com.sellavio.activity.ChooseDOAction;
import com.sellavio.bean.LockRemarkname;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.gxsCharts.ChartsActivity;
import com.sellavio.gxsCharts.ShowHWFAQ;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.set.PushSet;
import com.sellavio.smarthome.Action_Edit_List_Activity;
import com.sellavio.smarthome.Lock_Record_Sub;
import com.sellavio.smarthome.Lock_Record_main;
import com.sellavio.smarthome.MLock_Record_Menu;
import com.sellavio.smarthome.MLock_Record_Sub;
import com.sellavio.smarthome.MLock_Record_main;
import com.sellavio.smarthome.MLock_SubActivity;
import com.sellavio.smarthome.SwitchSubActivity;
import com.sellavio.smarthome.ZeroLightSwitchLinkage;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsTimeUtil;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The smart home of gateway 100003 (stubs/cloud-data.txt): its accessories on the smart-home pages,
 * operating them, their detail screens, scenes, the sensor chart and the lock's records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SmartHomeTest {
	/**
	 * The accessory IDs below are zones of this gateway; cardName reads LOCK as hexadecimal.
	 */
	private static final String GATEWAY = "100003";
	private static final String SWITCH = "1901000002";
	private static final String CURTAIN = "22000003";
	private static final String LOCK = "27000004";
	private static final String SENSOR = "16000005";
	private final AppDriver d = new AppDriver();
	private CloudServer server;
	private Gateways gateways;

	@Before
	public void signedIn() {
		server = AppDriver.startServer();
		// Lets tests assert what the app sent to the gateway, not only what the page shows.
		gateways = server.part(Gateways.class);
		d.signedIn("demo", "123456");
	}

	@After
	public void end() throws Exception {
		d.end();
		server.stop();
	}

	/** Opens a smart-home page (button ID) and waits until it lists accessory NAME. */
	private void page(String button, String name) {
		d.click(button);
		// The list may fill after the click returns, so the name is polled for up to 15 seconds.
		assertTrue(d.waitUntil(() -> child(name) != null, 15));
	}

	private ExpandableListView list() {
		// Null when the current activity has no such list, a case child() allows for.
		return (ExpandableListView) d.current().findViewById(R.id.gxsListView);
	}

	/** The group and child of accessory NAME on the page shown, or null. */
	private int[] child(String name) {
		// Tolerates a missing list or adapter so it can be polled while a page opens; every child
		// must be a SmartHomeDevInfo or the cast fails.
		ExpandableListAdapter a = list() == null ? null : list().getExpandableListAdapter();
		for (int g = 0; a != null && g < a.getGroupCount(); g++) {
			for (int c = 0; c < a.getChildrenCount(g); c++) {
				// The first match in group order wins if two accessories share a name.
				if (name.equals(((SmartHomeDevInfo) a.getChild(g, c)).getZoneName())) {
					return new int[] { g, c };
				}
			}
		}
		return null;
	}

	/** The state the page shows for accessory NAME. */
	private String state(String name) {
		int[] at = child(name);
		// A fresh child view with no recycled view reflects the adapter's current text even for a
		// collapsed or off-screen row; an unlisted name throws a NullPointerException on at.
		View row = list().getExpandableListAdapter().getChildView(at[0], at[1], false, null, list());
		return ((TextView) row.findViewById(R.id.smart_h3_child_state)).getText().toString();
	}

	/** Taps accessory NAME on the page and picks the entry LABEL of its menu. */
	private void operate(String name, int label) {
		int[] at = child(name);
		// getFlatListPosition gives -1 for a child of a collapsed group, so the group is expanded
		// before its packed position is mapped to the row index the item tap needs.
		list().expandGroup(at[0]);
		d.item("gxsListView", list().getFlatListPosition(ExpandableListView.getPackedPositionForChild(at[0], at[1])));
		// The tap opens an AlertDialog whose list holds the menu; entries must equal the label's
		// string exactly.
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < items.getCount(); i++) {
			if (items.getItemAtPosition(i).equals(AppDriver.app().getString(label))) {
				d.item("dialog", i);
				return;
			}
		}
		// Reached only when no entry matched, and names both the label and the accessory.
		throw new AssertionError("no entry " + AppDriver.app().getString(label) + " for " + name);
	}

	private void unlock(String password) {
		// Unlocking goes through the lock's menu entry, then a password dialog.
		operate("Front door lock", R.string.smart_menu_unlock);
		d.type("paypassword_h3_input", password);
		d.click("paypassword_h3_sure");
	}

	private static String string(int id) {
		return AppDriver.app().getString(id);
	}

	@Test
	public void thePagesListTheGatewaysAccessoriesWithTheirStates() {
		page("btn_smart_control", "Front door lock");
		assertEquals(string(R.string.smarthomepopinfo14), state("Front door lock"));
		assertEquals(string(R.string.smarthomepopinfo11), state("Hall light switch"));
		assertEquals(string(R.string.smarthomepopinfo11), state("Living room curtain"));
		// The sensor is listed on the safe page only, not on the control page.
		assertNull(child("Bedroom air sensor"));
		page("btn_smart_safe", "Bedroom air sensor");
		// The seeded reading 48 is formatted into the smart_reading string.
		assertEquals(AppDriver.app().getString(R.string.smart_reading, "48"), state("Bedroom air sensor"));
	}

	@Test
	public void aSwitchAndACurtainChangeTheGatewaysStateAndThePageShowsIt() {
		page("btn_smart_control", "Hall light switch");
		operate("Hall light switch", R.string.smart_menu_open);
		assertTrue(d.waitUntil(() -> state("Hall light switch").equals(string(R.string.smarthomepopinfo10)), 15));
		// The server's state must equal this mask exactly, not merely contain the bit.
		assertEquals(1L << 26, gateways.state(GATEWAY, SWITCH));
		operate("Living room curtain", R.string.smart_menu_open);
		assertTrue(d.waitUntil(() -> state("Living room curtain").equals(string(R.string.smarthomepopinfo10)), 15));
		assertEquals(1L << 27, gateways.state(GATEWAY, CURTAIN));
		// The latest toast comes from the curtain operation.
		assertEquals(string(R.string.app_translate96), d.lastToast());
	}

	@Test
	public void theLockOpensOnlyWithItsPassword() {
		page("btn_smart_control", "Front door lock");
		// The first password is refused: the masked bits below are both set and the page keeps its
		// state.
		unlock("111111");
		assertTrue(d.waitUntil(() -> string(R.string.app_translate99).equals(d.lastToast()), 15));
		// the lock's result and wrong-password bits
		assertEquals(1L << 27 | 1L << 28, gateways.state(GATEWAY, LOCK) & (1L << 27 | 1L << 28));
		assertTrue(d.waitUntil(() -> state("Front door lock").equals(string(R.string.smarthomepopinfo14)), 10));
		unlock("246810");
		// Success is shown as screen text rather than a toast.
		assertTrue(d.waitUntil(() -> d.screen().contains(string(R.string.openclockinfo1)), 15));
		// After the right password only this one bit remains, compared exactly.
		assertEquals(1L << 28, gateways.state(GATEWAY, LOCK));
		assertTrue(d.waitUntil(() -> state("Front door lock").equals(string(R.string.smarthomepopinfo12)), 10));
	}

	@Test
	public void aSwitchIsRenamedAndDeletedOnTheGatewayAndThePageReadsItBack() {
		page("btn_smart_control", "Hall light switch");
		operate("Hall light switch", R.string.smart_menu_detail);
		assertEquals(SwitchSubActivity.class, d.current().getClass());
		d.click("ImgBtn_rename");
		d.type("ET_text", "Porch light");
		// In every rename and save dialog in these tests, btn_neg confirms the typed text.
		d.click("btn_neg");
		// Reads the NAME field of the server's zone, not the screen.
		assertTrue(d.waitUntil(() -> "Porch light".equals(gateways.zone(GATEWAY, SWITCH).get("NAME")), 10));
		d.back();
		// Both conditions are needed so the new name is shown in place of the old one, not beside
		// it.
		assertTrue(d.waitUntil(() -> child("Porch light") != null && child("Hall light switch") == null, 15));
		operate("Porch light", R.string.smart_menu_detail);
		d.click("RL_delete");
		// The action sheet's first entry confirms the delete; the cancel path is tested
		// separately.
		d.item("actionsheet_h3_content", 0);
		assertTrue(d.waitUntil(() -> d.current() instanceof MainActivity, 10));
		assertNull(gateways.zone(GATEWAY, SWITCH));
		assertTrue(d.waitUntil(() -> child("Porch light") == null, 10));
		// the configuration the app fetches again holds the gateway's accessories left
		MakeXML.sendGXSREFRESHBordcast();
		// Six zones are stored for this gateway before any change, as the scene test waits for, so
		// 5 shows the refreshed configuration lost the deleted switch.
		assertTrue(d.waitUntil(() -> PreferenceUtil.readInt(AppDriver.app(), "dev_id_" + GATEWAY, "ZONEZONES_SIZE") == 5, 10));
		assertNull(child("Porch light"));
	}

	@Test
	public void theAlarmLinkageOfATwoWaySwitchIsKeptOnTheGateway() {
		page("btn_smart_control", "Study light");
		operate("Study light", R.string.smart_menu_detail);
		d.click("RL_alarm_action");
		assertEquals(ZeroLightSwitchLinkage.class, d.current().getClass());
		// The box saves when toggled; the screen has no save button.
		d.click("cb_alarm_linkage");
		assertTrue(d.waitUntil(() -> string(R.string.Save_successful).equals(d.lastToast()), 10));
		// ZONEACTION is parsed as decimal and only bit 0x40 is compared, so its other bits may
		// vary.
		assertEquals(0x40, Integer.parseInt(gateways.zone(GATEWAY, "21000006").get("ZONEACTION")) & 0x40);
		d.back();
		d.back();
		operate("Study light", R.string.smart_menu_detail);
		d.click("RL_alarm_action");
		// Reached from the main screen after two backs, so the checked box reflects the state kept
		// rather than the toggled view.
		assertTrue(((CheckBox) d.find("cb_alarm_linkage")).isChecked());
	}

	@Test
	public void scenesAreAddedEditedSwitchedOffDeletedAndKeptForTheAccount() {
		// Waits for six stored zones on 100003 and one on 100002 before opening the scene list.
		assertTrue(d.waitUntil(() -> PreferenceUtil.readInt(AppDriver.app(), "dev_id_" + GATEWAY, "ZONEZONES_SIZE") == 6
				&& PreferenceUtil.readInt(AppDriver.app(), "dev_id_100002", "ZONEZONES_SIZE") == 1, 10));
		d.click("btn_scene");
		assertEquals(Action_Edit_List_Activity.class, d.current().getClass());
		addScene("Front door lock", "Living room curtain", "Coming home");
		// The latest toast names the scene just saved.
		assertEquals(AppDriver.app().getString(R.string.scene_saved, "Coming home"), d.lastToast());
		addScene("Front door sensor", "Hall light switch", "Night");
		assertEquals(Arrays.asList("Coming home", "Night"), scenes());
		// a row opens the editor with its scene; the edited scene takes its place
		d.item("lv_action_list", 1);
		// The editor's TV_group shows the chosen scene's name.
		assertEquals("Night", d.text("TV_group"));
		// its actions: its trigger's gateway's accessories alone (not the alarm hub's), the saved one chosen and kept
		d.click("btn_add_do");
		assertEquals(-1, group("Garage light switch"));
		ExpandableListAdapter actions = ((ExpandableListActivity) d.current()).getExpandableListView().getExpandableListAdapter();
		// A group's toString holds view-id=text pairs, so the Hall light group must not carry the
		// actioninfo32 text.
		assertFalse(actions.getGroup(group("Hall light switch")).toString().contains("tv_dev_info=" + string(R.string.actioninfo32)));
		// Confirms the DO chooser without picking, keeping the action already saved.
		d.click("titlebar_btn_right");
		assertTrue(d.text("TV_group_do_value").startsWith("Hall light switch-->"));
		d.click("btn_save_new_scene");
		d.type("ET_text", "Night out");
		d.click("btn_neg");
		// The renamed scene stays in the second row instead of being added as a third.
		assertEquals(Arrays.asList("Coming home", "Night out"), scenes());
		// Read from a freshly built row view, so the toggle reflects the adapter's data.
		ToggleButton enable = (ToggleButton) sceneView(1, R.id.btn_openState);
		assertTrue(enable.isChecked());
		enable.performClick();
		d.click("titlebar_btn_right");
		d.item("lv_action_list", 0);
		d.click("btn_delete_action");
		// Deleting the first row leaves only the edited scene.
		assertEquals(Arrays.asList("Night out"), scenes());
		// Relaunching checks that names, IF and DO texts and the off switch are kept for the
		// account.
		d.launch();
		assertTrue(d.waitUntil(() -> d.current() instanceof MainActivity, 20));
		d.click("btn_scene");
		assertEquals(Arrays.asList("Night out"), scenes());
		// The row text is the failure message, e.g. "Night out Front door sensor-->…".
		assertTrue(sceneRow(0), sceneRow(0).startsWith("Night out Front door sensor-->"));
		assertTrue(sceneRow(0), sceneRow(0).contains("Hall light switch-->"));
		assertFalse(((ToggleButton) sceneView(0, R.id.btn_openState)).isChecked());
	}

	/** Adds a scene on the scene list: IF the first event of accessory IF, DO the first action of accessory DO. */
	private void addScene(String ifName, String doName, String name) {
		d.click("btn_add_action");
		// Saving stays disabled until an IF and a DO are chosen.
		assertFalse(d.find("btn_save_new_scene").isEnabled());
		d.click("btn_add_if");
		// Child 0 is the accessory's first event or action.
		pickChild(ifName, 0);
		assertTrue(d.text("TV_group_if_value").startsWith(ifName + "-->"));
		d.click("btn_add_do");
		assertEquals(ChooseDOAction.class, d.current().getClass());
		pickChild(doName, 0);
		// The right title-bar button confirms the DO chooser and returns to the editor.
		d.click("titlebar_btn_right");
		assertTrue(d.text("TV_group_do_value").startsWith(doName + "-->"));
		d.click("btn_save_new_scene");
		d.type("ET_text", name);
		d.click("btn_neg");
		assertEquals(Action_Edit_List_Activity.class, d.current().getClass());
	}

	private View sceneView(int row, int id) {
		ListView list = (ListView) d.find("lv_action_list");
		// Builds a new row view from the adapter, so rows off screen can be read too.
		return list.getAdapter().getView(row, null, list).findViewById(id);
	}

	/** The group, IF and DO texts of scene row ROW, joined by spaces. */
	private String sceneRow(int row) {
		// Joined as name, IF, DO with single spaces, the format scene-row checks match on.
		return ((TextView) sceneView(row, R.id.TV_group_info)).getText() + " " + ((TextView) sceneView(row, R.id.TV_if_info)).getText()
				+ " " + ((TextView) sceneView(row, R.id.TV_do_info)).getText();
	}

	/** The names of the scenes listed. */
	private List<String> scenes() {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < ((ListView) d.find("lv_action_list")).getCount(); i++) {
			names.add(((TextView) sceneView(i, R.id.TV_group_info)).getText().toString());
		}
		return names;
	}

	/** The group of accessory NAME in the IF or DO chooser shown, or -1. */
	private int group(String name) {
		ExpandableListAdapter a = ((ExpandableListActivity) d.current()).getExpandableListView().getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++) {
			// Matches any group whose toString contains tv_zone_name= followed by the name; the
			// first such group wins.
			if (a.getGroup(g).toString().contains("tv_zone_name=" + name)) {
				return g;
			}
		}
		return -1;
	}

	/** Picks child CHILD of the group of accessory NAME in the IF or DO chooser shown. */
	private void pickChild(String name, int childPosition) {
		ExpandableListActivity chooser = (ExpandableListActivity) d.current();
		int g = group(name);
		if (g < 0) {
			throw new AssertionError("no " + name + " in " + chooser.getClass().getSimpleName());
		}
		// Calls onChildClick directly with a null view and id 0, so the group need not be expanded
		// or tapped.
		chooser.onChildClick(chooser.getExpandableListView(), null, g, childPosition, 0);
		d.settle();
	}

	@Test
	public void theSensorChartShowsTheSeededReadings() {
		page("btn_smart_safe", "Bedroom air sensor");
		operate("Bedroom air sensor", R.string.trend);
		assertEquals(ChartsActivity.class, d.current().getClass());
		// The chart has loaded once its progress bar is gone.
		assertTrue(d.waitUntil(() -> d.find("RL_progressbar").getVisibility() == View.GONE, 10));
		// Preference keys are the sensor ID followed by this day string.
		String today = GxsTimeUtil.getnowOneDay();
		assertEquals(4, GxsAppUtil.getint(AppDriver.app(), SENSOR + today + "DAY"));
		// SENSOR + today + 2 appends the text "2" to the key rather than adding 2, so it differs
		// from the key on the next line.
		assertEquals(61.0, GxsAppUtil.getlong(AppDriver.app(), SENSOR + today + 2), 0.001);
		assertEquals(51.5, GxsAppUtil.getlong(AppDriver.app(), SENSOR + today), 0.001);
		d.click("tv_tab_3");
		// The third tab shows no progress bar, with no wait.
		assertEquals(View.GONE, d.find("RL_progressbar").getVisibility());
		d.click("RL_relevance_action");
		assertEquals(ShowHWFAQ.class, d.current().getClass());
		assertEquals(string(R.string.hwfaqinfo5), d.text("tv_info1"));
	}

	@Test
	public void theLockDetailRenamesAndDeletesIt() {
		page("btn_smart_control", "Front door lock");
		operate("Front door lock", R.string.smart_menu_detail);
		assertEquals(MLock_SubActivity.class, d.current().getClass());
		d.click("ImgBtn_rename");
		d.type("ET_text", "Main door");
		d.click("btn_neg");
		assertTrue(d.waitUntil(() -> "Main door".equals(gateways.zone(GATEWAY, LOCK).get("NAME")), 10));
		// The detail screen's title changes to the new name as well.
		assertEquals("Main door", d.text("titlebar_txt_title"));
		d.click("RL_delete");
		d.item("actionsheet_h3_content", 0);
		assertTrue(d.waitUntil(() -> d.current() instanceof MainActivity, 10));
		assertNull(gateways.zone(GATEWAY, LOCK));
		// Neither the new nor the old name may remain on the page.
		assertTrue(d.waitUntil(() -> child("Main door") == null && child("Front door lock") == null, 10));
	}

	@Test
	public void cancellingTheLockDetailsDeleteKeepsTheScreenAndTheLock() {
		page("btn_smart_control", "Front door lock");
		operate("Front door lock", R.string.smart_menu_detail);
		d.click("RL_delete");
		d.click("actionsheet_h3_cancel");
		assertEquals(MLock_SubActivity.class, d.current().getClass());
		// The server still holds the lock under its original name.
		assertEquals("Front door lock", gateways.zone(GATEWAY, LOCK).get("NAME"));
	}

	@Test
	public void lockRecordsListTheGatewaysCardsACardIsRenamedAndARecordOpens() {
		page("btn_smart_control", "Front door lock");
		operate("Front door lock", R.string.smarthomelockrecordinfo1);
		assertEquals(MLock_Record_Menu.class, d.current().getClass());
		assertTrue(d.waitUntil(() -> GetuiApplication.DatabaseContext_findOneZIDLockRecordInfo(GATEWAY, LOCK, "demo", "127.0.0.1").size() == 5, 10));
		d.click("RL_lock_record4");
		assertEquals(MLock_Record_Sub.class, d.current().getClass());
		// The fourth menu row lists one record and the second lists two cards.
		assertEquals(1, ((ListView) d.find("lv_lock_record")).getCount());
		d.back();
		d.click("RL_lock_record2");
		assertEquals(MLock_Record_main.class, d.current().getClass());
		assertEquals(2, ((ListView) d.find("LockrecordList")).getCount());
		// the card names the lock keeps come with the list: shown when it opens again
		assertTrue(d.waitUntil(() -> "Mother".equals(cardName("1001")), 10));
		d.back();
		d.click("RL_lock_record2");
		assertTrue(d.screen().contains("\"Mother\""));
		((ListView) d.find("LockrecordList")).getChildAt(1).findViewById(R.id.ImgBtn_rename).performClick();
		d.settle();
		d.type("ET_text", "Dad");
		d.click("btn_neg");
		// The new name must reach the server's card, not only the screen.
		assertTrue(d.waitUntil(() -> "Dad".equals(gateways.cardName(GATEWAY, LOCK, "1002")), 10));
		assertTrue(d.waitUntil(() -> d.screen().contains("\"Dad\""), 10));
		d.item("LockrecordList", 0);
		assertEquals(MLock_Record_Sub.class, d.current().getClass());
		// The first row opens card 1001's records, titled with its stored name.
		assertEquals("Mother", d.text("titlebar_txt_title"));
		assertEquals(2, ((ListView) d.find("lv_lock_record")).getCount());
	}

	@Test
	public void openingALocksRecordsBindsItsCardsPushAndLeavesItsGatewaysPushOff() {
		String clientId = PushManager.getInstance().getClientid(AppDriver.app());
		// The app's user ID equals the push client ID only once it has registered.
		assertTrue(d.waitUntil(() -> clientId.equals(GlobalArea.getUserID()), 20));
		// reply[0] stays null until the answer is received, which the wait below polls for.
		String[] reply = AppDriver.listen(BroadcastType.B_DefaultPushSet_RESP, BroadcastType.I_DefaultPushSet);
		page("btn_smart_control", "Front door lock");
		operate("Front door lock", R.string.smarthomelockrecordinfo1);
		assertTrue(d.waitUntil(() -> GetuiApplication.DatabaseContext_findOneZIDLockRecordInfo(GATEWAY, LOCK, "demo", "127.0.0.1").size() == 5, 10));
		d.click("RL_lock_record2");
		assertTrue(d.waitUntil(() -> reply[0] != null, 15));
		// the server took the card's binding (DEVID:LOCK+CARD)
		assertTrue(reply[0], reply[0].startsWith("YES%" + GATEWAY + ":"));
		d.back();
		d.back();
		d.click("btn_pushset");
		assertTrue(d.waitUntil(() -> d.current() instanceof PushSet
				&& ((ListView) d.current().findViewById(R.id.list_alarm_push)).getCount() > 0, 20));
		ListView pushes = (ListView) d.current().findViewById(R.id.list_alarm_push);
		List<String> on = new ArrayList<>();
		// Builds each row and collects the names whose box is checked.
		for (int i = 0; i < pushes.getCount(); i++) {
			View row = pushes.getAdapter().getView(i, null, pushes);
			if (((CheckBox) row.findViewById(R.id.camera_cb)).isChecked()) {
				on.add(((TextView) row.findViewById(R.id.camera_id_name)).getText().toString());
			}
		}
		// The list must be empty: no gateway's push is switched on.
		assertEquals(new ArrayList<String>(), on);
	}

	/** The name of card CARD of the lock stored on the phone. */
	private static String cardName(String card) {
		LockRemarkname key = new LockRemarkname();
		// The phone stores the zone ID in decimal: hex 27000004 becomes "654311428".
		key.setZoneID(String.valueOf(Long.parseLong(LOCK, 16)));
		key.setCardID(card);
		key.setUsername("demo");
		key.setSvr("127.0.0.1");
		List<LockRemarkname> names = GetuiApplication.DatabaseContext_findLockCardInfo_Info(key);
		// The first match's name, or null when none is stored.
		return names.isEmpty() ? null : names.get(0).getCardRemakename();
	}

	@Test
	public void theCardsOfALockModuleOpenOnceItsRecordsAreFetched() {
		// The door sensor's menu also offers records, which open the lock-module card list.
		page("btn_smart_control", "Front door sensor");
		operate("Front door sensor", R.string.smarthomelockrecordinfo1);
		assertTrue(d.waitUntil(() -> d.current() instanceof Lock_Record_main, 10));
		// One card is listed, and its single record opens below.
		assertEquals(1, ((ListView) d.find("LockrecordList")).getCount());
		d.item("LockrecordList", 0);
		assertEquals(Lock_Record_Sub.class, d.current().getClass());
		assertEquals(1, ((ListView) d.find("lv_lock_record")).getCount());
	}
}
