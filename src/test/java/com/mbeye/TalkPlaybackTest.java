/*
 * Covers the player's sound, talk-back, recording of the live stream, SD-card playback and the
 * phone's own clips. Each test starts the CloudServer and keeps its Cameras part to read what a
 * device received or is doing: talk packets, playback position and open streams. It also hooks a
 * listener into Robolectric's AudioTrack shadow that adds every written byte count to heard, then
 * signs in as demo. play opens a device from the main list and waits for the playing state.
 * openTimeline builds on it for the SD tests, and daysAgo rebuilds the start times of the seeded
 * recordings relative to today.
 */
package com.mbeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.mbeye.standin.Cameras;
import com.mbeye.standin.CloudServer;
import com.d360.sdSession.D360SDSessionSet;
import com.sellavio.activity.PreviewActivity;
import com.sellavio.activity.VideoPlay;
import com.sellavio.activity.WG100StudioPlay;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.D360SDSessionInfo;
import com.sellavio.common.FileUtil;
import com.sellavio.common.GlobalArea;
import com.sellavio.data.DBOpenHelper;
import com.sellavio.recordvideo.VideoActivity;
import com.syvorix.lib360net.Data.EnvBuffer;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Util.UtilYF;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

/** Talk-back, the device's audio, recording the live stream, SD-card playback, the phone's clips. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TalkPlaybackTest {
	private final AppDriver d = new AppDriver();
	private CloudServer server;
	private Cameras cameras;
	private final AtomicInteger heard = new AtomicInteger();
	/**
	 * Counts bytes across every AudioTrack write; a count above zero means received audio reached
	 * the speaker.
	 */
	private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, bytes, format) -> heard.addAndGet(bytes.length);

	@Before
	public void signedIn() {
		server = AppDriver.startServer();
		cameras = server.part(Cameras.class);
		// The shadow's listener list is static, so the listener is removed again in stopServer;
		// left in place it would keep counting in later tests.
		ShadowAudioTrack.addAudioDataListener(speaker);
		d.signedIn("demo", "123456");
	}

	@After
	public void stopServer() throws Exception {
		ShadowAudioTrack.removeAudioDataListener(speaker);
		d.end();
		server.stop();
	}

	private static String text(int id) {
		return AppDriver.app().getString(id);
	}

	private String state() {
		return d.text("tv_video_state");
	}

	private void play(String devID) {
		d.item("lv_devices", d.deviceRow(devID));
		assertEquals(VideoPlay.class, d.current().getClass());
		// waitUntil's result is asserted, so a condition not met within the given seconds fails
		// the test.
		assertTrue(d.waitUntil(() -> state().equals(text(R.string.video_playing)), 15));
	}

	@Test
	public void theCamerasSoundIsPlayedAndTalkBackReachesIt() {
		play("100001");
		assertTrue(d.waitUntil(() -> heard.get() > 0, 10));
		d.click("btn_talk");
		// More than three packets shows a running flow of talk audio, not one stray packet.
		assertTrue(d.waitUntil(() -> cameras.talkPackets("100001") > 3, 10));
		d.click("btn_talk");
		// The half second lets packets already under way arrive; the count must then hold still
		// for another second, showing the second tap stopped sending.
		d.waitSeconds(0.5);
		int sent = cameras.talkPackets("100001");
		d.waitSeconds(1);
		assertEquals(sent, cameras.talkPackets("100001"));
	}

	@Test
	public void aV2CamerasSoundAndTalkBackGoThroughItsOwnLibrary() {
		play("100007");
		assertTrue(d.waitUntil(() -> heard.get() > 0, 10));
		d.click("btn_talk");
		assertTrue(d.waitUntil(() -> cameras.talkPackets("100007") > 3, 10));
	}

	@Test
	public void recordingTheLiveStreamWritesAFileAndItsRow() {
		play("100001");
		d.click("btn_record");
		assertEquals(text(R.string.video_record_stop), d.text("btn_record"));
		d.waitSeconds(4);
		d.click("btn_record");
		assertTrue(d.waitUntil(() -> text(R.string.video_record_saved).equals(ShadowToast.getTextOfLatestToast()), 10));
		// The single .mp4 in the photo folder is the recording; the size check requires that about
		// 4 s of stream produced over 20 KiB.
		File[] files = new File(FileUtil.getSDphotoPath()).listFiles((dir, name) -> name.endsWith(".mp4"));
		assertEquals(1, files.length);
		assertTrue(files[0].length() > 20480);
		SQLiteDatabase db = new DBOpenHelper(AppDriver.app()).getReadableDatabase();
		try (Cursor c = db.rawQuery("SELECT FileName FROM photoInfo", null)) {
			assertTrue(c.moveToFirst());
			assertEquals(files[0].getName(), c.getString(0));
		}
	}

	/** The start of the seeded recording of 100001 DAYS_AGO days ago at HH:mm:ss. */
	private static String daysAgo(int days, String time) {
		// The 24L keeps the product in long arithmetic: for 25 days it is 2,160,000,000 ms, past
		// the int limit of 2,147,483,647. Locale.US keeps ASCII digits, so for 3 and "12:00:00"
		// the result is today's date less three days as yyyy-MM-dd, a space, then the time.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000)) + " " + time;
	}

	private ListView records() {
		return (ListView) d.find("lv_sd_records");
	}

	/** Opens the SD-card playback of 100001 and waits for its timeline. */
	private void openTimeline() {
		play("100001");
		d.click("btn_sd");
		// The timeline of 100001 has three recordings, and the wait ends once all three are
		// listed.
		assertTrue(d.waitUntil(() -> records().getCount() == 3, 15));
	}

	@Test
	public void theTimelineListsTheRecordingsAChosenOnePlaysAndLiveComesBack() {
		openTimeline();
		assertEquals(daysAgo(3, "12:00:00") + " - 12:05:00", records().getItemAtPosition(0));
		d.item("lv_sd_records", 1);
		assertTrue(d.waitUntil(() -> state().equals(text(R.string.sd_playing)), 15));
		// The strings are fixed-width yyyy-MM-dd HH:mm:ss, so comparing them as text orders them
		// by time: the position must lie from 08:00:00 up to, but not including, 08:01:00.
		assertTrue(cameras.playing("100001").compareTo(daysAgo(1, "08:00:00")) >= 0);
		assertTrue(cameras.playing("100001").compareTo(daysAgo(1, "08:01:00")) < 0);
		// The prefix "08:00:0" matches any of the first ten seconds, which leaves room for
		// playback having moved on.
		assertTrue(d.waitUntil(() -> d.text("tv_sd_state").contains(daysAgo(1, "08:00:0")), 10));

		d.click("btn_sd");
		assertTrue(d.waitUntil(() -> state().equals(text(R.string.video_playing)), 15));
		assertEquals("live", cameras.playing("100001"));
		// Once live is back only one stream stays open, so the playback stream was closed rather
		// than left beside the live one.
		assertTrue(d.waitUntil(() -> cameras.streamsOpen("100001") == 1, 5));
	}

	@Test
	public void aLanCameraPlaysItsRecordingAndComesBackToLiveOverTheLan() {
		// The LAN search must have listed 100008 before it is tapped.
		assertTrue(d.waitUntil(() -> LanDeviceList.findDevFromLanDevList("100008"), 10));
		play("100008");
		d.click("btn_sd");
		assertTrue(d.waitUntil(() -> records().getCount() == 1, 15));
		d.item("lv_sd_records", 0);
		assertTrue(d.waitUntil(() -> state().equals(text(R.string.sd_playing)), 15));
		assertTrue(cameras.playing("100008").startsWith(daysAgo(2, "10:00:0")));
		d.click("btn_sd");
		assertTrue(d.waitUntil(() -> state().equals(text(R.string.video_playing)), 15));
		assertEquals("live", cameras.playing("100008"));
		// Connect mode 0 is what this test expects for the LAN route after live returns.
		assertEquals(0, GlobalArea.CurrentConnectMode);
	}

	@Test
	public void playbackPausesResumesAndMovesToAnotherRecording() {
		openTimeline();
		d.item("lv_sd_records", 2);
		assertTrue(d.waitUntil(() -> state().equals(text(R.string.sd_playing)), 15));
		assertTrue(d.waitUntil(() -> d.find("btn_sd_pause").isEnabled(), 5));
		d.waitSeconds(1);
		d.click("btn_sd_pause");
		// The camera reports a paused playback as its position followed by " paused".
		assertTrue(d.waitUntil(() -> cameras.playing("100001").endsWith(" paused"), 10));
		d.click("btn_sd_pause");
		assertTrue(d.waitUntil(() -> !cameras.playing("100001").endsWith(" paused"), 10));
		String resumed = cameras.playing("100001");
		// After resuming, the reported position must move past the one read at once, showing
		// playback advances again.
		assertTrue(d.waitUntil(() -> cameras.playing("100001").compareTo(resumed) > 0, 10));
		// the player takes the frames from the new place on
		assertTrue(d.waitUntil(() -> EnvBuffer.palyStreamState == 0, 10));

		d.item("lv_sd_records", 0);
		assertTrue(d.waitUntil(() -> cameras.playing("100001").startsWith(daysAgo(3, "12:00:0")), 10));
		assertTrue(d.waitUntil(() -> EnvBuffer.palyStreamState == 0
				&& UtilYF.millisecondsTimeToString(EnvBuffer.getstreamStamp()).startsWith(daysAgo(3, "12:00:0")), 10));
		// Moving to another recording reuses the one stream instead of opening a second.
		assertEquals(1, cameras.streamsOpen("100001"));
	}

	@Test
	public void aTimeWithoutARecordingIsNotPlayed() {
		openTimeline();
		int opened = cameras.streamsOpened("100001");
		d.type("et_sd_time", daysAgo(1, "12:00:00"));
		d.click("btn_sd_play");
		assertEquals(text(R.string.sd_no_record), ShadowToast.getTextOfLatestToast());
		d.waitSeconds(1);
		assertEquals(opened, cameras.streamsOpened("100001"));
		assertEquals("live", cameras.playing("100001"));
	}

	@Test
	public void aQueuedFileListRequestIsKeptBehindAPlaybackControl() {
		// The session list is static, so it is emptied before and after the test to keep nodes
		// from carrying over between tests.
		D360SDSessionSet.cleanD360SDSessionList();
		for (String id : new String[] { BroadcastType.B_PlayBackControl_REQ, BroadcastType.B_GetRecFlieList_REQ, BroadcastType.B_PlayBackControl_REQ }) {
			D360SDSessionInfo node = new D360SDSessionInfo();
			node.setInstructID(id);
			D360SDSessionSet.setD360SDSessionList(node);
		}
		// the worker is done with the head; the file list and the newest control still wait
		D360SDSessionSet.delD360SDSessionList(0, "", false, "", "");
		// Removing the head leaves two nodes with the file-list request first; the newer control
		// did not take its place.
		assertEquals(2, D360SDSessionSet.getD360SDSessionListLength());
		assertEquals(BroadcastType.B_GetRecFlieList_REQ, D360SDSessionSet.getD360SDSessionListNode(0).getInstructID());
		D360SDSessionSet.cleanD360SDSessionList();
	}

	@Test
	public void theRecordingFilesShowTheirTimesAndPlay() {
		openTimeline();
		d.click("btn_sd_files");
		// File names are the start time as yyyyMMdd_HHmmss plus .h264, so the first one is the
		// recording from three days ago at 12:00:00.
		String first = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - 3 * 24L * 3600 * 1000)) + "_120000.h264";
		// The file list replaces the timeline in the same list view, again with three entries.
		assertTrue(d.waitUntil(() -> records().getCount() == 3 && first.equals(records().getItemAtPosition(0)), 10));
		d.item("lv_sd_records", 0);
		assertTrue(d.waitUntil(() -> state().equals(text(R.string.sd_playing)), 15));
		assertTrue(cameras.playing("100001").startsWith(daysAgo(3, "12:00:0")));
	}

	@Test
	public void theGatewaysIntercomHearsTheGatewayAndHoldToTalkReachesIt() {
		d.item("lv_devices", d.deviceRow("100003"));
		assertEquals(WG100StudioPlay.class, d.current().getClass());
		// Sound is expected by the time the smart-control button is enabled.
		assertTrue(d.waitUntil(() -> d.find("RL_smartcontrl").isEnabled(), 15));
		assertTrue(heard.get() > 0);
		// Hold-to-talk follows the finger: down starts sending and up stops it, checked the same
		// way as the talk button above.
		d.touch("RL_holdtospk", MotionEvent.ACTION_DOWN);
		assertTrue(d.waitUntil(() -> cameras.talkPackets("100003") > 3, 10));
		d.touch("RL_holdtospk", MotionEvent.ACTION_UP);
		d.waitSeconds(0.5);
		int sent = cameras.talkPackets("100003");
		d.waitSeconds(1);
		assertEquals(sent, cameras.talkPackets("100003"));
	}

	@Test
	public void thePhoneRecordsAClipAndPlaysItBack() {
		d.click("btn_clip");
		assertEquals(VideoActivity.class, d.current().getClass());
		d.click("btn_start");
		assertEquals(text(R.string.state_on), d.text("tv_state"));
		d.waitSeconds(2);
		// the first second counts as it starts
		assertEquals("00:03", d.text("tv_time"));
		d.click("btn_end");
		assertEquals(text(R.string.state_off), d.text("tv_state"));
		// the clip holds the frames the phone's camera took while it recorded
		File[] clips = new File(FileUtil.getVideoDir()).listFiles((dir, name) -> name.endsWith(".mp4"));
		assertEquals(1, clips.length);
		assertTrue(clips[0].length() > 0);
		d.click("btn_look");
		assertTrue(d.waitUntil(() -> d.text("tv_time_sum").equals("/00:06"), 5));
		assertTrue(d.text("tv_name").endsWith(".mp4"));
	}

	@Test
	public void aTapOnThePreviewWhileRecordingFocusesWhereTheCameraSeesIt() throws Exception {
		d.click("btn_clip");
		d.click("btn_start");
		// The activity's camera is private, so it is read by reflection to reach its parameters.
		Field field = VideoActivity.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(d.current());
		shadowOf(camera.getParameters()).setMaxNumFocusAreas(1);
		View preview = d.find("surfaceView");
		// a finger on the lower right of the preview, which shows the camera's view turned by 90
		// degrees: the camera sees it near its right edge and its top
		MotionEvent.PointerProperties finger = new MotionEvent.PointerProperties();
		MotionEvent.PointerCoords at = new MotionEvent.PointerCoords();
		at.x = preview.getWidth() * 0.9f;
		at.y = preview.getHeight() * 0.8f;
		at.touchMajor = 10;
		at.touchMinor = 10;
		MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, new MotionEvent.PointerProperties[] { finger },
				new MotionEvent.PointerCoords[] { at }, 0, 0, 1, 1, 0, 0, 0, 0);
		preview.dispatchTouchEvent(e);
		Rect area = camera.getParameters().getFocusAreas().get(0).rect;
		// Camera focus areas use -1000 to 1000 on each axis. With the 90-degree turn, the touch's
		// 0.8 of the height gives x = 0.8 * 2000 - 1000 = 600, and its 0.9 of the width gives y =
		// -(0.9 * 2000 - 1000) = -800; the 50 allows for rounding.
		assertEquals(600, area.centerX(), 50);
		assertEquals(-800, area.centerY(), 50);
	}

	@Test
	public void theNewestLocalRecordingPlaysInThePlayer() throws Exception {
		d.click("btn_local_video");
		assertEquals(text(R.string.no_local_video), ShadowToast.getTextOfLatestToast());
		File older = new File(FileUtil.getVideoDir(), "1.mp4");
		File newer = new File(FileUtil.getSDphotoPath(), "2.mp4");
		assertTrue(older.createNewFile() && newer.createNewFile());
		// The two files sit in different folders and differ by a minute, so the newest must be
		// picked across both folders.
		older.setLastModified(newer.lastModified() - 60000);
		d.click("btn_local_video");
		assertEquals(PreviewActivity.class, d.current().getClass());
		assertEquals(newer.getAbsolutePath(), d.current().getIntent().getStringExtra("path"));
		assertTrue(d.waitUntil(() -> d.text("tv_videoplay_total").contains("06"), 5));
	}
}
