/*
 * Tests the parts that AdRequestBuilder and GpsLocator put into a request, by changing
 * Robolectric's shadow state and reading the built protos. The OS version is parsed from the
 * release string, and the operator type comes from the SIM operator or, failing that, the
 * subscriber id. The connection type comes from the active network and the telephony network type.
 * The location comes from updates that GpsLocator registers for itself when there is no fix yet.
 */
package com.meizu.advertise.plugin.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.meizu.advertise.plugin.TestHost;
import com.meizu.advertise.plugin.api.Mzsdk;
import com.meizu.advertise.plugin.api.Mzsdk.Network.ConnectionType;
import com.meizu.advertise.plugin.api.Mzsdk.Network.OperatorType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class AdRequestBuilderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

    /**
     * Renders the parsed version as major/minor/micro with a dash for each unset part, or returns
     * null when parsing failed. The shadow build release stays changed for the rest of the test.
     */
    private static String osVersion(String release) {
        ShadowBuild.setVersionRelease(release);
        Mzsdk.Version version = AdRequestBuilder.buildOsVersion();
        if (version == null)
            return null;
        return version.getMajor() + "/" + (version.hasMinor() ? version.getMinor() : "-") + "/"
                + (version.hasMicro() ? version.getMicro() : "-");
    }

    @Test
    public void versionsKeepTheirNumericSegments() {
        assertEquals("8/1/0", osVersion("8.1.0"));
        assertEquals("9/-/-", osVersion("9"));
        // A non-numeric segment is left unset while later segments keep their place: 1.x.3 gives
        // major 1 and micro 3.
        assertEquals("1/-/3", osVersion("1.x.3"));
        // Without a numeric major part there is no version at all.
        assertNull(osVersion("Q"));
    }

    private OperatorType operator(String simOperator) {
        shadowOf(telephony).setSimOperator(simOperator);
        return AdRequestBuilder.buildNetwork(app).getOperatorType();
    }

    @Test
    public void operatorFollowsTheSimOrSubscriberPrefix() {
        assertEquals(OperatorType.CHINA_MOBILE, operator("46000"));
        assertEquals(OperatorType.CHINA_MOBILE, operator("46002"));
        assertEquals(OperatorType.CHINA_UNICOM, operator("46001"));
        assertEquals(OperatorType.CHINA_TELECOM, operator("46003"));
        // A code outside the mapped prefixes gives UNKNOWN_OPERATOR.
        assertEquals(OperatorType.UNKNOWN_OPERATOR, operator("310260"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(telephony).setSubscriberId("460030123456789");
        // An empty SIM operator falls back to the subscriber id, which Android only reads with
        // READ_PHONE_STATE, so that permission is granted first. Its prefix 46003 matches the
        // mapping checked above.
        assertEquals(OperatorType.CHINA_TELECOM, operator(""));
    }

    private ConnectionType mobile(int networkType) {
        // Sets a mobile active network each time, so only the telephony network type varies
        // between calls.
        TestHost.network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        shadowOf(telephony).setNetworkType(networkType);
        return AdRequestBuilder.buildNetwork(app).getConnectionType();
    }

    @Test
    public void connectionTypeFollowsTheActiveNetwork() {
        assertEquals(ConnectionType.CELL_4G, mobile(TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals(ConnectionType.CELL_3G, mobile(TelephonyManager.NETWORK_TYPE_HSPAP));
        assertEquals(ConnectionType.CELL_2G, mobile(TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals(ConnectionType.CELL_2G, mobile(TelephonyManager.NETWORK_TYPE_NR));
        TestHost.onWifi();
        assertEquals(ConnectionType.WIFI, AdRequestBuilder.buildNetwork(app).getConnectionType());
        TestHost.offline();
        // With no active network, the type is CONNECTION_UNKNOWN.
        assertEquals(ConnectionType.CONNECTION_UNKNOWN, AdRequestBuilder.buildNetwork(app).getConnectionType());
    }

    @Test
    public void gpsIsSentOnceThereIsAFixInAnyHemisphere() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The provider is enabled but there is no fix yet, so the first call gives null.
        assertNull(GpsLocator.getGps(app));

        // The updates it asked for bring a fix in the south-west.
        TestHost.idle(10);
        shadowOf(locationManager).simulateLocation(location(-33.45, -70.66));
        TestHost.idle(10);
        Mzsdk.Gps gps = GpsLocator.getGps(app);
        assertEquals(-33.45, gps.getLatitude(), 1e-9);
        assertEquals(-70.66, gps.getLongitude(), 1e-9);
        // Once a fix has arrived, the listener is removed, so updates stop.
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners().iterator().hasNext());
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
