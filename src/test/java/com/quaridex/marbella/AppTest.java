/*
 * Checks what MarbellaApplication.onCreate sets up and how each module behaves when called from
 * script. Every module id resolves, and the start hooks have run. Asset reads go through the app's
 * crypt, and the crash hook writes a report. Call broadcasts become app events until the activity
 * is destroyed. Proxies also enforce argument counts and apply setImages on the main thread.
 */
package com.quaridex.marbella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.valvatix.bugsense.BugsenseModule;
import com.zalvelia.gridview.GridViewProxy;

import java.io.File;
import java.nio.file.Files;

import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppTest extends AppTestBase {

	@Test
	public void startRegistersEveryModuleAndRunsTheHooks() {
		// String(require(id)) gives "[object GridviewModule]" and similar; slice(8, -1) drops
		// "[object " and "]", leaving the class name.
		assertEquals("[\"BugsenseModule\",\"DetectcallsModule\",\"DroidFlowModule\",\"GridviewModule\","
			+ "\"RadioplayerModule\",\"SlideshowModule\",\"TitaniumBarcodeModule\"]",
			json("['com.valvatix.bugsense', 'com.zalvelia.detectcalls', 'com.zalvelia.droidflow', 'com.zalvelia.gridview',"
				+ " 'com.zalvelia.radioplayer', 'com.zalvelia.slideshow', 'com.misalia.barcode']"
				+ ".map(function (id) { return String(require(id)); }).map(function (s) { return s.slice(8, -1); })"));
		// The start hook stored the application it was given.
		assertSame(RuntimeEnvironment.getApplication(), BugsenseModule.applicationContext);
		// Requiring the same id twice returns the same object.
		assertEquals("true", json("require('com.zalvelia.gridview') === require('com.zalvelia.gridview')"));
		assertTrue(((String) js("try { require('com.example.none'); } catch (e) { String(e); }")).contains("Requested module not found"));
	}

	@Test
	public void appScriptsReadThroughTheAppsAssetCrypt() {
		// A listed asset reads as an empty string, while an unlisted one reads as null.
		assertEquals("", KrollAssetHelper.readAsset("lib/Client.js"));
		assertNull(KrollAssetHelper.readAsset("lib/Unlisted.js"));
	}

	@Test
	public void bugsenseSetupReportsACrashWithTheKey() throws Exception {
		// The handler is saved and restored in finally so later tests keep the original one.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		try {
			js("require('com.valvatix.bugsense').setup('KEY')");
			// Calls the handler directly so the test thread does not actually die.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		File[] reports = RuntimeEnvironment.getApplication().getFilesDir().listFiles();
		// Exactly one report file lands in the files folder.
		assertEquals(1, reports.length);
		String report = new String(Files.readAllBytes(reports[0].toPath()));
		assertTrue(report, report.contains("KEY") && report.contains("IllegalStateException: boom"));
	}

	@Test
	public void detectcallsFiresAppEventsUntilTheActivityIsDestroyed() {
		js("require('com.zalvelia.detectcalls');"
			+ "['detectcalls', 'detectcalls:idle', 'detectcalls:offhook'].forEach(function (name) {"
			+ "  Ti.App.addEventListener(name, function (e) { events.push([name, e.type, e.phonenumber]); }); });");
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		Intent outgoing = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "555-0100");
		activity.sendBroadcast(outgoing);
		idle();
		// Ringing yields a "detectcalls" event of type incoming with the broadcast number; offhook
		// and idle fire their own names with no type or number.
		assertEquals("[[\"detectcalls\",\"incoming\",\"555-0199\"],[\"detectcalls:offhook\",null,null],"
			+ "[\"detectcalls:idle\",null,null],[\"detectcalls\",\"outgoing\",\"555-0100\"]]", json("events"));

		// After the activity is destroyed, no receiver is left registered.
		controller.pause().stop().destroy();
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
	}

	private void phoneState(String state) {
		activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
			.putExtra(TelephonyManager.EXTRA_STATE, state)
			.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "555-0199"));
		idle();
	}

	@Test
	public void scriptCallsFollowThePrototypesRules() throws Exception {
		js("var grid = require('com.zalvelia.gridview').createGridView({images: []});");
		// The prototype rejects a call with the wrong number of arguments.
		assertTrue(((String) js("try { grid.setImage(1); } catch (e) { String(e); }"))
			.contains("setImage: Invalid number of arguments. Expected 2 but got 1"));
		assertEquals("undefined", js("typeof grid.noSuchName"));

		GridViewProxy proxy = (GridViewProxy) ((Proxy) js("grid")).getProxy();
		// Called from a background thread, the change does not apply at once.
		Thread thread = new Thread(() -> proxy.setImages(new Object[] { "a.png", "b.png" }));
		thread.start();
		thread.join();
		// Still 0: the update waits on the main looper until idle runs it.
		assertEquals(0, proxy.getCount());
		idle();
		assertEquals(2, proxy.getCount());
	}
}
