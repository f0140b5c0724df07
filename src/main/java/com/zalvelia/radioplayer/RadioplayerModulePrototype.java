/*
 * Exposes RadioplayerModule to Rhino JavaScript by mapping its method and property names to small
 * integer ids and dispatching each id to Java code. The first instance of exactly this class
 * becomes the static master prototype. Every other instance chains to the master, and the master
 * chains to the KrollModulePrototype base. Method calls go through execIdCall, where example
 * reaches the module's Java proxy and createRadioPlayer builds a RadioPlayerProxy. The RadioPlayer
 * property fetches the RadioPlayerProxy binding once and caches it on the prototype; dispose
 * clears the master.
 */
package com.zalvelia.radioplayer;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class RadioplayerModulePrototype extends KrollModulePrototype
{

	private static final boolean DBG = TiConfig.LOGD;

	private static final String TAG = "RadioplayerModulePrototype";
	private static final String CLASS_TAG = "RadioplayerModule";

	/**
	 * Set by the first constructor call of this exact class and reset to null only by dispose,
	 * after which the next construction becomes master.
	 */
	private static RadioplayerModulePrototype radioplayerModulePrototype = null;
	// start of Id_ definitions
	private static final int 
		ISTART = 0,
		Id_constructor = 1,
		Id_example = 2,
		Id_createRadioPlayer = 3;
	
	/**
	 * Each maximum equals the highest id in its group: Id_createRadioPlayer is 3 and
	 * Id_RadioPlayer is 2. Raise them together with any new id, or the new id falls outside the
	 * searched range.
	 */
	public static final int
		MAX_PROTOTYPE_ID = 3,
		MAX_INSTANCE_ID = 2;
	// end of Id_ definitions

	private Object API_RadioPlayer = null;

	public RadioplayerModulePrototype()
	{
		super();
		// The exact-class check keeps subclass instances from becoming master, and the null check
		// means a later instance does not replace an existing master.
		if (radioplayerModulePrototype == null && this.getClass().equals(RadioplayerModulePrototype.class)) {
			// set this to be the master 'proto' for our special prototype interlinking support in KrollRuntime
			radioplayerModulePrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
		}
		
		isModule = true;

	}

	public static RadioplayerModulePrototype getProxyPrototype()
	{
		return radioplayerModulePrototype;
	}
	
	public static void dispose()
	{
		if (DBG) {
			Log.d(TAG, "dispose()");
		}
		radioplayerModulePrototype = null;
	}

	@Override
	public Scriptable getPrototype()
	{
		// This gives the lookup chain instance, then master, then module base, so names not found
		// on an instance resolve through the master.
		if (this == radioplayerModulePrototype) {
			// we are master - superclass gets linked in
			return KrollModulePrototype.getProxyPrototype();
		}
		// others linked up to this
		return radioplayerModulePrototype;
	}

	@Override
	protected Class<? extends Proxy> getParent() {
		return KrollModulePrototype.class;
	}
	
	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] args)
	{
		return KrollProxy.createProxy(RadioplayerModule.class, getRhinoObject(), args, creationUrl);
	}

	public Object example(Context cx, Scriptable thisObj, Object[] args) 
	{
		Object result = Undefined.instance;
		if (DBG) {
			Log.d(TAG, "example()");
		}
		try {
			// The Java proxy comes from the call's this object, not from this prototype. A
			// non-Proxy this object throws ClassCastException, which the catch turns into a script
			// error.
			RadioplayerModule javaProxy = (RadioplayerModule)((Proxy) thisObj).getProxy();
			result = javaProxy.example();
		} catch (Throwable t) {
			// Rhino's throwAsScriptRuntimeEx always throws, so the return below is reached only
			// when the call succeeded.
			Context.throwAsScriptRuntimeEx(t);
		}
		return result;
	}


	public String getter_exampleProp() 
	{
		if (DBG) {
			Log.d(TAG, "get exampleProp");
		}
		RadioplayerModule javaProxy = (RadioplayerModule)getProxy();
		return javaProxy.getExampleProp();
	}

	public void setter_exampleProp(Object jsArg)
	{
		if (DBG) {
			Log.d(TAG, "set exampleProp");
		}
		RadioplayerModule javaProxy = (RadioplayerModule)getProxy();
		// The JavaScript value is turned into a Java String before the module's setter runs.
		String jsValue = TypeConverter.jsObjectToJavaString(jsArg, this);

		javaProxy.setExampleProp(jsValue);
	}

	@Override
	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	@Override
	protected int findPrototypeId(String s)
	{
		int id = 0; 
		String X = null; 
		int s_length = s.length();

		// The length picks the one candidate name, then the check below confirms it. For example,
		// "example" (7) gives id 2, "abcdefg" (7) fails the equality check and gives 0, and any
		// unlisted length gives 0.
		switch (s_length) {
			case 7:
				X="example";id=Id_example; 
				break;
			case 11:
				X="constructor";id=Id_constructor; 
				break;
			case 17:
				X="createRadioPlayer";id=Id_createRadioPlayer; 
				break;
		}

		// The identity test skips equals when the same String instance was passed in. A mismatch
		// resets the id to 0, meaning not found.
		if (X!=null && X!=s && !X.equals(s)) id = 0;
		
		return id;
	}

	@Override
	protected void initPrototypeId(int _id)
	{
		String _name = null;
		int _arity = 0;

		switch(_id) {
			case Id_constructor: _arity = 0; _name = "constructor"; break;
			case Id_createRadioPlayer: _arity = 1; _name = "createRadioPlayer"; break;
			case Id_example: _arity = 0; _name = "example"; break;
			// Ids not handled here go to the superclass, so inherited module methods are still
			// installed.
			default: super.initPrototypeId(_id); return;
		}
		initPrototypeMethod(CLASS_TAG, _id, _name, _arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, 
			Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object result;

		// Functions without this class's tag were installed by the superclass and are run there.
		if (!f.hasTag(CLASS_TAG)) {
			result = super.execIdCall(f, cx, scope, thisObj, args);
		} else {
			// The walk finds the nearest RadioplayerModulePrototype on the chain; if there is
			// none, thisObj ends as null.
			while (thisObj != null && !(thisObj instanceof RadioplayerModulePrototype)) {
				thisObj = thisObj.getPrototype();
			}
			RadioplayerModulePrototype prototype = (RadioplayerModulePrototype)thisObj;
	
			int id = f.methodId();
			switch (id) {
			case Id_example:
				return example(cx, thisObj, args);
			case Id_constructor:
				return jsConstructor(scope, args);
			case Id_createRadioPlayer:
				// Builds a new RadioPlayerProxy by class name and passes the script arguments
				// through unchanged.
				return ProxyFactory.createRhinoProxy(cx, scope, "com.zalvelia.radioplayer.RadioPlayerProxy", args);
			default: 
				throw new IllegalArgumentException(String.valueOf(id));
			}
		}

		return result;
	}

	// start of Id_ definitions
	private static final int
		Id_exampleProp = 1,
		Id_RadioPlayer = 2;
	// end of Id_ definitions

	// prototype values are inherited from Scriptable
	@Override
	protected int getMaxInstanceId()
	{
		return MAX_INSTANCE_ID;
	}

	@Override
	protected int findInstanceIdInfo(String s)
	{
		int id = 0;
		String X = null; 

		int s_length = s.length();
		// Both instance names are 11 characters long, so the first character picks the candidate:
		// 'R' for RadioPlayer, 'e' for exampleProp.
		if (s_length == 11) {
			int c = s.charAt(0);
			if (c == 'R') {X="RadioPlayer";id=Id_RadioPlayer; }
			else if (c == 'e') {X="exampleProp";id=Id_exampleProp; }
		}

		if (X!=null && X!=s && !X.equals(s)) {
			id = 0;
		}

		if (id != 0) {
			// Packs the id with Rhino's PERMANENT attribute, so the property cannot be deleted
			// from script.
			id = instanceIdInfo(PERMANENT, id);
		}
	
		return id;
	}
	
	@Override
	protected String getInstanceIdName(int id)
	{
		String res = null;
		switch(id) {
			case Id_exampleProp: 	res = "exampleProp"; 	break;
			case Id_RadioPlayer: res="RadioPlayer"; 				break;
			default: throw new IllegalArgumentException(String.valueOf(id));
		}
		return res;
	}

	@Override
	protected Object getInstanceIdValue(int id, Scriptable start)
	{
		Object result = null;
		RadioplayerModulePrototype prototype = this;
		// The getter runs on the nearest RadioplayerModulePrototype in start's chain and falls
		// back to this when there is none.
		while (start != null && !(start instanceof RadioplayerModulePrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof RadioplayerModulePrototype) {
			prototype = (RadioplayerModulePrototype)start;
		}

		switch(id) {
			case Id_exampleProp: 
				result = prototype.getter_exampleProp(); 	
				break;
			case Id_RadioPlayer: {
				// The binding is looked up on the first read and stored on that prototype, so
				// later reads return the same object.
				if (prototype.API_RadioPlayer == null) {
					Context cx = Context.getCurrentContext();
					Scriptable scope = RhinoRuntime.getGlobalScope();
					prototype.API_RadioPlayer = KrollBindings.getProxyBinding(cx, scope, "com.zalvelia.radioplayer.RadioPlayerProxy", RadioPlayerProxyPrototype.class);
				}
				result = prototype.API_RadioPlayer; 
				break;
			}
			default: throw new IllegalArgumentException(String.valueOf(id));
		}
		return result;
	}


	@Override
	protected void setInstanceIdValue(int id, Scriptable start, Object value)
	{
		// The original object is kept because the walk below overwrites start, and a non-proxy
		// value must be defined on the object the script wrote to.
		Scriptable init = start;
		RadioplayerModulePrototype prototype = this;
		while (start != null && !(start instanceof RadioplayerModulePrototype)) {   
			start = start.getPrototype();
		}
		if (start instanceof RadioplayerModulePrototype) {
			prototype = (RadioplayerModulePrototype)start;
		}
		switch(id) {

			case Id_exampleProp: 
				prototype.setter_exampleProp(value); 
				break;
				
			case Id_RadioPlayer: {
				// if "value" is a proxy, we pass it through
				if (value instanceof Proxy) {
					// A Proxy value replaces the cached binding; any other value becomes an own
					// property with attributes 0 on the original object, shadowing the shared one.
					prototype.API_RadioPlayer = value;
				} else {
					defineProperty(init, "RadioPlayer", value, 0);
				}
				break;
			}
				
			default: throw new IllegalArgumentException(String.valueOf(id));
		}
	}

	@Override
	public String getClassName()
	{
		return CLASS_TAG;
	}

}
