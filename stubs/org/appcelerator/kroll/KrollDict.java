/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.kroll;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.titanium.util.TiConvert;

/**
 * Named values passed between script and Java: creation dicts, event data, options.
 */
public class KrollDict extends HashMap<String, Object>
{
	public KrollDict()
	{
	}

	public KrollDict(Map<? extends String, ? extends Object> map)
	{
		super(map);
	}

	public Integer getInt(String key)
	{
		return TiConvert.toInt(get(key));
	}
}
