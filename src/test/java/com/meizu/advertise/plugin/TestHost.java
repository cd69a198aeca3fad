/*
 * Provides the host-side helpers the tests share: one StubAdServer per process, SDK init that
 * waits for the server's settings and the warm-up ads, a switchable network state, and an await
 * that keeps the main looper's clock moving. Every wait should go through await or idle. In
 * Robolectric's paused looper mode, main-thread callbacks such as AdResponse answers run only when
 * the looper is advanced.
 */
package com.meizu.advertise.plugin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdResponse;
import com.meizu.advertise.api.SplashAdListener;
import com.meizu.advertise.plugin.api.AdCache;
import com.meizu.advertise.plugin.api.AdRequest;
import com.meizu.advertise.plugin.api.ImageCache;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.StubAdServer;

/**
 * The host app's part in the tests: the stand-in ad server, init, the network, and a main looper
 * whose clock runs while a test waits for the network.
 */
public final class TestHost {
    /**
     * Must match the values the server is built with, because initSdk waits for MAX_RETRIES to
     * appear in the config.
     */
    public static final long TIMEOUT = 1000;
    public static final int MAX_RETRIES = 3;
    /**
     * Static, so the first call creates the server and later tests reuse it.
     */
    private static StubAdServer server;

    /**
     * Starts the stand-in server on the shipped inventory, once a process, and points the SDK at
     * it.
     */
    public static StubAdServer server() throws IOException {
        if (server == null)
            server = new StubAdServer("stubs/ads.txt", 0, TIMEOUT, MAX_RETRIES);
        // Set on every call, so the property points at this server even if a test has changed it
        // since.
        System.setProperty("mzsdk.server", server.getUrl());
        return server;
    }

    /** init as an app does it, then waits for the server's settings and the warm-up ads. */
    public static StubAdServer initSdk() throws IOException {
        StubAdServer server = server();
        ImageCache.getInstance().init(RuntimeEnvironment.getApplication(), "test-app");
        // Waits for both the server's settings and an AdCache entry for interstitial-1, so a test
        // starts with the preloaded ads in place. The wait relies on that mzid being in the
        // shipped inventory.
        await(() -> ImageCache.getInstance().getConfig().getMaxRetries() == MAX_RETRIES
                && AdCache.getInstance().get("interstitial-1") != null);
        return server;
    }

    /**
     * requestAd's ad, once the refresh that it starts has replaced it in the cache: each call
     * hands out an ad that no other call did.
     */
    public static AdData requestAd(String mzid) {
        // Fails the test on no ad or failure. onSuccess fills the array that the await below
        // polls.
        AdData[] answer = new AdData[1];
        AdRequest.requestAd(RuntimeEnvironment.getApplication(), mzid, new AdResponse() {
            @Override
            public void onSuccess(AdData adData) {
                answer[0] = adData;
            }

            @Override
            public void onNoAd(long code) {
                fail("no ad " + code);
            }

            @Override
            public void onFailure(String message) {
                fail(message);
            }
        });
        // Waits until an answer exists and the cache holds a different object for the mzid. That
        // shows the refresh started by the request has replaced the ad that was just handed out.
        await(() -> answer[0] != null && AdCache.getInstance().get(mzid) != answer[0]);
        return answer[0];
    }

    /** Puts the device on a connected network of that type, named as a device names it. */
    public static void network(int type, String typeName) {
        // The shadow factory takes no type name, so the name is set through reflection on the next
        // line.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        shadowOf(connectivity()).setActiveNetworkInfo(info);
    }

    public static void onWifi() {
        network(ConnectivityManager.TYPE_WIFI, "WIFI");
    }

    public static void offline() {
        // No active network at all, as when the device is offline.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    private static ConnectivityManager connectivity() {
        Context context = RuntimeEnvironment.getApplication();
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static void await(BooleanSupplier done) {
        // The deadline is 10 seconds of wall time. Each pass advances the looper 10 ms of its
        // clock and sleeps 5 ms, so background threads such as Volley's can make progress. A
        // condition that never turns true fails the test with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            idle(10);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper's clock on by ms. */
    public static void idle(long ms) {
        // Runs every task that falls due within ms on the paused main looper, including delayed
        // ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Records the ad listener's callbacks by name. */
    public static class Events implements SplashAdListener {
        /**
         * Names are recorded in call order. An error entry carries its message, as in "error: ad
         * data is null".
         */
        public final List<String> names = new ArrayList<>();

        @Override
        public void onLoadFinished() {
            names.add("loaded");
        }

        @Override
        public void onError(String message) {
            names.add("error: " + message);
        }

        @Override
        public void onClick() {
            names.add("click");
        }

        @Override
        public void onClosed() {
            names.add("closed");
        }

        @Override
        public void onAdDismissed() {
            names.add("dismissed");
        }
    }
}
