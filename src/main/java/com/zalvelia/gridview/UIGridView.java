/*
 * Shows a list of images in an Android GridView and keeps that list in step with the owning
 * Titanium proxy. Values arrive through processProperties at creation and through propertyChanged
 * afterwards. Each list mutator replaces the images array and calls showImages, which builds a new
 * GridAdapter over the array and writes it back to the proxy's "images" property. The adapter
 * picks a loading path per item: network URL strings go to an ImageLoader behind a spinner, null
 * entries get the default image or a "photo_error" drawable, and other values resolve through
 * TiDrawableReference. A tap or a long press on a cell fires a "click" event that carries the
 * cell's index.
 */
package com.zalvelia.gridview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Arrays;
import java.util.Objects;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiFileProxy;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiUrl;
import org.appcelerator.titanium.view.TiDrawableReference;
import org.appcelerator.titanium.view.TiUIView;

/**
 * Native view for the grid proxy. Each grid keeps its own image list and adapter.
 */
public class UIGridView extends TiUIView {

	private static final int DARK	= android.R.attr.progressBarStyleSmallInverse;
	private static final int BIG	= android.R.attr.progressBarStyleLarge;
	private static final int BIG_DARK	= android.R.attr.progressBarStyleLargeInverse;
	private static final int PLAIN	= android.R.attr.progressBarStyleSmall;
	private static final String TAG = "UIStaggeredGridView";

	/**
	 * Passed to the ProgressBar constructor as its default style attribute, so it sets how the
	 * loading spinner looks.
	 */
	private int currentProgressStyle = PLAIN;
	private GridAdapter gridAdapter;
	private Object[] images = new Object[0];
	private int columnCount;
	private TiDrawableReference defaultImageSource;

	private GridView gridView;

	public UIGridView(final TiViewProxy proxy) {
		super(proxy);

		gridView = new GridView(proxy.getActivity());

		gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT, 1));
		gridView.setPadding(0, 0, 0, 0);
		gridView.setNumColumns(GridView.AUTO_FIT);
		gridView.setBackgroundColor(Color.TRANSPARENT);

		// Columns are 100dp wide, converted to pixels for the screen density, so at density 2.0
		// this is 200 px. With AUTO_FIT and STRETCH_COLUMN_WIDTH, the grid fits as many columns as
		// the width allows and stretches them to fill the row, until setColumnCount fixes a
		// number.
		gridView.setColumnWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, proxy.getActivity().getResources().getDisplayMetrics()));
		gridView.setVerticalSpacing((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, proxy.getActivity().getResources().getDisplayMetrics()));
		gridView.setHorizontalSpacing((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, proxy.getActivity().getResources().getDisplayMetrics()));
		
		gridView.setGravity(Gravity.CENTER_HORIZONTAL);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setClipChildren(true);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			     KrollDict d = new KrollDict();
				 d.put("type", "click");
				 // The position is the item's index in the images array, because the adapter is
				 // built directly on that array.
				 d.put("index", position);
				 proxy.fireEvent("click", d);
			}
		});
		// Long press fires the same "click" event and payload as a normal tap, and consumes the
		// press so the tap's click does not follow it.
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
			     KrollDict d = new KrollDict();
				 d.put("type", "click");
				 d.put("index", position);
				 proxy.fireEvent("click", d);
				 return true;
			}
		});
		
		setNativeView(gridView);
	}

	@Override
	public void processProperties(KrollDict d){

		// Builds the adapter here directly rather than through showImages, so the proxy's images
		// property is not written back during initial processing.
		if (d.containsKey("images")) {
			images = (Object[]) d.get("images");
			gridAdapter = new GridAdapter(proxy.getActivity(), 0, images, proxy);
			gridView.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();
		}

		if (d.containsKey("defaultImage")) {
			setDefaultImageSource(d.get("defaultImage"));
		}

		if (d.containsKey("columnCount")) {
			setColumnCount(d.getInt("columnCount"));
		}

		// The base class handles the remaining properties, such as layout and background, after
		// the grid's own keys.
		super.processProperties(d);
	}

	@Override
	public void propertyChanged(String key, Object oldValue, Object newValue, KrollProxy proxy) {
		if (key.equals("images")) {
			// A new images value that is not an array is ignored, and the current list stays as it
			// is.
			if (newValue instanceof Object[]) {
				setImages((Object[]) newValue);
			}
		} else if (key.equals("defaultImage")) {
			setDefaultImageSource(newValue);
		} else if (key.equals("columnCount")) {
			setColumnCount((Integer) newValue);
		} else {
			super.propertyChanged(key, oldValue, newValue, proxy);
		}
	}

	public void addImage(Object image) {
		try {
			// Grows the array by one and puts the image in the new last slot, so a list of length
			// 3 becomes length 4 with the image at index 3.
			Object[] tmp = Arrays.copyOf(images, images.length + 1);
			tmp[images.length] = image;
			images = tmp;
			showImages();
		} catch (Exception e) {
			Log.e(TAG, "Unable to add image: " + e);
		}
	}

	/**
	 * A Number is read as an index, and any other value is matched by equals().
	 * An out-of-range index is caught and logged.
	 */
	public void removeImage(Object object) {
		try {
			Object image;
			// Only the value at the index is used. Every entry equal to it is then removed, so
			// removing index 0 from [a, b, a] leaves [b].
			if (object instanceof Number){
				image = images[((Number) object).intValue()];
			} else {
				image = object;
			}	

			for (int i = 0; i < images.length; i++) {
				if (Objects.equals(images[i], image)) {
					Object temp[]    = new Object[images.length - 1];
					// copy every entry except the matched one, shifting the rest down
					for (int j = 0, k = 0; j < images.length; j++) {
						if (j != i) {
							temp[k++] = images[j];
						}
					}
					images = temp;
					// Steps back so the entry that shifted into slot i is checked too. For [a, b,
					// a] with a removed, the list becomes [b, a], b is checked at i=0, and the
					// second a is then found at i=1.
					i--;
				}
			}
			showImages();
		} catch (Exception e) {
			Log.e(TAG, "Unable to remove image: " + e);
		}
	}

	public void setImage(Integer index, Object image) {
		try {
			// Any index at or past the end appends exactly one slot. With length 2 and index 5,
			// the image lands at index 2. A negative index throws, and the exception is caught and
			// logged.
			if (index >= images.length) {
				Object[] temp = new Object[images.length + 1];
				System.arraycopy(images, 0, temp, 0, images.length);
				temp[images.length] = image;
				images = temp;
			} else {
				images[index] = image;
			}
			showImages();
		} catch (Exception e) {
			Log.e(TAG, "Unable to set image: " + e);
		}
	}

	public void setImages(Object list[]) {
		try {
			// A list whose first element is itself an array is treated as a wrapped list, and the
			// inner array is used. An empty list throws on list[0], which is logged, and the
			// images stay unchanged.
			if (list[0] instanceof Object[]) {
				images = (Object[]) list[0];
			} else {
				images = list;
			}
			showImages();
		} catch (Exception e) {
			Log.e(TAG, "Unable to set images: " + e);
		}
	}

	public void setColumnCount(Integer n) {
		// A fixed count replaces AUTO_FIT. The value is also written back to the proxy so its
		// columnCount property reads the same.
		columnCount = n;
		proxy.setProperty("columnCount", n);
		gridView.setNumColumns(n);
	}

	public Object[] getImages() {
		return images;
	}

	public int getCount(){
		return images.length;
	}

	public int getColumnCount(){
		return columnCount;
	}

	/**
	 * The adapter reads the array it was built on, so the grid gets a new adapter on the current
	 * list whenever the list changes. The proxy's images property follows the list.
	 */
	private void showImages() {
		gridAdapter = new GridAdapter(proxy.getActivity(), 0, images, proxy);
		gridView.setAdapter(gridAdapter);
		proxy.setProperty("images", images);
	}

	/**
	 * As an inner class, it reads the enclosing view's proxy, currentProgressStyle and
	 * defaultImageSource, so a change to the default image shows up on the next redraw. Resource
	 * id 0 is never inflated, because getView builds every cell itself.
	 */
	public class GridAdapter extends ArrayAdapter<Object> {
		
		private static final String TAG = "GridAdapter";
		private int dimension;
		private Context mContext; 
		private ImageLoader mLoader;

		public GridAdapter(Context context, int textViewResourceId, Object[] objects, TiViewProxy proxy) {
			super(context, textViewResourceId, objects);
			mLoader = new ImageLoader(context);
			this.mContext = context; 
			// Cell height is 100dp in pixels, matching the grid's column width.
			dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, this.mContext.getResources().getDisplayMetrics());
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout relativeLayout;
			if (convertView == null) {
				relativeLayout = new RelativeLayout(mContext);
				relativeLayout.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, dimension));
				relativeLayout.setGravity(Gravity.CENTER);
				Log.i(TAG, "Reuse View: " + position);
			} else {
				relativeLayout = (RelativeLayout) convertView;
				// A recycled cell still holds the previous image and maybe a spinner, so it is
				// cleared before new children are added.
				relativeLayout.removeAllViews();
			}

			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,dimension));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			imageView.setTag(position);

			relativeLayout.addView(imageView);

			try { 
				Object image = this.getItem(position);
				if (image instanceof String) {
					// The string is cleaned only to test whether it is an http or https URL. The
					// loader receives the original string, along with the hidden image view and
					// the spinner it should replace.
					String imageUrl = TiUrl.getCleanUri(((String) image)).toString();

					if (URLUtil.isNetworkUrl(imageUrl)) {
						imageView.setVisibility(View.GONE);
						ProgressBar spinner = new ProgressBar(mContext, null, currentProgressStyle);
						spinner.setIndeterminate(true);
						spinner.setVisibility(View.VISIBLE);
						relativeLayout.addView(spinner);
						mLoader.LoadImage( ((String) image), imageView, spinner);
					}
					else {
						// Non-network strings, such as app-relative paths, resolve against the
						// activity and are decoded at once, on this call.
						TiDrawableReference imageSource = TiDrawableReference.fromUrl(proxy.getActivity(), (String) image);
						Bitmap bitmap = imageSource.getBitmap();
						imageView.setImageBitmap(bitmap);
					}
				} else if (image instanceof TiFileProxy) {
					TiDrawableReference imageSource = TiDrawableReference.fromFile(proxy.getActivity(), ((TiFileProxy) image).getBaseFile());
					Bitmap bitmap = imageSource.getBitmap();
					imageView.setImageBitmap(bitmap);
				} else if (image == null && defaultImageSource != null) {
					imageView.setImageBitmap(defaultImageSource.getBitmap());
				} else if (image == null) {
					int mDefaultImageId = mContext.getResources().getIdentifier("photo_error", "drawable", mContext.getPackageName());
					imageView.setImageResource(mDefaultImageId);
				} else {
					TiDrawableReference imageSource = TiDrawableReference.fromObject(proxy.getActivity(), image);
					Bitmap bitmap = imageSource.getBitmap();
					imageView.setImageBitmap(bitmap);
				}
			} catch (NullPointerException e) {
				int mDefaultImageId = mContext.getResources().getIdentifier("photo_error", "drawable", mContext.getPackageName());
				imageView.setImageResource(mDefaultImageId);
			}

			return relativeLayout;
		}
	}

	private void setDefaultImageSource(Object object){
		if (object instanceof TiFileProxy) {
			defaultImageSource = TiDrawableReference.fromFile(proxy.getActivity(), ((TiFileProxy) object).getBaseFile());
		} else if (object instanceof String) {
			// A string default resolves relative to the proxy rather than the activity.
			defaultImageSource = TiDrawableReference.fromUrl(proxy, ((String) object));
		} else {
			defaultImageSource = TiDrawableReference.fromObject(proxy.getActivity(), object);
		}
		// Before any adapter exists, the default is only stored. Otherwise the grid redraws so
		// that cells with null entries pick it up.
		if (gridAdapter != null) {
			gridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void release() {
		super.release();
		// The references are dropped after the base release so the list, default image, grid and
		// adapter can be collected.
		images = null;
		defaultImageSource = null;
		gridView = null;
		gridAdapter = null;
	}

}
