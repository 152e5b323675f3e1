/*
 * Stand-in for the bridge to the native G.711 audio engine (com.Engine.audioEngine); no native
 * library can be had here. No codec is rebuilt: talk-back PCM is cut down to one byte per sample
 * (its high byte) and sent the way the app sends its own talk-back audio; received packets are
 * widened back to 16-bit PCM and queued for the player.
 */
package com.Engine.audioEngine;

import android.util.Log;

import com.V2AV.AXV2AdduioNode;
import com.V2AV.Ax2AudioPcmList;
import com.V2AV.Ax2PcmNode;
import com.V2AV.D2gAudioList;
import com.libSingleDev.LibSingleDev;
import com.sellavio.common.GlobalArea;
import com.syvorix.lib360net.net.LibNet360;

public class AudioEngineAngnacy {
	private static final String TAG = "AudioEngineAngnacy";
	private static AudioEngineAngnacy mAudioEngineAngnacy = null;

	private Thread decodeThread = null;
	private volatile boolean decodeStop = true;

	private AudioEngineAngnacy() {
	}

	public static synchronized AudioEngineAngnacy getAudioEngineAngnaceyInstance() {
		if (mAudioEngineAngnacy == null) {
			mAudioEngineAngnacy = new AudioEngineAngnacy();
		}
		return mAudioEngineAngnacy;
	}

	/**
	 * Sends length samples of recorded PCM to the device being watched: over the internet stream
	 * in connect mode 5, through the device SDK otherwise.
	 */
	public void YFProcessAXV2AudioRecordDataG711(short[] recordData, int length, int productCode) {
		if (recordData == null || length <= 0) {
			return;
		}
		int n = Math.min(length, recordData.length);
		byte[] data = new byte[n];
		for (int i = 0; i < n; i++) {
			data[i] = (byte) (recordData[i] >> 8);
		}
		if (5 == GlobalArea.internetVideoConnectMode) {
			LibNet360.getInstance().New360WANSendSpeak(data, n, 0);
		} else {
			LibSingleDev.getInstance().SendSpeak(data, n);
		}
	}

	/**
	 * Starts the thread that decodes the received audio packets of a device of this type into
	 * the play queue. A running thread is left as it is.
	 */
	public synchronized void startG711PreDecode(long productType) {
		if (decodeThread != null && decodeThread.isAlive()) {
			return;
		}
		decodeStop = false;
		decodeThread = new Thread("G711PreDecode") {
			@Override
			public void run() {
				Log.i(TAG, "G711 decode thread start, type " + productType);
				while (!decodeStop) {
					if (D2gAudioList.getmD2gAudioListLength() > 0) {
						AXV2AdduioNode packet = D2gAudioList.getmD2gAudioListNode(0);
						if (packet != null) {
							decode(packet);
						}
						D2gAudioList.delmD2gAudioList(0);
						continue;
					}
					try {
						sleep(10);
					} catch (InterruptedException e) {
						// stopG711ThreadFun interrupts the wait; the flag decides.
					}
				}
				Log.i(TAG, "G711 decode thread exit");
			}
		};
		decodeThread.start();
	}

	public synchronized void stopG711ThreadFun() {
		decodeStop = true;
		if (decodeThread != null) {
			decodeThread.interrupt();
			decodeThread = null;
		}
	}

	private static void decode(AXV2AdduioNode packet) {
		byte[] data = packet.getData();
		int len = packet.getLen();
		if (data == null || len <= 0 || len > data.length) {
			return;
		}
		short[] pcm = new short[len];
		for (int i = 0; i < len; i++) {
			pcm[i] = (short) (data[i] << 8);
		}
		Ax2PcmNode node = new Ax2PcmNode();
		node.setAx2AudioMediaInfo(packet);
		node.setPcmBuffer(pcm);
		node.setPacketLength(len);
		Ax2AudioPcmList.addLisenAudioList(node, packet.getRecevieMills());
	}
}
