/*
 * Supplies image sources to a grid. Each cell is an ImageView that fills the column width, is 100
 * dp tall and center-cropped, and gets its picture through mLoader from the String at that
 * position.
 */
package com.zalvelia.gridview;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import org.appcelerator.titanium.proxy.TiViewProxy;

public class GridAdapter extends ArrayAdapter<Object> {

	private static final String TAG = "GridAdapter";
	private Context mContext;
    private ImageLoader mLoader;
    private int dimension;	

	public GridAdapter(Context context, int textViewResourceId, Object[] objects, TiViewProxy proxy) {
		super(context, textViewResourceId, objects);

    	mLoader = new ImageLoader(context);
		mContext = context;
		dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, mContext.getResources().getDisplayMetrics());	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView i;	

		if (convertView == null) {
			i = new ImageView(mContext);
			Log.i(TAG, "Reuse View: " + position);
		} else {
			// Recycled views are cast to ImageView, so they must come from this adapter.
			i = (ImageView)convertView;		
		}

		i.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dimension));
		i.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Layout, scale type and the position tag are reset on every call, because a recycled view
		// still carries the values of its previous position.
		i.setTag(position);
		
		Log.i(TAG, "Position: " + position);

		mLoader.LoadImage((String)getItem(position), i);
		return i;
	}
}
