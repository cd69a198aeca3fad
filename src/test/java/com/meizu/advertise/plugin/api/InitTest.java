/*
 * Sets up Wi-Fi, a SIM operator and a last known GPS fix before initSdk, then checks what init
 * took from the server's settings and what the warm-up request sent. The settings reach
 * ImageCache's request config, and the warm-up fills the ad cache. The first query the stub server
 * recorded carries the app id, the API version, and the device, network and location facts.
 */
package com.meizu.advertise.plugin.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import com.meizu.advertise.plugin.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.StubAdServer;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initAppliesTheServerSettingsAndSendsTheDeviceFacts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TestHost.onWifi();
        // This must come before initSdk, because the warm-up query is built during init; the test
        // expects this code to map to CHINA_UNICOM.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(22.27);
        location.setLongitude(113.57);
        // Set as the last known location, so the query can carry it without any location update
        // having to arrive.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        StubAdServer server = TestHost.initSdk();

        RequestConfig config = ImageCache.getInstance().getConfig();
        assertEquals(TestHost.TIMEOUT, config.getTimeout());
        assertEquals(TestHost.MAX_RETRIES, config.getMaxRetries());
        assertEquals("splash-1", AdCache.getInstance().get("splash-1").getAdId());

        // The warm-up request, as the server received it.
        Mzsdk.AdRequest query = server.queries.get(0);
        assertEquals("test-app", query.getAppInfo().getAppId());
        // The version comes in three numeric parts, which are joined here for a single comparison.
        assertEquals("2.0.6", query.getApiVersion().getMajor() + "." + query.getApiVersion().getMinor()
                + "." + query.getApiVersion().getMicro());
        assertEquals(Mzsdk.Device.DeviceType.PHONE, query.getDeviceInfo().getDeviceType());
        assertEquals(Mzsdk.Device.OsType.ANDROID, query.getDeviceInfo().getOsType());
        // Unlike a requestAd query, which carries the requested mzid, the warm-up query sends
        // none.
        assertFalse(query.getDeviceInfo().getUdid().hasMzid());
        assertEquals(Mzsdk.Network.ConnectionType.WIFI, query.getNetworkInfo().getConnectionType());
        assertEquals(Mzsdk.Network.OperatorType.CHINA_UNICOM, query.getNetworkInfo().getOperatorType());
        // Compared with a tolerance of 1e-9, because the coordinates travel as doubles.
        assertEquals(22.27, query.getGpsInfo().getLatitude(), 1e-9);
        assertEquals(113.57, query.getGpsInfo().getLongitude(), 1e-9);
        assertEquals(Mzsdk.Gps.CoordinateType.WGS84, query.getGpsInfo().getCoordinateType());
    }
}
