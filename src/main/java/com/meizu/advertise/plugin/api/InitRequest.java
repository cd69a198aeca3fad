/*
 * Asks the server's /mzsdk/init for the SDK settings and writes timeout and maxRetries into the
 * shared RequestConfig. Each value falls back to the current one when missing, so a reply of
 * {"timeout": 500} changes only the timeout. A failed request only logs.
 */
package com.meizu.advertise.plugin.api;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.meizu.advertise.log.AdLog;

import org.json.JSONObject;

/**
 * Fetches the SDK settings from the ad server, {"timeout": ms, "maxRetries": n}, and applies
 * them to RequestConfig. A setting that is missing, or a failed request, leaves it as it was.
 */
public class InitRequest extends JsonObjectRequest {

    public InitRequest() {
        // Both Volley listeners are null because deliverResponse and deliverError are overridden.
        // The URL is built from the server address at construction time.
        super(Method.GET, ImageCache.getInstance().getServer() + "/mzsdk/init", null, null, null);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        RequestConfig config = ImageCache.getInstance().getConfig();
        config.setTimeout(response.optLong("timeout", config.getTimeout()));
        config.setMaxRetries(response.optInt("maxRetries", config.getMaxRetries()));
        AdLog.log("init config: timeout = " + config.getTimeout() + ", maxRetries = " + config.getMaxRetries());
    }

    @Override
    public void deliverError(VolleyError error) {
        AdLog.log("init config fail", error);
    }
}
