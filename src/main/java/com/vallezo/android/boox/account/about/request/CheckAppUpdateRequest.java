/*
 * Asks the cloud account service whether an app update exists and returns the update info from the
 * response. RetrofitUtils runs the call synchronously, so execute blocks its thread and is meant
 * to run off the main thread.
 */
package com.vallezo.android.boox.account.about.request;

import com.vallezo.android.boox.account.about.data.AppUpdateInfoBean;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.common.utils.RetrofitUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import java.util.Objects;

public class CheckAppUpdateRequest extends RxBaseRequest<AppUpdateInfoBean> {

    @Override
    public AppUpdateInfoBean execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        ResultData<AppUpdateInfoBean> body = RetrofitUtils.execute(CloudBooxServiceFactory.getAccountService().checkUpdate()).body();
        // If the response has no body, this throws NullPointerException instead of returning null,
        // so callers see a failed request rather than an empty result.
        Objects.requireNonNull(body);
        return body.data;
    }
}
