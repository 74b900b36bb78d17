/*
 * RecyclerView adapter for a settings-style list that mixes data rows and title rows, both taken
 * from one list of BindingListItemBean. Each bean's getType picks the row type, onCreateViewHolder
 * turns that type into a holder, and only data rows receive their bean on bind.
 */
package com.vallezo.android.boox.account.ui.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.account.bean.BindingListItemBean;
import com.vallezo.android.boox.account.viewholder.BindingItemHolder;
import com.vallezo.android.boox.account.viewholder.BindingItemTagHolder;
import com.vallezo.android.boox.databinding.ViewSettingListItemBinding;
import com.vallezo.android.boox.databinding.ViewSettingListTitleBinding;

import java.util.List;

public class BindingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BindingListItemBean> items;
    /**
     * Row type codes, which must equal the values BindingListItemBean.getType returns: 1 inflates
     * a setting row and 2 inflates a title row.
     */
    private int itemViewType = 1;
    private int tagViewType = 2;

    public BindingListAdapter(List<BindingListItemBean> list) {
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the bean itself, so the order of beans in the list fixes where
        // titles and data rows appear.
        return items == null ? 0 : items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }


        // Title holders get no data here; only BindingItemHolder rows receive their bean.
        if (holder instanceof BindingItemHolder) {
            ((BindingItemHolder) holder).setData(items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Compared against the type returned by getItemViewType for the same position.
        if (viewType == itemViewType) {
            return new BindingItemHolder(ViewSettingListItemBinding.inflate(LayoutInflater.from(parent.getContext())));
        } else if (viewType == tagViewType) {
            return new BindingItemTagHolder(ViewSettingListTitleBinding.inflate(LayoutInflater.from(parent.getContext())));
        }
        return null;
    }
}
