/*
 * Turns Wi-Fi state broadcasts into WifiChangeEvent posts on the global event bus, posting only
 * when the connected state actually flips. The constructor seeds the last known state, each
 * broadcast enqueues a check on the DeviceReceiver's Rx manager, and that check compares a fresh
 * reading with the stored flag.
 */
package com.vallezo.android.boox.common.broadcast;

import android.content.Context;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.common.event.WifiChangeEvent;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.rx.RxRequest;
import com.vallezo.android.sdk.utils.DeviceReceiver;
import com.vallezo.android.sdk.utils.ResManager;

public class WifiConnectChangedReceiver extends DeviceReceiver.WiFiStateChangedListener {

    private final DeviceReceiver deviceReceiver;
    /**
     * Last observed Wi-Fi state, read and updated inside the queued request.
     */
    private boolean wifiConnected;
    public WifiConnectChangedReceiver(final DeviceReceiver deviceReceiver) {
        this.deviceReceiver = deviceReceiver;
        this.wifiConnected = NetworkUtil.isWIFIConnection(ResManager.getAppContext());
    }

    private void checkWifiConnection(Context context) {
        deviceReceiver.getRxManager().enqueue(new RxRequest() {
            @Override
            public void execute() {
                boolean isWifiConnected = NetworkUtil.isWIFIConnection(ResManager.getAppContext());
                // XOR is true only when the two readings differ: false then true gives true, while
                // true then true gives false, so repeated broadcasts with no change post nothing.
                boolean isWifiChanged = (wifiConnected ^ isWifiConnected);
                wifiConnected = isWifiConnected;
                if (isWifiChanged) {
                    GlobalEventBus.getInstance().post(new WifiChangeEvent(isWifiConnected));
                }
            }
        }.setContext(context), null);
    }

    @Override
    public void onWiFiStateChanged(Context context, @NonNull NetworkInfo networkInfo) {
        checkWifiConnection(context);
    }

}
