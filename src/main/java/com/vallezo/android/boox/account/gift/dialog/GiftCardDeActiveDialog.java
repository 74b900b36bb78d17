/*
 * Shows the details of one gift card record: its code, password, verify code and received date,
 * each as a label followed by the value in bold. The copy control puts the record's code on the
 * clipboard, shows a copied toast and closes the dialog. The dialog is displayed first, and its
 * texts are filled in right after within the same showDialog call.
 */
package com.vallezo.android.boox.account.gift.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.gift.data.GiftCardRecord;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.SpanUtils;
import com.vallezo.android.boox.databinding.DialogGiftInfoBinding;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.utils.ClipboardUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.ResManager;

public class GiftCardDeActiveDialog {
    private final Context context;
    private final DialogGiftInfoBinding binding;

    public GiftCardDeActiveDialog(Context context) {
        this.context = context;
        binding = DialogGiftInfoBinding.inflate(LayoutInflater.from(context));
    }

    private AlertDialog createAlertDialog(View view) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setView(view).create();
        alertDialog.show();
        // Sized with its own width dimension, with height wrapping content, on a transparent
        // background.
        DialogUtils.setLayoutAndBackground(
                alertDialog,
                ResManager.getDimensionPixelSize(R.dimen.view_deactive_dialog_width),
                WindowManager.LayoutParams.WRAP_CONTENT,
                R.color.transparent);
        return alertDialog;
    }

    private void copyAndDismiss(GiftCardRecord giftCardRecord, AlertDialog alertDialog, View view) {
        ClipboardUtils.copyToClipboard(context, giftCardRecord.getCode());
        ToastUtils.show(R.string.copied);
        alertDialog.dismiss();
    }

    public void showDialog(GiftCardRecord giftCardRecord) {
        AlertDialog alertDialog = createAlertDialog(binding.getRoot());

        // Only the code is copied, not the password or the verify code.
        RxView.onClick(binding.tvCopy, view -> {
            ClipboardUtils.copyToClipboard(context, giftCardRecord.getCode());
            ToastUtils.show(R.string.copied);
            alertDialog.dismiss();
        });

        bindLabeledText(binding.tvGiftCardNum, R.string.gift_card_number, giftCardRecord.getCode());
        bindLabeledText(binding.tvPassword, R.string.gift_card_pw, giftCardRecord.getPassword());
        bindLabeledText(binding.tvVerificationCode, R.string.gift_card_code, giftCardRecord.getVerifyCode());
        // The received date is the record's updatedAt, formatted with a year/month/day
        // hours:minutes:seconds pattern.
        bindLabeledText(binding.tvReceiveDate, R.string.gift_card_receive_date, DateTimeUtil.formatDate(giftCardRecord.getUpdatedAt(),
                DateTimeUtil.getSimpleDateFormat("yyyy/MM/dd HH:mm:ss")));
    }

    // label in normal style followed by the value in bold
    private void bindLabeledText(TextView view, int resId, String value) {
        // For example, a label "No: " of 4 characters and a value "A1" give "No: A1" with bold
        // spanning 4 to 6, so only the value is bold. A null value is appended as the text null by
        // string concatenation.
        String labelText = context.getString(resId);
        String result = labelText + value;
        view.setText(SpanUtils.setBoldStyleSpan(result, labelText.length(), result.length()));
    }
}
