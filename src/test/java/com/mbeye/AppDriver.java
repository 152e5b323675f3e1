package com.mbeye;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.opengl.GLSurfaceView;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mbeye.standin.CloudServer;
import com.opengles.OpenGLESDisplay;
import com.sellavio.bean.DevListInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.lib360.push.GetuiApplication;
import com.syvorix.lib360net.net.PUANetInfoList;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Runs the app as a person would, inside Robolectric: starts the LAUNCHER activity, opens each
 * activity the app starts, closes the finished ones, runs the services it starts until it stops
 * them, gives the shown views that wait for a display surface one, and clicks, types and waits on the screen.
 * Used by the start driver and the tests.
 */
public class AppDriver {
	/** Set when the app calls System.exit; the call itself is refused so the JVM goes on. */
	public static volatile Integer exitStatus;

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** The services the app started and has not stopped, by class name. */
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	/** The shown views given a display surface (giveSurfaces). */
	private final Set<View> surfaced = Collections.newSetFromMap(new WeakHashMap<>());
	private int toastsSeen;
	/** The intents the app started that none of its own activities takes (another app's, as SMS), oldest first. */
	public final List<Intent> toOtherApps = new ArrayList<>();
	private int otherAppsSeen = 0;
	/** The picture held up to the camera (snap). */
	private Bitmap seen;
	/** When the phone's recorder took its last frame (recordClip). */
	private long clipFrameAt;

	static {
		trapExit();
	}

	@SuppressWarnings("removal")
	private static void trapExit() {
		try {
			System.setSecurityManager(new SecurityManager() {
				@Override
				public void checkPermission(Permission perm) {
				}

				@Override
				public void checkPermission(Permission perm, Object context) {
				}

				@Override
				public void checkExit(int status) {
					for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
						if (e.getClassName().startsWith("com.sellavio.")) {
							exitStatus = status;
							throw new SecurityException("System.exit(" + status + ") trapped");
						}
					}
				}
			});
		} catch (UnsupportedOperationException e) {
			// A JVM that allows no security manager: an exit ends the run.
		}
	}

	/**
	 * Starts the stand-in cloud server on a free loopback port and points the app's server port
	 * at it, and the run's HTTP proxy (the app's HTTP calls) too. The server the user enters stays
	 * 127.0.0.1.
	 */
	public static CloudServer startServer() {
		try {
			// a route to a device that an earlier server's answer brought in late (after the last
			// run's resource recovery) points at that server's port: a new server has none yet
			PUANetInfoList.cleanPUANetInfoList();
			CloudServer server = CloudServer.seeded();
			GlobalArea.topPort = server.start(0);
			GlobalArea.LoginPort = GlobalArea.topPort;
			System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
			System.setProperty("http.proxyPort", String.valueOf(GlobalArea.topPort));
			System.setProperty("http.nonProxyHosts", "");
			return server;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * What the app remembers of the account, as its screens save it: the server address entered
	 * (127.0.0.1), and the user and password of the last sign-in unless user is null.
	 */
	public static void savedAccount(String user, String password) {
		app().getSharedPreferences("dev_login_", Context.MODE_PRIVATE).edit().clear().commit();
		PreferenceUtil.write(app(), "dev_login_", "LOGIN_CET_serveraddress", "127.0.0.1");
		if (user != null) {
			PreferenceUtil.write(app(), "dev_login_", "LOGIN_CET_username", user);
			PreferenceUtil.write(app(), "dev_login_", "LOGIN_CET_password", password);
		}
	}

	/** Starts the app with the account saved, which signs in by itself, and waits for the main screen's devices. */
	public void signedIn(String user, String password) {
		savedAccount(user, password);
		launch();
		if (!waitUntil(() -> current() instanceof MainActivity && LanDeviceList.getInternetDeviceListLength() > 0, 20)) {
			throw new AssertionError("not signed in as " + user + ": " + describeTop());
		}
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Starts the LAUNCHER activity of the manifest, as the phone's home screen does. The phone has
	 * its storage card in, its language is Chinese (the app follows it until another is chosen), and
	 * its clock (the framework's, which Robolectric keeps) shows the time that the app's own code reads.
	 */
	public Activity launch() {
		if (!RuntimeEnvironment.getQualifiers().contains("zh-rCN")) {
			RuntimeEnvironment.setQualifiers("+zh-rCN");
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		phoneWifi();
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app().getPackageName());
		List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
		if (found.isEmpty()) {
			throw new IllegalStateException("no LAUNCHER activity in the manifest");
		}
		main.setClassName(app(), found.get(0).activityInfo.name);
		main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// the phone's media player plays any file (6 s long)
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(6000, 0));
		// animators end at once, as with the phone's animation scale off: Robolectric would run
		// their frames by moving its clock on, so a 6 s animation would pass 6 s of the app's time
		ValueAnimator.setDurationScale(0);
		open(main);
		settle();
		return current();
	}

	/**
	 * The phone is on the Wi-Fi network of this place (the "wifi" seed line of stubs/cloud-data.txt,
	 * the network the stand-in's new devices join), and a scan finds it.
	 */
	private static void phoneWifi() {
		List<ScanResult> networks = new ArrayList<>();
		try {
			for (String line : Files.readAllLines(Paths.get("stubs/cloud-data.txt"))) {
				if (line.startsWith("wifi ")) {
					networks.add(ShadowScanResult.newInstance(line.split("\\s+")[1], "02:00:00:00:00:0" + networks.size(),
							"[WPA2-PSK-CCMP][ESS]", -50, 2437));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setScanResults(networks);
		if (!networks.isEmpty()) {
			WifiInfo on = ShadowWifiInfo.newInstance();
			shadowOf(on).setSSID(networks.get(0).SSID);
			shadowOf(wifi).setConnectionInfo(on);
		}
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
			// The launch (onCreate to onResume) is one step, as on the phone: a reply that the app's
			// other threads broadcast meanwhile reaches the receivers the screen registers in it.
			synchronized (registeredReceivers()) {
				c.setup();
			}
			c.windowFocusChanged(true);
			stack.add(c);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Robolectric's list of registered receivers, which a broadcast reads under its lock. */
	private static Object registeredReceivers() {
		try {
			Field f = ShadowInstrumentation.class.getDeclaredField("registeredReceivers");
			f.setAccessible(true);
			return f.get(Shadow.extract(ShadowInstrumentation.getInstrumentation()));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs what is due on the main looper, opens started activities and closes finished ones. */
	public void settle() {
		for (int round = 0; round < 50; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean changed = false;
			Intent next;
			while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
				if (next.getComponent() == null) {
					toOtherApps.add(next);
					continue;
				}
				open(next);
				changed = true;
			}
			changed |= runServices();
			Activity top = current();
			if (top != null && giveSurfaces(top.getWindow().getDecorView())) {
				changed = true;
			}
			if (top != null) {
				drawGl(top.getWindow().getDecorView());
				recordClip(top);
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				ActivityController<? extends Activity> c = stack.get(i);
				if (c.get().isFinishing()) {
					stack.remove(i);
					Activity child = c.get();
					c.pause().stop().destroy();
					if (i > 0 && i == stack.size()) {
						deliverResult(stack.get(i - 1).get(), child);
					}
					changed = true;
				}
			}
			if (!changed) {
				return;
			}
		}
	}

	/**
	 * Ends the run as the app's process does when it goes: every activity and service is
	 * destroyed, and the session's network state is let go through the app's own resource
	 * recovery. Tests call it last, so the next test finds no screen, stream or stale address.
	 */
	public void end() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.remove(i);
			if (!c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
		for (ServiceController<? extends Service> c : services.values()) {
			c.destroy();
		}
		services.clear();
		GetuiApplication.sendbroadcast(BroadcastType.B_ResourcesRecovery_REQ, BroadcastType.I_ResourcesRecovery, "YES");
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Creates and starts the services the app started, and destroys the ones it stopped. */
	@SuppressWarnings("unchecked")
	private boolean runServices() {
		boolean changed = false;
		Intent next;
		while ((next = shadowOf(app()).getNextStartedService()) != null) {
			String name = next.getComponent().getClassName();
			ServiceController<? extends Service> c = services.get(name);
			if (c == null) {
				try {
					c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), next).create();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				services.put(name, c);
			}
			c.withIntent(next).startCommand(0, services.size());
			changed = true;
		}
		while ((next = shadowOf(app()).getNextStoppedService()) != null) {
			ServiceController<? extends Service> c = services.remove(next.getComponent().getClassName());
			if (c != null) {
				c.destroy();
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * Robolectric draws nothing, so no TextureView or SurfaceView gets its surface: the shown ones
	 * that wait for it get one here, as the phone's display gives it (not a GLSurfaceView: its GL
	 * thread does not run here). True when one got it.
	 */
	private boolean giveSurfaces(View v) {
		if (v instanceof TextureView && v.isShown() && ((TextureView) v).getSurfaceTextureListener() != null
				&& surfaced.add(v)) {
			((TextureView) v).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 720);
			return true;
		}
		if (v instanceof SurfaceView && !(v instanceof GLSurfaceView) && v.isShown()
				&& !shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks().isEmpty() && surfaced.add(v)) {
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) {
				c.surfaceCreated(holder);
				c.surfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 720);
			}
			return true;
		}
		boolean given = false;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				given |= giveSurfaces(((ViewGroup) v).getChildAt(i));
			}
		}
		return given;
	}

	/**
	 * Robolectric's GL thread never gets a surface, so a shown GL view that is its own renderer
	 * (the video view) is drawn here, as the phone's GL thread does: its surface size once, then
	 * a frame each time one was asked for (requestRender) when the screen settles.
	 */
	private void drawGl(View v) {
		if (v instanceof GLSurfaceView && v instanceof GLSurfaceView.Renderer && v.isShown()) {
			GLSurfaceView.Renderer r = (GLSurfaceView.Renderer) v;
			if (surfaced.add(v)) {
				r.onSurfaceChanged(null, v.getWidth(), v.getHeight());
			}
			try {
				Field thread = GLSurfaceView.class.getDeclaredField("mGLThread");
				thread.setAccessible(true);
				Object glThread = thread.get(v);
				Field asked = glThread.getClass().getDeclaredField("mRequestRender");
				asked.setAccessible(true);
				if (asked.getBoolean(glThread)) {
					asked.setBoolean(glThread, false);
					r.onDrawFrame(null);
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				drawGl(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	private static void deliverResult(Activity parent, Activity child) {
		try {
			shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
					shadowOf(child).getResultIntent());
		} catch (RuntimeException notForResult) {
			// The child was not started for a result.
		}
	}

	/** The activity on top, or null when every activity has finished. */
	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Lets SECONDS pass: real time for the app's threads, and the main looper's clock alike. */
	public void waitSeconds(double seconds) {
		long steps = Math.max(1, Math.round(seconds * 10));
		for (long i = 0; i < steps; i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			settle();
		}
	}

	/** Lets time pass, as waitSeconds does, until done holds or maxSeconds have passed. */
	public boolean waitUntil(BooleanSupplier done, double maxSeconds) {
		for (long i = 0; i < Math.round(maxSeconds * 10); i++) {
			if (done.getAsBoolean()) {
				return true;
			}
			waitSeconds(0.1);
		}
		return done.getAsBoolean();
	}

	/**
	 * The dialog shown, unless the activity it was opened on has finished: its window went with
	 * that activity, though Robolectric still reports it showing.
	 */
	private static Dialog shownDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) {
			return null;
		}
		Context c = d.getContext();
		while (c instanceof ContextWrapper && !(c instanceof Activity)) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		return c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed()) ? null : d;
	}

	private View root() {
		PopupWindow pw = shadowOf(app()).getLatestPopupWindow();
		if (pw != null && pw.isShowing()) {
			return pw.getContentView();
		}
		Dialog d = shownDialog();
		if (d != null) {
			return d.getWindow().getDecorView();
		}
		Activity a = current();
		return a == null ? null : a.getWindow().getDecorView();
	}

	/** Finds a view by its id name (the app's, else the platform's, as "list"), in the dialog shown or else in the current activity. */
	public View find(String idName) {
		int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
		View r = root();
		View v = (id == 0 || r == null) ? null : r.findViewById(id);
		if (v != null && !v.isShown()) {
			// rows of a list hold the same ids: a person touches the one shown
			List<View> shown = shownById(r, id, new ArrayList<>());
			v = shown.isEmpty() ? v : shown.get(0);
		}
		if (v == null && r != null) {
			try {
				v = r.findViewById(android.R.id.class.getField(idName).getInt(null));
			} catch (ReflectiveOperationException none) {
				v = null;
			}
		}
		if (v == null) {
			throw new IllegalArgumentException("no view '" + idName + "' on " + describeTop());
		}
		return v;
	}

	/** Adds the shown views with this id inside v to found, in the order of the screen, and returns found. */
	private static List<View> shownById(View v, int id, List<View> found) {
		if (v.getId() == id && v.isShown()) {
			found.add(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			shownById(((ViewGroup) v).getChildAt(i), id, found);
		}
		return found;
	}

	/** The text of view ID NAME, in the dialog shown or else in the current activity (as find). */
	public String text(String idName) {
		return ((TextView) find(idName)).getText().toString();
	}

	/** The text of view ID NAME on the current activity, also behind a dialog; "" when it is not shown. */
	public String shown(String idName) {
		View v = current().findViewById(app().getResources().getIdentifier(idName, "id", app().getPackageName()));
		return v == null || !v.isShown() ? "" : ((TextView) v).getText().toString();
	}

	/**
	 * The view to act on, once it is there: while the screen still shows a progress dialog or
	 * is being opened, a person waits (up to 10 s) before touching it.
	 */
	private View reach(String idName) {
		for (int i = 0; i < 100; i++) {
			try {
				return find(idName);
			} catch (IllegalArgumentException notYet) {
				waitSeconds(0.1);
			}
		}
		return find(idName);
	}

	public void click(String idName) {
		click(reach(idName));
	}

	/** Clicks the Nth (from 0) shown view with this id: the rows of a list or a strip repeat their ids. */
	public void click(String idName, int n) {
		List<View> shown = shownById(root(), reach(idName).getId(), new ArrayList<>());
		if (n >= shown.size()) {
			throw new IllegalArgumentException(shown.size() + " shown views '" + idName + "' on " + describeTop());
		}
		click(shown.get(n));
	}

	private void click(View v) {
		if (!v.performClick()) {
			v.callOnClick();
		}
		settle();
	}

	/**
	 * The list view by its id name, or the list of the alert dialog shown for "dialog". Its rows
	 * are laid out first, so that they can be clicked and seen.
	 */
	private AbsListView list(String idName) {
		AbsListView list;
		if (idName.equals("dialog")) {
			Dialog d = shownDialog();
			if (!(d instanceof AlertDialog) || ((AlertDialog) d).getListView() == null) {
				throw new IllegalArgumentException("no dialog list on " + describeTop());
			}
			list = ((AlertDialog) d).getListView();
		} else {
			list = (AbsListView) find(idName);
		}
		View top = list.getRootView();
		top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		top.layout(0, 0, 1080, 1920);
		return list;
	}

	/**
	 * Taps row N (from 0) of a list, as a finger does: where the list takes no tap itself, the
	 * row's clickable view takes it. LIST may also be a plain view group: its child N is tapped;
	 * in a scroll view (a strip) its one child holds the rows.
	 */
	public void item(String listIdName, int position) {
		View group = listIdName.equals("dialog") ? null : find(listIdName);
		if (group instanceof HorizontalScrollView || group instanceof ScrollView) {
			group = ((ViewGroup) group).getChildAt(0);
		}
		if (group != null && !(group instanceof AbsListView)) {
			tap(((ViewGroup) group).getChildAt(position));
		} else {
			AbsListView list = list(listIdName);
			View row = list.getChildAt(position - list.getFirstVisiblePosition());
			if (!list.performItemClick(row, position, list.getItemIdAtPosition(position))) {
				tap(row);
			}
		}
		settle();
	}

	/** Clicks V, or else the first clickable view inside it. */
	private static boolean tap(View v) {
		if (v.isClickable()) {
			return v.performClick();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (tap(((ViewGroup) v).getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	/** Keeps the picture that image view ID shows: it is held up to the phone's camera by camera(). */
	public void snap(String imageIdName) {
		seen = ((BitmapDrawable) ((ImageView) find(imageIdName)).getDrawable()).getBitmap();
	}

	/**
	 * The camera that the current screen has open takes one preview frame (NV21, grey) of the
	 * snapped picture, on a white ground.
	 */
	public void camera() {
		Camera camera = null;
		for (Field f : current().getClass().getDeclaredFields()) {
			if (f.getType() == Camera.class) {
				f.setAccessible(true);
				try {
					camera = (Camera) f.get(current());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		if (camera == null || seen == null) {
			throw new IllegalStateException("no open camera, or nothing snapped, on " + describeTop());
		}
		shadowOf(camera).invokePreviewCallback(previewFrame(camera));
		settle();
	}

	/** A preview frame of CAMERA (NV21, grey): the snapped picture, if any, on a white ground. */
	private byte[] previewFrame(Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 0xff);
		Arrays.fill(frame, size.width * size.height, frame.length, (byte) 0x80);
		int side = seen == null ? 0 : Math.min(size.width, size.height) * 9 / 10;
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				int c = seen.getPixel(x * seen.getWidth() / side, y * seen.getHeight() / side);
				int grey = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
				frame[(y + (size.height - side) / 2) * size.width + x + (size.width - side) / 2] = (byte) grey;
			}
		}
		return frame;
	}

	/**
	 * The phone's video recorder, whose Robolectric shadow writes nothing: while a recorder of the
	 * current screen records, it appends the preview frames its camera takes (one a second, as
	 * previewFrame makes them, without a container) to the file the app gave it.
	 */
	private void recordClip(Activity top) {
		for (Field f : top.getClass().getDeclaredFields()) {
			if (f.getType() != MediaRecorder.class) {
				continue;
			}
			try {
				f.setAccessible(true);
				MediaRecorder recorder = (MediaRecorder) f.get(top);
				ShadowMediaRecorder r = recorder == null ? null : shadowOf(recorder);
				if (r == null || r.getState() != ShadowMediaRecorder.STATE_RECORDING || r.getOutputPath() == null
						|| r.getCamera() == null || System.currentTimeMillis() - clipFrameAt < 1000) {
					continue;
				}
				clipFrameAt = System.currentTimeMillis();
				Files.write(Paths.get(r.getOutputPath()), previewFrame(r.getCamera()), StandardOpenOption.CREATE,
						StandardOpenOption.APPEND);
			} catch (IllegalAccessException | IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * The row of device DEVID on the main screen's device list, waiting (up to 10 s) while the list
	 * still shows an earlier answer of the server.
	 */
	public int deviceRow(String devID) {
		int[] row = { -1 };
		waitUntil(() -> {
			AbsListView list = (AbsListView) find("lv_devices");
			for (int i = 0; i < list.getCount(); i++) {
				if (devID.equals(((DevListInfo) list.getItemAtPosition(i)).getDevID())) {
					row[0] = i;
				}
			}
			return row[0] >= 0;
		}, 10);
		if (row[0] < 0) {
			throw new AssertionError("no row for device " + devID);
		}
		return row[0];
	}

	/** Holds device DEVID's row on the main screen and picks the entry of its menu labelled by string LABEL. */
	public void deviceMenu(String devID, int label) {
		hold("lv_devices", deviceRow(devID));
		AbsListView items = list("dialog");
		for (int i = 0; i < items.getCount(); i++) {
			if (items.getItemAtPosition(i).toString().equals(app().getString(label))) {
				item("dialog", i);
				return;
			}
		}
		throw new AssertionError("no menu entry " + app().getString(label) + " for device " + devID);
	}

	/** Holds row N (from 0) of a list down: its long click. */
	public void hold(String listIdName, int position) {
		AbsListView list = list(listIdName);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (list.getOnItemLongClickListener() != null) {
			list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
		}
		settle();
	}

	/** Puts a finger down on view ID (ACTION_DOWN) or lifts it (ACTION_UP). */
	public void touch(String idName, int action) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, 10, 10, 0);
		find(idName).dispatchTouchEvent(e);
		e.recycle();
		settle();
	}

	/**
	 * Drags seek bar ID to N with a finger: down on its thumb, moved to N's place and lifted there
	 * (the screen laid out as a 1080 x 1920 phone's first).
	 */
	public void seek(String idName, int n) {
		SeekBar bar = (SeekBar) reach(idName);
		View top = bar.getRootView();
		top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		top.layout(0, 0, 1080, 1920);
		float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
		float[] xs = { bar.getProgress(), n, n };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < actions.length; i++) {
			float x = bar.getPaddingLeft() + width * (xs[i] - bar.getMin()) / (bar.getMax() - bar.getMin());
			MotionEvent e = MotionEvent.obtain(t, t + i * 100, actions[i], x, bar.getHeight() / 2f, 0);
			bar.dispatchTouchEvent(e);
			e.recycle();
		}
		settle();
	}

	public void type(String idName, String text) {
		((TextView) reach(idName)).setText(text);
		settle();
	}

	/** Presses and releases the back key on the current activity. */
	public void back() {
		Activity a = current();
		if (a == null) {
			return;
		}
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** Keeps the payload (extra KEY) of the last broadcast ACTION the app sends: element 0 of the array returned. */
	public static String[] listen(String action, String key) {
		String[] last = { null };
		app().registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				last[0] = intent.getStringExtra(key);
			}
		}, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
		return last;
	}

	/** The notifications the app posted and that are still in the phone's shade, oldest first. */
	private static StatusBarNotification[] notifications() {
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		StatusBarNotification[] notes = nm.getActiveNotifications();
		Arrays.sort(notes, (a, b) -> Long.compare(a.getPostTime(), b.getPostTime()));
		return notes;
	}

	/**
	 * Taps notification N (from 0, as the screen lists them) in the phone's shade: its intent is
	 * sent, and an auto-cancel notification goes from the shade.
	 */
	public void tapNote(int n) {
		StatusBarNotification note = notifications()[n];
		try {
			note.getNotification().contentIntent.send();
		} catch (PendingIntent.CanceledException e) {
			throw new IllegalStateException(e);
		}
		if ((note.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
			((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(note.getTag(), note.getId());
		}
		settle();
	}

	/** The text of the newest toast, or null. */
	public String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private String describeTop() {
		Activity a = current();
		return a == null ? "(no activity)" : a.getClass().getName();
	}

	/** The screen as text: the current activity, its views with ids, texts and states, toasts and dialogs. */
	public String screen() {
		StringBuilder sb = new StringBuilder();
		sb.append("activity: ").append(describeTop()).append('\n');
		Activity a = current();
		if (a != null) {
			dump(a.findViewById(android.R.id.content), 1, sb);
		}
		PopupWindow pw = shadowOf(app()).getLatestPopupWindow();
		if (pw != null && pw.isShowing()) {
			sb.append("popup:\n");
			dump(pw.getContentView(), 1, sb);
		}
		Dialog d = shownDialog();
		if (d != null) {
			sb.append("dialog:\n");
			dump(d.getWindow().getDecorView(), 1, sb);
		}
		StatusBarNotification[] notes = notifications();
		for (int i = 0; i < notes.length; i++) {
			Notification n = notes[i].getNotification();
			sb.append("notification ").append(i).append(": ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE))
					.append(" - ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
		}
		int shown = ShadowToast.shownToastCount();
		if (shown > toastsSeen) {
			sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		toastsSeen = shown;
		for (; otherAppsSeen < toOtherApps.size(); otherAppsSeen++) {
			Intent i = toOtherApps.get(otherAppsSeen);
			sb.append("to another app: ").append(i.getAction()).append(' ').append(i.getData())
					.append(i.getExtras() == null ? "" : " " + i.getExtras().toString().replace("\n", "\\n")).append('\n');
		}
		if (exitStatus != null) {
			sb.append("app exited: System.exit(").append(exitStatus).append(")\n");
		}
		return sb.toString();
	}

	private void dump(View v, int depth, StringBuilder sb) {
		if (v == null || v.getVisibility() == View.GONE) {
			return;
		}
		String name = null;
		if (v.getId() > 0) {
			try {
				name = v.getResources().getResourceEntryName(v.getId());
			} catch (RuntimeException e) {
				name = null;
			}
		}
		String text = null;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) {
				text = t.toString();
			} else if (v instanceof EditText && ((EditText) v).getHint() != null) {
				text = "hint: " + ((EditText) v).getHint();
			}
		}
		boolean leaf = !(v instanceof ViewGroup);
		if (name != null || text != null || leaf) {
			sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
			if (name != null) {
				sb.append(" #").append(name);
			}
			if (text != null) {
				sb.append(" \"").append(text.replace("\n", "\\n")).append('"');
			}
			if (!v.isEnabled()) {
				sb.append(" [disabled]");
			}
			if (v instanceof Checkable) {
				sb.append(((Checkable) v).isChecked() ? " [checked]" : " [unchecked]");
			}
			if (v instanceof GLSurfaceView) {
				sb.append(" [pictures drawn: ").append(OpenGLESDisplay.renderCount()).append(']');
			}
			if (v.getVisibility() == View.INVISIBLE) {
				sb.append(" [invisible]");
			}
			sb.append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				dump(g.getChildAt(i), depth + 1, sb);
			}
		}
	}
}
