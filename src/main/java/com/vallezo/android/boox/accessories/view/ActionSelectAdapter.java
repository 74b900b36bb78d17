/*
 * Adapter for ActionSelectModel items with a single provider bound from item_action_select.
 * getItemType returns 0 for every position, so each row uses that provider.
 */
package com.vallezo.android.boox.accessories.view;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.accessories.model.ActionSelectModel;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;

import java.util.List;

public class ActionSelectAdapter extends BaseProviderMultiAdapter<ActionSelectModel> {
    public ActionSelectAdapter() {
        addItemProvider(new BindingItemProvider<>(R.layout.item_action_select));
    }

    @Override
    public int getItemType(@NonNull List<? extends ActionSelectModel> data, int position) {
        return 0;
    }
}
