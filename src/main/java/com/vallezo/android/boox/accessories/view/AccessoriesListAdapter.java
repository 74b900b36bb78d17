/*
 * Lists Bluetooth devices through a multi-provider adapter with one row type bound from
 * view_ble_device_item. Before each row is bound, it toggles the status views according to
 * isConnected. The base isConnected returns false, so a subclass must override it to mark any
 * device as connected.
 */
package com.vallezo.android.boox.accessories.view;

import android.bluetooth.BluetoothDevice;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AccessoriesListAdapter extends BaseProviderMultiAdapter<BluetoothDevice> {

    public AccessoriesListAdapter() {
        addItemProvider(new BindingItemProvider<BluetoothDevice>(R.layout.view_ble_device_item) {
            @Override
            public void beforeExecuteBinding(BaseViewHolder helper, BluetoothDevice item) {
                boolean isConnected = AccessoriesListAdapter.this.isConnected(item);
                // setGone hides a view when its flag is true: a connected device shows text_status
                // only, and any other device shows image_status only.
                helper.setGone(R.id.image_status, isConnected);
                helper.setGone(R.id.text_status, !isConnected);
            }
        });
    }

    @Override
    public int getItemType(@NotNull List<? extends BluetoothDevice> data, int position) {
        // Only one provider is registered, so every position maps to type 0.
        return 0;
    }

    public boolean isConnected(BluetoothDevice item) {
        return false;
    }
}
