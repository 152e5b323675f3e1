/*
 * Keeps a process-wide FIFO queue of D360AudioBuffer nodes in a static list, and every access
 * locks on the string referenced by synD360Audio. addD360AudioStream drops the oldest nodes once
 * 20 are queued. Consumers read the head with getD360AudioStreamNode and then remove it with
 * rmD360AudioStreamNode. These are two separate calls, each taking the lock on its own.
 */
package com.syvorix.lib360net.videoUtil;

import java.util.ArrayList;
import java.util.List;

public class D360AudioBufferList {
    private static String TAG = "D360AudioBufferList";
    /**
     * String literals are interned, so any other code that synchronizes on an equal literal shares
     * this lock.
     */
    private static String synD360Audio = "D360AudioListSyn";
    private static final int BufferListSize = 20;
    private static List<D360AudioBuffer> D360AList = new ArrayList<D360AudioBuffer>();

    public static boolean addD360AudioStream(D360AudioBuffer streamNode) {
        boolean ret = false;
        synchronized (synD360Audio) {
            if (D360AList != null) {
                if (D360AList.size() >= BufferListSize) {
                    // Runs six times (index 0 to 5). With at least 20 entries the size check
                    // always passes, so a full list of 20 drops to 14 and the new node makes 15.
                    // Each dropped node gets newBuffer(null) before it is removed.
                    for (int index = 0; index <= 5; index++) {
                        if (D360AList.size() >= index) {
                            D360AudioBuffer tmpAudioBuffer = new D360AudioBuffer();
                            tmpAudioBuffer = D360AList.get(0);
                            tmpAudioBuffer.newBuffer(null);
                            tmpAudioBuffer = null;
                            D360AList.remove(0);
                        }
                    }
                }
            }
            if(D360AList != null)
                ret = D360AList.add(streamNode);
            return ret;
        }
    }

    /**
     * Calls newBuffer(null) on every queued node before emptying the list; recreates the list if
     * it is null.
     */
    public static void clearD360AudioList()
    {
        synchronized (synD360Audio) {
            if (D360AList != null) {
                D360AudioBuffer tmpAudioBuffer = null;
                for (int i = 0; i < D360AList.size(); i++) {
                    tmpAudioBuffer = D360AList.get(i);
                    tmpAudioBuffer.newBuffer(null);
                    tmpAudioBuffer = null;
                }
                D360AList.clear();
            } else
                D360AList = new ArrayList<D360AudioBuffer>();
        }
    }

    /**
     * Returns the head without removing it, or null when the list is empty.
     */
    public static D360AudioBuffer getD360AudioStreamNode() {
        synchronized (synD360Audio) {
            D360AudioBuffer node = null;
            if (D360AList != null && D360AList.size() > 0) {
                node = D360AList.get(0);
            }
            return node;
        }
    }
    public static int getD360AuidoListLength()
    {
        synchronized (synD360Audio) {
            int tmplen = 0;
            if(D360AList != null)
                tmplen =  D360AList.size();

            return tmplen;
        }
    }

    /**
     * Removes the head without calling newBuffer on it, unlike the overflow and clear paths; an
     * empty list is left alone.
     */
    public static void rmD360AudioStreamNode() {
        synchronized (synD360Audio) {
            if (D360AList != null && D360AList.size() > 0) {
                D360AList.remove(0);
            }
        }
    }

}
