package com.mbeye.standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the alarm-push server and the alarm file server behind the cloud (a part of
 * CloudServer; neither can be had here), and for the Getui push cloud that carries alarms to the
 * phones. It keeps, per device, which phones (push IDs) receive its alarms, the alarms the devices
 * raised and the picture and video each camera took with its alarm.
 * Binary protocol (AlarmHandler, RFBP): the phone connects and waits; the server speaks first with
 * a 10-byte head ('S' 'K', version, module, instruction, body length little-endian) and 16 random
 * bytes. Requests have the same head and an XML body; the answer's instruction is the request's
 * with 0x80 set, an error is the request's instruction with a 4-byte error code. 0x02 login
 * (3DES of the random bytes, the account and the password's MD5), 0x0B/0x0C/0x0D a device's binds:
 * query, bind, delete by Tid; module 8 0x46/0x47/0x48 all devices of the account: bind, unbind,
 * query; 0x0A an alarm's file (FType 16 picture, 34 video) from byte Begin; 0x00 keeps alive.
 * Lines: getSvrVersion -> the protocol version (from 5 in its low byte the server resumes
 * downloads); lib360GetDevAlarmList user pwd tid -> OK, then Tid, DevID, zone, time of each later
 * alarm | -500; getuiChannel pushID -> 0, then one line a push ("36%DevID%zone%time") while open;
 * New360SetBindService user pwd devID pushID version -> 0 (the device, or a lock card DEVID:LOCK+CARD under
 * that key, is bound to pushID) | -500 | -1.
 * Seed: alarmmedia DEVID (the device takes a picture and a video with each alarm).
 * Commands (standard input): alarm DEVID ZONE; cut BYTES (the next file download breaks off after
 * BYTES); version N; downloads (the byte each file download started from).
 */
class PushServer extends Part {
	/** What a phone waits before it speaks: a connection quiet this long is a binary one. */
	private static final int QUIET_MS = 400;
	private static final String ALARM_PUSH_TYPE = "36";
	private static final int ERR_LOGIN = -500;
	private static final int ERR_REFUSED = -1;
	private static final int ERR_NO_FILE = -3;
	private static final byte[] KEY = new byte[24];

	static class Bind {
		long tid;
		String devID;
		String target;
		String type;
	}

	static class Alarm {
		long tid;
		String devID;
		String zone;
		String time;
		byte[] picture;
		byte[] video;
	}

	private final List<Bind> binds = new ArrayList<>();
	private final List<Alarm> alarms = new ArrayList<>();
	private final Set<String> mediaDevices = new HashSet<>();
	private final Map<String, OutputStream> channels = new LinkedHashMap<>();
	private final SecureRandom random = new SecureRandom();
	private long nextTid = 1;
	private int version = 261;
	private int cutAfter = 0;
	private final List<Integer> begins = new ArrayList<>();

	PushServer(CloudServer server) {
		super(server);
	}

	@Override
	boolean seed(String line, String[] f) {
		if (!f[0].equals("alarmmedia")) {
			return false;
		}
		mediaDevices.add(f[1]);
		return true;
	}

	/** alarm DEVID ZONE | cut BYTES | version N | downloads: the reply, or null when the command is not this part's. */
	@Override
	String command(String[] f) {
		if (f[0].equals("alarm") && f.length == 3) {
			return raise(f[1], f[2]);
		}
		synchronized (this) {
			if (f[0].equals("cut") && f.length == 2) {
				cutAfter = Integer.parseInt(f[1]);
				return "the next file download breaks off after " + cutAfter + " bytes";
			} else if (f[0].equals("version") && f.length == 2) {
				version = Integer.parseInt(f[1]);
				return "protocol version " + version;
			} else if (f[0].equals("downloads")) {
				return "file downloads from byte " + begins;
			}
		}
		return null;
	}

	/** Device devID raises an alarm in zone: it is kept for the alarm list and pushed to each phone bound to it. */
	private String raise(String devID, String zone) {
		if (server.device(devID) == null) {
			return "no device " + devID;
		}
		Alarm a = new Alarm();
		a.devID = devID;
		a.zone = zone;
		a.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		List<String> targets = new ArrayList<>();
		synchronized (this) {
			a.tid = nextTid++;
			if (mediaDevices.contains(devID)) {
				a.picture = picture(a);
				a.video = video(a);
			}
			alarms.add(a);
			for (Bind b : binds) {
				if (b.devID.equals(devID)) {
					targets.add(b.target);
				}
			}
		}
		int pushed = 0;
		for (String target : targets) {
			if (push(target, ALARM_PUSH_TYPE + "%" + devID + "%" + zone + "%" + a.time)) {
				pushed++;
			}
		}
		return "alarm " + a.tid + " of " + devID + " zone " + zone + " at " + a.time + " pushed to " + pushed + " phone(s)";
	}

	private boolean push(String target, String payload) {
		OutputStream out;
		synchronized (this) {
			out = channels.get(target);
		}
		if (out == null) {
			return false;
		}
		try {
			synchronized (out) {
				out.write((payload + "\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
			}
			return true;
		} catch (IOException gone) {
			return false;
		}
	}

	@Override
	String answer(String[] f) {
		if (f[0].equals("getSvrVersion")) {
			synchronized (this) {
				return String.valueOf(version);
			}
		}
		if (f[0].equals("New360SetBindService") && f.length >= 5) {
			return bindService(f);
		}
		if (!f[0].equals("lib360GetDevAlarmList") || f.length < 4) {
			return null;
		}
		CloudServer.Account acc = server.account(f[1]);
		if (acc == null || !acc.password.equals(f[2])) {
			return String.valueOf(ERR_LOGIN);
		}
		long after = Long.parseLong(f[3]);
		StringBuilder sb = new StringBuilder("OK");
		synchronized (this) {
			for (Alarm a : alarms) {
				if (a.tid > after && owns(acc, a.devID)) {
					sb.append('\t').append(a.tid).append('\t').append(a.devID).append('\t').append(a.zone).append('\t').append(a.time);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * New360SetBindService user pwd devID pushID version: binds push ID pushID to the device, as a
	 * push switch does. A lock card's ID (DEVID:LOCK+CARD, from its records) is bound under that whole
	 * key, apart from its device's own push; its device part has to be the account's.
	 */
	private String bindService(String[] f) {
		CloudServer.Account acc = server.account(f[1]);
		if (acc == null || !acc.password.equals(f[2])) {
			return String.valueOf(ERR_LOGIN);
		}
		String devID = f[3];
		if (!owns(acc, devID) || f[4].isEmpty()) {
			return String.valueOf(ERR_REFUSED);
		}
		synchronized (this) {
			bind(devID, f[4], ALARM_PUSH_TYPE);
		}
		return "0";
	}

	/** getuiChannel pushID: the phone's push channel, open until the phone closes it. */
	@Override
	boolean serve(String[] f, BufferedReader in, OutputStream out) throws IOException {
		if (!f[0].equals("getuiChannel") || f.length < 2) {
			return false;
		}
		synchronized (this) {
			channels.put(f[1], out);
		}
		synchronized (out) {
			out.write("0\n".getBytes(StandardCharsets.UTF_8));
			out.flush();
		}
		try {
			while (in.readLine() != null) {
				// the phone only keeps the channel open
			}
		} finally {
			synchronized (this) {
				if (channels.get(f[1]) == out) {
					channels.remove(f[1]);
				}
			}
		}
		return true;
	}

	/** A phone that connects and waits for the server to speak first is served in the binary protocol. */
	@Override
	boolean serveRaw(Socket c) throws IOException {
		InputStream raw = c.getInputStream();
		long until = System.currentTimeMillis() + QUIET_MS;
		while (raw.available() == 0 && System.currentTimeMillis() < until) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return false;
			}
		}
		if (raw.available() > 0) {
			return false;
		}
		session(c, new DataInputStream(raw), c.getOutputStream());
		return true;
	}

	private void session(Socket c, DataInputStream in, OutputStream out) throws IOException {
		byte[] key = new byte[16];
		random.nextBytes(key);
		out.write(packet(0x01, 0, key));
		out.flush();
		CloudServer.Account acc = null;
		String user = null;
		byte[] head = new byte[10];
		while (true) {
			try {
				in.readFully(head);
			} catch (EOFException gone) {
				return;
			}
			if (head[0] != 'S' || head[1] != 'K') {
				return;
			}
			byte[] body = new byte[le32(head, 6)];
			in.readFully(body);
			int module = head[4];
			int ins = head[5] & 0xFF;
			String xml = new String(body, StandardCharsets.UTF_8);
			if (ins == 0x00) {
				continue;
			}
			if (ins == 0x02) {
				user = login(xml, key);
				acc = server.account(user);
				out.write(acc == null ? error(0x82, ERR_LOGIN) : packet(0x82, 0, new byte[0]));
			} else if (acc == null) {
				out.write(error(ins, ERR_LOGIN));
			} else if (ins == 0x0A) {
				if (download(c, out, acc, xml)) {
					return;
				}
			} else {
				out.write(bindRequest(acc, module, ins, xml));
			}
			out.flush();
		}
	}

	/** The account the login names, when its key and password check out; else null. */
	private String login(String xml, byte[] key) {
		try {
			String user = new String(decrypt(tag(xml, "Account")), StandardCharsets.UTF_8);
			String md5 = new String(decrypt(tag(xml, "Password")), StandardCharsets.US_ASCII);
			CloudServer.Account acc = server.account(user);
			if (acc != null && Arrays.equals(decrypt(tag(xml, "Key")), key) && md5.equals(md5(acc.password))) {
				return user;
			}
		} catch (Exception bad) {
			// not a login this server accepts
		}
		return null;
	}

	private synchronized byte[] bindRequest(CloudServer.Account acc, int module, int ins, String xml) {
		String target = tag(xml, "Target");
		String devID = tag(xml, "DevId");
		if (module == 8 && ins == 0x46 && !target.isEmpty()) {
			for (CloudServer.Device d : acc.devices) {
				bind(d.id, target, tag(xml, "Type"));
			}
		} else if (module == 8 && ins == 0x47) {
			binds.removeIf(b -> b.target.equals(target) && owns(acc, b.devID));
		} else if (module == 8 && ins == 0x48) {
			return packet(0xC8, module, bindsXml(b -> b.target.equals(target) && owns(acc, b.devID)));
		} else if (ins == 0x0B && owns(acc, devID)) {
			return packet(0x8B, module, bindsXml(b -> device(b.devID).equals(devID)));
		} else if (ins == 0x0C && owns(acc, devID) && !target.isEmpty()) {
			bind(devID, target, tag(xml, "Type"));
		} else if (ins == 0x0D) {
			String tid = tag(xml, "Tid");
			if (!binds.removeIf(b -> String.valueOf(b.tid).equals(tid) && owns(acc, b.devID))) {
				return error(ins, ERR_REFUSED);
			}
		} else {
			return error(ins, ERR_REFUSED);
		}
		return packet(ins | 0x80, module, new byte[0]);
	}

	private void bind(String devID, String target, String type) {
		for (Bind b : binds) {
			if (b.devID.equals(devID) && b.target.equals(target)) {
				return;
			}
		}
		Bind b = new Bind();
		b.tid = nextTid++;
		b.devID = devID;
		b.target = target;
		b.type = type;
		binds.add(b);
	}

	private byte[] bindsXml(java.util.function.Predicate<Bind> which) {
		StringBuilder sb = new StringBuilder("<Binds>");
		for (Bind b : binds) {
			if (which.test(b)) {
				sb.append("<Bind><DevId>").append(b.devID).append("</DevId><Tid>").append(b.tid).append("</Tid><Target>")
						.append(b.target).append("</Target><Type>").append(b.type).append("</Type><State>1</State></Bind>");
			}
		}
		return sb.append("</Binds>").toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Sends the alarm's file from byte Begin. Returns true when the connection was broken off
	 * (a cut asked for by the command of that name).
	 */
	private boolean download(Socket c, OutputStream out, CloudServer.Account acc, String xml) throws IOException {
		String begin = tag(xml, "Begin");
		int from = begin.isEmpty() ? 0 : Integer.parseInt(begin);
		byte[] file = null;
		int cut;
		synchronized (this) {
			begins.add(from);
			for (Alarm a : alarms) {
				if (a.devID.equals(tag(xml, "DevId")) && a.time.equals(tag(xml, "Time")) && owns(acc, a.devID)) {
					file = tag(xml, "FType").equals("34") ? a.video : a.picture;
				}
			}
			cut = cutAfter;
			cutAfter = 0;
		}
		if (file == null || from < 0 || from >= file.length) {
			out.write(error(0x0A, ERR_NO_FILE));
			return false;
		}
		int length = file.length - from;
		out.write(packet(0x8A, 0, new byte[0], length));
		if (cut <= 0 || cut >= length) {
			out.write(file, from, length);
			return false;
		}
		out.write(file, from, cut);
		out.flush();
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		c.setSoLinger(true, 0);
		c.close();
		return true;
	}

	/** The device a bind's key names: the key itself, or a lock card's (DEVID:LOCK+CARD) part before ":". */
	private static String device(String key) {
		return key.split(":")[0];
	}

	private static boolean owns(CloudServer.Account acc, String devID) {
		for (CloudServer.Device d : acc.devices) {
			if (d.id.equals(device(devID))) {
				return true;
			}
		}
		return false;
	}

	/** A small JPEG picture of the alarm (its colour follows the zone and the time). */
	private static byte[] picture(Alarm a) {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(Math.abs((a.devID + a.zone + a.time).hashCode()) & 0xFFFFFF));
		g.fillRect(0, 0, 64, 48);
		g.setColor(Color.RED);
		g.fillRect(8, 8, 16, 16);
		g.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "jpeg", bytes);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	/** A small 3GP file of the alarm: its file-type box and a data box of generated bytes. */
	private static byte[] video(Alarm a) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] ftyp = "\0\0\0\u0018ftyp3gp4\0\0\0\0isom3gp4".getBytes(StandardCharsets.ISO_8859_1);
		bytes.write(ftyp, 0, ftyp.length);
		byte[] data = new byte[2048];
		new java.util.Random(a.tid).nextBytes(data);
		bytes.write(new byte[] { 0, 0, 0x08, 0x08, 'm', 'd', 'a', 't' }, 0, 8);
		bytes.write(data, 0, data.length);
		return bytes.toByteArray();
	}

	private synchronized byte[] packet(int ins, int module, byte[] body) {
		return packet(ins, module, body, body.length);
	}

	private synchronized byte[] packet(int ins, int module, byte[] body, int length) {
		byte[] p = new byte[10 + body.length];
		p[0] = 'S';
		p[1] = 'K';
		p[2] = (byte) (version & 0xFF);
		p[3] = (byte) ((version >> 8) & 0xFF);
		p[4] = (byte) module;
		p[5] = (byte) ins;
		for (int i = 0; i < 4; i++) {
			p[6 + i] = (byte) (length >> (8 * i));
		}
		System.arraycopy(body, 0, p, 10, body.length);
		return p;
	}

	private byte[] error(int ins, int code) {
		return packet(ins, 0, new byte[] { (byte) code, (byte) (code >> 8), (byte) (code >> 16), (byte) (code >> 24) });
	}

	private static int le32(byte[] b, int off) {
		return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
	}

	private static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1) : "";
	}

	private static byte[] decrypt(String hex) throws Exception {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
		return c.doFinal(data);
	}

	private static String md5(String s) throws NoSuchAlgorithmException {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.ISO_8859_1))) {
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}
}
