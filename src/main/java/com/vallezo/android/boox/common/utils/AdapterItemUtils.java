/*
 * Gives each row of a grouped list a background that depends on where the row sits. A lone row
 * gets a fully rounded shape, the first row is rounded on top, the last row on the bottom, and
 * middle rows get a plain color fill. The divider is passed true only for the first and middle
 * rows, so none is marked visible under the last or only row.
 */
package com.vallezo.android.boox.common.utils;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;

import org.jetbrains.annotations.NotNull;

public class AdapterItemUtils {

    public static void bindItemBackground(@NotNull BaseViewHolder holder, @Nullable View divider,
                                          int listSize, int position) {
        // Holders without a data binding have no root to style, so they are skipped, and an empty
        // list returns before any position is checked.
        if (holder.getBinding() == null || listSize == 0) {
            return;
        }
        View root = holder.getBinding().getRoot();
        if (listSize == 1) {
            com.vallezo.android.sdk.base.utils.ViewUtils.setViewVisibleOrInvisible(divider, false);
            root.setBackgroundResource(R.drawable.shape_r10_solid_w_rectangle);
        } else if (position == 0) {
            com.vallezo.android.sdk.base.utils.ViewUtils.setViewVisibleOrInvisible(divider, true);
            root.setBackgroundResource(R.drawable.shape_r10_rectangle_top);
        } else if (position == listSize - 1) {
            com.vallezo.android.sdk.base.utils.ViewUtils.setViewVisibleOrInvisible(divider, false);
            root.setBackgroundResource(R.drawable.shape_r10_rectangle_bottom);
        } else {
            com.vallezo.android.sdk.base.utils.ViewUtils.setViewVisibleOrInvisible(divider, true);
            root.setBackgroundResource(R.color.navi_bottom_view_bg);
        }
    }

}
