/*
 * Shows a list of SelectableFeed items, each as a parent-style row with the feed title, activated
 * when the item is selected. One provider is registered, and getItemType returns EXPAND_PARENT for
 * every position, so each row resolves to that provider.
 */
package com.vallezo.android.boox.subscription.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.subscription.data.PublicRecommendViewType;
import com.vallezo.android.boox.subscription.data.SelectableFeed;
import com.vallezo.android.sdk.base.utils.ViewUtils;

import java.util.List;

public class RecommendDetailAdapter extends BaseProviderMultiAdapter<SelectableFeed> {
    public RecommendDetailAdapter() {
        super();
        // The view type passed here must equal what getItemType returns, or rows find no provider.
        addItemProvider(createParentProvider(R.layout.view_subscription_category_expand_parent_item, PublicRecommendViewType.EXPAND_PARENT.ordinal()));
    }

    @Override
    public int getItemType(@NonNull List<? extends SelectableFeed> data, int position) {
        return PublicRecommendViewType.EXPAND_PARENT.ordinal();
    }

    private BindingItemProvider<SelectableFeed> createParentProvider(int layoutId, int viewType) {
        return new BindingItemProvider<SelectableFeed>(layoutId) {
            @Override
            public void beforeExecuteBinding(BaseViewHolder holder, SelectableFeed item) {
                // item.feed must be set before binding, since the title is read from it directly.
                holder.setText(R.id.tv_title, item.feed.title);
                ViewUtils.setActivated(holder.findView(R.id.tv_title), item.selected);
            }

            @Override
            public int getItemViewType() {
                return viewType;
            }
        };
    }
}
