/*
 * Fills a popup menu list whose rows use a head, center or tail layout, each showing the option's
 * name. Three providers are registered with view types 0, 1 and 2. `getItemType` returns the
 * ordinal of each option's `position` enum, so the order of that enum's constants decides which
 * layout a row gets.
 */
package com.vallezo.android.boox.subscription.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.subscription.data.MenuOptionBean;

import java.util.List;

public class MoreMenuAdapter extends BaseProviderMultiAdapter<MenuOptionBean> {

    public MoreMenuAdapter() {
        addItemProvider(createProvider(R.layout.view_pop_menu_head_item, 0));
        addItemProvider(createProvider(R.layout.view_pop_menu_center_item, 1));
        addItemProvider(createProvider(R.layout.view_pop_menu_tail_item, 2));
    }

    @Override
    public int getItemType(@NonNull List<? extends MenuOptionBean> data, int position) {
        // For example, an option whose `position` has ordinal 2 is drawn with
        // `view_pop_menu_tail_item`, and ordinal 0 with the head layout.
        return data.get(position).position.ordinal();
    }

    private BindingItemProvider<MenuOptionBean> createProvider(int layoutId, int viewType) {
        return new BindingItemProvider<MenuOptionBean>(layoutId) {
            @Override
            public void beforeExecuteBinding(@NonNull BaseViewHolder baseViewHolder, MenuOptionBean menuOptionBean) {
                // All three layouts bind the same single view, `tv_option`, from `optionName`, so
                // the three differ only in layout.
                baseViewHolder.setText(R.id.tv_option, menuOptionBean.optionName);
            }

            @Override
            public int getItemViewType() {
                return viewType;
            }
        };
    }
}
