/*
 * Success callback that logs an info message, tagged with the view model's class, when a device
 * initialization request completes.
 */
package app.accessories.viewmodel.callback;

import android.bluetooth.BluetoothDevice;

import com.vallezo.android.boox.accessories.viewmodel.AccessoryViewModel;
import com.vallezo.android.sdk.utils.Debug;

import no.nordicsemi.android.ble.callback.SuccessCallback;

public final class DeviceInitCallback implements SuccessCallback {
    public final AccessoryViewModel viewModel;

    public DeviceInitCallback(AccessoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Only the log line runs; the device passed in is not inspected, and the view model is not
     * changed.
     */
    @Override
    public void onRequestCompleted(BluetoothDevice device) {
        Debug.i(viewModel.getClass(), "Device initiated");
    }
}
