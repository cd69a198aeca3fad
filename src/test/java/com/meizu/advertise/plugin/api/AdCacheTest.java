/*
 * Checks that the ad cache, stored in the MZ_AD_CACHE shared preferences, survives a restart.
 * Entries written before initSdk are reloaded, expired and unreadable ones are dropped, and the
 * warm-up ads are added. It also checks that the cache answers nothing offline and that ad images
 * are fetched ahead only over Wi-Fi.
 */
package com.meizu.advertise.plugin.api;

import static com.meizu.advertise.plugin.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.android.volley.toolbox.ImageLoader;
import com.meizu.advertise.plugin.TestHost;
import com.meizu.advertise.plugin.data.AdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import adserver.StubAdServer;

@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {

    /**
     * Serializes a copy of the inventory's first ad under a new mzid and expiry, in the form the
     * cache stores. The expiry is in seconds since the epoch and narrowed to int.
     */
    private static String json(StubAdServer server, String mzid, long expiration) {
        Mzsdk.Ad ad = server.getInventory().getAds(0).toBuilder()
                .setMzid(mzid).setExpirationTime((int) expiration).build();
        return AdModel.fromProto(server.getInventory(), ad).toJsonString();
    }

    @Test
    public void cacheKeepsAdsAcrossARestartAndPreloadsImagesOverWifiOnly() throws Exception {
        // What an earlier process of the app left behind.
        StubAdServer server = TestHost.server();
        // Seconds, to match the expiry: kept lasts an hour from now, and expired ended one second
        // ago.
        long now = System.currentTimeMillis() / 1000;
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("MZ_AD_CACHE", Context.MODE_PRIVATE);
        // commit writes synchronously, so all three entries are on disk before initSdk reads the
        // store.
        preferences.edit()
                .putString("kept", json(server, "kept", now + 3600))
                .putString("expired", json(server, "expired", now - 1))
                .putString("broken", "{not json")
                .commit();

        TestHost.network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        TestHost.initSdk();
        AdCache cache = AdCache.getInstance();
        assertEquals("kept", cache.get("kept").getAdId());
        assertNull(cache.get("expired"));
        // Only the live entry and the two warm-up ads remain, so the expired and broken entries
        // were removed from storage, not just skipped on reading.
        assertEquals(new HashSet<>(Arrays.asList("kept", "splash-1", "interstitial-1")), preferences.getAll().keySet());

        TestHost.offline();
        // Even an entry that is still live is withheld once the device is offline.
        assertNull(cache.get("kept"));

        // The warm-up ads came over a mobile network: their images were left alone.
        ImageLoader imageLoader = ImageCache.getInstance().getImageLoader();
        String image = server.getInventory().getAds(0).getMetaGroup(0).getImageSrc(0);
        // Half a second of idle time gives any preload the chance to run before checking that none
        // did.
        TestHost.idle(500);
        assertFalse(imageLoader.isCached(image, 0, 0));
        TestHost.onWifi();
        // Putting an ad while on Wi-Fi is what starts the preload; await polls until the image
        // shows up in the loader.
        cache.put("again", cache.get("splash-1"));
        await(() -> imageLoader.isCached(image, 0, 0));
    }
}
