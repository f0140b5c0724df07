/*
 * Gives each Robolectric test a started activity, a way to run script through the Rhino runtime,
 * and helpers that make PNG bytes, write them to temporary files or serve them from a loopback
 * HTTP server. Before each test a fresh activity is built and the script global events is reset to
 * an empty array, which tests read back as JSON text. After each test any server that serve
 * started is stopped. Work that other threads post to the main looper runs only when idle or
 * waitFor drains it.
 */
package com.quaridex.marbella;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app as the host does: its Application, an activity, and scripts on the main thread.
 * Scripts record what they see in the global array events.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected ActivityController<Activity> controller;
	protected Activity activity;
	private HttpServer server;
	/**
	 * Counts every request the server answers, including 404s, across all paths; server threads
	 * increment it, so it is atomic.
	 */
	protected final AtomicInteger hits = new AtomicInteger();

	@Before
	public void startActivity() {
		controller = Robolectric.buildActivity(Activity.class).setup();
		activity = controller.get();
		// Runs after setup so the activity exists first; each test starts with an empty events
		// array.
		js("var events = [];");
	}

	@After
	public void stopServer() {
		if (server != null) {
			// A delay of 0 stops the server at once, without waiting for open exchanges to finish.
			server.stop(0);
		}
	}

	protected static Object js(String source) {
		return RhinoRuntime.evaluate(source, "test.js");
	}

	protected static String json(String expression) {
		// The expression is pasted in unescaped, so it must be valid script; results compare as
		// JSON text, for example [3,3].
		return (String) js("JSON.stringify(" + expression + ")");
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idles the main looper until the condition holds, for work that other threads hand back.
	 */
	protected static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Polls at most 500 times with a 10 ms sleep each, so the wait is about five seconds plus
		// idle time. The check after the loop tells a condition met on the last pass apart from a
		// timeout.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	protected static byte[] png(int width, int height, int rgb) throws IOException {
		// Every pixel gets the same colour, so the decoded bitmap's width and height are what
		// tests check.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	protected String imageFile(String name, int width, int height) throws IOException {
		File file = folder.newFile(name);
		Files.write(file.toPath(), png(width, height, 0x3366cc));
		return file.getPath();
	}

	/**
	 * A loopback HTTP server that serves the given paths and counts the requests.
	 */
	protected String serve(Map<String, byte[]> files) throws IOException {
		final Map<String, byte[]> content = new ConcurrentHashMap<String, byte[]>(files);
		// Port 0 lets the system pick a free port, which the returned URL reads back.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			hits.incrementAndGet();
			byte[] body = content.get(exchange.getRequestURI().getPath());
			// A length of -1 sends headers only, so a 404 has no body.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		// There is no trailing slash, so callers append paths such as /a.png that match the keys
		// of files.
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}
}
