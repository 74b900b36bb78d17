/*
 * Shows an app update prompt with the release description and version, and lets the user start a
 * download or close it. showDialog fills the text, builds the AlertDialog, and wires the update
 * button, the cancel button and a "don't show again" checkbox. The checkbox appears only when
 * setManual(false) was called before showDialog. A saved show time in MMKVHelper is reset to 0 on
 * every show and set to the current time when the box is checked.
 */
package com.vallezo.android.boox.common.view;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.DownloadService;
import com.vallezo.android.boox.account.bean.AppUpdateInfoBean;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.databinding.ViewUpdateDialogBinding;

public class UpgradePkgDialog {

    private ViewUpdateDialogBinding binding;
    private Activity activity;
    /**
     * Defaults to true, so the checkbox stays in its layout visibility unless setManual(false) is
     * called first.
     */
    private boolean manual = true;
    public UpgradePkgDialog(Activity activity){
        this.activity = activity;
        binding = ViewUpdateDialogBinding.inflate(activity.getLayoutInflater());
    }
    private AlertDialog createDialog(View view){
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(view).create();
        alertDialog.show();
        int width = (int) (activity.getResources().getDimension(R.dimen.view_update_dialog_width));
        alertDialog.getWindow().setLayout(width,WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return alertDialog;
    }

    private void startUpdateDownload(AppUpdateInfoBean info, AlertDialog alertDialog, View view){
        DownloadService.startDownloadService(activity,info.getUrl());
        alertDialog.dismiss();
    }
    /**
     * A null dialog is ignored; the view argument is not read.
     */
    public static void dismissDialog(AlertDialog alertDialog, View view){
        if (alertDialog != null){
            alertDialog.dismiss();
        }
    }

    /**
     * Returns this so it can chain before showDialog.
     */
    public UpgradePkgDialog setManual(boolean manual){
        this.manual = manual;
        return this;
    }

    public void showDialog(AppUpdateInfoBean appUpdateInfo){
        // Clears any stored time each time the dialog opens, before the user can check the box
        // again.
        MMKVHelper.saveUpDialogShowTime(0);
        binding.tvContent.setText(appUpdateInfo.getDescription());
        // The version gets a leading V, so 2.1.0 shows as V2.1.0.
        binding.tvVersionCode.setText("V" + appUpdateInfo.getVersion());
        if (!manual){
            binding.checkBoxNotShowTips.setVisibility(View.VISIBLE);
        }
        AlertDialog alertDialog = createDialog(binding.getRoot());
        binding.tvUpdateNowSubmit.setOnClickListener(v -> {
            // Starts the download service with the update URL and closes the dialog right away.
            DownloadService.startDownloadService(activity,appUpdateInfo.getUrl());
            alertDialog.dismiss();
        });
        binding.tvCancelSubmit.setOnClickListener(v -> dismissDialog(alertDialog, v));
        // Only checking the box writes a time; unchecking it leaves the stored value as it is.
        binding.checkBoxNotShowTips.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                MMKVHelper.saveUpDialogShowTime(System.currentTimeMillis());
            }
        });
    }

}
