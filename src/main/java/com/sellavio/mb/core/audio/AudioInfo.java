/*
 * Holds the parsed fields of one fixed-size audio packet header; getHeadsize returns that size.
 */
package com.sellavio.mb.core.audio;

/**
 * 音频包头（24 字节）：标识、帧序号、秒、微秒、编码类型、帧长度。
 */
public class AudioInfo {
	/** 包头长度 */
	public static final int HEAD_SIZE = 24;

	public byte[] sign = new byte[4];
	public int dwFrameNumber;
	public long dwSec;
	public long dwUsec;
	public int bzEncType;
	public long dwFameSize;

	public AudioInfo() {
	}

	public int getHeadsize() {
		return HEAD_SIZE;
	}
}
