/*
 * Lists every subscribed feed by loading through AllFeedsProvider with the view model's query
 * arguments, and tells the base class its Function and source type. It can also sync cached web
 * pages. syncCacheFeed shows a closable status chip, runs SaveAllWebPageAction, and reloads the
 * list when that run ends. A single Disposable tracks the run. It is disposed when a new sync
 * starts, when the chip is closed, or when the view is destroyed.
 */
package com.vallezo.android.boox.subscription.ui;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.subscription.action.SaveAllWebPageAction;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.loader.AllFeedsProvider;
import com.vallezo.android.boox.subscription.loader.FeedProvider;
import com.vallezo.android.boox.subscription.loader.action.LoadFeedsAction;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.rx.RxUtils;

import io.reactivex.disposables.Disposable;

public class AllFeedsFragment extends BaseFeedsFragment {

    private final FeedProvider feedProvider = new AllFeedsProvider();
    private Disposable syncDisposable;

    /**
     * Disposing the sync still triggers its doFinally, so the chip is removed and the list reloads
     * even after the user cancels.
     */
    private void clearSyncStatus(View view) {
        removeSyncStatusViews();
        RxUtils.dispose(syncDisposable);
    }

    /**
     * Declared to throw so it fits the Action expected by doFinally.
     */
    private void reloadAfterClear() throws Exception {
        removeSyncStatusViews();
        reloadData();
    }

    private void showSyncStatusChip() {
        // Clears any earlier chip so only one is ever shown.
        removeSyncStatusViews();
        View.inflate(getContext(), R.layout.view_chip_content, binding.syncStatusLayout);
        Chip chip = binding.syncStatusLayout.findViewById(R.id.cat_chip_entry_chip);
        chip.setOnCloseIconClickListener(v -> clearSyncStatus(v));
    }

    private void removeSyncStatusViews() {
        binding.syncStatusLayout.removeAllViews();
    }

    @Override
    public Function getFunction() {
        return Function.ALL_SUBSCRIPTION;
    }

    @Override
    public RxBaseAction<FeedResult> getRxBaseAction(boolean loadMore) {
        // Each call builds a new action with the view model's current query arguments.
        return new LoadFeedsAction(feedProvider)
                .setFeedQuery(getViewModel().getQueryArgs());
    }

    @Override
    public void onDestroyView() {
        RxUtils.dispose(syncDisposable);
        super.onDestroyView();
    }

    @Override
    public void syncCacheFeed() {
        // Cancels an earlier sync before starting. That earlier run's doFinally then also reloads
        // the list.
        RxUtils.dispose(syncDisposable);
        showSyncStatusChip();
        syncDisposable = new SaveAllWebPageAction(getCloudManager())
                .build()
                .doFinally(this::reloadAfterClear)
                .subscribe(result -> { }, Throwable::printStackTrace);
    }

    private CloudManager getCloudManager() {
        return SubscriptionBundle.instance().getCloudManager();
    }

    public static AllFeedsFragment searchModeInstance() {
        // Passes the flag through arguments, which Android restores when it recreates the
        // fragment.
        AllFeedsFragment instance = new AllFeedsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key", true);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public int getSourceType() {
        return Feed.LOCAL_SOURCE_TYPE_ALL;
    }

}
