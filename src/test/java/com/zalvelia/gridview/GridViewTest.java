/*
 * Drives the com.zalvelia.gridview module from script and checks the grid it places in the
 * activity. A remote image shows a spinner until its download lands, a local file shows at once,
 * and a null entry shows the error drawable until defaultImage replaces it. The first test also
 * checks that the script's list operations, column count and clicks reach the adapter. The second
 * checks that grids keep separate lists, and that after releaseViews a grid's calls leave its
 * stored images and column count as they were while the other grid still responds.
 */
package com.zalvelia.gridview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.quaridex.marbella.AppTestBase;
import com.quaridex.marbella.R;

import java.time.Duration;
import java.util.Collections;

import org.appcelerator.kroll.runtime.rhino.Proxy;

import org.junit.Test;

public class GridViewTest extends AppTestBase {

	private GridView shown(int index) {
		GridView grid = (GridView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 800);
		return grid;
	}

	private String shownItems(int index) {
		ListAdapter adapter = shown(index).getAdapter();
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Joins the adapter's items with commas; a null item prints as "null".
			items.append(i == 0 ? "" : ",").append(adapter.getItem(i));
		}
		return items.toString();
	}

	private static ImageView image(View cell) {
		return (ImageView) ((ViewGroup) cell).getChildAt(0);
	}

	@Test
	public void gridShowsItsImagesAndFollowsTheScript() throws Exception {
		String url = serve(Collections.singletonMap("/a.png", png(40, 30, 0xcc3333))) + "/a.png";
		String local = imageFile("b.png", 20, 10);
		js("var url = '" + url + "', local = '" + local + "';"
			+ "var grid = require('com.zalvelia.gridview').createGridView({images: [url, local, null], columnCount: 2});"
			+ "grid.addEventListener('click', function (e) { events.push(e.type + ' ' + e.index); });");

		GridView grid = shown(0);
		assertEquals(3, grid.getChildCount());
		// Each cell is a ViewGroup holding the image first and the spinner second.
		View spinner = ((ViewGroup) grid.getChildAt(0)).getChildAt(1);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		// The local file is already shown after the first layout, at its width of 20.
		assertEquals(20, ((BitmapDrawable) image(grid.getChildAt(1)).getDrawable()).getBitmap().getWidth());
		assertEquals(R.drawable.photo_error, shadowOf(image(grid.getChildAt(2)).getDrawable()).getCreatedFromResId());
		// The remote image becomes visible only once its download result is handed back to the
		// main looper.
		waitFor(() -> image(grid.getChildAt(0)).getVisibility() == View.VISIBLE);
		assertEquals(40, ((BitmapDrawable) image(grid.getChildAt(0)).getDrawable()).getBitmap().getWidth());
		assertEquals(View.GONE, spinner.getVisibility());
		js("grid.defaultImage = local;");
		// After defaultImage is set, a new layout shows the 20-wide local image in the null cell.
		assertEquals(20, ((BitmapDrawable) image(shown(0).getChildAt(2)).getDrawable()).getBitmap().getWidth());

		js("grid.addImage(local); grid.removeImage(0);");
		// addImage appends and removeImage(0) drops the URL, leaving local,null,local.
		assertEquals(local + ",null," + local, shownItems(0));
		js("grid.removeImage(local);");
		// Removing by value drops both copies of local, which leaves only the null entry.
		assertEquals("[null]", json("grid.getImages()"));
		js("grid.setImage(0, 'c.png'); grid.setImage(9, 'd.png');");
		// setImage(0) replaces the null entry; index 9 is past the end, so d.png is appended at
		// index 1.
		assertEquals("c.png,d.png", shownItems(0));
		assertEquals("[2,2]", json("[grid.getCount(), grid.count]"));
		js("grid.setImages('e.png', local, 'f.png');");
		assertEquals("e.png," + local + ",f.png", shownItems(0));
		assertEquals("[\"e.png\",\"" + local + "\",\"f.png\"]", json("grid.images"));

		// Comma expressions read the getter, the setter and the property in one call: 2 from
		// creation, then 3, then 4.
		assertEquals("[2,3,4]", json("[grid.columnCount, (grid.setColumnCount(3), grid.getColumnCount()), (grid.columnCount = 4, grid.columnCount)]"));
		GridView clicked = shown(0);
		clicked.performItemClick(clicked.getChildAt(1), 1, 1);
		assertEquals("[\"click 1\"]", json("events"));
		float x = clicked.getChildAt(2).getLeft() + 5, y = clicked.getChildAt(2).getTop() + 5;
		long down = SystemClock.uptimeMillis();
		// Holds the press for twice the long-press timeout before releasing; the assertion below
		// shows this still reaches the script as a click on index 2.
		clicked.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * ViewConfiguration.getLongPressTimeout()));
		clicked.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle();
		assertEquals("[\"click 1\",\"click 2\"]", json("events"));
		// Only the one remote URL was requested, once, across all the layouts above.
		assertEquals(1, hits.get());
	}

	@Test
	public void eachGridKeepsItsOwnListAndAnEmptyGridTakesImages() {
		js("var module = require('com.zalvelia.gridview');"
			+ "var first = module.createGridView({images: ['a.png']}), second = module.createGridView();"
			+ "second.addImage('b.png'); second.setImage(1, 'c.png');");
		assertEquals("[[\"a.png\"],[\"b.png\",\"c.png\"]]", json("[first.images, second.images]"));
		assertEquals("a.png", shownItems(0));
		assertNotNull(shown(1).getAdapter());
		assertEquals("b.png,c.png", shownItems(1));

		((GridViewProxy) ((Proxy) js("first")).getProxy()).releaseViews();
		js("first.addImage('d.png'); first.setImage(0, 'e.png'); first.setImages('f.png'); first.removeImage(0); first.setColumnCount(2);"
			+ "second.setColumnCount(3); second.addImage('d.png');");
		// After release, first keeps a.png, a count of 1 and a column count of 0, because
		// columnCount was never set at creation; second still takes d.png.
		assertEquals("[[\"a.png\"],1,0,[\"b.png\",\"c.png\",\"d.png\"]]", json("[first.images, first.count, first.columnCount, second.images]"));
		assertEquals("b.png,c.png,d.png", shownItems(1));
		((GridViewProxy) ((Proxy) js("second")).getProxy()).releaseViews();
		// second's setColumnCount(3) and addImage, made before its own release, are kept.
		assertEquals("[[\"b.png\",\"c.png\",\"d.png\"],3,3]", json("[second.images, second.count, second.columnCount]"));
	}
}
