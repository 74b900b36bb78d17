/*
 * Holds a title row of the settings list; it keeps no reference to its binding and has no data or
 * click handling.
 */
package com.vallezo.android.boox.account.viewholder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.databinding.ViewSettingListTitleBinding;

public class BindingItemTagHolder extends RecyclerView.ViewHolder {

    public BindingItemTagHolder(@NonNull ViewSettingListTitleBinding binding) {
        super(binding.getRoot());
    }
}
