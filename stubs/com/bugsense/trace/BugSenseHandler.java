/*
 * Stand-in for the BugSense crash-reporting service (no registry serves its library), written from
 * its caller in this project: setup(context, key) starts crash reporting.
 */
package com.bugsense.trace;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Crash reporting: an uncaught exception is written, with the API key and its stack trace, to a
 * report in the app's files folder, then handed on to the handler that was there before.
 */
public class BugSenseHandler
{
	public static void setup(final Context context, final String apiKey)
	{
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable e) {
				File report = new File(context.getFilesDir(), "bugsense-" + System.currentTimeMillis() + ".txt");
				try (PrintWriter out = new PrintWriter(new FileWriter(report))) {
					out.println("key: " + apiKey);
					out.println("thread: " + thread.getName());
					e.printStackTrace(out);
				} catch (IOException io) {
					android.util.Log.e("BugSenseHandler", "Unable to write crash report", io);
				}
				if (previous != null) {
					previous.uncaughtException(thread, e);
				}
			}
		});
	}
}
