package com.zalvelia.detectcalls;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

/**
 * This class is responsible for binding the application's
 * klass name (empty prototype) to a prototype at runtime.
 */
public class detectcallsGeneratedBindings
{
	public static void init() {
		// Maps the fully qualified module name to its prototype; the string must match the module
		// class name exactly.
		KrollBindings.addExternalBinding("com.zalvelia.detectcalls.DetectcallsModule", DetectcallsModulePrototype.class);
	}
}
