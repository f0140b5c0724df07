/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.titanium.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.URLUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiFileProxy;
import org.appcelerator.titanium.proxy.TiViewProxy;

/**
 * An image given as a local path, a file URL, a file or a network URL, decoded on request.
 */
public class TiDrawableReference
{
	private static final String TAG = "TiDrawableReference";
	private final String url;
	private final File file;

	private TiDrawableReference(String url, File file)
	{
		this.url = url;
		this.file = file;
	}

	public static TiDrawableReference fromUrl(Activity activity, String url)
	{
		return new TiDrawableReference(url, null);
	}

	public static TiDrawableReference fromUrl(TiViewProxy proxy, String url)
	{
		return fromUrl(proxy.getActivity(), url);
	}

	public static TiDrawableReference fromFile(Activity activity, File file)
	{
		return new TiDrawableReference(null, file);
	}

	public static TiDrawableReference fromObject(Activity activity, Object object)
	{
		if (object instanceof TiFileProxy) {
			return fromFile(activity, ((TiFileProxy) object).getBaseFile());
		}
		return fromUrl(activity, object == null ? null : object.toString());
	}

	public Bitmap getBitmap()
	{
		if (file != null) {
			return BitmapFactory.decodeFile(file.getPath());
		} else if (url == null) {
			return null;
		} else if (!URLUtil.isNetworkUrl(url)) {
			return BitmapFactory.decodeFile(Uri.parse(url).getPath());
		}
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Log.e(TAG, "Unable to load " + url, e);
			return null;
		}
	}
}
