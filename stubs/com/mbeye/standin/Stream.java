package com.mbeye.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The stand-ins' side of a stream from a stand-in camera (Cameras, in the stand-in server): one
 * connection asks for a device's live channel and stream type, or for its SD-card recording from a
 * time, then one line a frame or audio packet arrives until either side closes. Video lines are
 * "V serial key(0|1) millis payload(base64)" live and "S ..." the same played back from the SD card;
 * the payload is a small generated H.264-like access unit (start code, NAL type 7 for a key frame,
 * 1 otherwise). Audio lines are "A serial millis payload": the device's microphone, one packet of
 * generated encoded audio every 200 ms. The other way, each talk-back packet the phone sends is a
 * line "T payload".
 */
public class Stream {
	/** What the native libraries do with the frames and audio they receive. */
	public interface Frames {
		/** A video frame; played is true for one played back from the SD card. */
		void frame(long serial, boolean key, long millis, byte[] payload, boolean played);

		void audio(long serial, long millis, byte[] payload);
	}

	private final Socket socket = new Socket();
	private volatile boolean closed;
	/** Payload bytes since rateMark, and the bits per second of the last whole second. */
	private long rateMark = System.currentTimeMillis();
	private long rateBytes;
	private long bitrate;
	private PrintWriter talk;

	/**
	 * Opens the stream of devID (channel chn, stream type 0 main / 1 sub) at host:port. Returns
	 * null when the device refuses (unknown or offline); IOException when nothing answers there.
	 */
	public static Stream open(String host, int port, String devID, int chn, int streamType) throws IOException {
		return open(host, port, "stream\t" + devID + "\t" + chn + "\t" + streamType);
	}

	/**
	 * Opens the SD-card recording of devID from playTime ("yyyy-MM-dd HH:mm:ss") at host:port.
	 * Returns null when the device refuses (unknown, offline, or no recording at that time).
	 */
	public static Stream openPlayback(String host, int port, String devID, String playTime) throws IOException {
		return open(host, port, "sdstream\t" + devID + "\t" + playTime);
	}

	private static Stream open(String host, int port, String request) throws IOException {
		Stream s = new Stream();
		try {
			s.socket.connect(new InetSocketAddress(host, port), 5000);
		} catch (IOException | IllegalArgumentException e) {
			s.close();
			throw new IOException("nothing answers at " + host + ":" + port, e);
		}
		try {
			OutputStream out = s.socket.getOutputStream();
			s.talk = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8), true);
			s.talk.println(request);
			BufferedReader in = s.reader();
			String reply = in.readLine();
			if (!"0".equals(reply)) {
				s.close();
				return null;
			}
			return s;
		} catch (IOException | IllegalArgumentException e) {
			s.close();
			return null;
		}
	}

	private BufferedReader reader;

	private BufferedReader reader() throws IOException {
		if (reader == null) {
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		}
		return reader;
	}

	/** Hands each frame and audio packet to frames until the stream ends or is closed; in the caller's thread. */
	public void receive(Frames frames) {
		try {
			String line;
			while (!closed && (line = reader().readLine()) != null) {
				String[] f = line.split("\t");
				if (f.length == 5 && (f[0].equals("V") || f[0].equals("S"))) {
					byte[] payload = Base64.getDecoder().decode(f[4]);
					count(payload.length);
					frames.frame(Long.parseLong(f[1]), f[2].equals("1"), Long.parseLong(f[3]), payload, f[0].equals("S"));
				} else if (f.length == 4 && f[0].equals("A")) {
					frames.audio(Long.parseLong(f[1]), Long.parseLong(f[2]), Base64.getDecoder().decode(f[3]));
				}
			}
		} catch (IOException | RuntimeException e) {
			// closed by either side
		}
		close();
	}

	/** Sends len bytes of talk-back audio to the device. False when the stream is closed. */
	public synchronized boolean speak(byte[] data, int len) {
		if (closed || talk == null || data == null || len <= 0 || len > data.length) {
			return false;
		}
		byte[] packet = new byte[len];
		System.arraycopy(data, 0, packet, 0, len);
		talk.println("T\t" + Base64.getEncoder().encodeToString(packet));
		return !talk.checkError();
	}

	private synchronized void count(int bytes) {
		rateBytes += bytes;
		long now = System.currentTimeMillis();
		if (now - rateMark >= 1000) {
			bitrate = rateBytes * 8 * 1000 / (now - rateMark);
			rateBytes = 0;
			rateMark = now;
		}
	}

	/** Bits per second received over the last second: 0 once closed. */
	public synchronized long bitrate() {
		return closed ? 0 : bitrate;
	}

	public boolean isClosed() {
		return closed;
	}

	public void close() {
		closed = true;
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
