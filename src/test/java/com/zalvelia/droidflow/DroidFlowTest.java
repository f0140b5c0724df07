/*
 * Drives the com.zalvelia.droidflow module from script and checks the carousel it adds to the
 * activity's content. The first test checks that images come from the loopback server, the
 * selected position, a scaling transform on a side item, and that script setters, properties and
 * events stay in step with the view. The second test checks that two carousels made from one
 * module keep separate image lists.
 */
package com.zalvelia.droidflow;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.quaridex.marbella.AppTestBase;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class DroidFlowTest extends AppTestBase {

	private DroidFlow shown(int index) {
		DroidFlow flow = (DroidFlow) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
		// A fixed 480 by 800 size makes the carousel lay out its children, and idle then runs any
		// work posted to the main looper.
		flow.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		flow.layout(0, 0, 480, 800);
		idle();
		return flow;
	}

	private static int imageWidth(View item) {
		ImageView image = (ImageView) ((ViewGroup) item).getChildAt(0);
		// Reads 0 until a bitmap arrives, so the wait below sees "0 0 0" until all three downloads
		// land; png(10 * i, ...) gives widths 10, 20 and 30.
		return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : 0;
	}

	@Test
	public void carouselShowsTheImagesAndFollowsTheScript() throws Exception {
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		for (int i = 1; i <= 3; i++) {
			files.put("/" + i + ".png", png(10 * i, 10, 0x336699 * i));
		}
		String base = serve(files);
		js("var base = '" + base + "';"
			+ "var flow = require('com.zalvelia.droidflow').createDroidFlowView({images: [base + '/1.png', base + '/2.png', base + '/3.png'], selected: 1});"
			+ "['click', 'longclick', 'change'].forEach(function (name) {"
			+ "  flow.addEventListener(name, function (e) { events.push(name + ' ' + e.index); }); });");

		DroidFlow flow = shown(0);
		assertEquals(3, flow.getAdapter().getCount());
		assertEquals(1, flow.getSelectedItemPosition());
		waitFor(() -> (imageWidth(flow.getChildAt(0)) + " " + imageWidth(flow.getChildAt(1)) + " " + imageWidth(flow.getChildAt(2))).equals("10 20 30"));
		// Exactly three requests: each URL was fetched once and not again.
		assertEquals(3, hits.get());
		Transformation transformation = new Transformation();
		flow.getChildStaticTransformation(flow.getChildAt(0), transformation);
		float[] matrix = new float[9];
		transformation.getMatrix().getValues(matrix);
		// matrix[0] is the x scale; child 0, left of the selected item 1, is drawn at half size.
		assertEquals(0.5f, matrix[0], 0.001f);

		// An index past the end appends: y.png lands at index 3, not 9, so the list grows to four.
		js("flow.setImage(1, 'x.png'); flow.setImage(9, 'y.png');");
		assertEquals("[\"" + base + "/1.png\",\"x.png\",\"" + base + "/3.png\",\"y.png\"]", json("flow.getImages()"));
		assertEquals(4, flow.getAdapter().getCount());
		js("flow.setSelected(2);");
		shown(0);
		assertEquals("2", js("String(flow.getSelected())"));
		js("flow.selected = 3;");
		shown(0);
		assertEquals("[3,3]", json("[flow.selected, flow.getSelected()]"));
		js("flow.setImages('a.png', 'b.png');");
		assertEquals("[\"a.png\",\"b.png\"]", json("flow.images"));
		assertEquals(2, flow.getAdapter().getCount());

		flow.performItemClick(flow.getSelectedView(), 1, 1);
		flow.getOnItemLongClickListener().onItemLongClick(flow, flow.getSelectedView(), 1, 1);
		// The first change comes from selected: 1 at creation, then one for each setSelected and
		// selected assignment; replacing the images adds none.
		assertEquals("[\"change 1\",\"change 2\",\"change 3\",\"click 1\",\"longclick 1\"]", json("events"));
	}

	@Test
	public void eachCarouselKeepsItsOwnListAndAnEmptyOneTakesImages() {
		js("var module = require('com.zalvelia.droidflow');"
			+ "var first = module.createDroidFlowView({images: ['a.png']}), second = module.createDroidFlowView();"
			+ "second.setImage(0, 'b.png'); first.setSelected(0);");
		assertEquals("[[\"a.png\"],[\"b.png\"]]", json("[first.images, second.images]"));
		// The second carousel is child 1 of the content view, and its adapter holds only the b.png
		// it was given.
		assertEquals(1, shown(1).getAdapter().getCount());
	}
}
