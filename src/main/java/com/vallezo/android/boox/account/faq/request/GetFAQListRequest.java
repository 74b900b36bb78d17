/*
 * Fetches one page of FAQ entries for a category from the account service. Limit, page, category
 * and sort key are set through chained setters before execute, and the data list is returned
 * through ensureDataList.
 */
package com.vallezo.android.boox.account.faq.request;

import com.vallezo.android.boox.account.faq.data.FAQResult;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultListData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import java.util.List;

public class GetFAQListRequest extends RxBaseRequest<List<FAQResult>> {
    private String category;
    /**
     * Fields left unset stay 0 or null and are sent to getFaqs as they are.
     */
    private int limit;
    private int page;
    private String sortBy;

    public GetFAQListRequest setCategory(String category) {
        this.category = category;
        return this;
    }

    public GetFAQListRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }


    public GetFAQListRequest setPage(int page) {
        this.page = page;
        return this;
    }

    public GetFAQListRequest setSortBy(String sortBy) {
        this.sortBy = sortBy;
        return this;
    }

    @Override
    public List<FAQResult> execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // Arguments are passed in the order limit, page, sortBy, category, which differs from the
        // order the setters are chained.
        return CloudBooxServiceFactory.getAccountService().getFaqs(limit, page, sortBy, category).execute().body().ensureDataList();
    }
}
