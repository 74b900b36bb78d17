/*
 * RecyclerView adapter that shows configuration entries, handing each ConfigListItemBean to a
 * ConfigItemHolder to draw. The list is held by reference, so callers change it in place and then
 * call refreshList.
 */
package com.vallezo.android.boox.account.ui.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.account.bean.ConfigListItemBean;
import com.vallezo.android.boox.account.viewholder.ConfigItemHolder;
import com.vallezo.android.boox.databinding.ViewLanServThemeListItemBinding;

import java.util.List;

public class ConfigListAdapter extends RecyclerView.Adapter<ConfigItemHolder> {
    private List<ConfigListItemBean> configs;

    public ConfigListAdapter(List<ConfigListItemBean> configs) {
        this.configs = configs;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return configs == null ? 0 : configs.size();
    }

    /**
     * Rebinds every row from the current configs list after the caller has changed it.
     */
    public void refreshList() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ConfigItemHolder holder, int position) {
        if (holder == null) {
            return;
        }
        ConfigListItemBean item = configs.get(position);
        // A null entry still takes a row, but the row is left unbound.
        if (item == null) {
            return;
        }
        holder.setData(item);
    }

    @NonNull
    @Override
    public ConfigItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ConfigItemHolder(ViewLanServThemeListItemBinding.inflate(LayoutInflater.from(parent.getContext())));
    }
}
