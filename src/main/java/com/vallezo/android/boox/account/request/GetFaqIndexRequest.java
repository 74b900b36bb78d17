/*
 * Fetches the FAQ category index with no parameters and returns the FaqIndexBean from the body's
 * data field. It makes no status check and does no exception mapping.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.account.bean.FaqIndexBean;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Response;

public class GetFaqIndexRequest extends RxBaseRequest<FaqIndexBean> {

    @Override
    public FaqIndexBean execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // Retrofit's Call.execute blocks the calling thread until the reply arrives.
        Response<ResultData<FaqIndexBean>> response = CloudBooxServiceFactory.getAccountService().getFaqCategory().execute();
        return response.body().data;
    }
}
