/*
 * Gets the account's bound devices, trying the server first and falling back to the copy cached in
 * MMKV. Both sources go through fetchDevices, which runs a token-to-list function on the cloud
 * scheduler and emits its result only when it is non-null. create concatenates the two and keeps
 * only the first list emitted, so the cache is read only when the remote step gives nothing. It
 * runs without a wakelock.
 */
package com.vallezo.android.boox.account.common.action;

import android.annotation.SuppressLint;

import com.vallezo.android.boox.account.common.request.LoadBoundDevicesRequest;
import com.vallezo.android.boox.common.data.DeviceExtra;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.sdk.base.utils.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Function;

import java.util.List;

public class LoadBoundDevicesAction extends BaseAccountAction<List<DeviceExtra>> {

    public LoadBoundDevicesAction() {
        setUseWakelock(false);
    }

    /**
     * A non-null list is emitted without onComplete; a null list completes empty, which makes
     * concat move on to the next source.
     */
    private void emitResult(Function<String, List<DeviceExtra>> func, ObservableEmitter<List<DeviceExtra>> e) throws Exception {
        List<DeviceExtra> bindDeviceExtras = func.apply(getToken());
        if (bindDeviceExtras != null) {
            e.onNext(bindDeviceExtras);
        } else {
            e.onComplete();
        }
    }

    private Observable<List<DeviceExtra>> fetchDevices(Function<String, List<DeviceExtra>> func) {
        return Observable.<List<DeviceExtra>>create(e -> emitResult(func, e))
                .subscribeOn(getCloudScheduler());
    }

    @SuppressLint("CheckResult")
    private Observable<List<DeviceExtra>> fetchRemoteDevices() {
        return fetchDevices(token -> {
            if (!NetworkUtil.isNetworkConnected(getAppContext())) {
                return null;
            }
            // A successful response is written to MMKV first, so the local fallback holds the
            // latest list next time. An exception from the request reaches the subscriber as an
            // error and does not fall back to the cache.
            List<DeviceExtra> dataList = (List<DeviceExtra>) new LoadBoundDevicesRequest(token).execute().data;
            MMKVHelper.saveBoundDevices(dataList);
            return dataList;
        });
    }

    private Observable<List<DeviceExtra>> fetchLocalDevices() {
        return fetchDevices(token -> MMKVHelper.getBoundDevices());
    }

    @Override
    public Observable<List<DeviceExtra>> create() {
        // firstElement takes the first list and disposes the rest, so the local source is
        // subscribed only if the remote one completes empty. If both are empty, the resulting
        // observable emits nothing.
        return Observable.concat(fetchRemoteDevices(), fetchLocalDevices())
                .observeOn(getCloudScheduler())
                .firstElement()
                .flatMapObservable(Observable::just);
    }
}
