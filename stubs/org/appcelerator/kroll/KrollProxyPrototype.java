/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * The root of every proxy's prototype chain: addEventListener(name, fn).
 */
public class KrollProxyPrototype extends Proxy
{
	private static final String CLASS_TAG = "KrollProxy";
	private static final int Id_addEventListener = 1;
	private static KrollProxyPrototype krollProxyPrototype;

	public static KrollProxyPrototype getProxyPrototype()
	{
		return krollProxyPrototype;
	}

	public static void dispose()
	{
		krollProxyPrototype = null;
	}

	public KrollProxyPrototype()
	{
		if (krollProxyPrototype == null && getClass().equals(KrollProxyPrototype.class)) {
			krollProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}

	@Override
	public Scriptable getPrototype()
	{
		return this == krollProxyPrototype ? ScriptableObject.getObjectPrototype(getParentScope()) : krollProxyPrototype;
	}

	protected Class<? extends Proxy> getParent()
	{
		return null;
	}

	protected KrollProxySupport createProxy(String creationUrl, Object[] args)
	{
		return KrollProxy.createProxy(KrollProxy.class, getRhinoObject(), args, creationUrl);
	}

	protected int getMaxPrototypeId()
	{
		return Id_addEventListener;
	}

	/**
	 * This stub's prototype defines only addEventListener, unlike Titanium's KrollProxy prototype,
	 * which also offers fireEvent and removeEventListener.
	 */
	protected int findPrototypeId(String s)
	{
		return "addEventListener".equals(s) ? Id_addEventListener : 0;
	}

	protected void initPrototypeId(int id)
	{
		initPrototypeMethod(CLASS_TAG, id, "addEventListener", 2);
	}

	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		((Proxy) thisObj).getProxy().addEventListener(Context.toString(args[0]), (Function) args[1]);
		return Undefined.instance;
	}

	public String getClassName()
	{
		return CLASS_TAG;
	}
}
