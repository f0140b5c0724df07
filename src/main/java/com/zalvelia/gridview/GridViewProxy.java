/*
 * Script-facing proxy for the image grid: it creates the UIGridView, forwards image and column
 * changes to it, and answers queries from it or from its own properties. Changes made off the UI
 * thread are packed into Messages for the main handler, and handleMessage unpacks them into the
 * same handle methods used on the UI thread. Every handle method checks gridView, so changes
 * arriving before createView or after releaseViews are dropped.
 */
package com.zalvelia.gridview;

import android.app.Activity;
import android.os.Message;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiUIView;

public class GridViewProxy extends TiViewProxy {
	
	protected final static String PROPERTY_IMAGE = "image";
	protected final static String PROPERTY_INDEX = "index";

	// Messages
	protected static final int MSG_SET_IMAGE = 309;
	/**
	 * Message ids run consecutively from MSG_SET_IMAGE, 309 to 313, and MSG_LAST_ID is the highest
	 * of them, 313.
	 */
	protected static final int MSG_SET_IMAGES = MSG_SET_IMAGE+1;
	protected static final int MSG_SET_COLUMN_COUNT = MSG_SET_IMAGE+2;
	protected static final int MSG_ADD_IMAGE = MSG_SET_IMAGE+3;
	protected static final int MSG_REMOVE_IMAGE = MSG_SET_IMAGE+4;
	protected static final int MSG_LAST_ID = MSG_REMOVE_IMAGE;

	private UIGridView gridView;

	@Override
	public TiUIView createView(Activity activity) {
		// Each call replaces the stored view, and the handle methods and getters use only the
		// newest one.
		gridView = new UIGridView(this);
		return gridView;
	}
	
	/**
	 * Each setter runs at once on the UI thread and otherwise posts a message that handleMessage
	 * routes back. Either way it does nothing while there is no view.
	 */
	public void addImage(Object image){
		if (TiApplication.isUIThread()) {
			handleAddImage(image);
		} else {
			getMainHandler().obtainMessage(MSG_ADD_IMAGE, image).sendToTarget();
		}
	}
	
	public void removeImage(Object image){
		if (TiApplication.isUIThread()) {
			handleRemoveImage(image);
		} else {
			getMainHandler().obtainMessage(MSG_REMOVE_IMAGE, image).sendToTarget();
		}
	}
	
	public void setImage(Integer index, String image){
		if (TiApplication.isUIThread()) {
			handleSetImage(index, image);
		} else {
	    	// A Message carries a single object, so index and image travel together in a KrollDict
	    	// that handleMessage reads back.
	    	KrollDict parameters = new KrollDict();
	    	parameters.put(PROPERTY_INDEX, index);
	    	parameters.put(PROPERTY_IMAGE, image);
			getMainHandler().obtainMessage(MSG_SET_IMAGE, parameters).sendToTarget();
		}
		
	}
    
	public void setImages(Object[] images){
		if (TiApplication.isUIThread()) {
			handleSetImages(images);
		} else {
			getMainHandler().obtainMessage(MSG_SET_IMAGES, images).sendToTarget();
		}
	}
    
    public void setColumnCount(Integer count){
		if (TiApplication.isUIThread()) {
			handleSetColumnCount(count);
		} else {
			getMainHandler().obtainMessage(MSG_SET_COLUMN_COUNT, count).sendToTarget();
		}
    	
    }
    
    /**
     * Getters call gridView with no thread check. While there is no view they read the proxy's
     * properties, which the view keeps up to date and a new view starts from.
     */
    public Object[] getImages() {
    	return gridView != null ? gridView.getImages() : (Object[]) getProperty("images");
    }
        
    public int getCount() {
    	// Assumes that a stored images property is an Object[], because getImages casts it.
    	return gridView != null ? gridView.getCount() : hasProperty("images") ? getImages().length : 0;
    }
    
    public int getColumnCount() {
    	return gridView != null ? gridView.getColumnCount() : hasProperty("columnCount") ? TiConvert.toInt(getProperty("columnCount")) : 0;
    }
    
    protected void handleAddImage(Object image) {
    	if (gridView != null) {
    		gridView.addImage(image);
    	}
    }
    
    /**
     * Overloads are chosen at compile time: removeImage and the MSG_REMOVE_IMAGE case both pass a
     * value typed Object, so they reach the Object version below even when the value is an Integer
     * index.
     */
    protected void handleRemoveImage(Integer index) {
    	if (gridView != null) {
    		gridView.removeImage(index);
    	}
    }
    
    protected void handleRemoveImage(Object image) {
    	if (gridView != null) {
    		gridView.removeImage(image);
    	}
    }

	protected void handleSetImage(Integer index, Object image) {
    	if (gridView != null) {
    		gridView.setImage(index, image);
    	}
    }
    
	protected void handleSetImages(Object[] images) {
    	if (gridView != null) {
    		gridView.setImages(images);
    	}
    }
    
    protected void handleSetColumnCount(Integer count) {
    	if (gridView != null) {
    		gridView.setColumnCount(count);
    	}
    }
    
    @Override
	public boolean handleMessage(Message msg)
	{
    	boolean handled = false;
		switch(msg.what) {
		case MSG_SET_IMAGE: {
			Object obj = msg.obj;
			// A payload that is not a KrollDict is skipped but still reported as handled.
			if (obj instanceof KrollDict)
			{
				KrollDict parms = (KrollDict)obj;
				handleSetImage(parms.getInt(PROPERTY_INDEX), parms.get(PROPERTY_IMAGE));
			}
			handled = true;
			break;
		}
		case MSG_SET_IMAGES: {
			// The cast assumes the sender put an Object[] in obj, which setImages always does.
			handleSetImages((Object[]) msg.obj);
			handled = true;
			break;
		}
		case MSG_SET_COLUMN_COUNT: {
			handleSetColumnCount((Integer) msg.obj);
			handled = true;
			break;
		}
		case MSG_ADD_IMAGE: {
			handleAddImage(msg.obj);
			handled = true;
			break;
		}
		case MSG_REMOVE_IMAGE: {
			handleRemoveImage(msg.obj);
			handled = true;
			break;
		}
		default: {
			// Ids this proxy does not know are passed to TiViewProxy, and its result is returned.
			handled = super.handleMessage(msg);
		}
		}
		return handled;
	}

	@Override
	public void releaseViews()
	{
		// After release, setters do nothing and getters read the proxy's properties until
		// createView runs again.
		gridView = null;
		super.releaseViews();
	}
}
