/*
 * Supplies the RSS load action to BaseFeedsFragment. The source feed comes from a JSON argument,
 * or from the feed the view model's peekLibrary returns when there is one. After each list update,
 * except for OPDS sources, it reads the locally stored favourite links so the adapter can mark
 * matching items. syncCacheFeed saves the favourites, and each save is followed by another link
 * read.
 */
package com.vallezo.android.boox.subscription.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.subscription.action.LoadLocalFavFeedLinkAction;
import com.vallezo.android.boox.subscription.action.SaveFavFeedAction;
import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.loader.FeedProvider;
import com.vallezo.android.boox.subscription.loader.RssFeedsProvider;
import com.vallezo.android.boox.subscription.loader.action.LoadFeedsAction;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.JSONUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RssFeedsFragment extends BaseFeedsFragment {

    /**
     * Created once, on the first getRxBaseAction call, and reused for later pages.
     */
    private FeedProvider feedProvider = null;
    /**
     * Parsed from the "model" argument on first use.
     */
    public Feed sourceFeed = null;
    /**
     * Kept so a new save can dispose the one still running, and so onDestroy can dispose it.
     */
    private Disposable saveFavDisposable;

    private void onFavSaved(Boolean result) throws Exception {
        loadFavLinks();
    }

    private void onFavLinksLoaded(List<String> links) throws Exception {
        getAdapter().updateFeedFavStatusByLink(links);
    }

    private void saveFavFeed() {
        // Any earlier save is disposed first, so only one runs at a time.
        RxUtils.dispose(saveFavDisposable);
        saveFavDisposable = new SaveFavFeedAction()
                .setFeedQuery(new FeedQuery().setSourceType(Feed.LOCAL_SOURCE_TYPE_FAV))
                .setWorkScheduler(SubscriptionBundle.instance().getCloudMultiScheduler())
                .build()
                .subscribe(this::onFavSaved, Throwable::printStackTrace);
    }

    @SuppressLint("CheckResult")
    private void loadFavLinks() {
        // Runs on the io scheduler. The returned Disposable is not kept.
        new LoadLocalFavFeedLinkAction()
                .setWorkScheduler(Schedulers.io())
                .build()
                .subscribe(this::onFavLinksLoaded);
    }

    public static RssFeedsFragment newInstance(@NonNull Feed model) {
        RssFeedsFragment fragment = new RssFeedsFragment();
        Bundle args = new Bundle();
        args.putString("model", JSONUtils.toJson(model));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, but also stores true under "key".
     */
    public static RssFeedsFragment searchModeInstance(Feed model) {
        RssFeedsFragment fragment = new RssFeedsFragment();
        Bundle args = new Bundle();
        args.putBoolean("key", true);
        args.putString("model", JSONUtils.toJson(model));
        fragment.setArguments(args);
        return fragment;
    }

    public FeedProvider createFeedProvider() {
        return new RssFeedsProvider();
    }

    @Override
    public Function getFunction() {
        return Function.RSS;
    }

    @Override
    public RxBaseAction<FeedResult> getRxBaseAction(boolean append) {
        // Returns null without arguments. The view model's cached feed wins over sourceFeed, both
        // as the provider's source and as the query's parent id, and append switches the provider
        // into load-more mode.
        if (getArguments() == null) {
            return null;
        }
        if (sourceFeed == null) {
            sourceFeed = JSONUtils.parseObject(getArguments().getString("model"), Feed.class);
        }
        if (feedProvider == null) {
            feedProvider = createFeedProvider();
        }
        Feed cacheFeed = getViewModel().peekLibrary();
        ((RssFeedsProvider) feedProvider).setLoadMore(append).setSource(cacheFeed == null ? sourceFeed : cacheFeed);
        getViewModel().getQueryArgs().setParent((cacheFeed == null ? sourceFeed : cacheFeed).getObjectId());
        return new LoadFeedsAction(feedProvider).setFeedQuery(getViewModel().getQueryArgs());
    }

    @Override
    public void onDestroy() {
        RxUtils.dispose(saveFavDisposable);
        super.onDestroy();
    }

    @Override
    public void syncCacheFeed() {
        saveFavFeed();
    }

    @Override
    public void updateItemList(FeedResult feedResult, Throwable throwable, boolean append) {
        super.updateItemList(feedResult, throwable, append);
        // OPDS sources skip the favourite-link lookup after the base update.
        if (sourceFeed.sourceType == Feed.SOURCE_TYPE_OPDS) {
            return;
        }
        loadFavLinks();
    }

    @Override
    public int getSourceType() {
        return Feed.SOURCE_TYPE_RSS;
    }
}
