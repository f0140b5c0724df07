/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.kroll.common;

/**
 * Logging through android.util.Log; messages marked DEBUG_MODE only when TiConfig.LOGD is set.
 */
public class Log
{
	public static final String DEBUG_MODE = "DEBUG_MODE";

	public static void d(String tag, String msg)
	{
		android.util.Log.d(tag, msg);
	}

	public static void d(String tag, String msg, String mode)
	{
		if (!DEBUG_MODE.equals(mode) || TiConfig.LOGD) {
			d(tag, msg);
		}
	}

	public static void i(String tag, String msg)
	{
		android.util.Log.i(tag, msg);
	}

	public static void e(String tag, String msg)
	{
		android.util.Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable t)
	{
		android.util.Log.e(tag, msg, t);
	}
}
