/*
 * Kroll module class: onAppCreate only logs. example and the example property getter both return a
 * fixed string. The property setter logs the value it receives but does not store it, so later
 * reads still return the fixed string.
 */
package com.zalvelia.radioplayer;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;

public class RadioplayerModule extends KrollModule
{

	// Standard Debugging variables
	private static final String LCAT = "RadioplayerModule";
	private static final boolean DBG = TiConfig.LOGD;

	public static void onAppCreate(TiApplication app)
	{
		Log.d(LCAT, "inside onAppCreate");
	}

	// Methods
	public String example()
	{
		Log.d(LCAT, "example called");
		return "hello world";
	}

	// Properties
	public String getExampleProp()
	{
		Log.d(LCAT, "get example property");
		return "hello world";
	}

	public void setExampleProp(String value)
	{
		Log.d(LCAT, "set example property: " + value);
	}
}
