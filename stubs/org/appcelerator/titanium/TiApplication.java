/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;

/**
 * The app's Application: it starts the script runtime, knows the current activity and tells
 * modules when the activity they were created in is destroyed.
 */
public class TiApplication extends Application implements Application.ActivityLifecycleCallbacks
{
	private static TiApplication instance;
	private final List<Activity> activities = new ArrayList<Activity>();
	private final List<KrollModule> modules = new ArrayList<KrollModule>();

	public TiApplication()
	{
		instance = this;
	}

	public static TiApplication getInstance()
	{
		return instance;
	}

	public static boolean isUIThread()
	{
		return Looper.myLooper() == Looper.getMainLooper();
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		registerActivityLifecycleCallbacks(this);
		RhinoRuntime.init();
	}

	public Activity getCurrentActivity()
	{
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	public void addModule(KrollModule module)
	{
		modules.add(module);
	}

	public void fireAppEvent(String eventName, KrollDict data)
	{
		RhinoRuntime.getAppProxy().fireEvent(eventName, data);
	}

	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
		activities.add(activity);
	}

	public void onActivityDestroyed(Activity activity)
	{
		for (KrollModule module : new ArrayList<KrollModule>(modules)) {
			if (module.getActivity() == activity) {
				module.onDestroy(activity);
			}
		}
		activities.remove(activity);
	}

	public void onActivityStarted(Activity activity)
	{
	}

	public void onActivityResumed(Activity activity)
	{
	}

	public void onActivityPaused(Activity activity)
	{
	}

	public void onActivityStopped(Activity activity)
	{
	}

	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
	}
}
