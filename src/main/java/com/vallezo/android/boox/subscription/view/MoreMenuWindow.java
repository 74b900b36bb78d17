/*
 * Shows a full-screen popup that lists menu options and hands the tapped option to a
 * caller-supplied consumer. The constructor stores the consumer and then builds the window once:
 * it inflates the layout, sets the window properties and fills a vertical RecyclerView with the
 * options. Tapping an item or the root view closes the window. The caller opens it with
 * showDialog.
 */
package com.vallezo.android.boox.subscription.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.ViewMoreMenuWindowBinding;
import com.vallezo.android.boox.subscription.adapter.MoreMenuAdapter;
import com.vallezo.android.boox.subscription.data.MenuOptionBean;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MoreMenuWindow extends PopupWindow {
    /**
     * Receives the chosen option. It must be set before initWindow runs, because the item click
     * listener reads it.
     */
    private final Consumer<MenuOptionBean> onItemSelected;

    public MoreMenuWindow(Context context, List<MenuOptionBean> options, @NonNull Consumer<MenuOptionBean> onItemSelected) {
        super(context);
        this.onItemSelected = onItemSelected;
        initWindow(context, options);
    }

    private void initRecyclerView(Context context, ViewMoreMenuWindowBinding contentView, List<MenuOptionBean> items) {
        MoreMenuAdapter moreMenuAdapter = new MoreMenuAdapter();
        moreMenuAdapter.setList(items);
        moreMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The option is looked up by adapter position in the same list given to the adapter,
            // so that list must not change while the window is showing.
            RxUtils.acceptItemSafety(onItemSelected, items.get(position));
            dismiss();
        });
        contentView.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        contentView.recyclerView.setAdapter(moreMenuAdapter);
    }

    private void initWindow(Context context, List<MenuOptionBean> items) {
        ViewMoreMenuWindowBinding contentView = ViewMoreMenuWindowBinding.inflate(LayoutInflater.from(context), null, false);

        setContentView(contentView.getRoot());
        // MATCH_PARENT for both width and height, together with disabled clipping, lets the tinted
        // background cover the whole screen behind the list.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(ResManager.getColor(R.color.expand_selection_list_bg)));
        setClippingEnabled(false);
        // Focusable plus outside-touchable lets back presses and outside touches dismiss the
        // popup.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Clicking the root view, including the tinted area around the list, dismisses the window
        // through onCloseClick.
        RxView.onShortClick(contentView.getRoot(), view -> onCloseClick(view));
        initRecyclerView(context, contentView, items);
    }

    private void onAdapterItemClick(List<MenuOptionBean> data, BaseQuickAdapter adapter, View view, int position) {
        RxUtils.acceptItemSafety(onItemSelected, data.get(position));
        dismiss();
    }

    private void dismissOnClick(View view) {
        dismiss();
    }

    public void onCloseClick(View view) {
        dismiss();
    }

    /**
     * The gravity anchors the popup to the bottom center of the window that holds the given view,
     * with no offset.
     */
    public void showDialog(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
