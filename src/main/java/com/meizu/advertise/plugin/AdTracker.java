package com.meizu.advertise.plugin;

/**
 * Declares a paired start and stop call, with no arguments or results.
 */
public interface AdTracker {

    void start();

    void stop();

}
