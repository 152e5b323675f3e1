/*
 * Stand-in for the Java side of the V2 A/V device SDK (com.V2AV): one decoded PCM block and the
 * audio packet it came from. A plain Java holder.
 */
package com.V2AV;

public class Ax2PcmNode {
	private short[] PcmBuffer;
	private int PacketLength;
	private AXV2AdduioNode Ax2AudioMediaInfo;

	public Ax2PcmNode() {
	}

	public short[] getPcmBuffer() {
		return PcmBuffer;
	}

	public void setPcmBuffer(short[] pcmBuffer) {
		PcmBuffer = pcmBuffer;
	}

	/**
	 * Number of samples of PcmBuffer that hold sound.
	 */
	public int getPacketLength() {
		return PacketLength;
	}

	public void setPacketLength(int packetLength) {
		PacketLength = packetLength;
	}

	/**
	 * The encoded packet this block was decoded from.
	 */
	public void setAx2AudioMediaInfo(AXV2AdduioNode node) {
		Ax2AudioMediaInfo = node;
	}
}
