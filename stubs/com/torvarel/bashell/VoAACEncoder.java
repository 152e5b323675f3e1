/*
 * Stand-in for the bridge to the native AAC encoder (com.torvarel.bashell.VoAACEncoder); no
 * native library can be had here. No codec is rebuilt: each block of 16-bit PCM gives back a
 * small block of bytes (one for every 8 samples, taken from the samples' high bytes).
 */
package com.torvarel.bashell;

public class VoAACEncoder {
	private boolean initialised = false;

	public VoAACEncoder() {
	}

	/**
	 * Returns 0, or -1 for a sample rate, bit rate or channel count that is not positive.
	 */
	public synchronized int Init(int sampleRate, int bitRate, short channels, short adts) {
		if (sampleRate <= 0 || bitRate <= 0 || channels <= 0) {
			return -1;
		}
		initialised = true;
		return 0;
	}

	/**
	 * pcm holds little-endian 16-bit samples. Returns null before Init or for fewer than 8
	 * samples.
	 */
	public synchronized byte[] Enc(byte[] pcm) {
		if (!initialised || pcm == null || pcm.length < 16) {
			return null;
		}
		byte[] out = new byte[pcm.length / 16];
		for (int i = 0; i < out.length; i++) {
			out[i] = pcm[i * 16 + 1];
		}
		return out;
	}

	public synchronized int Uninit() {
		initialised = false;
		return 0;
	}
}
