/*
 * Stand-in for the bridge to the native ffmpeg H.264 decoder (com.ffmpeg.H264Decode); no native
 * library can be had here. No codec is rebuilt: for every frame handed in, a decoder hands back
 * one small generated YUV 4:2:0 picture (FRAME_WIDTH x FRAME_HEIGHT), a gradient that moves from
 * frame to frame and is shaded by the bytes of the frame given.
 */
package com.ffmpeg;

import java.util.HashMap;
import java.util.Map;

public class H264Decode {
	private static final int FRAME_WIDTH = 320;
	private static final int FRAME_HEIGHT = 240;

	private static final Map<Long, Decoder> decoders = new HashMap<Long, Decoder>();
	private static long nextHandle = 1;

	private static class Decoder {
		long frameCount;
		int shade;
		boolean hasPicture;
	}

	private H264Decode() {
	}

	/**
	 * Opens a decoder and returns its handle, always above 0.
	 */
	public static long Initlization() {
		synchronized (decoders) {
			long handle = nextHandle++;
			decoders.put(handle, new Decoder());
			return handle;
		}
	}

	/**
	 * Closes the decoder. Returns 0, or -1 for a handle that is not open.
	 */
	public static int Destory(long handle) {
		synchronized (decoders) {
			return decoders.remove(handle) == null ? -1 : 0;
		}
	}

	/**
	 * Takes one frame of len bytes at offset. Returns 1 when a picture is ready, -1 for a closed
	 * handle or bytes that are not there.
	 */
	public static int DecodeH264Frame(long handle, byte[] data, int offset, int len) {
		if (data == null || offset < 0 || len <= 0 || offset + len > data.length) {
			return -1;
		}
		synchronized (decoders) {
			Decoder decoder = decoders.get(handle);
			if (decoder == null) {
				return -1;
			}
			int sum = 0;
			for (int i = offset; i < offset + len; i++) {
				sum += data[i] & 0xff;
			}
			decoder.shade = sum & 0x3f;
			decoder.frameCount++;
			decoder.hasPicture = true;
			return 1;
		}
	}

	/**
	 * Width of the decoded pictures, or -1 for a closed handle.
	 */
	public static int GetWidth(long handle) {
		synchronized (decoders) {
			return decoders.containsKey(handle) ? FRAME_WIDTH : -1;
		}
	}

	/**
	 * Height of the decoded pictures, or -1 for a closed handle.
	 */
	public static int GetHeight(long handle) {
		synchronized (decoders) {
			return decoders.containsKey(handle) ? FRAME_HEIGHT : -1;
		}
	}

	/**
	 * Writes the last picture into the three planes: y needs width x height bytes, u and v a
	 * quarter of that each. Returns the number of bytes written, or -1 when there is no picture
	 * yet, the handle is closed or a plane is too small.
	 */
	public static int GetYUVPixels(long handle, byte[] y, byte[] u, byte[] v) {
		int ySize = FRAME_WIDTH * FRAME_HEIGHT;
		int cSize = ySize / 4;
		if (y == null || u == null || v == null || y.length < ySize || u.length < cSize
				|| v.length < cSize) {
			return -1;
		}
		long frame;
		int shade;
		synchronized (decoders) {
			Decoder decoder = decoders.get(handle);
			if (decoder == null || !decoder.hasPicture) {
				return -1;
			}
			frame = decoder.frameCount;
			shade = decoder.shade;
		}
		int move = (int) (frame * 4);
		for (int row = 0; row < FRAME_HEIGHT; row++) {
			for (int col = 0; col < FRAME_WIDTH; col++) {
				y[row * FRAME_WIDTH + col] = (byte) (16 + ((col + row + move) & 0x7f) + shade);
			}
		}
		for (int i = 0; i < cSize; i++) {
			u[i] = (byte) 128;
			v[i] = (byte) 128;
		}
		return ySize + 2 * cSize;
	}
}
