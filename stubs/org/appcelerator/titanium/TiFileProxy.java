/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.titanium;

import java.io.File;

import org.appcelerator.kroll.KrollProxy;

/**
 * A file handed to a view in place of a path.
 */
public class TiFileProxy extends KrollProxy
{
	private final File file;

	public TiFileProxy(File file)
	{
		this.file = file;
	}

	public File getBaseFile()
	{
		return file;
	}
}
