/*
 * Builds an RxJava observable that loads a feed list from a FeedProvider on the subscription
 * bundle's cloud scheduler. The query it passes is the one set earlier through setFeedQuery.
 */
package com.vallezo.android.boox.subscription.loader.action;

import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.loader.FeedProvider;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;

public class LoadFeedsAction extends RxBaseAction<FeedResult> {
    private FeedProvider feedProvider;
    private FeedQuery feedQuery;

    public LoadFeedsAction(FeedProvider feedProvider) {
        this.feedProvider = feedProvider;
    }

    @Override
    public Observable<FeedResult> create() {
        // The provider is emitted first, and observeOn moves the map step, and with it the load
        // call, onto the cloud scheduler. An exception thrown by load reaches subscribers as an
        // onError signal.
        return Observable.just(feedProvider)
                .observeOn(SubscriptionBundle.instance().getCloudMultiScheduler())
                .map(this::load);
    }

    public FeedResult load(FeedProvider feedProvider) throws Exception {
        // feedQuery is read only when load runs, so setFeedQuery must be called before
        // subscribing; if it never was, null is passed to the provider.
        return feedProvider.loadFeedList(feedQuery);
    }

    public LoadFeedsAction setFeedQuery(FeedQuery feedQuery) {
        this.feedQuery = feedQuery;
        return this;
    }
}
