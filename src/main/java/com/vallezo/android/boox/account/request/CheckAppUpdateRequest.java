/*
 * Calls the account service's checkUpdate endpoint with no parameters and returns the
 * AppUpdateInfoBean held in the body's data field. The HTTP status is not checked here, and no
 * AccountException mapping is done.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.account.bean.AppUpdateInfoBean;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Response;

public class CheckAppUpdateRequest extends RxBaseRequest<AppUpdateInfoBean> {

    @Override
    public AppUpdateInfoBean execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // Retrofit's Call.execute blocks the calling thread until the reply arrives.
        Response<ResultData<AppUpdateInfoBean>> response = CloudBooxServiceFactory.getAccountService().checkUpdate().execute();
        return response.body().data;
    }
}
