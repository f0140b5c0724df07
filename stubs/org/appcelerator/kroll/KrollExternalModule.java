/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.kroll;

/**
 * A module's entry for the V8 runtime, which is not part of this stand-in.
 */
public interface KrollExternalModule
{
	void bootstrap();
}
