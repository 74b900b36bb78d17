/*
 * Shows reader items in a selectable adapter with two item providers, one for the grid layout and
 * one for the list layout. Taps and long taps go to listener objects built around this adapter.
 * Each provider binds the selection state first and, for list rows only, also binds the divider
 * background. Items whose model reports isLibraryModel() cannot be selected.
 */
package com.vallezo.android.boox.reader.ui.main.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.reader.model.DataModel;
import com.vallezo.android.sdk.base.utils.ViewUtils;

import app.library.listener.view.LibraryClickListener;
import app.library.listener.view.LibraryLongClickListener;

import org.jetbrains.annotations.NotNull;

public class LibraryListAdapter extends SelectableProviderMultiAdapter<DataModel> {

    public LibraryListAdapter() {
        // The more-action view is registered for child clicks, but bindSelectionView hides it
        // again on every bind.
        addChildClickViewIds(R.id.iv_note_action_more);
        setOnItemClickListener(new LibraryClickListener(this));
        setOnItemLongClickListener(new LibraryLongClickListener(this));
        // view type 0 is the grid item, 1 the list item
        addItemProvider(
                createItemProvider(R.layout.view_library_grid_item, 0));
        addItemProvider(
                createItemProvider(R.layout.view_library_list_item, 1));
        // Load-more does not fire on its own when the first page is too short to fill the screen.
        getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void onAdapterItemClick(BaseQuickAdapter adapter, View view, int i) {
        onItemClick(view, getItem(i));
    }

    /**
     * Static bridge to bindItemBackground so the anonymous providers below can reach it through
     * the adapter they belong to.
     */
    public static void dispatchItemBackground(LibraryListAdapter libraryListAdapter, BaseViewHolder helper,
                                              View view, DataModel item) {
        libraryListAdapter.bindItemBackground(helper, view, item);
    }

    private BindingItemProvider<DataModel> createItemProvider(int layoutId, int viewType) {
        return new BindingItemProvider<DataModel>(layoutId) {
            @Override
            public void beforeExecuteBinding(BaseViewHolder helper, DataModel item) {
                // Selection state is bound before the type check, so grid and list items both get
                // it.
                LibraryListAdapter.this.bindSelectionView(helper, item);
                // only list items bind the divider background
                if (helper.getItemViewType() != 1) {
                    return;
                }
                dispatchItemBackground(LibraryListAdapter.this, helper, helper.findView(R.id.divider_line),
                        item);
            }

            @Override
            public int getItemViewType() {
                // Returns the type captured at creation, so this provider handles exactly the
                // positions whose item type equals it.
                return viewType;
            }

        };
    }

    @Override
    public void bindSelectionView(@NotNull BaseViewHolder helper, DataModel item) {
        super.bindSelectionView(helper, item);
        ViewUtils.setViewVisibleOrInvisible(helper.findView(R.id.iv_note_action_more), false);
    }

    private boolean handleItemLongClick(BaseQuickAdapter adapter, View view, int i) {
        onItemLongClickImpl(view);
        return true;
    }

    @Override
    public boolean isSelectable(int position) {
        // Only positions whose item is not a library model can be selected.
        return !getItem(position).isLibraryModel();
    }


    public void onItemClickAdapter(BaseQuickAdapter adapter, View v, int i) {
        onItemClick(v, getItem(i));
    }

    /**
     * Returning true consumes the long press.
     */
    public boolean onItemLongClickAdapter(BaseQuickAdapter adapter, View v, int i) {
        onItemLongClickImpl(v);
        return true;
    }

}
