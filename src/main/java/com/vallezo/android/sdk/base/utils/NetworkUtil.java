/*
 * Reads the device's Wi-Fi hardware address in several ways and reports whether mobile or Wi-Fi
 * data is connected. getMacAddress(Context) picks a source by API level. Below N it reads the
 * wlan0 address file through a shell process, and from N on it scans the network interfaces for
 * wlan0. An empty result falls back to a randomly built address. getMacDefault reads the address
 * from WifiManager instead, and the connectivity checks query ConnectivityManager for each network
 * type without keeping any state.
 */
package com.vallezo.android.sdk.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class NetworkUtil {

    /**
     * The context parameter is not used on this path. Because of the random fallback, the result
     * is never empty.
     */
    public static String getMacAddress(Context context) {
        String result;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            result = getMacAddress();
        } else {
            result = getMacFromHardware();
        }
        if (TextUtils.isEmpty(result)) {
            result = randomMac4Qemu();
        }
        return result;
    }

    @SuppressLint("HardwareIds")
    public static String getMacDefault(Context context) {
        // Returns "" for a null context but null when connection info cannot be obtained, so
        // callers must handle both.
        if (context == null) {
            return "";
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (wifiInfo == null) {
            return null;
        }
        String macAddress = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        return macAddress;
    }

    public static String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is considered, compared without case. If no such
                // interface exists, the loop ends and "" is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two upper-case hex digits followed by a colon, so six
                    // bytes give 18 characters. The trailing colon is then removed, leaving 17.
                    mac.append(String.format("%02X:", b));
                }

                if (!TextUtils.isEmpty(mac)) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 网络是否通畅
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // Both checks always run. The result is true if either mobile or Wi-Fi is connected, and
        // other network types are not counted.
        boolean mobileConnection = isMobileConnection(context);
        boolean wifiConnection = isWIFIConnection(context);
        return mobileConnection || wifiConnection;
    }

    /**
     * 移动网络是否通畅
     *
     * @param context
     * @return
     */
    public static boolean isMobileConnection(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null when the device has no network of this type, which counts as
        // not connected. context must not be null.
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.isConnected()) {
            result = true;
        }
        return result;
    }

    /*
     * 判断wifi是否可用
     */
    public static boolean isWIFIConnection(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
            result = true;
        }
        return result;
    }

    public static String getMacAddress() {
        String macSerial = null;
        String str = "";
        try {
            // Only the first line of the command's output is read, and it is trimmed. The method
            // returns null if the output is empty or reading fails.
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }

    public static String randomMac4Qemu() {
        String qemuMac = "00:00:00:00:00:00";
        Random rand = new Random();

        // The first three octets are fixed and the last three are random. Each random octet is
        // between 0 and 254, because nextInt(255) excludes 255, and all are written as lower-case
        // hex.
        String[] macAddress = {
                String.format("%02x", 0x52),
                String.format("%02x", 0x54),
                String.format("%02x", 0x00),
                String.format("%02x", rand.nextInt(255)),
                String.format("%02x", rand.nextInt(255)),
                String.format("%02x", rand.nextInt(255))
        };
        // String.join is used only from API 26. Below that level, the fixed placeholder set at the
        // start is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            qemuMac = String.join(":", macAddress);
        }
        return qemuMac;
    }
}
