/*
 * Reads the clipboard text of the device at the given host through its HTTP service and puts it on
 * this device's clipboard, then shows a toast.
 */
package com.vallezo.android.boox.transfer.wifi.action;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.transfer.wifi.service.BooxDropService;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.cloud.common.utils.RetrofitUtils;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.ClipboardUtils;

import io.reactivex.Observable;

public class GetContentFromDeviceAction extends BaseCloudAction<String> {
    private final String host;

    public GetContentFromDeviceAction(String host) {
        this.host = host;
    }

    private String readClipboard() throws Exception {
        return RetrofitUtils.execute(ServiceFactory.getSpecifyService(BooxDropService.class, host).readFromClipboard()).body();
    }

    @Override
    public Observable<String> build() {
        return super.build().doOnNext(s -> ToastUtils.show(R.string.copy_success));
    }

    @Override
    public Observable<String> create() {
        // The network read runs on the work scheduler, then control moves to the main thread
        // before the local clipboard is written; the success toast added in build comes after that
        // write.
        return Observable.just(this)
                .observeOn(getWorkScheduler())
                .map(action -> readClipboard())
                .observeOn(getMainUIScheduler())
                .doOnNext(content -> ClipboardUtils.copyToClipboard(RxBaseAction.getAppContext(), content));
    }
}
