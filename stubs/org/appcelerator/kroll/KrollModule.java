/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.kroll;

import android.app.Activity;

import org.appcelerator.titanium.TiApplication;

/**
 * A module's Java side. It follows the activity that was current when it was created and hears of
 * that activity's destruction through onDestroy.
 */
public class KrollModule extends KrollProxy
{
	public KrollModule()
	{
		TiApplication.getInstance().addModule(this);
	}

	public void onDestroy(Activity activity)
	{
	}
}
