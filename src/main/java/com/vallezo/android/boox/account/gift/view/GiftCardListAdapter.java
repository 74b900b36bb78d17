/*
 * Shows gift card records through a single binding item provider. Taps on a row's tv_to_active
 * child view are routed to the selectable base adapter's onItemClick with the row position.
 */
package com.vallezo.android.boox.account.gift.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.gift.data.GiftCardRecord;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;

import java.util.ArrayList;

public class GiftCardListAdapter extends SelectableProviderMultiAdapter<GiftCardRecord> {

    public GiftCardListAdapter() {
        // Child clicks fire only for ids registered here, so tv_to_active must be added for the
        // listener below to see its taps.
        addChildClickViewIds(R.id.tv_to_active);
        setOnItemChildClickListener((adapter, view, position) -> onAdapterItemClick(adapter, view, position));
        addItemProvider(new BindingItemProvider<>(R.layout.view_gift_center_list_item));
    }

    private void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(view, position);
    }

    /**
     * Swaps in a new empty ArrayList and then redraws every row.
     */
    public void clearData() {
        this.setList(new ArrayList<GiftCardRecord>());
        notifyDataSetChanged();
    }

    /**
     * Does the same forwarding as onAdapterItemClick, but it is public, so outside listeners can
     * route a child click here.
     */
    public void onChildViewClick(BaseQuickAdapter adapter, final View view, int position) {
        onItemClick(view, position);
    }
}
