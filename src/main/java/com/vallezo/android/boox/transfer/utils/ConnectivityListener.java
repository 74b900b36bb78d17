/*
 * Callback for connectivity changes; the interface name may be null.
 */
package com.vallezo.android.boox.transfer.utils;

import androidx.annotation.Nullable;

public interface ConnectivityListener {
    void onConnectivityChanged(@Nullable String interfaceName, boolean isConnected);
}
