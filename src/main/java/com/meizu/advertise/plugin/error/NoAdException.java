package com.meizu.advertise.plugin.error;

import com.android.volley.VolleyError;

public class NoAdException extends VolleyError {
    private long adId;

    /**
     * The id is kept and also appears in the message, e.g. "no ad[42]".
     */
    public NoAdException(long adId) {
        super("no ad[" + adId + "]");
        this.adId = adId;
    }

    public long getAdId() {
        return adId;
    }
}
