/*
 * Opens the camera in onCreate and passes each preview frame to a ZXing reader until one decodes.
 * Every way out of the screen goes through end(), which releases the camera first, then fires the
 * module's event and finishes. As a result, no frame can arrive after the result is reported. If
 * no camera opens, the screen fires error and shows a dialog instead. onDestroy releases the
 * camera again for any other exit.
 */
package com.misalia.barcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.misalia.barcode.constants.BarcodeString;

import java.io.IOException;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.common.Log;

/**
 * The capture screen: it shows the camera's preview and decodes its frames until one holds a
 * code, which it hands to the module that opened it. Cancel and the back key end it too.
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback
{
	private static final String TAG = "CaptureActivity";
	/**
	 * One reader serves every frame; it is reset after each decode attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	/**
	 * Null until opened and again after release; releaseCamera and the null check after opening
	 * rely on that.
	 */
	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(this);
		SurfaceView preview = new SurfaceView(this);
		layout.addView(preview);
		Button cancel = new Button(this);
		cancel.setText(BarcodeString.BUTTON_CANCEL);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				end("cancel", new KrollDict());
			}
		});
		// Added after the preview, so the FrameLayout draws it on top as its second child, bottom
		// centre.
		layout.addView(cancel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
			FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(layout);

		try {
			// Camera.open() returns null when the device has no back-facing camera, and it throws
			// if the camera can't be opened, so both cases reach the null check.
			camera = Camera.getNumberOfCameras() > 0 ? Camera.open() : null;
		} catch (RuntimeException e) {
			Log.e(TAG, "Unable to open the camera", e);
		}
		if (camera == null) {
			showCameraError();
			return;
		}
		// Frames only start after startPreview in surfaceCreated, which runs once the surface
		// exists.
		camera.setPreviewCallback(this);
		preview.getHolder().addCallback(this);
	}

	public void onPreviewFrame(byte[] data, Camera camera)
	{
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Only the first width*height bytes, the luminance plane, are read: a 200x200 preview uses
		// 40000 bytes of a 60000-byte frame.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			KrollDict event = new KrollDict();
			event.put("result", result.getText());
			event.put("format", result.getBarcodeFormat().toString());
			end("success", event);
		} catch (NotFoundException e) {
			// No code in this frame: wait for the next one.
		} finally {
			// Runs on success and on a miss, so the next frame starts from a clean reader.
			reader.reset();
		}
	}

	@Override
	public void onBackPressed()
	{
		end("cancel", new KrollDict());
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		try {
			// If this throws, the preview never starts and no frames arrive.
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			Log.e(TAG, "Unable to show the camera preview", e);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
	}

	@Override
	protected void onDestroy()
	{
		// releaseCamera checks for null, so this does nothing after end() has already released.
		releaseCamera();
		super.onDestroy();
	}

	private void showCameraError()
	{
		KrollDict event = new KrollDict();
		event.put("message", BarcodeString.MSG_CAMERA_FRAMEWORK_BUG);
		// The script gets the error at once, without waiting for the dialog's OK.
		TitaniumBarcodeModule.scanning.fireEvent("error", event);
		new AlertDialog.Builder(this)
			.setTitle(BarcodeString.APP_NAME)
			.setMessage(BarcodeString.MSG_CAMERA_FRAMEWORK_BUG)
			.setPositiveButton(BarcodeString.BUTTON_OK, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.show();
	}

	private void end(String eventName, KrollDict event)
	{
		// Clearing the callback here stops further onPreviewFrame calls before the event fires.
		releaseCamera();
		TitaniumBarcodeModule.scanning.fireEvent(eventName, event);
		finish();
	}

	private void releaseCamera()
	{
		if (camera != null) {
			// The callback is removed before stopping so no frame lands on a released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
