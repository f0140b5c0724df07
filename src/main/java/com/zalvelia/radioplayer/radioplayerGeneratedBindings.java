/*
 * Registers each Rhino prototype class with KrollBindings under its Java proxy class name, so a
 * later name-based binding lookup finds it.
 */
package com.zalvelia.radioplayer;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

public class radioplayerGeneratedBindings {

	public static void init() {

		KrollBindings.addExternalBinding("com.zalvelia.radioplayer.RadioPlayerProxy", com.zalvelia.radioplayer.RadioPlayerProxyPrototype.class);

		KrollBindings.addExternalBinding("com.zalvelia.radioplayer.RadioplayerModule", com.zalvelia.radioplayer.RadioplayerModulePrototype.class);
		
	}

}
