/*
 * Walks the cloud web-page folder tree and, at the same time, saves the child feeds of each RSS
 * source the user follows, then emits one Boolean when both branches finish. The web branch pages
 * through each folder's entries and recurses into every folder it finds. The RSS branch loads the
 * followed sources once and runs one save request per source on the cloud multi scheduler. Both
 * branches start from copies of the shared feedQuery, so the template built in the constructor is
 * never changed.
 */
package com.vallezo.android.boox.subscription.action;

import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.request.LoadMySubSourceRequest;
import com.vallezo.android.boox.subscription.request.LoadOnyxFeedRequest;
import com.vallezo.android.boox.subscription.request.SaveRSSChildFeedsRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.QueryResult;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * save web pages all
 */
public class SaveAllWebPageAction extends RxBaseAction<Boolean> {
    private final CloudManager cloudManager;
    private final FeedQuery feedQuery;

    public SaveAllWebPageAction(final CloudManager cloudManager) {
        this.cloudManager = cloudManager;
        // Template query with an unbounded limit and the web-page file type. The RSS branch keeps
        // these values, while loadAllOnyxFeeds replaces them with a page size of 100 and no
        // file-type filter.
        this.feedQuery = new FeedQuery().setLimit(Integer.MAX_VALUE).setFileType(FeedQuery.FILE_TYPE_WEBPAGE);
    }

    private Observable<Boolean> saveMySubSourceFeeds() {
        return Observable.just(feedQuery.clone().setSourceType(Feed.SOURCE_TYPE_RSS)).observeOn(SubscriptionBundle.instance().getCloudMultiScheduler()).map(feedQuery -> loadMySubSources(feedQuery)).flatMap(feeds -> saveSubSourceFeeds(feeds));
    }

    private Observable<Boolean> saveOnyxWebPages() {
        return Observable.just(feedQuery.clone()).observeOn(SubscriptionBundle.instance().getCloudMultiScheduler()).map(feedQuery -> saveOnyxFolder(feedQuery));
    }

    @Override
    public Observable<Boolean> create() {
        // merge runs both branches concurrently, and takeLast(1) keeps only the final emission
        // once both complete. The result is therefore whichever branch emits last, so a false from
        // the folder walk can be reported or hidden depending on timing. An error in either
        // branch, such as a failed source load, errors the whole stream.
        return Observable.merge(saveOnyxWebPages(), saveMySubSourceFeeds()).takeLast(1);
    }

    private List<Feed> loadMySubSources(FeedQuery feedQuery) throws Exception {
        return new LoadMySubSourceRequest(feedQuery).execute().ensureList();
    }

    private FeedResult loadAllOnyxFeeds(FeedQuery feedQuery) throws Exception {
        // Clearing the file type lets folders come back alongside pages, which saveOnyxFolder
        // needs in order to recurse. resetPage makes each folder start from its first page.
        FeedQuery newFeedQuery = feedQuery.clone().setSourceType(Feed.SOURCE_TYPE_WEB).setFileType(null).setLimit(100).resetPage();
        FeedResult feedResult = new LoadOnyxFeedRequest(cloudManager, newFeedQuery).execute();
        FeedResult queryResult = feedResult;
        // Fetches pages until one comes back empty, appending each page to the first result and
        // adding its count, fileCount and folderCount. For 250 entries at a limit of 100, this
        // makes four requests: 100, 100, 50, and an empty page that ends the loop.
        while (CollectionUtils.isNonBlank(queryResult.ensureList())) {
            newFeedQuery.incPage();
            queryResult = new LoadOnyxFeedRequest(cloudManager, newFeedQuery).execute();
            CollectionUtils.safeAddAll(feedResult.ensureList(), queryResult.ensureList());
            feedResult.count += queryResult.count;
            feedResult.fileCount += queryResult.fileCount;
            feedResult.folderCount += queryResult.folderCount;
        }
        return feedResult;
    }

    private boolean saveOnyxFolder(FeedQuery feedQuery) {
        try {
            QueryResult<Feed> result = loadAllOnyxFeeds(feedQuery);
            List<Feed> folders = new ArrayList<>();
            for (Feed feed : result.ensureList()) {
                if (feed.isFolderType()) {
                    folders.add(feed);
                }
            }
            // Each folder recurses with its object id as the parent. A failed subfolder is only
            // logged: the recursive result is ignored and this call still returns true.
            for (Feed feed : folders) {
                saveOnyxFolder(feedQuery.clone().setParent(feed.getObjectId()));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private Observable<Boolean> saveSubSourceFeeds(final List<Feed> feedList) {
        // flatMap saves the sources concurrently and toList waits for all of them. returnTrue then
        // reports true even if single saves returned false, and an empty source list also yields
        // true.
        return Observable.fromIterable(feedList).observeOn(SubscriptionBundle.instance().getCloudMultiScheduler()).flatMap(this::saveFeedAsync).toList().toObservable().map(SaveAllWebPageAction::returnTrue);
    }

    /**
     * Returns false instead of throwing, so one failed source leaves the other concurrent saves
     * running.
     */
    private boolean saveRssChildFeeds(final Feed feed) {
        try {
            new SaveRSSChildFeedsRequest(cloudManager, feed).execute();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Boolean returnTrue(List list) throws Exception {
        return Boolean.TRUE;
    }

    private Observable<Boolean> saveFeedAsync(final Feed feed) {
        return Observable.just(feed).observeOn(SubscriptionBundle.instance().getCloudMultiScheduler()).map(this::saveRssChildFeeds);
    }

}
