/*
 * Static helpers that assemble the Mzsdk protobuf messages describing an ad slot, the host app,
 * the device and its identifiers, the network and the SDK version. Each helper reads Android
 * services, Build constants or DeviceInfo, sets a field only when its source yields a non-null
 * value, and returns the built message, so an absent source leaves that proto field unset rather
 * than failing. buildDevice composes the OS version, vendor, model, identifier and screen helpers,
 * and buildNetwork combines the IPv4 address with two private classifiers. Two pieces of static
 * state persist across calls: the app version name read from PackageManager, and SDK version
 * numbers filled on first use.
 */
package com.meizu.advertise.plugin.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.google.protobuf.ByteString;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.plugin.api.Mzsdk;
import com.meizu.advertise.plugin.device.DeviceInfo;
import com.meizu.advertise.plugin.device.DigestUtil;
import com.meizu.advertise.plugin.device.NumberUtil;

public class AdRequestBuilder {
    /**
     * Filled by buildAppVersion on a call where it is null or empty; once it holds a value, later
     * calls parse it without querying PackageManager again.
     */
    private static String cachedVersionName;

    /**
     * -1 marks "not yet set"; buildSdkVersion checks only sdkMajor and then fills all three
     * together.
     */
    private static int sdkMajor = -1;
    private static int sdkMinor = -1;
    private static int sdkMicro = -1;

    /**
     * Each non-null argument is copied in; a null argument leaves that field at its protobuf
     * default, so all three may be null.
     */
    public static Mzsdk.AdSlot buildAdSlot(
            String adUnitId, Mzsdk.Size adSize,
            ByteString topics){
        Mzsdk.AdSlot.Builder builder = Mzsdk.AdSlot.newBuilder();
        if(adUnitId != null){
            builder.setAdslotId(adUnitId);
        }
        if(adSize != null){
            builder.setAdslotSize(adSize);
        }
        if(topics != null){
            builder.setTopics(topics);
        }
        return builder.build();
    }

    /**
     * The version comes from buildAppVersion, which returns null on a missing name or any
     * exception, in which case the app message simply has no version.
     */
    public static Mzsdk.App buildApp(
            Context context,
            String appId, String channelId) {
        Mzsdk.App.Builder builder = Mzsdk.App.newBuilder();
        Mzsdk.Version appVersion = buildAppVersion(context);
        if(appVersion != null){
            builder.setAppVersion(appVersion);
        }
        if(appId != null) {
            builder.setAppId(appId);
        }
        if(channelId != null) {
            builder.setChannelId(channelId);
        }
        return builder.build();
    }

    /**
     * Each optional part is set only when its helper returns non-null. mzid is passed through to
     * buildUdId, where it overrides the device's own mzid.
     */
    public static Mzsdk.Device buildDevice(Context context, String mzid) {
        Mzsdk.Device.Builder builder = Mzsdk.Device.newBuilder();
        // Device and OS type are fixed values, set regardless of the actual hardware.
        builder.setDeviceType(Mzsdk.Device.DeviceType.PHONE);
        builder.setOsType(Mzsdk.Device.OsType.ANDROID);

        Mzsdk.Version osVersion = buildOsVersion();
        if(osVersion != null) {
            builder.setOsVersion(osVersion);
        }
        ByteString vendor = buildVendor();
        if(vendor != null) {
            builder.setVendor(vendor);
        }
        ByteString model = buildModel();
        if(model != null) {
            builder.setModel(model);
        }
        Mzsdk.UdId udid = buildUdId(context, mzid);
        if(udid != null) {
            builder.setUdid(udid);
        }
        Mzsdk.Size screenSize = buildScreenSize(context);
        if(screenSize != null) {
            builder.setScreenSize(screenSize);
        }
        return builder.build();
    }

    /**
     * Splits Build.VERSION.RELEASE on dots and keeps at most three numeric parts: "4.4.2" gives 4,
     * 4, 2 and "9" gives major 9 only. If the first part fails NumberUtil.isDigits, the result is
     * null, and buildDevice then omits the OS version.
     */
    public static Mzsdk.Version buildOsVersion() {
        String version = Build.VERSION.RELEASE;
        if(null != version && version.length() > 0){
            // split takes a regex, so the dot is escaped; an unescaped "." would match every
            // character and leave no segments.
            String[] verSegs = version.split("\\.");
            if(verSegs.length > 0 && verSegs[0] != null && NumberUtil.isDigits(verSegs[0])) {
                Mzsdk.Version.Builder builder = Mzsdk.Version.newBuilder();
                builder.setMajor(Integer.valueOf(verSegs[0]));
                // A later segment is skipped, not fatal, when it fails the digit check: "7.1beta"
                // yields major 7 with no minor.
                if (verSegs.length > 1 && verSegs[1] != null && NumberUtil.isDigits(verSegs[1])) {
                    builder.setMinor(Integer.valueOf(verSegs[1]));
                }
                if (verSegs.length > 2 && verSegs[2] != null && NumberUtil.isDigits(verSegs[2])) {
                    builder.setMicro(Integer.valueOf(verSegs[2]));
                }
                return builder.build();
            }
        }
        return null;
    }

    /**
     * Same three-part parse as buildOsVersion, but applied to the app's versionName; the try block
     * turns a package lookup failure or parse error into a logged null result.
     */
    public static Mzsdk.Version buildAppVersion(Context context) {
        Mzsdk.Version version = null;
        try {
            if(TextUtils.isEmpty(cachedVersionName)) {
                cachedVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                // Returns null when the package has no version name; the cache stays empty, so the
                // next call queries PackageManager again.
                if(cachedVersionName == null || cachedVersionName.length() <= 0) {
                    return version;
                }
            }
            // For "2.3.10-beta" this gives major 2 and minor 3, with micro left unset if the digit
            // check rejects "10-beta".
            String[] verSegs = cachedVersionName.split("\\.");
            if (verSegs.length > 0 && verSegs[0] != null && NumberUtil.isDigits(verSegs[0])) {
                Mzsdk.Version.Builder builder = Mzsdk.Version.newBuilder();
                builder.setMajor(Integer.valueOf(verSegs[0]));
                if (verSegs.length > 1 && verSegs[1] != null && NumberUtil.isDigits(verSegs[1])) {
                    builder.setMinor(Integer.valueOf(verSegs[1]));
                }
                if (verSegs.length > 2 && verSegs[2] != null && NumberUtil.isDigits(verSegs[2])) {
                    builder.setMicro(Integer.valueOf(verSegs[2]));
                }
                version = builder.build();
            }
        } catch (Exception e) {
            AdLog.log("buildAppVersion exception", e);
        }
        return version;
    }

    /**
     * Width and height are those the default display reports at the moment of the call.
     */
    public static Mzsdk.Size buildScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Mzsdk.Size.Builder builder = Mzsdk.Size.newBuilder();
        Display display = wm.getDefaultDisplay();
        builder.setWidth(display.getWidth());
        builder.setHeight(display.getHeight());
        return builder.build();
    }

    /**
     * Gathers each device identifier from DeviceInfo and sets it only when non-null; the IMEI goes
     * into a repeated field through addImei.
     */
    public static Mzsdk.UdId buildUdId(Context context, String mzid) {
        Mzsdk.UdId.Builder builder = Mzsdk.UdId.newBuilder();

        String sn = DeviceInfo.getSerialNumber(context);
        if(sn != null) {
            builder.setSn(sn);
        }

        String deviceMzid = DeviceInfo.getMzid();
        if(deviceMzid != null){
            builder.setMzid(deviceMzid);
        }

        String imei = DeviceInfo.getImei(context);
        if(imei != null){
            builder.addImei(imei);
        }

        String mac = DeviceInfo.getMacAddress();
        if(mac != null){
            builder.setMac(mac);
        }

        // When imei is null, imei.getBytes() throws a NullPointerException that the empty catch
        // swallows, so imeiMd5 stays null and the hash field is left unset.
        String imeiMd5 = null;
        try{
            imeiMd5 = DigestUtil.md5Hex(imei.getBytes());
        }catch(Exception e){
        }
        if(imeiMd5 != null){
            builder.setImeiMd5(imeiMd5);
        }

        String androidId = DeviceInfo.getAndroidId(context);
        if(androidId != null){
            builder.setAndroidId(androidId);
        }

        String timeZone = DeviceInfo.getTimeZone();
        if(timeZone != null){
            builder.setZone(timeZone);
        }
        String language = DeviceInfo.getLanguage();
        if(language != null){
            builder.setLanguage(language);
        }

        // A caller-supplied id overrides the one read from the device
        if (mzid != null) {
            builder.setMzid(mzid);
        }
        return builder.build();
    }

    /**
     * The fields are private and written only here, so every call returns version 2.0.6.
     */
    public static Mzsdk.Version buildSdkVersion() {
        Mzsdk.Version.Builder builder = Mzsdk.Version.newBuilder();
        if(sdkMajor < 0) {
            sdkMajor = 2;
            sdkMinor = 0;
            sdkMicro = 6;
        }
        builder.setMajor(sdkMajor);
        builder.setMinor(sdkMinor);
        builder.setMicro(sdkMicro);
        return builder.build();
    }

    /**
     * The manufacturer string is stored UTF-8 encoded; a null value returns null so buildDevice
     * leaves the vendor unset.
     */
    public static ByteString buildVendor() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null) {
            return ByteString.copyFromUtf8(manufacturer);
        } else {
            return null;
        }
    }

    /**
     * The connection and operator helpers fall back to UNKNOWN values instead of null, so their
     * null checks here never skip the field.
     */
    public static Mzsdk.Network buildNetwork(Context context) {
        Mzsdk.Network.Builder builder = Mzsdk.Network.newBuilder();
        String ip = DeviceInfo.getIpv4Address();
        if (ip != null) {
            builder.setIpv4(ip);
        }

        Mzsdk.Network.ConnectionType connectionType = AdRequestBuilder.buildConnectionType(context);
        if (connectionType != null) {
            builder.setConnectionType(connectionType);
        }
        Mzsdk.Network.OperatorType operatorType = AdRequestBuilder.buildOperatorType(context);
        if (operatorType != null) {
            builder.setOperatorType(operatorType);
        }
        String cellularId = DeviceInfo.getCellularInfo(context);
        builder.setCellularId(cellularId);
        return builder.build();
    }

    /**
     * The model is taken from DeviceInfo.getModel, not read from Build directly, and is stored
     * UTF-8 encoded.
     */
    public static ByteString buildModel() {
        String model = DeviceInfo.getModel();
        if (model != null) {
            return ByteString.copyFromUtf8(model);
        } else {
            return null;
        }
    }




    /**
     * Maps the SIM operator code, or the subscriber id as a fallback, to an operator by prefix:
     * "46000" or "46002" gives CHINA_MOBILE, "46001" CHINA_UNICOM and "46003" CHINA_TELECOM. Any
     * other prefix, a null code or an exception gives UNKNOWN_OPERATOR, so the result is never
     * null.
     */
    private static Mzsdk.Network.OperatorType buildOperatorType( Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telephonyManager.getSimOperator();
            // An empty SIM operator string counts as missing too, so the subscriber id is tried in
            // both cases.
            if(operator == null || operator.equals("")) {
                operator = telephonyManager.getSubscriberId();
            }

            if(operator != null) {
                // The two mobile prefixes are handled in the else branch; only the unicom and
                // telecom prefixes are tested inside the if, and anything else falls through to
                // UNKNOWN_OPERATOR.
                if(!operator.startsWith("46000") && !operator.startsWith("46002")) {
                    if(operator.startsWith("46001")) {
                        return Mzsdk.Network.OperatorType.CHINA_UNICOM;
                    }

                    if(operator.startsWith("46003")) {
                        return Mzsdk.Network.OperatorType.CHINA_TELECOM;
                    }
                } else {
                    return Mzsdk.Network.OperatorType.CHINA_MOBILE;
                }
            }
        } catch (Exception e) {
            AdLog.log("buildOperatorType exception", e);
        }
        return  Mzsdk.Network.OperatorType.UNKNOWN_OPERATOR;
    }

    /**
     * Classifies the active connected network: a WIFI type name gives WIFI, while MOBILE gives a
     * cellular generation or CELL_UNKNOWN. Any other type name, no active network, or an exception
     * gives CONNECTION_UNKNOWN, so the result is never null.
     */
    private static Mzsdk.Network.ConnectionType buildConnectionType( Context context) {
        try {
            ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = conn.getActiveNetworkInfo();
            if(active != null && active.isConnected()) {
                String name = active.getTypeName();
                if(name.equalsIgnoreCase("WIFI")) {
                    return  Mzsdk.Network.ConnectionType.WIFI;
                }

                if(name.equalsIgnoreCase("MOBILE")) {
                    // With a default proxy host configured, no generation is derived and
                    // CELL_UNKNOWN is returned instead.
                    if(TextUtils.isEmpty(Proxy.getDefaultHost())) {
                        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                        int networkType = telephonyManager.getNetworkType();
                        // NETWORK_TYPE_UNKNOWN is counted as 2G, and any type not listed here also
                        // falls through to CELL_2G after the switch.
                        switch(networkType) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                                return  Mzsdk.Network.ConnectionType.CELL_2G;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                return  Mzsdk.Network.ConnectionType.CELL_4G;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                return  Mzsdk.Network.ConnectionType.CELL_3G;
                        }
                        return  Mzsdk.Network.ConnectionType.CELL_2G;
                    } else {
                        return Mzsdk.Network.ConnectionType.CELL_UNKNOWN;
                    }
                }
                // Connected, but the type name is neither WIFI nor MOBILE.
                return Mzsdk.Network.ConnectionType.CONNECTION_UNKNOWN;
            }
        } catch (Exception e) {
            AdLog.log("buildConnectionType exception", e);
        }
        return  Mzsdk.Network.ConnectionType.CONNECTION_UNKNOWN;
    }


}
