/*
 * Lists pen shape choices and marks the one that is selected. The constructor routes item clicks
 * through handleItemClick into the inherited onItemClick(View, int), and registers a single
 * binding provider. On each bind, that provider shows the row's indicator when isSelectedItem
 * reports the shape as selected, and makes it invisible otherwise. Because the indicator is read
 * at bind time, a selection change appears only once the affected rows are rebound.
 */
package com.vallezo.android.boox.note.ui.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.databinding.ViewPenShapeItemBinding;
import com.vallezo.android.boox.note.data.note.ShapeType;
import com.vallezo.android.sdk.utils.ViewUtils;

public class PenShapeListAdapter extends SelectableProviderMultiAdapter<ShapeType> {

    public PenShapeListAdapter() {
        // The method reference fits the library's item-click callback of (adapter, view,
        // position).
        setOnItemClickListener(this::handleItemClick);
        addItemProvider(createItemProvider());
    }

    private BindingItemProvider<ShapeType> createItemProvider() {
        return new BindingItemProvider<ShapeType>(R.layout.view_pen_shape_item) {
            @Override
            public void beforeExecuteBinding(@NonNull BaseViewHolder holder, @NonNull ShapeType shapeType) {
                ViewPenShapeItemBinding binding = (ViewPenShapeItemBinding) holder.getBinding();
                // This is recomputed on every bind, so a recycled row never keeps the indicator of
                // the shape it showed before.
                ViewUtils.setViewVisibleOrInvisible(binding.indicator, PenShapeListAdapter.this.isSelectedItem(shapeType));
            }
        };
    }

    private void onAdapterItemClick(BaseQuickAdapter adapter, View v, int position) {
        onItemClick(v, position);
    }

    /**
     * The adapter argument is ignored; only the clicked view and its position go on to the
     * inherited onItemClick.
     */
    public void handleItemClick(BaseQuickAdapter adapter, View v, int position) {
        onItemClick(v, position);
    }
}
