/*
 * Holds shared static state for push handling: login settings, timeouts, protocol message numbers
 * and two lists of AlarmPushList. Static builders turn device and user values into small XML
 * request bodies by appending strings, and ParaseAlarmXml turns a reply back into one map per Bind
 * element. A static list of CardPushInfo is guarded by a shared lock object, and its add, read,
 * remove-first and clear operations each hold that lock for their own step only. Several builders
 * read userID at call time, so it must be set before they are used.
 */
package com.sellavio.lib360.push;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.CardPushInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ConstantVar {
	private static final String TAG = "ConstantVar";
	private static ConstantVar instance = null;
	public static ArrayList<AlarmPushList>  pushlist = new ArrayList<AlarmPushList>(); // 设备推送列表
	public static ArrayList<AlarmPushList>  tmp = new ArrayList<AlarmPushList>(); // 现有设备推送列表
	public static String userID="";
	public static String alarmTimestcamp="2014-12-09 09:25:47";
	public static String Userserviceaddress = "203.0.113.10"; //登录的服务器
	public static String Username = "demo_user";
	public static String Userpassword = "PASSWORD_PLACEHOLDER";
	public static String alarmType = "36";
		
	public static String info_uid = "AX-720-2016041800026";
	public static String info_port = "7005";
	/**
	 * Both timeouts are 15 * 1000 = 15000.
	 */
	public static int recTimeout = 15 * 1000;// 设置接收超时时间
	public static int sendTimeout = 15 * 1000;// 设置发送超时时间
	// 操作消息号
    public static short CurrentUserAllDevBindSvr = 0x46;//绑定服务器
    public static short CurrentUserAllDevDelSvr = 0x47;//解除绑定服务器
    public static short GetCurrentUserAllDevSvr = 0x48;//查询绑定服务器
	public static int COMMANDLOGIN = 0x00000002;// 用户请求登录号
	public static int COMMANDLIST = 0x00000009;// 用户请求的图片列表号
	public static int COMMANDDOWNLOAD = 0x0000000A;// 请求的下载图片号
	
	/**
	 * The reply number 0x82 is the request number 0x02 with bit 0x80 set; DownIamge 0xA and
	 * DownIamgeS 0x8A follow the same pattern.
	 */
	public static short instructNumber = 0x000002;// 用户请求登录号,收到服务器
	public static short instructNumberS = 0x000082;// 用户请求登录号,收到服务器
	public static short getBindinstNumber = 0xb;// 获取注册信息服务器
	public static short delBindInstNumber = 0xd;// 解除注册服务器
	public static short BindInstNumber = 0xc;// 注册服务器
	
	public static short DownIamge = 0xA;// 下载图片
	public static short DownIamgeS = 0x8A;// 下载图片,又服务器返回
	
	public static short DownloadHeart = 0x0000;// 心跳包内容
    public static short DevStateInfo = 8;
    public static short DevDetailInfo = 5;

    public static byte UserBaiduIDBindModeNumb = (byte)8;
    public static short UserBaiduIDBindInstNumb = (short)0x0045;

	/**手机下发的指令**/
	public static int DevOnOffLine = 0x8100; //设备上线下线消息
	public static int DevSetAlarmState = 0x8200; //设备布防撤防消息
	public static int DevInstallAddress = 0x8300; //设备安装地址消息
	public static int DevAreaName = 0x8400;// 设备防区名称消息

	public static ConstantVar getInstance() {
		if (instance == null) {
			instance = new ConstantVar();
		}
		return instance;
	}

	/**
	 * Produces one Bind element holding DevId, DevSn, Target and Type in that order; each argument
	 * is appended as given, so a null argument prints as "null".
	 */
	@SuppressWarnings("rawtypes")
	public static String BindServer(String devID,String snString,String userID,String type) {
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");// 声明xml文档编码
		xml.append("<Bind>");

		xml.append("<DevId>");
		xml.append(devID);
		xml.append("</DevId>");

		xml.append("<DevSn>");
		xml.append(snString);
		xml.append("</DevSn>");

		xml.append("<Target>");// 添加用户名
		xml.append(userID);
		xml.append("</Target>");

		xml.append("<Type>");
		xml.append(type);
		xml.append("</Type>");

		xml.append("</Bind>");

		return xml.toString();
	}
	
	/**
	 * Same Bind layout as BindServer, with only DevId and DevSn.
	 */
	@SuppressWarnings("rawtypes")
	public static String getDevBindServer(String devID,String snString) {
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");// 声明xml文档编码
		xml.append("<Bind>");

		xml.append("<DevId>");
		xml.append(devID);
		xml.append("</DevId>");

		xml.append("<DevSn>");
		xml.append(snString);
		xml.append("</DevSn>");

		xml.append("</Bind>");

		return xml.toString();
	}
	
	/**
	 * This body, the one from getCurrentUserAllDevBindSvr and the one from
	 * delCurrentUserAllDevBindSvr are the same: Target from userID and Type 36. Only the message
	 * number in each note tells them apart: 70 is CurrentUserAllDevBindSvr (0x46), 72 is
	 * GetCurrentUserAllDevSvr (0x48) and 71 is CurrentUserAllDevDelSvr (0x47).
	 */
	@SuppressWarnings("rawtypes")
	public static String addCurrentUserAllDevBindSvr() {//消息号：70 添加推送消息
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");// 声明xml文档编码
		xml.append("<Bind>");

		xml.append("<Target>");// 添加用户名
		xml.append(userID);
		xml.append("</Target>");

		xml.append("<Type>");
		// Written as a literal, so changing alarmType does not change this value.
		xml.append("36");
		xml.append("</Type>");
		
		xml.append("</Bind>");

		return xml.toString();
	}
	
	@SuppressWarnings("rawtypes")
	public static String getCurrentUserAllDevBindSvr() {//消息号：72 查询推送消息
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");// 声明xml文档编码
		xml.append("<Bind>");

		xml.append("<Target>");// 添加用户名
		xml.append(userID);
		xml.append("</Target>");
		
		xml.append("<Type>");
		xml.append("36");
		xml.append("</Type>");
		
		xml.append("</Bind>");

		return xml.toString();
	}
	
	@SuppressWarnings("rawtypes")
	public static String delCurrentUserAllDevBindSvr() {//消息号：71 删除推送消息
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");// 声明xml文档编码
		xml.append("<Bind>");

		xml.append("<Target>");// 添加用户名
		xml.append(userID);
		xml.append("</Target>");
		
		xml.append("<Type>");
		xml.append("36");
		xml.append("</Type>");
		
		xml.append("</Bind>");

		return xml.toString();
	}
	
	/**
	 * Only the Tid element is sent to remove a binding.
	 */
	@SuppressWarnings("rawtypes")
	public static String delBindServer(String Tid) {
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");// 声明xml文档编码
		xml.append("<Bind>");
		
		xml.append("<Tid>");
		xml.append(Tid);
		xml.append("</Tid>");

		xml.append("</Bind>");
		
		return xml.toString();
	}


    /**
     * getDevStateInfo and getDevDetailInfo send the same DevId and DevSn pair and differ only in
     * the root element, DevState or DevInfo.
     */
    public static String getDevStateInfo(String devID,String snString) {
        StringBuffer xml = new StringBuffer();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");// 声明xml文档编码
        xml.append("<DevState>");

        xml.append("<DevId>");
        xml.append(devID);
        xml.append("</DevId>");

        xml.append("<DevSn>");
        xml.append(snString);
        xml.append("</DevSn>");

        xml.append("</DevState>");

        return xml.toString();
    }
  
    public static String getDevDetailInfo(String devID,String snString) {
        StringBuffer xml = new StringBuffer();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");// 声明xml文档编码
        xml.append("<DevInfo>");

        xml.append("<DevId>");
        xml.append(devID);
        xml.append("</DevId>");

        xml.append("<DevSn>");
        xml.append(snString);
        xml.append("</DevSn>");

        xml.append("</DevInfo>");

        return xml.toString();
    }
    
	
    /**
     * isOn true gives Operate 1 and false gives 0; a null Boolean throws on unboxing at the if.
     */
    public static String getBaiduID(Boolean isOn) {
        String operate;
        if (isOn) {
            operate = "1";
        } else {
            operate = "0";
        }
        StringBuffer xml = new StringBuffer();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");// 声明xml文档编码
        xml.append("<Bind>");

        xml.append("<App>");// 添加用户名
        xml.append(userID);
        xml.append("</App>");

        xml.append("<Operate>");
        xml.append(operate);
        xml.append("</Operate>");

        xml.append("</Bind>");

        return xml.toString();
    }


	/**
	 * Walks the pull events once. Each Bind start tag opens a new map that is added to the result
	 * at once, so later values land in the latest Bind. For a start tag whose name exactly equals
	 * one of key and passes UtilYF.StringValidity, the parser steps forward and, if a text event
	 * follows, stores that text under the key. Example: "<Bind><Tid>7</Tid></Bind>" with key "Tid"
	 * gives [{Tid=7}].
	 */
	@SuppressWarnings("rawtypes")
	private List<Map> Parase(InputStream in, String... key)
			throws XmlPullParserException, IOException {
		List<Map> tmp = new ArrayList<Map>();

		XmlPullParser pullParser = null;
		pullParser = XmlPullParserFactory.newInstance().newPullParser();
		pullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		pullParser.setInput(in, "UTF-8");
		// Steps off the start-of-document event, so the loop begins at the first element.
		pullParser.next();
		int EventType = pullParser.getEventType();
		Map mapData = null;
		while (EventType != XmlPullParser.END_DOCUMENT) {
			switch (EventType) {
			case XmlPullParser.END_DOCUMENT:
				break;
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if (pullParser.getName().equals("Bind")) {
					mapData = new HashMap();
					
					tmp.add(mapData);
				}

				for (int i = 0; i < key.length; i++) {
					if(UtilYF.StringValidity("xx ", "Parase",pullParser.getName())){
						if (pullParser.getName().equals(key[i])) {
							// This next() consumes the text event, so the outer loop's next()
							// carries on after it; the break stops checking further keys for this
							// tag.
							int type = pullParser.next();
							if (type == XmlPullParser.TEXT) {
								String value = pullParser.getText();
								mapData.put(key[i], value);
								break;
							}
						}
					}
				}
			}
			EventType = pullParser.next();
		}
		return tmp;
	}
	@SuppressWarnings("rawtypes")
	public List<Map> ParaseAlarmXml(String xml, String... key) {
		// Stays null when the parser throws; a reply with no Bind element gives an empty list
		// instead.
		List<Map> tmp = null;
		InputStream in = new ByteArrayInputStream(xml.getBytes());
		try {
			tmp = Parase(in, key);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tmp;
	}
	
	/// 推送卡信息列表
    private static List<CardPushInfo> CardPushInfoList = new ArrayList<CardPushInfo>();  
    /// 推送卡信息列表同步变量。   
    private static String synCardPushInfo = "CardPushInfoSyn";
	
	/** 返回 推送卡信息列表 全部数据 */
	public static List<CardPushInfo> getCardPushInfoList() {
		// Hands back the shared list itself; the lock covers only this return, so a caller that
		// iterates or changes the list afterwards does so outside the lock.
		synchronized (synCardPushInfo) {
			return CardPushInfoList;
		}
	}
	/** 返回 推送卡信息列表 单个节点 */
	public static CardPushInfo getCardPushInfoListNode(int modeID) {
		synchronized (synCardPushInfo) {
			CardPushInfo mCardPushInfoListNode = null ;
			// An index at or past the end returns null instead of throwing.
			if ((CardPushInfoList == null) ||(CardPushInfoList.size()<= modeID)  ) {
				return null;
			} else {
				mCardPushInfoListNode = CardPushInfoList.get(modeID);
				return mCardPushInfoListNode;
			}
		}
	}
	/** 返回 推送卡信息列表 长度 */
	public static int getCardPushInfoListLength() {
		synchronized (synCardPushInfo) {
			if (CardPushInfoList == null){
				return 0;
			}else{
				return CardPushInfoList.size();
			}
			
		}
	}
	/** 添加 推送卡信息列表 节点 */
	public static void setCardPushInfoList(CardPushInfo node) {
		// The node's fields are logged before the lock is taken, and only for a non-null node.
		if (node != null) UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "setLearnZoneList " 
                + " devid: " + node.getDevID()
                + "  state : " + node.getDevPushState()
                + "  smartID  " + node.getSmartID()
                + " card " + node.getIDcard() ); 
		
		synchronized (synCardPushInfo) {
			// A null node is logged and dropped, so no null entry is added through this method.
			if ((CardPushInfoList == null ) || (node == null )){
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " CardPushInfoList is null." ); 
				return  ;
			}
			CardPushInfoList.add(node);
		};
	}
	/** 删除 推送卡信息列表 第一个节点 */
	public static  void delCardPushInfoList(int modeID) {
		synchronized (synCardPushInfo) {
			if ((CardPushInfoList == null ) || (CardPushInfoList.size()<= 0) ){
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " CardPushInfoList is null. "  + " CardPushInfoList.size() " + CardPushInfoList.size());
				return ;
			}
			
			// Removes the head of the list, the earliest added node still present.
			CardPushInfoList.remove(0);
		};
	}
	/** 清理 推送卡信息列表  */
	public static void cleanCardPushInfoList() {
		synchronized (synCardPushInfo) {
			if ((CardPushInfoList == null ) || (CardPushInfoList.size()<= 0) ){
				return  ;
			}
			
			for (int i = 0, len = CardPushInfoList.size(); i < len; i++) {
				CardPushInfo mCardPushInfoListNode = CardPushInfoList.get(i);
				
			}
			// Removes the head once for each element counted before the loop, which leaves the
			// list empty; len is fixed up front, so the shrinking size does not cut the loop
			// short.
			for (int i = 0, len = CardPushInfoList.size(); i < len; i++) {
				CardPushInfoList.remove(0);
			}
		};
	}
	
}
