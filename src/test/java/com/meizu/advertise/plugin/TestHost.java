package com.meizu.advertise.plugin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.meizu.advertise.plugin.api.ImageCache;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import adserver.StubAdServer;

/**
 * The host app's part in the tests: the stand-in ad server, init, and a main looper whose clock
 * runs while a test waits for the network.
 */
public final class TestHost {
    public static final long TIMEOUT = 1000;
    public static final int MAX_RETRIES = 3;

    /** Starts the stand-in server on the shipped inventory and points the SDK at it. */
    public static StubAdServer startServer() throws IOException {
        StubAdServer server = new StubAdServer("stubs/ads.txt", 0, TIMEOUT, MAX_RETRIES);
        System.setProperty("mzsdk.server", server.getUrl());
        return server;
    }

    /** init as an app does it, once the server's settings and the warm-up ads have arrived. */
    public static void initSdk() {
        ImageCache.getInstance().init(RuntimeEnvironment.getApplication(), "test-app");
        await(() -> ImageCache.getInstance().getConfig().getMaxRetries() == MAX_RETRIES);
    }

    /** Puts the device on Wi-Fi, as a device reports it (Robolectric's own NetworkInfo has no type name). */
    public static void onWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
