/*
 * Keeps one device location in static fields and returns it as an Mzsdk.Gps message. getGps
 * refreshes at most once every 30 minutes: it picks the GPS provider, else the network provider,
 * posts a listener registration to the main looper, reads the last known location at once, and
 * schedules a refresher 5 seconds later that unregisters the listener and reads the last known
 * location again. The listener and the refresher write the same static latitude and longitude, so
 * fixes from that asynchronous work only show up in later getGps calls. Between refreshes getGps
 * returns the stored values, stamped with the current time.
 */
package com.meizu.advertise.plugin.info;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.plugin.api.Mzsdk;

public class GpsLocator {
    /**
     * Starts at 0, so the first call always refreshes; it is updated before the attempt, so even a
     * call with no provider enabled blocks another try for 30 minutes.
     */
    private static long lastLocationTime = 0L;
    /**
     * -1, -1 marks "no fix yet"; the check in getGps never reports it.
     */
    private static double latitude = -1.0D;
    private static double longitude = -1.0D;

    public GpsLocator() {
    }

    public static Mzsdk.Gps getGps(Context context) {
        String locationProvider = null;
        long currentTime = System.currentTimeMillis();
        // 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes between refresh attempts.
        if(currentTime - lastLocationTime >= 30 * 60 * 1000L) {
            lastLocationTime = currentTime;
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationProvider = LocationManager.GPS_PROVIDER;
            } else if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationProvider = LocationManager.NETWORK_PROVIDER;
            }
            if (locationProvider != null) {
                // The registration is only posted here, so the getLastKnownLocation call below
                // runs before any update from this request can arrive.
                requestLocation(lm, locationProvider);
                try {
                    Location loc = lm.getLastKnownLocation(locationProvider);
                    if (loc != null) {
                        latitude = loc.getLatitude();
                        longitude = loc.getLongitude();
                    }
                } catch (SecurityException e) {
                    AdLog.log("getLastKnownLocation exception", e);
                }
            }
        }
        // Any fix is returned, in every hemisphere. With no fix yet (-1, -1) or only 0,0, the
        // result is null.
        if ((latitude != -1D || longitude != -1D) && (latitude != 0D || longitude != 0D)) {
            return buildGps();
        }

        return null;
    }

    /**
     * Both tasks are posted to the main looper, because a location listener registered without an
     * explicit looper needs the registering thread to have one.
     */
    private static void requestLocation(LocationManager lm, String provider) {
        LocationUpdateTask task = new LocationUpdateTask(lm, provider);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(task);
        // After 5000 ms the refresher unregisters the listener whether or not a fix arrived, so
        // each request listens for about five seconds.
        handler.postDelayed(new LastLocationRefresher(lm, provider, task), 5000L);
    }

    /**
     * The timestamp is the time the message is built, in whole seconds, not the time of the fix
     * that supplied the coordinates.
     */
    private static Mzsdk.Gps buildGps() {
        Mzsdk.Gps.Builder builder = Mzsdk.Gps.newBuilder();

        builder.setLatitude(latitude);
        builder.setLongitude(longitude);
        builder.setCoordinateType(Mzsdk.Gps.CoordinateType.WGS84);

        int time = (int)(System.currentTimeMillis()/1000);
        builder.setTimestamp(time);

        return builder.build();
    }


    /**
     * As a Runnable it registers itself for updates every 1000 ms with no minimum distance; as a
     * listener it writes each fix into the shared static coordinates.
     */
    static class LocationUpdateTask implements LocationListener, Runnable {
        private LocationManager locationManager;
        private String provider;

        public LocationUpdateTask(LocationManager locationManager, String provider) {
            this.locationManager = locationManager;
            this.provider = provider;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // A 0,0 fix is stored but keeps the listener registered; the refresher removes it
                // after five seconds either way.
                if (latitude != 0D || longitude != 0D) {
                    try {
                        locationManager.removeUpdates(this);
                    } catch (SecurityException e) {
                        AdLog.log("removeUpdates exception", e);
                    }
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // do nothing
        }

        @Override
        public void onProviderEnabled(String provider) {
            // do nothing
        }

        @Override
        public void onProviderDisabled(String provider) {
            // do nothing
        }

        @Override
        public void run() {
            try {
                locationManager.requestLocationUpdates(provider, 1000L, 0F, this);
            } catch (SecurityException e) {
                AdLog.log("update fail", e);
            }
        }
    }

    /**
     * Ends the update request started by LocationUpdateTask, then takes the provider's last known
     * location, which may include fixes gathered during the five seconds of listening.
     */
    static class LastLocationRefresher implements Runnable {
        private LocationManager locationManager;
        private String provider;
        private LocationListener listener;

        public LastLocationRefresher(LocationManager locationManager, String provider, LocationListener listener) {
            this.locationManager = locationManager;
            this.provider = provider;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                locationManager.removeUpdates(listener);
                Location loc = locationManager.getLastKnownLocation(provider);
                if (loc != null) {
                    latitude = loc.getLatitude();
                    longitude = loc.getLongitude();
                }
            } catch (SecurityException e) {
                AdLog.log("removeUpdates exception", e);
            }
        }
    }
}
