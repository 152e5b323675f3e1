/*
 * Stand-in for the Tencent MTA analytics SDK's StatService (com.tencent.stat). Plain: no event is
 * recorded or sent.
 */
package com.tencent.stat;

import android.content.Context;

public class StatService {

	private StatService() {
	}

	public static void trackCustomEvent(Context context, String eventId, String arg) {
	}
}
