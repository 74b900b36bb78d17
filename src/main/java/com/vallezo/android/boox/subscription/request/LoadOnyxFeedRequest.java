/*
 * Loads a page of web pages for a feed query. The list is fetched from the server, non-folder
 * items get their covers parsed, and every item is saved to the subscription database. The
 * returned value is then read back from the local database, together with a total count and a
 * webpage file count. If the network step throws while Wi-Fi is connected, the exception
 * propagates; off Wi-Fi the same local read is used as a fallback.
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

import java.util.List;

import retrofit2.Response;

public class LoadOnyxFeedRequest extends RxBaseCloudRequest<FeedResult> {
    public FeedQuery feedQuery;
    public FeedResult queryResult;

    public LoadOnyxFeedRequest(CloudManager parent, FeedQuery feedQuery){
        super(parent);
        this.feedQuery = feedQuery;
    }

    private FeedResult fetchWebPages() throws Exception {
        FeedResult result = new FeedResult();
        Response<ResponeData<FeedResult>> response = RetrofitUtils.executeCall(((SubscriptionService) CodeHelpers.getSpecifiedService(SubscriptionService.class)).
                getWebPageList(feedQuery.getBeanKeyValueMap()));
        if (response.isSuccessful() && response.body() != null) {
            result = response.body().data;
            cacheFeeds(result);
        }
        return result;
    }

    private FeedResult resolveLocalPages(FeedResult result) {
        // The fetched result is ignored; the answer comes from the database after cacheFeeds wrote
        // to it.
        return LoadFromLocalImpl(feedQuery);
    }

    private void cacheFeeds(QueryResult<Feed> data) {
        if(QueryResult.isValidQueryResult(data)){
            for (Feed feed : data.ensureList()) {
                // Folders skip cover parsing, but every item, folders included, is still saved.
                if (!feed.isFolderType()) {
                    feed.parseCover();
                }
            }
            save(data.ensureList());
        }
    }

    public FeedResult LoadFromLocalImpl(FeedQuery query) {
        FeedResult result = QueryUtils.loadFromLocal(query);
        // Both counts raise the limit to Integer.MAX_VALUE on clones, so they cover all matching
        // rows and leave the page query untouched.
        result.count = QueryUtils.getLocalDataCount(query.clone().setLimit(Integer.MAX_VALUE));
        result.fileCount = (int) QueryUtils.getLocalDataCount(query.clone().setFileType(FeedQuery.FILE_TYPE_WEBPAGE).setLimit(Integer.MAX_VALUE));
        return result;
    }

    public void save(List<Feed> list) {
        StoreUtils.saveToLocal(SubscriptionDatabase.class, list);
    }

    @Override
    public FeedResult execute() throws Exception {
        try{
            queryResult = resolveLocalPages(fetchWebPages());
        }catch (Exception e){
            if(NetworkUtil.isWiFiConnected(RxBaseRequest.getAppContext())){
                throw e;
            }
            queryResult = LoadFromLocalImpl(feedQuery);
        }
        return queryResult;
    }
}
