package com.taldaza.controlManager;

/**
 * The STUN server list parser of the SDK service, one shared instance; the parsing is
 * com.sellavio.lib360.video.XMLPare's.
 */
public class XMLPare extends com.sellavio.lib360.video.XMLPare {
	private static XMLPare instance = null;

	private XMLPare() {
	}

	public static synchronized XMLPare getInstance() {
		if (instance == null) {
			instance = new XMLPare();
		}
		return instance;
	}
}
