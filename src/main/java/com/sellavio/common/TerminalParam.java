/*
 * Holds one terminal's login credentials, identity, status and result fields as a plain mutable
 * object with getters and setters. setTerminalParam copies another instance's fields into this
 * one, and print and toString give two text forms for logging. The fields are package-private, so
 * other classes in this package can read and write them without the setters.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * Plain holder for one terminal's login, identity and status fields. Fields are package-private,
 * so classes in com.sellavio.common can bypass the setters.
 */
public class TerminalParam {
    /**
     * Tag passed to UtilYF.Log in print.
     */
    private static String TAG = "TerminalParam";

    String InstructID;
    String user;
    String password;
    String identifier;
    String verifyCode;
    String dsc;
    boolean enable;
    String retCode;
    int bindID;
    /**
     * setTerminalParam does not copy this flag, so it keeps its own value after a copy.
     */
    boolean flage;

    public String getInstructID() {
        return InstructID;
    }

    public void setInstructID(String instructID) {
        InstructID = instructID;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getDsc() {
        return dsc;
    }

    public void setDsc(String dsc) {
        this.dsc = dsc;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Copies fields one by one from tp into this object, including bindID and retCode but not
     * flage; a null tp leaves every field as it was. Strings are immutable, so sharing the
     * references between both objects is harmless.
     */
    public void setTerminalParam(TerminalParam tp) {
        if (tp != null) {
            this.InstructID = tp.InstructID;
            this.user = tp.user;
            this.password = tp.password;
            this.identifier = tp.identifier;
            this.bindID = tp.bindID;
            this.verifyCode = tp.verifyCode;
            this.dsc = tp.dsc;
            this.enable = tp.enable;
            this.retCode = tp.retCode;
        }
    }


    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public int getBindID() {
        return bindID;
    }

    public void setBindID(int bindID) {
        this.bindID = bindID;
    }

    public TerminalParam() {

    }

    public boolean isFlage() {
        return flage;
    }

    public void setFlage(boolean flage) {
        this.flage = flage;
    }

    /**
     * Logs at the UtilYF.SeriousError level, prefixed with UtilYF.getLineInfo(). The password is
     * shown as "***" when set and as null when unset, so the log never holds the stored value.
     */
    public void print() {
        UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " user " + user + " pp " + (getPassword() == null ? null : "***") + "  ide: " + getIdentifier() + "  dsc  " + getDsc() + "  ena " + enable + " ret  " + getRetCode() + " inis  " + getInstructID() + " bindID " + bindID);
    }

    @Override
    public String toString() {
        // Unlike print, lists every field, including flage, verifyCode and password, with their
        // stored values.
        return "TerminalParam{" +
                "InstructID='" + InstructID + '\'' +
                ", flage=" + flage +
                ", user='" + user + '\'' +
                ", password='" + password + '\'' +
                ", identifier='" + identifier + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                ", dsc='" + dsc + '\'' +
                ", enable=" + enable +
                ", retCode='" + retCode + '\'' +
                ", bindID=" + bindID +
                '}';
    }
}
