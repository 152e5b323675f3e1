/*
 * Keeps two process-wide bounded FIFO queues of PCM samples. Each entry is a private copy of the
 * caller's range, so later writes to the source array leave queued audio unchanged. Invalid ranges
 * are dropped silently. The copy is made before the lock is taken, and the lock covers only the
 * size check and the append.
 */
package com.sellavio.mb.core.audio;

import java.util.ArrayList;
import java.util.List;

/**
 * 解码后 PCM 的两个队列（按段复制保存的 short 数组）：监听队列和录像队列。
 * 每个队列最多保留 MAX_LIST_SIZE 段，满时丢弃最早的一段。
 */
public class FrameBuffer {
	public static final int MAX_LIST_SIZE = 100;

	private static final List<short[]> listenList = new ArrayList<short[]>();
	private static final List<short[]> recordList = new ArrayList<short[]>();

	private FrameBuffer() {
	}

	private static void add(List<short[]> list, short[] data, int offset, int len) {
		// Rejects null data, zero or negative lengths, negative offsets and ranges past the end:
		// with 10 samples, offset 8 and len 3 give 11 > 10, so nothing is queued.
		if (data == null || len <= 0 || offset < 0 || offset + len > data.length) {
			return;
		}
		// 段长等于拷贝的采样数，读取方可按整段读取
		short[] node = new short[len];
		System.arraycopy(data, offset, node, 0, len);
		synchronized (list) {
			// At 100 entries the oldest is dropped before adding, so the size never exceeds
			// MAX_LIST_SIZE.
			if (list.size() >= MAX_LIST_SIZE) {
				list.remove(0);
			}
			list.add(node);
		}
	}

	/** 把 data 中从 offset 起的 len 个采样加入监听队列 */
	public static void addLisenAudioList(short[] data, int offset, int len) {
		add(listenList, data, offset, len);
	}

	public static void clearListenList() {
		synchronized (listenList) {
			listenList.clear();
		}
	}

	/** 把 data 中从 offset 起的 len 个采样加入录像队列 */
	public static void addRecordAudioList(short[] data, int offset, int len) {
		add(recordList, data, offset, len);
	}

	public static int getRecordAudioListLength() {
		synchronized (recordList) {
			return recordList.size();
		}
	}

	/** 取录像队列第 i 段，不存在时返回 null */
	public static short[] getRecordAudioListData(int i) {
		synchronized (recordList) {
			if (i < 0 || i >= recordList.size()) {
				return null;
			}
			return recordList.get(i);
		}
	}

	/** 删除录像队列最早的一段 */
	public static void deleteRecordAudioElemet() {
		synchronized (recordList) {
			if (recordList.size() > 0) {
				recordList.remove(0);
			}
		}
	}

	public static void clearRecordList() {
		synchronized (recordList) {
			recordList.clear();
		}
	}
}
