/*
 * The three ways an asynchronous ad request ends: an ad, no ad with the server's code, or a
 * failure message.
 */
package com.meizu.advertise.api;

/**
 * Answers an asynchronous ad request on the main thread.
 */
public interface AdResponse {

    void onSuccess(AdData adData);

    /**
     * @param code the server's error code
     */
    void onNoAd(long code);

    void onFailure(String message);
}
