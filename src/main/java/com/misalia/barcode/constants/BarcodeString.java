/*
 * Fixed user-facing text for the barcode module: a camera error message, two button labels and an
 * application name.
 */
package com.misalia.barcode.constants;

public class BarcodeString {

	public static final String MSG_CAMERA_FRAMEWORK_BUG = "Sorry, the Android camera encountered a problem. You may need to restart the device.";
	
	public static final String BUTTON_OK = "Ok";
	public static final String BUTTON_CANCEL = "Cancel";
	public static final String APP_NAME = "QR Reader";

}
