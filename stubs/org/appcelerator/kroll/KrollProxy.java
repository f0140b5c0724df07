/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.kroll;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.appcelerator.titanium.TiApplication;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * The Java side of a script object: its properties, its event listeners and a handler that runs
 * its messages on the main thread.
 */
public class KrollProxy implements KrollProxySupport, Handler.Callback
{
	protected KrollDict properties = new KrollDict();
	private final Map<String, List<Function>> listeners = new HashMap<String, List<Function>>();
	private final Activity activity = TiApplication.getInstance().getCurrentActivity();
	private Scriptable rhinoObject;
	private Handler mainHandler;

	public static KrollProxy createProxy(Class<? extends KrollProxy> proxyClass, Scriptable rhinoObject, Object[] args, String creationUrl)
	{
		KrollProxy proxy;
		try {
			proxy = proxyClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Unable to create " + proxyClass.getName(), e);
		}
		proxy.rhinoObject = rhinoObject;
		Object dict = args.length > 0 ? TypeConverter.jsObjectToJavaObject(args[0], rhinoObject) : null;
		proxy.handleCreationDict(dict instanceof Map ? new KrollDict((Map<String, Object>) dict) : new KrollDict());
		return proxy;
	}

	public static KrollProxy createDeprecatedProxy(Class<? extends KrollProxy> proxyClass, Scriptable rhinoObject, Object[] args, String creationUrl)
	{
		return createProxy(proxyClass, rhinoObject, args, creationUrl);
	}

	public void handleCreationDict(KrollDict dict)
	{
		properties.putAll(dict);
	}

	public Activity getActivity()
	{
		return activity;
	}

	public boolean hasProperty(String name)
	{
		return properties.containsKey(name);
	}

	public Object getProperty(String name)
	{
		return properties.get(name);
	}

	public void setProperty(String name, Object value)
	{
		properties.put(name, value);
	}

	public void onPropertyChanged(String name, Object value)
	{
	}

	public void addEventListener(String event, Function listener)
	{
		List<Function> list = listeners.get(event);
		if (list == null) {
			list = new ArrayList<Function>();
			listeners.put(event, list);
		}
		list.add(listener);
	}

	/**
	 * Calls the script's listeners with the data as the event object, on the main thread.
	 */
	public boolean fireEvent(final String event, final Object data)
	{
		List<Function> list = listeners.get(event);
		if (list == null) {
			return false;
		}
		if (!TiApplication.isUIThread()) {
			getMainHandler().post(new Runnable() {
				public void run() {
					fireEvent(event, data);
				}
			});
			return true;
		}
		Context cx = RhinoRuntime.enter();
		try {
			for (Function listener : new ArrayList<Function>(list)) {
				listener.call(cx, rhinoObject.getParentScope(), rhinoObject, new Object[] { TypeConverter.javaObjectToJsObject(data, rhinoObject) });
			}
		} finally {
			Context.exit();
		}
		return true;
	}

	public Handler getMainHandler()
	{
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper(), this);
		}
		return mainHandler;
	}

	/**
	 * This stub returns false for every message, unlike Titanium's KrollProxy, which handles its
	 * own internal messages such as those for events and property changes.
	 */
	public boolean handleMessage(Message msg)
	{
		return false;
	}
}
