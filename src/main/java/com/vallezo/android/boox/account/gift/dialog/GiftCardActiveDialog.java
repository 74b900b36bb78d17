/*
 * Shows a gift card dialog with two ways out. Tapping the verification code view submits the code
 * passed to showDialog unchanged, and tapping the activate view submits the typed phone number
 * once it passes checks. Both routes end in submitValue, which calls onClick with the value and
 * then dismisses the dialog. The listener gets no separate flag for which route was taken, so a
 * caller tells them apart by comparing the result with the code it supplied. onClick is empty
 * here, so the result reaches a caller only through an override.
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
import com.vallezo.android.boox.databinding.DialogGiftActiveBinding;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

public class GiftCardActiveDialog implements ViewContentClickListener<String> {
    private final Context context;
    private final DialogGiftActiveBinding binding;

    public GiftCardActiveDialog(Context context) {
        this.context = context;
        binding = DialogGiftActiveBinding.inflate(LayoutInflater.from(context));
    }

    private AlertDialog createAlertDialog(View view) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        alertDialog.show();
        DialogUtils.setLayoutAndBackground(
                alertDialog,
                ResManager.getDimensionPixelSize(R.dimen.view_active_dialog_width),
                WindowManager.LayoutParams.WRAP_CONTENT,
                R.color.transparent);
        return alertDialog;
    }

    private void submitValue(String value, AlertDialog dialog, View view) {
        onClick(view, value);
        DialogUtils.dismiss(dialog);
    }

    private void validatePhoneAndSubmit(AlertDialog dialog, View view) {
        String phone = binding.editTextPhone.getText().toString();
        // An empty phone and a badly formatted phone each show their own toast and keep the dialog
        // open; only a number that passes StringUtils.isPhoneNumber is submitted.
        if (StringUtils.isNullOrEmpty(phone)) {
            ToastUtils.show(R.string.tips_login_input_phone_empty_error);
        } else {
            if (!StringUtils.isPhoneNumber(phone)) {
                ToastUtils.show(R.string.tips_login_input_error);
            } else {
                submitValue(phone, dialog, view);
            }
        }
    }

    public void confirmCode(String codeTxt, AlertDialog dialog, View view) {
        submitValue(codeTxt, dialog, view);
    }

    public Dialog showDialog(String code) {
        AlertDialog dialog = createAlertDialog(binding.getRoot());
        RxView.onShortClick(binding.tvVerificationCode, view -> confirmCode(code, dialog, view));
        // Focus goes to the activate view when the dialog opens.
        binding.tvActiveGiftCard.requestFocus();
        RxView.onShortClick(binding.tvActiveGiftCard, view -> validatePhoneAndSubmit(dialog, view));
        return dialog;
    }

    @Override
    public void onClick(View v, String result) {

    }
}
