/*
 * Owners register and unregister the receiver through enable, which remembers the context it
 * registered on. onReceive branches on the action. The Wi-Fi branch forwards the NetworkInfo
 * carried in the intent. The connectivity branch asks ConnectivityManager for the current active
 * network instead. The token branch passes the intent on unchanged. Listeners are set through
 * setters and may be replaced or left null, and a missing listener turns its broadcast into a
 * no-op.
 */
package com.vallezo.android.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.rx.RxManager;

/**
 * Listens for device state broadcasts while enabled and hands each to its listener: Wi-Fi state
 * changes, connectivity changes and the app's own "token invalid" broadcast.
 */
public class DeviceReceiver extends BroadcastReceiver {

    /**
     * The receiver matches this exact action string. A sender can use
     * BroadcastHelper.sendBroadcast(context, TOKEN_INVALID_ACTION) to address it to this app's
     * package.
     */
    public static final String TOKEN_INVALID_ACTION = "token.invalid.action";

    /**
     * Each listener is an abstract class with a single method, so callers subclass it, often
     * anonymously.
     */
    public abstract static class WiFiStateChangedListener {
        public abstract void onWiFiStateChanged(Context context, @NonNull NetworkInfo networkInfo);
    }

    public abstract static class NetworkConnectChangedListener {
        public abstract void onNetworkConnectChanged(boolean isConnected, @Nullable NetworkInfo networkInfo);
    }

    public abstract static class TokenInvalidListener {
        public abstract void onTokenInvalid(Context context, Intent intent);
    }

    private WiFiStateChangedListener wiFiStateChangedListener;
    private NetworkConnectChangedListener networkConnectChangedListener;
    private TokenInvalidListener tokenInvalidListener;
    private RxManager rxManager;
    /**
     * This field is non-null exactly while the receiver is registered. enable uses it both as the
     * registered flag and as the context to unregister from, so turning off works whatever context
     * is passed.
     */
    private Context registeredContext;

    public void setWiFiStateChangedListener(WiFiStateChangedListener listener) {
        this.wiFiStateChangedListener = listener;
    }

    public void setNetworkConnectChangedListener(NetworkConnectChangedListener listener) {
        this.networkConnectChangedListener = listener;
    }

    public void setTokenInvalidListener(TokenInvalidListener listener) {
        this.tokenInvalidListener = listener;
    }

    /**
     * One thread for the work the listeners queue, in order.
     */
    public RxManager getRxManager() {
        // The manager is made on the first call and then reused for the life of this receiver.
        if (rxManager == null) {
            rxManager = RxManager.Builder.newSingleThreadManager();
        }
        return rxManager;
    }

    /**
     * Registers on the context (true) or unregisters (false); repeating either is harmless.
     */
    public void enable(Context context, boolean enable) {
        if (enable) {
            // When already registered, returning here keeps the same receiver from being
            // registered twice.
            if (registeredContext != null) {
                return;
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(TOKEN_INVALID_ACTION);
            // From API 33, a receiver registered at runtime must declare whether it is exported.
            // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out, while system broadcasts
            // still arrive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                // Before API 33 only senders holding this signature permission reach the receiver.
                context.registerReceiver(this, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
            registeredContext = context;
        } else if (registeredContext != null) {
            try {
                registeredContext.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                Debug.w(DeviceReceiver.class, e);
            }
            // Clearing the field after unregistering lets a later enable(context, true) register
            // again.
            registeredContext = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // When the intent carries no network info, the listener is not called, which keeps its
            // @NonNull parameter honest.
            if (wiFiStateChangedListener != null && info != null) {
                wiFiStateChangedListener.onWiFiStateChanged(context, info);
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (networkConnectChangedListener != null) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // The active network is read when the broadcast is delivered. With no active
                // network, the listener gets false and a null info.
                NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
                networkConnectChangedListener.onNetworkConnectChanged(info != null && info.isConnected(), info);
            }
        } else if (TOKEN_INVALID_ACTION.equals(action)) {
            if (tokenInvalidListener != null) {
                // The whole intent is handed over, so the listener can read any extras the sender
                // added.
                tokenInvalidListener.onTokenInvalid(context, intent);
            }
        }
    }
}
