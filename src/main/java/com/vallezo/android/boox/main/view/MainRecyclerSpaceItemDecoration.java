package com.vallezo.android.boox.main.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.utils.ResManager;

/**
 * Spaces grid cells and the header item; position 0 is treated as the header, and later positions
 * are body cells.
 */
public class MainRecyclerSpaceItemDecoration extends RecyclerView.ItemDecoration {
    // Span size of the header item, taken from the grid layout manager.
    private int spanSize = 1;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // A view with no layout position gets no offsets from this decoration.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        int itemMargin = ResManager.getDimensionPixelSize(R.dimen.item_decoration_margin);
        int itemMarginV = ResManager.getDimensionPixelSize(R.dimen.item_decoration_margin_v);
        if (position == 0) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                // Kept in a field for the body cells and refreshed only when position 0 is
                // measured, so it stays 1 until then.
                spanSize = ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(position);
            }
            outRect.bottom = itemMarginV;
        } else {
            // Add a bottom margin to each cell,
            // and a right margin to the first item of each row.
            outRect.bottom = itemMargin;
            // The header takes position 0, so body cells start at 1. With spanSize 2, positions 1,
            // 3 and 5 open each row. With spanSize 1 the remainder is always 0 and no cell gets a
            // right margin.
            if (position % spanSize == 1) {
                outRect.right = itemMargin;
            }
        }
    }
}
