/*
 * Binds BugsenseModule into Rhino as a prototype exposing "constructor" and "setup". Rhino
 * resolves names through findPrototypeId, builds each function lazily in initPrototypeId, and
 * calls them through execIdCall. The first direct instance is kept as a static shared prototype
 * that later instances chain to. setup converts its single argument to a Java string and passes it
 * to the BugsenseModule proxy behind the receiver.
 */
package com.valvatix.bugsense;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class BugsenseModulePrototype extends KrollModulePrototype
{

	// Standard Debugging variables
	private static final String TAG = "BugsenseModulePrototype";
	private static final String CLASS_TAG = "BugsenseModule";
	/**
	 * Logging in this class runs only when TiConfig.LOGD is true.
	 */
	private static final boolean DBG = TiConfig.LOGD;

	/**
	 * The shared prototype; only the constructor sets it and only dispose clears it.
	 */
	private static BugsenseModulePrototype bugsenseModulePrototype;

	public static BugsenseModulePrototype getProxyPrototype()
	{
		return bugsenseModulePrototype;
	}

	public static void dispose()
	{
		if (DBG) {
			Log.d(TAG, "dispose()");
		}
		bugsenseModulePrototype = null;
	}

	public BugsenseModulePrototype()
	{
		super();
		// Only an exact BugsenseModulePrototype can fill the empty slot, and it registers its
		// class with KrollGeneratedBindings at that moment.
		if (bugsenseModulePrototype == null && this.getClass().equals(BugsenseModulePrototype.class)) {
			bugsenseModulePrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
		}
		isModule = true;
	}

	@Override
	public Scriptable getPrototype()
	{
		// The shared instance points on to the generic module prototype; every other instance
		// points to the shared one.
		return (this == bugsenseModulePrototype ? KrollModulePrototype.getProxyPrototype() : bugsenseModulePrototype);
	}

	protected Class<? extends Proxy> getParent()
	{
		return KrollModulePrototype.class;
	}
	
	// Constructor
	protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
		// Unlike the barcode binding, this uses KrollProxy.createProxy to build the Java-side
		// BugsenseModule.
		return KrollProxy.createProxy(BugsenseModule.class, getRhinoObject(), args, creationUrl);
	}
					
	// Methods
	public void setup(Context cx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "setup()");
		}

		try {
			// Expects thisObj to be a Proxy over a BugsenseModule; otherwise the cast fails and
			// the catch reports it to the script.
			BugsenseModule proxy = ((BugsenseModule) ((Proxy) thisObj).getProxy());
			if (args.length < 1) {
				throw new IllegalArgumentException("setup: Invalid number of arguments. Expected 1 but got " + args.length);
			}
			// Only the first argument is read; extra arguments are ignored.
			String key = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			proxy.setup(key);
		} catch (Throwable t) {
			// Wraps any Throwable as a Rhino runtime exception, so script code sees the
			// argument-count and cast errors.
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	/******* Rhino Method Boilerplate ******/
	private static final int Id_constructor = 1,
							 Id_setup = 2;

	/**
	 * Must match the highest id, setup's 2.
	 */
	public static final int MAX_INSTANCE_ID = -1, MAX_PROTOTYPE_ID = 2;

	protected int getMaxPrototypeId()
	{
		return MAX_PROTOTYPE_ID;
	}

	protected int findPrototypeId(String s)
	{
		int id = 0; String X = null;
		int s_length = s.length();
		// Length 5 can only be "setup" and 11 only "constructor"; a same-length name such as
		// "reset" is rejected by the equality test below and yields 0.
		if (s_length == 5) {
                X="setup";id=Id_setup;
		} else if (s_length == 11) { X="constructor";id=Id_constructor; };
		if (X!=null && X!=s && !X.equals(s)) id = 0;
        return id;
	}

	protected void initPrototypeId(int id)
	{
		int arity;
		String s;
		
		// constructor takes 0 declared arguments and setup takes 1; other ids are handled by the
		// superclass.
		switch (id) {
			case Id_constructor:
				arity = 0;
				s = "constructor";
				break;
			case Id_setup:
				arity = 1;
				s = "setup";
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
		// Moves up the prototype chain until it reaches an object of this class, or null if there
		// is none.
		while ((thisObj != null) && !(thisObj instanceof BugsenseModulePrototype))
		{
			thisObj = thisObj.getPrototype();
		}
		int id = f.methodId();
		switch (id) {
			case Id_constructor:
				return jsConstructor(scope, args);
			case Id_setup:
				setup(cx, thisObj, args);
				return Undefined.instance;
		}
		// Reached only for a tagged id that neither case handles.
		throw new IllegalArgumentException(String.valueOf(id));
	}
	
	public String getClassName() {
		return CLASS_TAG;
	}

}
