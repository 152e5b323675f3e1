/*
 * Plain holder for one device's identity, network address and port numbers, software versions,
 * channel counts, permissions, time zone and online flag, plus two lists of channel installation
 * locations. Every field is package-private and read or written through a matching getter and
 * setter, which store and return values as given with no checks or conversion. Instances are
 * filled either by the long constructor or field by field after the no-argument one, so any field
 * not yet set holds Java's default of 0 or null.
 */
package com.syvorix.lib360net.Data;

import java.util.List;

/**
 * 设备基础信息
 */
public class BaseDevInfo {
    String devid;          //设备ID
    int Type;              //设备类型
    String devsn;        //设备的SN号
    String ip;           //设备IP地址
    int port;              //设备端口
    String eth_mac;    //设备mac
    String location;     //地理位置
    String sosver;       //soc版本
    String sappver;      //app版本
    int vport;             //vport端口
    int nch;
    int online;            //是否在线
    String setid;
    String devTid;       //设备事务ID
    int devPerision; //设备权限
    int devAccessPermission; //访问权限
    int devTimeZones; //时区

    int exNch;           //从设备附件通道数
    List<String> innerChLocationList; // 一路视频多路通道通道安装位置列表
    List<String> externChLocationList; // 设备对接外设通道安装位置列表

    /**
     * Fills only the fields in its parameter list, with tid stored as devTid; online, setid,
     * devAccessPermission, devTimeZones, exNch and both location lists stay 0 or null until their
     * setters are called.
     */
    public BaseDevInfo(String devid, int type, String devsn, String ip, int port, String eth_mac
            , String location, String sosver, String sappver, int vport, int nch, String tid, int devPerision) {
        super();
        this.devid = devid;
        Type = type;
        this.devsn = devsn;
        this.ip = ip;
        this.port = port;
        this.eth_mac = eth_mac;
        this.location = location;
        this.sosver = sosver;
        this.sappver = sappver;
        this.vport = vport;
        this.nch = nch;
        this.devTid = tid;
        this.devPerision = devPerision;
    }

    /**
     * Leaves every field at 0 or null, so callers must run the setters before reading values they
     * rely on.
     */
    public BaseDevInfo() {
        super();
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getDevsn() {
        return devsn;
    }

    public void setDevsn(String devIp) {
        this.devsn = devIp;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getEth_mac() {
        return eth_mac;
    }

    public void setEth_mac(String eth_mac) {
        this.eth_mac = eth_mac;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSosver() {
        return sosver;
    }

    public void setSosver(String sosver) {
        this.sosver = sosver;
    }

    public String getSappver() {
        return sappver;
    }

    public String getDevTid() {
        return devTid;
    }

    public void setDevTid(String devTid) {
        this.devTid = devTid;
    }

    public void setSappver(String sappver) {
        this.sappver = sappver;
    }

    public int getVport() {
        return vport;
    }

    public void setVport(int vport) {
        this.vport = vport;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getSetid() {
        return setid;
    }

    public int getDevAccessPermission() {
        return devAccessPermission;
    }

    public void setDevAccessPermission(int devAccessPermission) {
        this.devAccessPermission = devAccessPermission;
    }

    public int getDevTimeZones() {
        return devTimeZones;
    }

    public void setDevTimeZones(int devTimeZones) {
        this.devTimeZones = devTimeZones;
    }

    public int getDevPerision() {
        return devPerision;
    }

    public void setDevPerision(int devPerision) {
        this.devPerision = devPerision;
    }

    public void setSetid(String setid) {
        this.setid = setid;
    }

    public int getNch() {
        return nch;
    }

    public void setNch(int nch) {
        this.nch = nch;
    }

    /**
     * Returns the stored list reference itself, so a caller who edits it changes this object's
     * data too.
     */
    public List<String> getInnerChLocationList() {
        return innerChLocationList;
    }

    /**
     * Keeps the caller's list reference rather than copying its elements, so later edits by the
     * caller show up here.
     */
    public void setInnerChLocationList(List<String> innerChLocationList) {
        this.innerChLocationList = innerChLocationList;
    }

    public int getExNch() {
        return exNch;
    }

    public void setExNch(int exNch) {
        this.exNch = exNch;
    }

    public List<String> getExternChLocationList() {
        return externChLocationList;
    }

    /**
     * Like the inner list setter, this stores the reference it is given.
     */
    public void setExternChLocationList(List<String> externChLocationList) {
        this.externChLocationList = externChLocationList;
    }

}
