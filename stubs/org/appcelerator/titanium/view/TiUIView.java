/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.titanium.view;

import android.view.View;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.proxy.TiViewProxy;

/**
 * The native side of a view proxy.
 */
public abstract class TiUIView
{
	protected TiViewProxy proxy;
	private View nativeView;

	public TiUIView(TiViewProxy proxy)
	{
		this.proxy = proxy;
	}

	public View getNativeView()
	{
		return nativeView;
	}

	public void setNativeView(View view)
	{
		nativeView = view;
	}

	public void processProperties(KrollDict d)
	{
	}

	public void propertyChanged(String key, Object oldValue, Object newValue, KrollProxy proxy)
	{
	}

	protected boolean allowRegisterForTouch()
	{
		return true;
	}

	public void release()
	{
		nativeView = null;
	}
}
