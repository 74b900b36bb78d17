/*
 * Generic RecyclerView holder whose setData does nothing; subclasses override it to bind one item
 * of type M.
 */
package com.vallezo.android.boox.feedback.view.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setData(M data) {
    }
}
