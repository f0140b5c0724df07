/*
 * Registers the Kroll prototype classes for the grid view proxy and for the module under their
 * fully qualified Java names.
 */
package com.zalvelia.gridview;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

public class gridviewGeneratedBindings {
	public static void init() {
		KrollBindings.addExternalBinding("com.zalvelia.gridview.GridViewProxy",GridViewProxyPrototype.class);
		KrollBindings.addExternalBinding("com.zalvelia.gridview.GridviewModule",GridviewModulePrototype.class);
	}
}
