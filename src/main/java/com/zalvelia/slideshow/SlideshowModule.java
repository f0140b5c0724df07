/*
 * The Java module proxy that SlideshowModulePrototype.createProxy builds; it adds only a log tag
 * and a debug flag read from TiConfig.LOGD.
 */
package com.zalvelia.slideshow;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.TiConfig;

public class SlideshowModule extends KrollModule
{
	private static final String LCAT = "SlideshowModule";
	private static final boolean DBG = TiConfig.LOGD;
}
