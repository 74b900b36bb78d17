/*
 * Shared state for an accessory screen: one BleServiceManager held in LiveData, Bluetooth support,
 * connection status and firmware update (DFU) progress, plus the device list inherited from
 * BaseViewModel. connect targets a service UUID and installs an observer that calls
 * notifyDataChanged on link changes, so rows can re-check isConnected(device) against the
 * manager's device. DFU callbacks only arrive between registerDFUProgress and
 * unregisterDFUProgress; they write dfuDeviceConnected and dfuProgressing, which isDfuComplete
 * reads.
 */
package com.vallezo.android.boox.accessories.viewmodel;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.accessories.manager.BleServiceManager;
import com.vallezo.android.boox.accessories.utils.SimpleConnectionObserver;
import com.vallezo.android.boox.common.model.BaseViewModel;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.ResManager;

import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class AccessoryViewModel extends BaseViewModel<BluetoothDevice> {
    /**
     * In milliseconds: each connect attempt times out after 10 s.
     */
    private static final int connectTimeout = 10000;
    private static final int retryCount = 3;
    /**
     * Percent value at which a firmware update counts as finished.
     */
    private static final int dfuCompleteProgress = 100;
    public MutableLiveData<BleServiceManager> serviceManager = new MutableLiveData<>();
    public MutableLiveData<Boolean> supportBle = new MutableLiveData<>();
    /**
     * The initial false and 0 keep isDfuComplete from unboxing null before any DFU callback fires.
     */
    public MutableLiveData<Boolean> dfuDeviceConnected = new MutableLiveData<>(false);
    public MutableLiveData<Integer> dfuProgressing = new MutableLiveData<>(0);

    public AccessoryViewModel(@NonNull Application application) {
        super(application);
        // Each view model instance creates its own manager from the application context.
        // getValue() is never null afterwards, which the methods below rely on.
        serviceManager.setValue(new BleServiceManager(application));
        // A null default adapter means the device has no Bluetooth hardware.
        supportBle.setValue(BluetoothAdapter.getDefaultAdapter() != null);
    }

    /**
     * Returns 0 when device is already in the raw list and 1 otherwise. BluetoothDevice.equals
     * compares hardware addresses.
     */
    private int compareWithRawItems(BluetoothDevice device) {
        for (BluetoothDevice rawDevice : getRawItemList()) {
            if (device.equals(rawDevice)) {
                return 0;
            }
        }
        return 1;
    }


    public void addItemList(List<BluetoothDevice> list) {
        // The 0/1 result of compareWithRawItems decides inside safelyRemove which entries leave
        // list. The rest then go to the inherited two-argument overload with 0.
        CollectionUtils.safelyRemove(list, o -> compareWithRawItems(o), false);
        addItemList(list, 0);
    }

    /**
     * Points the shared manager at uuid, drops a ready connection first (and connects once it is
     * down: the manager clears its queue when a link closes), and replaces the connection
     * observer, so only this call's callbacks fire.
     */
    public void connect(UUID uuid, final BluetoothDevice device) {
        // The UUID is set before the ready check, so the call that follows the disconnect uses the
        // same uuid.
        BleManager manager = setServiceUUID(uuid);
        // A link that is connected but not yet ready fails this check and goes straight to a new
        // connect.
        if (isConnected()) {
            manager.disconnect().done(disconnected -> connect(uuid, device)).enqueue();
            return;
        }
        manager.setConnectionObserver(new SimpleConnectionObserver() {
            @Override
            public void onDeviceConnected(@NonNull BluetoothDevice device) {
                super.onDeviceConnected(device);
                // Lets observers redraw so each row re-evaluates isConnected(device).
                notifyDataChanged();
            }

            @Override
            public void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason) {
                super.onDeviceDisconnected(device, reason);
                notifyDataChanged();
            }

            @Override
            public void onDeviceFailedToConnect(@NonNull BluetoothDevice device, int reason) {
                // super is not called, so a failure shows only a toast with the name and reason
                // code, with no debug log.
                ToastUtils.show(ResManager.getString(R.string.device_can_not_connect, device.getName(), reason));
            }

            @Override
            public void onDeviceReady(@NonNull BluetoothDevice device) {
                super.onDeviceReady(device);
                notifyDataChanged();
            }
        });

        // Each attempt is limited by connectTimeout and repeated per retryCount with a 100 ms
        // pause. done runs onDeviceInitiated only on success, and nothing starts before enqueue.
        manager
                .connect(device)
                .timeout(connectTimeout)
                .retry(retryCount, 100)
                .done(this::onDeviceInitiated)
                .enqueue();
    }

    public void disconnect() {
        getServiceManager().getValue()
                .abort()
                .disconnect()
                .enqueue();
    }

    /**
     * Refreshes supportBle before use, so a missing adapter returns false without a null
     * dereference.
     */
    public boolean enableBle() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        supportBle.setValue(adapter != null);
        if (!supportBle.getValue()) {
            return false;
        }

        // enable() only reports whether turning on has begun, not that Bluetooth is already on.
        return adapter.enable();
    }

    @Nullable
    public BluetoothDevice getConnectedBluetoothDevice() {
        // Null when the manager holds no device.
        return serviceManager.getValue().getBluetoothDevice();
    }

    public MutableLiveData<Boolean> getDfuDeviceConnected() {
        return dfuDeviceConnected;
    }

    public MutableLiveData<Integer> getDfuProgressing() {
        return dfuProgressing;
    }

    public MutableLiveData<BleServiceManager> getServiceManager() {
        return serviceManager;
    }

    public void onDeviceInitiated(BluetoothDevice bluetoothDevice) {
        Debug.i(getClass(), "Device initiated");
    }

    public boolean isBleEnable() {
        if (!supportBle.getValue()) {
            return false;
        }
        // Unboxing supportBle is safe here because the constructor always sets it.
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    public boolean isConnected() {
        // Both must hold: a link that is connected but still initialising counts as not connected.
        return serviceManager.getValue().isConnected() && serviceManager.getValue().isReady();
    }

    public boolean isDfuComplete() {
        // Example: progress 100 with the DFU link still open is not complete; only after
        // onDeviceDisconnected sets false does this return true.
        return !dfuDeviceConnected.getValue() && getDfuProgressing().getValue() >= dfuCompleteProgress;
    }

    public boolean isSupportBle() {
        return supportBle.getValue() == null ? false : supportBle.getValue();
    }

    /**
     * Register and unregister must receive the same listener instance, which is why
     * dfuProgressListener is a final field.
     */
    public void registerDFUProgress() {
        DfuServiceListenerHelper.registerProgressListener(getApplication(), dfuProgressListener);
    }

    /**
     * Without a reset, a second update would read as complete as soon as the DFU link drops,
     * because progress would still be 100.
     */
    public void resetDfuProgressing() {
        dfuProgressing.setValue(0);
    }

    public BleServiceManager setServiceUUID(UUID uuid) {
        getServiceManager().getValue().setServiceUUID(uuid);
        return getServiceManager().getValue();
    }

    public void unregisterDFUProgress() {
        DfuServiceListenerHelper.unregisterProgressListener(getApplication(), dfuProgressListener);
    }

    private void logDeviceInitiated(BluetoothDevice bluetoothDevice) {
        Debug.i(getClass(), "Device initiated");
    }

    /**
     * LiveData.setValue must run on the main thread, so these callbacks are expected to arrive
     * there.
     */
    public final DfuProgressListener dfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnected(@NonNull String deviceAddress) {
            Debug.d(getClass(), "onDeviceConnected:" + deviceAddress);
            dfuDeviceConnected.setValue(true);
        }

        @Override
        public void onDeviceDisconnected(@NonNull String deviceAddress) {
            Debug.d(getClass(), "onDeviceDisconnected:" + deviceAddress);
            dfuDeviceConnected.setValue(false);
        }

        @Override
        public void onDfuCompleted(@NonNull String deviceAddress) {
            Debug.d(getClass(), deviceAddress + " onDfuCompleted");
            // Reuses the disconnect path, so dfuDeviceConnected becomes false, and with progress
            // at 100 isDfuComplete turns true.
            onDeviceDisconnected(deviceAddress);
        }

        @Override
        public void onError(@NonNull String deviceAddress, int error, int errorType, String message) {
            Debug.w(getClass(), deviceAddress + " error:" + error + ",errorType:" + errorType
                    + ",message:" + message);
            ToastUtils.show(message);
        }

        @Override
        public void onProgressChanged(@NonNull String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            Debug.d(getClass(), deviceAddress + " onProgressChanged:" + percent);
            // percent is 0 to 100 and is compared with dfuCompleteProgress.
            dfuProgressing.setValue(percent);
        }
    };

    public boolean isConnected(BluetoothDevice device) {
        if (serviceManager == null) {
            return false;
        }
        // device.equals(null) is false, so with no connected device this returns false; a null
        // device would throw.
        if (!device.equals(getConnectedBluetoothDevice())) {
            return false;
        }
        return isConnected();
    }
}
