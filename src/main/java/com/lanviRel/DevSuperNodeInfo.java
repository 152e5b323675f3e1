package com.lanviRel;

/**
 * One device to super node relation: the device ID, the super node's unique identifier, the time
 * the relation was last confirmed (timeout stamp) and the time the super node last answered.
 */
public class DevSuperNodeInfo {
    String devID;
    String uniqueIdentfier;
    long devSuperNodeTimeOut;
    long updateMills;

    public DevSuperNodeInfo() {
    }


    public String getDevID() {
        return devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public String getUniqueIdentfier() {
        return uniqueIdentfier;
    }

    public void setUniqueIdentfier(String uniqueIdentfier) {
        this.uniqueIdentfier = uniqueIdentfier;
    }

    public long getDevSuperNodeTimeOut() {
        return devSuperNodeTimeOut;
    }

    public void setDevSuperNodeTimeOut(long devSuperNodeTimeOut) {
        this.devSuperNodeTimeOut = devSuperNodeTimeOut;
    }

    public long getUpdateMills() {
        return updateMills;
    }

    public void setUpdateMills(long updateMills) {
        this.updateMills = updateMills;
    }

    /**
     * True when other names the same device and the same super node.
     */
    public boolean sampleDevSuperNodeInfo(DevSuperNodeInfo other) {
        if (other == null || devID == null || uniqueIdentfier == null) {
            return false;
        }
        return devID.equals(other.getDevID()) && uniqueIdentfier.equals(other.getUniqueIdentfier());
    }
}
