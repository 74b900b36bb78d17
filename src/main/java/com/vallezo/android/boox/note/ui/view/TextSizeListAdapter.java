/*
 * Lists integer text sizes as checkable rows, each labeled with the size printed to one decimal
 * place. Clicks go through handleItemClick to the inherited onItemClick(View, int). The binding
 * provider writes both the label and the checked state on every bind, the checked state coming
 * from isSelectedItem.
 */
package com.vallezo.android.boox.note.ui.view;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseMenuItem;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.databinding.ViewTextSizeItemBinding;

public class TextSizeListAdapter extends SelectableProviderMultiAdapter<BaseMenuItem<Integer>> {

    public TextSizeListAdapter() {
        // The listener's (adapter, view, position) signature matches the library's item-click
        // callback.
        setOnItemClickListener(this::handleItemClick);
        addItemProvider(createItemProvider());
    }

    private BindingItemProvider<BaseMenuItem<Integer>> createItemProvider() {
        return new BindingItemProvider<BaseMenuItem<Integer>>(R.layout.view_text_size_item) {
            @SuppressLint("DefaultLocale")
            @Override
            public void beforeExecuteBinding(@NonNull BaseViewHolder holder, @NonNull BaseMenuItem<Integer> textSizeMenuItem) {
                ViewTextSizeItemBinding binding = (ViewTextSizeItemBinding) holder.getBinding();
                // Dividing by 1.0f turns the Integer into a float, because %.1f rejects an
                // Integer; for example, 12 becomes "12.0". The value must be non-null to unbox. No
                // Locale is passed, so the default locale picks the decimal separator (some
                // locales print "12,0"), which is what the DefaultLocale suppression covers.
                binding.item.setText(String.format("%.1f", textSizeMenuItem.getValue() / 1.0f));
                binding.item.setChecked(TextSizeListAdapter.this.isSelectedItem(textSizeMenuItem));
            }
        };
    }

    private void onAdapterItemClick(BaseQuickAdapter adapter, View v, int position) {
        onItemClick(v, position);
    }

    /**
     * Only the view and position are passed on to the inherited onItemClick.
     */
    public void handleItemClick(BaseQuickAdapter adapter, View v, int position) {
        onItemClick(v, position);
    }
}
