/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), which cannot be had here.
 * It keeps the service classes the app hands it and one push channel to the stand-in push cloud
 * (stubs/com/mbeye/standin/PushServer.java), reached at the server address the user entered
 * (GlobalArea.LoginSvr, LoginPort): a line "getuiChannel" with this phone's client ID, then one
 * line for each message pushed to it. As the SDK does, it hands the client ID and each message's
 * payload to the registered intent service (extras "clientid" and "payload"). The channel follows
 * the entered address and reconnects when it changes or drops. No push service is started.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sellavio.common.GlobalArea;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {
	private static final String TAG = "PushManager";
	private static PushManager mPushManager = null;

	private Class<?> pushServiceClass = null;
	private Class<?> intentServiceClass = null;
	private Context context = null;
	/** This phone's client ID at the push cloud. */
	private final String clientId = UUID.randomUUID().toString().replace("-", "");
	private Thread channel = null;

	private PushManager() {
	}

	public static synchronized PushManager getInstance() {
		if (mPushManager == null) {
			mPushManager = new PushManager();
		}
		return mPushManager;
	}

	/**
	 * Keeps the app's push service class and opens the push channel. The service is not started:
	 * the channel runs in the SDK itself.
	 */
	public synchronized void initialize(Context context, Class<?> serviceClass) {
		pushServiceClass = serviceClass;
		this.context = context.getApplicationContext();
		if (channel == null) {
			channel = new Thread("GetuiChannel") {
				public void run() {
					runChannel();
				}
			};
			channel.setDaemon(true);
			channel.start();
		}
		Log.i(TAG, "initialize " + serviceClass + ": client ID " + clientId);
	}

	/** Keeps the class that receives the client ID and the pushed messages. */
	public synchronized void registerPushIntentService(Context context, Class<?> serviceClass) {
		intentServiceClass = serviceClass;
	}

	public String getClientid(Context context) {
		return clientId;
	}

	private void runChannel() {
		while (true) {
			String svr = GlobalArea.LoginSvr;
			int port = GlobalArea.LoginPort;
			try (Socket s = new Socket()) {
				s.connect(new InetSocketAddress(svr, port), 2000);
				s.setSoTimeout(1000);
				Writer w = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
				w.write("getuiChannel\t" + clientId + "\n");
				w.flush();
				String line = readLine(in, svr, port);
				if ("0".equals(line)) {
					deliver("clientid", clientId);
					while ((line = readLine(in, svr, port)) != null) {
						deliver("payload", line);
					}
				}
			} catch (IOException e) {
				// no push cloud at this address (yet)
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** The next line, waiting while the entered address stays the same; null when it changed or the channel closed. */
	private static String readLine(BufferedReader in, String svr, int port) throws IOException {
		while (svr.equals(GlobalArea.LoginSvr) && port == GlobalArea.LoginPort) {
			try {
				return in.readLine();
			} catch (SocketTimeoutException quiet) {
				// still open
			}
		}
		return null;
	}

	/** Hands one event to the app's intent service, on the main thread, as the SDK does. */
	private void deliver(final String key, final String value) {
		final Context ctx;
		final Class<?> cls;
		synchronized (this) {
			ctx = context;
			cls = intentServiceClass;
		}
		if (ctx == null || cls == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ctx.startService(new Intent(ctx, cls).putExtra(key, value));
			}
		});
	}
}
