package com.zalvelia.slideshow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiDrawableReference;
import org.appcelerator.titanium.view.TiUIView;

/**
 * Shows one image at a time and cross-fades from one to the next in transitionDuration ms; once
 * started it moves on every slideDuration ms. next and prev wrap at the ends.
 */
public class UISlideshowView extends TiUIView {

	private static final int DEFAULT_SLIDE_DURATION = 3000;
	private static final int DEFAULT_TRANSITION_DURATION = 1000;

	private final ImageSwitcher switcher;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Object[] images = new Object[0];
	private int current;
	private int slideDuration = DEFAULT_SLIDE_DURATION;
	private int transitionDuration;

	private final Runnable advance = new Runnable() {
		public void run() {
			next();
			handler.postDelayed(this, slideDuration);
		}
	};

	public UISlideshowView(TiViewProxy proxy) {
		super(proxy);
		final Activity activity = proxy.getActivity();
		switcher = new ImageSwitcher(activity);
		switcher.setFactory(new ViewSwitcher.ViewFactory() {
			public View makeView() {
				ImageView imageView = new ImageView(activity);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				return imageView;
			}
		});
		setTransitionDuration(DEFAULT_TRANSITION_DURATION);
		setNativeView(switcher);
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
		super.processProperties(d);
	}

	@Override
	public void propertyChanged(String key, Object oldValue, Object newValue, KrollProxy proxy) {
		if (key.equals("images")) {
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
	 */
	public void setImages(Object[] list) {
		images = (list.length == 1 && list[0] instanceof Object[]) ? (Object[]) list[0] : list;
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
		handler.removeCallbacks(advance);
		handler.postDelayed(advance, slideDuration);
	}

	public void stop() {
		handler.removeCallbacks(advance);
	}

	public void setSlideDuration(Integer duration) {
		slideDuration = duration;
	}

	public void setTransitionDuration(Integer duration) {
		transitionDuration = duration;
		Animation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(duration);
		Animation fadeOut = new AlphaAnimation(1f, 0f);
		fadeOut.setDuration(duration);
		switcher.setInAnimation(fadeIn);
		switcher.setOutAnimation(fadeOut);
	}

	public int getSlideDuration() {
		return slideDuration;
	}

	public int getTransitionDuration() {
		return transitionDuration;
	}

	private void move(int step) {
		if (images.length > 0) {
			current = (current + step + images.length) % images.length;
			show();
		}
	}

	private void show() {
		Bitmap bitmap = images.length == 0 ? null : TiDrawableReference.fromObject(proxy.getActivity(), images[current]).getBitmap();
		switcher.setImageDrawable(bitmap == null ? null : new BitmapDrawable(proxy.getActivity().getResources(), bitmap));
	}

	@Override
	public void release() {
		stop();
		super.release();
	}
}
