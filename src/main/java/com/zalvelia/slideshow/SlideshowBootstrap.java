/*
 * Runs the module's startup in native code when the Kroll runtime calls bootstrap.
 */
package com.zalvelia.slideshow;

import org.appcelerator.kroll.KrollExternalModule;

public class SlideshowBootstrap implements KrollExternalModule {

	@Override
	public void bootstrap() {
		nativeBootstrap();
	}
	
	private native void nativeBootstrap();

}
