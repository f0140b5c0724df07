/*
 * Exposes a barcode module to JavaScript running in Rhino as a prototype object with two callable
 * members, "constructor" and "scan". Rhino maps a property name to an id with findPrototypeId and
 * builds the function once through initPrototypeId. Each call then goes through execIdCall, which
 * walks the receiver's prototype chain up to this class before dispatching. The first direct
 * instance becomes a shared static prototype that other instances chain to, until dispose clears
 * it.
 */
package com.misalia.barcode;

import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class TitaniumBarcodeModulePrototype extends KrollModulePrototype
{

	// Standard Debugging variables
	private static final String TAG = "TitaniumBarcodeModulePrototype";
	/**
	 * Every function built by initPrototypeMethod carries this tag, so execIdCall can tell this
	 * class's functions from inherited ones.
	 */
	private static final String CLASS_TAG = "TitaniumBarcodeModule";

	/**
	 * Set only by the constructor and cleared by dispose.
	 */
	private static TitaniumBarcodeModulePrototype titaniumBarcodeModulePrototype;

	public static TitaniumBarcodeModulePrototype getProxyPrototype()
	{
		return titaniumBarcodeModulePrototype;
	}

	public static void dispose()
	{
		Log.d(TAG, "dispose()", Log.DEBUG_MODE);
		titaniumBarcodeModulePrototype = null;
	}

	public TitaniumBarcodeModulePrototype()
	{
		super();
		// The exact-class check stops subclass instances from taking the shared slot, so only the
		// first direct instance registers.
		if (titaniumBarcodeModulePrototype == null && this.getClass().equals(TitaniumBarcodeModulePrototype.class)) {
			titaniumBarcodeModulePrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
		}
		isModule = true;
	}

	@Override
	public Scriptable getPrototype()
	{
		// The shared instance links to the generic module prototype, and every other instance
		// links to the shared one, giving a two-level chain.
		return (this == titaniumBarcodeModulePrototype ? KrollModulePrototype.getProxyPrototype() : titaniumBarcodeModulePrototype);
	}

	protected Class<? extends Proxy> getParent()
	{
		return KrollModulePrototype.class;
	}
	
	// Constructor
	protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
		// Builds the Java-side TitaniumBarcodeModule for a new JavaScript object through
		// createDeprecatedProxy, using this Rhino object and the constructor arguments.
		return KrollProxy.createDeprecatedProxy(TitaniumBarcodeModule.class, getRhinoObject(), args, creationUrl);
	}
					
	// Methods
	public void scan(Context cx, Scriptable thisObj, Object[] args)
	{
		Log.d(TAG, "scan()", Log.DEBUG_MODE);

		try {
			// The casts assume thisObj is a Proxy wrapping a TitaniumBarcodeModule; a mismatch
			// throws ClassCastException, which the catch below turns into a script error.
			TitaniumBarcodeModule proxy = ((TitaniumBarcodeModule) ((Proxy) thisObj).getProxy());
			if (args.length < 1) {
				throw new IllegalArgumentException("scan: Invalid number of arguments. Expected 1 but got " + args.length);
			}
			KrollDict dict;
			// A JavaScript null reaches proxy.scan as a null dict, not an empty one.
			if (args[0] == null) {
				dict = null;
			} else {
				dict = new KrollDict((HashMap) TypeConverter.jsObjectToJavaObject(args[0], thisObj));
			}
			proxy.scan(dict);
		} catch (Throwable t) {
			// Any failure, including the argument-count check, is rethrown to the script as a
			// Rhino runtime exception.
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	/******* Rhino Method Boilerplate ******/
	private static final int Id_constructor = 1,
							 Id_scan = 2;

	/**
	 * MAX_PROTOTYPE_ID equals the highest id above, 2, so Rhino reserves a slot for both members.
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
		// Name length picks the single candidate: 4 gives "scan" and 11 gives "constructor". The
		// check below rejects a same-length mismatch, so "stop" yields 0.
		if (s_length == 4) {
                X="scan";id=Id_scan;
		} else if (s_length == 11) { X="constructor";id=Id_constructor; };
		// X!=s is a quick identity test, and equals settles the rest.
		if (X!=null && X!=s && !X.equals(s)) id = 0;
        return id;
	}

	protected void initPrototypeId(int id)
	{
		int arity;
		String s;
		
		// Arity becomes the function's declared argument count; any other id is left to the
		// superclass.
		switch (id) {
			case Id_constructor:
				arity = 0;
				s = "constructor";
				break;
			case Id_scan:
				arity = 1;
				s = "scan";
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
		// Climbs from the receiver to the nearest object of this class on its prototype chain, so
		// scan gets that object; if none exists, thisObj ends as null.
		while ((thisObj != null) && !(thisObj instanceof TitaniumBarcodeModulePrototype))
		{
			thisObj = thisObj.getPrototype();
		}
		int id = f.methodId();
		switch (id) {
			case Id_constructor:
				return jsConstructor(scope, args);
			case Id_scan:
				scan(cx, thisObj, args);
				return Undefined.instance;
		}
		// A tagged id that neither case handles is reported as an error.
		throw new IllegalArgumentException(String.valueOf(id));
	}
	
	public String getClassName() {
		return CLASS_TAG;
	}

}
