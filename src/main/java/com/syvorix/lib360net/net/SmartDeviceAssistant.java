/*
 * Maps eight-character smart device IDs to alarm zone settings from their first two characters.
 * GetZoneType gives a zone type number and GetZoneAction gives a bit mask built from the flag
 * constants below. GetZoneAble sets or clears the zone-enable bit in such a mask. GetAddtionAction
 * adds dimmer-specific bits for the two dimmer prefixes. Only one shared instance is used, handed
 * out by getInstance.
 */
package com.syvorix.lib360net.net;

import com.syvorix.lib360net.Util.UtilYF;

public class SmartDeviceAssistant {
	private static String Tag="SmartDeviceAssistantSDK";
	private static SmartDeviceAssistant mAssistant=null;
	// 单例模式
	public static SmartDeviceAssistant getInstance() {
		// Created lazily on first call and reused afterwards.
		if (mAssistant == null) {
			mAssistant = new SmartDeviceAssistant();
		} 
		
		return mAssistant;
	}
	// 输入
	private static final String Input = "FF0000";
	private static final String MobileRemote = "FF0001";	
	// 入侵
	private static final String Remote = "23";
	private static final String EmerageButton = "30";
	private static final String doorDetect = "41";
	private static final String ShakeDetect = "70";
		// 烟感
	private static final String SmokeDetect = "50";
	// 特殊
	private static final String WindowDetect = "90";  
	private static final String IRWindwosDetect = "80";  
	// 声音
	private static final String MusicDetect = "10";
	private static final String SoundLight = "29";
	// 开关量
	private static final String SwtichDetect = "11";
	private static final String WindwosControl = "12";
	private static final String GuardDetect = "14";
	private static final String LightControl = "13";
	private static final String CODetect = "A1";
	private static final String SmartSocket = "15";
	private static final String FormaldehydeDetect = "16";
	 
	// 锁
	private static final String SmartLockWirlessModule = "17";
	private static final String SmartLock2 = "27";
	private static final String SmartLock3 = "28";
	private static final String InfraredRemote = "18";
		// 欢迎灯
	private static final String WelcomeDevice = "20";
	private static final String Infrared_curtain = "81";
	private static final String Burglar_mesh_alarm = "91";
	private static final String GasDetect = "A0";
	
		// 调光
	private static final String LightControlDouble = "21";
	private static final String LightControlSingle = "19";
	private static final String CurtainController = "22";
	private static final String MagneticLock = "24";
	private static final String CurtainLifter = "26";
	private static final String ElectricDevice = "25";
	// 1 按设备ID前两位取防区类型
	public int GetZoneType(String samrtID) {
		int zone = -1;
		// The ID must pass StringValidity and be exactly eight characters, otherwise -1 is
		// returned.
		if (UtilYF.StringValidity(Tag, Tag, samrtID)
				&& samrtID.length() == 8) {
			// Comparison is exact and case-sensitive, so "a1" does not match "A1" and falls
			// through to the default.
			String temp = samrtID.substring(0, 2);// 取前两位
			// For example, "50123456" starts with "50" and gives 4. "A0123456" gives 5, and an
			// unlisted prefix such as "99" gives 0.
			if (temp.equals(Remote)) {
				zone = 3;
			} else if (temp.equals(EmerageButton)) {
				zone = 3;
			} else if (temp.equals(doorDetect)) {
				zone = 0;
			} else if (temp.equals(ShakeDetect)) {
				zone = 0;
			} else if (temp.equals(SmokeDetect)) {
				zone = 4;
			} else if (temp.equals(WindowDetect)) { // 特殊设备
				zone = 2;
			} else if (temp.equals(IRWindwosDetect)) {
				zone = 0;
			} else if (temp.equals(MusicDetect)
					|| temp.equals(SoundLight)) { // 声音
				zone = 0;
			} else if (temp.equals(SwtichDetect)) { // 开关量
				zone = 0;
			} else if (temp.equals(WindwosControl)) {
				zone = 0;
			} else if (temp.equals(GuardDetect)) {
				zone = 0;
			} else if (temp.equals(LightControl)) {
				zone = 0;
			} else if (temp.equals(CODetect)) {
				zone = 5;
			} else if (temp.equals(SmartSocket)) {
				zone = 0;
			} else if (temp.equals(FormaldehydeDetect)) {
				zone = 5;
			} else if (temp.equals(SmartLockWirlessModule)  // 智能锁类设备 
					||temp.equals(SmartLock2)||temp.equals(SmartLock3)) {
				zone = 0;
			} else if (WelcomeDevice.equals(temp)) { // 欢迎灯
				zone = 0;
			} else if(Infrared_curtain.equals(temp)) { //红外阵列
				zone =0;
			} else if(Burglar_mesh_alarm .equals(temp)) {//网状防盗
				zone =2;
			} else if(GasDetect .equals(temp)) {//可燃气体报警器
				zone =5;
			} else if(LightControlDouble.equals(temp)||LightControlSingle.equals(temp)){ // 调光
				zone = 0;
			}else if(CurtainController.equals(temp)||MagneticLock.equals(temp)||
					CurtainLifter.equals(temp)){
				zone = 0;
			} else {
				zone = 0;
			}
		} else {
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo() + " samrtID  IS NULL.. " +" samrtID " +samrtID);
		}

		return zone;
	}

	// 2
	public int GetZoneType(int samrtID) {
		// The integer form of an ID is not mapped and always yields -1.
		return -1;
	}
	// 3 读取动作
	public  int GetZoneAction(String samrtID) {
		int action = -1;
		// Takes the same eight-character check as GetZoneType and returns -1 when it fails.
		if (UtilYF.StringValidity(Tag, Tag, samrtID)
				&& samrtID.length() == 8) {
			String temp = samrtID.substring(0, 2);// 取前两位
			// In the flags below, 0xa486 equals
			// EN_ZONE|FIX_TYPE|EN_24H|EN_DIS_ALMSND|EN_PIC|EN_VIDEO, and 0xa406 is that value
			// without EN_DIS_ALMSND.
			if (temp.equals(Remote)) {
				action = 0xa486;
			} else if (temp.equals(EmerageButton)) {
				action = 0xa486;
			} else if (temp.equals(doorDetect)) {
				// 0xa006 equals EN_ZONE|FIX_TYPE|EN_PIC|EN_VIDEO, the 0xa406 value without EN_24H.
				action = 0xa006;
			} else if (temp.equals(ShakeDetect)) {
				action = 0xa006;
			} else if (temp.equals(SmokeDetect)) {
				action = 0xa406;
			} else if (temp.equals(WindowDetect)) { // 特殊设备
				action = 0xa406;
			} else if (temp.equals(IRWindwosDetect)) {
				action = 0xa006;
			} else if (temp.equals(MusicDetect)
					|| temp.equals(SoundLight)) { // 声音
				action = 0xa406;
			} else if (temp.equals(SwtichDetect)) { // 开关量
				action = 0xa406;
			} else if (temp.equals(WindwosControl)) {
				action = 0xa406;
			} else if (temp.equals(GuardDetect)) {
				action = 0xa406;
			} else if (temp.equals(LightControl)) {
				action = 0xa406;
			} else if (temp.equals(CODetect)) {
				action = 0xa406;
			} else if (temp.equals(SmartSocket)) {
				action = 0xa406;
			} else if (temp.equals(FormaldehydeDetect)) {
				action = 0xa406;
			} else if (temp.equals(SmartLockWirlessModule)  // 智能锁类设备 
					||temp.equals(SmartLock2)||temp.equals(SmartLock3)) {
				// Lock prefixes get 0x2406, which is 0xa406 without the EN_ZONE bit. Such a zone
				// starts disabled until GetZoneAble enables it.
				action = 0x2406;
			} else if (WelcomeDevice.equals(temp)) { // 欢迎灯
				action = 0xa006;
			} else if(Infrared_curtain.equals(temp)) { //红外阵列
			action =0xa006;
			} else if(Burglar_mesh_alarm .equals(temp)) {//网状防盗
				action =0xa406;
			} else if(GasDetect .equals(temp)) {//可燃气体报警器
				action =0xa406;
		
			} else if(LightControlDouble.equals(temp)||LightControlSingle.equals(temp)){ // 调光
				action = 0xa406;
			}else if(CurtainController.equals(temp)||MagneticLock.equals(temp)||
					CurtainLifter.equals(temp)){
				action = 0xa406;
			} else {
				// Unlisted prefixes get 0xa006, whereas GetZoneType gives them zone 0.
				action = 0xa006;
			}
		} else {
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo() + " samrtID  IS NULL.. " +" samrtID " +samrtID);
		}

		return action;
	}
	
	// 4
	 public  int GetZoneAble(int zoneAction,boolean isEnable){
		 // Only bit 0x8000 changes. For example, 0x2406 enabled becomes 0xa406, and 0xa006
		 // disabled becomes 0x2006.
		 int action=zoneAction;
		 if (isEnable) {
			 action |= EN_ZONE; // 使能
		 } else {
			 action &= ~EN_ZONE; // 撤消
		 }
    	return action;
    }
	 
		// 控制类型
		private static final int EN_TEXT = 0x0001;// 文本 短信
		private static final int EN_PIC = 0x0002; // 图片 邮件
		@SuppressWarnings("unused")
		private static final int EN_VIDEO = 0x0004; // 录像 邮件
	
		// REG_ZONE0_ACT
		private static final int EN_RFLD = 0x0100; // RFID 联动
		private static final int  EN_LD = 0x0200; // 关联
		private static final int EN_24H = 0x0400; // 24小时
		private static final int  EN_OUT = 0x0800; // 输出
		private static final int  EN_PTZSET = 0x1000; // 消戒
		private static final int  EN_DIS_ALMSND = 0x0080; // 联动音响
	 
		// REG_ZONE0_TYPE
		private static final int  FIX_TYPE =0x2000;// 防区编程

		private static final int  EN_ZONE =0x8000;// 防区使能

	 /**
	  * Needs a non-null ID of at least two characters, otherwise substring throws.
	  */
	 private  int GetLightControlAction(String samrtID,int lightType){
		 int action=0;
		String temp = samrtID.substring(0, 2);// 取前两位
		if(LightControlDouble.equals(temp)||LightControlSingle.equals(temp)){
			 // The result sits in bits 3 and 4: type 1 gives 0, type 0 gives 0x08, type 2 gives
			 // 0x10 and type 3 gives 0x18. Any other type leaves 0.
			 if(lightType ==1){
				 action =0;
			 }else if (lightType ==0){
				 action =0x08;
			 }else if(lightType ==2){
				 action =0x10;
			 }else if(lightType ==3){
				 action =0x18;
			 }
			 UtilYF.Log(UtilYF.SeriousError, "gdk" +Tag, UtilYF.getLineInfo() +" zone " +lightType +" action "+action);
		 }
		
		 
			return action;
	    }
	 
	    /**
		 * 附加动作：调光类设备按灯光类型取动作位，其它设备为 0
		 * 
		 * @param samrtID   设备ID
		 * @param lightType 类型
		 * @return 附加动作
		 */
	 public  int GetAddtionAction(String samrtID,int lightType){
		 int action=0;
		 // Same precondition as GetLightControlAction: a null or one-character ID throws here.
		 String temp = samrtID.substring(0, 2);// 取前两位
		 if (LightControlDouble.equals(temp)
				 || LightControlSingle.equals(temp)) {
			 action =GetLightControlAction(samrtID, lightType);
		 }
		 return action;
	 }

}
