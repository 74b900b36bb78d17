/*
 * Loads the full list by running a LoadAllWebPageAndFileRequest with the query passed unchanged.
 * Each call builds a new request and runs it to completion before returning, and any exception
 * propagates to the caller.
 */
package com.vallezo.android.boox.subscription.loader;

import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.request.LoadAllWebPageAndFileRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.sdk.data.CloudManager;

public class AllFeedsProvider implements FeedProvider {

    /**
     * Looked up on every call rather than cached, so it always uses whatever manager the bundle
     * holds at that moment.
     */
    public CloudManager getCloudManager() {
        return SubscriptionBundle.instance().getCloudManager();
    }

    @Override
    public FeedResult loadFeedList(FeedQuery feedQuery) throws Exception {
        return  new LoadAllWebPageAndFileRequest(getCloudManager(),feedQuery).execute();
    }

}
