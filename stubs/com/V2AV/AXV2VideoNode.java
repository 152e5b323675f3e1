/*
 * Stand-in for the Java side of the V2 A/V device SDK (com.V2AV): one received video frame. In
 * the SDK the native library fills these nodes; here it is a plain Java holder.
 */
package com.V2AV;

/**
 * A video frame: its bytes, whether it is an I frame (frame type 1), whether it comes from a
 * played-back (SD card) stream, and its sample time in seconds (0 when the device sent none).
 */
public class AXV2VideoNode {
	private byte[] Data;
	private int Len;
	private int FrameType;
	private boolean PlayStream;
	private long StreamSampleSec;

	public AXV2VideoNode() {
	}

	/**
	 * A received frame, as the SDK's native side makes it: its bytes, its type (1 an I frame), whether
	 * it is played back from the SD card, and its sample time in seconds.
	 */
	public AXV2VideoNode(byte[] data, int len, int frameType, boolean playStream, long streamSampleSec) {
		Data = data;
		Len = len;
		FrameType = frameType;
		PlayStream = playStream;
		StreamSampleSec = streamSampleSec;
	}

	public byte[] getData() {
		return Data;
	}

	/**
	 * Sets the buffer that setAXV2VideoNode copies frames into.
	 */
	public void setData(byte[] data) {
		Data = data;
	}

	public int getLen() {
		return Len;
	}

	public int getFrameType() {
		return FrameType;
	}

	public boolean isPlayStream() {
		return PlayStream;
	}

	public long getStreamSampleSec() {
		return StreamSampleSec;
	}

	/**
	 * Copies node into this one; the frame bytes go into this node's own buffer. Returns -1, and
	 * copies nothing, when node is null, has no bytes, or its frame does not fit the buffer; 0
	 * otherwise.
	 */
	public int setAXV2VideoNode(AXV2VideoNode node) {
		if (node == null || node.Data == null || node.Len < 0 || node.Len > node.Data.length) {
			return -1;
		}
		if (Data == null || node.Len > Data.length) {
			return -1;
		}
		System.arraycopy(node.Data, 0, Data, 0, node.Len);
		Len = node.Len;
		FrameType = node.FrameType;
		PlayStream = node.PlayStream;
		StreamSampleSec = node.StreamSampleSec;
		return 0;
	}

	/**
	 * Empties the node and keeps its buffer.
	 */
	public void resetAXV2VideoNode() {
		Len = 0;
		FrameType = 0;
		PlayStream = false;
		StreamSampleSec = 0;
	}
}
