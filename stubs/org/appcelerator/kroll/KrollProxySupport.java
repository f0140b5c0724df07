/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.kroll;

/**
 * What a prototype's createProxy hands back: the Java side of a script object.
 */
public interface KrollProxySupport
{
}
