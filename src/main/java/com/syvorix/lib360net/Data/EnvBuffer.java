/*
 * Holds process-wide environment values as static state: server addresses and ports are public
 * fields that anyone can overwrite. Playback time and stream timestamp are private and each is
 * read and written only under its own string-literal lock. initEnv resets just palyStreamState and
 * always reports success.
 */
package com.syvorix.lib360net.Data;

/**
 * 应用环境信息
 */
public class EnvBuffer {
    public static String mainSvr = "203.0.113.45";    //主服务器地址
    public static int port = 7005;                     //主服务端口

    //工作服务器地址
    public static String workSvr = "203.0.113.4";
    public static String workSvrDomain = "203.0.113.4";
    public static int workPort = 7005;

    public static int workSvrVerion = 0;

    public static int palyStreamState = 0; //码率切换的时候 防止切换失败的暂停 0 默认状态 1 切换失败暂停

    public static String sdTag = "sdTag";

    private static String playTime = "";
    private static String SynPlayTime = "PlayTimeSyn";

    private static long streamStamp = 0;
    private static String SynstreamStamp = "streamStampSyn";

    public static boolean initEnv() {

        // Clearing it to 0 returns playback to the default state described on the field; server
        // settings are left untouched.
        palyStreamState =0;

        return true;
    }

    /**
     * 回放播放时间
     */
    public static String getPlayTime() {
        synchronized (SynPlayTime) {
            return playTime;
        }
    }


    public static void setPlayTime(String state) {
        synchronized (SynPlayTime) {
            playTime = state;
        }
    }


    /**
     * 回放时间戳
     */
    public static long getstreamStamp() {
        synchronized (SynstreamStamp) {
            return streamStamp;
        }
    }


    public static void setstreamStamp(long state) {
        synchronized (SynstreamStamp) {
            streamStamp = state;
        }
    }
}
