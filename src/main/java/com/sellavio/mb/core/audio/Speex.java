/*
 * Bridges a native speech codec loaded through JNI with the app's talk and listen paths. On the
 * send side, recorded PCM is encoded in slices, framed with a header where the path needs one, and
 * handed to LibNet360 or LibSingleDev. On the receive side, a background thread waits for
 * YFAVInfo.nSampleRate to become 8000 or 16000 and opens the codec with matching modes. It then
 * drains one of three queues (audioRevelist, D360AudioBufferList or D2gAudioList), decodes each
 * entry to PCM and passes the samples to the listen and record lists. The static stop flag, the
 * thread handle and the shared singleton link the calls: stopSpeexDecode ends the thread, which
 * then closes the codec itself.
 */
package com.sellavio.mb.core.audio;

import com.V2AV.AXV2AdduioNode;
import com.V2AV.Ax2AudioPcmList;
import com.V2AV.Ax2PcmNode;
import com.V2AV.D2gAudioList;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.LibNet360;
import com.syvorix.lib360net.videoUtil.D360AudioBuffer;
import com.syvorix.lib360net.videoUtil.D360AudioBufferList;
import com.syvorix.lib360net.videoUtil.YFAVInfo;
import com.sellavio.common.GlobalArea;
import com.libSingleDev.LibSingleDev;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Speex {
	/**
	 * When true, each decode thread opens a PCM dump through D360AudioPlay.initPCM, writes every
	 * decoded block to it and closes it on exit; the decodeSpeexAudio path never writes to the
	 * dump.
	 */
	private static  boolean debugPcm=false;
	public static	boolean debugAAC=false;
	static {
		// Runs once at class initialisation so the native methods below are bound before any
		// instance can call them; if loading fails, the class cannot be initialised.
		System.loadLibrary("speex");
	}

	private static final String LOG = "Speex";
	private static final String TAG = "Speex";

	/**
	 * Lazily created by getInstance; the decode threads reassign it from getInstance on each loop
	 * pass.
	 */
	private static Speex mSpeex = null;
	/**
	 * Number of equal slices that decodeAxv2SpeexAudio cuts a received packet into, and the most
	 * slices it will decode.
	 */
	private static int speexPacketNumb = 10;
	/**
	 * Queue of 380-byte encoded blocks that saveEndeData fills and startSpeexDecode's thread
	 * drains, always accessed under synAudioLock.
	 */
	public static List<byte[]> audioRevelist = new ArrayList<byte[]>();

	private static String synAudioLock = "audioSyn";
	private static String synSpeex = "SpeexSyn ";
	private static Thread speexDecodeThread = null;
	/**
	 * True means a stop was requested; stopSpeexDecode sets it and each decode thread clears it at
	 * the start of run, then checks it at the top of its loop.
	 */
	private static boolean speexDecodeThreadState = false;
	private static boolean speexDecodeExit = true;
	/**
	 * These four bytes open every header built by YFProcessD360AudioRecordData.
	 */
	private static byte[] audioFlage = { 0x00, 0x00, 0x00, 0x02 };
	/**
	 * Sequence number written into each D360 header; it grows by 10 per packet and restarts at
	 * 1000 once it passes 0xffff, e.g. 65530 becomes 65540, which is then sent and followed by
	 * 1000.
	 */
	private static int AudioSerial = 1000;
	/**
	 * The decode threads pass 8 for compression, with both modes 1 for 8000 Hz streams and both
	 * modes 0 for 16000 Hz streams.
	 */
	public native int open(int compression, int speexEncodeMode,
			int speexDecodeMode);

	/**
	 * Encodes samples of lin starting at offset into encoded and returns the number of bytes
	 * written; callers treat zero or a negative value as failure.
	 */
	private native int encode(short[] lin, int offset, byte[] encoded, int size);

	/**
	 * Returns the number of PCM samples written into lin; every caller rejects results of zero or
	 * below before copying.
	 */
	public native int decode(byte[] encoded, short[] lin, int size);

	private native int getFrameSize();

	private native void close();

	private native int echoCancel(short[] recordBuffer, short[] playBuffer,
			short[] outBuffer);

	/**
	 * Set by openEx and cleared by closeSpeex; in this class it is only logged.
	 */
	public static boolean mspeexInit = false;

	/**
	 * Holding synSpeex keeps open from overlapping decodeEx or close on another thread.
	 */
	public int openEx(int compression, int speexEncodeMode, int speexDecodeMode) {

		synchronized (synSpeex) {
			mspeexInit = true;
			UtilYF.Log(UtilYF.SeriousError, LOG,
					UtilYF.getLineInfo() + " openEx  Speex " + mspeexInit);
			return open(compression, speexEncodeMode, speexDecodeMode);
		}
	}

	/**
	 * Creates the instance on first call, so later calls return the same object and this method
	 * does not return null.
	 */
	public static Speex getInstance() {
		if (mSpeex == null) {
			mSpeex = new Speex();
		}
		return mSpeex;
	}

	/**
	 * Runs the native decode under synSpeex, so it cannot interleave with openEx or closeSpeex;
	 * the D360 and AXV2 paths call this, while decodeSpeexAudio calls decode directly.
	 */
	public int decodeEx(byte[] encoded, short[] lin, int size) {
		synchronized (synSpeex) {
			return decode(encoded, lin, size);
		}
	}

	/**
	 * The flag is cleared before the lock is taken, but close itself waits for any decodeEx that
	 * is in progress to finish.
	 */
	public void closeSpeex() {
		mspeexInit = false;
		UtilYF.Log(UtilYF.SeriousError, LOG,
				UtilYF.getLineInfo() + " closeSpeex mspeexInit " + mspeexInit);
		synchronized (synSpeex) {
			close();
		}
	}

	/**
	 * Written into each YFProcessAudioRecordData packet and post-incremented, so the first packet
	 * carries 0.
	 */
	private int frameNum = 0;
	int mOffset, mSize, mType;

	/**
	 * Queues a copy of the block and keeps the last offset, size and type in the fields above.
	 */
	public void sendSpeexData(byte[] encoded, int offset, int size, int type) {
		saveEndeData(encoded, offset, size);
		mOffset = offset;
		mSize = size;
		mType = type;
	}

	/**
	 * Always copies exactly 380 bytes starting at encoded[offset], so a shorter source makes
	 * System.arraycopy throw. The queue is bounded: below 10 entries the block is appended, and at
	 * 10 the five oldest are dropped first, so the length goes from 10 to 6.
	 */
	public void saveEndeData(byte[] encoded, int offset, int size) {
		synchronized (synAudioLock) {

			byte[] auidoBuffer = new byte[380];
			byte[] bs = null;
			if (audioRevelist.size() < 10) {
				System.arraycopy(encoded, offset, auidoBuffer, 0, 380);
				audioRevelist.add(auidoBuffer);
			} else if (audioRevelist != null && audioRevelist.size() >= 5) {
				// Drop the five oldest frames before queueing the new one
				for (int i = 0; i < 5; i++) {
					bs = audioRevelist.get(0);
					audioRevelist.remove(0);
				}
				System.arraycopy(encoded, offset, auidoBuffer, 0, 380);
				audioRevelist.add(auidoBuffer);
			}
		}
	}

	/**
	 * Returns the entry at index, or null when the queue is empty; the decode thread only asks for
	 * index 0.
	 */
	public byte[] getAudioListData(int index) {
		byte[] buffer = null;
		synchronized (synAudioLock) {
			if (audioRevelist != null && audioRevelist.size() >= 1) {
				buffer = audioRevelist.get(index);
			}
		}

		return buffer;
	}

	/**
	 * Removes the head; startSpeexDecode calls it after decoding that head, so a block leaves the
	 * queue only once it has been processed.
	 */
	public void deleteAudioElemet() {
		synchronized (synAudioLock) {
			if (audioRevelist != null && audioRevelist.size() >= 1) {
				byte[] bs = audioRevelist.get(0);
				audioRevelist.remove(0);
			}
		}

	}

	public void clearAudioList() {
		synchronized (synAudioLock) {
			if (audioRevelist != null && audioRevelist.size() >= 1) {
				audioRevelist.clear();
			}
		}

	}

	/**
	 * Returns -1 only when the list reference is null; otherwise it returns the current size,
	 * which may be 0.
	 */
	public int getAudioListLenth() {
		int size = -1;
		synchronized (synAudioLock) {
			if (audioRevelist != null) {
				size = audioRevelist.size();
			}
		}
		return size;
	}

	/**
	 * Encodes one 1600-sample block and drops it unless the encoder returns exactly 380 bytes.
	 * Because PROTO is "TCP", the packet is the 0x10 byte, the two bytes from int2Byte(404), six
	 * 4-byte fields (encoder id, zero, payload length, frameNum, seconds, milliseconds), the 380
	 * payload bytes and a trailing 0x00: 3 + 24 + 380 + 1 = 408 bytes.
	 */
	public void YFProcessAudioRecordData(short[] recordData, int length) {

		byte[] encodeSpeexAudiodata = new byte[380];
		int len = encode(recordData, 0, encodeSpeexAudiodata, 1600);
		if (len != 380) {
			return;
		}


		// Sized to hold the 408-byte packet built below.
		byte[] sendData = new byte[500];
		String PROTO = "TCP";
		int pos = 0;
		if (PROTO.equals("FWD")) {
			System.arraycopy(Tools.int4Byte(408), 0, sendData, pos, 4);
			pos += 4;
			byte[] tempBuffer = new byte[] { 0x00, 0x00, 0x00, 0x02 };
			System.arraycopy(tempBuffer, 0, sendData, pos, 4);
			pos += 4;
		} else {
			byte[] start = new byte[] { 0x10 };
			System.arraycopy(start, 0, sendData, pos, 1);
			pos++;
			System.arraycopy(Tools.int2Byte(404), 0, sendData, pos, 2);
			pos += 2;
		}
		// Packets are sent only when the configured encoder id is 22; returning here discards the
		// partly filled buffer and does not advance frameNum.
		if (YFAVInfo.audioEncode != 22) {
			UtilYF.Log(UtilYF.SeriousError, LOG, UtilYF.getLineInfo()
					+ " audioEncode is error " + YFAVInfo.audioEncode);
			return;
		}

		System.arraycopy(Tools.int4Byte(YFAVInfo.audioEncode), 0, sendData,
				pos, 4);
		pos += 4;
		System.arraycopy(Tools.int4Byte(0), 0, sendData, pos, 4);
		pos += 4;
		System.arraycopy(Tools.int4Byte(len), 0, sendData, pos, 4);
		pos += 4;
		System.arraycopy(Tools.int4Byte(frameNum++), 0, sendData, pos, 4);
		pos += 4;
		// The timestamp is split into whole seconds and the millisecond remainder, e.g. 12345678
		// ms becomes 12345 and 678.
		long time = System.currentTimeMillis();
		System.arraycopy(Tools.int4Byte((int) (time / 1000)), 0, sendData, pos,
				4);
		pos += 4;
		System.arraycopy(Tools.int4Byte((int) (time % 1000)), 0, sendData, pos,
				4);
		pos += 4;
		System.arraycopy(encodeSpeexAudiodata, 0, sendData, pos, len);
		pos += len;

		byte[] end = new byte[] { 0x00 };
		System.arraycopy(end, 0, sendData, pos, 1);
		pos++;
		LibNet360 ln360 = LibNet360.getInstance();
		// Passing pos sends only the bytes that were filled, not the whole 500-byte array.
		ln360.sendSpeak(sendData, pos);
	}

	/**
	 * Cuts length samples into 10 slices of length/10, encodes each one and concatenates the
	 * results. For example, 1600 samples give ten 160-sample slices. With 1605 samples the slices
	 * are still 160 each, so the last 5 samples are not encoded. If any slice returns zero or
	 * fewer bytes, the whole packet is abandoned.
	 */
	public void YFProcessD360AudioRecordData(short[] recordData, int length,
			int nsample, int nbits) {

		if (recordData == null || length <= 0) {
			UtilYF.Log(UtilYF.KeyProcess, LOG, UtilYF.getLineInfo()
					+ "error YFProcessD360AudioRecordData length  " + length
					+ " nbits " + nbits);
			return;
		}
		byte[] tmpEncode = new byte[1024];
		byte[] encodeSpeexAudiodata = new byte[1124];

		// Holds the 32-byte header plus the encoded payload, which is copied from
		// encodeSpeexAudiodata.
		byte[] sendData = new byte[length + 100];
		Arrays.fill(sendData, (byte) 0);
		Arrays.fill(tmpEncode, (byte) 0);
		Arrays.fill(encodeSpeexAudiodata, (byte) 0);
		int len = 0;
		int nSize = length / 10;
		int tmp = 0;
		for (int i = 0; i < 10; i++) {
			tmp = encode(recordData, nSize * i, tmpEncode, nSize);
			if (tmp <= 0) {
				UtilYF.Log(UtilYF.KeyProcess, LOG, UtilYF.getLineInfo()
						+ " MUTE mute auido. " + len + " inlength " + length);
				return;
			}
			System.arraycopy(tmpEncode, 0, encodeSpeexAudiodata, len, tmp);
			len += tmp;
		}


		// 32-byte header followed by the encoded frames
		int pos = 0;
		// The header has eight 4-byte fields, in this order: flag bytes, serial, seconds,
		// milliseconds, encoder id 22, sample rate, bits per sample and payload length.
		System.arraycopy(audioFlage, 0, sendData, pos, 4);
		pos += 4;
		System.arraycopy(Tools.int4Byte(AudioSerial), 0, sendData, pos, 4);
		pos += 4;
		AudioSerial = AudioSerial > 0xffff ? 1000 : (AudioSerial + 10);
		long time = System.currentTimeMillis();
		System.arraycopy(Tools.int4Byte((int) (time / 1000)), 0, sendData, pos,
				4);
		pos += 4;
		System.arraycopy(Tools.int4Byte((int) (time % 1000)), 0, sendData, pos,
				4);
		pos += 4;
		System.arraycopy(Tools.int4Byte(22), 0, sendData,
				pos, 4);
		pos += 4;
		System.arraycopy(Tools.int4Byte(nsample), 0, sendData, pos, 4);
		pos += 4;
		System.arraycopy(Tools.int4Byte(nbits), 0, sendData, pos, 4);
		pos += 4;
		System.arraycopy(Tools.int4Byte(len), 0, sendData, pos, 4);
		pos += 4;
		System.arraycopy(encodeSpeexAudiodata, 0, sendData, pos, len);
		pos += len;
		LibNet360 ln360 = LibNet360.getInstance();
		// Mode 0 uses the LAN send and mode 1 uses the WAN send; any other mode builds the packet
		// but sends nothing.
		if (GlobalArea.CurrentConnectMode == 0) {
			ln360.New360LANSendSpeak(sendData, pos, 0);
		} else if (GlobalArea.CurrentConnectMode == 1) {
			ln360.New360WANSendSpeak(sendData, pos, 0);
		}

	}

	/**
	 * Slices and encodes the samples exactly as the D360 path does, but sends the concatenated
	 * encoded bytes with no header. Connect mode 5 routes them through LibNet360's WAN send; every
	 * other mode goes through LibSingleDev.SendSpeak.
	 */
	public void YFProcessAXV2AudioRecordData(short[] recordData, int length) {

		if (recordData == null || length <= 0) {
			UtilYF.Log(UtilYF.KeyProcess, LOG, UtilYF.getLineInfo()
					+ "error YFProcessD360AudioRecordData length  " + length);
			return;
		}
		byte[] tmpEncode = new byte[1024];
		byte[] encodeSpeexAudiodata = new byte[1124];
		byte[] sendData = new byte[length + 100];
		Arrays.fill(sendData, (byte) 0);
		Arrays.fill(tmpEncode, (byte) 0);
		Arrays.fill(encodeSpeexAudiodata, (byte) 0);
		int len = 0;
		int nSize = length / 10;
		int tmp = 0;
		for (int i = 0; i < 10; i++) {
			tmp = encode(recordData, nSize * i, tmpEncode, nSize);
			if (tmp <= 0) {
				UtilYF.Log(UtilYF.KeyProcess, LOG, UtilYF.getLineInfo()
						+ " MUTE mute auido. " + len + " inlength " + length);
				return;
			}
			System.arraycopy(tmpEncode, 0, encodeSpeexAudiodata, len, tmp);
			len += tmp;
		}
		LibSingleDev mSingleDev = null;
		UtilYF.Log(UtilYF.KeyProcess, LOG, UtilYF.getLineInfo()
				+ " GlobalArea.internetVideoConnectMode "
				+ GlobalArea.internetVideoConnectMode);
		if (5 == GlobalArea.internetVideoConnectMode) {
			LibNet360 ln360 = LibNet360.getInstance();
			ln360.New360WANSendSpeak(encodeSpeexAudiodata, len, 0);
			
		} else {
			mSingleDev = LibSingleDev.getInstance();
			mSingleDev.SendSpeak(encodeSpeexAudiodata, len);
		}
	}

	/**
	 * The interrupt ends the thread's sample-rate wait or its current sleep, and the flag stops
	 * the loop on its next pass. The thread then closes the codec itself, so callers do not call
	 * closeSpeex here.
	 */
	public void stopSpeexDecode() {
		UtilYF.Log(UtilYF.KeyProcess, LOG, UtilYF.getLineInfo()
				+ "Stop spexx decode .....");

		speexDecodeThreadState = true;
		if (speexDecodeThread != null) {
			speexDecodeThread.interrupt();
		}

	}

	public void startD360SpeexDecode() {
		// Resetting the rate makes the new thread wait until other code stores a fresh 8000 or
		// 16000 value, rather than opening the codec with a stale one.
		YFAVInfo.nSampleRate = 0;

		mSpeex = Speex.getInstance();
		if (mSpeex == null) {
			UtilYF.Log(UtilYF.SeriousError, "VOSpeex", UtilYF.getLineInfo()
					+ " mSpeex is null ");
		} else {
			UtilYF.Log(UtilYF.KeyProcess, "VOSpeex",
					UtilYF.getLineInfo()
							+ "startD360SpeexDecode  start speex decode. YFAVInfo.nSampleRate "
							+ YFAVInfo.nSampleRate);
			speexDecodeThread = new Thread() {
				@Override
				public void run() {
					// On Android a negative thread priority ranks above the default, which favours
					// this decode thread over normal work.
					android.os.Process.setThreadPriority(-9);
					speexDecodeThreadState = false;
					if (debugPcm) {
						try {
							D360AudioPlay.initPCM();
						} catch (FileNotFoundException ex1) {
							ex1.printStackTrace();
						}
					}
					// Wait until the stream reports a supported sample rate
					while (true) {
						if (YFAVInfo.nSampleRate == 8000
								|| YFAVInfo.nSampleRate == 16000) {
							UtilYF.Log(UtilYF.KeyProcess, LOG,
									UtilYF.getLineInfo()
											+ " YFAVInfo.nSampleRate . "
											+ YFAVInfo.nSampleRate);
							break;
						}
						try {
							// Polls every 10 ms; an interrupt leaves the wait early, and the
							// checks below then see whatever rate is current.
							sleep(10);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
							break;
						}

					}
					// A rate other than 8000 or 16000 can only get here after an interrupt, and in
					// that case the thread exits without opening or closing the codec.
					if (YFAVInfo.nSampleRate == 8000) {
						Speex.getInstance().openEx(8, 1, 1);
					} else if (YFAVInfo.nSampleRate == 16000) {
						Speex.getInstance().openEx(8, 0, 0);
					} else {
						UtilYF.Log(UtilYF.KeyProcess, "VOSpeex",
								UtilYF.getLineInfo()
										+ " ERROR  exit decode thread..nSampleRate . "
										+ YFAVInfo.nSampleRate);
						return;
					}
					UtilYF.Log(UtilYF.KeyProcess, "VOSpeex",
							UtilYF.getLineInfo()
									+ " 22YFAVInfo.nSampleRate . "
									+ YFAVInfo.nSampleRate);

					// Drops buffers queued before the codec was opened, so decoding starts from
					// fresh input.
					D360AudioBufferList.clearD360AudioList();
					D360AudioBuffer d360AudioBuffer = new D360AudioBuffer();
					speexDecodeExit = false;
					while (true) {
						if (speexDecodeThreadState) {
							break;
						}
						mSpeex = Speex.getInstance();
						if (mSpeex != null) {
							// Reads the head, decodes it and then removes it even if it was null
							// or failed to decode, so one bad buffer cannot block the queue. The
							// 10 ms sleep follows every pass, so at most about one buffer is
							// handled per 10 ms.
							if (D360AudioBufferList.getD360AuidoListLength() > 0) {
								d360AudioBuffer = D360AudioBufferList
										.getD360AudioStreamNode();
								if (d360AudioBuffer != null) {
									decodeD360SpeexAudio(d360AudioBuffer);
								} else {
									UtilYF.Log(
											UtilYF.KeyProcess,
											LOG,
											UtilYF.getLineInfo()
													+ " get audio list data buffer is null ");
								}
								D360AudioBufferList.rmD360AudioStreamNode();
							}

							try {
								sleep(10);
							} catch (InterruptedException ex) {
								ex.printStackTrace();
								UtilYF.Log(
										UtilYF.SeriousError,
										LOG,
										UtilYF.getLineInfo()
												+ " playAudioThread interrupt  .. break ");
								break;
							}
						} else {
							UtilYF.Log(UtilYF.SeriousError, LOG,
									UtilYF.getLineInfo()
											+ " mSpeex decode mSpeex  is null");
							try {
								sleep(30);
							} catch (InterruptedException ex) {
								ex.printStackTrace();
								UtilYF.Log(
										UtilYF.SeriousError,
										LOG,
										UtilYF.getLineInfo()
												+ " playAudioThread interrupt  .. break ");
								break;
							}
						}
					}
					if (debugPcm) {
						try {
							D360AudioPlay.closePcm();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
					// Resets the rate so the next start waits again, then closes the codec opened
					// above.
					YFAVInfo.nSampleRate = 0;
					closeSpeex();
					UtilYF.Log(UtilYF.KeyProcess, LOG, UtilYF.getLineInfo()
							+ " startD360SpeexDecode decode  exit exit ");
				}
			};
			speexDecodeThread.start();
		}
	}

	public void startAXV2SpeexDecode() {
		YFAVInfo.nSampleRate = 0;

		mSpeex = Speex.getInstance();
		if (mSpeex == null) {
			UtilYF.Log(UtilYF.SeriousError, LOG, UtilYF.getLineInfo()
					+ " mSpeex is null ");
		} else {
			UtilYF.Log(UtilYF.KeyProcess, LOG,
					UtilYF.getLineInfo()
							+ "startAXV2SpeexDecode  start speex decode. YFAVInfo.nSampleRate "
							+ YFAVInfo.nSampleRate);
			speexDecodeThread = new Thread() {
				@Override
				public void run() {
					android.os.Process.setThreadPriority(-9);
					speexDecodeThreadState = false;
					if (debugPcm) {
						try {
							D360AudioPlay.initPCM();
						} catch (FileNotFoundException ex1) {
							ex1.printStackTrace();
						}
					}
					while (true) {
						if (YFAVInfo.nSampleRate == 8000
								|| YFAVInfo.nSampleRate == 16000) {
							UtilYF.Log(UtilYF.KeyProcess, LOG,
									UtilYF.getLineInfo()
											+ " YFAVInfo.nSampleRate . "
											+ YFAVInfo.nSampleRate);
							break;
						}
						try {
							sleep(10);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
							break;
						}
					}
					if (YFAVInfo.nSampleRate == 8000) {
						Speex.getInstance().openEx(8, 1, 1);
					} else if (YFAVInfo.nSampleRate == 16000) {
						Speex.getInstance().openEx(8, 0, 0);
					} else {
						UtilYF.Log(UtilYF.KeyProcess, LOG,
								UtilYF.getLineInfo()
										+ " ERROR  exit decode thread..nSampleRate . "
										+ YFAVInfo.nSampleRate);
						return;
					}
					UtilYF.Log(UtilYF.KeyProcess, LOG, UtilYF.getLineInfo()
							+ " 22YFAVInfo.nSampleRate . "
							+ YFAVInfo.nSampleRate);

					// Empties the AXV2 queue before decoding begins, for the same reason the D360
					// thread clears its list.
					D2gAudioList.cleanmD2gAudioList();
					AXV2AdduioNode axv2=new AXV2AdduioNode();
					UtilYF.getCurrentS();
					speexDecodeExit = false;
					while (true) {
						if (speexDecodeThreadState) {
							break;
						}
						mSpeex = Speex.getInstance();
						if (mSpeex != null) {
							// Takes index 0, decodes it and deletes index 0 whether or not the
							// node was usable, then loops straight back; sleeping happens only
							// when the queue is empty.
							if (D2gAudioList.getmD2gAudioListLength() > 0) {
								axv2 = D2gAudioList
										.getmD2gAudioListNode(0);
								if (axv2 != null) {
									decodeAxv2SpeexAudio(axv2);
								} else {
									UtilYF.Log(
											UtilYF.KeyProcess,
											LOG,
											UtilYF.getLineInfo()
													+ " get audio list data buffer is null ");
								}
								D2gAudioList.delmD2gAudioList(0);
								// Keep draining the queue without sleeping
								continue;
							}
							try {
								sleep(10);
							} catch (InterruptedException ex) {
								ex.printStackTrace();
								UtilYF.Log(
										UtilYF.SeriousError,
										LOG,
										UtilYF.getLineInfo()
												+ " playAudioThread interrupt  .. break ");
								break;
							}
						} else {
							UtilYF.Log(UtilYF.SeriousError, LOG,
									UtilYF.getLineInfo()
											+ " mSpeex decode mSpeex  is null");
							try {
								// Waits 50 ms before checking the instance again.
								sleep(50);
							} catch (InterruptedException ex) {
								ex.printStackTrace();
								UtilYF.Log(
										UtilYF.SeriousError,
										LOG,
										UtilYF.getLineInfo()
												+ " playAudioThread interrupt  .. break ");
								break;
							}
						}
					}
					if (debugPcm) {
						try {
							D360AudioPlay.closePcm();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
					YFAVInfo.nSampleRate = 0;
					closeSpeex();
					UtilYF.Log(UtilYF.KeyProcess, LOG, UtilYF.getLineInfo()
							+ " startD360SpeexDecode decode  exit exit ");
				}
			};
			speexDecodeThread.start();
		}
	}

	/**
	 * Unlike the other two starters, this one does not reset the sample rate and does not use the
	 * PCM dump. It polls the rate every 300 ms, and its loop sleeps 5 ms after each pass.
	 */
	public void startSpeexDecode() {
		mSpeex = Speex.getInstance();
		if (mSpeex == null) {
			UtilYF.Log(UtilYF.SeriousError, LOG, UtilYF.getLineInfo() + "  ");
		} else {
			UtilYF.Log(UtilYF.KeyProcess, LOG, UtilYF.getLineInfo()
					+ "OOOOOOOOOOOOOOOOOOOOOpen  start speex decode.");
			speexDecodeThread = new Thread() {
				@Override
				public void run() {
					android.os.Process.setThreadPriority(-9);
					speexDecodeThreadState = false;
					while (true) {
						if (YFAVInfo.nSampleRate == 8000
								|| YFAVInfo.nSampleRate == 16000) {
							UtilYF.Log(UtilYF.KeyProcess, LOG,
									UtilYF.getLineInfo()
											+ " YFAVInfo.nSampleRate . "
											+ YFAVInfo.nSampleRate);
							break;
						}
						try {
							sleep(300);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
							break;
						}
					}

					// There is no exit branch here, so the loop below runs whether or not one of
					// these opens took place.
					if (YFAVInfo.nSampleRate == 8000) {
						Speex.getInstance().openEx(8, 1, 1);
					} else if (YFAVInfo.nSampleRate == 16000) {
						Speex.getInstance().openEx(8, 0, 0);
					}

					if (mSpeex != null) {
						// Empties audioRevelist so blocks queued before the open are not decoded.
						mSpeex.clearAudioList();
					}
					while (true) {
						if (speexDecodeThreadState) {
							break;
						}
						mSpeex = Speex.getInstance();
						if (mSpeex == null) {
							UtilYF.Log(UtilYF.SeriousError, LOG,
									UtilYF.getLineInfo()
											+ " instance  is null");
							// The loop also ends if getInstance ever yields null, and the codec is
							// then closed below.
							break;
						}

						if (mSpeex.getAudioListLenth() > 0) {
							byte[] buffer = mSpeex.getAudioListData(0);
							if (buffer != null) {
								decodeSpeexAudio(buffer);
							} else {
								UtilYF.Log(
										UtilYF.KeyProcess,
										LOG,
										UtilYF.getLineInfo()
												+ " get audio list data buffer is null ");
							}
							mSpeex.deleteAudioElemet();
						}

						try {
							sleep(5);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
							UtilYF.Log(UtilYF.SeriousError, LOG,
									UtilYF.getLineInfo()
											+ " playAudioThread interrupt  .. break ");
							break;
						}
					}
					closeSpeex();
					UtilYF.Log(UtilYF.KeyProcess, LOG, UtilYF.getLineInfo()
							+ " speex decode  exit exit ");
				}
			};
			speexDecodeThread.start();
		}
	}

	/**
	 * Treats data as one 380-byte block made of ten 38-byte frames. Each frame decodes to at most
	 * 160 samples in a 1600-sample buffer, so ten full frames fill it exactly. If any frame gives
	 * an out-of-range length, the whole block is discarded without queuing anything. The same
	 * samples go to both FrameBuffer lists.
	 */
	public void decodeSpeexAudio(byte[] data) {
		int mSize = 380;
		int offset = 0;
		byte[] tempdata = new byte[38];
		short[] decodetemp = new short[160];
		short[] DecodeData = new short[1600];
		int decodeLen;
		int temp = mSize / 10;
		int all_decodelen = 0;
		while (offset < mSize) {
			System.arraycopy(data, offset, tempdata, 0, temp);
			offset += 38;
			decodeLen = mSpeex.decode(tempdata, decodetemp, temp);
			if (decodeLen <= 0 || decodeLen > decodetemp.length
					|| all_decodelen + decodeLen > DecodeData.length) {
				UtilYF.Log(UtilYF.SeriousError, LOG,
						UtilYF.getLineInfo() + " decoded length out of range " + decodeLen);
				return;
			}
			System.arraycopy(decodetemp, 0, DecodeData, all_decodelen, decodeLen);
			all_decodelen += decodeLen;
		}
		if (DecodeData != null && all_decodelen > 0) {
			FrameBuffer.addLisenAudioList(DecodeData, 0, all_decodelen);
			FrameBuffer.addRecordAudioList(DecodeData, 0, all_decodelen);

		}
	}

	/**
	 * Wraps the received buffer in a D360PCMBuffer and decodes its getLength() bytes as 10 equal
	 * slices. For example, 600 bytes give 60-byte slices at offsets 0 to 540. Lengths under 10
	 * give a zero slice and are rejected, and a slice must fit the 512-byte scratch buffer, so
	 * lengths of 5130 and above are rejected.
	 */
	public void decodeD360SpeexAudio(D360AudioBuffer dab) {
		D360PCMBuffer node = new D360PCMBuffer();
		node.setD360PCMBuffer(dab);
		int mSize = dab.getLength();

		if (mSize <= 0) {
			UtilYF.Log(UtilYF.KeyProcess, LOG, UtilYF.getLineInfo()
					+ " mSize : " + mSize);
			return;
		}
		int offset = 0;
		byte[] data = null;
		byte[] tempdata = new byte[512];
		short[] decodetemp = new short[1024];
		short[] DecodeData = new short[5120];
		int decodeLen;
		int temp = mSize / 10;
		int all_decodelen = 0;

		data = dab.getBuffer();
		if (data == null) {
			UtilYF.Log(UtilYF.SeriousError, LOG, UtilYF.getLineInfo()
					+ " data is null ");
			return;
		}
		if (temp <= 0 || temp > tempdata.length || mSize > data.length) {
			UtilYF.Log(UtilYF.SeriousError, LOG, UtilYF.getLineInfo()
					+ " invalid audio length " + mSize);
			return;
		}

		// With 605 bytes the slices are 60 bytes long. After ten of them the offset is 600, which
		// is still under 605, so an eleventh slice at offset 600 is decoded if data holds at least
		// 660 bytes; otherwise the loop stops.
		while (offset < mSize) {
			if (offset + temp > data.length) {
				break;
			}
			System.arraycopy(data, offset, tempdata, 0, temp);

			offset += temp;

			decodeLen = 0;
			if (mSpeex != null) {
				decodeLen = mSpeex.decodeEx(tempdata, decodetemp, temp);
			}
			// Decoding stops at the first failed slice, and nothing is queued for that buffer.
			if (decodeLen <= 0) {
				UtilYF.Log(UtilYF.SeriousError, LOG,
						UtilYF.getLineInfo() + "JAVA mSpeex.decode is error. ");
				return;
			}
			if (decodeLen > decodetemp.length
					|| all_decodelen + decodeLen > DecodeData.length) {
				UtilYF.Log(UtilYF.SeriousError, LOG,
						UtilYF.getLineInfo() + " decoded length out of range " + decodeLen);
				return;
			}

			System.arraycopy(decodetemp, 0, DecodeData, all_decodelen, decodeLen);
			all_decodelen += decodeLen;
		}

		// The same node, holding the decoded samples with offset 0 and the total length, is added
		// to both the listen and record lists.
		node.setPcmBuffer(DecodeData);
		node.setOffset(0);
		node.setLength(all_decodelen);

		if (DecodeData != null && all_decodelen > 0) {
			if (debugPcm) {
				try {
					D360AudioPlay.savePcm(DecodeData, 0, all_decodelen);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			D360RecordListenAudioList.addLisenAudioList(node);
			D360RecordListenAudioList.addRecordAudioList(node);
		}
	}

	
	/**
	 * Decodes an AXV2 node like decodeD360SpeexAudio, but ncount limits it to speexPacketNumb
	 * slices, so no extra slice is read. For example, 605 bytes decode ten 60-byte slices and the
	 * last 5 bytes are skipped. The resulting PCM node goes to the record list and, together with
	 * the node's receive time, to Ax2AudioPcmList.
	 */
	public void decodeAxv2SpeexAudio(AXV2AdduioNode dab) {
		Ax2PcmNode node = new Ax2PcmNode();
		node.setAx2AudioMediaInfo(dab);
		int mSize = dab.getLen();

		if (mSize <= 0) {
			UtilYF.Log(UtilYF.KeyProcess, LOG, UtilYF.getLineInfo()
					+ "decodeAxv2SpeexAudio mSize : " + mSize);
			return;
		}
		
		int offset = 0;
		int ncount = 0;
		byte[] data = null;
		byte[] tempdata = new byte[512];
		short[] decodetemp = new short[1024];
		short[] DecodeData = new short[5120];
		int decodeLen;
		int temp = mSize / speexPacketNumb;
		int all_decodelen = 0;
		data = dab.getData();
		if (data == null) {
			UtilYF.Log(UtilYF.SeriousError, LOG, UtilYF.getLineInfo()
					+ "decodeAxv2SpeexAudio data is null ");
			return;
		}

		if (temp <= 0 || temp > tempdata.length || mSize > data.length) {
			UtilYF.Log(UtilYF.SeriousError, LOG, UtilYF.getLineInfo()
					+ "decodeAxv2SpeexAudio invalid audio length " + mSize);
			return;
		}

		while (offset < mSize && ncount < speexPacketNumb) {
			if (offset + temp > data.length) {
				break;
			}
			System.arraycopy(data, offset, tempdata, 0, temp);
			ncount++;
			offset += temp;
			decodeLen = 0;
			if (mSpeex != null) {
				decodeLen = mSpeex.decodeEx(tempdata, decodetemp, temp);
			}
			if (decodeLen <= 0) {
				UtilYF.Log(UtilYF.SeriousError, LOG,
						UtilYF.getLineInfo() + "JAVA mSpeex.decode is error. ");
				return;
			}
			if (decodeLen > decodetemp.length
					|| all_decodelen + decodeLen > DecodeData.length) {
				UtilYF.Log(UtilYF.SeriousError, LOG,
						UtilYF.getLineInfo() + " decoded length out of range " + decodeLen);
				return;
			}
			System.arraycopy(decodetemp, 0, DecodeData, all_decodelen, decodeLen);
			all_decodelen += decodeLen;
		}
		node.setPcmBuffer(DecodeData);
		node.setPacketLength(all_decodelen);

		if (DecodeData != null && all_decodelen > 0) {
			if (debugPcm) {
				try {
					D360AudioPlay.savePcm(DecodeData, 0, all_decodelen);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			D360RecordListenAudioList.addRecordAudioList(node);
			Ax2AudioPcmList.addLisenAudioList(node,dab.getRecevieMills());
		}
	}
}
