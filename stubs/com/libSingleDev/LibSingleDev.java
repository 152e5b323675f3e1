/*
 * Stand-in for the bridge to the native single-channel device SDK (com.libSingleDev.LibSingleDev);
 * no native library can be had here. No device protocol or codec is rebuilt: the device is the
 * stand-in camera of the stand-in server (stubs/com/mbeye/standin/Cameras.java), reached at the
 * forwarding server the device list gave (or at the device's direct address for TCP direct play,
 * mode 2). A stream's frames and audio go into the V2 queues (D2gVideoList, D2gAudioList) as the
 * SDK's native side put them, with the audio format noted for the app; talk-back goes to the
 * device on the open stream; PTZ and the arm state are requests the stand-in camera answers. A
 * device that cannot be reached gives -1.
 */
package com.libSingleDev;

import android.util.Log;

import com.V2AV.AXV2AdduioNode;
import com.V2AV.AXV2VideoNode;
import com.V2AV.D2gAudioList;
import com.V2AV.D2gVideoList;
import com.sellavio.common.AxV2GetStream;
import com.sellavio.common.GlobalArea;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.videoUtil.YFAVInfo;
import com.mbeye.standin.Stream;
import com.mbeye.standin.Wire;

import java.io.IOException;

public class LibSingleDev {
	private static final String TAG = "LibSingleDev";
	/** What the SDK returns when the device cannot be reached. */
	private static final int UNREACHABLE = -1;
	private static LibSingleDev mLibSingleDev = null;

	/** The stream being received. */
	private Stream stream = null;

	private LibSingleDev() {
	}

	public static synchronized LibSingleDev getInstance() {
		if (mLibSingleDev == null) {
			mLibSingleDev = new LibSingleDev();
		}
		return mLibSingleDev;
	}

	/** Sends one request to the device at host:port; its result code, or -1 when none came. */
	private int ask(String host, int port, String request, Object... params) {
		StringBuilder line = new StringBuilder(request);
		for (Object p : params) {
			line.append('\t').append(p);
		}
		try {
			return Integer.parseInt(Wire.ask(host, port, line.toString()).trim());
		} catch (IOException | RuntimeException e) {
			Log.w(TAG, request + " to " + host + ":" + port + ": device not reachable, " + e);
			return UNREACHABLE;
		}
	}

	/**
	 * Runs the A/V stream of a device until it ends or is stopped, putting each frame into
	 * D2gVideoList, and then returns: 0 when it was stopped, -1 when the device could not be
	 * reached or the stream broke off.
	 */
	public int GetAnxinV2AVStream(String devID, String fwdHost, int fwdPort, String localIP,
			int localPort, int streamPlayMode, int chn, int streamType) {
		Stream s;
		try {
			s = streamPlayMode == 2 ? Stream.open(localIP, localPort, devID, chn, streamType)
					: Stream.open(fwdHost, fwdPort, devID, chn, streamType);
		} catch (IOException e) {
			s = null;
		}
		if (s == null) {
			Log.w(TAG, "GetAnxinV2AVStream " + devID + ": device not reachable");
			return UNREACHABLE;
		}
		synchronized (this) {
			stream = s;
		}
		AxV2GetStream asked = GlobalArea.getAxV2GetStream();
		// the device's audio: G711 (code 11) from the devices that talk G711, speex (16) from the others
		final int audioEncode = asked != null && HHDeviceType.DeviceAudioEncode(asked.getDevType()) == 1 ? 11 : 16;
		s.receive(new Stream.Frames() {
			public void frame(long serial, boolean key, long millis, byte[] payload, boolean played) {
				D2gVideoList.addmD2gVideoList(new AXV2VideoNode(payload, payload.length, key ? 1 : 2, played, 0));
			}

			public void audio(long serial, long millis, byte[] payload) {
				YFAVInfo.audioEncode = audioEncode;
				YFAVInfo.nSampleRate = 8000;
				D2gAudioList.addmD2gAudioList(new AXV2AdduioNode(payload, payload.length, System.currentTimeMillis()));
			}
		});
		synchronized (this) {
			boolean stopped = stream != s;
			if (!stopped) {
				stream = null;
			}
			return stopped ? 0 : UNREACHABLE;
		}
	}

	/**
	 * Ends the stream GetAnxinV2AVStream is running, which then returns 0.
	 */
	public void StopAnxinV2AVStream() {
		Stream s;
		synchronized (this) {
			s = stream;
			stream = null;
		}
		if (s != null) {
			s.close();
		}
	}

	/**
	 * Bits per second of the stream being received over the last second: 0 when none is.
	 */
	public synchronized long GetReportBitrate() {
		return stream == null ? 0 : stream.bitrate();
	}

	/**
	 * Sends len bytes of talk-back audio to the device whose stream is running. Returns 0, or -1
	 * when none is.
	 */
	public int SendSpeak(byte[] data, int len) {
		Stream s;
		synchronized (this) {
			s = stream;
		}
		return s != null && s.speak(data, len) ? 0 : UNREACHABLE;
	}

	/**
	 * The device's arm state: 1 armed, 0 disarmed, -1 when it cannot be reached.
	 */
	public int GetAlarmState(String devID, String user, String transIP, int transport,
			String localIp, int msgPort, int mode, int nch) {
		return ask(transIP, transport, "GetAlarmState", devID, user);
	}

	/**
	 * Stops asking for the arm state. The state is asked for once a call here. Returns 0.
	 */
	public int stopGetAlarm() {
		return 0;
	}

	/**
	 * Arms (enable 1) or disarms (0) the device. Returns 0, or -1 when it cannot be reached.
	 */
	public int setAlarm(String devID, String user, String transIP, int transport, String localIp,
			int msgPort, int mode, int enable, int nch) {
		return ask(transIP, transport, "setAlarm", devID, user, transIP, transport, localIp, msgPort, mode, enable, nch);
	}

	/**
	 * Moves the camera (control: 1 up, 2 down, 3 left, 4 right). Returns 0, or -1 when it cannot
	 * be reached or refuses.
	 */
	public int setPTZ(String devID, String user, String transIP, int transport, String localIp,
			int msgPort, int mode, int control) {
		return ask(transIP, transport, "setPTZ", devID, user, transIP, transport, localIp, msgPort, mode, control);
	}
}
