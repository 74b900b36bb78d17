/*
 * RecyclerView adapter that lists devices, one row per DeviceExtra, showing a display name, MAC
 * address and selected state through BindingDeviceItemHolder. The list is held by reference from
 * construction, and every count and bind reads that same list.
 */
package com.vallezo.android.boox.account.ui.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.account.viewholder.BindingDeviceItemHolder;
import com.vallezo.android.boox.common.data.DeviceExtra;
import com.vallezo.android.boox.databinding.ViewBindDeviceListItemBinding;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.List;

public class BindingDeviceListAdapter extends RecyclerView.Adapter<BindingDeviceItemHolder> {
    private List<DeviceExtra> devices;

    public BindingDeviceListAdapter(List<DeviceExtra> deves) {
        devices = deves;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so RecyclerView never calls onBindViewHolder against it.
        return devices == null ? 0 : devices.size();
    }

    public void refreshDeviceList(List<DeviceExtra> deviceExtras) {
        // Asks RecyclerView to rebind every row from the devices list held by this adapter.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BindingDeviceItemHolder holder, int position) {
        if (holder == null) {
            return;
        }
        DeviceExtra item = devices.get(position);
        // A null entry still takes a row, but the row keeps whatever the recycled holder last
        // showed.
        if (item == null) {
            return;
        }
        // The name is used unless it is null or empty, in which case the model is shown instead; a
        // device named "" with model "M" shows "M".
        holder.setData(StringUtils.isNullOrEmpty(item.name) ? item.model : item.name, item.macAddress,
                item.selected);
    }

    @NonNull
    @Override
    public BindingDeviceItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingDeviceItemHolder(ViewBindDeviceListItemBinding.inflate(LayoutInflater.from(parent.getContext())));
    }
}
