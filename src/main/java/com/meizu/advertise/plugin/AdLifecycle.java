/*
 * Declares show, click and close callbacks plus integer ad type and style getters.
 */
package com.meizu.advertise.plugin;

public interface AdLifecycle {

    void onAdShow();

    void onAdClick();

    void onAdClose();

    int getAdType();

    int getAdStyle();

}
