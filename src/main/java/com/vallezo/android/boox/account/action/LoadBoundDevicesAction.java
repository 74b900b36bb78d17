/*
 * Yields the devices bound to the account, preferring a fresh cloud fetch and falling back to the
 * copy cached by MMKVHelper. When offline, the cloud source completes empty, which lets concat
 * move on to the cache. A successful fetch also overwrites the cache, so a later offline call sees
 * that list.
 */
package com.vallezo.android.boox.account.action;

import android.annotation.SuppressLint;

import com.vallezo.android.boox.account.request.LoadBoundDevicesRequest;
import com.vallezo.android.boox.common.data.DeviceExtra;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Function;

import java.util.List;

public class LoadBoundDevicesAction extends BaseAccountAction<List<DeviceExtra>> {

    public LoadBoundDevicesAction() {
        this.setUseWakelock(false);
    }

    private void emitDevices(Function<String, List<DeviceExtra>> function, ObservableEmitter<List<DeviceExtra>> emitter) throws Exception {
        List<DeviceExtra> devices = function.apply(token);
        if (devices != null) {
            emitter.onNext(devices);
        } else {
            emitter.onComplete();
        }
    }

    /**
     * Wraps a token-to-list function in a cold Observable subscribed on the cloud scheduler. A
     * non-null list is emitted without completing, and null completes with no item. Not completing
     * after onNext does not stall create, because firstElement stops after the first item.
     */
    private Observable<List<DeviceExtra>> createDevicesObservable(Function<String, List<DeviceExtra>> function) {
        return Observable.<List<DeviceExtra>>create(emitter -> {
            List<DeviceExtra> devices = function.apply(token);
            if (devices != null) {
                emitter.onNext(devices);
            } else {
                emitter.onComplete();
            }
        }).subscribeOn(getCloudScheduler());
    }

    @SuppressLint("CheckResult")
    private Observable<List<DeviceExtra>> fetchCloudDevices() {
        return createDevicesObservable(accessToken -> {
            if (!NetworkUtil.isNetworkConnected(RxBaseAction.getAppContext())) {
                return null;
            }
            List<DeviceExtra> deviceList = new LoadBoundDevicesRequest(accessToken).execute().data;
            MMKVHelper.saveBoundDevices(deviceList);
            return deviceList;
        });
    }

    private Observable<List<DeviceExtra>> loadCachedDevices() {
        return createDevicesObservable(accessToken -> MMKVHelper.getBoundDevices());
    }

    @Override
    public Observable<List<DeviceExtra>> create() {
        // firstElement disposes the chain after the first list, so the cache is read only when the
        // cloud source completes empty. If both return null the result is an empty Observable. An
        // exception from the cloud request ends the chain with an error instead of reaching the
        // cache.
        return Observable.concat(fetchCloudDevices(), loadCachedDevices())
                .observeOn(getCloudScheduler())
                .firstElement()
                .flatMapObservable(Observable::just);
    }

}
