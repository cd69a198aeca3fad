/*
 * Posts the ad's request id, slot id, ad key and circle buffer as form fields to the server's
 * /mzsdk/report. It only logs the outcome and tells no caller.
 */
package com.meizu.advertise.plugin.tracking;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.plugin.api.ImageCache;
import com.meizu.advertise.plugin.data.AdModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a finished download of the ad's app to the ad server, with the request id, slot id,
 * ad key and circle buffer that the server gave the ad.
 */
public class CloseTracker {
    private final AdModel adModel;

    public CloseTracker(Context context, AdModel adModel) {
        this.adModel = adModel;
    }

    public void send() {
        // Volley calls getParams when it builds the body, so the model's values are read then, not
        // when send is called.
        StringRequest request = new StringRequest(Request.Method.POST,
                ImageCache.getInstance().getServer() + "/mzsdk/report",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        AdLog.log("report download: " + adModel.getAdId());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AdLog.log("report download fail", error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // A field whose value is null is left out of the form, not sent empty.
                putIfSet(params, "requestId", adModel.getRequestId());
                putIfSet(params, "slotId", adModel.getSlotId());
                putIfSet(params, "adKey", adModel.getAdKey());
                putIfSet(params, "circleBuff", adModel.getCircleBuff());
                return params;
            }
        };
        // Sent through the request queue that ImageCache holds.
        ImageCache.getInstance().addRequest(request);
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (value != null)
            params.put(key, value);
    }
}
