/*
 * Shows the details of an already received gift card and lets the user copy its code. showDialog
 * builds an AlertDialog from the binding inflated in the constructor, fills four text rows, and
 * wires the copy button. Each row is a resource label followed by a value from the
 * GiftCardItemResultBean, styled by setLabeledText. Copying puts the card code on the clipboard,
 * shows a toast and closes the dialog.
 */
package com.vallezo.android.boox.common.view;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.bean.GiftCardItemResultBean;
import com.vallezo.android.boox.common.utils.SpanUtils;
import com.vallezo.android.boox.databinding.ViewGiftCenterGiftInfoBinding;
import com.vallezo.android.sdk.utils.ClipboardUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;

import java.text.SimpleDateFormat;

public class GiftCardDeActiveDialog {

    private ViewGiftCenterGiftInfoBinding binding;
    private Activity activity;
    public GiftCardDeActiveDialog(Activity activity){
        this.activity = activity;
        binding = ViewGiftCenterGiftInfoBinding.inflate(activity.getLayoutInflater());
    }
    /**
     * Sizing follows show(); width comes from its own dimension resource, truncated to int pixels,
     * and height wraps content.
     */
    private AlertDialog createDialog(View view){
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(view).create();
        alertDialog.show();
        int width = (int) (activity.getResources().getDimension(R.dimen.view_deactive_dialog_width));
        alertDialog.getWindow().setLayout(width,WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return alertDialog;
    }

    private void copyGiftCardCode(GiftCardItemResultBean info, AlertDialog alertDialog, View view){
        ClipboardUtils.copyToClipboard(activity,info.getCode());
        ToastUtils.show(R.string.copied);
        alertDialog.dismiss();
    }

    /**
     * The span runs from label.length() to content.length(), so it covers only the value. For a
     * 4-character label and the value 1234, content has 8 characters and the range is 4 to 8.
     */
    private void setLabeledText(TextView view, String label, String info){
        String content = label + info;
        view.setText(SpanUtils.setBoldStyleSpan(content,label.length(),content.length()));
    }

    /**
     * The dialog is local, so the copy lambda holds the only reference used to dismiss it.
     */
    public void showDialog(GiftCardItemResultBean info){
        AlertDialog alertDialog = createDialog(binding.getRoot());
        binding.tvCopy.setOnClickListener(v -> {
            ClipboardUtils.copyToClipboard(activity,info.getCode());
            ToastUtils.show(R.string.copied);
            alertDialog.dismiss();
        });
        String tip = activity.getResources().getString(R.string.gift_card_number);
        setLabeledText(binding.tvGiftCardNum,tip,info.getCode());
        String receiveDateTip = activity.getResources().getString(R.string.gift_card_receive_date);
        // The format object is created on every call and passed to DateTimeUtil, which renders
        // updatedAt as year/month/day and 24-hour time.
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String time = DateTimeUtil.formatDate(info.getUpdatedAt(),originalFormat);
        setLabeledText(binding.tvReceiveDate,receiveDateTip,time);
        // Password and verification code use the same label-plus-value layout as the card number.
        String passwordTip = activity.getResources().getString(R.string.gift_card_pw);
        setLabeledText(binding.tvPassword,passwordTip,info.getPassword());
        String verifyCodeTip = activity.getResources().getString(R.string.gift_card_code);
        setLabeledText(binding.tvVerificationCode,verifyCodeTip,info.getVerifyCode());
    }

}
