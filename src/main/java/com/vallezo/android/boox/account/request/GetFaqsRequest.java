/*
 * Fetches one page of FAQ entries, filtered by category and sorted by a key, from the account
 * service. Only the results list inside the returned FaqBean is passed back. Limit, page, sort key
 * and category come from chainable setters, and any not set go out as 0 or null. The HTTP status
 * is not checked before the body is read.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.account.bean.FaqBean;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import java.util.List;

import retrofit2.Response;

public class GetFaqsRequest extends RxBaseRequest<List<FaqBean.FaqResult>> {
    /**
     * Both int fields default to 0 when their setters are not called, so paging values should be
     * set explicitly.
     */
    private int limit;
    private String sortBy;
    private int page;
    private String category;

    public GetFaqsRequest() {
    }

    public GetFaqsRequest setCategory(String category) {
        this.category = category;
        return this;
    }

    public GetFaqsRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public GetFaqsRequest setPage(int page) {
        this.page = page;
        return this;
    }

    public GetFaqsRequest setSortBy(String sortBy) {
        this.sortBy = sortBy;
        return this;
    }

    @Override
    public List<FaqBean.FaqResult> execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // Argument order is limit, page, sort key, category, which differs from the field order.
        // The Retrofit call blocks the current thread.
        Response<ResultData<FaqBean>> response = CloudBooxServiceFactory.getAccountService()
                .getFaqs(limit, page, sortBy, category).execute();
        FaqBean faqBean = response.body().data;
        // Only the results list is returned. Any other data in FaqBean is dropped here.
        return faqBean.getResults();
    }
}
