package com.zalvelia.droidflow;

import org.appcelerator.kroll.KrollModule;

public class DroidFlowModule extends KrollModule {

	/**
	 * Script-visible property names, spelled the same as the "images" and "selected" properties in
	 * DroidFlowViewProxyPrototype.
	 */
	static final String PORPERTY_IMAGES = "images";
	static final String PORPERTY_SELECTED = "selected";
}
