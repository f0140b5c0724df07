/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.kroll.common;

/**
 * Build settings: LOGD turns on debug logging (off, as in a production build).
 */
public class TiConfig
{
	public static boolean LOGD = false;
}
