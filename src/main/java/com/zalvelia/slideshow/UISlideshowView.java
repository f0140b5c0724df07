/*
 * Two full-size ImageViews are stacked in a FrameLayout, and front indexes the one showing. show()
 * loads images[current] into the other view, raises it and fades it in while the old one fades
 * out. Properties arrive through processProperties and propertyChanged, and each setter writes its
 * value back to the proxy. A Runnable that reposts itself on the main-thread handler drives
 * autoplay. start and stop add and remove it, and release stops it.
 */
package com.zalvelia.slideshow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiDrawableReference;
import org.appcelerator.titanium.view.TiUIView;

/**
 * Shows one image at a time: two stacked ImageViews cross-fade from one to the next in
 * transitionDuration ms. Once started it moves on every slideDuration ms; next and prev wrap at
 * the ends.
 */
public class UISlideshowView extends TiUIView {

	static final int DEFAULT_SLIDE_DURATION = 3000;
	static final int DEFAULT_TRANSITION_DURATION = 1000;

	private final ImageView[] layers = new ImageView[2];
	/**
	 * Either 0 or 1, flipped by every show().
	 */
	private int front;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Empty until setImages; move and show both handle a length of 0.
	 */
	private Object[] images = new Object[0];
	private int current;
	private int slideDuration = DEFAULT_SLIDE_DURATION;
	private int transitionDuration = DEFAULT_TRANSITION_DURATION;

	/**
	 * Reposts itself after each step, so one start gives a slide every slideDuration until
	 * removed.
	 */
	private final Runnable advance = new Runnable() {
		public void run() {
			next();
			handler.postDelayed(this, slideDuration);
		}
	};

	public UISlideshowView(TiViewProxy proxy) {
		super(proxy);
		Activity activity = proxy.getActivity();
		FrameLayout frame = new FrameLayout(activity);
		for (int i = 0; i < layers.length; i++) {
			layers[i] = new ImageView(activity);
			layers[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
			frame.addView(layers[i], new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
		setNativeView(frame);
	}

	@Override
	public void processProperties(KrollDict d) {
		if (d.containsKey("slideDuration")) {
			setSlideDuration(d.getInt("slideDuration"));
		}
		if (d.containsKey("transitionDuration")) {
			setTransitionDuration(d.getInt("transitionDuration"));
		}
		if (d.containsKey("images")) {
			setImages((Object[]) d.get("images"));
		}
		// The subclass handles its own keys before the base class sees the dictionary.
		super.processProperties(d);
	}

	@Override
	public void propertyChanged(String key, Object oldValue, Object newValue, KrollProxy proxy) {
		if (key.equals("images")) {
			// A value that isn't an array is ignored and the current images stay.
			if (newValue instanceof Object[]) {
				setImages((Object[]) newValue);
			}
		} else if (key.equals("slideDuration")) {
			setSlideDuration(TiConvert.toInt(newValue));
		} else if (key.equals("transitionDuration")) {
			setTransitionDuration(TiConvert.toInt(newValue));
		} else {
			super.propertyChanged(key, oldValue, newValue, proxy);
		}
	}

	/**
	 * Takes the images as one list, or one array passed as the only argument, and shows the first.
	 * The images property reads back this list.
	 */
	public void setImages(Object[] list) {
		// setImages([["a","b"]]) and setImages(["a","b"]) both give two images; a single item that
		// isn't an array is kept as a one-image list.
		images = (list.length == 1 && list[0] instanceof Object[]) ? (Object[]) list[0] : list;
		proxy.setProperty("images", images);
		// A new list always restarts at its first image.
		current = 0;
		show();
	}

	public void next() {
		move(1);
	}

	public void prev() {
		move(-1);
	}

	public void start() {
		// Removing first keeps a repeated start from running two timers.
		handler.removeCallbacks(advance);
		handler.postDelayed(advance, slideDuration);
	}

	public void stop() {
		handler.removeCallbacks(advance);
	}

	public void setSlideDuration(Integer duration) {
		slideDuration = duration;
		proxy.setProperty("slideDuration", duration);
	}

	public void setTransitionDuration(Integer duration) {
		transitionDuration = duration;
		proxy.setProperty("transitionDuration", duration);
	}

	public int getSlideDuration() {
		return slideDuration;
	}

	public int getTransitionDuration() {
		return transitionDuration;
	}

	private void move(int step) {
		if (images.length > 0) {
			// Adding the length keeps the sum non-negative for a step of -1: with 3 images at 0,
			// (0-1+3)%3 = 2, the last; next from 2 gives (2+1+3)%3 = 0.
			current = (current + step + images.length) % images.length;
			show();
		}
	}

	private void show() {
		// An empty list gives a null bitmap, which clears the incoming layer.
		Bitmap bitmap = images.length == 0 ? null : TiDrawableReference.fromObject(proxy.getActivity(), images[current]).getBitmap();
		ImageView outgoing = layers[front];
		front = 1 - front;
		layers[front].setImageBitmap(bitmap);
		// Raises the incoming layer so it draws above the outgoing one during the cross-fade.
		layers[front].bringToFront();
		layers[front].setVisibility(View.VISIBLE);
		layers[front].startAnimation(fade(0f, 1f));
		// The outgoing image still draws while its fade runs.
		outgoing.startAnimation(fade(1f, 0f));
		outgoing.setVisibility(View.INVISIBLE);
	}

	private Animation fade(float from, float to) {
		Animation animation = new AlphaAnimation(from, to);
		// Each show reads transitionDuration anew, so a change applies from the next slide.
		animation.setDuration(transitionDuration);
		return animation;
	}

	@Override
	public void release() {
		// Stopping first keeps the advance Runnable from firing after the view is released.
		stop();
		super.release();
	}
}
