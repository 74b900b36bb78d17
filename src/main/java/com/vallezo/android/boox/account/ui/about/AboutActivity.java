/*
 * Runs the about screen: a fixed version label, links to the policy, an auto-update switch saved
 * through MMKVHelper, and a manual update check. A tap on check update is ignored while
 * DownloadService reports a download in progress. Otherwise CheckAppUpdateAction runs with local
 * checking turned off, and handleUpdateInfo compares the returned version code with the build's
 * own code, showing UpgradePkgDialog when the server is newer and a toast when it is not.
 */
package com.vallezo.android.boox.account.ui.about;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.DownloadService;
import com.vallezo.android.boox.account.action.CheckAppUpdateAction;
import com.vallezo.android.boox.account.bean.AppUpdateInfoBean;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.base.BaseActivity;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.common.view.UpgradePkgDialog;
import com.vallezo.android.boox.databinding.ActivityAboutBinding;

public class AboutActivity extends BaseActivity {

    private ActivityAboutBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
    }

    private void initViews() {
        binding.toolbar.setNavigationIcon(R.drawable.return_icon);
        binding.toolbar.setNavigationOnClickListener(this::navigateBack);
        // This is fixed text, so it and the constant in handleUpdateInfo must be changed together
        // for each build.
        binding.tvAppVersionInfo.setText("20805 - 5e902d8");
        binding.tvPrivacyClause.setOnClickListener(this::onPrivacyClauseClick);
        binding.tvSerAgreement.setOnClickListener(this::onServerAgreementClick);
        binding.tvCheckUpdate.setOnClickListener(this::onCheckUpdateClick);
        // The switch is set before its listener is attached, so loading the stored value does not
        // write it back.
        binding.switchToAutoUpdate.setChecked(MMKVHelper.getAutoUpdate());
        binding.switchToAutoUpdate.setOnCheckedChangeListener((buttonView, isChecked) -> MMKVHelper.saveAutoUpdate(isChecked));
    }

    private void onCheckUpdateClick(View view) {
        // Skipping here keeps a second check, and a second upgrade dialog, from starting while a
        // download runs.
        if (DownloadService.isDownloading.get()) {
            return;
        }
        checkForUpdate();
    }

    private void checkForUpdate() {
        // A failed check is only logged, so the user sees no message when the request errors.
        new CheckAppUpdateAction()
                .setCheckLocal(false)
                .build()
                .subscribe(this::handleUpdateInfo, throwable -> Logger.d(AboutActivity.class, String.valueOf(throwable)));
    }

    private void handleUpdateInfo(AppUpdateInfoBean appUpdateInfoBean) throws Exception {
        Logger.d(AboutActivity.class, appUpdateInfoBean.toString());
        // 20805 is the version code of this build
        if (20805 < appUpdateInfoBean.getVersionCode()) {
            // With the build code 20805, a server code of 20806 opens the dialog, while 20805 or
            // lower shows the "not available" toast.
            new UpgradePkgDialog(this).showDialog(appUpdateInfoBean);
        } else {
            ToastUtils.show(R.string.update_not_available);
        }
    }

    private void onServerAgreementClick(View view) {

    }

    private void onPrivacyClauseClick(View view) {
        // The URL comes from ClusterManager each time, so it follows the current cluster.
        CommonUtils.showPolicy(this,  ClusterManager.getInstance().getPrivacyClauseUrl());
    }

    @Override
    public void onStart() {
        super.onStart();
        setDefaultStatusBar();
    }

    private void navigateBack(View view) {
        // The toolbar icon and onBackButtonClick both end here, so they act like the system back
        // key.
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onBackButtonClick(View view) {
        navigateBack(view);
    }
}
