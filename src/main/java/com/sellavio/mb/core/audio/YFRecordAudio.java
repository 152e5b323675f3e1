/*
 * Captures mono 16-bit microphone audio on a background thread and passes each frame to an encoder
 * picked by product code. The thread from startRecordAudio waits until the shared YFAVInfo sample
 * rate is usable and builds the AudioRecord. It then loops: it reads fixed-size frames, optionally
 * denoises them, raises quiet samples to a floor, saves raw and processed copies through
 * D360AudioPlay, and hands the samples to Speex or AudioEngineAngnacy unless Agency.muteSpeak is
 * set. The static recordThreadState flag is the stop signal: stopRecode sets it, interrupts the
 * thread and releases the recorder, while the thread checks it between reads. Reads and the
 * release both lock the instance, so a read never overlaps a release.
 */
package com.sellavio.mb.core.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.Engine.audioEngine.AudioEngineAngnacy;
import com.Engine.nsEngine.WebRtcNS;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.agency.Agency;
import com.syvorix.lib360net.net.LibNet360;
import com.syvorix.lib360net.videoUtil.YFAVInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

public class YFRecordAudio extends Thread {
	private static final String TAG = "avYFRecordAudio";
	/**
	 * Static and starting at 8000 Hz, so a rate picked up by initRecordHandler or
	 * initRecordHandlerEx carries over to later sessions.
	 */
	private static int frequency = 8000;
	private static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	private AudioRecord recordInstance;
	private int bufferSize;

	private volatile boolean isRecording = false;
	/**
	 * The one shared instance, created on first call to getInstance; the constructor is private.
	 */
	private static YFRecordAudio mAudioRecord = null;

	private static int frameNum = 0;
	private Recorddata mRecord;
	private Speex spInstance = null;

	private YFRecordAudio() {

	}

	public void setInterFace(Recorddata DataInterface) {
		mRecord = DataInterface;
	}

	public static YFRecordAudio getInstance() {
		if (mAudioRecord == null)
			mAudioRecord = new YFRecordAudio();
		return mAudioRecord;
	}

	/**
	 * frequency is static and keeps its last value; it changes here whenever the stream rate is
	 * positive. Returns false when the recorder cannot be built or
	 * started.
	 */
	private boolean initRecordHandler() {
		// Use the stream's sample rate for these audio encodings, and whenever it is known.
		if ((YFAVInfo.audioEncode == 17 ||
				YFAVInfo.audioEncode == 22 || YFAVInfo.audioEncode == 11 || YFAVInfo.nSampleRate > 0)) {
			if (YFAVInfo.nSampleRate > 0) {
				frequency = YFAVInfo.nSampleRate;
			}
		}
		// For an unsupported rate or format this returns a negative error code, and the
		// AudioRecord constructor below then throws IllegalArgumentException.
		bufferSize = AudioRecord.getMinBufferSize(frequency,
				AudioFormat.CHANNEL_IN_MONO, audioEncoding);

		UtilYF.Log(UtilYF.SeriousError, "A104" + TAG, UtilYF.getLineInfo() + " XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX22233 bufferSize  "+ bufferSize + " YFAVInfo.audioEncode "+ YFAVInfo.audioEncode +"  YFAVInfo.nSampleRate "+ YFAVInfo.nSampleRate);
		try {
			recordInstance = new AudioRecord(
					MediaRecorder.AudioSource.MIC, frequency,
					AudioFormat.CHANNEL_IN_MONO, audioEncoding,
					bufferSize);
			// startRecording throws IllegalStateException when the recorder did not initialize;
			// the handler below catches it and releases the native recorder that was built but
			// could not start.
			if (recordInstance != null) {
				recordInstance.startRecording();
				return true;

			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " IllegalStateException  error.........");
			if (recordInstance != null) {
				recordInstance.release();
				recordInstance = null;
			}
		}

		return false;
	}

	/**
	 * Like initRecordHandler, but takes the rate from the caller instead of YFAVInfo; it also
	 * overwrites the static frequency.
	 */
	private boolean initRecordHandlerEx(int nsample) {
		frequency = nsample;
		bufferSize = AudioRecord.getMinBufferSize(frequency,
				AudioFormat.CHANNEL_IN_MONO, audioEncoding);
		try {
			recordInstance = new AudioRecord(
					MediaRecorder.AudioSource.MIC, frequency,
					AudioFormat.CHANNEL_IN_MONO, audioEncoding,
					bufferSize);
			if (recordInstance != null) {
				recordInstance.startRecording();
				return true;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Callback that receives recorded samples and how many of them are valid; setInterFace stores
	 * one in mRecord.
	 */
	public interface Recorddata {
		public void recordData(short[] srecord, int length);
	}

	/**
	 * Thread created by startRecordAudio; stopRecode interrupts it to break its sleeps.
	 */
	public static Thread RecordThread = null;
	/**
	 * Frame buffers shared by the record thread and byteArray2ShortArray; allocated when the read
	 * loop starts and set back to null when the thread exits.
	 */
	private static byte[] tempBuffer = null;
	private static short[] tempShortBuffer = null;
	/**
	 * True means stop requested; the record thread checks it after each read and again after
	 * processing each frame.
	 */
	public static boolean recordThreadState = false;

	/**
	 * Joins two bytes little-endian, b[0] low and b[1] high, masking each so sign extension cannot
	 * spill into the other byte: {0x34, 0x12} gives 0x1234, and {0xFF, 0xFF} gives -1.
	 */
	public static short byteToShort(byte[] b) {
		short mask = 0xff;
		short temp = 0;
		short res = 0;
		res = (short) (b[0] & mask);
		temp = (short) (b[1] & mask);
		temp <<= 8;
		res |= temp;
		return res;
	}

	/**
	 * Decodes byte pairs into tempShortBuffer and returns that same shared array, so callers can
	 * ignore the result and read tempShortBuffer. Expects an even length and a tempShortBuffer of
	 * at least data.length/2 entries; a 6400-byte frame fills 3200 of its 3600 slots.
	 */
	public static short[] byteArray2ShortArray(byte[] data) {
		if (data == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " byteArray2ShortArray is null ");
			return null;
		}
		int j = 0;
		int items = data.length / 2;
		// Converts into the shared tempShortBuffer.
		short[] items2 = tempShortBuffer;
		short tmpTemp = 0;
		byte[] bufferTemp = new byte[2];
		for (int i = 0; i < data.length;) {
			bufferTemp[0] = data[i];
			bufferTemp[1] = data[i + 1];
			tmpTemp = byteToShort(bufferTemp);
			items2[j] = tmpTemp;

			j++;
			i += 2;
		}
		return items2;
	}

	/**
	 * Starts a new thread on each call; productCode sets the frame size, whether noise reduction
	 * runs and which encoder gets the samples.
	 */
	public void startRecordAudio(final int productCode) {
		UtilYF.Log(UtilYF.KeyProcess, "AV"
				+ "A104" + TAG, UtilYF.getLineInfo() + " 05 04 ------------- startRecordAudio ");
		// Reset before the thread starts, since stopRecode leaves it true.
		recordThreadState = false;
		RecordThread = new Thread() {

			public void run() {

				int inst = 0;
				int readBytes = 0;
				int dataLen = 0;
				WebRtcNS mNrs = null;
				// Negative values mean above-default priority in android.os.Process.
				android.os.Process.setThreadPriority(-10);

				UtilYF.Log(UtilYF.SeriousError, "A104" + TAG, UtilYF.getLineInfo() + " 05 04 startRecordAudio start  record audio data. ");
				long beginTime = System.currentTimeMillis();
				// Clearing the rate makes the wait below block until something else sets it again
				// for this session.
				YFAVInfo.nSampleRate = 0;
				// Wait until the sample rate of the stream is known.
				do {
					// Leaves once Speex reports initialized and the rate is 8000 or 16000 Hz; an
					// interrupt from stopRecode during the sleep ends the thread before any
					// recorder exists.
					if (Speex.mspeexInit
							&& (YFAVInfo.nSampleRate == 8000 || YFAVInfo.nSampleRate == 16000)) {
						UtilYF.Log(UtilYF.KeyProcess, "A104" + TAG, UtilYF.getLineInfo() + " YFAVInfo.nSampleRate . "
								+ YFAVInfo.nSampleRate);
						break;
					} else {
						try {
							UtilYF.Log(UtilYF.KeyProcess, TAG,UtilYF.getLineInfo()+"wait  wait YFAVInfo.nSampleRate : "+YFAVInfo.nSampleRate);
							sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
							UtilYF.Log(UtilYF.KeyProcess, "A104" + TAG, UtilYF.getLineInfo() + "  exit RecordAudio thread.");
							return;
						}
					}
					// Second way out, checked after each sleep: encode type 11 at 8000 Hz does not
					// wait for Speex initialization.
					if (YFAVInfo.audioEncode == 11
							&& YFAVInfo.nSampleRate == 8000) {
						UtilYF.Log(UtilYF.KeyProcess, "A104" + TAG, UtilYF.getLineInfo() + " wait wait  encode type : "
								+ YFAVInfo.audioEncode + "  YFAVInfo.nSampleRate "+ YFAVInfo.nSampleRate);
						break;
					}
				} while (true);

				UtilYF.Log(UtilYF.KeyProcess, "A104" + TAG, UtilYF.getLineInfo() + " YFAVInfo.nSampleRate . "
						+ YFAVInfo.nSampleRate);
				// On failure the thread exits without retrying.
				if (false == initRecordHandler()) {
					UtilYF.Log(UtilYF.SeriousError, "A104" + TAG, UtilYF.getLineInfo() + " set audiorecord error.");
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX   ");
					return;
				}
				// A stop that came while the recorder was being created may have found no recorder.
				synchronized (YFRecordAudio.this) {
					// Checked under the same lock stopRecode uses, so the recorder is released
					// either there or here, never left open.
					if (recordThreadState == true) {
						if (recordInstance != null) {
							recordInstance.release();
							recordInstance = null;
						}
						return;
					}
				}

				try {
					D360AudioPlay.initPCM();
					D360AudioPlay.initPCMPRE();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				if (true == HHDeviceType.supportDenoiseNS(productCode)) {
				}
				if (true == HHDeviceType.supportDenoiseNS(productCode)) {
					// The suppressor is created at 8000 Hz and destroyed after the loop under the
					// same productCode test.
					mNrs = WebRtcNS.getG711Engine();
					mNrs.NoiseReductionCreate(8000);
				}

				byte[] NSBuffer = null;
				// 7200 bytes holds the largest frame the wait lets through: 16000 Hz with
				// 1600-sample frames needs 6400 bytes.
				tempBuffer = new byte[7200];
				tempShortBuffer = new short[3600];
				int sample = 8000;
				int frameSzie = 1600;
				if(4166 == productCode){
					frameSzie = 640;
				}
				while (recordThreadState == false) {
					// Bytes per frame, recomputed each pass as the rate/8000 multiplier times
					// frameSzie samples times 2 bytes. At 16000 Hz with 1600 that is 2*1600*2 =
					// 6400 bytes (200 ms). At 8000 Hz with 640 it is 1*640*2 = 1280 bytes (80 ms).
					// Integer division drops any remainder of the ratio.
					int nLen = YFAVInfo.nSampleRate / sample * frameSzie * 2;
					if (tempBuffer == null || tempShortBuffer == null) {
						UtilYF.Log(UtilYF.SeriousError, "A104" + TAG, UtilYF.getLineInfo() + "tempBuffer tempShortBuffer is null ");
						break;
					}

					// Zeroing keeps leftovers of the previous frame out of a short frame cut off
					// by stop.
					Arrays.fill(tempBuffer, (byte) 0);
					Arrays.fill(tempShortBuffer, (short) 0);
					inst = 0;
					dataLen = 0;
					do {
						// Reading under the lock keeps stopRecode from releasing mid-read. inst is
						// the write offset, so partial reads are appended until nLen bytes are in.
						synchronized (YFRecordAudio.this) {
							if (recordInstance != null)
								readBytes = recordInstance.read(tempBuffer, inst, nLen
										- inst);
						}

						// On stop, dataLen holds only the bytes read so far; that partial frame is
						// still saved below, and the check after processing ends the loop before
						// it is encoded.
						if (recordThreadState == true) {
							UtilYF.Log(UtilYF.KeyProcess, "A104" + TAG, UtilYF.getLineInfo() + " read audio break");
							break;
						}
						if (readBytes > 0) {
							inst += readBytes;
							dataLen = inst;
						}
					} while (dataLen < nLen);
					try {
						// This copy is the raw microphone bytes, before noise reduction and the
						// floor.
						D360AudioPlay.savePcmPRE(tempBuffer, 0, dataLen);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// NSBuffer starts as a copy of the frame, so without noise reduction it
					// carries the raw bytes on; with it, NoiseReductionProcess writes the cleaned
					// frame into NSBuffer.
					NSBuffer = new byte[dataLen];
					Arrays.fill(NSBuffer, (byte) 0);
					
					System.arraycopy(tempBuffer, 0, NSBuffer, 0, dataLen);
					if (true == HHDeviceType.supportDenoiseNS(productCode)) {
						
					}
					if (true == HHDeviceType.supportDenoiseNS(productCode)) {
						mNrs.NoiseReductionProcess(tempBuffer, dataLen, NSBuffer);
					}
					// The samples land in tempShortBuffer, which the rest of the loop uses.
					byteArray2ShortArray(NSBuffer);
					// Raise near-silent samples to a fixed floor.
					for (int tmpI = 0; tmpI < dataLen / 2; tmpI++) {
						// For example -100 and 256 both become 256, while 300 and -300 stay as
						// they are, so near-silence becomes a constant positive level rather than
						// zero.
						short tmpF = tempShortBuffer[tmpI];
						if (Math.abs(tmpF) <= 1 * 256) {

							tempShortBuffer[tmpI] = 1 * 256;
						}
					}
					try {
						// Length is in samples, half the byte count.
						D360AudioPlay.savePcm(tempShortBuffer, 0, dataLen / 2);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (recordThreadState == false) {
						// When muted the frame is not encoded, but the loop still sleeps and keeps
						// reading.
						if (Agency.muteSpeak == false) {
							
							// Generation 2 with encode type 0 goes to Speex with the stream rate
							// and sample size. Generation 1 or encode type 1 goes to
							// YFProcessAXV2AudioRecordDataG711 for the listed products or encode
							// type 1, otherwise to Speex's AXV2 path. Any other combination
							// encodes nothing.
							int generation = HHDeviceType.productGeneration(productCode);
							if(generation == 2 && HHDeviceType.DeviceAudioEncode(productCode) == 0){
								Speex.getInstance().YFProcessD360AudioRecordData(
										tempShortBuffer, dataLen/2,YFAVInfo.nSampleRate,YFAVInfo.nSampleSize);
							}else if((generation == 1) || HHDeviceType.DeviceAudioEncode(productCode) == 1){
								if (659464 == productCode||10 == productCode ||
										4166 == productCode||
										HHDeviceType.DeviceAudioEncode(productCode) == 1)
								{
									AudioEngineAngnacy mAudioEngineAngnacy = AudioEngineAngnacy.getAudioEngineAngnaceyInstance();
									mAudioEngineAngnacy.YFProcessAXV2AudioRecordDataG711(tempShortBuffer, dataLen/2,productCode);
								} else {
									Speex.getInstance().YFProcessAXV2AudioRecordData(
											tempShortBuffer, dataLen/2);
								}
							}
						}

						try {
							// Short pause between frames; an interrupt from stopRecode ends the
							// loop here.
							sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
							UtilYF.Log(UtilYF.KeyProcess, TAG,UtilYF.getLineInfo()+"startRecordAudio  sleep interuptted break");
							break;
						}
					} else {
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " break");
						break;
					}
				}
				// Runs after the loop ends by stop, interrupt or missing buffers: files are
				// closed, the suppressor destroyed and the shared buffers cleared, so
				// byteArray2ShortArray must not be called after this.
				try {
					D360AudioPlay.closePcmPRE();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				try {
					D360AudioPlay.closePcm();
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				if (true == HHDeviceType.supportDenoiseNS(productCode)) {
				}
				if (true == HHDeviceType.supportDenoiseNS(productCode)) {
					mNrs.NoiseReductionDestroy();
				}
				if (tempBuffer != null) {
					tempBuffer = null;
				}
				if (tempShortBuffer != null) {
					tempShortBuffer = null;
				}
				UtilYF.Log(UtilYF.KeyProcess, "A104" + TAG, UtilYF.getLineInfo() + " RecordThread exit.");
			}

		};

		RecordThread.start();
	}

	public void YFProcessAudioRecordData(short[] recordData, int length) {
		byte[] encodeSpeexAudiodata = new byte[380];
		byte[] sendData = new byte[500];
		int len = 0;
		byte[] tempBuffer = null;
		if (len == 380) {

		} else {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " MUTE mute auido. " + len + " inlength "+ length);
			return;
		}

		String PROTO = "TCP";
		int msghead = 404;
		if (PROTO.equals("FWD")) {
			msghead = 408;
		}
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "XXXXXXX protocol: " + PROTO + " YFAVInfo.audioEncode "
				+ YFAVInfo.audioEncode);
		// The head depends on PROTO: one zero byte and a 2-byte message id for TCP, or a 4-byte id
		// plus four more bytes for FWD.
		int pos = 0;

		if (PROTO.equals("FWD")) {
			System.arraycopy(Tools.int4Byte(msghead), 0, sendData, pos, 4);
			pos += 4;
			tempBuffer = new byte[] { 0x00, 0x00, 0x00, 0x02 };
			System.arraycopy(tempBuffer, 0, sendData, pos, 4);
			pos += 4;
		} else {
			tempBuffer = new byte[] { 0 };
			System.arraycopy(tempBuffer, 0, sendData, pos, 1);// msg head
																// 0x00;
			pos += 1;
			System.arraycopy(Tools.int2Byte(msghead), 0, sendData, pos, 2);
			pos += 2;

		}
		// After the head come six 4-byte fields (encode type, data type 0, payload length, running
		// frame counter, and time in seconds and milliseconds), then the payload and one trailing
		// zero byte.
		System.arraycopy(Tools.int4Byte(YFAVInfo.audioEncode), 0, sendData,
				pos, 4);// trans type
		pos += 4;
		System.arraycopy(Tools.int4Byte(0), 0, sendData, pos, 4);// data type
		pos += 4;
		System.arraycopy(Tools.int4Byte(len), 0, sendData, pos, 4);// data len
		pos += 4;
		System.arraycopy(Tools.int4Byte(frameNum++), 0, sendData, pos, 4);// frame
																			// id
		pos += 4;

		// Wall-clock time is split into whole seconds and the millisecond remainder; 1234567 ms
		// gives 1234 and 567.
		long time = System.currentTimeMillis();
		System.arraycopy(Tools.int4Byte((int) (time / 1000)), 0, sendData, pos,4);// time sec
		pos += 4;
		System.arraycopy(Tools.int4Byte((int) (time % 1000)), 0, sendData, pos,4);// time msec
		pos += 4;

		System.arraycopy(encodeSpeexAudiodata, 0, sendData, pos, len);
		pos += len;

		tempBuffer = new byte[] { 0 };
		System.arraycopy(tempBuffer, 0, sendData, pos, 1);// end byte
															// 0x00;
		pos += 1;

		LibNet360 ln360 = LibNet360.getInstance();

		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " audio  speex  length " + pos);

		// pos is the total written, so only the filled part of the 500-byte buffer is sent.
		ln360.sendSpeak(sendData, pos);
	}

	/**
	 * The flag goes up first so the thread stops at its next check, the interrupt breaks any
	 * sleep, and only then is the recorder stopped and released under the lock the reads hold.
	 * stop throws IllegalStateException on a recorder that did not initialize, which is caught
	 * here.
	 */
	public void stopRecode() {
		try {
			recordThreadState = true;
			if(RecordThread != null)
			{
				RecordThread.interrupt();
			}

			synchronized (this) {
				if (recordInstance != null) {
					recordInstance.stop();
					recordInstance.release();
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " recordInstance  recordInstance  recordInstance .... ....  ... ");
					recordInstance = null;
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "222 recordInstance  recordInstance  recordInstance .... ....  ... ");

				}
			}
			
		} catch (IllegalStateException LEx) {
			LEx.printStackTrace();
		}

	}

}
