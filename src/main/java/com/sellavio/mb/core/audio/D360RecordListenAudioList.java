/*
 * Keeps two process-wide bounded FIFO queues of decoded PCM segments, one for listening and one
 * for recording, each guarded by synchronizing on its own list. Producers append and, at
 * MAX_LIST_SIZE, drop the oldest entry first. Consumers read by index, then remove the head with
 * the matching delete call. Segments from V2 devices are wrapped into D360PCMBuffer with a
 * wall-clock timestamp.
 */
package com.sellavio.mb.core.audio;

import com.V2AV.Ax2PcmNode;
import com.syvorix.lib360net.Util.UtilYF;

import java.util.ArrayList;
import java.util.List;

/**
 * 解码后 PCM 的两个队列：监听队列（供播放）和录像队列（供录像时编码 AAC）。
 * 每个队列最多保留 MAX_LIST_SIZE 段，满时丢弃最早的一段。
 */
public class D360RecordListenAudioList {
	private static final String TAG = "D360RecordListenAudioList";
	public static final int MAX_LIST_SIZE = 100;

	private static final List<D360PCMBuffer> listenList = new ArrayList<D360PCMBuffer>();
	private static final List<D360PCMBuffer> recordList = new ArrayList<D360PCMBuffer>();

	private D360RecordListenAudioList() {
	}

	/************************ 监听队列 ************************/

	public static void addLisenAudioList(D360PCMBuffer node) {
		synchronized (listenList) {
			// Dropping the head before adding keeps at most MAX_LIST_SIZE (100) entries; the 101st
			// add discards the oldest.
			if (listenList.size() >= MAX_LIST_SIZE) {
				listenList.remove(0);
				UtilYF.Log(UtilYF.DetailProcess, TAG, UtilYF.getLineInfo() + " listen list full, drop one");
			}
			listenList.add(node);
		}
	}

	public static int getLisenAudioListLength() {
		synchronized (listenList) {
			return listenList.size();
		}
	}

	/** 取第 i 段，不存在时返回 null */
	public static D360PCMBuffer getLisenAudioListData(int i) {
		synchronized (listenList) {
			// Out-of-range indexes return null rather than throwing, so an empty queue reads as
			// null at index 0.
			if (i < 0 || i >= listenList.size()) {
				return null;
			}
			return listenList.get(i);
		}
	}

	/** 删除最早的一段 */
	public static void deleteLisenAudioElemet() {
		synchronized (listenList) {
			if (listenList.size() > 0) {
				listenList.remove(0);
			}
		}
	}

	public static void clearListenList() {
		synchronized (listenList) {
			listenList.clear();
		}
	}

	/************************ 录像队列 ************************/

	public static void addRecordAudioList(D360PCMBuffer node) {
		synchronized (recordList) {
			if (recordList.size() >= MAX_LIST_SIZE) {
				recordList.remove(0);
			}
			recordList.add(node);
		}
	}

	/** 加入 V2 设备解码出的 PCM 段（时间戳取加入时的时间） */
	public static void addRecordAudioList(Ax2PcmNode node) {
		// A null node is ignored.
		if (node == null) {
			return;
		}
		long now = System.currentTimeMillis();
		D360PCMBuffer buffer = new D360PCMBuffer();
		buffer.setPcmBuffer(node.getPcmBuffer());
		// The whole array from index 0 is used, with the packet length as the segment length.
		buffer.setOffset(0);
		buffer.setLength(node.getPacketLength());
		// Splits the current time into seconds and microseconds: 5123 ms gives second 5 and 123000
		// microseconds.
		buffer.setTimestamp(now / 1000, (now % 1000) * 1000);
		addRecordAudioList(buffer);
	}

	public static int getRecordAudioListLength() {
		synchronized (recordList) {
			return recordList.size();
		}
	}

	/** 取第 i 段，不存在时返回 null */
	public static D360PCMBuffer getRecordAudioListData(int i) {
		synchronized (recordList) {
			if (i < 0 || i >= recordList.size()) {
				return null;
			}
			return recordList.get(i);
		}
	}

	/** 删除最早的一段 */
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
