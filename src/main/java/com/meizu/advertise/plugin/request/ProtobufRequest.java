/*
 * A Volley request that posts a protobuf message as the body and hands the parsed result to a
 * ResponseListener. A subclass supplies parseBody. parseNetworkResponse wraps the result with
 * cache headers, or turns a thrown exception into an error, and Volley then calls deliverResponse
 * or deliverError, which forward to the listener.
 */
package com.meizu.advertise.plugin.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.MessageLite;

/**
 * Sends a protobuf message as the request body. A null listener is told nothing.
 */
public abstract class ProtobufRequest<T> extends Request<T> {
    private final MessageLite message;
    private final ResponseListener<T> listener;

    public ProtobufRequest(int method, String url, MessageLite message, ResponseListener<T> listener) {
        // Passes no error listener to Volley, because deliverError is overridden to reach the
        // ResponseListener instead.
        super(method, url, null);
        this.message = message;
        this.listener = listener;
    }

    /**
     * Turns the response body into the result; a VolleyError it throws reaches the listener as
     * it is.
     */
    protected abstract Object parseBody(NetworkResponse response) throws Exception;

    @Override
    public String getBodyContentType() {
        return "application/x-protobuf";
    }

    @Override
    public byte[] getBody() {
        // Serializes the message on every call. The message is fixed at construction, so each call
        // yields the same bytes.
        return message.toByteArray();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The cast to T is unchecked. A parseBody result of the wrong type fails only where
            // the listener uses it, not here.
            return Response.success((T) parseBody(response), HttpHeaderParser.parseCacheHeaders(response));
        } catch (VolleyError e) {
            return Response.error(e);
        } catch (Exception e) {
            // Any other exception, a protobuf parse error for example, reaches the listener
            // wrapped in a ParseError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null)
            listener.onSuccess(getUrl(), response);
    }

    @Override
    public void deliverError(VolleyError error) {
        if (listener != null) {
            // A timeout or connection error carries no network response, so it is passed on as
            // status -1.
            int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : -1;
            listener.onError(getUrl(), statusCode, error);
        }
    }
}
