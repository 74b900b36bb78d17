/*
 * Cancels any Glide request into the view with the given id inside a recycled item, and does
 * nothing if the item has no such view.
 */
package com.vallezo.android.boox.common.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    public static void clearTargetView(@NonNull RecyclerView.ViewHolder holder, int id) {
        View view = holder.itemView.findViewById(id);
        if (view != null) {
            Glide.with(holder.itemView.getContext()).clear(view);
        }
    }
}
