/*
 * Sends one GET per URL in the map it shares with the ad model, and writes each status back into
 * that map. Answers arrive in any order, so the code passed to onCode, and stored by the
 * subclasses, is the one delivered last. For example, answers 200 and then 404 leave 404.
 */
package com.meizu.advertise.plugin.tracking;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.plugin.api.ImageCache;

import java.util.ArrayList;
import java.util.Map;

/**
 * Calls each notice URL of an ad. Each answer's HTTP status, or -1 when there was none, goes
 * into that URL's entry, and the last one to onCode.
 */
abstract class NoticeTracker {
    private final Map<String, Integer> urls;

    NoticeTracker(Map<String, Integer> urls) {
        this.urls = urls;
    }

    protected abstract void onCode(int code);

    public void send() {
        // A null map means the ad has no notices, and nothing is sent.
        if (urls == null)
            return;
        // Iterates over a copy of the keys, because onResult later writes into the same map.
        for (String url : new ArrayList<>(urls.keySet()))
            ImageCache.getInstance().addRequest(new NoticeRequest(url));
    }

    private void onResult(String url, int code) {
        AdLog.log("notice " + url + ": " + code);
        urls.put(url, code);
        onCode(code);
    }

    private class NoticeRequest extends Request<Integer> {

        NoticeRequest(String url) {
            super(Method.GET, url, null);
            // Caching is off, so every send reaches the network again.
            setShouldCache(false);
        }

        @Override
        protected Response<Integer> parseNetworkResponse(NetworkResponse response) {
            // Any status Volley counts as success is recorded as it stands. Error statuses arrive
            // through deliverError.
            return Response.success(response.statusCode, null);
        }

        @Override
        protected void deliverResponse(Integer statusCode) {
            onResult(getUrl(), statusCode);
        }

        @Override
        public void deliverError(VolleyError error) {
            onResult(getUrl(), error.networkResponse != null ? error.networkResponse.statusCode : -1);
        }
    }
}
