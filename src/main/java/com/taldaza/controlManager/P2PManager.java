/*
 * Starts a stream from an internet device. It validates the user and device ID, looks up the
 * device record, and fills an InternetSetInfo with the user, mode, channel and stream type. In
 * mode 1 it chooses the play mode and address from the PUANetInfoList entry that matches the
 * device. It then adjusts the channel for certain device types and passes everything to
 * LibNet360.New360InternetGetStream.
 */
package com.taldaza.controlManager;

import com.syvorix.lib360net.Data.ConnectMode;
import com.syvorix.lib360net.Data.DevConnectMode;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.LibNet360;
import com.syvorix.lib360net.net.PUANetInfoList;
import com.taldaza.sdkData.SDKInternetDeviceList;
import com.taldaza.sdkData.SdkInternetDevice;
import com.sellavio.common.InternetSetInfo;

public class P2PManager {

	private static final String TAG = P2PManager.class.getSimpleName();
	public void InternetRateStreamThraead(String user,String devID,int mode,
			int nch,int nsubch){

	      LibNet360 ln360 = LibNet360.getInstance();
		
		 // Returns after logging when UtilYF.StringValidity rejects user or devID.
		 if(!UtilYF.StringValidity(TAG, TAG, user,devID))
		 {
			 
			 UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+ "CONNECT user........." + user + " devID " + devID + " mode " + mode);
			 return;
		 }
		 InternetSetInfo mInternet = new InternetSetInfo();
		 ConnectMode cmNode = null; 
		 cmNode = new ConnectMode();
		 // The device must already be in SDKInternetDeviceList; otherwise the call logs and
		 // returns without streaming.
		 SdkInternetDevice tmp = SDKInternetDeviceList.getInternetDevListNode(devID);
		 if(tmp ==null ){
			
			 UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+ "devID not find user........." + user + " devID " + devID + " mode " + mode);
		  return ;
		 }
		 int devType = tmp.getType();
		 mInternet.setInternetSetInfo (tmp);
		 mInternet.setUser(user);
		 mInternet.setMode(mode);
		 mInternet.setChn(nch);
		 mInternet.setStreamType(nsubch);
		 if(UtilYF.StringValidity(TAG, TAG+ UtilYF.getLineInfo(),
				 mInternet.getDevID(),
				 mInternet.getUser()))
		 {
			
			boolean bfind = false;
			// Only mode 1 consults PUANetInfoList; every other mode forces play mode 0.
			if(1 == mInternet.getMode()){
		        for(int i = 0;i<PUANetInfoList.getPUANetInfoListLength();i++)
		        {
		    	  if(PUANetInfoList.getPUANetInfoListNode(i)!=null){
		    		  if(PUANetInfoList.getPUANetInfoListNode(i).
		    				  getDevID().equals(mInternet.getDevID())){
		    			  bfind = true;
		    			  mInternet.setStreamPlayMode(PUANetInfoList.getPUANetInfoListNode(i).getPlayModeInt());
		    			  // The first entry with a matching device ID wins. Play mode 2 takes the
		    			  // WAN IP and TCP port, mode 4 takes only the LAN IP, and any other value
		    			  // is reset to 0.
		    			  if(mInternet.getStreamPlayMode() == 2){
		    				  mInternet.setLocalIP(PUANetInfoList.getPUANetInfoListNode(i).getWanIp());
		    				  mInternet.setLocalPort(PUANetInfoList.getPUANetInfoListNode(i).getTcpPort());
		    			  }else if(mInternet.getStreamPlayMode() == 4){
		    				  mInternet.setLocalIP(PUANetInfoList.getPUANetInfoListNode(i).getLanIp());
		    			  }else{
		    				  mInternet.setStreamPlayMode(0);
		    			  }
		    			  break;
		    		  }
		    	  }
		    	  
		        }
		        
		        // No matching entry falls back to play mode 0.
		        if(!bfind){
		        	mInternet.setStreamPlayMode(0);
		        }else{
		        	
		        	UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+ "CONNECT ffffffffffffffffffff........." +
		        			mInternet.getDevID() + "  " + mInternet.getLocalIP() + "  " + mInternet.getLocalPort());
		        	cmNode = DevConnectMode.getConnectMode(mInternet.getDevID(),
		        					mInternet.getLocalIP(),
		        					mInternet.getLocalPort());
		        	
		        	// A non-null result from DevConnectMode.getConnectMode resets the play mode to
		        	// 0.
		        	if(cmNode != null ){
		        		mInternet.setStreamPlayMode(0);
		        		
		        	}
		        }
		    	
			}else{
			  mInternet.setStreamPlayMode(0);	
			}
			// Every path that passes validation calls this, whatever mode was chosen.
			PUANetInfoList.interruptPuaNetInfoUpdateFun();

	        //for IPC DVS channel process,if device is ipc , ipc is support  dvs or 
	    	//ipc is support muldg
	        if(devType > 0 ){
	        	if(HHDeviceType.isSupportExterChn(devType)||
	        		HHDeviceType.MULDGV3Support(devType)){

	        		int changNch = 0;
	        		// Bit 0x8000 is set on the channel. For example, channel 3 becomes 0x8003.
	        		// Types 0x1043 and 0x1046 then add 0x80, giving 0x8083, and types 0x1041 and
	        		// 0x1044 add 0xC0, giving 0x80C3. Other types in this branch get 0.
	        		int realNch = mInternet.getChn() | 0x8000;
	        		
	        		if(0x1043 == devType||
	        			0x1046 == devType)
	        		{
	        			changNch = realNch | 0x80;
	        		}else if (0x1041 == devType||
	        			0x1044 == devType){
	        			changNch = realNch | 0xc0;
	        		}
	        		
	        		mInternet.setChn(changNch);
	        		
	        		// For MULDGV3-supporting types the value set just above is overwritten, and
	        		// only bit 0x8000 remains.
	        		if(HHDeviceType.MULDGV3Support(devType)){
	        			mInternet.setChn(realNch);
	        		}
	        		
	        	}
	        }
		    
		    ln360.New360InternetGetStream(
		    		mInternet.getDevID(), 	
		    	    mInternet.getLocalIP(),
		    		mInternet.getLocalPort(),
		    	    mInternet.getUser(),	
		    	    mInternet.getP2pIp(),	
		    	    mInternet.getP2pPort(), 
		    	    mInternet.getFwdHost(),
		    	    mInternet.getFwdPort(),
		    	    mInternet.getChn(), 
		    	    mInternet.getStreamType(),
		    	    mInternet.getStreamPlayMode(),
		    	    false,
					"2015-10-10 12:00:00",
					1,
					"", 
					"127.0.0.1",
					80);
		 }else{

	        // Reached when InternetSetInfo's device ID or user fails the validity check after
	        // being copied from the device record.
	        UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+ " mInternet.getDevID()  is NULL  " + 
	        		"mInternet.getDevID()  "+ mInternet.getDevID() + 
	        		" mInternet.getUser() " + mInternet.getUser());
		 }
		
	   }
	
	
}
