/*
 * The callbacks a displayed ad makes for load, error, click and close.
 */
package com.meizu.advertise.api;

/**
 * Follows a displayed ad: loaded, failed, clicked and closed.
 */
public interface AdListener {

    void onLoadFinished();

    void onError(String message);

    void onClick();

    void onClosed();
}
