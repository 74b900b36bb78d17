/*
 * Builds the background job that clears a feed's locally stored children: the ClearLocalFeedAction
 * is set to run on the RxJava IO scheduler.
 */
package com.vallezo.android.boox.subscription.utils;

import com.vallezo.android.boox.subscription.action.ClearLocalFeedAction;
import com.vallezo.android.boox.subscription.model.Feed;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ObservableUtils {

    public static Observable<Boolean> delChildrenCache(Feed data) {
        return new ClearLocalFeedAction().setSourceFeed(data)
                .setWorkScheduler(Schedulers.io()).build();
    }
}
