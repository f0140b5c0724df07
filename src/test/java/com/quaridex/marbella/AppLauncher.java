/*
 * Builds three solid PNGs, serves them and writes them to the test folder, then registers a fake
 * audio stream and camera. It runs the script with host and folder defined. After the script, it
 * broadcasts a ringing call and opens any capture screen the script asked for. It then runs the
 * main looper for about three seconds and prints the TiAPI log and a view tree for each activity.
 */
package com.quaridex.marbella;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misalia.barcode.CaptureActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app under Robolectric, runs a script on it (example/app.js, or -Dscript=FILE) and
 * prints the script's log and what the activities hold. Robolectric only starts under JUnit, so
 * this is a test class that the suite leaves out: mvn test -Dtest=AppLauncher
 */
public class AppLauncher extends AppTestBase {

	@Test
	public void run() throws Exception {
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		int[] colours = { 0xcc3333, 0x33aa33, 0x3355cc };
		for (int i = 0; i < colours.length; i++) {
			// Gives a.png, b.png and c.png.
			String name = (char) ('a' + i) + ".png";
			// Widths grow by 20 and the height stays 40: a.png is 40x40 and c.png is 80x40.
			files.put("/" + name, png(40 + 20 * i, 40, colours[i]));
			// The same bytes are written to disk so scripts can also load them by file path.
			Files.write(folder.getRoot().toPath().resolve(name), files.get("/" + name));
		}
		String host = serve(files) + "/";
		// Robolectric's shadows stand in for the devices: an audio stream and a camera.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host + "live"), new ShadowMediaPlayer.MediaInfo(60000, 500));
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());

		// Both end in a slash so scripts can append file names directly.
		js("var host = '" + host + "', folder = '" + folder.getRoot() + "/';");
		String script = System.getProperty("script", "example/app.js");
		org.appcelerator.kroll.runtime.rhino.RhinoRuntime.evaluate(new String(Files.readAllBytes(Paths.get(script))), script);
		activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
			.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
			.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "555-0123"));
		// Null if the script never started another activity.
		Intent started = shadowOf(activity).getNextStartedActivity();
		Activity capture = started == null ? null : Robolectric.buildActivity(CaptureActivity.class, started).setup().get();
		// The real sleep lets worker threads finish their work; idling then runs what they posted
		// and any delayed tasks due in that window.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}

		System.out.println("\n== Script log");
		// Only lines logged under the TiAPI tag are printed.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TiAPI")) {
			System.out.println(item.msg);
		}
		System.out.println("\n== " + activity.getClass().getSimpleName() + " holds");
		print(activity.findViewById(android.R.id.content), "");
		if (capture != null) {
			System.out.println("\n== " + capture.getClass().getSimpleName() + " holds");
			print(capture.findViewById(android.R.id.content), "");
		}
	}

	private static void print(View view, String indent) {
		String detail = "";
		// Bitmap images print their size, for example "image 40x40" for a.png.
		if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
			BitmapDrawable image = (BitmapDrawable) ((ImageView) view).getDrawable();
			detail = " image " + image.getBitmap().getWidth() + "x" + image.getBitmap().getHeight();
		} else if (view instanceof TextView) {
			detail = " \"" + ((TextView) view).getText() + "\"";
		}
		// Each level indents by two spaces, and any view that is not visible is marked hidden.
		System.out.println(indent + view.getClass().getSimpleName() + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)") + detail);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
