/*
 * Builds http base URLs from the device's Wi-Fi IP address, optionally with a port;
 * getIpHost(port) wraps getIpHost(), which wraps getIpAddress().
 */
package com.vallezo.android.boox.transfer.utils

import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter

fun Context.getIpAddress(): String {
    val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    // The integer address is turned into dotted decimal text.
    return Formatter.formatIpAddress(wifiManager.connectionInfo.ipAddress)
}
fun Context.getIpHost(port: Int): String {
    return "${getIpHost()}:$port"
}
fun Context.getIpHost(): String {
    return "http://${getIpAddress()}"
}
