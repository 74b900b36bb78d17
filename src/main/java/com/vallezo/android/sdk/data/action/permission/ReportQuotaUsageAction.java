/*
 * Reports a usage count for one permission to the cloud, then merges the permission entry returned
 * by the server into the QuotaManager cache. The request runs on the cloud manager's scheduler,
 * and the response handling runs on the main UI scheduler. The response is kept on the instance,
 * so callers can read it through getReportResponse after the observable emits.
 */
package com.vallezo.android.sdk.data.action.permission;

import com.vallezo.android.sdk.data.manager.QuotaManager;
import com.vallezo.android.sdk.data.model.permission.PermissionReportResponse;
import com.vallezo.android.sdk.data.request.cloud.permission.ReportUsageCountHelper;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;

import java.util.Collections;

public class ReportQuotaUsageAction extends RxBaseAction<ReportQuotaUsageAction> {

    private String permission;
    private int count;
    private PermissionReportResponse reportResponse;

    public ReportQuotaUsageAction(String permission, int count) {
        this.permission = permission;
        this.count = count;
    }

    /**
     * A null response or null data leaves the cache untouched, and the action is still emitted.
     * Callers must therefore expect getReportResponse to return null.
     */
    private ReportQuotaUsageAction handleReportResponse(final ReportUsageCountHelper helper) {
        reportResponse = helper.getResponse();
        if (reportResponse != null && reportResponse.data != null) {
            // The single returned entry is wrapped in a one-element list to fit the same
            // cache-update call that bulk loads use.
            getQuotaManager().updateCache(Collections.singletonList(reportResponse.data));
        }
        return this;
    }

    private QuotaManager getQuotaManager() {
        return QuotaManager.getInstance();
    }

    private ReportUsageCountHelper reportUsage(final ReportQuotaUsageAction reportQuotaUsageAction) throws Exception {
        return sendReportUsage();
    }

    private ReportUsageCountHelper sendReportUsage() throws Exception {
        final ReportUsageCountHelper helper = new ReportUsageCountHelper(getQuotaManager().getAccountProvider(),
                getQuotaManager().getCloudManager())
                .setCount(count)
                .setPermission(permission);
        helper.execute();
        return helper;
    }

    @Override
    public Observable<ReportQuotaUsageAction> create() {
        return Observable.just(this)
                .observeOn(getQuotaManager().getCloudManager().getObserveOn())
                .map(this::reportUsage)
                .observeOn(getMainUIScheduler())
                .map(this::handleReportResponse);
    }

    /**
     * Null until the response step has run, and still null if the server returned nothing.
     */
    public PermissionReportResponse getReportResponse() {
        return reportResponse;
    }
}
