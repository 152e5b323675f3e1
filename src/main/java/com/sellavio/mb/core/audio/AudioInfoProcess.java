/*
 * Parses a 24-byte audio frame header from a byte buffer and forwards the payload that follows it
 * to the Speex decoder. ProcessAudio calls DecodeAudioPacket and checks that the declared payload
 * fits in the buffer. It then picks a Speex mode from the header's encoding type and stores the
 * matching code in the shared YFAVInfo.audioEncode field before sending the payload. Encoding
 * types other than the Speex ones handled in the switch are parsed but dropped.
 */
package com.sellavio.mb.core.audio;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.videoUtil.YFAVInfo;

public class AudioInfoProcess {

    private static final String TAG = "AudioInfoProcess";

    /**
     * Codes compared against the header's bzEncType; ProcessAudio acts only on 15, 16, 17 and 20.
     */
    public static final byte STREAM_ENCTYPE_VIDEO_MJPEG = 0;
    public static final byte STREAM_ENCTYPE_VIDEO_MPEG4 = 1;
    public static final byte STREAM_ENCTYPE_VIDEO_h264 = 2;
    public static final byte STREAM_ENCTYPE_AUDIO_PCM8X8K = 6;
    public static final byte STREAM_ENCTYPE_AUDIO_ADPCM16X8K = 7;
    public static final byte STREAM_ENCTYPE_AUDIO_AMR16X8K = 8;
    public static final byte STREAM_ENCTYPE_AUDIO_G711PCM16X8K = 9;
    public static final byte STREAM_ENCTYPE_AUDIO_G722PCM16X8K = 10;
    public static final byte STREAM_ENCTYPE_AUDIO_G711A_PCM16X8K = 11;
    public static final byte STREAM_ENCTYPE_AUDIO_AAC_PCM16X8K = 12;
    public static final byte STREAM_ENCTYPE_AUDIO_G726L_PCM16X8K = 13;
    public static final byte STREAM_ENCTYPE_AUDIO_PCM16X8K = 14;
    public static final byte STREAM_ENCTYPE_AUDIO_SPEEXPCM16X8K = 15;
    public static final byte STREAM_ENCTYPE_AUDIO_SPEEXPCM16X8K_10PACKET = 16;
    public static final byte STREAM_ENCTYPE_AUDIO_SPEEXPCM16X16K_10PACKET = 17;
    public static final byte STREAM_ENCTYPE_AUDIO_SPEEXPCM16X16K_10PACKETEx = 20;
    public static final byte STREAM_ENCTYPE_AUDIO_SPEEX_10PACKET = 22;
    public static final byte STREAM_ENCTYPE_AUDIO_PCM = 23;
    public static final byte STREAM_ENCTYPE_AUDIO_G711U = 20;
    public static final byte STREAM_ENCTYPE_AUDIO_G711A = 21;
    public static final byte STREAM_ENCTYPE_MSG = 100;
    /**
     * Created on the first getInstance call and reused afterwards; the class keeps no other state.
     */
    private static AudioInfoProcess mInstance = null;
    private AudioInfoProcess() {
    }

    public static AudioInfoProcess getInstance() {
        if (mInstance == null) {
            mInstance = new AudioInfoProcess();
        }
        return mInstance;
    }

    /**
     * Returns null when the buffer is null, the offset is negative, fewer than 24 bytes remain
     * after offset, or the first four bytes do not convert to 2. Otherwise it fills an AudioInfo
     * from six consecutive 4-byte fields starting at offset.
     */
    public AudioInfo DecodeAudioPacket(byte[] audiodatas, int offset) {
        AudioInfo audioHeadInfo = null;
        if (audiodatas == null || offset < 0 || audiodatas.length - offset < 24) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " audio data error.");
            return null;
        }

        audioHeadInfo = new AudioInfo();

        // Scratch buffer shared by every field; each arraycopy overwrites all four bytes before
        // conversion, so no value carries over between fields.
        byte[] intdata = new byte[4];

        System.arraycopy(audiodatas, 0 + offset, audioHeadInfo.sign, 0, 4);
        // The sign uses bytesToInt, while the later fields use bytesToIntL_H or bytesToRealInt; a
        // mismatch rejects the packet before any other field is read.
        int sign = Tools.bytesToInt(audioHeadInfo.sign);
        if (sign != 2) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " data not is  audio.");
            return null;
        }

        System.arraycopy(audiodatas, 4 + offset, intdata, 0, 4);
        audioHeadInfo.dwFrameNumber = (int) Tools.bytesToIntL_H(intdata);

        System.arraycopy(audiodatas, 8 + offset, intdata, 0, 4);
        audioHeadInfo.dwSec = Tools.bytesToIntL_H(intdata);

        System.arraycopy(audiodatas, 12 + offset, intdata, 0, 4);
        audioHeadInfo.dwUsec = Tools.bytesToIntL_H(intdata);

        System.arraycopy(audiodatas, 16 + offset, intdata, 0, 4);
        audioHeadInfo.bzEncType = Tools.bytesToRealInt(intdata);

        System.arraycopy(audiodatas, 20 + offset, intdata, 0, 4);
        audioHeadInfo.dwFameSize = Tools.bytesToIntL_H(intdata);

        return audioHeadInfo;
    }

    /**
     * Decodes the header at roffset and passes the next dwFameSize bytes to Speex; nothing happens
     * when the header is rejected.
     */
    public void ProcessAudio(byte[] data, int roffset, int mlen) {
        AudioInfo audioHeadInfo = DecodeAudioPacket(data, roffset);
        if (audioHeadInfo != null) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "   audioHeadInfo.bzEncType " + audioHeadInfo.bzEncType + " dwFameSize " + audioHeadInfo.dwFameSize);

            // Computed as long so that roffset plus the header size cannot overflow int. The size
            // test subtracts rather than adds for the same reason: with a 100-byte buffer, roffset
            // 10 and a header size of 24, frameStart is 34 and any frameSize up to 66 passes.
            long frameStart = (long) roffset + audioHeadInfo.getHeadsize();
            long frameSize = audioHeadInfo.dwFameSize;
            if (frameSize < 0 || frameStart > data.length || frameSize > data.length - frameStart) {
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " audio data error.");
                return;
            }

            // The last sendSpeexData argument selects the variant: 1 for the 8K 10-packet type, 0
            // for plain 8K, and 2 for both 16K types. audioEncode is set to 16 or 17 before each
            // send.
            switch (audioHeadInfo.bzEncType) {
                case STREAM_ENCTYPE_AUDIO_SPEEXPCM16X8K_10PACKET:
                    UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "STREAM_ENCTYPE_AUDIO_SPEEXPCM16X8K_10PACKET ");
                    YFAVInfo.audioEncode = 16;
                    Speex.getInstance().sendSpeexData(data, roffset + audioHeadInfo.getHeadsize(), (int) audioHeadInfo.dwFameSize, 1);
                    break;
                case STREAM_ENCTYPE_AUDIO_SPEEXPCM16X8K:
                    YFAVInfo.audioEncode = 16;
                    UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "STREAM_ENCTYPE_AUDIO_SPEEXPCM16X8K_10PACKET ");
                    Speex.getInstance().sendSpeexData(data, roffset + audioHeadInfo.getHeadsize(), (int) audioHeadInfo.dwFameSize, 0);
                    break;
                case STREAM_ENCTYPE_AUDIO_SPEEXPCM16X16K_10PACKET:
                case STREAM_ENCTYPE_AUDIO_SPEEXPCM16X16K_10PACKETEx:
                    YFAVInfo.audioEncode = 17;
                    UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "STREAM_ENCTYPE_AUDIO_SPEEXPCM16X16K_10PACKET ");
                    Speex.getInstance().sendSpeexData(data, roffset + audioHeadInfo.getHeadsize(), (int) audioHeadInfo.dwFameSize, 2);
                    break;
                // Every other encoding type is ignored after the bounds check.
                default:
                    break;
            }
        }
    }
}
