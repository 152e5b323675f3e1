package com.mbeye;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The phone's speaker for 16-bit PCM written as shorts: Robolectric's ShadowAudioTrack takes PCM
 * written as bytes only, and a short write would return 0 for ever. The samples are handed on as
 * little-endian bytes, so they reach the audio-data listeners as byte writes do.
 */
@Implements(AudioTrack.class)
public class ShadowPcmAudioTrack extends ShadowAudioTrack {
	@Implementation
	protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
		byte[] bytes = new byte[sizeInShorts * 2];
		for (int i = 0; i < sizeInShorts; i++) {
			bytes[2 * i] = (byte) audioData[offsetInShorts + i];
			bytes[2 * i + 1] = (byte) (audioData[offsetInShorts + i] >> 8);
		}
		return native_write_byte(bytes, 0, bytes.length, format, isBlocking) / 2;
	}
}
