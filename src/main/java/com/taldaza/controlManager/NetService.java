/*
 * An Android service that, once started, runs a background loop. The loop finds the phone's local
 * IPv4 address, downloads a STUN server list over HTTP, and asks NatCheck to probe each server
 * until one succeeds, then waits about 31 seconds and repeats. All state is static, so it is
 * shared across service instances: the thread handle, the stop flag, the cached server list, the
 * chosen server and port, and the local IP. NatCheckPortMapingEx only builds the thread;
 * startNatCheckPortMaping must then start it. onDestroy stops the UPnP mapping and signals the
 * loop to end.
 */
package com.taldaza.controlManager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.NatCheck;
import com.syvorix.lib360net.net.Upnp;
import com.taldaza.sdkData.SdkManager;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.NatInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

public class NetService extends Service {
	private static final String TAG ="NetService";
    private static XMLPare pareInstance = null;
    /**
     * Cached list of maps with "Host" and "Port" string entries. The loop reuses it until it is
     * empty.
     */
    private static List<Map> stunList = null;
    private static NatCheck natInstance = null;
    private static String stunSvr = "";
    private static int stunPort = 1005;
    private static String localIP = null;
    private static NatInfo mNatInfo = null;
    private static Upnp mUpnp = null;
    private static boolean enableTCPS = false;
	private static Thread TaskNatCkectThread = null;
	/**
	 * Stop flag, where true means the worker loop must exit. It is volatile because the worker
	 * thread reads it while the service thread writes it.
	 */
	private static volatile boolean TaskNatCkectThreadState = false;
	private static int legalNatCount = 0;
	boolean getStunListFlage = false;
	@Override
	public IBinder onBind(Intent intent) {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " content ");
		// Binding is not supported; the service is used only through start commands.
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " start NetService ........... ");
		 
		 pareInstance = XMLPare.getInstance();
         natInstance = NatCheck.getInstance();
         mUpnp = Upnp.getInstance();
        // A new loop starts when there is no thread yet, when the thread has died, or when a stop
        // was requested earlier. A second start while a loop is running does nothing.
        if (TaskNatCkectThread == null || !TaskNatCkectThread.isAlive() || TaskNatCkectThreadState) {
            startNatCheckPortMaping();
        }
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopNatCheckPortMaping();
	}
	/**
	 * Returns "wifi", "mobile", or an empty string when there is no active network or it is of
	 * another type.
	 */
	public String getCurrentNetType() {
		String type = "";
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			type = "";
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			type = "wifi";
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			type = "mobile";
		}

		return type;
	}
  
	/**
	 * Returns the first IPv4 address that is neither loopback nor link-local, scanning every
	 * interface. It returns null when there is none or when enumeration throws SocketException.
	 */
	public String getLocalIPAddress() {
		try {
			for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface
					.getNetworkInterfaces(); mEnumeration.hasMoreElements();) {
				NetworkInterface intf = mEnumeration.nextElement();
				for (Enumeration<InetAddress> enumIPAddr = intf
						.getInetAddresses(); enumIPAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIPAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address
							&& !inetAddress.isLinkLocalAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			System.err.print("error");
		}
		return null;
	}

	public String intToIp(int ip) {
		return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "."
				+ ((ip >> 16) & 0xff) + "." + (ip >> 24 & 0xff);
	}

	public String getLocIP() {

		String ip = null;
		WifiManager wifiManager = (WifiManager)getSystemService(WIFI_SERVICE);
		if(!wifiManager.isWifiEnabled()){
			 UtilYF.Log(UtilYF.KeyProcess, TAG,  UtilYF.getLineInfo()+"  ");
			 return ip;
		} 
		WifiInfo winfo= wifiManager.getConnectionInfo();
		int i = winfo.getIpAddress();
		ip = intToIp(i);
		return ip;
	}
	
	public void NatCheckPortMapingEx() {
		
        TaskNatCkectThread = new Thread() {
			@Override
			public void run() {
				
                UtilYF.Log(UtilYF.KeyProcess, SdkManager.sdkTag + TAG, UtilYF.getLineInfo() + "startNatCheckPortMaping  ............ " + TaskNatCkectThreadState);
				// The loop ends when the stop flag is set or when a newer thread has replaced
				// TaskNatCkectThread, so a superseded loop exits at its next check.
				while(!TaskNatCkectThreadState && TaskNatCkectThread == this){
					
					String netType = getCurrentNetType();
					if (netType.equals(GlobalArea.ACTWIFI)) {
						NetService.localIP = getLocIP();
					}  
					else if (netType.equals(GlobalArea.ACTMOBILE)) {
						NetService.localIP = getLocalIPAddress();
					} else {
						NetService.localIP = null;
					}
					
		            UtilYF.Log(UtilYF.SeriousError, SdkManager.sdkTag+TAG, UtilYF.getLineInfo()+"get phone localIP:" +localIP);
					
		            // With no usable local IP, the loop waits 10 seconds and starts the pass
		            // again.
		            if(!UtilYF.StringValidity(TAG, UtilYF.getLineInfo()+TAG, localIP))
		            {

						try {
							sleep(10000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
		            	continue;
		            }
					// Downloads the server list only when it is missing or empty. The download
					// runs synchronously on this worker thread.
					if(stunList == null || stunList.size() <= 0){
						getStunListEx();
					}
	                
					if(stunList != null && stunList.size() > 0)
					{
					
			            if(stunList != null && stunList.size() > 0)
		                {
		                    
		                    for (int i = 0; i < stunList.size(); i++) {
		                    	
		                        String domain = (String)stunList.get(i).get("Host");
		                        // The Port value is parsed from a string. A non-numeric value
		                        // throws NumberFormatException, which nothing here catches, and
		                        // that ends the loop.
		                        stunPort = Integer.valueOf((String) stunList
		                                .get(i).get("Port"));
		                        
		                        stunSvr = Tools.fromDomainGetIp(domain);
		                        UtilYF.Log(UtilYF.KeyProcess, SdkManager.sdkTag + TAG, UtilYF.getLineInfo() + " stunSvr " + stunSvr + " stunPort " + stunPort);
		                        // Servers whose host does not resolve (null) or whose port is 100
		                        // or below are skipped. The first successful probe ends the scan.
		                        if(stunSvr != null && stunPort > 100)
		                        {
		                        	boolean b = natInstance.getNatInfoEx(stunSvr,stunPort,localIP);
		                        	if(b){
		                        		break;
		                        	}
		                        }
		                    }
		                    
		                }
	                
		            	// Waits 31 seconds in total before the next round. An interrupt from
		            	// stopNatCheckPortMaping is caught, so the loop goes back to checking the
		            	// stop flag.
		            	try {
		            		sleep(1000);
		            		sleep(30000);
			            } catch (InterruptedException e) {
			            	e.printStackTrace();
			            }
					
					}else{
						
			            // No list was obtained, so the next pass tries the download again.
			            UtilYF.Log(UtilYF.SeriousError, SdkManager.sdkTag+TAG, UtilYF.getLineInfo()+" from stun svr get stun list error.");
					}
				}

				
		     }
		};

	}
	
	/**
	 * Clears the chosen server and port, then fetches the list on the calling thread. The callback
	 * replaces stunList with the parsed result for any non-null content, including the "error"
	 * string. It always returns true.
	 */
	private boolean getStunListEx() {
		
        String URL = "http://" + GlobalArea.topDomain + "/down/stunlist.xml";
        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "  getStunList URL  " + URL);
        NetService.stunSvr = "";
        NetService.stunPort = 1005;
		HttpRequest httpReq = new HttpRequest(new HttpCallback(){

					@Override
					public void CallBack(String content) {
						if (pareInstance != null && content != null) {
							NetService.stunList = pareInstance.ParaseStunList(content, "Host", "Port");
						}
					}
				
			}, URL);
		  httpReq.getUrlDate();
		return true;
	}
	/**
	 * Clears the stop flag before building a new thread, because a flag left set would make the
	 * new loop exit at once.
	 */
	public void startNatCheckPortMaping() {
		TaskNatCkectThreadState = false;
		NatCheckPortMapingEx();
		if(TaskNatCkectThread != null){
		   TaskNatCkectThread.start();
		}
	}
	/**
	 * Stops UPnP port mapping, sets the stop flag, and interrupts the worker so a sleep in
	 * progress ends early.
	 */
	public void stopNatCheckPortMaping(){
		
	    if(NetService.mUpnp != null){
			NetService.mUpnp.stopMapPort();
		}
		TaskNatCkectThreadState = true;
		if(TaskNatCkectThread != null) TaskNatCkectThread.interrupt();
	}
	

}
