/*
 * Binds a title-only row. A tap on the row posts a ListClickToSpecificEvent with the tapped view,
 * the adapter position at tap time and the specificKey fixed at construction.
 */
package com.vallezo.android.boox.account.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.event.ListClickToSpecificEvent;
import com.vallezo.android.boox.databinding.ViewFaqListItemBinding;

public class FaqListItemHolder extends RecyclerView.ViewHolder {
    private String specificKey;
    private ViewFaqListItemBinding binding;

    public FaqListItemHolder(@NonNull ViewFaqListItemBinding bean, String specificKey) {
        super(bean.getRoot());
        this.binding = bean;
        this.specificKey = specificKey;
    }

    private void onFaqItemClicked(View view ) {
        AccountBundle.getInstance().getEventBusHolder().post(new ListClickToSpecificEvent(view, getAdapterPosition(), specificKey));
    }

    public void setData(String title) {
        binding.tvItemTitle.setText(title);
        // The handler sits on the whole row root and is replaced on every bind.
        binding.getRoot().setOnClickListener(view -> onFaqItemClicked(view));
    }
}
