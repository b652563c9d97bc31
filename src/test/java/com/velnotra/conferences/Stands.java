package com.velnotra.conferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;

/**
 * Starts the stand-ins the app talks to, once per JVM, for the start and the tests: the CMS
 * stand-in (stubs/cms) on a free port, with the JVM's http proxy settings pointing the app's fixed
 * config host at it, and the XMPP server (stubs/xmpp) for chat.example, which the JVM setting
 * jdk.net.hosts.file maps to this machine. Both stop when the JVM ends.
 */
public final class Stands {

	private Stands() {
	}

	/** The CMS stand-in's working folder (its served files, tokens.json, questions.json). */
	public static File cmsDir() {
		start();
		return new File(System.getProperty("cms.dir"));
	}

	public static synchronized void start() {
		// System properties outlive Robolectric's class loaders, so the servers start once a JVM.
		if (System.getProperty("cms.dir") != null) {
			return;
		}
		try {
			File dir = Files.createTempDirectory("cms").toFile();
			Process cms = new ProcessBuilder("python3", "stubs/cms/cms.py", "0", "--dir", dir.getPath())
					.redirectError(ProcessBuilder.Redirect.INHERIT).start();
			String line = new BufferedReader(new InputStreamReader(cms.getInputStream())).readLine();
			if (line == null || !line.startsWith("PORT ")) {
				throw new IllegalStateException("CMS stand-in did not start: " + line);
			}
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", line.substring(5).trim());
			File xmppDir = Files.createTempDirectory("xmpp").toFile();
			Process xmpp = new ProcessBuilder("bash", "stubs/xmpp/start.sh", xmppDir.getPath())
					.redirectErrorStream(true).redirectOutput(new File(xmppDir, "start.log")).start();
			if (xmpp.waitFor() != 0) {
				throw new IllegalStateException("XMPP server did not start: " + new String(Files.readAllBytes(new File(xmppDir, "start.log").toPath())));
			}
			Runtime.getRuntime().addShutdownHook(new Thread(() -> {
				cms.destroy();
				try {
					new ProcessBuilder("bash", "stubs/xmpp/stop.sh", xmppDir.getPath()).inheritIO().start().waitFor();
				} catch (IOException | InterruptedException e) {
					// the JVM is ending
				}
			}));
			System.setProperty("cms.dir", dir.getPath());
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
