/*
 * Returns the child feeds of an OPDS feed, optionally refreshing them from the network first. The
 * parent feed comes from setFeed, or else from the database row whose _id equals the query's
 * parent. When refresh is on and Wi-Fi is connected, a non-recursive SaveOPDSChildFeedsRequest
 * runs synchronously. Either way, the children are then read from the local database with the
 * query set by setFeedQuery, which must be set before execute.
 */
package com.vallezo.android.boox.subscription.request;

import android.annotation.SuppressLint;

import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.Feed_Table;
import com.vallezo.android.boox.subscription.utils.QueryUtils;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.request.cloud.RxBaseCloudRequest;
import com.vallezo.android.sdk.data.utils.StoreUtils;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadOPDSChildFeedsRequest extends RxBaseCloudRequest<List<Feed>> {
    private FeedQuery query;
    private Feed feed;
    private boolean refresh = true;

    public LoadOPDSChildFeedsRequest(CloudManager parent) {
        super(parent);
    }

    @SuppressLint("CheckResult")
    private List<Feed> loadOpdsChildren(Feed feed) {
        // A feed without an object id or link yields an empty list without touching the network or
        // database.
        if (StringUtils.isNullOrEmpty(feed.getObjectId()) || StringUtils.isNullOrEmpty(feed.link)) {
            return new ArrayList<>();
        }
        if (refresh && NetworkUtil.isWiFiConnected(RxBaseRequest.getAppContext())) {
            try {
                new SaveOPDSChildFeedsRequest(getCloudManager(), feed).setRecursive(false).execute();
            } catch (Exception e) {
                // A failed refresh is only logged; the previously stored children are still
                // returned.
                e.printStackTrace();
                return loadLocalChildren(query);
            }
        }
        return loadLocalChildren(query);
    }


    private Feed resolveFeed() {
        if (feed != null) {
            return feed;
        }
        // The local variable shadows the field; the lookup matches the _id column against
        // query.parent.
        Feed feed = StoreUtils.queryDataSingle(Feed.class, Feed_Table._id.eq(query.parent));
        // When no row matches, a new empty Feed is returned instead of null.
        return feed == null ? new Feed() : feed;
    }

    private List<Feed> loadLocalChildren(FeedQuery query) {
        return QueryUtils.loadFromLocal(query).ensureList();
    }

    public LoadOPDSChildFeedsRequest setFeed(Feed feed) {
        this.feed = feed;
        return this;
    }

    public LoadOPDSChildFeedsRequest setFeedQuery(FeedQuery query) {
        this.query = query;
        return this;
    }

    public LoadOPDSChildFeedsRequest setRefresh(boolean refresh) {
        this.refresh = refresh;
        return this;
    }

    @Override
    public List<Feed> execute() throws Exception {
        return loadOpdsChildren(resolveFeed());
    }
}
