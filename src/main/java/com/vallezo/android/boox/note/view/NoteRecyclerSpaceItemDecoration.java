/*
 * Spaces note list items in a RecyclerView. Each positioned item gets a bottom gap of one margin.
 * In GRID mode it also gets half a margin on each side, so two side-by-side items end up one full
 * margin apart. setViewType only changes a field, so it takes effect the next time offsets are
 * computed.
 */
package com.vallezo.android.boox.note.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.data.ViewType;
import com.vallezo.android.sdk.utils.ResManager;

public class NoteRecyclerSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private ViewType viewType = ViewType.GRID;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Views with no layout position get no offsets at all.
        if (parent.getChildLayoutPosition(view) == RecyclerView.NO_POSITION) {
            return;
        }
        final float margin = ResManager.getDimension(R.dimen.note_item_decoration_margin);
        if (viewType == ViewType.GRID) {
            // The half margin is truncated toward zero: a margin of 15 gives 7 on each side, so
            // neighbours end up 14 apart.
            outRect.left = (int) (margin / 2.0f);
            outRect.right = (int) (margin / 2.0f);
        }
        outRect.bottom = (int) margin;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }
}
