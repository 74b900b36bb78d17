/*
 * Binds a settings row from a BindingListItemBean. A tap on its status view posts a BindingEvent
 * with the item's bind type and bound flag.
 */
package com.vallezo.android.boox.account.viewholder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.bean.BindingListItemBean;
import com.vallezo.android.boox.account.event.BindingEvent;
import com.vallezo.android.boox.databinding.ViewSettingListItemBinding;

public class BindingItemHolder extends RecyclerView.ViewHolder {
    private ViewSettingListItemBinding binding;

    public BindingItemHolder(@NonNull ViewSettingListItemBinding bean) {
        super(bean.getRoot());
        this.binding = bean;
    }

    public void setData(BindingListItemBean bindingListItem) {
        binding.setBindingItem(bindingListItem);
        // The lambda captures this bindingListItem. A rebind replaces the listener, so the posted
        // values come from the bean bound most recently.
        binding.bindingStatus.setOnClickListener(view -> AccountBundle.getInstance().getEventBusHolder()
                .post(new BindingEvent(bindingListItem.getBindType(), bindingListItem.isBind())));
    }
}
