package com.mbeye.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The stand-ins' side of a live stream from a stand-in camera (Cameras, in the stand-in server):
 * one connection asks for a device's channel and stream type, then one line a frame arrives until
 * either side closes. Frame lines are "V serial key(0|1) millis payload(base64)"; the payload is a
 * small generated H.264-like access unit (start code, NAL type 7 for a key frame, 1 otherwise).
 */
public class Stream {
	/** What the native libraries do with the frames they receive. */
	public interface Frames {
		void frame(long serial, boolean key, long millis, byte[] payload);
	}

	private final Socket socket = new Socket();
	private volatile boolean closed;
	/** Payload bytes since rateMark, and the bits per second of the last whole second. */
	private long rateMark = System.currentTimeMillis();
	private long rateBytes;
	private long bitrate;

	/**
	 * Opens the stream of devID (channel chn, stream type 0 main / 1 sub) at host:port. Returns
	 * null when the device refuses (unknown or offline); IOException when nothing answers there.
	 */
	public static Stream open(String host, int port, String devID, int chn, int streamType) throws IOException {
		Stream s = new Stream();
		try {
			s.socket.connect(new InetSocketAddress(host, port), 5000);
		} catch (IOException | IllegalArgumentException e) {
			s.close();
			throw new IOException("nothing answers at " + host + ":" + port, e);
		}
		try {
			PrintWriter out = new PrintWriter(new OutputStreamWriter(s.socket.getOutputStream(), StandardCharsets.UTF_8), true);
			out.println("stream\t" + devID + "\t" + chn + "\t" + streamType);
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

	/** Hands each frame to frames until the stream ends or is closed; in the caller's thread. */
	public void receive(Frames frames) {
		try {
			String line;
			while (!closed && (line = reader().readLine()) != null) {
				String[] f = line.split("\t");
				if (f.length == 5 && f[0].equals("V")) {
					byte[] payload = Base64.getDecoder().decode(f[4]);
					count(payload.length);
					frames.frame(Long.parseLong(f[1]), f[2].equals("1"), Long.parseLong(f[3]), payload);
				}
			}
		} catch (IOException | RuntimeException e) {
			// closed by either side
		}
		close();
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
