/*
 * Checks for an app update and picks one outcome per result. When no newer version exists, the
 * stream ends, with a toast if one was asked for. A package already at its local path is
 * installed. When auto-update is on and no dialog was asked for, a background download starts.
 * Otherwise the upgrade dialog may be shown, limited by an end-of-day time kept through
 * MMKVHelper. The flags must be set through the setters before the stream is subscribed.
 */
package com.vallezo.android.boox.main.action;

import android.app.Activity;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.about.DownloadService;
import com.vallezo.android.boox.account.about.action.CheckAppUpdateAction;
import com.vallezo.android.boox.account.about.data.AppUpdateInfoBean;
import com.vallezo.android.boox.account.about.dialog.UpgradePkgDialog;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.sdk.base.utils.PackageUtils;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.FileUtils;

import io.reactivex.Observable;

public class UpdateAppAction extends RxBaseAction<AppUpdateInfoBean> {

    private final Activity activity;
    /**
     * Set by the setter or by showDialogIfNeeded. While true, auto-download is skipped and the
     * dialog is shown; once set it stays true for this instance.
     */
    private boolean showUpgradeDialog = false;
    private boolean showUpdatedToast = false;

    public UpdateAppAction(Activity ac) {
        this.activity = ac;
    }

    /**
     * The result decides whether the bean passes the filter; the toast appears only when
     * showUpdatedToast is set and there is no upgrade.
     */
    private boolean filterNewVersion(AppUpdateInfoBean bean) throws Exception {
        boolean newVersionUpgrade = bean.isNewVersionUpgrade();
        if (showUpdatedToast && !newVersionUpgrade) {
            ToastUtils.show(R.string.update_not_available);
        }
        return newVersionUpgrade;
    }

    /**
     * Starting the download returns false, so the bean is dropped and no dialog follows.
     */
    private boolean shouldAutoDownload(AppUpdateInfoBean bean) throws Exception {
        if (!showUpgradeDialog && MMKVHelper.getAutoUpdate()) {
            DownloadService.startDownloadService(getAppContext(), bean.getUrl());
            return false;
        }
        return true;
    }

    /**
     * A stored value of zero or less means none was saved, so the current day's end is computed
     * and stored.
     */
    private long resolveTodayLastTime() {
        long lastTime = MMKVHelper.getTodayLastTime();
        if (lastTime <= 0) {
            lastTime = CommonUtils.getTodayLastTime();
            MMKVHelper.saveTodayLastTime(lastTime);
        }
        return lastTime;
    }

    private void displayUpgradeDialog(AppUpdateInfoBean bean) {
        new UpgradePkgDialog(activity).setManual(false).showDialog(bean);
    }

    /**
     * A null, finishing or destroyed activity gets no dialog, but the bean is still emitted. With
     * no stored last-show time the dialog is always shown. Otherwise it shows only once the clock
     * passes the stored end-of-day time T, which is then moved to the current day's end, so later
     * checks before that point stay silent.
     */
    private AppUpdateInfoBean showDialogIfNeeded(AppUpdateInfoBean bean) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            long lastTime = MMKVHelper.getupDialogLastShowTime();
            if (lastTime <= 0) {
                showUpgradeDialog = true;
            } else {
                lastTime = resolveTodayLastTime();
                if (System.currentTimeMillis() > lastTime) {
                    showUpgradeDialog = true;
                    MMKVHelper.saveTodayLastTime(CommonUtils.getTodayLastTime());
                }
            }
            if (showUpgradeDialog) {
                displayUpgradeDialog(bean);
            }
        }
        return bean;
    }

    @Override
    public Observable<AppUpdateInfoBean> create() {
        // The filters run in order, and any of them returning false ends the work for that bean.
        return new CheckAppUpdateAction().build()
                .filter(this::filterNewVersion)
                .filter((bean) -> {
                    // A file already at the local path is installed directly, and no download or
                    // dialog follows.
                    if (FileUtils.fileExist(bean.getLocalPath())) {
                        PackageUtils.installAPK(getAppContext(), bean.getLocalPath());
                        return false;
                    }
                    return true;
                })
                .filter(this::shouldAutoDownload)
                .map(this::showDialogIfNeeded);
    }

    public UpdateAppAction setShowUpdatedToast(boolean toast) {
        showUpdatedToast = toast;
        return this;
    }

    /**
     * Setting true also stops shouldAutoDownload from starting a background download.
     */
    public UpdateAppAction setShowUpgradeDialog(boolean dialog) {
        showUpgradeDialog = dialog;
        return this;
    }
}
