/*
 * Reads the link column of every local Feed row with source type 3 and emits the links as a list
 * of strings, on the scheduler given to setWorkScheduler.
 */
package com.vallezo.android.boox.subscription.action;

import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.Feed_Table;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.raizlabs.android.dbflow.sql.language.Select;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.List;

public class LoadLocalFavFeedLinkAction extends RxBaseAction<List<String>> {

    /**
     * Must be set before create() is called, because RxJava's observeOn rejects a null scheduler.
     */
    private Scheduler workScheduler;

    private List<String> queryFavLinks() {
        // source type 3 marks the locally stored favourite feeds
        List<Feed> feeds = new Select(Feed_Table.link).from(Feed.class)
                .where(Feed_Table.sourceType.eq(Integer.valueOf(3)))
                .queryList();
        // When no rows match, an empty list is emitted, not null.
        ArrayList<String> list = new ArrayList<>();
        for (Feed feed : feeds) {
            list.add(feed.link);
        }
        return list;
    }

    @Override
    public Observable<List<String>> create() {
        return Observable.just(this).observeOn(workScheduler).map((action) -> queryFavLinks());
    }

    public LoadLocalFavFeedLinkAction setWorkScheduler(Scheduler workScheduler) {
        this.workScheduler = workScheduler;
        return this;
    }

}
