/*
 * Drives the com.zalvelia.slideshow module from script and checks which image its frame shows. The
 * frame holds two ImageViews: the back one stays hidden and the front one shows the current slide.
 * The test checks next and prev wrapping around the list, timed advance after start and its halt
 * on stop, that new images show the first of them, the duration properties, and that after
 * releaseViews the setters leave the stored durations unchanged.
 */
package com.zalvelia.slideshow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaridex.marbella.AppTestBase;

import java.time.Duration;

import org.appcelerator.kroll.runtime.rhino.Proxy;

import org.junit.Test;

public class SlideshowTest extends AppTestBase {

	private ImageView shown() {
		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		ImageView front = (ImageView) frame.getChildAt(1);
		// Every check also asserts that the back view is hidden.
		assertEquals(View.INVISIBLE, frame.getChildAt(0).getVisibility());
		return front;
	}

	private int shownWidth() {
		return ((BitmapDrawable) shown().getDrawable()).getBitmap().getWidth();
	}

	private void elapse(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void slideshowShowsOneImageAtATimeAndFollowsTheScript() throws Exception {
		js("var a = '" + imageFile("a.png", 10, 10) + "', b = '" + imageFile("b.png", 20, 10) + "', c = '" + imageFile("c.png", 30, 10) + "';"
			+ "var show = require('com.zalvelia.slideshow').createSlideShowView({images: [a, b, c], slideDuration: 2000, transitionDuration: 500});");
		assertEquals(10, shownWidth());
		js("show.next();");
		assertEquals(20, shownWidth());
		js("show.prev(); show.prev();");
		// After next shows b, two prevs go to a and then wrap to c.
		assertEquals(30, shownWidth());
		assertEquals(500, shown().getAnimation().getDuration());

		js("show.start();");
		elapse(1999);
		assertEquals(30, shownWidth());
		elapse(1);
		// With a 2000 ms slideDuration, the slide is still c at 1999 ms and wraps to a at 2000 ms.
		assertEquals(10, shownWidth());
		js("show.stop();");
		elapse(5000);
		assertEquals(10, shownWidth());

		js("show.setImages(b, c);");
		assertEquals(20, shownWidth());
		assertEquals(json("[b, c]"), json("show.images"));
		js("show.images = [c, a];");
		assertEquals(30, shownWidth());
		assertEquals(json("[c, a]"), json("show.images"));
		// setImages takes an array as well as separate arguments.
		js("show.setImages([b]);");
		assertEquals(json("[b]"), json("show.images"));

		assertEquals("[2000,500,1000,300]", json("[show.slideDuration, show.getTransitionDuration(),"
			+ " (show.setSlideDuration(1000), show.getSlideDuration()), (show.transitionDuration = 300, show.transitionDuration)]"));
		js("show.next();");
		// The next transition's animation uses the new 300 ms duration.
		assertEquals(300, shown().getAnimation().getDuration());

		((SlideShowViewProxy) ((Proxy) js("show")).getProxy()).releaseViews();
		js("show.setImages(a); show.next(); show.prev(); show.start(); show.stop(); show.setSlideDuration(5); show.transitionDuration = 5;");
		// The durations stay at 1000 and 300, so setSlideDuration(5) and the transitionDuration
		// assignment made after release are not stored.
		assertEquals("[1000,300]", json("[show.slideDuration, show.getTransitionDuration()]"));
	}
}
