/*
 * Base for multi-type list adapters that adds a selection mode, throttled item clicks and
 * load-more handling. Row clicks reach setOnItemClick, are wrapped as an ItemClickEvent and pushed
 * through an RxFilter whose throttle-first subscription forwards them to the registered item click
 * listener. Selection state lives in a SelectionHelper under a data ID, which getParent supplies
 * for each item, and each selection change redraws the whole list. Subclasses override getParent,
 * isSelectable and onItemClick to decide the grouping, which rows show a selector and what a click
 * does.
 */
package com.vallezo.android.boox.common.view;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.AdapterItemUtils;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.rx.RxFilter;
import com.vallezo.android.sdk.utils.CollectionUtils;

import app.view.listener.SelectableItemClickListener;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class SelectableProviderMultiAdapter<T> extends BaseProviderMultiAdapter<T>
        implements LoadMoreModule {

    /**
     * Carries one click through the throttling filter so it can be replayed on the listener
     * afterwards.
     */
    public static class ItemClickEvent {
        public BaseQuickAdapter<?, ?> adapter;
        public View view;
        public int position;

        private ItemClickEvent(@NonNull BaseQuickAdapter<?, ?> adapter,
                               @NonNull View view,
                               int position) {
            this.adapter = adapter;
            this.view = view;
            this.position = position;
        }
    }

    /**
     * Called after removeAt has already dropped the row, with the position the row had.
     */
    public interface OnItemRemoveListener {
        void onItemRemove(@NonNull BaseQuickAdapter<?, ?> adapter, int position);
    }

    private boolean selectionMode;
    private OnItemRemoveListener onItemRemoveListener;
    /**
     * Set from getComparator during field initialisation, so a subclass override of getComparator
     * runs before that subclass's own fields are assigned.
     */
    private final SelectionHelper<T> selectionHelper = new SelectionHelper<T>().setComparator(getComparator());
    private final RxFilter<ItemClickEvent> itemClickFilter = new RxFilter<>();

    public SelectableProviderMultiAdapter() {
        this(true);
    }

    /**
     * autoLoadMore decides whether load-more starts on its own; load-more is kept off when the
     * list does not fill the page.
     */
    public SelectableProviderMultiAdapter(boolean autoLoadMore) {
        super();
        getLoadMoreModule().setAutoLoadMore(autoLoadMore);
        getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // The listener registered here is the one that dispatchItemClick later calls with each
        // throttled click.
        setOnItemClickListener(new SelectableItemClickListener(this));
        // Throttle-first passes on the first event of a burst and drops the ones that follow
        // within the throttle window.
        itemClickFilter.subscribeThrottleFirst(this::dispatchItemClick);
    }

    private void onAdapterItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onItemClick(view, position);
    }

    @SuppressLint("RestrictedApi")
    private void dispatchItemClick(ItemClickEvent event) {
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(event.adapter, event.view, event.position);
        }
    }

    @Override
    public void addData(@NonNull Collection<? extends T> newData) {
        // After appending, an empty batch marks load-more as ended and any other batch marks it
        // complete, but only while load-more is enabled.
        super.addData(newData);
        if (!getLoadMoreModule().isEnableLoadMore()) {
            return;
        }
        setLoadMoreStatus(CollectionUtils.isNullOrEmpty(newData) ? LoadMoreStatus.End : LoadMoreStatus.Complete);
    }

    public void bindItemBackground(@NotNull BaseViewHolder holder, @Nullable View view, T item) {
        // Passes the data count and this item's position, so the helper can style the row by where
        // it sits in the list.
        AdapterItemUtils.bindItemBackground(holder, view, getDefItemCount(), getItemPosition(item));
    }

    /**
     * Hides the view with id select outside selection mode or for items that cannot be selected;
     * otherwise it shows whether the item is selected.
     */
    public void bindSelectionView(@NotNull BaseViewHolder holder, T item) {
        boolean show = showSelectorButton(item);
        holder.setGone(R.id.select, !show);
        if (show) {
            holder.findView(R.id.select).setSelected(isSelectedItem(item));
        }
    }

    public void clearAllSelection() {
        selectionHelper.clearAll();
        notifyDataSetChanged();
    }

    public Comparator<T> getComparator() {
        // Returns 0 only for equal items and 1 otherwise, so it can test equality but cannot order
        // items.
        return (left, right) -> !left.equals(right) ? 1 : 0;
    }

    public SelectionModel<T> getEnsureSelectedModel(String dataID) {
        // Each call passes the current item count to the model before returning it.
        return selectionHelper.getEnsureSelectedModel(dataID).setCount(getItemCount());
    }

    /**
     * By default returns null, so every item is looked up under a null data ID unless a subclass
     * groups them.
     */
    public String getParent(T item) {
        return null;
    }

    public SelectionHelper<T> getSelectionHelper() {
        return selectionHelper;
    }

    @Override
    public int getItemType(@NotNull List<? extends T> data, int position) {
        return 0;
    }

    public boolean isSelectable(T item) {
        return true;
    }

    public void onAdapterItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onItemClick(view, position);
    }

    /**
     * The position is a data index handed to getItem.
     */
    public boolean isSelectable(int position) {
        return isSelectable(getItem(position));
    }

    public boolean isSelectedAllMode(String dataID) {
        return getEnsureSelectedModel(dataID).isSelectedAllMode();
    }

    public boolean isSelectedItem(T item) {
        return isSelectedItem(getParent(item), item);
    }

    public boolean isSelectedItem(String dataID, T item) {
        return getEnsureSelectedModel(dataID).isSelected(item);
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void onItemClick(View view, int position) {
        onItemClick(view, getItem(position));
    }

    public void onItemClick(View view, T item) {
    }

    public void onItemLongClickImpl(View view) {
    }

    public void onProviderItemClick(View view, int position) {
        // A -1 position is ignored.
        if (position == -1) {
            return;
        }
        // The adapter has already subtracted the header rows, so the position is a data index: it
        // is used as is for the view type, getItem and the provider callback.
        BaseItemProvider<T> provider = getItemProvider(getDefItemViewType(position));
        if (provider != null) {
            // A new holder wraps the clicked view only so the provider callback can be called with
            // it.
            BaseViewHolder holder = new BaseViewHolder(view);
            provider.onClick(holder, view, getItem(position), position);
        }
    }

    @Override
    public void removeAt(int position) {
        // The listener runs after the row is gone, so the adapter item at that position is now the
        // next one.
        super.removeAt(position);
        if (onItemRemoveListener != null) {
            onItemRemoveListener.onItemRemove(this, position);
        }
    }

    /**
     * Any status other than End or Fail, Complete included, finishes the current load normally.
     */
    public void setLoadMoreStatus(LoadMoreStatus status) {
        switch (status) {
            case End:
                getLoadMoreModule().loadMoreEnd();
                break;

            case Fail:
                getLoadMoreModule().loadMoreFail();
                break;
            case Complete:
            default:
                getLoadMoreModule().loadMoreComplete();
                break;
        }
    }

    @Override
    public void setOnItemClick(@NotNull View v, int position) {
        itemClickFilter.onNext(new ItemClickEvent(this, v, position));
    }

    public void setOnItemRemoveListener(OnItemRemoveListener listener) {
        onItemRemoveListener = listener;
    }

    /**
     * Each switch into or out of selection mode also clears every selection and redraws the list.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        clearAllSelection();
    }

    public boolean showSelectorButton(T item) {
        return isSelectionMode() && isSelectable(item);
    }

    /**
     * Flips select-all for the model of one data ID, then redraws every row.
     */
    public void toggleAllSelection(String dataID) {
        getEnsureSelectedModel(dataID).toggleAllSection();
        notifyDataSetChanged();
    }

    public void toggleSelectItem(T item) {
        // The toggle goes to the model for the data ID that getParent returns for this item.
        String dataID = getParent(item);
        getEnsureSelectedModel(dataID).toggleSelectData(item);
        notifyDataSetChanged();
    }
}
