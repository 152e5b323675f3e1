package com.mbeye.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the vendor cloud server and the devices behind it (neither can be had here).
 * It listens on 127.0.0.1 and keeps accounts and their devices in memory, seeded from
 * stubs/cloud-data.txt, and answers the LibNet360 stand-in from that state.
 * VerifySvrInfo -> 0 (this is a server of the app).
 * One request a line: the name of the LibNet360 member asking, then its arguments after the
 * server and port, separated by tabs; one answer line:
 * getSvrInfo user pwd phoneID -> OK host port phoneID | -500 (wrong user or password) | -400 (terminal
 * lock on and this phone not verified); IntenetLogin user pwd phoneID ... -> 0 | -500 | -400;
 * getDevList user pwd -> OK, then DevID, type, online (0|1, on the internet), video channels, name of each
 * device, all tab-separated;
 * NewD360ForAcountBindPhone user pwd phoneID ... -> 0 <m>phone</m><z>zone</z> (the code goes out by "SMS": this
 * server's output) | -500; enableTerminalLock user pwd phoneID code ... -> 0 | -1;
 * RegisterUser user pwd -> 0 | -1 (taken); ResetPassword user pwd -> 0 | -1 (no such user).
 * stun -> OK ip port (the caller's address as seen here). HTTP (GET or POST on the same port, through the run's HTTP
 * proxy setting): /down/stunlist.xml lists this server as the STUN server.
 * Run: java -cp ... com.mbeye.standin.CloudServer [port] (7005, the app's server port, by default).
 */
public class CloudServer {
	public static final int DEFAULT_PORT = 7005;

	static class Device {
		String id;
		String name;
		int type;
		/** 0 offline, 1 on the internet, 2 on this machine's LAN only, 3 on both. */
		int online;
	}

	static class Account {
		String password;
		boolean terminalLock;
		String smsZone;
		String smsPhone;
		String pendingCode;
		final Set<String> verifiedPhones = new HashSet<>();
		final List<Device> devices = new ArrayList<>();
	}

	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final SecureRandom random = new SecureRandom();
	/** The parts that keep the state of the devices and services behind the cloud (Part). */
	private final List<Part> parts = new ArrayList<>(Arrays.asList(new Cameras(this), new Gateways(this), new Shares(this), new IrGateway(this), new DeviceParams(this), new AccountSettings(this), new PushServer(this), new NewDevices(this), new SdkRequests(this), new ElectricMonitors(this), new PoliceService(this)));
	/** Video channels of the multi-channel devices (seeded by Cameras), by device ID. */
	final Map<String, Integer> channels = new HashMap<>();
	private ServerSocket socket;
	private final Set<Socket> clients = new HashSet<>();

	public CloudServer(InputStream seed) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(seed, StandardCharsets.UTF_8));
		String line;
		while ((line = r.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (seedPart(line)) {
				continue;
			}
			String[] f = line.split("\\s+", f0(line).equals("account") ? 7 : 6);
			if (f[0].equals("account")) {
				Account a = new Account();
				a.password = f[2];
				a.terminalLock = f[3].equals("1");
				a.smsZone = f[4];
				a.smsPhone = f[5];
				accounts.put(f[1], a);
			} else if (f[0].equals("device")) {
				Device d = new Device();
				d.id = f[2];
				d.type = Integer.parseInt(f[3]);
				d.online = Integer.parseInt(f[4]);
				d.name = f[5];
				accounts.get(f[1]).devices.add(d);
			}
		}
	}

	private static String f0(String line) {
		return line.split("\\s+", 2)[0];
	}

	private boolean seedPart(String line) {
		String[] f = line.split("\\s+");
		for (Part p : parts) {
			if (p.seed(line, f)) {
				return true;
			}
		}
		return false;
	}

	/** The seeded or registered account USER, or null. */
	synchronized Account account(String user) {
		return user == null ? null : accounts.get(user);
	}

	/** The part of this server of the given kind (for tries and tests), or null. */
	public <T extends Part> T part(Class<T> kind) {
		for (Part p : parts) {
			if (kind.isInstance(p)) {
				return kind.cast(p);
			}
		}
		return null;
	}

	/** Every device of every account. */
	synchronized List<Device> devices() {
		List<Device> all = new ArrayList<>();
		for (Account a : accounts.values()) {
			all.addAll(a.devices);
		}
		return all;
	}

	/** The address and port this server listens on (this machine's loopback). */
	String address() {
		return socket.getInetAddress().getHostAddress();
	}

	int port() {
		return socket.getLocalPort();
	}

	/** The device DEVID of any account, or null. */
	synchronized Device device(String devID) {
		for (Account a : accounts.values()) {
			for (Device d : a.devices) {
				if (d.id.equals(devID)) {
					return d;
				}
			}
		}
		return null;
	}

	/** Starts listening on 127.0.0.1:port (0: any free port) and answers in a thread of its own. */
	public synchronized int start(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::acceptLoop, "CloudServer");
		t.setDaemon(true);
		t.start();
		return socket.getLocalPort();
	}

	/** Stops listening and drops the connections that are open (streams among them). */
	public synchronized void stop() throws IOException {
		if (socket != null) {
			socket.close();
		}
		synchronized (clients) {
			for (Socket c : clients) {
				c.close();
			}
		}
	}

	private void acceptLoop() {
		while (!socket.isClosed()) {
			try {
				Socket s = socket.accept();
				Thread t = new Thread(() -> serve(s), "CloudServer-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException closed) {
				return;
			}
		}
	}

	private void serve(Socket s) {
		synchronized (clients) {
			clients.add(s);
		}
		try (Socket c = s;
				BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
				PrintWriter out = new PrintWriter(new OutputStreamWriter(c.getOutputStream(), StandardCharsets.UTF_8), true)) {
			for (Part p : parts) {
				if (p.serveRaw(c)) {
					return;
				}
			}
			String line;
			while ((line = in.readLine()) != null) {
				if (line.startsWith("GET ") || line.startsWith("POST ")) {
					http(line, in, c);
					return;
				}
				String[] f = line.split("\t", -1);
				if (f[0].equals("stun")) {
					// the phone's address as this server sees it (what a STUN server reports)
					out.println("OK\t" + c.getInetAddress().getHostAddress() + "\t" + c.getPort());
					continue;
				}
				for (Part p : parts) {
					if (p.serve(f, in, c.getOutputStream())) {
						return;
					}
				}
				out.println(answer(f, c.getLocalPort()));
			}
		} catch (IOException gone) {
			// the client went away
		} finally {
			synchronized (clients) {
				clients.remove(s);
			}
		}
	}

	/**
	 * One HTTP request (the app's HTTP calls reach this server through the HTTP proxy setting of
	 * the run): GET /down/stunlist.xml is the STUN server list, this server itself; the parts
	 * answer other paths; anything else is 404.
	 */
	private void http(String requestLine, BufferedReader in, Socket c) throws IOException {
		String[] r = requestLine.split(" ");
		String path = r[1].replaceFirst("^http://[^/]*", "");
		int length = 0;
		String header;
		while ((header = in.readLine()) != null && !header.isEmpty()) {
			if (header.toLowerCase().startsWith("content-length:")) {
				length = Integer.parseInt(header.substring(15).trim());
			}
		}
		char[] body = new char[length];
		for (int n = 0; n < length;) {
			int got = in.read(body, n, length - n);
			if (got < 0) {
				break;
			}
			n += got;
		}
		String reply = null;
		if (path.equals("/down/stunlist.xml")) {
			reply = "<StunList><Stun><Host>" + address() + "</Host><Port>" + port() + "</Port></Stun></StunList>";
		}
		for (int i = 0; reply == null && i < parts.size(); i++) {
			reply = parts.get(i).http(r[0], path, new String(body));
		}
		byte[] bytes = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
		OutputStream out = c.getOutputStream();
		out.write(((reply == null ? "HTTP/1.0 404 Not Found" : "HTTP/1.0 200 OK") + "\r\nContent-Type: text/xml; charset=utf-8\r\nContent-Length: "
				+ bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		out.write(bytes);
		out.flush();
	}

	/** One request, one answer line, from the state kept here. */
	synchronized String answer(String[] f, int port) {
		Account a = f.length > 1 ? accounts.get(f[1]) : null;
		boolean pwdOk = a != null && f.length > 2 && a.password.equals(f[2]);
		switch (f[0]) {
		case "VerifySvrInfo":
			return "0";
		case "getSvrInfo":
		case "IntenetLogin":
			if (!pwdOk) {
				return "-500";
			}
			if (a.terminalLock && !a.verifiedPhones.contains(f[3])) {
				return "-400";
			}
			// the work server (this one), and the phone's ID as this server knows it
			return f[0].equals("getSvrInfo") ? "OK\t" + address() + "\t" + port + "\t" + f[3] : "0";
		case "getDevList": {
			if (!pwdOk) {
				return "-500";
			}
			StringBuilder sb = new StringBuilder("OK");
			for (Device d : a.devices) {
				sb.append('\t').append(d.id).append('\t').append(d.type).append('\t').append(d.online == 1 || d.online == 3 ? 1 : 0)
						.append('\t').append(channels.containsKey(d.id) ? channels.get(d.id) : 1).append('\t').append(d.name);
			}
			return sb.toString();
		}
		case "NewD360ForAcountBindPhone":
			if (!pwdOk) {
				return "-500";
			}
			a.pendingCode = String.format("%06d", random.nextInt(1000000));
			System.out.println("CloudServer: SMS to " + a.smsPhone + " for " + f[1] + ": code " + a.pendingCode);
			return "0\t<m>" + a.smsPhone + "</m><z>" + a.smsZone + "</z>";
		case "enableTerminalLock":
			if (!pwdOk || a.pendingCode == null || !a.pendingCode.equals(f[4])) {
				return "-1";
			}
			a.verifiedPhones.add(f[3]);
			a.pendingCode = null;
			return "0";
		case "RegisterUser":
			if (a != null || f.length < 3 || f[1].isEmpty() || f[2].isEmpty()) {
				return "-1";
			}
			Account n = new Account();
			n.password = f[2];
			n.smsZone = "";
			n.smsPhone = "";
			accounts.put(f[1], n);
			return "0";
		case "ResetPassword":
			if (a == null || f.length < 3 || f[2].isEmpty()) {
				return "-1";
			}
			a.password = f[2];
			return "0";
		default:
			for (Part p : parts) {
				String reply = p.answer(f);
				if (reply != null) {
					return reply;
				}
			}
			return "-1";
		}
	}

	/** The code the last verify-code request for USER sent by SMS (what the account's phone would show). */
	public synchronized String smsCode(String user) {
		Account a = accounts.get(user);
		return a == null ? null : a.pendingCode;
	}

	/** Loads stubs/cloud-data.txt from the working directory or the class path. */
	public static CloudServer seeded() throws IOException {
		if (Files.exists(Paths.get("stubs/cloud-data.txt"))) {
			return new CloudServer(Files.newInputStream(Paths.get("stubs/cloud-data.txt")));
		}
		return new CloudServer(CloudServer.class.getResourceAsStream("/cloud-data.txt"));
	}

	/** Hands one command line (as typed on the standard input) to the parts: the reply, or null when none takes it. */
	public String command(String line) {
		String[] f = line.trim().split("\\s+");
		for (Part p : parts) {
			String reply = p.command(f);
			if (reply != null) {
				return reply;
			}
		}
		return null;
	}

	public static void main(String[] args) throws Exception {
		CloudServer server = seeded();
		int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("CloudServer: listening on 127.0.0.1:" + port);
		BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = stdin.readLine()) != null) {
			if (!line.trim().isEmpty()) {
				String reply = server.command(line);
				System.out.println("CloudServer: " + (reply == null ? "unknown command: " + line : reply));
			}
		}
		Thread.currentThread().join();
	}
}
