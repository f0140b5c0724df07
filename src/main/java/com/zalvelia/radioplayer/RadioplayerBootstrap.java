/*
 * bootstrap hands off at once to a native method declared here and implemented outside Java.
 */
package com.zalvelia.radioplayer;

import org.appcelerator.kroll.KrollExternalModule;

public class RadioplayerBootstrap implements KrollExternalModule
{
	public void bootstrap()
	{
		nativeBootstrap();
	}

	native private void nativeBootstrap();
}
