/*
 * Builds parameter-setting XML strings for the chosen device and sends them, or a configuration
 * refresh, as broadcasts. Each get*_Xml method returns one PUC element wrapping one setting
 * element, with every attribute value passed through attr. sendGXSBordcast stores that XML and a
 * tag in the device's AllParam in GlobalArea, then broadcasts the set request.
 */
package com.sellavio.util;

import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.lib360.push.GetuiApplication;

/**
 * 生成设备参数设置 XML 并发送设置/刷新请求。
 * 设置请求为 B_SetParam_REQ：当前设备（GetuiApplication.Choosed_DevID）的 AllParam（xml、标识 tag）
 * 放在 GlobalArea 中；应答 B_SetParam_RESP 为 "YES%tag%状态" 或 "NO%tag%状态"（状态为 255）。
 */
public class MakeXML {
	/**
	 * XML declaration put in front of every string the builders return.
	 */
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	private MakeXML() {
	}

	/** 请求刷新设备配置（B_CFGUpdate_REQ） */
	public static void sendGXSREFRESHBordcast() {
		GetuiApplication.sendbroadcast(BroadcastType.B_CFGUpdate_REQ, BroadcastType.I_CFGUpdate, "YES");
	}

	/** 发送参数设置 xml，tag 用于识别应答 */
	public static void sendGXSBordcast(String xml, String tag) {
		// Starts from the stored data of the device currently chosen in GetuiApplication, so the
		// request carries that device's other parameters along with the new XML and tag.
		AllParam param = GxsUtil.getDEVdata(GetuiApplication.mApplication, GetuiApplication.Choosed_DevID);
		param.setXml(xml);
		param.setInstructID(tag);
		GlobalArea.setAllParam(param);
		// The broadcast goes out only after GlobalArea holds the filled AllParam, so the request
		// data is already in place when it is sent.
		GetuiApplication.sendbroadcast(BroadcastType.B_SetParam_REQ, BroadcastType.I_SetParam, "YES");
	}

	/** 音频参数设置：类型、编码、采样率、采样位数、麦克风音量、喇叭音量 */
	public static String getAUDIO_Xml(String pucID, String type, String code, String sampleRate,
			String sampleSize, String micVol, String spkVol) {
		return HEAD + "<PUC ID=\"" + attr(pucID) + "\"><AUDIO TYPE=\"" + attr(type) + "\" CODE=\"" + attr(code)
				+ "\" SAMPLERATE=\"" + attr(sampleRate) + "\" SAMPLESIZE=\"" + attr(sampleSize) + "\" MICVOL=\""
				+ attr(micVol) + "\" SPKVOL=\"" + attr(spkVol) + "\" /></PUC>";
	}

	/** 报警联动设置：启用、预录时间、录像时间、报警间隔、报警时长 */
	public static String getALARM_CONTROL_Xml(String pucID, String en, String preRecTime, String recTime,
			String interval, String almTime) {
		return HEAD + "<PUC ID=\"" + attr(pucID) + "\"><ALARM EN=\"" + attr(en) + "\" PRE_REC_TIME=\""
				+ attr(preRecTime) + "\" REC_TIME=\"" + attr(recTime) + "\" INTERVAL=\"" + attr(interval)
				+ "\" ALM_TIME=\"" + attr(almTime) + "\" /></PUC>";
	}

	/** 防区设置：防区ID、动作（含使能位） */
	public static String getZONE_Xml(String pucID, String zid, String action) {
		return HEAD + "<PUC ID=\"" + attr(pucID) + "\"><ZONE ZID=\"" + attr(zid) + "\" ZONEACTION=\"" + attr(action)
				+ "\" /></PUC>";
	}

	/** XML 属性值转义 */
	private static String attr(String value) {
		if (value == null) {
			return "";
		}
		// Ampersands are replaced first; if this came later, the "&" of "&quot;" and the other
		// entities would become "&amp;". Example: a"b<c becomes a&quot;b&lt;c.
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
