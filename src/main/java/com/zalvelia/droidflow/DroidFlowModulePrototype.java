/*
 * Exposes the module to Rhino scripts as a Kroll prototype with one prototype method,
 * createDroidFlowView, and one instance property, DroidFlowView. findPrototypeId and
 * findInstanceIdInfo turn names into small integer ids. execIdCall and the instance getter and
 * setter then dispatch on those ids. Method calls and property access walk the prototype chain up
 * to a DroidFlowModulePrototype, so a script object derived from the module still reaches the
 * cached binding. The first instance of this exact class becomes a static singleton, and
 * getPrototype uses it to link other instances to the parent module prototype.
 */
package com.zalvelia.droidflow;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;

public class DroidFlowModulePrototype extends KrollModulePrototype {
	private static final String CLASS_TAG = "DroidFlowModule";
	private static DroidFlowModulePrototype droidFlowModulePrototype;

	private static final String TAG = "DroidFlowModulePrototype";

	private static final int ISTART = 0;

	/**
	 * Prototype ids and instance ids are numbered separately, so Id_constructor and
	 * Id_DroidFlowView can both be 1 without clashing.
	 */
	private static final int Id_constructor = 1;
	private static final int Id_DroidFlowView = 1;
	private static final int Id_createDroidFlowView = 2;

	/**
	 * Reported through getMaxPrototypeId and getMaxInstanceId, and each equals the highest id in
	 * its own numbering.
	 */
	public static final int MAX_INSTANCE_ID = 1;
	public static final int MAX_PROTOTYPE_ID = 2;

	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	protected int getMaxInstanceId() {
		return MAX_INSTANCE_ID;
	}

	/**
	 * Cached script binding for the DroidFlowView proxy; getInstanceIdValue fills it on first
	 * read, and setInstanceIdValue replaces it when a Proxy is assigned.
	 */
	private Object API_DroidFlowView = null;

	protected int findPrototypeId(String s) {
		int id = 0;
		String X = null;
		int s_length = s.length();
		// The length picks the only candidate name, and the full comparison below confirms it. For
		// example, "createDroidFlowView" has length 19 and yields 2, while any other 19-character
		// name yields 0.
		if (s_length == 11) { X = "constructor";id=Id_constructor; }
		else if (s_length == 19) { X = "createDroidFlowView";id=Id_createDroidFlowView; }

		// X!=s is a reference shortcut; equals still decides when the strings are distinct
		// objects, and id stays 0 when no candidate was chosen.
		if (X!=null && X!=s && !X.equals(s)) id = 0;
		return id;
	}

	protected int findInstanceIdInfo(String s) {
		int b = 0;
		int id = 0;
		String X = null;
		int s_length = s.length();
		if (s_length == 13) { X = "DroidFlowView";id=Id_DroidFlowView; }

		if (X!=null && X!=s && !X.equals(s)) id = 0;
		// Only a matched name gets PERMANENT attribute info; an unmatched name returns 0.
		if (id != 0) b = instanceIdInfo(PERMANENT, id);
		return b;
	}

	protected String getInstanceIdName(int id) {
		switch (id) {
			case Id_DroidFlowView: return "DroidFlowView";
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	protected Object getInstanceIdValue(int id, Scriptable start) {
		// Walk up the prototype chain to the instance holding the values
		DroidFlowModulePrototype p = this;
		while (start != null && !(start instanceof DroidFlowModulePrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof DroidFlowModulePrototype) {
			p = (DroidFlowModulePrototype) start;
		}
		switch (id) {
			case Id_DroidFlowView: {
				// The binding is built only on the first read and is cached on the instance found
				// on the chain, so later reads return the same object.
				if (p.API_DroidFlowView == null)
				{
					Context cx = Context.getCurrentContext();
					Scriptable scope = RhinoRuntime.getGlobalScope();
					p.API_DroidFlowView = KrollBindings.getProxyBinding(cx, scope, "com.zalvelia.droidflow.DroidFlowViewProxy", DroidFlowViewProxyPrototype.class);
				}
				return p.API_DroidFlowView;
			}
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object value) {
		Scriptable original = start;
		// Walk up the prototype chain to the instance holding the values
		DroidFlowModulePrototype p = this;
		while (start != null && !(start instanceof DroidFlowModulePrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof DroidFlowModulePrototype) {
			p = (DroidFlowModulePrototype) start;
		}
		switch (id) {
			case Id_DroidFlowView: {
				// Assigning a Proxy replaces the cached binding. Any other value is defined as an
				// ordinary property on the object the assignment was made on, not on the prototype
				// found by the walk.
				if (value instanceof Proxy)
				{
					p.API_DroidFlowView = value;
				}
				else
				{
					defineProperty(original, "DroidFlowView", value, 0);
				}

				return;
			}
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	protected void initPrototypeId(int id) {
		String s;
		int arity;
		switch (id) {
			case Id_constructor:
				arity=0;
				s="constructor";
				break;
			case Id_createDroidFlowView:
				arity=1;
				s="createDroidFlowView";
				break;
			default:
				super.initPrototypeId(id);
				return;
		}
		initPrototypeMethod(CLASS_TAG, id, s, arity);
	}

	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj,
													 Object[] args) {
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// Finds the module prototype in the receiver's chain. createDroidFlowView then builds a
		// DroidFlowViewProxy through ProxyFactory, passing the script arguments on as given.
		while (thisObj != null && !(thisObj instanceof DroidFlowModulePrototype)) {
			thisObj = thisObj.getPrototype();
		}
		DroidFlowModulePrototype realThis = (DroidFlowModulePrototype) thisObj;

		int id = f.methodId();
		Object result;
		switch (id) {
			case Id_constructor:
				result = jsConstructor(scope, args);
				break;
			case Id_createDroidFlowView: {
				result = ProxyFactory.createRhinoProxy(cx, scope, "com.zalvelia.droidflow.DroidFlowViewProxy", args);
				break;
			}
			default: throw new IllegalArgumentException(String.valueOf(id));
		}
		return result;
	}

	public static DroidFlowModulePrototype getProxyPrototype() {
		return droidFlowModulePrototype;
	}

	public static void dispose() {
		Log.d(TAG, "dispose()", Log.DEBUG_MODE);
		// With the singleton cleared, the next instance constructed of this exact class takes its
		// place.
		droidFlowModulePrototype = null;
	}

	public DroidFlowModulePrototype() {
		// Only the first instance of exactly this class becomes the singleton and is registered;
		// subclass instances and later instances leave it alone.
		if (droidFlowModulePrototype == null && getClass().equals(DroidFlowModulePrototype.class)) {
			droidFlowModulePrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
		// Every instance, singleton or not, is flagged as a module.
		isModule = true;
	}

	public Scriptable getPrototype() {
		// To return the built-in prototype of this class to allow
		// functions defined on the subclass to reference the members
		// declared in this class. Thus subclass can access members in
		// superclass through the built-in prototype at runtime.
		return (this == droidFlowModulePrototype) ?
			KrollModulePrototype.getProxyPrototype() : droidFlowModulePrototype;
	}

	public String getClassName() {
		return CLASS_TAG;
	}

	@SuppressWarnings("unchecked")
	protected Class<? extends Proxy> getParent() {
		return KrollModulePrototype.class;
	}

	protected KrollProxySupport createProxy(String proxyClassName, Object[] args) {
		// Proxies created through this prototype are backed by the DroidFlowModule class.
		return KrollProxy.createProxy(DroidFlowModule.class, getRhinoObject(), args, proxyClassName);
	}
}
