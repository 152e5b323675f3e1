/*
 * Requests a UPnP port mapping through native code and records the outcome in GlobalArea.
 * startSetPort takes the LAN and WAN addresses from GlobalArea.getNatInfo and maps outPort to
 * itself. localip and insidPort only appear in the log.
 */
package com.syvorix.lib360net.net;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.NatInfo;

public class Upnp {
	protected static final String TAG = "Upnp";
	private static Upnp lib360Upnp =null;
	private  static String  internetIP ="203.0.113.14";
	 public static Upnp getInstance() {
			if (lib360Upnp == null) {
				lib360Upnp = new Upnp();
			}
			return lib360Upnp;
		}

	public void startSetPort(String localip,int insidPort,int outPort) {
		NatInfo mInfo =new NatInfo();
		 int mapport = outPort;
		 mInfo = GlobalArea.getNatInfo();
		UtilYF.Log(UtilYF.KeyProcess, "Upnp", UtilYF.getLineInfo() + " localip  " + localip + " insidPort " + insidPort+
				" mInfo.getLanIp() " +mInfo.getLanIp() + " mInfo.getWanIp() " + mInfo.getWanIp());
 		int temp =YFSetMapPort(mInfo.getLanIp(), mapport, mapport, mInfo.getWanIp());  
 		// A native result of exactly 1 counts as success and stores status 1; any other value
 		// stores 0 with the same ports.
 		if (temp == 1) {
			UtilYF.Log(UtilYF.KeyProcess, "Upnp", UtilYF.getLineInfo() + " localip  " + localip + " insidPort " + insidPort
					+ " mapport " + mapport);
			GlobalArea.setNatUpnpInfo(1, mapport, 1, mapport, mapport);
		} else {
			UtilYF.Log(UtilYF.SeriousError, "Upnp", UtilYF.getLineInfo() + " start upnp map error 0");
			GlobalArea.setNatUpnpInfo(1, mapport, 0, mapport, mapport);
		}

		UtilYF.Log(UtilYF.KeyProcess, "Upnp", UtilYF.getLineInfo() + " localip  " + localip + " insidPort " + insidPort
				+ " mapport " + mapport);

	}
   
	
	public native int YFSetMapPort(String insideip, int insideport,
			int outport, String ip);

	public native int stopMapPort();
 
}
