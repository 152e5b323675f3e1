package com.syvorix.lib360net.videoUtil;

/**
 * One received D360 video packet: its stream head values (Cam360VideoStreamHead) and the packet
 * bytes.
 */
public class D360VideoBuffer extends Cam360VideoStreamHead {

    private byte[] buffer;

    public D360VideoBuffer() {
    }

    /**
     * Holds b as the buffer; null releases the one held.
     */
    public void newBuffer(byte[] b) {
        buffer = b;
    }
}
