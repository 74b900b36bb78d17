/*
 * Loads the current account, takes its token when the user is logged in, and registers it with
 * ServiceFactory as a Bearer authorization header for the current cluster's API base URL. Emits
 * true when a header was added and false when no token was available.
 */
package com.vallezo.android.boox.subscription.action;

import android.annotation.SuppressLint;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.action.LoadAccountAction;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;

public class BindAccountTokenHeaderAction extends BaseCloudAction<Boolean> {

    private boolean applyTokenHeader(String token) {
        // A null or empty token, including the empty string returned when not logged in, adds no
        // header and yields false.
        if (StringUtils.isNullOrEmpty(token)) {
            return false;
        }
        final String baseUrl = ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl();
        // The header value is the token prefixed by "Bearer ", e.g. token abc gives "Bearer abc".
        ServiceFactory.addRetrofitTokenHeader(baseUrl, "authorization", "Bearer " + token);
        return true;
    }

    private String extractToken(OnyxAccountModel account) {
        // Login state is checked apart from the loaded model; the empty string returned here is
        // what makes applyTokenHeader return false.
        if (!AccountBundle.getInstance().isAlreadyLogin()) {
            return "";
        }

        return account.getToken();
    }

    @SuppressLint("CheckResult")
    @Override
    public Observable<Boolean> create() {
        // Every account emitted by LoadAccountAction is mapped, so each emission triggers one
        // header update on the cloud scheduler.
        return new LoadAccountAction()
                .create()
                .observeOn(getCloudScheduler())
                .map(this::extractToken)
                .map(this::applyTokenHeader);
    }
}
