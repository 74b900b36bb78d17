/*
 * Runs a three-step reactive check for one permission target: it fails unless Wi-Fi is connected,
 * then loads permission info into the shared QuotaManager cache, then fails unless the target is
 * enabled there. A check fails by throwing PermissionException inside a map step, so subscribers
 * get onError with error code 4 (no Wi-Fi) or 3 (target not enabled). All quota state lives in the
 * QuotaManager singleton, and the only per-instance input is the target.
 */
package com.vallezo.android.sdk.data.action.permission;

import com.vallezo.android.sdk.data.manager.QuotaManager;
import com.vallezo.android.sdk.data.model.permission.PermissionException;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class CheckPermissionQuotaAction extends RxBaseAction<CheckPermissionQuotaAction> {
    private String target;

    public CheckPermissionQuotaAction(String target) {
        this.target = target;
    }

    private CheckPermissionQuotaAction requireWifiConnected() {
        if (!NetworkUtil.isWiFiConnected(ResManager.getAppContext())) {
            // error code 4: Wi-Fi not connected
            throw new PermissionException().setErrorCode(4);
        }
        return this;
    }

    private CheckPermissionQuotaAction checkWifi(final CheckPermissionQuotaAction request) throws Exception {
        return requireWifiConnected();
    }

    /**
     * The loaded action is ignored here. The check reads the QuotaManager cache that the loading
     * step has just refreshed, so it must run after the flatMap.
     */
    private CheckPermissionQuotaAction checkQuota(final LoadPermissionInfoAction request) throws Exception {
        return requireQuotaEnabled();
    }

    private Observable<LoadPermissionInfoAction> buildPermissionInfoRequest() {
        // A server request is forced when the manager has no entry for the target. Otherwise the
        // loader may still go to the server if the cache is out of date.
        return new LoadPermissionInfoAction(getQuotaManager().getTag())
                .setForceRequestServer(!getQuotaManager().containsTarget(target))
                .build();
    }

    private ObservableSource<LoadPermissionInfoAction> loadPermissionInfo(final CheckPermissionQuotaAction request) throws Exception {
        return buildPermissionInfoRequest();
    }

    private CheckPermissionQuotaAction requireQuotaEnabled() {
        if (!getQuotaManager().isEnabled(target)) {
            // error code 3: permission target not enabled
            throw new PermissionException().setErrorCode(3);
        }
        return this;
    }

    private QuotaManager getQuotaManager() {
        return QuotaManager.getInstance();
    }

    @Override
    public Observable<CheckPermissionQuotaAction> create() {
        // The order matters: the Wi-Fi check comes first, so no network load is attempted offline,
        // and the enabled check needs the cache that the load fills.
        return Observable.just(this)
                .map(this::checkWifi)
                .flatMap(this::loadPermissionInfo)
                .map(this::checkQuota);
    }
}
