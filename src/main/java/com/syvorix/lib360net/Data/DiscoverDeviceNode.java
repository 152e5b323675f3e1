package com.syvorix.lib360net.Data;

/**
 * A device found by LAN discovery: its base information and when it was last heard.
 */
public class DiscoverDeviceNode {
    private BaseDevInfo d360;
    private long updateTime;

    public DiscoverDeviceNode() {
    }

    public BaseDevInfo getD360() {
        return d360;
    }

    public void setD360(BaseDevInfo d360) {
        this.d360 = d360;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
