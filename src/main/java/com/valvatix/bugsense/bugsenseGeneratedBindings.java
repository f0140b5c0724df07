package com.valvatix.bugsense;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

/**
 * This class is responsible for binding the application's
 * klass name (empty prototype) to a prototype at runtime.
 */
public class bugsenseGeneratedBindings
{
	public static void init() {
		// Maps the fully qualified module name to its prototype; the string must match the module
		// class name exactly.
		KrollBindings.addExternalBinding("com.valvatix.bugsense.BugsenseModule", BugsenseModulePrototype.class);
	}
}
