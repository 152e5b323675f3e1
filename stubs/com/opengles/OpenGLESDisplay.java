/*
 * Stand-in for the bridge to the native OpenGL ES YUV renderer (com.opengles.OpenGLESDisplay);
 * no native library can be had here. No renderer is rebuilt: it keeps the surface size it is set
 * up with and counts the pictures handed to it, and draws nothing.
 */
package com.opengles;

public class OpenGLESDisplay {
	private static int surfaceWidth = 0;
	private static int surfaceHeight = 0;
	private static long renderCount = 0;

	private OpenGLESDisplay() {
	}

	public static synchronized void setup(int width, int height) {
		surfaceWidth = width;
		surfaceHeight = height;
	}

	/**
	 * Takes one picture of width x height in three planes. A picture whose planes are missing is
	 * not counted.
	 */
	public static synchronized void render(byte[] y, byte[] u, byte[] v, int width, int height) {
		if (y == null || u == null || v == null || width <= 0 || height <= 0) {
			return;
		}
		renderCount++;
	}

	/**
	 * The pictures handed to it so far (what the phone's screen would have shown).
	 */
	public static synchronized long renderCount() {
		return renderCount;
	}
}
