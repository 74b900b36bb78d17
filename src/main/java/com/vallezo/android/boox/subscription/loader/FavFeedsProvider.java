/*
 * Loads favourite feeds with a LoadFavResultRequest built from the bundle's cloud manager and the
 * given query, returning its result directly.
 */
package com.vallezo.android.boox.subscription.loader;

import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.request.LoadFavResultRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.sdk.data.CloudManager;

public class FavFeedsProvider implements FeedProvider {

    public CloudManager getCloudManager() {
        return SubscriptionBundle.instance().getCloudManager();
    }

    @Override
    public FeedResult loadFeedList(FeedQuery feedQuery) throws Exception {
        // Among the providers shown, only this one turns on local loading before execution; any
        // exception from the request reaches the caller.
        return new LoadFavResultRequest(getCloudManager(), feedQuery).enableLoadFromLocal(true).execute();
    }
}
