/*
 * Collects device facts as static lookups. Each one catches the SecurityException or I/O error it
 * can meet and returns null instead. The exception is getCellularInfo, which falls back to an
 * empty string. getMzid always returns null.
 */
package com.meizu.advertise.plugin.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Device facts for the ad request. Each gives null where the fact is missing or a permission is
 * refused, except getCellularInfo.
 */
public class DeviceInfo {

    public static String getSerialNumber(Context context) {
        try {
            // Build.getSerial throws SecurityException without the phone-state permission.
            // Build.UNKNOWN is mapped to null as well.
            String serial = Build.getSerial();
            return Build.UNKNOWN.equals(serial) ? null : serial;
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * The device's own mzid. None is stored on the device, so the caller's mzid is sent.
     */
    public static String getMzid() {
        // Always null, whatever the device.
        return null;
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager or a refused permission both give null.
            return tm == null ? null : tm.getImei();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * The Wi-Fi interface's hardware address, as aa:bb:cc:dd:ee:ff.
     */
    public static String getMacAddress() {
        try {
            // Only the interface named wlan0 is read. If it is absent or has no hardware address,
            // the result is null.
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null)
                return null;
            StringBuilder sb = new StringBuilder();
            for (byte b : mac)
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * The two-letter language code, such as zh or en.
     */
    public static String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        // An empty language code, as in the root locale, becomes null.
        return language.isEmpty() ? null : language;
    }

    /**
     * The first IPv4 address that is not a loopback one.
     */
    public static String getIpv4Address() {
        try {
            // Interfaces are searched in the order the system lists them. Any exception during the
            // search ends it and leaves null.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress())
                        return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            // no address
        }
        return null;
    }

    /**
     * The serving cell's id, or an empty string when it is unknown.
     */
    public static String getCellularInfo(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            CellLocation location = tm == null ? null : tm.getCellLocation();
            // A GSM cell gives its cid and a CDMA cell its base-station id. A GSM cid the system
            // does not know comes out as "-1", not as the empty string.
            if (location instanceof GsmCellLocation)
                return String.valueOf(((GsmCellLocation) location).getCid());
            if (location instanceof CdmaCellLocation)
                return String.valueOf(((CdmaCellLocation) location).getBaseStationId());
        } catch (SecurityException e) {
            // no permission
        }
        // Reached on no TelephonyManager, no location, another location type, or a refused
        // permission.
        return "";
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
