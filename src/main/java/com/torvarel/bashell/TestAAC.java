/*
 * Speex decoding helpers. Each takes 380 bytes of input in 38-byte chunks, decodes the chunks into
 * the shared sample buffer DecodeData, and packs the samples into big-endian bytes in cXXpmData.
 * One of them also writes the result to faacos when that stream is set. Both buffers are reused,
 * so each call overwrites the last call's output. The start and stop methods only set flags,
 * interrupt threads and replace the static AAC encoder.
 */
package com.torvarel.bashell;

import android.media.AudioRecord;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.mb.core.audio.Speex;
import com.rensaVan.RecordMp4;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TestAAC {
	private Thread aACthrThread = null;
	private Thread aACEncodeThread = null;
	private boolean aACthrThreadState = false;
	private boolean aACEncodeThreadState = false;
	private static String TAG = "TestAAC";
	private FileOutputStream fos;
	private FileOutputStream faacos;
	private boolean isStart;
	private RecordMp4 mpInstance = null;
	private AudioRecord recordInstance;
	/**
	 * Decoder used by both helpers; startAACEncode fetches it again.
	 */
	Speex spexxInstance = Speex.getInstance();
	private static TestAAC testInstance = null;
	private static List<byte[]> pcmList = new ArrayList<byte[]>();
	/**
	 * Room for ten decoded chunks of up to 160 samples each. The byte buffer is twice this size,
	 * giving two bytes per sample.
	 */
	private short[] DecodeData = new short[1600];
	private byte[] cXXpmData = new byte[3200];
	private static VoAACEncoder vo = null;
	
	/**
	 * Creates the single instance on the first call; every later call returns that same object.
	 */
	public static TestAAC getInstance() {
		if (null == testInstance) {
			testInstance = new TestAAC();
		}
		return testInstance;
	}

	public void start() {
	}

	/**
	 * Sets the flag and interrupts the thread if it exists. Interrupting has no effect on a thread
	 * that never checks its interrupt status.
	 */
	public void stop() {
		aACthrThreadState = true;
		if (null != aACthrThread) {
			aACthrThread.interrupt();
		}
	}

	public void startAACEncode() {
		isStart = true;
		
		spexxInstance = Speex.getInstance();
		// Each call replaces the static encoder with a newly initialised one.
		vo = new VoAACEncoder();
		vo.Init(8000, 32000, (short) 1, (short) 1);
	}

	public void stopAACEncode() {
		isStart = false;
		if (null != aACEncodeThread) {
			aACEncodeThread.interrupt();
		}
	}

	/**
	 * 停止写入文件
	 */
	public void stopWrite() {
		isStart = false;
	}
	
	private void saveAudio(byte[] data){
	}

	private void TestAllSaveAudio(byte[] data){
		// Example: 190 * 2 = 380 input bytes in chunks of temp = 38 gives ten decode calls. Each
		// call appends decodeLen samples to DecodeData, starting at all_decodelen.
		int mSize = 190 * 2;
		byte[] pcmCache = new byte[mSize / 10];
		short[] decodetemp = new short[160];
		int temp = mSize / 10;
		// 解码
		int all_decodelen = 0;
		for (int index = 0; index < mSize; index += temp) {
			// data must hold at least 380 bytes, or this copy throws IndexOutOfBoundsException.
			System.arraycopy(data, index, pcmCache, 0, temp);
			int decodeLen = spexxInstance.decode(pcmCache, decodetemp,
					temp);
			System.arraycopy(decodetemp, 0, DecodeData,
					all_decodelen, decodeLen);
			all_decodelen += decodeLen;
		}
		// 解码这样就获得了解码数据 DecodeData ；总长为 all_decodelen
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ " all_decodelen  " + all_decodelen);
		
		// 转为大端字节序
		for (int k = 0; k < all_decodelen; k++) {
			// Writes the high byte first, so the sample 0x1234 becomes 0x12 followed by 0x34.
			cXXpmData[k * 2] = (byte) (DecodeData[k] >> 8);
			cXXpmData[k * 2 + 1] = (byte) (DecodeData[k]);
		}
	}	
	private void TestAllPcmSaveAudio(byte[] data){
		int mSize = 190 * 2;
		byte[] pcmCache = new byte[mSize / 10];
		short[] decodetemp = new short[160];
		int temp = mSize / 10;
		// 解码
		int all_decodelen = 0;
		// The step of 38 equals temp, so this walks the same ten chunks as TestAllSaveAudio.
		for (int index = 0; index < mSize; index += 38) {
				System.arraycopy(data, index, pcmCache, 0, temp);
					int decodeLen = spexxInstance.decode(pcmCache, decodetemp,
							temp);
					System.arraycopy(decodetemp, 0, DecodeData,
							all_decodelen, decodeLen);
					all_decodelen += decodeLen;
		}
		// 解码这样就获得了解码数据 DecodeData ；总长为 all_decodelen
		
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ " all_decodelen  " + all_decodelen);
		
		// 转为大端字节序
		for (int k = 0; k < all_decodelen; k++) {
			cXXpmData[k * 2] = (byte) (DecodeData[k] >> 8);
			cXXpmData[k * 2 + 1] = (byte) (DecodeData[k]);
		}
		// Writes all 3200 bytes whatever all_decodelen is. Nothing is written while faacos is
		// null.
		try {
			if (null != faacos) {
				faacos.write(cXXpmData);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
