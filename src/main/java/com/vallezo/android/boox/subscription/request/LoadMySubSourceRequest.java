/*
 * Requests the user's subscribed sources straight from the server without touching the local
 * database. It extends RxBaseRequest rather than the cloud variant, so it needs no CloudManager.
 */
package com.vallezo.android.boox.subscription.request;

import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import app.util.CodeHelpers;

import retrofit2.Response;

public class LoadMySubSourceRequest extends RxBaseRequest<FeedResult> {

    private final FeedQuery query;

    public LoadMySubSourceRequest(final FeedQuery feedQuery) {
        query = feedQuery.clone();
    }

    private FeedResult fetchMySubSource(FeedQuery query) throws Exception {
        Response<ResponeData<FeedResult>> response = RetrofitUtils.executeCall(((SubscriptionService) CodeHelpers.getSpecifiedService(SubscriptionService.class))
                .getMySubSource(query.getBeanKeyValueMap()));

        // An empty FeedResult is returned when the response isn't successful or has no body;
        // exceptions from the call propagate to the caller.
        FeedResult result = new FeedResult();
        if (response.isSuccessful() && response.body() != null) {
            result = response.body().data;
        }
        return result;
    }

    @Override
    public FeedResult execute() throws Exception {
        return fetchMySubSource(query);
    }
}
