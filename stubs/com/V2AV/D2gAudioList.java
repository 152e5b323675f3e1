/*
 * Stand-in for the Java side of the V2 A/V device SDK (com.V2AV): the queue of received audio
 * packets that the native library fills and the decoders drain. A plain Java queue.
 */
package com.V2AV;

import java.util.ArrayList;
import java.util.List;

public class D2gAudioList {
	private static final List<AXV2AdduioNode> mD2gAudioList = new ArrayList<AXV2AdduioNode>();

	private D2gAudioList() {
	}

	public static int getmD2gAudioListLength() {
		synchronized (mD2gAudioList) {
			return mD2gAudioList.size();
		}
	}

	/**
	 * Returns null when there is no node at index.
	 */
	public static AXV2AdduioNode getmD2gAudioListNode(int index) {
		synchronized (mD2gAudioList) {
			if (index < 0 || index >= mD2gAudioList.size()) {
				return null;
			}
			return mD2gAudioList.get(index);
		}
	}

	/**
	 * Removes the node at index; an index with no node changes nothing.
	 */
	public static void delmD2gAudioList(int index) {
		synchronized (mD2gAudioList) {
			if (index >= 0 && index < mD2gAudioList.size()) {
				mD2gAudioList.remove(index);
			}
		}
	}

	/**
	 * Queues a received packet (the SDK's native side does this for each audio packet it
	 * receives).
	 */
	public static void addmD2gAudioList(AXV2AdduioNode node) {
		synchronized (mD2gAudioList) {
			mD2gAudioList.add(node);
		}
	}

	public static void cleanmD2gAudioList() {
		synchronized (mD2gAudioList) {
			mD2gAudioList.clear();
		}
	}
}
