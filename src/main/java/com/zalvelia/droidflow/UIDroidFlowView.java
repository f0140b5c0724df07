/*
 * Shows a list of images as a carousel with overlapping items and turns the carousel's item events
 * into Titanium events. Images arrive through processProperties on creation, propertyChanged
 * later, or setImage and setImages, and each of these replaces or edits the images array, which
 * the inner adapter reads directly in getCount and getView. The adapter is built when images first
 * arrive and only notified afterwards, except that processProperties always builds a new one.
 * setSelected pushes a selection into the carousel, and getSelected reads back itemSelected, which
 * only the selection listener updates.
 */
package com.zalvelia.droidflow;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiUIView;

/**
 * Carousel view; each one keeps its own image list, adapter and selection.
 */
public class UIDroidFlowView extends TiUIView {
    
    private static final String TAG = "UICoverflowView";

    private DroidFlow droidFlow;
    private Object[] images = new Object[0];
    private ImageAdapter coverImageAdapter;
    
    private int itemSelected = 0;

    public UIDroidFlowView(TiViewProxy proxy) {
        super(proxy); 
        
        droidFlow = new DroidFlow(proxy.getActivity());

        // Negative spacing makes neighbouring items overlap. Dips are scaled by screen density, so
        // at density 2.0 this is -80 px, and the int cast truncates toward zero.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -40, proxy.getActivity().getResources().getDisplayMetrics());
        droidFlow.setSpacing(spacing);
        droidFlow.setAnimationDuration(500);
        
        // Enable click events
        proxy.setProperty("touchEnabled", true);
        
        setupListeners(droidFlow);
        
        setNativeView(droidFlow);
    }
    
    public Object[] getImages() {
    	return images;
    }
    
    public int getSelected() {
    	return itemSelected;
    }
	
    /**
     * An index at or past the end appends one slot, whatever the index; with 3 images, index 7
     * puts the image at position 3. Errors are only logged.
     */
    public void setImage(Integer index, Object image){
		// A null index fails on unboxing before anything changes. Like any other error here, it is
		// caught and logged, and images stays as it was.
		try{
			if(index >= images.length) {
				Object[] temp = new Object[images.length + 1];
				System.arraycopy(images, 0, temp, 0, images.length);
				temp[images.length] = image;
				images = temp;
			} else {
				images[index] = image;
			}
			// The adapter is created with the first image and reused after that.
			// notifyDataSetChanged makes the carousel query getCount and getView again against the
			// current images array.
			if (coverImageAdapter == null) {
				coverImageAdapter = new ImageAdapter(proxy.getActivity());
	            droidFlow.setAdapter(coverImageAdapter);				
			} else {
				coverImageAdapter.notifyDataSetChanged();
			}

		}catch(Exception e){
			Log.e(TAG, "Unable to set image: " + e);
		}
	}
    
	public void setImages(Object[] list) {
		try {
			// Values passed as one wrapped array are unwrapped: a list whose first element is [a,
			// b] becomes images = [a, b]. An empty list fails on list[0] and is only logged, so
			// the old images remain.
			images = (list[0] instanceof Object[]) ? ((Object[])list[0]) : list;

			if (coverImageAdapter == null) {
				coverImageAdapter = new ImageAdapter(proxy.getActivity());
	            droidFlow.setAdapter(coverImageAdapter);				
			} else {
				coverImageAdapter.notifyDataSetChanged();
			}
		}catch(Exception e){
			Log.e(TAG, "Unable to set images: " + e);
		}
	}
	
	public void setSelected(int n) {
		setSelected(n, true);
	}
	
	public void setSelected(int n, boolean animated) {
		try {
			droidFlow.setSelection(n, animated);
		}catch(Exception e){
			Log.e(TAG, "Unable to set selection: " + n);
		}
	}

    
    @Override
    public void processProperties(KrollDict d)
    {    	
    	// Unlike setImages, this path does no unwrapping and always sets a new adapter, replacing
    	// any earlier one.
    	if (d.containsKey("images")) {
			images = (Object[])d.get("images");

			coverImageAdapter = new ImageAdapter(proxy.getActivity());
            droidFlow.setAdapter(coverImageAdapter);				
    	}
    	
    	// Handled after images so the index applies to the freshly set adapter; the initial
    	// selection jumps without animation.
    	if (d.containsKey("selected")) {
    		setSelected(d.getInt("selected"), false);
    	}
    	
    	// defaultImage is removed before the base class handles the remaining properties, so
    	// TiUIView never receives it.
    	d.remove("defaultImage");
    	super.processProperties(d);
    }
    

    @Override
    public void propertyChanged(String key, Object oldValue, Object newValue, KrollProxy proxy) {
		if (key.equals("images")) {
			if (newValue instanceof Object[]) {
				setImages((Object[])newValue);
			}
    	} else if (key.equals("selected")) {
    		setSelected(TiConvert.toInt(newValue), true);
    	} else {
    		super.propertyChanged(key, oldValue, newValue, proxy);
    	}
	}

    /**
     * Returning false keeps TiUIView from attaching its own touch handling to the carousel. Taps
     * reach the proxy only through the item listeners set up below.
     */
    @Override
    protected boolean allowRegisterForTouch()
    {
        return false;
    }
    
    private void setupListeners(DroidFlow mCoverFlow) {
		
		mCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		    	KrollDict d = new KrollDict();
				d.put("index", pos);
				proxy.fireEvent("click", d);
		    }
		});
		
		mCoverFlow.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
		    	KrollDict d = new KrollDict();
				d.put("index", pos);
				proxy.fireEvent("longclick", d);
				return false;
			}
		});
		
		mCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				itemSelected = pos;
				KrollDict d = new KrollDict();
				d.put("type", "change");
				d.put("index", pos);
				proxy.fireEvent("change", d);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {				
			}
			
		});
	}

	class ImageAdapter extends BaseAdapter {
		private int mDefaultImageId;
		private ImageLoader imageLoader; 
		private int width;
		private int height;
		private Context mContext;
		
		public ImageAdapter(Context c) {
			mContext = c;
			imageLoader = new ImageLoader(proxy.getActivity().getApplicationContext());
			// Placeholder drawable id, looked up by name in the app's package; getIdentifier
			// yields 0 when no such drawable exists.
			mDefaultImageId = mContext.getResources().getIdentifier("glossy_overlay", "drawable", mContext.getPackageName());
			setWidth(200);
			setHeight(200);
		}
		
		public synchronized void setWidth(int width) {
			this.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, mContext.getResources().getDisplayMetrics());
		}
		
		public synchronized void setHeight(int height) {
			this.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, mContext.getResources().getDisplayMetrics());			
		}
		
	    // Scale of an item; offset tells how far from the center it is, each step halves it
	    public float getScale(boolean focused, int offset) {
	        // focused plays no part in the result. The sign of offset is dropped, so offsets 3 and
	        // -3 both give 1/8 = 0.125, and offset 0 gives 1.
	        return Math.max(0, 1.0f / (float)Math.pow(2, Math.abs(offset)));
	    } 

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int n, View convertView, ViewGroup parent) {	
			
			if (convertView != null) {
				// Reuse the view handed back as it is
				Log.i(TAG, "ConvertView not null: " + n);
			} else {
				LinearLayout vi = new LinearLayout(mContext);
				// Each new item is width by twice height; with the 200 dp defaults at density 2.0
				// that is 400 by 800 px.
				vi.setLayoutParams(new Gallery.LayoutParams(width, height + height)); 
			
				ImageView imageView = new ImageView(mContext);
				imageView.setLayoutParams(new Gallery.LayoutParams(width, height + height));
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);    			        
				
				// The placeholder shows until the loader replaces it. images[n] is cast to String
				// here, so any element that is not a String throws.
				imageView.setImageResource(mDefaultImageId);
				imageLoader.DisplayImage((String)images[n], imageView);
				
				vi.addView(imageView);	
		          
				convertView = vi;
			}
			
			return convertView;
		}
	}  

}
