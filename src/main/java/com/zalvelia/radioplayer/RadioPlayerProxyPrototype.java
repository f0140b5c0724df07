/*
 * Exposes the native RadioPlayerProxy to the Rhino JavaScript engine through one shared prototype
 * object that carries state constants, methods and properties. Method names resolve through
 * findPrototypeId to numeric ids. initPrototypeId builds the function object for each id, and
 * every call lands in execIdCall. execIdCall walks thisObj's prototype chain to a
 * RadioPlayerProxyPrototype and forwards to a wrapper, which fetches the native proxy and calls
 * it. The properties volume, playing, paused and url go the same way through findInstanceIdInfo,
 * getInstanceIdValue and setInstanceIdValue. The first exact instance built is kept in a static
 * field until dispose clears it.
 */
package com.zalvelia.radioplayer;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyPrototype;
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

public class RadioPlayerProxyPrototype extends KrollProxyPrototype {
	private static final String TAG = "RadioPlayerProxyPrototype";
	private static final boolean DBG = TiConfig.LOGD;
	/**
	 * Shared prototype instance, set only by the first constructor call on exactly this class;
	 * getPrototype chains every other instance to it.
	 */
	private static RadioPlayerProxyPrototype radioPlayerProxyPrototype;

	public static RadioPlayerProxyPrototype getProxyPrototype()
	{
		return radioPlayerProxyPrototype;
	}

	/**
	 * Clearing the field lets the next exact instance constructed become the shared prototype
	 * again.
	 */
	public static void dispose()
	{
		if (DBG) {
			Log.d(TAG, "dispose()");
		}
		radioPlayerProxyPrototype = null;
	}
	/**
	 * Property ids (1 to 4) and method ids (1 to 13) are looked up by separate routines, so a
	 * value may repeat across the two sets: Id_playing and Id_constructor are both 1.
	 */
	private static final int Id_volume = 4, Id_playing = 1, Id_paused = 2, Id_url = 3, Id_pause = 5, 
		Id_isPaused = 8, Id_isPlaying = 13, Id_start = 10, Id_constructor = 1, Id_getVolume = 2, Id_setVolume = 3, Id_destroy = 4, 
		Id_stop = 6, Id_getUrl = 7, Id_setUrl = 9, Id_release = 12, Id_play = 11;
	/**
	 * Must equal the highest property id (Id_volume, 4) and the highest method id (Id_isPlaying,
	 * 13); adding a property or method means raising the matching bound.
	 */
	public static final int MAX_INSTANCE_ID = 4;
	public static final int MAX_PROTOTYPE_ID = 13;

	public RadioPlayerProxyPrototype()
	{
		// The exact-class check keeps subclass instances from claiming the shared slot.
		if (radioPlayerProxyPrototype == null && this.getClass().equals(RadioPlayerProxyPrototype.class)) {
			radioPlayerProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
		}
		// Constants are installed on every instance. STATE_WAITING_FOR_DATA and STATE_INITIALIZED
		// use literal values, while the rest read RadioPlayerProxy fields.
		putConst("STATE_PAUSED", this, Integer.valueOf(RadioPlayerProxy.STATE_PAUSED));
		putConst("STATE_WAITING_FOR_DATA", this, Integer.valueOf(7));
		putConst("STATE_PLAYING", this, Integer.valueOf(RadioPlayerProxy.STATE_PLAYING));
		putConst("STATE_WAITING_FOR_QUEUE", this, Integer.valueOf(8));
		putConst("STATE_BUFFERING", this, Integer.valueOf(RadioPlayerProxy.STATE_BUFFERING));
		putConst("STATE_STARTING", this, Integer.valueOf(RadioPlayerProxy.STATE_STARTING));
		putConst("STATE_STOPPED", this, Integer.valueOf(RadioPlayerProxy.STATE_STOPPED));
		putConst("STATE_INITIALIZED", this, Integer.valueOf(1));
		putConst("STATE_STOPPING", this, Integer.valueOf(RadioPlayerProxy.STATE_STOPPING));
	}

	public Scriptable getPrototype()
	{
		// The shared instance chains to the generic Kroll proxy prototype; any other instance
		// chains to the shared one, which is where the methods below are found.
		return (this == radioPlayerProxyPrototype ? KrollProxyPrototype.getProxyPrototype() : radioPlayerProxyPrototype);
	}

	protected Class<? extends Proxy> getParent()
	{
		return KrollProxyPrototype.class;
	}

	protected KrollProxySupport createProxy(String creationUrl, Object[] args)
	{
		// Builds the native RadioPlayerProxy bound to this object's Rhino counterpart, passing the
		// script arguments and creation URL through.
		return KrollProxy.createDeprecatedProxy(RadioPlayerProxy.class, getRhinoObject(),
			args, creationUrl);
	}

	/**
	 * Each wrapper casts thisObj to Proxy and then to RadioPlayerProxy. Any Throwable, including a
	 * failed cast, is rethrown through throwAsScriptRuntimeEx so the script sees a runtime error
	 * instead of a Java exception.
	 */
	public void destroy(Context context, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "destroy()");
		}
		try {
			RadioPlayerProxy proxy = (RadioPlayerProxy)((Proxy)thisObj).getProxy();
			proxy.destroy();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void pause(Context context, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "pause()");
		}
		try {
			RadioPlayerProxy proxy = (RadioPlayerProxy)((Proxy)thisObj).getProxy();
			proxy.pause();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void stop(Context context, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "stop()");
		}
		try {
			RadioPlayerProxy proxy = (RadioPlayerProxy)((Proxy)thisObj).getProxy();
			proxy.stop();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public Object getUrl(Context context, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "getUrl()");
		}
		Object result = null;
		try {
			RadioPlayerProxy proxy = (RadioPlayerProxy)((Proxy)thisObj).getProxy();
			result = proxy.getUrl();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			result = Undefined.instance;
		}
		return result;
	}

	public Object isPaused(Context context, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "isPaused()");
		}
		Object result = null;
		try {
			RadioPlayerProxy proxy = (RadioPlayerProxy)((Proxy)thisObj).getProxy();
			result = proxy.isPaused();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			result = Undefined.instance;
		}
		return result;
	}

	public void setUrl(Context context, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "setUrl()");
		}
		try {
			RadioPlayerProxy proxy = (RadioPlayerProxy)((Proxy)thisObj).getProxy();
			// Only the first argument is used and extra ones are ignored; calling setUrl() with no
			// argument yields "Expected 1 but got 0".
			if (args.length < 1) {
				throw new IllegalArgumentException("setUrl: Invalid number of arguments. Expected 1 but got " + args.length);
			}

			// The script value is converted to a Java string with thisObj as the conversion scope
			// before it reaches the native proxy.
			String url = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			proxy.setUrl(url);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void start(Context context, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "start()");
		}
		try {
			RadioPlayerProxy proxy = (RadioPlayerProxy)((Proxy)thisObj).getProxy();
			proxy.start();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void play(Context context, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "play()");
		}
		try {
			RadioPlayerProxy proxy = (RadioPlayerProxy)((Proxy)thisObj).getProxy();
			proxy.play();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void release(Context context, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "release()");
		}
		try {
			RadioPlayerProxy proxy = (RadioPlayerProxy)((Proxy)thisObj).getProxy();
			proxy.release();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public Object isPlaying(Context context, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "isPlaying()");
		}
		Object result = null;
		try {
			RadioPlayerProxy proxy = (RadioPlayerProxy)((Proxy)thisObj).getProxy();
			result = proxy.isPlaying();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			result = Undefined.instance;
		}
		return result;
	}

	/**
	 * Reads the native proxy of this object, not of a thisObj; getInstanceIdValue calls it on the
	 * prototype it found by walking the chain.
	 */
	public Boolean getter_playing()
	{
		if (DBG) {
			Log.d(TAG, "get playing");
		}
		RadioPlayerProxy proxy = (RadioPlayerProxy)getProxy();
		return proxy.isPlaying();
	}

	public Boolean getter_paused()
	{
		if (DBG) {
			Log.d(TAG, "get paused");
		}
		RadioPlayerProxy proxy = (RadioPlayerProxy)getProxy();
		return proxy.isPaused();
	}

	public String getter_url()
	{
		if (DBG) {
			Log.d(TAG, "get url");
		}
		RadioPlayerProxy proxy = (RadioPlayerProxy)getProxy();
		return proxy.getUrl();
	}

	public void setter_url(Object value)
	{
		if (DBG) {
			Log.d(TAG, "set url");
		}
		RadioPlayerProxy proxy = (RadioPlayerProxy)getProxy();
		// Same conversion as setUrl, with this object as the scope.
		String url = TypeConverter.jsObjectToJavaString(value, this);
		proxy.setUrl(url);
	}

	protected int getMaxPrototypeId()
	{
		return MAX_PROTOTYPE_ID;
	}

	/**
	 * Picks at most one candidate name from the length and, where needed, the first character,
	 * then the check below confirms a full match. For example, "stop" has length 4, takes the stop
	 * branch, equals X and returns 6. "stoq" takes the same branch but fails equals and returns 0.
	 * A length with no case leaves X null and returns 0.
	 */
	protected int findPrototypeId(String s)
	{
		int id = 0;
		String X = null;
		switch (s.length()) {
		case 4: 
			int c = s.charAt(0);
			if (c == 112) {
				X = "play";
				id = Id_play;
			} else if (c == 115) {
				X = "stop";
				id = Id_stop;
			}
			break;
		case 5: 
			c = s.charAt(0);
			if (c == 112) {
				X = "pause";
				id = Id_pause;
			} else if (c == 115) {
				X = "start";
				id = Id_start;
			}
			break;
		case 6: 
			c = s.charAt(0);
			if (c == 103) {
				X = "getUrl";
				id = Id_getUrl;
			} else if (c == 115) {
				X = "setUrl";
				id = Id_setUrl;
			}
			break;
		case 7: 
			c = s.charAt(0);
			if (c == 100) {
				X = "destroy";
				id = Id_destroy;
			} else if (c == 114) {
				X = "release";
				id = Id_release;
			}
			break;
		// Length 8 has a single candidate, so no character test is made; the full comparison below
		// rejects any other 8-character name.
		case 8: 
			X = "isPaused";
			id = Id_isPaused;
			break;
		case 9: 
			c = s.charAt(0);
			if (c == 103) {
				X = "getVolume";
				id = Id_getVolume;
			} else if (c == 105) {
				X = "isPlaying";
				id = Id_isPlaying;
			} else if (c == 115) {
				X = "setVolume";
				id = Id_setVolume;
			}
			break;
		case 11: 
			X = "constructor";
			id = Id_constructor;
			break;
		}
		// The reference test skips equals when s is the same string object as X; only a full
		// mismatch resets id to 0.
		if (X != null && X != s && !X.equals(s)) {
			id = 0;
		}
		return id;
	}

	/**
	 * Registers each method under the "RadioPlayerProxy" tag with its id and argument count;
	 * execIdCall dispatches only functions carrying that tag. Ids not listed here go to the parent
	 * class.
	 */
	protected void initPrototypeId(int id)
	{
		switch(id) {
		case Id_constructor:
			initPrototypeMethod("RadioPlayerProxy",id, "constructor", 0);
			break;
		case Id_getVolume:
			initPrototypeMethod("RadioPlayerProxy",id, "getVolume", 0);
			break;
		case Id_setVolume:
			initPrototypeMethod("RadioPlayerProxy",id, "setVolume", 1);
			break;
		case Id_destroy:
			initPrototypeMethod("RadioPlayerProxy",id, "destroy", 0);
			break;
		case Id_pause:
			initPrototypeMethod("RadioPlayerProxy",id, "pause", 0);
			break;
		case Id_stop:
			initPrototypeMethod("RadioPlayerProxy",id, "stop", 0);
			break;
		case Id_getUrl:
			initPrototypeMethod("RadioPlayerProxy",id, "getUrl", 0);
			break;
		case Id_isPaused:
			initPrototypeMethod("RadioPlayerProxy",id, "isPaused", 0);
			break;
		case Id_setUrl:
			initPrototypeMethod("RadioPlayerProxy",id, "setUrl", 1);
			break;
		case Id_start:
			initPrototypeMethod("RadioPlayerProxy",id, "start", 0);
			break;
		case Id_play:
			initPrototypeMethod("RadioPlayerProxy",id, "play", 0);
			break;
		case Id_release:
			initPrototypeMethod("RadioPlayerProxy",id, "release", 0);
			break;
		case Id_isPlaying:
			initPrototypeMethod("RadioPlayerProxy",id, "isPlaying", 0);
			break;
		default:
			super.initPrototypeId(id);
			return;
		}
	}

	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Functions built by the parent prototype carry other tags and are handed back to it
		// unchanged.
		if (!f.hasTag("RadioPlayerProxy")) {
			return super.execIdCall(f, cx, scope, thisObj,  args);
		}

		// The receiver may be an object derived from the prototype, so the chain is climbed to the
		// nearest RadioPlayerProxyPrototype. If none is found, proxy and thisObj end up null.
		while(thisObj != null && !(thisObj instanceof RadioPlayerProxyPrototype)) {
			thisObj = thisObj.getPrototype();
		}
		RadioPlayerProxyPrototype proxy = (RadioPlayerProxyPrototype)thisObj;

		int id = f.methodId();
		switch(id) {
		case Id_constructor:
			return jsConstructor(scope, args);
		case Id_getVolume:
			// Volume has no Java getter or setter. It lives in the property store, and a write
			// also fires onPropertyChanged so the native side can react.
			return proxy.getProperty("volume");
		case Id_setVolume:
			proxy.setProperty("volume", args[0]);
			proxy.onPropertyChanged("volume", args[0]);
			return Undefined.instance;
		case Id_destroy:
			// The object found on the chain, not the original receiver, is what each wrapper casts
			// to Proxy.
			destroy(cx, thisObj, args);
			return Undefined.instance;
		case Id_pause:
			pause(cx, thisObj, args);
			return Undefined.instance;
		case Id_stop:
			stop(cx, thisObj, args);
			return Undefined.instance;
		case Id_getUrl:
			return getUrl(cx, thisObj, args);
		case Id_isPaused:
			return isPaused(cx, thisObj, args);
		case Id_setUrl:
			setUrl(cx, thisObj, args);
			return Undefined.instance;
		case Id_start:
			start(cx, thisObj, args);
			return Undefined.instance;
		case Id_play:
			play(cx, thisObj, args);
			return Undefined.instance;
		case Id_release:
			release(cx, thisObj, args);
			return Undefined.instance;
		case Id_isPlaying:
			return isPlaying(cx, thisObj, args);
		}

		// should never get here
		throw new IllegalArgumentException(String.valueOf(id));
	}

	protected int getMaxInstanceId() {
		return MAX_INSTANCE_ID;
	}

	/**
	 * Uses the same length-then-first-character scheme as findPrototypeId. For example, "paused"
	 * has length 6 and starts with 'p', giving Id_paused (2). A match is returned packed with the
	 * PERMANENT attribute by instanceIdInfo; 0 means the name is not a property here.
	 */
	protected int findInstanceIdInfo(String s) {
		int id = 0;
		String X = null;
		int c;
		int s_length = s.length();
		if (s_length == 3) {
			X="url";
			id= Id_url;
		}
		else if (s_length == 6) { c=s.charAt(0);
			if (c=='p') {X="paused";id=Id_paused;}
			else if (c=='v') {X="volume";id=Id_volume;}
		}
		else if (s_length == 7) { X="playing";id=Id_playing; }
		if (X!=null && X!=s && !X.equals(s)) id = 0;
		if (id != 0) {
			return instanceIdInfo(PERMANENT, id);
		}
		return id;
	}

	/**
	 * Must name every id from 1 to MAX_INSTANCE_ID; any other id throws.
	 */
	protected String getInstanceIdName(int id) {
		switch(id) {
		case Id_volume: return "volume";
		case Id_playing: return "playing";
		case Id_paused: return "paused";
		case Id_url: return "url";
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	protected Object getInstanceIdValue(int id, Scriptable start) {
		// Falls back to this object when the chain from start holds no RadioPlayerProxyPrototype.
		RadioPlayerProxyPrototype proxy = this;
		while(start != null && !(start instanceof RadioPlayerProxyPrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof RadioPlayerProxyPrototype) {
			proxy = (RadioPlayerProxyPrototype)start;
		}

		switch(id) {
		// Volume comes from the stored property, while playing, paused and url are read live from
		// the native proxy.
		case Id_volume:
			return proxy.getProperty("volume");
		case Id_playing:
			return proxy.getter_playing();
		case Id_paused:
			return proxy.getter_paused();
		case Id_url:
			return proxy.getter_url();
		}

		// should never get here
		throw new IllegalArgumentException(String.valueOf(id));
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object value) {
		RadioPlayerProxyPrototype proxy = this;
		while(start != null && !(start instanceof RadioPlayerProxyPrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof RadioPlayerProxyPrototype) {
			proxy = (RadioPlayerProxyPrototype)start;
		}
		switch(id) {
		case Id_volume:
			proxy.setProperty("volume", value);
			proxy.onPropertyChanged("volume", value);
			return;
		// Writes to playing and paused only update the property store and fire onPropertyChanged;
		// reads of them still come from the native getters, not from the store.
		case Id_playing:
			proxy.setProperty("playing", value);
			proxy.onPropertyChanged("playing", value);
			return;
		case Id_paused:
			proxy.setProperty("paused", value);
			proxy.onPropertyChanged("paused", value);
			return;
		case Id_url:
			// A url write goes through setter_url, which converts the value and sets it on the
			// native proxy.
			proxy.setter_url(value);
			return;
		}

		// should never get here
		throw new IllegalArgumentException(String.valueOf(id));
	}

	/**
	 * Reports the same name used as the method tag in initPrototypeId.
	 */
	@Override
	public String getClassName()
	{
		return "RadioPlayerProxy";
	}
}
