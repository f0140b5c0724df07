/*
 * Kroll module class for the gridview extension; its only behaviour is a debug log line when the
 * application is created.
 */
package com.zalvelia.gridview;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;

public class GridviewModule extends KrollModule {
	private static final String LCAT = "GridviewModule";
	private static final boolean DBG = TiConfig.LOGD;

	public static void onAppCreate(TiApplication app) {
		Log.d(LCAT, "inside onAppCreate");
	}
}
