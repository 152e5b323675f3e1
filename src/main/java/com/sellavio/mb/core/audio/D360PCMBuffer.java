/*
 * Carries one decoded PCM segment (array, offset, length) with the second and microsecond
 * timestamp of the packet it came from.
 */
package com.sellavio.mb.core.audio;

import com.syvorix.lib360net.videoUtil.D360AudioBuffer;

/**
 * 解码后的一段 PCM 数据及其所属音频包的时间戳（秒、微秒）。
 */
public class D360PCMBuffer {
	private short[] PcmBuffer;
	private int Offset;
	private int Length;
	private long TimestampSecond;
	/**
	 * setTimestamp fills this with microseconds, 0 to 999999 when called from
	 * D360RecordListenAudioList.
	 */
	private long TimestampMilSecond;

	public D360PCMBuffer() {
	}

	/** 取音频包 dab 的时间戳 */
	public void setD360PCMBuffer(D360AudioBuffer dab) {
		// A null packet leaves the current timestamps unchanged; only the timestamps are copied,
		// never PCM data.
		if (dab != null) {
			TimestampSecond = dab.getTimestampSecond();
			TimestampMilSecond = dab.getTimestampMilSecond();
		}
	}

	/** 时间戳（秒、微秒），供本包把其它来源的 PCM 段转成 D360PCMBuffer 时使用 */
	void setTimestamp(long second, long microSecond) {
		TimestampSecond = second;
		TimestampMilSecond = microSecond;
	}

	public short[] getPcmBuffer() {
		return PcmBuffer;
	}

	public void setPcmBuffer(short[] pcmBuffer) {
		PcmBuffer = pcmBuffer;
	}

	public void setOffset(int offset) {
		Offset = offset;
	}

	public int getLength() {
		return Length;
	}

	public void setLength(int length) {
		Length = length;
	}

	public long getTimestampSecond() {
		return TimestampSecond;
	}

	public long getTimestampMilSecond() {
		return TimestampMilSecond;
	}
}
