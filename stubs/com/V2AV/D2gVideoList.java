/*
 * Stand-in for the Java side of the V2 A/V device SDK (com.V2AV): the queue of received video
 * frames that the native library fills and the player drains. A plain Java queue.
 */
package com.V2AV;

import java.util.ArrayList;
import java.util.List;

public class D2gVideoList {
	private static final List<AXV2VideoNode> mD2gVideoList = new ArrayList<AXV2VideoNode>();

	private D2gVideoList() {
	}

	/**
	 * The queue itself; callers read it through the other members.
	 */
	public static List<AXV2VideoNode> getmD2gVideoList() {
		return mD2gVideoList;
	}

	public static int getmD2gVideoListLength() {
		synchronized (mD2gVideoList) {
			return mD2gVideoList.size();
		}
	}

	/**
	 * Returns null when there is no node at index.
	 */
	public static AXV2VideoNode getmD2gVideoListNode(int index) {
		synchronized (mD2gVideoList) {
			if (index < 0 || index >= mD2gVideoList.size()) {
				return null;
			}
			return mD2gVideoList.get(index);
		}
	}

	/**
	 * Removes the node at index; an index with no node changes nothing.
	 */
	public static void delmD2gVideoList(int index) {
		synchronized (mD2gVideoList) {
			if (index >= 0 && index < mD2gVideoList.size()) {
				mD2gVideoList.remove(index);
			}
		}
	}

	/**
	 * Queues a received frame (the SDK's native side does this for each frame it receives).
	 */
	public static void addmD2gVideoList(AXV2VideoNode node) {
		synchronized (mD2gVideoList) {
			mD2gVideoList.add(node);
		}
	}

	public static void cleanmD2gVideoList() {
		synchronized (mD2gVideoList) {
			mD2gVideoList.clear();
		}
	}
}
