/*
 * Adds no members beyond those inherited from AdLifecycle, serving as a distinct type.
 */
package com.meizu.advertise.plugin;

public interface AdVideo extends AdLifecycle{
}
