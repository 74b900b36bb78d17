/*
 * Installs the APK at apkPath either normally or silently, depending on setInstallType, where true
 * means silent. Silent installs branch on CompatibilityUtil.apiLevelCheck for
 * Build.VERSION_CODES.O. When that check passes, a receiver class set through
 * setSilentInstallReceiver is required. The result is stored in success.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import android.content.BroadcastReceiver;
import android.os.Build;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.utils.CompatibilityUtil;
import com.vallezo.android.sdk.utils.PackageUtils;

public class InstallApkRequest extends BaseFSRequest {
    private String apkPath;
    private boolean success;
    private Class<? extends BroadcastReceiver> silentInstallReceiver;
    private boolean installType;

    public InstallApkRequest(DataManager dataManager, String apkPath) {
        super(dataManager);
        this.apkPath = apkPath;
    }

    private boolean installNormally(String apkPath) {
        return PackageUtils.installNormal(getContext(), apkPath);
    }

    private boolean installSilently(String apkPath) {
        if (CompatibilityUtil.apiLevelCheck(Build.VERSION_CODES.O)) {
            if (silentInstallReceiver == null) {
                // The streamed install is handed this receiver class; without one, execute ends
                // with this RuntimeException and installs nothing.
                throw new RuntimeException("install silent without statusReceiver");
            }
            PackageUtils.installSilentByStream(getContext(), silentInstallReceiver, apkPath);
            // Here true only means installSilentByStream returned without throwing; this method
            // checks no further result.
            return true;
        } else {
            // On the other branch, success requires the returned code to equal exactly 1.
            return PackageUtils.installSilent(getContext(), apkPath, false) == 1;
        }
    }

    @Override
    public void execute(DataManager DataManager) throws Exception {
        // installType defaults to false, so the normal install is used unless silent is requested.
        if (installType) {
            success = installSilently(apkPath);
        } else {
            success = installNormally(apkPath);
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public InstallApkRequest setInstallType(boolean installType) {
        this.installType = installType;
        return this;
    }

    public InstallApkRequest setSilentInstallReceiver(Class<? extends BroadcastReceiver> silentInstallReceiver) {
        this.silentInstallReceiver = silentInstallReceiver;
        return this;
    }
}
