/*
 * Shows a dialog where the user types a code and submits it through the listener inherited from
 * BaseGiftCardDialog. The constructor inflates the layout once, and showDialog wraps that same
 * root view in a new AlertDialog and wires the cancel and OK buttons. The OK handler rejects empty
 * input with a toast and otherwise passes the text to the listener without closing the dialog.
 */
package com.vallezo.android.boox.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.databinding.ViewGiftCenterInputVerifyCodeDialogBinding;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

public class GetGiftCardWithCodeDialog extends BaseGiftCardDialog<GetGiftCardWithCodeDialog> {

    private ViewGiftCenterInputVerifyCodeDialogBinding binding;
    private Activity activity;
    private AlertDialog alertDialog;
    /**
     * The binding is created here, before any dialog exists, so showDialog can attach its root
     * view.
     */
    public GetGiftCardWithCodeDialog(Activity activity){
        this.activity = activity;
        binding = ViewGiftCenterInputVerifyCodeDialogBinding.inflate(activity.getLayoutInflater());
    }

    private AlertDialog createDialog(View customView){
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(customView).create();
        // Touching outside does not close it, so only the cancel button or code can dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // Sizing runs after show(); the width comes from a dimension resource and the height wraps
        // the content.
        DialogUtils.setLayoutAndBackground(alertDialog, ResManager.getDimensionPixelSize(R.dimen.view_active_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, R.color.transparent);
        return alertDialog;
    }

    private Dialog getDialog(){
        return alertDialog;
    }

    private void dismissOnCancel(View view){
        alertDialog.dismiss();
    }

    /**
     * An empty entry shows a toast and returns early, so the listener never receives an empty
     * string.
     */
    private void onSubmitClick(View view){
        String code = binding.tvVerificationCode.getText().toString();
        if (StringUtils.isNullOrEmpty(code)){
            ToastUtils.show(R.string.tips_code_empty_error);
            return;
        }
        // The dialog stays open after a submit; closing it is left to the listener or the cancel
        // button.
        if (clickListener != null){
            clickListener.onClick(view,code);
        }
    }

    public Dialog showDialog(){
        // Each call stores the new dialog in alertDialog, which the cancel lambda reads at click
        // time.
        alertDialog =  createDialog(binding.getRoot());
        binding.tvCancel.setOnClickListener( v -> {
            alertDialog.dismiss();
        });
        binding.tvOk.setOnClickListener(this::onSubmitClick);
        return getDialog();
    }
}
