/*
 * Passes the Kroll module bootstrap call straight to a native method and does no work in Java
 * itself.
 */
package com.zalvelia.droidflow;

import org.appcelerator.kroll.KrollExternalModule;

public class DroidFlowBootstrap implements KrollExternalModule {

	@Override
	public void bootstrap() {
		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
