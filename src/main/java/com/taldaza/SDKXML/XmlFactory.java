/*
 * Builds the XML request messages that set device parameters: image and mirror settings, device
 * name, alarm zone lists, alarm plans, record plans, Wi-Fi and time zone. Each public builder
 * wraps its body fragment in the same envelope. The envelope holds the XML declaration, a Message
 * element whose CID comes from a shared static counter, the message type MSG_SET_PARAM_V2_REQ,
 * DSW_BODY, an empty PUC_ID element and a section-specific open/close tag pair. Private per-item
 * helpers render the ZONE, PLAN and RECPLAN elements, and the list builders concatenate them in
 * list order.
 */
package com.taldaza.SDKXML;

import com.syvorix.lib360net.Util.UtilYF;
import com.taldaza.sdkData.MirrorInfo;
import com.sellavio.SDKInterface.AlarmPlan;
import com.sellavio.SDKInterface.AlarmZones;
import com.sellavio.SDKInterface.RecordPlan;

import java.util.List;

/**
 * Holds no per-instance state; the counter and the tag constants are static, so every caller
 * shares them.
 */
public class XmlFactory {
	 
	/**
	 * Log tag, used only when the zone-removal builder skips a zone.
	 */
	private static String tag = XmlFactory.class.getSimpleName();
	private static XmlFactory mFactory = null;
	/**
	 * Lazily creates the shared instance on its first call and returns that same object
	 * afterwards.
	 */
	public static XmlFactory getInstance() {
		if (mFactory == null) {
			mFactory = new XmlFactory();
		}
		return mFactory;
	}
	/**
	 * Each builder post-increments this counter, so the first message carries CID 10, the next 11,
	 * and so on for the life of the process.
	 */
	private static int cid = 10;
	/**
	 * An empty PUC_ID element is placed ahead of the section tags in every message.
	 */
	private static String pucIDTag="<PUC_ID></PUC_ID>";
	/**
	 * Each opening constant is paired with the closing constant of the same name plus a trailing
	 * underscore, and the two must stay mirror images. The device-name and time-zone pairs both
	 * open only SYSTEM.
	 */
	private static String videoTag = "<Message><MEDIA><VIDEO>";
	private static String videoTag_ ="</VIDEO></MEDIA></Message>";
	private static String zonesTag ="<Message><SYSTEM><ZONES>";
	private static String zonesTag_ ="</ZONES></SYSTEM></Message>";
	private static String deviceNameTag = "<Message><SYSTEM>";
	private static String deviceNamTag_ ="</SYSTEM></Message>";
	private static String recplansTag ="<Message><SYSTEM><RECPLANS>";
	private static String recplansTag_ ="</RECPLANS></SYSTEM></Message>";
	private static String alarmPlansTag = "<Message><SYSTEM><PLANS>";
	private static String alarmPlansTag_ ="</PLANS></SYSTEM></Message>";
	private static String netTag = "<Message><NET>";
	private static String netTag_ ="</NET></Message>";
	private static String timeZonesTag = "<Message><SYSTEM>";
	private static String timeZonesTag_ ="</SYSTEM></Message>";
	/**
	 * 生成摄像机镜像XML
	 * */
	public String CreatMirrorSeting(MirrorInfo mirrorInfo){
		
		// MIRROR and the B, C, S and H attributes take the mirror, saturation, contrast, sharpness
		// and hue getters, in that order. These values are inserted without escaping.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
				"<Message CID=\""+cid+++"\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\">" +
				"<DSW_BODY>" + pucIDTag + videoTag+
				"<IMAGE" +
				" MIRROR=\""+mirrorInfo.getMirror() +"\""+
				" B=\""+mirrorInfo.getSaturation()+"\""+ 
				" C=\""+mirrorInfo.getContrast()+"\""+
				" S=\""+mirrorInfo.getSharpness() +"\""+
				" H=\""+mirrorInfo.getHue()+"\""+
				" />" + videoTag_ +"</DSW_BODY>" +
				"</Message>";
	}
	/**
	 * 设置设备名称 XML
	 * */
	 public String CreatDeviceName(String DeviceName){
	       // The name is escaped before it goes into the VALUE attribute, so "A&B" is sent as
	       // "A&amp;B".
	       return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
				"<Message CID=\""+cid+++"\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\">" +
				"<DSW_BODY>" +
				pucIDTag+deviceNameTag+
				 "<LOCATION VALUE=\""+escapeXmlAttr(DeviceName)+"\"/>"+
				deviceNamTag_+"</DSW_BODY>" +
				"</Message>";
	 }
	/**
	 * Replaces the five XML special characters with entities, for example Tom's "cam" becomes
	 * Tom&apos;s &quot;cam&quot;. A null input returns null, which string concatenation then
	 * renders as the text "null".
	 */
	private static String escapeXmlAttr(String value){
		if (value == null) {
			return null;
		}
		// The builder is presized to the input length and grows when entities lengthen the output.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	private String createZoneXML(AlarmZones zone){
		// ZID, NAME and ZONEACTION are escaped, while DELAY and ZONETYPE are inserted as the
		// getters return them. X and Y are always written as -1.
		return    "<ZONE"+" ZID=\""+escapeXmlAttr(zone.getZoneID())+"\" NAME=\""+escapeXmlAttr(zone.getZoneName())+"\" ZONEACTION=\""+escapeXmlAttr(zone.getZoneAction())+"\" DELAY=\""+zone.getZoneDelay()+"\" ZONETYPE=\""+zone.getZoneType()+"\" X=\"-1\" Y=\"-1\" />";
	}
	/**
	 * 创建移动增加zone 列表
	 * */
	 public String CreatZonesListXml(List<AlarmZones> zones ,AlarmZones addZone ){
		 // The existing zones are rendered first and addZone is appended last. With an empty list
		 // the message holds only the new zone.
		 String zoneXML = "";
		 for(int i = 0 ;i<zones.size();i++){
			 zoneXML = zoneXML + createZoneXML(zones.get(i));
		 }
		 zoneXML = zoneXML + createZoneXML(addZone);
		 return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
					"<Message CID=\""+cid+++"\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\">" +
					"<DSW_BODY>" +
					pucIDTag+zonesTag+
					 zoneXML +
					zonesTag_+"</DSW_BODY>" +
					"</Message>";
	 }
	 /**
	 * 创建移动删减zone 列表
	 * */
		 public String CreatZonesListXml(List<AlarmZones> zones ,String smartID ){
			 String zoneXML = "";
			 for(int i = 0 ;i<zones.size();i++){
				 // Skips every zone whose ID equals smartID, not just the first match. If nothing
				 // matches, the full list is sent unchanged.
				 if(zones.get(i).getZoneID().equals(smartID)){
					 UtilYF.Log(UtilYF.KeyProcess, tag, UtilYF.getLineInfo() + " delete samrt Device samrtID  " + smartID);
					 continue;
				 }
				 zoneXML = zoneXML + createZoneXML(zones.get(i));
			 }
			 return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
						"<Message CID=\""+cid+++"\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\">" +
						"<DSW_BODY>" +
						pucIDTag+zonesTag+
						 zoneXML +
						zonesTag_+"</DSW_BODY>" +
						"</Message>";
		 }
	 /**
	  * 发送Zone 列表XML枚举
	  * */
	 public String CreatZonesListXml(List<AlarmZones> zones){
		 // Sends the list as given. An empty list yields an empty ZONES element.
		 String zoneXML = "";
		 for(int i = 0 ;i<zones.size();i++){
			 zoneXML = zoneXML + createZoneXML(zones.get(i));
		 }
		 return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
					"<Message CID=\""+cid+++"\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\">" +
					"<DSW_BODY>" +
					pucIDTag+zonesTag+
					 zoneXML +
					zonesTag_+"</DSW_BODY>" +
					"</Message>";
	 }
	private String createAlarmXML(AlarmPlan zone){
	     // ACTION carries the alarm state; START, END and RECYCLE come straight from the plan
	     // getters.
	     return "<PLAN" +
	     		" ACTION=\""+zone.getAlarmState() +"\""+
	     		" START=\""+zone.getStartAlarmTime()+"\""+
	     		" END=\""+zone.getEndAlarmTime()+"\""+
	     		" RECYCLE=\""+zone.getRecycle()+"\""+
	     		" />";
	}
	/**
	  * 发送布防列表消息
	  * */
	public String CreatAlarmListXml(List<AlarmPlan> zones){
	    	 // Plans are written in list order. An empty list produces an empty PLANS section.
	    	 String zoneXML = "";
			 for(int i = 0 ;i<zones.size();i++){
				 zoneXML = zoneXML + createAlarmXML(zones.get(i));
			 }
			 return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
						"<Message CID=\""+cid+++"\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\">" +
						"<DSW_BODY>" +
						pucIDTag+alarmPlansTag+
						 zoneXML +
						alarmPlansTag_+"</DSW_BODY>" +
						"</Message>";
	    }
	private String createRecordXML(RecordPlan zone){
	     // Unlike PLAN, RECPLAN has no ACTION attribute.
	     return "<RECPLAN" +
	     		" START=\""+zone.getStartAlarmTime() +"\""+
	     		" END=\""+zone.getEndAlarmTime()+"\""+
	     		" RECYCLE=\""+zone.getRecycle()+"\""+
	     		"/>";
	}
/**
 * 发送录像列表xml
 * */
	public String CreatRecordListXml(List<RecordPlan> zones){
    	 // Record plans keep their list order inside RECPLANS.
    	 String zoneXML = "";
		 for(int i = 0 ;i<zones.size();i++){
			 zoneXML = zoneXML + createRecordXML(zones.get(i));
		 }
		 return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
					"<Message CID=\""+cid+++"\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\">" +
					"<DSW_BODY>" +
					pucIDTag+recplansTag+
					 zoneXML +
					recplansTag_+"</DSW_BODY>" +
					"</Message>";
    }
 	  /***
	   * AnxinWifiSetting
	   * */
	    public String CreatAnxinWifi(String ssid,String wifiPassword){
	      // SSID and password are escaped. EN, SECURITYTYPE and ISHEX are fixed at 1, 1 and 0, and
	      // IP, MAC and SIGNAL are sent empty.
	      String wifiXml= "<WIFI EN=\"1\" "+
				" SSID=\""+escapeXmlAttr(ssid)+"\" "+
				" PASSW=\""+escapeXmlAttr(wifiPassword)+"\" "+
				" SECURITYTYPE=\"1\" "+
				" ISHEX=\"0\" "+
				" IP=\"\" "+
				" MAC=\"\" "+
				" SIGNAL=\"\" />";
	    return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
				"<Message CID=\""+cid+++"\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\">" +
				"<DSW_BODY>" +
				pucIDTag+netTag+
				wifiXml +
				netTag_+"</DSW_BODY>" +
				"</Message>";
	    }
/***
 * 创建设置时区Xml
 * */
public String CreatSetTimeZone(int index){
   
// The index is written into TZIDX unchanged, with no range check here.
return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
			"<Message CID=\""+cid+++"\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\">" +
			"<DSW_BODY>" +
			pucIDTag+timeZonesTag+
			 "<SYSTIME TZIDX=\""+index+"\"/>" +
			 timeZonesTag_+"</DSW_BODY>" +
			"</Message>";
}
    
}
