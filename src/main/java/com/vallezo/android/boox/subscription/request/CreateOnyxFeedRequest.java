/*
 * Posts a feed to the subscription service's createFeed call and returns the Feed carried in the
 * response data. The body is read without testing isSuccessful first, in contrast with
 * CreateFolderRequest.
 */
package com.vallezo.android.boox.subscription.request;

import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;

import app.util.CodeHelpers;

import retrofit2.Call;
import retrofit2.Response;

public class CreateOnyxFeedRequest extends BaseCloudRequest<Feed> {

    private final Feed feed;

    public CreateOnyxFeedRequest(Feed feed) {
        this.feed = feed;
    }

    @Override
    public Feed execute() throws Exception {
        SubscriptionService subscriptionService = CodeHelpers.getSpecifiedService(SubscriptionService.class);
        Call<ResponeData<Feed>> call = subscriptionService.createFeed(feed);
        Response<ResponeData<Feed>> response = RetrofitUtils.executeCall(call);
        return response.body().data;
    }
}
