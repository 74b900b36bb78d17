/*
 * Dialog that collects a feedback description and an optional phone number or email. onCreate
 * inflates the binding and then calls setupViews, which refills the contact field from MMKVHelper
 * and wires the two buttons. The OK button runs onOkClick, which checks the contact field, then
 * the description, and only then calls onPositiveBtnClick. getDesc and getPhoneOrEmail read the
 * binding, so they work only after onCreate has run.
 */
package com.vallezo.android.boox.feedback.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.databinding.DialogFeedbackLogBinding;
import com.vallezo.android.sdk.base.utils.ViewUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

public class FeedBackLogDialog extends Dialog {

    private DialogFeedbackLogBinding binding;

    public FeedBackLogDialog(@NonNull Context context) {
        super(context, R.style.onyxDialog);
    }


    /**
     * An empty field passes without saving, so a contact saved earlier is kept. Text that is
     * neither an email nor a phone number shows an error toast and blocks submission. Valid text
     * is saved, so restoreContactInfo shows it the next time the dialog opens.
     */
    private boolean validateContactInfo() {
        String phoneOrEmail = getPhoneOrEmail();
        if (StringUtils.isNullOrEmpty(phoneOrEmail)) {
            return true;
        }
        if (!StringUtils.isEmail(phoneOrEmail) &&
                !StringUtils.isPhoneNumber(phoneOrEmail)) {
            ToastUtils.show(R.string.tips_login_input_error);
            return false;
        }
        MMKVHelper.saveLogContactInfo(phoneOrEmail);
        return true;
    }

    @SuppressLint("CheckResult")
    private void restoreContactInfo() {
        binding.phoneEmailInput.setText(MMKVHelper.getLogContactInfo());
    }

    /**
     * Runs from onCreate after the binding exists. The cancel button calls onCloseClick, and -2 is
     * ViewGroup.LayoutParams.WRAP_CONTENT, so the dialog height fits its content while the width
     * comes from a dimension resource.
     */
    private void setupViews() {
        restoreContactInfo();
        RxView.onClick((binding.bottomBts.tvCancel), this::onCloseClick);
        RxView.onClick((binding.bottomBts.tvOk), this::onOkClick);
        getWindow().setLayout(ResManager.getDimensionPixelSize(R.dimen.view_active_dialog_width), -2);
        ViewUtils.showImplicitInputKeyboard(binding.descInput);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * The contact check runs before the description check, so a bad contact shows its toast even
     * when the description is also empty.
     */
    private void onOkClick(View view) {
        if (!validateContactInfo()) {
            return;
        }
        if (StringUtils.isNullOrEmpty(getDesc())) {
            ToastUtils.show(R.string.feedback_input_hint);
            return;
        }
        onPositiveBtnClick();
    }

    public void onCloseClick(View view) {
        dismiss();
    }

    public String getDesc() {
        return binding.descInput.getText().toString();
    }

    public String getPhoneOrEmail() {
        return binding.phoneEmailInput.getText().toString();
    }

    /**
     * The binding must be inflated before setupViews, which reads its views. Turning off
     * cancel-on-touch-outside keeps a stray tap from throwing away typed text.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogFeedbackLogBinding.inflate(LayoutInflater.from(getContext()));
        setCanceledOnTouchOutside(false);
        setContentView(binding.getRoot());
        setupViews();
    }

    /**
     * This only dismisses the dialog; because it is public and non-final, a subclass can override
     * it to use getDesc and getPhoneOrEmail.
     */
    public void onPositiveBtnClick() {
        dismiss();
    }
}
