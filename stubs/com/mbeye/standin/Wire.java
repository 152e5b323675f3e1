package com.mbeye.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The stand-ins' side of the line protocol of the stand-in cloud server (CloudServer): one
 * request line out, one answer line back.
 */
public class Wire {
	private Wire() {
	}

	/** Sends line to host:port and returns the answer line; IOException when none came. */
	public static String ask(String host, int port, String line) throws IOException {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress(host, port), 5000);
			s.setSoTimeout(15000);
			PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			out.println(line);
			String reply = in.readLine();
			if (reply == null) {
				throw new IOException("no answer from " + host + ":" + port);
			}
			return reply;
		}
	}
}
