package com.syvorix.lib360net.Data;

/**
 * Enumerations shared by the SDK's worker classes.
 */
public class SDKEnumDB {

	/**
	 * Life cycle of a worker thread: not started, running, stopped.
	 */
	public enum ThreadState {
		UNRun, Runing, STOP
	}
}
