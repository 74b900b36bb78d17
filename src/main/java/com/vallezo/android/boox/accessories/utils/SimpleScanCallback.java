/*
 * Scan callback base for the Nordic scanner compat library that sends each single result into
 * onBatchScanResults, so both delivery modes meet in one method. It also offers a helper that
 * turns scan results into a device list.
 */
package com.vallezo.android.boox.accessories.utils;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class SimpleScanCallback extends ScanCallback {
    /**
     * Keeps, in scan order, the devices of results that have a device with a non-blank name.
     * Unnamed devices are dropped, duplicates are kept, and an empty input gives an empty list.
     */
    public List<BluetoothDevice> convertToDeviceList(List<ScanResult> scanResults) {
        List<BluetoothDevice> result = new ArrayList<>();
        for (ScanResult scanResult : scanResults) {
            if (scanResult.getDevice() != null && StringUtils.isNotBlank(scanResult.getDevice().getName())) {
                result.add(scanResult.getDevice());
                // getLast reads the device that was just added.
                Debug.d(getClass(), "scan," + "bleDevice:" + CollectionUtils.getLast(result).getName());
            }
        }
        return result;
    }

    @Override
    public void onScanFailed(int errorCode) {
        Debug.w(getClass(), "onScanFailed:" + errorCode);
    }

    @Override
    public void onScanResult(int callbackType, @NonNull ScanResult result) {
        // singletonList is immutable, so an onBatchScanResults override must not modify the list
        // it receives.
        onBatchScanResults(Collections.singletonList(result));
    }
}
