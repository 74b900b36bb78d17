/*
 * Gives a ConnectionObserver for the Nordic BLE library in which every callback only writes a
 * debug line with the device name. Subclasses, such as the one in AccessoryViewModel, can then
 * override just the events they need and call super to keep the log. The reason codes of the
 * disconnected and failed callbacks are not logged.
 */
package com.vallezo.android.boox.accessories.utils;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.utils.Debug;

import no.nordicsemi.android.ble.observer.ConnectionObserver;

public class SimpleConnectionObserver implements ConnectionObserver {
    @Override
    public void onDeviceConnected(@NonNull BluetoothDevice bluetoothDevice) {
        // getName() can be null for a device without a cached name; string concatenation then
        // prints "null" rather than failing.
        Debug.d(getClass(), "onDeviceConnected:" + bluetoothDevice.getName());
    }

    @Override
    public void onDeviceConnecting(@NonNull BluetoothDevice bluetoothDevice) {
        Debug.d(getClass(), "onDeviceConnecting:" + bluetoothDevice.getName());
    }

    @Override
    public void onDeviceDisconnected(@NonNull BluetoothDevice bluetoothDevice, int i) {
        // The int reason code is ignored here; subclasses that need it must read it themselves.
        Debug.d(getClass(), "onDeviceDisconnected:" + bluetoothDevice.getName());
    }

    @Override
    public void onDeviceDisconnecting(@NonNull BluetoothDevice bluetoothDevice) {
        Debug.d(getClass(), "onDeviceDisconnecting:" + bluetoothDevice.getName());
    }

    @Override
    public void onDeviceFailedToConnect(@NonNull BluetoothDevice bluetoothDevice, int i) {
        Debug.d(getClass(), "onDeviceFailedToConnect:" + bluetoothDevice.getName());
    }

    @Override
    public void onDeviceReady(@NonNull BluetoothDevice bluetoothDevice) {
        Debug.d(getClass(), "onDeviceReady:" + bluetoothDevice.getName());
    }
}
