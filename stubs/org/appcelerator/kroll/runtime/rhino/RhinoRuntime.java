/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyPrototype;
import org.appcelerator.kroll.common.Log;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * The app's script runtime: one global scope with require(id), Ti.API.info(text) and
 * Ti.App.addEventListener(name, fn).
 */
public class RhinoRuntime
{
	private static final ContextFactory contextFactory = new ContextFactory() {
		@Override
		protected Context makeContext()
		{
			Context cx = super.makeContext();
			cx.setOptimizationLevel(-1);
			cx.setLanguageVersion(Context.VERSION_ES6);
			return cx;
		}
	};
	private static final Map<String, Scriptable> modules = new HashMap<String, Scriptable>();
	private static ScriptableObject globalScope;
	private static Proxy app;

	public static Scriptable getGlobalScope()
	{
		return globalScope;
	}

	public static Context enter()
	{
		return contextFactory.enterContext();
	}

	/**
	 * Starts a new runtime: the prototypes of an earlier one are disposed of.
	 */
	public static void init()
	{
		KrollBindings.disposePrototypes();
		modules.clear();
		Context cx = enter();
		try {
			globalScope = cx.initStandardObjects();
			globalScope.defineProperty("require", new LambdaFunction(globalScope, "require", 1,
				(c, scope, thisObj, args) -> require(Context.toString(args[0]))), ScriptableObject.READONLY);
			Scriptable api = cx.newObject(globalScope);
			ScriptableObject.defineProperty(api, "info", new LambdaFunction(globalScope, "info", 1,
				(c, scope, thisObj, args) -> { Log.i("TiAPI", Context.toString(args[0])); return null; }), ScriptableObject.READONLY);
			app = ProxyFactory.newProxy(KrollProxyPrototype.class, globalScope, new Object[0]);
			Scriptable ti = cx.newObject(globalScope);
			ScriptableObject.defineProperty(ti, "API", api, ScriptableObject.READONLY);
			ScriptableObject.defineProperty(ti, "App", app, ScriptableObject.READONLY);
			globalScope.defineProperty("Ti", ti, ScriptableObject.READONLY);
		} finally {
			Context.exit();
		}
	}

	/**
	 * The proxy behind Ti.App, whose listeners hear the app's events.
	 */
	public static KrollProxy getAppProxy()
	{
		return app.getProxy();
	}

	/**
	 * Gives the script object of a module, made on first require.
	 */
	public static Scriptable require(String moduleId)
	{
		Scriptable module = modules.get(moduleId);
		if (module == null) {
			String className = KrollBindings.findModuleClassName(moduleId);
			if (className == null) {
				throw Context.reportRuntimeError("Requested module not found: " + moduleId);
			}
			module = ProxyFactory.newProxy(KrollBindings.getBinding(className), globalScope, new Object[0]);
			modules.put(moduleId, module);
		}
		return module;
	}

	public static Object evaluate(String source, String sourceName)
	{
		Context cx = enter();
		try {
			return cx.evaluateString(globalScope, source, sourceName, 1, null);
		} finally {
			Context.exit();
		}
	}
}
