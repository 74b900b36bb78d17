/*
 * Fetches the user's subscriptions from the server and stores them in the subscription database.
 * When the call fails off Wi-Fi, it falls back to a local query. The result is kept in the public
 * queryResult field, which execute returns.
 */
package com.vallezo.android.boox.subscription.request;

import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.SubscriptionDatabase;
import com.vallezo.android.boox.subscription.service.SubscriptionService;
import com.vallezo.android.boox.subscription.utils.QueryUtils;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.QueryResult;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.request.cloud.RxBaseCloudRequest;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.utils.StoreUtils;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.NetworkUtil;

import app.util.CodeHelpers;

import retrofit2.Response;

public class LoadMySourcesRequest extends RxBaseCloudRequest<FeedResult> {
    /**
     * Used as given, not cloned, so later changes by the caller affect this request.
     */
    public FeedQuery feedQuery;
    public FeedResult queryResult;

    public LoadMySourcesRequest(CloudManager parent, FeedQuery feedQuery){
        super(parent);
        this.feedQuery = feedQuery;
    }

    private void fetchSubscriptions() throws Exception {
        Response<ResponeData<FeedResult>> response = RetrofitUtils.executeCall(((SubscriptionService) CodeHelpers.getSpecifiedService(SubscriptionService.class)).
                getMySubscriptions(feedQuery.getBeanKeyValueMap()));
        // On an unsuccessful response queryResult keeps its previous value, which is null on a
        // first run.
        if (response.isSuccessful()) {
            queryResult = response.body().data;
            saveSubscriptions(queryResult);
        }
    }

    private void saveSubscriptions(QueryResult<Feed> data) {
        // Invalid results are not written, which leaves the local cache unchanged.
        if(QueryResult.isValidQueryResult(data)){
            StoreUtils.saveToLocal(SubscriptionDatabase.class, data.ensureList());
        }
    }

    @Override
    public FeedResult execute() throws Exception {
        try{
            fetchSubscriptions();
        }catch (Exception e){
            // On Wi-Fi the exception propagates; off Wi-Fi the locally cached subscriptions
            // matching feedQuery are returned.
            if(NetworkUtil.isWiFiConnected(RxBaseRequest.getAppContext())){
                throw e;
            }
            queryResult = QueryUtils.loadFromLocal(feedQuery);
        }
        return queryResult;
    }
}
