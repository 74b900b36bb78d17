/*
 * Renders text heading menu items as a row of radio-style segments. The first item gets a
 * left-corner background, the last gets a right-corner one, and every other item gets a plain one.
 * Each segment's content layout is marked selected from isSelectedItem. Clicks go through
 * handleItemClick to the inherited onItemClick(View, int).
 */
package com.vallezo.android.boox.note.ui.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseMenuItem;
import com.vallezo.android.boox.common.data.TextHeading;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.databinding.ViewTextHeadingItemBinding;
import com.vallezo.android.sdk.utils.CollectionUtils;

public class TextHeadingListAdapter extends SelectableProviderMultiAdapter<BaseMenuItem<TextHeading>> {

    public TextHeadingListAdapter() {
        setOnItemClickListener(this::handleItemClick);
        addItemProvider(createItemProvider());
    }

    private BindingItemProvider<BaseMenuItem<TextHeading>> createItemProvider() {
        return new BindingItemProvider<BaseMenuItem<TextHeading>>(R.layout.view_text_heading_item) {
            // The position is found by comparing the item against getData() with CollectionUtils,
            // not by adapter position. For example, with three headings, item 0 gets the left
            // corner, item 2 the right corner and item 1 the plain background. The first-element
            // test runs before the last-element test, so an item that passes both gets the
            // left-corner background.
            private int getItemBackground(final BaseMenuItem<TextHeading> item) {
                int itemBackground;
                if (CollectionUtils.isFirstElement(TextHeadingListAdapter.this.getData(), item)) {
                    itemBackground = R.drawable.selector_radio_left_corrner_bg;
                } else if (CollectionUtils.isLastElement(TextHeadingListAdapter.this.getData(), item)) {
                    itemBackground = R.drawable.selector_radio_right_corrner_bg;
                } else {
                    itemBackground = R.drawable.selector_radio_bg;
                }
                return itemBackground;
            }

            @Override
            public void beforeExecuteBinding(@NonNull BaseViewHolder holder, @NonNull final BaseMenuItem<TextHeading> textHeadingMenuItem) {
                ViewTextHeadingItemBinding binding = (ViewTextHeadingItemBinding) holder.getBinding();
                // The background is set on every bind because a recycled row may have held an item
                // at the other end of the list.
                binding.contentLayout.setBackgroundResource(getItemBackground(textHeadingMenuItem));
                binding.contentLayout.setSelected(TextHeadingListAdapter.this.isSelectedItem(textHeadingMenuItem));
            }
        };
    }

    private void onAdapterItemClick(BaseQuickAdapter adapter, View v, int position) {
        onItemClick(v, position);
    }

    /**
     * Forwards the clicked view and position; the adapter parameter is only there to fit the
     * listener signature.
     */
    public void handleItemClick(BaseQuickAdapter adapter, View v, int position) {
        onItemClick(v, position);
    }
}
