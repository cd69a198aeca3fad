/*
 * Writes the SDK's log lines to android.util.Log under one tag, at info, debug or warn level.
 */
package com.meizu.advertise.log;

import android.util.Log;

import com.meizu.advertise.plugin.api.ImageCache;

/**
 * The SDK's log, under one tag. debug lines are written only in debug mode (setDebugMode).
 */
public class AdLog {
    private static final String TAG = "AdSdk";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String msg, Throwable tr) {
        Log.i(TAG, msg, tr);
    }

    public static void debug(String msg) {
        // Reads the debug flag from the ImageCache singleton on every call, so a change made with
        // setDebugMode takes effect at once.
        if (ImageCache.getInstance().isDebug())
            Log.d(TAG, msg);
    }

    public static void debug(String msg, Throwable tr) {
        if (ImageCache.getInstance().isDebug())
            Log.d(TAG, msg, tr);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
