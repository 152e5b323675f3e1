/*
 * Keeps a process-wide FIFO queue of D360VideoBuffer nodes in a static list, and every access
 * locks on the interned string referenced by synD360Video. addD360VideoStream trims the oldest
 * nodes once 100 are queued. Consumers peek at the head with getD360VideoStreamNode and then drop
 * it with rmD360VideoStreamNode, each call locking separately.
 */
package com.syvorix.lib360net.videoUtil;

import java.util.ArrayList;
import java.util.List;

public class D360VideoBufferList {
    private static String TAG = "D360VideoBufferList";
    private static String synD360Video = "D360VideoListSyn";
    private static List<D360VideoBuffer> D360VList = new ArrayList<D360VideoBuffer>();

    public static boolean addD360VideoStream(D360VideoBuffer streamNode) {
        boolean ret = false;
        D360VideoBuffer tmpBuffer;
        synchronized (synD360Video) {
            if(D360VList != null)
            {
                if(D360VList.size()>= 100)
                {
                    // Runs eleven times (index 0 to 10). With at least 100 entries the size check
                    // always passes, so 100 nodes drop to 89 and the new node makes 90. Each
                    // dropped node gets newBuffer(null) first.
                    for(int index = 0;index <= 10;index++)
                    {
                        if(D360VList.size()>= index)
                        {
                            tmpBuffer = D360VList.get(0);
                            tmpBuffer.newBuffer(null);
                            tmpBuffer = null;
                            D360VList.remove(0);
                        }
                    }
                }
            }
            if(D360VList != null)
                ret = D360VList.add(streamNode);
            return ret;
        }
    }

    /**
     * Passes null to newBuffer on every queued node, then empties the list; recreates the list if
     * it is null.
     */
    public static void clearD360VideoList()
    {
        synchronized (synD360Video) {
            if (D360VList != null) {
                D360VideoBuffer tmpBuffer = null;
                for (int i = 0; i < D360VList.size(); i++) {
                    tmpBuffer = D360VList.get(i);
                    tmpBuffer.newBuffer(null);
                    tmpBuffer = null;
                }
                D360VList.clear();
            } else
                D360VList = new ArrayList<D360VideoBuffer>();
        }
    }

    /**
     * Peeks only; returns null when the list is empty.
     */
    public static D360VideoBuffer getD360VideoStreamNode() {
        synchronized (synD360Video) {
            D360VideoBuffer node = null;
            if (D360VList != null && D360VList.size() > 0) {
                node = D360VList.get(0);
            }
            return node;
        }
    }

    public static int getD360VideoListLength()
    {
        synchronized (synD360Video) {
            int tmplen = 0;
            if(D360VList != null)
                tmplen =  D360VList.size();

            return tmplen;
        }
    }


    /**
     * Removes the head without calling newBuffer on it; an empty list is left alone.
     */
    public static void rmD360VideoStreamNode() {
        synchronized (synD360Video) {
            if (D360VList != null && D360VList.size() > 0) {
                D360VList.remove(0);
            }
        }
    }

}
