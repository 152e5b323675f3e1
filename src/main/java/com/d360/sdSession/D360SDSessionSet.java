/*
 * Holds the single static queue of session nodes that D360SDSession's receiver fills and its
 * worker drains. Every static method except getD360SDSessionList locks on one shared string while
 * it reads or changes the list; that method returns the live list, which callers then use outside
 * the lock. delD360SDSessionList is the step after each handled node: it removes the head,
 * broadcasts the reply when asked, keeps only the newest node of each instruct ID and sorts the
 * rest by priority.
 */
package com.d360.sdSession;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.D360SDSessionInfo;
import com.sellavio.common.SendBroadcast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class D360SDSessionSet {
    private static final String TAG = "D360SDSessionList";
    /**
     * Nodes keep arrival order until the next delete, which sorts them by priority; nodes added
     * afterwards are appended at the tail unsorted.
     */
    private static List<D360SDSessionInfo> D360SDSessionList = new ArrayList<>();
    /**
     * Lock object shared by all list operations.
     */
    private static String synD360SDSession = "D360SDSessionSyn";
    public D360SDSessionSet() {

    }

    public static List<D360SDSessionInfo> getD360SDSessionList() {
        synchronized (synD360SDSession){
            return D360SDSessionList;
        }
    }

    /**
     * Returns null for an empty list; on a non-empty list an index past the end throws
     * IndexOutOfBoundsException. The worker only asks for index 0.
     */
    public static D360SDSessionInfo getD360SDSessionListNode(int index) {
        synchronized (synD360SDSession) {
            D360SDSessionInfo tmp = null;
            if (D360SDSessionList != null && D360SDSessionList.size() > 0) {
                tmp = D360SDSessionList.get(index);

            }
            return tmp;
        }
    }

    public static int getD360SDSessionListLength() {
        synchronized (synD360SDSession){
            int len = 0;
            if(D360SDSessionList != null){
                len = D360SDSessionList.size();
            }
            return len;
        }

    }
    /**
     * Appends at the tail; a null node is not added and only an error is logged.
     */
    public static void setD360SDSessionList(D360SDSessionInfo node) {
        synchronized (synD360SDSession) {

            if (D360SDSessionList != null && node != null) {
                D360SDSessionList.add(node);
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " D360SDSessionList is null.");

            }
        }
    }
    /**
     * Empties the list by removing the head once for each node counted at the start.
     */
    public static void cleanD360SDSessionList(){
        synchronized (synD360SDSession){
            if (D360SDSessionList != null &&D360SDSessionList.size() > 0) {
                int i =0;
                int len = D360SDSessionList.size();
                for(;i <len;i++){
                    D360SDSessionInfo tmp = D360SDSessionList.get(i);
                }
                i =0;
                len = D360SDSessionList.size();
                for(;i <len;i++){
                    D360SDSessionList.remove(0);
                }

            }
        }
    }
    /**
     * Always takes the node at position 0, whatever index is passed.
     */
    public static void delD360SDSessionList(int index, String msg, boolean ack, String broadType, String broadKey) {
        synchronized(synD360SDSession) {
            if (D360SDSessionList != null &&D360SDSessionList.size() > 0) {
                D360SDSessionInfo tmp = D360SDSessionList.get(0);
                String instructID = tmp.getInstructID();
                D360SDSessionList.remove(0);
                // The reply is broadcast while the lock is held, so no node can be added until the
                // broadcast call returns.
                if (ack) {
                    SendBroadcast mSendBroadcast = SendBroadcast.getInstance();
                    mSendBroadcast.sendBroadcastAPI(broadType, broadKey, msg);
                }
                //delete PlayCtrl List
                int i = 0;
                // A node is flagged when a later node has the same ID, so only the last node of
                // each ID remains. Example: [A, B, A] flags the first A, leaving B and the last A.
                int len = D360SDSessionList.size();
                for (; i < len; i++) {
                    if (D360SDSessionList.get(i).isFlage() == false) {
                        String tmpID = D360SDSessionList.get(i).getInstructID();

                        int klen = D360SDSessionList.size();
                        // lastK starts at i, so a node with no later duplicate counts as its own
                        // last one and is not flagged.
                        int lastK = i;
                        for (int ki = i; ki < klen; ki++) {
                            if (tmpID.equals(D360SDSessionList.get(ki).getInstructID())) {
                                lastK = ki;
                            }
                        }
                        for (int ki = 0; ki < klen; ki++) {
                            if (tmpID.equals(D360SDSessionList.get(ki).getInstructID())) {
                                if (ki < lastK) {
                                    D360SDSessionList.get(ki).setFlage(true);
                                }
                            }
                        }
                    }

                }
                //delete PlayCtrl List
                i = 0;
                // After a removal, i and len both step back, so the node that shifted into slot i
                // is checked next; for example, removing slot 1 of [x, y, z] moves z into slot 1.
                len = D360SDSessionList.size();
                for (; i < len; i++) {
                    if (D360SDSessionList.get(i).isFlage()) {
                        D360SDSessionList.remove(i);
                        i--;
                        len--;
                    }

                }

                //sort
                if (D360SDSessionList.size() > 1) {
                    // Returns 1 when o2 has the higher priority, so higher priorities come first;
                    // Collections.sort is stable, so nodes of equal priority keep their queue
                    // order.
                    Collections.sort(D360SDSessionList, new Comparator<D360SDSessionInfo>() {
                        @Override
                        public int compare(D360SDSessionInfo o1, D360SDSessionInfo o2) {
                            int hits1 = o1.getPriority();
                            int hits2 = o2.getPriority();
                            if (hits2 > hits1) {
                                return 1;
                            } else if (hits2 == hits1) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });
                }
                //sort
            } else {
                // Reached only when the list is empty, so the logged size is 0.
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " ObjectList is null.  ObjectList.size() " + D360SDSessionList.size());

            }
        }

    }

    class IPriority implements Comparator
    {
        @Override
        public int compare(Object arg0, Object arg1) {
            return 0;
        }

    }
    IPriority mPriority = new IPriority();
}
