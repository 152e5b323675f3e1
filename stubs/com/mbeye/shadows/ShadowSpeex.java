/*
 * Robolectric shadow standing in for the native speex codec library (libspeex) behind the native
 * methods of com.sellavio.mb.core.audio.Speex; no native library can be had here. No codec is
 * rebuilt: encoding keeps, for every 160 samples, 38 bytes (the high bytes of evenly spaced
 * samples), the sizes a narrow-band speex frame has, and decoding widens such bytes back into
 * 160 samples each.
 *
 * No __staticInitializer__ is shadowed: Speex's static initializer also sets its static fields
 * (the frame queue, its locks, the packet count), which a replaced initializer would leave unset,
 * and Robolectric already turns its System.loadLibrary call into a no-op.
 */
package com.mbeye.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sellavio.mb.core.audio.Speex")
public class ShadowSpeex {
	/** Samples in one speex frame. */
	static final int FRAME_SAMPLES = 160;
	/** Bytes of one encoded speex frame. */
	static final int FRAME_BYTES = 38;

	private boolean opened = false;

	@Implementation
	protected int open(int compression, int speexEncodeMode, int speexDecodeMode) {
		opened = true;
		return 0;
	}

	/**
	 * Encodes size samples of lin from offset into encoded. Returns the number of bytes written
	 * (size * 38 / 160, as far as encoded holds them), or -1 for samples that are not there.
	 */
	@Implementation
	protected int encode(short[] lin, int offset, byte[] encoded, int size) {
		if (lin == null || encoded == null || offset < 0 || size <= 0 || offset + size > lin.length) {
			return -1;
		}
		int n = Math.min(size * FRAME_BYTES / FRAME_SAMPLES, encoded.length);
		for (int i = 0; i < n; i++) {
			encoded[i] = (byte) (lin[offset + (int) ((long) i * size / n)] >> 8);
		}
		return n;
	}

	/**
	 * Decodes size bytes of encoded into lin. Returns the number of samples written
	 * (size * 160 / 38, as far as lin holds them), or -1 for bytes that are not there.
	 */
	@Implementation
	protected int decode(byte[] encoded, short[] lin, int size) {
		if (encoded == null || lin == null || size <= 0 || size > encoded.length) {
			return -1;
		}
		int n = Math.min(size * FRAME_SAMPLES / FRAME_BYTES, lin.length);
		for (int i = 0; i < n; i++) {
			lin[i] = (short) (encoded[(int) ((long) i * size / n)] << 8);
		}
		return n;
	}

	@Implementation
	protected int getFrameSize() {
		return FRAME_SAMPLES;
	}

	@Implementation
	protected void close() {
		opened = false;
	}

	/**
	 * No echo is taken out: the recorded samples are copied to outBuffer. Returns the number of
	 * samples copied.
	 */
	@Implementation
	protected int echoCancel(short[] recordBuffer, short[] playBuffer, short[] outBuffer) {
		if (recordBuffer == null || outBuffer == null) {
			return -1;
		}
		int n = Math.min(recordBuffer.length, outBuffer.length);
		System.arraycopy(recordBuffer, 0, outBuffer, 0, n);
		return n;
	}
}
