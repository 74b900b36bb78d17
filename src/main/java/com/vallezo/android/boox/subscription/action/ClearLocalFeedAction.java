/*
 * Runs ClearLocalFeedRequest for a single feed on a scheduler chosen by the caller and emits the
 * request's boolean result. Both setters must be called before create(), because the feed and the
 * scheduler are read when the chain is built.
 */
package com.vallezo.android.boox.subscription.action;

import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.request.ClearLocalFeedRequest;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public class ClearLocalFeedAction extends RxBaseAction<Boolean> {

    private Feed sourceFeed;
    private Scheduler workScheduler;

    private boolean clearLocalFeed(Feed feed) throws Exception {
        return new ClearLocalFeedRequest(feed).execute();
    }

    @Override
    public Observable<Boolean> create() {
        // Observable.just and observeOn reject null, so create() throws at once if either setter
        // was skipped.
        return Observable.just(sourceFeed)
                .observeOn(workScheduler)
                .map(this::clearLocalFeed);
    }

    /**
     * Fluent setter that returns this, so both setters and create() can be chained.
     */
    public ClearLocalFeedAction setSourceFeed(Feed sourceFeed) {
        this.sourceFeed = sourceFeed;
        return this;
    }

    public ClearLocalFeedAction setWorkScheduler(Scheduler workScheduler) {
        this.workScheduler = workScheduler;
        return this;
    }

}
