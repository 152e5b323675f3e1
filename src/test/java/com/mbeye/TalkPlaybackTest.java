package com.mbeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.mbeye.standin.Cameras;
import com.mbeye.standin.CloudServer;
import com.sellavio.activity.VideoPlay;
import com.sellavio.util.PreferenceUtil;
import com.syvorix.lib360net.Data.LanDeviceList;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

/** Talk-back, the device's audio, recording the live stream, SD-card playback, the phone's clips. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TalkPlaybackTest {
	private final AppDriver d = new AppDriver();
	private CloudServer server;
	private Cameras cameras;
	private final AtomicInteger heard = new AtomicInteger();
	private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, bytes, format) -> heard.addAndGet(bytes.length);

	@Before
	public void signedIn() {
		AppDriver.app().getSharedPreferences("dev_login_", Context.MODE_PRIVATE).edit().clear().commit();
		server = AppDriver.startServer();
		cameras = server.part(Cameras.class);
		ShadowAudioTrack.addAudioDataListener(speaker);
		PreferenceUtil.write(AppDriver.app(), "dev_login_", "LOGIN_CET_serveraddress", "127.0.0.1");
		PreferenceUtil.write(AppDriver.app(), "dev_login_", "LOGIN_CET_username", "demo");
		PreferenceUtil.write(AppDriver.app(), "dev_login_", "LOGIN_CET_password", "123456");
		d.launch();
		d.waitUntil(() -> d.current() instanceof MainActivity && LanDeviceList.getInternetDeviceListLength() > 0, 20);
		assertEquals(MainActivity.class, d.current().getClass());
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
		return ((TextView) d.find("tv_video_state")).getText().toString();
	}

	private void play(String devID) {
		d.item("lv_devices", d.deviceRow(devID));
		assertEquals(VideoPlay.class, d.current().getClass());
		assertTrue(d.waitUntil(() -> state().equals(text(R.string.video_playing)), 15));
	}

	@Test
	public void theCamerasSoundIsPlayedAndTalkBackReachesIt() {
		play("100001");
		assertTrue(d.waitUntil(() -> heard.get() > 0, 10));
		d.click("btn_talk");
		assertTrue(d.waitUntil(() -> cameras.talkPackets("100001") > 3, 10));
		d.click("btn_talk");
		d.waitSeconds(0.5);
		int sent = cameras.talkPackets("100001");
		d.waitSeconds(1);
		assertEquals(sent, cameras.talkPackets("100001"));
	}
}
