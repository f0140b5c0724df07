/*
 * Drives the barcode module from script. Before each test, a listener pushes [name, result,
 * format, message] for success, cancel and error into events, which json reads back. scan() runs
 * barcode.scan, then builds CaptureActivity from the intent the current activity started.
 * Robolectric's camera shadow decides whether a camera exists: the first test adds one, the second
 * adds none. clearCameras empties the list after each test.
 */
package com.misalia.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.misalia.barcode.constants.BarcodeString;
import com.quaridex.marbella.AppTestBase;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

public class BarcodeTest extends AppTestBase {

	private static final int SIZE = 200;

	@Before
	public void listen() {
		js("var barcode = require('com.misalia.barcode');"
			+ "['success', 'cancel', 'error'].forEach(function (name) {"
			+ "  barcode.addEventListener(name, function (e) { events.push([name, e.result, e.format, e.message]); }); });");
	}

	@After
	public void clearCameras() {
		ShadowCamera.clearCameraInfo();
	}

	@Test
	public void scanTellsTheScriptWhatTheCameraRead() throws Exception {
		// With one camera registered, the activity opens it instead of showing the error dialog.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		CaptureActivity capture = scan();
		// Reads the activity's private camera so the test can set its preview size and feed
		// frames.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(SIZE, SIZE);
		camera.setParameters(parameters);
		// Sized like a 200x200 NV21 frame: 40000 luminance bytes plus 20000 chroma bytes.
		byte[] frame = new byte[SIZE * SIZE * 3 / 2];
		// A uniform grey frame holds no code, so no event may fire.
		Arrays.fill(frame, (byte) 128);
		shadowOf(camera).invokePreviewCallback(frame);
		assertEquals("[]", json("events"));

		BitMatrix matrix = new QRCodeWriter().encode("hello", BarcodeFormat.QR_CODE, SIZE, SIZE);
		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				// Only luminance bytes change: 0 where the matrix is set, 255 elsewhere.
				frame[y * SIZE + x] = (byte) (matrix.get(x, y) ? 0 : 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		assertEquals("[[\"success\",\"hello\",\"QR_CODE\",null]]", json("events"));
		assertTrue(capture.isFinishing() && shadowOf(camera).isReleased());

		js("events = [];");
		capture = scan();
		ViewGroup layout = (ViewGroup) capture.findViewById(android.R.id.content);
		((ViewGroup) layout.getChildAt(0)).getChildAt(1).performClick();
		assertTrue(capture.isFinishing());
		capture = scan();
		// Back needs a down and an up before onBackPressed runs.
		capture.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		capture.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("[[\"cancel\",null,null,null],[\"cancel\",null,null,null]]", json("events"));
		assertTrue(capture.isFinishing());
	}

	@Test
	public void withoutACameraTheScreenShowsTheBugDialogAndTheScriptGetsError() {
		// No camera is registered here, so the activity reports the error.
		CaptureActivity capture = scan();
		assertEquals("[[\"error\",null,null,\"" + BarcodeString.MSG_CAMERA_FRAMEWORK_BUG + "\"]]", json("events"));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(BarcodeString.APP_NAME, shadowOf(dialog).getTitle());
		assertEquals(BarcodeString.MSG_CAMERA_FRAMEWORK_BUG, shadowOf(dialog).getMessage());
		assertEquals(BarcodeString.BUTTON_OK, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(capture.isFinishing());
	}

	private CaptureActivity scan() {
		js("barcode.scan(null);");
		// getNextStartedActivity takes the intent that scan just started.
		return Robolectric.buildActivity(CaptureActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}
}
