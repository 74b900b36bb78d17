/*
 * Fetches publicly recommended feeds from the server and returns them as received, with no local
 * caching or fallback.
 */
package com.vallezo.android.boox.subscription.request;

import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.request.cloud.RxBaseCloudRequest;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;

import app.util.CodeHelpers;

import retrofit2.Response;

public class LoadPublicRecommendRequest extends RxBaseCloudRequest<FeedResult> {
    private final FeedQuery query;

    public LoadPublicRecommendRequest(CloudManager parent, FeedQuery feedQuery) {
        super(parent);
        // Stored without cloning, so the parameters are read from the caller's object when execute
        // runs.
        query = feedQuery;
    }

    @Override
    public FeedResult execute() throws Exception {
        Response<ResponeData<FeedResult>> response = RetrofitUtils.executeCall(((SubscriptionService) CodeHelpers.getSpecifiedService(SubscriptionService.class))
                .getPublicRecommend(query.getBeanKeyValueMap()));

        // An unsuccessful response or an empty body yields an empty FeedResult; network exceptions
        // propagate.
        if (response.isSuccessful() && response.body() != null) {
            return response.body().data;
        }
        return new FeedResult();
    }
}
