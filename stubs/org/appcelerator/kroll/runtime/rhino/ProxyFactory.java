/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollProxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Makes the script object for a Java proxy class and the KrollProxy behind it.
 */
public class ProxyFactory
{
	public static Scriptable createRhinoProxy(Context cx, Scriptable scope, String className, Object[] args)
	{
		return newProxy(KrollBindings.getBinding(className), scope, args);
	}

	static Proxy newProxy(Class<? extends Proxy> prototypeClass, Scriptable scope, Object[] args)
	{
		KrollBindings.getPrototype(prototypeClass, scope);
		Proxy object = instantiate(prototypeClass, scope);
		object.setProxy((KrollProxy) object.createProxy(null, args));
		return object;
	}

	static Proxy instantiate(Class<? extends Proxy> prototypeClass, Scriptable scope)
	{
		try {
			Proxy object = prototypeClass.getDeclaredConstructor().newInstance();
			object.setParentScope(ScriptableObject.getTopLevelScope(scope));
			return object;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Unable to create " + prototypeClass.getName(), e);
		}
	}
}
