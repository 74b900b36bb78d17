/*
 * Pages through the cloud web-page list with the caller's query and stores each page in the local
 * subscription database as it arrives, emitting true once an empty page is reached. The work
 * scheduler and the query must be set before create. Paging advances the caller's query object in
 * place, starting from whatever page it already holds.
 */
package com.vallezo.android.boox.subscription.action;

import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.SubscriptionDatabase;
import com.vallezo.android.boox.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.data.QueryResult;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.utils.StoreUtils;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.CollectionUtils;

import app.util.CodeHelpers;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import retrofit2.Response;

/**
 * Load and cache onyx feeds silently.
 */
public class SaveOnyxFeedAction extends RxBaseAction<Boolean> {
    private Scheduler workScheduler;
    private FeedQuery feedQuery;

    public SaveOnyxFeedAction setWorkScheduler(final Scheduler workScheduler) {
        this.workScheduler = workScheduler;
        return this;
    }

    public SaveOnyxFeedAction setFeedQuery(final FeedQuery feedQuery) {
        this.feedQuery = feedQuery;
        return this;
    }

    @Override
    public Observable<Boolean> create() {
        return Observable.just(this).observeOn(workScheduler).map(action -> loadAllWebPages());
    }

    private boolean loadAllWebPages() throws Exception {
        // Each pass fetches and stores one page of 100. An unsuccessful response returns an empty
        // result and so also ends the loop. A thrown request error fails the stream, but pages
        // fetched before it stay stored.
        feedQuery.setLimit(100);
        QueryResult<Feed> queryResult = loadWebPagePage();
        while (CollectionUtils.isNonBlank(queryResult.ensureList())) {
            feedQuery.incPage();
            queryResult = loadWebPagePage();
        }
        return true;
    }

    private FeedResult loadWebPagePage() throws Exception {
        FeedResult feedResult = new FeedResult();
        SubscriptionService service = CodeHelpers.getSpecifiedService(SubscriptionService.class);
        Response<ResponeData<FeedResult>> response = RetrofitUtils.executeCall(service.getWebPageList(feedQuery.getBeanKeyValueMap()));
        if (response.isSuccessful()) {
            feedResult = response.body().data;
            saveWebPages(feedResult);
        }
        return feedResult;
    }

    private void saveWebPages(QueryResult<Feed> feedResult) {
        // Folders skip cover parsing but are still stored together with the pages.
        if (QueryResult.isValidQueryResult(feedResult)) {
            for (Feed feed : feedResult.ensureList()) {
                if (feed.isFolderType()) {
                    continue;
                }
                feed.parseCover();
            }
            StoreUtils.saveToLocal(SubscriptionDatabase.class, feedResult.ensureList());
        }
    }

    private Boolean loadAllWebPagesTask(SaveOnyxFeedAction action) throws Exception {
        return loadAllWebPages();
    }
}
