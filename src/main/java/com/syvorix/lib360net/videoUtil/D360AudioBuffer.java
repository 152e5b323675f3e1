package com.syvorix.lib360net.videoUtil;

/**
 * One received D360 audio packet: its decoded 32-byte head (Cam360AudioStreamHead) and a copy of
 * the payload that follows it.
 */
public class D360AudioBuffer extends Cam360AudioStreamHead {

    private byte[] buffer;
    private int offset;
    private int packetLength;

    public D360AudioBuffer() {
    }

    /**
     * Holds b as the buffer; null releases the one held.
     */
    public void newBuffer(byte[] b) {
        buffer = b;
    }

    /**
     * Copies len bytes of src from off into a new buffer (fewer when src is shorter); null src
     * or a negative len leave no buffer.
     */
    public void setBuffer(byte[] src, int off, int len) {
        if (src == null || off < 0 || len < 0 || off > src.length) {
            buffer = null;
            return;
        }
        int n = Math.min(len, src.length - off);
        buffer = new byte[n];
        System.arraycopy(src, off, buffer, 0, n);
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getPacketLength() {
        return packetLength;
    }

    public void setPacketLength(int packetLength) {
        this.packetLength = packetLength;
    }
}
