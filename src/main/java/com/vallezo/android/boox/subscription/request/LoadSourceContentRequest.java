/*
 * Fetches the content list of a source feed from the server and links each item to that source. It
 * fills in missing dates and source types, then saves the items locally. The returned result is
 * read back from the local database with feedQuery. setSourceFeed must be called before execute,
 * because both the request parameters and the local query depend on it. When the network step
 * throws, the exception propagates on Wi-Fi and the local read is used otherwise.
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
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import app.util.CodeHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class LoadSourceContentRequest extends RxBaseCloudRequest<FeedResult> {
    public FeedQuery feedQuery;
    public Feed sourceFeed;
    public FeedResult queryResult;


    public LoadSourceContentRequest(CloudManager parent, FeedQuery feedQuery){
        super(parent);
        this.feedQuery = feedQuery;
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        // The query's own entries are added afterwards, so a "url" key in the query would replace
        // the source link.
        params.put("url", sourceFeed.link);
        params.putAll(feedQuery.getBeanKeyValueMap());
        return params;
    }

    private FeedResult fetchSourceContent() throws Exception {
        FeedResult result = new FeedResult();
        Response<ResponeData<FeedResult>> response = RetrofitUtils.executeCall(((SubscriptionService) CodeHelpers.getSpecifiedService(SubscriptionService.class)).
                getSourceContent(buildParams()));
        if (response.isSuccessful() && response.body() != null) {
            result = response.body().data;
            processContent(result);
        }
        return result;
    }

    private FeedResult resolveLocalContent(FeedResult result) {
        // The fetched result is discarded; the content comes from the database after
        // processContent saved it.
        return loadFromLocalImpl(feedQuery);
    }

    private void parseDate(Feed objectFeed) {
        // An existing createdAt is kept; only a missing one is filled from pubDate.
        if (objectFeed.getCreatedAt() != null) {
            return;
        }
        if (StringUtils.isNullOrEmpty(objectFeed.getPubDate())) {
            return;
        }
        try {
            objectFeed.setCreatedAt(DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMMSS.parse(objectFeed.getPubDate()));
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    private void processContent(FeedResult data) {
        if(QueryResult.isValidQueryResult(data)){
            for (Feed feed : data.ensureList()) {
                // Folders skip cover parsing, but they are still linked, dated and saved.
                if (!feed.isFolderType()) {
                    feed.parseCover();
                }
                feed.sourceFrom = sourceFeed;
                // Every item is tied to sourceFeed, with its parent set to that source's object
                // id.
                feed.parent = feed.sourceFrom.getObjectId();
                parseDate(feed);
                markSourceType(feed);
            }
            saveContent(data.ensureList());
        }
    }

    private void markSourceType(Feed objectFeed) {
        if (objectFeed.isFolderType()) {
            return;
        }
        // Non-folder items from an RSS source are stored as web items; items from other source
        // types keep the source type the server sent.
        if (sourceFeed.sourceType != Feed.SOURCE_TYPE_RSS) {
            return;
        }
        objectFeed.sourceType = Feed.SOURCE_TYPE_WEB;
    }

    private void saveContent(List<Feed> list) {
        StoreUtils.saveToLocal(SubscriptionDatabase.class, list);
    }

    public FeedResult loadFromLocalImpl(FeedQuery query) {
        // Mirrors markSourceType: for RSS sources the query asks for web items, matching how they
        // were saved. This changes the passed query object itself.
        if (sourceFeed.sourceType == Feed.SOURCE_TYPE_RSS) {
            query.setSourceType(Feed.SOURCE_TYPE_WEB);
        }
        return QueryUtils.loadFromLocal(query);
    }


    public LoadSourceContentRequest setSourceFeed(Feed sourceFeed) {
        this.sourceFeed = sourceFeed;
        return this;
    }


    @Override
    public FeedResult execute() throws Exception {
        try{
            queryResult = resolveLocalContent(fetchSourceContent());
        }catch (Exception e){
            if(NetworkUtil.isWiFiConnected(RxBaseRequest.getAppContext())){
                throw e;
            }
            queryResult = loadFromLocalImpl(feedQuery);
        }
        return queryResult;
    }
}
