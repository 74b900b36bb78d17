/*
 * Lists rich-text fonts as checkable rows. Item clicks go through handleItemClick to the inherited
 * onItemClick(View, int). The single binding provider sets each row's checked state from
 * isSelectedItem. Because the checked state is written only at bind time, rows reflect a new
 * selection once they are rebound.
 */
package com.vallezo.android.boox.note.ui.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.databinding.ViewTextFontItemBinding;
import com.vallezo.android.boox.note.data.note.RichTextFont;

public class TextFontListAdapter extends SelectableProviderMultiAdapter<RichTextFont> {

    public TextFontListAdapter() {
        // The click listener is set before the provider is added; both only configure the adapter
        // and do not depend on data being present.
        setOnItemClickListener(this::handleItemClick);
        addItemProvider(createItemProvider());
    }

    private BindingItemProvider<RichTextFont> createItemProvider() {
        return new BindingItemProvider<RichTextFont>(R.layout.view_text_font_item) {
            @Override
            public void beforeExecuteBinding(@NonNull BaseViewHolder holder, @NonNull RichTextFont richTextFont) {
                ViewTextFontItemBinding binding = (ViewTextFontItemBinding) holder.getBinding();
                // The checked state is recomputed on every bind, so a recycled row never carries
                // over a stale check.
                binding.item.setChecked(TextFontListAdapter.this.isSelectedItem(richTextFont));
            }
        };
    }

    private void onAdapterItemClick(BaseQuickAdapter adapter, View v, int position) {
        onItemClick(v, position);
    }

    /**
     * The adapter argument is unused here; the view and position go to the inherited onItemClick.
     */
    public void handleItemClick(BaseQuickAdapter adapter, View v, int position) {
        onItemClick(v, position);
    }
}
