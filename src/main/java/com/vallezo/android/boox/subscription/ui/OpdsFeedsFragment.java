/*
 * OPDS variant of RssFeedsFragment. It keeps the inherited list behaviour but swaps in an OPDS
 * provider and function, turns favorites off and skips syncing. Tapping a folder navigates into
 * it. Tapping an entry marks it read and opens its link in the browser, or lets the user choose
 * when it has several links. Changes to the folder stack are posted as UpdateSearchParentEvent
 * only while the fragment is visible. The factories serialize the Feed as JSON under "model".
 */
package com.vallezo.android.boox.subscription.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.subscription.action.ShowUrlSelectionAction;
import com.vallezo.android.boox.subscription.event.UpdateSearchParentEvent;
import com.vallezo.android.boox.subscription.loader.FeedProvider;
import com.vallezo.android.boox.subscription.loader.OpdsFeedsProvider;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.sdk.base.utils.ActivityUtil;
import com.vallezo.android.sdk.rome.data.FeedLink;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.JSONUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpdsFeedsFragment extends RssFeedsFragment {

    @Override
    public int getSourceType() {
        return Feed.SOURCE_TYPE_OPDS;
    }

    @Override
    public boolean isEnableFav() {
        return false;
    }

    @Override
    public void syncCacheFeed() {
        // OPDS feeds are not synced.
    }

    /**
     * Also registered as a main-thread subscriber for Feed events, so a posted Feed is handled the
     * same way as a tap.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClick(Feed data) {
        if (data.isFolderType()) {
            onFolderItemClick(data);
        } else {
            updateItemReadStatus(data);
            openFeed(data);
        }
    }

    @SuppressLint("CheckResult")
    private void openFeed(Feed data) {
        // With zero links it shows empty_result, with exactly one it opens that link directly, and
        // with more it asks the user to pick one through ShowUrlSelectionAction, then passes the
        // chosen FeedLink to openFeedLink.
        if (CollectionUtils.isNullOrEmpty(data.links)) {
            ToastUtils.show(R.string.empty_result);
            return;
        }
        if (CollectionUtils.getSize(data.links) == 1) {
            openInBrowser(data.links.get(0).getHref());
            return;
        }
        new ShowUrlSelectionAction(data.links).setActivityContext(requireActivity()).build().subscribe(this::openFeedLink);
    }

    public static OpdsFeedsFragment newInstance(@NonNull Feed data) {
        OpdsFeedsFragment fragment = new OpdsFeedsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("model", JSONUtils.toJson(data));
        fragment.setArguments(bundle);
        return fragment;
    }

    public static OpdsFeedsFragment searchModeInstance(Feed model) {
        OpdsFeedsFragment fragment = new OpdsFeedsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key", true);
        bundle.putString("model", JSONUtils.toJson(model));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public FeedProvider createFeedProvider() {
        return new OpdsFeedsProvider();
    }

    @Override
    public void onFolderStackChange(Feed data) {
        // Hidden instances return early, so only the visible list sets the search parent.
        if (!isSupportVisible()) {
            return;
        }
        // A null folder falls back to sourceFeed, so the search parent is never posted as null.
        GlobalEventBus.getInstance().post(new UpdateSearchParentEvent(data == null ? sourceFeed : data));
    }

    private void openFeedLink(FeedLink feedLink) throws Exception {
        openInBrowser(feedLink.getHref());
    }

    @Override
    public Function getFunction() {
        return Function.OPDS;
    }

    private void openInBrowser(@NonNull String url) {
        ActivityUtil.openBrowser(requireContext(), url);
    }
}
