/*
 * Titanium view proxy for an image slideshow. It creates a UISlideshowView, forwards navigation,
 * playback, image and timing calls to it, and drops it on releaseViews.
 */
package com.zalvelia.slideshow;

import android.app.Activity;
import android.os.Message;

import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiUIView;

/**
 * Every view operation runs on the UI thread. It is called directly when already there, otherwise
 * posted to the main handler and run in handleMessage. Either way it does nothing while there is
 * no view.
 */
public class SlideShowViewProxy extends TiViewProxy {

	/**
	 * These ids are matched in handleMessage before the superclass sees a message, so they must
	 * not clash with ids the superclass handles.
	 */
	protected static final int MSG_MOVE_NEXT = 311;
	protected static final int MSG_MOVE_PREVIOUS = 312;
	protected static final int MSG_START = 313;
	protected static final int MSG_STOP = 314;
	protected static final int MSG_SET_IMAGES = 310;
	protected static final int MSG_SET_TRANSITION_DURATION = 315;
	protected static final int MSG_SET_SLIDE_DURATION = 316;

	/**
	 * Equals 316, the largest id here; raise it if a higher id is added.
	 */
	protected static final int MSG_LAST_ID = MSG_SET_SLIDE_DURATION;

	/**
	 * Null before createView and after releaseViews, which is why every handler checks it first.
	 */
	private UISlideshowView slideshowView;

	protected static final String PROPERTY_INDEX = "index";

	@Override
	public TiUIView createView(Activity activity) {
		// A later createView replaces this reference, so calls then reach the newest view.
		slideshowView = new UISlideshowView(this);
		return slideshowView;
	}

	public void next() {
		if (TiApplication.isUIThread()) {
			this.handleMoveNext();
		} else {
			// When posted, the call returns before the move happens, and the move runs later on
			// the UI thread.
			getMainHandler().obtainMessage(MSG_MOVE_NEXT).sendToTarget();
		}
	}
	
	public void prev() {
		if (TiApplication.isUIThread()) {
			this.handleMovePrevious();
		} else {
			getMainHandler().obtainMessage(MSG_MOVE_PREVIOUS).sendToTarget();
		}
	}
	

	public void start() {
		if (TiApplication.isUIThread()) {
			this.handleStart();
		} else {
			getMainHandler().obtainMessage(MSG_START).sendToTarget();
		}
	}
	
	public void stop() {
		if (TiApplication.isUIThread()) {
			this.handleStop();
		} else {
			getMainHandler().obtainMessage(MSG_STOP).sendToTarget();
		}
	}
	
	public void setImages(Object[] images) {
		if (TiApplication.isUIThread()) {
			this.handleSetImages(images);
		} else {
			// Only the array reference travels in msg.obj, so changes to the array before the
			// message runs are seen by the handler.
			getMainHandler().obtainMessage(MSG_SET_IMAGES, images).sendToTarget();			
		}
	}
	
	public void setTransitionDuration(Integer transitionDuration) {
		if (TiApplication.isUIThread()) {
			this.handleSetTransitionDuration(transitionDuration);
		} else {
			// The boxed Integer is carried as is, null included, and cast back in handleMessage.
			getMainHandler().obtainMessage(MSG_SET_TRANSITION_DURATION, transitionDuration).sendToTarget();			
		}
	}
	
	public void setSlideDuration(Integer slideDuration) {
		if (TiApplication.isUIThread()) {
			this.handleSetSlideDuration(slideDuration);
		} else {
			getMainHandler().obtainMessage(MSG_SET_SLIDE_DURATION, slideDuration).sendToTarget();			
		}
	}
	
	/**
	 * Reads straight from the view with no thread switch. While there is no view it reads the
	 * proxy's property, which the view keeps up to date and a new view starts from, or the view's
	 * default.
	 */
	public int getSlideDuration(){
		return slideshowView != null ? this.slideshowView.getSlideDuration() : hasProperty("slideDuration") ? TiConvert.toInt(getProperty("slideDuration")) : UISlideshowView.DEFAULT_SLIDE_DURATION;
	}
	
	public int getTransitionDuration(){
		// Uses the same fallback order as getSlideDuration: the view, then the proxy property,
		// then the view class's default.
		return slideshowView != null ? this.slideshowView.getTransitionDuration() : hasProperty("transitionDuration") ? TiConvert.toInt(getProperty("transitionDuration")) : UISlideshowView.DEFAULT_TRANSITION_DURATION;
	}

	protected void handleMoveNext(){
		if (slideshowView != null) {
			this.slideshowView.next();
		}
	}
	protected void handleMovePrevious(){
		if (slideshowView != null) {
			this.slideshowView.prev();
		}
	}
	
	protected void handleStart(){
		if (slideshowView != null) {
			this.slideshowView.start();
		}
	}
	
	protected void handleStop(){
		if (slideshowView != null) {
			this.slideshowView.stop();
		}
	}
	
	protected void handleSetImages(Object[] obj){
		if (slideshowView != null) {
			this.slideshowView.setImages(obj);
		}
	}

	protected void handleSetTransitionDuration(Integer obj){
		if (slideshowView != null) {
			this.slideshowView.setTransitionDuration(obj);
		}
	}
	
	protected void handleSetSlideDuration(Integer obj){
		if (slideshowView != null) {
			this.slideshowView.setSlideDuration(obj);
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Starts as true because every listed message is consumed here; only the default branch
		// takes the superclass's answer.
		boolean handled = true;

		switch (msg.what) {
		case MSG_MOVE_NEXT:
			this.handleMoveNext();
			break;
		case MSG_MOVE_PREVIOUS:
			this.handleMovePrevious();
			break;
		case MSG_START:
			this.handleStart();
			break;
		case MSG_STOP:
			this.handleStop();
			break;
		case MSG_SET_IMAGES:
			this.handleSetImages((Object[])msg.obj);
			break;
		case MSG_SET_SLIDE_DURATION:
			this.handleSetSlideDuration((Integer)msg.obj);
			break;
		case MSG_SET_TRANSITION_DURATION:
			this.handleSetTransitionDuration((Integer)msg.obj);
			break;
		default:
			// Messages not listed here, including the base view proxy's own, go to TiViewProxy.
			handled = super.handleMessage(msg);
		}
		return handled;
	}

	@Override
	public void releaseViews() {
		super.releaseViews();
		// Messages still queued after this reach handlers that find no view and do nothing.
		slideshowView = null;
	}
}
