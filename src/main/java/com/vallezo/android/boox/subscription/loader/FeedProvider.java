/*
 * Common contract for the feed loaders: turn a FeedQuery into a FeedResult, allowing any exception
 * to escape.
 */
package com.vallezo.android.boox.subscription.loader;

import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;

public interface FeedProvider {

    FeedResult loadFeedList(FeedQuery feedQuery) throws Exception;
}
