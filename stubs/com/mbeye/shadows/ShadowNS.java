/*
 * Robolectric shadow standing in for the native noise-suppression library (libNS) behind the
 * native methods of speech.NS; no native library can be had here. No suppressor or codec is
 * rebuilt: audio passes through unchanged, and the A-law "encoding" keeps one byte (the high
 * byte) of every 16-bit sample.
 */
package com.mbeye.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Implements(className = "speech.NS")
public class ShadowNS {

	/**
	 * The class's static initializer only loads the native library, which is not there.
	 */
	@Implementation
	protected static void __staticInitializer__() {
	}

	/**
	 * Writes the PCM file input to output unchanged. A missing input writes nothing.
	 */
	@Implementation
	protected static void noiseSuppression(String input, String output, int mNsMode, int sample) {
		if (input == null || output == null || input.equals(output)) {
			return;
		}
		try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			android.util.Log.e("NS", "noiseSuppression " + input + ": " + e);
		}
	}

	/**
	 * Leaves the PCM as it is.
	 */
	@Implementation
	protected static void noiseSuppressionByBytes(byte[] audioPCM, int mNsMode, int sample) {
	}

	/**
	 * size bytes of little-endian 16-bit PCM give size / 2 bytes in g711, as far as it holds
	 * them. Returns the number of bytes written, or -1 for bytes that are not there.
	 */
	@Implementation
	protected static int G711AlawEncode(byte[] pcm, int size, byte[] g711) {
		if (pcm == null || g711 == null || size < 0 || size > pcm.length) {
			return -1;
		}
		int n = Math.min(size / 2, g711.length);
		for (int i = 0; i < n; i++) {
			g711[i] = pcm[2 * i + 1];
		}
		return n;
	}
}
