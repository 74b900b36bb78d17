/*
 * Shows a dialog in which the user types a gift card code. It has a cancel control that just
 * closes it and an OK control that submits. On OK an empty entry only shows a toast and leaves the
 * dialog open; otherwise the text goes to onClick and the dialog is dismissed. onClick is empty
 * here, so the result reaches a caller only through an override of it.
 */
package com.vallezo.android.boox.account.gift.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.view.ViewContentClickListener;
import com.vallezo.android.boox.databinding.DialogGiftVerifyCodeBinding;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

public class GetGiftCardWithCodeDialog implements ViewContentClickListener<String> {

    private final Context context;
    private final DialogGiftVerifyCodeBinding binding;

    public GetGiftCardWithCodeDialog(Context context) {
        this.context = context;
        binding = DialogGiftVerifyCodeBinding.inflate(LayoutInflater.from(context));
    }

    private AlertDialog createAlertDialog(View view) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        // Touching outside the dialog does not close it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // The window is sized after show: width from a dimension resource, height wrapping
        // content, on a transparent background.
        DialogUtils.setLayoutAndBackground(
                alertDialog,
                ResManager.getDimensionPixelSize(R.dimen.view_active_dialog_width),
                WindowManager.LayoutParams.WRAP_CONTENT,
                R.color.transparent);
        return alertDialog;
    }

    public static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Displays the dialog as soon as it is called and returns it already showing.
     */
    public Dialog showDialog() {
        AlertDialog dialog = createAlertDialog(binding.getRoot());
        RxView.onClick(binding.tvCancel, view -> dismissDialog(dialog, view));
        RxView.onShortClick(binding.tvOk, view -> submitCode(dialog, view));
        return dialog;
    }

    private void submitCode(AlertDialog dialog, View view) {
        String verificationCode = binding.tvVerificationCode.getText().toString();
        if (StringUtils.isNullOrEmpty(verificationCode)) {
            ToastUtils.show(R.string.tips_code_empty_error);
            return;
        }
        // The code is handed to onClick before the dialog is dismissed.
        onClick(view, verificationCode);
        DialogUtils.dismiss(dialog);
    }

    @Override
    public void onClick(View v, String result) {

    }
}
