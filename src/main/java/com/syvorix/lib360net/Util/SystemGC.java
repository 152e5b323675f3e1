package com.syvorix.lib360net.Util;

/**
 * The SDK's memory-collection thread: while it runs it asks the VM for a collection every
 * minute. SystemAgancy starts it; exit and resource recovery stop it.
 */
public class SystemGC {

	private static final String TAG = "SystemGC";
	private static Thread systemGCThread = null;
	private static volatile boolean systemGCThreadState = false;

	/**
	 * Starts the thread unless it is already running.
	 */
	public static synchronized void startSystemGCThreadFun() {
		if (systemGCThread != null) {
			return;
		}
		systemGCThreadState = false;
		systemGCThread = new Thread("SystemGC") {
			public void run() {
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " start system gc thread");
				while (!systemGCThreadState) {
					try {
						sleep(60 * 1000);
					} catch (InterruptedException e) {
						break;
					}
					System.gc();
				}
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " exit system gc thread");
			}
		};
		systemGCThread.setDaemon(true);
		systemGCThread.start();
	}

	/**
	 * Ends the thread (it leaves its sleep at once); nothing happens when none runs.
	 */
	public static synchronized void stopSystemGCThreadFun() {
		systemGCThreadState = true;
		if (systemGCThread != null) {
			systemGCThread.interrupt();
			systemGCThread = null;
		}
	}
}
