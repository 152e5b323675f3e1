package com.syvorix.lib360net.net;

import com.V2AV.AXV2VideoNode;
import com.syvorix.lib360net.videoUtil.Cam360VideoStreamHead;

/**
 * One queued video frame: the packet it lies in (data, offset, length), a delete mark, and the
 * values of its stream head (serial, timestamps, tick, key frame, stream type).
 */
public class DecodeObj extends Cam360VideoStreamHead {

    private byte[] data;
    private int len;
    private int offest;
    private boolean delFlage;

    public DecodeObj() {
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public int getOffest() {
        return offest;
    }

    public void setOffest(int offest) {
        this.offest = offest;
    }

    public boolean isDelFlage() {
        return delFlage;
    }

    public void setDelFlage(boolean delFlage) {
        this.delFlage = delFlage;
    }

    /**
     * Takes the frame values of a decoded D360 stream head.
     */
    public void setHead(Cam360VideoStreamHead head) {
        if (head == null) {
            return;
        }
        serial = head.getSerial();
        videoTick = head.getVideoTick();
        timestampSecond = head.getTimestampSecond();
        timestampMilSecond = head.getTimestampMilSecond();
        videoMillTimestamp = head.getVideoMillTimestamp();
        length = head.getLength();
        keyFrame = head.isKeyFrame();
        StreamType = head.getStreamType();
    }

    /**
     * Takes the frame values of an AXV2 (mode 5) frame: type 1 is a key frame, and its sample
     * second gives the time stamps and a 90 kHz tick.
     */
    public void setHead(AXV2VideoNode node) {
        if (node == null) {
            return;
        }
        long sec = node.getStreamSampleSec();
        keyFrame = node.getFrameType() == 1;
        timestampSecond = sec;
        timestampMilSecond = 0;
        videoMillTimestamp = sec * 1000;
        videoTick = sec * 90000;
        length = node.getLen();
        StreamType = node.isPlayStream() ? 1 : 0;
    }

    private void copyFrame(DecodeObj obj) {
        data = obj.getData();
        len = obj.getLen();
        offest = obj.getOffest();
        delFlage = obj.isDelFlage();
        serial = obj.getSerial();
        length = obj.getLength();
        keyFrame = obj.isKeyFrame();
        StreamType = obj.getStreamType();
    }

    /**
     * Copies a queued frame with its second and microsecond time stamps (the packet is shared,
     * not copied).
     */
    public void initObject(DecodeObj obj) {
        if (obj == null) {
            return;
        }
        copyFrame(obj);
        timestampSecond = obj.getTimestampSecond();
        timestampMilSecond = obj.getTimestampMilSecond();
        videoMillTimestamp = obj.getVideoMillTimestamp();
    }

    /**
     * Copies a queued mode 5 frame, which is timed by its video tick.
     */
    public void initObjectEx(DecodeObj obj) {
        if (obj == null) {
            return;
        }
        copyFrame(obj);
        videoTick = obj.getVideoTick();
        videoMillTimestamp = obj.getVideoMillTimestamp();
    }

    /**
     * Empties the frame values after the frame is used; the packet reference is kept.
     */
    public void resetObject() {
        len = 0;
        offest = 0;
        delFlage = false;
        serial = 0;
        videoTick = 0;
        timestampSecond = 0;
        timestampMilSecond = 0;
        videoMillTimestamp = 0;
        length = 0;
        keyFrame = false;
        StreamType = 0;
    }
}
