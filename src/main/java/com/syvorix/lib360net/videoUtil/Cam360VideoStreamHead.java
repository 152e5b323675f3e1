/*
 * Decodes the 20-byte header at the start of each video packet into a new instance. The header is
 * a raw 4-byte sign followed by serial, seconds, a millisecond field and length, each converted by
 * Tools.bytesToIntL_H. The decoder then decides whether the frame is a key frame by scanning the
 * payload from byte 20 for H.264 start codes. Both static decoders do the same parsing:
 * decodeStreamHeadTmp also logs the NetBufferList length when it finds a key frame, and only
 * decodeStreamHead sets videoFlage. Every decode overwrites the static lastVideoSerial, and when
 * getTime is true the frame time is also sent to GlobalArea as the SD player time.
 */
package com.syvorix.lib360net.videoUtil;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.NetBufferList;
import com.sellavio.common.GlobalArea;

import java.util.Arrays;

public class Cam360VideoStreamHead {
    private static final String TAG = "Cam360VideoStreamHead";
    public  byte[] sign = new byte[4];
    public  long serial;
    /**
     * Neither decoder sets this; only setVideoTick changes it.
     */
    public long videoTick;
    public  long timestampSecond;
    public  long timestampMilSecond;
    /**
     * Seconds times 1000 plus the millisecond field divided by 1000, filled by both decoders.
     */
    public long videoMillTimestamp;
    public int length;

    /**
     * True when the payload holds a NAL unit of type 7 or 5; reset to false at the start of every
     * decode.
     */
    public boolean keyFrame;
    /**
     * Header size in bytes: the sign plus four 4-byte fields, so the payload begins at offset 20.
     */
    private static final int COUNT_SIZE = 20;
	/**
	 * Static and only ever set to true, by decodeStreamHead on its first call.
	 */
	public static boolean videoFlage = false;
    /**
     * Neither decoder sets this; only setStreamType changes it.
     */
    protected int StreamType;
    private static String AVTAG = "AVHandlerVideo";
    /**
     * Serial of the most recently decoded video packet, shared by all instances and overwritten by
     * both decoders.
     */
    private static  long lastVideoSerial = 0;

    public static int getHeadsize(){
        return COUNT_SIZE;
    }

    /**
     * Always returns a new instance. data must hold at least 25 bytes, because bytes 20 to 24 are
     * read without checking length; length bounds only the key-frame scan, not the header fields.
     */
    public static Cam360VideoStreamHead decodeStreamHead(byte[] data, int length, boolean getTime) {
        int offset = 0;

        byte[] intdata = new byte[4];
        Arrays.fill(intdata, (byte) 0);
        Cam360VideoStreamHead cam360VideoStreamHead = new Cam360VideoStreamHead();
        System.arraycopy(data, offset, cam360VideoStreamHead.sign, 0, 0 + 4);

        System.arraycopy(data, 4, intdata, 0, 4);
        cam360VideoStreamHead.serial = (Tools.bytesToIntL_H(intdata));

        cam360VideoStreamHead.keyFrame = false;

        Arrays.fill(intdata, (byte) 0);
        System.arraycopy(data, 8, intdata, 0, 4);
        cam360VideoStreamHead.timestampSecond = (int) (Tools.bytesToIntL_H(intdata));

        Arrays.fill(intdata, (byte) 0);
        System.arraycopy(data, 12, intdata, 0, 4);
        cam360VideoStreamHead.timestampMilSecond = (int) (Tools.bytesToIntL_H(intdata));

        Arrays.fill(intdata, (byte) 0);
        System.arraycopy(data, 16, intdata, 0, 4);
        cam360VideoStreamHead.length = (int) (Tools.bytesToIntL_H(intdata));

        lastVideoSerial = cam360VideoStreamHead.serial;

        // For example, seconds 12 and millisecond field 345000 give 12000 + 345 = 12345.
        long tmpmils = cam360VideoStreamHead.timestampSecond * 1000 + cam360VideoStreamHead.timestampMilSecond / 1000l;
        if(videoFlage == false) {
            videoFlage = true;

        }
        cam360VideoStreamHead.videoMillTimestamp = tmpmils;

        // Quick check for a 4-byte start code right at the payload start; masking with 0x1f keeps
        // the low five bits, the NAL unit type, so a byte of 0x67 gives 7.
        if(data[20] == 0 && data[21] == 0 && data[22] == 0 && data[23] == 1) {
            if ((data[24] & 0x1f) == 7) {
                cam360VideoStreamHead.keyFrame = true;
            }
        }

        // scan the payload for an SPS (7) or IDR (5) NAL unit type
        int DataIndex = 20;
        // The bound length - 5 keeps every read at DataIndex + 4 below length - 1. At each index a
        // 4-byte code 00 00 00 01 takes the type from the fifth byte, a 3-byte code 00 00 01 takes
        // it from the fourth, and anything else leaves type 0. For example, 00 00 01 65 gives 0x65
        // & 0x1f = 5. The first 7 or 5 found ends the scan.
        for(; DataIndex < length - 5; DataIndex++) {
            int type = 0;
            if(data[DataIndex] != 0 || data[DataIndex + 1] != 0 || data[DataIndex + 2] != 0 || data[DataIndex + 3] != 1) {
                if(data[DataIndex] == 0 && data[DataIndex + 1] == 0 && data[DataIndex + 2] == 1) {
                    type = data[DataIndex + 3] & 0x1F;
                }
            }
            else {
                type = data[DataIndex + 4] & 0x1F;
            }
            if (7 == type || 5 == type){
                cam360VideoStreamHead.keyFrame = true;
                break;
            }
        }

        // Recomputes the same seconds-plus-millisecond value as videoMillTimestamp instead of
        // reading that field back.
        if (getTime)
            GlobalArea.setSDPlayerTime(cam360VideoStreamHead.timestampSecond * 1000
                    + cam360VideoStreamHead.timestampMilSecond / 1000l);
        return cam360VideoStreamHead;
    }

    public byte[] getSign() {
        return sign;
    }

    public void setSign(byte[] sign) {
        this.sign = sign;
    }

    public long getSerial() {
        return serial;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public long getTimestampSecond() {
        return timestampSecond;
    }

    /**
     * Takes an int although the field is a long, so the value is widened on store.
     */
    public void setTimestampSecond(int timestampSecond) {
        this.timestampSecond = timestampSecond;
    }

    public long getTimestampMilSecond() {
        return timestampMilSecond;
    }

    public void setTimestampMilSecond(int timestampMilSecond) {
        this.timestampMilSecond = timestampMilSecond;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public static int getCountSize() {
        return COUNT_SIZE;
    }

    public long getVideoTick() {
        return videoTick;
    }

    public void setVideoTick(long videoTick) {
        this.videoTick = videoTick;
    }

    public long getVideoMillTimestamp() {
        return videoMillTimestamp;
    }

    public void setVideoMillTimestamp(long videoMillTimestamp) {
        this.videoMillTimestamp = videoMillTimestamp;
    }

    public boolean isKeyFrame() {
        return keyFrame;
    }

    public void setKeyFrame(boolean keyFrame) {
        this.keyFrame = keyFrame;
    }

    public int getStreamType() {
        return StreamType;
    }

    public void setStreamType(int streamType) {
        StreamType = streamType;
    }
    /**
     * Applies the same parsing, the same key-frame rules and the same 25-byte minimum as
     * decodeStreamHead. It differs in two ways: it leaves videoFlage unchanged, and it logs the
     * serial and the NetBufferList length each time it marks a key frame.
     */
    public static Cam360VideoStreamHead decodeStreamHeadTmp(byte[] data, int length, boolean getTime) {
        int offset = 0;

        byte[] intdata = new byte[4];
        Arrays.fill(intdata, (byte) 0);
        Cam360VideoStreamHead cam360VideoStreamHead = new Cam360VideoStreamHead();
        System.arraycopy(data, offset, cam360VideoStreamHead.sign, 0, 0 + 4);

        System.arraycopy(data, 4, intdata, 0, 4);
        cam360VideoStreamHead.serial = (Tools.bytesToIntL_H(intdata));

        cam360VideoStreamHead.keyFrame = false;

        Arrays.fill(intdata, (byte) 0);
        System.arraycopy(data, 8, intdata, 0, 4);
        cam360VideoStreamHead.timestampSecond = (int) (Tools.bytesToIntL_H(intdata));

        Arrays.fill(intdata, (byte) 0);
        System.arraycopy(data, 12, intdata, 0, 4);
        cam360VideoStreamHead.timestampMilSecond = (int) (Tools.bytesToIntL_H(intdata));

        Arrays.fill(intdata, (byte) 0);
        System.arraycopy(data, 16, intdata, 0, 4);
        cam360VideoStreamHead.length = (int) (Tools.bytesToIntL_H(intdata));

        lastVideoSerial = cam360VideoStreamHead.serial;

        long tmpmils = cam360VideoStreamHead.timestampSecond * 1000 + cam360VideoStreamHead.timestampMilSecond / 1000l;
        cam360VideoStreamHead.videoMillTimestamp = tmpmils;

        if(data[20] == 0 && data[21] == 0 && data[22] == 0 && data[23] == 1) {
            if ((data[24] & 0x1f) == 7) {
                UtilYF.Log(UtilYF.KeyProcess, "Cam360VideoStreamHead",
                        UtilYF.getLineInfo() + "IIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIII "+NetBufferList.getDataListLength()+" cam360VideoStreamHead.serial "+ cam360VideoStreamHead.serial);
                cam360VideoStreamHead.keyFrame = true;
            }
        }

        // scan the payload for an SPS (7) or IDR (5) NAL unit type
        int DataIndex = 20;
        for(; DataIndex < length - 5; DataIndex++) {
            int type = 0;
            if(data[DataIndex] != 0 || data[DataIndex + 1] != 0 || data[DataIndex + 2] != 0 || data[DataIndex + 3] != 1) {
                if(data[DataIndex] == 0 && data[DataIndex + 1] == 0 && data[DataIndex + 2] == 1) {
                    type = data[DataIndex + 3] & 0x1F;
                }
            }
            else {
                type = data[DataIndex + 4] & 0x1F;
            }
            if (7 == type || 5 == type){
                UtilYF.Log(UtilYF.KeyProcess, "Cam360VideoStreamHead",
                        UtilYF.getLineInfo() + "IIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIII "+NetBufferList.getDataListLength()+" cam360VideoStreamHead.serial "+ cam360VideoStreamHead.serial);
                cam360VideoStreamHead.keyFrame = true;
                break;
            }
        }

        if (getTime)
            GlobalArea.setSDPlayerTime(cam360VideoStreamHead.timestampSecond * 1000
                    + cam360VideoStreamHead.timestampMilSecond / 1000l);
        return cam360VideoStreamHead;
    }

}
