/*
 * The constructor builds the whole window: a vertical list with the given adapter and optional
 * decoration, inside a root view that fills the window. A click on the root dismisses the window.
 * The window is full size, with a transparent background, touchable outside and focusable.
 * setBeans replaces the adapter's data, whether the window is showing or not. showPopWindow drops
 * it below the anchor.
 */
package com.vallezo.android.boox.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallezo.android.boox.databinding.ViewExpandSelectionListBinding;

import java.util.List;

import app.view.listener.PopupDismissClickListener;

/**
 * A list that drops down below an anchor view over the full width of the window. A tap beside
 * the list dismisses it; a tap on an item goes to the adapter's listeners.
 */
public class ExpandPopupWindow<T> extends PopupWindow {
    /**
     * The same adapter the list shows, kept so setBeans can refill it.
     */
    private final BaseQuickAdapter<T, ?> adapter;

    public ExpandPopupWindow(Context context, RecyclerView.ItemDecoration itemDecoration, BaseQuickAdapter<T, ?> adapter) {
        super(context);
        this.adapter = adapter;
        ViewExpandSelectionListBinding binding = ViewExpandSelectionListBinding.inflate(LayoutInflater.from(context));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A null decoration leaves the rows without spacing or dividers.
        if (itemDecoration != null) {
            binding.recyclerView.addItemDecoration(itemDecoration);
        }
        binding.recyclerView.setAdapter(adapter);
        // The root fills the window around the list, so a tap beside the list lands here and
        // dismisses the window.
        binding.getRoot().setOnClickListener(new PopupDismissClickListener(this));
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Transparent, so the area beside the list shows the screen beneath.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Focusable, so the back key dismisses the window before it reaches the activity.
        setFocusable(true);
    }

    public void setBeans(List<T> beans) {
        adapter.setList(beans);
    }

    public void showPopWindow(View anchorView) {
        // Calling this again while the window is shown does nothing; the window stays where it was
        // first placed.
        if (isShowing()) {
            return;
        }
        showAsDropDown(anchorView);
    }
}
