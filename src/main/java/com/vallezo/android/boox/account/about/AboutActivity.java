/*
 * Shows the about screen: version text, links to the privacy and user agreement pages, a manual
 * update check, an auto-update switch and an entry to account settings. The account entry shows
 * only while an active account id is stored. It is refreshed in onResume as well as at creation,
 * so it follows login changes made elsewhere. Update checks are refused while DownloadService
 * reports a download in progress.
 */
package com.vallezo.android.boox.account.about;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.setting.ConfigActivity;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.base.BaseActivity;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.databinding.ActivityAboutBinding;
import com.vallezo.android.boox.main.action.UpdateAppAction;
import com.vallezo.android.sdk.utils.ViewUtils;

public class AboutActivity extends BaseActivity {
    private ActivityAboutBinding binding;

    @SuppressLint("CheckResult")
    private void checkForUpdate() {
        // DownloadService keeps this flag in a static field shared across the process; while it is
        // set, no UpdateAppAction is created and only a toast appears.
        if (DownloadService.isDownloading.get()) {
            ToastUtils.show(R.string.text_downloading);
            return;
        }
        new UpdateAppAction(this)
                .setShowUpgradeDialog(true)
                .setShowUpdatedToast(true)
                .execute();
    }

    private void openAccountSettings() {
        // This guard repeats the visibility rule of updateAccountEntry, so a click arriving after
        // a logout still does not open the account manager.
        if (!AccountBundle.getInstance().isAlreadyLogin()) {
            ToastUtils.show(R.string.need_login);
            return;
        }
        ConfigActivity.startActivity(this, ConfigActivity.FGM_ACCOUNT_MANAGER);
    }

    private void updateAccountEntry() {
        // Called from both initViews and onResume; visibility follows isAlreadyLogin, which only
        // checks for a stored active account id.
        ViewUtils.setViewVisibleOrGone(binding.accountManager, AccountBundle.getInstance().isAlreadyLogin());
        RxView.onClick(binding.accountManager, (view) -> openAccountSettings());
    }

    private void initViews() {
        binding.toolbar.setNavigationIcon(R.drawable.return_icon);
        binding.toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        binding.tvAppVersionInfo.setText("3.3.1 (21278 - be01b44)");
        RxView.onClick(binding.tvPrivacyClause, (view) -> onPrivacyClauseClick(view));
        RxView.onClick(binding.tvUserAgreement, (view) -> onUserAgreementClick(view));
        RxView.onClick(binding.tvCheckUpdate, view -> checkForUpdate());
        // The switch starts from the stored preference and writes each change straight back, so
        // leaving the screen needs no save step.
        binding.switchToAutoUpdate.setChecked(MMKVHelper.getAutoUpdate());
        binding.switchToAutoUpdate.setOnCheckedChangeListener((compoundButton, checked) -> {
            MMKVHelper.saveAutoUpdate(checked);
        });
        updateAccountEntry();
    }

    private void onAccountClick(View v) {
        openAccountSettings();
    }

    private void onNavigationBackClick(View view) {
        onBackPressed();
    }

    private void onPrivacyClauseClick(View v) {
        CommonUtils.showPolicy(this, ClusterManager.getInstance().getPrivacyClauseUrl());
    }

    private void onUserAgreementClick(View v) {
        CommonUtils.showPolicy(this, ClusterManager.getInstance().getUserAgreementUrl());
    }

    private void onCheckUpdateClick(View v) {
        checkForUpdate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews runs, because initViews reads its views.
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAccountEntry();
    }

    public void onBackClick(View v) {
        onBackPressed();
    }
}
