/*
 * Exposes the slideshow view to Rhino JavaScript. A script function name goes to findPrototypeId
 * to get a numeric id, and initPrototypeId registers that id as a function tagged with CLASS_TAG.
 * execIdCall sends tagged calls to wrapper methods that unwrap the Java SlideShowViewProxy from
 * thisObj, convert arguments with TypeConverter and forward the call. The properties
 * transitionDuration, slideDuration and images take a parallel path through findInstanceIdInfo,
 * getInstanceIdValue and setInstanceIdValue. The first instance of exactly this class becomes a
 * shared static prototype that getPrototype uses to chain the other instances, until dispose
 * clears it.
 */
package com.zalvelia.slideshow;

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

public class SlideShowViewProxyPrototype extends TiViewProxyPrototype
{
	/**
	 * Tags every function registered in initPrototypeId, so execIdCall can tell its own functions
	 * from inherited ones; getClassName also returns it.
	 */
	private static final String CLASS_TAG = "SlideShowViewProxy";

	// JavaScript functions
	private static final int Id_constructor = 1;
	/**
	 * Function ids are not in declaration order, but each must be unique within
	 * 1..MAX_PROTOTYPE_ID and must match the cases in findPrototypeId, initPrototypeId and
	 * execIdCall.
	 */
	private static final int Id_stop = 2;
	private static final int Id_next = 7;
	private static final int Id_setSlideDuration = 3;
	private static final int Id_getSlideDuration = 5;
	private static final int Id_start = 6;
	private static final int Id_setImages = 8;
	private static final int Id_setTransitionDuration = 9;
	private static final int Id_getTransitionDuration = 4;
	private static final int Id_prev = 10;

	/**
	 * Must equal the largest function id, here Id_prev = 10, because getMaxPrototypeId reports it
	 * as the id range.
	 */
	public static final int MAX_PROTOTYPE_ID = 10;

	private static final int ISTART = 0;

	// JavaScript properties (instance)
	private static final int Id_transitionDuration = 1;
	/**
	 * Property ids 1..3 must match findInstanceIdInfo, getInstanceIdName and both value switches,
	 * with MAX_INSTANCE_ID as the top.
	 */
	private static final int Id_slideDuration = 2;
	private static final int Id_images = 3;

	public static final int MAX_INSTANCE_ID = 3;

    private static final String TAG = "SlideShowViewProxyPrototype";
    /**
     * The shared prototype set by the first constructor call of this exact class; getPrototype
     * chains other instances to it.
     */
    private static SlideShowViewProxyPrototype slideShowViewProxyPrototype;

    public static SlideShowViewProxyPrototype getProxyPrototype() {
        // Returns null before any instance is constructed and again after dispose.
        return slideShowViewProxyPrototype;
    }

    public static void dispose() {
    	Log.d(TAG, "dispose()", "DEBUG_MODE");
        // Clearing the slot lets the next constructed instance become the shared prototype again.
        SlideShowViewProxyPrototype.slideShowViewProxyPrototype = null;
    }

	public SlideShowViewProxyPrototype() {
        super();
        
        // The getClass check keeps subclass instances from claiming the shared slot, and the null
        // check keeps the first instance in place.
        if (slideShowViewProxyPrototype == null &&  getClass().equals(SlideShowViewProxyPrototype.class)) {
            slideShowViewProxyPrototype = this;
            KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
        }
	}

    @Override
    public Scriptable getPrototype() {
    	// The shared instance links to the parent's shared prototype, and every other instance
    	// links to the shared one, which forms the chain instance -> shared ->
    	// TiViewProxyPrototype prototype.
    	return (this == slideShowViewProxyPrototype) ? TiViewProxyPrototype.getProxyPrototype() : slideShowViewProxyPrototype;
    }
    
    @Override
    protected Class<? extends Proxy> getParent() {
        return TiViewProxyPrototype.class;
    }

    @Override
    protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
        // Builds the Java SlideShowViewProxy bound to this object's Rhino object, passing the
        // constructor arguments and creation URL along.
        return KrollProxy.createProxy(SlideShowViewProxy.class, getRhinoObject(), args, creationUrl);
    }

	public void stop(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "stop()", "DEBUG_MODE");
		try {
			// The casts throw when thisObj is null or not a Proxy wrapping a SlideShowViewProxy;
			// the catch turns any such Throwable into a script runtime error.
			SlideShowViewProxy proxy = (SlideShowViewProxy) ((Proxy) thisObj).getProxy();
			proxy.stop();
					
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void setSlideDuration(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "setSlideDuration()", "DEBUG_MODE");
		try {
			SlideShowViewProxy proxy = (SlideShowViewProxy) ((Proxy) thisObj).getProxy();
			// Only the first argument is read, so extra arguments are ignored and zero arguments
			// raise an error inside the script.
			if (args.length < 1) { throw new IllegalArgumentException("setSlideDuration: Invalid number of arguments. Expected 1 but got " + args.length); }

			// If the converted value is not an Integer the cast throws, and the catch passes that
			// on to the script as well.
			Integer j_duration = (Integer) TypeConverter.jsObjectToJavaObject(args[0], thisObj);
			proxy.setSlideDuration(j_duration);
					
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public Object getTransitionDuration(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "getTransitionDuration()", "DEBUG_MODE");
		Object rhinoResult = null;
		try {
			SlideShowViewProxy proxy = (SlideShowViewProxy) ((Proxy) thisObj).getProxy();
			// The proxy's value is returned to Rhino without conversion.
			rhinoResult = proxy.getTransitionDuration();
					
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			rhinoResult = Undefined.instance;
		}
		return rhinoResult;
	}

	public Object getSlideDuration(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "getSlideDuration()", "DEBUG_MODE");
		Object rhinoResult = null;
		try {
			SlideShowViewProxy proxy = (SlideShowViewProxy) ((Proxy) thisObj).getProxy();
			rhinoResult = proxy.getSlideDuration();
					
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			rhinoResult = Undefined.instance;
		}
		return rhinoResult;
	}

	public void start(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "start()", "DEBUG_MODE");
		try {
			SlideShowViewProxy proxy = (SlideShowViewProxy) ((Proxy) thisObj).getProxy();
			proxy.start();
					
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void next(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "next()", "DEBUG_MODE");
		try {
			SlideShowViewProxy proxy = (SlideShowViewProxy) ((Proxy) thisObj).getProxy();
			proxy.next();
					
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void setImages(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "setImages()", "DEBUG_MODE");
		try {
			SlideShowViewProxy proxy = (SlideShowViewProxy) ((Proxy) thisObj).getProxy();
			// setImages: Converting all arguments to a Java Object array...
			int j_varArgLength = args.length;
			Object[] j_varArgs = new Object[j_varArgLength];
			for(int i = 0; i < j_varArgLength; i++) {
				j_varArgs[i] = TypeConverter.jsObjectToJavaObject(args[i], this);
			}
			proxy.setImages(j_varArgs);
			
					
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void setTransitionDuration(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "setTransitionDuration()", "DEBUG_MODE");
		try {
			SlideShowViewProxy proxy = (SlideShowViewProxy) ((Proxy) thisObj).getProxy();
			if (args.length < 1) { throw new IllegalArgumentException("setTransitionDuration: Invalid number of arguments. Expected 1 but got " + args.length); }

			Integer j_duration = (Integer) TypeConverter.jsObjectToJavaObject(args[0], thisObj);
			proxy.setTransitionDuration(j_duration);
					
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void prev(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "prev()", "DEBUG_MODE");
		try {
			SlideShowViewProxy proxy = (SlideShowViewProxy) ((Proxy) thisObj).getProxy();
			proxy.prev();
					
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	/**
	 * The property accessors use this object's own proxy, because getInstanceIdValue and
	 * setInstanceIdValue have already walked to the owning prototype object.
	 */
	public Number getter_transitionDuration() {
		Log.d(TAG, "get transitionDuration", "DEBUG_MODE");
		SlideShowViewProxy proxy = (SlideShowViewProxy) getProxy();
		return proxy.getTransitionDuration();
	}

	public void setter_transitionDuration(final Object value_) {
		Log.d(TAG, "set transitionDuration", "DEBUG_MODE");
		SlideShowViewProxy proxy = (SlideShowViewProxy) getProxy();
		Integer j_duration = (Integer) TypeConverter.jsObjectToJavaObject(value_, this);
		proxy.setTransitionDuration(j_duration);
	}
	public Number getter_slideDuration() {
		Log.d(TAG, "get slideDuration", "DEBUG_MODE");
		SlideShowViewProxy proxy = (SlideShowViewProxy) getProxy();
		return proxy.getSlideDuration();
	}

	public void setter_slideDuration(final Object value_) {
		Log.d(TAG, "set slideDuration", "DEBUG_MODE");
		SlideShowViewProxy proxy = (SlideShowViewProxy) getProxy();
		Integer j_duration = (Integer) TypeConverter.jsObjectToJavaObject(value_, this);
		proxy.setSlideDuration(j_duration);
	}

	public void setter_images(final Object value_) {
		Log.d(TAG, "set images", "DEBUG_MODE");
		SlideShowViewProxy proxy = (SlideShowViewProxy) getProxy();
		// A null value passes the check and is handed to the array conversion unchanged; any other
		// value that is not Scriptable is logged and rejected.
		if (!(value_ instanceof Scriptable) && value_ != null) {
			final String errMsg = "Invalid value, expected type Scriptable, got: " + value_;
			Log.e(TAG, errMsg);
			throw new IllegalArgumentException(errMsg);
		}
		Object[] j_array = TypeConverter.jsArrayToJavaObjectArray((Scriptable) value_, this);
		proxy.setImages(j_array);
	}

	@Override
	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	@Override
	protected int findPrototypeId(final String s) {
		int id;

	    // Matches names by length, then by first character, then by the whole string; the == test
	    // is a quick path for identical string objects. For example, "next" has length 4 and
	    // starts with 'n', so it gives Id_next = 7, while "nest" fails the compare and gives 0,
	    // meaning no such function.
	    switch (s.length()) {
	    	case 9:
	    		if ('s' == s.charAt(0)) {
	    			if ("setImages" == s || "setImages".equals(s)) {
	    				id = Id_setImages; break;
	    			}
	    		}
	    		id = 0; break;
	    	case 11:
	    		if ('c' == s.charAt(0)) {
	    			if ("constructor" == s || "constructor".equals(s)) {
	    				id = Id_constructor; break;
	    			}
	    		}
	    		id = 0; break;
	    	case 4:
	    		switch (s.charAt(0)) {
	    			case 's':
	    				if ("stop" == s || "stop".equals(s)) {
	    					id = Id_stop; break;
	    				}
	    				id = 0; break;
	    			case 'n':
	    				if ("next" == s || "next".equals(s)) {
	    					id = Id_next; break;
	    				}
	    				id = 0; break;
	    			case 'p':
	    				if ("prev" == s || "prev".equals(s)) {
	    					id = Id_prev; break;
	    				}
	    				id = 0; break;
	    			default:
	    			id = 0; break;
	    		}
	    		break;
	    	case 16:
    			switch (s.charAt(0)) {
	    			case 's':
	    				if ("setSlideDuration" == s || "setSlideDuration".equals(s)) {
	    					id = Id_setSlideDuration; break;
	    				}
	    				id = 0; break;
	    			case 'g':
	    				if ("getSlideDuration" == s || "getSlideDuration".equals(s)) {
	    					id = Id_getSlideDuration; break;
	    				}
	    				id = 0; break;
	    			default:
	    			id = 0; break;
	    		}
    			break;
	    	case 21:
    			switch (s.charAt(0)) {
	    			case 's':
	    				if ("setTransitionDuration" == s || "setTransitionDuration".equals(s)) {
	    					id = Id_setTransitionDuration; break;
	    				}
	    				id = 0; break;
	    			case 'g':
	    				if ("getTransitionDuration" == s || "getTransitionDuration".equals(s)) {
	    					id = Id_getTransitionDuration; break;
	    				}
	    				id = 0; break;
	    			default:
	    			id = 0; break;
	    		}
    			break;
	    	case 5:
	    		if ('s' == s.charAt(0)) {
	    			if ("start" == s || "start".equals(s)) {
	    				id = Id_start; break;
	    			}
	    		}
	    		id = 0; break;
	    	default:
	    		id = 0; break;
    	}

        return id;
	}

	@Override 
	protected void initPrototypeId(final int id) {
		String s;
		int arity;
		
		// The arity becomes the function's JavaScript length; ids this class does not own go to
		// the parent.
		switch (id)
		{
			case Id_constructor:
				 arity = 0; s = "constructor"; break;
			case Id_stop:
				 arity = 0; s = "stop"; break;
			case Id_next:
				 arity = 0; s = "next"; break;
			case Id_setSlideDuration:
				 arity = 1; s = "setSlideDuration"; break;
			case Id_getSlideDuration:
				 arity = 0; s = "getSlideDuration"; break;
			case Id_start:
				 arity = 0; s = "start"; break;
			case Id_setImages:
				 arity = 1; s = "setImages"; break;
			case Id_setTransitionDuration:
				 arity = 1; s = "setTransitionDuration"; break;
			case Id_getTransitionDuration:
				 arity = 0; s = "getTransitionDuration"; break;
			case Id_prev:
				 arity = 0; s = "prev"; break;
			default:
				super.initPrototypeId(id);
				return;
		}
		initPrototypeMethod(CLASS_TAG, id, s, arity);
	}

	@Override
	public Object execIdCall(final IdFunctionObject f, final Context cx, final Scriptable scope, Scriptable thisObj, final Object[] args) {
		// Functions without this tag belong to an ancestor prototype and are run there.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		
		// Walk up the prototype chain to the first SlideShowViewProxyPrototype
		while (thisObj != null && !(thisObj instanceof SlideShowViewProxyPrototype)) { thisObj = thisObj.getPrototype(); }

		final int id = f.methodId();
		
		switch (id) {
			// Calling the constructor function builds a new proxy instead of calling a wrapper.
			case Id_constructor: { return jsConstructor(scope, args); }
			case Id_stop: {
				stop(cx, thisObj, args);
				return Undefined.instance;
			}
			case Id_next: {
				next(cx, thisObj, args);
				return Undefined.instance;
			}
			case Id_setSlideDuration: {
				setSlideDuration(cx, thisObj, args);
				return Undefined.instance;
			}
			case Id_getSlideDuration: {
				return getSlideDuration(cx, thisObj, args);
			}
			case Id_start: {
				start(cx, thisObj, args);
				return Undefined.instance;
			}
			case Id_setImages: {
				setImages(cx, thisObj, args);
				return Undefined.instance;
			}
			case Id_setTransitionDuration: {
				setTransitionDuration(cx, thisObj, args);
				return Undefined.instance;
			}
			case Id_getTransitionDuration: {
				return getTransitionDuration(cx, thisObj, args);
			}
			case Id_prev: {
				prev(cx, thisObj, args);
				return Undefined.instance;
			}
		}
		
		// Reached only for a tagged id that no case above handles.
		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	protected int getMaxInstanceId() {
		return MAX_INSTANCE_ID;
	}

	@Override
    protected int findInstanceIdInfo(final String s) {
        int id;
        String S = null;

        // The length picks one candidate name, and the check below clears the id unless the string
        // matches it exactly. For example, "images" (length 6) gives Id_images = 3, while "imagez"
        // gives 0. A match is packed with the PERMANENT attribute.
        switch (s.length()) {
            case 6: S="images"; id = Id_images; break;
            case 13: S="slideDuration"; id = Id_slideDuration; break;
            case 18: S="transitionDuration"; id = Id_transitionDuration; break;
            default: S=null; id = 0; break;
        }
        if (S!=null && S!=s && !S.equals(s)) id = 0;

        if (id != 0) {
            id = instanceIdInfo(PERMANENT, id);
        }
        return id;
    }

	@Override
	protected String getInstanceIdName(final int id) {
        switch(id) {
	        case Id_transitionDuration: return "transitionDuration";
	        case Id_slideDuration: return "slideDuration";
	        case Id_images: return "images";
	        default:
	            throw new IllegalArgumentException(String.valueOf(id));
	    }
	
	}

	@Override
	protected Object getInstanceIdValue(final int id, Scriptable start) {
		SlideShowViewProxyPrototype getting = this;
    	// Resolves the object that owns the property by walking up from the object being read; if
    	// none is found, this object is used.
    	while(start != null && !(start instanceof SlideShowViewProxyPrototype)) { start = start.getPrototype(); }
    	if (start instanceof SlideShowViewProxyPrototype) {
    		getting = (SlideShowViewProxyPrototype)start;
    	}

        switch(id) {
            case Id_transitionDuration: {
				return getting.getter_transitionDuration();
            }
            case Id_slideDuration: {
				return getting.getter_slideDuration();
            }
            case Id_images: {
            	// default property handler
            	return getting.getProperty("images");
            }
        	default:
				throw new IllegalArgumentException(String.valueOf(id));
        }
    }

	@Override
	protected void setInstanceIdValue(final int id, Scriptable start, final Object value) {
		SlideShowViewProxyPrototype setting = this;
    	// The same owner walk as in getInstanceIdValue, so a write reaches the proxy of the object
    	// the script assigned to.
    	while(start != null && !(start instanceof SlideShowViewProxyPrototype)) { start = start.getPrototype(); }
    	if (start instanceof SlideShowViewProxyPrototype) {
    		setting = (SlideShowViewProxyPrototype)start;
    	}

        switch(id) {
            case Id_transitionDuration: {
				setting.setter_transitionDuration(value);
	   		 	break;
            }
            case Id_slideDuration: {
				setting.setter_slideDuration(value);
	   		 	break;
            }
            case Id_images: {
				setting.setter_images(value);
	   		 	break;
            }
	        default:
	            throw new IllegalArgumentException(String.valueOf(id));
        }
    }

	@Override
	public String getClassName() {
		return CLASS_TAG;
	}
}
