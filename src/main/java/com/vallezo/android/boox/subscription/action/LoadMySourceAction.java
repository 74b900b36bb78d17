/*
 * Builds a FolderTreeEntry tree of the user's cloud sources, starting from an empty root. Each
 * level is one LoadMySourcesRequest. Every returned Feed is copied into a tree entry by a JSON
 * round trip. When recursive is true, each folder-type feed is loaded in turn with a cloned query
 * scoped to that folder's id. The whole tree is built on the cloud scheduler and emitted once.
 */
package com.vallezo.android.boox.subscription.action;

import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.data.FolderTreeEntry;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.request.LoadMySourcesRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.JSONUtils;

import io.reactivex.Observable;

public class LoadMySourceAction extends RxBaseAction<FolderTreeEntry> {

    /**
     * Defaults to true; when false only the top level of sources is loaded.
     */
    public boolean recursive = true;
    public FeedQuery feedQuery;

    private FolderTreeEntry buildSourceTree() throws Exception {
        // The limit is raised so that one request returns every child of a level. This mutates the
        // caller's query, and feedQuery must be set before subscribing.
        feedQuery.setLimit(Integer.MAX_VALUE);
        FolderTreeEntry rootFolder = new FolderTreeEntry();
        appendChildren(rootFolder, feedQuery);
        return rootFolder;
    }

    private void appendChildren(FolderTreeEntry parent, FeedQuery query) throws Exception {
        FeedResult result = loadFeedResult(query);
        for (Feed feed : result.ensureList()) {
            // Serialising the Feed and parsing the JSON as a FolderTreeEntry copies every field
            // the two types share by name.
            FolderTreeEntry child = JSONUtils.parseObject(JSONUtils.toJson(feed), FolderTreeEntry.class);
            CollectionUtils.safeAdd(parent.children, child);
            if (recursive && feed.isFolderType()) {
                // The clone leaves the query of the current level untouched. One request is made
                // per folder, so a tree with five folders costs six requests including the root.
                appendChildren(child, query.clone().setParent(feed.getObjectId()));
            }
        }
    }

    @Override
    public Observable<FolderTreeEntry> create() {
        return Observable.just(this)
                .observeOn(SubscriptionBundle.instance().getCloudScheduler())
                .map((action) -> buildSourceTree());
    }

    public FeedQuery getFeedQuery() {
        return feedQuery;
    }

    public FeedResult loadFeedResult(FeedQuery feedQuery) throws Exception {
        LoadMySourcesRequest loadMySourcesRequest = new LoadMySourcesRequest(SubscriptionBundle.instance().getCloudManager(), feedQuery);
        return loadMySourcesRequest.execute();
    }

    public LoadMySourceAction setFeedQuery(FeedQuery feedQuery) {
        this.feedQuery = feedQuery;
        return this;
    }

    public LoadMySourceAction setRecursive(boolean recursive) {
        this.recursive = recursive;
        return this;
    }
}
