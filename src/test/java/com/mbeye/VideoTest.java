/*
 * Exercises the live player reached from the main screen: which devices open a stream and over
 * which route, and the player's controls for pan-tilt, quality, snapshots and arming. It also
 * covers the gateway's studio with its accessory strip, and adding accessories to a gateway. Each
 * test starts the CloudServer and signs in as demo. It keeps the Cameras part to read what the
 * devices saw: open and opened streams, stream type, channel, position and armed state. The
 * Gateways part is fetched where accessories are checked, and two tests call decoding routines
 * directly on hand-built bytes.
 */
package com.mbeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mbeye.standin.Cameras;
import com.mbeye.standin.CloudServer;
import com.mbeye.standin.Gateways;
import com.opengles.OpenGLESDisplay;
import com.sellavio.activity.VideoPlay;
import com.sellavio.activity.WG100StudioPlay;
import com.sellavio.addhardware.Add_HardWare_Setname;
import com.sellavio.addhardware.Add_SmartSWITCH_Choose;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.FileUtil;
import com.sellavio.common.GlobalArea;
import com.sellavio.data.DBOpenHelper;
import com.sellavio.util.PreferenceUtil;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.net.NetBufferList;
import com.syvorix.lib360net.net.PUANetInfoList;
import com.syvorix.lib360net.videoUtil.Cam360VideoStreamHead;
import com.syvorix.lib360net.videoUtil.TakePictrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Live video from the main screen: the connect paths, the player's controls, the studio and adding accessories. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoTest {
	private final AppDriver d = new AppDriver();
	private CloudServer server;
	private Cameras cameras;

	@Before
	public void signedIn() {
		server = AppDriver.startServer();
		cameras = server.part(Cameras.class);
		d.signedIn("demo", "123456");
	}

	@After
	public void stopServer() throws Exception {
		d.end();
		server.stop();
	}

	private static String text(int id) {
		return AppDriver.app().getString(id);
	}

	/** Taps the device on the main screen and waits until its video plays. */
	private void play(String devID) {
		d.item("lv_devices", d.deviceRow(devID));
		assertEquals(VideoPlay.class, d.current().getClass());
		assertTrue(d.waitUntil(() -> state().equals(text(R.string.video_playing)), 15));
	}

	private String state() {
		return d.text("tv_video_state");
	}

	@Test
	public void tappingACameraPlaysItsStreamUntilThePlayerCloses() {
		play("100001");
		assertEquals(1, cameras.streamsOpen("100001"));
		// Stream type 0 is the main stream, the one a fresh play asks for; the quality switch asks
		// for type 1.
		assertEquals(0, cameras.lastStreamType("100001"));
		long drawn = OpenGLESDisplay.renderCount();
		// Five more rendered frames within 5 s show the stream reaching the display, not just
		// being opened.
		assertTrue(d.waitUntil(() -> OpenGLESDisplay.renderCount() >= drawn + 5, 5));
		assertTrue(d.waitUntil(() -> d.text("tv_bitrate").endsWith("KB/s"), 5));
		d.back();
		assertEquals(MainActivity.class, d.current().getClass());
		// Leaving the player must close the camera's stream.
		assertTrue(d.waitUntil(() -> cameras.streamsOpen("100001") == 0, 5));
	}

	@Test
	public void anEmptyFrameFromTheCameraDoesNotStopTheVideo() {
		play("100001");
		// A zero-filled buffer is pushed straight into the stream buffer, and rendering must still
		// advance by five frames after it.
		NetBufferList.SaveVideoStream(new byte[64], 20, 0, null);
		long drawn = OpenGLESDisplay.renderCount();
		assertTrue(d.waitUntil(() -> OpenGLESDisplay.renderCount() >= drawn + 5, 5));
	}

	@Test
	public void anOfflineDeviceAndADeviceWithoutVideoAreRefused() {
		d.item("lv_devices", d.deviceRow("100006"));
		assertEquals(MainActivity.class, d.current().getClass());
		assertEquals(text(R.string.dev_offline), ShadowToast.getTextOfLatestToast());
		d.item("lv_devices", d.deviceRow("100002"));
		assertEquals(MainActivity.class, d.current().getClass());
		assertEquals(text(R.string.videoplayinfo), ShadowToast.getTextOfLatestToast());
		// streamsOpened counts every stream ever opened, so a sum of 0 shows neither refused
		// device was asked for video.
		assertEquals(0, cameras.streamsOpened("100006") + cameras.streamsOpened("100002"));
	}

	@Test
	public void thePtzPadMovesThePanTiltCamera() {
		play("100004");
		d.click("btn_ptz_left");
		d.click("btn_ptz_up");
		// Positions read "pan,tilt": left takes the first value to -1 and up takes the second to
		// 1.
		assertTrue(d.waitUntil(() -> cameras.position("100004").equals("-1,1"), 10));
	}

	@Test
	public void thePanTiltCameraShowsItsRateAndPlaysAgainAfterAQualitySwitch() {
		play("100004");
		// The rate must be a whole number without a leading zero, so "0 KB/s" fails the pattern.
		assertTrue(d.waitUntil(() -> d.text("tv_bitrate").matches("[1-9][0-9]* KB/s"), 10));
		d.click("btn_quality");
		// A quality switch opens a second stream, so two opened and the playing state again mean
		// the player restarted.
		assertTrue(d.waitUntil(() -> cameras.streamsOpened("100004") == 2 && state().equals(text(R.string.video_playing)), 15));
	}

	@Test
	public void aCameraWithoutPanTiltShowsNoPad() {
		play("100001");
		assertFalse(d.find("rl_ptz").isShown());
	}

	@Test
	public void aSnapshotWritesAJpegAndAPhotoRow() {
		play("100001");
		d.click("btn_snapshot");
		assertTrue(d.waitUntil(() -> text(R.string.video_snapshot_ok).equals(ShadowToast.getTextOfLatestToast()), 10));
		File[] photos = new File(FileUtil.getSDphotoPath()).listFiles((dir, name) -> name.endsWith(".jpeg"));
		assertEquals(1, photos.length);
		SQLiteDatabase db = new DBOpenHelper(AppDriver.app()).getReadableDatabase();
		try (Cursor c = db.rawQuery("SELECT FileName, DevName FROM photoInfo", null)) {
			assertTrue(c.moveToFirst());
			assertEquals(photos[0].getName(), c.getString(0));
			// The photo row carries the device's name as the server lists it for 100001.
			assertEquals("Front door camera", c.getString(1));
		}
	}

	@Test
	public void aSnapshotTakesEachRowPairsOwnChromaRow() {
		// 2x4 picture of even grey: the top chroma row is neutral, the bottom one blue
		int[] rgb = new int[8];
		byte[] y = new byte[8];
		Arrays.fill(y, (byte) 128);
		// Width 2 and height 4 give one chroma sample per 2x2 block, so each chroma array holds
		// two values, one per row pair.
		TakePictrue.decodeYUV420(rgb, y, new byte[] { (byte) 128, (byte) 255 }, new byte[] { (byte) 128, (byte) 128 }, 2, 4);
		assertEquals((rgb[0] >> 16) & 0xff, rgb[0] & 0xff);
		// Index 7 is row 3, column 1, which takes the second chroma row; index 0 takes the first,
		// so its red and blue match.
		assertTrue((rgb[7] & 0xff) > ((rgb[7] >> 16) & 0xff));
	}

	@Test
	public void aPredictedFrameWithZeroBytesInItsSliceIsNoKeyFrame() {
		// a 20-byte head, then a P slice (NAL type 1) whose data holds a zero byte
		byte[] frame = new byte[48];
		Arrays.fill(frame, 20, frame.length, (byte) 0x11);
		frame[20] = frame[21] = frame[22] = 0;
		// Bytes 20 to 23 are the 00 00 00 01 start code, and 0x41 gives NAL type 0x41 & 0x1F = 1.
		frame[23] = 1;
		frame[24] = 0x41;
		frame[30] = 0;
		// 0x65 has NAL type 5, the type of an IDR slice, but here it is slice data after a single
		// zero with no start code before it.
		frame[34] = 0x65;
		assertFalse(Cam360VideoStreamHead.decodeStreamHead(frame, frame.length, false).keyFrame);
	}

	@Test
	public void switchingQualityRestartsTheStreamAsTheOtherStream() {
		play("100001");
		d.click("btn_quality");
		assertEquals(text(R.string.video_quality_sd), d.text("btn_quality"));
		assertTrue(d.waitUntil(() -> cameras.streamsOpened("100001") == 2 && state().equals(text(R.string.video_playing)), 15));
		// After the switch the last request asks for type 1, and the first stream closes so that
		// one stays open.
		assertEquals(1, cameras.lastStreamType("100001"));
		assertTrue(d.waitUntil(() -> cameras.streamsOpen("100001") == 1, 5));
	}

	@Test
	public void aLanCameraPlaysTheSubStreamOverTheLanAndSwitchesToTheMainStream() {
		assertTrue(d.waitUntil(() -> LanDeviceList.findDevFromLanDevList("100008"), 10));
		play("100008");
		assertEquals(0, GlobalArea.CurrentConnectMode);
		// Over the LAN the camera starts on the sub stream, type 1, and the switch moves it to
		// type 0.
		assertEquals(1, cameras.lastStreamType("100008"));
		d.click("btn_quality");
		assertTrue(d.waitUntil(() -> cameras.lastStreamType("100008") == 0 && state().equals(text(R.string.video_playing)), 15));
	}

	@Test
	public void aV2CameraPlaysThroughItsOwnLibraryAndIsArmedAndTurned() {
		play("100007");
		assertFalse(d.find("btn_quality").isShown());
		d.click("btn_arm");
		assertTrue(d.waitUntil(() -> cameras.armed("100007"), 10));
		// The arm button's text follows the camera, turning to video_disarm once the camera is
		// armed.
		assertTrue(d.waitUntil(() -> d.text("btn_arm").equals(text(R.string.video_disarm)), 5));
		d.click("btn_ptz_right");
		assertTrue(d.waitUntil(() -> cameras.position("100007").equals("1,0"), 10));
		d.back();
		assertTrue(d.waitUntil(() -> cameras.streamsOpen("100007") == 0, 5));
	}

	@Test
	public void twoQuickArmTapsShowTheStateTheCameraIsIn() {
		play("100007");
		d.click("btn_arm");
		d.click("btn_arm");
		assertTrue(d.waitUntil(() -> cameras.armed("100007"), 10));
		// After two quick taps the camera ends armed, and 2 s later the button must still show
		// disarm, the state the camera is in.
		d.waitSeconds(2);
		assertEquals(text(R.string.video_disarm), d.text("btn_arm"));
	}

	@Test
	public void aMultiChannelDeviceAsksForTheChannelFirstThenPlaysIt() {
		// The tap waits until the saved channel count of 100005 reads 4, the size the channel list
		// is then expected to have.
		assertTrue(d.waitUntil(() -> PreferenceUtil.readInt(AppDriver.app(), "dev_id_100005", "ONVIFONVIF_SIZE") == 4, 15));
		d.item("lv_devices", d.deviceRow("100005"));
		assertEquals(MainActivity.class, d.current().getClass());
		ListView channels = (ListView) d.find("mylist");
		assertEquals(4, channels.getAdapter().getCount());
		assertEquals(0, cameras.streamsOpened("100005"));
		// Only the channel choice starts the video: no stream was opened before it, and the third
		// row asks for channel 2.
		d.item("mylist", 2);
		assertEquals(VideoPlay.class, d.current().getClass());
		assertTrue(d.waitUntil(() -> state().equals(text(R.string.video_playing)), 15));
		assertEquals(2, cameras.lastChannel("100005"));
	}

	@Test
	public void theGatewayWithIntercomOpensTheStudio() {
		d.item("lv_devices", d.deviceRow("100003"));
		assertEquals(WG100StudioPlay.class, d.current().getClass());
		assertTrue(d.waitUntil(() -> cameras.streamsOpen("100003") == 1, 10));
		d.back();
		assertTrue(d.waitUntil(() -> cameras.streamsOpen("100003") == 0, 5));
	}

	@Test
	public void theStudiosAccessoryStripShowsACurtainsStateAndSwitchesALight() {
		d.item("lv_devices", d.deviceRow("100003"));
		assertTrue(d.waitUntil(() -> d.find("RL_smartcontrl").isEnabled(), 10));
		// the strip starts open, as its toggle has it: a tap closes it, the next opens it again
		assertTrue(d.find("fl_smartcontrol").isShown());
		d.click("RL_smartcontrl");
		assertFalse(d.find("fl_smartcontrol").isShown());
		d.click("RL_smartcontrl");
		assertTrue(d.find("fl_smartcontrol").isShown());
		assertTrue(d.waitUntil(() -> stripState("Living room curtain").equals(text(R.string.smarthomepopinfo11)), 10));
		Gateways gateways = server.part(Gateways.class);
		d.click("BTN_open1");
		// A nonzero state after BTN_open1 and zero after BTN_close1 show the first row's switch
		// reached the gateway.
		assertTrue(d.waitUntil(() -> gateways.state("100003", "1901000002") != 0, 10));
		d.click("BTN_close1");
		assertTrue(d.waitUntil(() -> gateways.state("100003", "1901000002") == 0, 10));
		// the strip's rows repeat their ids: the second switch's 开, and the curtain's row (the third)
		d.click("BTN_open1", 1);
		assertTrue(d.waitUntil(() -> gateways.state("100003", "21000006") != 0, 10));
		// Tapping a row of the strip itself, here the third, also acts on its accessory.
		d.item("horizontallistview1", 2);
		assertTrue(d.waitUntil(() -> gateways.state("100003", "22000003") == 1L << 27, 10));
	}

	/** The state the studio's strip shows for the accessory named NAME, or "". */
	private String stripState(String name) {
		ArrayList<View> labels = new ArrayList<>();
		// findViewsWithText matches any text that contains the name, ignoring case, so the id and
		// isShown checks keep only the strip's shown name label.
		d.find("horizontallistview1").findViewsWithText(labels, name, View.FIND_VIEWS_WITH_TEXT);
		for (View label : labels) {
			if (label.getId() == R.id.tx_smartname && label.isShown()) {
				// The state label is a sibling of the name label in the same row.
				return ((TextView) ((View) label.getParent()).findViewById(R.id.tx_openstate)).getText().toString();
			}
		}
		return "";
	}

	@Test
	public void aGatewayAddsANamedAccessoryAndASmartSwitch() {
		d.deviceMenu("100003", R.string.addhw_menu);
		assertEquals(Add_HardWare_Setname.class, d.current().getClass());
		d.click("btn_hw_sure");
		// Confirming with empty fields keeps the screen and shows addhw_empty.
		assertEquals(text(R.string.addhw_empty), ShadowToast.getTextOfLatestToast());
		d.type("et_hw_zoneid", "2801000009");
		d.type("et_hw_name", "Back door lock");
		d.click("btn_hw_sure");
		assertTrue(d.waitUntil(() -> d.current() instanceof MainActivity, 10));
		// The gateway records each accessory as its zone id, a space, then its name.
		assertTrue(server.part(Gateways.class).accessories("100003").contains("2801000009 Back door lock"));

		d.deviceMenu("100003", R.string.addhw_switch_menu);
		assertEquals(Add_SmartSWITCH_Choose.class, d.current().getClass());
		// Choosing the third model leads to the same naming screen; no name is typed, and the
		// accessory is expected under the model's name.
		d.item("lv_switch_models", 2);
		assertEquals(Add_HardWare_Setname.class, d.current().getClass());
		d.type("et_hw_zoneid", "1901000010");
		d.click("btn_hw_sure");
		assertTrue(d.waitUntil(() -> d.current() instanceof MainActivity, 10));
		String model = AppDriver.app().getResources().getStringArray(R.array.addhw_switch_models)[2];
		assertTrue(server.part(Gateways.class).accessories("100003").contains("1901000010 " + model));
		// the smart-home page lists it at once, not at the main screen's next list refresh (30 s)
		d.click("btn_smart_control");
		assertTrue(d.waitUntil(() -> smartHomeLists(model), 5));
	}

	/** Whether the smart-home page shown lists accessory NAME. */
	private boolean smartHomeLists(String name) {
		ExpandableListAdapter a = ((ExpandableListView) d.find("gxsListView")).getExpandableListAdapter();
		// The adapter can still be null; false then lets the wait try again.
		for (int g = 0; a != null && g < a.getGroupCount(); g++) {
			for (int c = 0; c < a.getChildrenCount(g); c++) {
				// Children of every group are read as SmartHomeDevInfo and compared by zone name.
				if (name.equals(((SmartHomeDevInfo) a.getChild(g, c)).getZoneName())) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void theNetworkServiceFindsThePhonesAddressAndTheDevicesDirectRoutes() {
		// With the server on this machine, the phone's WAN address as the server sees it is
		// 127.0.0.1.
		assertTrue(d.waitUntil(() -> GlobalArea.getNatInfo() != null && "127.0.0.1".equals(GlobalArea.getNatInfo().getWanIp()), 15));
		// the LAN camera is reached directly on the LAN (play mode 4)
		assertTrue(d.waitUntil(() -> {
			for (int i = 0; i < PUANetInfoList.getPUANetInfoListLength(); i++) {
				if (PUANetInfoList.getPUANetInfoListNode(i).getDevID().equals("100008")) {
					// Only the first entry for 100008 is checked; if none is listed yet, false
					// lets the wait retry.
					return PUANetInfoList.getPUANetInfoListNode(i).getPlayModeInt() == 4;
				}
			}
			return false;
		}, 15));
	}

	@Test
	public void aStreamThatBreaksOffIsReconnectedElseReportedDisconnected() throws Exception {
		play("100001");
		server.stop();
		// Stopping the server mid-stream leaves nothing to reconnect to, so within 20 s the player
		// must report disconnected.
		assertTrue(d.waitUntil(() -> state().equals(text(R.string.video_disconnected)), 20));
		assertEquals(text(R.string.video_disconnected), ShadowToast.getTextOfLatestToast());
	}
}
