/*
 * Unstars a feed. On the cloud scheduler it first deletes the local favourite rows bound to the
 * feed, then sends DelFavFeedRequest and emits the server's feed on the main thread. The local
 * rows are removed before the request runs, whatever its outcome.
 */
package com.vallezo.android.boox.subscription.action;

import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.Feed_Table;
import com.vallezo.android.boox.subscription.request.DelFavFeedRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * del starred feed
 * </p>
 */
public class DelFavFeedAction extends RxBaseAction<Feed> {
    private final Feed feed;

    public DelFavFeedAction(Feed feed) {
        this.feed = feed;
    }

    private Feed delFavFeedFromCloud(Feed feed) throws Exception {
        return new DelFavFeedRequest(SubscriptionBundle.instance().getCloudManager(), feed).execute();
    }

    private Feed removeLocalBinding() {
        // The key depends on which copy was passed. A favourite copy points at its source through
        // bindingFromId, while any other feed uses its own object id. For example, source id X and
        // a favourite copy with bindingFromId X both give X.
        final String bindingId = feed.sourceType == Feed.LOCAL_SOURCE_TYPE_FAV ? feed.bindingFromId : feed.getObjectId();
        OperatorGroup whereConstraint = OperatorGroup.clause(Feed_Table.bindingFromId.eq(bindingId));
        // Restricting the delete to the favourite source type keeps any other rows that share the
        // same bindingFromId.
        whereConstraint = whereConstraint.and(Feed_Table.sourceType.eq(Feed.LOCAL_SOURCE_TYPE_FAV));
        SQLite.delete(Feed.class).where(whereConstraint).execute();
        return feed;
    }

    private Feed removeLocalBindingFor(DelFavFeedAction action) throws Exception {
        return removeLocalBinding();
    }

    @Override
    public Observable<Feed> create() {
        // The first map ignores the emitted action and returns the field, which the next step
        // sends to the cloud.
        return Observable.just(this)
                .observeOn(SubscriptionBundle.instance().getCloudScheduler())
                .map(action -> removeLocalBinding())
                .map(action -> delFavFeedFromCloud(action))
                .observeOn(AndroidSchedulers.mainThread());
    }

}
