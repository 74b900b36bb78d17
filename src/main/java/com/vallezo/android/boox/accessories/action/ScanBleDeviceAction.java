/*
 * Runs a BLE scan filtered by the service UUIDs added before subscribing. Every 3 seconds it emits
 * a batch of the devices found, until the subscription ends. create starts the scan on the main
 * thread and keeps the callback in a field. build's doFinally uses that field to stop the same
 * scan on completion, error or disposal. The subject never completes by itself, so the scan runs
 * until the subscriber disposes.
 */
package com.vallezo.android.boox.accessories.action;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.accessories.utils.SimpleScanCallback;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public class ScanBleDeviceAction extends RxBaseAction<List<BluetoothDevice>> {

    /**
     * With a report delay set, results are buffered and delivered only through onBatchScanResults,
     * so each emitted list covers about one 3000 ms window.
     */
    private static final int REPORT_DELAY_MS = 3000;
    /**
     * With no UUIDs added, the filter list stays empty and the scan is not limited to any service.
     */
    private final List<UUID> serviceUuids = new ArrayList<>();
    private SimpleScanCallback scanCallback;

    @Override
    public Observable<List<BluetoothDevice>> create() {
        return Observable.just(serviceUuids)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::scanDevices);
    }

    @Override
    public Observable<List<BluetoothDevice>> build() {
        // Stopping the scan in doFinally ensures disposal ends the radio scan, which would
        // otherwise keep running.
        return super.build().doFinally(this::stopScan);
    }

    public ScanBleDeviceAction addServiceUUID(UUID... uuids) {
        // UUIDs added over several calls accumulate, and each one later becomes its own
        // ScanFilter.
        CollectionUtils.safeAddAll(serviceUuids, Arrays.asList(uuids));
        return this;
    }

    private PublishSubject<List<BluetoothDevice>> scanDevices(final List<UUID> serviceUuids) {
        final PublishSubject<List<BluetoothDevice>> subject = PublishSubject.create();
        final List<ScanFilter> filters = new ArrayList<>();
        for (final UUID uuid : serviceUuids) {
            filters.add(new ScanFilter.Builder()
                    .setServiceUuid(new ParcelUuid(uuid))
                    .build());
        }
        // The callback is stored so stopScan can pass the same instance the scan was started with.
        this.scanCallback = new SimpleScanCallback() {
            @Override
            public void onBatchScanResults(final @NonNull List<ScanResult> results) {
                // Each batch becomes one emission; an empty batch still emits a list.
                subject.onNext(convertToDeviceList(results));
            }
        };
        // With hardware filtering and batching off, the compat scanner applies the filters and the
        // report delay itself.
        final ScanSettings scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setUseHardwareFilteringIfSupported(false)
                .setUseHardwareBatchingIfSupported(false)
                .setReportDelay(REPORT_DELAY_MS)
                .build();
        BluetoothLeScannerCompat.getScanner().startScan(filters, scanSettings, scanCallback);
        return subject;
    }

    private void stopScan() {
        // The callback is null when the scan never started, for example if the stream ended before
        // scanDevices ran.
        if (scanCallback != null) {
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
        }
    }

}
