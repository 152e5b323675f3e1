/*
 * Stand-in for the Java side of the V2 A/V device SDK (com.V2AV): the queue of decoded PCM blocks
 * waiting to be played. A plain Java queue.
 */
package com.V2AV;

import java.util.ArrayList;
import java.util.List;

/**
 * Blocks are kept in the order their packets were received. At most MAX_LIST_SIZE blocks wait;
 * when the player falls behind, the oldest block is dropped to make room.
 */
public class Ax2AudioPcmList {
	private static final int MAX_LIST_SIZE = 100;
	private static final List<Ax2PcmNode> listenList = new ArrayList<Ax2PcmNode>();
	private static final List<Long> receiveMills = new ArrayList<Long>();

	private Ax2AudioPcmList() {
	}

	/**
	 * Queues node by the time its packet was received: after every block received at or before
	 * that time.
	 */
	public static void addLisenAudioList(Ax2PcmNode node, long recevieMills) {
		if (node == null) {
			return;
		}
		synchronized (listenList) {
			if (listenList.size() >= MAX_LIST_SIZE) {
				listenList.remove(0);
				receiveMills.remove(0);
			}
			int pos = listenList.size();
			while (pos > 0 && receiveMills.get(pos - 1) > recevieMills) {
				pos--;
			}
			listenList.add(pos, node);
			receiveMills.add(pos, recevieMills);
		}
	}

	public static int getLisenAudioListLength() {
		synchronized (listenList) {
			return listenList.size();
		}
	}

	/**
	 * Returns null when there is no block at index.
	 */
	public static Ax2PcmNode getLisenAudioListData(int index) {
		synchronized (listenList) {
			if (index < 0 || index >= listenList.size()) {
				return null;
			}
			return listenList.get(index);
		}
	}

	/**
	 * Removes the oldest block.
	 */
	public static void deleteLisenAudioElemet() {
		synchronized (listenList) {
			if (listenList.size() > 0) {
				listenList.remove(0);
				receiveMills.remove(0);
			}
		}
	}

	public static void clearListenList() {
		synchronized (listenList) {
			listenList.clear();
			receiveMills.clear();
		}
	}
}
