/*
 * Loads the child feeds of one source feed through LoadRssChildFeedsRequest and wraps the
 * request's output in a new FeedResult. Callers configure an instance first with the chainable
 * setSource and setLoadMore, then call loadFeedList. Both fields persist between calls, so the
 * instance keeps the same source and mode until they are changed; the OPDS subclass relies on the
 * same state.
 */
package com.vallezo.android.boox.subscription.loader;

import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.request.LoadRssChildFeedsRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.sdk.data.CloudManager;

public class RssFeedsProvider implements FeedProvider {

    /**
     * Defaults to false, so an instance that was never configured asks for a refresh.
     */
    public boolean isLoadMore;
    public Feed source;

    public CloudManager getCloudManager() {
        return SubscriptionBundle.instance().getCloudManager();
    }

    @Override
    public FeedResult loadFeedList(FeedQuery feedQuery) throws Exception {
        // The refresh flag is the inverse of isLoadMore: true gives a refresh of false, and false
        // gives a refresh of true.
        return new FeedResult(new LoadRssChildFeedsRequest(getCloudManager())
                .setFeedQuery(feedQuery)
                .setFeed(source)
                .setRefresh(!isLoadMore)
                .execute());
    }

    public RssFeedsProvider setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
        return this;
    }

    public RssFeedsProvider setSource(Feed source) {
        this.source = source;
        return this;
    }
}
