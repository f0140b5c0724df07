/*
 * Exposes the slideshow module to Rhino JavaScript with one function, createSlideShowView, and one
 * property, SlideShowView. Names resolve through findPrototypeId and findInstanceIdInfo, functions
 * are registered by initPrototypeId, and execIdCall routes tagged calls. createSlideShowView asks
 * ProxyFactory for a view proxy under the name registered in SlideshowGeneratedBindings. The
 * SlideShowView property fetches the view binding from KrollBindings on first read and caches it
 * per prototype object. As with the view prototype, the first instance of exactly this class
 * becomes a shared static prototype until dispose clears it.
 */
package com.zalvelia.slideshow;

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

public class SlideshowModulePrototype extends KrollModulePrototype
{
    /**
     * Tags the functions this class registers; execIdCall uses the tag to pass other functions to
     * KrollModulePrototype.
     */
    private static final String CLASS_TAG = "SlideshowModule";

	//JavaScript functions
	private static final int Id_constructor = 1;
	private static final int Id_createSlideShowView = 2;

	/**
	 * Must equal the largest function id, Id_createSlideShowView = 2.
	 */
	public static final int MAX_PROTOTYPE_ID = 2;

	private static final int ISTART = 0;

	//JavaScript properties
	private static final int Id_SlideShowView = 1;

	public static final int MAX_INSTANCE_ID = 1;

    private static final String TAG = "SlideshowModulePrototype";
    /**
     * The shared prototype; getPrototype links every other instance to it, and it is null before
     * the first construction and after dispose.
     */
    private static SlideshowModulePrototype slideshowModulePrototype;

    public static SlideshowModulePrototype getProxyPrototype() {
		return slideshowModulePrototype;
    }

    public static void dispose() {
    	Log.d(TAG, "dispose()", "DEBUG_MODE");
        SlideshowModulePrototype.slideshowModulePrototype = null;
    }

    public SlideshowModulePrototype() {
        super();
        
        // Only the first instance of this exact class takes the shared slot; subclasses and later
        // instances do not.
        if (slideshowModulePrototype == null &&  getClass().equals(SlideshowModulePrototype.class)) {
            slideshowModulePrototype = this;
            KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
        }
        // Set on every instance, not only on the shared one.
        isModule = true;
	}

    @Override
    public Scriptable getPrototype() {
    	// The shared instance chains to KrollModulePrototype's shared prototype, and the others
    	// chain to the shared instance.
    	return (this == slideshowModulePrototype) ? KrollModulePrototype.getProxyPrototype() : slideshowModulePrototype;
    }
    
    @Override
    protected Class<? extends Proxy> getParent() {
        return KrollModulePrototype.class;
    }

    @Override
    protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
        // Builds the Java SlideshowModule proxy bound to this object's Rhino object.
        return KrollProxy.createProxy(SlideshowModule.class, getRhinoObject(), args, creationUrl);
    }

	@Override
	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	@Override
    protected int findPrototypeId(final String s) {
        int id;

	    // "createSlideShowView" has length 19 and starts with 'c', so it maps to 2; "constructor"
	    // (length 11) maps to 1; any other name gives 0.
	    switch (s.length()) {
	    	case 11:
	    		if ('c' == s.charAt(0)) {
	    			if ("constructor" == s || "constructor".equals(s)) {
	    				id = Id_constructor; break;
	    			}
	    		}
	    		id = 0; break;
	  		case 19:
	  			if ('c' == s.charAt(0)) {
	  				if ("createSlideShowView" == s || "createSlideShowView".equals(s)) {
	  					id = Id_createSlideShowView; break;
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
		
		switch (id)
		{
			case Id_constructor:
				 arity = 0; s = "constructor"; break;
			case Id_createSlideShowView:
				 // Declared with arity 1 as its JavaScript length, but execIdCall forwards the
				 // whole args array whatever its size.
				 arity = 1; s = "createSlideShowView"; break;
			default:
				super.initPrototypeId(id);
				return;
		}
		initPrototypeMethod(CLASS_TAG, id, s, arity);
	}

	@Override
	public Object execIdCall(final IdFunctionObject f, final Context cx, final Scriptable scope, Scriptable thisObj, final Object[] args) {
		// Functions without this tag belong to the parent module prototype and are run there.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		
		// Walk up the prototype chain to the first SlideshowModulePrototype
		while (thisObj != null && !(thisObj instanceof SlideshowModulePrototype)) { thisObj = thisObj.getPrototype(); }

		final int id = f.methodId();
		
		switch (id) {
			case Id_constructor: { return jsConstructor(scope, args); }
			case Id_createSlideShowView: {
				// Builds a view proxy through the name registered in SlideshowGeneratedBindings
				// and hands the script's arguments on unchanged.
				return ProxyFactory.createRhinoProxy(cx, scope, "com.zalvelia.slideshow.SlideShowViewProxy", args);
			}
		}
		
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

        // Only the 13-character name "SlideShowView" maps to id 1; any other 13-character name
        // fails the exact compare and gives 0.
        switch (s.length()) {
            case 13: S="SlideShowView"; id = Id_SlideShowView; break;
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
	        case Id_SlideShowView: return "SlideShowView";
	        default:
	            throw new IllegalArgumentException(String.valueOf(id));
	    }
	
	}

	@Override
	protected Object getInstanceIdValue(final int id, Scriptable start) {
		SlideshowModulePrototype getting = this;
        // Walks from the object being read up to the owning SlideshowModulePrototype, falling back
        // to this object.
        while(start != null && !(start instanceof SlideshowModulePrototype)) { start = start.getPrototype(); }
        if (start instanceof SlideshowModulePrototype) {
        	getting = (SlideshowModulePrototype)start;
        }

        switch(id) {
	        case Id_SlideShowView: {
	            // The first read looks the binding up and caches it on the owning object; later
	            // reads return the cached value.
	            if (getting.API_SlideShowView == null) {
	                final Context context = Context.getCurrentContext();
	                final Scriptable globalScope = RhinoRuntime.getGlobalScope();
	                getting.API_SlideShowView = KrollBindings.getProxyBinding(context, globalScope, "com.zalvelia.slideshow.SlideShowViewProxy", SlideShowViewProxyPrototype.class);
	            }

	            return getting.API_SlideShowView;
	        }
	        default:
	            throw new IllegalArgumentException(String.valueOf(id));
	    }
    }
	/**
	 * Holds the cached SlideShowView binding; it is null until the first read or until a Proxy is
	 * assigned.
	 */
	private Object API_SlideShowView = null;
	@Override
	protected void setInstanceIdValue(final int id, Scriptable start, final Object value) {
		// Keeps the original target, because the walk below overwrites start.
		final Scriptable _instance = start;
		SlideshowModulePrototype setting = this;
		while(start != null && !(start instanceof SlideshowModulePrototype)) { start = start.getPrototype(); }
		if (start instanceof SlideshowModulePrototype) {
			setting = (SlideshowModulePrototype)start;
		}

		switch(id) {
			case Id_SlideShowView: {
				// Assigning a Proxy replaces the cached binding; any other value is defined as an
				// own property on the object the script assigned to, with no attribute flags.
				if (value instanceof Proxy) {
					setting.API_SlideShowView = value;
				} else {
					defineProperty(_instance, "SlideShowView", value, 0);
				}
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
