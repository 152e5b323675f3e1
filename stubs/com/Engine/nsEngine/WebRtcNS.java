/*
 * Stand-in for the bridge to the native WebRTC noise suppressor (com.Engine.nsEngine.WebRtcNS);
 * no native library can be had here. No suppressor is rebuilt: processing passes the PCM through
 * unchanged.
 */
package com.Engine.nsEngine;

public class WebRtcNS {
	private boolean created = false;
	private int sampleRate = 0;

	private WebRtcNS() {
	}

	/**
	 * A new suppressor, to be created with NoiseReductionCreate before use.
	 */
	public static WebRtcNS getG711Engine() {
		return new WebRtcNS();
	}

	/**
	 * Returns 0, or -1 for a sample rate that is not positive.
	 */
	public synchronized int NoiseReductionCreate(int sampleRate) {
		if (sampleRate <= 0) {
			return -1;
		}
		this.sampleRate = sampleRate;
		created = true;
		return 0;
	}

	/**
	 * Copies len bytes of 16-bit PCM from in to out, as far as both hold them. Returns the number
	 * of bytes written, or -1 before NoiseReductionCreate.
	 */
	public synchronized int NoiseReductionProcess(byte[] in, int len, byte[] out) {
		if (!created || in == null || out == null || len < 0) {
			return -1;
		}
		int n = Math.min(len, Math.min(in.length, out.length));
		System.arraycopy(in, 0, out, 0, n);
		return n;
	}

	public synchronized int NoiseReductionDestroy() {
		created = false;
		sampleRate = 0;
		return 0;
	}
}
