/*
 * Adapter for a list of titled items, each drawn by one bound layout, where the active item is
 * highlighted.
 */
package com.vallezo.android.boox.common.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.data.TitleSwitchItemBean;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.sdk.base.utils.ViewUtils;

import java.util.List;

public class ExpandSelectionAdapter extends BaseProviderMultiAdapter<TitleSwitchItemBean> {

    public ExpandSelectionAdapter() {
        addItemProvider(createItemProvider(R.layout.view_expand_selection_item));
    }

    private BindingItemProvider<TitleSwitchItemBean> createItemProvider(int layoutId) {
        return new BindingItemProvider<TitleSwitchItemBean>(layoutId) {
            @Override
            public void beforeExecuteBinding(BaseViewHolder helper, TitleSwitchItemBean item) {
                // Active items get bold, selected text and a visible check icon, while inactive
                // ones get normal text and a hidden icon. Every state is set on each bind, so
                // recycled views never keep a previous row's look.
                helper.setText(R.id.tv_content, item.getTitle());
                ViewUtils.setTextStyle((TextView) helper.findView(R.id.tv_content), item.isActive() ? Typeface.BOLD : Typeface.NORMAL);
                ViewUtils.setSelected(helper.findView(R.id.tv_content), item.isActive());
                ViewUtils.setViewVisibleOrInvisible(helper.findView(R.id.iv_select), item.isActive());
            }

            @Override
            public int getItemViewType() {
                // Must match the value from getItemType so the adapter resolves every row to this
                // provider.
                return 0;
            }
        };
    }

    @Override
    public int getItemType(@NonNull List<? extends TitleSwitchItemBean> list, int i) {
        return 0;
    }
}
