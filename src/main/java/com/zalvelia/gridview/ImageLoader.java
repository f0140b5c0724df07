/*
 * LoadImage shows a bitmap already in memory at once. Otherwise it queues fetch on a worker, which
 * tries memory, then the cache file, then the network. The result is posted to the main thread,
 * where show sets the bitmap or the error drawable and hides the spinner. The memory map and cache
 * folder are shared between the caller and the worker.
 */
package com.zalvelia.gridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the grid's network images off the main thread, one at a time. What it fetched is kept in
 * memory and in the app's cache folder, so each URL is fetched once.
 */
public class ImageLoader {

	private static final String TAG = "ImageLoader";
	/**
	 * Static, so every loader queues on the same single thread and fetches run one after another.
	 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Synchronized because the main thread reads it while the worker writes it.
	 */
	private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final File cacheDir;
	private final int errorImageId;

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "gridview");
		cacheDir.mkdirs();
		// getIdentifier gives 0 when the package has no photo_error drawable.
		errorImageId = context.getResources().getIdentifier("photo_error", "drawable", context.getPackageName());
	}

	public void LoadImage(String url, ImageView imageView) {
		LoadImage(url, imageView, null);
	}

	/**
	 * Shows the image once it is here, but only if the ImageView still shows the position it was
	 * asked for (its tag): cells are recycled.
	 */
	public void LoadImage(final String url, final ImageView imageView, final ProgressBar spinner) {
		// The tag is captured now and compared when the fetch returns.
		final Object position = imageView.getTag();
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			show(bitmap, imageView, spinner);
			return;
		}
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap fetched = fetch(url);
				handler.post(new Runnable() {
					public void run() {
						// Objects.equals lets a null tag match a null tag.
						if (Objects.equals(position, imageView.getTag())) {
							show(fetched, imageView, spinner);
						}
					}
				});
			}
		});
	}

	private void show(Bitmap bitmap, ImageView imageView, ProgressBar spinner) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// A failed fetch arrives here as null.
			imageView.setImageResource(errorImageId);
		}
		// Whether the image loaded or failed, the view is shown and the spinner is hidden.
		imageView.setVisibility(View.VISIBLE);
		if (spinner != null) {
			spinner.setVisibility(View.GONE);
		}
	}

	private Bitmap fetch(String url) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		// The file name is the URL's hash in hex; a hash of -1 gives "ffffffff".
		File file = new File(cacheDir, Integer.toHexString(url.hashCode()));
		if (!file.exists()) {
			try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} catch (IOException e) {
				Log.e(TAG, "Unable to load " + url + ": " + e);
				// The partial file is removed so the next call downloads again instead of decoding
				// a truncated file.
				file.delete();
				return null;
			}
		}
		// Even a fresh download is decoded from the file, so both paths share this step.
		bitmap = BitmapFactory.decodeFile(file.getPath());
		// A failed decode is not cached in memory; the file stays, so a later call decodes it
		// again without refetching.
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
		}
		return bitmap;
	}
}
