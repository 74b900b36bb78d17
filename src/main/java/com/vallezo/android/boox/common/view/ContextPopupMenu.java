/*
 * Both public constructors go through the private one, which creates the menu, routes every
 * selection to onItemSelected, and anchors the popup helper to the view. The setters only store
 * settings and return this for chaining; the settings take effect in show. The check states live
 * on the menu items, so one instance keeps them across repeated shows. Items removed by the
 * consumer are removed from the same builder, so they stay gone for later shows.
 */
package com.vallezo.android.boox.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * A popup menu anchored to a view, built from a menu resource or from a list of titles (item id =
 * index in the list). Items named in the check list toggle their checked state on each click
 * before the listener sees them, so the listener reads the new state from isChecked(); with
 * check icons set, each of those items shows the icon of its state.
 */
@SuppressLint("RestrictedApi")
public class ContextPopupMenu {
    private final View anchorView;
    private final MenuBuilder menuBuilder;
    private final MenuPopupHelper popupHelper;
    /**
     * Ids of the items that toggle; any other item is passed to the listener unchanged.
     */
    private final List<Integer> checkIdList = new ArrayList<>();
    /**
     * Initial states for the first show; an id in checkIdList without an entry here starts
     * unchecked.
     */
    private final Map<Integer, Boolean> initCheckStatus = new LinkedHashMap<>();
    /**
     * Zero means no icon. With checkedIconResId at zero, no check icons are set at all, even if an
     * unchecked icon is given.
     */
    private int checkedIconResId;
    private int uncheckedIconResId;
    private int checkedIconDpDimId;
    private Consumer<MenuBuilder> menuBuilderConsumer;
    private PopupMenu.OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Set on the first show so that later shows keep the toggled states instead of resetting them.
     */
    private boolean checkStatusApplied = false;

    public ContextPopupMenu(View anchorView, int menuResId) {
        this(anchorView);
        // Inflates after this(...) has created menuBuilder, into which the items are added.
        new MenuInflater(anchorView.getContext()).inflate(menuResId, menuBuilder);
    }

    public ContextPopupMenu(View anchorView, List<String> titleList) {
        this(anchorView);
        for (int i = 0; i < titleList.size(); i++) {
            // The id and the order are both the index, so the titles ["A", "B"] become items 0 and
            // 1.
            menuBuilder.add(Menu.NONE, i, i, titleList.get(i));
        }
    }

    private ContextPopupMenu(View anchorView) {
        this.anchorView = anchorView;
        Context context = anchorView.getContext();
        menuBuilder = new MenuBuilder(context);
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(@NonNull MenuBuilder menu, @NonNull MenuItem item) {
                // The value returned by onItemSelected is handed back to the menu builder as its
                // answer.
                return onItemSelected(item);
            }

            @Override
            public void onMenuModeChange(@NonNull MenuBuilder menu) {
            }
        });
        popupHelper = new MenuPopupHelper(context, menuBuilder, anchorView);
    }

    private boolean onItemSelected(MenuItem item) {
        if (checkIdList.contains(item.getItemId())) {
            // Toggled before the listener runs, so the listener reads the new state.
            item.setChecked(!item.isChecked());
            updateCheckIcon(item);
        }
        // Reports the item as not handled when no listener is set.
        return onMenuItemClickListener != null && onMenuItemClickListener.onMenuItemClick(item);
    }

    private void updateCheckIcon(MenuItem item) {
        if (checkedIconResId == 0) {
            return;
        }
        int resId = item.isChecked() ? checkedIconResId : uncheckedIconResId;
        // If the unchecked icon is zero, an unchecked item gets no icon.
        Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(anchorView.getContext(), resId);
        if (drawable != null && checkedIconDpDimId != 0) {
            int size = anchorView.getResources().getDimensionPixelSize(checkedIconDpDimId);
            // Wraps the drawable in a one-layer LayerDrawable so the layer can be given a fixed
            // size, in pixels from the dimension, in both directions.
            LayerDrawable sized = new LayerDrawable(new Drawable[]{drawable});
            sized.setLayerSize(0, size, size);
            drawable = sized;
        }
        item.setIcon(drawable);
    }

    private void applyCheckStatus() {
        if (checkStatusApplied) {
            return;
        }
        checkStatusApplied = true;
        for (Integer id : checkIdList) {
            MenuItem item = menuBuilder.findItem(id);
            // Ids with no item in the menu are skipped.
            if (item == null) {
                continue;
            }
            Boolean checked = initCheckStatus.get(id);
            // Null, meaning no initial state was given, counts as unchecked.
            item.setChecked(checked != null && checked);
            updateCheckIcon(item);
        }
    }

    /**
     * Replaces the whole list rather than adding to it.
     */
    public ContextPopupMenu setCheckIdList(List<Integer> idList) {
        checkIdList.clear();
        checkIdList.addAll(idList);
        return this;
    }

    /**
     * A second call for the same id overwrites the first. Only what is set before the first show
     * takes effect.
     */
    public ContextPopupMenu addInitIdCheckStatus(int id, boolean checked) {
        initCheckStatus.put(id, checked);
        return this;
    }

    public ContextPopupMenu setCheckedIconResId(int checkedIconResId) {
        this.checkedIconResId = checkedIconResId;
        return this;
    }

    public ContextPopupMenu setUncheckedIconResId(int uncheckedIconResId) {
        this.uncheckedIconResId = uncheckedIconResId;
        return this;
    }

    public ContextPopupMenu setCheckedIconDpDimId(int checkedIconDpDimId) {
        this.checkedIconDpDimId = checkedIconDpDimId;
        return this;
    }

    /**
     * Runs on the menu before each show, e.g. to remove items that do not apply.
     */
    public ContextPopupMenu setMenuBuilderConsumer(Consumer<MenuBuilder> consumer) {
        this.menuBuilderConsumer = consumer;
        return this;
    }

    public ContextPopupMenu setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    public void show() {
        // The initial states are applied before the consumer runs, so the consumer sees and can
        // change them.
        applyCheckStatus();
        if (menuBuilderConsumer != null) {
            try {
                menuBuilderConsumer.accept(menuBuilder);
            } catch (Exception e) {
                // Consumer.accept declares Exception, so a failure is rethrown unchecked from
                // show.
                throw new RuntimeException(e);
            }
        }
        // Icons are forced to show only when check icons are configured.
        popupHelper.setForceShowIcon(checkedIconResId != 0);
        popupHelper.show();
    }

    public void dismiss() {
        popupHelper.dismiss();
    }
}
