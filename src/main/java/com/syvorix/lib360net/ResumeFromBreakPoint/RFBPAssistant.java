/*
 * Static entry points for resumable alarm-file downloads: init stores the context, server settings
 * and credentials in public static fields and starts the polling loop, and exit stops it. Download
 * start and stop requests pass UtilYF.StringValidity before going to RFBPList, progress is queried
 * through DeviceSysteam, and support is judged from the stored server version.
 */
package com.syvorix.lib360net.ResumeFromBreakPoint;

import android.content.Context;

import com.CalneDor.interfaces.IDownloadAlarmFileProgress;
import com.syvorix.lib360net.Data.EnvBuffer;
import com.syvorix.lib360net.Util.UtilYF;
import com.taldaza.sdkinterface.DeviceSysteam;

public class RFBPAssistant extends UtilYF {

	private static String Tag = "RFBPAssistant";

	public static Context mcContext;
	public static String svr;
	public static int port;
	public static String user;
	public static String password;
	public static String phoneID;


	public static DeviceSysteam mDeviceSysteam =null;

	public static int initRFBPSysteam(Context m_cContext,String u_ser,String p_assword, String p_honeID) {
		int nret = -1;
		// On invalid input nothing is stored and the loop is not started, so -1 is returned.
		if(StringValidity(Tag,Tag, u_ser, p_assword, p_honeID) == false) {
			Log(SeriousError, Tag, getLineInfo()+" initRFBPSysteam  user "+u_ser+" pi "+p_honeID);
		}else {
			mcContext = m_cContext;
			DeviceSysteam.InitContext(mcContext);
			Log(SeriousError, Tag, getLineInfo() + "  mcContext init DeviceSysteam InitContext ");
			// Server and port are copied from EnvBuffer at this call; later changes there need
			// another init to take effect.
			svr = EnvBuffer.workSvr;
			port = EnvBuffer.workPort;
			user = u_ser;
			password = p_assword;
			phoneID = p_honeID;
			LibResumeFromBreakPoint.startLibRFBPThreadFun();
			nret = 0;
		}

		return nret;
	}

	public static int exitRFBPSysteam() {
		int nret = -1;
		// Blocks for up to about 1.5 seconds while the polling loop winds down.
		LibResumeFromBreakPoint.stopLibRFBPThreadFun();
		return nret;

	}



	public static int DownloadAlarmFile(String devID,String alarmTime,int FileType,IDownloadAlarmFileProgress IProgress,String AccessPassword) {
		int nret = -1;
		// Returns -1 when the strings fail validation, -2 when the access password does not match,
		// otherwise what RFBPList.addDownloadAlarmFile returns.
		if(UtilYF.StringValidity(Tag,Tag, devID, alarmTime, AccessPassword)){
			if(AccessPassword.equals("ACCESS_PASSWORD_PLACEHOLDER") == false){
				nret = -2;
			}else{
				nret = RFBPList.addDownloadAlarmFile(devID, alarmTime, FileType, IProgress);
			}
		}
		return nret;
	}


	public static int StopDownloadAlarmFile(String devID, String alarmTime, int fileType) {
		int nret = -1;
		if(UtilYF.StringValidity(Tag,Tag, devID, alarmTime)){
			nret = RFBPList.StopDownloadAlarmFile(devID, alarmTime ,fileType);
		}
		return nret;

	}

	public static int  GetDownloadPer(String cameraGUID , String alarmId ,String fileName ,int server_type){
		if(mDeviceSysteam == null){
			mDeviceSysteam	= DeviceSysteam.getDeviceSysteam();
		}
		int clientType = 34;
		// server_type 1 maps to client type 16; any other value maps to 34.
		if(server_type == 1){
			clientType = 16;
		}else{
			clientType = 34;
		}
		return mDeviceSysteam.queryDowloadPlanPer(cameraGUID , alarmId , fileName ,clientType ,"QUERY_PASSWORD_PLACEHOLDER");
	}

	public static int QuerySupportRFBP(String AccessPassword) {
		int nret = 0;
		if(AccessPassword.equals("ACCESS_PASSWORD_PLACEHOLDER") == false){
			nret = -2;
		}else{
			Log(KeyProcess, Tag, getLineInfo() + "  EnvBuffer.workSvrVerion "+EnvBuffer.workSvrVerion);
			
			// Only the low byte counts: 0x0105 is 261, 261 % 256 = 5, so 1 is returned; 0x0204
			// leaves 4 and returns 0.
			if((EnvBuffer.workSvrVerion % 256)>=5) {
				nret = 1;
			}
			
			Log(KeyProcess, Tag, getLineInfo() + "  EnvBuffer.workSvrVerion "+EnvBuffer.workSvrVerion+" nret "+nret);
		}
		return nret;
	}

}
