/*
 * Lists text color menu items and shows an indicator on the selected one. The constructor routes
 * clicks through handleItemClick into the inherited onItemClick(View, int) and registers one
 * binding provider. That provider sets the indicator visible or invisible from isSelectedItem each
 * time a row binds. A selection change therefore shows only after the affected rows are rebound.
 */
package com.vallezo.android.boox.note.ui.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseMenuItem;
import com.vallezo.android.boox.common.data.TextColor;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.databinding.ViewTextColorItemBinding;
import com.vallezo.android.sdk.utils.ViewUtils;

public class TextColorListAdapter extends SelectableProviderMultiAdapter<BaseMenuItem<TextColor>> {

    public TextColorListAdapter() {
        // The listener signature (adapter, view, position) matches the library's item-click
        // callback.
        setOnItemClickListener(this::handleItemClick);
        addItemProvider(createItemProvider());
    }

    private BindingItemProvider<BaseMenuItem<TextColor>> createItemProvider() {
        return new BindingItemProvider<BaseMenuItem<TextColor>>(R.layout.view_text_color_item) {
            @Override
            public void beforeExecuteBinding(@NonNull BaseViewHolder holder, @NonNull BaseMenuItem<TextColor> textColorMenuItem) {
                ViewTextColorItemBinding binding = (ViewTextColorItemBinding) holder.getBinding();
                // The check is redone on every bind, so recycled rows never keep another color's
                // indicator.
                ViewUtils.setViewVisibleOrInvisible(binding.indicator, TextColorListAdapter.this.isSelectedItem(textColorMenuItem));
            }
        };
    }

    private void onAdapterItemClick(BaseQuickAdapter adapter, View v, int position) {
        onItemClick(v, position);
    }

    /**
     * Only the view and position are forwarded; the adapter parameter exists only to fit the
     * listener signature.
     */
    public void handleItemClick(BaseQuickAdapter adapter, View v, int position) {
        onItemClick(v, position);
    }
}
