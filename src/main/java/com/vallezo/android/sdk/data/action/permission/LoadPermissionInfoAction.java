/*
 * Fetches permission info for a tag from the cloud, but only when the caller forced it or the
 * QuotaManager cache is stale, and writes the result into that cache. The pipeline moves between
 * threads: the staleness check runs on the main UI scheduler, the network request on the cloud
 * manager's scheduler, and the cache update back on the main UI scheduler. The forceRequestServer
 * flag carries the decision across these steps.
 */
package com.vallezo.android.sdk.data.action.permission;

import com.vallezo.android.sdk.data.manager.QuotaManager;
import com.vallezo.android.sdk.data.model.permission.PermissionInfoBean;
import com.vallezo.android.sdk.data.request.cloud.permission.LoadPermissionInfoHelper;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class LoadPermissionInfoAction extends RxBaseAction<LoadPermissionInfoAction> {

    private String tag;
    /**
     * The flag is set by the caller through the setter before build, and the staleness check can
     * turn it on. Nothing in this class turns it back off.
     */
    private boolean forceRequestServer = false;

    public LoadPermissionInfoAction(String tag) {
        this.tag = tag;
    }

    private LoadPermissionInfoAction refreshIfCacheOutOfDate() {
        if (getQuotaManager().isCacheOutOfDate()) {
            forceRequestServer = true;
        }
        return this;
    }

    private LoadPermissionInfoAction checkCache(final LoadPermissionInfoAction loadPermissionInfoAction) throws Exception {
        return refreshIfCacheOutOfDate();
    }

    private LoadPermissionInfoAction updateCacheIfNeeded(final List<PermissionInfoBean> info) {
        // When not forced, the fetch step returned an empty list without contacting the server.
        // Skipping the update keeps that empty list from overwriting the cache.
        if (forceRequestServer) {
            getQuotaManager().updateCache(info);
        }
        return this;
    }

    private QuotaManager getQuotaManager() {
        return QuotaManager.getInstance();
    }

    private List fetchPermissionInfo(final LoadPermissionInfoAction loadPermissionInfoAction) throws Exception {
        return requestPermissionInfo();
    }

    private List<PermissionInfoBean> requestPermissionInfo() throws Exception {
        // No network call is made. An empty list is returned, so the next step still gets a
        // non-null value.
        if (!forceRequestServer) {
            return new ArrayList<>();
        }
        final LoadPermissionInfoHelper helper = new LoadPermissionInfoHelper(getQuotaManager().getAccountProvider(),
                getQuotaManager().getCloudManager())
                .setTag(tag);
        helper.setOnyxAccountModel(getQuotaManager().getOnyxAccount());
        // The response is read as soon as execute returns, so the data must be available by then
        // on the cloud scheduler thread.
        helper.execute();
        return new ArrayList<>(helper.getResponse().data);
    }

    @Override
    public Observable<LoadPermissionInfoAction> create() {
        return Observable.just(this)
                .observeOn(getMainUIScheduler())
                .map(this::checkCache)
                .observeOn(getQuotaManager().getCloudManager().getObserveOn())
                .map(this::fetchPermissionInfo)
                .observeOn(getMainUIScheduler())
                .map(this::updateCacheIfNeeded);
    }

    /**
     * The flag is read only when the pipeline runs, so it must be set before the observable is
     * subscribed.
     */
    public LoadPermissionInfoAction setForceRequestServer(boolean value) {
        forceRequestServer = value;
        return this;
    }
}
