/*
 * Plays PCM audio through one shared AudioTrack. startPlay picks one of two background play
 * threads from the device generation. Each thread first polls the global stream info until an
 * encoding and sample rate arrive, then builds the track through setInfo. It then drains a shared
 * PCM queue into the track. Two volatile flags coordinate the threads with stopPlay, which asks
 * the running thread to end, waits briefly for it, and then releases the track. Static helpers can
 * also dump PCM samples to timestamped files when their debug flags are set.
 */
package com.sellavio.mb.core.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.V2AV.Ax2AudioPcmList;
import com.V2AV.Ax2PcmNode;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.agency.Agency;
import com.syvorix.lib360net.videoUtil.YFAVInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * D360 main audio play
 * 
 * com.sellavio.mb.core.audio/D360AudioPlay.java
 *
 */
public class D360AudioPlay {

	private static String TAG = "D360AudioPlay";

	/**
	 * The single shared instance, created lazily by getInstance. The play threads reassign it at
	 * startup.
	 */
	private

	static D360AudioPlay D360PlayInstance = null;

	private static int bufferSize = 0;

	private static Thread playAudioThread = null;

	/**
	 * Stop request shared by the play loops and Play: false lets them run, and stopPlay sets it to
	 * true. It is volatile so a loop on another thread sees the change.
	 */
	private static volatile boolean playAudioThreadState = false;

	/**
	 * False while a play thread is inside run, and set back to true as that thread exits. stopPlay
	 * polls it to know when the track may be stopped.
	 */
	private static volatile boolean exitAudioPlay = true;

	public static FileOutputStream fpcm;

	public static String srcpcDir = "/sdcard/TESTAAC.pcm";

	/**
	 * Gates the PCM dump helpers that use fpcm; while it is false, those helpers do nothing.
	 */
	public static boolean debuge = false;

	public static FileOutputStream fpcmPRE;

	public static boolean debugePre = false;

	public static String srcpcDirPRE = "/sdcard/TESTAAC.pcm";

	/**
	 * Creates the instance on first call and returns the same object afterwards.
	 */
	public static D360AudioPlay getInstance() {
		if (null == D360PlayInstance) {
			D360PlayInstance = new D360AudioPlay();
		}
		return D360PlayInstance;
	}

	private AudioTrack track = null;

	/**
	 * Builds and starts a streaming track for the given format. A channel count of 2 gives stereo,
	 * and any other count gives mono. A sample_fmt of 0 gives 8-bit PCM, and every other value
	 * gives 16-bit. Returns true once the track is built, or false if the AudioTrack constructor
	 * rejects the arguments or state.
	 */
	public boolean setInfo(int channels, int sample_rate, int sample_fmt) {
		boolean ret = false;
		int Channel = AudioFormat.CHANNEL_OUT_MONO;
		try {

			switch (channels) {
			case 1:
				Channel = AudioFormat.CHANNEL_OUT_MONO;
				break;
			case 2:
				Channel = AudioFormat.CHANNEL_OUT_STEREO;
				break;
			default:
				break;
			}
			int PCM_ENCODE = AudioFormat.ENCODING_PCM_16BIT;
			switch (sample_fmt) {
			case 0:
				PCM_ENCODE = AudioFormat.ENCODING_PCM_8BIT;
				break;

			case 1:
				PCM_ENCODE = AudioFormat.ENCODING_PCM_16BIT;
				break;

			case 2:
				PCM_ENCODE = AudioFormat.ENCODING_PCM_16BIT;
				break;

			default:
				break;
			}

			// The track buffer is twice the platform minimum, giving headroom against jitter. For
			// example, a minimum of 3528 bytes gives a 7056-byte buffer.
			int maxjitter = AudioTrack.getMinBufferSize(sample_rate, Channel,
					PCM_ENCODE);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ "  maxjitter  " + maxjitter + " samp_rate " + sample_rate
					+ " Channel " + Channel);
			track = new AudioTrack(AudioManager.STREAM_MUSIC, sample_rate,
					Channel,
					PCM_ENCODE,
					maxjitter * 2,
					AudioTrack.MODE_STREAM);

			if (track != null) {
				track.play();// 开始播放
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ " AudioTrack new error.  ");
			}
			return true;
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}

		return ret;

	}

	/**
	 * Keeps writing until offset reaches len and never checks the stop flag. len works as an end
	 * index, because each write passes len - offset samples.
	 */
	public void PlayTest(short[] data, int offset, int len) {
		int tmp = 0;
		while ((offset < len) && (len > 0)) {
			if (track != null) {
				tmp = track.write(data, offset, len - offset); // 往track中写数据
				offset += tmp;
			}
		}
		UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
				+ " Play exit  exit exit .............. ");
	}

	/**
	 * Writes samples until all are queued, a stop is requested, or write returns zero or a
	 * negative error code. Partial writes advance offset. For example, with len 320, a write of
	 * 200 leaves 120 for the next pass.
	 */
	public void Play(short[] data, int offset, int len) {
		int tmp = 0;
		while ((offset < len) && (len > 0) && (playAudioThreadState == false)) {
			if (track != null) {
				tmp = track.write(data, offset, len - offset); // 往track中写数据
																// AudioTrack
				if (tmp <= 0) {
					break;
				}
				offset += tmp;
			} else {
				UtilYF.Log(UtilYF.SeriousError, "VOUdpTagSN" + TAG,
						UtilYF.getLineInfo() + "track is null...");
				break;
			}
		}
	}

	/**
	 * Issues one write with no retry and no check of how many samples were accepted.
	 */
	public void PlayEx(short[] data, int offset, int len) {
		if (track != null) {
			track.write(data, offset, len);
		}
	}

	/**
	 * Starts the play thread that feeds D360RecordListenAudioList to the track. It has two phases:
	 * wait for the stream format, then play queued buffers until stopped.
	 */
	public void audioPalyThread(final long type) {
		playAudioThread = new Thread() {
			public void run() {
				D360PCMBuffer mBuffer = new D360PCMBuffer();
				// Raises the thread priority to the value -9 so audio writes keep pace.
				android.os.Process
						.setThreadPriority(-9);
				boolean bfirstAudio = false;
				exitAudioPlay = false;
				playAudioThreadState = false;
				D360PlayInstance = D360AudioPlay.getInstance();
				UtilYF.Log(UtilYF.KeyProcess, "VO" + TAG, UtilYF.getLineInfo()
						+ " start audio play thread........ playAudioThreadState  "
						+ playAudioThreadState);

				// Polls every 300 ms until the track can be configured. That happens when
				// Speex.mspeexInit is set with encoding 22 and a positive rate, or when the
				// encoding is 11. It also ends on interrupt or stop.
				while (playAudioThreadState == false) {
					if (Speex.mspeexInit == true) {
						if ((YFAVInfo.audioEncode == 22)
								&& (YFAVInfo.nSampleRate > 0)) {
							D360PlayInstance.setInfo(1, YFAVInfo.nSampleRate, 1);
							UtilYF.Log(UtilYF.KeyProcess, "VO" + TAG,
									UtilYF.getLineInfo()
											+ "  encode type : "
											+ YFAVInfo.audioEncode
											+ " YFAVInfo.nSampleRate "
											+ YFAVInfo.nSampleRate);
							break;
						}
					}
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
					UtilYF.Log(UtilYF.KeyProcess,
							TAG,
							UtilYF.getLineInfo() + " wait type : "
									+ YFAVInfo.audioEncode
									+ "  YFAVInfo.nSampleRate "
									+ YFAVInfo.nSampleRate
									+ " Speex.mspeexInit "
									+ Speex.mspeexInit);
					if (YFAVInfo.audioEncode == 11) {
						D360PlayInstance.setInfo(1, YFAVInfo.nSampleRate, 1);
						UtilYF.Log(UtilYF.KeyProcess, "VOA104" + TAG,
								UtilYF.getLineInfo()
										+ " wait encode type : "
										+ YFAVInfo.audioEncode
										+ "  YFAVInfo.nSampleRate "
										+ YFAVInfo.nSampleRate);
						break;
					}
				}

				UtilYF.Log(UtilYF.KeyProcess, "VO" + TAG,
						UtilYF.getLineInfo()
								+ " start audio play audioPalyThread Agency.muteListen."
								+ Agency.muteListen);
				// Discards buffers that queued up during the wait, so playback starts from fresh
				// data.
				D360RecordListenAudioList.clearListenList();
				while (playAudioThreadState == false) {
					if (D360PlayInstance == null) {
						UtilYF.Log(UtilYF.SeriousError, TAG,
								UtilYF.getLineInfo()
										+ " D360PlayInstance  is null");
						break;
					}

					if (D360RecordListenAudioList.getLisenAudioListLength() > 0) {
						mBuffer = null;
						mBuffer = D360RecordListenAudioList
								.getLisenAudioListData(0);
						if (mBuffer != null) {
							// Combines the two timestamp fields. For example, 5 seconds and a
							// second field of 250000 give 5000 + 250 = 5250.
							long gapTime = mBuffer.getTimestampSecond() * 1000
									+ (mBuffer.getTimestampMilSecond() / 1000);
							// Real-time play is not active yet, so the loop continues before the
							// delete call. The head buffer stays queued and is retried after 30
							// ms.
							if (GlobalArea.RTVPlayState == false) {
								// keep the element queued until real-time play starts
								try {
									sleep(30);
									continue;
								} catch (InterruptedException ex) {
									ex.printStackTrace();
									UtilYF.Log(
											UtilYF.KeyProcess,
											"VO" + TAG,
											UtilYF.getLineInfo()
													+ " playAudioThread interrupt  .. break ");
									break;
								}
							} else {
								GlobalArea.setAudioStamp(gapTime);
								// When muted, the buffer is still deleted below, so muted audio is
								// dropped rather than delayed.
								if (Agency.muteListen == false) {
									// Sends the play-voice broadcast once per thread, and only for
									// device types without video.
									if (bfirstAudio == false
											&& HHDeviceType
													.supportVideoFunction(type) == false) {
										bfirstAudio = true;
										SendBroadcast mBroadcast = SendBroadcast
												.getInstance();
										mBroadcast
												.sendBroadcastAPIEx(
														BroadcastType.B_PlayVoice_REQ,
														BroadcastType.I_PlayVoice,
														"YES", "VO");
									}
									D360PlayInstance
											.Play(mBuffer.getPcmBuffer(), 0,
													mBuffer.getLength());
								}
							}
							mBuffer = null;
						} else {
							UtilYF.Log(UtilYF.KeyProcess, "VO" + TAG,
									UtilYF.getLineInfo()
											+ "   mBuffer is null");
						}
						// Removes the head buffer whether it played, was muted or came back null,
						// so the queue always advances.
						D360RecordListenAudioList.deleteLisenAudioElemet();
						try {
							sleep(10);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
							UtilYF.Log(UtilYF.KeyProcess, "VO" + TAG,
									UtilYF.getLineInfo()
											+ " playAudioThread interrupt  .. break ");
							break;
						}
					} else {
						try {
							sleep(30);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
							UtilYF.Log(UtilYF.KeyProcess, "VO" + TAG,
									UtilYF.getLineInfo()
											+ " playAudioThread interrupt  .. break ");
							break;
						}
						continue;
					}
				}
				exitAudioPlay = true;
				UtilYF.Log(UtilYF.KeyProcess, "VO" + TAG, UtilYF.getLineInfo()
						+ " playAudioThreadState exit  playAudioThreadState is  "
						+ playAudioThreadState);
			}
		};
		playAudioThread.start();
	}

	/**
	 * Starts the play thread for the other device generation, which feeds Ax2AudioPcmList to the
	 * track. Its wait phase polls every 10 ms and accepts encoding 16 or 17 after Speex init, or
	 * encoding 11.
	 */
	public void Axv2audioPalyThread() {
		playAudioThread = new Thread() {
			public void run() {
				Ax2PcmNode mBuffer = new Ax2PcmNode();
				android.os.Process
						.setThreadPriority(-9);
				exitAudioPlay = false;
				playAudioThreadState = false;
				D360PlayInstance = D360AudioPlay.getInstance();
				UtilYF.Log(UtilYF.KeyProcess, "A104" + TAG, UtilYF
						.getLineInfo()
						+ " start audio play thread.......##. playAudioThreadState  "
						+ playAudioThreadState
						+ "  Agency.muteListen "
						+ Agency.muteListen
						+ "  YFAVInfo.audioEncode "
						+ YFAVInfo.audioEncode
						+ " YFAVInfo.nSampleRate "
						+ YFAVInfo.nSampleRate);

				// Here the queue is cleared before the wait, so buffers that arrive while waiting
				// are kept.
				Ax2AudioPcmList.clearListenList();
				while (playAudioThreadState == false) {
					UtilYF.Log(UtilYF.KeyProcess, "A104" + TAG, UtilYF
							.getLineInfo()
							+ "  encode type : "
							+ YFAVInfo.audioEncode
							+ " YFAVInfo.nSampleRate "
							+ YFAVInfo.nSampleRate);
					if (Speex.mspeexInit == true) {
						if (((YFAVInfo.audioEncode == 16) || (YFAVInfo.audioEncode == 17))
								&& (YFAVInfo.nSampleRate > 0)) {
							D360PlayInstance.setInfo(1, YFAVInfo.nSampleRate, 1);
							UtilYF.Log(UtilYF.KeyProcess, TAG,
									UtilYF.getLineInfo()
											+ "  encode type : "
											+ YFAVInfo.audioEncode
											+ " YFAVInfo.nSampleRate "
											+ YFAVInfo.nSampleRate);
							break;
						}
					}
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
					if (YFAVInfo.audioEncode == 11) {
						D360PlayInstance.setInfo(1, YFAVInfo.nSampleRate, 1);
						UtilYF.Log(UtilYF.KeyProcess, "A104" + TAG,
								UtilYF.getLineInfo()
										+ " wait wait  encode type : "
										+ YFAVInfo.audioEncode
										+ "  YFAVInfo.nSampleRate "
										+ YFAVInfo.nSampleRate);
						break;
					}
				}

				UtilYF.Log(UtilYF.KeyProcess, "A104" + TAG,
						UtilYF.getLineInfo()
								+ " wait wait  encode type : "
								+ YFAVInfo.audioEncode
								+ "  YFAVInfo.nSampleRate "
								+ YFAVInfo.nSampleRate
								+ " Ax2AudioPcmList.getLisenAudioListLength() "
								+ Ax2AudioPcmList.getLisenAudioListLength());

				// Start of the current one-minute window used to log how many buffers were played.
				long lastPlayAudioMills = System.currentTimeMillis();

				int bufferCount = 0;
				while (playAudioThreadState == false) {
					if (D360PlayInstance == null) {
						UtilYF.Log(UtilYF.SeriousError, "A104" + TAG,
								UtilYF.getLineInfo()
										+ " D360PlayInstance  is null");
						break;
					}

					if (Ax2AudioPcmList.getLisenAudioListLength() > 0) {
						mBuffer = null;
						mBuffer = Ax2AudioPcmList.getLisenAudioListData(0);
						if (mBuffer != null) {
							// Records the play time for every dequeued buffer, even while muted.
							GlobalArea.setAxv2AudioPlayTime(System
									.currentTimeMillis());
							if (Agency.muteListen == false) {
								bufferCount++;
								D360PlayInstance.PlayEx(
										mBuffer.getPcmBuffer(), 0,
										mBuffer.getPacketLength());
								// Once more than 60000 ms have passed, logs the count and starts a
								// new window with the count reset to zero.
								if (System.currentTimeMillis()
										- lastPlayAudioMills > 60 * 1000) {
									// 一分钟输出播放帧数
									UtilYF.Log(
											UtilYF.KeyProcess,
											"UdpTagSN" + TAG,
											UtilYF.getLineInfo()
													+ "System.currentTimeMillis() - lastPlayAudioMills "
													+ (System
															.currentTimeMillis() - lastPlayAudioMills)
													+ " bufferCount "
													+ bufferCount);
									bufferCount = 0;
									lastPlayAudioMills = System
											.currentTimeMillis();
								}
							}
						}
						mBuffer = null;
						// Deletes the head after each pass. The loop sleeps only when the queue is
						// empty, so a backlog drains without pauses.
						Ax2AudioPcmList.deleteLisenAudioElemet();
					} else {
						try {
							sleep(5);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
							UtilYF.Log(UtilYF.KeyProcess, "A104" + TAG,
									UtilYF.getLineInfo()
											+ " playAudioThread interrupt  .. break ");
							break;
						}
					}
				}
				exitAudioPlay = true;
				UtilYF.Log(UtilYF.KeyProcess, "A104" + TAG, UtilYF
						.getLineInfo()
						+ " playAudioThreadState exit  playAudioThreadState is  "
						+ playAudioThreadState);
			}
		};
		playAudioThread.start();
	}

	/**
	 * Clears the global encoding and rate to zero so the new thread waits for fresh stream info
	 * instead of reusing old values. It also drops the current track reference before starting a
	 * thread.
	 */
	public void startPlay(int type) {
		YFAVInfo.audioEncode = 0;
		YFAVInfo.nSampleRate = 0;
		exitAudioPlay = true;
		track = null;

		// Generation 2 uses the D360RecordListenAudioList thread and generation 1 uses the
		// Ax2AudioPcmList thread. Any other value only logs and starts nothing.
		int device = HHDeviceType.productGeneration(type);
		UtilYF.Log(UtilYF.KeyProcess, "VO" + TAG, UtilYF.getLineInfo()
				+ "  type " + type + "  device " + device);

		if (device == 2)
			audioPalyThread(type);
		else if (device == 1) {
			Axv2audioPalyThread();
		} else {
			UtilYF.Log(UtilYF.KeyProcess, "VO" + TAG, UtilYF.getLineInfo()
					+ "  type " + type + "  device " + device);
		}
	}

	/**
	 * Ends playback in a fixed order: request the stop, wake the thread, wait, then stop and
	 * release the track. Releasing the track while the thread still writes to it would make those
	 * writes fail.
	 */
	public void stopPlay() {

		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ "  w stopPlay ");
		playAudioThreadState = true;
		if (playAudioThread != null) {
			// Interrupting breaks the thread out of its sleeps, so it notices the stop flag
			// sooner.
			playAudioThread.interrupt();
		}
		long current = System.currentTimeMillis();
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ "  w stopPlay ");
		// Waits at most about one second, checking every 200 ms. If the thread has not exited by
		// then, the track is stopped and released anyway after a log entry.
		while (exitAudioPlay == false
				&& (System.currentTimeMillis() - current < 1 * 1000)) {
			try {
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
						+ "  wait exit audio play play ing ing ......  ");
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ "  w stopPlay ");
		if (exitAudioPlay == false) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " no  succesfful exit audio play..... wait exit audio play play......  ");
		}
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ "  w stopPlay ");
		try {
			if (null != track) {
				track.stop();
				
				track.release();
				// Clearing the reference makes Play and PlayEx skip writing and lets a later
				// setInfo create a new track.
				track = null;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ "  w stopPlay ");

	

	}

	/**
	 * get current time, e.g. 2015-01-09_05-52-18_835
	 * 
	 * @return the formatted current time
	 */
	public static String getyyyyMMdd_hhmmss_SSS() {
		// Builds a file-name-friendly timestamp. Colons become dashes and the space becomes an
		// underscore. The result keeps the first 19 characters (date and time to the second), then
		// "_", then characters 20 to 22 (the milliseconds), giving the pattern
		// yyyy-MM-dd_HH-mm-ss_SSS.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss:SSS");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String tmpString2 = formatter.format(curDate);
		String xx1 = tmpString2.replace(":", "-");
		String xx = xx1.replace(" ", "_");

		String xx1String = "2015-01-09_05-52-18";
		String xx2String = "2015-01-09_05-55-57-682";
		xx1 = (String) xx.subSequence(0, xx1String.length());

		String xxx2 = (String) xx.subSequence("2015-01-09_05-55-57-".length(),
				xx2String.length());
		String dest = xx1 + "_" + xxx2;
		System.out.println("   dest:  " + dest);

		return dest;
	}

	/**
	 * Opens a new timestamped dump file only when debuge is set. It must run before savePcm, which
	 * writes nothing while fpcm is null.
	 */
	public static void initPCM() throws FileNotFoundException {
		if (debuge == true) {
			srcpcDir = "/sdcard/" + getyyyyMMdd_hhmmss_SSS() + "D360.pcm";
			fpcm = new FileOutputStream(srcpcDir);
		}
	}

	public static void savePcm(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		if (debuge == true) {
			if (fpcm != null) {
				fpcm.write(buffer, byteOffset, byteCount);
			}
		}
	}

	/**
	 * byteCount here counts samples, and each sample becomes two bytes with the low byte first
	 * (little-endian). For example, 0x1234 is written as 0x34, then 0x12.
	 */
	public static void savePcm(short[] buffer, int byteOffset, int byteCount)
			throws IOException {
		if (debuge == true) {
			byte[] pcmData = new byte[byteCount * 2];
			short node = 0;
			if (fpcm != null) {
				for (int i = 0; i < byteCount; i++) {
					node = buffer[byteOffset + i];
					pcmData[i * 2] = (byte) node;
					pcmData[i * 2 + 1] = (byte) (node >> 8);
				}
				fpcm.write(pcmData, 0, byteCount * 2);
			}
		}
	}

	/**
	 * Closes the dump stream but leaves fpcm set to the closed stream.
	 */
	public static void closePcm() throws IOException {
		if (debuge == true) {
			if (fpcm != null) {
				fpcm.close();
			}
		}
	}

	/**
	 * Same as initPCM but for the separate stream gated by debugePre, with a file name ending in
	 * D360PRE.pcm.
	 */
	public static void initPCMPRE() throws FileNotFoundException {
		if (debugePre == true) {
			srcpcDirPRE = "/sdcard/" + getyyyyMMdd_hhmmss_SSS() + "D360PRE.pcm";
			fpcmPRE = new FileOutputStream(srcpcDirPRE);
		}
	}

	public static void savePcmPRE(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		if (debugePre == true) {
			if (fpcmPRE != null) {
				fpcmPRE.write(buffer, byteOffset, byteCount);
			}
		}
	}

	/**
	 * Same little-endian sample conversion as savePcm, written to fpcmPRE.
	 */
	public static void savePcmPRE(short[] buffer, int byteOffset, int byteCount)
			throws IOException {
		if (debugePre == true) {
			byte[] pcmData = new byte[byteCount * 2];
			short node = 0;
			if (fpcmPRE != null) {
				for (int i = 0; i < byteCount; i++) {
					node = buffer[byteOffset + i];
					pcmData[i * 2] = (byte) node;
					pcmData[i * 2 + 1] = (byte) (node >> 8);
				}
				fpcmPRE.write(pcmData, 0, byteCount * 2);
			}
		}
	}

	/**
	 * Closes the debugePre dump stream if it was opened.
	 */
	public static void closePcmPRE() throws IOException {

		if (debugePre == true) {
			if (fpcmPRE != null) {
				fpcmPRE.close();
			}
		}
	}

}
