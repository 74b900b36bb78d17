/*
 * Adapter for the bound-device list. One BindingItemProvider inflates view_bind_device_list_item
 * for every DeviceExtra, and the given list becomes the adapter's data.
 */
package com.vallezo.android.boox.account.setting.view;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.data.DeviceExtra;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;

import java.util.List;

public class BindingDeviceListAdapter extends SelectableProviderMultiAdapter<DeviceExtra> {

    public BindingDeviceListAdapter(List<DeviceExtra> data) {
        super(false);
        addItemProvider(new BindingItemProvider<>(R.layout.view_bind_device_list_item));
        setNewInstance(data);
    }
}
