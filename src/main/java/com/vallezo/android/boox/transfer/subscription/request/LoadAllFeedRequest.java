/*
 * Fetches one page of feeds using the given FeedQuery and keeps the result for the accessor
 * methods that follow. After a result arrives, it moves the same query object to the next page.
 * Running it again therefore loads the following page, and callers holding the query see the new
 * page number.
 */
package com.vallezo.android.boox.transfer.subscription.request;

import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.boox.transfer.subscription.data.FeedQuery;
import com.vallezo.android.boox.transfer.subscription.data.FeedResult;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.boox.transfer.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.data.QueryResult;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class LoadAllFeedRequest extends BaseCloudRequest<FeedResult> {

    public FeedQuery feedQuery;
    public FeedResult queryResult;

    public LoadAllFeedRequest(FeedQuery feedQuery) {
        this.feedQuery = feedQuery;
    }

    @Override
    public FeedResult execute() throws Exception {
        // The query's public fields become the request's key/value parameters.
        Call<ResponeData<FeedResult>> call = ServiceFactory.getSpecifyService(SubscriptionService.class,
                ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl())
                .getWebPageList(feedQuery.getBeanKeyValueMap());
        queryResult = RetrofitUtils.executeCall(call).body().data;
        // The page number moves forward only when data came back, so a call with no data can be
        // retried on the same page.
        if (queryResult != null) {feedQuery.incPage();
        }
        return queryResult;
    }

    /**
     * Returns a new empty list when there is no result or when QueryResult.isValidQueryResult
     * rejects it, so callers never get null.
     */
    public List<Feed> getList() {
        List<Feed> list = new ArrayList<>();
        if (QueryResult.isValidQueryResult(queryResult)) {
            list = queryResult.getEnsureList();
        }
        return list;
    }

    /**
     * Gives 0 when there is no valid result, and otherwise the overall count from the base result.
     */
    public long getCount() {
        long count = 0;
        if (QueryResult.isValidQueryResult(queryResult)) {
            count = queryResult.count;
        }
        return count;
    }

    /**
     * Returns the file count only; folderCount is not included. It gives 0 when there is no valid
     * result.
     */
    public long getFeedCount() {
        long count = 0;
        if (QueryResult.isValidQueryResult(queryResult)) {
            count = queryResult.fileCount;
        }
        return count;
    }

    public FeedQuery getFeedQuery() {
        return feedQuery;
    }

    public FeedResult getQueryResult() {
        return queryResult;
    }
}
