/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * Maps Java proxy class names to their prototype classes, and holds each class's shared prototype.
 */
public class KrollBindings
{
	private static final Map<String, Class<? extends Proxy>> bindings = new HashMap<String, Class<? extends Proxy>>();
	private static final Map<Class<?>, Proxy> prototypes = new HashMap<Class<?>, Proxy>();

	public static void addExternalBinding(String className, Class<? extends Proxy> prototypeClass)
	{
		bindings.put(className, prototypeClass);
	}

	public static Object getProxyBinding(Context cx, Scriptable scope, String className, Class<? extends Proxy> prototypeClass)
	{
		return getPrototype(prototypeClass, scope);
	}

	static Class<? extends Proxy> getBinding(String className)
	{
		Class<? extends Proxy> prototypeClass = bindings.get(className);
		if (prototypeClass == null) {
			throw new IllegalArgumentException("No binding for " + className);
		}
		return prototypeClass;
	}

	/**
	 * A module id names the package of its module class: com.zalvelia.gridview gives
	 * com.zalvelia.gridview.GridviewModule.
	 */
	static String findModuleClassName(String moduleId)
	{
		for (String className : bindings.keySet()) {
			String simpleName = className.substring(className.lastIndexOf('.') + 1);
			if (className.equals(moduleId + "." + simpleName) && simpleName.endsWith("Module")) {
				return className;
			}
		}
		return null;
	}

	/**
	 * The first instance of a prototype class becomes its shared prototype, so it is made here,
	 * before any object of that class, and its parents with it.
	 */
	static Proxy getPrototype(Class<? extends Proxy> prototypeClass, Scriptable scope)
	{
		Proxy prototype = prototypes.get(prototypeClass);
		if (prototype == null) {
			prototype = ProxyFactory.instantiate(prototypeClass, scope);
			prototypes.put(prototypeClass, prototype);
			if (prototype.getMaxPrototypeId() > 0) {
				prototype.activatePrototypeMap(prototype.getMaxPrototypeId());
			}
			if (prototype.getParent() != null) {
				getPrototype(prototype.getParent(), scope);
			}
		}
		return prototype;
	}

	static void disposePrototypes()
	{
		KrollGeneratedBindings.dispose();
		prototypes.clear();
	}
}
