/*
 * Lists the user's favourite feeds, loading them through LoadFeedsAction with a FavFeedsProvider
 * and the view model's query args. Long-click selection drives batch deletion, and a successful
 * delete reloads the list. Favourite toggles and rename events instead patch the adapter in place.
 * syncCacheFeed saves favourites in the background and keeps at most one such job running; that
 * job is disposed when the view is destroyed.
 */
package com.vallezo.android.boox.subscription.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.subscription.action.DeleteSelectionAction;
import com.vallezo.android.boox.subscription.action.SaveFavFeedAction;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.event.RenameOnyxFeedEvent;
import com.vallezo.android.boox.subscription.loader.FavFeedsProvider;
import com.vallezo.android.boox.subscription.loader.FeedProvider;
import com.vallezo.android.boox.subscription.loader.action.LoadFeedsAction;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavFeedsFragment extends BaseFeedsFragment {

    private final FeedProvider feedProvider = new FavFeedsProvider();
    /**
     * The running save job, so a new sync or onDestroyView can dispose it.
     */
    private Disposable subscription;

    /**
     * A false result shows a failure toast and leaves the list as it is; only true reloads.
     */
    private void onDeleteResult(Boolean result) throws Exception {
        if (!result) {
            ToastUtils.show(R.string.process_fail);
            return;
        }
        this.reloadData();
    }

    /**
     * The "key" = true argument is what FeedsSearchContainerFragment uses to get the favourites
     * list in search mode.
     */
    public static FavFeedsFragment searchModeInstance() {
        FavFeedsFragment fragment = new FavFeedsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressLint("CheckResult")
    public void deleteSelectItems() {
        new DeleteSelectionAction(this.getAdapter().getSelectionHelper())
                .setBatchDelFavFeed(true)
                .setActivityContext(requireActivity())
                .build()
                .subscribe(this::onDeleteResult, throwable -> ToastUtils.show(R.string.process_fail));
    }

    @Override
    public Function getFunction() {
        return Function.FAV_SUBSCRIPTION;
    }

    @Override
    public RxBaseAction<FeedResult> getRxBaseAction(boolean isFold) {
        return new LoadFeedsAction(feedProvider)
                .setFeedQuery(getViewModel().getQueryArgs());
    }


    @Override
    public int getSourceType() {
        return Feed.LOCAL_SOURCE_TYPE_FAV;
    }

    @Override
    public boolean isEnableLongClick() {
        return true;
    }


    @Override
    public void handleFavFeedChangeImpl(Feed feed, boolean isFav) {
        // A new favourite goes to the top (index 0); an unfavourited one is looked up by object
        // id.
        if (isFav) {
            getAdapter().addData(0, feed);
            return;
        }
        int index = getAdapter().getItemIndex(feed.getObjectId());
        // An index equal to the data size is treated as no match, and nothing is removed.
        if (index == CollectionUtils.getSize(getAdapter().getData())) {
            return;
        }
        getAdapter().removeAt(index);
    }

    @Override
    public void onDestroyView() {
        RxUtils.dispose(subscription);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRenameOnyxFeedEvent(RenameOnyxFeedEvent event) {
        // Only non-folder items marked as favourite take the new title.
        if (!event.renameModel.isFolderType() && event.renameModel.isFav) {
            getAdapter().updateItemTitle(event.renameModel, event.newName);
        }
    }

    @Override
    public void syncCacheFeed() {
        // The previous save job is disposed before a new one starts, so at most one runs at a
        // time. Its result and any error are both ignored.
        RxUtils.dispose(subscription);
        subscription = new SaveFavFeedAction()

                .setFeedQuery(getViewModel().getQueryArgs().clone().resetPage())
                .setWorkScheduler(SubscriptionBundle.instance().getCloudMultiScheduler())
                .build()
                .subscribe(result -> {
                }, throwable -> {
                });
    }

}
