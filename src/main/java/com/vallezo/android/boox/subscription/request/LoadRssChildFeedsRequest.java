/*
 * Returns the child items of an RSS feed, first refreshing them through SaveRSSChildFeedsRequest
 * when refresh is on and Wi-Fi is connected. There is no database lookup for the parent, so
 * setFeed and setFeedQuery must both be called before execute. Children are always read from the
 * local database afterwards, even when the refresh fails.
 */
package com.vallezo.android.boox.subscription.request;

import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.utils.QueryUtils;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.request.cloud.RxBaseCloudRequest;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadRssChildFeedsRequest extends RxBaseCloudRequest<List<Feed>> {
    private FeedQuery query;
    private Feed feed;
    private boolean refresh = true;

    public LoadRssChildFeedsRequest(CloudManager parent) {
        super(parent);
    }

    private List<Feed> loadRssChildren(Feed feed) {
        // Feeds lacking an object id or link give an empty list.
        if (StringUtils.isNullOrEmpty(feed.getObjectId()) || StringUtils.isNullOrEmpty(feed.link)) {
            return new ArrayList<>();
        }
        if (refresh && NetworkUtil.isWiFiConnected(RxBaseRequest.getAppContext())) {
            try {
                new SaveRSSChildFeedsRequest(getCloudManager(), feed).execute();
            } catch (Exception e) {
                e.printStackTrace();
                return loadLocalRss(query);
            }
        }
        return loadLocalRss(query);
    }

    private List<Feed> loadLocalRss(FeedQuery query) {
        // This sets the web source type on the caller's query object itself, since it isn't
        // cloned, and only rows with that type are matched.
        query.setSourceType(Feed.SOURCE_TYPE_WEB);
        return QueryUtils.loadFromLocal(query).ensureList();
    }

    public LoadRssChildFeedsRequest setFeed(Feed feed) {
        this.feed = feed;
        return this;
    }

    public LoadRssChildFeedsRequest setFeedQuery(FeedQuery query) {
        this.query = query;
        return this;
    }

    public LoadRssChildFeedsRequest setRefresh(boolean refresh) {
        this.refresh = refresh;
        return this;
    }

    @Override
    public List<Feed> execute() throws Exception {
        return loadRssChildren(feed);
    }
}
