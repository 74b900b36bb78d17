/*
 * Sends text to a device's clipboard through its HTTP service at the given host and shows a toast
 * with the outcome.
 */
package com.vallezo.android.boox.transfer.wifi.action;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.transfer.wifi.service.BooxDropService;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.cloud.common.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.utils.ResultCode;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;

public class CopyContentToDeviceAction extends BaseCloudAction<ResultCode> {

    private final String host;
    private final String content;

    public CopyContentToDeviceAction(String host, String content) {
        this.host = host;
        this.content = content;
    }

    /**
     * Blocking call, so it runs on the work scheduler; the result is the response body of the
     * clipboard request.
     */
    private ResultCode copyToDevice(String content) throws Exception {
        return RetrofitUtils.execute(ServiceFactory.getSpecifyService(BooxDropService.class, host).copyToClipboard(content)).body();
    }

    @Override
    public Observable<ResultCode> build() {
        // A ResultCode that is not successful is still emitted, only with a failure toast; errors
        // show a toast too and still propagate.
        return super.build()
                .doOnNext(s -> ToastUtils.show(s.isSuccessful() ? R.string.copy_success : R.string.process_fail))
                .doOnError(e -> ToastUtils.show(R.string.process_fail));
    }

    @Override
    public Observable<ResultCode> create() {
        // Null content is turned into a string by safelyGetStr before the blocking send.
        return Observable.just(StringUtils.safelyGetStr(content))
                .observeOn(getWorkScheduler())
                .map(this::copyToDevice);
    }
}
