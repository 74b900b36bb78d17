/*
 * Removes one feed from the server's favorites and returns the Feed carried in the response data.
 * The id sent depends on where the feed came from locally.
 */
package com.vallezo.android.boox.subscription.request;

import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.request.cloud.RxBaseCloudRequest;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;

import app.util.CodeHelpers;

import retrofit2.Call;
import retrofit2.Response;

public class DelFavFeedRequest extends RxBaseCloudRequest<Feed> {

    private final Feed feed;

    public DelFavFeedRequest(CloudManager cloudManager, Feed feed) {
        super(cloudManager);
        this.feed = feed;
    }

    @Override
    public Feed execute() throws Exception {
        // When sourceType is LOCAL_SOURCE_TYPE_FAV, the id sent is bindingFromId, the same column
        // FavFeedBatchDeleteRequest matches selected ids against. Any other feed sends
        // getObjectId().
        String objectId = feed.sourceType == Feed.LOCAL_SOURCE_TYPE_FAV ? feed.bindingFromId : feed.getObjectId();
        SubscriptionService subscriptionService = CodeHelpers.getSpecifiedService(SubscriptionService.class);
        Call<ResponeData<Feed>> call = subscriptionService.delFavFeed(objectId);
        Response<ResponeData<Feed>> response = RetrofitUtils.executeCall(call);
        return response.body().data;
    }
}
