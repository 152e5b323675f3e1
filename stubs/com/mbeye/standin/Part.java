package com.mbeye.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * One part of the stand-in server (stubs/com/mbeye/standin/CloudServer.java): a kind of device or
 * service behind the cloud that keeps its own state. It takes the seed lines whose first word it
 * knows, answers the requests that are its own, and may take over a connection that stays open
 * (a stream). Each method answers "not mine" by default.
 */
public abstract class Part {
	protected final CloudServer server;

	protected Part(CloudServer server) {
		this.server = server;
	}

	/** Takes one seed line (split on white space, f[0] its keyword); false when it is not this part's. */
	boolean seed(String line, String[] f) {
		return false;
	}

	/** The answer line to request f (f[0] the LibNet360 member), or null when it is not this part's. */
	String answer(String[] f) {
		return null;
	}

	/** The body answering an HTTP request (method GET or POST, its path and body), or null when not this part's. */
	String http(String method, String path, String body) {
		return null;
	}

	/**
	 * Serves request f on a connection that stays open, until the client closes it or the part is
	 * done; false when the request is not this part's.
	 */
	boolean serve(String[] f, BufferedReader in, OutputStream out) throws IOException {
		return false;
	}

	/**
	 * Takes over connection c before any line is read from it (a client of another protocol);
	 * false when it is not this part's.
	 */
	boolean serveRaw(Socket c) throws IOException {
		return false;
	}

	/** The reply to one command line of the server's standard input (split on white space), or null when it is not this part's. */
	String command(String[] f) {
		return null;
	}
}
