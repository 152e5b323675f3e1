/*
 * Three static callback instances that write what they receive to the log at SeriousError level
 * under this class's tag and return 0, plus a test method whose body is empty.
 */
package com.CalneDor.implemete.CalneDorApi;

import com.CalneDor.AppBasic.PLog;
import com.CalneDor.interfaces.BaseComback;
import com.CalneDor.interfaces.ResultComback;

public class IAXCloudTest extends PLog{
	private final static String Tag = "IAXCloudTest";
	
	/**
	 * Writes the device ID, error code and result to the log, using the SetCamerTimeZones label.
	 */
	private static ResultComback combackInstance = new ResultComback() {
		@Override
		public int SDKComback(boolean result, String devID, int errorcord) {					
			Log(PLog.SeriousError, Tag, getLineInfo() + "  --SetCamerTimeZones  devID "+devID +
					" errorcord  " + errorcord + " result " + result);			
			return 0;
		}
	};
	
	private static ResultComback basicCombackInstance = new ResultComback() {
		@Override
		public int SDKComback(boolean result, String devID, int errorCode) {
			Log(PLog.SeriousError, Tag, getLineInfo() + "  --VerifyDealerName  devID "+devID +
					" errorcord  " + errorCode + " result " + result);		
		
			return 0;
		}
	};
	
	
	/**
	 * Writes the error code and result to the log with the VerifyDealerName label; no device ID is
	 * available here.
	 */
	private static BaseComback baseBack = new BaseComback() {
		@Override
		public int Comback(boolean result, int errorCode) {
			Log(PLog.SeriousError, Tag, getLineInfo() + "  --VerifyDealerName "
					+ " errorcord  " + errorCode + " result " + result);
			return 0;
		}
	};

	
	/**
	 * The body is empty, so calling this has no effect.
	 */
	public static void test(){
	}
	
	
	
	
}
