/*
 * Reads the firmware version, manufacturer and model strings from a connected BLE peripheral
 * through BleServiceManager. The three values are emitted as one PeripheralModel, together with
 * the device's name and address. The reads are queued on the main thread, and their callbacks feed
 * a PublishSubject that the flatMap subscribes to. If the manager is not connected, the stream
 * fails at once.
 */
package com.vallezo.android.boox.accessories.action;

import com.vallezo.android.boox.accessories.manager.BleServiceManager;
import com.vallezo.android.boox.accessories.model.PeripheralModel;
import com.vallezo.android.boox.accessories.utils.Constant;
import com.vallezo.android.sdk.base.utils.RxUtils;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import no.nordicsemi.android.ble.callback.FailCallback;

public class ReadPeripheralInfoAction extends RxBaseAction<PeripheralModel> {

    private final BleServiceManager bleServiceManager;

    public ReadPeripheralInfoAction(final BleServiceManager bleServiceManager) {
        this.bleServiceManager = bleServiceManager;
    }

    @Override
    public Observable<PeripheralModel> create() {
        // The reads are queued from the main thread; the flatMap then follows the subject returned
        // by readPeripheralInfo.
        return Observable.just(bleServiceManager)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::readPeripheralInfo);
    }

    /**
     * The result is emitted only from the third read's callback. This relies on the reads
     * completing in the order queued, so version and manufacturer are already set by then.
     * The first read that fails, or is dropped by a disconnect, ends the subject with an error.
     */
    private PublishSubject<PeripheralModel> readPeripheralInfo(final BleServiceManager manager) {
        final PublishSubject<PeripheralModel> subject = PublishSubject.create();
        final PeripheralModel peripheralModel = new PeripheralModel();
        // The name and address come from the BluetoothDevice itself, not from any characteristic
        // read.
        peripheralModel.deviceName = manager.getBluetoothDevice().getName();
        peripheralModel.mac = manager.getBluetoothDevice().getAddress();
        final FailCallback onReadFailed = (device, status) -> {
            // Only the first failure reaches the subject, because a subject that has already
            // errored cannot signal another error to its subscriber.
            if (!subject.hasThrowable()) {
                subject.onError(new RuntimeException("ble read failed, status " + status));
            }
        };
        if (manager.isConnected()) {
            // waitUntilReady makes the three reads run only after the manager has finished setting
            // up the connection.
            manager.waitUntilReady()
                    .readCharacteristic(Constant.REMOTE_CONTROL_FIRMWARE_CHAR_UUID, (device,data) -> {
                        peripheralModel.version = data.getStringValue(0);
                    }, onReadFailed)
                    .readCharacteristic(Constant.REMOTE_CONTROL_MANUFACTURER_CHAR_UUID, (device,data) -> {
                        peripheralModel.manufacturer = data.getStringValue(0);
                    }, onReadFailed)
                    .readCharacteristic(Constant.REMOTE_CONTROL_MODULE_CHAR_UUID, (device,data) -> {
                        peripheralModel.model = data.getStringValue(0);
                        RxUtils.done(subject, peripheralModel);
                    }, onReadFailed);
        } else {
            // Throwing inside the flatMap function turns into an onError for the subscriber
            // instead of a crash.
            throw new RuntimeException("ble device isn't connected");
        }
        // The subject is returned before any read finishes, and its value arrives later from the
        // read callbacks.
        return subject;
    }
}
