/*
 * Removes the listed devices from the account. A RemoveDeviceRequest is filled with the current
 * token and the id list, executed on the cloud scheduler, and its ResultData is then handed to
 * subscribers on the Android main thread.
 */
package com.vallezo.android.boox.account.setting.action;

import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.setting.request.RemoveDeviceRequest;
import com.vallezo.android.sdk.cloud.data.ResultData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class RemoveDeviceAction extends BaseAccountAction<ResultData<String>> {
    /**
     * Kept by reference and read only when the request executes; BindingViewModel passes a
     * one-element immutable list.
     */
    private final List<String> devices;

    public RemoveDeviceAction(List<String> devices) {
        setUseWakelock(false);
        this.devices = devices;
    }

    private ResultData<String> executeRemove(RemoveDeviceRequest request) throws Exception {
        return request.setToken(getToken())
                .setDevices(devices)
                .execute();
    }

    @Override
    public Observable<ResultData<String>> create() {
        // The last observeOn lets a subscriber set LiveData values directly, which
        // LiveData.setValue requires to happen on the main thread.
        return Observable.just(new RemoveDeviceRequest())
                .observeOn(getCloudScheduler())
                .map(this::executeRemove)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
