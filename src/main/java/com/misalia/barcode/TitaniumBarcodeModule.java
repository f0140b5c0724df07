package com.misalia.barcode;

import android.app.Activity;
import android.content.Intent;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiApplication;

/**
 * scan(options) opens the capture screen, which tells the script how it ended through this
 * module's success {result, format}, cancel and error {message} events.
 */
public class TitaniumBarcodeModule extends KrollModule
{
	/**
	 * The module whose scan opened the capture screen.
	 */
	static TitaniumBarcodeModule scanning;

	public void scan(KrollDict options)
	{
		scanning = this;
		Activity activity = TiApplication.getInstance().getCurrentActivity();
		activity.startActivity(new Intent(activity, CaptureActivity.class));
	}
}
