/*
 * Binds a list of selectable socket accounts to rows that all use one layout. The constructor
 * registers a single item provider for the device-model layout. Both that provider and getItemType
 * report view type 0, so every row resolves to it. Each row shows the account's model text and
 * reflects the online and selected flags through view state.
 */
package com.vallezo.android.boox.transfer.wifi.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.transfer.wifi.data.SelectableSocketAccount;
import com.vallezo.android.sdk.base.utils.ViewUtils;

import java.util.List;

public class SelectableSocketAccountAdapter extends BaseProviderMultiAdapter<SelectableSocketAccount> {

    public SelectableSocketAccountAdapter() {
        addItemProvider(createDeviceItemProvider(R.layout.view_wifi_transfer_device_model_item));
    }

    private BindingItemProvider<SelectableSocketAccount> createDeviceItemProvider(int layoutId) {
        return new BindingItemProvider<SelectableSocketAccount>(layoutId) {
            @Override
            public int getItemViewType() {
                // Must equal the value getItemType returns, because the multi-adapter picks the
                // provider whose type matches the row's type.
                return 0;
            }

            @Override
            public void beforeExecuteBinding(BaseViewHolder helper, SelectableSocketAccount item) {
                // Online drives the indicator's activated state, while selected both marks the
                // text selected and shows or hides the select icon.
                helper.setText(R.id.tv_content, item.socketAccount.getModel());
                ViewUtils.setActivated(helper.findView(R.id.view_indicator), item.online);
                ViewUtils.setSelected(helper.findView(R.id.tv_content), item.selected);
                ViewUtils.setViewVisibleOrInvisible(helper.findView(R.id.iv_select), item.selected);
            }
        };
    }

    @Override
    public int getItemType(@NonNull List<? extends SelectableSocketAccount> data, int position) {
        // Every position maps to the single registered provider.
        return 0;
    }
}
