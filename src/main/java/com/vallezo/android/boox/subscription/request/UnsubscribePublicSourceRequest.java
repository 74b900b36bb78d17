/*
 * Asks the server to unsubscribe from a public source by id and returns the Feed in the response's
 * data field. Unlike SubscribePublicSourceRequest, it removes nothing from the local database.
 */
package com.vallezo.android.boox.subscription.request;

import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.request.cloud.RxBaseCloudRequest;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;

import app.util.CodeHelpers;

import retrofit2.Response;

public class UnsubscribePublicSourceRequest extends RxBaseCloudRequest<Feed> {
    private final String sourceId;

    public UnsubscribePublicSourceRequest(CloudManager parent, String sourceId) {
        super(parent);
        this.sourceId = sourceId;
    }

    @Override
    public Feed execute() throws Exception {
        final SubscriptionService service = (SubscriptionService) CodeHelpers.getSpecifiedService(SubscriptionService.class);
        // Only the source id is sent; unlike subscribing, no name is passed.
        final Response<ResponeData<Feed>> response = RetrofitUtils.executeCall(service.unsubscribe(sourceId));
        return response.body().data;
    }
}
