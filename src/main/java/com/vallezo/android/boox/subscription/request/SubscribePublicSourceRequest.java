/*
 * Subscribes to a public source by id and name through the SubscriptionService obtained from
 * CodeHelpers. It then saves the Feed in the response's data field to the local subscription
 * database and returns that same Feed.
 */
package com.vallezo.android.boox.subscription.request;

import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.SubscriptionDatabase;
import com.vallezo.android.boox.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.request.cloud.RxBaseCloudRequest;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.utils.StoreUtils;

import app.util.CodeHelpers;

import java.util.Collections;

import retrofit2.Response;

public class SubscribePublicSourceRequest extends RxBaseCloudRequest<Feed> {

    private final String sourceId;
    private final String sourceName;

    public SubscribePublicSourceRequest(CloudManager parent, String sourceId, String sourceName) {
        super(parent);
        this.sourceId = sourceId;
        this.sourceName = sourceName;
    }

    @Override
    public Feed execute() throws Exception {
        final SubscriptionService service = (SubscriptionService) CodeHelpers.getSpecifiedService(SubscriptionService.class);
        final Response<ResponeData<Feed>> response = RetrofitUtils.executeCall(service.subscribe(this.sourceId, sourceName));
        // The feed is stored locally before it is returned, so it is already in the database when
        // the caller receives it.
        StoreUtils.saveToLocal(SubscriptionDatabase.class, Collections.singletonList(response.body().data));
        return response.body().data;
    }
}
