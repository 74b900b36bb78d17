/*
 * Supplies the row provider for text-alignment menu items to the shared BaseTextMenuItemAdapter.
 * On every bind, each row's content layout is marked selected exactly when isSelectedItem reports
 * its menu item as selected. This lets the layout's selected state follow the adapter's selection
 * even after rows are recycled.
 */
package com.vallezo.android.boox.note.ui.view;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseMenuItem;
import com.vallezo.android.boox.common.data.TextAlign;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.databinding.ViewTextAlignItemBinding;

public class TextAlignListAdapter extends BaseTextMenuItemAdapter<TextAlign> {

    public TextAlignListAdapter() {
    }

    /**
     * Returns a new provider on each call, inflating view_text_align_item for every alignment row.
     */
    @Override
    public BindingItemProvider<BaseMenuItem<TextAlign>> createItemProvider() {
        return new BindingItemProvider<BaseMenuItem<TextAlign>>(R.layout.view_text_align_item) {
            @Override
            public void beforeExecuteBinding(@NonNull BaseViewHolder holder, @NonNull BaseMenuItem<TextAlign> textAlignMenuItem) {
                ViewTextAlignItemBinding binding = (ViewTextAlignItemBinding) holder.getBinding();
                binding.contentLayout.setSelected(TextAlignListAdapter.this.isSelectedItem(textAlignMenuItem));
            }
        };
    }
}
