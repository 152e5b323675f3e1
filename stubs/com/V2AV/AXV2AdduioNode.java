/*
 * Stand-in for the Java side of the V2 A/V device SDK (com.V2AV): one received, still encoded,
 * audio packet. In the SDK the native library fills these nodes; here it is a plain holder.
 */
package com.V2AV;

/**
 * An audio packet: its bytes, their length and the time it was received, in milliseconds.
 */
public class AXV2AdduioNode {
	private byte[] Data;
	private int Len;
	private long RecevieMills;

	public AXV2AdduioNode() {
	}

	/**
	 * A received packet, as the SDK's native side makes it: its bytes, their length and the time it
	 * was received.
	 */
	public AXV2AdduioNode(byte[] data, int len, long recevieMills) {
		Data = data;
		Len = len;
		RecevieMills = recevieMills;
	}

	public byte[] getData() {
		return Data;
	}

	public int getLen() {
		return Len;
	}

	public long getRecevieMills() {
		return RecevieMills;
	}
}
