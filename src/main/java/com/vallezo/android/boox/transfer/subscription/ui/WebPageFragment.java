/*
 * Shows one subscription feed's link in a WebView and lets the user step to the previous or next
 * feed from a floating, draggable panel with prev and next buttons. The query and the starting
 * feed arrive as JSON arguments. Pages of feeds are fetched through LoadAllFeedRequest and kept in
 * pageCache by page number, so a step that stays inside a known page needs no request. position
 * holds the shown feed's index across all pages, and each step maps it back to a page and an
 * in-page offset using query.limit.
 */
package com.vallezo.android.boox.transfer.subscription.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.base.SimpleCloudAction;
import com.vallezo.android.boox.databinding.FragmentWebPageBinding;
import com.vallezo.android.boox.transfer.subscription.data.FeedQuery;
import com.vallezo.android.boox.transfer.subscription.data.FeedResult;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.boox.transfer.subscription.request.LoadAllFeedRequest;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebPageFragment extends BaseFragment {
    /**
     * Absolute index of the shown feed over all pages, (page - 1) * limit + offset within that
     * page; for example, page 3 with limit 20 and offset 5 gives 45.
     */
    private int position;
    private FragmentWebPageBinding binding;
    private FeedQuery query;
    private XToast toast;

    /**
     * Maps a page number to that page's feeds; an empty page is stored as well, so asking for it
     * again is answered here without another request.
     */
    private final Map<Integer, List<Feed>> pageCache = new HashMap<>();

    public static WebPageFragment newInstance(@NonNull final FeedQuery query, @NonNull final Feed feed) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in loadArguments.
        args.putString("args", JSONUtils.toJson(query));
        args.putString("model", JSONUtils.toJson(feed));
        fragment.setArguments(args);
        return fragment;
    }

    private void cachePageAndNotify(int page,Consumer<List<Feed>> consumer, FeedResult data) throws Exception {
        // The page is stored before the consumer runs, because onNextPageLoaded and
        // onPrevPageLoaded read it back through loadCachedFeedAt.
        pageCache.put(page, data.getEnsureList());
        RxUtils.acceptItemSafety(consumer, pageCache.get(page));
    }

    private void configureWebSettings() {
        WebSettings webSettings = binding.contentView.getSettings();
        // Uses cached resources even when they are expired, and goes to the network only when
        // nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);

        WebView.setWebContentsDebuggingEnabled(Debug.getDebug());
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        binding.contentView.setWebViewClient(new WebViewClient());
        binding.contentView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (binding != null) {
                    binding.progress.setProgress(newProgress);
                }
            }
        });
    }

    private void dismissToast() {
        if (toast != null) {
            toast.cancel();
            // Cleared so that a later call does nothing.
            toast = null;
        }
    }

    private boolean loadCachedFeedAt(int index) {
        if (index < 0) {
            return false;
        }
        // Maps the absolute index to a 1-based page and an offset; with limit 20, index 45 gives
        // page 3 and offset 5. query.limit must be nonzero, since it is used as a divisor.
        int page = index / query.limit + 1;
        List<Feed> cached = pageCache.get(page);
        // Succeeds only when that page is cached and long enough; on a short last page, offsets
        // past its end fail, which makes the caller request a page.
        if (CollectionUtils.isNonBlank(cached) && index % query.limit < CollectionUtils.getSize(cached)) {
            loadFeed(cached.get(index % query.limit));
            return true;
        }
        return false;
    }

    @SuppressLint("CheckResult")
    private void loadPage(FeedQuery query, final Consumer<List<Feed>> consumer) {
        // Read once, so the callback caches the result under the page that was asked for.
        int page = query.page;
        List<Feed> data = pageCache.get(page);
        if (data != null) {
            // A cached page is handed to the consumer at once, before loadPage returns.
            RxUtils.acceptItemSafety(consumer, data);
            return;
        }
        // On a cache miss the consumer runs later, through cachePageAndNotify, once the request
        // emits a result.
        new SimpleCloudAction<>(new LoadAllFeedRequest(query))
                .build().subscribe(feedResult -> cachePageAndNotify(page, consumer, feedResult));
    }

    private void loadArguments() {
        // getArguments() is non-null when the fragment is made through newInstance.
        query = JSONUtils.parseObject(getArguments().getString("args"), FeedQuery.class);
        if (query == null) {
            query = new FeedQuery();
        }
        // Start of the query's page; updatePositionAndLoad adds the feed's offset once that page
        // is available.
        position = (query.page - 1) * query.limit;

        final Feed feed = JSONUtils.parseObject(getArguments().getString("model"), Feed.class);
        // The starting page is loaded first so the feed's offset inside it can be found.
        loadPage(query, list -> updatePositionAndLoad(feed, list));
    }

    private void loadFeed(Feed feed) {
        loadUrl(feed.link);
    }

    private void loadUrl(final String url) {
        binding.contentView.loadUrl(url);
    }

    private void updatePositionAndLoad(Feed feed, List<Feed> data) throws Exception {
        for (Feed item : data) {
            // Matches by object id, not by reference, since the feed was rebuilt from JSON.
            if (StringUtils.safelyEquals(item.getObjectId(), feed.getObjectId())) {
                position += data.indexOf(item);
                break;
            }
        }
        // The feed is shown even when it is not on the page; position then stays at the page
        // start.
        loadFeed(feed);
    }

    /**
     * Takes the next feed from the cache when possible; otherwise it requests the following page,
     * and query.page itself is advanced only in onNextPageLoaded once that page turns out
     * non-empty.
     */
    private void goNext() {
        int nextPosition = position + 1;
        if (loadCachedFeedAt(nextPosition)) {
            position = nextPosition;
            return;
        }
        loadPage(query.clone().incPage(), list -> onNextPageLoaded(list));
    }

    private void onNextPageLoaded(List<Feed> list) throws Exception {
        if (CollectionUtils.isNullOrEmpty(list)) {
            ToastUtils.show(R.string.no_more_data);
            return;
        }
        query.incPage();
        // Moves to the first feed of the new page, for example index 60 for page 4 with limit 20;
        // the page has just been cached and is non-empty, so that index is present.
        position = (query.page - 1) * query.limit;
        loadCachedFeedAt(position);
    }

    /**
     * Index 0 is the lower bound. Otherwise it tries the cache first, then the preceding page,
     * unless the query is already on page 1.
     */
    private void goPrev() {
        int prevPosition = position - 1;
        if (prevPosition < 0) {
            ToastUtils.show(R.string.no_more_data);
            return;
        }
        if (loadCachedFeedAt(prevPosition)) {
            position = prevPosition;
            return;
        }
        // On page 1 there is no earlier page to fetch, so nothing happens.
        if (query.page <= 1) {
            return;
        }
        loadPage(query.clone().decPage(), list -> onPrevPageLoaded(list));
    }

    private void onPrevPageLoaded(List<Feed> list) throws Exception {
        if (CollectionUtils.isNullOrEmpty(list)) {
            ToastUtils.show(R.string.empty_result);
            return;
        }
        query.decPage();
        // Lands on the last feed of the fetched page; page 2 with limit 20 and 20 items gives 20 +
        // 20 - 1 = 39.
        position = (query.page - 1) * query.limit + list.size() - 1;
        loadCachedFeedAt(position);
    }

    private void showActionToast() {
        // With a duration of Integer.MAX_VALUE the panel stays up until dismissToast cancels it;
        // it sits at the top end of the screen without dimming what is behind it.
        toast = new XToast<>(requireActivity())
                .setView(R.layout.webpage_page_action)
                .setDraggable()
                .setDuration(Integer.MAX_VALUE)
                .setOutsideTouchable(true)
                .setBackgroundDimAmount(0)
                .setGravity(Gravity.END | Gravity.TOP)
                .setOnClickListener(R.id.prev, this::onPrevClick)
                .setOnClickListener(R.id.next, this::onNextClick)
                .show();
    }

    private void onPrevClick(XToast<?> xToast, View view) {
        goPrev();
    }

    private void onNextClick(XToast<?> xToast, View view) {
        goNext();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returns true so the back press counts as handled.
        pop();
        return true;
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWebPageBinding.inflate(inflater);
        // The binding and the WebView settings must be ready first, because loadArguments loads a
        // URL synchronously when the starting page is already in pageCache.
        initView();
        loadArguments();
        return binding.getRoot();
    }

    private void initView() {
        showActionToast();
        configureWebSettings();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The panel never expires on its own, so it is cancelled together with the view.
        dismissToast();
    }
}
