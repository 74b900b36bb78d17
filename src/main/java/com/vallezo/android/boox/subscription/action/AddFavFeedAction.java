/*
 * Stars a feed: on the cloud scheduler it sets the feed's parent link and sends the feed through
 * AddFavFeedRequest. It then tags the feed the server returns as a local favourite, stores it in
 * SubscriptionDatabase and emits it on the main thread. The parent change is made on the instance
 * passed to the constructor, so the caller sees it too.
 */
package com.vallezo.android.boox.subscription.action;

import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.SubscriptionDatabase;
import com.vallezo.android.boox.subscription.request.AddFavFeedRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.sdk.data.utils.StoreUtils;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;

/**
 * add new starred feed
 * </p>
 */
public class AddFavFeedAction extends RxBaseAction<Feed> {
    private final Feed feed;
    private final Feed parentFeed = null;

    public AddFavFeedAction(Feed feed) {
        this.feed = feed;
    }

    private Feed addFavFeedToCloud(Feed feed) throws Exception {
        return new AddFavFeedRequest(SubscriptionBundle.instance().getCloudManager(), feed).execute();
    }

    private Feed saveFeedLocally(Feed feed) {
        // The source type is set on the feed returned by the cloud, not on the field, so the
        // stored row is the server copy carrying the favourite type.
        feed.setSourceType(Feed.LOCAL_SOURCE_TYPE_FAV);
        StoreUtils.saveToLocal(SubscriptionDatabase.class, Collections.singletonList(feed));
        return feed;
    }


    private Feed attachParentId() {
        // parentFeed is fixed to null, so this always sets the feed's parent to null before
        // upload.
        feed.parent = parentFeed == null ? null : parentFeed.getObjectId();
        return feed;
    }

    private Feed prepareFeed(AddFavFeedAction action) throws Exception {
        return attachParentId();
    }

    @Override
    public Observable<Feed> create() {
        // The first map ignores the emitted action and works on the field. Each later map takes
        // the feed returned by the step before it, so the local save stores what the request
        // returned.
        return Observable.just(this)
                .observeOn(SubscriptionBundle.instance().getCloudScheduler())
                .map(action -> attachParentId())
                .map(action -> addFavFeedToCloud(action))
                .map(action -> saveFeedLocally(action))
                .observeOn(AndroidSchedulers.mainThread());
    }

}
