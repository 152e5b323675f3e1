package com.mbeye.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's cameras (a part of CloudServer; no device can be had here): the live
 * stream of each seeded video device, its pan/tilt position and, for the single-channel V2
 * devices, their arm state. A stream is small generated frames (10 a second from a second after it
 * is asked for, a key frame every tenth, main stream 0 larger than sub stream 1); a PTZ command
 * moves the position by its step and the server reports the new position; the devices on this
 * machine's "LAN" are those seeded with
 * online state 2 (LAN only) or 3 (LAN and internet).
 * A stream also carries the device's microphone (a packet of generated encoded audio every 200 ms;
 * a device of a gateway kind, type bit 0x80, has a microphone and no camera) and takes the phone's
 * talk-back packets, which the camera counts (printed when the stream closes). Each camera keeps
 * the recordings of its SD card (a timeline of spans): it lists them by day and as files, and plays
 * them back from a time, on a stream of its own or on the open stream when the phone moves it to a
 * past time; speed 0 pauses a playback, a time from now on returns to live.
 * Seed lines: "channels DEVID N" (video channels of a multi-channel device); "sdrecord DEVID
 * DAYS_AGO HH:mm:ss HH:mm:ss" (a recording on the SD card, DAYS_AGO days before the server started).
 * Requests: stream DEVID CHN TYPE and sdstream DEVID TIME (connections that stay open: "0", then
 * frame and audio lines; "-1" for an unknown or offline device, "-2" for a time with no
 * recording); New360PTZControl / setPTZ (direction 1 up, 2 down, 3 left, 4 right); GetAlarmState /
 * setAlarm; lanDevices; GetPuaNetInfo DEVID; NewD360GetDevTimeShaft DEVID USER START END (the
 * recordings by day, JSON); NewD360StreamControl DEVID TIME SPEED STOP; NewD360GetSDFileDir DEVID
 * DIR and NewD360GetSDFileVideoInfo DEVID FILE (the recordings as files, JSON). Times are
 * "yyyy-MM-dd HH:mm:ss".
 */
public class Cameras extends Part {
	public static final int UP = 1;
	public static final int DOWN = 2;
	public static final int LEFT = 3;
	public static final int RIGHT = 4;

	static class Camera {
		int x;
		int y;
		boolean armed;
		int streamsOpened;
		int streamsOpen;
		int lastStreamType = -1;
		int lastChannel = -1;
		int talkPackets;
		/** The recordings on the SD card: start and end, in milliseconds, in time order. */
		final List<long[]> records = new ArrayList<>();
		/** The stream opened last: the one playback control moves. */
		Session session;
	}

	/** What one stream shows: live (sdTime 0) or the SD card from sdTime, at speed (0: paused). */
	static class Session {
		volatile long sdTime;
		volatile int speed = 1;
		/** Set when the stream moved: its next frame is a key frame. */
		volatile boolean restart;
	}

	private final Map<String, Camera> cameras = new HashMap<>();
	/** Midnight of the day the server started: the day sdrecord lines count back from. */
	private final long today;

	private static final int AUDIO_BYTES = 380;

	Cameras(CloudServer server) {
		super(server);
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		today = c.getTimeInMillis();
	}

	private static SimpleDateFormat format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US);
	}

	private static String time(long millis) {
		return format("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	/** The milliseconds of "yyyy-MM-dd HH:mm:ss", or -1. */
	private static long millis(String time) {
		try {
			return format("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (ParseException | RuntimeException e) {
			return -1;
		}
	}

	private synchronized Camera camera(String devID) {
		Camera c = cameras.get(devID);
		if (c == null) {
			c = new Camera();
			cameras.put(devID, c);
		}
		return c;
	}

	@Override
	boolean seed(String line, String[] f) {
		if (f[0].equals("channels") && f.length == 3) {
			server.channels.put(f[1], Integer.parseInt(f[2]));
			return true;
		}
		if (f[0].equals("sdrecord") && f.length == 5) {
			String day = format("yyyy-MM-dd").format(new Date(today - Long.parseLong(f[2]) * 24 * 3600 * 1000));
			long[] span = { millis(day + " " + f[3]), millis(day + " " + f[4]) };
			List<long[]> records = camera(f[1]).records;
			int i = 0;
			while (i < records.size() && records.get(i)[0] < span[0]) {
				i++;
			}
			records.add(i, span);
			return true;
		}
		return false;
	}

	private static boolean onInternet(CloudServer.Device d) {
		return d.online == 1 || d.online == 3;
	}

	private static boolean onLan(CloudServer.Device d) {
		return d.online == 2 || d.online == 3;
	}

	@Override
	String answer(String[] f) {
		switch (f[0]) {
		case "New360PTZControl":
			// lanIP lanPort mode user password phoneID direction speed step stepY devID ...
			return f.length > 11 ? move(f[11], f[4], f[5], f[7], f[9], f[10]) : "-1";
		case "setPTZ":
			// devID user transIP transport localIp msgPort mode control
			return f.length > 8 ? move(f[1], f[2], null, f[8], "1", "1") : "-1";
		case "GetAlarmState": {
			CloudServer.Device d = server.device(f[1]);
			return d == null || d.online == 0 ? "-1" : (camera(f[1]).armed ? "1" : "0");
		}
		case "setAlarm": {
			// devID user transIP transport localIp msgPort mode enable nch
			CloudServer.Device d = server.device(f[1]);
			if (d == null || d.online == 0 || f.length < 9) {
				return "-1";
			}
			camera(f[1]).armed = f[8].equals("1");
			System.out.println("CloudServer: " + f[1] + (camera(f[1]).armed ? " armed" : " disarmed"));
			return "0";
		}
		case "lanDevices": {
			StringBuilder sb = new StringBuilder("OK");
			for (CloudServer.Device d : server.devices()) {
				if (onLan(d)) {
					sb.append('\t').append(d.id).append('\t').append(d.type).append('\t').append(d.name);
				}
			}
			return sb.toString();
		}
		case "GetPuaNetInfo": {
			// How the device is reached: LAN direct (4) on this machine's LAN, else TCP direct (2)
			// at the server that stands for it.
			CloudServer.Device d = server.device(f[1]);
			if (d == null || !onInternet(d)) {
				return "-1";
			}
			return "[{\"devID\":\"" + d.id + "\",\"playModeInt\":" + (onLan(d) ? 4 : 2) + ",\"lanIp\":\""
					+ server.address() + "\",\"wanIp\":\"" + server.address() + "\",\"tcpPort\":" + server.port() + "}]";
		}
		case "NewD360GetDevTimeShaft":
			// devID user start end
			return f.length > 4 && online(f[1]) ? "OK\t" + timeline(f[1], millis(f[3]), millis(f[4])) : "-1";
		case "NewD360StreamControl":
			// devID playTime speed stop
			return f.length > 4 ? control(f[1], millis(f[2]), Integer.parseInt(f[3])) : "-1";
		case "NewD360GetSDFileDir":
			// devID dir: the recordings, one file each
			return f.length > 2 && online(f[1]) ? "OK\t{\"RecordFileList\": [" + files(f[1], null) + "]}" : "-1";
		case "NewD360GetSDFileVideoInfo": {
			// devID fileName
			String info = f.length > 2 && online(f[1]) ? files(f[1], f[2]) : "";
			return info.isEmpty() ? "-1" : "OK\t{\"RecordVideoInfo\": [" + info + "]}";
		}
		default:
			return null;
		}
	}

	private boolean online(String devID) {
		CloudServer.Device d = server.device(devID);
		return d != null && d.online != 0;
	}

	/** The recording that holds millisecond t, or null. */
	private synchronized long[] recordAt(String devID, long t) {
		for (long[] r : camera(devID).records) {
			if (r[0] <= t && t < r[1]) {
				return r;
			}
		}
		return null;
	}

	/** The first recording that starts after t, or null. */
	private synchronized long[] recordAfter(String devID, long t) {
		for (long[] r : camera(devID).records) {
			if (r[0] > t) {
				return r;
			}
		}
		return null;
	}

	/**
	 * The recordings between from and to, a day each:
	 * {"RecordD360DateList": [{"currentDate": DAY, "list": [{"startTime": T, "endTime": T}, ..]}, ..]}.
	 */
	private synchronized String timeline(String devID, long from, long to) {
		StringBuilder days = new StringBuilder();
		String day = null;
		for (long[] r : camera(devID).records) {
			if (r[1] <= from || r[0] > to) {
				continue;
			}
			String d = format("yyyy-MM-dd").format(new Date(r[0]));
			if (!d.equals(day)) {
				days.append(day == null ? "" : "]},").append("{\"currentDate\": \"").append(d).append("\", \"list\": [");
				day = d;
			} else {
				days.append(',');
			}
			days.append("{\"startTime\": \"").append(time(r[0])).append("\", \"endTime\": \"").append(time(r[1])).append("\"}");
		}
		return "{\"RecordD360DateList\": [" + days + (day == null ? "" : "]}") + "]}";
	}

	/**
	 * The recordings as files ("yyyyMMdd_HHmmss.h264", the size the stream of their length
	 * takes): each one's {name, dir, size, time}, or only the one named file with its details
	 * {devID, fileName, startTime, endTime, fileSize} ("" when there is none).
	 */
	private synchronized String files(String devID, String fileName) {
		StringBuilder sb = new StringBuilder();
		for (long[] r : camera(devID).records) {
			String name = format("yyyyMMdd_HHmmss").format(new Date(r[0])) + ".h264";
			long size = (r[1] - r[0]) / 100 * 800;
			if (fileName == null) {
				sb.append(sb.length() == 0 ? "" : ",").append("{\"name\": \"").append(name).append("\", \"dir\": false, \"size\": ")
						.append(size).append(", \"time\": \"").append(time(r[0])).append("\"}");
			} else if (name.equals(fileName)) {
				return "{\"devID\": \"" + devID + "\", \"fileName\": \"" + name + "\", \"startTime\": \"" + time(r[0])
						+ "\", \"endTime\": \"" + time(r[1]) + "\", \"fileSize\": " + size + "}";
			}
		}
		return sb.toString();
	}

	/**
	 * Moves the device's open stream: to time t of a recording at speed (0 pauses it), or back to
	 * live for a time from now on. -1 when no stream is open or no recording holds t.
	 */
	private String control(String devID, long t, int speed) {
		Session s;
		synchronized (this) {
			s = camera(devID).session;
		}
		if (s == null || t < 0) {
			return "-1";
		}
		if (t >= System.currentTimeMillis()) {
			s.sdTime = 0;
		} else if (recordAt(devID, t) != null) {
			s.sdTime = t;
		} else {
			return "-1";
		}
		s.speed = speed;
		s.restart = true;
		System.out.println("CloudServer: " + devID + " plays " + (s.sdTime == 0 ? "live" : time(t) + (speed == 0 ? " (paused)" : "")));
		return "0";
	}

	/** Moves the camera of a user's device (password checked when given) by step / stepY. */
	private String move(String devID, String user, String password, String direction, String step, String stepY) {
		CloudServer.Device d = server.device(devID);
		CloudServer.Account a = server.account(user);
		if (d == null || d.online == 0 || a == null || !a.devices.contains(d)
				|| (password != null && !a.password.equals(password))) {
			return "-1";
		}
		Camera c = camera(devID);
		int sx = Math.max(1, Integer.parseInt(step));
		int sy = Math.max(1, Integer.parseInt(stepY));
		synchronized (this) {
			switch (Integer.parseInt(direction)) {
			case UP:
				c.y += sy;
				break;
			case DOWN:
				c.y -= sy;
				break;
			case LEFT:
				c.x -= sx;
				break;
			case RIGHT:
				c.x += sx;
				break;
			default:
				return "-1";
			}
		}
		System.out.println("CloudServer: PTZ " + devID + " position " + position(devID));
		return "0";
	}

	/** The pan,tilt position of the camera, e.g. "1,0". */
	public synchronized String position(String devID) {
		Camera c = camera(devID);
		return c.x + "," + c.y;
	}

	public synchronized boolean armed(String devID) {
		return camera(devID).armed;
	}

	/** How many streams of the device were opened, how many are open now, and the stream type of the last one. */
	public synchronized int streamsOpened(String devID) {
		return camera(devID).streamsOpened;
	}

	public synchronized int streamsOpen(String devID) {
		return camera(devID).streamsOpen;
	}

	public synchronized int lastStreamType(String devID) {
		return camera(devID).lastStreamType;
	}

	public synchronized int lastChannel(String devID) {
		return camera(devID).lastChannel;
	}

	/** The talk-back packets the device received from the phone. */
	public synchronized int talkPackets(String devID) {
		return camera(devID).talkPackets;
	}

	/** Where the device's open stream plays: "live", the SD time "yyyy-MM-dd HH:mm:ss" (with " paused"), or "none". */
	public synchronized String playing(String devID) {
		Session s = camera(devID).session;
		return s == null ? "none" : s.sdTime == 0 ? "live" : time(s.sdTime) + (s.speed == 0 ? " paused" : "");
	}

	@Override
	boolean serve(String[] f, BufferedReader in, OutputStream out) throws IOException {
		boolean live = f[0].equals("stream") && f.length == 4;
		if (!live && !(f[0].equals("sdstream") && f.length == 3)) {
			return false;
		}
		CloudServer.Device d = server.device(f[1]);
		if (d == null || d.online == 0) {
			out.write("-1\n".getBytes(StandardCharsets.UTF_8));
			return true;
		}
		Session session = new Session();
		int chn = 0;
		int type = 0;
		if (live) {
			chn = Integer.parseInt(f[2]);
			type = Integer.parseInt(f[3]);
		} else {
			session.sdTime = millis(f[2]);
			if (recordAt(d.id, session.sdTime) == null) {
				out.write("-2\n".getBytes(StandardCharsets.UTF_8));
				return true;
			}
		}
		synchronized (this) {
			Camera c = camera(d.id);
			c.streamsOpened++;
			c.streamsOpen++;
			c.lastStreamType = type;
			c.lastChannel = chn;
			c.session = session;
		}
		System.out.println("CloudServer: stream " + d.id + (live ? " channel " + chn + " type " + type : " playback from " + f[2]) + " opened");
		out.write("0\n".getBytes(StandardCharsets.UTF_8));
		out.flush();
		listen(d.id, in);
		// a gateway kind (type bit 0x80) has a microphone and no camera
		boolean video = (d.type & 0x80) == 0;
		long serial = 0;
		long gop = 0;
		try {
			// the camera starts a new group of pictures for the new viewer: its first frame, a
			// key frame, comes a second later
			Thread.sleep(1000);
			for (long tick = 0;; tick++) {
				long t = session.sdTime;
				if (t != 0) {
					long[] r = recordAt(d.id, t);
					if (r == null) {
						// past the end of a recording: on to the next one, else the playback stops
						r = recordAfter(d.id, t);
						session.sdTime = t = r == null ? t : r[0];
						session.restart = r != null;
					}
					if (r == null || session.speed == 0) {
						Thread.sleep(100);
						continue;
					}
				}
				if (session.restart) {
					session.restart = false;
					gop = 0;
				}
				long millis = t == 0 ? System.currentTimeMillis() : t;
				if (video) {
					serial++;
					boolean key = gop++ % 10 == 0;
					byte[] payload = new byte[(type == 0 ? 800 : 200) + (int) (serial % 7)];
					payload[3] = 1;
					payload[4] = (byte) (key ? 0x67 : 0x41);
					for (int i = 5; i < payload.length; i++) {
						payload[i] = (byte) (serial + i + chn);
					}
					send(out, (t == 0 ? "V\t" : "S\t") + serial + "\t" + (key ? 1 : 0) + "\t" + millis + "\t", payload);
				}
				if (tick % 2 == 0) {
					byte[] sound = new byte[AUDIO_BYTES];
					for (int i = 0; i < sound.length; i++) {
						sound[i] = (byte) ((i + tick) % 64 - 32);
					}
					send(out, "A\t" + tick / 2 + "\t" + millis + "\t", sound);
				}
				if (t != 0) {
					session.sdTime = t + 100L * session.speed;
				}
				Thread.sleep(100);
			}
		} catch (IOException | InterruptedException closed) {
			System.out.println("CloudServer: stream " + d.id + " closed after " + serial + " frames; talk-back received: "
					+ talkPackets(d.id) + " packets");
		}
		synchronized (this) {
			Camera c = camera(d.id);
			c.streamsOpen--;
			if (c.session == session) {
				c.session = null;
			}
		}
		return true;
	}

	private static void send(OutputStream out, String head, byte[] payload) throws IOException {
		out.write((head + Base64.getEncoder().encodeToString(payload) + "\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	/** Counts the talk-back packets the phone sends on the stream, in a thread of its own. */
	private void listen(final String devID, final BufferedReader in) {
		Thread t = new Thread(() -> {
			try {
				String line;
				while ((line = in.readLine()) != null) {
					if (line.startsWith("T\t")) {
						Base64.getDecoder().decode(line.substring(2));
						synchronized (Cameras.this) {
							camera(devID).talkPackets++;
						}
					}
				}
			} catch (IOException | IllegalArgumentException closed) {
				// the stream is gone
			}
		}, "CloudServer-talk");
		t.setDaemon(true);
		t.start();
	}
}
