/*
 * Connects to one BLE GATT service on top of the Nordic BleManager and reads from or writes to
 * that service's characteristics by UUID. When the library connects, isRequiredServiceSupported
 * looks up the service set by setServiceUUID and caches its characteristics. Then initialize turns
 * on notifications for each cached characteristic that supports them. Reads and writes find their
 * characteristic in that cache, and a disconnect empties it. The service UUID must be set before
 * connecting, because the service lookup reads it.
 */
package com.vallezo.android.boox.accessories.manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.RequestQueue;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.FailCallback;

public class BleServiceManager extends BleManager {

    /**
     * Filled when the service is discovered and cleared on disconnect. Lookups scan it in order
     * and return the first UUID match.
     */
    private final List<BluetoothGattCharacteristic> characteristics = new ArrayList<>();

    private UUID serviceUuid;

    public BleServiceManager(
            @NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BleManagerGattCallback getGattCallback() {
        return new BleServiceGattCallback();
    }

    @Override
    public void log(int priority, @NonNull String message) {
        // A message below INFO is logged only in debug mode, so a DEBUG-priority line is dropped
        // in a normal build. Every message that passes is written at info level.
        if (Debug.getDebug() || priority >= Log.INFO) {
            Debug.i(getClass(), message);
        }
    }

    private void enableAllNotifications() {
        // An atomic queue runs all the enable-notification requests together, with no other
        // request between them, and calls done once the group completes.
        final RequestQueue groupQueue = beginAtomicRequestQueue();
        for (final BluetoothGattCharacteristic c : characteristics) {
            final int properties = c.getProperties();
            if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                groupQueue.add(enableNotifications(c));
            }
        }
        // An empty queue is never enqueued, so when no characteristic can notify, the "Target
        // initialized" line is not logged.
        if (!groupQueue.isEmpty()) {
            groupQueue.done(this::logTargetInitialized).enqueue();
        }
    }

    /**
     * Queues a wait that holds later requests until checkReady reports the manager ready. It
     * returns this so calls can be chained.
     */
    public BleServiceManager waitUntilReady() {
        waitUntil(this::checkReady).enqueue();
        return this;
    }

    private void onTargetInitialized(@NonNull BluetoothDevice device) {
        Debug.i(getClass(), "Target initialized");
    }

    private boolean isDeviceReady(Void v) {
        return this.isReady();
    }

    public class BleServiceGattCallback extends BleManagerGattCallback {

        private BleServiceGattCallback() {
        }

        @Override
        public void initialize() {
            enableAllNotifications();
        }

        @Override
        public boolean isRequiredServiceSupported(@NonNull BluetoothGatt gatt) {
            BluetoothGattService service = gatt.getService(serviceUuid);
            if (service == null){
                return false;
            }
            // Returns false, which rejects the device, when the service exists but has no
            // characteristics.
            CollectionUtils.safeAddAll(characteristics, service.getCharacteristics());
            return CollectionUtils.isNonBlank(characteristics);
        }

        @Override
        public void onDeviceDisconnected() {
            characteristics.clear();
        }
    }

    /**
     * Returns the first cached characteristic whose UUID matches, or null when none does, for
     * example before discovery or after a disconnect.
     */
    @Nullable
    private BluetoothGattCharacteristic findCharacteristic(UUID uuid) {
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            if (characteristic.getUuid().equals(uuid)) {
                return characteristic;
            }
        }
        return null;
    }

    public BleServiceManager readCharacteristic(UUID uuid, DataReceivedCallback dataReceivedCallback, FailCallback failCallback) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(uuid);
        // An unknown UUID is ignored and neither callback is called.
        if (characteristic == null) {
            return this;
        }
        // failCallback hears of a read that fails, also one dropped when the device disconnects.
        this.readCharacteristic(characteristic)
                .with(dataReceivedCallback)
                .fail(failCallback)
                .enqueue();
        return this;
    }

    /**
     * Cancels the requests still waiting in the queue. It returns this for chaining.
     */
    public BleServiceManager abort() {
        cancelQueue();
        return this;
    }

    public void setServiceUUID(UUID serviceUUID) {
        this.serviceUuid = serviceUUID;
    }

    /**
     * Writes the bytes of srcMsg, using the platform default charset, and hands the next
     * notification from the same characteristic to callback. Nothing happens when the UUID is not
     * cached or the characteristic cannot notify. A null callback is allowed: the write still runs
     * and its result is only logged.
     */
    public void writeForNotification(UUID uuid, String srcMsg, DataReceivedCallback callback) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(uuid);
        if (characteristic == null) {
            return;
        }
        final int properties = characteristic.getProperties();
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            // The write is passed as the trigger, so the library starts waiting for the
            // notification before the write goes out, and a fast reply is not missed.
            waitForNotification(characteristic).
                    trigger(writeCharacteristic(characteristic, srcMsg.getBytes()).
                    done(device -> logWriteSuccess(uuid, srcMsg, device)).
                    fail((device, status) -> logWriteFailure(uuid, device, status))).
                    with((device, data) -> {
                        if (callback != null) {
                            callback.onDataReceived(device, data);
                        }
                    }).enqueue();
        }

    }

    private void logWriteSuccess(UUID uuid, String srcMsg, BluetoothDevice device) {
        Debug.d(getClass(), uuid + ",value:" + srcMsg);
    }

    private void logWriteFailure(UUID uuid, BluetoothDevice device, int status) {
        Debug.w(getClass(), uuid + ",failed:" + status);
    }

    public void logTargetInitialized(BluetoothDevice device) {
        Debug.i(getClass(), "Target initialized");
    }

    /**
     * The parameter is not used. The signature only fits the condition that waitUntil expects.
     */
    public boolean checkReady(Void nullify) {
        return this.isReady();
    }
}
