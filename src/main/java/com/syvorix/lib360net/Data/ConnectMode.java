package com.syvorix.lib360net.Data;

/**
 * A connect mode recorded for one device address: the device, the IP and port that were tried,
 * the play mode used (2 TCP direct, 4 LAN direct, ...) and whether it worked. DevConnectMode
 * keeps the list.
 */
public class ConnectMode {
    private String devID;
    private String IP;
    private int port;
    private int mode;
    private boolean state;

    public ConnectMode() {
    }

    public String getDevID() {
        return devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * Takes device, address, port and play mode from a connect record; the state becomes false
     * (the connection failed). A null info changes nothing.
     */
    public void setConnectMode(ConnectNetInfo info) {
        if (info == null) {
            return;
        }
        setDevID(info.getDevID());
        setIP(info.getLocalIP());
        setPort(info.getLocalPort());
        setMode(info.getStreamPlayMode());
        setState(false);
    }

    /**
     * True when this record is for the same device, IP and port.
     */
    public boolean sampleConnect(String devID, String ip, int port) {
        return this.devID != null && this.devID.equals(devID)
                && this.IP != null && this.IP.equals(ip)
                && this.port == port;
    }
}
