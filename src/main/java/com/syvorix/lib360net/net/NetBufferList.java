/*
 * Keeps two separate in-memory queues of video frames: a live queue in datalist, guarded by
 * synVideoLock, and a recording queue in RecordVideoDatalist, guarded by synRecordVideoLock.
 * Producers wrap each incoming buffer, its offset, its length and its header in a DecodeObj and
 * append it. Consumers read the head with the get*First methods and then drop it with remove*(0).
 * When a queue grows past its limit, or a delete method is called, non-key frames ahead of the
 * first key frame are discarded. If the live queue has no key frame at all, LibNet360 is asked to
 * get the device to produce one.
 */
package com.syvorix.lib360net.net;

import com.V2AV.AXV2VideoNode;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.videoUtil.Cam360VideoStreamHead;

import java.util.ArrayList;
import java.util.List;

public class NetBufferList {
    private static String TAG = "NetBufferList";
    /**
     * Lock for datalist: every public method on the live queue synchronizes on it, and addData
     * relies on its caller already holding it.
     */
    public static  String synVideoLock = "videoSyn";
    /**
     * Frames are kept in arrival order: index 0 is the oldest, which getDataListFirst reads and
     * removeData(0) drops.
     */
    public static List<DecodeObj> datalist = new ArrayList<DecodeObj>();


	/**
	 * A missing header is logged, but the frame is still queued without one.
	 */
	public static void SaveVideoStream(byte[] data , int offset, int len,Cam360VideoStreamHead cs360)
	{
		synchronized (synVideoLock)
		{
			DecodeObj decodeObj = new DecodeObj();
			decodeObj.setData(data);
			decodeObj.setLen(len);
			decodeObj.setOffest(offset);
			decodeObj.setDelFlage(false);
			if(cs360!=null) {
				decodeObj.setHead(cs360);
			}else{
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()+"  seriou  error ......  "); 	
			}
			addData(decodeObj);
		}
	}

	/**
	 * Runs three passes under the lock. The first checks whether any key frame exists. The second
	 * marks and empties every non-key frame ahead of the first key frame. The third removes the
	 * marked entries. For example, [P, P, I, P] becomes [I, P]. With no key frame, nothing is
	 * removed and a key frame is requested instead.
	 */
	public static void deleteFrame()
	{
		synchronized (synVideoLock)
		{
			if(datalist!=null)
			{
				boolean IFrame = false;
				int listSize = datalist.size();
				for(int index = 0 ;index < listSize ;index ++)
				{
					if(datalist.get(index)!=null&&datalist.get(index).keyFrame)
					{
						IFrame = true;
					}
				}
				if(IFrame)
				{
					for(int index = 0 ;index < listSize ;index ++)
					{
						if(datalist.get(index)!=null&&!datalist.get(index).keyFrame)
						{
							datalist.get(index).setData(null);
							datalist.get(index).setDelFlage(true);
						}else if(datalist.get(index).keyFrame)
						{
							break;
						}
					}
					// After each removal, i and listSize both step back, so the element that
					// shifted down into slot i is checked on the next pass.
					for(int i = 0 ;i < listSize ;i ++)
					{
						if(datalist!=null&&datalist.get(i).isDelFlage())
						{
							UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()+" delete");
							datalist.remove(i);
							i--;
							listSize--;
						}
					}
				}else {
					// With no key frame in the list, dropping frames would leave nothing
					// decodable, so the device is asked for a new key frame.
					LibNet360 mLibNet360 = LibNet360.getInstance();
					mLibNet360.feedbackToDeviceMakeIFrame();

					UtilYF.Log(UtilYF.SeriousError,"av"+TAG,UtilYF.getLineInfo()+" NO I frame  frame ..... " +
							" "+listSize);
				}
			}
		}
	}
	
	// 网络数据存储方法
	private static void addData(DecodeObj data)
	{
		// Rejects a frame whose offset leaves fewer than 4 bytes in its array. For example, offset
		// 7 in a 10-byte array gives 11 > 10, so the frame is logged and not queued.
		int offeset = data.getOffest();
		if(offeset + 4 > (data.getData()).length)
		{
			UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+"XXXXXXXXXXXXXXXXXXXXXX data  eror  :  offsert :" + offeset+" lenth  :  "+(data.getData()).length);
		}else
		{
			if(datalist == null)
			{
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()+"datalist  is null");
				datalist = new ArrayList<DecodeObj>();
			}else {
				int listSize = datalist.size();
				// Trimming starts once 105 or more frames are queued, before the new frame is
				// appended.
				if(listSize >=105)// 缓冲区数据溢出
				{
					boolean IFrame = false;
					for(int i = 0 ;i < listSize ;i ++)
					{
						if(datalist.get(i)!=null&&datalist.get(i).keyFrame)
						{
							IFrame = true;
						}
					}
					if(!IFrame)
					{
						LibNet360 mLibNet360 = LibNet360.getInstance();
						mLibNet360.feedbackToDeviceMakeIFrame();
					}
					// Each removal decrements both i and len, so the loop keeps re-checking index
					// 0. As len counts down from 30 to 0, at most 31 leading non-key frames are
					// removed, and the loop stops at the first key frame. With no key frame, the
					// loop breaks at once and nothing is removed.
					int len = 30;
					for(int i = 0 ;i <= len ;i ++)
					{
						if(IFrame)
						{
							if (datalist.get(i) != null && !datalist.get(i).keyFrame) {
								datalist.get(i).setData(null);
								datalist.remove(i);
								i--;
								len--;
							} else if (datalist.get(i).keyFrame) {
								UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " delete  I I I  fram pictrue number: " + i);
								break;
							}
						}else {
							break;
						}
					}
					// The difference in size is the number of frames dropped by the trim above.
					UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+" delete  P fram pictrue number: "+(listSize-datalist.size()));
				}
				datalist.add(data);
			}
		}
	}
	
	/**
	 * Clears the frame's data reference before removing the entry. An index at or beyond the size
	 * is ignored. A negative index throws inside the try block and is only printed.
	 */
	public static void removeData(int index)
	{
		synchronized (synVideoLock)
		{
			try{
				if(datalist.size() > index)
				{
					if(datalist.get(index) != null)
					{
						datalist.get(index).setData(null);
					}
					datalist.remove(index);// 删除 缓存在链表中的数据
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static int getDataListLength()
	{
		synchronized (synVideoLock)
		{
			return datalist.size();
		}
	}
	
	/**
	 * Does not remove the head. A null head, or one whose data was cleared, is removed and null is
	 * returned for this call, so the caller simply polls again. removeData re-enters the same
	 * monitor, which Java locks allow.
	 */
	public static DecodeObj getDataListFirst()
	{
		synchronized (synVideoLock)
		{
			DecodeObj obj = null;
			if (datalist.size() > 0)
			{
				if ((datalist.get(0) != null) && (datalist.get(0).getData() != null))
				{
					obj = datalist.get(0);
				}else
				{
					removeData(0); // 删除错误的列表节点
				}
			}
			return obj;
		}
	}
	
	/**
	 * Replaces the field with a fresh empty list. Any reference taken earlier through the public
	 * field still points at the old list, which has been cleared.
	 */
	public static void clearMapList()
	{
		synchronized (synVideoLock)
		{
			if (datalist != null)
			{
				UtilYF.Log(UtilYF.KeyProcess,"av"+TAG,UtilYF.getLineInfo()+"clearMapList  clearMapList  clearMapList  clearMapList  clearMapList delete ===================");
				datalist.clear();
				datalist = null;
				datalist = new ArrayList<DecodeObj>();
				datalist.clear();
			} else
			{
				datalist = new ArrayList<DecodeObj>();
				if (datalist != null)
					datalist.clear();
			}
		}
	}


	/**
	 * A separate lock lets the recording queue be filled and drained independently of the live
	 * queue.
	 */
	public static String synRecordVideoLock = "RecordVideoLockSyn";
	public static  List <DecodeObj> RecordVideoDatalist = new ArrayList<DecodeObj>();

	/**
	 * Same as SaveVideoStream, but the frame goes to the recording queue, and it is dropped if
	 * that list is null.
	 */
	public static void SaveRecordVideoStream(byte[] data , int offset, int len,Cam360VideoStreamHead cs360)
	{
		synchronized (synRecordVideoLock)
		{
			DecodeObj decodeObj = new DecodeObj();
			decodeObj.setData(data);
			decodeObj.setLen(len);
			decodeObj.setOffest(offset);
			decodeObj.setDelFlage(false);
			if(cs360!=null)
			{
				decodeObj.setHead(cs360);
			}else{
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()+"  seriou  error ......  ");
			}
			if(RecordVideoDatalist!=null)
			{
				addRecordListData(decodeObj);
			}
		}
	}
	/**
	 * Overload that stores an AXV2VideoNode as the frame header instead of a
	 * Cam360VideoStreamHead.
	 */
	public static void SaveRecordVideoStream(byte[] data , int offset, int len,AXV2VideoNode node)
	{
		synchronized (synRecordVideoLock)
		{
			DecodeObj decodeObj = new DecodeObj();
			decodeObj.setData(data);
			decodeObj.setLen(len);
			decodeObj.setOffest(offset);
			decodeObj.setDelFlage(false);
			if(node!=null)
			{
				decodeObj.setHead(node);
			}else{
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()+"  seriou  error ......  ");
			}
			if(RecordVideoDatalist!=null)
			{
				addRecordListData(decodeObj);
			}
		}
	}

	/**
	 * Unlike deleteFrame, this does not check first whether a key frame exists. If there is none,
	 * the first pass runs to the end and marks each non-key frame for removal.
	 */
	public static void deleteRecordFrame()
	{
		synchronized (synRecordVideoLock)
		{
			if(RecordVideoDatalist!=null)
			{
				int listSize = RecordVideoDatalist.size();
				for(int index = 0 ;index < listSize ;index ++)
				{
					if(RecordVideoDatalist.get(index)!=null&&!RecordVideoDatalist.get(index).keyFrame)
					{
						RecordVideoDatalist.get(index).setData(null);
						RecordVideoDatalist.get(index).setDelFlage(true);
					}else if(RecordVideoDatalist.get(index).keyFrame)
					{
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " delete  P  fram pictrue number: " + index);
						break;
					}
				}
				// The same removal loop as in deleteFrame: the index and size step back after each
				// removal.
				for(int i = 0 ;i < listSize ;i ++)
				{
					if(RecordVideoDatalist!=null&&RecordVideoDatalist.get(i).isDelFlage())
					{
						UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()+" delete");
						RecordVideoDatalist.remove(i);
						i--;
						listSize--;
					}
				}
			}
		}
	}

	// 网络数据存储方法
	private static void addRecordListData(DecodeObj data)
	{
		// Called only from the SaveRecordVideoStream methods while they hold synRecordVideoLock.
		// It applies the same 4-byte offset check as addData.
		int offeset = data.getOffest();
		if(offeset + 4 > (data.getData()).length)
		{
			UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()+"XXXXXXXXXXXXXXXXXXXXXX data  eror  :  offsert :" + offeset+" lenth  :  "+(data.getData()).length);
		}else
		{
			if(RecordVideoDatalist == null)
			{
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()+"RecordVideoDatalist  is null");
				RecordVideoDatalist = new ArrayList<DecodeObj>();
			}else {
				int listSize = RecordVideoDatalist.size();
				// Up to 31 leading non-key frames are removed here, stopping at the first key
				// frame.
				if(listSize >=100)// 缓冲区数据溢出
				{
					int len = 30;
					for(int i = 0 ;i <= len ;i ++)
					{
						if(RecordVideoDatalist.get(i)!=null&&!RecordVideoDatalist.get(i).keyFrame)
						{
							RecordVideoDatalist.get(i).setData(null);
							RecordVideoDatalist.remove(i);
							i--;
							len--;
						}else if(RecordVideoDatalist.get(i).keyFrame)
						{
							break;
						}
					}
				}
				RecordVideoDatalist.add(data);
			}
		}
	}

	/**
	 * Same as removeData, but it also tolerates a null list.
	 */
	public static void removeRecordData(int index)
	{
		synchronized (synRecordVideoLock)
		{
			if (RecordVideoDatalist != null) {
				try {
					if (RecordVideoDatalist.size() > index) {
						if (RecordVideoDatalist.get(index) != null) {
							RecordVideoDatalist.get(index).setData(null);
						}
						RecordVideoDatalist.remove(index);// 删除 缓存在链表中的数据
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static int getRecordDataListLength()
	{
		synchronized (synRecordVideoLock)
		{
			return RecordVideoDatalist.size();
		}
	}

	/**
	 * Same polling contract as getDataListFirst: a null or emptied head is dropped and null is
	 * returned.
	 */
	public static DecodeObj getRecordDataListFirst()
	{
		synchronized (synRecordVideoLock)
		{
			DecodeObj obj = null;
			if (RecordVideoDatalist.size() > 0)
			{
				if ((RecordVideoDatalist.get(0) != null) && (RecordVideoDatalist.get(0).getData() != null))
				{
					obj = RecordVideoDatalist.get(0);
				}else
				{
					removeRecordData(0); // 删除错误的列表节点
				}
			}
			return obj;
		}
	}

	/**
	 * Like clearMapList, this swaps in a new empty list under the recording lock.
	 */
	public static void clearRecordList()
	{
		synchronized (synRecordVideoLock)
		{
			if (RecordVideoDatalist != null)
			{
				RecordVideoDatalist.clear();
				RecordVideoDatalist = null;
				RecordVideoDatalist = new ArrayList<DecodeObj>();
				RecordVideoDatalist.clear();
			} else
			{
				RecordVideoDatalist = new ArrayList<DecodeObj>();
				if (RecordVideoDatalist != null)
				{
					UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+" delete");
					RecordVideoDatalist.clear();
				}
			}
		}
	}

}
