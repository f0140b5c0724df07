/*
 * Kroll's bootstrap call is handed straight to a native method.
 */
package com.zalvelia.detectcalls;

import org.appcelerator.kroll.KrollExternalModule;

public class DetectcallsBootstrap implements KrollExternalModule
{
	@Override
	public void bootstrap() {
		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
