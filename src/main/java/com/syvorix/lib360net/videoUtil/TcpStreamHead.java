package com.syvorix.lib360net.videoUtil;

/**
 * The 32-byte head of a TCP video packet, filled by YFAVInfo.DecodeTcpStreamHead: sign (bytes
 * 0-3), serial, time, width, height, fps and tail (bytes 28-31).
 */
public class TcpStreamHead {

    private static final int HEAD_SIZE = 32;

    public byte[] sign = new byte[4];
    public int serial;
    public int time;
    public int width;
    public int height;
    public int fps;
    public long tail;

    public TcpStreamHead() {
    }

    public static int getHeadsize() {
        return HEAD_SIZE;
    }
}
