/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.mozilla.javascript.IdScriptableObject;
import org.mozilla.javascript.Scriptable;

/**
 * A script object backed by a KrollProxy. The first instance of each prototype class is the shared
 * prototype that holds the methods; the others are the objects that scripts hold. Names that no
 * prototype knows are the KrollProxy's properties.
 */
public abstract class Proxy extends IdScriptableObject
{
	protected boolean isModule;
	private KrollProxy proxy;

	protected abstract KrollProxySupport createProxy(String creationUrl, Object[] args);

	protected abstract Class<? extends Proxy> getParent();

	protected abstract int getMaxPrototypeId();

	public KrollProxy getProxy()
	{
		return proxy;
	}

	void setProxy(KrollProxy proxy)
	{
		this.proxy = proxy;
	}

	public Scriptable getRhinoObject()
	{
		return this;
	}

	protected Object jsConstructor(Scriptable scope, Object[] args)
	{
		return ProxyFactory.newProxy(getClass(), scope, args);
	}

	public Object getProperty(String name)
	{
		return TypeConverter.javaObjectToJsObject(proxy.getProperty(name), this);
	}

	public void setProperty(String name, Object value)
	{
		proxy.setProperty(name, TypeConverter.jsObjectToJavaObject(value, this));
	}

	public void onPropertyChanged(String name, Object value)
	{
		proxy.onPropertyChanged(name, TypeConverter.jsObjectToJavaObject(value, this));
	}

	// Rhino asks for instance values by id alone; the prototypes answer for the object asked.
	@Override
	protected Object getInstanceIdValue(int id)
	{
		return getInstanceIdValue(id, this);
	}

	@Override
	protected void setInstanceIdValue(int id, Object value)
	{
		setInstanceIdValue(id, this, value);
	}

	protected Object getInstanceIdValue(int id, Scriptable start)
	{
		return super.getInstanceIdValue(id);
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object value)
	{
		super.setInstanceIdValue(id, value);
	}

	@Override
	public Object get(String name, Scriptable start)
	{
		Object value = super.get(name, start);
		if (value == NOT_FOUND && proxy != null && proxy.hasProperty(name)) {
			value = getProperty(name);
		}
		return value;
	}

	@Override
	public void put(String name, Scriptable start, Object value)
	{
		if (proxy == null || start != this || findInstanceIdInfo(name) != 0) {
			super.put(name, start, value);
			return;
		}
		setProperty(name, value);
		onPropertyChanged(name, value);
	}
}
