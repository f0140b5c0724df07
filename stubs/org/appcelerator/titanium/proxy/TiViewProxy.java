/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.titanium.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.view.TiUIView;

/**
 * A view's proxy. Its view is made at once on the current activity, given the creation dict, and
 * shown in the activity's content; later property changes reach the view.
 */
public abstract class TiViewProxy extends KrollProxy
{
	private TiUIView view;

	public abstract TiUIView createView(Activity activity);

	@Override
	public void handleCreationDict(KrollDict dict)
	{
		super.handleCreationDict(dict);
		view = createView(getActivity());
		view.processProperties(new KrollDict(properties));
		getActivity().addContentView(view.getNativeView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onPropertyChanged(String name, Object value)
	{
		if (view != null) {
			view.propertyChanged(name, null, value, this);
		}
	}

	public void releaseViews()
	{
		if (view != null) {
			view.release();
			view = null;
		}
	}
}
