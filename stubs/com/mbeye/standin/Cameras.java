package com.mbeye.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in server's cameras (a part of CloudServer; no device can be had here): the live
 * stream of each seeded video device, its pan/tilt position and, for the single-channel V2
 * devices, their arm state. A stream is small generated frames (10 a second from a second after it
 * is asked for, a key frame every tenth, main stream 0 larger than sub stream 1); a PTZ command
 * moves the position by its step and the server reports the new position; the devices on this
 * machine's "LAN" are those seeded with
 * online state 2 (LAN only) or 3 (LAN and internet).
 * Seed lines: "channels DEVID N" (video channels of a multi-channel device).
 * Requests: stream DEVID CHN TYPE (a connection that stays open: "0", then frame lines; "-1" for an
 * unknown or offline device); New360PTZControl / setPTZ (direction 1 up, 2 down, 3 left, 4 right);
 * GetAlarmState / setAlarm; lanDevices; GetPuaNetInfo DEVID.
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
	}

	private final Map<String, Camera> cameras = new HashMap<>();

	Cameras(CloudServer server) {
		super(server);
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
		default:
			return null;
		}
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

	@Override
	boolean serve(String[] f, BufferedReader in, OutputStream out) throws IOException {
		if (!f[0].equals("stream") || f.length != 4) {
			return false;
		}
		CloudServer.Device d = server.device(f[1]);
		if (d == null || d.online == 0) {
			out.write("-1\n".getBytes(StandardCharsets.UTF_8));
			return true;
		}
		int chn = Integer.parseInt(f[2]);
		int type = Integer.parseInt(f[3]);
		synchronized (this) {
			Camera c = camera(d.id);
			c.streamsOpened++;
			c.streamsOpen++;
			c.lastStreamType = type;
			c.lastChannel = chn;
		}
		System.out.println("CloudServer: stream " + d.id + " channel " + chn + " type " + type + " opened");
		out.write("0\n".getBytes(StandardCharsets.UTF_8));
		out.flush();
		long serial = 0;
		try {
			// the camera starts a new group of pictures for the new viewer: its first frame, a
			// key frame, comes a second later
			Thread.sleep(1000);
			while (true) {
				serial++;
				boolean key = serial % 10 == 1;
				byte[] payload = new byte[(type == 0 ? 800 : 200) + (int) (serial % 7)];
				payload[3] = 1;
				payload[4] = (byte) (key ? 0x67 : 0x41);
				for (int i = 5; i < payload.length; i++) {
					payload[i] = (byte) (serial + i + chn);
				}
				String line = "V\t" + serial + "\t" + (key ? 1 : 0) + "\t" + System.currentTimeMillis() + "\t"
						+ Base64.getEncoder().encodeToString(payload) + "\n";
				out.write(line.getBytes(StandardCharsets.UTF_8));
				out.flush();
				Thread.sleep(100);
			}
		} catch (IOException | InterruptedException closed) {
			System.out.println("CloudServer: stream " + d.id + " closed after " + serial + " frames");
		}
		synchronized (this) {
			camera(d.id).streamsOpen--;
		}
		return true;
	}
}
