/*
 * Downloads the user's favorite feeds page by page on a caller-supplied scheduler and replaces the
 * locally stored favorites with them. setFeedQuery and setWorkScheduler must both be called before
 * create. The local copy is cleared only after the whole download has returned, because a thrown
 * request error stops the stream before saveFavResult runs, so existing favorites survive a failed
 * sync.
 */
package com.vallezo.android.boox.subscription.action;

import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.Feed_Table;
import com.vallezo.android.boox.subscription.model.SubscriptionDatabase;
import com.vallezo.android.boox.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.data.QueryResult;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.utils.StoreUtils;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;

import app.util.CodeHelpers;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SaveFavFeedAction extends RxBaseAction<Boolean> {

    private FeedQuery feedQuery;
    private Scheduler workScheduler;

    public SaveFavFeedAction setFeedQuery(final FeedQuery feedQuery) {
        this.feedQuery = feedQuery;
        // Clears source type and parent on the caller's own query object, the same object that
        // later paging advances.
        feedQuery.setSourceType(null);
        this.feedQuery.setParent(null);
        return this;
    }

    public SaveFavFeedAction setWorkScheduler(final Scheduler workScheduler) {
        this.workScheduler = workScheduler;
        return this;
    }

    @Override
    public Observable<Boolean> create() {
        return Observable.just(feedQuery).observeOn(workScheduler)
                .map(feedQuery -> loadAllFavFeeds(feedQuery))
                .map(this::saveFavResult);
    }

    private void deleteFavFeeds() {
        OperatorGroup operatorGroup = OperatorGroup.clause(Feed_Table.sourceType.eq(Feed.LOCAL_SOURCE_TYPE_FAV));
        CodeHelpers.deleteFrom(Feed.class)
                .where(operatorGroup)
                .execute();
    }

    private FeedResult loadAllFavFeeds(final FeedQuery feedQuery) throws Exception {
        // Page size is forced to 100, and paging continues from the query's current page until a
        // page comes back empty. Only the lists are joined; unlike the web-page loader, the counts
        // are not summed.
        feedQuery.setLimit(100);
        QueryResult<Feed> queryResult = requestFavFeeds(feedQuery);
        FeedResult feedResult = (FeedResult) queryResult;
        while (CollectionUtils.isNonBlank(queryResult.ensureList())) {
            feedQuery.incPage();
            queryResult = requestFavFeeds(feedQuery);
            CollectionUtils.safeAddAll(feedResult.ensureList(), queryResult.ensureList());
        }
        return feedResult;
    }

    private FeedResult requestFavFeeds(final FeedQuery feedQuery) throws Exception {
        SubscriptionService service = CodeHelpers.getSpecifiedService(SubscriptionService.class);
        final Response<ResponeData<FeedResult>> response = RetrofitUtils.executeCall(service.getMyFavFeeds(feedQuery.getBeanKeyValueMap()));
        FeedResult result = new FeedResult();
        // An unsuccessful response or a missing body yields an empty FeedResult, which the paging
        // loop treats as the last page.
        if (response.isSuccessful() && response.body() != null) {
            ResponeData<FeedResult> responeData = response.body();
            result = responeData.data;
        }
        return result;
    }

    private boolean saveFavResult(FeedResult result) {
        // Deleting before saving makes the local favorites match the downloaded set exactly, so
        // items no longer returned by the server are dropped.
        deleteFavFeeds();
        saveFavFeeds(result.ensureList());
        return true;
    }

    private void saveFavFeeds(final List<Feed> feeds) {
        List<Feed> newFavs = new ArrayList<>();
        for (Feed source : feeds) {
            Feed sourceFrom = source.sourceFrom;
            // Parent comes from the feed's sourceFrom object id, or is null when there is none.
            // sourceType is set to the local favorite marker that deleteFavFeeds matches on the
            // next sync.
            source.parent = (sourceFrom == null) ? null : sourceFrom.getObjectId();
            source.parseCover();
            source.setSourceType(Feed.LOCAL_SOURCE_TYPE_FAV);
            newFavs.add(source);
        }
        StoreUtils.saveToLocal(SubscriptionDatabase.class, newFavs);
    }
}
