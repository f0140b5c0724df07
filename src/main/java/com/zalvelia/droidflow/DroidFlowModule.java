package com.zalvelia.droidflow;

import org.appcelerator.kroll.KrollModule;

public class DroidFlowModule extends KrollModule {

	/**
	 * Script-visible property names, the same as the "images" and "selected" properties in
	 * DroidFlowViewProxyPrototype.
	 */
	static final String PROPERTY_IMAGES = "images";
	static final String PROPERTY_SELECTED = "selected";
}
