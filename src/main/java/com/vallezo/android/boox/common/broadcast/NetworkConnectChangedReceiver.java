/*
 * Passes network connectivity changes reported by DeviceReceiver to the global event bus as a
 * NetworkChangeEvent.
 */
package com.vallezo.android.boox.common.broadcast;

import android.net.NetworkInfo;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.common.event.NetworkChangeEvent;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.sdk.utils.DeviceReceiver;

public class NetworkConnectChangedReceiver extends DeviceReceiver.NetworkConnectChangedListener {

    @Override
    public void onNetworkConnectChanged(boolean isModelConnected, @Nullable NetworkInfo networkInfo) {
        // Only the connected flag is passed on; networkInfo may be null and is ignored, so
        // subscribers get no network details.
        GlobalEventBus.getInstance().post(new NetworkChangeEvent(isModelConnected));
    }
}
