package com.meizu.advertise.plugin.error;

import com.android.volley.VolleyError;

public class NoAdException extends VolleyError {
    private long errorCode;

    /**
     * The server's error code is kept and also appears in the message, e.g. "no ad[42]".
     */
    public NoAdException(long errorCode) {
        super("no ad[" + errorCode + "]");
        this.errorCode = errorCode;
    }

    public long getErrorCode() {
        return errorCode;
    }
}
