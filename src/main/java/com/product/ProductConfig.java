/*
 * Compile-time constants that pick this build's project name, image folder, update descriptor
 * location, share page type, feature switches and the WX app id. The switches are static final
 * values, so they are inlined into the classes that read them, and changing one needs those
 * classes recompiled.
 */
package com.product;

public class ProductConfig {
	//主要修改这两个标记来区分各个工程
	public static final String Project = "MyBv2";
	public static final String ImagePath = "MBeyes";
	
	public static final String UPDATExml_URL = "http://update.example/down/Mbeyes/update.xml";
	//分享时，网页的版本号。1：普通版， 2：mini版 
	public static final String ShareUrl_Type = "1";
	
	
	public static final boolean OPEN_DEV_SHQRE = true;
	public static final boolean OPEN_TIMEZONE = false;
	public static final boolean OPEN_MALL = false;
	public static final boolean OPEN_LANGUAGE = true;
	public static final boolean SHOW_GLOBAL = false;
	public static final boolean OPEN_OPERATION_LOG = true;//是否开启日志记录
	
	public static final boolean OPEN_SHAREUI = true;
	
	public static final boolean SHOW_SVR_PAGE = true;//Svr设置页面
	public static final boolean SHOW_WXBIND_PAGE = false;//微信page，若项目中没有集成微信，则需要关闭
	public static final boolean SHOW_WXAPPID = true;//微信APPID
	public static final boolean SHOW_BIND_TEL = true;//电话绑定
	
	/**
	 * 微信的标记
	 */
	public static final String WXAPPID = "YOUR_WX_APP_ID";

	
}
