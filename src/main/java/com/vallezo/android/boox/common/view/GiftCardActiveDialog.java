/*
 * Shows a dialog that asks for a phone number to activate a gift card and reports the result
 * through the inherited listener. showDialog builds an AlertDialog around the binding inflated in
 * the constructor and wires two click paths. The activate button checks the number first; the
 * verification-code view instead forwards the imageCode given to showDialog. Both paths go through
 * notifyClickAndDismiss, which calls the listener and then closes the dialog.
 */
package com.vallezo.android.boox.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.databinding.ViewGiftCenterActiveDialogBinding;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.utils.StringUtils;

public class GiftCardActiveDialog extends BaseGiftCardDialog<GiftCardActiveDialog>{

    private ViewGiftCenterActiveDialogBinding binding;
    private Activity activity;
    private AlertDialog alertDialog;
    public GiftCardActiveDialog(Activity activity){
        this.activity = activity;
        binding = ViewGiftCenterActiveDialogBinding.inflate(activity.getLayoutInflater());
    }

    private AlertDialog createDialog(View customView){
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(customView).create();
        alertDialog.show();
        // getDimension returns a float in pixels, and the cast truncates it, so a value of 300.7
        // becomes a width of 300.
        int width = (int) (activity.getResources().getDimension(R.dimen.view_active_dialog_width));
        alertDialog.getWindow().setLayout(width,WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return alertDialog;
    }

    private Dialog getDialog(){
        return alertDialog;
    }


    /**
     * The listener runs before the dismiss, so it sees the dialog still open; a null listener just
     * skips to the dismiss.
     */
    private void notifyClickAndDismiss(String info, View view){
            if (clickListener != null){
                clickListener.onClick(view,info);
            }
         DialogUtils.dismiss(alertDialog);
    }

    /**
     * An empty number and one that fails StringUtils.isPhoneNumber each show their own toast and
     * keep the dialog open.
     */
    private void onActivateClick(View view){
        String phoneNum = binding.editTextPhone.getText().toString();
        if (StringUtils.isNullOrEmpty(phoneNum)){
            ToastUtils.show(R.string.tips_login_input_phone_empty_error);
            return;
        }
        if (!StringUtils.isPhoneNumber(phoneNum)){
            ToastUtils.show(R.string.tips_login_input_error);
            return;
        }
        notifyClickAndDismiss(phoneNum,view);
    }

    public Dialog showDialog(String imageCode){
        alertDialog = createDialog(binding.getRoot());
        // This path skips the phone checks and hands the imageCode captured from showDialog to the
        // listener.
        binding.tvVerificationCode.setOnClickListener(v -> {
            notifyClickAndDismiss(imageCode,v);
        });
        // The activate button takes focus when the dialog opens.
        binding.tvActiveGiftCard.requestFocus();
        binding.tvActiveGiftCard.setOnClickListener(this::onActivateClick);
        return getDialog();
    }
}
