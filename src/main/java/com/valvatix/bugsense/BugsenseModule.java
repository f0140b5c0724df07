/*
 * Lets JavaScript initialise BugSenseHandler. onAppCreate stores the application context, and
 * setup later passes that context with a key string.
 */
package com.valvatix.bugsense;

import android.content.Context;

import com.bugsense.trace.BugSenseHandler;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;

public class BugsenseModule extends KrollModule
{
	// Standard Debugging variables
	private static final String LCAT = "BugsenseModule";
	private static final boolean DBG = TiConfig.LOGD;
	
	/**
	 * Static and filled only by onAppCreate, which setup reads, so onAppCreate must run before
	 * setup.
	 */
	public static Context applicationContext;
	
	public static void onAppCreate(TiApplication app){
		Log.d(LCAT, "inside onAppCreate");
		applicationContext = app.getApplicationContext();
	}
	
	public BugsenseModule() {
		super();
	}

	// Methods
	public void setup(String key){
		Log.d(LCAT, "Entered Setup");
		BugSenseHandler.setup(applicationContext, key);
	}
}
