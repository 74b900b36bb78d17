package com.vallezo.android.boox.common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a horizontal list: margin before the first item and after every item, so items
 * stand one margin apart and from both ends.
 */
public class HorizontalScrollItemDecoration extends RecyclerView.ItemDecoration {
    private final int margin;

    public HorizontalScrollItemDecoration(float margin) {
        this.margin = Math.round(margin);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.left = position == 0 ? margin : 0;
        outRect.right = margin;
    }
}
