/*
 * Spaces items in a two-column grid or staggered grid. Even span indexes get half the margin on
 * the right, and odd ones get half on the left, so the gap between columns is one margin while the
 * outer edges get none. Every item gets a full margin below. Views whose layout params come from
 * neither manager are treated as span 0.
 */
package com.vallezo.android.boox.note.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.utils.ResManager;

public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = 0;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            position = layoutParams.getSpanIndex();
        } else if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            position = layoutParams.getSpanIndex();
        }
        int middleMargin = ResManager.getDimensionPixelSize(R.dimen.note_item_decoration_margin);
        // For example, a margin of 12 gives column 0 a right inset of 6 and column 1 a left inset
        // of 6. A margin of 13 also gives 6 each, because of integer division. With more than two
        // spans, alternate columns flip sides.
        if (position % 2 == 0) {
            outRect.right = middleMargin / 2;
        } else {
            outRect.left = middleMargin / 2;
        }
        outRect.bottom = middleMargin;
    }
}
