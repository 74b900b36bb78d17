/*
 * Adapter for the server, language and theme choice lists. A single BindingItemProvider inflates
 * view_lan_serv_theme_list_item for each ConfigListItem, and the given list becomes the adapter's
 * data.
 */
package com.vallezo.android.boox.account.setting.view;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.setting.data.ConfigListItem;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;

import java.util.List;

public class ConfigListAdapter extends SelectableProviderMultiAdapter<ConfigListItem> {

    public ConfigListAdapter(List<ConfigListItem> data) {
        super(false);
        addItemProvider(new BindingItemProvider<>(R.layout.view_lan_serv_theme_list_item));
        setNewInstance(data);
    }
}
