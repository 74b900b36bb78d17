/*
 * Success callback for a BLE request that only logs an info message, tagged with the manager's
 * class, once the request completes for a device.
 */
package app.accessories.ble.callback;

import android.bluetooth.BluetoothDevice;

import com.vallezo.android.boox.accessories.manager.BleServiceManager;
import com.vallezo.android.sdk.utils.Debug;

import no.nordicsemi.android.ble.callback.SuccessCallback;

public final class TargetInitCallback implements SuccessCallback {
    public final BleServiceManager manager;

    public TargetInitCallback(BleServiceManager manager) {
        this.manager = manager;
    }

    /**
     * The device argument is not used, and nothing on the manager is changed.
     */
    @Override
    public void onRequestCompleted(BluetoothDevice device) {
        Debug.i(manager.getClass(), "Target initialized");
    }
}
