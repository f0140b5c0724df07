/*
 * Backs the script-side DroidFlow view, with createView building the UIDroidFlowView that the
 * getters and setters forward to. A setter runs directly when called on the UI thread. Otherwise
 * it posts a message to the main handler, and handleMessage unpacks that message into the matching
 * handle method. Getters read the view on whatever thread calls them. All of this depends on
 * createView having run first, because it is the only place the view field is assigned.
 */
package com.zalvelia.droidflow;

import android.app.Activity;
import android.os.Message;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

public class DroidFlowViewProxy extends TiViewProxy {
    
    private UIDroidFlowView droidflowView;
        
    protected static final String PROPERTY_IMAGE = "image";
    protected static final String PROPERTY_INDEX = "index";
        
    /**
     * Message codes for the three posted setters; MSG_LAST_ID equals the highest of them.
     */
    protected static final int MSG_SET_IMAGE = 310;
    protected static final int MSG_SET_IMAGES = 311;
    protected static final int MSG_SET_SELECTED = 312;
    protected static final int MSG_LAST_ID = MSG_SET_SELECTED;

    @Override
    public TiUIView createView(Activity activity) {
        droidflowView = new UIDroidFlowView(this);
        return droidflowView;
    }

    public Object[] getImages() {
        return droidflowView.getImages();
    }
    
    public Integer getSelected() {
        return droidflowView.getSelected();
    }
    
    public void setImage(Integer index, String image) {
        if (TiApplication.isUIThread()) {
            droidflowView.setImage(index, image);
        } else {
            // The index and the image travel together in one KrollDict because a Message carries a
            // single object.
            KrollDict message = new KrollDict();
            message.put(PROPERTY_INDEX, index);
            message.put(PROPERTY_IMAGE, image);
            getMainHandler().obtainMessage(MSG_SET_IMAGE, message).sendToTarget();
        }
    }
        
    public void setImages(Object[] images) {
        if (TiApplication.isUIThread()) {
            droidflowView.setImages(images);
        } else {
            getMainHandler().obtainMessage(MSG_SET_IMAGES, images).sendToTarget();
        }
    }
    
    public void setSelected(Integer selected) {
        if (TiApplication.isUIThread()) {
            droidflowView.setSelected(selected);
        } else {
            getMainHandler().obtainMessage(MSG_SET_SELECTED, selected).sendToTarget();
        }
    }
        
    protected void handleSetImage(Integer index, Object image) {
        droidflowView.setImage(index, image);
    }

    protected void handleSetImages(Object images[]) {
        droidflowView.setImages(images);
    }
    
    protected void handleSetSelected(Integer selected) {
        droidflowView.setSelected(selected);
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        // Each code casts msg.obj to the type its setter posted: an Integer, a KrollDict or an
        // Object array.
        switch (msg.what) {
            case MSG_SET_SELECTED: {
                handleSetSelected((Integer) msg.obj);
                return true;
            }
            case MSG_SET_IMAGE: {
                Object message = msg.obj;
                // A payload that is not a KrollDict is dropped, but the message still counts as
                // handled.
                if (message instanceof KrollDict) {
                    final KrollDict messageDict = (KrollDict)message;
                    handleSetImage(messageDict.getInt(PROPERTY_INDEX), messageDict.get(PROPERTY_IMAGE));
                }
                return true;
            }
            case MSG_SET_IMAGES: {
                handleSetImages((Object[]) msg.obj);
                return true;
            }
        }
        // Codes not listed here go on to the base view proxy.
        return super.handleMessage(msg);
    }

}
