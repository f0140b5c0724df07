package com.quaridex.marbella;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;

import com.misalia.barcode.TitaniumBarcodeModulePrototype;
import com.valvatix.bugsense.BugsenseModule;
import com.valvatix.bugsense.bugsenseGeneratedBindings;
import com.zalvelia.detectcalls.detectcallsGeneratedBindings;
import com.zalvelia.droidflow.DroidFlowGeneratedBindings;
import com.zalvelia.gridview.GridviewModule;
import com.zalvelia.gridview.gridviewGeneratedBindings;
import com.zalvelia.radioplayer.RadioplayerModule;
import com.zalvelia.radioplayer.radioplayerGeneratedBindings;
import com.zalvelia.slideshow.SlideshowGeneratedBindings;

/**
 * The app's Application: it hands its packed scripts to the host, runs the modules' start hooks
 * and registers every module's prototypes for the Rhino runtime.
 */
public final class MarbellaApplication extends TiApplication
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());

		BugsenseModule.onAppCreate(this);
		GridviewModule.onAppCreate(this);
		RadioplayerModule.onAppCreate(this);

		bugsenseGeneratedBindings.init();
		detectcallsGeneratedBindings.init();
		DroidFlowGeneratedBindings.init();
		gridviewGeneratedBindings.init();
		radioplayerGeneratedBindings.init();
		SlideshowGeneratedBindings.init();
		// The barcode module ships no bindings class.
		KrollBindings.addExternalBinding("com.misalia.barcode.TitaniumBarcodeModule", TitaniumBarcodeModulePrototype.class);
	}
}
