package com.mbeye;

import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The program's start, for a person at a terminal: boots the app in Robolectric from its manifest,
 * opens the LAUNCHER activity and prints the screen, then takes commands from its arguments (';'
 * between them) or, without arguments, from standard input:
 * click ID [N], type ID TEXT, item LIST N, hold LIST N, back, wait SECONDS, screen, launch, quit,
 * snap ID, camera, press ID, release ID (LIST is a list view's id, a strip's, or "dialog" for the list
 * of the dialog shown; N counts rows, or the shown views with the id the rows repeat, from 0; snap keeps the picture of image view ID, camera shows it to
 * the open camera; press and release put a finger down on view ID and lift it), seek ID N (drags
 * seek bar ID to N), tapnote N (taps notification N, from 0, of those the screen lists).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartDriver {

	public static void main(String[] args) {
		System.setProperty("startdriver.commands", args.length == 0 ? "-" : String.join(" ", args));
		Result r = JUnitCore.runClasses(StartDriver.class);
		r.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		String given = System.getProperty("startdriver.commands", "").trim();
		if (given.isEmpty()) {
			return;
		}
		AppDriver d = new AppDriver();
		d.launch();
		System.out.print(d.screen());
		List<String> commands = new ArrayList<>();
		if (!given.equals("-")) {
			commands.addAll(Arrays.asList(given.split("\\s*;\\s*")));
		}
		BufferedReader in = given.equals("-")
				? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)) : null;
		while (true) {
			String line;
			if (in != null) {
				System.out.print("> ");
				System.out.flush();
				line = in.readLine();
				if (line == null) {
					return;
				}
			} else {
				if (commands.isEmpty()) {
					return;
				}
				line = commands.remove(0);
				System.out.println("> " + line);
			}
			String[] w = line.trim().split("\\s+", 3);
			try {
				switch (w[0]) {
				case "click":
					if (w.length > 2) {
						d.click(w[1], Integer.parseInt(w[2]));
					} else {
						d.click(w[1]);
					}
					break;
				case "item":
					d.item(w[1], Integer.parseInt(w[2]));
					break;
				case "hold":
					d.hold(w[1], Integer.parseInt(w[2]));
					break;
				case "type":
					d.type(w[1], w.length > 2 ? w[2] : "");
					break;
				case "back":
					d.back();
					break;
				case "wait":
					d.waitSeconds(Double.parseDouble(w[1]));
					break;
				case "launch":
					d.launch();
					break;
				case "snap":
					d.snap(w[1]);
					break;
				case "camera":
					d.camera();
					break;
				case "press":
					d.touch(w[1], MotionEvent.ACTION_DOWN);
					break;
				case "release":
					d.touch(w[1], MotionEvent.ACTION_UP);
					break;
				case "seek":
					d.seek(w[1], Integer.parseInt(w[2]));
					break;
				case "tapnote":
					d.tapNote(Integer.parseInt(w[1]));
					break;
				case "screen":
				case "":
					break;
				case "quit":
					return;
				default:
					System.out.println("commands: click ID [N] | type ID TEXT | item LIST N | hold LIST N | back | wait SECONDS | screen | launch | quit | snap ID | camera | press ID | release ID | seek ID N | tapnote N");
					continue;
				}
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
			System.out.print(d.screen());
		}
	}
}
