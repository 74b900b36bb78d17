/*
 * Builds the app's alert, confirm and progress dialogs on top of OnyxAlertDialog, plus small
 * null-tolerant helpers for checking, dismissing and sizing dialogs. The positive button of a
 * confirm dialog is routed through acceptDialog, which hands the Dialog to an Rx Consumer through
 * RxUtils.acceptItemSafety. The page-rendering dialog is a progress dialog whose key listener
 * calls handleBackKey. A back press therefore opens a second prompt instead of cancelling it, and
 * confirming that prompt closes both dialogs before the caller's listener runs. The show* methods
 * create and then show a dialog, while getProgressDialog and createConfirmDialog only create one.
 */
package com.vallezo.android.boox.note.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.common.view.OnyxProgressDialog;
import com.vallezo.android.boox.databinding.ViewProgressDialogBinding;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.ViewUtils;

import io.reactivex.functions.Consumer;

public class DialogUtils {

    /**
     * Inflates the progress layout with no parent and forces the message view visible rather than
     * invisible; getProgressDialog uses the returned root as its custom view.
     */
    private static View createMessageView(Context c, String message) {
        ViewProgressDialogBinding binding = ViewProgressDialogBinding.inflate(LayoutInflater.from(c), null, false);
        binding.tvDialogMessage.setText(message);
        ViewUtils.setViewVisibleOrInvisible(binding.tvDialogMessage, true);
        return binding.getRoot();
    }

    /**
     * The button index is ignored, and the cast requires the DialogInterface handed to the button
     * listener to be a Dialog.
     */
    public static void acceptDialog(Consumer dialogConsumer, DialogInterface dialog, int which) {
        RxUtils.acceptItemSafety(dialogConsumer, (Dialog) dialog);
    }

    public static OnyxAlertDialog createConfirmDialog(Context context, String title, String message, Consumer<Dialog> confirmCallback) {
        return new OnyxAlertDialog(context)
                .setDialogTitle(title)
                .setMessage(message)
                .setPositiveBtClickListener((dialog, which) -> acceptDialog(confirmCallback, dialog, which));
    }

    /**
     * Returning true for KEYCODE_BACK consumes both the down and the up event, so back cannot
     * close dialogs built from this builder; other keys return false and get default handling.
     */
    public static MaterialDialog.Builder disableDismissByBackKey(MaterialDialog.Builder dialogBuilder) {
        dialogBuilder.keyListener((dialog, keyCode, event) -> {
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        return dialogBuilder;
    }

    /**
     * A null dialog is a no-op, so callers can dismiss a dialog reference that was never created.
     */
    public static void dismiss(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Shows the confirmation prompt only on the key-up of a non-repeated back press, so one press
     * opens one prompt. Back events are consumed so the dialog is not cancelled by them; other
     * keys pass through to the dialog's normal key handling.
     */
    public static boolean handleBackKey(Context context, final DialogInterface.OnClickListener onClickListener, final DialogInterface dialog, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The prompt's negative button goes to dismissOnClick, which closes only the prompt
            // and leaves the rendering dialog showing.
            new OnyxAlertDialog(context)
                    .setMessage(ResManager.getString(R.string.quick_to_render))
                    .setPositiveBtClickListener((dialogInterface, which) -> {
                        // The outer rendering dialog is closed first, then the prompt, and only
                        // then is the caller told, with the prompt's interface and button index.
                        dialog.dismiss();
                        dialogInterface.dismiss();
                        if (onClickListener != null) {
                            onClickListener.onClick(dialogInterface, which);
                        }
                    })
                    .setNegativeBtClickListener(DialogUtils::dismissOnClick)
                    .show();
        }

        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public static void dismissOnClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static Dialog getNoteRenderingDialog(final Context context, final DialogInterface.OnClickListener onClickListener) {
        final Dialog dialog = getProgressDialog(context, null, ResManager.getString(R.string.page_rendering));
        // The dialogInterface passed to the lambda is this rendering dialog, which is what
        // handleBackKey dismisses when the prompt is confirmed.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) ->
                handleBackKey(context, onClickListener, dialogInterface, keyCode, event));
        return dialog;
    }

    /**
     * The message goes in as a custom view, closeBottomBt hides the bottom buttons and outside
     * touches do not cancel; the dialog is returned without being shown.
     */
    public static OnyxAlertDialog getProgressDialog(Context context, String dialogTitle, String message) {
        OnyxAlertDialog dialog = new OnyxAlertDialog(context);
        dialog.setDialogTitle(dialogTitle)
                .setCustomView(createMessageView(context, message))
                .closeBottomBt();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static boolean isShowing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Overload that uses a height of WRAP_CONTENT and the transparent color resource as
     * background.
     */
    public static void setLayoutAndBackground(Dialog dialog, int width) {
        setLayoutAndBackground(dialog, width, ViewGroup.LayoutParams.WRAP_CONTENT, R.color.transparent);
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, Consumer<Dialog> confirmCallback) {
        Dialog dialog = createConfirmDialog(context, title, message, confirmCallback);
        dialog.show();
        return dialog;
    }

    /**
     * Creates an OnyxProgressDialog with the loading message and returns it; this method never
     * calls show().
     */
    public static OnyxProgressDialog showOnyxProgressDialog(Context context) {
        return new OnyxProgressDialog(context).setMessage(ResManager.getString(R.string.brvah_loading));
    }

    public static Dialog showProgressDialog(Context context, String dialogTitle, String message) {
        Dialog dialog = getProgressDialog(context, dialogTitle, message);
        dialog.show();
        return dialog;
    }

    /**
     * setOnKeyListener replaces any existing key listener, so calling this on
     * getNoteRenderingDialog's result would remove its handleBackKey prompt.
     */
    public static Dialog disableDismissByBackKey(Dialog dialog) {
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        return dialog;
    }

    /**
     * Width and height are pixel sizes or ViewGroup.LayoutParams constants, and bgResource is a
     * resource id applied as the window background.
     */
    public static void setLayoutAndBackground(Dialog dialog, int width, int height, int bgResource) {
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setBackgroundDrawableResource(bgResource);
    }
}
