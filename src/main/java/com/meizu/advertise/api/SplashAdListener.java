/*
 * Adds the dismissal callback that splash-style ads make.
 */
package com.meizu.advertise.api;

/**
 * Also told when the splash ad is over, whether skipped, clicked or timed out.
 */
public interface SplashAdListener extends AdListener {

    void onAdDismissed();
}
