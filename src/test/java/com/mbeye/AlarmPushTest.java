package com.mbeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.mbeye.standin.CloudServer;
import com.sellavio.lib360.push.ConstantVar;
import com.sellavio.set.PushSet;
import com.sellavio.util.PreferenceUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Alarm push: the push settings, incoming alarms, the messages page, alarm pictures and videos. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AlarmPushTest {
	private final AppDriver d = new AppDriver();
	private CloudServer server;

	@Before
	public void signedIn() {
		AppDriver.app().getSharedPreferences("dev_login_", Context.MODE_PRIVATE).edit().clear().commit();
		server = AppDriver.startServer();
		PreferenceUtil.write(AppDriver.app(), "dev_login_", "LOGIN_CET_serveraddress", "127.0.0.1");
		PreferenceUtil.write(AppDriver.app(), "dev_login_", "LOGIN_CET_username", "demo");
		PreferenceUtil.write(AppDriver.app(), "dev_login_", "LOGIN_CET_password", "123456");
		d.launch();
		final String clientId = PushManager.getInstance().getClientid(AppDriver.app());
		assertTrue(d.waitUntil(() -> d.current() instanceof MainActivity && clientId.equals(ConstantVar.userID), 20));
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	/** The push switch of each device in the push settings, by device name. */
	private Map<String, Boolean> pushStates() {
		d.click("btn_pushset");
		assertTrue(d.waitUntil(() -> d.current() instanceof PushSet
				&& ((ListView) d.current().findViewById(R.id.list_alarm_push)).getCount() > 0, 20));
		ListView lv = (ListView) d.current().findViewById(R.id.list_alarm_push);
		View top = lv.getRootView();
		top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		top.layout(0, 0, 1080, 1920);
		Map<String, Boolean> states = new LinkedHashMap<>();
		for (int i = 0; i < lv.getChildCount(); i++) {
			View row = lv.getChildAt(i);
			states.put(((TextView) row.findViewById(R.id.camera_id_name)).getText().toString(),
					((CheckBox) row.findViewById(R.id.camera_cb)).isChecked());
		}
		return states;
	}

	@Test
	public void pushSettingsShowAndChangeEachDevicesPushState() {
		Map<String, Boolean> states = pushStates();
		assertTrue(states.containsKey("Front door camera"));
		assertFalse(states.containsValue(true));
		d.click("btn_setallopen");
		assertTrue(d.waitUntil(() -> !pushStates0().containsValue(false), 20));
		d.back();
		assertFalse(pushStates().containsValue(false));
		d.click("btn_setallclose");
		assertTrue(d.waitUntil(() -> !pushStates0().containsValue(true), 20));
		d.back();
		assertFalse(pushStates().containsValue(true));
		int row = new java.util.ArrayList<>(pushStates0().keySet()).indexOf("Front door camera");
		d.item("list_alarm_push", row);
		assertTrue(d.waitUntil(() -> pushStates0().get("Front door camera"), 20));
		d.back();
		states = pushStates();
		assertEquals(Boolean.TRUE, states.get("Front door camera"));
		assertEquals(1, states.values().stream().filter(b -> b).count());
		assertEquals("true", PreferenceUtil.readString(AppDriver.app(), "dev_login_", "100001"));
	}

	/** The states on the push settings screen shown now. */
	private Map<String, Boolean> pushStates0() {
		ListView lv = (ListView) d.current().findViewById(R.id.list_alarm_push);
		Map<String, Boolean> states = new LinkedHashMap<>();
		for (int i = 0; i < lv.getChildCount(); i++) {
			View row = lv.getChildAt(i);
			states.put(((TextView) row.findViewById(R.id.camera_id_name)).getText().toString(),
					((CheckBox) row.findViewById(R.id.camera_cb)).isChecked());
		}
		return states;
	}
}
