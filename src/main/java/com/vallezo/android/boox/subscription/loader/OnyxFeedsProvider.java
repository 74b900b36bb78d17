/*
 * Loads feeds by running a LoadOnyxFeedRequest with the query and the cloud manager taken from the
 * SubscriptionBundle singleton at call time.
 */
package com.vallezo.android.boox.subscription.loader;

import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.request.LoadOnyxFeedRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.sdk.data.CloudManager;

public class OnyxFeedsProvider implements FeedProvider {

    public CloudManager getCloudManager() {
        return SubscriptionBundle.instance().getCloudManager();
    }

    @Override
    public FeedResult loadFeedList(FeedQuery feedQuery) throws Exception {
        // The request's result is returned as is, unlike the RSS and OPDS providers, which wrap
        // their output in a new FeedResult.
        return new LoadOnyxFeedRequest(getCloudManager(), feedQuery).execute();
    }
}
