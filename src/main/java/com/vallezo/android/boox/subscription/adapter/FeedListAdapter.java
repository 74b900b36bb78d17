/*
 * Shows a list of feeds in two row layouts, with selection mode, favourite toggling and an
 * optional more-menu icon. The constructor registers the select, favourite and more icons for
 * child clicks, a normal provider (view type 1, with a cover) and a preview provider (view type
 * 0). `handleChildClick` dispatches taps by view id. A favourite toggle runs `AddFavFeedAction` or
 * `DelFavFeedAction`, and on success posts a `FavFeedChangeEvent` instead of editing the row. The
 * `update...` methods find rows by object id or link, change the `Feed` in place and refresh the
 * affected rows. `fileCount` is set from outside and attached to the selection model by
 * `getEnsureSelectedModel`.
 */
package com.vallezo.android.boox.subscription.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.glide.GlideUtils;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.subscription.action.AddFavFeedAction;
import com.vallezo.android.boox.subscription.action.DelFavFeedAction;
import com.vallezo.android.boox.subscription.event.FavFeedChangeEvent;
import com.vallezo.android.boox.subscription.event.ItemMoreMenuClickEvent;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.base.utils.CollectionUtils;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.base.utils.ViewUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FeedListAdapter extends SelectableProviderMultiAdapter<Feed> {
    public FeedListAdapter() {
        addChildClickViewIds(R.id.fl_fav_icon, R.id.fl_select_icon, R.id.fl_more_icon);
        addItemProvider(createNormalProvider(R.layout.view_feed_normal_item));
        addItemProvider(createPreviewProvider(R.layout.view_feed_preview_item));
        setOnItemClickListener((this::onItemClickAt));
        setOnItemChildClickListener((this::onChildClickAt));
        setOnItemLongClickListener((this::onLongClickAt));
    }

    private void onChildClickAt(BaseQuickAdapter adapter, View view, int position) {
        Feed item = getItem(position);
        handleChildClick(view, item);
    }

    private boolean onLongClickAt(BaseQuickAdapter adapter, View view, int position) {
        // The long click is passed to `onItemLongClickImpl` with the tapped view, and returning
        // true reports it as handled.
        onItemLongClickImpl(view);

        return true;
    }

    /**
     * These three public flags are read by `bindStatusIcons` on every bind. With the values here,
     * the read badge and the favourite icon can show, while the more icon stays hidden.
     */
    public boolean isEnableReadStatus() {
        return true;
    }

    public boolean isEnableFav() {
        return true;
    }

    public boolean isEnableActionMore() {
        return false;
    }

    private BindingItemProvider<Feed> createNormalProvider(int layoutId) {
        return new BindingItemProvider<Feed>(layoutId) {
            @Override
            public void beforeExecuteBinding(@NotNull BaseViewHolder baseViewHolder, Feed feed) {
                // Only normal rows bind a cover; the preview provider binds status and background
                // only.
                bindCover(baseViewHolder, feed);
                bindStatus(baseViewHolder, feed);
                bindNormalItemBackground(baseViewHolder,
                        baseViewHolder.findView(R.id.divider_line), feed);
            }

            @Override
            public int getItemViewType() {
                return 1;
            }
        };
    }

    private BindingItemProvider<Feed> createPreviewProvider(int layoutId) {
        return new BindingItemProvider<Feed>(layoutId) {
            @Override
            public void beforeExecuteBinding(@NotNull BaseViewHolder baseViewHolder, Feed feed) {
                bindStatus(baseViewHolder, feed);
                bindPreviewItemBackground(baseViewHolder,
                        baseViewHolder.findView(R.id.divider_line), feed);
            }

            @Override
            public int getItemViewType() {
                return 0;
            }
        };
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onItemClick(View view, Feed feed) {

    }

    private void onItemClickAt(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(view, getItem(position));
    }

    @SuppressLint({"RestrictedApi", "NonConstantResourceId"})
    private void handleChildClick(View view, Feed item) {
        // An id not listed here falls through with no action.
        switch (view.getId()) {
            case R.id.fl_select_icon:
                toggleSelectItem(item);
                break;
            case R.id.fl_fav_icon:
                toggleFav(view, item);
                break;
            case R.id.fl_more_icon:
                onMoreClick(view, item);
                break;
        }
    }

    private void postFavChange(Feed feed, boolean isAdd) {
        FavFeedChangeEvent event = new FavFeedChangeEvent()
                .setModel(feed)
                .setAdd(isAdd);
        GlobalEventBus.getInstance().post(event);
    }

    private void toggleFav(View view, Feed feed) {
        // Connectivity is checked before either action runs. When offline, only a toast is shown
        // and `isFav` stays as it was.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            ToastUtils.show(R.string.network_not_connected);
            return;
        }
        // The current `isFav` decides the direction: true removes the favourite, false adds it.
        if (feed.isFav) {
            removeFav(feed);
        } else {
            addFav(feed);
        }
    }

    @SuppressLint("CheckResult")
    private void removeFav(Feed feed) {
        DelFavFeedAction action = new DelFavFeedAction(feed);
        // On success, the `Feed` emitted by the action is posted as a removal. On error, the trace
        // is printed and a failure toast is shown, with nothing else changed here.
        action.build()
                .subscribe(this::onFavRemoved,
                        throwable -> {
                            throwable.printStackTrace();
                            ToastUtils.show(R.string.process_fail);
                        });
    }

    private void onFavRemoved(Feed result) throws Exception {
        postFavChange(result, false);
    }

    private void onFavAdded(Feed result) throws Exception {
        postFavChange(result, true);
    }

    @SuppressLint("CheckResult")
    private void addFav(Feed feed) {
        AddFavFeedAction action = new AddFavFeedAction(feed);
        // This mirrors `removeFav`: success posts the emitted `Feed` with the add flag set.
        action.build()
                .subscribe(this::onFavAdded,
                        throwable -> {
                            throwable.printStackTrace();
                            ToastUtils.show(R.string.process_fail);
                        });
    }

    @SuppressLint({"RestrictedApi", "NonConstantResourceId"})
    private void onMoreClick(View view, Feed feed) {
        GlobalEventBus.getInstance().post(new ItemMoreMenuClickEvent(feed));
    }

    private void bindCover(BaseViewHolder holder, Feed feed) {
        bindCoverImage(holder, feed);
    }

    private void bindStatus(BaseViewHolder holder, Feed feed) {
        bindStatusIcons(holder, feed);
    }

    private void bindCoverImage(@NotNull BaseViewHolder holder, Feed feed) {
        ImageView ivCover = holder.findView(R.id.iv_cover);
        // Returns early when the bound layout has no `iv_cover` view.
        if (ivCover == null) {
            return;
        }
        // Folders always get the fixed folder drawable. Other feeds load `feed.cover`, passing the
        // web-page default cover and the same corner radius.
        if (feed.isFolderType()) {
            GlideUtils.load(ivCover,
                    R.drawable.feed_folder_cover,
                    ResManager.getDimens(R.dimen.feed_cover_radius));
            return;
        }
        GlideUtils.load(ivCover,
                feed.cover,
                R.drawable.feed_web_page_default_cover,
                ResManager.getDimens(R.dimen.feed_cover_radius));
    }

    private void bindStatusIcons(@NotNull BaseViewHolder holder, Feed feed) {
        // The select icon shows only in selection mode and never for folders. The selected state
        // is refreshed only while that mode is on.
        holder.setGone(R.id.fl_select_icon, !isSelectionMode() || feed.isFolderType());
        if (isSelectionMode()) {
            ViewUtils.setSelected(holder.findView(R.id.select), isSelectedItem(feed));
        }
        // The more icon needs `isEnableActionMore` and no selection mode, so with the false flag
        // above it is always gone.
        holder.setGone(R.id.fl_more_icon, !isEnableActionMore() || isSelectionMode());
        // The "new" badge hides when read status is disabled, when the feed is marked `HAVE_READ`,
        // or when it is a folder.
        holder.setGone(R.id.iv_new, !isEnableReadStatus()||
                (feed.readingStatus == Feed.HAVE_READ) || feed.isFolderType());
        holder.setGone(R.id.fl_fav_icon, feed.isFolderType()||!isEnableFav());
        ViewUtils.setActivated(holder.findView(R.id.fav), feed.isFav);
        // The source label prefers the host of `feed.uri`, then `sourceFrom.title`, and is hidden
        // when neither is blank-free. Either value is formatted into `R.string.source`.
        if (feed.uri != null && StringUtils.isNotBlank(feed.uri.getHost())) {
            holder.setGone(R.id.tv_source_from, false);
            holder.setText(R.id.tv_source_from, String.format(ResManager.getString(R.string.source), feed.uri.getHost()));
        } else if (feed.sourceFrom != null && StringUtils.isNotBlank(feed.sourceFrom.title)) {
            holder.setGone(R.id.tv_source_from, false);
            holder.setText(R.id.tv_source_from, String.format(ResManager.getString(R.string.source), feed.sourceFrom.title));
        } else {
            holder.setGone(R.id.tv_source_from, true);
        }
    }

    /**
     * Normal and preview rows both end in the same `bindItemBackground` call.
     */
    private void bindNormalItemBackground(BaseViewHolder holder, View dividerLine, Feed object) {
        bindItemBackground(holder, dividerLine, object);
    }

    private void bindPreviewItemBackground(BaseViewHolder holder, View dividerLine, Feed object) {
        bindItemBackground(holder, dividerLine, object);
    }

    @Override
    public Comparator<Feed> getComparator() {
        // Orders feeds by object id with commons-lang3 `StringUtils.compare`, which places a null
        // id before any non-null id.
        return (item1, item2) -> {
            String id1 = item1.getObjectId();
            String id2 = item2.getObjectId();
            return org.apache.commons.lang3.StringUtils.compare(id1, id2);
        };
    }

    @Override
    public SelectionModel<Feed> getEnsureSelectedModel(String originParentKey) {
        // The key goes through `String.valueOf`, so a null key becomes the string "null". The
        // returned model then carries the externally set `fileCount`.
        return super.getEnsureSelectedModel(String.valueOf(originParentKey)).setCount(getFileCount());
    }

    @Override
    public String getParent(Feed bean) {
        return bean.parent;
    }

    public long getFileCount() {
        return fileCount;
    }

    public int getItemIndex(String id) {
        // Matches on object id with `safelyEquals` and returns the index of the first matching
        // row.
        return CollectionUtils.getItemIndex(getData(), item -> StringUtils.safelyEquals(item.getObjectId(), id));
    }

    /**
     * Starts at 0 and changes only through `setFileCount`; it is not derived from the rows loaded
     * in this adapter.
     */
    private long fileCount = 0;

    public void setFileCount(long fileCount) {
        this.fileCount = fileCount;
    }

    public void updateFeedFavStatus(String id, boolean isFav) {
        int index = getItemIndex(id);
        // An id not present in the data gives an index outside the list, so nothing is changed or
        // refreshed.
        if (com.vallezo.android.sdk.utils.CollectionUtils.isOutOfRange(getData(), index)) {
            return;
        }
        getItem(index).isFav = isFav;
        notifyItemChanged(index);
    }

    public void updateFeedFavStatusByLink(List<String> collectedLinks) {
        for (Feed feed : getData()) {
            // Every row's flag is recomputed, so a feed whose link is missing from
            // `collectedLinks` becomes not-favourite. The whole list is refreshed because any
            // number of rows may change.
            feed.isFav = com.vallezo.android.sdk.utils.CollectionUtils.contains(collectedLinks, feed.link);
        }
        notifyDataSetChanged();
    }

    public void updateItemTitle(Feed feed, String title) {
        int index = getItemIndex(feed.getObjectId());
        // An unknown id leaves the data untouched. Otherwise only the title of the matched row is
        // replaced and that single row is redrawn.
        if (com.vallezo.android.sdk.utils.CollectionUtils.isOutOfRange(getData(), index)) {
            return;
        }
        getItem(index).title = title;
        notifyItemChanged(index);
    }
}
