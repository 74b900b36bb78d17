/*
 * Sends one Feed to the subscription service's create endpoint and returns the Feed from the
 * response's data field. The base URL comes from the current cluster on every execute, so a
 * cluster switch applies to the next request.
 */
package com.vallezo.android.boox.transfer.subscription.request;

import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.boox.transfer.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;

import retrofit2.Call;

public class CreateFeedRequest extends BaseCloudRequest<Feed> {

    private final Feed feed;

    public CreateFeedRequest(Feed feed) {
        this.feed = feed;
    }

    @Override
    public Feed execute() throws Exception {
        Call<ResponeData<Feed>> call = ServiceFactory.getSpecifyService(SubscriptionService.class,
                ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl()).createFeed(feed);
        // The response body's data is returned as it is. Whether the HTTP status was successful is
        // not checked here.
        return RetrofitUtils.executeCall(call).body().data;
    }

}
