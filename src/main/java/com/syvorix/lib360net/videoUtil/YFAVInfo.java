/*
 * Keeps process-wide video and audio statistics in static fields and decodes a fixed-layout stream
 * header out of a byte array. Frame counting and byte totals are updated together under a lock on
 * a shared string field. A running frame-rate mean is built up by avagerFrame, snapped to a step
 * of five by _avagerFrame, and reset by clearAvager.
 */
package com.syvorix.lib360net.videoUtil;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;

public class YFAVInfo {
    public static int          YFAVStreamType                = 0;
    public static String TAG								= "YFAVInfo";
	public static int YFVideoStreamCount					= 0;
	public static int YFVideoFrameCount						= 0;
	public static int videoWidth							= 0;
	public static int videoHeight							= 0;
	public static Thread videoInfoCountThread				= null;
	public static Boolean videoInfoCountThreadExitState		= true;
	public static int writeFrameCount						= 0;
    private static YFAVInfo    avInstance                   = null;

    /**
     * Creates the single instance on the first call and returns that same object on later calls.
     */
    public static YFAVInfo getInstance() {
        if (avInstance == null) {
            avInstance = new YFAVInfo();
        }
        return avInstance;
    }


    /**
     * Reads fixed offsets from location: sign at 0, serial at 4, time at 8, width at 12, height at
     * 14, fps at 16 and tail at 28. Bytes 18 to 27 are skipped, and head must hold at least
     * location + 32 bytes or arraycopy throws IndexOutOfBoundsException.
     */
    public TcpStreamHead DecodeTcpStreamHead(byte[] head, int location){
        if (head == null){
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  data is null");
            return null;
        }
        TcpStreamHead streamHead = new TcpStreamHead();
        System.arraycopy(head, location, streamHead.sign, 0, 4);
        Tools.bytesToInt(streamHead.sign);
        byte[] tmp = new byte[4];
        // The same tmp buffer serves three fields, which works because each copy overwrites all
        // four bytes before the conversion.
        System.arraycopy(head, location + 4, tmp, 0, 4);
        streamHead.serial = (int)Tools.bytesToIntL_H(tmp);
        System.arraycopy(head, location + 8, tmp, 0, 4);
        streamHead.time = (int)Tools.bytesToIntL_H(tmp);
        System.arraycopy(head, location + 28, tmp, 0, 4);
        streamHead.tail = Tools.bytesToIntL_H(tmp);

        byte[] tmp2 = new byte[2];
        System.arraycopy(head, location + 12, tmp2, 0, 2);
        streamHead.width = Tools.bytesToShortL_H(tmp2);
        System.arraycopy(head, location + 14, tmp2, 0, 2);
        streamHead.height = Tools.bytesToShortL_H(tmp2);
        System.arraycopy(head, location + 16, tmp2, 0, 2);
        streamHead.fps = Tools.bytesToShortL_H(tmp2);


        return streamHead;
    }


	public static void YFStartVideoStreamCount() {
	}

	public static Boolean YFCountFrameAndRate(int frameSize){
		// The lock is the object held in AVInfoCountSythFlage, so every updater must lock that
		// same field for the count and the byte total to stay consistent.
		synchronized(AVInfoCountSythFlage)
		{
			YFVideoFrameCount++;
			// This is a plain int sum of frame sizes, so it wraps around if enough bytes are
			// counted without a reset.
			YFVideoStreamCount += frameSize;
		}
		return true;
	}



	public static String 		AVRecordSythFlage						= "YFAVRecordSythFlage";
	public static String		AVInfoCountSythFlage					= "YFCountVideoStreamInfo";
	public static int			audioEncode								= 0;
	public static int			nSampleRate								= 0;//采样率
	public static int			nSampleSize								= 0;
	public static int			RecordFrame								= 0;
	public static int			RecordFrameMax							= 30;
	public static boolean		startAddFrame							= false;
	public static long			countFrameNu							= 0;
	public static long			countFrameAllValue						= 0;

	/**
	 * Adds a sample to the running sum and returns the integer mean so far; a negative sample is
	 * ignored and gives 0. For example, samples 10 then 20 give sum 30 over count 2, returning 15.
	 */
	public static int avagerFrame(long currentFrame){
		int frame = 0;
		if(currentFrame >=0 && countFrameNu >= 0){
			countFrameAllValue = countFrameAllValue  + currentFrame;
			countFrameNu ++;
			frame = (int)(countFrameAllValue / countFrameNu);
		}
		return frame;
	}

	/**
	 * Rounds the current mean up to the next multiple of five, so 12 becomes 15 and 26 becomes 30.
	 * Means at or below 0 or above 30 are returned unchanged. A count of zero, as after
	 * clearAvager, throws ArithmeticException.
	 */
	public static int _avagerFrame(){
		int frame = (int)(countFrameAllValue / countFrameNu);
		if(frame > 0 && frame <= 5){
			frame = 5;
		}else if(frame > 5 && frame <= 10){
			frame = 10;
		}else if(frame >10 && frame <= 15){
			frame = 15;
		}else if(frame > 15 && frame <= 20){
			frame = 20;
		}else if(frame > 20 && frame <= 25){
			frame = 25;
		}else if(frame > 25 && frame <= 30){
			frame = 30;
		}
		return frame;
	}

	public static void clearAvager(){
		countFrameAllValue	= 0;
		countFrameNu		= 0;
	}
}
