/*
 * Produces a single app-update result on the cloud scheduler by either rebuilding it from the
 * locally stored update record or fetching it from the server, then reconciling it with that
 * record and saving the record back. The stored record, read through MMKVHelper, is state shared
 * by both steps, so resolveUpdateInfo must run before applyUpdateInfo.
 */
package com.vallezo.android.boox.account.about.action;

import com.vallezo.android.boox.account.about.data.AppUpdateInfoBean;
import com.vallezo.android.boox.account.about.data.UpdateInfo;
import com.vallezo.android.boox.account.about.request.CheckAppUpdateRequest;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.NetworkUtil;

import io.reactivex.Observable;

import java.io.File;

public class CheckAppUpdateAction extends BaseCloudAction<AppUpdateInfoBean> {

    /**
     * Copies only the version code and local path; every other field keeps its default, so url and
     * description stay null.
     */
    private AppUpdateInfoBean toBean(UpdateInfo updateInfo) {
        AppUpdateInfoBean bean = new AppUpdateInfoBean();
        bean.setVersionCode(updateInfo.getVersionCode());
        bean.setLocalPath(updateInfo.getLocalFilePath());
        return bean;
    }

    private AppUpdateInfoBean loadUpdateInfo(CheckAppUpdateAction action) throws Exception {
        return resolveUpdateInfo();
    }

    private AppUpdateInfoBean resolveUpdateInfo() throws Exception {
        // Off Wi-Fi, an already downloaded package is reused without a network call; on Wi-Fi, or
        // when the stored file no longer exists, the server is always asked.
        if (!NetworkUtil.isWiFiConnected(RxBaseAction.getAppContext())) {
            UpdateInfo updateInfo = MMKVHelper.ensureUpdateInfo();
            if (FileUtils.fileExist(updateInfo.getLocalFilePath())) {
                return toBean(updateInfo);
            }
        }
        return new CheckAppUpdateRequest().execute();
    }

    private AppUpdateInfoBean applyUpdateInfo(AppUpdateInfoBean infoBean) {
        UpdateInfo updateInfo = MMKVHelper.ensureUpdateInfo();
        // A newer server version makes the stored package stale: with stored 5 plus a file and
        // server 6, the file is deleted and the path cleared; with server 6 and stored 6 the path
        // is kept and copied into the bean.
        if (infoBean.getVersionCode() > updateInfo.getVersionCode()) {
            if (FileUtils.fileExist(updateInfo.getLocalFilePath())) {
                org.apache.commons.io.FileUtils.deleteQuietly(new File(updateInfo.getLocalFilePath()));
            }
            updateInfo.setLocalFilePath(null);
        }
        infoBean.setLocalPath(updateInfo.getLocalFilePath());
        updateInfo.setVersionCode(infoBean.getVersionCode());
        MMKVHelper.saveUpdateInfo(JSONUtils.toJson(updateInfo));
        return infoBean;
    }

    @Override
    public Observable<AppUpdateInfoBean> create() {
        return Observable.just(this)
                .observeOn(getCloudScheduler())
                .map(action -> resolveUpdateInfo())
                .map(appUpdateInfoBean -> applyUpdateInfo(appUpdateInfoBean));
    }
}
