/*
 * Registers the two script-visible proxy class names, each with the Rhino prototype class that
 * binds it, so KrollBindings can find the prototype by name later.
 */
package com.zalvelia.droidflow;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

public class DroidFlowGeneratedBindings {

	public static void init()
	{
		KrollBindings.addExternalBinding("com.zalvelia.droidflow.DroidFlowViewProxy", DroidFlowViewProxyPrototype.class);
		KrollBindings.addExternalBinding("com.zalvelia.droidflow.DroidFlowModule", DroidFlowModulePrototype.class);
	}
}
