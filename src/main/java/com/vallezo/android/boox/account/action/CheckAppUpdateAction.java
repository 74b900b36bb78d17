/*
 * Finds app update info either from a downloaded package recorded in MMKV or from the server.
 * create loads the cached UpdateInfo (only after setCheckLocal(true)) and drops it unless
 * filterByVersion keeps it. checkUpdate then returns the cached local path if one is set, or else
 * queries the server and writes the returned version code back into MMKV.
 */
package com.vallezo.android.boox.account.action;

import com.vallezo.android.boox.account.bean.AppUpdateInfoBean;
import com.vallezo.android.boox.account.bean.UpdateInfo;
import com.vallezo.android.boox.account.request.CheckAppUpdateRequest;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CheckAppUpdateAction extends BaseCloudAction<AppUpdateInfoBean> {

    private boolean checkLocal;

    public CheckAppUpdateAction setCheckLocal(boolean checkLocal) {
        this.checkLocal = checkLocal;
        return this;
    }

    /**
     * Builds the result from the cache alone, carrying only the version code and the local file
     * path.
     */
    private AppUpdateInfoBean convertToBean(UpdateInfo localUpdateInfo) {
        AppUpdateInfoBean infoBean = new AppUpdateInfoBean();
        infoBean.setVersionCode(localUpdateInfo.getVersionCode());
        infoBean.setLocalPath(localUpdateInfo.getLocalFilePath());
        return infoBean;
    }

    private Observable checkUpdate(final UpdateInfo localUpdateInfo) {
        // A null or empty local path means no usable download, so the server is asked instead.
        if (StringUtils.isNullOrEmpty(localUpdateInfo.getLocalFilePath())) {
            return Observable.just(new CheckAppUpdateRequest())
                    .observeOn(getCloudScheduler())
                    .map(CheckAppUpdateRequest::execute)
                    .map(this::cacheVersionCode)
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return Observable.just(localUpdateInfo)
                    .map(this::convertToBean)
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Without setCheckLocal(true) the cache is ignored and an empty UpdateInfo is used; a missing
     * entry or a parse that yields null also gives an empty UpdateInfo.
     */
    private UpdateInfo loadCachedUpdateInfo() {
        if (!checkLocal) {
            return new UpdateInfo();
        }
        String localUpdateInfo = MMKVHelper.getUpdateInfo();
        UpdateInfo updateInfo = JSONUtils.parseObject(localUpdateInfo, UpdateInfo.class);
        return updateInfo == null ? new UpdateInfo() : updateInfo;
    }

    private UpdateInfo filterByVersion(UpdateInfo localUpdate) {
        // only a cached version code above 20805 is kept
        if (localUpdate.getVersionCode() > 20805) {
            return localUpdate;
        } else {
            return new UpdateInfo();
        }
    }

    /**
     * Only the version code of the stored entry is replaced, so fields such as the local file path
     * survive; with nothing stored, a new entry holding just the version code is written.
     */
    private AppUpdateInfoBean cacheVersionCode(AppUpdateInfoBean updateInfoBean) {
        String localUpdateInfo = MMKVHelper.getUpdateInfo();
        if (!StringUtils.isNullOrEmpty(localUpdateInfo)) {
            UpdateInfo updateInfo = JSONUtils.parseObject(localUpdateInfo, UpdateInfo.class);
            updateInfo.setVersionCode(updateInfoBean.getVersionCode());
            MMKVHelper.saveUpdateInfo(JSONUtils.toJson(updateInfo));
        } else {
            UpdateInfo updateInfo = new UpdateInfo();
            updateInfo.setVersionCode(updateInfoBean.getVersionCode());
            MMKVHelper.saveUpdateInfo(JSONUtils.toJson(updateInfo));
        }
        return updateInfoBean;
    }

    /**
     * Observable.just evaluates loadCachedUpdateInfo while create runs, on the caller's thread;
     * only the filter and later steps run on the work scheduler.
     */
    @Override
    public Observable create() {
        return Observable.just(loadCachedUpdateInfo())
                .observeOn(getWorkScheduler())
                .map(this::filterByVersion)
                .flatMap(this::checkUpdate);
    }
}
