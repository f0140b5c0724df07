/*
 * Binds DroidFlowViewProxy into Rhino as the script methods setImage, setImages, getSelected,
 * getImages and setSelected, plus the properties selected and images. findPrototypeId and
 * findInstanceIdInfo resolve names to ids. execIdCall dispatches method ids to the bridge methods,
 * and getInstanceIdValue and setInstanceIdValue dispatch property ids to the getter_ and setter_
 * pairs. Each bridge method converts its arguments with TypeConverter, calls the native proxy
 * behind the script object, converts any result back, and rethrows failures as script runtime
 * errors. The first instance of this exact class becomes a static singleton that links other
 * instances into the view prototype chain.
 */
package com.zalvelia.droidflow;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.appcelerator.titanium.proxy.TiViewProxyPrototype;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class DroidFlowViewProxyPrototype extends TiViewProxyPrototype {
	private static final String CLASS_TAG = "DroidFlowViewProxy";
	private static DroidFlowViewProxyPrototype droidFlowViewProxyPrototype;

	private static final String TAG = "DroidFlowViewProxyPrototype";

	private static final int ISTART = 0;

	/**
	 * Method ids and property ids are separate numberings, so Id_constructor equals Id_selected
	 * and Id_setImage equals Id_images without clashing.
	 */
	private static final int Id_constructor = 1;
	private static final int Id_selected = 1;
	private static final int Id_images = 2;
	private static final int Id_setImage = 2;
	private static final int Id_setImages = 3;
	private static final int Id_getSelected = 4;
	private static final int Id_getImages = 5;
	private static final int Id_setSelected = 6;

	public static final int MAX_INSTANCE_ID = 2;
	public static final int MAX_PROTOTYPE_ID = 6;

	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	protected int getMaxInstanceId() {
		return MAX_INSTANCE_ID;
	}

	protected int findPrototypeId(String s) {
		int id = 0;
		String X = null;
		int s_length = s.length();
		// The length, and for lengths 9 and 11 also the first character, narrows the name to one
		// candidate. For example, "getImages" has length 9 and starts with 'g', giving 5.
		// "gutImages" picks the same candidate, then fails the full comparison and gives 0.
		if (s_length == 8) { X = "setImage";id=Id_setImage; }
		else if (s_length == 9) {
			int c=s.charAt(0);
			if (c=='g') { X = "getImages";id=Id_getImages; }
			else if (c=='s') { X = "setImages";id=Id_setImages; }
		}
		else if (s_length == 11) {
			int c=s.charAt(0);
			if (c=='c') { X = "constructor";id=Id_constructor; }
			else if (c=='g') { X = "getSelected";id=Id_getSelected; }
			else if (c=='s') { X = "setSelected";id=Id_setSelected; }
		}

		// X!=s only skips equals when the strings are the same object; a name with no candidate
		// leaves id at 0.
		if (X!=null && X!=s && !X.equals(s)) id = 0;
		return id;
	}

	protected int findInstanceIdInfo(String s) {
		int b = 0;
		int id = 0;
		String X = null;
		int s_length = s.length();
		// "images" has length 6 and "selected" has length 8, so the length alone picks the
		// candidate.
		if (s_length == 6) { X = "images";id=Id_images; }
		else if (s_length == 8) { X = "selected";id=Id_selected; }

		if (X!=null && X!=s && !X.equals(s)) id = 0;
		if (id != 0) b = instanceIdInfo(PERMANENT, id);
		return b;
	}

	protected String getInstanceIdName(int id) {
		switch (id) {
			case Id_selected: return "selected";
			case Id_images: return "images";
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	protected Object getInstanceIdValue(int id, Scriptable start) {
		// Walk up the prototype chain to the instance holding the values
		DroidFlowViewProxyPrototype p = this;
		while (start != null && !(start instanceof DroidFlowViewProxyPrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof DroidFlowViewProxyPrototype) {
			p = (DroidFlowViewProxyPrototype) start;
		}
		// The reads go through the prototype instance found on the chain, whose getter asks its
		// own getProxy for the native view proxy.
		switch (id) {
			case Id_selected: return p.getter_selected();
			case Id_images: return p.getter_images();
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object value) {
		// Walk up the prototype chain to the instance holding the values
		DroidFlowViewProxyPrototype p = this;
		while (start != null && !(start instanceof DroidFlowViewProxyPrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof DroidFlowViewProxyPrototype) {
			p = (DroidFlowViewProxyPrototype) start;
		}
		// Writes follow the same chain walk, so assigning selected or images on a derived object
		// updates the native proxy behind the prototype found.
		switch (id) {
			case Id_selected: p.setter_selected(value); return;
			case Id_images: p.setter_images(value); return;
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
			case Id_setImage:
				arity=2;
				s="setImage";
				break;
			case Id_setImages:
				arity=1;
				s="setImages";
				break;
			case Id_getSelected:
				arity=0;
				s="getSelected";
				break;
			case Id_getImages:
				arity=0;
				s="getImages";
				break;
			case Id_setSelected:
				arity=1;
				s="setSelected";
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
		// The walk stops at the nearest view prototype. That object, not the original receiver, is
		// what the bridge methods below cast to Proxy.
		while (thisObj != null && !(thisObj instanceof DroidFlowViewProxyPrototype)) {
			thisObj = thisObj.getPrototype();
		}
		DroidFlowViewProxyPrototype realThis = (DroidFlowViewProxyPrototype) thisObj;

		int id = f.methodId();
		Object result;
		switch (id) {
			case Id_constructor:
				result = jsConstructor(scope, args);
				break;
			// Setter methods return undefined to the script, and getter methods return the
			// converted Java value.
			case Id_setImage:
				setImage(cx, thisObj, args);
				result = Undefined.instance;
				break;
			case Id_setImages:
				setImages(cx, thisObj, args);
				result = Undefined.instance;
				break;
			case Id_getSelected:
				result = getSelected(cx, thisObj, args);
				break;
			case Id_getImages:
				result = getImages(cx, thisObj, args);
				break;
			case Id_setSelected:
				setSelected(cx, thisObj, args);
				result = Undefined.instance;
				break;
			default: throw new IllegalArgumentException(String.valueOf(id));
		}
		return result;
	}

	public static DroidFlowViewProxyPrototype getProxyPrototype() {
		return droidFlowViewProxyPrototype;
	}

	public static void dispose() {
		Log.d(TAG, "dispose()", Log.DEBUG_MODE);
		droidFlowViewProxyPrototype = null;
	}

	public DroidFlowViewProxyPrototype() {
		// Only the first instance of exactly this class becomes the singleton and is registered
		// for the bindings.
		if (droidFlowViewProxyPrototype == null && getClass().equals(DroidFlowViewProxyPrototype.class)) {
			droidFlowViewProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}

	public Scriptable getPrototype() {
		// To return the built-in prototype of this class to allow
		// functions defined on the subclass to reference the members
		// declared in this class. Thus subclass can access members in
		// superclass through the built-in prototype at runtime.
		return (this == droidFlowViewProxyPrototype) ?
			TiViewProxyPrototype.getProxyPrototype() : droidFlowViewProxyPrototype;
	}

	public String getClassName() {
		return CLASS_TAG;
	}

	@SuppressWarnings("unchecked")
	protected Class<? extends Proxy> getParent() {
		return TiViewProxyPrototype.class;
	}

	protected KrollProxySupport createProxy(String proxyClassName, Object[] args) {
		// Proxies created through this prototype are backed by the DroidFlowViewProxy class.
		return KrollProxy.createProxy(DroidFlowViewProxy.class, getRhinoObject(), args, proxyClassName);
	}

	public void setImage(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "setImage()", Log.DEBUG_MODE);
		try {
			// The receiver must be a Proxy backed by a DroidFlowViewProxy; any other receiver
			// fails the cast, and the catch turns that into a script error.
			DroidFlowViewProxy realView = (DroidFlowViewProxy) ((Proxy) thisObj).getProxy();
			int length;
			// Fewer than two arguments are rejected, and extra arguments are ignored. The first
			// argument must convert to an Integer, or the cast fails and surfaces as a script
			// error.
			if (args.length < 2) {
				length = 2;
				throw new IllegalArgumentException("setImage" + ": Invalid number of arguments. Expected " + length +" but got " + args.length);
			} 
			Integer point1 = (Integer) TypeConverter.jsObjectToJavaObject(args[0], thisObj);
			java.lang.String point2 = (java.lang.String) TypeConverter.jsObjectToJavaString(args[1], thisObj);
			realView.setImage(point1, point2);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}
	public void setImages(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "setImages()", Log.DEBUG_MODE);
		try {
			DroidFlowViewProxy realView = (DroidFlowViewProxy) ((Proxy) thisObj).getProxy();
			// Every argument becomes one array element, so setImages(a, b) passes a two-element
			// array. A single script array arrives as a one-element array holding that array's
			// conversion. With no arguments, the array is empty.
			int length = args.length-0;
			if (length<0) { length = 0; }
			Object arg_1[] = new Object[length];
			for (int i = 0; i != length; ++i) {
				arg_1[i] = TypeConverter.jsObjectToJavaObject(args[i+0], this);
			}
			realView.setImages(arg_1);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}
	public Object getSelected(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "getSelected()", Log.DEBUG_MODE);
		Object result;
		try {
			DroidFlowViewProxy realView = (DroidFlowViewProxy) ((Proxy) thisObj).getProxy();
			Integer result_java = realView.getSelected();
			// The Integer from the proxy is turned into a script value using this prototype as the
			// scope.
			result = TypeConverter.javaObjectToJsObject(result_java, this);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			result = Undefined.instance;
		}
		return result;
	}
	public Object getImages(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "getImages()", Log.DEBUG_MODE);
		Object result;
		try {
			DroidFlowViewProxy realView = (DroidFlowViewProxy) ((Proxy) thisObj).getProxy();
			Object[] result_java = realView.getImages();
			// The Java array is converted element by element into a script array, with this
			// prototype as the scope.
			result = TypeConverter.javaObjectArrayToJsArray(result_java, this);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			result = Undefined.instance;
		}
		return result;
	}
	public void setSelected(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "setSelected()", Log.DEBUG_MODE);
		try {
			DroidFlowViewProxy realView = (DroidFlowViewProxy) ((Proxy) thisObj).getProxy();
			int length;
			// At least one argument is required; only the first is used, and it must convert to an
			// Integer.
			if (args.length < 1) {
				length = 1;
				throw new IllegalArgumentException("setSelected" + ": Invalid number of arguments. Expected " + length +" but got " + args.length);
			} 
			Integer point1 = (Integer) TypeConverter.jsObjectToJavaObject(args[0], thisObj);
			realView.setSelected(point1);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}
	public Object getter_selected() {
		Log.d(TAG, "get selected", Log.DEBUG_MODE);
		// Unlike the bridge methods, the property accessors reach the native proxy through this
		// object's getProxy rather than through a receiver argument.
		DroidFlowViewProxy realView = (DroidFlowViewProxy) getProxy();
		Integer realObject = realView.getSelected();
		Object object = TypeConverter.javaObjectToJsObject(realObject, this);
		return object;
	}

	public void setter_selected(Object value) {
		Log.d(TAG, "set selected", Log.DEBUG_MODE);
		DroidFlowViewProxy realView = (DroidFlowViewProxy) getProxy();
		// A value that does not convert to an Integer fails the cast here, and no setter is
		// called.
		Integer arg_0 = (Integer) TypeConverter.jsObjectToJavaObject(value, this);
		realView.setSelected(arg_0);
	}

	public Scriptable getter_images() {
		Log.d(TAG, "get images", Log.DEBUG_MODE);
		DroidFlowViewProxy realView = (DroidFlowViewProxy) getProxy();
		Object[] realObject = realView.getImages();
		Scriptable object = TypeConverter.javaObjectArrayToJsArray(realObject, this);
		return object;
	}

	public void setter_images(Object value) {
		Log.d(TAG, "set images", Log.DEBUG_MODE);
		DroidFlowViewProxy realView = (DroidFlowViewProxy) getProxy();
		// Only a Scriptable or null passes this check; anything else is logged as an error and
		// rejected before conversion.
		if (!(value instanceof Scriptable || value == null)) {
			String msg = "Invalid value, expected type Scriptable, got: " + value;
			Log.e(TAG, msg);
			throw new IllegalArgumentException(msg);
		}
		Object[] arg_0 = TypeConverter.jsArrayToJavaObjectArray((Scriptable) value, this);
		realView.setImages(arg_0);
	}
}
