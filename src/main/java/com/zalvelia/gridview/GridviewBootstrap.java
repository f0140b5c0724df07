/*
 * Starts the module by handing control to a native method when bootstrap() runs.
 */
package com.zalvelia.gridview;

import org.appcelerator.kroll.KrollExternalModule;

public class GridviewBootstrap implements KrollExternalModule {

	@Override
	public void bootstrap() {
		nativeBootstrap();
	}

	private native void nativeBootstrap();

}
