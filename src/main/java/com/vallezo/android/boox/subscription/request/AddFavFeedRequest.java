/*
 * Sends one feed to the subscription service's add-favorite call and returns the Feed the server
 * puts in the response data. The constructor stores the feed, and execute looks the service up
 * through CodeHelpers, runs the Retrofit call synchronously with RetrofitUtils and unwraps the
 * body.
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

public class AddFavFeedRequest extends RxBaseCloudRequest<Feed> {

    private final Feed feed;

    public AddFavFeedRequest(CloudManager cloudManager, Feed feed) {
        super(cloudManager);
        this.feed = feed;
    }

    @Override
    public Feed execute() throws Exception {
        SubscriptionService subscriptionService = CodeHelpers.getSpecifiedService(SubscriptionService.class);
        Call<ResponeData<Feed>> call = subscriptionService.addFavFeed(feed);
        Response<ResponeData<Feed>> response = RetrofitUtils.executeCall(call);
        // The data field of the parsed body is returned as is; the HTTP status is not tested
        // first.
        return response.body().data;
    }
}
