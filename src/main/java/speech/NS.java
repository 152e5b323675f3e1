package speech;

public class NS {

    static {
        // Loads the native library on first use of this class; if it is missing, initialisation
        // fails with UnsatisfiedLinkError.
        System.loadLibrary("NS");
    }

    /**
     * 噪音抑制功能
     *
     * @param input
     * @param output
     * @param mNsMode
     * @param sample
     */
    public native static void noiseSuppression(String input, String output, int mNsMode, int sample);


    /**
     * 噪音抑制功能
     * @param audioPCM
     * @param mNsMode
     * @param sample
     */
    public native static void noiseSuppressionByBytes(byte[] audioPCM, int mNsMode, int sample);

    /**
     * G711Alaw编码
     *
     * @param pcm
     * @param size
     * @param g711
     */
    public native static int G711AlawEncode(byte[] pcm, int size, byte[] g711);
}
