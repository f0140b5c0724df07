/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.mozilla.javascript.Scriptable;

/**
 * The prototype that every module's prototype chains to.
 */
public class KrollModulePrototype extends KrollProxyPrototype
{
	private static KrollModulePrototype krollModulePrototype;

	public static KrollModulePrototype getProxyPrototype()
	{
		return krollModulePrototype;
	}

	public static void dispose()
	{
		krollModulePrototype = null;
	}

	public KrollModulePrototype()
	{
		if (krollModulePrototype == null && getClass().equals(KrollModulePrototype.class)) {
			krollModulePrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}

	@Override
	public Scriptable getPrototype()
	{
		return this == krollModulePrototype ? KrollProxyPrototype.getProxyPrototype() : krollModulePrototype;
	}

	@Override
	protected Class<? extends Proxy> getParent()
	{
		return KrollProxyPrototype.class;
	}

	@Override
	protected int getMaxPrototypeId()
	{
		return 0;
	}

	@Override
	public String getClassName()
	{
		return "KrollModule";
	}
}
