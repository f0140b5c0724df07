/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.titanium.util;

import android.net.Uri;

public class TiUrl
{
	public static Uri getCleanUri(String url)
	{
		return Uri.parse(url.trim().replace(" ", "%20"));
	}
}
