/*
 * Adds spacing around RecyclerView grid items. Each laid-out child gets half of a shared margin
 * dimension on its left and right, plus a bottom gap taken from a chosen dimension resource or
 * from that same margin. Chained setters configure it before it is attached.
 */
package com.vallezo.android.boox.common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.data.ViewType;
import com.vallezo.android.sdk.utils.ResManager;

public class NormalRecyclerSpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * -1 means no bottom resource was set, so the common margin is used for the bottom gap as
     * well.
     */
    private int bottomMarginResId = -1;
    private ViewType viewType = ViewType.GRID;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // Views that have no layout position keep whatever offsets outRect already holds.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        float margin = ResManager.getDimension(R.dimen.note_item_decoration_margin);
        float bottomMargin = bottomMarginResId == -1 ? margin : ResManager.getDimension(bottomMarginResId);
        if (viewType == ViewType.GRID) {
            // Each side gets half, so two neighbours add up to one full margin between them; a
            // 16px margin gives 8px on each side.
            outRect.left = outRect.right = (int) (margin / 2);
            outRect.bottom = (int) bottomMargin;
        }
    }

    public NormalRecyclerSpaceItemDecoration setBottomMarinResId(int bottomMarginResId) {
        this.bottomMarginResId = bottomMarginResId;
        return this;
    }

    public NormalRecyclerSpaceItemDecoration setViewType(ViewType viewType) {
        this.viewType = viewType;
        return this;
    }
}
