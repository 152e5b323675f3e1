/*
 * Parses the fixed 32-byte header at the start of each audio packet. The header is a raw 4-byte
 * sign followed by seven 4-byte fields: serial, seconds, a millisecond field, encoding type,
 * sample rate, sample size and length, each converted by Tools.bytesToIntL_H.
 * decodeAudioStreamHead fills the instance fields and also copies the encoding type, sample rate
 * and sample size into static fields of YFAVInfo, so the most recently decoded packet sets those
 * shared values. Two static fields are shared by every instance: a flag that limits the timestamp
 * log to the first decode, and the previous serial used to log gaps.
 */
package com.syvorix.lib360net.videoUtil;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;

import java.util.Arrays;

public class Cam360AudioStreamHead {

    /**
     * Holds the first four header bytes, copied raw without integer conversion.
     */
    private byte[] sign = new byte[4];

    private  long serial;

    private long timestampSecond;

    private long timestampMilSecond;

    private int length;
    private int bzEnType;
    private int nSampleRate;
    private int nSampleSize;

    /**
     * Header size in bytes: the 4-byte sign plus seven 4-byte fields, covering offsets 0 through
     * 31.
     */
    private static final int COUNT_SIZE = 32;
    private static String TAG = "avCam360AudioStreamHead";

    /**
     * Set on the first decode and never cleared by the code here, so the timestamp log runs once
     * for the life of the class.
     */
    private static boolean firsetAudioFlage = false;
    private static String AVTAG = "AVHandlerVideo";
    /**
     * Serial of the previously decoded audio packet across all instances; zero means none yet,
     * which skips the gap check.
     */
    private static  long lastAudiooSerial = 0;

    public static int getHeadsize(){
        return COUNT_SIZE;
    }

    /**
     * Returns false and leaves every field unchanged when length is 24 or less; otherwise reads
     * fixed offsets from the start of data and returns true.
     */
    public boolean decodeAudioStreamHead(byte[] data, int length)
    {
        boolean ret=true;
        int offset = 0;
        if (length <= 24){
            ret = false;
        }else {
            byte[] intdata = new byte[4];
            Arrays.fill(intdata, (byte) 0);
            System.arraycopy(data, offset, sign, 0, 0 + 4);

            System.arraycopy(data, 4, intdata, 0, 4);
            serial = (Tools.bytesToIntL_H(intdata));

            Arrays.fill(intdata, (byte) 0);
            System.arraycopy(data, 8, intdata, 0, 4);
            timestampSecond = (int)(Tools.bytesToIntL_H(intdata));

            Arrays.fill(intdata, (byte) 0);
            System.arraycopy(data, 12, intdata, 0, 4);
            timestampMilSecond = (int)(Tools.bytesToIntL_H(intdata));

            if (firsetAudioFlage == false) {
                firsetAudioFlage = true;
                // Combines the seconds with the millisecond field divided by 1000, e.g. seconds 5
                // and field 250000 give 5000 + 250 = 5250.
                long tmpmils = timestampSecond * 1000 + timestampMilSecond / 1000L;
                UtilYF.Log(UtilYF.SeriousError,"av"+TAG, UtilYF.getLineInfo() + "111 this.timestampSecond " + this.timestampSecond +
                        " timestampMilSecond " + timestampMilSecond + " time mills:  " + (timestampSecond * 1000 + timestampMilSecond / 1000L) +" tmpmils: "+tmpmils );
            }

            // Logs when the serial jumped by more than 10 since the previous packet, e.g. last 100
            // and current 115 give a gap of 15; the stored serial is updated afterwards whether or
            // not a gap was logged.
            if(lastAudiooSerial != 0)
            {
                if((serial - lastAudiooSerial)>10){
                    UtilYF.Log(UtilYF.SeriousError, AVTAG, UtilYF.getLineInfo() +"  this.serial - lastAudiooSerial "+(serial-lastAudiooSerial)+"  lastAudiooSerial "+lastAudiooSerial+"  this serial "+serial);
                }

            }
            lastAudiooSerial = serial;

            Arrays.fill(intdata, (byte) 0);
            System.arraycopy(data, 16, intdata, 0, 4);
            bzEnType = (int)(Tools.bytesToIntL_H(intdata));
            // From here the decoded values also overwrite the shared YFAVInfo settings, so the
            // latest packet decides the audio format seen elsewhere.
            YFAVInfo.audioEncode = bzEnType;

            Arrays.fill(intdata, (byte) 0);
            System.arraycopy(data, 20, intdata, 0, 4);
            nSampleRate = (int)(Tools.bytesToIntL_H(intdata));
            YFAVInfo.nSampleRate = nSampleRate;

            Arrays.fill(intdata, (byte) 0);
            System.arraycopy(data, 24, intdata, 0, 4);
            nSampleSize = (int)(Tools.bytesToIntL_H(intdata));
            YFAVInfo.nSampleSize = nSampleSize;

            Arrays.fill(intdata, (byte) 0);
            System.arraycopy(data, 28, intdata, 0, 4);
            this.length = (int)(Tools.bytesToIntL_H(intdata));

            // Replaces the length just read from the header with the caller's total length minus
            // the 32 header bytes, e.g. 352 bytes in gives a payload length of 320.
            this.length  = length - 32;
        }

        return ret;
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

    /**
     * Int overload beside the long setter below; both store into the same long field.
     */
    public void setTimestampMilSecond(int timestampMilSecond) {
        this.timestampMilSecond = timestampMilSecond;
    }

    public int getBzEnType() {
        return bzEnType;
    }

    public void setBzEnType(int bzEnType) {
        this.bzEnType = bzEnType;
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

    public int getnSampleRate() {
        return nSampleRate;
    }

    public void setnSampleRate(int nSampleRate) {
        this.nSampleRate = nSampleRate;
    }

    public int getnSampleSize() {
        return nSampleSize;
    }

    public void setnSampleSize(int nSampleSize) {
        this.nSampleSize = nSampleSize;
    }

    public long getTimestampSecond() {
        return timestampSecond;
    }

    public void setTimestampSecond(long timestampSecond) {
        this.timestampSecond = timestampSecond;
    }

    public long getTimestampMilSecond() {
        return timestampMilSecond;
    }

    public void setTimestampMilSecond(long timestampMilSecond) {
        this.timestampMilSecond = timestampMilSecond;
    }
}
