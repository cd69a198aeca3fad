package com.meizu.advertise.plugin.request;

/**
 * Result of a ProtobufRequest, delivered on the main thread.
 */
public interface ResponseListener<T> {

    /**
     * @param url the request's url
     */
    void onSuccess(String url, T result);

    /**
     * @param statusCode the HTTP status, or -1 when there was no response
     */
    void onError(String url, int statusCode, Exception e);
}
