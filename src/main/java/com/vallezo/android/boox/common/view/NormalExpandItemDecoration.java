/*
 * getItemOffsets reserves one pixel below each row, and onDraw paints a grey line in that space.
 * The line runs across the list's width inside its horizontal padding. Both use isLast, so the gap
 * and the line are left out for the same row.
 */
package com.vallezo.android.boox.common.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel divider under every row of an expanded list but the last.
 */
public class NormalExpandItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public NormalExpandItemDecoration() {
        paint.setColor(Color.LTGRAY);
    }

    /**
     * With 5 items, position 4 is last. Having no adapter also counts as last, so nothing is
     * drawn.
     */
    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter == null || parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A raw pixel, not density-scaled, so the line is equally thin on every screen.
        outRect.bottom = isLast(view, parent) ? 0 : 1;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // Fills exactly the one-pixel gap reserved below the child.
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
