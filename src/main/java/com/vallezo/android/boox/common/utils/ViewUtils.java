package com.vallezo.android.boox.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallezo.android.boox.R;

import java.util.List;

/**
 * RecyclerView set-up shared by the grid/list screens and the selection dialogs.
 */
public class ViewUtils {
    /**
     * Narrowest grid cell, in dp: a grid shows as many columns as fit, at least two.
     */
    private static final int GRID_CELL_MIN_WIDTH_DP = 160;
    private static final int GRID_MIN_COLUMNS = 2;

    /**
     * One column for a list; for a grid, as many cells of the minimum width as the list's width
     * (the screen's before layout) holds, at least two.
     */
    public static int getSpanCount(Context context, RecyclerView recyclerView, boolean grid) {
        if (!grid) {
            return 1;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int width = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
        if (width <= 0) {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        return Math.max(GRID_MIN_COLUMNS, (int) (width / (GRID_CELL_MIN_WIDTH_DP * density)));
    }

    public static void changeLayoutManagerSpanCount(Context context, RecyclerView recyclerView, boolean grid) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanCount(getSpanCount(context, recyclerView, grid));
        }
    }

    /**
     * An empty gap of the item padding between items.
     */
    public static DividerItemDecoration getPaddingItemDecoration(Context context) {
        return createGapDecoration(context, context.getResources().getDimensionPixelSize(R.dimen.item_padding));
    }

    public static DividerItemDecoration getHalfPaddingItemDecoration(Context context) {
        return createGapDecoration(context, context.getResources().getDimensionPixelSize(R.dimen.item_padding) / 2);
    }

    /**
     * Items divided by the given drawable.
     */
    public static DividerItemDecoration getItemDecoration(Context context, int drawableResId) {
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        decoration.setDrawable(context.getResources().getDrawable(drawableResId, context.getTheme()));
        return decoration;
    }

    private static DividerItemDecoration createGapDecoration(Context context, int size) {
        GradientDrawable gap = new GradientDrawable();
        gap.setColor(Color.TRANSPARENT);
        gap.setSize(size, size);
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        decoration.setDrawable(gap);
        return decoration;
    }

    /**
     * Fills the adapter and shows it in a grid of spanCount columns (at least one).
     */
    public static <T> void initRecyclerView(RecyclerView recyclerView, BaseQuickAdapter<T, ?> adapter, List<T> list, int spanCount) {
        adapter.setList(list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), Math.max(1, spanCount)));
        recyclerView.setAdapter(adapter);
    }
}
