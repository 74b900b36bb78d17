/*
 * Holds a root row of the FAQ list and exposes its text view as a public field for whatever code
 * binds it; it has no click handling.
 */
package com.vallezo.android.boox.account.viewholder;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.databinding.ViewFaqListItemRootBinding;

public class TreeViewHolderRoot extends RecyclerView.ViewHolder {
    public TextView itemText;

    public TreeViewHolderRoot(@NonNull ViewFaqListItemRootBinding bean) {
        super(bean.getRoot());
        this.itemText = bean.idItemText;
    }

}
