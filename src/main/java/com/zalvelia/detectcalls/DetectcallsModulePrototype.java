/*
 * Binds DetectcallsModule into Rhino as a prototype whose only own callable member is
 * "constructor". Rhino maps that name to an id through findPrototypeId, creates the function in
 * initPrototypeId and invokes it through execIdCall, which builds the module via jsConstructor.
 * The first direct instance becomes a static shared prototype that other instances chain to, and
 * dispose clears it. createProxy supplies the Java-side DetectcallsModule for each new JavaScript
 * object.
 */
package com.zalvelia.detectcalls;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;

public class DetectcallsModulePrototype extends KrollModulePrototype
{

	// Standard Debugging variables
	private static final String TAG = "DetectcallsModulePrototype";
	private static final String CLASS_TAG = "DetectcallsModule";
	private static final boolean DBG = TiConfig.LOGD;

	/**
	 * Shared prototype, set by the first direct instance and reset to null by dispose.
	 */
	private static DetectcallsModulePrototype detectcallsModulePrototype;

	public static DetectcallsModulePrototype getProxyPrototype()
	{
		return detectcallsModulePrototype;
	}

	public static void dispose()
	{
		if (DBG) {
			Log.d(TAG, "dispose()");
		}
		detectcallsModulePrototype = null;
	}

	public DetectcallsModulePrototype()
	{
		super();
		// A subclass instance never fills the slot, and only the instance that fills it registers
		// its class.
		if (detectcallsModulePrototype == null && this.getClass().equals(DetectcallsModulePrototype.class)) {
			detectcallsModulePrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
		}
		isModule = true;
	}

	@Override
	public Scriptable getPrototype()
	{
		// Gives a two-level chain: other instances, then this shared prototype, then the generic
		// module prototype.
		return (this == detectcallsModulePrototype ? KrollModulePrototype.getProxyPrototype() : detectcallsModulePrototype);
	}

	protected Class<? extends Proxy> getParent()
	{
		return KrollModulePrototype.class;
	}
	
	// Constructor
	protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
		// The new DetectcallsModule registers its call receivers when constructed, so each proxy
		// created here adds a pair of receivers.
		return KrollProxy.createProxy(DetectcallsModule.class, getRhinoObject(), args, creationUrl);
	}

	/******* Rhino Method Boilerplate ******/
	private static final int Id_constructor = 1;

	/**
	 * With one member, the highest prototype id is 1.
	 */
	public static final int MAX_INSTANCE_ID = -1, MAX_PROTOTYPE_ID = 1;

	protected int getMaxPrototypeId()
	{
		return MAX_PROTOTYPE_ID;
	}

	protected int findPrototypeId(String s)
	{
		int id = 0; String X = null;
		int s_length = s.length();
		// Only an 11-character name can match; the equality test then rejects other 11-character
		// names, returning 0.
		if (s_length == 11) { X="constructor";id=Id_constructor; };
		if (X!=null && X!=s && !X.equals(s)) id = 0;
        return id;
	}

	protected void initPrototypeId(int id)
	{
		int arity;
		String s;
		
		switch (id) {
			case Id_constructor:
				arity = 0;
				s = "constructor";
				break;
			default:
				super.initPrototypeId(id);
				return;
		}
		initPrototypeMethod(CLASS_TAG, id, s, arity);
	}

	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// The receiver found here is not used by the constructor case, which works from scope and
		// args.
		while ((thisObj != null) && !(thisObj instanceof DetectcallsModulePrototype))
		{
			thisObj = thisObj.getPrototype();
		}
		int id = f.methodId();
		switch (id) {
			case Id_constructor:
				return jsConstructor(scope, args);
		}
		// Any tagged id other than the constructor is reported as an error.
		throw new IllegalArgumentException(String.valueOf(id));
	}
	
	public String getClassName() {
		return CLASS_TAG;
	}

}
