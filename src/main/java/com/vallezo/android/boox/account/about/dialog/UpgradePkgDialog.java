/*
 * Presents an update prompt for an AppUpdateInfoBean in an AlertDialog built from a binding that
 * is inflated once per instance. Confirming starts DownloadService with the bean's url. In
 * non-manual mode a checkbox is shown that records the current time when checked. Each showDialog
 * call first resets that stored time to 0, so a time saved earlier is cleared whenever the prompt
 * is shown again.
 */
package com.vallezo.android.boox.account.about.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.about.DownloadService;
import com.vallezo.android.boox.account.about.data.AppUpdateInfoBean;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.databinding.ViewUpdateDialogBinding;

public class UpgradePkgDialog {
    private Activity activity;
    private boolean manual = true;
    private ViewUpdateDialogBinding binding;

    public UpgradePkgDialog(Activity activity) {
        this.activity = activity;
        binding = ViewUpdateDialogBinding.inflate(activity.getLayoutInflater());
    }

    private AlertDialog createAlertDialog(View view) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .create();
        dialog.show();
        // Size and background are set after show(), since showing applies the dialog's own window
        // layout, which would replace earlier values.
        int width = (int) activity.getResources().getDimension(R.dimen.view_update_dialog_width);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }

    private void onConfirmBtnClicked(AppUpdateInfoBean bean, AlertDialog dialog, View view) {
        DownloadService.startDownloadService(activity, bean.getUrl());
        dialog.dismiss();
    }

    /**
     * Null-safe; the view argument is not read.
     */
    public static void dismissDialog(AlertDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public UpgradePkgDialog setManual(boolean manual) {
        this.manual = manual;
        return this;
    }

    public void showDialog(AppUpdateInfoBean bean) {
        MMKVHelper.saveUpDialogShowTime(0);
        binding.tvContent.setText(bean.getDescription());
        // With version 3.2 the label reads V3.2; a null version gives Vnull.
        binding.tvVersionCode.setText("V" + bean.getVersion());
        if (!manual) {
            binding.checkBoxNotShowTips.setVisibility(View.VISIBLE);
        }
        AlertDialog alertDialog = createAlertDialog(binding.getRoot());
        binding.tvUpdateNowSubmit.setOnClickListener(view -> onConfirmBtnClicked(bean, alertDialog, view));
        binding.tvCancelSubmit.setOnClickListener(view -> dismissDialog(alertDialog, view));
        binding.checkBoxNotShowTips.setOnCheckedChangeListener((button, isChecked) -> {
            // Unchecking does not clear the saved time.
            if (isChecked) {
                MMKVHelper.saveUpDialogShowTime(System.currentTimeMillis());
            }
        });
    }
}
