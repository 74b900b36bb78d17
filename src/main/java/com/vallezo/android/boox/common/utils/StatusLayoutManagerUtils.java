/*
 * Configures status-layout managers with the app's shared loading, empty, error and Wi-Fi layouts,
 * and fills in the empty view's icon and message.
 */
package com.vallezo.android.boox.common.utils;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.vallezo.android.boox.R;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class StatusLayoutManagerUtils {
    public static StatusLayoutManager.Builder getDefault(@NonNull View view) {
        // The empty and error layouts both use tv_retry as their click view id.
        return new StatusLayoutManager.Builder(view)
                .setLoadingLayout(R.layout.view_loading)
                .setEmptyLayout(R.layout.view_empty)
                .setEmptyClickViewID(R.id.tv_retry)
                .setErrorLayout(R.layout.view_error)
                .setErrorClickViewID(R.id.tv_retry);
    }

    @SuppressLint("ResourceType")
    public static void initEmptyView(View rootView, @DrawableRes int resId, String msg) {
        // Does nothing when the root is null; a missing image or text view is simply skipped.
        if (rootView == null) return;
        ImageView imageView = rootView.findViewById(R.id.iv_empty);
        if (imageView != null) {
            // A resId of 0 or less hides the image, though setImageResource is still called with
            // it.
            imageView.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
            imageView.setImageResource(resId);
        }
        TextView textView = rootView.findViewById(R.id.tv_msg);
        if (textView != null) {
            textView.setText(msg);
        }
    }

    public static void showOpenWifiTipLayout(StatusLayoutManager manager) {
        // Passes tv_open_wifi along with the layout, whereas showWifiOpeningLayout passes its
        // layout alone.
        manager.showCustomLayout(R.layout.view_open_wifi_tip, R.id.tv_open_wifi);
    }

    public static void showWifiOpeningLayout(StatusLayoutManager manager) {
        manager.showCustomLayout(R.layout.view_opening_wifi);
    }

}
