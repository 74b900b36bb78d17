/*
 * Fetches the FAQ category index through the account service's getFaqCategory call and returns the
 * response body unchanged; GetFAQCategoryIndexAction runs it on the cloud scheduler.
 */
package com.vallezo.android.boox.account.faq.request;

import com.vallezo.android.boox.account.faq.data.FAQIndexResult;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultListData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

public class GetFAQIndexRequest extends RxBaseRequest<ResultListData<FAQIndexResult>> {

    @Override
    public ResultListData<FAQIndexResult> execute() throws Exception {
        // Its return value is not used; only the call's own effect matters here.
        CommonUtils.isNetworkAvailable();
        return CloudBooxServiceFactory.getAccountService().getFaqCategory().execute().body();
    }

}
