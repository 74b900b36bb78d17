/*
 * Reuses the RSS provider's source, load-more state and cloud manager lookup, but fetches child
 * feeds through an OPDS request instead.
 */
package com.vallezo.android.boox.subscription.loader;

import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.request.LoadOPDSChildFeedsRequest;

public class OpdsFeedsProvider extends RssFeedsProvider {

    @Override
    public FeedResult loadFeedList(FeedQuery feedQuery) throws Exception {
        // A first load asks for a refresh while a load-more does not; if setSource was never
        // called, the request receives a null feed.
        return new FeedResult(new LoadOPDSChildFeedsRequest(getCloudManager())
                .setFeedQuery(feedQuery)
                .setFeed(source)
                .setRefresh(!isLoadMore)
                .execute());
    }
}
