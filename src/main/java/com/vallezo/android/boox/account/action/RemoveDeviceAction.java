/*
 * Removes the given devices from the account by sending the strings in devices and the inherited
 * token in RemoveDeviceRequest on the cloud scheduler, delivering the server's ResultData on the
 * main thread.
 */
package com.vallezo.android.boox.account.action;

import com.vallezo.android.boox.account.request.RemoveDeviceRequest;
import com.vallezo.android.sdk.cloud.data.ResultData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class RemoveDeviceAction extends BaseAccountAction<ResultData<String>> {

    private List<String> devices;

    public RemoveDeviceAction() {
        this.setUseWakelock(false);
    }

    /**
     * The list is kept by reference and read only when the request runs, so changes made to it
     * before then are what gets sent.
     */
    public RemoveDeviceAction setDevices(List<String> devices) {
        this.devices = devices;
        return this;
    }

    private ResultData<String> executeRemove(RemoveDeviceRequest request) throws Exception {
        return request.setToken(token).setDevices(devices).execute();
    }

    @Override
    public Observable<ResultData<String>> create() {
        return Observable.just(new RemoveDeviceRequest())
                .observeOn(getCloudScheduler())
                .map(this::executeRemove)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
