package com.vallezo.android.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.regex.Pattern;

/**
 * The SDK's network helpers: the connection checks and MAC address of the base NetworkUtil plus
 * Wi-Fi details.
 */
public class NetworkUtil extends com.vallezo.android.sdk.base.utils.NetworkUtil {

    private static final Pattern MAC_PATTERN = Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}$");
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    public static boolean isWiFiConnected(Context context) {
        return isWIFIConnection(context);
    }

    public static boolean enableWiFi(Context context, boolean enable) {
        WifiManager manager = getWifiManager(context);
        return manager != null && manager.setWifiEnabled(enable);
    }

    /**
     * Six hex pairs separated by ":" or "-", not the all-zero placeholder.
     */
    public static boolean isStringValidMacAddress(String mac) {
        return mac != null && MAC_PATTERN.matcher(mac).matches() && !mac.replaceAll("[:-]", "").matches("0+");
    }

    /**
     * The SSID of the current Wi-Fi without quotes, or "" when unknown.
     */
    public static String getCurrentWifiSSID(Context context) {
        WifiManager manager = getWifiManager(context);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
