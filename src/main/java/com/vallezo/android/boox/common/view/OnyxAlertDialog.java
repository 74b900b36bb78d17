/*
 * Builds a themed alert dialog. Its title, message, button texts, click listeners, optional custom
 * content and size are collected through chained setters and are only applied to the inflated
 * layout in onCreate. Because applyViews runs during creation, setter calls made after the dialog
 * has been created do not reach the views. Either button dismisses the dialog before calling its
 * listener with the matching DialogInterface button constant. The context must be an Activity,
 * because its layout inflater and resources are used.
 */
package com.vallezo.android.boox.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.ViewAlertDialogBinding;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

public class OnyxAlertDialog extends Dialog {
    /**
     * Comes from casting the constructor context, so a context that is not an Activity fails with
     * a ClassCastException at construction.
     */
    private final Activity activity;
    /**
     * A value of zero or less selects the default: the view_active_dialog_width dimension for
     * width and wrap content for height.
     */
    private int width = 0;
    private int height = 0;
    private boolean hideBottomButtons = false;
    private int messageGravity = Gravity.CENTER_HORIZONTAL;
    private String title;
    private String message;
    private View customView;
    private String positiveText;
    private String negativeText;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    private ViewAlertDialogBinding binding;

    public OnyxAlertDialog(@NonNull Context context){
        this(context, R.style.onyxDialog);
    }

    public OnyxAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;
    }

    /**
     * Copies the stored settings onto the binding, so it must run after the binding is inflated,
     * which onCreate ensures.
     */
    private void applyViews() {
        // A blank or null title or message hides its view instead of leaving an empty line.
        ViewUtils.setViewVisibleOrGone(binding.tvDialogTitle, StringUtils.isNotBlank(title));
        binding.tvDialogTitle.setText(title);

        ViewUtils.setViewVisibleOrGone(binding.tvDialogMessage, StringUtils.isNotBlank(message));
        binding.tvDialogMessage.setGravity(messageGravity);
        binding.tvDialogMessage.setText(message);

        // Blank button texts leave the layout's default labels in place.
        if (StringUtils.isNotBlank(positiveText)) {
            binding.tvOk.setText(positiveText);
        }

        if (StringUtils.isNotBlank(negativeText)) {
            binding.tvCancel.setText(negativeText);
        }

        RxView.onShortClick(binding.tvCancel, view -> this.onNegativeClick(view));
        RxView.onShortClick(binding.tvOk, view -> this.onPositiveClick(view));

        // The content container is made visible only when a custom view was supplied.
        if (customView != null) {
            binding.contentContainer.setVisibility(View.VISIBLE);
            binding.contentContainer.addView(customView);
        }

        ViewUtils.setViewVisibleOrGone(binding.bottomBts, !hideBottomButtons);

        // For example, width 0 uses the dimension resource, while setWidth(600) makes the window
        // 600 pixels wide.
        int currentWidth = width <= 0 ? ResManager.getDimensionPixelSize(R.dimen.view_active_dialog_width) : width;
        int currentHeight = height <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
        this.getWindow().setLayout(currentWidth, currentHeight);
    }

    /**
     * Dismisses before notifying, so the dialog closes even when no negative listener is set.
     */
    private void onNegativeClick(View view) {
        dismiss();
        if (negativeListener != null) {
            negativeListener.onClick(OnyxAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    private void onPositiveClick(View view) {
        dismiss();
        if (positiveListener != null) {
            positiveListener.onClick(OnyxAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /**
     * Only sets a flag; applyViews hides the whole button row when the dialog is created.
     */
    public OnyxAlertDialog closeBottomBt() {
        hideBottomButtons = true;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated here and not in the constructor, so it stays null until the
        // dialog is created.
        binding = ViewAlertDialogBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        applyViews();
    }

    public OnyxAlertDialog setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public OnyxAlertDialog setDialogTitle(int resId) {
        return setDialogTitle(activity.getResources().getString(resId));
    }

    public OnyxAlertDialog setDialogTitle(String title) {
        this.title = title;
        return this;
    }

    public OnyxAlertDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public OnyxAlertDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public OnyxAlertDialog setMessageGravity(int gravity) {
        this.messageGravity = gravity;
        return this;
    }

    public OnyxAlertDialog setNegativeBtClickListener(OnClickListener listener) {
        negativeListener = listener;
        return this;
    }

    public OnyxAlertDialog setNegativeBtText(String bt) {
        negativeText = bt;
        return this;
    }

    public OnyxAlertDialog setPositiveBtClickListener(OnClickListener listener) {
        positiveListener = listener;
        return this;
    }

    public OnyxAlertDialog setPositiveBtText(String bt) {
        positiveText = bt;
        return this;
    }

    /**
     * Sends the platform title setter to the custom title view instead of the window title.
     */
    @Override
    public void setTitle(int titleId) {
        setDialogTitle(titleId);
    }

    public OnyxAlertDialog setWidth(int width) {
        this.width = width;
        return this;
    }
}
