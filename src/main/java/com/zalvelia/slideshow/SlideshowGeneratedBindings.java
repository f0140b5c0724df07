/*
 * Registers the Rhino prototype class for each of the two proxy class names that
 * SlideshowModulePrototype later passes to ProxyFactory and KrollBindings.
 */
package com.zalvelia.slideshow;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

public class SlideshowGeneratedBindings
{
	public static void init() {
		KrollBindings.addExternalBinding("com.zalvelia.slideshow.SlideShowViewProxy", SlideShowViewProxyPrototype.class);
		KrollBindings.addExternalBinding("com.zalvelia.slideshow.SlideshowModule", SlideshowModulePrototype.class);
	}
}
