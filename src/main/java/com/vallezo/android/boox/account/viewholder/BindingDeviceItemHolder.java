/*
 * Binds one device row showing a name and MAC address, and turns a tap on the row container into a
 * ListClickEvent on the account event bus. The event carries that container view and the holder's
 * adapter position.
 */
package com.vallezo.android.boox.account.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.event.ListClickEvent;
import com.vallezo.android.boox.databinding.ViewBindDeviceListItemBinding;

public class BindingDeviceItemHolder extends RecyclerView.ViewHolder {
    private ViewBindDeviceListItemBinding binding;

    public BindingDeviceItemHolder(@NonNull ViewBindDeviceListItemBinding bean) {
        super(bean.getRoot());
        this.binding = bean;
    }

    private void onDeviceItemClicked(View view) {
        AccountBundle.getInstance().getEventBusHolder()
                .post(new ListClickEvent(binding.rlDeviceBindingItem, getAdapterPosition()));
    }

    public void setData(String deviceName, String deviceMacAddress, boolean status) {
        binding.setDeviceName(deviceName);
        binding.setDeviceMacAddress(deviceMacAddress);
        // A true status selects both text views and shows the check icon. INVISIBLE rather than
        // GONE keeps the row the same size in both states.
        if (status) {
            binding.tvDeviceName.setSelected(true);
            binding.tvDeviceMacAddress.setSelected(true);
            binding.ivSelectionStatus.setVisibility(View.VISIBLE);
        } else {
            binding.tvDeviceName.setSelected(false);
            binding.tvDeviceMacAddress.setSelected(false);
            binding.ivSelectionStatus.setVisibility(View.INVISIBLE);
        }
        // The listener is set again on every bind, and getAdapterPosition is read when the tap
        // happens, not at bind time.
        binding.rlDeviceBindingItem.setOnClickListener(view -> onDeviceItemClicked(view));
    }
}
