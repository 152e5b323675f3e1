/*
 * Stand-in for the bridge to the native UDP hole-punching library (com.lanviRel.UDPPenetration);
 * no native library can be had here. Plain: no P2P protocol is rebuilt and no UDP socket is
 * opened. The peer does not start (-1) and every packet request answers -1 with nothing sent.
 */
package com.lanviRel;

import com.syvorix.lib360net.Util.UtilYF;

public class UDPPenetration {
	private static final String TAG = "UDPPenetration";
	/** What the library returns when nothing could be sent. */
	private static final int NOT_SENT = -1;
	private static UDPPenetration mUDPPenetration = null;

	private UDPPenetration() {
	}

	public static synchronized UDPPenetration getInstance() {
		if (mUDPPenetration == null) {
			mUDPPenetration = new UDPPenetration();
		}
		return mUDPPenetration;
	}

	private int notSent(String request, String peer) {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " " + request + " " + peer
				+ ": no UDP peer in this stand-in, nothing sent");
		return NOT_SENT;
	}

	/**
	 * Starts the UDP peer on port under the phone's key. Above 0 means started.
	 */
	public int StartUDPPeer(int port, String key) {
		return notSent("StartUDPPeer", "port " + port);
	}

	public int stopUDPPeer() {
		return 0;
	}

	public int SendStunSvrPack(String stunSvr, int stunPort) {
		return notSent("SendStunSvrPack", stunSvr + ":" + stunPort);
	}

	public int SendHoleResp(String remoteIP, int remotePort, String key, String devID) {
		return notSent("SendHoleResp", remoteIP + ":" + remotePort + " " + devID);
	}

	public int SendSCSNFailResp(String remoteIP, int remotePort, String key, String devID, String sc) {
		return notSent("SendSCSNFailResp", remoteIP + ":" + remotePort + " " + devID);
	}

	public int SendPackEx(byte[] data, int len, String remoteIP, int remotePort, String key,
			String devID) {
		return notSent("SendPackEx", remoteIP + ":" + remotePort + " " + devID);
	}
}
